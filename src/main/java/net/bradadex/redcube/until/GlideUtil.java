package net.bradadex.redcube.until;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtil {

    /**
     * Loads url centre-cropped with rounded corners; radius is in pixels.
     */
    public static void loadCorners(Context context, int radius, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }

    /**
     * Loads url cropped to a circle, as for avatars.
     */
    public static void loadCircleCrop(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .circleCrop()
                .into(imageView);
    }
}
