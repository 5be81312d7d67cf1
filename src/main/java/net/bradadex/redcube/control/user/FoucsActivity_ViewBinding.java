/*
 * Binds FoucsActivity's TabLayout and ViewPager fields from the activity's decor view, failing if
 * either id is missing or has the wrong type. unbind nulls both fields and throws when called a
 * second time, because the stored target is cleared on the first call.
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

public class FoucsActivity_ViewBinding implements Unbinder {
  private FoucsActivity target;

  @UiThread
  public FoucsActivity_ViewBinding(FoucsActivity target) {
    // The decor view is searched, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoucsActivity_ViewBinding(FoucsActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FoucsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
