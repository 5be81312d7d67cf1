// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Content area: the home page banners, the article categories and lists, and the article
 * pages at /article/detail/&lt;id&gt;, which count a view each time they are served. The pictures that banners and
 * articles name by server path are hosted in {@link State#files}.
 */
public class ContentApi implements Area {

    @Override
    public void register(ApiServer server) {
        State state = server.state;
        for (Content.Banner b : state.banners) {
            host(state, b.imgUrl, 64, 24);
        }
        for (Content.Article a : state.articles) {
            a.createTime = when(a.createTime);
            host(state, a.coverUrl, 32, 24);
        }

        server.route("/banner/list", req -> {
            int type = req.integer("type", 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Content.Banner b : state.banners) {
                if (b.type == type) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("title", b.title);
                    row.put("img_url", server.url(b.imgUrl));
                    row.put("jump_type", b.jumpType);
                    row.put("jump_url", b.jumpType == 1 ? server.url(b.jumpUrl) : "");
                    row.put("target_id", b.targetId);
                    if (b.jumpType == 2) {
                        row.put("match_id", PlanApi.plan(state, b.targetId, new Plan()).matchId);
                    }
                    rows.add(row);
                }
            }
            return page(rows, req);
        });

        server.route("/article/category", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Content.Category c : state.articleCategories) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("cate_id", c.cateId);
                row.put("cate_name", c.cateName);
                rows.add(row);
            }
            return rows;
        });

        server.route("/article/list", req -> {
            int cateId = req.integer("cate_id", 0);
            List<Content.Article> found = new ArrayList<>();
            for (Content.Article a : state.articles) {
                if (a.cateId == cateId) {
                    found.add(a);
                }
            }
            found.sort(Comparator.comparing((Content.Article a) -> a.createTime).reversed()
                    .thenComparing(a -> -a.id));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Content.Article a : found) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", a.title);
                row.put("cover_url", server.url(a.coverUrl));
                row.put("create_time", a.createTime.substring(0, 16));
                row.put("views", a.views);
                row.put("detail_url", server.url("/article/detail/" + a.id));
                rows.add(row);
            }
            return page(rows, req);
        });

        server.routePrefix("/article/detail/", req -> {
            Content.Article article = null;
            String id = req.path.substring("/article/detail/".length());
            for (Content.Article a : state.articles) {
                if (String.valueOf(a.id).equals(id)) {
                    article = a;
                }
            }
            if (article == null || !req.method.equals("GET")) {
                return Raw.notFound();
            }
            article.views++;
            return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>" + escape(article.title) + "</title></head><body>"
                    + "<h1>" + escape(article.title) + "</h1>"
                    + "<p>" + article.createTime.substring(0, 16) + "　阅读" + article.views + "</p>"
                    + article.body
                    // The app hands its session to same-host pages through formToApp.
                    + "<script>var appToken='';function formToApp(s){appToken=JSON.parse(s)._token||'';}</script>"
                    + "</body></html>");
        });
    }

    /** The rows from the request's offset, at most its limit. */
    static <T> List<T> page(List<T> rows, Request req) {
        return MatchApi.slice(rows, req.integer("offset", 0), req.integer("limit", 10));
    }

    /** A seed time written relative to today ("-1 19:30", see Dates.rel) made absolute; others as they are. */
    static String when(String value) {
        if (value != null && value.trim().matches("[+-]?\\d+(\\s+\\d{1,2}:\\d{2}(:\\d{2})?)?")) {
            return Dates.rel(value);
        }
        return value;
    }

    /** Hosts a picture at a server path that has no file yet (absolute URLs are someone else's). */
    static void host(State state, String path, int width, int height) {
        if (path == null || path.startsWith("http")) {
            return;
        }
        String key = path.startsWith("/") ? path.substring(1) : path;
        if (!state.files.containsKey(key)) {
            state.files.put(key, Png.solid(width, height, path.hashCode() & 0xFFFFFF));
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
