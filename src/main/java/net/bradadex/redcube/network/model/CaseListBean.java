/*
 * Holds one plan entry from a list response like the sample above: plan, match and team fields,
 * counters, price and flags, plus a summary of the posting expert in the nested ExpertInfoBean.
 * Field names copy the snake_case JSON keys, so each key lines up with a field of the same name.
 * Every getter and setter reads or writes one field directly, with no checks or derived values.
 * Sample keys with no field here, such as league_id or middle_station_name, have nowhere to go in
 * this class.
 */
package net.bradadex.redcube.network.model;

/**
 "data": [
 {
 "expert_id": 1,
 "is_vip": false,
 "is_free": false,
 "play_type": "亚盘",
 "match_id": 2,
 "match_name": "中超",
 "guest_logo": "开拓开拓开拓开拓",
 "plan_id": 17,
 "is_hit": 0,
 "close_status": 0,
 "create_time": "2018-06-05 11:02",
 "guest_name": "广洲恒大",
 "time_remain": 875200,
 "total": 110,
 "click_num": 290,
 "title": "中超",
 "match_time": "2018-06-01 11:02",
 "match_type": 1,
 "recommend_title": "主胜",
 "pass_type": "全中",
 "price": 2800,
 "league_name": "欧冠",
 "expert_info": {
 "id": 1,
 "user_id": 5,
 "nick_name": "测试一",
 "introduction": "",
 "join_days": 0,
 "tentrend_return_rate_times_two": "44.8153",
 "tentrend_return_rate": "22.40765",
 "tentrend_return_rate_times_three": "-8.75",
 "tentrend_rate": "0.66667",
 "tentrend_num": "8/12",
 "sevendays_return_rate_times_two": "15",
 "sevendays_return_rate": "7.5",
 "sevendays_trend_times_two": 3,
 "sevendays_trend": 2,
 "threedays_return_rate": "-13.75",
 "threedays_trend": 1,
 "threedays_return_rate_times_two": "28",
 "threedays_trend_times_two": 3,
 "match_in_seven_days": 0,
 "match_in_three_days": 0,
 "six_month_trend_rate": "30.16667",
 "three_month_trend_rate": "30.16667",
 "full_trend_rate": "24.61905",
 "max_trend": 6,
 "good_leagues": "意甲,西甲,德甲",
 "total_fans": 0,
 "is_followed": false
 },
 "guest_logo": "欧冠",
 "create_time": "2018-06-01 18:08",
 "league_name": "欧冠",
 "match_time": "2018-06-01 11:02",
 "match_name": "中超",
 "recommend_title": "主胜"
 }
 "last_page": 1,
 "page": 1,
 "is_free": true
 ]
 }
 */

public class CaseListBean {

    /**
     * "expert_id": 1,
     "is_vip": false,
     "create_time": "2018-06-01 18:08",
     "match_time": "2018-06-01 11:02",
     "recommend_title": "主胜",
     "play_type": "亚盘",
     "play_name":"主让半球",
     "match_id": 2,
     "match_name": "中超",
     "home_logo": "开拓开拓开拓开拓",
     "home_name": "北京国安",
     "guest_logo": "开拓开拓开拓开拓",
     "guest_name": "广洲恒大",
     "middle_station_logo": "",
     "middle_station_name": "",
     "plan_id": 17,
     "is_hit": 0,
     "close_status": 0,
     "time_remain": 875200,
     "total": 110,
     "click_num": 290,
     "title": "中超",
     "pass_type": "全中",
     "price": 2800,
     "is_free: true
     "league_id": 1,
     "league_name": "欧冠",
     "expert_info": {
     },
     */

    private int expert_id; // 专家 id
    /**
     * Stays false until set, which is indistinguishable from an explicit false.
     */
    private boolean is_vip; //是否 vip 文章
    /**
     * Identifies the plan itself and is separate from expert_id and match_id; the first sample
     * pairs plan_id 17 with match_id 2 and expert_id 1.
     */
    private int plan_id; // 方案id
    private String play_type; // 玩法详情
    /**
     * The second sample splits play details in two, play_type naming the kind of play and
     * play_name the specific line, while the first sample has no play_name at all, leaving it
     * null.
     */
    private String play_name; //玩法详情
    private int match_id; //赛事 id
    private String match_name; // 比赛名称
    /**
     * Kept as plain text in year-month-day hour:minute form; nothing in this class parses it into
     * a date.
     */
    private String match_time; // 比赛时间
    private String guest_logo;
    private String guest_name;
    /**
     * The home-team fields appear only in the second sample, so for an item shaped like the first
     * one home_logo and home_name stay null.
     */
    private String home_logo;
    private String home_name;
    /**
     * Stored as an int rather than a boolean, so it can carry codes other than 0 and 1; the
     * samples only show 0.
     */
    private int is_hit;
    /**
     * Same int-code form as is_hit, with only 0 in the samples.
     */
    private int close_status;
    /**
     * Supplied already computed, sample 875200; this class stores it once and never recounts it,
     * so the value grows stale the longer the object is kept.
     */
    private int time_remain;//计算出来的剩余时间
    private int total;//查看的人数
    /**
     * In the sample total is 110 and click_num is 290, so click_num can exceed total; the two are
     * independent counts and neither is derived from the other.
     */
    private int click_num;//点击的人数
    /**
     * In the first sample title carries the same text as match_name, but it is its own field and
     * can differ.
     */
    private String title;
    private String pass_type; // 过关类型
    private String create_time; // 方案时间
    private String recommend_title; // 推荐战果
    /**
     * An int code, sample 1, with no constants in this class naming its values.
     */
    private int match_type; // 足球篮球字段
    /**
     * A whole-number int, sample 2800, with no scaling or decimal handling applied here.
     */
    private int price; // 方案价格
    /**
     * Read alongside price but never derived from it; the first sample has is_free false with
     * price 2800, and the class sets neither field from the other.
     */
    private boolean is_free; // 字段是否免费
    /**
     * Separate from match_name: the first sample gives league_name and match_name different
     * values.
     */
    private String league_name;
    /**
     * Nested object that stays null until set, so callers must check it before reading the
     * expert's fields.
     */
    private ExpertInfoBean expert_info;


    public String getPlay_name() {
        return play_name;
    }

    public void setPlay_name(String play_name) {
        this.play_name = play_name;
    }

    /**
     * Boolean accessors are named is plus the field name, so is_free yields isIs_free, which bean
     * introspection reads back as a property called is_free.
     */
    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public int getIs_hit() {
        return is_hit;
    }

    public void setIs_hit(int is_hit) {
        this.is_hit = is_hit;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getPass_type() {
        return pass_type;
    }

    public void setPass_type(String pass_type) {
        this.pass_type = pass_type;
    }

    public int getMatch_type() {
        return match_type;
    }

    public void setMatch_type(int match_type) {
        this.match_type = match_type;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public String getGuest_logo() {
        return guest_logo;
    }

    public void setGuest_logo(String guest_logo) {
        this.guest_logo = guest_logo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getClose_status() {
        return close_status;
    }

    public void setClose_status(int close_status) {
        this.close_status = close_status;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(int expert_id) {
        this.expert_id = expert_id;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getTime_remain() {
        return time_remain;
    }

    public void setTime_remain(int time_remain) {
        this.time_remain = time_remain;
    }

    public ExpertInfoBean getExpert_info() {
        return expert_info;
    }

    public void setExpert_info(ExpertInfoBean expert_info) {
        this.expert_info = expert_info;
    }

    /**
     * Summary of the expert who posted the plan, matching the sample's expert_info object. Rates
     * that the sample sends as quoted strings, such as tentrend_return_rate "22.40765", are float
     * fields here, counts such as max_trend are ints, and sample keys such as the _times_two
     * variants have no field.
     */
    public static class ExpertInfoBean {
        /**
         * "id": 1,
         "user_id": 5,
         "nick_name": "测试一",
         "introduction": "",
         "join_days": 0,
         "tentrend_return_rate_times_two": "44.8153",
         "tentrend_return_rate": "22.40765",
         "tentrend_return_rate_times_three": "-8.75",
         "tentrend_rate": "0.66667",
         "tentrend_num": "8/12",
         "sevendays_return_rate_times_two": "15",
         "sevendays_return_rate": "7.5",
         "sevendays_trend_times_two": 3,
         "sevendays_trend": 2,
         "threedays_return_rate": "-13.75",
         "threedays_trend": 1,
         "threedays_return_rate_times_two": "28",
         "threedays_trend_times_two": 3,
         "match_in_seven_days": 0,
         "match_in_three_days": 0,
         "six_month_trend_rate": "30.16667",
         "three_month_trend_rate": "30.16667",
         "full_trend_rate": "24.61905",
         "max_trend": 6,
         "good_leagues": "意甲,西甲,德甲",
         "total_fans": 5,
         "is_followed": true
         **/
        private int id;
        private int user_id;
        private String nick_name;
        /**
         * Not in the sample, so it stays null unless set.
         */
        private String avatar;
        private String introduction;
        private int join_days;
        /**
         * Not in the sample either; it reads 0 unless set.
         */
        private int tenplans_trend;
        /**
         * Kept as text, sample "8/12", sitting beside tentrend_rate "0.66667", which is 8 divided
         * by 12.
         */
        private String tentrend_num;
        private int sevendays_trend;
        private int threedays_trend;
        private int max_trend;
        /**
         * A float keeps about seven significant digits, enough for sample values like 22.40765.
         */
        private float tentrend_return_rate;
        private boolean is_followed;
        /**
         * One comma-separated string of league names, three joined by commas in the sample;
         * String.split(",") gives the individual names.
         */
        private String good_leagues;
        private int total_fans;
        private float tentrend_rate;
        public int getMax_trend() {
            return max_trend;
        }

        public void setMax_trend(int max_trend) {
            this.max_trend = max_trend;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getGood_leagues() {
            return good_leagues;
        }

        public void setGood_leagues(String good_leagues) {
            this.good_leagues = good_leagues;
        }

        public float getTentrend_return_rate() {
            return tentrend_return_rate;
        }

        public void setTentrend_return_rate(float tentrend_return_rate) {
            this.tentrend_return_rate = tentrend_return_rate;
        }

        public float getTentrend_rate() {
            return tentrend_rate;
        }

        public void setTentrend_rate(float tentrend_rate) {
            this.tentrend_rate = tentrend_rate;
        }

        public String getTentrend_num() {
            return tentrend_num;
        }

        public void setTentrend_num(String tentrend_num) {
            this.tentrend_num = tentrend_num;
        }

        public int getTenplans_trend() {
            return tenplans_trend;
        }

        public void setTenplans_trend(int tenplans_trend) {
            this.tenplans_trend = tenplans_trend;
        }

        public int getThreedays_trend() {
            return threedays_trend;
        }

        public void setThreedays_trend(int threedays_trend) {
            this.threedays_trend = threedays_trend;
        }

        public int getSevendays_trend() {
            return sevendays_trend;
        }

        public void setSevendays_trend(int sevendays_trend) {
            this.sevendays_trend = sevendays_trend;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public void setIs_followed(boolean is_followed) {
            this.is_followed = is_followed;
        }

        public int getTotal_fans() {
            return total_fans;
        }

        public void setTotal_fans(int total_fans) {
            this.total_fans = total_fans;
        }

        public int getJoin_days() {
            return join_days;
        }

        public void setJoin_days(int join_days) {
            this.join_days = join_days;
        }
    }
}
