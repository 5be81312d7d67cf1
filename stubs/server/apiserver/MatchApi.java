// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Matches area: the match lists, match follows, the match page's header, standings, statistics,
 * events, line-ups, analysis and intelligence, the experts' plans on a match, and the leagues of the filters. Everything shown is worked out from
 * the leagues, teams and matches in {@link State}: standings, ranks and form from the finished matches, cards and
 * corners from the events. Team logos are drawn at /img/team/&lt;id&gt;.png; a shared match is a page at
 * /share/match/&lt;id&gt;.
 */
public class MatchApi implements Area {

    public static final int FAIL = 1;

    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM-dd HH:mm");
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter RECORD_DAY = DateTimeFormatter.ofPattern("yy-MM-dd");
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int GOAL = 1;
    private static final int RED = 2;
    private static final int YELLOW = 3;
    private static final int CORNER = 14;

    @Override
    public void register(ApiServer server) {
        State state = server.state;
        // A kick-off written relative to now is fixed when the server starts, so the clock runs on from there.
        for (Match m : state.matches) {
            if (m.matchTime != null && m.matchTime.trim().startsWith("now")) {
                m.fixKickoff();
            }
        }

        server.route("/match/football/list", req -> {
            boolean over = req.integer("state", 0) == -1;
            String date = req.str("date", "");
            Predicate<Match> onDay = date.isEmpty()
                    // the live tab: today's matches; those in play come from /match/football/today
                    ? m -> day(m).equals(LocalDate.now()) && (over || !m.inPlay())
                    : m -> day(m).toString().equals(date);
            List<Match> rows = select(state, req, m -> onDay.test(m) && over(m) == over);
            return page(server, req, rows);
        });

        server.route("/match/football/today", req -> rows(server, select(state, req, Match::inPlay), req.user()));

        server.route("/match/football/scheduleDates", req -> {
            boolean results = req.integer("state", 0) == 1;
            LocalDate today = LocalDate.now();
            Set<LocalDate> days = new HashSet<>();
            for (Match m : state.matches) {
                LocalDate d = day(m);
                if (results ? over(m) && !d.isAfter(today) && d.isAfter(today.minusDays(7))
                        : !over(m) && !d.isBefore(today)) {
                    days.add(d);
                }
            }
            List<LocalDate> sorted = new ArrayList<>(days);
            sorted.sort(results ? Comparator.reverseOrder() : Comparator.naturalOrder());
            List<Map<String, Object>> data = new ArrayList<>();
            for (LocalDate d : sorted) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("date", d.format(Dates.DATE));
                tab.put("date_str", dateLabel(d));
                data.add(tab);
            }
            return data;
        });

        server.route("/match/football/follows", req -> {
            User user = req.requireUser();
            Set<Integer> followed = new HashSet<>();
            for (Match.Follow f : state.matchFollows) {
                if (f.userId == user.userId) {
                    followed.add(f.matchId);
                }
            }
            List<Match> rows = select(state, req, m -> followed.contains(m.matchId));
            // in play first, then the coming ones by kick-off, then those over, latest first
            rows.sort(Comparator.comparingInt((Match m) -> m.inPlay() ? 0 : over(m) ? 2 : 1)
                    .thenComparing((a, b) -> over(a) ? b.kickoff().compareTo(a.kickoff()) : 0));
            return page(server, req, rows);
        });

        server.route("/match/football/addfollow", req -> {
            User user = req.requireUser();
            Match match = match(state, req);
            Match.Follow follow = follow(state, user, match);
            if (follow != null) {
                state.matchFollows.remove(follow);
                return null;
            }
            follow = new Match.Follow();
            follow.userId = user.userId;
            follow.matchId = match.matchId;
            follow.createTime = Dates.now();
            state.matchFollows.add(follow);
            return null;
        });

        server.route("/plan/football/leagues", req -> {
            String playCode = req.str("play_code", "all");
            List<Map<String, Object>> data = new ArrayList<>();
            for (League league : state.leagues) {
                int matches = 0;
                int open = 0;
                for (Match m : state.matches) {
                    if (m.leagueId == league.leagueId && onList(m, playCode)) {
                        matches++;
                        if (m.notStarted()) {
                            open++;
                        }
                    }
                }
                if (matches > 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("league_id", league.leagueId);
                    item.put("league_name", league.leagueName);
                    item.put("count", open);
                    data.add(item);
                }
            }
            return slice(data, req.integer("offset", 0), req.integer("limit", 1000));
        });

        server.route("/match/football/detail", req -> {
            Match m = match(state, req);
            Map<String, Object> row = bean(server, m, req.user());
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("url", server.url("/share/match/" + m.matchId));
            share.put("title", name(state, m.homeId) + " VS " + name(state, m.guestId));
            share.put("desc", leagueName(state, m) + " " + m.kickoff().format(SHORT) + " 比赛数据与专家分析");
            row.put("share_info", share);
            return row;
        });

        server.route("/match/football/scores", req -> {
            int leagueId = req.integer("league_id", 0);
            League league = state.leagueById(leagueId);
            if (league == null) {
                throw new ApiException(FAIL, "联赛不存在");
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            String[] names = {"积分榜", "主场积分榜", "客场积分榜"};
            for (int side = 0; side < 3; side++) {
                List<Map<String, Object>> scores = new ArrayList<>();
                for (Row r : table(state, leagueId, side, null)) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("rank", r.rank);
                    s.put("team_logo", server.url(state.teamById(r.teamId).logoPath()));
                    s.put("team_name", name(state, r.teamId));
                    s.put("total_count", r.played);
                    s.put("win_score", r.win);
                    s.put("flat_score", r.draw);
                    s.put("fail_score", r.lost);
                    s.put("home_score", r.goals);
                    s.put("guest_score", r.against);
                    s.put("total_score", r.points());
                    scores.add(s);
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("score_name", league.leagueName + names[side]);
                group.put("scores", scores);
                groups.add(group);
            }
            return groups;
        });

        server.route("/statistic/football", req -> {
            Match m = match(state, req);
            int name = req.integer("name", 2);
            if (name != 1 && name != 2) {
                throw new ApiException(FAIL, "参数错误");
            }
            List<Object> data = new ArrayList<>();
            if (m.notStarted() || m.matchState == -4) {
                return data;
            }
            Map<String, Object> item = name == 2 ? techStats(m) : lineups(server, m);
            Map<String, Object> wrap = new LinkedHashMap<>();
            wrap.put("items", List.of(item));
            data.add(wrap);
            return data;
        });

        server.route("/match/football/events", req -> {
            Match m = match(state, req);
            List<Map<String, Object>> home = new ArrayList<>();
            List<Map<String, Object>> guest = new ArrayList<>();
            for (Match.Event e : m.eventList()) {
                Map<String, Object> incident = new LinkedHashMap<>();
                incident.put("incidentType", e.type);
                incident.put("incidentTime", String.valueOf(e.minute));
                incident.put("playerName", e.player == 0 ? "" : state.teamById(e.home ? m.homeId : m.guestId)
                        .playerName(e.player));
                incident.put("homeVisitingType", e.home ? 1 : 2);
                (e.home ? home : guest).add(incident);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("home_team_incident_list", home);
            data.put("guest_team_incident_list", guest);
            return data;
        });

        server.route("/match/football/experts", req -> {
            int matchId = req.integer("match_id", 0);
            int sortType = req.integer("sort_type", 3);
            User viewer = req.user();
            boolean vip = PlanApi.vip(viewer);
            List<Plan> experts = new ArrayList<>();
            List<Plan> recommends = new ArrayList<>();
            for (Plan p : state.plans) {
                if (p.matchId == matchId && p.closeStatus != -1) {
                    (p.isRecommend ? recommends : experts).add(p);
                }
            }
            // by what the rows show: 1 the streak, 2 the return rate, 3 the hit rate of the expert
            String key = sortType == 1 ? "sevendays_trend" : sortType == 2 ? "tentrend_return_rate" : "tentrend_rate";
            Map<Integer, Map<String, Object>> infos = new HashMap<>();
            for (Plan p : experts) {
                infos.computeIfAbsent(p.expertId, id -> ExpertApi.info(server, ExpertApi.expert(state, id), viewer));
            }
            experts.sort(Comparator.comparingDouble((Plan p) -> -PlanApi.figure(infos, p, key)).thenComparingInt(p -> p.planId));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_vip", vip ? 1 : 0);
            data.put("experts", PlanApi.items(server, ContentApi.page(experts, req), viewer, infos));
            // 重心方案 are for VIPs only
            data.put("recommends", vip ? PlanApi.items(server, recommends, viewer) : new ArrayList<>());
            return data;
        });

        server.route("/match/football/info", req -> info(state, match(state, req)));

        server.route("/analysis/detail", req -> analysis(state, match(state, req)));

        server.route("/analysis/records", req -> {
            Match m = match(state, req);
            int limit = req.integer("limit", 10);
            boolean sameTeam = req.integer("same_team", 0) == 1;
            boolean sameLeague = req.integer("same_league", 0) == 1;
            List<Map<String, Object>> list = new ArrayList<>();
            if (req.integer("record_type", 1) == 1) {
                List<Match> h2h = past(state, m, p -> (p.homeId == m.homeId && p.guestId == m.guestId)
                        || (!sameTeam && p.homeId == m.guestId && p.guestId == m.homeId), sameLeague, limit);
                list.add(records(state, "对赛往绩", m.homeId, h2h));
            } else {
                for (int team : new int[] {m.homeId, m.guestId}) {
                    boolean home = team == m.homeId;
                    List<Match> recent = past(state, m, p -> sameTeam ? (home ? p.homeId : p.guestId) == team
                            : p.homeId == team || p.guestId == team, sameLeague, limit);
                    list.add(records(state, name(state, team), team, recent));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        server.routePrefix("/img/team/", req -> {
            Team team = null;
            try {
                team = state.teamById(Integer.parseInt(req.path.substring("/img/team/".length()).replace(".png", "")));
            } catch (NumberFormatException e) {
                // not a team picture
            }
            return team == null ? Raw.notFound() : new Raw(200, "image/png", logo(team));
        });

        server.routePrefix("/share/match/", req -> {
            Match m = null;
            try {
                m = state.matchById(Integer.parseInt(req.path.substring("/share/match/".length())));
            } catch (NumberFormatException e) {
                // not a match page
            }
            if (m == null) {
                return Raw.notFound();
            }
            String title = name(state, m.homeId) + " VS " + name(state, m.guestId);
            String score = m.notStarted() ? m.kickoff().format(SHORT) + " 开赛"
                    : m.homeScore + " : " + m.guestScore + " (" + m.stateTextNow() + ")";
            return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + leagueName(state, m)
                    + "</p><p>" + score + "</p></body></html>");
        });
    }

    /**
     * The hook an operator or the data feed uses: the match's state and score (1 kicked off, -1 finished, -4
     * cancelled). Settling the plans on it is PlanApi.settle's work.
     */
    public static void setResult(State state, int matchId, int matchState, int homeScore, int guestScore) {
        Match m = state.matchById(matchId);
        m.matchState = matchState;
        m.homeScore = homeScore;
        m.guestScore = guestScore;
    }

    /** A match row or header (model.SaiListBean) as the viewer (null = anonymous) sees it. */
    public static Map<String, Object> bean(ApiServer server, Match m, User viewer) {
        State state = server.state;
        Map<Integer, Integer> ranks = ranks(state, m.leagueId);
        boolean played = !m.notStarted() && m.matchState != -4;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("match_id", m.matchId);
        row.put("league_id", m.leagueId);
        row.put("league_name", leagueName(state, m));
        row.put("match_time", m.kickoff().format(SHORT));
        row.put("match_state", m.stateNow());
        row.put("match_state_cn", m.stateTextNow());
        for (boolean home : new boolean[] {true, false}) {
            String side = home ? "home_" : "guest_";
            int teamId = home ? m.homeId : m.guestId;
            Integer rank = ranks.get(teamId);
            row.put(side + "id", teamId);
            row.put(side + "name", name(state, teamId));
            row.put(side + "logo", server.url(state.teamById(teamId).logoPath()));
            row.put(side + "rank", rank == null ? "" : "[" + rank + "]");
            row.put(side + "score", home ? m.homeScore : m.guestScore);
            row.put(side + "red", m.count(home, RED));
            row.put(side + "yellow", m.count(home, YELLOW));
        }
        row.put("half_score", played && m.halfScore != null ? m.halfScore : "");
        row.put("corners", played ? m.count(true, CORNER) + "-" + m.count(false, CORNER) : "");
        row.put("is_jz", m.isJz);
        row.put("is_bd", m.isBd);
        row.put("jz_code", m.isJz == 1 ? code(m, m.jzCode, true) : "");
        row.put("bd_code", m.isBd == 1 ? code(m, m.bdCode, false) : "");
        row.put("plan_total", planTotal(state, m));
        row.put("following", follow(state, viewer, m) != null);
        row.put("is_lottery", m.isJz == 1 || m.isBd == 1);
        row.put("animation_state", false);
        row.put("video_state", false);
        row.put("odds", odds(m));
        return row;
    }

    /** The match the request names by match_id; answers "比赛不存在" when there is none. */
    public static Match match(State state, Request req) throws ApiException {
        Match m = state.matchById(req.integer("match_id", 0));
        if (m == null) {
            throw new ApiException(FAIL, "比赛不存在");
        }
        return m;
    }

    public static String name(State state, int teamId) {
        return state.teamById(teamId).teamName;
    }

    public static String leagueName(State state, Match m) {
        return state.leagueById(m.leagueId).leagueName;
    }

    /** Plans on sale for the match (the plans area's state). */
    static int planTotal(State state, Match m) {
        int n = 0;
        for (Plan p : state.plans) {
            if (p.matchId == m.matchId && PlanApi.onSale(state, p)) {
                n++;
            }
        }
        return n;
    }

    static Match.Follow follow(State state, User user, Match m) {
        if (user == null) {
            return null;
        }
        for (Match.Follow f : state.matchFollows) {
            if (f.userId == user.userId && f.matchId == m.matchId) {
                return f;
            }
        }
        return null;
    }

    private static LocalDate day(Match m) {
        return m.kickoff().toLocalDate();
    }

    /** Finished or cancelled. */
    private static boolean over(Match m) {
        return m.finished() || m.matchState == -4;
    }

    /** On the list of the play code: jz, bd (PostActivity's "2" is its 北单 button), anything else all. */
    static boolean onList(Match m, String playCode) {
        if ("jz".equals(playCode)) {
            return m.isJz == 1;
        }
        if ("bd".equals(playCode) || "2".equals(playCode)) {
            return m.isBd == 1;
        }
        return true;
    }

    /** The league ids of "1,3" (league_ids), or null for all. */
    private static Set<Integer> leagueIds(Request req) {
        String ids = req.str("league_ids", "");
        if (ids.trim().isEmpty()) {
            return null;
        }
        Set<Integer> set = new HashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                set.add(Integer.parseInt(id.trim()));
            }
        }
        return set;
    }

    /** The matches that pass the request's play_code and league_ids, and the test, by kick-off. */
    private static List<Match> select(State state, Request req, Predicate<Match> test) {
        String playCode = req.str("play_code", "all");
        Set<Integer> leagues = leagueIds(req);
        List<Match> rows = new ArrayList<>();
        for (Match m : state.matches) {
            if (onList(m, playCode) && (leagues == null || leagues.contains(m.leagueId)) && test.test(m)) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing(Match::kickoff).thenComparingInt(m -> m.matchId));
        return rows;
    }

    private static List<Map<String, Object>> rows(ApiServer server, List<Match> matches, User viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Match m : matches) {
            rows.add(bean(server, m, viewer));
        }
        return rows;
    }

    private static List<Map<String, Object>> page(ApiServer server, Request req, List<Match> matches) {
        return rows(server, ContentApi.page(matches, req), req.user());
    }

    static <T> List<T> slice(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(limit, 0))));
    }

    private static String dateLabel(LocalDate d) {
        return d.format(MONTH_DAY) + " " + WEEKDAYS[d.getDayOfWeek().getValue() - 1];
    }

    /** The code of the day: 竞彩 numbers start with the weekday ("周五001"). */
    private static String code(Match m, String code, boolean jz) {
        if (code == null) {
            return "";
        }
        return jz && code.matches("\\d+") ? WEEKDAYS[day(m).getDayOfWeek().getValue() - 1] + code : code;
    }

    private static Map<String, Object> odds(Match m) {
        if (m.odds == null) {
            return null;
        }
        boolean done = over(m);
        Map<String, Object> odds = new LinkedHashMap<>();
        if (m.odds.rq != null) {
            Map<String, Object> crown = market(m, m.odds.rq, "master", "guest", done);
            crown.put("rq_num", m.odds.rqNum == null ? "" : m.odds.rqNum);
            crown.put("type", "rq");
            odds.put("crown", crown);
        }
        if (m.odds.dxq != null) {
            Map<String, Object> dxq = market(m, m.odds.dxq, "big", "small", done);
            dxq.put("type", "dxq");
            odds.put("dxq", dxq);
        }
        return odds;
    }

    private static Map<String, Object> market(Match m, Match.Market market, String left, String right, boolean done) {
        Map<String, Object> o = new LinkedHashMap<>();
        String[] now = market.now();
        o.put("orign_" + left, market.orign[0]);
        o.put("orign", market.orign[1]);
        o.put("orign_" + right, market.orign[2]);
        o.put("timely_" + left, now[0]);
        o.put("timely", now[1]);
        o.put("timely_" + right, now[2]);
        if (done) {
            o.put("complete_" + (left.equals("master") ? "home" : left), now[0]);
            o.put("complete", now[1]);
            o.put("complete_" + right, now[2]);
        }
        o.put("company_id", 3);
        o.put("company_name", "皇冠");
        o.put("match_id", m.matchId);
        o.put("match_type", 1);
        o.put("have_gunqiu", m.inPlay() ? 1 : 0);
        o.put("is_important", 0);
        return o;
    }

    private static byte[] logo(Team team) {
        int size = 96;
        int color = Integer.parseInt(team.color.replace("#", ""), 16);
        int[] pixels = new int[size * size];
        double r = size / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double dx = x + 0.5 - r;
                double dy = y + 0.5 - r;
                double d = Math.sqrt(dx * dx + dy * dy);
                pixels[y * size + x] = d > r - 1 ? 0xFFFFFF : color;
            }
        }
        return Png.encode(size, size, pixels);
    }

    // ---- standings -------------------------------------------------------------------------------------------

    /** A team's line in a table. */
    static class Row {
        int teamId;
        int rank;
        int played;
        int win;
        int draw;
        int lost;
        int goals;
        int against;

        int points() {
            return win * 3 + draw;
        }

        void add(int scored, int conceded) {
            played++;
            goals += scored;
            against += conceded;
            if (scored > conceded) {
                win++;
            } else if (scored == conceded) {
                draw++;
            } else {
                lost++;
            }
        }
    }

    /**
     * The league's table from its finished matches: side 0 all, 1 home matches only, 2 away only; before, when
     * not null, leaves out matches from that time on.
     */
    static List<Row> table(State state, int leagueId, int side, LocalDateTime before) {
        Map<Integer, Row> rows = new LinkedHashMap<>();
        for (Match m : state.matches) {
            if (m.leagueId != leagueId) {
                continue;
            }
            rows.computeIfAbsent(m.homeId, id -> newRow(id));
            rows.computeIfAbsent(m.guestId, id -> newRow(id));
            if (!m.finished() || before != null && !m.kickoff().isBefore(before)) {
                continue;
            }
            if (side != 2) {
                rows.get(m.homeId).add(m.homeScore, m.guestScore);
            }
            if (side != 1) {
                rows.get(m.guestId).add(m.guestScore, m.homeScore);
            }
        }
        List<Row> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparingInt(Row::points).reversed()
                .thenComparing(Comparator.comparingInt((Row r) -> r.goals - r.against).reversed())
                .thenComparing(Comparator.comparingInt((Row r) -> r.goals).reversed())
                .thenComparingInt(r -> r.teamId));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).rank = i + 1;
        }
        return list;
    }

    private static Row newRow(int teamId) {
        Row row = new Row();
        row.teamId = teamId;
        return row;
    }

    private static Map<Integer, Integer> ranks(State state, int leagueId) {
        Map<Integer, Integer> ranks = new HashMap<>();
        for (Row r : table(state, leagueId, 0, null)) {
            ranks.put(r.teamId, r.rank);
        }
        return ranks;
    }

    private static Row rowOf(List<Row> table, int teamId) {
        for (Row r : table) {
            if (r.teamId == teamId) {
                return r;
            }
        }
        return newRow(teamId);
    }

    // ---- statistics and line-ups -----------------------------------------------------------------------------

    private static Map<String, Object> techStats(Match m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String name : new String[] {"控球率", "射门", "射正次数", "角球", "犯规", "越位", "黄牌", "红牌"}) {
            String[] values;
            switch (name) {
                case "角球":
                    values = counts(m, CORNER);
                    break;
                case "黄牌":
                    values = counts(m, YELLOW);
                    break;
                case "红牌":
                    values = counts(m, RED);
                    break;
                default:
                    values = m.stat(name);
            }
            if (values != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("home", values[0]);
                row.put("type", name);
                row.put("away", values[1]);
                rows.add(row);
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("data", rows);
        return item;
    }

    private static String[] counts(Match m, int type) {
        return new String[] {String.valueOf(m.count(true, type)), String.valueOf(m.count(false, type))};
    }

    private static Map<String, Object> lineups(ApiServer server, Match m) {
        State state = server.state;
        Team home = state.teamById(m.homeId);
        Team guest = state.teamById(m.guestId);
        Map<String, Object> lineup = new LinkedHashMap<>();
        lineup.put("master_lineup", home.teamName + " 首发");
        lineup.put("master_lineup_str", home.formation);
        lineup.put("guest_lineup", guest.teamName + " 首发");
        lineup.put("guest_lineup_str", guest.formation);
        lineup.put("master", starters(server, home));
        lineup.put("guest", starters(server, guest));
        Map<String, Object> replace = new LinkedHashMap<>();
        replace.put("master_replace", home.teamName + " 替补");
        replace.put("guest_replace", guest.teamName + " 替补");
        replace.put("master", substitutes(server, home));
        replace.put("guest", substitutes(server, guest));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("lineupPlayer", lineup);
        item.put("replacePlayer", replace);
        return item;
    }

    /**
     * The first eleven by the formation's lines: 守门员, 后卫, then with three lines the midfield in houYao and the
     * forwards in zhongChang; with four lines 后腰, 前腰 and the forwards.
     */
    private static Map<String, Object> starters(ApiServer server, Team team) {
        String[] lines = team.formation.split("-");
        String[] keys = lines.length == 3 ? new String[] {"houWei", "houYao", "zhongChang"}
                : new String[] {"houWei", "houYao", "qianYao", "zhongChang"};
        Map<String, Object> pitch = new LinkedHashMap<>();
        pitch.put("shouMenYuan", players(server, team, 0, 1, false));
        pitch.put("houWei", new ArrayList<>());
        pitch.put("houYao", new ArrayList<>());
        pitch.put("qianYao", new ArrayList<>());
        pitch.put("zhongChang", new ArrayList<>());
        int at = 1;
        for (int i = 0; i < lines.length && i < keys.length; i++) {
            int n = Integer.parseInt(lines[i]);
            pitch.put(keys[i], players(server, team, at, at + n, false));
            at += n;
        }
        return pitch;
    }

    private static List<Map<String, Object>> substitutes(ApiServer server, Team team) {
        return players(server, team, 11, team.players.size(), true);
    }

    private static List<Map<String, Object>> players(ApiServer server, Team team, int from, int to, boolean number) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < to && i < team.players.size(); i++) {
            String[] p = team.players.get(i).split(" ", 2);
            Map<String, Object> player = new LinkedHashMap<>();
            player.put("photo", server.url(team.logoPath()));
            player.put("player_name", p[1]);
            if (number) {
                player.put("player_number", p[0]);
            }
            list.add(player);
        }
        return list;
    }

    // ---- intelligence ----------------------------------------------------------------------------------------

    private static List<Map<String, Object>> info(State state, Match m) {
        Team home = state.teamById(m.homeId);
        Team guest = state.teamById(m.guestId);
        List<Map<String, Object>> sections = new ArrayList<>();

        Map<String, Object> injuries = new LinkedHashMap<>();
        injuries.put("master", home.injuries);
        injuries.put("guest", guest.injuries);
        sections.add(section("伤停情况", "injury", injuries));

        Map<String, Object> form = new LinkedHashMap<>();
        form.put("leftContents", formLines(state, m, home.teamId));
        form.put("rightContents", formLines(state, m, guest.teamId));
        sections.add(section("近期状态", "horizontal", form));

        for (boolean good : new boolean[] {true, false}) {
            Map<String, Object> news = new LinkedHashMap<>();
            news.put("master", news(home, good));
            news.put("guest", news(guest, good));
            sections.add(section(good ? "有利情报" : "不利情报", "vertical", news));
        }
        return sections;
    }

    private static Map<String, Object> section(String name, String viewMode, Map<String, Object> infomation) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("name", name);
        s.put("view_mode", viewMode);
        s.put("infomation", infomation);
        return s;
    }

    private static List<Map<String, Object>> news(Team team, boolean good) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Team.News n : team.news) {
            if (n.good == good) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", team.teamName);
                item.put("information", n.information);
                item.put("tag", n.tag == null ? "" : n.tag);
                list.add(item);
            }
        }
        return list;
    }

    /** The team's form before the match: the last six, its table line, and its home or away record. */
    private static List<Map<String, Object>> formLines(State state, Match m, int teamId) {
        List<Match> six = past(state, m, p -> p.homeId == teamId || p.guestId == teamId, false, 6);
        Row form = newRow(teamId);
        for (Match p : six) {
            form.add(p.homeId == teamId ? p.homeScore : p.guestScore, p.homeId == teamId ? p.guestScore : p.homeScore);
        }
        boolean home = teamId == m.homeId;
        Row table = rowOf(table(state, m.leagueId, 0, m.kickoff()), teamId);
        Row venue = rowOf(table(state, m.leagueId, home ? 1 : 2, m.kickoff()), teamId);
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(content("近" + form.played + "场 " + form.win + "胜" + form.draw + "平" + form.lost + "负"));
        lines.add(content("场均进球 " + average(form.goals, form.played) + " 失球 " + average(form.against, form.played)));
        lines.add(content(leagueName(state, m) + "第" + table.rank + "名 积" + table.points() + "分"));
        lines.add(content((home ? "主场 " : "客场 ") + venue.win + "胜" + venue.draw + "平" + venue.lost + "负"));
        return lines;
    }

    private static Map<String, Object> content(String text) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("content", text);
        return c;
    }

    private static String average(int total, int count) {
        return count == 0 ? "0" : String.format("%.1f", total * 1.0 / count);
    }

    // ---- analysis --------------------------------------------------------------------------------------------

    /**
     * The finished matches before this one that pass the test (and are in its league when sameLeague), latest
     * first, at most limit.
     */
    private static List<Match> past(State state, Match m, Predicate<Match> test, boolean sameLeague, int limit) {
        List<Match> list = new ArrayList<>();
        LocalDateTime kickoff = m.kickoff();
        for (Match p : state.matches) {
            if (p != m && p.finished() && p.kickoff().isBefore(kickoff) && test.test(p)
                    && (!sameLeague || p.leagueId == m.leagueId)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing(Match::kickoff).reversed());
        return slice(list, 0, limit);
    }

    /** -1, 0 or 1: how the team did against the handicap line of the match (goals the home side gives). */
    private static int handicap(Match p, int teamId) {
        if (p.odds == null || p.odds.rq == null) {
            return 0;
        }
        double diff = p.homeScore - p.guestScore - Double.parseDouble(p.odds.rq.orign[1]);
        int home = diff > 0 ? 1 : diff < 0 ? -1 : 0;
        return p.homeId == teamId ? home : -home;
    }

    /** -1, 0 or 1: under, on or over the goal line of the match. */
    private static int goalLine(Match p) {
        if (p.odds == null || p.odds.dxq == null) {
            return 0;
        }
        double diff = p.homeScore + p.guestScore - Double.parseDouble(p.odds.dxq.orign[1]);
        return diff > 0 ? 1 : diff < 0 ? -1 : 0;
    }

    /** The team's result: 1 won, 0 drew, -1 lost. */
    private static int result(Match p, int teamId) {
        int diff = p.homeScore - p.guestScore;
        int home = Integer.signum(diff);
        return p.homeId == teamId ? home : -home;
    }

    /** Colour index of the app's record rows (red, blue, green, black) for a win, loss or draw. */
    private static String colour(int outcome) {
        return outcome > 0 ? "0" : outcome < 0 ? "1" : "2";
    }

    private static String percent(int part, int total) {
        return total == 0 ? "0%" : Math.round(part * 100.0 / total) + "%";
    }

    /** One list of /analysis/records: the matches as the team saw them, with a summary. */
    private static Map<String, Object> records(State state, String name, int teamId, List<Match> matches) {
        int win = 0;
        int draw = 0;
        int lost = 0;
        int marketWin = 0;
        int big = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Match p : matches) {
            int r = result(p, teamId);
            int h = handicap(p, teamId);
            int g = goalLine(p);
            win += r > 0 ? 1 : 0;
            draw += r == 0 ? 1 : 0;
            lost += r < 0 ? 1 : 0;
            marketWin += h > 0 ? 1 : 0;
            big += g > 0 ? 1 : 0;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", p.kickoff().format(RECORD_DAY));
            row.put("match", leagueName(state, p));
            row.put("master", name(state, p.homeId));
            row.put("masterColor", p.homeId == teamId ? colour(r) : "3");
            row.put("score", p.homeScore + "-" + p.guestScore);
            row.put("scoreEnd", p.homeScore + "-" + p.guestScore);
            row.put("scoreHalf", p.halfScore == null ? "" : p.halfScore);
            row.put("guest", name(state, p.guestId));
            row.put("guestColor", p.guestId == teamId ? colour(r) : "3");
            row.put("modest", p.odds == null || p.odds.rq == null ? "-" : p.odds.rq.orign[1]);
            row.put("modestContent", h > 0 ? "赢" : h < 0 ? "输" : "走");
            row.put("modestColor", colour(h));
            row.put("size", p.odds == null || p.odds.dxq == null ? "-" : p.odds.dxq.orign[1]);
            row.put("sizeContent", g > 0 ? "大" : g < 0 ? "小" : "走");
            row.put("sizeColor", colour(g));
            rows.add(row);
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("total", matches.size());
        summary.put("win", win);
        summary.put("equivalent", draw);
        summary.put("lost", lost);
        summary.put("winRate", percent(win, matches.size()));
        summary.put("winMarketRate", percent(marketWin, matches.size()));
        summary.put("bigRate", percent(big, matches.size()));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("name", name);
        list.put("summary", summary);
        list.put("data", rows);
        return list;
    }

    private static List<Map<String, Object>> analysis(State state, Match m) {
        List<Map<String, Object>> sections = new ArrayList<>();
        sections.add(named("对赛往绩", "list", new ArrayList<>()));
        sections.add(named("近期战绩", "list", new ArrayList<>()));
        if (m.odds != null) {
            sections.add(named("赛前指数", "list", indexes(m)));
            if (m.volumes != null) {
                sections.add(named("必发指数", "list", exchange(m)));
            }
        }
        List<Object> coming = new ArrayList<>();
        List<Object> standing = new ArrayList<>();
        List<Object> trend = new ArrayList<>();
        for (int team : new int[] {m.homeId, m.guestId}) {
            coming.add(named(name(state, team), "data", nextThree(state, m, team)));
            standing.add(named(name(state, team), "data", standing(state, m, team)));
            trend.add(trend(state, m, team));
        }
        sections.add(named("未来三场", "list", coming));
        sections.add(named("联赛积分排名", "list", standing));
        sections.add(named("联赛走势", "list", trend));
        return sections;
    }

    /** {name, key: value}: a section of /analysis/detail, or one team's entry in it. */
    private static Map<String, Object> named(String name, String key, Object value) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("name", name);
        s.put(key, value);
        return s;
    }

    /** 赛前指数: the opening and current prices of the 1X2, the handicap and the goal line. */
    private static List<Map<String, Object>> indexes(Match m) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] markets = {{"欧指"}, {"亚指"}, {"大小"}};
        Match.Market[] values = {m.odds.spf, m.odds.rq, m.odds.dxq};
        for (int i = 0; i < markets.length; i++) {
            Match.Market market = values[i];
            if (market == null) {
                continue;
            }
            String[] now = market.now();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", markets[i][0]);
            for (int k = 0; k < 3; k++) {
                row.put("orign" + (k + 1), market.orign[k]);
                row.put("timely" + (k + 1), now[k]);
            }
            list.add(row);
        }
        return list;
    }

    /**
     * 必发指数 from the traded volumes: the share of each outcome, what the book would make if it came in, and how
     * much hotter the outcome trades than its price says (the 冷热 index).
     */
    private static List<Map<String, Object>> exchange(Match m) {
        String[] names = {"主胜", "平局", "客胜"};
        String[] prices = m.odds.spf.now();
        long total = 0;
        double implied = 0;
        for (int i = 0; i < 3; i++) {
            total += m.volumes[i];
            implied += 1 / Double.parseDouble(prices[i]);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            double price = Double.parseDouble(prices[i]);
            double share = total == 0 ? 0 : m.volumes[i] * 1.0 / total;
            double chance = 1 / price / implied;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", names[i]);
            row.put("price", prices[i]);
            row.put("total", String.valueOf(m.volumes[i]));
            row.put("rate", Math.round(share * 100) + "%");
            row.put("profit", String.valueOf(Math.round(total - m.volumes[i] * price)));
            row.put("hot_cold", String.valueOf(Math.round((share / chance - 1) * 100)));
            list.add(row);
        }
        return list;
    }

    /** 未来三场: the team's next three matches after this one. */
    private static List<Map<String, Object>> nextThree(State state, Match m, int teamId) {
        List<Match> next = new ArrayList<>();
        for (Match p : state.matches) {
            if (p != m && (p.homeId == teamId || p.guestId == teamId) && p.kickoff().isAfter(m.kickoff())) {
                next.add(p);
            }
        }
        next.sort(Comparator.comparing(Match::kickoff));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Match p : slice(next, 0, 3)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", p.kickoff().format(MONTH_DAY));
            row.put("match", leagueName(state, p));
            row.put("master", name(state, p.homeId));
            row.put("guest", name(state, p.guestId));
            row.put("gap", ChronoUnit.DAYS.between(day(m), day(p)) + "天");
            row.put("masterColor", p.homeId == teamId ? 3 : 0);
            row.put("guestColor", p.guestId == teamId ? 3 : 0);
            rows.add(row);
        }
        return rows;
    }

    /** 联赛积分排名: the team's line in the whole, home and away tables before the match. */
    private static List<Map<String, Object>> standing(State state, Match m, int teamId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] names = {"总", "主", "客"};
        for (int side = 0; side < 3; side++) {
            Row r = rowOf(table(state, m.leagueId, side, m.kickoff()), teamId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", names[side]);
            row.put("match", String.valueOf(r.played));
            row.put("win", String.valueOf(r.win));
            row.put("equivalent", String.valueOf(r.draw));
            row.put("lost", String.valueOf(r.lost));
            row.put("get", String.valueOf(r.goals));
            row.put("miss", String.valueOf(r.against));
            row.put("net", String.valueOf(r.goals - r.against));
            row.put("score", String.valueOf(r.points()));
            row.put("rank", String.valueOf(r.rank));
            row.put("winRate", percent(r.win, r.played));
            rows.add(row);
        }
        return rows;
    }

    /** 联赛走势: the team's record against the handicap and the goal line in the league, and its last six. */
    private static Map<String, Object> trend(State state, Match m, int teamId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] names = {"总", "主", "客"};
        for (int side = 0; side < 3; side++) {
            int s = side;
            List<Match> played = past(state, m, p -> s == 0 ? p.homeId == teamId || p.guestId == teamId
                    : (s == 1 ? p.homeId : p.guestId) == teamId, true, Integer.MAX_VALUE);
            int win = 0;
            int walk = 0;
            int lost = 0;
            int big = 0;
            int small = 0;
            for (Match p : played) {
                int h = handicap(p, teamId);
                win += h > 0 ? 1 : 0;
                walk += h == 0 ? 1 : 0;
                lost += h < 0 ? 1 : 0;
                big += goalLine(p) > 0 ? 1 : 0;
                small += goalLine(p) < 0 ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", names[side]);
            row.put("win", String.valueOf(win));
            row.put("walk", String.valueOf(walk));
            row.put("lost", String.valueOf(lost));
            row.put("winRate", percent(win, played.size()));
            row.put("big", String.valueOf(big));
            row.put("bigRate", percent(big, played.size()));
            row.put("small", String.valueOf(small));
            row.put("smallRate", percent(small, played.size()));
            rows.add(row);
        }
        List<Match> six = past(state, m, p -> p.homeId == teamId || p.guestId == teamId, true, 6);
        StringBuilder first = new StringBuilder();
        StringBuilder second = new StringBuilder();
        int won = 0;
        for (Match p : six) {
            int h = handicap(p, teamId);
            int g = goalLine(p);
            won += h > 0 ? 1 : 0;
            first.append(h > 0 ? "赢" : h < 0 ? "输" : "走");
            second.append(g > 0 ? "大" : g < 0 ? "小" : "走");
        }
        Map<String, Object> near = new LinkedHashMap<>();
        near.put("name", "近" + six.size() + "场");
        near.put("first", first.toString());
        near.put("winRate", "赢盘率" + percent(won, six.size()));
        near.put("second", second.toString());
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("name", name(state, teamId));
        entry.put("data", rows);
        entry.put("trendNear", near);
        return entry;
    }
}
