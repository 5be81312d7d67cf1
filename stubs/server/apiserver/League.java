// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/** A football league; seed key "leagues", served by {@link MatchApi}. */
public class League {

    public int leagueId;
    public String leagueName;
    /** Its matches are on the 竞彩 (jz) and 北单 (bd) lists. */
    public int isJz;
    public int isBd;
}
