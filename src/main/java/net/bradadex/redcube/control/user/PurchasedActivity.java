/*
 * Shows the user's purchased plans as five tabs, each tab a PurchasedFragment for one play_type
 * filter from 0 to 4. onCreate builds the fragment list and hands it, with a title array in the
 * same order, to BasePageAdapter, which drives the ViewPager. The tab strip is then linked to the
 * pager. tabLayout and viewPager are filled in by PurchasedActivity_ViewBinding.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.pageadapter.BasePageAdapter;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

/**
 *
 *  已购方案
 */
public class PurchasedActivity extends BaseActivity {
    @BindView(R.id.tab)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Order matters: the fragment at index i is paired with the i-th title given to
     * BasePageAdapter, so both must keep the same length and order.
     */
    List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("已购方案");
        mFragments.add(new PurchasedFragment(0));
        mFragments.add(new PurchasedFragment(1));
        mFragments.add(new PurchasedFragment(2));
        mFragments.add(new PurchasedFragment(3));
        mFragments.add(new PurchasedFragment(4));
        // There are five fragments and five titles, so adding a tab means adding to both.
        BasePageAdapter basePageAdapter = new BasePageAdapter(getSupportFragmentManager(),mFragments,new String[]{"全部","竞足","北单","让球","大小球"});
        viewPager.setAdapter(basePageAdapter);
        // With five pages, a limit of 4 keeps every page alive once it has been created, so
        // switching tabs keeps each fragment and the list it has loaded.
        viewPager.setOffscreenPageLimit(4);
        // This runs after setAdapter, so the pager already has its pages when the tabs are linked.
        tabLayout.setupWithViewPager(viewPager);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchased;
    }
}
