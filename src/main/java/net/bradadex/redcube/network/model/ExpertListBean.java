/*
 * Holds one expert's profile and record: identity fields, follow state and fan count, plus hit and
 * return rates over several periods. It serves as a list item and, through ExpertInfoModel, as the
 * expert_info of a single-expert response, so changes here affect both. Field names mirror the
 * keys listed above, but several of those keys, such as the _times_two ones, have no field, while
 * fields such as avatar and audit_status have no key there. Accessors read and write fields
 * directly.
 */
package net.bradadex.redcube.network.model;

/**
 * id
 * "id": 5,
 * user_id
 * "user_id": 19,
 * nick_name
 * "nick_name": "测试二二",
 * introduction
 * "introduction": "",
 * join_days
 * "join_days": 1,
 * tentrend_return_rate_times_two
 * "tentrend_return_rate_times_two": "0.0",
 * max_trend
 * "max_trend": 0,
 * tentrend_rate
 * "tentrend_rate": "0.0",
 * tentrend_num
 * "tentrend_num": "0/0",
 * sevendays_return_rate_times_two
 * "sevendays_return_rate_times_two": "0.0",
 * sevendays_trend_times_two
 * "sevendays_trend_times_two": 0,
 * threedays_return_rate
 * "threedays_return_rate": "0.0",
 * threedays_trend
 * "threedays_trend": 0,
 * threedays_return_rate_times_two
 * "threedays_return_rate_times_two": "0.0",
 * threedays_trend_times_two
 * "threedays_trend_times_two": 0,
 * match_in_seven_days
 * "match_in_seven_days": 0,
 * match_in_three_days
 * "match_in_three_days": 0,
 * six_month_trend_rate
 * "six_month_trend_rate": "0.00000",
 * three_month_trend_rate
 * "three_month_trend_rate": "0.00000",
 * full_trend_rate
 * "full_trend_rate": "0.00000",
 * good_leagues
 * "good_leagues": "",
 * total_fans
 * "total_fans": 0,
 * is_followed
 * "is_followed": false
 */


public class ExpertListBean {
    private int id; //"id": 5,
    /**
     * id and user_id are separate numbers, 5 and 19 in the sample, so lookups must use the right
     * one.
     */
    private int user_id;
    private String nick_name;
    private String avatar;
    private String introduction;//个人简介
    private int join_days;
    private int max_trend;
    /**
     * Text pair in numerator/denominator form; the "0/0" in the sample above would divide by zero
     * if turned into a rate.
     */
    private String tentrend_num;//近期战绩（最近10次）

    /**
     * The list above sends these rates as quoted strings like "0.0", while these fields are
     * floats.
     */
    private float tentrend_return_rate;
    private float sevendays_return_rate;
    private float threedays_return_rate;
    private boolean is_followed;
    /**
     * An empty string, as in the sample, splits with String.split(",") into one empty item, so
     * check for empty before splitting.
     */
    private String good_leagues; //"good_leagues": "",
    private int total_fans;
    /**
     * Holds a fraction rather than a percentage: the CaseListBean sample gives 0.66667 for "8/12".
     */
    private float tentrend_rate; //命中率
    private int tenplans_trend;
    private int threedays_trend;
    private int sevendays_trend;
    private int audit_status;   //是否已是专家
    /**
     * The sample sends "0.00000"; a float zero here looks the same as a field that was never set.
     */
    private float full_trend_rate; //总战绩
    /**
     * three_days_trend_rate and seven_days_trend_rate have no key in the list above, whose nearby
     * keys are spelled threedays_ and sevendays_, so both read 0 unless set.
     */
    private float three_days_trend_rate;
    private float seven_days_trend_rate;
    private float three_month_trend_rate;
    /**
     * Not in the sample list; kept as text and null unless set.
     */
    private String create_time;

    /**
     * Two setters share this name: this one takes a float, the other an int that is widened on
     * assignment, so setSeven_days_trend_rate(3) stores 3.0f; both write the same field.
     */
    public void setSeven_days_trend_rate(float seven_days_trend_rate) {
        this.seven_days_trend_rate = seven_days_trend_rate;
    }

    public float getThreedays_return_rate() {
        return threedays_return_rate;
    }

    public void setThreedays_return_rate(float threedays_return_rate) {
        this.threedays_return_rate = threedays_return_rate;
    }

    public float getSevendays_return_rate() {
        return sevendays_return_rate;
    }

    public void setSevendays_return_rate(float sevendays_return_rate) {
        this.sevendays_return_rate = sevendays_return_rate;
    }

    public float getTentrend_return_rate() {
        return tentrend_return_rate;
    }

    public void setTentrend_return_rate(float tentrend_return_rate) {
        this.tentrend_return_rate = tentrend_return_rate;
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

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public float getFull_trend_rate() {
        return full_trend_rate;
    }

    public void setFull_trend_rate(float full_trend_rate) {
        this.full_trend_rate = full_trend_rate;
    }

    public float getThree_days_trend_rate() {
        return three_days_trend_rate;
    }

    public void setThree_days_trend_rate(float three_days_trend_rate) {
        this.three_days_trend_rate = three_days_trend_rate;
    }

    public float getSeven_days_trend_rate() {
        return seven_days_trend_rate;
    }

    /**
     * Chosen for int arguments; a float argument such as 0.5f goes to the float overload instead.
     */
    public void setSeven_days_trend_rate(int rate) {
        seven_days_trend_rate = rate;
    }

    public float getThree_month_trend_rate() {
        return three_month_trend_rate;
    }

    public void setThree_month_trend_rate(float three_month_trend_rate) {
        this.three_month_trend_rate = three_month_trend_rate;
    }

    public int getMax_trend() {
        return max_trend;
    }

    public void setMax_trend(int max_trend) {
        this.max_trend = max_trend;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
