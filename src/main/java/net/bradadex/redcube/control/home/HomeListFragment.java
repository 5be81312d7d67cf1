/*
 * Shows one tab of home-page cases and loads them page by page. The type given at construction
 * picks the request: 0 to 3 post to the case list with a sort key and a free flag, while 4 asks
 * for followed experts instead and also reloads on a RefHome bus event. Each reply replaces or
 * extends the list, depending on the page count, and reports back through RefreshCallback so the
 * parent can stop its indicators and turn load-more on or off.
 */
package net.bradadex.redcube.control.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.HomeListAdapter;
import net.bradadex.redcube.base.BasePageFragment;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.network.model.CaseListModel;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class HomeListFragment extends BasePageFragment {
    List<CaseListBean> list = new ArrayList<>();
    HomeListAdapter adapter;
    private int type;
    public RefreshCallback ref;
    public boolean isLoadMore=false;
    /**
     * Implemented by the parent page: onFinish follows every reply, success or failure, and
     * changeLoadMore follows each ok one.
     */
    public interface RefreshCallback{

        void onFinish();
        void changeLoadMore(boolean isLoadMore);
    }
    /**
     * Used by the system when it recreates the fragment; type then comes back from the arguments
     * and ref from the parent home page.
     */
    public HomeListFragment() {
    }

    public HomeListFragment(int type,RefreshCallback ref) {
        this.type = type;
        this.ref=ref;
        // type is also saved in the arguments so that a recreated fragment, built with the empty
        // constructor, can read it back in onCreate.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            type=getArguments().getInt("type");
        }
        // A recreated fragment has no ref; the home page that holds it ends the indicators the
        // same way.
        if(ref==null){
            ref=(RefreshCallback) getParentFragment();
        }
        // Only the followed tab listens for RefHome events; onDestroy unregisters only when
        // registered, which covers the other tabs.
        if(type==4){
            EventBus.getDefault().register(this);
        }
        loadData();

    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refHome(BusModel.RefHome e){
        page=0;
        loadData();
    }
    @Override
    public void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/plan/home").setaClass(CaseListModel.class);
        JsonObject body = new JsonObject();

        if(type==4){
            apiBuilder.Url("/plan/followexperts");
        } else {
            // For example, type 3 sends is_free 1 with sort is_free, and type 0 sends is_free 0
            // with sort ten_tend.
            body.addProperty("is_free", type == 3 ? 1 : 0);
            String sort="is_free";
            if(type==0){
                sort="ten_tend";
            }else if(type==1){
                sort="max_hit";
            }else if(type==2){
                sort="rate_return";
            }
            body.addProperty("sort",sort);
        }
        ApiClient.getInstance().doPost(apiBuilder, request(body), new CallBack<CaseListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CaseListModel data) {
                if(data.isOk()){
                    // page counts the ok replies since the last reset: at 0 the reply replaces the
                    // list, above 0 it is appended, and each ok reply adds one.
                    if(page<=0){
                        list.clear();
                    }
                    list.addAll(data.getData());
                    page++;
                    adapter.notifyDataSetChanged();
                    // A page with fewer than 10 cases is taken as the last one: 7 cases sets
                    // isLoadMore to false and load-more is turned off, while 10 cases keeps it on.
                    isLoadMore=!(data.getData().size()<10);
                    ref.changeLoadMore(isLoadMore);
                }
                ref.onFinish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call leaves list and page untouched and only stops the indicators.
                ref.onFinish();
            }
        });
    }

    @Override
    protected void initSubView(View view) {
        super.initSubView(view);
        // The adapter wraps list itself, so onSuccess only has to notify it after changing the
        // list.
        adapter = new HomeListAdapter(list,type);
        rcView.setAdapter(adapter);
        // Shown by the adapter while list is empty.
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), CaseInfoActivity.class);
                intent.putExtra("plan_id",list.get(position).getPlan_id());
                intent.putExtra("match_id",list.get(position).getMatch_id());
                startActivity(intent);
            }
        });
    }
}
