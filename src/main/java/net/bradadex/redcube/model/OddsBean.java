/*
 * Holds one match's team details and two optional odds groups. The top-level fields give home and
 * guest team ids, names and logos, plus league name and match time. is_jz and is_bd are integer
 * flags beside jz_odds and bd_odds, which share the JzOddsBean shape. Each JzOddsBean groups four
 * entries, and every entry repeats match and company identifiers and keeps its prices as Strings.
 * Nothing here links a flag to its odds object, so callers should check the flag and the reference
 * separately.
 */
package net.bradadex.redcube.model;

public class OddsBean {

    /**
     * Team ids are ints that read 0 when never set, while names and logos are Strings that stay
     * null.
     */
    private int home_id;
    private String home_name;
    /**
     * The logo is kept as a String exactly as set; nothing here checks or loads it.
     */
    private String home_logo;
    private int guest_id;
    private String guest_name;
    private String guest_logo;
    private String league_name;
    /**
     * Match time is text rather than a date type, so sorting or comparing matches by time needs
     * parsing by the caller.
     */
    private String match_time;
    /**
     * is_jz and is_bd are ints rather than booleans, and nothing here limits them to 0 or 1. A
     * caller should compare them with a specific value instead of assuming two states.
     */
    private int is_jz;
    private int is_bd;
    /**
     * jz_odds and bd_odds use the same JzOddsBean type, so code that renders one can render the
     * other. Either may be null whatever the flags above say.
     */
    private JzOddsBean jz_odds;
    private JzOddsBean bd_odds;

    public int getHome_id() {
        return home_id;
    }

    /**
     * Like every setter in this file, it assigns the argument directly with no validation, so null
     * or empty values pass through unchanged.
     */
    public void setHome_id(int home_id) {
        this.home_id = home_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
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

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public String getGuest_logo() {
        return guest_logo;
    }

    public void setGuest_logo(String guest_logo) {
        this.guest_logo = guest_logo;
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

    public int getIs_jz() {
        return is_jz;
    }

    public void setIs_jz(int is_jz) {
        this.is_jz = is_jz;
    }

    public int getIs_bd() {
        return is_bd;
    }

    public void setIs_bd(int is_bd) {
        this.is_bd = is_bd;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned JzOddsBean are
     * seen by this OddsBean.
     */
    public JzOddsBean getJz_odds() {
        return jz_odds;
    }

    /**
     * Stores the reference as given. Passing the same JzOddsBean to both setJz_odds and setBd_odds
     * makes an edit to one show in both.
     */
    public void setJz_odds(JzOddsBean jz_odds) {
        this.jz_odds = jz_odds;
    }

    public JzOddsBean getBd_odds() {
        return bd_odds;
    }

    public void setBd_odds(JzOddsBean bd_odds) {
        this.bd_odds = bd_odds;
    }

    /**
     * Groups four entries: spf and rqspf both use RqspfBean, rq uses RqBean and dxq uses DxqBean.
     * Any of them can be null when not set.
     */
    public static class JzOddsBean {

        /**
         * spf and rqspf share one class, so only the field they were read from tells them apart;
         * code handling both must carry that choice along.
         */
        private RqspfBean spf;
        private RqspfBean rqspf;
        private RqBean rq;
        private DxqBean dxq;

        public RqspfBean getSpf() {
            return spf;
        }

        public void setSpf(RqspfBean spf) {
            this.spf = spf;
        }

        public RqspfBean getRqspf() {
            return rqspf;
        }

        public void setRqspf(RqspfBean rqspf) {
            this.rqspf = rqspf;
        }

        public RqBean getRq() {
            return rq;
        }

        public void setRq(RqBean rq) {
            this.rq = rq;
        }

        public DxqBean getDxq() {
            return dxq;
        }

        public void setDxq(DxqBean dxq) {
            this.dxq = dxq;
        }

        /**
         * Entry with three price sets named timely, orign and complete, each split three ways. The
         * timely and orign sets use master, guest and equivalent, while the complete set uses
         * home, guest and equivalent. All prices are Strings, so any arithmetic needs parsing
         * first.
         */
        public static class RqspfBean {

            /**
             * These ids are stored per entry and are not tied to the enclosing OddsBean fields.
             * Nothing here checks that they agree with each other or with the parent.
             */
            private int match_id;
            private int match_type;
            private int company_id;
            private String company_name;
            /**
             * type is a String here and in DxqBean, but RqBean has no such field, so code reading
             * type generically must handle that case.
             */
            private String type;
            private String timely_master;
            private String timely_guest;
            private String timely_equivalent;
            private String orign_master;
            private String orign_guest;
            private String orign_equivalent;
            /**
             * The complete set names its first side home instead of master. Code mapping all three
             * sets must pair getComplete_home with getTimely_master and getOrign_master.
             */
            private String complete_home;
            private String complete_guest;
            /**
             * have_gunqiu and is_important are ints that read 0 when never set; no set of allowed
             * values is enforced here.
             */
            private int have_gunqiu;
            private int is_important;
            /**
             * rq_num is a String while home_num below is an int, so comparing or combining them
             * needs a parse.
             */
            private String rq_num;
            /**
             * tie_rnt_rate and namely_rnt_rate hold whatever text was set; no number format is
             * enforced.
             */
            private String tie_rnt_rate;
            private String namely_rnt_rate;
            private String complete_equivalent;
            private int home_num;
            /**
             * timely_name and orign_name are plain Strings kept beside the price sets, with no
             * check that they match the timely or orign values.
             */
            private String timely_name;
            private String orign_name;

            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public int getMatch_type() {
                return match_type;
            }

            public void setMatch_type(int match_type) {
                this.match_type = match_type;
            }

            public int getCompany_id() {
                return company_id;
            }

            public void setCompany_id(int company_id) {
                this.company_id = company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTimely_master() {
                return timely_master;
            }

            public void setTimely_master(String timely_master) {
                this.timely_master = timely_master;
            }

            public String getTimely_guest() {
                return timely_guest;
            }

            public void setTimely_guest(String timely_guest) {
                this.timely_guest = timely_guest;
            }

            public String getTimely_equivalent() {
                return timely_equivalent;
            }

            public void setTimely_equivalent(String timely_equivalent) {
                this.timely_equivalent = timely_equivalent;
            }

            public String getOrign_master() {
                return orign_master;
            }

            public void setOrign_master(String orign_master) {
                this.orign_master = orign_master;
            }

            public String getOrign_guest() {
                return orign_guest;
            }

            public void setOrign_guest(String orign_guest) {
                this.orign_guest = orign_guest;
            }

            public String getOrign_equivalent() {
                return orign_equivalent;
            }

            public void setOrign_equivalent(String orign_equivalent) {
                this.orign_equivalent = orign_equivalent;
            }

            public String getComplete_home() {
                return complete_home;
            }

            public void setComplete_home(String complete_home) {
                this.complete_home = complete_home;
            }

            public String getComplete_guest() {
                return complete_guest;
            }

            public void setComplete_guest(String complete_guest) {
                this.complete_guest = complete_guest;
            }

            public int getHave_gunqiu() {
                return have_gunqiu;
            }

            public void setHave_gunqiu(int have_gunqiu) {
                this.have_gunqiu = have_gunqiu;
            }

            public int getIs_important() {
                return is_important;
            }

            public void setIs_important(int is_important) {
                this.is_important = is_important;
            }

            public String getRq_num() {
                return rq_num;
            }

            public void setRq_num(String rq_num) {
                this.rq_num = rq_num;
            }

            public String getTie_rnt_rate() {
                return tie_rnt_rate;
            }

            public void setTie_rnt_rate(String tie_rnt_rate) {
                this.tie_rnt_rate = tie_rnt_rate;
            }

            public String getNamely_rnt_rate() {
                return namely_rnt_rate;
            }

            public void setNamely_rnt_rate(String namely_rnt_rate) {
                this.namely_rnt_rate = namely_rnt_rate;
            }

            public String getComplete_equivalent() {
                return complete_equivalent;
            }

            public void setComplete_equivalent(String complete_equivalent) {
                this.complete_equivalent = complete_equivalent;
            }

            public int getHome_num() {
                return home_num;
            }

            public void setHome_num(int home_num) {
                this.home_num = home_num;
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
        }

        /**
         * Smaller entry with one overall value plus master and guest values for both timely and
         * orign. It has no complete set, no type and no flags.
         */
        public static class RqBean {

            private int match_id;
            private int match_type;
            private int company_id;
            private String company_name;
            /**
             * timely and orign each hold a single String separate from the per-side values.
             * Nothing keeps them consistent with timely_master, timely_guest, orign_master or
             * orign_guest.
             */
            private String timely;
            private String timely_master;
            private String timely_guest;
            private String orign;
            private String orign_master;
            private String orign_guest;

            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public int getMatch_type() {
                return match_type;
            }

            public void setMatch_type(int match_type) {
                this.match_type = match_type;
            }

            public int getCompany_id() {
                return company_id;
            }

            public void setCompany_id(int company_id) {
                this.company_id = company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getTimely() {
                return timely;
            }

            public void setTimely(String timely) {
                this.timely = timely;
            }

            public String getTimely_master() {
                return timely_master;
            }

            public void setTimely_master(String timely_master) {
                this.timely_master = timely_master;
            }

            public String getTimely_guest() {
                return timely_guest;
            }

            public void setTimely_guest(String timely_guest) {
                this.timely_guest = timely_guest;
            }

            public String getOrign() {
                return orign;
            }

            public void setOrign(String orign) {
                this.orign = orign;
            }

            public String getOrign_master() {
                return orign_master;
            }

            public void setOrign_master(String orign_master) {
                this.orign_master = orign_master;
            }

            public String getOrign_guest() {
                return orign_guest;
            }

            public void setOrign_guest(String orign_guest) {
                this.orign_guest = orign_guest;
            }
        }

        /**
         * Entry with timely, orign and complete sets, each holding one overall value plus big and
         * small values, all as Strings. It also carries the same two int flags as RqspfBean.
         */
        public static class DxqBean {

            private int match_id;
            private int match_type;
            private int company_id;
            private String company_name;
            private String type;
            private String timely;
            private String timely_big;
            private String timely_small;
            private String orign;
            private String orign_big;
            private String orign_small;
            /**
             * Unlike RqspfBean, the complete set here has an overall value as well as its two
             * sides, so code written for one entry type cannot read the other's complete fields by
             * the same names.
             */
            private String complete;
            private String complete_big;
            private String complete_small;
            /**
             * These ints read 0 when never set, so a missing flag looks the same as an explicit 0.
             */
            private int have_gunqiu;
            private int is_important;

            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public int getMatch_type() {
                return match_type;
            }

            public void setMatch_type(int match_type) {
                this.match_type = match_type;
            }

            public int getCompany_id() {
                return company_id;
            }

            public void setCompany_id(int company_id) {
                this.company_id = company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTimely() {
                return timely;
            }

            public void setTimely(String timely) {
                this.timely = timely;
            }

            public String getTimely_big() {
                return timely_big;
            }

            public void setTimely_big(String timely_big) {
                this.timely_big = timely_big;
            }

            public String getTimely_small() {
                return timely_small;
            }

            public void setTimely_small(String timely_small) {
                this.timely_small = timely_small;
            }

            public String getOrign() {
                return orign;
            }

            public void setOrign(String orign) {
                this.orign = orign;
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

            public String getComplete_small() {
                return complete_small;
            }

            public void setComplete_small(String complete_small) {
                this.complete_small = complete_small;
            }

            public int getHave_gunqiu() {
                return have_gunqiu;
            }

            public void setHave_gunqiu(int have_gunqiu) {
                this.have_gunqiu = have_gunqiu;
            }

            public int getIs_important() {
                return is_important;
            }

            public void setIs_important(int is_important) {
                this.is_important = is_important;
            }
        }
    }
}
