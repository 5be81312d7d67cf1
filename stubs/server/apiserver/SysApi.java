// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * System area: app settings, app version, the H5 pages, and the file transfers. The
 * upload plays an object store: /upload/token issues a token, multipart /upload stores the bytes under key, and
 * GET /&lt;key&gt; serves them; the file URL is upload_domain + "/" + key.
 */
public class SysApi implements Area {

    private static final String UPLOAD_PATH = "uploads/";

    @Override
    public void register(ApiServer server) {
        State state = server.state;

        server.route("/sys/setting", req -> {
            State.Settings s = state.settings;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("h5_registe_url", server.url(s.h5RegisteUrl));
            data.put("h5_privacy_url", server.url(s.h5PrivacyUrl));
            data.put("h5_about_url", server.url(s.h5AboutUrl));
            data.put("h5_help_url", server.url(s.h5HelpUrl));
            data.put("h5_expert_url", server.url(s.h5ExpertUrl));
            data.put("wx_id", s.wxId);
            data.put("wx_code", s.wxCode);
            data.put("is_examine", s.isExamine);
            return data;
        });

        server.route("/sys/app/version", req -> {
            State.Version v = state.versions.get(req.str("platform", "android"));
            if (v == null) {
                return null;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version_code", v.versionCode);
            data.put("version_name", v.versionName);
            data.put("en_force", v.enForce);
            data.put("content", v.content);
            data.put("download_url", server.url(v.downloadPath));
            return data;
        });

        server.route("/upload/token", req -> {
            req.requireUser();
            String token = UUID.randomUUID().toString().replace("-", "");
            state.uploadTokens.add(token);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upload_domain", server.baseUrl());
            data.put("upload_path", UPLOAD_PATH);
            data.put("upload_token", token);
            return data;
        });

        server.route("/upload", req -> {
            Request.Part file = req.file("file");
            String key = req.str("key");
            if (!state.uploadTokens.contains(req.str("token", ""))) {
                return Raw.json(401, Map.of("error", "invalid upload token"));
            }
            if (file == null || key == null || key.isEmpty()) {
                return Raw.json(400, Map.of("error", "key and file are required"));
            }
            state.files.put(key, file.bytes);
            return Raw.json(200, Map.of("key", key));
        });

        server.routePrefix("/h5/", req -> {
            State.Page page = state.h5Pages.get(req.path.substring("/h5/".length()));
            if (page == null) {
                return Raw.notFound();
            }
            return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>" + page.title + "</title></head><body><h1>" + page.title + "</h1>"
                    + page.body + "</body></html>");
        });

        server.routePrefix("/", req -> {
            String key = req.path.substring(1);
            byte[] bytes = state.files.get(key);
            if (bytes == null || !req.method.equals("GET")) {
                return Raw.notFound();
            }
            String type = URLConnection.guessContentTypeFromName(key);
            return new Raw(200, type == null ? "application/octet-stream" : type, bytes);
        });
    }
}
