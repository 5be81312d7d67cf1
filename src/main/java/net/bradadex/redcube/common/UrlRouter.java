/*
 * Builds full request URLs from API paths; absolute http URLs pass through unchanged.
 */
package net.bradadex.redcube.common;

public class UrlRouter {

    private static final String host = "http://api.app-host.example";

    public static String getUrl(String url) {
        if (url.startsWith("http")) return url;

        // A system property can replace the host; example: user/info and /user/info both become
        // the host followed by /user/info.
        return System.getProperty("redcube.api.host", host) + (!url.startsWith("/") ? "/" + url : url);
    }
}
