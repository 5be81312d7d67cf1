// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): plays the Alipay app for an
// order string. No money moves here, so every payment answers "unpaid" (resultStatus 6001, the
// user left the payment) unless test code has set payAnswerPaid.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayTask {

    /**
     * Only test code may set this. When true, payV2 answers "paid" (resultStatus 9000); otherwise
     * it answers "unpaid" (resultStatus 6001).
     */
    public static volatile boolean payAnswerPaid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order described by orderInfo ("k=v&k=v", values URL-encoded, the order itself in
     * the biz_content JSON) and answers with resultStatus, memo and result. A paid answer's result
     * is a JSON object naming the order (out_trade_no, total_amount, when the order string has
     * them) and a new trade_no.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        if (!payAnswerPaid) {
            answer.put("resultStatus", "6001");
            answer.put("memo", "用户中途取消");
            answer.put("result", "");
            return answer;
        }
        JSONObject result = new JSONObject();
        try {
            JSONObject order = bizContent(orderInfo);
            if (order.has("out_trade_no")) {
                result.put("out_trade_no", order.getString("out_trade_no"));
            }
            if (order.has("total_amount")) {
                result.put("total_amount", order.getString("total_amount"));
            }
            result.put("trade_no", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", result.toString());
        return answer;
    }

    private static JSONObject bizContent(String orderInfo) {
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0 || !"biz_content".equals(pair.substring(0, eq))) {
                    continue;
                }
                try {
                    return new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return new JSONObject();
    }
}
