/*
 * Bottom sheet for buying a plan with V coins, showing the base price, the VIP price and an
 * optional coupon deduction. The payable amount is computed from price, vip_offer and the coupon
 * money. It is recomputed both by setVipPrice and by setCoupon, which the caller uses to apply a
 * chosen coupon. The buy button posts plan_id with the current coupon_id, and results flow back
 * through a DialogBottom.DialogClick whose string tells the caller which action happened.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;

import net.bradadex.redcube.R;
import net.bradadex.redcube.control.user.RechargeActivity;
import net.bradadex.redcube.control.user.VIPActivity;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BaseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DialogPayBottom  extends BottomPopupView {
    TextView tv_red_package, tv_price,tv_vip;
    /**
     * price is the base cost and vip_offer the VIP cost, 0 when no VIP price applies. money is the
     * chosen coupon's discount and coupon_id its id, with 0 meaning no coupon.
     */
    int price=0,plan_id=0,coupon_id=0,vip_offer=0,money=0;
    DialogBottom.DialogClick click;
    public DialogPayBottom(Context context,int price,int vip_offer, int plan_id,DialogBottom.DialogClick click) {
        super(context);
        this.price=price;
        this.vip_offer=vip_offer;
        this.plan_id=plan_id;
        this.click=click;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.back).setOnClickListener((view)->{
            dismiss();
        });

        // Sends the coupon_id in force at tap time. On success the callback receives an empty
        // string and the sheet closes. Codes 1002 and 2009 open the recharge screen. Every
        // response that reaches onSuccess toasts the server message.
        findViewById(R.id.btn_buy).setOnClickListener((view)->{
            ApiBuilder builder = new ApiBuilder("/plan/buy").setaClass(BaseModel.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("coupon_id",coupon_id);
            jsonObject.addProperty("plan_id",plan_id);
            ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<BaseModel>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, BaseModel model) {
                    if (model.isOk()){
                        click.click("");
                        dismiss();
                    }else{
                        if (model.getCode()==1002||model.getCode()==2009){
                            getContext().startActivity(new Intent(getContext(),RechargeActivity.class));
                        }
                    }
                    Toast.makeText(getContext(),model.getMsg(),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getContext(),"网络异常～",Toast.LENGTH_SHORT).show();
                }
            });
        });
        findViewById(R.id.tv_red_package).setOnClickListener((view)->{
            // The string "1" separates a tap on the coupon row from the empty string sent after a
            // successful purchase.
            click.click("1");
        });
        findViewById(R.id.tv_vip).setOnClickListener((view)->{
            getContext().startActivity(new Intent(getContext(), VIPActivity.class));


        });


        ((TextView)findViewById(R.id.tv_case_price)).setText(price+"V币");
        tv_price=findViewById(R.id.tv_price);
        tv_vip=findViewById(R.id.tv_vip);
        tv_red_package=findViewById(R.id.tv_red_package);
        tv_price.setText(price+"个");
        // Must run after tv_price and tv_vip are looked up, because setVipPrice writes to both; it
        // overwrites the plain price set just above.
        setVipPrice(vip_offer);

    }




    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * With vip_offer above 0, the payable amount is vip_offer minus the coupon money and the VIP
     * label shows the saving. For example, price 100, vip_offer 80 and money 10 give -20 and 70个.
     * Otherwise the amount is price minus money, giving 90个 with the label 未开通. Both results are
     * clamped to 0 when the coupon exceeds the cost.
     */
    public void setVipPrice(int vip_offer){
        int value=0;
        this.vip_offer=vip_offer;
        if (this.vip_offer>0){
            value=vip_offer-this.money; //vip价格
            value=value<=0?0:value; //判断负数
            tv_vip.setText("-"+(price-vip_offer));
            tv_vip.setTextSize(16);
            tv_vip.setTypeface(Typeface.DEFAULT_BOLD);
            tv_vip.setTextColor(getContext().getColor(R.color.color_red));
        }else {
            value=price-this.money; //实际价格
            value=value<=0?0:value; //判断负数
            tv_vip.setText("未开通");
            tv_vip.setTextSize(14);
            tv_vip.setTypeface(Typeface.DEFAULT);
            tv_vip.setTextColor(getContext().getColor(R.color.black));
        }
        tv_price.setText(value+"个");


    }

    /**
     * Resets coupon_id and money before reading the extras, so an intent without a coupon clears
     * the previous choice. Missing extras make bundle.getInt throw; the exception is caught and
     * the 请选择 style is restored.
     */
    public void setCoupon(Intent intent){
        Bundle bundle=intent.getExtras();
        coupon_id=0;
        money=0;
        try {
            coupon_id=bundle.getInt("coupon_id",0);
            money=bundle.getInt("money",0);
            tv_red_package.setText("-"+money);
            tv_red_package.setTextSize(16);
            tv_red_package.setTypeface(Typeface.DEFAULT_BOLD);
            tv_red_package.setTextColor(getContext().getColor(R.color.color_red));
        }catch (Exception ex){
            tv_red_package.setText("请选择");
            tv_red_package.setTextSize(14);
            tv_red_package.setTypeface(Typeface.DEFAULT);
            tv_red_package.setTextColor(getContext().getColor(R.color.black));

        }

        // Same rule as setVipPrice: a positive vip_offer replaces price, and the result is clamped
        // at 0.
        int value=price-money; //实际价格
        if (vip_offer>0){
            value=vip_offer-money;
        }
        value=value>0?value:0;
        tv_price.setText(value+"个");

        // The label text is rewritten from money alone, so a coupon worth 0 shows 请选择 while
        // keeping the bold red style set in the try block.
        if (money<=0){
            ((TextView)findViewById(R.id.tv_red_package)).setText("请选择");
        }else {
            ((TextView)findViewById(R.id.tv_red_package)).setText("-"+money);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pay;
    }


    public interface DialogClick{
        void click(String msg);
    }
}
