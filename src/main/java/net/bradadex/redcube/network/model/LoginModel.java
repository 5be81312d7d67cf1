/*
 * Holds the sign-in result: data carries the token and a nested user_info, whose user_id is the
 * only user field read here.
 */
package net.bradadex.redcube.network.model;

/**
 * Sign-in reply (/user/login, /wechat/bind, /alipay/bind).
 */
public class LoginModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The API token; ApiClient sends it in the "token" header, and Const.kTOKEN is its
         * preference key.
         */
        private String token;
        private UserInfoBean user_info;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {
            /**
             * An int, matching the int kept under Const.kUID.
             */
            private int user_id;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
