/*
 * ButterKnife binder for CaseInfoActivity. It assigns the list, the VIP row, the bottom bar, the
 * price and label text views, and the buy button from the given root view. The VIP row and the buy
 * button both forward their clicks to the activity's onClick, which receives the tapped view and
 * can tell them apart by it. unbind clears every field and removes both click listeners.
 */
package net.bradadex.redcube.control.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class CaseInfoActivity_ViewBinding implements Unbinder {
  private CaseInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the VIP row.
   */
  private View clVipView;

  /**
   * Kept so that unbind can remove the click listener from the buy button.
   */
  private View btnBuyView;

  public CaseInfoActivity_ViewBinding(CaseInfoActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CaseInfoActivity_ViewBinding(final CaseInfoActivity target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_vip, "field 'cl_vip' and method 'onClick'");
    target.cl_vip = Utils.castView(view, R.id.cl_vip, "field 'cl_vip'", ConstraintLayout.class);
    clVipView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a double tap cannot run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_vip_left = Utils.findRequiredViewAsType(source, R.id.tv_vip_left, "field 'tv_vip_left'", TextView.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_vip_right = Utils.findRequiredViewAsType(source, R.id.tv_vip_right, "field 'tv_vip_right'", TextView.class);
  }

  @Override
  public void unbind() {
    CaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above.
    this.target = null;

    target.rcView = null;
    target.cl_vip = null;
    target.cl_bottom = null;
    target.tvPrice = null;
    target.tv_vip_left = null;
    target.tv_first = null;
    target.btnBuy = null;
    target.tv_vip_right = null;

    // The listeners are removed so the views no longer hold a reference back to the activity
    // through their click handlers.
    clVipView.setOnClickListener(null);
    clVipView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
