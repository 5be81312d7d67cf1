/*
 * ButterKnife binding for PaymentActivity. It fills the five view fields and sends clicks on cl_1,
 * cl_2 and btn_buy to the single onClick method, which tells them apart by view id. The click
 * views are kept so unbind can remove their listeners, and unbind may run only once.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View cl1View;

  private View cl2View;

  private View btnBuyView;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // With no root given, lookups start at the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.imgWechat = Utils.findRequiredViewAsType(source, R.id.img_right_wechat, "field 'imgWechat'", ImageView.class);
    target.imgAlipay = Utils.findRequiredViewAsType(source, R.id.img_right_alipay, "field 'imgAlipay'", ImageView.class);
    // Each required lookup throws if the id is missing from the layout, and the quoted text names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.cl_1, "method 'onClick'");
    cl1View = view;
    // The debouncing listener drops a click that follows another too closely, so rapid taps on the
    // same views do not all reach onClick.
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
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tv1 = null;
    target.tv2 = null;
    target.imgWechat = null;
    target.imgAlipay = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    cl1View.setOnClickListener(null);
    cl1View = null;
    cl2View.setOnClickListener(null);
    cl2View = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
