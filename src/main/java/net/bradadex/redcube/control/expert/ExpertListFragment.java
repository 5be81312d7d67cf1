/*
 * Shows a paged list of experts fetched by POST, where sort_type picks the endpoint and the figure
 * each row displays, and days picks which time window that figure comes from. The fragment owns
 * `list`, and the adapter renders that same object, so every response is written into it and
 * followed by notifyDataSetChanged. Resume, pull-to-refresh and the RefExpert event set page to 0
 * before calling loadData, which makes the next success replace the list. Load-more calls loadData
 * without a reset, so the rows are appended. Tapping the follow button posts a toggle and updates
 * that row's count and state locally.
 */
package net.bradadex.redcube.control.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BasePageFragment;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.ExpertListBean;
import net.bradadex.redcube.network.model.ExpertListModel;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ExpertListFragment extends BasePageFragment {
    /**
     * Values of 4 and above switch the request to /user/experts, and 4 alone also subscribes to
     * the event bus and hides the follow button. For other tabs, 1 shows a streak, 2 a return
     * rate, and any other value a hit rate.
     */
    private int sort_type;
    /**
     * In the adapter, 1 selects the three-day figures, 2 the seven-day figures, and any other
     * value, such as the 0 given for sort type 4, the ten-based figures.
     */
    private int days;
    ExpertAdapter adapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned, or the rows would stop tracking the data.
     */
    List<ExpertListBean> list=new ArrayList<>();

    /**
     * Used by the system when it recreates the fragment; sort_type and days then come back from
     * the arguments.
     */
    public ExpertListFragment() {
    }

    /**
     * The values also go into the arguments, so a fragment the system recreates through the empty
     * constructor gets them back in onCreate.
     */
    public ExpertListFragment(int sort_type,int days) {
        this.sort_type = sort_type;
        this.days = days;
        Bundle bundle = new Bundle();
        bundle.putInt("sort_type", sort_type);
        bundle.putInt("days", days);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sort_type = getArguments().getInt("sort_type");
            days = getArguments().getInt("days");
        }
        // Only the type-4 tab subscribes, and onDestroy checks isRegistered first, so tabs that
        // never registered skip the unregister call.
        if (sort_type==4){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reloads the first page on every resume, so the next successful response replaces the
        // list instead of appending to it.
        page=0;
        loadData();
        super.onResume();
    }

    /**
     * Another screen posts this event to make the followed tab reload its first page.
     * ThreadMode.MAIN delivers it on the UI thread, where page, list and the adapter are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refHome(BusModel.RefExpert refExpert){
        page=0;
        loadData();
    }

    /**
     * 数据加载
     */
    @Override
    public void loadData() {
        // The body carries sort_type and days; request() adds offset (page times 10) and limit,
        // so load-more asks for the next page.
        ApiBuilder apiBuilder=new ApiBuilder("/expert/list").setaClass(ExpertListModel.class);
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("tab_name","");
        jsonObject.addProperty("sort_type",sort_type);
        jsonObject.addProperty("days",days);
        // Only the URL changes; the type-4 request still sends tab_name, sort_type and days in the
        // body.
        if (sort_type>=4){
            apiBuilder.Url("/user/experts");
        }
        ApiClient.getInstance().doPost(apiBuilder, request(jsonObject), new CallBack<ExpertListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, ExpertListModel response) {
                // A response that is not ok, or has no data, leaves list and page as they were.
                // endRef still runs on every path, so the refresh or load-more indicator stops.
                if (response.isOk()&&response.getData()!=null){
                    // On the first page the old rows are dropped before adding, and page then goes
                    // from 0 to 1, so the next load-more asks for the following page rather than
                    // this one.
                    if (page<=0){
                        list.clear();
                    }
                    list.addAll(response.getData());
                    page++;
                    // A full page keeps load-more enabled. A short one, say 7 rows, is taken as
                    // the last page, and load-more is switched off until a refresh.
                    refreshLayout.setEnableLoadMore(response.getData().size()>=10);
                    adapter.notifyDataSetChanged();
                }
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });
    }

    /**
     * 初始化
     *
     * @param view
     */
    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        ButterKnife.bind(this, view);
        adapter =new ExpertAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater(),""));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // btn_focus is the only child view the adapter registers for clicks, so this check
                // keeps any other child from sending a follow request.
                if (view.getId()==R.id.btn_focus){
                    /**
                     * {
                     * 	"expert_id": 2  expert的id 非 user的id !!! 分析师列表里面获取
                     * }
                     */
                    ApiBuilder apiBuilder=new ApiBuilder("/expert/following").setaClass(BaseModel.class);
                    JsonObject jsonObject=new JsonObject();
                    // The request needs the expert id taken from the list row, not the user id.
                    jsonObject.addProperty("expert_id",list.get(position).getId());
                    ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<BaseModel>() {
                        @Override
                        public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                            // The reply can arrive after the fragment has left its activity.
                            // Returning early skips the toast and the adapter update in that case.
                            if (getActivity() == null) return;
                            if (response.isOk()){
                                // The fan count changes before the flag flips. A followed expert
                                // with 12 fans becomes 11 and unfollowed, and the toast reads the
                                // new flag, so it shows the unfollow text.
                                if (list.get(position).isIs_followed()){
                                    list.get(position).setTotal_fans(list.get(position).getTotal_fans()-1);
                                }else{
                                    list.get(position).setTotal_fans(list.get(position).getTotal_fans()+1);
                                }
                                list.get(position).setIs_followed(!list.get(position).isIs_followed());
                                adapter.notifyDataSetChanged();
                                showToast(list.get(position).isIs_followed()?"关注成功":"取消关注");
                            }else{
                                showToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent=new Intent(getActivity(),ExpertDescActivity.class);
                // The detail screen gets the expert id of the tapped row.
                intent.putExtra("expert_id",list.get(position).getId());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Pull-to-refresh restarts at page 0 so the result replaces the list; onLoadMore
                // below keeps the current page so its result is appended.
                page=0;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * 定义layout布局文件
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_article;
    }


    /**
     * 分析师列表
     */
    private class ExpertAdapter extends BaseQuickAdapter<ExpertListBean, BaseViewHolder> {
        /**
         * 构造方法
         *
         * @param data
         */
        public ExpertAdapter(List<ExpertListBean> data) {
            // Registering btn_focus as a child click view is what routes its taps to
            // onItemChildClick instead of onItemClick.
            super(R.layout.item_expert,data);
            addChildClickViewIds(R.id.btn_focus);
        }

        /**
         * 数据渲染
         *
         * @param holder
         * @param bean
         */
        @Override
        protected void convert(BaseViewHolder holder, ExpertListBean bean) {
            // The selected state and the button text both follow is_followed, so one flag drives
            // how the button looks.
            holder.getView(R.id.btn_focus).setSelected(bean.isIs_followed());
            holder.setText(R.id.tv_fans_count,bean.getTotal_fans()+" 粉丝");
            holder.setText(R.id.btn_focus,bean.isIs_followed()?"已关注":"+关注");
            holder.setText(R.id.tv_name,bean.getNick_name());
            Glide.with(getContext())
                    .load(bean.getAvatar())
                    .placeholder(R.mipmap.default_header)
                    .into((ImageView) holder.getView(R.id.img_header));
            // On the followed tab the follow button is hidden and the ten-based rate is shown
            // rounded to a whole percent, for example 66.7 becomes "67%". tv_rank is not changed
            // in this branch.
            if (sort_type==4){
                holder.setGone(R.id.btn_focus,true);
                holder.setText(R.id.tv_hit_rate,"命中率"+ String.format("%.0f",bean.getTentrend_rate())+"%");
            }else{
                holder.setGone(R.id.tv_hit_rate,false);
                holder.setGone(R.id.tv_rank,false);
                // The follow button is hidden on the row whose user_id matches the stored uid, so
                // users cannot follow themselves.
                holder.setVisible(R.id.btn_focus,bean.getUser_id()!=PreferenceUtils.getUid());
                if (sort_type==1){
                    // The nested conditional picks the figure by days: 1 gives the three-day
                    // streak, 2 the seven-day streak, and anything else the ten-plan streak.
                    holder.setText(R.id.tv_hit_rate,(days==1?bean.getThreedays_trend():days==2?bean.getSevendays_trend():bean.getTenplans_trend()) +"连红");
                }else if(sort_type==2){
                    holder.setText(R.id.tv_hit_rate,String.format("%.0f",days==1?bean.getThreedays_return_rate():days==2?bean.getSevendays_return_rate():bean.getTentrend_return_rate())+"%");
                }else{
                    holder.setText(R.id.tv_hit_rate,"命中率"+String.format("%.0f",days==1?bean.getThree_days_trend_rate():days==2?bean.getSeven_days_trend_rate():bean.getTentrend_rate())+"%");
                }
                // The first three rows get medal images and empty text. Later rows show their
                // 1-based place, so index 4 shows "5". The background is cleared there because a
                // recycled holder may still carry a medal.
                if (getItemPosition(bean)==0){
                    holder.setBackgroundResource(R.id.tv_rank,R.mipmap.rank_1);
                    holder.setText(R.id.tv_rank,"");
                }else if (getItemPosition(bean)==1){
                    holder.setBackgroundResource(R.id.tv_rank,R.mipmap.rank_2);
                    holder.setText(R.id.tv_rank,"");
                }else if (getItemPosition(bean)==2){
                    holder.setBackgroundResource(R.id.tv_rank,R.mipmap.rank_3);
                    holder.setText(R.id.tv_rank,"");
                }else{
                    holder.getView(R.id.tv_rank).setBackground(null);
                    holder.setText(R.id.tv_rank,(getItemPosition(bean)+1)+"");
                }
            }
        }
    }
}
