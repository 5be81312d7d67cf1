package net.bradadex.redcube.until;

import android.util.Log;

/**
 * Debug logging: PLOG.jLog().i("...") writes to logcat under the tag "PLOG".
 */
public class PLOG {
    private static final String TAG = "PLOG";
    private static final JLog jLog = new JLog();

    public static JLog jLog() {
        return jLog;
    }

    public static class JLog {
        public void d(String msg) {
            Log.d(TAG, String.valueOf(msg));
        }

        public void i(String msg) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
