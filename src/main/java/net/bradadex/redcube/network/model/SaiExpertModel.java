/*
 * Response wrapper whose DataBean carries an is_vip int and two lists, experts and recommends,
 * both typed as CaseListBean.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

public class SaiExpertModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int is_vip;
        /**
         * Shares its element type with recommends, so the same item class serves both lists.
         */
        private List<CaseListBean> experts;
        private List<CaseListBean> recommends;

        /**
         * Returns the int flag unchanged; despite the is prefix this getter is not boolean, and
         * callers compare the code.
         */
        public int isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public List<CaseListBean> getExperts() {
            return experts;
        }

        public void setExperts(List<CaseListBean> experts) {
            this.experts = experts;
        }

        public List<CaseListBean> getRecommends() {
            return recommends;
        }

        public void setRecommends(List<CaseListBean> recommends) {
            this.recommends = recommends;
        }
    }
}
