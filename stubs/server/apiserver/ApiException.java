// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/** An API error: answered as {"code": code, "msg": msg} with HTTP 200. */
public class ApiException extends Exception {

    /** Not logged in, or the token is unknown. */
    public static final int NOT_LOGGED_IN = 1001;

    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
