/*
 * Fills SaiMainFragment's tab layout and pager fields from the inflated view, as ButterKnife.bind
 * in onCreateView needs, and clears them again on unbind.
 */
package net.bradadex.redcube.control.sai;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class SaiMainFragment_ViewBinding  implements Unbinder {
  private SaiMainFragment target;

  public SaiMainFragment_ViewBinding(SaiMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, so a layout mismatch
    // fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.caseTabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SaiMainFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
