/*
 * The top-level response model for the app-configuration request: BaseModel carries the shared
 * response fields, and data holds the payload.
 */
package net.bradadex.redcube.app;

import net.bradadex.redcube.network.model.BaseModel;

public class AppModel extends BaseModel {

    /**
     * The payload that MyApplication stores in its appModel field.
     */
    private AppModelDataBean data;

    public AppModelDataBean getData() {
        return data;
    }

    public void setData(AppModelDataBean data) {
        this.data = data;
    }

    /**
     * A plain bean whose field names match the response keys, such as h5_registe_url and wx_id. It
     * holds several web page URLs, two wx_ strings and the is_examine flag.
     */
    public static class AppModelDataBean {
        private String h5_registe_url;
        private String h5_privacy_url;
        private String h5_about_url;
        private String h5_help_url;
        private String wx_id;
        private String wx_code;
        private String h5_expert_url;
        private boolean is_examine;

        /**
         * The getter name prefixes "is" to the field name is_examine. MyApplication.is_examine()
         * reads this flag through getContext().appModel.
         */
        public boolean isIs_examine() {
            return is_examine;
        }

        public void setIs_examine(boolean is_examine) {
            this.is_examine = is_examine;
        }

        public String getH5_registe_url() {
            return h5_registe_url;
        }

        public void setH5_registe_url(String h5_registe_url) {
            this.h5_registe_url = h5_registe_url;
        }

        public String getH5_privacy_url() {
            return h5_privacy_url;
        }

        public void setH5_privacy_url(String h5_privacy_url) {
            this.h5_privacy_url = h5_privacy_url;
        }

        public String getH5_about_url() {
            return h5_about_url;
        }

        public void setH5_about_url(String h5_about_url) {
            this.h5_about_url = h5_about_url;
        }

        public String getH5_help_url() {
            return h5_help_url;
        }

        public void setH5_help_url(String h5_help_url) {
            this.h5_help_url = h5_help_url;
        }

        public String getWx_id() {
            return wx_id;
        }

        public void setWx_id(String wx_id) {
            this.wx_id = wx_id;
        }

        public String getWx_code() {
            return wx_code;
        }

        public void setWx_code(String wx_code) {
            this.wx_code = wx_code;
        }

        public String getH5_expert_url() {
            return h5_expert_url;
        }

        public void setH5_expert_url(String h5_expert_url) {
            this.h5_expert_url = h5_expert_url;
        }
    }
}
