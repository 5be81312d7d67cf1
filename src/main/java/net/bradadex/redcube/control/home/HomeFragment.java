/*
 * Builds the home page: a banner carousel, a horizontal strip of recommended cases, and five
 * tabbed case lists that share one pull-to-refresh layout. The banner and recommendation requests
 * start in onCreate and fill their views when they answer. Each tab is a HomeListFragment that
 * loads its own pages. Pulling down or up acts on whichever tab the ViewPager shows, and that tab
 * reports back through RefreshCallback so the shared layout can stop its indicators and turn
 * load-more on or off. getInstance hands out one shared instance, which onDestroy releases.
 */
package net.bradadex.redcube.control.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.HomePageAdapter;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.common.UrlRouter;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BannerModel;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.network.model.CaseListModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.GlideUtil;
import net.bradadex.redcube.until.JumpUtil;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Serves as the RefreshCallback of tabs 1 to 4; tab 0 gets its own callback that does the same two
 * things.
 */
public class HomeFragment extends BaseFragment implements HomeListFragment.RefreshCallback {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_zhong)
    TextView tv_zhong;
    @BindView(R.id.banner_title)
    TextView tv_bannertitle;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    @BindView(R.id.homeAppBarLayout)
    AppBarLayout homeAppBarLayout;
    @BindView(R.id.ref)
    SmartRefreshLayout refreshLayout;
    /**
     * Single shared instance handed out by getInstance, so the same fragment object is reused each
     * time it is requested until it is destroyed.
     */
    private static HomeFragment homeFragment;
    /**
     * Tab fragments in tab order; the position in this list is the ViewPager page index that the
     * refresh listeners use to pick a tab.
     */
    List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.homeTabLayout)
    XTabLayout homeTabLayout;
     /**
      * Backing list of the recommendation strip; it is cleared and refilled in place, so the
      * adapter built on it sees each new reply.
      */
     List<CaseListBean> topList=new ArrayList<>();
     /**
      * Rebuilt on each recommendation reply, since the item layout depends on how many cases came
      * back.
      */
     HomeHeaderAdapter homeAdapter;
    /**
     * Creates the shared instance on the first call; later calls return that same object until
     * onDestroy sets it back to null.
     */
    public static HomeFragment getInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A home page the system recreated gets its tabs back from the child fragment manager, in
        // the order they were added; onCreateView then keeps them rather than making new ones.
        mFragments.addAll(getChildFragmentManager().getFragments());
        // Both requests start in onCreate, before onCreateView has bound the views. Their
        // callbacks touch bound fields, so they return early while the fragment has no view.
        loadTopData();
        loadBanner();

    }

    /**
     * Fetches up to 10 banners of type 1, starting from the first entry, and hands them to
     * useBanner; a failed call or a reply that is not ok leaves the banner as it was.
     */
    private void loadBanner() {
        ApiBuilder apiBuilder = new ApiBuilder("/banner/list").setaClass(BannerModel.class);
        JsonObject body = new JsonObject();
        body.addProperty("limit", 10);
        body.addProperty("offset", 0);
        body.addProperty("type", 1);
        ApiClient.getInstance().doPost(apiBuilder, body, new CallBack<BannerModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BannerModel data) {
                if (getView() == null) return;
                if (data.isOk()) {
                    useBanner(data.getData());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Loads the recommended cases for the horizontal strip and picks the item layout by count:
     * none hides the strip and its label, exactly one uses the large layout, and two or more use
     * the regular one. A failed call changes nothing.
     */
    private void loadTopData() {
        ApiBuilder apiBuilder=new ApiBuilder("/plan/recommend").setaClass(CaseListModel.class);
        ApiClient.getInstance().doPost(apiBuilder, new JsonObject(), new CallBack<CaseListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CaseListModel data) {
                if(getView()==null) return;
                if(data.isOk()){
                    // Replaces rather than appends, so a repeat reply does not duplicate cases.
                    topList.clear();
                    topList.addAll(data.getData());
                    if(topList.size()==0){
                        tv_zhong.setVisibility(View.GONE);
                        rcView.setVisibility(View.GONE);
                        // An adapter is still set even when nothing is shown, so the click
                        // listener and the notify call below have one to work on.
                        homeAdapter=new HomeHeaderAdapter(R.layout.item_home_top,topList);
                        rcView.setAdapter(homeAdapter);
                    }else if(topList.size()==1){
                        tv_zhong.setVisibility(View.VISIBLE);
                        rcView.setVisibility(View.VISIBLE);
                        homeAdapter=new HomeHeaderAdapter(R.layout.item_home_top_big,topList);
                        rcView.setAdapter(homeAdapter);
                    }else {
                        tv_zhong.setVisibility(View.VISIBLE);
                        rcView.setVisibility(View.VISIBLE);
                        homeAdapter=new HomeHeaderAdapter(R.layout.item_home_top,topList);
                        rcView.setAdapter(homeAdapter);
                    }
                    // Looks the case up in topList by the tapped position and opens its details
                    // with the plan and match ids.
                    homeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent=new Intent(getActivity(), CaseInfoActivity.class);
                            intent.putExtra("plan_id",topList.get(position).getPlan_id());
                            intent.putExtra("match_id",topList.get(position).getMatch_id());
                            startActivity(intent);
                        }
                    });
                    homeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Refresh restarts the shown tab from its first page; load more asks the same tab for its
        // next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((HomeListFragment) mFragments.get(viewPager.getCurrentItem())).page=0;
                ((HomeListFragment) mFragments.get(viewPager.getCurrentItem())).loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((HomeListFragment) mFragments.get(viewPager.getCurrentItem())).loadData();
            }
        });
        // The tab index doubles as the list type: 0 to 3 are sorted or free lists, and 4 is the
        // followed list. Tab titles below must stay in this same order. The list is filled once,
        // so a re-created view keeps the tabs the child fragment manager holds.
        if (mFragments.isEmpty()) {
            mFragments.add(new HomeListFragment(0,new HomeListFragment.RefreshCallback() {
                @Override
                public void onFinish() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void changeLoadMore(boolean isLoadMore) {
                    refreshLayout.setEnableLoadMore(isLoadMore);
                }
            }));
            mFragments.add(new HomeListFragment(1,this));
            mFragments.add(new HomeListFragment(2,this));
            mFragments.add(new HomeListFragment(3,this));
            mFragments.add(new HomeListFragment(4,this));
        }
        // Five titles for the five tabs, in list order; the child fragment manager is passed so
        // the tabs live under this page, which is where onCreate finds them again.
        HomePageAdapter homePageAdapter = new HomePageAdapter(getChildFragmentManager(), mFragments, new String[]{"高命中", "高连红", "高回报", "免费","关注"});
        viewPager.setAdapter(homePageAdapter);
        // With five tabs, a limit of 5 keeps every tab's page in place while another is shown, so
        // none is rebuilt when swiped back to.
        viewPager.setOffscreenPageLimit(5);
        homeTabLayout.setupWithViewPager(viewPager);

        // The recommendation strip scrolls sideways.
        rcView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next getInstance call build a fresh home page instead of returning this
        // destroyed one.
        homeFragment = null;
    }

    /**
     * Binds the banner list to the carousel. The same list serves the click handler and the
     * page-change listener, which both index it by the position they receive. Each image is loaded
     * with 8 dp corners, converted to pixels for the current screen.
     */
    public void useBanner(List<BannerModel.DataBean> banners) {
        banner.setAdapter(new BannerImageAdapter<BannerModel.DataBean>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerModel.DataBean data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The shared title view takes the title of the page the banner is on; neighbouring
                // pages bound ahead leave it alone, and a page change sets it below.
                if (position == getRealPosition(banner.getCurrentItem())) {
                    tv_bannertitle.setText(data.getTitle());
                }
                GlideUtil.loadCorners(holder.itemView.getContext(), DisplayUtil.dip2px(getActivity(), 8), data.getImg_url(), holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    // Opens whatever the tapped banner points to; JumpUtil decides the target from
                    // that banner's data.
                    JumpUtil.toPage(banners.get(position), getActivity());
                })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the single title line under the carousel in step with the page now
                        // shown.
                        tv_bannertitle.setText(banners.get(position).getTitle());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    @Override
    public void onFinish() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void changeLoadMore(boolean isLoadMore) {
        refreshLayout.setEnableLoadMore(isLoadMore);
    }
    /**
     * Adapter for the recommendation strip; each item shows one match with its time, league, both
     * team names and both team logos.
     */
    public  class HomeHeaderAdapter extends BaseQuickAdapter<CaseListBean, BaseViewHolder> {


        public HomeHeaderAdapter(int layoutResId, List<CaseListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, CaseListBean item) {
            helper.setText(R.id.tv_date, item.getMatch_time());
            helper.setText(R.id.tv_vs_re, item.getLeague_name());
            helper.setText(R.id.tv_1, item.getHome_name());
            helper.setText(R.id.tv_2, item.getGuest_name());
            // Logo paths go through UrlRouter.getUrl before Glide loads them into the two image
            // views.
            Glide.with(getContext()).load(UrlRouter.getUrl(item.getHome_logo())).into((ImageView) helper.getView(R.id.img_1));
            Glide.with(getContext()).load(UrlRouter.getUrl(item.getGuest_logo())).into((ImageView) helper.getView(R.id.img_2));

        }
    }
}
