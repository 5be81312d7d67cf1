/*
 * Centered confirmation popup with a title, an optional subtitle, a confirm button whose label and
 * action come from the caller, and an optional cancel button.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import net.bradadex.redcube.R;
import net.bradadex.redcube.until.DisplayUtil;

public class DialogOneButton  extends CenterPopupView {

    View.OnClickListener cancel,ok;
    private String title,subtitle,okStr;
    public DialogOneButton(Context context,String title,String subtitle, View.OnClickListener cancel,  View.OnClickListener ok,String okStr) {
        super(context);
        this.cancel=cancel;
        this.ok=ok;
        this.title=title;
        this.subtitle=subtitle;
        this.okStr=okStr;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title=findViewById(R.id.tv_title);
        title.setText(this.title);
        ((Button)findViewById(R.id.btn_post)).setText(this.okStr);

        // Dismisses before running the caller's listener, so the popup is already closing when the
        // caller's action runs.
        findViewById(R.id.btn_post).setOnClickListener(view-> {
            dismiss();
            ok.onClick(view);
        });

        // Without a subtitle, the subtitle view is removed from the layout. With one, the title
        // gets a 16dp bottom margin; the cast requires the title's parent to be a
        // ConstraintLayout.
        if (TextUtils.isEmpty(subtitle)){
            findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
        }else{
            ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams) title.getLayoutParams();
            layoutParams.bottomMargin=DisplayUtil.dip2px(getContext(),16);
            title.setLayoutParams(layoutParams);
            ((TextView)findViewById(R.id.tv_subtitle)).setText(subtitle);
        }

        // A null cancel listener hides the cancel button and leaves only the confirm button;
        // otherwise cancel also dismisses first, then calls the listener.
        if (cancel==null){
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }else{
            findViewById(R.id.btn_cancel).setOnClickListener(view-> {
           dismiss();
            cancel.onClick(view);
        });
        }

    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }




    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_one_button;
    }
}
