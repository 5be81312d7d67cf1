/*
 * Drives the expert program through the app's real screens under Robolectric, with a fresh API
 * server for each test. A test logs a user in, may seed the server's State with an approved
 * expert, plans or orders, then launches or follows activities and taps views it finds by text, id
 * or type. Operator actions such as approving or rejecting an application are applied straight to
 * the server state through ExpertProgramApi. Each check reads both sides: what the screen shows
 * (toasts, texts, dialogs) and what the server stored. The private helpers at the end build that
 * seed data and finish a photo pick through the picture library's static config, so no gallery is
 * needed.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.user.ApplyExpertActivity;
import net.bradadex.redcube.control.user.ApplyExpertNoteActivity;
import net.bradadex.redcube.control.user.RecommendActivity;
import net.bradadex.redcube.control.user.post.PostActivity;
import net.bradadex.redcube.control.user.post.PostEndActivity;
import net.bradadex.redcube.control.user.post.PostSaiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import apiserver.ApiException;
import apiserver.Dates;
import apiserver.Expert;
import apiserver.ExpertApplication;
import apiserver.ExpertProgramApi;
import apiserver.Match;
import apiserver.Plan;
import apiserver.Png;
import apiserver.State;
import apiserver.User;

/**
 * Jobs 60–63: applying to become an expert, the expert's settings, the expert's own plans and posting a plan. On a
 * tall phone, so that a list shows a few rows at once.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class ExpertProgramTest extends AppTest {

    /**
     * Shared intro text used by fill and approvedExpert. It is 20 characters, which clears the
     * 15-character minimum the application screen enforces; the 13-character text the first test
     * tries first does not.
     */
    private static final String INTRO = "十年看球经验，专注英超西甲的胜平负分析。";

    @Test
    public void applicationWithAnIdPhotoWaitsForApprovalWhichMakesTheUserAnExpert() throws Exception {
        User user = login("13800000062");
        MainActivity main = startMain();
        // mine returns the whole decor view, so later text searches cover the entire window and
        // not only the 我的 page.
        View root = mine(main);
        tap(withText(root, "申请专家号"));
        ApplyExpertActivity apply = follow(main, ApplyExpertActivity.class);
        type(apply, R.id.et_name, "王大力");
        type(apply, R.id.et_card, "110101199001011234");
        type(apply, R.id.et_content, "十年看球经验，专注英超西甲");
        tap(apply.findViewById(R.id.btn_post));
        // The intro length is checked before the photo, so the 13-character intro gives this toast
        // even though no photo has been picked yet.
        assertEquals("个人介绍不少于15个字", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_content, INTRO);
        tap(apply.findViewById(R.id.btn_post));
        assertEquals("请先上传手持身份证照片", ShadowToast.getTextOfLatestToast());

        pickPhoto(apply);
        tap(apply.findViewById(R.id.btn_post));
        // Waiting for the screen to finish gives the server's reply time to arrive before the
        // stored application is read.
        waitFor(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        ExpertApplication a = ExpertProgramApi.application(server.state, user.userId);
        assertEquals(1, a.state);
        assertEquals("王大力", a.trueName);
        assertEquals("110101199001011234", a.idNo);
        assertEquals(INTRO, a.intro);
        // idImg is a full URL under the server's base. Cutting off the base plus "/" leaves the
        // key the upload was stored under: for example, base B and idImg B + "/name" give "name".
        assertTrue(a.idImg.startsWith(server.baseUrl() + "/"));
        assertNotNull("the photo was uploaded", server.state.files.get(a.idImg.substring(server.baseUrl().length() + 1)));
        // While the application is pending, no Expert exists for the user yet.
        assertTrue(server.state.experts.stream().noneMatch(e -> e.userId == user.userId));

        // approve acts on the server state the way an operator would. The newest message, at the
        // end of the list, carries its title.
        ExpertProgramApi.approve(server.state, user.userId);
        assertEquals("专家认证已通过", server.state.messages.get(server.state.messages.size() - 1).title);
        // A new MainActivity is started so that its 我的 tab is built after the approval.
        MainActivity again = startMain();
        View mine = mine(again);
        waitFor(() -> shows(mine, "专家设置"));
        assertFalse(shows(mine, "申请专家号"));
        tap(withText(mine, "我的方案"));
        RecommendActivity plans = follow(again, RecommendActivity.class);
        assertEquals(View.VISIBLE, plans.getSubTitle().getVisibility());
        tap(plans.getSubTitle());
        // The subtitle opens the plan-posting screen. The started intent is consumed here, not
        // launched.
        assertEquals(PostActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());

        // Reopening the application screen after approval shows the approved notice and hides the
        // submit button.
        ApplyExpertActivity approved = launch(ApplyExpertActivity.class, null);
        waitFor(() -> shows(approved.getWindow().getDecorView(), "您的申请审核已通过"));
        assertEquals(View.GONE, approved.findViewById(R.id.btn_post).getVisibility());
    }

    @Test
    public void aSecondApplicationWhilePendingIsRefusedAndARejectedOneIsSentAgain() throws Exception {
        User user = login("13800000162");
        ApplyExpertActivity first = launch(ApplyExpertActivity.class, null);
        // Both screens are opened before either one submits. The second therefore posts while the
        // first application is already pending, and only the server can refuse it.
        ApplyExpertActivity stale = launch(ApplyExpertActivity.class, null);
        fill(first);
        pickPhoto(first);
        tap(first.findViewById(R.id.btn_post));
        waitFor(first::isFinishing);

        fill(stale);
        pickPhoto(stale);
        tap(stale.findViewById(R.id.btn_post));
        waitFor(stale::isFinishing);
        assertEquals("您的申请正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        // The refused second submission stores nothing, so exactly one application remains.
        assertEquals(1, server.state.expertApplications.size());

        ApplyExpertActivity pending = launch(ApplyExpertActivity.class, null);
        waitFor(() -> shows(pending.getWindow().getDecorView(), "您的申请正在审核中"));
        assertEquals(View.GONE, pending.findViewById(R.id.btn_post).getVisibility());
        // A pending application is shown read-only, with the name field disabled.
        assertFalse(pending.findViewById(R.id.et_name).isEnabled());

        // The rejection stores its reason, which the rejected screen shows after "审核未通过：".
        ExpertProgramApi.reject(server.state, user.userId, "手持证件照片不清晰");
        assertEquals("专家认证未通过", server.state.messages.get(0).title);
        ApplyExpertActivity rejected = launch(ApplyExpertActivity.class, null);
        waitFor(() -> shows(rejected.getWindow().getDecorView(), "审核未通过：手持证件照片不清晰"));
        // The rejected screen is prefilled with the earlier answers, so only the name is changed
        // and no new photo is picked before resubmitting.
        assertEquals("李四", ((EditText) rejected.findViewById(R.id.et_name)).getText().toString());
        type(rejected, R.id.et_name, "李四光");
        tap(rejected.findViewById(R.id.btn_post));
        waitFor(rejected::isFinishing);
        ExpertApplication a = ExpertProgramApi.application(server.state, user.userId);
        assertEquals(1, a.state);
        assertEquals("李四光", a.trueName);
        // Resubmitting returns the application to state 1 and clears the rejection reason to an
        // empty string.
        assertEquals("", a.reason);
    }

    @Test
    public void anExpertSavesIntroAndLeaguesThatTheExpertPageShows() {
        User user = login("13800000063");
        Expert expert = approvedExpert(user);
        MainActivity main = startMain();
        View mine = mine(main);
        waitFor(() -> shows(mine, "专家设置"));
        tap(withText(mine, "专家设置"));
        ApplyExpertNoteActivity note = follow(main, ApplyExpertNoteActivity.class);
        View root = note.getWindow().getDecorView();
        assertTrue(shows(root, user.userName));
        // The approval happens during this test, so the joined-days count is 0.
        assertTrue(shows(root, "已加入0天"));
        assertEquals(INTRO, ((EditText) note.findViewById(R.id.et_content)).getText().toString());
        tap(withText(root, "保存"));
        // Saving with no league added is refused before anything is sent.
        assertEquals("请先设置擅长的联赛", ShadowToast.getTextOfLatestToast());

        type(note, R.id.et_input, "英超");
        // The first league goes in through the add button and the second through the keyboard's
        // done action, so both ways of adding are exercised.
        tap(note.findViewById(R.id.btn_add));
        EditText input = note.findViewById(R.id.et_input);
        input.setText("西甲");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(shows(root, "英超") && shows(root, "西甲"));
        String intro = "专注欧洲五大联赛，擅长胜平负与大小球，稳字当头。";
        type(note, R.id.et_content, intro);
        // Save is the first ImageButton inside the Toolbar. The screen finishes after the server
        // accepts the save.
        tap(find(find(root, Toolbar.class), ImageButton.class));
        waitFor(note::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Leagues are stored joined by commas, in the order they were added.
        assertEquals("英超,西甲", expert.goodLeagues);
        assertEquals(intro, expert.introduction);

        // The public expert page, opened by expert id, must show the saved intro and both leagues.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ExpertDescActivity.class)
                .putExtra("expert_id", expert.id);
        View desc = launch(ExpertDescActivity.class, page).getWindow().getDecorView();
        waitFor(() -> shows(desc, intro));
        assertTrue(shows(desc, "英超") && shows(desc, "西甲"));
    }

    @Test
    public void myPlansListsMyOwnPlansPerTabWithSalesIncomeAndStatistics() {
        User user = login("13800000060");
        Expert expert = approvedExpert(user);
        Match upcoming = server.state.matchById(81);
        // The open plan is a single-pick spf plan (first_checked only) on match 81, created by the
        // plan helper.
        Plan open = plan(expert, upcoming, 1, "spf", "英超焦点主胜稳了", 20,
                "{\"spf\":{\"orign_master\":\"1.80\",\"orign_equivalent\":\"3.40\",\"orign_guest\":\"4.10\","
                        + "\"first_checked\":\"orign_master\",\"second_checked\":\"\",\"right_check_name\":\"\"},\"type\":\"spf\"}");
        // The closed plan needs a match with matchState -1 and isBd 1; the first match in the
        // seeded list that has both is used.
        Match played = server.state.matches.stream().filter(m -> m.matchState == -1 && m.isBd == 1).findFirst().get();
        Plan won = plan(expert, played, 2, "dxq", "北单大球一路红", 30,
                "{\"dxq\":{\"orign_big\":\"1.90\",\"orign\":\"2.5\",\"orign_small\":\"1.90\",\"checked_name\":\"orign_big\","
                        + "\"right_check_name\":\"orign_big\"},\"type\":\"dxq\"}");
        // The won plan is marked closed and hit directly in the state, as settlement would leave
        // it.
        won.closeStatus = 2;
        won.isHit = 1;
        won.closeTime = Dates.at(-1, "22:00");
        // The three orders on the open plan are all priced 20, but only two have state 0. The
        // expected income of 40 is 2 × 20, so the order with state 4 must not be counted.
        order(open, 20, 0);
        order(open, 20, 0);
        order(open, 20, 4);

        RecommendActivity plans = launch(RecommendActivity.class, myPlans());
        waitFor(() -> shows(tab(plans, 0), "英超焦点主胜稳了") && shows(tab(plans, 0), "北单大球一路红"));
        View all = tab(plans, 0);
        assertTrue(shows(all, "价格：20V币"));
        assertTrue(shows(all, "收入：40"));
        assertTrue(shows(all, "待开赛"));
        assertTrue(shows(all, "命中"));
        assertTrue(shows(all, "大小球"));
        // plans.get(0) is a seeded plan from another expert; it must not appear in this expert's
        // list.
        assertFalse("another expert's plan", shows(all, server.state.plans.get(0).recommendTitle));
        // Only one plan is closed, and it is a hit, so the counts read 1 and 100%. The 竞足 tab,
        // which holds only the open plan, shows 0.
        assertEquals("1", ((TextView) all.findViewById(R.id.tv_title_1)).getText().toString());
        assertEquals("100%", ((TextView) all.findViewById(R.id.tv_title_2)).getText().toString());

        // Tapping the tab label moves the pager, which lets its page load. Page 1 holds play type
        // 1 (竞足) and page 2 holds play type 2 (北单).
        tap(withText(plans.getWindow().getDecorView(), "竞足"));
        View jz = tab(plans, 1);
        assertTrue(shows(jz, "英超焦点主胜稳了"));
        assertFalse(shows(jz, "北单大球一路红"));
        assertEquals("0", ((TextView) jz.findViewById(R.id.tv_title_1)).getText().toString());
        assertTrue(shows(tab(plans, 2), "北单大球一路红"));
        assertFalse(shows(tab(plans, 2), "英超焦点主胜稳了"));
        // Pages 3 and 4 are checked only for whether the closed plan appears: page 4 shows it and
        // page 3 does not.
        assertTrue(shows(tab(plans, 4), "北单大球一路红"));
        assertFalse(shows(tab(plans, 3), "北单大球一路红"));
    }

    @Test
    public void anExpertPostsAPlanOnAJzMatchThatThenShowsInMyPlansAndOnTheExpertPage() {
        User user = login("13800000061");
        Expert expert = approvedExpert(user);
        Intent mine = myPlans();
        RecommendActivity plans = launch(RecommendActivity.class, mine);
        tap(plans.getSubTitle());
        PostActivity post = follow(plans, PostActivity.class);
        // tv_zu chooses the 竞足 match list, so the picked match must have isJz 1.
        tap(post.findViewById(R.id.tv_zu));
        PostSaiActivity pickMatch = follow(post, PostSaiActivity.class);
        RecyclerView rows = find(pickMatch.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rows.getChildCount() > 0);
        tap(rows.getChildAt(0));
        PostEndActivity compose = follow(pickMatch, PostEndActivity.class);
        Match match = server.state.matchById(compose.getIntent().getIntExtra("match_id", 0));
        assertEquals(1, match.isJz);
        View spf = odds(compose, 0);
        // The odds buttons are filled once the reply arrives. Waiting until the first spf button
        // shows the server's first spf odds makes sure the taps land on loaded data.
        waitFor(() -> match.odds.spf.orign[0].equals(((TextView) spf.findViewById(R.id.btn_1_2)).getText().toString()));
        // btn_1_2 becomes the first pick and btn_2_2 the second; they are stored as orign_master
        // and orign_equivalent.
        tap(spf.findViewById(R.id.btn_1_2));
        tap(spf.findViewById(R.id.btn_2_2));
        assertTrue(shows(spf, "首推") && shows(spf, "次推"));
        type(compose, R.id.et_title, "主场龙稳了");
        type(compose, R.id.et_content, "主队状态正佳。");
        type(compose, R.id.et_price, "18");
        tap(compose.findViewById(R.id.btn_post));
        // "主队状态正佳。" is 7 characters, short of the 20 the reason needs, so the post is refused
        // locally.
        assertEquals("推荐理由不少于20个字", ShadowToast.getTextOfLatestToast());
        type(compose, R.id.et_content, "主队近五场四胜一平，主场进攻火力强，客队伤停较多，看好主队不败。");
        tap(compose.findViewById(R.id.btn_post));
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && shows(latestDialog().getWindow().getDecorView(), "推单发布"));

        // The new plan is appended, so it is the last one in the list.
        Plan plan = server.state.plans.get(server.state.plans.size() - 1);
        assertEquals(expert.id, plan.expertId);
        assertEquals(match.matchId, plan.matchId);
        assertEquals(1, plan.playType);
        assertEquals("spf", plan.passType);
        assertEquals(18, plan.price);
        assertFalse(plan.isFree);
        assertEquals("主场龙稳了", plan.recommendTitle);
        JsonObject picks = JsonParser.parseString(plan.odds).getAsJsonObject().getAsJsonObject("spf");
        assertEquals("orign_master", picks.get("first_checked").getAsString());
        assertEquals("orign_equivalent", picks.get("second_checked").getAsString());
        // The stored pick carries the odds shown on the button, copied from the match's first spf
        // value.
        assertEquals(match.odds.spf.orign[0], picks.get("orign_master").getAsString());

        // 继续推单 finishes the compose screen without RESULT_OK, so the match list behind it stays
        // open for another pick.
        tap(withText(latestDialog().getWindow().getDecorView(), "继续推单"));
        assertTrue(compose.isFinishing());
        assertFalse("继续推单 keeps the match list", shadowOf(compose).getResultCode() == Activity.RESULT_OK);

        // A fresh list screen reloads from the server. The new plan has no orders yet, so its
        // income is 0.
        View list = tab(launch(RecommendActivity.class, mine), 0);
        waitFor(() -> shows(list, "主场龙稳了"));
        assertTrue(shows(list, "价格：18V币") && shows(list, "收入：0"));
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ExpertDescActivity.class).putExtra("expert_id", expert.id);
        View desc = launch(ExpertDescActivity.class, page).getWindow().getDecorView();
        waitFor(() -> shows(desc, "主场龙稳了"));
    }

    @Test
    public void postingNeedsAnApprovedExpertAndTheLeagueFilterAndCloseChainWork() {
        User user = login("13800000161");
        Expert expert = approvedExpert(user);
        PostActivity post = launch(PostActivity.class, null);
        tap(post.findViewById(R.id.tv_bei));
        // The intent is peeked before follow consumes it, because it is needed later to feed the
        // result back to this screen.
        Intent pickRequest = shadowOf(post).peekNextStartedActivity();
        PostSaiActivity pickMatch = follow(post, PostSaiActivity.class);
        View root = pickMatch.getWindow().getDecorView();
        RecyclerView rows = find(root, RecyclerView.class);
        waitFor(() -> rows.getChildCount() > 0);
        // The subtitle opens the league filter dialog, which lists only the leagues of the 北单
        // matches.
        tap(pickMatch.getSubTitle());
        View filter = latestDialog().getWindow().getDecorView();
        waitFor(() -> shows(filter, "中超"));
        assertFalse("德甲 is not on the 北单 list", shows(filter, "德甲"));
        tap(withText(filter, "中超"));
        tap(withText(filter, "确定"));
        // After 确定, the rows are reloaded with only 中超 matches.
        waitFor(() -> rows.getChildCount() > 0 && !shows(rows, "英超") && shows(rows, "中超"));

        tap(rows.getChildAt(0));
        Intent composeRequest = shadowOf(pickMatch).peekNextStartedActivity();
        PostEndActivity compose = follow(pickMatch, PostEndActivity.class);
        Match match = server.state.matchById(compose.getIntent().getIntExtra("match_id", 0));
        // The first row after filtering is checked by the league id of its match.
        assertEquals(4, match.leagueId);
        // 进球数 switches the pager to page 2, which holds the dxq odds.
        tap(withText(compose.getWindow().getDecorView(), "进球数"));
        View dxq = odds(compose, 2);
        waitFor(() -> match.odds.dxq.orign[0].equals(((TextView) dxq.findViewById(R.id.btn_1)).getText().toString()));
        // btn_3_2 is stored as checked_name "timely_small". 小球 is the plan's only pick.
        tap(dxq.findViewById(R.id.btn_3_2));
        type(compose, R.id.et_title, "小球防守战");
        type(compose, R.id.et_content, "两队近期进球都少，防守稳固，本场看好小球，即时盘小球有利。");
        // tv_free makes the plan free, so it is stored with isFree true and a price of 0.
        tap(compose.findViewById(R.id.tv_free));

        // With auditStatus 0, the server refuses the post and no plan is added; setting it to 3
        // lets the same screen post successfully.
        expert.auditStatus = 0;
        int before = server.state.plans.size();
        tap(compose.findViewById(R.id.btn_post));
        waitFor(() -> "您还不是认证专家".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.state.plans.size());

        expert.auditStatus = 3;
        tap(compose.findViewById(R.id.btn_post));
        waitFor(() -> server.state.plans.size() == before + 1);
        Plan plan = server.state.plans.get(before);
        assertEquals(2, plan.playType);
        assertEquals("dxq", plan.passType);
        assertTrue(plan.isFree);
        assertEquals(0, plan.price);
        assertEquals("timely_small", JsonParser.parseString(plan.odds).getAsJsonObject()
                .getAsJsonObject("dxq").get("checked_name").getAsString());

        // 取消 in the publish dialog ends the compose screen with RESULT_OK. Feeding that result
        // back by hand to the match list, and then to the post screen, makes each of them finish
        // in turn.
        waitFor(() -> latestDialog().isShowing() && shows(latestDialog().getWindow().getDecorView(), "推单发布"));
        tap(withText(latestDialog().getWindow().getDecorView(), "取消"));
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        shadowOf(pickMatch).receiveResult(composeRequest, Activity.RESULT_OK, null);
        assertTrue(pickMatch.isFinishing());
        shadowOf(post).receiveResult(pickRequest, Activity.RESULT_OK, null);
        assertTrue(post.isFinishing());
    }

    @Test
    public void aFailedPhotoUploadIsReportedAndTheEarlierPhotoStaysTheOneSent() throws Exception {
        User user = login("13800000262");
        ApplyExpertActivity first = launch(ApplyExpertActivity.class, null);
        fill(first);
        pickPhoto(first);
        tap(first.findViewById(R.id.btn_post));
        waitFor(first::isFinishing);
        ExpertProgramApi.reject(server.state, user.userId, "手持证件照片不清晰");
        String earlier = ExpertProgramApi.application(server.state, user.userId).idImg;

        // The upload-token route is replaced so that every upload attempt fails with a 500 error
        // from here on.
        server.route("/upload/token", req -> {
            throw new ApiException(500, "上传服务繁忙");
        });
        ApplyExpertActivity rejected = launch(ApplyExpertActivity.class, null);
        waitFor(() -> shows(rejected.getWindow().getDecorView(), "审核未通过：手持证件照片不清晰"));
        pickPhoto(rejected);
        // The failed upload is reported by a toast. Submitting afterwards still succeeds and keeps
        // the earlier photo URL.
        waitFor(() -> "上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        tap(rejected.findViewById(R.id.btn_post));
        waitFor(rejected::isFinishing);
        assertEquals(earlier, ExpertProgramApi.application(server.state, user.userId).idImg);

        // The server answers only once the screen is gone.
        synchronized (server.state) {
            // setup sends the screen's requests while the lock holds back the server, and destroy
            // runs before any reply. settle then lets those late replies arrive at a screen that
            // is already gone.
            Robolectric.buildActivity(ApplyExpertActivity.class).setup().destroy();
        }
        settle();
    }

    @Test
    public void myPlansKeepTheirTabsWhenRecreatedAndIgnoreStatisticsThatComeAfterClosing() {
        User user = login("13800000160");
        Expert expert = approvedExpert(user);
        plan(expert, server.state.matchById(81), 1, "spf", "英超焦点主胜稳了", 20,
                "{\"spf\":{\"orign_master\":\"1.80\",\"orign_equivalent\":\"3.40\",\"orign_guest\":\"4.10\","
                        + "\"first_checked\":\"orign_master\",\"second_checked\":\"\",\"right_check_name\":\"\"},\"type\":\"spf\"}");
        ActivityController<RecommendActivity> plans = Robolectric.buildActivity(RecommendActivity.class, myPlans()).setup();
        // Recreating the activity tests that each restored page keeps its play type.
        plans.recreate();
        // After recreate, the pages on screen are the fragments the fragment manager restored
        // under their pager tags, so they are looked up by tag and not through the adapter.
        View jz = pagerPage(plans.get(), 1).getView();
        waitFor(() -> shows(jz, "英超焦点主胜稳了"));
        // settle gives any late statistics reply time to land before checking that the 北单 page is
        // still free of the 竞足 plan.
        settle();
        assertFalse("the 北单 tab keeps its play type", shows(pagerPage(plans.get(), 2).getView(), "英超焦点主胜稳了"));

        // The server answers only once the screen is gone.
        synchronized (server.state) {
            Robolectric.buildActivity(RecommendActivity.class, myPlans()).setup().destroy();
        }
        settle();
    }

    @Test
    public void thePostScreenWorksAfterARecreateAndARefusedPostLeavesNoStalePick() {
        User user = login("13800000163");
        Expert expert = approvedExpert(user);
        Match match = server.state.matchById(81);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostEndActivity.class)
                .putExtra("play_code", "jz").putExtra("match_id", match.matchId);
        // The compose screen is opened directly with play_code "jz" and a match id, then recreated
        // before any input.
        ActivityController<PostEndActivity> controller = Robolectric.buildActivity(PostEndActivity.class, intent).setup();
        controller.recreate();
        PostEndActivity compose = controller.get();
        View spf = odds(compose, 0);
        waitFor(() -> match.odds.spf.orign[0].equals(((TextView) spf.findViewById(R.id.btn_1_2)).getText().toString()));
        tap(spf.findViewById(R.id.btn_1_2));
        tap(spf.findViewById(R.id.btn_2_2));
        type(compose, R.id.et_title, "主场龙稳了");
        type(compose, R.id.et_content, "主队近五场四胜一平，主场进攻火力强，客队伤停较多，看好主队不败。");
        type(compose, R.id.et_price, "18");
        expert.auditStatus = 0;
        tap(compose.findViewById(R.id.btn_post));
        // The refused post must not leave btn_2_2 picked in some hidden copy. Tapping it again
        // deselects it, so the accepted post carries only the first pick.
        waitFor(() -> "您还不是认证专家".equals(ShadowToast.getTextOfLatestToast()));

        tap(spf.findViewById(R.id.btn_2_2));
        expert.auditStatus = 3;
        tap(compose.findViewById(R.id.btn_post));
        waitFor(() -> server.state.plans.stream().anyMatch(p -> p.expertId == expert.id));
        Plan plan = server.state.plans.get(server.state.plans.size() - 1);
        JsonObject picks = JsonParser.parseString(plan.odds).getAsJsonObject().getAsJsonObject("spf");
        assertEquals("orign_master", picks.get("first_checked").getAsString());
        // An empty second_checked proves the refused attempt left no second pick behind.
        assertEquals("a single pick", "", picks.get("second_checked").getAsString());
    }

    /** The 我的 tab, once its menu is there. */
    private static View mine(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // The 我的 tab is tapped inside the bottom PageNavigationView so that another view with the
        // same text is not matched. The wait covers the menu, which loads from the server.
        tap(withText(find(root, PageNavigationView.class), "我的"));
        waitFor(() -> shows(root, "我的方案"));
        return root;
    }

    /** 我的方案 as an approved expert's 我的 tab opens it (the first test goes that way). */
    private static Intent myPlans() {
        // The extras are those the approved expert's 我的 menu passes. show_add "1" makes the
        // add-plan subtitle visible.
        return new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("type", "2")
                .putExtra("show_add", "1");
    }

    /** An approved expert, as the operator's approval of the user's application leaves it. */
    private Expert approvedExpert(User user) {
        // approve works on a stored application, so a pending one (state 1) is added first and
        // then approved. The returned Expert is what the server now holds.
        ExpertApplication a = new ExpertApplication();
        a.state = 1;
        a.userId = user.userId;
        a.trueName = "张三";
        a.idNo = "110101199001011234";
        a.intro = INTRO;
        a.idImg = server.baseUrl() + "/uploads/id.png";
        a.createTime = Dates.now();
        server.state.expertApplications.add(a);
        return ExpertProgramApi.approve(server.state, user.userId);
    }

    private Plan plan(Expert expert, Match match, int playType, String passType, String title, int price, String odds) {
        Plan p = new Plan();
        // The id is one more than the largest existing planId: for example, ids 1 to 5 give 6, and
        // an empty list gives 1. This keeps it from clashing with seeded plans.
        p.planId = server.state.plans.stream().mapToInt(x -> x.planId).max().orElse(0) + 1;
        p.expertId = expert.id;
        p.matchId = match.matchId;
        p.playType = playType;
        p.passType = passType;
        p.recommendTitle = title;
        p.recommendExplain = "<p>理由</p>";
        p.price = price;
        p.odds = odds;
        // The created time is set two days back, at 10:00.
        p.createTime = Dates.at(-2, "10:00");
        server.state.plans.add(p);
        return p;
    }

    private void order(Plan plan, int price, int state) {
        State.Order o = new State.Order();
        // The id follows the list size, and the buyer's userId is derived from it, so each order
        // gets its own buyer.
        o.orderId = server.state.orders.size() + 1;
        o.userId = 9000 + o.orderId;
        o.planId = plan.planId;
        o.price = price;
        o.state = state;
        o.createTime = Dates.now();
        server.state.orders.add(o);
    }

    /**
     * fill uses a name different from approvedExpert's, so the prefilled-name check after a
     * rejection shows this application's own data.
     */
    private static void fill(ApplyExpertActivity apply) {
        type(apply, R.id.et_name, "李四");
        type(apply, R.id.et_card, "110101199202021234");
        type(apply, R.id.et_content, INTRO);
    }

    /**
     * Taps the photo area and answers the gallery the library opens as the library does once a photo is
     * picked: the app's sandbox engine copies it, then the result listener gets it; then waits for the upload.
     */
    private static void pickPhoto(ApplyExpertActivity apply) throws Exception {
        // The library ignores an open within 600 ms (of the device's clock) of its last one, a time it keeps in a
        // static that outlives a test while Robolectric starts every test's clock anew.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        // Idling the main looper for 700 ms moves the device clock past the 600 ms window after
        // the reset.
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        tap(apply.findViewById(R.id.cl_add));
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // A real PNG file (40×30, one colour) is written to the app's cache, because the sandbox
        // engine and the upload read it from disk.
        File photo = File.createTempFile("idcard", ".png", apply.getCacheDir());
        Files.write(photo.toPath(), Png.solid(40, 30, 0x3366CC));
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/png");
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // The sandbox engine's callback stores the sandbox path on the media. The result listener
        // then gets the media as if the user had picked it.
        config.uriToFileTransformEngine.onUriToFileAsyncTransform(apply, media.getPath(), media.getMimeType(),
                (src, sandbox) -> media.setSandboxPath(sandbox));
        config.onResultCallListener.onResult(new ArrayList<>(Arrays.asList(media)));
        // ib_add is hidden once the upload has finished and the photo is shown.
        waitFor(() -> apply.findViewById(R.id.ib_add).getVisibility() == View.GONE);
    }

    /** The page of the pager's fragment at the position. */
    private static View tab(Activity activity, int position) {
        // The first ViewPager in the window is used. getItem must return the fragment already on
        // screen for getView to be its page.
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * The compose screen's pager holds one odds page per play: page 0 is spf and page 2 is dxq.
     */
    private static View odds(PostEndActivity compose, int position) {
        return tab(compose, position);
    }
}
