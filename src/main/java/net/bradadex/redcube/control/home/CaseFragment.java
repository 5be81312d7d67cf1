/*
 * Top-level screen with two tabs, backed by a new HomeFragment and a new CaiFragment, whose tab
 * titles come from the string array in the same order. The tab layout is linked to the pager once
 * the adapter is set.
 */
package net.bradadex.redcube.control.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.pageadapter.CasePageAdapter;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class CaseFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.caseTabLayout)
    XTabLayout tabLayout;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_case, container, false);
        ButterKnife.bind(this, view);
        List<BaseFragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new CaiFragment());
        CasePageAdapter pageAdapter = new CasePageAdapter(getChildFragmentManager(), list, new String[]{"方案", " 彩经"});

        viewPager.setAdapter(pageAdapter);
        // A limit of 2 covers both pages, so neither tab's fragment loses its view when the user
        // switches between them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
