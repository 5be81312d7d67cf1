package net.bradadex.redcube.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bradadex.redcube.R;

/**
 * Banner page holder for item_cash_banner: an image (id image) and a title (id bannerTitle).
 */
public class ImageTitleHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView title;

    public ImageTitleHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.image);
        this.title = view.findViewById(R.id.bannerTitle);
    }
}
