/*
 * Shows the user's plans in five swipeable tabs. Each tab is a RecommendFragment built with
 * play_type 0 to 4, in the same order as the tab titles, so a tab's index is its type. XTabLayout
 * is tied to the ViewPager for the tab strip. An intent extra decides whether the toolbar subtitle
 * becomes a button that opens PostActivity.
 */
package net.bradadex.redcube.control.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.pageadapter.BasePageAdapter;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.control.user.post.PostActivity;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.tab)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("我的方案");
        mFragments.add(new RecommendFragment(0));
        mFragments.add(new RecommendFragment(1));
        mFragments.add(new RecommendFragment(2));
        mFragments.add(new RecommendFragment(3));
        mFragments.add(new RecommendFragment(4));
        BasePageAdapter adapter = new BasePageAdapter(getSupportFragmentManager(), mFragments, new String[]{"全部","竞足", "北单", "让球", "大小球"});
        viewPager.setAdapter(adapter);
        // With five pages, a limit of four keeps every other page alive, so swiping never destroys
        // a fragment and makes it reload.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // Only the exact string "1" shows the button. A missing extra gives null, which equals()
        // rejects, and the subtitle is then hidden.
        if ("1".equals(getIntent().getStringExtra("show_add"))){
            Drawable drawable = getDrawable(R.mipmap.add_post_case);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getSubTitle().setCompoundDrawables(null,null,drawable,null);
            getSubTitle().setVisibility(View.VISIBLE);
            getSubTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts a new PostActivity on top of this one; the tabs here are not
                    // reloaded by this code when it returns.
                    startActivity(new Intent(RecommendActivity.this,PostActivity.class));
                }
            });
        }else {
            getSubTitle().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }
}
