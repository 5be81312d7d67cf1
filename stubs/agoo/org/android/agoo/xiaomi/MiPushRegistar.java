// Stand-in for the Xiaomi vendor push channel of the Umeng/agoo push SDK
// (org.android.agoo.xiaomi.MiPushRegistar): there is no vendor channel here, so registering does
// nothing; pushes arrive only through PushAgent.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
