package net.bradadex.redcube.until;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.network.Const;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * The signed-in user's id, 0 when signed out.
     */
    public static int getUid() {
        return getPrefInt(MyApplication.getContext(), Const.kUID, 0);
    }
}
