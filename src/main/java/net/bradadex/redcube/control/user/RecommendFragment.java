/*
 * Lists one play type's plans from /expert/plans, page by page, under a header of statistics from
 * /expert/stastics. Both requests post the same play_type, taken from the constructor or restored
 * from the arguments in onCreate. loadData fetches statistics only while page is zero or less. It
 * appends each reply into list, which the adapter shares, and advances page after each reply with
 * data. The four header TextViews are found in initSubView and filled when the statistics arrive.
 * Tapping a row opens CaseInfoActivity for that plan and match.
 */
package net.bradadex.redcube.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BasePageFragment;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.StasticsModel;
import net.bradadex.redcube.network.model.UserPlansModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RecommendFragment extends BasePageFragment {

    RecommendAdapter adapter;
    /**
     * The adapter holds this same list, so clearing or appending here changes the rows once
     * notifyDataSetChanged runs.
     */
    List<UserPlansModel.DataBean> list = new ArrayList<>();
    /**
     * Header views found in initSubView. tv_title gets the trend sentence; the other three get the
     * page-view total, the hit rate and the return rate.
     */
    TextView tv_title, tv_title_1, tv_title_2, tv_title_3;
    int type;

    /**
     * Used by the system when it recreates the fragment; type then comes back from the arguments.
     */
    public RecommendFragment() {
    }

    /**
     * Type is the play_type sent to both requests; the comment below lists what each value means.
     * It is also kept in the arguments for a fragment the system recreates.
     */
    public RecommendFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    //type 0-全部 1-竞足 2-北单 3-让球 4-大小球

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Loading starts here, before the view is built, so the first request is already under way
        // while the list and header are being set up.
        loadData();
    }

    @Override
    protected void initSubView(View v) {
        super.initSubView(v);
        adapter = new RecommendAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        View headerView = getLayoutInflater().inflate(R.layout.header_my_post, null, false);
        // Keeps the statistics header on screen even when the list is empty and the empty view
        // shows.
        adapter.setHeaderWithEmptyEnable(true);
        tv_title = headerView.findViewById(R.id.tv_title);
        tv_title_1 = headerView.findViewById(R.id.tv_title_1);
        tv_title_2 = headerView.findViewById(R.id.tv_title_2);
        tv_title_3 = headerView.findViewById(R.id.tv_title_3);
        adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(), CaseInfoActivity.class);
                // list is read at the tapped position, so it must hold the same items, in the same
                // order, as the adapter shows.
                intent.putExtra("plan_id", list.get(position).getPlan_id());
                intent.putExtra("match_id", list.get(position).getMatch_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts play_type to the statistics endpoint and fills the header. A failure is ignored and
     * leaves the header as it was.
     */
    private void loadStastics() {
        ApiBuilder builder = new ApiBuilder("/expert/stastics")
                .setaClass(StasticsModel.class);
        JsonObject object = new JsonObject();
        object.addProperty("play_type", type);
        ApiClient.getInstance().doPost(builder, object, new CallBack<StasticsModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, StasticsModel body) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) return;
                if (body.isOk() && body.getData() != null) {
                    tv_title_1.setText(body.getData().getTotal_pv() + "");
                    // %.0f rounds to a whole percent; for example, a rate of 66.7 shows as 67%.
                    tv_title_2.setText(String.format("%.0f",Float.valueOf(body.getData().getLatest_hit_rate())) + "%");
                    tv_title_3.setText(String.format("%.0f",Float.valueOf(body.getData().getReturn_rate())) + "%");
                    // 14dp is converted to pixels because the spans below take an absolute text
                    // size.
                    int size = DisplayUtil.dip2px(getContext(), 14);
                    // Builds one line from alternating black text and bold red numbers. The final
                    // number is latest_trend minus latest_red_trend; for example, 7 and 5 give 2.
                    SpanLite.with(tv_title)
                            .append(SpanBuilder.Builder("近7天共").drawTextColor(getActivity().getColor(R.color.black)).drawTextSizeAbsolute(size).build())
                            .append(SpanBuilder.Builder(body.getData().getLatest_trend() + "").drawTextColor(getActivity().getColor(R.color.color_red)).drawTypeFaceBold().drawTextSizeAbsolute(size).build())
                            .append(SpanBuilder.Builder("场  当前").drawTextColor(getActivity().getColor(R.color.black)).drawTextSizeAbsolute(size).build())
                            .append(SpanBuilder.Builder(body.getData().getMax_hit() + "").drawTextColor(getActivity().getColor(R.color.color_red)).drawTypeFaceBold().drawTextSizeAbsolute(size).build())
                            .append(SpanBuilder.Builder("连红  近" + body.getData().getLatest_trend() + "红").drawTextColor(getActivity().getColor(R.color.black)).drawTextSizeAbsolute(size).build())
                            .append(SpanBuilder.Builder(body.getData().getLatest_red_trend() + "").drawTextColor(getActivity().getColor(R.color.color_red)).drawTypeFaceBold().drawTextSizeAbsolute(size).build())
                            .append(SpanBuilder.Builder("黑").drawTextColor(getActivity().getColor(R.color.black)).drawTextSizeAbsolute(size).build())
                            .append(SpanBuilder.Builder((body.getData().getLatest_trend() - body.getData().getLatest_red_trend()) + "").drawTextColor(getActivity().getColor(R.color.black)).drawTextSizeAbsolute(size).build())
                            .active();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected void loadData() {
        // Statistics are fetched only for the first page, not again on each load-more.
        if (page <= 0) loadStastics();
        ApiBuilder builder = new ApiBuilder("/expert/plans")
                .setaClass(UserPlansModel.class);
        JsonObject object = new JsonObject();
        object.addProperty("play_type", type);
        ApiClient.getInstance().doPost(builder, request(object), new CallBack<UserPlansModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, UserPlansModel body) {
                if (body.isOk()) {
                    // A first-page reply replaces the list, while later pages are appended.
                    if (page <= 0) {
                        list.clear();
                    }
                    // A null data list turns load-more off and leaves page unchanged, so the same
                    // page would be asked for next.
                    if (body.getData() == null) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        list.addAll(body.getData());
                        // A page of 10 or more items leaves load-more on. Seven items, for
                        // example, mean the last page was reached, so load-more is turned off.
                        refreshLayout.setEnableLoadMore(body.getData().size() >= 10);
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Both callbacks call endRef, so the refresh state ends after success, after a
                // reply that is not ok, and after a failure.
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });
    }

    /**
     * Binds each plan to an item_recommend row. Each item must carry match_base_info, because
     * convert reads it for the team names and the state.
     */
    private class RecommendAdapter extends BaseQuickAdapter<UserPlansModel.DataBean, BaseViewHolder> {
        public RecommendAdapter(@Nullable List<UserPlansModel.DataBean> data) {
            super(R.layout.item_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserPlansModel.DataBean item) {
            helper.setText(R.id.tv_amount, item.getRecommend_title());
            helper.setText(R.id.tv_vs, item.getMatch_base_info().getHome_name() + "vs" + item.getMatch_base_info().getGuest_name());
            helper.setText(R.id.tv_time, "价格：" + item.getPrice() + "V币");
            // Income is total multiplied by price; for example, a total of 3 at a price of 20
            // shows 60.
            helper.setText(R.id.tv_income, "收入：" + item.getTotal() * item.getPrice());
            helper.setText(R.id.tv_views, item.getCreate_time() + "  阅读" + item.getClick_num() + "次");
            // States 0 and -4 each get their own label and background. State -1 is split by is_hit
            // into 1, 2 and any other value. Every remaining state gets the last label.
            if (item.getMatch_base_info().getMatch_state() == 0) {
                helper.setText(R.id.tv_state, "待开赛");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.green_round_2);
            } else if (item.getMatch_base_info().getMatch_state() == -4) {
                helper.setText(R.id.tv_state, "已取消");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.gary_round_2);
            } else if (item.getMatch_base_info().getMatch_state() == -1) {
                if (item.getIs_hit() == 1) {
                    helper.setText(R.id.tv_state, "命中");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.red_round_2_2);
                } else if (item.getIs_hit() == 2) {
                    helper.setText(R.id.tv_state, "走水");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.green_round_2);
                } else {
                    helper.setText(R.id.tv_state, "未中");
                    helper.setBackgroundResource(R.id.tv_state, R.drawable.black_round_2);
                }
            } else {
                helper.setText(R.id.tv_state, "待开奖");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.green_round_2);
            }
            helper.setText(R.id.tv_odds, item.getPass_type_cn());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_article;
    }
}
