// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig): platform settings the app
// configures; kept, nothing is sent anywhere.
package com.umeng.socialize;

public class PlatformConfig {

    private static String wxFileProvider;

    /** The FileProvider authority through which files are handed to WeChat. */
    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
