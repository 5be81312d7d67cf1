// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/** The home page banners and the articles of the 前瞻 tab, served by ContentApi. */
public final class Content {

    private Content() {
    }

    /** Seed key "banners". */
    public static class Banner {
        public int id;
        /** 1 = the home page. */
        public int type = 1;
        public String title;
        /** A server path or an absolute URL. */
        public String imgUrl;
        /** 1 web page (jump_url), 2 plan, 3 expert, 4 match (target_id); as JumpUtil reads it. */
        public int jumpType;
        public String jumpUrl;
        public int targetId;
    }

    /** Seed key "article_categories". */
    public static class Category {
        public int cateId;
        public String cateName;
    }

    /** Seed key "articles"; its page is served at /article/detail/&lt;id&gt;. */
    public static class Article {
        public int id;
        public int cateId;
        public String title;
        /** A server path or an absolute URL. */
        public String coverUrl;
        /** HTML. */
        public String body;
        public String createTime;
        /** Counted each time its page is served. */
        public int views;
    }
}
