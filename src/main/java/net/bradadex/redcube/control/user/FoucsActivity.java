/*
 * Hosts two FollowFragment pages in a ViewPager with matching tabs. Index 0 is built with type 0
 * and titled "关注我的", and index 1 with type 1 and titled "我的关注". PAdapter hands out the prebuilt
 * fragments by position and takes the titles from a parallel array, so the list and the array must
 * stay the same length and order.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseActivity;

public class FoucsActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolBarTitle("关注");

        List<FollowFragment> list = new ArrayList<>();
        list.add(new FollowFragment(0));
        list.add(new FollowFragment(1));
        viewPager.setAdapter(new PAdapter(getSupportFragmentManager(), list, new String[]{"关注我的", "我的关注"}));
        // setupWithViewPager creates one tab per page, labelled with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foucs;
    }


    class PAdapter extends FragmentPagerAdapter {

        List<FollowFragment> list;
        String[] strings;

        public PAdapter(@NonNull FragmentManager fm, List<FollowFragment> list, String[] strings) {
            super(fm);
            this.list = list;
            this.strings = strings;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is already attached for the
            // position, so returning the prebuilt instance is enough.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title index matches the fragment index, so strings needs an entry for every
            // fragment in list.
            return strings[position];
        }
    }

}
