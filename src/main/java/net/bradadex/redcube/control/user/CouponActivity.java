/*
 * Shows the user's coupons from /user/coupons in a paged list, and lets the user pick one and
 * return it when the screen is opened with the extra is_select set to "1". loadData posts a
 * request with status 1, appends the result to the shared list and advances the inherited page
 * counter. The adapter renders that same list. In selection mode, a tap marks one coupon and
 * remembers it in oldBean. The toolbar's confirm text then returns that coupon's coupon_id and
 * money as the activity result.
 */
package net.bradadex.redcube.control.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseListActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.CouponBean;
import net.bradadex.redcube.network.model.CouponModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.view.EmptyView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CouponActivity extends BaseListActivity {

    @BindView(R.id.rc_view)
    RecyclerView rcView;

    List<CouponBean> list = new ArrayList<>();

    CouponAdapter adapter;

    /**
     * The value is compared only with "1"; any other value, including null, means plain browsing
     * with no selection marker.
     */
    String is_select = "0";

    /**
     * Holds the currently picked coupon so that the next tap can clear it, which keeps at most one
     * item selected.
     */
    CouponBean oldBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("优惠券");
        // getStringExtra yields null when the extra is absent, which replaces the default "0"; the
        // "1".equals checks treat null as non-selection mode.
        is_select = getIntent().getStringExtra("is_select");
        adapter = new CouponAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setEmptyView(EmptyView.emptyView(getLayoutInflater()));
        loadData();


        if ("1".equals(is_select)) {

            getSubTitle().setText("确定");

            getSubTitle().setVisibility(View.VISIBLE);

            getSubTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // If nothing was picked, the result is still RESULT_OK but carries no extras,
                    // so the caller can tell "no coupon" only by the missing keys.
                    if (oldBean != null) {
                        Bundle bundle=new Bundle();

                        bundle.putInt("coupon_id",oldBean.getCoupon_id());

                        bundle.putInt("money",oldBean.getMoney());

                        intent.putExtras(bundle);

                    }
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                }
            });

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The previous pick is cleared before the tapped row is marked, and the whole
                    // list is redrawn so that both rows update.
                    if (oldBean != null) oldBean.setSelect(false);

                    list.get(position).setSelect(true);

                    oldBean = list.get(position);

                    adapter.notifyDataSetChanged();

                }
            });
        }

    }

    @Override
    protected void loadData() {
        ApiBuilder aBuilder = new ApiBuilder("/user/coupons")
                .setaClass(CouponModel.class);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("status", 1);

        ApiClient.getInstance().doPost(aBuilder, request(jsonObject), new CallBack<CouponModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, CouponModel bean) {
                if (bean.isOk()) {
                    // A page value of 0 or less means a fresh load, so the old rows are dropped
                    // before appending; later pages only append.
                    if (page <= 0) {
                        list.clear();
                    }
                    if (bean.getData() != null) {
                        list.addAll(bean.getData());

                        adapter.notifyDataSetChanged();

                        page++;

                        // Load-more stays enabled only after a full page: 10 or more coupons keeps
                        // it on, while 6, for example, marks the last page.
                        ref.setEnableLoadMore(bean.getData() != null && bean.getData().size() >= 10);
                    } else {
                        ref.setEnableLoadMore(false);
                    }
                } else {
                    showToast(bean.getMsg());
                }
                // endRef is reached on every outcome, including an error response, and onFailure
                // calls it too, so the refresh state always ends.
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });
    }

    private class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        public CouponAdapter(List<CouponBean> list) {
            super(R.layout.item_coupon, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CouponBean item) {
            helper.setText(R.id.tv_subtitle, item.getEnd_time() + " 到期");
            helper.setText(R.id.tv_title, "方案价满" + item.getCondition_money() + "v币可用");


            // The selection marker is visible only in selection mode.
            helper.setGone(R.id.img_state, !"1".equals(is_select));

            // The marker image follows the item's select flag, which the item click listener sets.
            helper.setImageResource(R.id.img_state, item.isSelect() ? R.mipmap.red_quanquan : R.mipmap.white_quanquan);


            // The amount is drawn as two bold spans in the same colour, the number at 30dp and the
            // unit "v币" at 18dp. A money value of 5 therefore shows a large "5" followed by a
            // smaller unit.
            SpannableStringBuilder spannableStringBuilder = SpanBuilder.Builder("" + item.getMoney()).drawTypeFaceBold()
                    .drawTextColor(getContext().getColor(R.color.white_me))
                    .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 30)).build();


            SpannableStringBuilder spannableStringBuilder2 = SpanBuilder.Builder("v币").drawTextColor(getContext().getColor(R.color.white_me))
                    .drawTypeFaceBold()
                    .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 18)).build();


            SpanLite.with(helper.getView(R.id.tv_num))
                    .append(spannableStringBuilder)
                    .append(spannableStringBuilder2)
                    .active();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_a_list;
    }
}
