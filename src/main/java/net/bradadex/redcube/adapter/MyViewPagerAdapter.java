/*
 * Supplies the pages of a fragment pager whose page count is fixed by the constructor. The
 * application's examine flag picks the tab set: with it set, positions 0 to 2 map to three pages;
 * without it, positions 0 to 3 map to four. Every other position yields a UserFragment, so the
 * count passed in decides how many pages actually appear.
 */
package net.bradadex.redcube.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.control.expert.ExpertMainFragment;
import net.bradadex.redcube.control.home.CaiFragment;
import net.bradadex.redcube.control.home.HomeFragment;
import net.bradadex.redcube.control.sai.SaiMainFragment;
import net.bradadex.redcube.control.user.UserFragment;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Returned unchanged by getCount, so it must fit the tab set the examine flag selects.
     */
    private int size;

    public MyViewPagerAdapter(@NonNull FragmentManager fm, int size) {
        super(fm);
        this.size = size;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Read on every getItem call, so the page made for a position depends on the flag's value
        // at the moment that page is first created.
        if (MyApplication.is_examine()){
            if (position == 0) return new CaiFragment();
            if (position == 1) return new SaiMainFragment();
            if (position == 2) return new ExpertMainFragment();
        }else{
            if (position == 0) return new HomeFragment();
            if (position == 1) return new SaiMainFragment();
            if (position == 2) return new CaiFragment();
            if (position == 3) return new ExpertMainFragment();
        }

        // Fallback for any position not matched above, e.g. position 3 with the flag set, or
        // position 4 without it.
        return new UserFragment();

    }

    @Override
    public int getCount() {
        return size;
    }
}
