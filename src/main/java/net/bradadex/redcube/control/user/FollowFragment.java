/*
 * Shows one of two follow lists for the current user, chosen by type: 0 queries the follower
 * endpoint and any other value the attention endpoint. Both are GET requests carrying the stored
 * uid, type "user" and the page number. The first request starts in onCreate. onCreateView then
 * binds the views, shows list through the adapter and wires pull-to-refresh to reset page to 1 and
 * reload, and load-more to fetch the next page. Responses accumulate in list, and page 1 replaces
 * its contents.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.FollowListModel;
import net.bradadex.redcube.until.PreferenceUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class FollowFragment extends BaseFragment {

    int type;

    /**
     * Used by the system when it recreates the fragment; type then comes back from the arguments.
     */
    public FollowFragment() {
    }

    /**
     * The type is also kept in the arguments for a fragment the system recreates.
     */
    public FollowFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.ref)
    SmartRefreshLayout ref;

    /**
     * Pages here start at 1. The value is sent as the page parameter and incremented after each ok
     * response.
     */
    int page = 1;

    List<FollowListModel.DataBeanX.DataBean> list = new ArrayList<>();
    FollowAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        loadData();
    }

    private void loadData() {
        // The builder is created on every call, so each request carries the current page value.
        ApiBuilder aBuilder = type == 0 ?
                new ApiBuilder("/addons/ask/api.user/follower").Params("id", PreferenceUtils.getUid() + "")
                        .Params("type", "user")
                        .Params("page", page + "")
                        .setaClass(FollowListModel.class) :

                new ApiBuilder("/addons/ask/api.user/attention")
                        .Params("id", PreferenceUtils.getUid() + "")
                        .Params("type", "user")
                        .Params("page", page + "")
                        .setaClass(FollowListModel.class);

        ApiClient.getInstance().doGet(aBuilder, new CallBack<FollowListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FollowListModel followListModel) {
                if (followListModel.isOk()) {
                    // page is 1 only for the first load or after a refresh, so that response
                    // replaces the list; later pages append.
                    if (page <= 1) {
                        list.clear();
                    }
                    list.addAll(followListModel.getData().getData());
                    page++;

                    // A page with fewer than 10 entries turns load-more off.
                    ref.setEnableLoadMore(followListModel.getData().getData().size() >= 10);
                    adapter.notifyDataSetChanged();

                }
                // Both finish calls run whichever gesture started the request, so the active
                // indicator always stops, on error too.
                ref.finishRefresh();
                ref.finishLoadMore();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ref.finishRefresh();
                ref.finishLoadMore();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        ButterKnife.bind(this, view);
        adapter = new FollowAdapter(list);
        rcView.setAdapter(adapter);

        ref.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        ref.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the page number already advanced by the previous ok response.
                loadData();
            }
        });

        return view;
    }

    private class FollowAdapter extends BaseQuickAdapter<FollowListModel.DataBeanX.DataBean, BaseViewHolder> {
        public FollowAdapter(@Nullable List<FollowListModel.DataBeanX.DataBean> data) {
            super(R.layout.item_follow, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowListModel.DataBeanX.DataBean item) {
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setText(R.id.tv_date, item.getCreatetime());
            Glide.with(getContext())
                    .load(item.getAvatar())
                    .circleCrop()
                    .placeholder(R.mipmap.default_header)
                    .into((ImageView) helper.getView(R.id.img_header));
        }
    }
}
