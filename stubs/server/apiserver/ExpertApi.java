// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Expert area: rankings, follows, the expert page and its statistics. Nothing of the statistics is
 * stored: every figure is computed from the expert's settled plans (close_status 2) when it is asked for, so a
 * settlement ({@link PlanApi#settle}) shows at once. Streaks count consecutive hits from the latest plan back (a
 * push neither adds nor breaks); rates are hits ÷ settled × 100; a return rate is the profit at the winning pick's
 * odds per plan staked × 100 (a miss loses the stake, a push returns it).
 */
public class ExpertApi implements Area {

    /** A request the rules refuse (unknown expert, following yourself …). */
    public static final int REFUSED = 3001;

    /** Latest closed first (then the higher id). */
    private static final Comparator<Plan> LATEST_CLOSED = Comparator
            .comparing((Plan p) -> p.closeTime == null ? "" : p.closeTime).reversed().thenComparing(p -> -p.planId);

    @Override
    public void register(ApiServer server) {
        State state = server.state;
        for (Expert e : state.experts) {
            e.createTime = ContentApi.when(e.createTime);
            ContentApi.host(state, e.avatar, 48, 48);
            User user = state.userById(e.userId);
            if (user != null) {
                user.createTime = ContentApi.when(user.createTime);
                ContentApi.host(state, user.avatar, 48, 48);
            }
        }
        for (Expert.Follow f : state.expertFollows) {
            f.createTime = ContentApi.when(f.createTime);
        }

        // The approved experts ranked by the figure the tab shows.
        server.route("/expert/list", req -> {
            User viewer = req.user();
            int sortType = req.integer("sort_type", 1);
            int days = req.integer("days", 1);
            List<Expert> experts = new ArrayList<>();
            for (Expert e : state.experts) {
                if (e.auditStatus == 3) {
                    experts.add(e);
                }
            }
            Map<Expert, Double> figure = new LinkedHashMap<>();
            for (Expert e : experts) {
                figure.put(e, rankFigure(state, e, sortType, days));
            }
            experts.sort(Comparator.comparing((Expert e) -> -figure.get(e))
                    .thenComparing(e -> -fans(state, e)).thenComparing(e -> e.id));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Expert e : ContentApi.page(experts, req)) {
                rows.add(info(server, e, viewer));
            }
            return rows;
        });

        // The experts the caller follows, latest follow first.
        server.route("/user/experts", req -> {
            User user = req.requireUser();
            List<Expert.Follow> follows = new ArrayList<>();
            for (Expert.Follow f : state.expertFollows) {
                if (f.userId == user.userId) {
                    follows.add(0, f);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Expert.Follow f : ContentApi.page(follows, req)) {
                rows.add(info(server, expert(state, f.expertId), user));
            }
            return rows;
        });

        // Follow, or unfollow when already following.
        server.route("/expert/following", req -> {
            User user = req.requireUser();
            Expert expert = approved(state, req.integer("expert_id", 0));
            if (expert.userId == user.userId) {
                throw new ApiException(REFUSED, "不能关注自己");
            }
            Expert.Follow follow = follow(state, user, expert);
            if (follow != null) {
                state.expertFollows.remove(follow);
                return null;
            }
            follow = new Expert.Follow();
            follow.userId = user.userId;
            follow.expertId = expert.id;
            follow.createTime = Dates.now();
            state.expertFollows.add(follow);
            User owner = state.userById(expert.userId);
            if (owner != null) {
                state.message(owner, "新增粉丝", user.userName + " 关注了你");
            }
            return null;
        });

        // The expert's card and what sharing it shows.
        server.route("/expert/detail", req -> {
            Expert expert = approved(state, req.integer("expert_id", 0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("expert_info", info(server, expert, req.user()));
            data.put("share_info", shareInfo(server, expert.nickName + "的专家主页", expert.introduction));
            return data;
        });

        // Statistics per play type (1 胜负, 2 让球, 3 亚指, 4 大小); without expert_id, the
        // caller's own.
        server.route("/expert/stastics", req -> {
            Expert expert;
            if (req.has("expert_id")) {
                expert = approved(state, req.integer("expert_id", 0));
            } else {
                expert = expertOfUser(state, req.requireUser().userId);
                if (expert == null || expert.auditStatus != 3) {
                    throw new ApiException(REFUSED, "您还不是专家");
                }
            }
            List<Plan> settled = settled(state, expert, req.has("expert_id") ? passType(req.integer("play_type", 0)) : null);
            // My Plans' tabs count the plans their list shows (ExpertProgramApi.onTab).
            settled.removeIf(p -> !req.has("expert_id") && !ExpertProgramApi.onTab(p, req.integer("play_type", 0)));
            List<Plan> recent = lastTen(settled);
            List<Plan> week = within(settled, 7);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_pv", recent.size());
            data.put("hit_pv", hits(recent));
            data.put("max_hit", maxStreak(settled));
            data.put("latest_trend", week.size());
            data.put("latest_red_trend", hits(week));
            data.put("latest_hit_rate", rate(recent));
            data.put("return_rate", returnRate(week));
            return data;
        });

        // The expert's plans on sale, newest first, optionally leaving one out.
        server.route("/expert/newplans", req -> {
            Expert expert = approved(state, req.integer("expert_id", 0));
            int except = req.integer("except_plan_id", 0);
            List<Plan> plans = new ArrayList<>();
            for (Plan p : state.plans) {
                if (p.expertId == expert.id && p.planId != except && PlanApi.onSale(state, p)) {
                    plans.add(p);
                }
            }
            plans.sort(PlanApi.NEWEST);
            return PlanApi.items(server, req.has("limit") ? ContentApi.page(plans, req) : plans, req.user());
        });

        // The expert's settled and cancelled plans, latest first.
        server.route("/expert/history", req -> {
            Expert expert = approved(state, req.integer("expert_id", 0));
            List<Plan> plans = new ArrayList<>();
            for (Plan p : state.plans) {
                if (p.expertId == expert.id && (p.closeStatus == 2 || p.closeStatus == -1)) {
                    plans.add(p);
                }
            }
            plans.sort(LATEST_CLOSED);
            return PlanApi.items(server, ContentApi.page(plans, req), req.user());
        });
    }

    public static Expert expert(State state, int expertId) {
        for (Expert e : state.experts) {
            if (e.id == expertId) {
                return e;
            }
        }
        return null;
    }

    /** The user's expert profile, or null. */
    public static Expert expertOfUser(State state, int userId) {
        for (Expert e : state.experts) {
            if (e.userId == userId) {
                return e;
            }
        }
        return null;
    }

    private static Expert approved(State state, int expertId) throws ApiException {
        Expert expert = expert(state, expertId);
        if (expert == null || expert.auditStatus != 3) {
            throw new ApiException(REFUSED, "专家不存在");
        }
        return expert;
    }

    static Expert.Follow follow(State state, User user, Expert expert) {
        if (user == null) {
            return null;
        }
        for (Expert.Follow f : state.expertFollows) {
            if (f.userId == user.userId && f.expertId == expert.id) {
                return f;
            }
        }
        return null;
    }

    /** The expert's fans: the users following it. */
    public static int fans(State state, Expert expert) {
        int n = 0;
        for (Expert.Follow f : state.expertFollows) {
            if (f.expertId == expert.id) {
                n++;
            }
        }
        return n;
    }

    /** The experts the user follows (the 关注 count). */
    public static int followsOf(State state, User user) {
        int n = 0;
        for (Expert.Follow f : state.expertFollows) {
            if (f.userId == user.userId) {
                n++;
            }
        }
        return n;
    }

    /** An ExpertListBean for the viewer (null = anonymous), with its statistics computed now. */
    public static Map<String, Object> info(ApiServer server, Expert e, User viewer) {
        State state = server.state;
        List<Plan> settled = settled(state, e, null);
        List<Plan> ten = lastTen(settled);
        List<Plan> three = within(settled, 3);
        List<Plan> seven = within(settled, 7);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", e.id);
        row.put("user_id", e.userId);
        row.put("nick_name", e.nickName);
        row.put("avatar", server.url(e.avatar));
        row.put("introduction", e.introduction == null ? "" : e.introduction);
        row.put("join_days", e.createTime == null ? 0
                : ChronoUnit.DAYS.between(LocalDate.parse(e.createTime.substring(0, 10)), LocalDate.now()));
        row.put("good_leagues", e.goodLeagues == null ? "" : e.goodLeagues);
        row.put("total_fans", fans(state, e));
        row.put("is_followed", follow(state, viewer, e) != null);
        row.put("audit_status", e.auditStatus);
        row.put("create_time", e.createTime);
        row.put("max_trend", maxStreak(settled));
        row.put("tenplans_trend", streak(ten));
        row.put("threedays_trend", streak(three));
        row.put("sevendays_trend", streak(seven));
        row.put("tentrend_num", hits(ten) + "/" + ten.size());
        row.put("tentrend_rate", rate(ten));
        row.put("tentrend_return_rate", returnRate(ten));
        row.put("threedays_return_rate", returnRate(three));
        row.put("sevendays_return_rate", returnRate(seven));
        row.put("three_days_trend_rate", rate(three));
        row.put("seven_days_trend_rate", rate(seven));
        row.put("full_trend_rate", rate(settled));
        row.put("three_month_trend_rate", rate(within(settled, 90)));
        return row;
    }

    /** share_info of a share card: title, desc and a QR code of the app's page. */
    static Map<String, Object> shareInfo(ApiServer server, String title, String desc) {
        String url = server.url(server.state.settings.h5AboutUrl);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", title);
        share.put("desc", desc == null ? "" : desc);
        share.put("qrcode", Png.qrBase64(url));
        share.put("url", url);
        return share;
    }

    /** The figure the ranking sorts by: sort_type 1 streak, 2 return rate, 3 hit rate; days 1 three days, 2 seven, 3 ten plans. */
    private static double rankFigure(State state, Expert e, int sortType, int days) {
        List<Plan> settled = settled(state, e, null);
        List<Plan> window = days == 1 ? within(settled, 3) : days == 2 ? within(settled, 7)
                : lastTen(settled);
        return sortType == 1 ? streak(window) : sortType == 2 ? returnRate(window) : rate(window);
    }

    /** play_type of the statistics: 1 胜负 spf, 2 让球 rqspf, 3 亚指 rq, 4 大小 dxq; anything else all. */
    static String passType(int playType) {
        switch (playType) {
            case 1: return "spf";
            case 2: return "rqspf";
            case 3: return "rq";
            case 4: return "dxq";
            default: return null;
        }
    }

    /** The expert's settled plans (of one pass type, or all when null), latest first. */
    static List<Plan> settled(State state, Expert e, String passType) {
        List<Plan> plans = new ArrayList<>();
        for (Plan p : state.plans) {
            if (p.expertId == e.id && p.closeStatus == 2 && (passType == null || passType.equals(p.passType))) {
                plans.add(p);
            }
        }
        plans.sort(LATEST_CLOSED);
        return plans;
    }

    /** The latest ten of the settled plans. */
    static List<Plan> lastTen(List<Plan> settled) {
        return settled.subList(0, Math.min(10, settled.size()));
    }

    /** The plans settled within the last days days. */
    static List<Plan> within(List<Plan> settled, int days) {
        String since = LocalDateTime.now().minusDays(days).format(Dates.DATE_TIME);
        List<Plan> plans = new ArrayList<>();
        for (Plan p : settled) {
            if (p.closeTime != null && p.closeTime.compareTo(since) >= 0) {
                plans.add(p);
            }
        }
        return plans;
    }

    static int hits(List<Plan> plans) {
        int n = 0;
        for (Plan p : plans) {
            if (p.isHit == 1) {
                n++;
            }
        }
        return n;
    }

    /** Consecutive hits from the latest plan back. */
    static int streak(List<Plan> latestFirst) {
        int n = 0;
        for (Plan p : latestFirst) {
            if (p.isHit == 1) {
                n++;
            } else if (p.isHit != 2) {
                break;
            }
        }
        return n;
    }

    /** The longest run of consecutive hits. */
    static int maxStreak(List<Plan> plans) {
        int best = 0;
        int run = 0;
        for (Plan p : plans) {
            if (p.isHit == 1) {
                best = Math.max(best, ++run);
            } else if (p.isHit != 2) {
                run = 0;
            }
        }
        return best;
    }

    /** Hits per settled plan, in percent. */
    static double rate(List<Plan> plans) {
        return plans.isEmpty() ? 0 : round(hits(plans) * 100.0 / plans.size());
    }

    /** Profit per plan staked, in percent. */
    static double returnRate(List<Plan> plans) {
        double profit = 0;
        for (Plan p : plans) {
            profit += p.isHit == 1 ? winnings(p) : p.isHit == 2 ? 0 : -1;
        }
        return plans.isEmpty() ? 0 : round(profit * 100 / plans.size());
    }

    /**
     * What a hit wins per unit staked, at the odds of the winning pick (right_check_name): spf and rqspf odds
     * include the stake, the handicap and over/under odds (rq, dxq) are the winnings alone.
     */
    private static double winnings(Plan p) {
        JsonObject market = JsonParser.parseString(p.odds).getAsJsonObject().getAsJsonObject(p.passType);
        JsonElement value = market.get(market.get("right_check_name").getAsString());
        double odds = value == null ? 0 : value.getAsDouble();
        return p.passType.endsWith("spf") ? odds - 1 : odds;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
