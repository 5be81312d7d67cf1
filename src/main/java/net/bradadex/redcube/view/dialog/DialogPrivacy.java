/*
 * Shows a centered consent popup for the user agreement and the privacy policy, and hands its two
 * buttons to listeners the caller supplies. onCreate builds the subtitle from five styled spans,
 * in reading order. Two of them are bold, tappable agreement titles that open a web page. The page
 * address comes from the application's model when one has been loaded; otherwise it is a fixed
 * address with the install channel added as a query parameter.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.lxj.xpopup.core.CenterPopupView;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.until.DisplayUtil;

public class DialogPrivacy extends CenterPopupView {

    /**
     * Held only until onCreate attaches them to the cancel and confirm buttons; the dialog itself
     * never calls them.
     */
    View.OnClickListener cancel;
    View.OnClickListener ok;

    public DialogPrivacy(Context context, View.OnClickListener cancel, View.OnClickListener ok) {
        super(context);
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvSubtitle = findViewById(R.id.tv_subtitle);
        // Read once when the popup is built and captured as final, so both link handlers use the
        // channel value from that moment.
        final String channel = MyApplication.getChannel();
        // Each append adds one styled run after the previous one, so the order of the calls is the
        // order of the text. active() then applies the whole result to tvSubtitle.
        SpanLite
                .with(tvSubtitle)
                .append(
                        SpanBuilder.Builder("在你注册成为我们用户的过程中，您需要完成我们的注册流程并通过点击同意的形式在线签署以下协议，请您备必仔细阅读、充分理解协议中的条款内容后再点击同意。\n" +
                                "\n" +
                                "点击同意即表示您已阅读并同意")
                                .drawTextColor(getContext().getColor(R.color.black))
                                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 16))
                                .build()
                )
                .append(
                        SpanBuilder
                                .Builder("《用户服务协议》")
                                .drawTextColor(getContext().getColor(R.color.color_C79F6C))
                                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 16))
                                .drawTypeFaceBold()
                                .setOnClick(new SpanBuilder.Listerner() {
                                    @Override
                                    public void onClick(View widget) {
                                        String h5 = "https://h5.sample-app.example/protocol/register" + "?channel=" + channel;
                                        // The model is checked at click time, not when the dialog
                                        // is built, so a model that loads while the dialog is open
                                        // is used. With no model, the fixed register address is
                                        // used, for example ending in "?channel=" plus the channel
                                        // string.
                                        if(MyApplication.getContext().appModel==null)
                                        {
                                            NewwebActivity.startWeb("用户协议", h5);
                                        }else
                                        {
                                            NewwebActivity.startWeb("用户协议", MyApplication.getContext().appModel.getH5_registe_url());
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Sets the paint to the same color given through
                                        // drawTextColor, so the tappable title is drawn in that
                                        // color when the span draws itself.
                                        ds.setColor(getContext().getColor(R.color.color_C79F6C));
                                    }
                                })
                                .build()
                )
                .append(
                        SpanBuilder
                                .Builder("与")
                                .drawTextColor(getContext().getColor(R.color.black))
                                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 16))
                                .build()
                )
                .append(
                        SpanBuilder
                                .Builder("《用户隐私政策》")
                                .drawTextColor(getContext().getColor(R.color.color_C79F6C))
                                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 16))
                                .drawTypeFaceBold()
                                .setOnClick(new SpanBuilder.Listerner() {
                                    @Override
                                    public void onClick(View widget) {
                                        String h5 = "https://h5.sample-app.example/protocol/agreement" + "?channel=" + channel;
                                        // Same fallback as the user agreement: the model's privacy
                                        // address if a model exists, otherwise the fixed agreement
                                        // address carrying the channel.
                                        if(MyApplication.getContext().appModel==null) {
                                            NewwebActivity.startWeb("隐私协议", h5);
                                        }else
                                        {
                                            NewwebActivity.startWeb("隐私协议",MyApplication.getContext().appModel.getH5_privacy_url() );
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(getContext().getColor(R.color.color_C79F6C));
                                    }
                                })
                                .build()
                )
                .append(
                        SpanBuilder
                                .Builder("。我们将严格按照您同意的条款使用您的个人信息，以便为您提供更好的服务。")
                                .drawTextColor(getContext().getColor(R.color.black))
                                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 16))
                                .build()
                )
                .active();
        // Attached after the text is built. If a caller passed null, the button gets no click
        // listener.
        findViewById(R.id.btn_cancel).setOnClickListener(cancel);
        findViewById(R.id.btn_post).setOnClickListener(ok);
    }

    @Override
    protected int getImplLayoutId() {

        // The layout must contain tv_subtitle, btn_cancel and btn_post, since onCreate looks each
        // of them up.
        return R.layout.dialog_privacy;
    }
}
