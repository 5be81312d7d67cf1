/*
 * Connects VIPActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up rc_view, srcoll, tv_price and tv_amount_all under the source view and
 * assigns them to the activity. It also sends clicks on tv_amount_all and btn_buy to onClick
 * through debouncing listeners. unbind undoes all of this and may run only once.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class VIPActivity_ViewBinding implements Unbinder {
  private VIPActivity target;

  private View tvAmountAllView;

  private View btnBuyView;

  public VIPActivity_ViewBinding(VIPActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VIPActivity_ViewBinding(final VIPActivity target, View source) {
    this.target = target;

    View view;
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.srcoll, "field 'scroll'", NestedScrollView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // tv_amount_all is both a field and a click target, so the raw view is kept for the listener
    // and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_amount_all, "field 'tv_amount_all' and method 'onClick'");
    target.tv_amount_all = Utils.castView(view, R.id.tv_amount_all, "field 'tv_amount_all'", TextView.class);
    tvAmountAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_buy has no field, only a click listener.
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
    VIPActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.scroll = null;
    target.tvPrice = null;
    target.tv_amount_all = null;

    // Removing the listeners drops their references to the activity.
    tvAmountAllView.setOnClickListener(null);
    tvAmountAllView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
