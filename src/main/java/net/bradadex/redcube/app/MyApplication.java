/*
 * Process-wide application object. On startup it registers activity lifecycle tracking,
 * initialises the crash-report, push and WeChat SDKs, publishes itself through a static accessor,
 * and clears pending notifications. Other code reaches shared state through getContext(), such as
 * match team names and logos, the config bean and the foreground flag. Each resumed activity is
 * handed to MyActivityManager, and the update flow uses that activity as the window for dialogs
 * and toasts. The update flow runs checkUpdate, then downloadAction, then startDownload, and ends
 * with the APK install.
 */
package net.bradadex.redcube.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import es.dmoral.toasty.Toasty;

import net.bradadex.redcube.R;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.DownloadListener;
import net.bradadex.redcube.network.model.VersionUpdateModel;
import net.bradadex.redcube.notify.PushHelper;
import net.bradadex.redcube.until.AppUtil;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.PreferenceUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MyApplication extends Application {

    /**
     * Kept true while at least one activity is started, as counted by the lifecycle callbacks
     * below.
     */
    public boolean isForeground = false;
    /**
     * Assigned in onCreate. Static callers such as getTitleBarHeight, getChannel and is_examine
     * depend on it.
     */
    private static MyApplication context;
    public String home_logo;//主队图
    public String home_name;//主队名称
    public String guest_logo;//客队图
    public String guest_name;//客队名称
    public String uuid = "";
    public int sort_type;

    /**
     * Converts the fixed 48dp title bar height to pixels for the current screen.
     */
    public static int getTitleBarHeight() {
        return DisplayUtil.dip2px(context, 48);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The callbacks are registered before any activity starts, so the start/stop counting sees
        // every activity.
        listenForForeground();
        initUmeng();
        context = this;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification this app has posted whenever the process starts.
        notificationManager.cancelAll();
    }

    private void initUmeng() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        PushHelper.preInit(this);
        UMConfigure.setLogEnabled(false);
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static MyApplication getContext() {
        return context;
    }

    /**
     * The configuration payload from AppModel. is_examine() dereferences it, so it must be set
     * before that call.
     */
    public AppModel.AppModelDataBean appModel;
    public Boolean IsExamine = false;

    /**
     * Static shortcut that reads the is_examine flag from the stored config bean.
     */
    public static boolean is_examine() {
        return getContext().appModel.isIs_examine();
    }

    /**
     * Compares the given id, as text, with the stored user id from PreferenceUtils. For example, a
     * stored uid of 42 matches "42" only. A null id is never the current user.
     */
    public boolean isSelf(String uid) {
        if (uid == null) {
            return false;
        }

        String myUid = String.valueOf(PreferenceUtils.getUid());
        return uid.equals(myUid);
    }


    /**
     * Reads the UMENG_CHANNEL value from the application's manifest metadata. If the package
     * lookup fails, it falls back to "apk".
     */
    public static String getChannel() {
        PackageManager manager = getContext().getPackageManager();
        try {
            ApplicationInfo info =   manager.getApplicationInfo(getContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            String channel =  info.metaData.getString("UMENG_CHANNEL");
            Log.i("channel", "获取到的渠道名称:"+channel);

            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "apk";
    }



    /**
     * The number of activities that are started but not yet stopped.
     */
    private int activityCount = 0;

    private void listenForForeground() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
                // Counting starts and stops, rather than tracking one flag, handles overlapping
                // transitions. For example, if A is started and B starts, the count is 2. When A
                // then stops, the count is 1, so the app is still in the foreground. Only when B
                // also stops does the count reach 0.
                activityCount++;
                isForeground = true;
            }

            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the host used later for update dialogs, toasts and
                // the installer.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    isForeground = false;
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    static {
        // Runs once at class load, before any refresh layout is built. It sets the app-wide
        // default header, with its theme colours, and the default footer for every
        // SmartRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white_me, R.color.black_subtitle_color);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Asks the server for the latest Android version. showNoForce controls whether the user gets
     * feedback when no update is needed, when the server returns an error, or when the request
     * fails. A newer version always leads to downloadAction.
     */
    public void checkUpdate(boolean showNoForce) {
        final ApiBuilder builder = new ApiBuilder("/sys/app/version")
                .Params("platform", "android")
                .setaClass(VersionUpdateModel.class);
        // The platform value is sent both as a builder parameter and in the JSON body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("platform", "android");

        ApiClient.getInstance().doPost(builder, jsonObject, new CallBack<VersionUpdateModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, VersionUpdateModel res) {
                if (res.isOk()) {
                    if (res.getData() == null) return;
                    // The server's version code is saved before the comparison, so it is stored
                    // even when no update follows.
                    PreferenceUtils.setPrefInt(context, "appVersionCode", res.getData().getVersion_code());
                    // An update is offered only when the server code is strictly greater. For
                    // example, a server code of 12 against an installed 11 opens the dialog, while
                    // 11 against 11 does not.
                    if (res.getData().getVersion_code() > AppUtil.getVersionCode(context)) {
                        // Passing the inverse of the force flag means a non-forced update always
                        // gets a cancel button.
                        downloadAction(res, !res.getData().isEn_force());
                    } else if (showNoForce) {
                        showToast("当前版本为最新版本");
                    }
                } else {
                    if (showNoForce) {
                        Toast.makeText(MyActivityManager.getInstance().getCurrentActivity(), res.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                if (showNoForce) {
                    showToast("网络异常～");
                }
            }

        });
    }

    /**
     * Builds the update dialog on the current activity, with a confirm button that starts the
     * download. A forced update shows a dialog that cannot be dismissed and has no cancel button.
     * A non-forced one is shown only when showCancel is true, and then with a cancel button.
     */
    private void downloadAction(final VersionUpdateModel res, boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyActivityManager.getInstance().getCurrentActivity())
                .setTitle("更新提示")
                .setMessage(res.getData().getContent())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(res.getData().getDownload_url());

                    }
                });


        if (res.getData().isEn_force()) {
            builder.setCancelable(false);
            builder.show();
        } else if (showCancel) {
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * Posts the toast to the current activity's UI thread, so callers may invoke it from callbacks
     * on any thread.
     */
    private void showToast(final String title) {
        MyActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toasty.info(MyActivityManager.getInstance().getCurrentActivity(), title);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Downloads the file at the given URL through ApiClient. On completion it installs the APK
     * from the returned local path, using the current activity on its UI thread. On failure it
     * shows a toast.
     */
    private void startDownload(final String url) {
        showToast("开始下载...");

        ApiBuilder builder = new ApiBuilder(url);
        ApiClient.getInstance().downloadRequest(builder, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(final String localPath) {

                MyActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AppUtil.installApk(MyActivityManager.getInstance().getCurrentActivity(), localPath);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                showToast("下载失败...");
            }
        });
    }
}
