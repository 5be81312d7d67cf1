/*
 * Shows a paged, pull-to-refresh list of articles for the one category id passed to the
 * constructor. onCreate builds the adapter over the shared list and sends the first request.
 * onCreateView binds the views, attaches the adapter and routes the refresh and load-more gestures
 * back into loadData. Each successful response adds rows to the list and advances the page
 * counter, so that counter picks the next offset and also decides whether the list is replaced or
 * extended.
 */
package net.bradadex.redcube.control.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.CaiContentModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.GlideUtil;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CaiContentFragment extends BaseFragment {

    @BindView(R.id.ref)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    /**
     * Category id sent as cate_id in every request; it is set once in the constructor, kept in the
     * arguments for a fragment the system recreates, and never changed.
     */
    private int type;

    public CaiContentFragment() {
    }

    public CaiContentFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    /**
     * Backing list shared with the adapter and changed in place, so the adapter has to be notified
     * after every change.
     */
    private List<CaiContentModel.DataBean> list = new ArrayList<>();

    CaiContentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Created here rather than in onCreateView, so it already exists when the view is built
        // and attached to the RecyclerView.
        adapter = new CaiContentAdapter(list);
        // A tap opens the article's detail URL in NewwebActivity, with the item title passed for
        // sharing and a fixed screen title; the position can index list directly because the
        // adapter shows that same list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewwebActivity.class);
                intent.putExtra("share_title", list.get(position).getTitle());
                intent.putExtra("url", list.get(position).getDetail_url());
                intent.putExtra("title", "文章详情");
                startActivity(intent);
            }
        });
        loadData();
    }

    /**
     * Asks for 10 articles starting at offset 10 * page; for example, page 2 asks for offset 20,
     * which is items 21 to 30.
     */
    private void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/article/list").setaClass(CaiContentModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cate_id", type);
        jsonObject.addProperty("limit", 10);
        jsonObject.addProperty("offset", 10 * page);
        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<CaiContentModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CaiContentModel caiContentModel) {
                if (caiContentModel.isOk()) {
                    // Page 0 means a first load or a pull-to-refresh, so the old rows are dropped
                    // before the new ones are added; later pages only append.
                    if (page <= 0) {
                        list.clear();
                    }
                    list.addAll(caiContentModel.getData());
                    page++;
                    adapter.notifyDataSetChanged();
                    // A short page means the end was reached: a full page of 10 keeps load-more
                    // on, while 7 items turn it off.
                    refreshLayout.setEnableLoadMore(caiContentModel.getData().size() >= 10);
                }
                // Both indicators are stopped whichever gesture started the request, and also when
                // the server reports not ok, so the layout never stays stuck in a loading state.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cai_content, container, false);
        ButterKnife.bind(this, view);
        rcView.setAdapter(adapter);
        adapter.setEmptyView(EmptyView.emptyView(inflater));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next success clear the list and fetch again from offset
                // 0.
                page = 0;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current page, which the last successful response already advanced.
                loadData();
            }
        });
        return view;
    }

    /**
     * Fills each item_cai row with the title, the cover image with 4dp rounded corners, and the
     * creation time followed by the view count.
     */
    private class CaiContentAdapter extends BaseQuickAdapter<CaiContentModel.DataBean, BaseViewHolder> {

        public CaiContentAdapter(List<CaiContentModel.DataBean> list) {
            super(R.layout.item_cai, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CaiContentModel.DataBean data) {
            helper.setText(R.id.tv_title, data.getTitle());
            GlideUtil.loadCorners(getContext(), DisplayUtil.dip2px(getContext(), 4.0F), data.getCover_url(), helper.getView(R.id.img_icon));
            helper.setText(R.id.tv_date, data.getCreate_time() + "    阅读" + data.getViews());
        }
    }
}
