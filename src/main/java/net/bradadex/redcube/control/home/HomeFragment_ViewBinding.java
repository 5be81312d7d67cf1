/*
 * Connects the home page's view fields to its inflated layout. The constructor finds each view by
 * its id and assigns it to the matching field, and unbind sets all of them back to null.
 * ButterKnife.bind in onCreateView creates it. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time rather than later.
 */
package net.bradadex.redcube.control.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the target so unbind knows which fields to clear.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_zhong = Utils.findRequiredViewAsType(source, R.id.tv_zhong, "field 'tv_zhong'", TextView.class);
    target.tv_bannertitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'tv_bannertitle'", TextView.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.homeAppBarLayout = Utils.findRequiredViewAsType(source, R.id.homeAppBarLayout, "field 'homeAppBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.homeTabLayout, "field 'homeTabLayout'", XTabLayout.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be freed while the fragment object itself lives on.
    target.banner = null;
    target.tv_zhong = null;
    target.tv_bannertitle = null;
    target.collapseToolbar = null;
    target.homeAppBarLayout = null;
    target.viewPager = null;
    target.homeTabLayout = null;
    target.rcView = null;
    target.refreshLayout = null;
  }
}
