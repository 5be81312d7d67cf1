// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/**
 * An expert profile; seed key "experts". The id is the expert id, not the user id. Its
 * statistics are not stored: ExpertApi computes them from the expert's settled plans.
 */
public class Expert {

    public int id;
    public int userId;
    public String nickName;
    /** A server path or an absolute URL. */
    public String avatar;
    public String introduction;
    /** "意甲,西甲,德甲". */
    public String goodLeagues;
    /** 3 = approved. */
    public int auditStatus;
    /** When the expert joined; join_days counts from it. */
    public String createTime;

    /** A user following an expert; seed key "expert_follows". */
    public static class Follow {
        public int userId;
        public int expertId;
        public String createTime;
    }
}
