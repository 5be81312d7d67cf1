package net.bradadex.redcube.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was resumed last (MyApplication sets it from its lifecycle
 * callbacks), so code without an activity of its own can show dialogs or start screens. It is
 * held weakly, so a destroyed activity can still be collected.
 */
public class MyActivityManager {
    private static final MyActivityManager instance = new MyActivityManager();

    private WeakReference<Activity> currentActivity;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
