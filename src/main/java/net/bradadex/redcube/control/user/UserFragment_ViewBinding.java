/*
 * Connects UserFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields and attaches click listeners that forward to onViewClicked. unbind
 * undoes both. Calls go constructor first and then a single unbind; a second unbind throws.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserFragment target;

  /**
   * Views that received click listeners, kept only so unbind can detach them; tv_focus, ib_open
   * and img_open are also fragment fields.
   */
  private View tvFocusClick;
  private View ibOpenClick;
  private View imgOpenClick;
  private View btnSettingClick;
  private View btnRechargeClick;
  private View clLeft1Click;
  private View btnIncomeClick;
  private View clRight1Click;
  private View tvFocusNameClick;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so a layout mismatch shows up at bind time rather than as a later
    // null.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageFilterView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and that
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tv_focus' and method 'onViewClicked'");
    target.tv_focus = Utils.castView(view, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    tvFocusClick = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, so a quick double tap does not start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_open, "field 'ibOpen' and method 'onViewClicked'");
    target.ibOpen = Utils.castView(view, R.id.ib_open, "field 'ibOpen'", ImageButton.class);
    ibOpenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_open, "field 'imgOpen' and method 'onViewClicked'");
    target.imgOpen = Utils.castView(view, R.id.img_open, "field 'imgOpen'", ImageView.class);
    imgOpenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids only have click handlers and no fields, so only the view is kept.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
    btnSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_left_1, "method 'onViewClicked'");
    clLeft1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_income, "method 'onViewClicked'");
    btnIncomeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_right_1, "method 'onViewClicked'");
    clRight1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus_name, "method 'onViewClicked'");
    tvFocusNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing it before anything else makes a second unbind throw instead of
    // calling methods on the already-nulled click fields.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.rcView = null;
    target.imgHeader = null;
    target.tvName = null;
    target.tv_fans = null;
    target.tv_focus = null;
    target.tvAmount = null;
    target.tvIncome = null;
    target.tvVipDate = null;
    target.imgVip = null;
    target.ibOpen = null;
    target.imgOpen = null;

    // Removing each listener also drops the listener's reference to the fragment, so the old views
    // no longer reach it.
    tvFocusClick.setOnClickListener(null);
    tvFocusClick = null;
    ibOpenClick.setOnClickListener(null);
    ibOpenClick = null;
    imgOpenClick.setOnClickListener(null);
    imgOpenClick = null;
    btnSettingClick.setOnClickListener(null);
    btnSettingClick = null;
    btnRechargeClick.setOnClickListener(null);
    btnRechargeClick = null;
    clLeft1Click.setOnClickListener(null);
    clLeft1Click = null;
    btnIncomeClick.setOnClickListener(null);
    btnIncomeClick = null;
    clRight1Click.setOnClickListener(null);
    clRight1Click = null;
    tvFocusNameClick.setOnClickListener(null);
    tvFocusNameClick = null;
  }
}
