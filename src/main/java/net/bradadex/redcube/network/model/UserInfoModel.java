/*
 * Carries the signed-in user's state on two levels: data holds the counters (income total,
 * follows, coupons, messages), and data.user holds the profile, both balances, VIP state, bound
 * accounts and an optional expert record. Screens read getData() for counts and
 * getData().getUser() for the profile, so both levels need a null check. A reply whose numbers do
 * not fit these int fields fails to parse and reaches CallBack.onFailure instead.
 */
package net.bradadex.redcube.network.model;

/**
 * The signed-in user's profile and counters (/user/info).
 */
public class UserInfoModel extends BaseModel {

    /**
     * Null when the reply has no data key; check isOk before getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The profile itself; null if the reply omits it, so check before reading nested fields.
         */
        private UserBean user;
        /**
         * Total income, a whole number as sent.
         */
        private int income_total;
        /**
         * Counts of follows, coupons and messages; each is a plain int and stays 0 when its key is
         * missing.
         */
        private int follows_num;
        private int coupon_count;
        private int msg_count;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getIncome_total() {
            return income_total;
        }

        public void setIncome_total(int income_total) {
            this.income_total = income_total;
        }

        public int getFollows_num() {
            return follows_num;
        }

        public void setFollows_num(int follows_num) {
            this.follows_num = follows_num;
        }

        public int getCoupon_count() {
            return coupon_count;
        }

        public void setCoupon_count(int coupon_count) {
            this.coupon_count = coupon_count;
        }

        public int getMsg_count() {
            return msg_count;
        }

        public void setMsg_count(int msg_count) {
            this.msg_count = msg_count;
        }

        /**
         * Profile and wallet of the user. Both balances are ints, so the reply must send whole
         * numbers; a fractional value fails the parse.
         */
        public static class UserBean {
            private String user_name;
            private String avatar;
            /**
             * The phone number as text, so leading zeros and a plus sign survive.
             */
            private String mobile;
            /**
             * V币 to spend.
             */
            private int recharge_balance;
            /**
             * Withdrawable earnings.
             */
            private int coins;
            /**
             * 1 when the user is a VIP.
             */
            private int is_vip;
            /**
             * When VIP ends, as the reply's text; it is not compared with the clock here.
             */
            private String expire_time;
            /**
             * Empty when no WeChat account is bound.
             */
            private String union_id;
            /**
             * Empty when no Alipay account is bound.
             */
            private String alipay_accountid;
            /**
             * Whether the free VIP days were already claimed.
             */
            private boolean receive_member;
            /**
             * Null for a user who never applied as an expert.
             */
            private ExpertListBean expert_info;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getRecharge_balance() {
                return recharge_balance;
            }

            public void setRecharge_balance(int recharge_balance) {
                this.recharge_balance = recharge_balance;
            }

            public int getCoins() {
                return coins;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            /**
             * Returns the raw int, not a boolean; compare it with 1.
             */
            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            /**
             * May be empty or null when the key is missing; test both when deciding whether WeChat
             * is bound.
             */
            public String getUnion_id() {
                return union_id;
            }

            public void setUnion_id(String union_id) {
                this.union_id = union_id;
            }

            /**
             * Same rule as union_id: test for both empty and null.
             */
            public String getAlipay_accountid() {
                return alipay_accountid;
            }

            public void setAlipay_accountid(String alipay_accountid) {
                this.alipay_accountid = alipay_accountid;
            }

            public boolean isReceive_member() {
                return receive_member;
            }

            public void setReceive_member(boolean receive_member) {
                this.receive_member = receive_member;
            }

            public ExpertListBean getExpert_info() {
                return expert_info;
            }

            public void setExpert_info(ExpertListBean expert_info) {
                this.expert_info = expert_info;
            }
        }
    }
}
