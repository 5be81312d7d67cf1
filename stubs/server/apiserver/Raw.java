// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.nio.charset.StandardCharsets;

/** A reply sent as it is, without the {code, msg, data} envelope (files, H5 pages, the object-store upload). */
public class Raw {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw json(int status, Object value) {
        return new Raw(status, "application/json; charset=utf-8",
                ApiServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Raw html(String html) {
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Raw notFound() {
        return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
