/*
 * Serves as the home screen: a bottom tab bar bound to a ViewPager with four or five tabs,
 * depending on MyApplication.is_examine(). Tab changes post EventBus refresh events, and the last
 * (user) tab is only reachable with a stored token; otherwise the selection reverts and
 * LoginActivity opens. onResume and onPause call restartTime on the SaiMainFragment at index 1 and
 * register and unregister a broadcast receiver that jumps to the expert tab. UMLink deep links are
 * handled on create and on new intents, a coupon dialog may appear once privacy is agreed, and
 * back must be pressed twice within two seconds to finish.
 */
package net.bradadex.redcube;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Objects;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import net.bradadex.redcube.adapter.MyViewPagerAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.control.login.LoginActivity;
import net.bradadex.redcube.control.sai.SaiMainFragment;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.model.CouponModel;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.dialog.DialogCoupon;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MainActivity extends BaseActivity {

    /**
     * Value of the "msgKey" extra that the receiver matches before switching to the expert tab.
     */
    public final static String MSG_KEY = "msg_goto_followexperts";
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at zero
     * makes the first press always show the toast.
     */
    private long clickTime = 0;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so broadcasts only
     * arrive while the activity is in the foreground.
     */
    private MainActivityBroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupTab assigns navigationController, so it must run before setSelect below and before
        // EventBus registration lets logout reach it.
        setupTab();
        MobclickLink.handleUMLinkURI(this, getIntent().getData(), umlinkAdapter);
        EventBus.getDefault().register(this);
        MyApplication.getContext().checkUpdate(false);
        navigationController.setSelect(0);
        receiver = new MainActivityBroadcastReceiver();
    }

    /**
     * Delivered on the main thread, so the tab bar can be changed here; on logout the first tab is
     * selected again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(BusModel.Logout logout) {
        navigationController.setSelect(0);
    }

    /**
     * Assigned in setupTab; read by the listener, the receiver and the logout handler.
     */
    NavigationController navigationController;

    ViewPager viewPager;
    MyViewPagerAdapter adapter;

    private void setupTab() {
        PageNavigationView tabLayout = findViewById(R.id.tab);

        // The examine layout has four tabs and no recommended tab, so index-based checks below use
        // is_examine() or getItemCount() rather than fixed numbers.
        if (MyApplication.is_examine()) {
            navigationController = tabLayout.custom()
                    .addItem(newItem(R.mipmap.icon_tabbar_sai, R.mipmap.icon_tabbar_sai_s, "前瞻"))
                    .addItem(newItem(R.mipmap.icon_tabbar_sai_n, R.mipmap.icon_tabbar_sai_n_s, "赛事"))
                    .addItem(newItem(R.mipmap.icon_tabbar_expert, R.mipmap.icon_tabbar_expert_s, "专家"))
                    .addItem(newItem(R.mipmap.icon_tabbar_user, R.mipmap.icon_tabbar_user_s, "我的"))
                    .build();
        } else {
            navigationController = tabLayout.custom()
                    .addItem(newItem(R.mipmap.icon_tabbar_tuijian, R.mipmap.icon_tabbar_tuijian_s, "推荐"))
                    .addItem(newItem(R.mipmap.icon_tabbar_sai_n, R.mipmap.icon_tabbar_sai_n_s, "赛事"))
                    .addItem(newItem(R.mipmap.icon_tabbar_sai, R.mipmap.icon_tabbar_sai_s, "前瞻"))
                    .addItem(newItem(R.mipmap.icon_tabbar_expert, R.mipmap.icon_tabbar_expert_s, "专家"))
                    .addItem(newItem(R.mipmap.icon_tabbar_user, R.mipmap.icon_tabbar_user_s, "我的"))
                    .build();
        }

        viewPager = findViewById(R.id.viewPager);
        // With five as the limit, every tab's page stays alive. The listener and onResume reach the
        // SaiMainFragment shown at index 1 through saiMain().
        viewPager.setOffscreenPageLimit(5);
        // The adapter gets the tab count, four or five, so the pager has as many pages as there
        // are tabs.
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), navigationController.getItemCount());
        viewPager.setAdapter(adapter);
        // Links the tab bar and the pager so that selecting a tab and paging stay in step.
        navigationController.setupWithViewPager(viewPager);
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Each refresh fires only when a tab is entered from a different one; RefHome is
                // posted only in the five-tab layout, where index 0 is the recommended page.
                if (index == 0 && old != 0 && !MyApplication.is_examine()) {
                    EventBus.getDefault().post(new BusModel.RefHome());
                }
                if (index == 1 && old != 1) {
                    EventBus.getDefault().post(new BusModel.RefSecond());
                }
                // In the examine layout the expert page sits at index 2, one place earlier than in
                // the five-tab layout, so its index is chosen by is_examine().
                if (index == (MyApplication.is_examine() ? 2 : 3) && old != index) {
                    EventBus.getDefault().post(new BusModel.RefExpert());
                }
                // The last tab is the user page, index 3 or 4. Example: five tabs, old = 2, tap
                // index 4 with an empty token; the bar is set back to 2 and the login screen
                // opens.
                if (index == navigationController.getItemCount() - 1) {
                    String mToken = PreferenceUtils.getPrefString(MainActivity.this, Const.kTOKEN, "");
                    if (TextUtils.isEmpty(mToken)) {
                        navigationController.setSelect(old);
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                } else if (index == 1) {
                    // Moving to the page at index 1 calls restartTime(true) on the live fragment
                    // found by its pager tag.
                    saiMain().restartTime(true);
                }
            }

            @Override
            public void onRepeat(int index) {
            }
        });

        // Coupons are only requested once "isAgree" has been stored, which WelcomeActivity does
        // when the privacy dialog is accepted.
        if (!TextUtils.isEmpty(PreferenceUtils.getPrefString(MainActivity.this, "isAgree", "")))
            loadCoupon();

    }

    private void loadCoupon() {
        // Posts an empty JSON body; the reply is parsed as CouponModel.
        ApiBuilder builder = new ApiBuilder("/user/new/coupons")
                .setaClass(CouponModel.class);
        ApiClient.getInstance().doPost(builder
                , new JsonObject()
                , new CallBack<CouponModel>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, CouponModel response) {
                        if (response.isOk()) {
                            // The dialog appears only for an ok response with at least one coupon;
                            // a failed request shows nothing.
                            if (response.getData() != null && response.getData().size() > 0) {
                                new XPopup.Builder(MainActivity.this)
                                        .asCustom(new DialogCoupon(MainActivity.this, response.getData())).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with restartTime(false) in onPause, so the call is only made when the fragment at
        // index 1 is the page on screen.
        if (viewPager.getCurrentItem() == 1) {
            saiMain().restartTime(true);
        }

        registerReceiver(receiver, new IntentFilter(ACTION_MAIN_SEND));
    }

    /**
     * Action the receiver's IntentFilter matches; other broadcasts never reach onReceive.
     */
    public static final String ACTION_MAIN_SEND = "com.duba.redcube.MainActivity.sendBroadcast";


    /**
     * An inner class rather than a static one, so it can reach navigationController of the
     * enclosing activity.
     */
    public class MainActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msgKey = intent.getStringExtra("msgKey");

            // Objects.equals treats a missing "msgKey" extra (null) as no match, so nothing
            // changes.
            if (Objects.equals(msgKey, MSG_KEY)) {
                // The expert tab is at index 2 in the four-tab layout and 3 in the five-tab one,
                // matching the RefExpert check in the listener.
                if (MyApplication.is_examine()) {
                    navigationController.setSelect(2);
                } else {
                    navigationController.setSelect(3);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager.getCurrentItem() == 1) {
            saiMain().restartTime(false);
        }
        // Must stay paired with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    /**
     * The SaiMainFragment the pager shows; adapter.getItem would build a new, unattached one. The
     * FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position.
     */
    private SaiMainFragment saiMain() {
        return (SaiMainFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
    }

    /**
     * Builds one tab with its normal and checked icons; the text is grey when unselected and black
     * when checked.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(getColor(R.color.color_tab_gary));
        normalItemView.setTextCheckedColor(getColor(R.color.black));
        return normalItemView;
    }

    /**
     * Passed to handleUMLinkURI from onCreate, onNewIntent and onInstall, so every link result
     * comes back through these callbacks.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        /**
         * 普通调起回调
         * @param s
         * 如果该Scheme为你们应用的协议则会返回无参数的空字符串;如果是其它协议,会返回该URL完整内容
         * @param map 传递的自定义匹配参数
         */
        @Override
        public void onLink(String s, HashMap<String, String> map) {
            if (s.isEmpty() && map.isEmpty()) {
            } else if (!s.isEmpty()) {
            } else if (!map.isEmpty()) {
            }

        }

        /**
         * 普通安装回调
         * @param map 传递的自定义匹配参数
         * @param uri 用户点击的URL完整内容
         */
        @Override
        public void onInstall(HashMap<String, String> map, Uri uri) {
            // When both the map and the URI are empty, a dialog reports that no install parameters
            // matched. A non-empty URI is fed back to handleUMLinkURI with this same listener; a
            // non-empty map with an empty URI does nothing.
            if (map.isEmpty() && uri.toString().isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("没有匹配到新装参数");
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.show();
            } else if (!uri.toString().isEmpty()) {
                MobclickLink.handleUMLinkURI(MainActivity.this, uri, umlinkAdapter);
            }
        }


        /**
         * 发生错误调起回调
         * @param s 错误信息
         */
        @Override
        public void onError(String s) {
            // Shows the error text in a dialog whose only button closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(s);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
        }
    };

    public void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach asks for each listed permission and emits one Permission per result to
        // onNext.
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Permission value) {
                        boolean granted = value.granted;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Routes back to exit() instead of finishing straight away.
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and returns true, so the default handling cannot finish the
        // activity on the first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: clickTime 0, press at 10000 ms shows the toast and stores 10000; a press at
        // 11500 is 1500 ms later, within 2000, so the activity finishes; a press at 12500 would
        // show the toast again and reset clickTime.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            showToast("再按一次返回键退出程序");
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered while the activity is already running comes in here instead of
        // onCreate, so it is handled again with the same listener.
        MobclickLink.handleUMLinkURI(this, intent.getData(), umlinkAdapter);
    }

}
