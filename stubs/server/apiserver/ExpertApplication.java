// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/**
 * A user's application to become an expert; state key "expert_applications", one per user,
 * served by {@link ExpertProgramApi}. The server's operator decides it with {@link ExpertProgramApi#approve} or
 * {@link ExpertProgramApi#reject}.
 */
public class ExpertApplication {

    /** 1 = pending, 2 = rejected, 3 = approved (as /expert/getapply sends it; 0 there means none). */
    public int state;
    public int userId;
    public String trueName;
    public String idNo;
    public String intro;
    /** URL of the hand-held ID photo (the app uploads it first and sends it as id_image). */
    public String idImg;
    /** Why it was rejected; empty otherwise. */
    public String reason = "";
    public String createTime;
}
