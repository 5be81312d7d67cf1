// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plans area: the home page lists, a plan's page and buying it, and the settlement of the
 * plans on a match once its result is in ({@link #settle}, the hook the result feed or an operator triggers).
 * A plan is on sale while it is open (close_status 1) and its match has not kicked off. Its recommendation and
 * picks go only to the author, a buyer, or anyone once the match has finished. Buying spends V币
 * (recharge_balance); the price goes to the expert's coins at once, as plan income, and comes back out if the
 * order is refunded at settlement (a cancelled match, or a first purchase that missed).
 */
public class PlanApi implements Area {

    public static final int REFUSED = ExpertApi.REFUSED;
    /** Not enough V币: the pay sheet opens the recharge screen. */
    public static final int BALANCE_SHORT = 1002;

    /** Newest first (then the higher id). */
    static final Comparator<Plan> NEWEST = Comparator.comparing((Plan p) -> p.createTime).reversed()
            .thenComparing(p -> -p.planId);

    @Override
    public void register(ApiServer server) {
        State state = server.state;
        for (Plan p : state.plans) {
            p.createTime = ContentApi.when(p.createTime);
            p.closeTime = ContentApi.when(p.closeTime);
        }

        // The plans on sale picked for the home page's strip, by kick-off.
        server.route("/plan/recommend", req -> {
            List<Plan> plans = new ArrayList<>();
            for (Plan p : state.plans) {
                if (p.isTop && onSale(state, p)) {
                    plans.add(p);
                }
            }
            plans.sort(Comparator.comparing((Plan p) -> state.matchById(p.matchId).kickoff())
                    .thenComparing(p -> p.planId));
            return items(server, plans, req.user());
        });

        // The plans on sale (free ones only for is_free 1), by the tab's figure of their experts.
        server.route("/plan/home", req -> {
            boolean free = req.integer("is_free", 0) == 1;
            String sort = req.str("sort", "is_free");
            User viewer = req.user();
            Map<Integer, Map<String, Object>> infos = new HashMap<>();
            List<Plan> plans = new ArrayList<>();
            for (Plan p : state.plans) {
                if (onSale(state, p) && (!free || p.isFree)) {
                    plans.add(p);
                    infos.computeIfAbsent(p.expertId,
                            id -> ExpertApi.info(server, ExpertApi.expert(state, id), viewer));
                }
            }
            Comparator<Plan> order;
            if (sort.equals("ten_tend")) {
                order = Comparator.comparing((Plan p) -> -figure(infos, p, "tentrend_rate"));
            } else if (sort.equals("max_hit")) {
                order = Comparator.comparing((Plan p) -> -figure(infos, p, "sevendays_trend"))
                        .thenComparing(p -> -figure(infos, p, "max_trend"));
            } else if (sort.equals("rate_return")) {
                order = Comparator.comparing((Plan p) -> -figure(infos, p, "tentrend_return_rate"));
            } else {
                order = NEWEST;
            }
            plans.sort(order.thenComparing(NEWEST));
            return items(server, ContentApi.page(plans, req), viewer, infos);
        });

        // The plans on sale of the experts the caller follows, newest first.
        server.route("/plan/followexperts", req -> {
            User user = req.requireUser();
            List<Plan> plans = new ArrayList<>();
            for (Plan p : state.plans) {
                Expert e = ExpertApi.expert(state, p.expertId);
                if (onSale(state, p) && e != null && ExpertApi.follow(state, user, e) != null) {
                    plans.add(p);
                }
            }
            plans.sort(NEWEST);
            return items(server, ContentApi.page(plans, req), user);
        });

        // One plan as the viewer may see it; each view is counted.
        server.route("/plan/detail", req -> {
            Plan plan = plan(state, req.integer("plan_id", 0));
            User viewer = req.user();
            plan.clickNum++;
            return detail(server, plan, viewer);
        });

        // Buy the plan (a free one is unlocked for nothing).
        server.route("/plan/buy", req -> {
            User user = req.requireUser();
            Plan plan = plan(state, req.integer("plan_id", 0));
            Expert expert = ExpertApi.expert(state, plan.expertId);
            if (expert.userId == user.userId) {
                throw new ApiException(REFUSED, "不能购买自己的方案");
            }
            if (order(state, user, plan) != null) {
                throw new ApiException(REFUSED, "您已购买过该方案");
            }
            if (!onSale(state, plan)) {
                throw new ApiException(REFUSED, "该方案已停止销售");
            }
            if (plan.isRecommend && !vip(user)) {
                throw new ApiException(REFUSED, "本方案仅限会员购买，请先开通会员");
            }
            int amount = plan.isFree ? 0 : vip(user) && plan.vipOffer > 0 ? plan.vipOffer : plan.price;
            State.Coupon coupon = null;
            int couponId = req.integer("coupon_id", 0);
            if (couponId != 0) {
                for (State.Coupon c : state.coupons) {
                    if (c.couponId == couponId && c.userId == user.userId) {
                        coupon = c;
                    }
                }
                if (coupon == null || coupon.status != 1
                        || coupon.endTime != null && coupon.endTime.compareTo(Dates.now()) < 0) {
                    throw new ApiException(REFUSED, "优惠券不可用");
                }
                if (amount < coupon.conditionMoney) {
                    throw new ApiException(REFUSED, "方案价满" + coupon.conditionMoney + "V币才能使用该优惠券");
                }
                amount = Math.max(0, amount - coupon.money);
            }
            if (amount > user.rechargeBalance) {
                throw new ApiException(BALANCE_SHORT, "V币余额不足，请先充值");
            }
            if (coupon != null) {
                coupon.status = 2;
            }
            boolean first = false;
            if (!plan.isFree) {
                first = true;
                for (State.Order o : state.orders) {
                    Plan bought = plan(state, o.planId, null);
                    if (o.userId == user.userId && bought != null && !bought.isFree) {
                        first = false;
                    }
                }
            }
            State.Order order = new State.Order();
            for (State.Order o : state.orders) {
                order.orderId = Math.max(order.orderId, o.orderId);
            }
            order.orderId++;
            order.userId = user.userId;
            order.planId = plan.planId;
            order.price = amount;
            order.isFirst = first;
            order.state = 1;
            order.createTime = Dates.now();
            state.orders.add(order);
            User owner = state.userById(expert.userId);
            if (amount > 0) {
                user.rechargeBalance -= amount;
                state.addLog(user, "购买方案：" + plan.recommendTitle, -amount, "plan");
                if (owner != null) {
                    owner.coins += amount;
                    state.addLog(owner, "方案收入：" + plan.recommendTitle, amount, "income");
                }
            }
            state.message(user, "购买成功", "您已购买方案《" + plan.recommendTitle + "》，可随时查看方案内容。");
            if (owner != null && amount > 0) {
                state.message(owner, "方案售出", "您的方案《" + plan.recommendTitle + "》售出一份，收入" + amount + "V币。");
            }
            return ApiServer.done(plan.isFree ? "领取成功" : "购买成功");
        });
    }

    /**
     * Settles the open plans on the match from its state and score, the hook the result feed triggers once
     * MatchApi.setResult has been applied: a finished match (-1) decides every pick (is_hit, right_check_name,
     * close_status 2) and refunds the first purchases that missed; a cancelled one (-4) closes its plans
     * (close_status -1) and refunds every order. Buyers get a message either way.
     */
    public static void settle(State state, int matchId) {
        Match m = state.matchById(matchId);
        if (m == null || (m.matchState != -1 && m.matchState != -4)) {
            return;
        }
        for (Plan plan : state.plans) {
            if (plan.matchId != matchId || plan.closeStatus != 1) {
                continue;
            }
            plan.closeTime = Dates.now();
            String result;
            if (m.matchState == -4) {
                plan.closeStatus = -1;
                result = "比赛取消，方案已关闭";
            } else {
                JsonObject odds = JsonParser.parseString(plan.odds).getAsJsonObject();
                JsonObject market = odds.getAsJsonObject(plan.passType);
                String right = rightPick(plan.passType, market, m.homeScore, m.guestScore);
                market.addProperty("right_check_name", right);
                plan.odds = odds.toString();
                if (right.isEmpty()) {
                    plan.isHit = 2;
                } else if (plan.passType.endsWith("spf")) {
                    plan.isHit = right.equals(str(market, "first_checked")) || right.equals(str(market, "second_checked")) ? 1 : 0;
                } else {
                    plan.isHit = right.equals(str(market, "checked_name")) ? 1 : 0;
                }
                plan.closeStatus = 2;
                result = plan.isHit == 1 ? "命中" : plan.isHit == 2 ? "走水" : "未中";
            }
            for (State.Order o : state.orders) {
                if (o.planId != plan.planId || o.state == 4) {
                    continue;
                }
                User buyer = state.userById(o.userId);
                boolean refund = plan.closeStatus == -1 || o.isFirst && plan.isHit == 0;
                if (refund) {
                    o.state = 4;
                }
                if (buyer == null) {
                    continue; // the account was deleted
                }
                if (refund && o.price > 0) {
                    buyer.rechargeBalance += o.price;
                    state.addLog(buyer, "方案退款：" + plan.recommendTitle, o.price, "refund");
                    User owner = state.userById(ExpertApi.expert(state, plan.expertId).userId);
                    if (owner != null) {
                        owner.coins -= o.price;
                        state.addLog(owner, "方案退款：" + plan.recommendTitle, -o.price, "income");
                    }
                }
                state.message(buyer, "方案结果", "您购买的方案《" + plan.recommendTitle + "》" + result
                        + (refund && o.price > 0 ? "，" + o.price + "V币已退回" : "") + "。");
            }
        }
    }

    /**
     * The winning pick of the market for the score: for spf and rqspf (after adding rq_num to the home score)
     * orign_master, orign_equivalent or orign_guest; for rq (the home side giving the line) and dxq (total goals
     * against the line) the side at the line the expert picked on (orign or timely), or "" for a push.
     */
    static String rightPick(String passType, JsonObject market, int home, int guest) {
        if (passType.endsWith("spf")) {
            double h = home + (passType.equals("rqspf") ? Double.parseDouble(str(market, "rq_num")) : 0);
            return h > guest ? "orign_master" : h == guest ? "orign_equivalent" : "orign_guest";
        }
        String at = str(market, "checked_name").startsWith("timely") ? "timely" : "orign";
        double line = Double.parseDouble(str(market, at));
        double d = passType.equals("dxq") ? home + guest - line : home - line - guest;
        String[] sides = passType.equals("dxq") ? new String[] {"_big", "_small"} : new String[] {"_master", "_guest"};
        return d > 0 ? at + sides[0] : d < 0 ? at + sides[1] : "";
    }

    /** Open, and its match not yet kicked off. */
    public static boolean onSale(State state, Plan p) {
        Match m = state.matchById(p.matchId);
        return p.closeStatus == 1 && m != null && ExpertProgramApi.open(m);
    }

    /** The user's order of the plan, or null. */
    public static State.Order order(State state, User user, Plan plan) {
        if (user == null) {
            return null;
        }
        for (State.Order o : state.orders) {
            if (o.userId == user.userId && o.planId == plan.planId) {
                return o;
            }
        }
        return null;
    }

    /** A VIP whose membership has not run out. */
    static boolean vip(User user) {
        return user != null && user.isVip == 1
                && (user.expireTime == null || user.expireTime.compareTo(Dates.now()) > 0);
    }

    public static Plan plan(State state, int planId, Plan none) {
        for (Plan p : state.plans) {
            if (p.planId == planId) {
                return p;
            }
        }
        return none;
    }

    private static Plan plan(State state, int planId) throws ApiException {
        Plan plan = plan(state, planId, null);
        if (plan == null) {
            throw new ApiException(REFUSED, "方案不存在");
        }
        return plan;
    }

    /** play_name of a pass type. */
    public static String playName(String passType) {
        switch (passType) {
            case "spf": return "胜平负";
            case "rqspf": return "让球胜平负";
            case "rq": return "亚指";
            case "dxq": return "大小球";
            default: return passType;
        }
    }

    /** Plans as list rows (CaseListBean) for the viewer (null = anonymous). */
    public static List<Map<String, Object>> items(ApiServer server, List<Plan> plans, User viewer) {
        return items(server, plans, viewer, new HashMap<>());
    }

    /** The same, with the expert infos already worked out by expert id (the missing ones are added). */
    static List<Map<String, Object>> items(ApiServer server, List<Plan> plans, User viewer,
                                           Map<Integer, Map<String, Object>> infos) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Plan p : plans) {
            Map<String, Object> info = infos.computeIfAbsent(p.expertId,
                    id -> ExpertApi.info(server, ExpertApi.expert(server.state, id), viewer));
            rows.add(item(server, p, viewer, info));
        }
        return rows;
    }

    private static Map<String, Object> item(ApiServer server, Plan p, User viewer, Map<String, Object> expertInfo) {
        State state = server.state;
        Match m = state.matchById(p.matchId);
        Map<String, Object> match = MatchApi.bean(server, m, viewer);
        String matchName = match.get("home_name") + " VS " + match.get("guest_name");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("plan_id", p.planId);
        row.put("expert_id", p.expertId);
        row.put("match_id", p.matchId);
        row.put("is_vip", p.isRecommend);
        row.put("is_free", p.isFree);
        row.put("price", p.price);
        row.put("play_type", String.valueOf(p.playType));
        row.put("play_name", playName(p.passType));
        row.put("pass_type", p.passType);
        row.put("match_type", p.matchType);
        row.put("match_name", matchName);
        row.put("title", matchName);
        row.put("league_name", match.get("league_name"));
        row.put("match_time", match.get("match_time"));
        row.put("home_name", match.get("home_name"));
        row.put("home_logo", match.get("home_logo"));
        row.put("guest_name", match.get("guest_name"));
        row.put("guest_logo", match.get("guest_logo"));
        row.put("is_hit", p.isHit);
        row.put("close_status", p.closeStatus);
        row.put("time_remain", timeRemain(m));
        row.put("total", sales(state, p).size());
        row.put("click_num", p.clickNum);
        row.put("create_time", p.createTime.substring(0, 16));
        row.put("recommend_title", p.recommendTitle);
        row.put("expert_info", expertInfo);
        return row;
    }

    /** /plan/detail's data (PlansInfoModel) as the viewer may see it. */
    private static Map<String, Object> detail(ApiServer server, Plan p, User viewer) {
        State state = server.state;
        Expert expert = ExpertApi.expert(state, p.expertId);
        Match m = state.matchById(p.matchId);
        State.Order order = order(state, viewer, p);
        boolean author = viewer != null && viewer.userId == expert.userId;
        boolean open = author || order != null || m.matchState == -1;
        List<State.Order> sales = sales(state, p);
        int totalAmount = 0;
        for (State.Order o : sales) {
            totalAmount += o.price;
        }
        Map<String, Object> plans = new LinkedHashMap<>();
        plans.put("plan_id", p.planId);
        plans.put("expert_id", p.expertId);
        plans.put("user_id", expert.userId);
        plans.put("match_id", p.matchId);
        plans.put("title", p.recommendTitle);
        plans.put("recommend_title", p.recommendTitle);
        plans.put("recommend_explain", open && p.recommendExplain != null ? p.recommendExplain : "");
        plans.put("play_type", p.playType);
        plans.put("play_name", playName(p.passType));
        plans.put("pass_type", p.passType);
        plans.put("match_type", p.matchType);
        plans.put("is_recommend", p.isRecommend);
        plans.put("is_vip", p.isRecommend ? 1 : 2);
        plans.put("is_free", p.isFree);
        plans.put("price", p.price);
        plans.put("vip_offer", p.vipOffer);
        plans.put("total", sales.size());
        plans.put("click_num", p.clickNum);
        plans.put("close_status", p.closeStatus);
        plans.put("is_hit", p.isHit);
        plans.put("close_time", p.closeTime == null ? "" : p.closeTime);
        plans.put("create_time", p.createTime.substring(0, 16));
        plans.put("time_remain", timeRemain(m));
        plans.put("is_purchased", order != null);
        if (order != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("is_first", order.isFirst);
            info.put("price", order.price);
            plans.put("order_info", info);
        }
        plans.put("odds", open ? p.odds : lockedOdds(p));
        plans.put("match_base_info", MatchApi.bean(server, m, viewer));

        List<Map<String, Object>> cashUsers = new ArrayList<>();
        for (int i = sales.size() - 1; i >= 0 && cashUsers.size() < 10; i--) {
            User buyer = state.userById(sales.get(i).userId);
            if (buyer != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", buyer.userName + " 购买了此方案");
                row.put("avatar", buyer.avatar == null ? "" : server.url(buyer.avatar));
                cashUsers.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_vip", vip(viewer) ? 1 : 0);
        data.put("total_amount", totalAmount);
        data.put("plans", plans);
        data.put("expert_info", ExpertApi.info(server, expert, viewer));
        data.put("cash_users", p.isFree ? new ArrayList<>() : cashUsers);
        data.put("share_info", ExpertApi.shareInfo(server, expert.nickName + "的方案", p.recommendTitle));
        return data;
    }

    /** The odds text without the expert's picks (the locked view reads only rq_num). */
    private static String lockedOdds(Plan p) {
        JsonObject odds = JsonParser.parseString(p.odds).getAsJsonObject();
        JsonObject market = odds.getAsJsonObject(p.passType);
        for (String key : new String[] {"first_checked", "second_checked", "checked_name", "right_check_name"}) {
            market.remove(key);
        }
        return odds.toString();
    }

    /** The plan's orders that were not refunded. */
    static List<State.Order> sales(State state, Plan p) {
        List<State.Order> sales = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (o.planId == p.planId && o.state != 4) {
                sales.add(o);
            }
        }
        return sales;
    }

    /** Seconds to kick-off, 0 once it is past. */
    private static int timeRemain(Match m) {
        long s = Duration.between(LocalDateTime.now(), m.kickoff()).getSeconds();
        return m.notStarted() && s > 0 ? (int) Math.min(Integer.MAX_VALUE, s) : 0;
    }

    /** A figure of the plan's expert info. */
    static double figure(Map<Integer, Map<String, Object>> infos, Plan p, String key) {
        return ((Number) infos.get(p.expertId).get(key)).doubleValue();
    }

    /** A string member of the odds JSON, or "". */
    static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
