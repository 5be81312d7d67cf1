/*
 * ButterKnife binder for CaseFragment: it finds the tab layout and the pager by id in the inflated
 * view and assigns them to the fragment's fields, failing if either is missing or has the wrong
 * type.
 */
package net.bradadex.redcube.control.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class CaseFragment_ViewBinding implements Unbinder {
  private CaseFragment target;

  public CaseFragment_ViewBinding(CaseFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.caseTabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CaseFragment target = this.target;
    // unbind works once only; a repeat call throws, and the cleared fields stop the fragment from
    // holding its old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
