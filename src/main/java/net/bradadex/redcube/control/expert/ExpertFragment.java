package net.bradadex.redcube.control.expert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Expert ranking tab holding three list pages for one sort_type, one per time window.
 */
public class ExpertFragment extends BaseFragment {

    List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.tab)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private  int  sort_type;
    /**
     * Used by the system when it recreates the fragment; sort_type then comes back from the
     * arguments.
     */
    public  ExpertFragment(){
    }

    /**
     * The argument is also kept in the fragment's arguments, so a fragment recreated by the system
     * with the no-arg constructor gets it back in onCreate.
     */
    public  ExpertFragment(int  sort_type){
        this.sort_type=sort_type;
        Bundle bundle=new Bundle();
        bundle.putInt("sort_type",sort_type);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            sort_type=getArguments().getInt("sort_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert, container, false);
        ButterKnife.bind(this, view);

        // The second argument, 1 to 3, pairs with the tab titles in the same order. The list is
        // filled once, so a re-created view keeps the pages the child fragment manager holds.
        if (mFragments.isEmpty()){
            mFragments.add(new ExpertListFragment(sort_type,1));
            mFragments.add(new ExpertListFragment(sort_type,2));
            mFragments.add(new ExpertListFragment(sort_type,3));
        }

        ExpertPageAdapter pageAdapter = new ExpertPageAdapter(getChildFragmentManager(), mFragments, new String[]{"近3天", "近7天", "近10场"});
        viewPager.setAdapter(pageAdapter);
        // Keeps all three pages alive so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }


    /**
     * Pager over a fixed fragment list; tabNames must be at least as long as fragments.
     */
    public class ExpertPageAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        String[] tabNames;

        public ExpertPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] tabNames) {
            super(fm);
            this.fragments = fragments;
            this.tabNames = tabNames;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }
    }
}
