package net.bradadex.redcube.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.bradadex.redcube.R;

/**
 * Bottom panel that shares a web link (url, title and description, with an optional thumbnail)
 * to the WeChat target tapped: tv_wechat for a friend, tv_time_line for the timeline.
 */
public class DialogSharePanel extends BottomPopupView {
    private final Activity activity;
    private final String url;
    private final String title;
    private final String desc;
    private final Bitmap thumb;

    public DialogSharePanel(Activity activity, String url, String title, String desc, Bitmap thumb) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.thumb = thumb;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_panel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_wechat).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.tv_time_line).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
    }

    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (thumb != null) {
            web.setThumb(new UMImage(activity, thumb));
        }
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(platform)
                .share();
        dismiss();
    }
}
