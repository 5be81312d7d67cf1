/*
 * Shows the signed-in user's profile screen: header figures, VIP state and a list of menu
 * shortcuts. onCreateView builds the menu list and hands it to a MyHomeItemAdapter. loadData runs
 * from onCreate and again on every onStart. It posts to /user/info, writes the result into the
 * bound views and into fixed positions of that same list, then notifies the adapter. The item
 * click handler reads expertListBean, which only loadData sets, so its expert-dependent choice
 * follows the latest successful response. Header buttons go through onViewClicked, which the
 * generated binding class wires up.
 */
package net.bradadex.redcube.control.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.MyHomeItemAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.model.MyItemModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.model.ExpertListBean;
import net.bradadex.redcube.network.model.UserInfoModel;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.dialog.DialogOneButton;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The BindView fields are filled when onCreateView calls ButterKnife.bind; until then they are
 * null.
 */
public class UserFragment extends BaseFragment {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.img_header)
    ImageFilterView imgHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.ib_open)
    ImageButton ibOpen;
    @BindView(R.id.img_open)
    ImageView imgOpen;


    /**
     * A new adapter is created in each onCreateView over the same list object, so edits loadData
     * makes to list entries appear after notifyDataSetChanged.
     */
    MyHomeItemAdapter myAdapter;
    /**
     * Menu entries addressed by fixed position (see loadData); the adapter is given this list, and
     * loadData mutates its entries in place.
     */
    List<MyItemModel> list = new ArrayList<>();

    /**
     * Expert data from the last successful profile response. It is null until then, or when the
     * response has no expert info, and the item click handler treats null as not yet certified.
     */
    ExpertListBean expertListBean;

    private static UserFragment userFragment;

    /**
     * Lazily creates one shared fragment and returns that same instance on every later call; there
     * is no synchronization, so callers are expected to be on one thread.
     */
    public static UserFragment getInstance() {
        if (userFragment == null)
            userFragment = new UserFragment();
        return userFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the profile request as soon as the fragment is created; onStart calls loadData
        // again, so a newly created fragment requests twice.
        loadData(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);

        // The menu is built anew on every onCreateView, so the list is cleared first and a
        // recreated view does not add the items again. The positions matter: loadData writes
        // badges into index 1 and 6 and rewrites index 3 and 4.
        list.clear();
        list.add(new MyItemModel("已购方案", R.mipmap.user_item_fangan, new Intent(getActivity(), PurchasedActivity.class)));
        list.add(new MyItemModel("优惠券", R.mipmap.user_item_youhui, new Intent(getActivity(), CouponActivity.class)));
        list.add(new MyItemModel(1));
        list.add(new MyItemModel("申请专家号", R.mipmap.user_item_expert, new Intent(getActivity(), ApplyExpertActivity.class)));
        list.add(new MyItemModel("我的方案", R.mipmap.user_item_wodetuijian, new Intent(getActivity(), RecommendActivity.class).putExtra("type", "2")));
        list.add(new MyItemModel(1));
        list.add(new MyItemModel("消息", R.mipmap.user_item_xiaoxi, new Intent(getActivity(), MessageActivity.class).putExtra("type", "1")));
        list.add(new MyItemModel("微信客服", R.mipmap.user_item_kefu, MyApplication.getContext().appModel.getWx_id()));
        list.add(new MyItemModel("微信公众号", R.mipmap.user_item_weixin, MyApplication.getContext().appModel.getWx_code()));
        list.add(new MyItemModel("帮助中心", R.mipmap.user_item_help, new Intent(getActivity(), NewwebActivity.class).putExtra("title", "帮助中心").putExtra("url", MyApplication.getContext().appModel.getH5_help_url())));
        list.add(new MyItemModel("法律文件", R.mipmap.user_item_help, new Intent(getActivity(), ProtocolActivity.class)));

        myAdapter = new MyHomeItemAdapter(list);
        rcView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // An entry with an intent opens it, except that an entry titled "发布方案" is held
                // back unless the user is an approved expert. Entries without an intent are
                // matched by title, and any other such entry does nothing on tap.
                Intent intent = list.get(position).intent;
                if (intent != null) {
                    // Audit status 3 is the only value treated as approved, the same test loadData
                    // uses. The dialog's text and button label differ between the null case and
                    // the not-approved case, and its button opens ApplyExpertActivity either way.
                    if ("发布方案".equals(list.get(position).title) && (expertListBean == null || expertListBean.getAudit_status() != 3)) {
                             new XPopup.Builder(getActivity())
                                     .asCustom(new DialogOneButton(getActivity(), expertListBean == null ? "您还未认证方案专家" : "您的专家认证还未通过", "",  null, new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             startActivity(new Intent(getActivity(), ApplyExpertActivity.class));
                                         }
                                     }, expertListBean == null ? "去认证" : "去看看"))
                                     .show();
                    } else {
                        startActivity(intent);
                    }
                } else if ("微信客服".equals(list.get(position).title)) {
                    // Copies the entry's subtitle to the clipboard and confirms with a toast; the
                    // two WeChat branches differ only in the title they match.
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(list.get(position).subtitle);
                    showToast("复制成功，请去微信搜索使用");
                } else if ("微信公众号".equals(list.get(position).title)) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(list.get(position).subtitle);
                    showToast("复制成功，请去微信搜索使用");
                }
            }
        });

        rcView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

        return view;
    }

    @OnClick({R.id.btn_income, R.id.btn_recharge, R.id.btn_setting, R.id.ib_open, R.id.tv_focus, R.id.cl_left_1, R.id.cl_right_1, R.id.img_open, R.id.tv_focus_name})
    public void onViewClicked(View view) {
        // Pairs of ids share one action: the image and the button both open VIPActivity, the
        // follow count and its label send a broadcast, and the left and right panels act like the
        // recharge and income buttons.
        switch (view.getId()) {
            case R.id.img_open:
            case R.id.ib_open:
                startActivity(new Intent(getActivity(), VIPActivity.class));
                break;
            case R.id.tv_focus_name:
            case R.id.tv_focus:
                // The broadcast carries only the action and the msgKey extra; nothing here waits
                // for a reply, and whichever receiver handles that action decides what happens
                // next.
                Intent intent = new Intent();
                intent.putExtra("msgKey", "msg_goto_followexperts");
                intent.setAction("com.duba.redcube.MainActivity.sendBroadcast");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.cl_left_1:
            case R.id.btn_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.cl_right_1:
            case R.id.btn_income:
                startActivity(new Intent(getActivity(), IncomeActivity.class));
                break;
            case R.id.btn_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the profile and fills the header views, VIP state and menu entries; with no saved
     * token it returns before any request, leaving the views as they are.
     */
    private void loadData(boolean showLoading) {
        String token = PreferenceUtils.getPrefString(getActivity(), Const.kTOKEN, "");
        if (TextUtils.isEmpty(token))
            return;

        // Posts an empty JSON object to /user/info and has the body parsed as UserInfoModel.
        ApiBuilder apiBuilder = new ApiBuilder("/user/info").setaClass(UserInfoModel.class);
        ApiClient.getInstance().doPost(apiBuilder, new JsonObject(), new CallBack<UserInfoModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, UserInfoModel response) {
                // A response that arrives after the fragment has left its activity is dropped.
                // Every view update in this branch assumes the view is still bound; a response
                // that arrives before onCreateView would find null views.
                if (getActivity() == null) return;
                // Only an ok response changes anything; a non-ok one leaves every view and menu
                // entry as it was.
                if (response.isOk()) {
                    Glide.with(getActivity())
                            .load(response.getData().getUser().getAvatar())
                            .placeholder(R.mipmap.default_header)
                            .into(imgHeader);
                    tvName.setText(response.getData().getUser().getUser_name());
                    // Appending "" turns each value into a string whatever its type, so setText
                    // always receives text.
                    tvAmount.setText(response.getData().getUser().getRecharge_balance()+"");
                    tvIncome.setText(response.getData().getIncome_total()+"");
                    // Expert info can be null (the check further down allows for that), so any
                    // exception on this chain shows 0 fans.
                    try {
                        tv_fans.setText(response.getData().getUser().getExpert_info().getTotal_fans()+"");
                    } catch (Exception e) {
                        tv_fans.setText("0");
                    }
                    tv_focus.setText(response.getData().getFollows_num()+"");

                    // Only is_vip 1 counts as a member: it selects the VIP icon, hides both
                    // open-VIP controls and shows the expiry. Any other value shows those controls
                    // again, so a lapsed membership is reflected on the next load.
                    if (response.getData().getUser().getIs_vip() == 1) {
                        imgVip.setSelected(true);
                        imgOpen.setVisibility(View.GONE);
                        ibOpen.setVisibility(View.GONE);
                        tvVipDate.setText(response.getData().getUser().getExpire_time()+"到期");
                    } else {
                        imgVip.setSelected(false);
                        imgOpen.setVisibility(View.VISIBLE);
                        ibOpen.setVisibility(View.VISIBLE);
                        tvVipDate.setText("非会员");
                    }

                    // Positions 1 and 6 are the coupon and message entries as built in
                    // onCreateView; reordering that list needs these indexes changed too.
                    list.get(1).badge = response.getData().getCoupon_count();
                    list.get(6).badge = response.getData().getMsg_count();
                    expertListBean = response.getData().getUser().getExpert_info();
                    // For an approved expert, entry 3 becomes the expert-settings item opening
                    // ApplyExpertNoteActivity with the profile fields as extras. Otherwise it
                    // keeps the apply item built in onCreateView.
                    if (expertListBean != null && expertListBean.getAudit_status() == 3) {
                        list.get(3).title = "专家设置";
                        list.get(3).intent = new Intent(getActivity(), ApplyExpertNoteActivity.class)
                                .putExtra("good_leagues", expertListBean.getGood_leagues())
                                .putExtra("avatar", expertListBean.getAvatar())
                                .putExtra("days", expertListBean.getJoin_days()+"")
                                .putExtra("nick_name", expertListBean.getNick_name())
                                .putExtra("introduction", expertListBean.getIntroduction());
                        // putExtra overwrites the same key on entry 4's existing intent, so
                        // show_add follows the latest response: "1" for approved experts, "0"
                        // otherwise.
                        list.get(4).intent.putExtra("show_add", "1");
                    } else {
                        list.get(4).intent.putExtra("show_add", "0");
                    }
                    // Redraws the list so the new badges, title and intents take effect.
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so returning from recharge, VIP or other screens refreshes
        // balances, badges and expert state.
        loadData(false);
    }
}
