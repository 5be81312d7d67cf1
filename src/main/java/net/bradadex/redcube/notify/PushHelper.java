/*
 * Sets up Umeng push for the app through two static entry points. preInit only hands the app key
 * and message secret to PushAgent and pre-initializes UMConfigure. init completes the
 * configuration and installs the message and click handlers through pushSetting. It then requests
 * registration, saves the returned device token in preferences, and, in the main process only,
 * registers the Xiaomi and Huawei channels. The class keeps no state of its own; the handlers live
 * on the PushAgent instance returned by PushAgent.getInstance. Notification clicks are routed by
 * the payload's extra.name to expert, plan, match or web screens.
 */
package net.bradadex.redcube.notify;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.control.sai.SaiDescActivity;
import net.bradadex.redcube.model.SaiDescModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.until.PreferenceUtils;

import okhttp3.ResponseBody;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PushHelper {

    private final static String TAG = "PushHelper";

    /**
     * Registers no device and sets no handlers; the same key appears again in init, passed with
     * the same "vivo" channel string.
     */
    public static void preInit(Context context) {
        PushAgent.setup(context, "YOUR_UMENG_APP_KEY",
                "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "vivo");
    }

    /**
     * pushSetting runs before register, so the message and click handlers are already installed
     * when registration is requested.
     */
    public static void init(final Context context) {
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY","vivo",
                UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_MESSAGE_SECRET");
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("net.bradadex.redcube");
        pushSetting(context);
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
                // Stored under "umtoken_hd" and overwritten on each successful registration; a
                // failed registration only logs, so any earlier token stays in preferences.
                PreferenceUtils.setPrefString(context, "umtoken_hd", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "register failure：--> " + "code:" + errCode + ",desc:" + errDesc);
            }
        });
        if (UMUtils.isMainProgress(context)) {
            registerDeviceChannel(context);
        }
    }

    // Vendor push channels are only registered from the main process
    private static void registerDeviceChannel(Context context) {

        // Xiaomi needs an app id and key, while Huawei registration takes only the application
        // context.
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        HuaWeiRegister.register(context.getApplicationContext());

    }

    private static void pushSetting(final Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Returns the default notification unchanged.
                return super.getNotification(context, msg);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(final Context context, UMessage msg) {
                try {
                    final JSONObject j = msg.getRaw().getJSONObject("extra");
                    String activity = j.getString("name");
                    if("EXPERT_DETAIL".equals(activity)){
                        // FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when
                        // starting an activity from a context that is not an Activity.
                        Intent intent = new Intent(context, ExpertDescActivity.class);
                        intent.putExtra("expert_id", j.getInt("expert_id"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else if("PLAN_DETAIL".equals(activity)){
                        // Both ids are read before startActivity, so if either is missing, getInt
                        // throws and no screen opens.
                        Intent intent = new Intent(context, CaseInfoActivity.class);
                        intent.putExtra("plan_id",j.getInt("plan_id"));
                        intent.putExtra("match_id",j.getInt("match_id"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else if("MATCH_DETAIL".equals(activity)){
                        // Unlike the other branches, this one first posts {"match_id": n} to
                        // /match/football/detail. It opens the match screen later, in the
                        // callback, and only when the parsed SaiDescModel reports isOk.
                        ApiBuilder builder= new ApiBuilder("/match/football/detail")
                                .setaClass(SaiDescModel.class);
                        JsonObject object=new JsonObject();
                        object.addProperty("match_id",j.getInt("match_id"));
                        ApiClient.getInstance().doPost(
                                builder, object, new CallBack<SaiDescModel>() {
                                    @Override
                                    public void onSuccess(Call<ResponseBody> call,
                                                          SaiDescModel dModel) {

                                        if (dModel.isOk()) {
                                            Intent intent = new Intent(context, SaiDescActivity.class);
                                            try {
                                                // j is captured from the enclosing scope, and this
                                                // read already succeeded once when the request body
                                                // was built.
                                                intent.putExtra("match_id", j.getInt("match_id"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Only match_id and match_state travel in the intent.
                                            // The team names and logos are written to shared
                                            // MyApplication fields and replace whatever values
                                            // were there before.
                                            intent.putExtra("match_state", dModel.getData().getMatch_state());
                                            MyApplication.getContext().home_name=dModel.getData().getHome_name();
                                            MyApplication.getContext().guest_name=dModel.getData().getGuest_name();
                                            MyApplication.getContext().home_logo=dModel.getData().getHome_logo();
                                            MyApplication.getContext().guest_logo=dModel.getData().getGuest_logo();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    }
                                });
                    }else if("WEBVIEW".equals(activity)){
                        // Passes an empty string as the first argument and the payload's web_url
                        // as the second; no context or flags are supplied from here.
                        NewwebActivity.startWeb("",j.getString("web_url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // Keeps the SDK's default launch behavior and adds a log of the payload.
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                // Dismissals are passed to the default handler and then logged.
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        });
    }


}
