/*
 * Pages a fixed list of BaseFragment instances in a ViewPager and takes each tab title from a
 * parallel array. getCount uses only the list size, so titles needs at least as many entries as
 * the list, or getPageTitle throws.
 */
package net.bradadex.redcube.adapter.pageadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import net.bradadex.redcube.base.BaseFragment;

public class CasePageAdapter extends FragmentPagerAdapter {
    List<BaseFragment> listContentFragments;
    String[] titles;
    public CasePageAdapter(@NonNull FragmentManager fm, List<BaseFragment> listContentFragments, String[] titles) {
        super(fm);
        this.listContentFragments = listContentFragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the supplied instance rather than creating a new one. FragmentPagerAdapter calls
        // getItem only when no fragment for that position is already held by the FragmentManager.
        return listContentFragments.get(position);
    }

    @Override
    public int getCount() {
        return listContentFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
