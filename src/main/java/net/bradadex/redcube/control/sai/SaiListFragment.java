/*
 * Shows one tab of football matches as a paged list and keeps it current. The type fixed at
 * construction picks the request in loadData: type 3 fetches followed matches, types 1 and 2 fetch
 * the list for a date with state "0" or "-1", and type 0 fetches state "0" and also merges in
 * today's matches from startTimeLoadData. A 10-second Handler loop repeats that today request
 * while isShow is true. Replies for page 0 replace the shared list, later pages append to it, and
 * SaiAdapter binds each SaiListBean to a row. Row taps open SaiDescActivity, and the follow icon
 * posts a follow request and flips the row's flag on success.
 */
package net.bradadex.redcube.control.sai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BasePageFragment;
import net.bradadex.redcube.common.Config;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.model.SaiListBean;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.SaiListCallback;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.SaiListModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.PLOG;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SaiListFragment extends BasePageFragment {

    /**
     * Backing list shared with SaiAdapter; every change to it is followed by a notify call so the
     * RecyclerView sees the new rows.
     */
    List<SaiListBean> list = new ArrayList<>();
    SaiAdapter adapter;

    //0，1，2，3
    private int type;
    /**
     * Filters the match requests; when blank or "all", SaiAdapter also picks the code column row
     * by row.
     */
    private String play_code;
    /**
     * Stays null until resetData; while it is empty, no league_ids filter is sent.
     */
    private String league_id;
    /**
     * Only sent by types 1 and 2.
     */
    private String date;

    /**
     * The system uses this constructor when it re-creates the fragment; the fields then come back
     * from the arguments in onCreate.
     */
    public SaiListFragment() {
    }

    /**
     * Copies the values into the argument Bundle as well as the fields, since only the arguments
     * survive re-creation.
     */
    public SaiListFragment(int type,String play_code,String date) {
        this.type=type;
        this.play_code=play_code;
        this.date=date;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("play_code", play_code);
        bundle.putString("date", date);
        setArguments(bundle);
    }

    /**
     * Optional listener, told through onRefresh whenever a first-page load starts.
     */
    private SaiListCallback onCall;

    public SaiListCallback getOnCall() {
        return onCall;
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public SaiListFragment setOnCall(SaiListCallback onCall) {
        this.onCall = onCall;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_article;
    }

    /**
     * Applies a new filter and reloads from the first page. A blank play_code keeps the current
     * one, while league_id is always replaced. Example: resetData("", null) keeps play_code and
     * drops league_ids from the next request.
     */
    public void resetData(String league_id,String play_code){
        this.league_id=league_id;
        if(!TextUtils.isEmpty(play_code)){
            this.play_code=play_code;
        }
        page=0;
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the constructor's fields, so a re-created fragment gets its type,
        // play_code and date back.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            play_code = getArguments().getString("play_code");
            date = getArguments().getString("date");
        }
        // The adapter wraps this same list object, so later clear and addAll calls on list change
        // what it shows.
        adapter = new SaiAdapter(list);
        // Only the type 0 tab polls, and it marks itself shown up front so the first poll is not
        // skipped before any visibility callback arrives.
        if (type == 0) {
            isShow = true;
            startTime();
        }
        // Only the followed tab listens for refresh events; onDestroy unregisters it.
        if (type==3){
            EventBus.getDefault().register(this);
        }

        // The first page is requested from onCreate, so loading does not wait for the view.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers the tabs other than type 3, which never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Restarts the list from page 0 when a RefSecond event is posted, on the main thread because
     * loadData changes list and adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refHome(BusModel.RefSecond event) {
        page=0;
        loadData();
    }

    @Override
    protected void initSubView(View view) {
        super.initSubView(view);
        // rcView comes from the base page fragment; the adapter is attached once the view exists.
        rcView.setAdapter(adapter);
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The follow icon posts the follow request; the two name views, the other
                // registered child ids, open the detail screen the same way a row tap does.
                if (view.getId()==R.id.img_flo){
                    ApiBuilder builder = new ApiBuilder("/match/football/addfollow").setaClass(BaseModel.class);
                    JsonObject object = new JsonObject();
                    // The row is taken now: a poll or refresh may move or drop it before the reply.
                    SaiListBean item = list.get(position);
                    object.addProperty("match_id", Integer.valueOf(item.getMatch_id()));
                    ApiClient.getInstance().doPost(builder, object, new CallBack<BaseModel>() {
                        @Override
                        public void onSuccess(Call<ResponseBody> call, BaseModel model) {
                            // The fragment may have been detached before the reply; then the toast
                            // and refresh are skipped.
                            if (getActivity() == null) return;
                            if (!model.isOk()) {
                                showToast(model.getMsg());
                                return;
                            }
                            // The flag is flipped locally rather than reloaded, so the next bind
                            // switches the icon between the red and gray image.
                            item.setFollowing(!item.isFollowing());
                            showToast(item.isFollowing()?"关注成功":"取消关注");
                            adapter.notifyDataSetChanged();
                        }

                        // A failed request leaves the flag and icon as they were.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }else {
                    Intent saiListInfo = new Intent(getActivity(), SaiDescActivity.class);
                    saiListInfo.putExtra("match_id", list.get(position).getMatch_id());
                    saiListInfo.putExtra("match_state", list.get(position).getMatch_state());
                    MyApplication.getContext().home_name=list.get(position).getHome_name();
                    MyApplication.getContext().guest_name=list.get(position).getGuest_name();
                    MyApplication.getContext().home_logo=list.get(position).getHome_logo();
                    MyApplication.getContext().guest_logo=list.get(position).getGuest_logo();
                    startActivity(saiListInfo);
                    // Stops the poll's requests while the detail screen covers this one; isShow
                    // comes back only when something sets it again, as setUserVisibleHint(true)
                    // does.
                    isShow = false;
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent saiListInfo = new Intent(getActivity(), SaiDescActivity.class);
                saiListInfo.putExtra("match_id", list.get(position).getMatch_id());
                saiListInfo.putExtra("match_state", list.get(position).getMatch_state());
                // The team names and logos are handed over through the application object, not the
                // intent, as the child-click path does too.
                MyApplication.getContext().home_name=list.get(position).getHome_name();
                MyApplication.getContext().guest_name=list.get(position).getGuest_name();
                MyApplication.getContext().home_logo=list.get(position).getHome_logo();
                MyApplication.getContext().guest_logo=list.get(position).getGuest_logo();
                startActivity(saiListInfo);
                // Same pause of the today poll as on the name-view path.
                isShow = false;
            }
        });

    }

    /**
     * Rows from the latest today reply, kept so the next poll can remove exactly them and a page-0
     * refresh can put them back on top.
     */
    List<SaiListBean> oldSaiList = new ArrayList<>();

    @Override
    protected void loadData() {
        // page <= 0 marks a refresh rather than a load-more, and only a refresh notifies onCall.
        if (this.page <= 0) {
            if (getOnCall() != null) {
                getOnCall().onRefresh();
            }
        }

        // The follows endpoint is the default and stays for type 3; every other type switches to
        // the list endpoint.
        ApiBuilder builder = new ApiBuilder("/match/football/follows").setaClass(SaiListModel.class);
        JsonObject object = new JsonObject();
        if (type!=3){
            // Types 1 and 2 differ only in state: type 1 asks for "0" and type 2 for "-1", both
            // for the given date and with "all" when play_code is blank.
            if (type==2||type==1){
                builder.Url("/match/football/list");
                if(!TextUtils.isEmpty(play_code)){
                    object.addProperty("play_code", play_code);
                }else {
                    object.addProperty("play_code", "all");
                }
                object.addProperty("date", date);
                object.addProperty("state", type==1 ?  "0" : "-1");
            }else {
                // Any other type, in practice type 0, sends no date and fires a today request with
                // each load, load-more pages included.
                builder.Url("/match/football/list");
                object.addProperty("play_code", play_code);
                object.addProperty("state", "0");
                startTimeLoadData();
            }
        }

        if (!TextUtils.isEmpty(league_id)){
            object.addProperty("league_ids", league_id);
        }
        ApiClient.getInstance().doPost(builder, request(object), new CallBack<SaiListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiListModel model) {
                if (model.isOk()) {
                    // On a first page, type 0 puts the today rows back ahead of the page rows;
                    // e.g. today [T1, T2] and page [A, B] give [T1, T2, A, B].
                    if (page <= 0) {
                        list.clear();
                        if (type==0){
                            list.addAll(oldSaiList);
                        }
                    }
                    if (model.getData() != null) {
                        list.addAll(model.getData());
                        // Fewer rows than a full page is taken to mean there is no further page.
                        refreshLayout.setEnableLoadMore(model.getData().size() >= Config.size);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.notifyDataSetChanged();
                    // page advances only on an ok reply, so a failed or rejected page is asked for
                    // again with the same number.
                    page++;
                }
                // endRef is called on every outcome, a not-ok reply included, so the refresh and
                // load-more states are closed.
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });

    }

    // Replaces today's live matches at the top of the list while the page is visible
    private void startTimeLoadData(){
        // When the page is hidden the call does nothing, so the 10-second loop keeps running but
        // sends no request.
        if (isShow){
            ApiBuilder builder = new ApiBuilder("/match/football/today").setaClass(SaiListModel.class);
            JsonObject object = new JsonObject();
            object.addProperty("play_code", play_code);
            if (!TextUtils.isEmpty(league_id)){
                object.addProperty("league_ids", league_id);
            }
            ApiClient.getInstance().doPost(builder, object, new CallBack<SaiListModel>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, SaiListModel model) {
                    if (model.isOk()) {
                        // removeAll matches the previous today rows by equals. Example: list [T1,
                        // T2, A, B] with previous today rows [T1, T2] and a reply [T3] becomes [A,
                        // B] and then [T3, A, B].
                        list.removeAll(oldSaiList);
                        oldSaiList=new ArrayList<>();
                        // With no data in the reply, the old today rows are still dropped and
                        // oldSaiList stays empty.
                        if (model.getData()!=null){
                            oldSaiList = model.getData();
                            list.addAll(0,oldSaiList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Read by startTimeLoadData; set by setUserVisibleHint and by onCreate for type 0, and cleared
     * when a detail screen opens.
     */
    public boolean isShow = false;

    /**
     * Called by a pager as pages change; it only toggles isShow and logs, and loads nothing
     * itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            PLOG.jLog().i("====>显示了" + type+play_code);
            isShow = true;
        } else {
            isShow = false;
           PLOG.jLog().i("====>消失了" + type+play_code);
        }
    }

    // Refreshes the live matches every 10 seconds; stops once the activity is gone
    public void startTime() {
        // The Handler binds to the looper of the calling thread, the main thread when onCreate
        // calls it, and each run schedules the next by calling startTime again; a second call
        // would start a second chain.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When getActivity() returns null the call throws before startTime() is reached
                // and the catch swallows it, which is how the chain ends.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTimeLoadData();
                        }
                    });
                    startTime();
                } catch (Exception e) {

                }

            }
        }, 10000);

    }

    private void startInfo() {
    }

    /**
     * Binds SaiListBean rows into item_sai_list; the constructor registers the two name views and
     * the follow icon so their taps reach the child-click listener instead of the row listener.
     */
    private class SaiAdapter extends BaseQuickAdapter<SaiListBean, BaseViewHolder> {

        public SaiAdapter(List<SaiListBean> data) {
            super(R.layout.item_sai_list, data);
            addChildClickViewIds(R.id.tv_name_1);
            addChildClickViewIds(R.id.tv_name_2);
            addChildClickViewIds(R.id.img_flo);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SaiListBean item) {
            helper.setText(R.id.tv_name_1, item.getHome_name());
            helper.setText(R.id.tv_name_2, item.getGuest_name());
            helper.setText(R.id.tv_name_1_left, item.getHome_rank());
            helper.setText(R.id.tv_name_2_left, item.getGuest_rank());
            // With no specific play_code the code column prefers jz_code, then bd_code, else stays
            // blank; e.g. with "all", is_jz 0 and is_bd 1, the row shows bd_code. A specific "bd"
            // shows bd_code and any other code shows jz_code.
            if (TextUtils.isEmpty(play_code)||"all".equals(play_code)){
                if (item.getIs_jz()==1){
                    helper.setText(R.id.tv_type, ""+item.getJz_code());
                }else if (item.getIs_bd()==1){
                    helper.setText(R.id.tv_type, ""+item.getBd_code());
                }else {
                    helper.setText(R.id.tv_type, "");
                }

            }else {
                if ("bd".equals(play_code)){
                    helper.setText(R.id.tv_type, ""+item.getBd_code());
                }else {
                    helper.setText(R.id.tv_type, ""+ item.getJz_code());
                }
            }

            helper.setText(R.id.tv_party_name, item.getLeague_name());
            helper.setText(R.id.tv_leauge_time, item.getMatch_time());
            if (item.isFollowing()){
                helper.setImageResource(R.id.img_flo,R.mipmap.sai_list_tips_red);
            }else {
                helper.setImageResource(R.id.img_flo,R.mipmap.sai_list_tips_gary);
            }
            // tv_sec gets the state text first; states 0 and -1 overwrite it below, and other
            // states keep it, in green.
            helper.setText(R.id.tv_sec, item.getMatch_state_cn());
            TextView tv = helper.getView(R.id.tv_half);

            // States 0 and -14 show a bordered recommendation count, hidden when plan_total is 0
            // or below; other states show half-time score and corners as plain text.
            if (item.getMatch_state()==0||item.getMatch_state()==-14){
                // The padding, visibility and style are set in both branches because recycled rows keep
                // whatever the previous binding left.
                tv.setPadding(DisplayUtil.dip2px(getContext(),8),DisplayUtil.dip2px(getContext(),4),DisplayUtil.dip2px(getContext(),8),DisplayUtil.dip2px(getContext(),4));
                helper.setText(R.id.tv_half, item.getPlan_total()+"推荐");
                helper.setGone(R.id.tv_half, item.getPlan_total() <= 0 );
                helper.setTextColor(R.id.tv_half, getContext().getColor(R.color.yellow));
                helper.setBackgroundResource(R.id.tv_half, R.drawable.yellow_border_15);
            }else {
                tv.setPadding(0,0,0,0);
                helper.setGone(R.id.tv_half, false);
                helper.setTextColor(R.id.tv_half, getContext().getColor(R.color.tab_top_normal_title_color));
                helper.setBackgroundColor(R.id.tv_half, getContext().getColor(R.color.clear));
                helper.setText(R.id.tv_half, "半(" + item.getHalf_score() + ")  " +"角(" + item.getCorners() + ")");
            }


            // Card counts are hidden when zero; e.g. home_red 0 hides tv_red_1 while home_yellow 2
            // shows "2".
            helper.setGone(R.id.tv_red_1, item.getHome_red() == 0);
            helper.setText(R.id.tv_red_1, "" + item.getHome_red());
            helper.setGone(R.id.tv_yellow_1, item.getHome_yellow() == 0);
            helper.setText(R.id.tv_yellow_1, "" + item.getHome_yellow());

            helper.setGone(R.id.tv_red_2, item.getGuest_red() == 0);
            helper.setText(R.id.tv_red_2, "" + item.getGuest_red());
            helper.setGone(R.id.tv_yellow_2, item.getGuest_yellow() == 0);
            helper.setText(R.id.tv_yellow_2, "" + item.getGuest_yellow());

            // Each odds line needs both getOdds() and its sub-object; otherwise three dashes keep
            // the three-column layout.
            if (item.getOdds() != null && item.getOdds().getCrown() != null) {
                helper.setText(R.id.tv_odds_1, item.getOdds().getCrown().getTimely_master() + "   " + item.getOdds().getCrown().getTimely() + "   " + item.getOdds().getCrown().getTimely_guest());
            } else {
                helper.setText(R.id.tv_odds_1, "-   " + "-   " + "-");
            }

            if (item.getOdds() != null && item.getOdds().getDxq() != null) {
                helper.setText(R.id.tv_odds_2, item.getOdds().getDxq().getTimely_big() + "   " + item.getOdds().getDxq().getTimely() + "   " + item.getOdds().getDxq().getTimely_small());
            } else {
                helper.setText(R.id.tv_odds_2, "-   " + "-   " + "-");
            }

            if (item.getMatch_state() == 0) {
                helper.setText(R.id.tv_sec, "未");
                helper.setTextColorRes(R.id.tv_sec, R.color.tab_top_normal_title_color);
                helper.setText(R.id.tv_bi_fen, "VS");
                helper.setTextColorRes(R.id.tv_bi_fen, R.color.tab_normal);
            } else if (item.getMatch_state() == -1) {
                helper.setText(R.id.tv_sec, "完");
                helper.setTextColorRes(R.id.tv_sec, R.color.tab_top_normal_title_color);
                helper.setText(R.id.tv_bi_fen, item.getHome_score() + " - " + item.getGuest_score());
                helper.setTextColorRes(R.id.tv_bi_fen, R.color.color_red);

            } else {
                helper.setTextColorRes(R.id.tv_sec, R.color.color_0D9B1B);
                helper.setText(R.id.tv_bi_fen, item.getHome_score() + " - " + item.getGuest_score());
                helper.setTextColorRes(R.id.tv_bi_fen, R.color.color_red);
            }
            // A numeric state text means the match clock is running
            try {
                Integer.parseInt(item.getMatch_state_cn());
                helper.setGone(R.id.tv_anmi, false);
                Glide.with(getContext()).asGif().load(R.drawable.quot).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.getView(R.id.tv_anmi));
            } catch (Exception e) {
                helper.setGone(R.id.tv_anmi, true);
            }


        }
    }

}
