// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A football team; seed key "teams", served by {@link MatchApi}. Its logo is drawn by
 * the server at /img/team/&lt;id&gt;.png in its colour.
 */
public class Team {

    public int teamId;
    public int leagueId;
    public String teamName;
    /** "#EF0107". */
    public String color;
    /** "4-4-2": defenders, then the lines up to the forwards. */
    public String formation;
    /** "number name": the goalkeeper, then the other starters by the formation's lines, then the substitutes. */
    public List<String> players = new ArrayList<>();
    public List<Injury> injuries = new ArrayList<>();
    /** Team news for the match intelligence. */
    public List<News> news = new ArrayList<>();

    /** A player out injured or suspended. */
    public static class Injury {
        public String name;
        /** 后卫, 中场, 前锋. */
        public String location;
        /** 主力 or 替补. */
        public String identity;
        public String statistics;
        public String reason;
    }

    public static class News {
        public String information;
        public String tag;
        /** Good news for the team, or bad. */
        public boolean good;
    }

    public String logoPath() {
        return "/img/team/" + teamId + ".png";
    }

    /** The player's name by shirt number, or "". */
    public String playerName(int number) {
        for (String p : players) {
            String[] parts = p.split(" ", 2);
            if (Integer.parseInt(parts[0]) == number) {
                return parts[1];
            }
        }
        return "";
    }
}
