/*
 * Binds UpdateMobileActivity's countdown view and two edit texts to its fields. It routes clicks
 * on the countdown view and the OK button to the activity's single onClick method, passing the
 * clicked view so onClick can switch on its id. Both listeners debounce repeated taps. unbind
 * nulls the fields, detaches both listeners, and throws if called twice.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.CountDownTextView;

public class UpdateMobileActivity_ViewBinding implements Unbinder {
  private UpdateMobileActivity target;

  /**
   * The countdown view, kept so unbind can detach its listener.
   */
  private View tvCountDownView;

  /**
   * The OK button, held only for its listener, since the activity has no field for it.
   */
  private View btnOkView;

  @UiThread
  public UpdateMobileActivity_ViewBinding(UpdateMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMobileActivity_ViewBinding(final UpdateMobileActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field assignment and the click wiring, because the same view is
    // both.
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'countDownTextView' and method 'onClick'");
    target.countDownTextView = Utils.castView(view, R.id.tv_count_down, "field 'countDownTextView'", CountDownTextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, because onClick chooses its branch by view id.
        target.onClick(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Throws if btn_ok is missing, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownTextView = null;
    target.etMobile = null;
    target.etCode = null;

    // Listeners are removed before the references are dropped, so taps no longer reach the unbound
    // activity.
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
