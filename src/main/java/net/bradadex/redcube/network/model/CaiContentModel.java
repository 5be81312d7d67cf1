/*
 * Carries one page of articles for a category as a flat list under data, beside BaseModel's code
 * and msg.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Articles of one category (/article/list).
 */
public class CaiContentModel extends BaseModel {

    /**
     * Stays null when the reply has no data key, so check isOk and null before reading it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One article card: title, cover image address, creation time as text, a view count and the
     * address of the page that shows it.
     */
    public static class DataBean {
        private String title;
        private String cover_url;
        /**
         * Kept as the text the reply sends; nothing here parses it into a date.
         */
        private String create_time;
        private int views;
        /**
         * The web page that shows the article.
         */
        private String detail_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * An int that is 0 when the key is missing, since the parser leaves an absent primitive at
         * its default.
         */
        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }
    }
}
