// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The wallet area's state (seed key "wallet", served by {@link WalletApi}): the products for sale, the new-user
 * coupon pack, payment orders, withdrawals, and the invite relation with its earnings. Coupons, the ledger and
 * messages are shared and sit in {@link State}.
 */
public class Wallet {

    /** V币 packages (/product/coins). */
    public List<Product> coinProducts = new ArrayList<>();
    /** The note shown under the packages. */
    public String coinsMemo;
    /** Memberships (/product/members). */
    public List<Product> memberProducts = new ArrayList<>();
    /** The new-user coupon pack; /user/getcoupon grants a copy of it once per user. */
    public List<PackCoupon> newUserCoupons = new ArrayList<>();
    /** Ids of the users who have taken the new-user pack. */
    public Set<Integer> packTaken = new HashSet<>();
    public List<Payment> payments = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    /** Invited user id → the id of the user whose invite link they registered through. */
    public Map<Integer, Integer> invitedBy = new HashMap<>();
    /** Percent of a paid order's price earned by the payer's inviter (index 0) and that one's inviter (index 1). */
    public List<Integer> inviteRates = new ArrayList<>();
    public List<InviteLog> inviteLogs = new ArrayList<>();
    /** The merchant accounts the payment orders are made out for. */
    public String wxAppId;
    public String wxMchId;
    public String wxPayKey;
    public String alipayAppId;

    public static class Product {
        public int id;
        public String name;
        /** Price in 元. */
        public int price;
        /** V币 a coins package credits, besides giveNum. */
        public int coins;
        public int giveNum;
        /** Days of VIP a membership adds. */
        public int days;
    }

    public static class PackCoupon {
        public int money;
        public int conditionMoney;
        public int delayDays;
    }

    public static class Payment {
        /** The merchant order number (out_trade_no). */
        public String orderNo;
        public int userId;
        /** "coins" or "member". */
        public String buyType;
        /** "wechat" or "alipay". */
        public String payType;
        public int productId;
        /** 元. */
        public int amount;
        /** WeChat Pay's prepay id, for pay_type wechat. */
        public String prepayId;
        /** "pending" until the payment service confirms it, then "paid". */
        public String status;
        public String createTime;
        public String paidTime;
    }

    public static class Withdrawal {
        public int id;
        public int userId;
        /** V币. */
        public int amount;
        /** "wechat" or "alipay". */
        public String channel;
        /** The bound union_id or alipay_accountid paid out to. */
        public String account;
        /** "pending" until paid out. */
        public String status;
        public String createTime;
    }

    public static class InviteLog {
        public int id;
        /** The inviter who earns. */
        public int userId;
        /** The invited user who paid. */
        public int fromUserId;
        /** 1 = invited directly, 2 = invited by someone the user invited. */
        public int level;
        /** 元, two decimals. */
        public String money;
        public String memo;
        public String createTime;
    }
}
