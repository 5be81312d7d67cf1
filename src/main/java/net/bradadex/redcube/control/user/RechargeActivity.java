/*
 * Lets the user buy coin packages. It loads products from /product/coins into a 2x3 horizontal
 * grid and tracks the chosen product and payment method. When the recharge button is pressed, it
 * asks /payment/genorder for an order and hands that order to the Alipay or WeChat SDK. The
 * selection lives in the ProductsBean select flags and in product_id; type holds the method, 0 for
 * WeChat and 1 for Alipay. The Alipay result comes back through mHandler, and the WeChat path
 * closes the screen when a BusModel.WxPay event arrives over EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package net.bradadex.redcube.control.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.model.PayResult;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.ProductsBean;
import net.bradadex.redcube.network.model.RechargeListModel;
import net.bradadex.redcube.page.PagerGridLayoutManager;
import net.bradadex.redcube.page.PagerGridSnapHelper;
import net.bradadex.redcube.until.PLOG;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    RechargeAdapter adapter;
    IWXAPI msgApi;
    /**
     * 0 selects WeChat and 1 selects Alipay. It starts at 0, so WeChat is the default until cl_1
     * is tapped.
     */
    int type = 0;
    /**
     * 0 means no product has been chosen yet; the recharge button refuses to go on while this is 0
     * or below.
     */
    int product_id = 0;
    @BindView(R.id.img_right_wechat)
    ImageView imgWechat;
    @BindView(R.id.img_right_alipay)
    ImageView imgAlipay;
    /**
     * Backs the grid adapter; loadData refills it in place.
     */
    List<ProductsBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("充值");
        getSubTitle().setText("明细");
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, DetailActivity.class);
                startActivity(intent);
            }
        });
        // Registered before any payment can start, so the WxPay event handled by wxlogin can be
        // received; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Two rows by three columns, laid out horizontally.
        PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2,3,PagerGridLayoutManager.HORIZONTAL);
        rcView.setLayoutManager(pagerGridLayoutManager);
        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(rcView);
        loadData();
        adapter = new RechargeAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: every flag is cleared, then only the tapped item's flag is
                // set, and the whole grid is redrawn so the old highlight disappears. The item's
                // price is shown in tvAmount and its id is stored in product_id.
                for(ProductsBean bean:list){
                    bean.setSelect(false);
                }
                list.get(position).setSelect(true);
                tvAmount.setText(""+list.get(position).getPrice());
                adapter.notifyDataSetChanged();
                product_id = list.get(position).getId();
            }
        });
    }

    /**
     * Posts an empty body. On success, the product list is replaced as a whole and the memo text
     * is shown; on failure, the current grid stays as it is.
     */
    private void loadData(){
        ApiBuilder apiBuilder = new ApiBuilder("/product/coins").setaClass(RechargeListModel.class);
        JsonObject jsonObject = new JsonObject();
        ApiClient.getInstance().doPost(apiBuilder,jsonObject,new CallBack<RechargeListModel>(){

            @Override
            public void onSuccess(Call<ResponseBody> call, RechargeListModel response) {
                if(response.isOk()){
                    list.clear();
                    list.addAll(response.getData().getProducts());
                    adapter.notifyDataSetChanged();
                    tvNote.setText(response.getData().getMemo());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * cl_1 and cl_2 switch the payment method and swap the red and white indicator icons;
     * btn_recharge checks the input and creates the order.
     */
    @OnClick({R.id.cl_1, R.id.cl_2,R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_1:
                type = 1;
                imgAlipay.setImageDrawable(getDrawable(R.mipmap.red_quanquan));
                imgWechat.setImageDrawable(getDrawable(R.mipmap.white_quanquan));
                break;
            case R.id.cl_2:
                type = 0;
                imgWechat.setImageDrawable(getDrawable(R.mipmap.red_quanquan));
                imgAlipay.setImageDrawable(getDrawable(R.mipmap.white_quanquan));
                break;
            case R.id.btn_recharge:
                // The checks run in order: a product must be chosen first, and the WeChat install
                // check applies only when WeChat is the chosen method.
                if(product_id<=0){
                    showToast("请先选择充值金额");
                    return;
                }else if(!isWXAppInstalledAndSupported()&&type==0){
                    disMissDialog();
                    showToast("请先安装微信客户端");
                    return;
                }
                showDialog();
                ApiBuilder apiBuilder = new ApiBuilder("/payment/genorder").setaClass(JsonObject.class);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("buy_type","coins");
                // Example: product 5 with type 1 sends buy_type coins, pay_type alipay and
                // product_id 5.
                jsonObject.addProperty("pay_type",type==0 ?"wechat":"alipay");
                jsonObject.addProperty("product_id",product_id);
                ApiClient.getInstance().doPost(apiBuilder,jsonObject,new CallBack<JsonObject>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, JsonObject response) {
                        // The raw JSON is read by hand. Code 0 means the order was created, and
                        // data then holds either a url string for Alipay or the WeChat order
                        // fields; any other code shows the server's msg.
                        if (response.getAsJsonPrimitive("code").getAsInt() == 0) {
                            if(type==1){
                                payAli(response.getAsJsonObject("data").getAsJsonPrimitive("url").getAsString());
                            }else {
                                payWechat(response.getAsJsonObject("data"));
                            }
                        } else {
                            disMissDialog();
                            showToast(response.getAsJsonPrimitive("msg").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        disMissDialog();
                        showToast("网络异常～");
                    }
                });
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the Alipay result that payAli posts from its worker thread, and shows the outcome
     * dialog on the thread this Handler is bound to.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2, which PayResult parses.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, the dialog's button sets RESULT_OK and closes the activity.
                        // On failure, it only dismisses the progress dialog and the user stays on
                        // this screen.
                        new AlertDialog.Builder(RechargeActivity.this).setTitle("提示").setMessage("支付成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }).show();
                        showToast("支付成功");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        new AlertDialog.Builder(RechargeActivity.this).setTitle("提示").setMessage("支付失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                disMissDialog();
                            }
                        }).show();
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * payV2 runs on its own thread, and its result map is posted back through mHandler with
     * SDK_PAY_FLAG so the dialog work happens in handleMessage.
     */
    private void payAli(String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private boolean isWXAppInstalledAndSupported() {
        return msgApi.isWXAppInstalled() && msgApi.isWXAppInstalled();
    }

    /**
     * Builds a PayReq from the order fields returned by /payment/genorder and sends it on a new
     * thread. sendReq's result is only logged; closing the screen is left to wxlogin when a WxPay
     * event arrives.
     */
    private void payWechat(JsonObject jsonObject) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = "WX_APP_ID_PLACEHOLDER";
                request.partnerId = jsonObject.getAsJsonPrimitive("partnerId").getAsString();
                request.prepayId = jsonObject.getAsJsonPrimitive("prepayId").getAsString();
                request.packageValue = jsonObject.getAsJsonPrimitive("package").getAsString();
                request.nonceStr = jsonObject.getAsJsonPrimitive("nonceStr").getAsString();
                request.timeStamp = jsonObject.getAsJsonPrimitive("timeStamp").getAsString();
                request.sign = jsonObject.getAsJsonPrimitive("sign").getAsString();
                boolean isSuccess = msgApi.sendReq(request);
                if (isSuccess) {
                    PLOG.jLog().i("xinzeng===>");
                } else {
                    PLOG.jLog().i("失败");
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Any BusModel.WxPay event closes this screen, delivered on the main thread; the model's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogin(BusModel.WxPay model) {
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes when a child activity started with request code 3000 returns RESULT_OK.
        if (requestCode == 3000 && resultCode == RESULT_OK) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Each cell copies its item's select flag onto the background and both texts, so the selection
     * styling comes from the views' selected state.
     */
    public class RechargeAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {


        public RechargeAdapter(@Nullable List<ProductsBean> data) {
            super(R.layout.item_recharge_grid, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductsBean item) {
            helper.getView(R.id.recharge_bg).setSelected(item.isSelect());
            helper.getView(R.id.tv_amount).setSelected(item.isSelect());
            helper.getView(R.id.tv_price).setSelected(item.isSelect());

            helper.setText(R.id.tv_price, item.getPrice() + "元");
            helper.setText(R.id.tv_amount, item.getName());

            // The bonus tip is hidden when give_num is 0 or less. For example, a give_num of 20
            // shows the tip with 20 appended.
            helper.setGone(R.id.tv_tips,item.getGive_num()<=0);
            if(item.getGive_num()>0){
                helper.setText(R.id.tv_tips,"送"+item.getGive_num());
            }
        }
    }


}
