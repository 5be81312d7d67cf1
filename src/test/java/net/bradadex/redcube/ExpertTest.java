/*
 * Drives the expert screens through Robolectric against the test server held by the base class,
 * and checks the UI against what the same server returns to direct posts. The navigation helpers
 * walk nested pagers: the main pager, then the expert fragment's ranking pager, then a ranking's
 * days pager. They settle the looper after each page change so the child fragments and their views
 * exist before they are looked up. Within a test, follows, logins and settlements made by direct
 * posts or by PlanApi and MatchApi calls must happen before the load or resume that is expected to
 * show them.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.expert.ExpertMainFragment;
import net.bradadex.redcube.control.home.CaseInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

import apiserver.MatchApi;
import apiserver.PlanApi;

/** Jobs 33–38: the expert rankings, following experts, and an expert's page and share card. */
@Config(qualifiers = "w360dp-h1600dp")
public class ExpertTest extends HomeAreaTest {

    /** The 专家 tab's page at index (0 连红榜, 1 回报榜, 2 命中率, 3 关注的), and within a ranking its days tab. */
    private static View expertTab(MainActivity main, int index, int days) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Settling lets the pager create and attach the expert fragment before the activity's
        // fragments are searched for it.
        settle();
        // Takes the first ExpertMainFragment among the activity's fragments; get() throws
        // NoSuchElementException if the pager has not created one.
        return expertTab(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExpertMainFragment).findFirst().get(), index, days);
    }

    private static View expertTab(Fragment experts, int index, int days) {
        ((ExpertMainFragment) experts).getViewPager().setCurrentItem(index);
        settle();
        // The child fragment is taken by its list position, so this relies on the child manager
        // listing the tabs in page order.
        Fragment tab = experts.getChildFragmentManager().getFragments().get(index);
        // The followed tab (index 3) has no days pager, so its view is returned as it is and days
        // is ignored; callers pass 0 for it.
        if (index == 3) {
            return tab.getView();
        }
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(days - 1);
        settle();
        return tab.getChildFragmentManager().getFragments().get(days - 1).getView();
    }

    /** The row of the list at position. */
    private static View row(View list, int position) {
        RecyclerView rows = list.findViewById(R.id.rc_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // settle first or this throws a NullPointerException.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonArray ranking(int sortType, int days) {
        // Posts the query the ranking screen is compared with. In the tests, ranking tab 1 with
        // days tab 2 is checked against sort_type 2 with days 2, and limit 10 caps the rows.
        return post("/expert/list", "{\"tab_name\":\"\",\"sort_type\":" + sortType + ",\"days\":" + days
                + ",\"offset\":0,\"limit\":10}", null).getAsJsonArray("data");
    }

    @Test
    public void rankingsOrderTheExpertsAndFollowFromTheirRows() {
        MainActivity main = startMain();
        // Job 33: 回报榜, 近7天: highest seven-day return first, with a medal, and the figure shown.
        View list = expertTab(main, 1, 2);
        JsonObject best = ranking(2, 2).get(0).getAsJsonObject();
        // The list loads asynchronously, so the test waits for the top nickname before reading any
        // rows.
        waitFor(() -> shows(list, best.get("nick_name").getAsString()));
        settle();
        // The adapter holds exactly the server's rows, no more and no fewer.
        assertEquals(ranking(2, 2).size(), ((RecyclerView) list.findViewById(R.id.rc_view)).getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(best.get("nick_name").getAsString(), text(first, R.id.tv_name));
        // %.0f rounds to a whole number, so a rate of 45.6 is expected to show as "46%".
        assertEquals(String.format("%.0f", best.get("sevendays_return_rate").getAsFloat()) + "%", text(first, R.id.tv_hit_rate));
        assertEquals("", text(first, R.id.tv_rank));
        // The seed data gives this expert two fans; the follow below raises the count to 3, and
        // the unfollow brings it back to 2.
        assertEquals("2 粉丝", text(first, R.id.tv_fans_count));

        // Job 35: following needs a login; then it toggles, and the fans follow.
        tap(first.findViewById(R.id.btn_focus));
        // Without a login, the tap only raises a toast. The test waits for it before logging in.
        waitFor(() -> "请先登录".equals(toast()));
        login("13700000001");
        // The row is fetched again after the login because the list may have rebound it.
        tap(row(list, 0).findViewById(R.id.btn_focus));
        waitFor(() -> "关注成功".equals(toast()));
        assertEquals("3 粉丝", text(row(list, 0), R.id.tv_fans_count));
        assertEquals("已关注", text(row(list, 0), R.id.btn_focus));
        // Checks the count on the server through expert 1's detail, which ties the top seven-day
        // row to expert id 1 in the seed data.
        assertEquals(3, post("/expert/detail", "{\"expert_id\":1}", null).getAsJsonObject("data")
                .getAsJsonObject("expert_info").get("total_fans").getAsInt());
        tap(row(list, 0).findViewById(R.id.btn_focus));
        waitFor(() -> "取消关注".equals(toast()));
        assertEquals("2 粉丝", text(row(list, 0), R.id.tv_fans_count));

        // A tap on the row body, not the button, starts the expert page with the row's id as
        // expert_id.
        tap(row(list, 0));
        assertEquals(best.get("id").getAsInt(), started(ExpertDescActivity.class).getIntExtra("expert_id", 0));
    }

    @Test
    public void theFollowedTabListsTheExpertsIFollow() {
        // Without a token, the followed-experts endpoint answers code 1001 instead of data.
        assertEquals(1001, post("/user/experts", "{\"tab_name\":\"\",\"sort_type\":4,\"days\":0,\"offset\":0,\"limit\":10}", null)
                .get("code").getAsInt());
        login("13700000002");
        // The follows are made directly on the server before the screen starts, so the followed
        // tab shows them on its first load.
        post("/expert/following", "{\"expert_id\":1}", token());
        post("/expert/following", "{\"expert_id\":3}", token());
        View list = expertTab(startMain(), 3, 0);
        waitFor(() -> shows(list, "亚盘老炮") && shows(list, "老K看球"));
        settle();
        // Only the two followed experts are listed.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rc_view)).getAdapter().getItemCount());
        assertFalse(shows(list, "数据帝阿杰"));
        assertEquals("亚盘老炮", text(row(list, 0), R.id.tv_name));
        assertEquals("命中率90%", text(row(list, 1), R.id.tv_hit_rate));
    }

    private ExpertDescActivity openExpert(int expertId) {
        return expertPage(expertId).get();
    }

    private ActivityController<ExpertDescActivity> expertPage(int expertId) {
        startMain();
        // setup() runs the page through create, start and resume, with expert_id in its intent.
        ActivityController<ExpertDescActivity> page = Robolectric.buildActivity(ExpertDescActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpertDescActivity.class).putExtra("expert_id", expertId)).setup();
        settle();
        // Only an expert with eight plans on sale passes this wait, and every caller here opens
        // expert 1.
        waitFor(() -> shows(page.get().getWindow().getDecorView(), "最新方案（8）"));
        return page;
    }

    @Test
    public void anExpertsPageShowsTheRecordAndThePlansAndIsFollowedFromIt() {
        ExpertDescActivity page = openExpert(1);
        View root = page.getWindow().getDecorView();
        // Statistics for play_type 1 supply the expected streak and return-rate texts.
        JsonObject stats = post("/expert/stastics", "{\"expert_id\":1,\"play_type\":1}", null).getAsJsonObject("data");
        assertEquals("老K看球", text(root, R.id.tv_name));
        assertEquals("2粉丝  加入420天", text(root, R.id.tv_fans));
        assertTrue(shows(root, "英超") && shows(root, "西甲"));
        assertEquals("近10中9", text(root, R.id.tv_title_1));
        assertEquals("90%", text(root, R.id.tv_title_2));
        assertEquals(stats.get("max_hit").getAsInt() + "连红", text(root, R.id.tv_title_3));
        assertEquals("近7日回报率" + String.format("%.0f", stats.get("return_rate").getAsFloat()) + "%", text(root, R.id.tv_7_mingzhong));
        // The settled plans follow the ones on sale, further down.
        RecyclerView plans = page.findViewById(R.id.rc_view);
        waitFor(() -> {
            // Position 10 lies past the header, the title and the eight plans on sale, so the
            // settled section's title gets laid out. The scroll repeats inside the wait because
            // rows may still be arriving.
            plans.scrollToPosition(10); // after the header, the title and the 8 plans on sale
            return shows(root, "历史方案");
        });
        // Scrolling back attaches the header views again so the taps below reach them.
        plans.scrollToPosition(0);
        settle();
        // 让球 (rqspf): this expert has no settled plan of that play.
        tap(root.findViewById(R.id.btn_2));
        waitFor(() -> "近0中0".equals(text(root, R.id.tv_title_1)));
        assertEquals("0%", text(root, R.id.tv_title_2));

        // Job 37: following needs a login, then the page reloads with the new state.
        View focus = root.findViewById(R.id.btn_focus);
        tap(focus);
        waitFor(() -> "请先登录".equals(toast()));
        login("13700000003");
        tap(focus);
        waitFor(() -> "已关注".equals(text(root, R.id.btn_focus)));
        assertEquals("关注成功", toast());
        assertEquals("3粉丝  加入420天", text(root, R.id.tv_fans));

        // PlanApi.plan reads plan 111 straight from the server state to get the title to tap.
        tap(withText(root, PlanApi.plan(server.state, 111, null).recommendTitle));
        assertEquals(111, started(CaseInfoActivity.class).getIntExtra("plan_id", 0));

        // An expert's own page offers no follow, and the server refuses it too.
        String own = loginAs(server.state.userById(101));
        View mine = openExpert(1).getWindow().getDecorView();
        assertEquals(View.GONE, mine.findViewById(R.id.btn_focus).getVisibility());
        assertEquals("不能关注自己", post("/expert/following", "{\"expert_id\":1}", own).get("msg").getAsString());
        assertEquals("专家不存在", post("/expert/following", "{\"expert_id\":99}", own).get("msg").getAsString());
    }

    @Test
    public void theExpertCardIsSharedWithItsRecordPerPlay() {
        ExpertDescActivity page = openExpert(1);
        // The subtitle opens the share card.
        tap(page.getSubTitle());
        View root = page.getWindow().getDecorView();
        waitFor(() -> shows(root, "在售方案(8)") && shows(root, "近10中9"));
        assertTrue(shows(root, "胜负") && shows(root, "大小"));
        // The gallery stream is registered before the save so that the written image lands in it.
        ByteArrayOutputStream gallery = galleryFile();
        tap(withText(root, "保存图片"));
        assertEquals("保存成功", toast());
        assertTrue(gallery.size() > 0);
        tap(root.findViewById(R.id.tv_wechat));
        // The share button starts the activity whose class name ends in .wxapi.WXEntryActivity.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(wechat.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
    }

    @Test
    public void theExpertTabsComeBackWhenRecreatedAndARankingKeepsItsDayTabs() {
        ActivityController<AppCompatActivity> host = host(new ExpertMainFragment());
        host.recreate();
        settle();
        // After recreate, the restored fragment is a new instance, so it is looked up by its
        // container rather than reused from the argument.
        Fragment experts = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        View list = expertTab(experts, 1, 2);
        JsonObject best = ranking(2, 2).get(0).getAsJsonObject();
        waitFor(() -> shows(list, best.get("nick_name").getAsString()));
        assertEquals(best.get("nick_name").getAsString(), text(row(list, 0), R.id.tv_name));
        assertEquals(String.format("%.0f", best.get("sevendays_return_rate").getAsFloat()) + "%", text(row(list, 0), R.id.tv_hit_rate));

        // A ranking whose view is made again (as a pager or the back stack does) keeps its three days tabs.
        Fragment rankings = experts.getChildFragmentManager().getFragments().get(1);
        // Detach and attach destroy and rebuild the fragment's view while keeping the fragment
        // itself.
        experts.getChildFragmentManager().beginTransaction().detach(rankings).commitNow();
        experts.getChildFragmentManager().beginTransaction().attach(rankings).commitNow();
        settle();
        assertEquals(3, ((ViewPager) rankings.getView().findViewById(R.id.viewPager)).getAdapter().getCount());

        // The shared instance is let go with its screen.
        ExpertMainFragment shared = ExpertMainFragment.getInstance();
        host(shared).pause().stop().destroy();
        assertNotSame(shared, ExpertMainFragment.getInstance());
    }

    @Test
    public void aRankingShownAgainShowsWhatChangedMeanwhile() {
        login("13700000004");
        ActivityController<AppCompatActivity> host = host(new ExpertMainFragment());
        View list = expertTab(host.get().getSupportFragmentManager().findFragmentById(android.R.id.content), 1, 2);
        JsonObject best = ranking(2, 2).get(0).getAsJsonObject();
        waitFor(() -> shows(list, best.get("nick_name").getAsString()));
        assertEquals("+关注", text(row(list, 0), R.id.btn_focus));
        // The follow goes straight to the server, so only a reload can show it.
        post("/expert/following", "{\"expert_id\":" + best.get("id").getAsInt() + "}", token()); // from the expert's page
        // Pausing and resuming the host makes the ranking reload.
        host.pause().resume();
        waitFor(() -> "已关注".equals(text(row(list, 0), R.id.btn_focus)));
        // The reload replaces the rows rather than appending to them, so the count still equals
        // the server's.
        assertEquals(ranking(2, 2).size(), ((RecyclerView) list.findViewById(R.id.rc_view)).getAdapter().getItemCount());
    }

    @Test
    public void anExpertsPageWithItsCardOpenedComesBackWhenRecreated() {
        ActivityController<ExpertDescActivity> page = expertPage(1);
        tap(page.get().getSubTitle());
        waitFor(() -> shows(page.get().getWindow().getDecorView(), "近10中9"));
        // Recreating the page while the card is open must still bring the plan list back.
        page.recreate();
        waitFor(() -> shows(page.get().getWindow().getDecorView(), "最新方案（8）"));
    }

    @Test
    public void rankingsAreComputedFromTheSettledPlans() {
        for (int sort = 1; sort <= 3; sort++) {
            // Maps sort types 1, 2 and 3 to the field each one orders by, all with days 1.
            String key = sort == 1 ? "threedays_trend" : sort == 2 ? "threedays_return_rate" : "three_days_trend_rate";
            JsonArray rows = ranking(sort, 1);
            assertEquals(6, rows.size());
            // Each row's key must be no smaller than the next row's, so the list is
            // non-increasing.
            for (int i = 1; i < rows.size(); i++) {
                assertTrue(rows.get(i - 1).getAsJsonObject().get(key).getAsFloat()
                        >= rows.get(i).getAsJsonObject().get(key).getAsFloat());
            }
        }
        // A hit settled now lifts the expert's streak and record.
        JsonObject before = post("/expert/detail", "{\"expert_id\":3}", null).getAsJsonObject("data").getAsJsonObject("expert_info");
        // Sets a result for match 73 and settles it, which is expected to turn plan 113 into a
        // hit.
        MatchApi.setResult(server.state, 73, -1, 0, 2);
        PlanApi.settle(server.state, 73);
        assertEquals(1, PlanApi.plan(server.state, 113, null).isHit);
        JsonObject after = post("/expert/detail", "{\"expert_id\":3}", null).getAsJsonObject("data").getAsJsonObject("expert_info");
        // The settled hit adds exactly one to expert 3's three-day streak.
        assertEquals(before.get("threedays_trend").getAsInt() + 1, after.get("threedays_trend").getAsInt());
    }
}
