/*
 * Wraps a list response whose data is a list of DataBean plan entries. Each entry carries much the
 * same plan fields as PlansBean, plus a pass_type_cn text, but has no play_name and holds
 * order_info as an untyped Object. Accessors only store and return values, so fields a response
 * omits keep 0, 0.0f, false or null. Code that moves data between this class and PlansBean has to
 * map it field by field.
 */
package net.bradadex.redcube.network.model;

import java.util.List;

public class UserPlansModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int play_type;// 方式 1:单式 2:复式
        private int match_type;// 1:混合 2:竞胜 3:北单 4:足彩
        /**
         * Raw pass text; nothing here splits it or derives pass_type_cn from it, so the two are
         * filled independently.
         */
        private String pass_type;// 串关名称（单关,2串1）
        /**
         * A second label for the pass type, kept beside pass_type rather than computed from it.
         */
        private String pass_type_cn;
        private int plan_id;
        private String title;
        private int expert_id;
        /**
         * A boolean, while close_status, is_discount, is_hit and is_vip below are int codes that
         * need comparing against their values; a default 0 in close_status matches neither 1 nor
         * 2.
         */
        private boolean is_recommend;//是否推荐方案
        private int close_status;//是否关闭 1.否 2.是
        private int price;
        private int total;
        private int click_num;
        /**
         * An int id; when the response has none it stays 0, indistinguishable from an id of 0.
         */
        private int match_id;
        /**
         * An int flag set independently of discount_price; no effective price is computed from the
         * pair here.
         */
        private int is_discount;//是否有折扣金额
        private int discount_price;
        /**
         * Both times are raw Strings, with no parsing or time zone handling in this class.
         */
        private String close_time;
        private String create_time;
        private int user_id;
        /**
         * A float, so it keeps about seven significant digits.
         */
        private float rate_return;//回报率
        private String recommend_title;//推荐文案
        private String recommend_explain;//推荐文案说明
        private int is_hit;//是否命中
        /**
         * A String, so numeric use needs parsing by the caller.
         */
        private String odds;
        private boolean is_purchased;//是否已购买

        /**
         * Declared as Object, so whatever the parser builds for this key is stored without a type.
         * Callers must check the runtime type before casting, because nothing here ties it to
         * OrderInfoBean the way PlansBean does.
         */
        private Object order_info;//购买详情

        private MatchBaseInfoBean match_base_info;//比赛基本信息

        /**
         * An int remaining-time value; its unit is not fixed by this class.
         */
        private int time_remain;//剩余时间

        private int vip_offer;//vip用户优惠金额

        /**
         * A boolean independent of the price and discount fields; nothing here sets it from them.
         */
        private boolean is_free;//是否免费留一个字段用来判断购买方案是否免费购买

        private int is_vip; //1是冠军推荐或是已购买冠军方案

        /**
         * An int with no comment and no code that fills or reads it beyond its accessors.
         */
        private int amount;

        /**
         * Accessors are grouped in a different order from the fields; each still reads or writes
         * only its own field.
         */
        public int getTime_remain() {
            return time_remain;
        }

        public void setTime_remain(int time_remain) {
            this.time_remain = time_remain;
        }

        public String getPass_type_cn() {
            return pass_type_cn;
        }

        public void setPass_type_cn(String pass_type_cn) {
            this.pass_type_cn = pass_type_cn;
        }

        public int getMatch_type() {
            return match_type;
        }

        public void setMatch_type(int match_type) {
            this.match_type = match_type;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }

        public boolean isIs_purchased() {
            return is_purchased;
        }

        public void setIs_purchased(boolean is_purchased) {
            this.is_purchased = is_purchased;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(int discount_price) {
            this.discount_price = discount_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public float getRate_return() {
            return rate_return;
        }

        public void setRate_return(float rate_return) {
            this.rate_return = rate_return;
        }

        public String getRecommend_explain() {
            return recommend_explain;
        }

        public void setRecommend_explain(String recommend_explain) {
            this.recommend_explain = recommend_explain;
        }

        public MatchBaseInfoBean getMatch_base_info() {
            return match_base_info;
        }

        public void setMatch_base_info(MatchBaseInfoBean match_base_info) {
            this.match_base_info = match_base_info;
        }

        public int getIs_hit() {
            return is_hit;
        }

        public void setIs_hit(int is_hit) {
            this.is_hit = is_hit;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getMatch_id() {
            return match_id;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public boolean isIs_free() {
            return is_free;
        }

        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public int getVip_offer() {
            return vip_offer;
        }

        public void setVip_offer(int vip_offer) {
            this.vip_offer = vip_offer;
        }

        public boolean isIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(boolean is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getPass_type() {
            return pass_type;
        }

        public void setPass_type(String pass_type) {
            this.pass_type = pass_type;
        }

        public String getClose_time() {
            return close_time;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public String getRecommend_title() {
            return recommend_title;
        }

        public void setRecommend_title(String recommend_title) {
            this.recommend_title = recommend_title;
        }

        public int getClose_status() {
            return close_status;
        }

        public void setClose_status(int close_status) {
            this.close_status = close_status;
        }

        public int getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(int is_discount) {
            this.is_discount = is_discount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getClick_num() {
            return click_num;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public int getExpert_id() {
            return expert_id;
        }

        public void setExpert_id(int expert_id) {
            this.expert_id = expert_id;
        }

        /**
         * Returns the stored Object as it is; a caller must cast it, and a wrong cast fails at run
         * time with ClassCastException.
         */
        public Object getOrder_info() {
            return order_info;
        }

        public void setOrder_info(Object order_info) {
            this.order_info = order_info;
        }
    }

}
