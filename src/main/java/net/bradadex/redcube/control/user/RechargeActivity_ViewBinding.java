/*
 * Butter Knife binding for RechargeActivity. The constructor finds the grid, the two texts and the
 * two method icons in the view tree. It then attaches debouncing click listeners to cl_1, cl_2 and
 * btn_recharge, and each listener forwards to RechargeActivity.onClick. The three clickable views
 * are kept in fields so that unbind can detach their listeners, and unbind also nulls the
 * activity's bound fields.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View cl1View;

  private View cl2View;

  private View btnRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the search root, so the views are found only if the content
    // view has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.imgWechat = Utils.findRequiredViewAsType(source, R.id.img_right_wechat, "field 'imgWechat'", ImageView.class);
    target.imgAlipay = Utils.findRequiredViewAsType(source, R.id.img_right_alipay, "field 'imgAlipay'", ImageView.class);
    // view is reused for each clickable lookup; the per-id fields keep the references that unbind
    // needs.
    View view;
    view = Utils.findRequiredView(source, R.id.cl_1, "method 'onClick'");
    cl1View = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_2, "method 'onClick'");
    cl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    btnRechargeView = view;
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
    RechargeActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.tvNote = null;
    target.tvAmount = null;
    target.imgWechat = null;
    target.imgAlipay = null;

    // The listeners are removed before the references are dropped, so the views no longer reach
    // the activity through them.
    cl1View.setOnClickListener(null);
    cl1View = null;
    cl2View.setOnClickListener(null);
    cl2View = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
