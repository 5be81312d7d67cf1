// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/**
 * An expert's plan on one match; seed key "plans". Sales are the orders in
 * {@link State#orders}; the result is written by {@link PlanApi#settle}.
 */
public class Plan {

    public int planId;
    public int expertId;
    public int matchId;
    public int matchType = 1;
    /** 1 = jz, 2 = other (as /plan/create sends it). */
    public int playType = 1;
    /** spf, rqspf, rq or dxq. */
    public String passType;
    public String recommendTitle;
    /** HTML. */
    public String recommendExplain;
    /**
     * JSON text {"&lt;pass_type&gt;": {odds…, first_checked, second_checked | checked_name, right_check_name},
     * "type": "&lt;pass_type&gt;"}, sent to the app as a string.
     */
    public String odds;
    public boolean isFree;
    public int price;
    /** The price a VIP pays (0 = no VIP price). */
    public int vipOffer;
    /** Only VIPs may buy it (冠军推荐). */
    public boolean isRecommend;
    /** Picked for the home page's recommended strip. */
    public boolean isTop;
    /** 1 = on sale / awaiting the result, 2 = settled, -1 = cancelled. */
    public int closeStatus = 1;
    /** 1 = hit, 2 = push (走水), 0 = miss or not settled. */
    public int isHit;
    public String closeTime;
    public String createTime;
    public int clickNum;
}
