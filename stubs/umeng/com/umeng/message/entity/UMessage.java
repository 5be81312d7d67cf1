// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage): one push message, kept as the
// JSON it arrived as. Layout: {"msg_id", "display_type": "notification" | "custom",
// "body": {"title", "text", "after_open": "go_app" | "go_activity", "activity", "custom"},
// "extra": {key: value, ...}}.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    /** Class name of the activity to open when after_open is go_activity. */
    public String activity;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            after_open = body.optString("after_open");
            activity = body.optString("activity");
            custom = body.optString("custom");
        }
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
