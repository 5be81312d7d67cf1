/*
 * Lists the user's orders; each row joins the order's own fields (ids, time, price paid, state,
 * first-purchase flag, pass type label) with the bought plan as a PlansBean and its expert as an
 * ExpertListBean. Callers check isOk, then walk data row by row, reading the nested plan and
 * expert only after a null check.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Plans the user bought (/user/plans).
 */
public class UserBuyPurchasedModel extends BaseModel {

    /**
     * Stays null when the reply has no data key; check isOk and null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order.
     */
    public static class DataBean {
        /**
         * The plan and match ids of the order, sent beside the nested plan object so a row can be
         * identified without reading plan.
         */
        private int plan_id;
        private int match_id;
        private String create_time;
        /**
         * The amount paid.
         */
        private int price;
        /**
         * 4 means refunded or closed.
         */
        private int state;
        /**
         * Whether this was the user's first paid purchase.
         */
        private boolean is_first;
        /**
         * Label text for the pass type, kept as received.
         */
        private String pass_type_cn;
        /**
         * The bought plan in full as a PlansBean; null when the reply leaves it out.
         */
        private PlansBean plan;
        /**
         * Details of the expert of the plan; unlike the other fields its name is camel case, so
         * the reply key must be expertInfo as well for it to be filled.
         */
        private ExpertListBean expertInfo;

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public int getMatch_id() {
            return match_id;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isIs_first() {
            return is_first;
        }

        public void setIs_first(boolean is_first) {
            this.is_first = is_first;
        }

        public String getPass_type_cn() {
            return pass_type_cn;
        }

        public void setPass_type_cn(String pass_type_cn) {
            this.pass_type_cn = pass_type_cn;
        }

        public PlansBean getPlan() {
            return plan;
        }

        public void setPlan(PlansBean plan) {
            this.plan = plan;
        }

        public ExpertListBean getExpertInfo() {
            return expertInfo;
        }

        public void setExpertInfo(ExpertListBean expertInfo) {
            this.expertInfo = expertInfo;
        }
    }
}
