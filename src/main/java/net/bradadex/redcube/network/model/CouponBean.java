package net.bradadex.redcube.network.model;

/**
 * One coupon: money off a plan price of at least condition_money.
 */
public class CouponBean {

    private int coupon_id;
    private int money;
    private int condition_money;
    private String end_time;
    /**
     * Days the coupon stays valid once taken.
     */
    private int delay_days;
    /**
     * Whether the row is picked in the coupon list; kept on the client only.
     */
    private boolean select;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCondition_money() {
        return condition_money;
    }

    public void setCondition_money(int condition_money) {
        this.condition_money = condition_money;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getDelay_days() {
        return delay_days;
    }

    public void setDelay_days(int delay_days) {
        this.delay_days = delay_days;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
