/*
 * Carries one plan's full record as plain fields with paired getters and setters. The fields cover
 * identity and expert, play and pass type, pricing and discount, close state and times, hit and
 * odds, and purchase state, plus nested OrderInfoBean and MatchBaseInfoBean objects. Nothing is
 * computed or checked, so a field never set keeps its Java default of 0, 0.0f, false or null.
 * Flags come in two encodings: is_recommend, is_free and is_purchased are booleans, while is_vip,
 * is_discount and is_hit are ints, so callers must compare the int ones against their codes rather
 * than test them as true or false.
 */
package net.bradadex.redcube.network.model;

public class PlansBean {

    private String play_name;
    private int plan_id;
    private String title;
    private int expert_id;
    private int play_type;// 方式 1:单式 2:复式
    /**
     * Kept as one raw String, so a multi-part value such as "2*1;3*3" is not split here; a caller
     * needing the parts must split on ';' itself.
     */
    private String pass_type;//串关方式 2*1;3*3;1*1
    private int match_type;// 1:混合 2:竞彩 3:北单 4:足彩
    private boolean is_recommend;
    private int close_status;// 1:未关闭 2:已关闭
    private int price;
    private int total;
    private int click_num;
    /**
     * As an int, a response with no single-match id leaves this at 0, which reads the same as an
     * id of 0.
     */
    private int match_id;// 比赛id(单关方式有)
    /**
     * Int flag paired with discount_price below; the two are set independently and nothing here
     * derives one from the other or applies the discount to price.
     */
    private int is_discount;
    private int discount_price;
    /**
     * Both times stay as raw Strings; no date parsing or time zone handling happens in this class.
     */
    private String close_time;
    private String create_time;
    /**
     * Only codes 1 and 2 are defined, so the default 0 of an unset field matches neither.
     */
    private int is_vip;//是否为冠军推荐 1:是 2否
    private int user_id;// 用户id
    private boolean is_free;// 是否免费方案
    /**
     * Held as a float, so a rate such as 1.85 keeps only about seven significant digits.
     */
    private float rate_return;// 回报率
    private String recommend_title;// 推荐文案标题
    private String recommend_explain;// 推荐文案说明
    private int is_hit;// 是否命中
    /**
     * Odds stay a String rather than a number, so any arithmetic needs an explicit parse by the
     * caller.
     */
    private String odds;// 赔率
    private boolean is_purchased;// 是否已购买
    /**
     * A typed nested bean here, unlike UserPlansModel.DataBean where the same key is held as a
     * plain Object.
     */
    private OrderInfoBean order_info;// 订单详情
    private MatchBaseInfoBean match_base_info;// 该方案包含的比赛基本信息
    /**
     * Int countdown value; its unit is not fixed anywhere in this class.
     */
    private int time_remain;// 倒计时
    private int vip_offer;// 冠军方案 优惠金额
    private int amount;// 购买返回

    public String getPlay_name() {
        return play_name;
    }

    public void setPlay_name(String play_name) {
        this.play_name = play_name;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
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

    public int getPlay_type() {
        return play_type;
    }

    public void setPlay_type(int play_type) {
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

    /**
     * Boolean getters follow the JavaBean pattern of "is" plus the capitalised field name, which
     * gives the doubled isIs_ prefix for fields that already start with is_.
     */
    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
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

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public float getRate_return() {
        return rate_return;
    }

    public void setRate_return(float rate_return) {
        this.rate_return = rate_return;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    public String getRecommend_explain() {
        return recommend_explain;
    }

    public void setRecommend_explain(String recommend_explain) {
        this.recommend_explain = recommend_explain;
    }

    public int getIs_hit() {
        return is_hit;
    }

    public void setIs_hit(int is_hit) {
        this.is_hit = is_hit;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public boolean isIs_purchased() {
        return is_purchased;
    }

    public void setIs_purchased(boolean is_purchased) {
        this.is_purchased = is_purchased;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public MatchBaseInfoBean getMatch_base_info() {
        return match_base_info;
    }

    public void setMatch_base_info(MatchBaseInfoBean match_base_info) {
        this.match_base_info = match_base_info;
    }

    public int getTime_remain() {
        return time_remain;
    }

    public void setTime_remain(int time_remain) {
        this.time_remain = time_remain;
    }

    public int getVip_offer() {
        return vip_offer;
    }

    public void setVip_offer(int vip_offer) {
        this.vip_offer = vip_offer;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
