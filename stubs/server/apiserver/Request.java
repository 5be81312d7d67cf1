// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One call as an endpoint sees it. The parameters are the query string, then the body on top: a JSON object
 * (application/json), multipart text fields, or else a form-encoded body. Values read as string, int or boolean
 * whatever their JSON type, since some numbers arrive as strings.
 */
public class Request {

    public final String method;
    public final String path;
    public final Map<String, String> headers = new HashMap<>();
    /** Query and body parameters merged; the body wins. */
    public final JsonObject params = new JsonObject();
    /** Multipart file parts by field name. */
    public final Map<String, Part> files = new HashMap<>();

    private final State state;

    /** A multipart part. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    Request(HttpExchange ex, State state) throws IOException {
        this.state = state;
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        path = ex.getRequestURI().getPath();
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
        }
        addForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = header("content-type") == null ? "" : header("content-type").toLowerCase(Locale.ROOT);
        if (type.startsWith("application/json")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, header("content-type"));
        } else if (body.length > 0) {
            addForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A request header (name in any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The session token from the {@code token} header, or null. */
    public String token() {
        return header("token");
    }

    /** The caller's user, or null when the token is missing or unknown. */
    public User user() {
        return state.userForToken(token());
    }

    /** The caller's user; answers code 1001 when there is none. */
    public User requireUser() throws ApiException {
        User user = user();
        if (user == null) {
            throw new ApiException(ApiException.NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    public boolean has(String name) {
        return params.has(name) && !params.get(name).isJsonNull();
    }

    /** The raw JSON value (for arrays and objects), or null. */
    public JsonElement get(String name) {
        return has(name) ? params.get(name) : null;
    }

    public String str(String name) {
        return str(name, null);
    }

    public String str(String name, String def) {
        if (!has(name)) {
            return def;
        }
        JsonElement v = params.get(name);
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** An int from a JSON number, a numeric string or a boolean; def when missing, empty or not a number. */
    public int integer(String name, int def) {
        if (!has(name) || !params.get(name).isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive v = params.get(name).getAsJsonPrimitive();
        if (v.isBoolean()) {
            return v.getAsBoolean() ? 1 : 0;
        }
        try {
            return new BigDecimal(v.getAsString().trim()).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A boolean from true/false, a number (non-zero is true) or the strings "true"/"false"/"1"/"0". */
    public boolean bool(String name, boolean def) {
        if (!has(name) || !params.get(name).isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive v = params.get(name).getAsJsonPrimitive();
        if (v.isBoolean()) {
            return v.getAsBoolean();
        }
        String s = v.getAsString().trim();
        if (s.isEmpty()) {
            return def;
        }
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(s);
        }
        try {
            return new BigDecimal(s).signum() != 0;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A multipart file part, or null. */
    public Part file(String name) {
        return files.get(name);
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(key, value);
        }
    }

    private void readMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            Part part = new Part();
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String hname = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String hvalue = line.substring(colon + 1).trim();
                if (hname.equals("content-type")) {
                    part.contentType = hvalue;
                } else if (hname.equals("content-disposition")) {
                    part.name = dispositionParam(hvalue, "name");
                    part.filename = dispositionParam(hvalue, "filename");
                }
            }
            int dataEnd = next - 2; // CRLF before the next boundary
            part.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            if (part.name != null) {
                if (part.filename != null) {
                    files.put(part.name, part);
                } else {
                    params.addProperty(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String dispositionParam(String disposition, String key) {
        for (String p : disposition.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
