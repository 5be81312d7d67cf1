/*
 * Binds three views from a SmsCodeActivity layout to the activity's fields and sends clicks on the
 * timer text, the login button and the back button to its single onViewClicked handler. The
 * constructor finds each view under the given root and casts it to the field's type. Each
 * clickable view is also kept in a field of this class so unbind can later detach its listener.
 * unbind clears the activity fields and listeners and throws if it is called a second time.
 */
package net.bradadex.redcube.control.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.open.SplitEditTextView;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.CountDownTextView;

public class SmsCodeActivity_ViewBinding implements Unbinder {
    private SmsCodeActivity target;

    private View tvTimeView;
    private View btnLoginView;
    private View btnBackView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set before this constructor runs.
     */
    public SmsCodeActivity_ViewBinding(SmsCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmsCodeActivity_ViewBinding(final SmsCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is absent, so the layout must
        // contain tv_time.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", CountDownTextView.class);
        tvTimeView = view;
        // All three listeners call the same handler, so onViewClicked has to tell the views apart
        // by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // codeView gets no listener, so there is no view field to release for it in unbind.
        target.codeView = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'codeView'", SplitEditTextView.class);
        // btn_back is not stored on the activity; btnBackView is the only reference kept for
        // removing its listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SmsCodeActivity target = this.target;
        // Nulling target before anything else makes a repeated call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.btn_login = null;
        target.codeView = null;

        // The anonymous listeners capture target, so clearing them removes the views' references
        // back to the activity.
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
