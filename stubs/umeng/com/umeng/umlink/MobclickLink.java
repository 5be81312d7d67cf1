// Stand-in for the Umeng U-Link SDK (com.umeng.umlink.MobclickLink): reads a deep link the app was
// opened with and hands its query parameters to the listener.
package com.umeng.umlink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {

    /**
     * Hands uri's query parameters to listener.onLink. The path given is "" when the link's scheme
     * is one the app itself handles (an activity of this package resolves it), otherwise the whole
     * link. A link without query parameters (for example "mailto:") is an error. Does nothing
     * when uri is null, i.e. the app was not opened by a link.
     */
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null) {
            return;
        }
        if (uri.isOpaque()) {
            listener.onError("not a hierarchical link: " + uri);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        Intent view = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        boolean ownScheme = !context.getPackageManager().queryIntentActivities(view, 0).isEmpty();
        listener.onLink(ownScheme ? "" : uri.toString(), params);
    }
}
