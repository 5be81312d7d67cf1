/*
 * Fills SaiFragment's tab bar, pager, top view and select button from an inflated view tree, and
 * sends clicks on the select button to the fragment's onClick through a debouncing listener. The
 * button's view is kept in btnSelView, so that unbind can remove the listener after clearing the
 * four fields. A second unbind throws.
 */
package net.bradadex.redcube.control.sai;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class SaiFragment_ViewBinding implements Unbinder {
  private SaiFragment target;

  private View btnSelView;

  @UiThread
  public SaiFragment_ViewBinding(final SaiFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    View view;
    // One required view serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_sel, "field 'btnSel' and method 'onClick'");
    target.btnSel = Utils.castView(view, R.id.btn_sel, "field 'btnSel'", ImageButton.class);
    btnSelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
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
    SaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.viewTop = null;
    target.btnSel = null;

    // The listener is detached so the button no longer calls back into the released fragment.
    btnSelView.setOnClickListener(null);
    btnSelView = null;
  }
}
