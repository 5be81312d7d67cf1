/*
 * Lists the plans the user has bought for one play_type filter, fetched from /user/plans and shown
 * in a BaseQuickAdapter with a fixed header and an empty view. onCreate restores the filter from
 * the arguments and starts loadData. initSubView builds the adapter over the shared list field,
 * and each successful response changes that same list and notifies the adapter. The page counter,
 * refreshLayout and endRef come from BasePageFragment: a page of 0 or below replaces the rows, and
 * later pages append to them. Tapping a row opens CaseInfoActivity with that row's plan and match
 * ids.
 */
package net.bradadex.redcube.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BasePageFragment;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.UserBuyPurchasedModel;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PurchasedFragment extends BasePageFragment {
    PurchasedAdapter adapter;
    /**
     * The adapter and loadData's callback share this list. The adapter renders it directly, so the
     * callback changes it in place and never replaces it.
     */
    List<UserBuyPurchasedModel.DataBean> list = new ArrayList<>();

    /**
     * The filter sent to the server; PurchasedActivity passes 0 to 4, one value per tab.
     */
    int play_type;

    /**
     * Used when the fragment is recreated. play_type then comes only from the arguments in
     * onCreate, and stays 0 if no arguments were set.
     */
    public PurchasedFragment() {
    }

    /**
     * The filter is also kept in the fragment's arguments, so a fragment recreated by the system
     * with the no-arg constructor gets it back in onCreate.
     */
    public PurchasedFragment(int play_type){
        this.play_type = play_type;
        Bundle bundle = new Bundle();
        bundle.putInt("play_type", play_type);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            play_type = getArguments().getInt("play_type");
        }
        // Loading starts in onCreate, once the filter has been restored.
        loadData();
    }

    @Override
    protected void initSubView(View rootView) {
        super.initSubView(rootView);
        adapter = new PurchasedAdapter(list);
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        View view = getLayoutInflater().inflate(R.layout.header_buy_order,null,false);
        adapter.setHeaderView(view);
        // The header stays visible even while the empty view is shown.
        adapter.setHeaderWithEmptyEnable(true);
        rcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CaseInfoActivity.class);
                // position indexes list directly, because list is the same list the adapter shows.
                intent.putExtra("plan_id",list.get(position).getPlan_id());
                intent.putExtra("match_id",list.get(position).getMatch_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // Only play_type goes into the body, which is passed through request(jsonObject) as the
        // posted payload.
        ApiBuilder apiBuilder = new ApiBuilder("/user/plans").setaClass(UserBuyPurchasedModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("play_type",play_type);
        ApiClient.getInstance().doPost(apiBuilder, request(jsonObject), new CallBack<UserBuyPurchasedModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, UserBuyPurchasedModel response) {
                if (response.isOk()) {
                    // A page of 0 or below means a first load or a refresh, so the old rows are
                    // dropped before the new ones are added.
                    if (page <= 0) {
                        list.clear();
                    }
                    // Null data ends paging: load-more is turned off and page does not advance.
                    if (response.getData() == null) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        list.addAll(response.getData());
                        // Load-more stays on only when the page held at least 10 rows. For
                        // example, 10 rows keep it on and move page from 0 to 1, while 7 rows turn
                        // it off as the last page.
                        refreshLayout.setEnableLoadMore(response.getData().size() >= 10);
                        page++;
                    }
                    // The adapter is notified on both branches, so a refresh that returns null
                    // data shows the empty view.
                    adapter.notifyDataSetChanged();
                }
                // endRef is called whether or not isOk holds, and it is also called in onFailure,
                // so the refresh indicator is released on both paths.
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            endRef();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_article;
    }

    /**
     * Binds one purchase row. The purchase state and the match's match_state choose the status
     * label and its background.
     */
    private class PurchasedAdapter extends BaseQuickAdapter<UserBuyPurchasedModel.DataBean, BaseViewHolder> {
        public PurchasedAdapter(@Nullable List<UserBuyPurchasedModel.DataBean> data) {
            super(R.layout.item_purchased, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBuyPurchasedModel.DataBean item) {
            helper.setText(R.id.tv_title, item.getPlan().getRecommend_title());
            helper.setText(R.id.tv_vs, item.getPlan().getMatch_base_info().getHome_name() + "vs" + item.getPlan().getMatch_base_info().getGuest_name());
            helper.setText(R.id.tv_time, item.getCreate_time());
            helper.setText(R.id.tv_amount, item.getPrice() + "v币");
            helper.setText(R.id.tv_name, item.getExpertInfo().getNick_name());
            Glide.with(getContext()).load(item.getExpertInfo().getAvatar()).placeholder(R.mipmap.default_header).into((ImageView) helper.getView(R.id.img_header));
            // Purchase state 4 shows tv_right_2; any other state hides it.
            if(item.getState()!=4){
                helper.setGone(R.id.tv_right_2,true);
            }else {
                helper.setGone(R.id.tv_right_2,false);
            }
            // For states other than 4, the label follows match_state. 0 means waiting for kickoff
            // and -4 means cancelled. -1 picks a result from is_hit: 1 is a hit, 2 is a push, and
            // anything else is a miss. Any other value shows that the result is still pending.
            if(item.getState()!=4){
                if (item.getPlan().getMatch_base_info().getMatch_state() == 0) {
                    helper.setText(R.id.tv_state, "待开赛");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.green_round_2);
                } else if(item.getPlan().getMatch_base_info().getMatch_state() == -4) {
                    helper.setText(R.id.tv_state, "已取消");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.gary_round_2);
                }else if(item.getPlan().getMatch_base_info().getMatch_state() == -1){
                    if (item.getPlan().getIs_hit() == 1) {
                        helper.setText(R.id.tv_state, "命中");
                        helper.setBackgroundResource(R.id.tv_state, R.drawable.red_round_2_2);
                    } else if (item.getPlan().getIs_hit() == 2) {
                        helper.setText(R.id.tv_state, "走水");
                        helper.setBackgroundResource(R.id.tv_state, R.drawable.green_round_2);
                    } else {
                        helper.setText(R.id.tv_state, "未中");
                        helper.setBackgroundResource(R.id.tv_state, R.drawable.black_round_2);

                    }
                }else {
                    helper.setText(R.id.tv_state, "待开奖");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.green_round_2);
                }

            }else {
                // For state 4, is_first chooses between the miss label and the cancelled label
                // with a grey background.
                if(item.isIs_first()){
                    helper.setText(R.id.tv_state, "未中");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.black_round_2);
                }else {
                    helper.setText(R.id.tv_state, "已取消");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.b1b1b1_bg);
                }
            }
            helper.setText(R.id.tv_odds,item.getPass_type_cn());
        }
    }
}
