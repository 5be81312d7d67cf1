// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A football match; seed key "matches", served by {@link MatchApi}. Cards and
 * corners are counted from its events; the live minute is worked out from the kick-off.
 */
public class Match {

    public int matchId;
    public int leagueId;
    public int homeId;
    public int guestId;
    /**
     * Kick-off: "yyyy-MM-dd HH:mm:ss", or as the seed writes it, relative to today ("-1 19:30", see {@link Dates})
     * or to now in minutes ("now-67" kicked off 67 minutes ago).
     */
    public String matchTime;
    /** 0 not started, -14 held up (stateText says why), -1 finished, -4 cancelled, 1 in play. */
    public int matchState;
    /** What a -14 state shows, e.g. "推迟". */
    public String stateText;
    public int homeScore;
    public int guestScore;
    /** "1-0"; empty before the match. */
    public String halfScore;
    /** On the 竞彩 (jz) and 北单 (bd) lists; the codes are the numbers of the day ("001"). */
    public int isJz;
    public int isBd;
    public String jzCode;
    public String bdCode;
    public Odds odds;
    /** 必发 traded volumes on home win, draw and away win. */
    public int[] volumes;
    /**
     * What happened, in order: "minute side type [player number]", side h or g, type 1 goal, 2 red card,
     * 3 yellow card, 14 corner (the app's incidentType).
     */
    public List<String> events = new ArrayList<>();
    /** Technical statistics: "name home guest", e.g. "控球率 55% 45%". */
    public List<String> stats = new ArrayList<>();

    /** The odds of the markets (as /plan/odds serves them): orign = opening, timely = now. */
    public static class Odds {
        /** 胜平负: home win, draw, away win. */
        public Market spf;
        /** 让球胜平负 after adding rqNum to the home score. */
        public Market rqspf;
        /** "-1": the home side gives one goal. */
        public String rqNum;
        /** Asian handicap: home odds, line (goals the home side gives, "0.5"), away odds. */
        public Market rq;
        /** Over/under: over odds, line ("2.5"), under odds. */
        public Market dxq;
    }

    /** Three prices (or price, line, price), opening and now. */
    public static class Market {
        public String[] orign;
        public String[] timely;

        /** The prices now: timely, or orign while none have moved. */
        public String[] now() {
            return timely == null ? orign : timely;
        }
    }

    /** A user following a match; seed key "match_follows". */
    public static class Follow {
        public int userId;
        public int matchId;
        public String createTime;
    }

    /** One parsed entry of {@link #events}. */
    public static class Event {
        public int minute;
        public boolean home;
        public int type;
        /** Shirt number, 0 when none. */
        public int player;
    }

    public LocalDateTime kickoff() {
        String t = matchTime.trim();
        if (t.startsWith("now")) {
            String minutes = t.substring(3).replace("+", "");
            return LocalDateTime.now().plusMinutes(minutes.isEmpty() ? 0 : Integer.parseInt(minutes));
        }
        if (t.matches("[+-]?\\d+(\\s.*)?")) {
            t = Dates.rel(t);
            if (t.length() == 10) {
                t += " 00:00:00";
            }
        }
        return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, Dates.DATE_TIME);
    }

    /** Fixes a relative kick-off to a date and time, so it no longer moves with the clock. */
    public void fixKickoff() {
        matchTime = kickoff().format(Dates.DATE_TIME);
    }

    public boolean inPlay() {
        return matchState > 0;
    }

    /** Not started: 0, or -14 held up before the start. */
    public boolean notStarted() {
        return matchState == 0 || matchState == -14;
    }

    public boolean finished() {
        return matchState == -1;
    }

    /** Minutes of play so far: a 15-minute break after 45. */
    public int minute() {
        long elapsed = Duration.between(kickoff(), LocalDateTime.now()).toMinutes();
        if (elapsed <= 45) {
            return (int) Math.max(1, elapsed);
        }
        return elapsed <= 60 ? 45 : (int) Math.min(90, elapsed - 15);
    }

    /** The state the app shows: in play splits into 1 first half, 2 half time, 3 second half. */
    public int stateNow() {
        if (!inPlay()) {
            return matchState;
        }
        long elapsed = Duration.between(kickoff(), LocalDateTime.now()).toMinutes();
        return elapsed <= 45 ? 1 : elapsed <= 60 ? 2 : 3;
    }

    /** match_state_cn: the minute while the ball is in play (the app animates a number), else a word. */
    public String stateTextNow() {
        switch (stateNow()) {
            case 0:
                return "未开赛";
            case -14:
                return stateText == null ? "待定" : stateText;
            case -1:
                return "完场";
            case -4:
                return "取消";
            case 2:
                return "中场";
            default:
                return String.valueOf(minute());
        }
    }

    public List<Event> eventList() {
        List<Event> list = new ArrayList<>();
        for (String line : events) {
            String[] p = line.trim().split("\\s+");
            Event e = new Event();
            e.minute = Integer.parseInt(p[0]);
            e.home = p[1].equals("h");
            e.type = Integer.parseInt(p[2]);
            e.player = p.length > 3 ? Integer.parseInt(p[3]) : 0;
            list.add(e);
        }
        return list;
    }

    /** How many events of the type the side has. */
    public int count(boolean home, int type) {
        int n = 0;
        for (Event e : eventList()) {
            if (e.home == home && e.type == type) {
                n++;
            }
        }
        return n;
    }

    /** The home and guest values of a technical statistic, or null. */
    public String[] stat(String name) {
        for (String line : stats) {
            String[] p = line.trim().split("\\s+");
            if (p[0].equals(name)) {
                return new String[] {p[1], p[2]};
            }
        }
        return null;
    }
}
