/*
 * Wires LoginActivity's layout to its fields and its click handler, and later undoes that wiring.
 * The constructor looks up each required view, assigns it to the activity's field, and gives the
 * four clickable views a debouncing listener that forwards to onViewClicked. It keeps its own
 * reference to each clickable view so that unbind can detach the listeners. unbind nulls the
 * activity fields and the listeners, and it may run only once.
 */
package net.bradadex.redcube.control.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewTvReg;
    private View viewBtnLogin;
    private View viewBtnWx;
    private View viewBtnBack;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so the layout must already be inflated into
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // findRequiredView throws if the id is missing from the layout; the description text names
        // the field and method that needed it.
        View view = Utils.findRequiredView(source, R.id.tv_reg, "field 'tvReg' and method 'onViewClicked'");
        target.tvReg = Utils.castView(view, R.id.tv_reg, "field 'tvReg'", TextView.class);
        viewTvReg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btn_wx' and method 'onViewClicked'");
        target.btn_wx = Utils.castView(view, R.id.btn_wx, "field 'btn_wx'", ImageButton.class);
        viewBtnWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has no field on the activity, only a click handler, so its view is kept
        // here only for unbind.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of acting on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.tvReg = null;
        target.tvTitle = null;
        target.btn_login = null;
        target.tv_other = null;
        target.btn_wx = null;

        // Listeners are removed so the views stop holding the activity through them.
        viewTvReg.setOnClickListener(null);
        viewTvReg = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnWx.setOnClickListener(null);
        viewBtnWx = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
