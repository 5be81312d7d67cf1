/*
 * Fragment base for paged lists that inflates the subclass's layout, finds its list and refresh
 * views, and drives loadData from pull-to-refresh and load-more. onCreateView runs initSubView
 * before returning the view, so rcView and refreshLayout are set by the time the fragment's view
 * exists. Paging uses the inherited page field: request sends page times Config.size as the
 * offset. Subclasses call endRef after each load finishes.
 */
package net.bradadex.redcube.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.bradadex.redcube.R;
import net.bradadex.redcube.common.Config;

public abstract class BasePageFragment extends BaseFragment {
    public RecyclerView rcView;
    public SmartRefreshLayout refreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vv = inflater.inflate(getLayoutId(), container, false);
        initSubView(vv);
        return vv;
    }

    /**
     * Example: page 1 gives offset 10 and limit 10.
     */
    protected JsonObject request(JsonObject jsonObject) {
        jsonObject.addProperty("offset", page * Config.size);
        jsonObject.addProperty("limit", Config.size);
        return jsonObject;
    }
    /**
     * Either view is null when the layout has no view with that id; listeners are only attached
     * when a refresh layout was found.
     */
    protected void initSubView(View baseView){
        rcView = baseView.findViewById(R.id.rc_view);
        refreshLayout = baseView.findViewById(R.id.ref);
        if(refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Back to the first page so the reload starts at offset 0.
                    page = 0;
                    loadData();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    loadData();
                }
            });
        }
    }
    protected abstract int getLayoutId();
    protected abstract void loadData();

    protected void endRef() {
        if(refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
