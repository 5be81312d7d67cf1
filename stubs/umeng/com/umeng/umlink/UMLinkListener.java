// Stand-in for the Umeng U-Link SDK (com.umeng.umlink.UMLinkListener): the answers of
// MobclickLink.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {

    /**
     * @param path "" when the link uses one of the app's own schemes, otherwise the whole link
     * @param params the link's query parameters
     */
    void onLink(String path, HashMap<String, String> params);

    /**
     * @param params the parameters matched to this new install
     * @param uri the link the user followed before installing
     */
    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}
