/*
 * Pages a fixed list of OddsFragment instances and takes each tab title from a parallel array. The
 * list and the array are kept by reference, so changing them later changes what the pager reports.
 */
package net.bradadex.redcube.adapter.pageadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import net.bradadex.redcube.control.user.post.OddsFragment;

public class OddsPagerAdapter extends FragmentPagerAdapter {
    List<OddsFragment> listContentFragments;
    String[] titles;

    public OddsPagerAdapter(@NonNull FragmentManager fm, List<OddsFragment> listContentFragments, String[] titles) {
        super(fm);
        this.listContentFragments = listContentFragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return listContentFragments.get(position);
    }

    @Override
    public int getCount() {
        return listContentFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The index here is the page position. A titles array shorter than the fragment list
        // throws ArrayIndexOutOfBoundsException when the tab strip asks for a title.
        return titles[position];
    }
}
