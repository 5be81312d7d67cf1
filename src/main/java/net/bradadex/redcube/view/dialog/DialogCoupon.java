/*
 * Centered popup that announces a batch of coupons waiting to be claimed and lets the user claim
 * them. The list passed to the constructor feeds both the grid of coupon cards and the title,
 * which shows the list size between two fixed phrases. The claim button first checks for a saved
 * token. With a token it posts a new-user claim request and closes; without one it opens the login
 * screen and closes.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyActivityManager;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.control.login.LoginActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.CouponBean;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.PreferenceUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DialogCoupon extends CenterPopupView {
    RecyclerView recyclerView;
    /**
     * Supplied by the caller and read directly by the adapter and the title; it must hold at least
     * one coupon, because the validity label reads the first entry's delay days.
     */
    List<CouponBean> list;

    public DialogCoupon(Context context, List<CouponBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView=findViewById(R.id.rc_view);
        CouponAdapter adapter=new CouponAdapter(list);
        recyclerView.setAdapter(adapter);

        // Three spans build the title: with three coupons it reads 您有 3 张优惠券待领取. The count is
        // drawn bold at 24dp and the surrounding text at 18dp, converted to pixels by dip2px.
        SpanLite.with((TextView) findViewById(R.id.tv_title))
                .append(SpanBuilder.Builder("您有 ").drawTextColor(getContext().getColor(R.color.white_me))
                        .drawTypeFaceBold()
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),18))
                        .build())
                .append(SpanBuilder.Builder(""+list.size()).drawTextColor(getContext().getColor(R.color.white_me))
                        .drawTypeFaceBold()
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),24))
                        .build())
                .append(SpanBuilder.Builder(" 张优惠券待领取").drawTextColor(getContext().getColor(R.color.white_me))
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),18))
                        .build())
                .active();

        ((TextView) findViewById(R.id.tv_day)).setText("有效期"+list.get(0).getDelay_days()+"天");

        findViewById(R.id.ib_close).setOnClickListener(view->{
            dismiss();
        });

        findViewById(R.id.btn_get).setOnClickListener(view-> {
            // An empty or missing token counts as logged out; the empty-string default covers a
            // token that was never saved.
            if (!TextUtils.isEmpty(PreferenceUtils.getPrefString(getContext(),Const.kTOKEN,""))){
                takeCoupon();
                dismiss();
            }else{
                getContext().startActivity(new Intent(getContext(),LoginActivity.class));
                dismiss();
            }

        });
    }

    /**
     * Claims the new-user coupons for the logged-in account. The response is only checked for code
     * 1001, which clears the saved token and uid and opens the login screen from whichever
     * activity is current. It uses the application context rather than this popup's. Any other
     * response, and any failure, is ignored.
     */
    private void takeCoupon(){
        ApiBuilder builder = new ApiBuilder("/user/getcoupon").setaClass(BaseModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "newuser");
        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<BaseModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, BaseModel model) {
                if (model.getCode() ==1001){
                    PreferenceUtils.setPrefString(MyApplication.getContext(),Const.kTOKEN,"");
                    PreferenceUtils.setPrefInt(MyApplication.getContext(),Const.kUID,0);
                    MyActivityManager.getInstance().getCurrentActivity().startActivity(new Intent(MyActivityManager.getInstance().getCurrentActivity(), LoginActivity.class));
                    return;
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon;
    }

    /**
     * Binds each coupon into item_dialog_coupon. The amount is drawn bold at 26dp, followed by V币
     * at 14dp, so 5 shows as 5 V币. The subtitle is built from the condition money, for example
     * 方案满20可用.
     */
    private class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder>{

        public CouponAdapter(List<CouponBean> list) {
            super(R.layout.item_dialog_coupon, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder,  CouponBean model) {
            SpanLite.with((TextView) baseViewHolder.getView(R.id.tv_price))
                    .append(SpanBuilder.Builder(""+model.getMoney())
                            .drawTextColor(getContext().getColor(R.color.color_FC8C43))
                            .drawTypeFaceBold()
                            .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),26))
                            .build())
                    .append(SpanBuilder.Builder(" V币")
                            .drawTextColor(getContext().getColor(R.color.color_FC8C43))
                            .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(),14))
                            .build())
                    .active();
            baseViewHolder.setText(R.id.tv_subtitle,"方案满"+model.getCondition_money()+"可用");
        }
    }
}
