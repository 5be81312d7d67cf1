package net.bradadex.redcube.model;

import java.util.Map;

/**
 * The result map of an Alipay authorization: resultStatus ("9000" means authorized), result and
 * memo, read as for a payment. result is a query string ("k=v&k=v") that carries auth_code and the
 * account id (alipay_open_id, or user_id when that is absent).
 */
public class AuthResult extends PayResult {

    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets strip the double quotes around each value of result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult);
        if (getResult() == null) {
            return;
        }
        String userId = null;
        for (String pair : getResult().split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (key) {
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                case "user_id":
                    userId = value;
                    break;
            }
        }
        if (alipayOpenId == null) {
            alipayOpenId = userId;
        }
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
