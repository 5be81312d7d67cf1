// Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport.CrashReport): no crash
// reports are collected or sent, so initialising it does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
