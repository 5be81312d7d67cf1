// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): there is no push server here.
// Registering gives this install a generated device token; aliases are kept in memory; the message
// and notification-click handlers are kept as set, so code (and tests) can deliver a tap through
// getNotificationClickHandler().
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static PushAgent instance;
    private static String appKey;
    private static String messageSecret;

    private final Context context;
    private String deviceToken;
    /** Alias type to alias. */
    private final Map<String, String> aliases = new HashMap<>();
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Records the app key and message secret; run before init. */
    public static void setup(Context context, String appKey, String messageSecret) {
        PushAgent.appKey = appKey;
        PushAgent.messageSecret = messageSecret;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registers this install and answers with its device token, the same one every time. */
    public void register(UPushRegisterCallback callback) {
        synchronized (this) {
            if (deviceToken == null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 44; i++) {
                    sb.append(TOKEN_CHARS.charAt(RANDOM.nextInt(TOKEN_CHARS.length())));
                }
                deviceToken = sb.toString();
            }
        }
        callback.onSuccess(deviceToken);
    }

    /** Binds alias (of the given type) to this device, replacing the alias of that type. */
    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        callback.onMessage(true, "");
    }

    /** Unbinds alias of the given type; fails when this device does not carry that alias. */
    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean removed;
        synchronized (aliases) {
            removed = alias != null && alias.equals(aliases.get(type));
            if (removed) {
                aliases.remove(type);
            }
        }
        if (callback != null) {
            callback.onMessage(removed, removed ? "" : "alias not bound");
        }
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    /** The most notifications shown at once; 0 leaves it unlimited. */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** Marks an app start for the push statistics, which are not gathered here. */
    public void onAppStart() {
    }
}
