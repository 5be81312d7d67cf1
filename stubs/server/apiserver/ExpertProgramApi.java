// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The expert programme: applying to become an expert, the expert's profile
 * settings, the expert's own plans, and posting a plan. The operator decides an application with
 * {@link #approve} or {@link #reject}; approval creates the expert profile the other areas read.
 * <p>
 * The post screens' play codes ("jz", "bd", and "2" of the 其他 button) select matches as MatchApi.onList does, so
 * the match list and its league filter (/plan/football/leagues) agree. The odds a plan is posted at are the
 * match's (the same as /plan/odds sends), never the ones the app echoes back.
 */
public class ExpertProgramApi implements Area {

    /** A request the rules refuse (not an expert, bad input, match started …). */
    public static final int REFUSED = 4001;
    /** An application is already pending: the app closes the form as on success. */
    public static final int PENDING = 2028;

    private static final List<String> THREE_WAY_PICKS = Arrays.asList("orign_master", "orign_equivalent", "orign_guest");

    @Override
    public void register(ApiServer server) {
        State state = server.state;

        // The caller's earlier application, state 0 when there is none.
        server.route("/expert/getapply", req -> {
            ExpertApplication a = application(state, req.requireUser().userId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("state", a == null ? 0 : a.state);
            data.put("true_name", a == null ? "" : a.trueName);
            data.put("id_no", a == null ? "" : a.idNo);
            data.put("intro", a == null ? "" : a.intro);
            data.put("id_img", a == null ? "" : a.idImg);
            data.put("reason", a == null ? "" : a.reason);
            return data;
        });

        // A new application, or a rejected one sent again; it waits for the operator.
        server.route("/expert/apply", req -> {
            User user = req.requireUser();
            ExpertApplication a = application(state, user.userId);
            Expert expert = ExpertApi.expertOfUser(state, user.userId);
            if (a != null && a.state == 1) {
                throw new ApiException(PENDING, "您的申请正在审核中，请耐心等待");
            }
            if ((a != null && a.state == 3) || (expert != null && expert.auditStatus == 3)) {
                throw new ApiException(REFUSED, "您已经是专家了");
            }
            String trueName = req.str("true_name", "");
            String idNo = req.str("id_no", "");
            String intro = req.str("intro", "");
            String idImage = req.str("id_image", "");
            if (trueName.isEmpty()) {
                throw new ApiException(REFUSED, "请先输入真实姓名");
            }
            if (idNo.isEmpty()) {
                throw new ApiException(REFUSED, "请先输入身份证号");
            }
            if (intro.length() < 15) {
                throw new ApiException(REFUSED, "个人介绍不少于15个字");
            }
            if (idImage.isEmpty()) {
                throw new ApiException(REFUSED, "请先上传手持身份证照片");
            }
            if (a == null) {
                a = new ExpertApplication();
                a.userId = user.userId;
                state.expertApplications.add(a);
            }
            a.state = 1;
            a.trueName = trueName;
            a.idNo = idNo;
            a.intro = intro;
            a.idImg = idImage;
            a.reason = "";
            a.createTime = Dates.now();
            return ApiServer.done("申请已提交，请等待审核");
        });

        // The approved expert's intro and good leagues.
        server.route("/expert/setting", req -> {
            Expert expert = approvedExpert(state, req.requireUser());
            String intro = req.str("intro", "");
            List<String> leagues = new ArrayList<>();
            for (String l : req.str("leagues", "").split(",")) {
                if (!l.trim().isEmpty()) {
                    leagues.add(l.trim());
                }
            }
            if (intro.length() < 15) {
                throw new ApiException(REFUSED, "个人介绍不少于15个字");
            }
            if (leagues.isEmpty()) {
                throw new ApiException(REFUSED, "请先设置擅长的联赛");
            }
            if (leagues.size() > 3) {
                throw new ApiException(REFUSED, "最多可设置3个擅长的联赛");
            }
            expert.introduction = intro;
            expert.goodLeagues = String.join(",", leagues);
            return ApiServer.done("保存成功");
        });

        // The caller's own plans, newest first, by the tab's play type.
        server.route("/expert/plans", req -> {
            User user = req.requireUser();
            Expert expert = ExpertApi.expertOfUser(state, user.userId);
            int playType = req.integer("play_type", 0);
            List<Plan> plans = new ArrayList<>();
            for (Plan p : state.plans) {
                if (expert != null && p.expertId == expert.id && onTab(p, playType)) {
                    plans.add(p);
                }
            }
            plans.sort(PlanApi.NEWEST);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Plan p : ContentApi.page(plans, req)) {
                rows.add(ownRow(server, p, user));
            }
            return rows;
        });

        // The matches a plan may be posted on for the play code, by kick-off.
        server.route("/plan/footballs", req -> {
            req.requireUser();
            String playCode = req.str("play_code", "jz");
            List<String> leagueIds = Arrays.asList(req.str("league_ids", "").split(","));
            List<Match> matches = new ArrayList<>();
            for (Match m : state.matches) {
                if (open(m) && MatchApi.onList(m, playCode)
                        && (!req.has("league_ids") || req.str("league_ids").isEmpty()
                        || leagueIds.contains(String.valueOf(m.leagueId)))) {
                    matches.add(m);
                }
            }
            matches.sort(Comparator.comparing(Match::kickoff).thenComparing(m -> m.matchId));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Match m : ContentApi.page(matches, req)) {
                rows.add(MatchApi.bean(server, m, req.user()));
            }
            return rows;
        });

        // The match and the odds a plan on it is posted at.
        server.route("/plan/odds", req -> {
            Match m = state.matchById(req.integer("match_id", 0));
            if (m == null) {
                throw new ApiException(REFUSED, "比赛不存在");
            }
            Map<String, Object> data = MatchApi.bean(server, m, req.user());
            JsonObject markets = new JsonObject();
            for (String passType : new String[] {"spf", "rqspf", "rq", "dxq"}) {
                JsonObject market = market(m, passType);
                if (market != null) {
                    markets.add(passType, market);
                }
            }
            // The app posts 北单 and 其他 (play code "2") with the bd odds and play_type 2.
            data.put("jz_odds", onPlayType(m, 1) ? markets : null);
            data.put("bd_odds", onPlayType(m, 2) ? markets : null);
            return data;
        });

        // An approved expert posts a plan; data is the new plan id.
        server.route("/plan/create", req -> {
            Expert expert = approvedExpert(state, req.requireUser());
            String title = req.str("title", "");
            String content = req.str("content", "");
            boolean free = req.bool("is_free", false);
            int price = free ? 0 : req.integer("price", 0);
            int playType = req.integer("play_type", 1);
            String passType = req.str("pass_type", "");
            Match m = state.matchById(req.integer("match_id", 0));
            if (title.trim().isEmpty()) {
                throw new ApiException(REFUSED, "请先输入标题");
            }
            if (content.length() < 20) {
                throw new ApiException(REFUSED, "推荐理由不少于20个字");
            }
            if (content.length() > 500) {
                throw new ApiException(REFUSED, "推荐理由不多于500个字");
            }
            if (!free && price <= 0) {
                throw new ApiException(REFUSED, "非免费推荐请先输入正确的价格");
            }
            if (m == null || !onPlayType(m, playType)) {
                throw new ApiException(REFUSED, "该比赛不能发布此类方案");
            }
            if (!open(m)) {
                throw new ApiException(REFUSED, "比赛已开始，不能再发布方案");
            }
            JsonObject market = market(m, passType);
            if (market == null) {
                throw new ApiException(REFUSED, "该比赛暂无此玩法的指数");
            }
            for (Plan p : state.plans) {
                if (p.expertId == expert.id && p.matchId == m.matchId && passType.equals(p.passType)) {
                    throw new ApiException(REFUSED, "您已在该比赛发布过此玩法的方案");
                }
            }
            JsonElement sent = odds(req).get(passType);
            pick(market, passType, sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : null);
            JsonObject odds = new JsonObject();
            odds.add(passType, market);
            odds.addProperty("type", passType);

            Plan plan = new Plan();
            for (Plan p : state.plans) {
                plan.planId = Math.max(plan.planId, p.planId);
            }
            plan.planId++;
            plan.expertId = expert.id;
            plan.matchId = m.matchId;
            plan.matchType = 1;
            plan.playType = playType == 1 ? 1 : 2;
            plan.passType = passType;
            plan.recommendTitle = title;
            plan.recommendExplain = content;
            plan.odds = odds.toString();
            plan.isFree = free;
            plan.price = price;
            plan.closeStatus = 1;
            plan.createTime = Dates.now();
            state.plans.add(plan);
            return plan.planId;
        });
    }

    /**
     * The operator approves the user's pending application: it becomes state 3, and the user gets an approved
     * expert profile (audit_status 3) named and pictured as the user, with the application's intro.
     */
    public static Expert approve(State state, int userId) {
        ExpertApplication a = application(state, userId);
        User user = state.userById(userId);
        if (a == null || a.state != 1 || user == null) {
            throw new IllegalStateException("no pending application of user " + userId);
        }
        a.state = 3;
        a.reason = "";
        Expert expert = ExpertApi.expertOfUser(state, userId);
        if (expert == null) {
            expert = new Expert();
            for (Expert e : state.experts) {
                expert.id = Math.max(expert.id, e.id);
            }
            expert.id++;
            expert.userId = userId;
            expert.nickName = user.userName;
            expert.avatar = user.avatar;
            expert.introduction = a.intro;
            expert.goodLeagues = "";
            expert.createTime = Dates.now();
            state.experts.add(expert);
        }
        expert.auditStatus = 3;
        state.message(user, "专家认证已通过", "恭喜，您的专家申请已通过审核，现在可以发布方案了。");
        return expert;
    }

    /** The operator rejects the user's pending application with a reason the app shows. */
    public static void reject(State state, int userId, String reason) {
        ExpertApplication a = application(state, userId);
        User user = state.userById(userId);
        if (a == null || a.state != 1 || user == null) {
            throw new IllegalStateException("no pending application of user " + userId);
        }
        a.state = 2;
        a.reason = reason;
        state.message(user, "专家认证未通过", "您的专家申请未通过审核：" + reason);
    }

    public static ExpertApplication application(State state, int userId) {
        for (ExpertApplication a : state.expertApplications) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /** My Plans' tabs (play_type): 0 all, 1 竞足, 2 北单 and 其他, 3 让球, 4 大小球. */
    public static boolean onTab(Plan p, int playType) {
        switch (playType) {
            case 1:
            case 2:
                return p.playType == playType;
            case 3:
                return "rq".equals(p.passType);
            case 4:
                return "dxq".equals(p.passType);
            default:
                return true;
        }
    }

    private static Expert approvedExpert(State state, User user) throws ApiException {
        Expert expert = ExpertApi.expertOfUser(state, user.userId);
        if (expert == null || expert.auditStatus != 3) {
            throw new ApiException(REFUSED, "您还不是认证专家");
        }
        return expert;
    }

    /** Plans are posted only on a match that has not kicked off (the plans on sale, PlanApi.onSale). */
    static boolean open(Match m) {
        return m.matchState == 0 && m.kickoff().isAfter(LocalDateTime.now());
    }

    /** play_type 1 posts a match of the jz list; 2 one of the bd list or of the "2" (其他) list. */
    private static boolean onPlayType(Match m, int playType) {
        return playType == 1 ? MatchApi.onList(m, "jz") : MatchApi.onList(m, "bd") || MatchApi.onList(m, "2");
    }

    /** One of the expert's own plans as My Plans lists it: sales (total) and what they brought in (amount). */
    private static Map<String, Object> ownRow(ApiServer server, Plan p, User user) {
        State state = server.state;
        List<State.Order> sales = PlanApi.sales(state, p);
        int amount = 0;
        for (State.Order o : sales) {
            amount += o.price;
        }
        Match m = state.matchById(p.matchId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("plan_id", p.planId);
        row.put("match_id", p.matchId);
        row.put("expert_id", p.expertId);
        row.put("user_id", user.userId);
        row.put("title", p.recommendTitle);
        row.put("recommend_title", p.recommendTitle);
        row.put("play_type", p.playType);
        row.put("match_type", p.matchType);
        row.put("pass_type", p.passType);
        row.put("pass_type_cn", PlanApi.playName(p.passType));
        row.put("price", p.price);
        row.put("is_free", p.isFree);
        row.put("total", sales.size());
        row.put("amount", amount);
        row.put("click_num", p.clickNum);
        row.put("close_status", p.closeStatus);
        row.put("is_hit", p.isHit);
        row.put("create_time", p.createTime.substring(0, 16));
        row.put("match_base_info", m == null ? new LinkedHashMap<>() : MatchApi.bean(server, m, user));
        return row;
    }

    /** The odds the app sent with the plan, an object (or its JSON text). */
    private static JsonObject odds(Request req) throws ApiException {
        JsonElement odds = req.get("odds");
        if (odds != null && odds.isJsonPrimitive()) {
            odds = JsonParser.parseString(odds.getAsString());
        }
        if (odds == null || !odds.isJsonObject()) {
            throw new ApiException(REFUSED, "请先选择方案");
        }
        return odds.getAsJsonObject();
    }

    /**
     * Copies the expert's pick from the sent odds into the match's market: first_checked and second_checked
     * ("" when none) for spf and rqspf, checked_name for rq and dxq; right_check_name stays "" until settled.
     */
    private static void pick(JsonObject market, String passType, JsonObject sent) throws ApiException {
        String first = sent == null ? "" : PlanApi.str(sent, passType.endsWith("spf") ? "first_checked" : "checked_name");
        if (passType.endsWith("spf")) {
            String second = PlanApi.str(sent, "second_checked");
            if (!THREE_WAY_PICKS.contains(first) || !second.isEmpty()
                    && (!THREE_WAY_PICKS.contains(second) || second.equals(first))) {
                throw new ApiException(REFUSED, "请先选择方案");
            }
            market.addProperty("first_checked", first);
            market.addProperty("second_checked", second);
        } else {
            String[] sides = passType.equals("rq") ? new String[] {"master", "guest"} : new String[] {"big", "small"};
            if (!first.matches("(orign|timely)_(" + sides[0] + "|" + sides[1] + ")")) {
                throw new ApiException(REFUSED, "请先选择方案");
            }
            market.addProperty("checked_name", first);
        }
        market.addProperty("right_check_name", "");
    }

    /** The match's market of the pass type as /plan/odds sends it, or null when the match has none. */
    static JsonObject market(Match m, String passType) {
        Match.Odds odds = m.odds;
        Match.Market market = odds == null ? null
                : passType.equals("spf") ? odds.spf : passType.equals("rqspf") ? odds.rqspf
                : passType.equals("rq") ? odds.rq : passType.equals("dxq") ? odds.dxq : null;
        if (market == null || market.orign == null) {
            return null;
        }
        String[] now = market.now();
        JsonObject o = new JsonObject();
        o.addProperty("match_id", m.matchId);
        o.addProperty("match_type", 1);
        o.addProperty("company_id", 1);
        o.addProperty("company_name", "官方");
        o.addProperty("type", passType);
        if (passType.endsWith("spf")) {
            o.addProperty("orign_master", market.orign[0]);
            o.addProperty("orign_equivalent", market.orign[1]);
            o.addProperty("orign_guest", market.orign[2]);
            o.addProperty("timely_master", now[0]);
            o.addProperty("timely_equivalent", now[1]);
            o.addProperty("timely_guest", now[2]);
            o.addProperty("rq_num", passType.equals("rqspf") && odds.rqNum != null ? odds.rqNum : "0");
            o.addProperty("orign_name", "初盘");
            o.addProperty("timely_name", "即时");
        } else {
            String[] sides = passType.equals("rq") ? new String[] {"master", "guest"} : new String[] {"big", "small"};
            o.addProperty("orign_" + sides[0], market.orign[0]);
            o.addProperty("orign", market.orign[1]);
            o.addProperty("orign_" + sides[1], market.orign[2]);
            o.addProperty("timely_" + sides[0], now[0]);
            o.addProperty("timely", now[1]);
            o.addProperty("timely_" + sides[1], now[2]);
        }
        return o;
    }
}
