/*
 * Response model whose data field holds an expert's profile details: a reason message, an ID
 * image, a real name, an ID number, an intro and an int state. In the sample, state 0 comes with a
 * reason asking the user to complete their information, and every other text field is empty.
 */
package net.bradadex.redcube.network.model;

/**
 * 专家信息描述
 */

public class ExpertDescModel extends BaseModel{
    private ExpertDescBean data;

    public ExpertDescBean getData() {
        return data;
    }

    public void setData(ExpertDescBean data) {
        this.data = data;
    }

    /**
     * Field names match the keys of the sample object, so each key maps to exactly one field.
     */
    public static class ExpertDescBean {
        /**
         * "reason": "请完善用户信息",
         "id_img": "",
         "true_name": "",
         "id_no": "",
         "intro": "",
         "state": 0
         **/
        private String reason;
        private String id_img;
        private String true_name;
        private String id_no;
        private String intro;
        /**
         * An int code rather than a boolean; only 0 appears in the sample, and nothing in this
         * class maps codes to meanings.
         */
        private int state;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public String getId_img() {
            return id_img;
        }

        public void setId_img(String id_img) {
            this.id_img = id_img;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }



    }
}
