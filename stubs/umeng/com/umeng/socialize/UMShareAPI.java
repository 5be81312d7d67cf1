// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): receives the result a share
// target sends back through the calling activity. Shares here are answered at once by
// ShareAction, so no result is ever awaited.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
