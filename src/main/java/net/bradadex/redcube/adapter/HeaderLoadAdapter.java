/*
 * Tells whether a string holds an inline data-URI image, judged only by its prefix.
 */
package net.bradadex.redcube.adapter;

import android.text.TextUtils;

public class HeaderLoadAdapter {
    public static boolean isBase64Img(String s) {
        return !TextUtils.isEmpty(s) && s.startsWith("data:image");
    }
}
