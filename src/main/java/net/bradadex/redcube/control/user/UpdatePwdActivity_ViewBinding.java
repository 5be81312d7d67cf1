package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

/**
 * Binds the three password fields of UpdatePwdActivity and sends OK taps to onViewClicked through
 * a debouncing listener. Every lookup throws if its id is missing or has the wrong type. unbind
 * nulls the fields, removes the listener, and may run only once.
 */
public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * The OK button is held only so unbind can remove its listener, because the activity has no
   * field for it.
   */
  private View btnOkView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdRe = Utils.findRequiredViewAsType(source, R.id.et_pwd_re, "field 'etPwdRe'", EditText.class);
    // The message names the method, since this view is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Repeated unbinding throws instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.etPwd = null;
    target.etPwdRe = null;

    // Removing the listener means later taps do nothing instead of reaching an activity whose
    // fields are null.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
