// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): keeps the app key, channel and
// push secret the app configures; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;
    private static boolean logEnabled;

    /** Records the app key and channel before the user has agreed to the privacy terms. */
    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
