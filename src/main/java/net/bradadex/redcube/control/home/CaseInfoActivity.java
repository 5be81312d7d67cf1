/*
 * Shows the detail screen for one plan: it fetches the plan by plan_id, fills a header with the
 * expert, the match, the odds, a countdown and a buyer banner, and fills a list of sections below
 * it. loadData stores the response in infoData, then runs HeaderViewHolder.resetViews and the
 * activity's resetViews. The activity's resetViews either adds status rows for the author or a
 * buyer, or starts the chain loadPlan then loadOtherExpert, which append to the shared list.
 * Buying goes through onClick and DialogPayBottom. Coupon and VIP results return through
 * onActivityResult with request codes 3000 and 4000. Click handlers read infoData, so they need a
 * successful loadData first.
 */
package net.bradadex.redcube.control.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.CaseInfoAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseListActivity;
import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.sai.SaiDescActivity;
import net.bradadex.redcube.control.user.CouponActivity;
import net.bradadex.redcube.control.user.VIPActivity;
import net.bradadex.redcube.model.CaseInfoModel;
import net.bradadex.redcube.model.CaseInfoTongji;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.network.model.CaseListModel;
import net.bradadex.redcube.network.model.CashUsersBean;
import net.bradadex.redcube.network.model.MatchBaseInfoBean;
import net.bradadex.redcube.network.model.PlansInfoModel;
import net.bradadex.redcube.network.model.SaiExpertModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.until.StringUtil;
import net.bradadex.redcube.view.casetime.MainDownTimerView;
import net.bradadex.redcube.view.casetime.base.OnCountDownTimerListener;
import net.bradadex.redcube.view.dialog.DialogBottom;
import net.bradadex.redcube.view.dialog.DialogOneButton;
import net.bradadex.redcube.view.dialog.DialogPayBottom;
import net.bradadex.redcube.view.dialog.DialogShareCase;
import net.bradadex.redcube.viewholder.ImageTitleHolder;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * ref, getSubTitle, setToolBarTitle and showToast are not declared here, so they come from
 * BaseListActivity; getLayoutId supplies the content layout.
 */
public class CaseInfoActivity extends BaseListActivity {

    @BindView(R.id.cl_vip)
    ConstraintLayout cl_vip;
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.tv_vip_left)
    TextView tv_vip_left;
    @BindView(R.id.tv_vip_right)
    TextView tv_vip_right;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_first)
    TextView tv_first;

    /**
     * Read from the launching intent, defaulting to 0. It is sent to /plan/detail and /plan/buy,
     * and as except_plan_id to /expert/newplans.
     */
    private int plan_id;
    /**
     * Read from the launching intent. Only loadOtherExpert sends it, to fetch the other experts'
     * plans for the same match.
     */
    private int match_id;
    CaseInfoAdapter adapter;
    /**
     * Backing list owned by the adapter. resetViews clears it; loadPlan and loadOtherExpert append
     * to it later and rewrite the section titles at index 0 and at the last position.
     */
    List<CaseInfoModel> list = new ArrayList<>();
    HeaderViewHolder headerViewHolder;
    /**
     * Latest plan detail. It stays null until the first successful loadData, and onActivityResult
     * changes its is_vip locally.
     */
    PlansInfoModel.DataBean infoData;

    /**
     * Assigned only when the paid-purchase dialog is built, so it stays null until the buy button
     * has been pressed for a paid plan.
     */
    DialogPayBottom payBottom;


    /**
     * The buy checks run in a fixed order. A VIP-only plan blocks non-VIP users first, a free plan
     * is then bought directly, and only a paid plan reaches the pay dialog.
     */
    @OnClick({R.id.cl_vip, R.id.btn_buy})
    public void onClick(View view) {
        if (view.getId() == R.id.cl_vip) {
            startActivityForResult(new Intent(this, VIPActivity.class), 4000);
        } else if (view.getId() == R.id.btn_buy) {
            // Applies only when the plan is recommended and is_vip is 0. The dialog's confirm
            // button opens VIPActivity with code 4000, and the early return keeps the purchase
            // from going ahead.
            if (infoData.getPlans().isIs_recommend() && infoData.getIs_vip() == 0) {
                new XPopup.Builder(this)
                        .asCustom(new DialogOneButton(this, "本方案仅限会员购买开通会员", "", v -> {
                        }, v -> {
                            startActivityForResult(new Intent(this, VIPActivity.class), 4000);
                        }, "开通"))
                        .show();

                return;
            }

            // Free plans skip the dialog and post /plan/buy with coupon_id 0. On an OK response
            // the page reloads and switches to its purchased layout. The server message is shown
            // as a toast whether or not the response is OK.
            if (infoData.getPlans().isIs_free()) {

                ApiBuilder apiBuilder = new ApiBuilder("/plan/buy").setaClass(BaseModel.class);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("coupon_id", 0);
                jsonObject.addProperty("plan_id", plan_id);


                ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                        if (response.isOk()) {
                            loadData();
                        }

                        showToast(response.getMsg());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

                return;
            }

            // The dialog gets the VIP discount only when is_vip is 1; otherwise it gets 0. For
            // example, with is_vip 0 and a vip_offer of 5, the dialog receives 0.
            payBottom = new DialogPayBottom(this, infoData.getPlans().getPrice(), infoData.getIs_vip() == 1 ? infoData.getPlans().getVip_offer() : 0, infoData.getPlans().getPlan_id(), new DialogBottom.DialogClick() {
                @Override
                public void click(String data) {
                    // The dialog reports back through data. Empty data means the purchase
                    // finished, so the page reloads. "1" asks for a coupon, so CouponActivity
                    // opens in select mode with code 3000, and its result returns to
                    // onActivityResult.
                    if (TextUtils.isEmpty(data)) {
                        loadData();
                    } else if ("1".equals(data)) {
                        Intent intent = new Intent(CaseInfoActivity.this, CouponActivity.class);
                        intent.putExtra("is_select", "1");
                        startActivityForResult(intent, 3000);
                    }
                }
            });

            new XPopup.Builder(this).asCustom(payBottom).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The coupon picked in CouponActivity goes to the open pay dialog as the raw result
        // intent.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            payBottom.setCoupon(data);
        }

        // After VIP activation the banner is hidden and is_vip is set to 1 locally, without a
        // reload. A later buy press then passes the VIP-only check, and an open pay dialog gets
        // the discounted VIP price.
        if (requestCode == 4000 && resultCode == RESULT_OK) {
            cl_vip.setVisibility(View.GONE);
            infoData.setIs_vip(1);
            if (payBottom != null) {
                payBottom.setVipPrice(infoData.getIs_vip() == 1 ? infoData.getPlans().getVip_offer() : 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolBarTitle("方案详情");

        // Load-more is off because the page is a single detail. Pull-to-refresh only ends the
        // refresh animation and does not call loadData.
        ref.setEnableLoadMore(false);
        ref.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });

        plan_id = getIntent().getIntExtra("plan_id", 0);
        match_id = getIntent().getIntExtra("match_id", 0);


        adapter = new CaseInfoAdapter(list);


        // The header is inflated once and kept for the life of the activity. Each loadData
        // refreshes it through headerViewHolder instead of inflating it again.
        View headView = getLayoutInflater().inflate(R.layout.item_caseinfo_expert, null, false);
        headerViewHolder = new HeaderViewHolder(headView);
        adapter.setHeaderView(headView);


        rcView.setAdapter(adapter);


        // Only item types 1 and 2 react to a click. Type 1 opens another copy of this activity for
        // that plan and its match; type 2 opens the expert's profile. Section titles and type 3
        // status rows do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (list.get(position).Type == 1) {
                    Intent intent = new Intent(CaseInfoActivity.this, CaseInfoActivity.class);
                    intent.putExtra("plan_id", list.get(position).caseListBean.getPlan_id());
                    intent.putExtra("match_id", list.get(position).caseListBean.getMatch_id());

                    startActivity(intent);
                } else if (list.get(position).Type == 2) {
                    Intent intent = new Intent(CaseInfoActivity.this, ExpertDescActivity.class);
                    intent.putExtra("expert_id", list.get(position).caseListBean.getExpert_id());
                    startActivity(intent);
                }
            }
        });


        // Puts the share icon on the right of the toolbar subtitle. resetViews decides whether the
        // subtitle is visible, and the share dialog receives the current infoData.
        Drawable drawable = getDrawable(R.mipmap.share_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getSubTitle().setCompoundDrawables(null, null, drawable, null);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(CaseInfoActivity.this).asCustom(new DialogShareCase(CaseInfoActivity.this, infoData)).show();
            }
        });

        loadData();
    }


    /**
     * Posts /plan/detail for plan_id. Failures and non-OK responses are ignored, so the previous
     * content stays on screen.
     */
    @Override
    protected void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/plan/detail").setaClass(PlansInfoModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("plan_id", plan_id);


        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<PlansInfoModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, PlansInfoModel response) {
                if (response.isOk()) {
                    // infoData is assigned before either reset so that click handlers and the
                    // share dialog see the same data the views show.
                    infoData = response.getData();

                    headerViewHolder.resetViews(response.getData());
                    resetViews(response.getData());

                    rcView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds the list, the VIP banner and the bottom bar for the signed-in user
     * (PreferenceUtils.getUid) as author, buyer, or not yet a buyer.
     */
    private void resetViews(PlansInfoModel.DataBean dataBean) {

        // Share stays visible for the author, for a buyer, or once the match has ended (state -1)
        // with close_status 2. For example, a non-buyer viewing a plan with match_state -1 and
        // close_status 2 makes the whole condition false, so share is shown.
        if (!dataBean.getPlans().isIs_purchased() && dataBean.getExpert_info().getUser_id() != PreferenceUtils.getUid()
                && (dataBean.getPlans().getMatch_base_info().getMatch_state() != -1 || dataBean.getPlans().getClose_status() != 2)) {
            getSubTitle().setVisibility(View.GONE);

        } else {
            getSubTitle().setVisibility(View.VISIBLE);
        }
        list.clear();

        tvPrice.setText(dataBean.getPlans().getPrice() + "");


        // Status rows appear only for a paid plan whose viewer is the author or has bought it.
        // Free plans always fall through to the other-plans sections, even after they are
        // "bought".
        if (!dataBean.getPlans().isIs_free()
                && (dataBean.getExpert_info().getUser_id() == PreferenceUtils.getUid() || dataBean.getPlans().isIs_purchased())) {

            cl_vip.setVisibility(View.GONE);

            cl_bottom.setVisibility(View.GONE);

            list.add(new CaseInfoModel("方案状态"));

            // The author sees the price, the read count and the total sales. A buyer sees the
            // first-purchase guarantee, the list price and the amount actually paid from
            // order_info.
            if (dataBean.getExpert_info().getUser_id() == PreferenceUtils.getUid()) {

                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji("方案价", dataBean.getPlans().getPrice() + "V币")));
                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji("阅读数", dataBean.getPlans().getClick_num() + "次")));

                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji("成交额", dataBean.getTotal_amount() + "V币")));


            } else {
                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji("方案保障", dataBean.getPlans().getOrder_info().isIs_first() ? "首购不中退" : "无")));
                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji("方案金额", dataBean.getPlans().getPrice() + "V币")));
                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji("支付金额", dataBean.getPlans().getOrder_info().getPrice() + "V币")));
            }


            // Maps match state to the status text. State 0 means the match has not started. State
            // -1 uses close_status: -1 cancelled, 1 awaiting result, otherwise is_hit gives 1 hit,
            // 2 push, anything else miss. Any other state means awaiting result. The row label
            // differs between author and buyer.
            if (dataBean.getPlans().getMatch_base_info().getMatch_state() == 0) {
                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji(dataBean.getExpert_info().getUser_id() == PreferenceUtils.getUid() ? "方案状态" : "订单状态" , "待开赛")));
            } else if (dataBean.getPlans().getMatch_base_info().getMatch_state() == -1) {
                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji(dataBean.getExpert_info().getUser_id() == PreferenceUtils.getUid() ? "方案状态" : "订单状态" , dataBean.getPlans().getClose_status() == -1 ? "已取消" : dataBean.getPlans().getClose_status() == 1 ? "待开奖" : dataBean.getPlans().getIs_hit() == 1 ? "命中" : dataBean.getPlans().getIs_hit() == 2 ? "走水" : "未中")));
            } else {
                list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_TONGJI, new CaseInfoTongji(dataBean.getExpert_info().getUser_id() == PreferenceUtils.getUid() ? "方案状态" : "订单状态" , "待开奖")));
            }

        } else {
            // The title at index 0 is a placeholder; loadPlan rewrites it with the count once the
            // expert's other plans arrive.
            list.add(new CaseInfoModel("该专家其他方案"));

            loadPlan(plan_id, dataBean.getExpert_info().getId());
        }
        adapter.notifyDataSetChanged();


        // The bottom buy bar needs a non-author, a match that has not ended and an unpurchased
        // plan. The VIP banner also needs is_vip 0. For a free plan the first-purchase label is
        // hidden and the button reads as free viewing.
        if (dataBean.getExpert_info().getUser_id() != PreferenceUtils.getUid() && dataBean.getPlans().getMatch_base_info().getMatch_state() != -1 && !dataBean.getPlans().isIs_purchased()) {
            if (dataBean.getIs_vip() == 1) {
                cl_vip.setVisibility(View.GONE);
            } else {
                cl_vip.setVisibility(View.VISIBLE);
            }

            if (dataBean.getPlans().isIs_free()) {
                tv_first.setVisibility(View.GONE);
                btnBuy.setText("免费查看");
            }

            cl_bottom.setVisibility(View.VISIBLE);
        } else {
            cl_vip.setVisibility(View.GONE);
            cl_bottom.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches the expert's other plans, leaving out the current one. It then adds the second
     * section's placeholder title and starts loadOtherExpert. For example, 3 plans give the
     * index-0 title a count of 3 and add items 1 to 3, and the new placeholder lands at index 4.
     */
    private void loadPlan(int plan_id, int expert_id) {

        ApiBuilder apiBuilder = new ApiBuilder("/expert/newplans").setaClass(CaseListModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("except_plan_id", plan_id);
        jsonObject.addProperty("expert_id", expert_id);

        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<CaseListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CaseListModel response) {
                if (response.isOk()) {
                    if (response.getData() != null) {
                        list.get(0).title = "该专家其他方案（" + response.getData().size() + "）";

                        for (CaseListBean caseListBean : response.getData()) {
                            list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_CASE, caseListBean));
                        }
                    }
                    // The notify runs before the second placeholder is added. That placeholder
                    // appears when loadOtherExpert notifies the adapter.
                    adapter.notifyDataSetChanged();

                    list.add(new CaseInfoModel("本场其他相关方案（0）"));

                    loadOtherExpert();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches up to 200 experts' plans for match_id with sort_type 3. It rewrites the title of the
     * list's last element, so it must run right after loadPlan has appended the placeholder and
     * before anything else is appended.
     */
    private void loadOtherExpert() {
        ApiBuilder apiBuilder = new ApiBuilder("/match/football/experts").setaClass(SaiExpertModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("match_id", match_id);
        jsonObject.addProperty("sort_type", 3);
        jsonObject.addProperty("limit", 200);

        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<SaiExpertModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiExpertModel response) {
                if (response.isOk()) {
                    if (response.getData() != null) {
                        list.get(list.size() - 1).title = "本场其他相关方案（" + response.getData().getExperts().size() + "）";

                        for (CaseListBean caseListBean : response.getData().getExperts()) {
                            list.add(new CaseInfoModel(CaseInfoModel.CASE_INFO_ITEM_OTHER_EXPERT, caseListBean));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_info;
    }


    /**
     * Inner, not static, so it uses the activity's plan_id, infoData, loadData, showToast,
     * getColor and getDrawable directly.
     */
    class HeaderViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.tv_tag_2)
        TextView tv_tag_2;
        @BindView(R.id.tv_top)
        TextView tv_top;
        @BindView(R.id.tv_slogan)
        TextView tv_slogan;
        @BindView(R.id.img_header)
        ImageView img_header;
        @BindView(R.id.btn_focus)
        Button btn_focus;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_play_time)
        TextView tv_play_time;
        @BindView(R.id.tv_cell_type)
        TextView tv_cell_type;
        @BindView(R.id.tv_name_1_b)
        TextView tv_name_1_b;
        @BindView(R.id.tv_name_2_b)
        TextView tv_name_2_b;
        @BindView(R.id.tv_rq_num)
        TextView tv_rq_num;
        @BindView(R.id.tv_vs)
        TextView tv_vs;
        @BindView(R.id.tv_time_end)
        TextView tv_time_end;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.btn_1)
        TextView btn_1;
        @BindView(R.id.btn_2)
        TextView btn_2;
        @BindView(R.id.btn_3)
        TextView btn_3;
        @BindView(R.id.tv_1)
        TextView tv_1;
        @BindView(R.id.tv_note)
        TextView tv_note;
        @BindView(R.id.tv_un_pay_tv)
        TextView tv_un_pay_tv;
        @BindView(R.id.tv_un_pay)
        ConstraintLayout tv_un_pay;
        @BindView(R.id.view_1)
        MainDownTimerView mMainDownTimerView;
        @BindView(R.id.cl_2)
        ConstraintLayout cl_2;
        @BindView(R.id.img_state)
        ImageView img_state;
        @BindView(R.id.img_logo_1)
        ImageView img_logo_1;
        @BindView(R.id.img_logo_2)
        ImageView img_logo_2;
        @BindView(R.id.banner)
        Banner banner;
        @BindView(R.id.view_bottom)
        View view_bottom;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The countdown's finish callback is empty, so nothing reloads when the timer reaches
            // zero.
            mMainDownTimerView.setDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onFinish() {
                }
            });
        }


        /**
         * tv_un_pay buys with coupon 0 and reloads on success, like the free path in the activity.
         * tv_desc opens match details. btn_focus toggles following. img_header opens the expert's
         * profile.
         */
        @OnClick({R.id.tv_un_pay, R.id.btn_focus, R.id.img_header, R.id.tv_desc})
        public void onClick(View view) {
            if (view.getId() == R.id.tv_un_pay) {
                ApiBuilder apiBuilder = new ApiBuilder("/plan/buy").setaClass(BaseModel.class);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("coupon_id", 0);
                jsonObject.addProperty("plan_id", plan_id);


                ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                        if (response.isOk()) {
                            loadData();
                        }

                        showToast(response.getMsg());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            } else if (view.getId() == R.id.tv_desc) {
                Intent intent = new Intent(CaseInfoActivity.this, SaiDescActivity.class);
                // Team names and logos are handed over through fields on MyApplication, not intent
                // extras; only the match id and state travel in the intent.
                MyApplication.getContext().home_name = infoData.getPlans().getMatch_base_info().getHome_name();
                MyApplication.getContext().guest_name = infoData.getPlans().getMatch_base_info().getGuest_name();
                MyApplication.getContext().home_logo = infoData.getPlans().getMatch_base_info().getHome_logo();
                MyApplication.getContext().guest_logo = infoData.getPlans().getMatch_base_info().getGuest_logo();

                intent.putExtra("match_id", infoData.getPlans().getMatch_base_info().getMatch_id());
                intent.putExtra("match_state", infoData.getPlans().getMatch_base_info().getMatch_state());
                startActivity(intent);
            } else if (view.getId() == R.id.btn_focus) {
                ApiBuilder apiBuilder = new ApiBuilder("/expert/following").setaClass(BaseModel.class);
                JsonObject jsonObject = new JsonObject();
                // The tag holds the expert id that resetViews stored. The cast to Number picks the
                // JsonObject overload that writes a numeric value.
                jsonObject.addProperty("expert_id", (Number) view.getTag());

                ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<BaseModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                        if (response.isOk()) {
                            // The follow state and its label flip locally on an OK response, with
                            // no reload. The toast reads the new selected state, so a follow shows
                            // the success text and an unfollow shows the cancel text.
                            view.setSelected(!view.isSelected());
                            btn_focus.setText(view.isSelected() ? "已关注" : "+关注");

                            showToast(view.isSelected() ? "关注成功" : "取消关注");

                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            } else if (view.getId() == R.id.img_header) {
                // Reads the expert id from btn_focus's tag. The tag is stored boxed, so the cast
                // unboxes it.
                startActivity(new Intent(CaseInfoActivity.this, ExpertDescActivity.class).putExtra("expert_id", (int) btn_focus.getTag()));
            }
        }


        /**
         * Fills the header from one plan detail. It runs on every loadData, so each branch sets
         * visibility both ways instead of relying on the layout defaults.
         */
        public void resetViews(PlansInfoModel.DataBean dataBean) {
            tv_name.setText(dataBean.getExpert_info().getNick_name());
            tv_tag.setText(dataBean.getExpert_info().getSevendays_trend() + "连红");
            tv_tag_2.setText(dataBean.getExpert_info().getTentrend_num());
            // isDigitsOnly is true for an empty string, so tv_tag_2 is hidden both when the value
            // is empty and when it is purely numeric.
            tv_tag_2.setVisibility(TextUtils.isDigitsOnly( dataBean.getExpert_info().getTentrend_num()) ? View.GONE : View.VISIBLE);
            // "%.0f" rounds the return rate to a whole number; for example, 87.6 gives 88, shown
            // with a percent sign.
            tv_top.setText("近10场回报率" + String.format("%.0f", dataBean.getExpert_info().getTentrend_return_rate()) + "%");
            tv_slogan.setText(dataBean.getExpert_info().getIntroduction());
            Glide.with(CaseInfoActivity.this).load(dataBean.getExpert_info().getAvatar()).placeholder(R.mipmap.default_header).into(img_header);

            if (dataBean.getExpert_info().getUser_id() == PreferenceUtils.getUid()) {
                btn_focus.setVisibility(View.GONE);
            } else {
                btn_focus.setVisibility(View.VISIBLE);
            }

            // The expert id is kept on the follow button so that the follow request and the avatar
            // click can read it later.
            btn_focus.setTag(dataBean.getExpert_info().getId());

            btn_focus.setSelected(dataBean.getExpert_info().isIs_followed());
            btn_focus.setText(dataBean.getExpert_info().isIs_followed() ? "已关注" : "+关注");


            tv_cell_type.setText(dataBean.getPlans().getPlay_name());


            tv_title.setText(dataBean.getPlans().getRecommend_title());
            tv_time.setText(dataBean.getPlans().getCreate_time() + "发布");
            tv_play_time.setText(dataBean.getPlans().getMatch_base_info().getLeague_name() + " " + dataBean.getPlans().getMatch_base_info().getMatch_time());
            MatchBaseInfoBean matchBaseInfoBean = dataBean.getPlans().getMatch_base_info();

            Glide.with(CaseInfoActivity.this).load(matchBaseInfoBean.getHome_logo()).into(img_logo_1);
            Glide.with(CaseInfoActivity.this).load(matchBaseInfoBean.getGuest_logo()).into(img_logo_2);

            tv_name_1_b.setText(matchBaseInfoBean.getHome_name());
            tv_name_2_b.setText(matchBaseInfoBean.getGuest_name());


            String pass_type = dataBean.getPlans().getPass_type();
            int play_type = dataBean.getPlans().getPlay_type();

            // State -1 is the finished match. The badge shows cancelled, hit, push or miss, and it
            // is hidden while close_status is 1, meaning awaiting the result. tv_vs shows a red
            // status line at 10dp and a bold 18dp score below it.
            if (matchBaseInfoBean.getMatch_state() == -1) {
                img_state.setVisibility(View.VISIBLE);
                img_state.setImageDrawable(getDrawable(dataBean.getPlans().getClose_status() == -1 ? R.mipmap.case_cancle_hit : dataBean.getPlans().getIs_hit() == 1 ? R.mipmap.case_hit : dataBean.getPlans().getIs_hit() == 2 ? R.mipmap.case_zoushui : R.mipmap.case_no_hit));

                if (dataBean.getPlans().getClose_status() == 1) {
                    img_state.setVisibility(View.GONE);
                }

                SpanLite.with(tv_vs)
                        .append(SpanBuilder.Builder(     (dataBean.getPlans().getClose_status() == -1 ? "已取消" : dataBean.getPlans().getClose_status() == 1 ? "待开奖" : "已结束") + "\n").drawTextColor(getColor(R.color.color_red)).drawTextSizeAbsolute(DisplayUtil.dip2px(CaseInfoActivity.this, 10)).build())
                        .append(SpanBuilder.Builder(matchBaseInfoBean.getHome_score() + ":" + matchBaseInfoBean.getGuest_score()).drawTextColor(getColor(R.color.color_red)).drawTypeFaceBold().drawTextSizeAbsolute(DisplayUtil.dip2px(CaseInfoActivity.this, 18)).build())
                        .active();


            } else {
                // States 0 and -14 show the server's own state text in black. Every other state is
                // treated as in progress, with a green label and the live score.
                if (matchBaseInfoBean.getMatch_state() == 0 || matchBaseInfoBean.getMatch_state() == -14) {
                    tv_vs.setTextColor(getColor(R.color.black));
                    tv_vs.setText(matchBaseInfoBean.getMatch_state_cn());
                } else {
                    tv_vs.setTextColor(getColor(R.color.black));
                    tv_vs.setText("VS");

                    SpanLite.with(tv_vs)
                            .append(SpanBuilder.Builder("进行中" + "\n").drawTextColor(getColor(R.color.color_0D9B1B)).drawTextSizeAbsolute(DisplayUtil.dip2px(CaseInfoActivity.this, 10)).build())
                            .append(SpanBuilder.Builder(matchBaseInfoBean.getHome_score() + ":" + matchBaseInfoBean.getGuest_score()).drawTextColor(getColor(R.color.color_0D9B1B)).drawTypeFaceBold().drawTextSizeAbsolute(DisplayUtil.dip2px(CaseInfoActivity.this, 18)).build())
                            .active();
                }

            }


            // time_remain is in seconds and the timer takes milliseconds, so 90 becomes 90000.
            // Zero or a negative value cancels the timer and hides it along with its label.
            if (dataBean.getPlans().getTime_remain() <= 0) {
                tv_time_end.setVisibility(View.GONE);
                mMainDownTimerView.setVisibility(View.GONE);
                mMainDownTimerView.cancelDownTimer();
            } else {
                tv_time_end.setVisibility(View.VISIBLE);
                mMainDownTimerView.setVisibility(View.VISIBLE);
                mMainDownTimerView.setDownTime(dataBean.getPlans().getTime_remain() * 1000);
                mMainDownTimerView.startDownTimer();
            }

            tv_un_pay.setEnabled(false);

            Gson gson = new Gson();
            // Gson returns null for a null or empty odds string. object is the sub-object keyed by
            // pass_type, such as "spf", and is null when that key is absent.
            JsonObject jsonObject = gson.fromJson(dataBean.getPlans().getOdds(), JsonObject.class);

            JsonObject object = jsonObject == null ? null : jsonObject.getAsJsonObject(pass_type);

            // Locked layout for a non-author, non-buyer viewer before the match ends: the pay
            // prompt is shown, the explanation is hidden, and resetOdds masks every value.
            if (dataBean.getExpert_info().getUser_id() != PreferenceUtils.getUid() && !dataBean.getPlans().isIs_purchased() && matchBaseInfoBean.getMatch_state() != -1) {
                //未购买样式

                if (dataBean.getPlans().isIs_free()) {
                    tv_un_pay_tv.setText("免费查看方案");
                    tv_un_pay_tv.setTextSize(16f);
                    tv_un_pay_tv.setTypeface(Typeface.DEFAULT);
                }

                tv_un_pay.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);

                resetOdds(play_type, pass_type, object, false);
            } else {
                //已经购买样式

                if (!MyApplication.is_examine()) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_1.setVisibility(View.VISIBLE);
                }
                tv_content.setText(Html.fromHtml(dataBean.getPlans().getRecommend_explain()));

                tv_un_pay.setVisibility(View.GONE);

                // Odds are revealed only when the odds JSON parsed and holds an entry for
                // pass_type; otherwise they stay masked even for buyers.
                resetOdds(play_type, pass_type, object, object != null);
            }


            // The buyer banner needs a paid plan, at least one cash user and a match that has not
            // ended; otherwise the banner and its divider are hidden.
            if (!dataBean.getPlans().isIs_free() && dataBean.getCash_users() != null && dataBean.getCash_users().size() > 0 && matchBaseInfoBean.getMatch_state() != -1) {
                banner.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);
                banner.setAdapter(new CashBannerAdapter(dataBean.getCash_users()));
            } else {
                banner.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
            }
        }


        /**
         * pass_type "spf" and "rqspf" use three outcomes with a first and a second pick. Every
         * other type uses a handicap or over/under layout with one pick. isPurchased false masks
         * every value as "***".
         */
        private void resetOdds(int play_type, String pass_type, JsonObject object, boolean isPurchased) {
            tv_rq_num.setText("");

            TextView[] textViews = new TextView[]{btn_1, btn_2, btn_3};

            if (pass_type.equals("spf") || pass_type.equals("rqspf")) {
                String[] name;

                // The middle label switches to the handicap wording only for rqspf with a
                // play_type other than 1; spf always keeps the draw label.
                if (play_type == 1 || !pass_type.equals("rqspf")) {
                    name = new String[]{"主胜", "平", "客胜"};
                } else {
                    name = new String[]{"主胜", "让", "客胜"};
                }

                String[] orgin = new String[]{"orign_master", "orign_equivalent", "orign_guest"};

                // rq_num is optional. A missing key or a null object throws, the catch swallows
                // it, and tv_rq_num keeps the empty text set above.
                if (pass_type.equals("rqspf")) {
                    try {
                        tv_rq_num.setText(object.getAsJsonPrimitive("rq_num").getAsString());
                    } catch (Exception e) {
                    }
                }


                if (isPurchased) {
                    String first_checked = object.getAsJsonPrimitive("first_checked").getAsString();
                    String second_checked = object.getAsJsonPrimitive("second_checked").getAsString();


                    // Each button i maps to orgin[i]. A pick whose name matches a key selects that
                    // button and adds a small badge over it in cl_2, one for the first pick and
                    // one for the second.
                    for (int i = 0; i < orgin.length; i++) {
                        if (orgin[i].equals(first_checked)) {
                            textViews[i].setSelected(true);

                            cl_2.addView(createTextView("首推", textViews[i]));
                        }

                        if (orgin[i].equals(second_checked)) {
                            textViews[i].setSelected(true);
                            cl_2.addView(createTextView("次推", textViews[i]));
                        }


                        // right_check_name names the winning key, and that button gets the hit
                        // icon.
                        if (object.getAsJsonPrimitive("right_check_name").getAsString().equals(orgin[i])) {
                            setHit(textViews[i]);
                        }
                    }

                    if (MyApplication.is_examine()) {
                        btn_1.setText(name[0]);
                        btn_2.setText(name[1]);
                        btn_3.setText(name[2]);
                    } else {
                        // Odds are shown to two decimals under the outcome name; for example, 1.8
                        // becomes "1.80".
                        btn_1.setText(name[0] + "\n" + String.format("%.2f", object.getAsJsonPrimitive("orign_master").getAsFloat()));
                        btn_2.setText(name[1] + "\n" + String.format("%.2f", object.getAsJsonPrimitive("orign_equivalent").getAsFloat()));
                        btn_3.setText(name[2] + "\n" + String.format("%.2f", object.getAsJsonPrimitive("orign_guest").getAsFloat()));
                    }

                } else {

                    btn_1.setText(name[0] + "\n***");
                    btn_2.setText(name[1] + "\n***");
                    btn_3.setText(name[2] + "\n***");
                }
            } else {
                // In this layout the middle button holds the handicap or line value, not a
                // selectable outcome, so it is disabled.
                btn_2.setEnabled(false);
                String[] name = new String[]{"主胜", "让", "客胜"};
                String[] orgin = new String[]{"orign_master", "orign", "orign_guest"};
                String[] timely = new String[]{"timely_master", "timely", "timely_guest"};


                // For "dxq" (over/under) the names and JSON keys switch to big/small, and the
                // middle key stays "orign" or "timely".
                if ("dxq".equals(pass_type)) {
                    //大小球
                    name = new String[]{"大", "大小", "小"};
                    orgin = new String[]{"orign_big", "orign", "orign_small"};
                    timely = new String[]{"timely_big", "timely", "timely_small"};
                }


                if (isPurchased) {
                    String checked_name = object.getAsJsonPrimitive("checked_name").getAsString();


                    // A checked_name containing "orign" means the pick used the opening odds keys.
                    // Any other name uses the timely keys, and the selection and hit loops use the
                    // matching array.
                    if (checked_name.contains("orign")) {
                        if (MyApplication.is_examine()) {
                            btn_1.setText(name[0]);
                            btn_2.setText(name[1]);
                            btn_3.setText(name[2]);
                        } else {
                            btn_1.setText(name[0] + "\n" + String.format("%.2f", object.getAsJsonPrimitive(orgin[0]).getAsFloat()));
                            // An empty middle value is formatted as "0" so getFormatByNum0 never
                            // receives an empty string.
                            btn_2.setText(name[1] + "\n" + StringUtil.getFormatByNum0(TextUtils.isEmpty(object.getAsJsonPrimitive(orgin[1]).getAsString()) ? "0" : object.getAsJsonPrimitive(orgin[1]).getAsString()));
                            btn_3.setText(name[2] + "\n" + String.format("%.2f", object.getAsJsonPrimitive(orgin[2]).getAsFloat()));
                        }

                        for (int i = 0; i < orgin.length; i++) {
                            if (orgin[i].equals(checked_name)) {
                                textViews[i].setSelected(true);
                            }


                            if (object.getAsJsonPrimitive("right_check_name").getAsString().equals(orgin[i])) {
                                setHit(textViews[i]);
                            }
                        }

                    } else {
                        if (MyApplication.is_examine()) {
                            btn_1.setText(name[0]);
                            btn_2.setText(name[1]);
                            btn_3.setText(name[2]);
                        } else {
                            btn_1.setText(name[0] + "\n" + String.format("%.2f", object.getAsJsonPrimitive(timely[0]).getAsFloat()));
                            btn_2.setText(name[1] + "\n" + StringUtil.getFormatByNum0(object.getAsJsonPrimitive(timely[1]).getAsString()));
                            btn_3.setText(name[2] + "\n" + String.format("%.2f", object.getAsJsonPrimitive(timely[2]).getAsFloat()));
                        }

                        for (int i = 0; i < timely.length; i++) {
                            if (timely[i].equals(checked_name)) {
                                textViews[i].setSelected(true);
                            }

                            if (object.getAsJsonPrimitive("right_check_name").getAsString().equals(timely[i])) {
                                setHit(textViews[i]);
                            }
                        }
                    }
                } else {

                    btn_1.setText(name[0] + "\n***");
                    btn_2.setText(name[1] + "\n***");
                    btn_3.setText(name[2] + "\n***");
                }
            }


        }

        /**
         * Adds the red hit icon to the right of the text. Padding is 24dp on the left and 12dp on
         * the right, converted with dip2px.
         */
        private void setHit(TextView textView) {
            Drawable drawable = getDrawable(R.mipmap.red_mingzhong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setPadding(DisplayUtil.dip2px(textView.getContext(), 24), 0, DisplayUtil.dip2px(textView.getContext(), 12), 0);
        }


        /**
         * Each CashUsersBean shows as an avatar, with the default header image as placeholder, and
         * its title, inflated from item_cash_banner.
         */
        private class CashBannerAdapter extends BannerAdapter<CashUsersBean, ImageTitleHolder> {

            public CashBannerAdapter(List<CashUsersBean> datas) {
                super(datas);
            }


            @Override
            public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {

                return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_banner, parent, false));
            }

            @Override
            public void onBindView(ImageTitleHolder holder, CashUsersBean data, int position, int size) {

                holder.title.setText(data.getTitle());
                Glide.with(CaseInfoActivity.this).load(data.getAvatar()).placeholder(R.mipmap.default_header).into(holder.imageView);
            }
        }

        /**
         * Builds a 28x16dp badge pinned to the top-left of anchor by id. ConstraintLayout resolves
         * these constraints only against siblings, so anchor must be a child of cl_2. The tag
         * holds the badge text.
         */
        private TextView createTextView(String content, TextView anchor) {
            TextView textView = new TextView(CaseInfoActivity.this);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DisplayUtil.dip2px(CaseInfoActivity.this, 28), DisplayUtil.dip2px(CaseInfoActivity.this, 16));
            layoutParams.topToTop = anchor.getId();
            layoutParams.leftToLeft = anchor.getId();
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setText(content);
            textView.setTextSize(10);
            textView.setTag(content);
            textView.setTextColor(getColor(R.color.white_me));
            textView.setBackground(getDrawable(R.drawable.yellow_right_bottom_4));


            return textView;
        }
    }
}
