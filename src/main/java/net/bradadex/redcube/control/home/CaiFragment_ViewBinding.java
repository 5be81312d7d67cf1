/*
 * ButterKnife binder for CaiFragment: it looks up the tab layout and the pager by id in the
 * inflated view and assigns them, failing if either is missing or has the wrong type.
 */
package net.bradadex.redcube.control.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class CaiFragment_ViewBinding implements Unbinder {
  private CaiFragment target;

  public CaiFragment_ViewBinding(CaiFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CaiFragment target = this.target;
    // A second unbind throws because target is already null, and the nulled fields release the
    // fragment's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
