/*
 * Holds the basic facts of one match: date label, league, kick-off time, both teams with ids,
 * names and logos, a state code with its display text, follow and lottery flags, and scores. Every
 * accessor reads or writes one field with no parsing, so times and the half-time score stay as
 * text.
 */
package net.bradadex.redcube.network.model;

/**
 * 赛事基本信息 Bean
 */

public class MatchBaseInfoBean {
    /**
     * date_no	string,	日期
     * league_id	number,	联赛ID
     * league_name	string,	联赛名
     * match_time	string,	比赛时间
     * home_name	string,	主队名
     * home_id	number,	主队ID
     * home_logo	string,	主队图标
     * guest_id	number,	客队ID
     * guest_logo	string,	客队图标
     * guest_name	string,	客队名
     * match_id	number,	比赛ID
     * match_state	number,	比赛状态
     * match_state_cn	string,	比赛状态中文
     * following	boolean,	关注
     * is_lottery	boolean,	是否开奖
     * home_score	number,	主队比分
     * guest_score	number,	客队比分
     * half_score	string,	主队半球比分,客队半场比分
     */

    private String date_no;
    /**
     * The id fields are plain ints, and 0, the default, is what an unset id reads as.
     */
    private int league_id;
    private String league_name;
    /**
     * Text, not a date object; any sorting or formatting happens outside this class.
     */
    private String  match_time;
    private String home_name;
    private int home_id;
    private String  home_logo;
    private int guest_id;
    private String guest_logo;
    private String guest_name;
    private int match_id;
    /**
     * Numeric code, while match_state_cn carries display text for the same state; this class does
     * not keep the two in step.
     */
    private int match_state;
    private String match_state_cn;
    private boolean following;
    private boolean is_lottery;
    /**
     * Both scores default to 0, so an unset score reads the same as a real 0; check match_state
     * before showing them.
     */
    private int home_score;
    private int guest_score;
    /**
     * The doc above describes this as home half-time score, then guest half-time score; a value in
     * that form, such as "1,0", splits on the comma into 1 and 0.
     */
    private String half_score;

    /**
     * Returns the date label as text; it is never derived from match_time here.
     */
    public String getDate_no() {
        return date_no;
    }

    public void setDate_no(String date_no) {
        this.date_no = date_no;
    }

    public int getLeague_id() {
        return league_id;
    }

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public int getHome_id() {
        return home_id;
    }

    public void setHome_id(int home_id) {
        this.home_id = home_id;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public int getGuest_id() {
        return guest_id;
    }

    public void setGuest_id(int guest_id) {
        this.guest_id = guest_id;
    }

    public String getGuest_logo() {
        return guest_logo;
    }

    public void setGuest_logo(String guest_logo) {
        this.guest_logo = guest_logo;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public int getMatch_state() {
        return match_state;
    }

    public void setMatch_state(int match_state) {
        this.match_state = match_state;
    }

    public String getMatch_state_cn() {
        return match_state_cn;
    }

    public void setMatch_state_cn(String match_state_cn) {
        this.match_state_cn = match_state_cn;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isIs_lottery() {
        return is_lottery;
    }

    public void setIs_lottery(boolean is_lottery) {
        this.is_lottery = is_lottery;
    }

    public int getHome_score() {
        return home_score;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public int getGuest_score() {
        return guest_score;
    }

    public void setGuest_score(int guest_score) {
        this.guest_score = guest_score;
    }

    public String getHalf_score() {
        return half_score;
    }

    public void setHalf_score(String half_score) {
        this.half_score = half_score;
    }
}
