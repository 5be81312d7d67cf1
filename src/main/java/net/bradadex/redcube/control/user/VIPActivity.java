/*
 * Shows the membership products from "/product/members" in a horizontally paged grid and keeps one
 * product selected, with its price mirrored in tvPrice. Tapping the buy button passes the selected
 * product to PaymentActivity. In onCreate, "/user/info" reports whether the free membership was
 * already claimed, and that answer is stored as the selected state of tv_amount_all, which onClick
 * checks before posting "/user/gotfreevip". The activity closes itself when PaymentActivity
 * returns RESULT_OK, passing that result on, or when a BusModel.WxPay event arrives on the
 * EventBus. Scrolling fades in the toolbar background and swaps its title color and back icon.
 */
package net.bradadex.redcube.control.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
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
import net.bradadex.redcube.network.model.BaseModel;
import net.bradadex.redcube.network.model.ProductsBean;
import net.bradadex.redcube.network.model.UserInfoModel;
import net.bradadex.redcube.network.model.VipListModel;
import net.bradadex.redcube.page.PagerGridLayoutManager;
import net.bradadex.redcube.view.dialog.DialogOneButton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class VIPActivity extends BaseActivity {
    int type = 0;
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    /**
     * Backing list shared with VipAdapter; each bean's select flag decides how its item is styled,
     * and loadData refills this same object rather than replacing it.
     */
    List<ProductsBean> list = new ArrayList<>();
    VipAdapter adapter;
    IWXAPI msgApi;
    @BindView(R.id.srcoll)
    NestedScrollView scroll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_amount_all)
    TextView tv_amount_all;
    /**
     * The product the buy button pays for; it stays null until loadData succeeds with a non-empty
     * list or the user taps an item.
     */
    ProductsBean productsBean;

    @OnClick({ R.id.btn_buy, R.id.tv_amount_all })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // productsBean is still null if the product request failed or returned no
                // products, so there is nothing to pay for yet.
                if (productsBean == null) {
                    showToast("请先选择购买VIP的类型");
                    return;
                }
                // Request code 3000 must match the check in onActivityResult, which closes this
                // screen only for that code together with RESULT_OK.
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("product_id", productsBean.getId());
                intent.putExtra("price", productsBean.getPrice());
                intent.putExtra("title1", productsBean.getName());
                startActivityForResult(intent, 3000);
                break;
            case R.id.tv_amount_all:
                // The selected state doubles as the already-claimed flag: it is set from
                // /user/info in onCreate and after a successful claim below, so a repeat tap is
                // refused without any request.
                if (tv_amount_all.isSelected()) {
                    showToast("您已经领取过了");
                    return;
                }
                ApiBuilder apiBuilder = new ApiBuilder("/user/gotfreevip")
                        .setaClass( BaseModel.class);
                ApiClient.getInstance().doPost(apiBuilder, new JsonObject(),new CallBack<BaseModel>() {

                    @Override
                    public void onSuccess(Call<ResponseBody> call, BaseModel response) {
                        // Only an ok response marks the view as claimed; an error response shows
                        // the server message and leaves the view tappable so the claim can be
                        // retried.
                        if (response.isOk()) {
                            tv_amount_all.setSelected(true);
                            new XPopup.Builder(VIPActivity.this).asCustom(new DialogOneButton(
                                    VIPActivity.this, "您成功领取了3天VIP", "", null, v -> {
                            }, "确定")).show();
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showToast("网络异常～");
                    }
                });
                break;
        }
    }

    /**
     * Any BusModel.WxPay event posted while this activity is registered closes it on the main
     * thread; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogin(BusModel.WxPay bean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the EventBus would keep delivering
        // to, and holding, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment closes this screen, and setResult passes that success to
        // whoever started it; a cancelled payment leaves the screen open so another product can be
        // chosen.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("红单魔方vip");
        // Registration has to happen here, before any payment can post a WxPay event, or wxlogin
        // would never receive it.
        EventBus.getDefault().register(this);
        getToolbar().setNavigationIcon(R.mipmap.back_white);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Grid paging layout for the product cards: one row of three, paged sideways.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                1, 3, PagerGridLayoutManager.HORIZONTAL);
        rcView.setLayoutManager(layoutManager);
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade spans 200 px of scroll: scrollY 100 gives alpha 0.5, and scrollY 140
                // gives 0.7. A scrollY of 300 would give 1.5, which is clamped to 1 so the toolbar
                // never goes past the base color's own alpha.
                float scy = Math.abs(scrollY * 1.0f);
                int maxY = 200;
                float alpha = scy / maxY;
                if (alpha >= 1) {
                    alpha = 1f;
                }
                int col = changeAlpha(getResources().getColor(R.color.white_me), alpha);
                getToolbar().setBackgroundColor(col);
                // From 70% opacity the title turns black and the icon becomes back; below it they
                // revert to white_me and back_white, matching the icon set at creation.
                if (alpha >= 0.7) {
                    getToolbarTitle().setTextColor(getColor(R.color.black));
                    getToolbar().setNavigationIcon(R.mipmap.back);
                } else {
                    getToolbarTitle().setTextColor(getColor(R.color.white_me));
                    getToolbar().setNavigationIcon(R.mipmap.back_white);
                }
            }
        });
        // The list may be filled before the adapter exists only if the callback runs
        // synchronously. onSuccess calls adapter.notifyDataSetChanged, so it relies on the
        // response arriving after the adapter is set below.
        loadData();
        adapter = new VipAdapter(list);
        rcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
                // Clearing every flag before setParam marks one keeps exactly one product
                // selected.
                for (ProductsBean bean: list) {
                    bean.setSelect(false);
                }
                setParam(position);
            }
        });

        ApiBuilder apiBuilder = new ApiBuilder("/user/info").setaClass( UserInfoModel.class);
        ApiClient.getInstance().doPost(apiBuilder, new JsonObject(),new CallBack<UserInfoModel>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, UserInfoModel response) {
                if (response.isOk()) {
                    // The server's receive_member flag becomes the selected state. On a failed or
                    // non-ok response the view keeps its default state, so the claim stays
                    // tappable and the server decides.
                    tv_amount_all.setSelected(response.getData().getUser().isReceive_member());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Marks the bean at position as selected, shows its price with the "元" suffix and redraws the
     * whole list so the previous highlight disappears. It then records the bean for the buy
     * button. Other flags must already be cleared, as the item click listener does.
     */
    private void setParam(int position) {
        list.get(position).setSelect(true);
        tvPrice.setText(list.get(position).getPrice() + "元");
        adapter.notifyDataSetChanged();
        productsBean = list.get(position);
    }

    private void loadData() {
        // Posts an empty JSON body. A response that is not ok, or that has null or empty data, or
        // a network failure, leaves the list, the price and productsBean unchanged.
        ApiBuilder apiBuilder = new ApiBuilder("/product/members").setaClass( VipListModel.class);
        ApiClient.getInstance().doPost(apiBuilder, new JsonObject(),new CallBack<VipListModel>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, VipListModel response) {
                if (response.isOk()) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        // Clearing and refilling, instead of assigning a new list, keeps the
                        // adapter bound to the same object. The first product is then preselected
                        // in the same way setParam would select it.
                        list.clear();
                        list.addAll(response.getData());
                        list.get(0).setSelect(true);
                        tvPrice.setText(list.get(0).getPrice() + "元");
                        productsBean = list.get(0);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Keeps the RGB channels and scales only the alpha channel by fraction, truncating toward
     * zero. For example, an opaque color (alpha 255) with fraction 0.5 gives alpha 127, and
     * fraction 0 gives a fully transparent color. Callers should pass 0 to 1, as the scroll
     * listener does by clamping.
     */
    public static int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipactivity;
    }

    /**
     * Inflates item_vip for each product and styles it from the bean's select flag, so a selection
     * change shows only after notifyDataSetChanged.
     */
    public class VipAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

        public VipAdapter(List<ProductsBean> data) {
            super(R.layout.item_vip, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductsBean item) {
            ConstraintLayout view = holder.getView(R.id.cl_bg);
            // Both branches set the background and both text colors; otherwise a recycled holder
            // would keep the previous item's styling.
            if (item.isSelect()) {
                view.setBackground(getContext().getDrawable(R.drawable.vip_item_bg_select));
                holder.setTextColorRes(R.id.tv_vip, R.color.color_713014);
                holder.setTextColorRes(R.id.tv_price, R.color.color_DA7901);
            } else {
                view.setBackground(getContext().getDrawable(R.drawable.vip_item_bg));
                holder.setTextColorRes(R.id.tv_vip, R.color.tab_normal);
                holder.setTextColorRes(R.id.tv_price, R.color.color_ADADAD);
            }
            holder.setText(R.id.tv_vip, item.getName());
            holder.setText(R.id.tv_price, item.getPrice() + "元");
        }
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new AlertDialog.Builder(VIPActivity.this)
                                .setTitle("提示")
                                .setMessage("支付成功")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();
                        showToast("支付成功");
                    } else {
                        new AlertDialog.Builder(VIPActivity.this)
                                .setTitle("提示")
                                .setMessage("支付失败")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        disMissDialog();
                                    }
                                }).show();
                        showToast("支付失败");
                    }
                    break;
            }
        }
    };
}
