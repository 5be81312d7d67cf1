/*
 * Butter Knife binding for PurchasedActivity. The constructor finds the tab strip and the pager in
 * the given view tree, which defaults to the window's decor view, and stores them in the
 * activity's fields. unbind clears those fields. findRequiredViewAsType fails if a view is missing
 * or has the wrong type, so the layout must contain both ids.
 */
package net.bradadex.redcube.control.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class PurchasedActivity_ViewBinding implements Unbinder {
  private PurchasedActivity target;

  @UiThread
  public PurchasedActivity_ViewBinding(PurchasedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasedActivity_ViewBinding(PurchasedActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
