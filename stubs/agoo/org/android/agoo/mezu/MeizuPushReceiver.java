// Stand-in for the Meizu vendor push receiver of the Umeng/agoo push SDK
// (org.android.agoo.mezu.MeizuPushReceiver): there is no Meizu channel here, so the receiver
// ignores every broadcast.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
