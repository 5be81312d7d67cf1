/*
 * Fetches the article categories and turns them into a tabbed pager with one CaiContentFragment
 * per category. The request starts in onCreate. On success, the category ids and names are
 * collected into two parallel lists and handed to CaiPageAdapter, and then the tab layout is
 * linked to the pager, so tabs only appear once the response arrives. A failed request shows a
 * network message and leaves the pager without an adapter.
 */
package net.bradadex.redcube.control.home;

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

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.CaiCategoryModel;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CaiFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Shared instance returned by getInstance; it is created on the first call and reset when the
     * fragment is destroyed.
     */
    private static CaiFragment caiFragment;

    public static CaiFragment getInstance() {
        if (caiFragment == null) {
            caiFragment = new CaiFragment();
        }
        return caiFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    private void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/article/category").setaClass(CaiCategoryModel.class);
        // Sends an empty JSON body because the category list takes no parameters.
        ApiClient.getInstance().doPost(apiBuilder, new JsonObject(), new CallBack<CaiCategoryModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CaiCategoryModel caiCategoryModel) {
                if (getView() == null) return;
                if (caiCategoryModel.isOk()) {
                    List<CaiContentFragment> listFra = new ArrayList<>();
                    List<String> listName = new ArrayList<>();
                    // Both lists are filled in the same loop, so pager position i gets the
                    // fragment and the tab name of the i-th category; an empty category list gives
                    // a pager with no pages.
                    for (CaiCategoryModel.DataBean dataBean : caiCategoryModel.getData()) {
                        listFra.add(new CaiContentFragment(dataBean.getCate_id()));
                        listName.add(dataBean.getCate_name());
                    }
                    // The child fragment manager is used because the pages live inside this
                    // fragment.
                    viewPager.setAdapter(new CaiPageAdapter(getChildFragmentManager(), listFra, listName));
                    tabLayout.setupWithViewPager(viewPager);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getView() == null) return;
                showToast("网络异常～");
            }
        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cai, container, false);
        ButterKnife.bind(this, view);
        // Keeps up to 6 pages on each side of the current one alive, so switching between nearby
        // categories does not tear down their views and rebuild them.
        viewPager.setOffscreenPageLimit(6);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        caiFragment = null;
    }

    /**
     * Serves the prebuilt category fragments in order. getItem returns the stored instance instead
     * of creating a new one, and getPageTitle reads the parallel titles list, which has to be at
     * least as long as the fragment list.
     */
    public class CaiPageAdapter extends FragmentPagerAdapter {
        List<CaiContentFragment> listContentFragments;

        List<String> titles;

        public CaiPageAdapter(FragmentManager fm, List<CaiContentFragment> listContentFragments, List<String> titles) {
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
            return titles.get(position);
        }
    }
}
