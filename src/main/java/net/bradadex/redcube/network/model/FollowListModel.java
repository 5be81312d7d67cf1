package net.bradadex.redcube.network.model;

import java.util.List;

/**
 * Followers or followed users (/addons/ask/api.user/follower and .../attention). data is a
 * paginator whose rows are in data.data.
 */
public class FollowListModel extends BaseModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One row: the follower or followed user's nickname and avatar, and when the follow
         * began. Every field is a String, because the adapter passes them to setText as text.
         */
        public static class DataBean {
            private String nickname;
            private String avatar;
            private String createtime;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
