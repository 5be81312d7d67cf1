/*
 * Shows one paged list of invite earnings log entries, filtered by the type given to the
 * constructor. loadData calls the logs endpoint with type and page, puts the returned entries into
 * the list shared with ShareAdapter, and advances page. The first load and pull-to-refresh request
 * page 1; load-more requests the current page. The first request is sent from onCreate, while its
 * callback uses adapter and refreshLayout, which onCreateView sets.
 */
package net.bradadex.redcube.control.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.ShareAdapter;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.MoneyLogModel;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class ShareFragment extends Fragment {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.ref)
    SmartRefreshLayout refreshLayout;

    public ShareFragment() {
    }

    /**
     * Sent as the type query parameter; ShareListActivity creates one fragment each for 0, 1 and
     * 2. It is also kept in the fragment's arguments, so a fragment recreated by the system with
     * the no-arg constructor gets it back in onCreate.
     */
    public ShareFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        loadData();
    }

    /**
     * The server counts pages from 1, so the first request asks for page 1. Each successful load
     * increments it.
     */
    int page = 1;
    ShareAdapter adapter;
    List<MoneyLogModel.DataBeanM.DataBean> list = new ArrayList<>();

    private void loadData() {
        ApiBuilder builder = new ApiBuilder("/addons/ask/api.the_logs/index")
                .Params("type", type + "")
                .Params("page", page + "")
                .setaClass(MoneyLogModel.class);
        ApiClient.getInstance().doGet(builder, new CallBack<MoneyLogModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, MoneyLogModel model) {
                // On a non-ok response, list and page are left unchanged, but the indicators below
                // are still stopped.
                if (model.isOk()) {
                    // A response to a request for page 1 replaces the list; a response to any
                    // higher page appends.
                    if (page <= 1) {
                        list.clear();
                    }
                    list.addAll(model.getData().getData());
                    page++;
                    adapter.notifyDataSetChanged();
                    // Load-more stays on only when a full batch arrives. For example, 7 entries
                    // turn it off and 10 keep it on.
                    refreshLayout.setEnableLoadMore(model.getData().getData().size() >= 10);
                }
                // Both finish calls run on every outcome, so the indicator of whichever gesture
                // started the load stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this, view);

        adapter = new ShareAdapter(list);
        rcView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list instead of appending.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Uses page as it stands, which the last successful load has already advanced.
                loadData();
            }
        });
        return view;
    }
}
