/*
 * Activity base for paged lists: if the layout has a refresh view with id ref, pull-to-refresh and
 * load-more both call the subclass's loadData, and request adds offset and limit derived from the
 * page counter. Subclasses fill a query through request, then call endRef once the data arrives so
 * the spinners stop.
 */
package net.bradadex.redcube.base;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.bradadex.redcube.R;
import net.bradadex.redcube.common.Config;

public abstract class BaseListActivity extends BaseActivity {
    public SmartRefreshLayout ref;
    public int page = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 下拉刷新
        ref = findViewById(R.id.ref);
        if(ref != null) {
            ref.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // A refresh restarts from the first page, so the next request is sent with
                    // offset 0.
                    page = 0;
                    loadData();
                }
            });
            ref.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    loadData();
                }
            });
        }

    }

    /**
     * Example: page 2 with size 10 adds offset 20 and limit 10; the same object that was passed in
     * is returned.
     */
    protected JsonObject request(JsonObject jsonObject) {
        jsonObject.addProperty("offset", page * Config.size);
        jsonObject.addProperty("limit", Config.size);
        return jsonObject;
    }
    protected abstract void loadData();

    /**
     * Ends both the refresh and the load-more state, since the caller does not say which gesture
     * started the load.
     */
    protected void endRef() {
        if(ref != null) {
            ref.finishRefresh();
            ref.finishLoadMore();
        }
    }

}
