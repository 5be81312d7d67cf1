/*
 * ButterKnife binding for IncomeActivity. The constructor looks up the five views by id, stores
 * them in the activity's fields, and routes clicks on btn_post to onClick. unbind reverses this
 * and may run only once.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  private View btnPostView;

  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_amount_today = Utils.findRequiredViewAsType(source, R.id.tv_amount_today, "field 'tv_amount_today'", TextView.class);
    target.tv_amount_all = Utils.findRequiredViewAsType(source, R.id.tv_amount_all, "field 'tv_amount_all'", TextView.class);
    // findRequiredView throws if the id is missing, and the quoted text names the binding in that
    // error. The debouncing listener drops a click that follows another too closely.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onClick'");
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.tvAmount = null;
    target.tv_coin = null;
    target.tv_amount_today = null;
    target.tv_amount_all = null;

    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
