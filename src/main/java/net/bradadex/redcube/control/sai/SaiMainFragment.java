/*
 * Hosts the match screen's four tabs in a ViewPager titled by an XTabLayout: three SaiFragment
 * pages for types 0 to 2 and a type 3 SaiListFragment for followed matches. getInstance hands out
 * one shared instance until onDestroy clears it, and restartTime forwards a timer start or stop to
 * the first page only while that page is selected.
 */
package net.bradadex.redcube.control.sai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class SaiMainFragment extends BaseFragment {
    @BindView(R.id.caseTabLayout)
    XTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    List<BaseFragment> list = new ArrayList<>();

    /**
     * Shared instance for getInstance; cleared in onDestroy so a destroyed fragment is not handed
     * out again.
     */
    private static SaiMainFragment saiMainFragment;

    public static SaiMainFragment getInstance() {
        if (saiMainFragment == null) {
            saiMainFragment = new SaiMainFragment();
        }
        return saiMainFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saiMainFragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sai_main, container, false);
        ButterKnife.bind(this, view);
        // The tab list is built once: a re-created view keeps the pages that the child fragment
        // manager still holds.
        if (list.isEmpty()) {
            list.add(new SaiFragment(0));
            list.add(new SaiFragment(1));
            list.add(new SaiFragment(2));
            list.add(new SaiListFragment(3,"",""));
        }
        // The four titles line up by index with list, and getPageTitle reads them by position.
        SaiPageAdapter adapter = new SaiPageAdapter(getChildFragmentManager(), list, new String[]{"即时", " 赛程","赛果"," 关注"});
        viewPager.setAdapter(adapter);
        // A limit of 4 covers every other page of the four, so all of them stay created while
        // swiping.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Does nothing before the view is bound or when another tab is showing; the cast relies on
     * index 0 holding a SaiFragment.
     */
    public void restartTime(boolean start) {
        if (viewPager != null) {
            int item = viewPager.getCurrentItem();
            if (item == 0) {
                SaiFragment fragment = (SaiFragment) list.get(0);
                fragment.restartTimer(start);
            }
        }
    }

    /**
     * The one-argument FragmentPagerAdapter constructor keeps the legacy behavior of calling
     * setUserVisibleHint on pages, which SaiListFragment uses to set isShow.
     */
    class SaiPageAdapter extends FragmentPagerAdapter {
        List<BaseFragment> listContentFragments;
        String[] titles;

        public SaiPageAdapter(FragmentManager fm, List<BaseFragment> listContentFragments, String[] title) {
            super(fm);
            this.listContentFragments = listContentFragments;
            this.titles = title;
        }

        @Override
        public Fragment getItem(int i) {
            return listContentFragments.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored child fragment manager hands back its own page for this position; the
            // list takes it, so restartTime reaches the page shown.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            listContentFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return listContentFragments.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
