/*
 * Holds one match record: ids, names, logos and ranks for both sides, scores and card counts,
 * state and time, media links, flags, a ShareInfoBean and an OddsBean. The OddsBean in turn holds
 * a CrownBean and a DxqBean, each a flat set of string values and int flags. Every member is a
 * plain field with a getter and setter, and nothing is computed or checked. Values keep whatever a
 * caller sets, and unset ints read as 0, booleans as false and objects as null.
 */
package net.bradadex.redcube.model;

import net.bradadex.redcube.network.model.ShareInfoBean;

/**
 * Similar data is held in different types, so callers must use each getter's exact type; for
 * example home_score is an int while half_score is a String.
 */
public class SaiListBean {

    /**
     * bd_code and jz_code are strings kept apart from the int flags is_bd and is_jz; nothing
     * clears a code when its flag is 0.
     */
    private String bd_code;
    /**
     * corners is a single String rather than one int per side like the card counts.
     */
    private String corners;
    private String date_no;
    /**
     * guest_id and home_id are ints, so an unset id reads as 0, the same as a real id of 0.
     */
    private int guest_id;
    /**
     * Logo values are Strings stored as given; nothing here checks their format or loads them.
     */
    private String guest_logo;
    private String guest_name;
    /**
     * Ranks are Strings, not ints, and are stored without any numeric check.
     */
    private String guest_rank;
    /**
     * Card counts are ints starting at 0, and nothing checks that they are non-negative.
     */
    private int guest_red;
    private int guest_score;
    private int guest_yellow;
    /**
     * half_score is one String while the full scores are two ints; none is derived from another,
     * so a null half score can sit beside full scores of 0 and 0.
     */
    private String half_score;
    private int home_id;
    private String home_logo;
    private String home_name;
    private String home_rank;
    private int home_red;
    private int home_score;
    private int home_yellow;
    /**
     * is_bd and is_jz are int flags, unlike is_lottery and following, which are booleans; callers
     * compare these two against numbers, and any int is accepted.
     */
    private int is_bd;
    private int is_jz;
    private int league_id;
    /**
     * This match_id is not linked to the match_id fields in CrownBean and DxqBean; each copy is
     * set on its own, so they can differ.
     */
    private int match_id;
    /**
     * animation_state and video_state are booleans kept apart from animation_url and video_url, so
     * a true state can sit beside a null url.
     */
    private boolean animation_state;
    private boolean video_state;
    private String animation_url;
    private String video_url;
    /**
     * The getter for is_lottery is named isIs_lottery because the is prefix is added to the field
     * name as written.
     */
    private boolean is_lottery;
    /**
     * match_result is a String kept apart from the scores; nothing derives it from home_score and
     * guest_score.
     */
    private String match_result;
    /**
     * match_state is an int and match_state_cn is a String; setting one does not update the other,
     * so they can disagree.
     */
    private int match_state;
    private String match_state_cn;
    /**
     * match_time is a String, so ordering matches by it compares text unless a caller parses it
     * first.
     */
    private String match_time;
    /**
     * name and league_name are separate Strings, and nothing fills one from the other.
     */
    private String name;
    /**
     * neutral is held as a String rather than a boolean and is not interpreted here.
     */
    private String neutral;
    /**
     * Null until setOdds is called, so code reaching into getOdds().getCrown() or
     * getOdds().getDxq() must check each level for null.
     */
    private OddsBean odds;
    /**
     * plan_total is an int that starts at 0; nothing here ties it to any list.
     */
    private int plan_total;
    /**
     * Holds the caller's ShareInfoBean object itself, so changes made to it elsewhere show through
     * getShare_info.
     */
    private ShareInfoBean share_info;
    private String league_name;
    /**
     * following is false until set, and setFollowing only stores the value.
     */
    private boolean following;
    private String jz_code;

    public String getBd_code() {
        return bd_code;
    }

    public void setBd_code(String bd_code) {
        this.bd_code = bd_code;
    }

    public String getJz_code() {
        return jz_code;
    }

    public void setJz_code(String jz_code) {
        this.jz_code = jz_code;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public int getPlan_total() {
        return plan_total;
    }

    public void setPlan_total(int plan_total) {
        this.plan_total = plan_total;
    }

    public int getHome_yellow() {
        return home_yellow;
    }

    public void setHome_yellow(int home_yellow) {
        this.home_yellow = home_yellow;
    }

    public int getHome_red() {
        return home_red;
    }

    public void setHome_red(int home_red) {
        this.home_red = home_red;
    }

    public String getGuest_rank() {
        return guest_rank;
    }

    public void setGuest_rank(String guest_rank) {
        this.guest_rank = guest_rank;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public int getIs_jz() {
        return is_jz;
    }

    public void setIs_jz(int is_jz) {
        this.is_jz = is_jz;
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

    public String getHome_rank() {
        return home_rank;
    }

    public void setHome_rank(String home_rank) {
        this.home_rank = home_rank;
    }

    public int getMatch_state() {
        return match_state;
    }

    public void setMatch_state(int match_state) {
        this.match_state = match_state;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public int getIs_bd() {
        return is_bd;
    }

    public void setIs_bd(int is_bd) {
        this.is_bd = is_bd;
    }

    public String getGuest_logo() {
        return guest_logo;
    }

    public void setGuest_logo(String guest_logo) {
        this.guest_logo = guest_logo;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public int getHome_id() {
        return home_id;
    }

    public void setHome_id(int home_id) {
        this.home_id = home_id;
    }

    public boolean isIs_lottery() {
        return is_lottery;
    }

    public void setIs_lottery(boolean is_lottery) {
        this.is_lottery = is_lottery;
    }

    public String getAnimation_url() {
        return animation_url;
    }

    public void setAnimation_url(String animation_url) {
        this.animation_url = animation_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGuest_yellow() {
        return guest_yellow;
    }

    public void setGuest_yellow(int guest_yellow) {
        this.guest_yellow = guest_yellow;
    }

    public String getMatch_result() {
        return match_result;
    }

    public void setMatch_result(String match_result) {
        this.match_result = match_result;
    }

    public int getGuest_red() {
        return guest_red;
    }

    public void setGuest_red(int guest_red) {
        this.guest_red = guest_red;
    }

    public boolean isVideo_state() {
        return video_state;
    }

    public void setVideo_state(boolean video_state) {
        this.video_state = video_state;
    }

    public String getCorners() {
        return corners;
    }

    public void setCorners(String corners) {
        this.corners = corners;
    }

    public boolean isAnimation_state() {
        return animation_state;
    }

    public void setAnimation_state(boolean animation_state) {
        this.animation_state = animation_state;
    }

    public String getMatch_state_cn() {
        return match_state_cn;
    }

    public void setMatch_state_cn(String match_state_cn) {
        this.match_state_cn = match_state_cn;
    }

    public String getNeutral() {
        return neutral;
    }

    public void setNeutral(String neutral) {
        this.neutral = neutral;
    }

    public String getDate_no() {
        return date_no;
    }

    public void setDate_no(String date_no) {
        this.date_no = date_no;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public OddsBean getOdds() {
        return odds;
    }

    public void setOdds(OddsBean odds) {
        this.odds = odds;
    }

    public int getGuest_id() {
        return guest_id;
    }

    public void setGuest_id(int guest_id) {
        this.guest_id = guest_id;
    }

    public int getHome_score() {
        return home_score;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public int getLeague_id() {
        return league_id;
    }

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }


    /**
     * Groups the two odds sets. Either may be null on its own, and a present OddsBean says nothing
     * about whether crown or dxq is set.
     */
    public static class OddsBean {

        private CrownBean crown;
        private DxqBean dxq;


        public DxqBean getDxq() {
            return dxq;
        }

        public void setDxq(DxqBean dxq) {
            this.dxq = dxq;
        }

        public CrownBean getCrown() {
            return crown;
        }

        public void setCrown(CrownBean crown) {
            this.crown = crown;
        }

        /**
         * Odds values are kept as Strings in three stages named orign, timely and complete, each
         * with its own fields; nothing computes one stage from another.
         */
        public static class CrownBean {

            private String complete_equivalent;
            private String complete_guest;
            /**
             * The complete stage uses complete_home where the orign and timely stages use
             * orign_master and timely_master, so code reading the same position across stages must
             * use each name as written.
             */
            private String complete_home;
            /**
             * have_gunqiu and is_important are int flags that read 0 when unset, and any int value
             * is stored as given.
             */
            private int have_gunqiu;
            /**
             * orign_equivalent, orign_guest and orign_master form one stage; each is null until
             * its own setter runs.
             */
            private String orign_equivalent;
            private String orign_guest;
            private String orign_master;
            private String timely_equivalent;
            private String timely_guest;
            private String timely_master;
            /**
             * namely_rnt_rate, tie_rnt_rate and rq_num are Strings with no numeric parsing; a
             * caller needing a number must parse them and handle null itself.
             */
            private String namely_rnt_rate;
            private int is_important;
            private String timely_name;
            private String orign_name;
            private String tie_rnt_rate;
            private String rq_num;
            /**
             * type is a String here, unlike the int match_type beside it, and neither is checked
             * against a set of values.
             */
            private String type;
            /**
             * home_num is an int while rq_num is a String; the two are set separately, and nothing
             * keeps them consistent.
             */
            private int home_num;
            /**
             * match_id, match_type and company_id repeat ids found elsewhere but are plain ints
             * set on their own, defaulting to 0.
             */
            private int match_id;
            private String company_name;
            private int match_type;
            /**
             * timely is a single String distinct from timely_master, timely_equivalent and
             * timely_guest, and it is not built from them.
             */
            private String timely;
            private int company_id;

            public String getTimely_equivalent() {
                return timely_equivalent;
            }

            public void setTimely_equivalent(String timely_equivalent) {
                this.timely_equivalent = timely_equivalent;
            }

            public String getComplete_guest() {
                return complete_guest;
            }

            public void setComplete_guest(String complete_guest) {
                this.complete_guest = complete_guest;
            }

            public String getNamely_rnt_rate() {
                return namely_rnt_rate;
            }

            public void setNamely_rnt_rate(String namely_rnt_rate) {
                this.namely_rnt_rate = namely_rnt_rate;
            }

            public int getIs_important() {
                return is_important;
            }

            public void setIs_important(int is_important) {
                this.is_important = is_important;
            }

            public String getTimely_master() {
                return timely_master;
            }

            public void setTimely_master(String timely_master) {
                this.timely_master = timely_master;
            }

            public String getTimely_name() {
                return timely_name;
            }

            public void setTimely_name(String timely_name) {
                this.timely_name = timely_name;
            }

            public String getOrign_name() {
                return orign_name;
            }

            public void setOrign_name(String orign_name) {
                this.orign_name = orign_name;
            }

            public String getOrign_equivalent() {
                return orign_equivalent;
            }

            public void setOrign_equivalent(String orign_equivalent) {
                this.orign_equivalent = orign_equivalent;
            }

            public String getTie_rnt_rate() {
                return tie_rnt_rate;
            }

            public void setTie_rnt_rate(String tie_rnt_rate) {
                this.tie_rnt_rate = tie_rnt_rate;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getHome_num() {
                return home_num;
            }

            public void setHome_num(int home_num) {
                this.home_num = home_num;
            }

            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public String getRq_num() {
                return rq_num;
            }

            public void setRq_num(String rq_num) {
                this.rq_num = rq_num;
            }

            public String getTimely_guest() {
                return timely_guest;
            }

            public void setTimely_guest(String timely_guest) {
                this.timely_guest = timely_guest;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public int getMatch_type() {
                return match_type;
            }

            public void setMatch_type(int match_type) {
                this.match_type = match_type;
            }

            public String getComplete_home() {
                return complete_home;
            }

            public void setComplete_home(String complete_home) {
                this.complete_home = complete_home;
            }

            public int getHave_gunqiu() {
                return have_gunqiu;
            }

            public void setHave_gunqiu(int have_gunqiu) {
                this.have_gunqiu = have_gunqiu;
            }

            public String getTimely() {
                return timely;
            }

            public void setTimely(String timely) {
                this.timely = timely;
            }

            public String getOrign_guest() {
                return orign_guest;
            }

            public void setOrign_guest(String orign_guest) {
                this.orign_guest = orign_guest;
            }

            public String getOrign_master() {
                return orign_master;
            }

            public void setOrign_master(String orign_master) {
                this.orign_master = orign_master;
            }

            public String getComplete_equivalent() {
                return complete_equivalent;
            }

            public void setComplete_equivalent(String complete_equivalent) {
                this.complete_equivalent = complete_equivalent;
            }

            public int getCompany_id() {
                return company_id;
            }

            public void setCompany_id(int company_id) {
                this.company_id = company_id;
            }
        }

        /**
         * Holds one odds set in the same three stages as CrownBean, each with a plain value plus
         * big and small values, all Strings; nothing here computes big or small from the plain
         * value.
         */
        public static class DxqBean {

            private String complete;
            private String complete_big;
            /**
             * have_gunqiu, is_important, match_id, match_type and company_id are ints defaulting
             * to 0, independent of the same-named fields in CrownBean.
             */
            private int have_gunqiu;
            private int is_important;
            private int match_id;
            private int match_type;
            /**
             * orign, timely and complete hold the plain value for each stage; each is null until
             * its setter runs.
             */
            private String orign;
            private String orign_big;
            private String timely;
            private String timely_big;
            private int company_id;
            /**
             * company_name is independent of company_id; setting one does not look up or change
             * the other.
             */
            private String company_name;
            /**
             * orign_small, timely_small and complete_small are declared apart from their big and
             * plain counterparts but follow the same stage naming.
             */
            private String orign_small;
            private String timely_small;
            private String complete_small;
            /**
             * type is a String here and in CrownBean, while the content items in QingModel use an
             * int type, so their values are not interchangeable.
             */
            private String type;

            public String getComplete_small() {
                return complete_small;
            }

            public void setComplete_small(String complete_small) {
                this.complete_small = complete_small;
            }

            public String getOrign() {
                return orign;
            }

            public void setOrign(String orign) {
                this.orign = orign;
            }

            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public String getTimely_big() {
                return timely_big;
            }

            public void setTimely_big(String timely_big) {
                this.timely_big = timely_big;
            }

            public int getCompany_id() {
                return company_id;
            }

            public void setCompany_id(int company_id) {
                this.company_id = company_id;
            }

            public String getOrign_big() {
                return orign_big;
            }

            public void setOrign_big(String orign_big) {
                this.orign_big = orign_big;
            }

            public String getOrign_small() {
                return orign_small;
            }

            public void setOrign_small(String orign_small) {
                this.orign_small = orign_small;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getTimely_small() {
                return timely_small;
            }

            public void setTimely_small(String timely_small) {
                this.timely_small = timely_small;
            }

            public int getHave_gunqiu() {
                return have_gunqiu;
            }

            public void setHave_gunqiu(int have_gunqiu) {
                this.have_gunqiu = have_gunqiu;
            }

            public int getMatch_type() {
                return match_type;
            }

            public void setMatch_type(int match_type) {
                this.match_type = match_type;
            }

            public String getComplete() {
                return complete;
            }

            public void setComplete(String complete) {
                this.complete = complete;
            }

            public String getComplete_big() {
                return complete_big;
            }

            public void setComplete_big(String complete_big) {
                this.complete_big = complete_big;
            }

            public int getIs_important() {
                return is_important;
            }

            public void setIs_important(int is_important) {
                this.is_important = is_important;
            }

            public String getTimely() {
                return timely;
            }

            public void setTimely(String timely) {
                this.timely = timely;
            }
        }
    }
}
