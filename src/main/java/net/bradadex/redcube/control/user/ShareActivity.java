/*
 * Builds the invite screen. On creation it draws a QR code for the registration page, tagged with
 * the current user's id, and shows it in the image view. It also wires the toolbar subtitle to
 * open a WeChat / WeChat Moments share panel for the same tagged link. Tapping the QR image
 * copies the user id to the clipboard. The share listener is attached before the bitmap field is
 * assigned, but it reads that field only when tapped, so the thumbnail it sends is the QR code.
 */
package net.bradadex.redcube.control.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yzq.zxinglibrary.encode.CodeCreator;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.common.UrlRouter;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.until.PLOG;
import net.bradadex.redcube.until.PreferenceUtils;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.img_qr)
    ImageView imgQr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("分享邀请");
        getSubTitle().setText("分享");
        getSubTitle().setVisibility(View.VISIBLE);
        // The subtitle acts as the share button. Its handler builds the share content fresh on
        // every tap from whatever the bitmap field holds at that moment.
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(ShareActivity.this, bitmap);
                // The shared link is the registration route with the same invited_user_id
                // parameter that the QR code carries.
                UMWeb web = new UMWeb(UrlRouter.getUrl("/aask/#/pages/login/register?invited_user_id=" + PreferenceUtils.getPrefInt(ShareActivity.this, Const.kUID, 0)));
                web.setTitle("邀请");
                web.setThumb(image);
                web.setDescription("邀请您来注册");
                // The panel offers only the two WeChat targets. The callback just logs each
                // outcome and shows the user nothing.
                new ShareAction(ShareActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                PLOG.jLog().i("onStart");
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                PLOG.jLog().i("onResult");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                PLOG.jLog().i("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                PLOG.jLog().i("onCancel");
                            }
                        })
                        .open();
            }
        });

        // The launcher icon is decoded here only to be passed to createQRCode as the logo for the
        // code.
        Bitmap mBitmap = BitmapFactory.decodeResource(
                this.getResources(), R.mipmap.ic_launcher);
        //生成二维码

        bitmap = CodeCreator.createQRCode(UrlRouter.getUrl("/aask/#/pages/login/register?invited_user_id=" + PreferenceUtils.getPrefInt(this, Const.kUID, 0)), 400, 400, mBitmap);
        Glide.with(this).load(bitmap).into(imgQr);
    }

    /**
     * Stays null until onCreate has created the QR code. The share handler and Glide both read it.
     */
    Bitmap bitmap;

    @OnClick(R.id.img_qr)
    public void onViewClicked() {
        // Copies the same kUID value used in the QR code as the invite code. The label is only the
        // clip's description.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("OcrText", PreferenceUtils.getPrefInt(this, Const.kUID, 0) + ""));
        showToast("复制邀请码成功，邀请码可直接发送给好友");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so it learns how the share in the target app
        // ended.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
