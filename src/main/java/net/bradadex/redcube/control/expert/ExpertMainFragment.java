/*
 * Hosts a tab strip over a ViewPager with four pages: ExpertFragment for types 1 to 3 and an
 * ExpertListFragment for sort type 4, the followed tab. One shared instance is handed out by
 * getInstance and dropped in onDestroy. getViewPager lets other code reach the pager.
 */
package net.bradadex.redcube.control.expert;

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

public class ExpertMainFragment extends Fragment {

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * One shared instance is held in a static field and created on first use, so every caller gets
     * the same fragment until it is destroyed.
     */
    private static ExpertMainFragment mainFragment;

    @BindView(R.id.caseTabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Returns the instance held in the static field, creating it on the first call. After
     * onDestroy clears the field, the next call builds a fresh fragment.
     */
    public static ExpertMainFragment getInstance() {
        if (mainFragment == null) {
            mainFragment = new ExpertMainFragment();
        }
        return mainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_main, container, false);
        ButterKnife.bind(this, view);
        List<BaseFragment> list = new ArrayList<>();
        list.add(new ExpertFragment(1));
        list.add(new ExpertFragment(2));
        list.add(new ExpertFragment(3));
        // The days value 0 falls to the ten-based figures, which are the only ones the type-4 rows
        // display.
        list.add(new ExpertListFragment(4,0));
        // Titles are matched to pages by index through getPageTitle, so each page added to the
        // list needs a title at the same position.
        ExpertPageAdapter adapter = new ExpertPageAdapter(getChildFragmentManager(), list, new String[]{"连红榜", "回报榜", "命中率", "关注的"});
        viewPager.setAdapter(adapter);
        // With a limit of 4, every page next to the current one stays alive, so switching tabs
        // does not tear down and reload the lists.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field stops getInstance from returning a fragment that has already been
        // destroyed.
        mainFragment = null;
    }

    /**
     * Serves the prebuilt fragment list, so getItem returns the same instances every time instead
     * of creating new ones.
     */
    class ExpertPageAdapter extends FragmentPagerAdapter {
        List<BaseFragment> listContentFragments;
        String[] titles;

        public ExpertPageAdapter(FragmentManager fm, List<BaseFragment> listContentFragments, String[] titles) {
            super(fm);
            this.listContentFragments = listContentFragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return listContentFragments.get(position);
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
