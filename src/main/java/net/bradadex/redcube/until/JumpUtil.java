package net.bradadex.redcube.until;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.control.sai.SaiDescActivity;
import net.bradadex.redcube.model.SaiDescModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.BannerModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Opens what a banner leads to, by its jump_type:
 * 1 = the web page jump_url, 2 = the plan target_id on its match_id, 3 = the expert target_id,
 * 4 = the match target_id. Any other value opens nothing.
 */
public class JumpUtil {
    public static final int TYPE_WEB = 1;
    public static final int TYPE_PLAN = 2;
    public static final int TYPE_EXPERT = 3;
    public static final int TYPE_MATCH = 4;

    public static void toPage(BannerModel.DataBean banner, Context context) {
        switch (banner.getJump_type()) {
            case TYPE_WEB:
                if (!TextUtils.isEmpty(banner.getJump_url())) {
                    Intent intent = new Intent(context, NewwebActivity.class);
                    intent.putExtra("title", banner.getTitle());
                    intent.putExtra("url", banner.getJump_url());
                    context.startActivity(intent);
                }
                break;
            case TYPE_PLAN: {
                Intent intent = new Intent(context, CaseInfoActivity.class);
                intent.putExtra("plan_id", banner.getTarget_id());
                intent.putExtra("match_id", banner.getMatch_id());
                context.startActivity(intent);
                break;
            }
            case TYPE_EXPERT: {
                Intent intent = new Intent(context, ExpertDescActivity.class);
                intent.putExtra("expert_id", banner.getTarget_id());
                context.startActivity(intent);
                break;
            }
            case TYPE_MATCH:
                toMatch(banner.getTarget_id(), context);
                break;
            default:
                break;
        }
    }

    /**
     * The match screen needs the match state and the teams first, so it opens only once
     * /match/football/detail has answered; the teams go through MyApplication, as elsewhere.
     */
    private static void toMatch(int matchId, Context context) {
        ApiBuilder builder = new ApiBuilder("/match/football/detail").setaClass(SaiDescModel.class);
        JsonObject object = new JsonObject();
        object.addProperty("match_id", matchId);
        ApiClient.getInstance().doPost(builder, object, new CallBack<SaiDescModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiDescModel model) {
                if (model.isOk()) {
                    MyApplication.getContext().home_name = model.getData().getHome_name();
                    MyApplication.getContext().guest_name = model.getData().getGuest_name();
                    MyApplication.getContext().home_logo = model.getData().getHome_logo();
                    MyApplication.getContext().guest_logo = model.getData().getGuest_logo();
                    Intent intent = new Intent(context, SaiDescActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("match_state", model.getData().getMatch_state());
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
