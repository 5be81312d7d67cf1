/*
 * Holds the article category list: BaseModel gives code and msg, and data is a flat list of
 * category rows, each an id with a display name, filled by field name from the reply.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Article categories (/article/category).
 */
public class CaiCategoryModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One category; cate_id identifies it and cate_name is the text for it.
     */
    public static class DataBean {
        private int cate_id;
        private String cate_name;

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
