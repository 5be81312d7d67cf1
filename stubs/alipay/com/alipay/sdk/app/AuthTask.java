// Stand-in for the Alipay authorisation SDK (com.alipay.sdk.app.AuthTask): plays the Alipay app
// with one signed-in Alipay account per process, which always grants the authorisation.
package com.alipay.sdk.app;

import android.app.Activity;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The Alipay account signed in on this device: its open id and user id stay the same. */
    private static final String OPEN_ID = hex(16);
    private static final String USER_ID = "2088" + digits(12);

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Grants the authorisation asked for by authInfo: resultStatus "9000" and a result query
     * string carrying a fresh auth_code and the account's alipay_open_id and user_id.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", "success=true&result_code=200&auth_code=" + hex(16)
                + "&alipay_open_id=" + OPEN_ID + "&user_id=" + USER_ID);
        return answer;
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
