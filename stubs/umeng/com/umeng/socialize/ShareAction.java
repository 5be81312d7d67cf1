// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): shares a link to a platform.
// The target app here always accepts the share at once, so the listener hears onStart and then
// onResult for the platform. open() stands for the share panel, where the user takes the first
// platform offered by setDisplayList unless setPlatform chose one.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The platforms the share panel offers. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the share panel; the user picks the first platform offered and it is shared. */
    public void open() {
        if (platform == null) {
            platform = displayList[0];
        }
        share();
    }

    /** Shares to the chosen platform. */
    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onResult(platform);
    }
}
