// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonObject;

/**
 * Wallet area: coupons, products and payment orders, the ledger as the app reads it, VIP,
 * withdrawals, messages, purchased plans, invite earnings and follow lists. The payment service's confirmation
 * is {@link #confirmPayment}, called by tests where the real service would notify the server.
 */
public class WalletApi implements Area {

    /** A request the rules refuse (once-only, unbound channel, amount over the balance …). */
    public static final int REFUSED = 2001;

    /** The ledger type of an expert's plan sales (and their refunds), as /plan/buy and settlement write them. */
    static final String INCOME = "income";

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(ApiServer server) {
        State state = server.state;
        Wallet wallet = state.wallet;

        // The new-user pack, offered until the caller (when logged in) has taken it.
        server.route("/user/new/coupons", req -> {
            User user = req.user();
            List<Map<String, Object>> data = new ArrayList<>();
            if (user == null || !wallet.packTaken.contains(user.userId)) {
                for (Wallet.PackCoupon c : wallet.newUserCoupons) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("money", c.money);
                    row.put("condition_money", c.conditionMoney);
                    row.put("delay_days", c.delayDays);
                    data.add(row);
                }
            }
            return data;
        });

        server.route("/user/getcoupon", req -> {
            User user = req.requireUser();
            if (!"newuser".equals(req.str("type"))) {
                throw new ApiException(REFUSED, "没有可领取的优惠券");
            }
            if (!wallet.packTaken.add(user.userId)) {
                throw new ApiException(REFUSED, "您已经领取过了");
            }
            int nextId = 0;
            for (State.Coupon c : state.coupons) {
                nextId = Math.max(nextId, c.couponId);
            }
            for (Wallet.PackCoupon p : wallet.newUserCoupons) {
                State.Coupon c = new State.Coupon();
                c.couponId = ++nextId;
                c.userId = user.userId;
                c.money = p.money;
                c.conditionMoney = p.conditionMoney;
                c.delayDays = p.delayDays;
                c.endTime = LocalDateTime.now().plusDays(p.delayDays).format(Dates.DATE_TIME);
                c.status = 1;
                state.coupons.add(c);
            }
            state.message(user, "优惠券到账", "新人优惠券" + wallet.newUserCoupons.size() + "张已放入您的账户，请在有效期内使用。");
            return null;
        });

        // The caller's coupons of a status; usable (1) ones only while not expired.
        server.route("/user/coupons", req -> {
            User user = req.requireUser();
            int status = req.integer("status", 1);
            String now = Dates.now();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = state.coupons.size() - 1; i >= 0; i--) {
                State.Coupon c = state.coupons.get(i);
                if (c.userId != user.userId || c.status != status
                        || (status == 1 && c.endTime != null && c.endTime.compareTo(now) <= 0)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("coupon_id", c.couponId);
                row.put("money", c.money);
                row.put("condition_money", c.conditionMoney);
                row.put("end_time", c.endTime);
                row.put("delay_days", c.delayDays);
                rows.add(row);
            }
            return ContentApi.page(rows, req);
        });

        // The products.
        server.route("/product/coins", req -> {
            List<Map<String, Object>> products = new ArrayList<>();
            for (Wallet.Product p : wallet.coinProducts) {
                Map<String, Object> row = product(p);
                row.put("give_num", p.giveNum);
                products.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("products", products);
            data.put("memo", wallet.coinsMemo);
            return data;
        });

        server.route("/product/members", req -> {
            List<Map<String, Object>> products = new ArrayList<>();
            for (Wallet.Product p : wallet.memberProducts) {
                products.add(product(p));
            }
            return products;
        });

        // A pending payment order, made out for the pay app the user picked.
        server.route("/payment/genorder", req -> {
            User user = req.requireUser();
            String buyType = req.str("buy_type", "");
            String payType = req.str("pay_type", "");
            Wallet.Product product = find(buyType.equals("coins") ? wallet.coinProducts
                    : buyType.equals("member") ? wallet.memberProducts : List.of(), req.integer("product_id", 0));
            if (product == null) {
                throw new ApiException(REFUSED, "商品不存在");
            }
            if (!payType.equals("wechat") && !payType.equals("alipay")) {
                throw new ApiException(REFUSED, "不支持的支付方式");
            }
            Wallet.Payment payment = new Wallet.Payment();
            payment.orderNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + hex(4);
            payment.userId = user.userId;
            payment.buyType = buyType;
            payment.payType = payType;
            payment.productId = product.id;
            payment.amount = product.price;
            payment.status = "pending";
            payment.createTime = Dates.now();
            wallet.payments.add(payment);
            return payType.equals("wechat") ? wechatPayReq(wallet, payment, product)
                    : Map.of("url", alipayOrder(wallet, payment, product));
        });

        // The caller's ledger with the earnings figures; type_val "plan" keeps plan income only.
        server.route("/user/foundlogs", req -> {
            User user = req.requireUser();
            boolean planOnly = "plan".equals(req.str("type_val"));
            String yesterday = Dates.day(-1);
            int incomeTotal = 0;
            int yesterdayIncome = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = state.foundlogs.size() - 1; i >= 0; i--) {
                State.FoundLog log = state.foundlogs.get(i);
                if (log.userId != user.userId) {
                    continue;
                }
                boolean income = INCOME.equals(log.type);
                if (income) {
                    int amount = Integer.parseInt(log.coin.replace("+", ""));
                    incomeTotal += amount;
                    if (log.createTime.startsWith(yesterday)) {
                        yesterdayIncome += amount;
                    }
                }
                if (planOnly && !income) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content", log.content);
                row.put("create_time", log.createTime);
                row.put("coin", log.coin);
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("income_total", incomeTotal);
            data.put("balance", user.coins);
            data.put("trans_balance", user.coins);
            data.put("yesterday_income", yesterdayIncome);
            data.put("Foundlogs", ContentApi.page(rows, req));
            return data;
        });

        // Three days of VIP, once per user.
        server.route("/user/gotfreevip", req -> {
            User user = req.requireUser();
            if (user.receiveMember) {
                throw new ApiException(REFUSED, "每位用户只能领取一次免费VIP");
            }
            user.receiveMember = true;
            addVip(user, 3);
            state.message(user, "领取VIP成功", "您已领取3天VIP，有效期至" + user.expireTime + "。");
            return null;
        });

        // A withdrawal of earnings to a bound channel.
        server.route("/user/fundtrans", req -> {
            User user = req.requireUser();
            String channel = req.str("trans_type", "");
            String account = channel.equals("wechat") ? user.unionId
                    : channel.equals("alipay") ? user.alipayAccountid : null;
            String channelName = channel.equals("wechat") ? "微信" : "支付宝";
            if (account == null || account.isEmpty()) {
                throw new ApiException(REFUSED, "请先绑定" + (channel.equals("alipay") ? "支付宝" : "微信"));
            }
            int amount = req.integer("amount", 0);
            if (amount <= 0) {
                throw new ApiException(REFUSED, "请输入正确的提现金额");
            }
            if (amount > user.coins) {
                throw new ApiException(REFUSED, "超出最大提现金额");
            }
            user.coins -= amount;
            Wallet.Withdrawal w = new Wallet.Withdrawal();
            w.id = wallet.withdrawals.size() + 1;
            w.userId = user.userId;
            w.amount = amount;
            w.channel = channel;
            w.account = account;
            w.status = "pending";
            w.createTime = Dates.now();
            wallet.withdrawals.add(w);
            state.addLog(user, "提现到" + channelName, -amount, "withdraw");
            state.message(user, "提现申请已提交", "您申请提现" + amount + "V币到" + channelName + "，我们将尽快处理。");
            return ApiServer.done("提现申请已提交");
        });

        // The withdrawal's payout channels: WeChat (as /wechat/authorize) and the Alipay auth info (as /alipay/authorize).
        server.route("/wechat/login", req -> AccountApi.wechatAuthorize(state, req));

        server.route("/alipay/getuser", req -> AccountApi.alipayAuthInfo(req.requireUser()));

        // The caller's messages, newest first; those returned are now read.
        server.route("/user/msg/list", req -> {
            User user = req.requireUser();
            List<State.Message> mine = new ArrayList<>();
            for (int i = state.messages.size() - 1; i >= 0; i--) {
                State.Message m = state.messages.get(i);
                if (m.userId == user.userId && ("all".equals(req.str("state", "all")) || !m.read)) {
                    mine.add(m);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Message m : ContentApi.page(mine, req)) {
                m.read = true;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", m.title);
                row.put("content", m.content);
                row.put("create_time", m.createTime);
                rows.add(row);
            }
            return rows;
        });

        // The caller's purchases, newest first, by the tab's play type, with the plan's state as it is now.
        server.route("/user/plans", req -> {
            User user = req.requireUser();
            int playType = req.integer("play_type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = state.orders.size() - 1; i >= 0; i--) {
                State.Order o = state.orders.get(i);
                Plan p = PlanApi.plan(state, o.planId, null);
                if (o.userId != user.userId || p == null || !ExpertProgramApi.onTab(p, playType)) {
                    continue;
                }
                Match m = state.matchById(p.matchId);
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("plan_id", p.planId);
                plan.put("match_id", p.matchId);
                plan.put("recommend_title", p.recommendTitle);
                plan.put("pass_type", p.passType);
                plan.put("is_hit", p.isHit);
                plan.put("close_status", p.closeStatus);
                plan.put("match_base_info", MatchApi.bean(server, m, user));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("plan_id", p.planId);
                row.put("match_id", p.matchId);
                row.put("create_time", o.createTime);
                row.put("price", o.price);
                row.put("state", o.state);
                row.put("is_first", o.isFirst);
                row.put("pass_type_cn", PlanApi.playName(p.passType));
                row.put("plan", plan);
                row.put("expertInfo", ExpertApi.info(server, ExpertApi.expert(state, p.expertId), user));
                rows.add(row);
            }
            return ContentApi.page(rows, req);
        });

        // The caller's invite earnings; type 1 and 2 keep one invite level.
        server.route("/addons/ask/api.the_logs/index", req -> {
            User user = req.requireUser();
            int type = req.integer("type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = wallet.inviteLogs.size() - 1; i >= 0; i--) {
                Wallet.InviteLog log = wallet.inviteLogs.get(i);
                if (log.userId != user.userId || (type != 0 && log.level != type)) {
                    continue;
                }
                User from = state.userById(log.fromUserId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("memo", log.memo);
                row.put("money", log.money);
                row.put("nickname", from == null ? "" : from.userName);
                row.put("createtime", log.createTime);
                row.put("avatar", from == null ? null : from.avatar);
                rows.add(row);
            }
            return paginator(rows, req);
        });

        server.route("/addons/ask/api.user/follower", follows(server, true));
        server.route("/addons/ask/api.user/attention", follows(server, false));
    }

    /**
     * The follow lists of the user named by id (default the caller), newest first: follower, the users following the
     * user's expert profile; attention, the experts the user follows.
     */
    private static Endpoint follows(ApiServer server, boolean followers) {
        return req -> {
            State state = server.state;
            User user = state.userById(req.integer("id", req.requireUser().userId));
            Expert own = user == null ? null : ExpertApi.expertOfUser(state, user.userId);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = state.expertFollows.size() - 1; user != null && i >= 0; i--) {
                Expert.Follow f = state.expertFollows.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                if (followers && own != null && f.expertId == own.id) {
                    User fan = state.userById(f.userId);
                    if (fan == null) {
                        continue;
                    }
                    row.put("id", fan.userId);
                    row.put("nickname", fan.userName);
                    row.put("avatar", fan.avatar == null ? "" : server.url(fan.avatar));
                } else if (!followers && f.userId == user.userId) {
                    Expert e = ExpertApi.expert(state, f.expertId);
                    row.put("id", e.id);
                    row.put("nickname", e.nickName);
                    row.put("avatar", server.url(e.avatar));
                } else {
                    continue;
                }
                row.put("createtime", f.createTime);
                rows.add(row);
            }
            return paginator(rows, req);
        };
    }

    /**
     * The payment service confirms that the order is paid (its notify call): a coins package credits its V币 and
     * bonus, a membership adds its days of VIP, and the payer's inviters earn their share. Answers false for an
     * unknown order or one already paid.
     */
    public static boolean confirmPayment(State state, String orderNo) {
        Wallet wallet = state.wallet;
        Wallet.Payment payment = null;
        for (Wallet.Payment p : wallet.payments) {
            if (p.orderNo.equals(orderNo)) {
                payment = p;
            }
        }
        if (payment == null || !payment.status.equals("pending")) {
            return false;
        }
        payment.status = "paid";
        payment.paidTime = Dates.now();
        User user = state.userById(payment.userId);
        if (payment.buyType.equals("coins")) {
            Wallet.Product product = find(wallet.coinProducts, payment.productId);
            int coins = product.coins + product.giveNum;
            user.rechargeBalance += coins;
            state.addLog(user, "充值" + product.name, coins, "recharge");
            state.message(user, "充值成功", "您充值的" + product.name + "已到账，共" + coins + "V币。");
        } else {
            Wallet.Product product = find(wallet.memberProducts, payment.productId);
            addVip(user, product.days);
            state.message(user, "开通VIP成功", "您已开通" + product.name + "，有效期至" + user.expireTime + "。");
        }
        Integer inviter = wallet.invitedBy.get(user.userId);
        for (int level = 1; inviter != null && level <= wallet.inviteRates.size(); level++) {
            Wallet.InviteLog log = new Wallet.InviteLog();
            log.id = wallet.inviteLogs.size() + 1;
            log.userId = inviter;
            log.fromUserId = user.userId;
            log.level = level;
            log.money = BigDecimal.valueOf(payment.amount).multiply(BigDecimal.valueOf(wallet.inviteRates.get(level - 1)))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN).toPlainString();
            log.memo = (level == 1 ? "一级" : "二级") + "邀请好友消费" + payment.amount + "元";
            log.createTime = Dates.now();
            wallet.inviteLogs.add(log);
            inviter = wallet.invitedBy.get(inviter);
        }
        return true;
    }

    /** VIP from now, or from the end of a running VIP, for days more. */
    static void addVip(User user, int days) {
        LocalDateTime from = LocalDateTime.now();
        if (user.isVip == 1 && user.expireTime != null) {
            LocalDateTime end = LocalDateTime.parse(user.expireTime, Dates.DATE_TIME);
            if (end.isAfter(from)) {
                from = end;
            }
        }
        user.isVip = 1;
        user.expireTime = from.plusDays(days).format(Dates.DATE_TIME);
    }

    private static Map<String, Object> product(Wallet.Product p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("name", p.name);
        row.put("price", p.price);
        return row;
    }

    private static Wallet.Product find(List<Wallet.Product> products, int id) {
        for (Wallet.Product p : products) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** WeChat Pay's PayReq fields for the app, signed with the merchant key as WeChat Pay checks them. */
    private static Map<String, Object> wechatPayReq(Wallet wallet, Wallet.Payment payment, Wallet.Product product) {
        // The prepay id is made here from the time and random hex; with WeChat Pay it is the value
        // returned by the unified order call, which this code does not make, so no WeChat Pay
        // order exists behind it.
        payment.prepayId = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("ddHHmmss")) + hex(12);
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", wallet.wxAppId);
        fields.put("partnerid", wallet.wxMchId);
        fields.put("prepayid", payment.prepayId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", hex(16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("key=").append(wallet.wxPayKey);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("partnerId", fields.get("partnerid"));
        data.put("prepayId", fields.get("prepayid"));
        data.put("package", fields.get("package"));
        data.put("nonceStr", fields.get("noncestr"));
        data.put("timeStamp", fields.get("timestamp"));
        data.put("sign", md5(signed.toString()).toUpperCase());
        return data;
    }

    /** The Alipay app-pay order string: the order in biz_content, the other parameters beside it. */
    private static String alipayOrder(Wallet wallet, Wallet.Payment payment, Wallet.Product product) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", payment.orderNo);
        biz.addProperty("total_amount", payment.amount + ".00");
        biz.addProperty("subject", product.name);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // The order string gets no sign or sign_type parameter, unlike Alipay's app-pay order
        // string, which is signed with the merchant's private key and carries both.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", wallet.alipayAppId);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("timestamp", Dates.now());
        params.put("version", "1.0");
        return query(params);
    }

    private static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** A page of 10 rows by page number (1 and below are the first page), as {data:[…]}. */
    static <T> Map<String, Object> paginator(List<T> rows, Request req) {
        int page = Math.max(1, req.integer("page", 1));
        int from = Math.min(rows.size(), (page - 1) * 10);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("per_page", 10);
        data.put("current_page", page);
        data.put("data", rows.subList(from, Math.min(rows.size(), from + 10)));
        return data;
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
