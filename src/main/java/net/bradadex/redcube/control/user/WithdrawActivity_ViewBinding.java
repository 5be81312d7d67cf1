/*
 * Binds WithdrawActivity's three view fields and routes taps on btn_post, cl_2 and cl_1 to its
 * onViewClicked; unbind reverses all of it.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View btnPostView;

  private View cl2View;

  private View cl1View;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // With no root given, the activity window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if a view id is missing from the layout or has another type, naming
    // the field in the message.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.img_right_alipay = Utils.findRequiredViewAsType(source, R.id.img_right_alipay, "field 'img_right_alipay'", ImageView.class);
    target.img_right_wechat = Utils.findRequiredViewAsType(source, R.id.img_right_wechat, "field 'img_right_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onViewClicked'");
    btnPostView = view;
    // Butterknife's debouncing listener swallows a second tap that arrives before the first has
    // been handled, so one double tap cannot post two withdrawals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_2, "method 'onViewClicked'");
    cl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_1, "method 'onViewClicked'");
    cl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAmount = null;
    target.img_right_alipay = null;
    target.img_right_wechat = null;

    // Listeners are cleared so the views no longer hold or call into the activity after unbinding.
    btnPostView.setOnClickListener(null);
    btnPostView = null;
    cl2View.setOnClickListener(null);
    cl2View = null;
    cl1View.setOnClickListener(null);
    cl1View = null;
  }
}
