package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Banners of the home page (/banner/list).
 */
public class BannerModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner: its image, its title and where a tap leads (read by JumpUtil.toPage).
     */
    public static class DataBean {
        private String title;
        private String img_url;
        /**
         * What the banner opens; JumpUtil.toPage decides the meaning of each value.
         */
        private int jump_type;
        /**
         * A web address to open, when the banner leads to a page.
         */
        private String jump_url;
        /**
         * The id of the item the banner opens, when it leads to one.
         */
        private int target_id;
        /**
         * The match of the plan, when the banner leads to a plan.
         */
        private int match_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public int getTarget_id() {
            return target_id;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }

        public int getMatch_id() {
            return match_id;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }
    }
}
