/*
 * Finds the TabLayout and ViewPager in the activity's view tree and assigns them to
 * ShareListActivity's fields. It fails at bind time if either id is missing or has the wrong type,
 * and unbind nulls both fields.
 */
package net.bradadex.redcube.control.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.bradadex.redcube.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // Once target is cleared, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
  }
}
