/*
 * Wraps a plan-detail response by extending BaseModel. A single DataBean holds the plan itself as
 * a PlansBean, together with the buyers list, expert info, share info and membership note.
 * Accessors only store and return references, so a missing part leaves its field null and callers
 * must check it before dereferencing.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

public class PlansInfoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int total_amount;
        /**
         * A second is_vip int sits here beside the one inside plans; the two are separate fields
         * and nothing keeps them in step.
         */
        private int is_vip;
        private PlansBean plans;
        /**
         * Can be null rather than empty when never set; the setter stores the list reference
         * exactly as passed.
         */
        private List<CashUsersBean> cash_users;
        private ExpertListBean expert_info;
        private ShareInfoBean share_info;
        private VipNoteBean vip_info;

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public PlansBean getPlans() {
            return plans;
        }

        public void setPlans(PlansBean plans) {
            this.plans = plans;
        }

        public int getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(int total_amount) {
            this.total_amount = total_amount;
        }

        public List<CashUsersBean> getCash_users() {
            return cash_users;
        }

        public void setCash_users(List<CashUsersBean> cash_users) {
            this.cash_users = cash_users;
        }

        public ExpertListBean getExpert_info() {
            return expert_info;
        }

        public void setExpert_info(ExpertListBean expert_info) {
            this.expert_info = expert_info;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public VipNoteBean getVip_info() {
            return vip_info;
        }

        public void setVip_info(VipNoteBean vip_info) {
            this.vip_info = vip_info;
        }

    }
}
