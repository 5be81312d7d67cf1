/*
 * Shows three ShareFragment pages in a ViewPager, one for each log type 0, 1 and 2. The pages are
 * titled by the string array in the same order, and the TabLayout builds its tabs from the pager.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.SharePageAdapter;
import net.bradadex.redcube.base.BaseActivity;

public class ShareListActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    List<ShareFragment> list=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("邀请收益");
        // Fragments are added in the same order as the titles, so the type value equals the tab
        // position.
        list.add(new ShareFragment(0));
        list.add(new ShareFragment(1));
        list.add(new ShareFragment(2));
        viewPager.setAdapter(new SharePageAdapter(getSupportFragmentManager(), list, new String[]{"全部","一级邀请","二级邀请"}));
        // Called after the adapter is set, so the tabs are built from that adapter's page titles.
        tab.setupWithViewPager(viewPager);
    }
}
