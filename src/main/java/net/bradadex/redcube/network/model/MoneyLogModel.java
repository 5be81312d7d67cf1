/*
 * Holds invite earnings in two layers: data is a paginator object whose own data list holds the
 * rows, so reading them takes getData().getData(). The outer class is DataBeanM so its name does
 * not clash with the row class DataBean nested inside it. BaseModel still gives one code and msg
 * for the whole reply.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Invite earnings (/addons/ask/api.the_logs/index). data is a paginator whose rows are in
 * data.data.
 */
public class MoneyLogModel extends BaseModel {

    private DataBeanM data;

    public DataBeanM getData() {
        return data;
    }

    public void setData(DataBeanM data) {
        this.data = data;
    }

    /**
     * Only the rows list is mapped from the paginator; any other keys it carries are skipped by
     * the parser.
     */
    public static class DataBeanM {
        private List<DataBean> data;

        /**
         * Null when the paginator has no data key, so test it before iterating.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Every field is a String, because the adapter passes them to setText as text.
         */
        public static class DataBean {
            private String memo;
            /**
             * Text, not a number, so no sum is taken here; it is shown as sent, sign and all.
             */
            private String money;
            private String nickname;
            private String createtime;
            private String avatar;

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
