/*
 * Response model for a single expert: data is an ExpertBean that pairs the expert's stats, stored
 * in the same ExpertListBean class used for list items, with share_info, which in the sample
 * carries a title and a desc. The nesting follows the sample: data first, then expert_info and
 * share_info inside it.
 */
package net.bradadex.redcube.network.model;

/**
 * 专家信息
 */

public class ExpertInfoModel extends BaseModel {

    private ExpertBean data;

    public ExpertBean getData() {
        return data;
    }

    public void setData(ExpertBean data) {
        this.data = data;
    }

    /**
     * Both fields stay null until set, so an instance built without share_info returns null from
     * getShare_info.
     */
    public static class ExpertBean {
        /**
         "data": {
         "expert_info": {
         "id": 5,
         "user_id": 19,
         "nick_name": "测试二二",
         "introduction": "",
         "join_days": 1,
         "tentrend_return_rate_times_two": "0.0",
         "max_trend": 0,
         "tentrend_rate": "0.0",
         "tentrend_num": "0/0",
         "sevendays_return_rate_times_two": "0.0",
         "sevendays_trend_times_two": 0,
         "threedays_return_rate": "0.0",
         "threedays_trend": 0,
         "threedays_return_rate_times_two": "0.0",
         "threedays_trend_times_two": 0,
         "match_in_seven_days": 0,
         "match_in_three_days": 0,
         "six_month_trend_rate": "0.00000",
         "three_month_trend_rate": "0.00000",
         "full_trend_rate": "0.00000",
         "good_leagues": "",
         "total_fans": 0,
         "is_followed": false
         },
         "share_info": {
         "title": "金牌国内足球专家",
         "desc": "我总结大数法则发现一些规律。"
         }
         }
         }
         */
        private ExpertListBean expert_info;
        /**
         * Typed as ShareInfoBean; in the sample it holds two strings, title and desc.
         */
        private ShareInfoBean share_info;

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
    }
}
