// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage): one push message, kept as the
// JSON it arrived as. Layout: {"msg_id", "display_type": "notification" | "custom",
// "body": {"title", "text", "after_open": "go_app" | "go_activity", "activity", "custom"},
// "extra": {key: value, ...}}.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";

    public String msg_id;
    public String title;
    public String text;
    public String after_open;
    /** Class name of the activity to open when after_open is go_activity. */
    public String activity;

    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            after_open = body.optString("after_open");
            activity = body.optString("activity");
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
