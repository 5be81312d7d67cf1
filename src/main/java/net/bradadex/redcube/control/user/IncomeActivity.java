/*
 * Shows the user's income screen: a collapsing header with balance, yesterday's income and total
 * income, above a paged list of income records loaded from "/user/foundlogs". As the app bar
 * collapses, an offset listener fades in the toolbar background and switches the title and back
 * icon between light and dark. loadData fills the shared list that IncomeAdapter reads, using the
 * page counter and refresh layout inherited from BaseListActivity. The post button opens
 * WithdrawActivity.
 */
package net.bradadex.redcube.control.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseListActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.FoundlogsBean;
import net.bradadex.redcube.network.model.RechargeHistoryModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class IncomeActivity extends BaseListActivity {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_amount_today)
    TextView tv_amount_today;
    @BindView(R.id.tv_amount_all)
    TextView tv_amount_all;

    /**
     * The adapter is built over this same list object, so loadData changes it in place and then
     * notifies the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    IncomeAdapter adapter;
    List<FoundlogsBean> list = new ArrayList<>();

    /**
     * 根据给定的透明度和颜色值 重新计算透明度
     */
    public static int changeAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int calpha = Color.alpha(color);
        // Scales the color's existing alpha rather than replacing it. An alpha of 255 with a
        // factor of 0.5 gives (int) 127.5 = 127, while red, green and blue pass through unchanged.
        // The offset listener only passes factors from 0 to 1.
        int newAlpha = (int) (calpha * alpha);
        return Color.argb(newAlpha, red, green, blue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("收入");

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // The action bar's own title is hidden, so only the toolbar title view whose color the
        // listener changes is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 when the bar is fully expanded to minus the total
                // scroll range when it is collapsed, so the scale goes from 0 to 1. With a range
                // of 200 and an offset of -100 the scale is 0.5: the color keeps half its alpha
                // and the black title and dark back icon are chosen.
                float mAlphaScale = Math.abs(verticalOffset * 1.0f) / totalScrollRange;
                int newAlpha = changeAlpha(IncomeActivity.this.getResources().getColor(R.color.white_me), mAlphaScale);

                //随着偏移百分比的增大  背景透明度不断的增加
                getToolbar().setBackgroundColor(newAlpha);
                if (mAlphaScale >= 0.5){
                    getToolbarTitle().setTextColor(getColor(R.color.black));
                    getToolbar().setNavigationIcon(R.mipmap.back);
                }else {
                    getToolbarTitle().setTextColor(getColor(R.color.white_me));
                    getToolbar().setNavigationIcon(R.mipmap.back_white);
                }
            }
        });


        adapter = new IncomeAdapter(list);
        // The adapter is attached before loadData because the response callback appends to list
        // and notifies adapter.
        rcView.setAdapter(adapter);
        loadData();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true)
                .init();
        tv_coin.setVisibility(View.GONE);
        // tv_coin is always hidden here. The post button is made visible only when
        // MyApplication.is_examine() returns false; otherwise it keeps the visibility set by the
        // layout.
        if (!MyApplication.is_examine()) {
            findViewById(R.id.btn_post).setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                startActivity(new Intent(IncomeActivity.this, WithdrawActivity.class));
                break;
        }
    }

    @Override
    protected void loadData() {
        ApiBuilder apiBuilder = new ApiBuilder("/user/foundlogs").setaClass(RechargeHistoryModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type_val", "plan");
        ApiClient.getInstance().doPost(apiBuilder, request(jsonObject), new CallBack<RechargeHistoryModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, RechargeHistoryModel response) {
                // A not-ok response or one with null foundlogs takes the toast branch, which also
                // stops the refresh indicator.
                if (response.isOk() && response.getData().getFoundlogs()!=null) {
                    tv_amount_today.setText(response.getData().getYesterday_income()+"");
                    // The first text is replaced by the empty string on the next line, so tv_coin
                    // ends up blank as well as hidden.
                    tv_coin.setText("可提现：" + response.getData().getTrans_balance());
                    tv_coin.setText("");
                    tvAmount.setText(response.getData().getBalance() + "");
                    tv_amount_all.setText(response.getData().getIncome_total() + "");

                    // The list is cleared only while page is 0 or below, so a load with a reset
                    // page replaces the records and later loads append. page advances after each
                    // successful load.
                    if (page <= 0) {
                        list.clear();
                    }
                    list.addAll(response.getData().getFoundlogs());
                    // Load more stays on only after a full page: 10 or more records enable it,
                    // while 7 records mark the end and disable it.
                    ref.setEnableLoadMore(response.getData().getFoundlogs().size() >= 10);
                    adapter.notifyDataSetChanged();
                    page++;
                    endRef();
                } else {
                    showToast(response.getMsg());
                    endRef();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the list and the header values keep what they showed
                // before, and only the refresh indicator is stopped.
                endRef();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    class IncomeAdapter extends BaseQuickAdapter<FoundlogsBean, BaseViewHolder> {

        public IncomeAdapter(List<FoundlogsBean> data) {
            super(R.layout.item_income, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FoundlogsBean item) {
            helper.setText(R.id.tv_name, item.getContent());
            helper.setText(R.id.tv_date, item.getCreate_time());
            // The coin value gets the "v币" suffix, so a coin of 5 shows as 5v币.
            helper.setText(R.id.tv_amount, item.getCoin() + "v币");
        }
    }
}
