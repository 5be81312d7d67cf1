/*
 * Exercises the home page, its strip and banner, the article list and web page, and
 * push-notification routing, with the base class's test server supplying the data. Helpers reach
 * the home fragment's list tabs by their pager index and tap a banner page through its view
 * holder. Each check waits for server-loaded text before asserting. Several tests change the
 * server first, by settling a match, following an expert or logging in, and must do so before the
 * screen load that should reflect the change.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.youth.banner.Banner;

import net.bradadex.redcube.adapter.HomeListAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.home.CaiFragment;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.control.home.HomeFragment;
import net.bradadex.redcube.control.home.HomeListFragment;
import net.bradadex.redcube.control.sai.SaiDescActivity;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.until.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import apiserver.Content;
import apiserver.MatchApi;
import apiserver.PlanApi;

/** Jobs 5–12: the push notification, the web page, the home page and the articles. */
public class HomeTest extends HomeAreaTest {

    private static Banner banner(MainActivity main) {
        return main.findViewById(R.id.banner);
    }

    /** The home page's list tab of the type (0 高命中 … 3 免费, 4 关注). */
    private static HomeListFragment homeTab(FragmentActivity main, int type) {
        // Child list fragments are taken by list position, which equals the tab type because the
        // child manager lists them in page order.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        return (HomeListFragment) home.getChildFragmentManager().getFragments().get(type);
    }

    private static void tapBanner(Banner banner, int realPosition) {
        // The code offsets the adapter position by one, so adapter position 1 shows real page 0.
        banner.setCurrentItem(realPosition + 1, false);
        // Idling the main looper lets the page switch lay out before its holder is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The ViewPager2's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        tap(pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView);
    }

    @Test
    public void homeShowsTheStripTheBannerAndThePlanLists() {
        MainActivity main = startMain();
        View strip = main.findViewById(R.id.rc_view);
        waitFor(() -> shows(strip, "阿森纳"));
        assertTrue(shows(main.findViewById(R.id.tv_zhong).getRootView(), "重心方案"));

        // Job 7: the strip holds the featured plans on sale, soonest first; a tap opens the plan.
        tap(withText(strip, "阿森纳"));
        // The strip's entry for this team opens plan 109 on match 71.
        Intent plan = started(CaseInfoActivity.class);
        assertEquals(109, plan.getIntExtra("plan_id", 0));
        assertEquals(71, plan.getIntExtra("match_id", 0));

        // Job 8: the banners; the first opens its web page, the second its plan on the plan's match,
        // the fourth its match once the match has answered.
        Banner banner = banner(main);
        // The banner count is polled because the banners arrive asynchronously.
        waitFor(() -> banner.getRealCount() == 4);
        tapBanner(banner, 0);
        Intent web = started(NewwebActivity.class);
        // The web banner's URL points at article 1 on the test server.
        assertEquals(server.url("/article/detail/1"), web.getStringExtra("url"));
        tapBanner(banner, 1);
        Intent bannerPlan = started(CaseInfoActivity.class);
        assertEquals(109, bannerPlan.getIntExtra("plan_id", 0));
        assertEquals(71, bannerPlan.getIntExtra("match_id", 0));
        tapBanner(banner, 3);
        // The match banner starts its screen only after the match detail answers, so the test
        // waits for any started activity before checking its type.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent match = started(SaiDescActivity.class);
        assertEquals(71, match.getIntExtra("match_id", 0));
        // The app object's home_name is filled from the match before the screen starts.
        assertEquals("阿森纳", MyApplication.getContext().home_name);

        // Job 9: 高命中 ranks by the experts' last-ten hit rate, 免费 holds free plans only, ten a page.
        View best = homeTab(main, 0).getView();
        waitFor(() -> shows(best, "老K看球"));
        assertTrue(shows(best, "90%") && shows(best, "9/10"));
        tap(withText(main.findViewById(R.id.homeTabLayout), "免费"));
        View free = homeTab(main, 3).getView();
        waitFor(() -> shows(free, "免费"));
        // The free tab must show neither of the priced amounts that appear in the seed data.
        assertFalse(shows(free, "18v币") || shows(free, "38v币"));
        // With these filters, the first page is full at ten plans, and offset 30 returns fewer
        // than ten, so there are fewer than 40 such plans.
        assertEquals(10, post("/plan/home", "{\"is_free\":0,\"sort\":\"ten_tend\",\"offset\":0,\"limit\":10}", null)
                .getAsJsonArray("data").size());
        assertTrue(post("/plan/home", "{\"is_free\":0,\"sort\":\"ten_tend\",\"offset\":30,\"limit\":10}", null)
                .getAsJsonArray("data").size() < 10);
    }

    @Test
    public void articlesOpenInTheWebPageWhichGetsTheTokenOnlyOnItsHost() {
        // Logging in before the start means the token is stored when the web page later injects
        // it.
        login("13800000001");
        MainActivity main = startMain();
        ViewPager tabs = main.findViewById(R.id.viewPager);
        tabs.setCurrentItem(2);
        View root = main.getWindow().getDecorView();
        // Job 11: one tab per category, the newest articles first with their reads.
        waitFor(() -> shows(root, "足彩攻略") && shows(root, "阿森纳 VS 利物浦：阿森纳主场能否延续强势？"));
        Content.Article article = server.state.articles.get(0);
        int views = article.views;
        // The list line is the creation time cut to 16 characters, four spaces, then the read
        // count.
        assertTrue(shows(root, article.createTime.substring(0, 16) + "    阅读" + views));

        // Job 12: a tap opens the article's page, titled 文章详情, with a share icon.
        tap(withText(root, article.title));
        NewwebActivity page = follow(main, NewwebActivity.class);
        assertEquals("文章详情", page.getToolbarTitle().getText().toString());
        assertEquals(View.VISIBLE, page.getSubTitle().getVisibility());
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        String url = server.url("/article/detail/" + article.id);
        assertEquals(url, shadowWeb.getLastLoadedUrl());
        assertTrue(get("/article/detail/" + article.id).contains(article.title));
        // The article's read count must have grown by exactly one after the page was opened and
        // fetched directly.
        assertEquals(views + 1, article.views);

        // Job 6: the page's host gets the session through formToApp; another host gets nothing.
        shadowWeb.getWebViewClient().onPageFinished(web, "https://elsewhere.example/x");
        assertNull(shadowWeb.getLastEvaluatedJavascript());
        shadowWeb.getWebViewClient().onPageFinished(web, url);
        String token = PreferenceUtils.getPrefString(page, Const.kTOKEN, "");
        // On the server's own host, the injected script carries the stored token as "_token".
        assertTrue(shadowWeb.getLastEvaluatedJavascript().contains("\"_token\":\"" + token + "\""));

        tap(page.getSubTitle());
        View panel = latestDialog().getWindow().getDecorView();
        // The article's share panel offers no image saving and no match line.
        assertFalse(shows(panel, "保存图片") || shows(panel, "VS"));
        tap(panel.findViewById(R.id.tv_wechat));
        // Choosing a share target closes the panel.
        assertFalse(latestDialog().isShowing());
    }

    private static UMessage push(String extra) throws JSONException {
        // Builds a notification message whose extra object names the target screen; ids are passed
        // as strings, as a push payload carries them.
        return new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"t\",\"text\":\"x\",\"after_open\":\"go_activity\"},\"extra\":" + extra + "}"));
    }

    @Test
    public void tappingAPushOpensTheScreenItNames() throws JSONException {
        startMain();
        Context app = RuntimeEnvironment.getApplication();
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();

        handler.handleMessage(app, push("{\"name\":\"EXPERT_DETAIL\",\"expert_id\":\"3\"}"));
        assertEquals(3, started(ExpertDescActivity.class).getIntExtra("expert_id", 0));
        handler.handleMessage(app, push("{\"name\":\"PLAN_DETAIL\",\"plan_id\":\"111\",\"match_id\":\"72\"}"));
        Intent plan = started(CaseInfoActivity.class);
        assertEquals(111, plan.getIntExtra("plan_id", 0));
        assertEquals(72, plan.getIntExtra("match_id", 0));
        handler.handleMessage(app, push("{\"name\":\"WEBVIEW\",\"web_url\":\"" + server.url("/h5/help") + "\"}"));
        assertEquals(server.url("/h5/help"), started(NewwebActivity.class).getStringExtra("url"));

        // A match the server does not know opens nothing; a known one opens once its detail has come.
        handler.handleMessage(app, push("{\"name\":\"MATCH_DETAIL\",\"match_id\":\"999\"}"));
        // Settling lets the lookup for unknown match 999 finish, so the null check below is
        // meaningful.
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        handler.handleMessage(app, push("{\"name\":\"MATCH_DETAIL\",\"match_id\":\"2\"}"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent match = started(SaiDescActivity.class);
        assertEquals(2, match.getIntExtra("match_id", 0));
        // Match 2 is started with match_state -1.
        assertEquals(-1, match.getIntExtra("match_state", 0));
        assertEquals("利物浦", MyApplication.getContext().home_name);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRowBoundAgainShowsItsStreakAndTheBannerTitleIsThePageShown() {
        MatchApi.setResult(server.state, 72, -1, 0, 1); // plan 111 of 老K看球 hits: a streak of one
        PlanApi.settle(server.state, 72);
        MainActivity main = startMain();
        // Job 9: a row that showed an expert on no streak, bound again for one on a streak, shows it.
        RecyclerView rows = homeTab(main, 0).getView().findViewById(R.id.rc_view);
        waitFor(() -> shows(rows, "老K看球"));
        List<CaseListBean> plans = ((HomeListAdapter) rows.getAdapter()).getData();
        // The loop keeps the last index of a plan with no streak and the last with a streak. If
        // either kind is missing, its index stays 0 and the assertions fail.
        int none = 0;
        int some = 0;
        for (int i = 0; i < plans.size(); i++) {
            int streak = plans.get(i).getExpert_info().getSevendays_trend();
            none = streak == 0 ? i : none;
            some = streak > 0 ? i : some;
        }
        RecyclerView.Adapter adapter = rows.getAdapter();
        // A single holder is bound twice, so the second bind must show the tag that the first bind
        // hid.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(none));
        adapter.bindViewHolder(row, none);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_tag).getVisibility());
        adapter.bindViewHolder(row, some);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_tag).getVisibility());
        assertEquals(plans.get(some).getExpert_info().getSevendays_trend() + "连红",
                ((TextView) row.itemView.findViewById(R.id.tv_tag)).getText().toString());

        // Job 8: the title under the banner is the shown page's, also while the next page is bound ahead.
        JsonArray banners = post("/banner/list", "{\"limit\":10,\"offset\":0,\"type\":1}", null).getAsJsonArray("data");
        Banner banner = banner(main);
        TextView title = main.findViewById(R.id.banner_title);
        waitFor(() -> banner.getRealCount() == 4);
        assertEquals(banners.get(0).getAsJsonObject().get("title").getAsString(), title.getText().toString());
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Binding a holder for the next page mimics ViewPager2 binding ahead; the title must not
        // follow that bind, only the page actually shown.
        RecyclerView.ViewHolder ahead = pages.getAdapter().createViewHolder(pages, 0);
        ((RecyclerView.Adapter) pages.getAdapter()).bindViewHolder(ahead, banner.getCurrentItem() + 1);
        assertEquals(banners.get(0).getAsJsonObject().get("title").getAsString(), title.getText().toString());
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(banners.get(1).getAsJsonObject().get("title").getAsString(), title.getText().toString());
    }

    @Test
    public void theHomeAndArticlePagesComeBackWhenRecreatedOrTheirViewIsMadeAgain() {
        ActivityController<AppCompatActivity> home = host(new HomeFragment());
        home.recreate();
        settle();
        View free = homeTab(home.get(), 3).getView();
        waitFor(() -> shows(free, "免费"));
        assertFalse(shows(free, "18v币") || shows(free, "38v币"));
        // A pull on the home page reloads the tab shown, and the pull ends.
        SmartRefreshLayout pull = home.get().findViewById(R.id.ref);
        // idleFor(2s) runs the refresh's delayed steps, and the state is then polled until the
        // pull has finished.
        pull.autoRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> pull.getState() == RefreshState.None);
        assertTrue(shows(homeTab(home.get(), 0).getView(), "老K看球"));
        // A view made again (as a pager or the back stack does) keeps the five tabs.
        Fragment page = homeTab(home.get(), 0).getParentFragment();
        // Detach and attach rebuild the pager fragment's view; its adapter must still count five
        // tabs.
        home.get().getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        home.get().getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(5, ((ViewPager) page.getView().findViewById(R.id.viewPager)).getAdapter().getCount());

        ActivityController<AppCompatActivity> articles = host(new CaiFragment());
        articles.recreate();
        View root = articles.get().findViewById(android.R.id.content);
        waitFor(() -> shows(root, "阿森纳 VS 利物浦：阿森纳主场能否延续强势？"));
    }

    @Test
    public void theHomeAndArticlePagesLetGoWhenClosedWhileTheyLoad() {
        // Holding the server state's monitor keeps the server from answering until both hosts are
        // destroyed.
        synchronized (server.state) { // the server answers only once the pages are gone
            ActivityController<AppCompatActivity> home = host(new HomeFragment());
            ActivityController<AppCompatActivity> articles = host(new CaiFragment());
            HomeListFragment followed = homeTab(home.get(), 4);
            // The followed tab registers on EventBus while alive and must unregister when its host
            // is destroyed.
            assertTrue(EventBus.getDefault().isRegistered(followed));
            home.pause().stop().destroy();
            articles.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(followed));
        }
        // Settling after releasing the monitor lets the late answers arrive while no page is left
        // to receive them.
        settle();
    }

    @Test
    public void followTabListsThePlansOfFollowedExpertsOnlyForTheirFollower() {
        MainActivity anonymous = startMain();
        HomeListFragment followed = homeTab(anonymous, 4);
        settle();
        // With no user logged in, the follow tab shows no followed expert's plans.
        assertFalse(shows(followed.getView(), "老K看球"));

        login("13800000002");
        String token = PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), Const.kTOKEN, "");
        // Code 0 means the server accepted the follow.
        assertEquals(0, post("/expert/following", "{\"expert_id\":1}", token).get("code").getAsInt());
        MainActivity main = startMain();
        View list = homeTab(main, 4).getView();
        waitFor(() -> shows(list, "老K看球"));
        // A plan from an expert this user does not follow must stay out of the tab.
        assertFalse(shows(list, "亚盘老炮"));
    }
}
