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
         * One row; no screen reads its fields.
         */
        public static class DataBean {
        }
    }
}
