// Stand-in for the Umeng push SDK (com.umeng.message.api.UPushAliasCallback): the answer to
// PushAgent.setAlias and deleteAlias.
package com.umeng.message.api;

public interface UPushAliasCallback {

    void onMessage(boolean isSuccess, String message);
}
