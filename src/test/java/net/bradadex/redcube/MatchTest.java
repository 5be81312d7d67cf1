/*
 * Drives the app's match screens under Robolectric against the in-process fake API server
 * inherited from AppTest: the live, fixture and result lists on the 赛事 tab, their league filter,
 * follows, the match page's header, tabs and share panel, and the standings screen. Tests change
 * server.state directly, then advance the main looper or call waitFor so the app's next request
 * sees the change. Screen reads go through views and collectShown, which keep only visible views
 * and only the current page of each ViewPager, so column, shown and sees report what a user could
 * see. List tests start with matchesTab, and match-page tests start with openMatch, because both
 * set the consent preference and go through the welcome screen first.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.control.sai.SaiDescActivity;
import net.bradadex.redcube.control.sai.SaiRankActivity;
import net.bradadex.redcube.control.user.VIPActivity;
import net.bradadex.redcube.until.PreferenceUtils;
import net.bradadex.redcube.view.dialog.DialogSharePanel;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import apiserver.Match;
import apiserver.MatchApi;
import apiserver.User;

/** Jobs 13-26: the match lists, match follows and the match page, on a tall screen so whole lists show. */
@Config(qualifiers = "w360dp-h1600dp")
public class MatchTest extends AppTest {

    /**
     * Formats the server model's string times (matchTime, expireTime) as year-month-day and
     * 24-hour time, so values written here parse the same way as the fixture's own.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Opens the app as a returning user (consent given) and goes to the 赛事 tab. */
    private ActivityController<MainActivity> matchesTab() {
        // The preference is written before the welcome screen is launched, so it is already stored
        // whenever that screen reads it.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "isAgree", "1");
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        settle();
        View root = main.get().getWindow().getDecorView();
        // The tab is found by its label inside the bottom bar only, so a 赛事 text elsewhere on
        // screen cannot be tapped by mistake.
        tap(withText(find(root, PageNavigationView.class), "赛事"));
        settle();
        return main;
    }

    /** The adapter position of a page of a ViewPager (its layout params keep it). */
    private static int position(View page) {
        try {
            // position is not public API on ViewPager.LayoutParams, so it is read by reflection; a
            // lookup failure becomes an AssertionError and fails the test.
            java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(page.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text views on screen: a ViewPager shows only its current page. */
    private static List<TextView> onScreen(View root) {
        // Keeps the depth-first order of views, so texts come out parent first and children in
        // child-index order.
        List<TextView> out = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                out.add((TextView) v);
            }
        }
        return out;
    }

    /**
     * Pre-order list of every visible view under root, with the off-screen pages of pagers pruned.
     */
    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        collectShown(root, out);
        return out;
    }

    /** The shown views with this id, top to bottom. */
    private static List<View> shownById(View root, int id) {
        // The same order as views, so get(0) is the first matching view, for example the filter
        // button or star of the first row.
        List<View> out = new ArrayList<>();
        for (View v : views(root)) {
            if (v.getId() == id) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * A view that is INVISIBLE or GONE prunes its whole subtree, since nothing under it can be
     * seen.
     */
    private static void collectShown(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A ViewPager keeps neighbouring pages as children, so only the child whose adapter
        // position equals getCurrentItem is walked, and the pager itself is not added to the list.
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (position(pager.getChildAt(i)) == pager.getCurrentItem()) {
                    collectShown(pager.getChildAt(i), out);
                }
            }
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectShown(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown view with exactly this text. */
    private static View shown(View root, String text) {
        // Returns the first exact match in on-screen order; prefixes and substrings do not count,
        // so labels such as " 赛程" need their leading space.
        for (TextView t : onScreen(root)) {
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        // The failure message lists every shown text, via column with id 0, to show what was on
        // screen instead.
        throw new AssertionError("not on screen: " + text + " in " + column(root, 0));
    }

    private static boolean sees(View root, String text) {
        for (TextView t : onScreen(root)) {
            if (t.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts on screen of the views with this id (0: all), top to bottom. */
    private static List<String> column(View root, int id) {
        // An id of 0 never filters anything out, because 0 is not a valid resource id and views
        // without an id report View.NO_ID, which is -1.
        List<String> texts = new ArrayList<>();
        for (TextView t : onScreen(root)) {
            if (id == 0 || t.getId() == id) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** Every text of the tallest list on screen, scrolling it down to its end as a finger would. */
    private static Set<String> wholeList(View root) {
        // Picks the RecyclerView with the greatest height; on a tie the first one in view order is
        // kept. At least one RecyclerView must be shown.
        RecyclerView list = null;
        for (View v : views(root)) {
            if (v instanceof RecyclerView && (list == null || v.getHeight() > list.getHeight())) {
                list = (RecyclerView) v;
            }
        }
        Set<String> texts = new LinkedHashSet<>();
        // Each round collects the visible rows, then scrolls by half the list's height, so
        // consecutive rounds overlap and no row is skipped. For example, an 800-pixel list moves
        // 400 pixels per round. The LinkedHashSet drops texts already seen and keeps first-seen
        // order, and 100 rounds bounds the loop.
        for (int i = 0; i < 100; i++) {
            texts.addAll(column(list, 0));
            if (!list.canScrollVertically(1)) {
                break;
            }
            list.scrollBy(0, list.getHeight() / 2);
        }
        return texts;
    }

    private static View decor(ActivityController<?> c) {
        // The window's decor view, the root that all screen reads start from.
        return c.get().getWindow().getDecorView();
    }

    @Test
    public void liveListPutsMatchesInPlayFirstAndPollsWhileShown() {
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        // in play, by kick-off, with the minute (or 中场) and the score; then today's matches still to come
        assertEquals(List.of("上海海港", "阿森纳", "皇家马德里", "利物浦", "北京国安", "马德里竞技", "横滨水手",
                "拜仁慕尼黑", "勒沃库森", "神户胜利船"), column(root, R.id.tv_name_1));
        List<String> minutes = new ArrayList<>();
        // Ids 67, 61, 63 and 62 are the in-play rows in list order. Their expected texts come from
        // the model's own stateTextNow, so the test does not depend on the current minute.
        for (int id : new int[] {67, 61, 63, 62}) {
            minutes.add(server.state.matchById(id).stateTextNow());
        }
        assertTrue(minutes.get(0).matches("\\d+") && minutes.get(2).equals("中场"));
        assertEquals(minutes, column(root, R.id.tv_sec).subList(0, 4));
        // Row 5 is the postponed match (推迟); rows 6 to 10 have not started (未).
        assertEquals(List.of("推迟", "未", "未", "未", "未", "未"), column(root, R.id.tv_sec).subList(4, 10));
        // The score column is checked from index 5, so the postponed row at index 4 is left out of
        // the VS check.
        assertTrue(column(root, R.id.tv_bi_fen).subList(5, 10).stream().allMatch("VS"::equals));

        // a goal and a kick-off reach the list by the 10-second poll
        Match liverpool = server.state.matchById(62);
        int goals = liverpool.homeScore;
        liverpool.homeScore++;
        Match madrid = server.state.matchById(64);
        // Going by the later 0-3 result call, the arguments after the id are a state and the two
        // scores; here match 64 gets state 1 at 0-0.
        MatchApi.setResult(server.state, 64, 1, 0, 0);
        // Kick-off is moved three minutes into the past, so the match sorts as the latest of the
        // in-play rows and has a running minute.
        madrid.matchTime = LocalDateTime.now().minusMinutes(3).format(TIME);
        // Advancing the looper clock by 10 seconds lets a 10-second poll posted on the main thread
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 马德里竞技 moves from index 5 to index 4, after the four earlier kick-offs, and pushes the
        // postponed 北京国安 down one row.
        waitFor(() -> column(root, R.id.tv_name_1).get(4).equals("马德里竞技"));
        // Expected text is the home score, " - ", then the guest score, for example "3 - 1" after
        // a second home goal from 2-1.
        assertEquals((goals + 1) + " - " + liverpool.guestScore, column(root, R.id.tv_bi_fen).get(3));
        assertEquals(madrid.stateTextNow(), column(root, R.id.tv_sec).get(4));

        // opening a match and leaving the screen stops the poll; coming back starts it on the shown list
        tap(shown(root, "拜仁慕尼黑"));
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SaiDescActivity.class.getName(), detail.getComponent().getClassName());
        // Pausing stands in for leaving for the match screen; the goal added next must not show
        // while paused.
        main.pause();
        liverpool.homeScore++;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals((goals + 1) + " - " + liverpool.guestScore, column(root, R.id.tv_bi_fen).get(3));
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After resume, one more 10-second poll brings the second extra goal, so the row reads
        // goals + 2.
        waitFor(() -> column(root, R.id.tv_bi_fen).get(3).equals((goals + 2) + " - " + liverpool.guestScore));

        // the row of the postponed match without plans, recycled for a match in play, shows its half-time and corners
        RecyclerView.ViewHolder row = holderOf(shown(root, "北京国安"));
        ((RecyclerView) row.itemView.getParent()).getAdapter().bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_half).getVisibility());
    }

    /** A date tab's label, as /match/football/scheduleDates names it. */
    private static String dateTab(LocalDate day) {
        // getValue runs 1 for Monday to 7 for Sunday, so subtracting 1 indexes the array; for a
        // Wednesday (3) the label is month-day followed by " 周三".
        return day.format(DateTimeFormatter.ofPattern("MM-dd")) + " "
                + new String[] {"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[day.getDayOfWeek().getValue() - 1];
    }

    @Test
    public void fixturesAndResultsAreListedByDate() {
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        tap(shown(root, " 赛程"));
        settle();
        LocalDate today = LocalDate.now();
        // Fixture tabs start at today, so yesterday's tab must not appear.
        assertTrue(sees(root, dateTab(today)));
        assertFalse(sees(root, dateTab(today.minusDays(1))));
        // today's tab: the matches still to come, those in play included
        List<String> todays = new ArrayList<>();
        // Expected rows are computed from the server: today's kick-offs whose matchState is not
        // -1, the state the 0-3 result later uses for a finished match. Sets are compared because
        // this tab's order is not asserted.
        for (Match m : server.state.matches) {
            if (m.kickoff().toLocalDate().equals(today) && m.matchState != -1) {
                todays.add(MatchApi.name(server.state, m.homeId));
            }
        }
        assertTrue(todays.contains("马德里竞技"));
        assertEquals(new java.util.HashSet<>(todays), new java.util.HashSet<>(column(root, R.id.tv_name_1)));

        tap(shown(root, dateTab(today.plusDays(1))));
        settle();
        assertEquals(List.of("横滨水手", "川崎前锋", "阿森纳", "拜仁慕尼黑", "曼城", "多特蒙德"), column(root, R.id.tv_name_1));
        assertTrue(column(root, R.id.tv_bi_fen).stream().allMatch("VS"::equals));
        // The third row's code is the weekday character plus "001"; for example, if tomorrow is a
        // Friday (getValue 5) it reads "周五001".
        assertEquals("周" + "一二三四五六日".charAt(today.plusDays(1).getDayOfWeek().getValue() - 1) + "001",
                column(root, R.id.tv_type).get(2));

        // results, newest day first: yesterday's finished matches with their scores
        tap(shown(root, "赛果"));
        settle();
        List<String> days = column(root, 0);
        // Results list the newest day first, so yesterday's header comes before the day before.
        assertTrue(days.indexOf(dateTab(today.minusDays(1))) < days.indexOf(dateTab(today.minusDays(2))));
        // Results reach back less than eight days, so that day's header is absent.
        assertFalse(sees(root, dateTab(today.minusDays(8))));
        List<String> scores = new ArrayList<>();
        for (Match m : server.state.matches) {
            if (m.kickoff().toLocalDate().equals(today.minusDays(1))) {
                scores.add(m.homeScore + " - " + m.guestScore);
            }
        }
        // Yesterday has ten finished matches in the fixture; the score texts are then matched as a
        // subset, since order is not checked.
        assertEquals(10, column(root, R.id.tv_bi_fen).size());
        assertTrue(column(root, R.id.tv_bi_fen).containsAll(scores));
        assertTrue(column(root, R.id.tv_sec).stream().allMatch("完"::equals));
    }

    @Test
    public void filterPicksLeaguesAndPlayCode() {
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        tap(shownById(root, R.id.btn_sel).get(0));
        // The sheet's content is read from the latest dialog's window; its leagues load from the
        // server, hence the wait for 日职.
        View sheet = latestDialog().getWindow().getDecorView();
        waitFor(() -> shows(sheet, "日职"));
        for (String league : new String[] {"英超", "西甲", "德甲", "中超", "足总杯"}) {
            assertTrue(shows(sheet, league));
        }
        tap(withText(sheet, "德甲"));
        tap(withText(sheet, "确定"));
        // Only the two 德甲 matches remain of the ten live rows.
        waitFor(() -> column(root, R.id.tv_name_1).equals(List.of("拜仁慕尼黑", "勒沃库森")));

        // nothing picked (reset) means every league again
        tap(shownById(root, R.id.btn_sel).get(0));
        View again = latestDialog().getWindow().getDecorView();
        waitFor(() -> shows(again, "日职"));
        tap(withText(again, "重置"));
        tap(withText(again, "确定"));
        // Confirming with nothing picked brings back all ten rows.
        waitFor(() -> column(root, R.id.tv_name_1).size() == 10);

        // fixtures: 北单 lists only the leagues on that list, and the rows show their 北单 numbers
        tap(shown(root, " 赛程"));
        settle();
        tap(shownById(root, R.id.btn_sel).get(0));
        View bd = latestDialog().getWindow().getDecorView();
        waitFor(() -> shows(bd, "日职"));
        tap(withText(bd, "北单"));
        // Choosing 北单 reloads the league list, so 日职 and 德甲 go and 中超 stays.
        waitFor(() -> shows(bd, "中超") && !shows(bd, "日职"));
        assertFalse(shows(bd, "德甲"));
        tap(withText(bd, "中超"));
        tap(withText(bd, "确定"));
        waitFor(() -> column(root, R.id.tv_name_1).equals(List.of("上海海港", "北京国安")));
        // The two 中超 rows show their 北单 numbers in tv_type instead of weekday codes.
        assertEquals(List.of("005", "006"), column(root, R.id.tv_type));
    }

    @Test
    public void followingFromAListShowsTheMatchInTheFollowedTab() {
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        // logged out the server refuses, and the star stays grey
        ImageView star = (ImageView) shownById(root, R.id.img_flo).get(0);
        tap(star);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.matchFollows.isEmpty());
        // The drawable is checked by the resource it was created from, so the grey icon proves the
        // follow did not take.
        assertEquals(R.mipmap.sai_list_tips_gary, shadowOf(star.getDrawable()).getCreatedFromResId());

        User user = login("13800138001");
        tap(star);
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once logged in, exactly one follow is stored, for this user and match 67.
        assertEquals(1, server.state.matchFollows.size());
        assertEquals(user.userId, server.state.matchFollows.get(0).userId);
        assertEquals(67, server.state.matchFollows.get(0).matchId);
        assertEquals(R.mipmap.sai_list_tips_red,
                shadowOf(((ImageView) shownById(root, R.id.img_flo).get(0)).getDrawable()).getCreatedFromResId());

        // the followed tab reloads when the 赛事 tab is chosen again
        tap(shown(root, " 关注"));
        View bar = find(root, PageNavigationView.class);
        // Switching to 推荐 and back to 赛事 is what makes the followed tab reload with the new
        // follow.
        tap(withText(bar, "推荐"));
        tap(withText(bar, "赛事"));
        settle();
        waitFor(() -> column(root, R.id.tv_name_1).equals(List.of("上海海港")));
        tap(shownById(root, R.id.img_flo).get(0));
        waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the star again in the followed tab removes the only stored follow.
        assertTrue(server.state.matchFollows.isEmpty());

        // once the screen is gone the followed tab no longer hears the tab's refresh
        main.pause().stop().destroy();
        // After destroy, no subscriber for RefSecond remains on the default EventBus, so later
        // refreshes reach no dead page.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault()
                .hasSubscriberForEvent(net.bradadex.redcube.model.BusModel.RefSecond.class));
    }

    /** Leaves for a match by its team's name and comes back, then waits for the poll to bring a goal. */
    private void pollResumesAfterAMatch(ActivityController<MainActivity> main, View root) {
        // Expects the live list's usual order, with 利物浦 (match 62) in the fourth row.
        Match liverpool = server.state.matchById(62);
        // The tap starts the match screen before the pause, as leaving the list for a match does.
        tap(shown(root, "拜仁慕尼黑"));
        main.pause();
        main.resume();
        liverpool.homeScore++;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> column(root, R.id.tv_bi_fen).get(3).equals(liverpool.homeScore + " - " + liverpool.guestScore));
    }

    @Test
    public void matchTabsKeepTheirPagesWhenTheirViewIsRebuilt() {
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        // the 赛事 page's view is destroyed and made again, as when it comes back from the back stack
        androidx.fragment.app.FragmentManager fm = main.get().getSupportFragmentManager();
        androidx.fragment.app.Fragment matches = pagerPage(main.get(), 1);
        // Detach then attach destroys and rebuilds the fragment's view while keeping the same
        // fragment instance; commitNow applies each step at once.
        fm.beginTransaction().detach(matches).commitNow();
        fm.beginTransaction().attach(matches).commitNow();
        settle();
        waitFor(() -> column(root, R.id.tv_name_1).size() == 10);
        pollResumesAfterAMatch(main, root);

        tap(shown(root, " 赛程"));
        settle();
        assertTrue(sees(root, dateTab(LocalDate.now())) && sees(root, "马德里竞技"));
    }

    @Test
    public void matchListsAndTheirFilterWorkAfterTheScreenIsRecreated() {
        ActivityController<MainActivity> main = matchesTab();
        // recreate replaces the activity with a new instance, so the decor view is read only
        // afterwards.
        main.recreate();
        settle();
        View root = decor(main);
        waitFor(() -> column(root, R.id.tv_name_1).size() == 10);
        pollResumesAfterAMatch(main, root);

        tap(shownById(root, R.id.btn_sel).get(0));
        View sheet = latestDialog().getWindow().getDecorView();
        waitFor(() -> shows(sheet, "日职"));
        tap(withText(sheet, "德甲"));
        tap(withText(sheet, "确定"));
        waitFor(() -> column(root, R.id.tv_name_1).equals(List.of("拜仁慕尼黑", "勒沃库森")));
    }

    @Test
    public void filterWithoutItsDatesOrLeaguesChangesNothing() {
        // Both routes fail before the tab opens, so the very first loads of dates and leagues get
        // errors.
        server.route("/match/football/scheduleDates", req -> { throw new apiserver.ApiException(1, "维护中"); });
        server.route("/plan/football/leagues", req -> { throw new apiserver.ApiException(1, "维护中"); });
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        tap(shownById(root, R.id.btn_sel).get(0));
        View sheet = latestDialog().getWindow().getDecorView();
        settle();
        // With empty lists, each of 全选, 反选, 重置 and 确定 must leave the ten live rows in place.
        tap(withText(sheet, "全选"));
        tap(withText(sheet, "反选"));
        tap(withText(sheet, "重置"));
        tap(withText(sheet, "确定"));
        waitFor(() -> column(root, R.id.tv_name_1).size() == 10);

        // fixtures with no date tabs: the filter has no list to filter
        tap(shown(root, " 赛程"));
        settle();
        tap(shownById(root, R.id.btn_sel).get(0));
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));
        settle();
        // With no date tabs loaded, the fixtures list stays empty even after 确定.
        assertFalse(sees(root, "马德里竞技"));
    }

    @Test
    public void filterHeaderAndAFailedPlayCodeReloadLeaveNoStaleLeagues() {
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        tap(shown(root, " 赛程"));
        settle();
        tap(shownById(root, R.id.btn_sel).get(0));
        View sheet = latestDialog().getWindow().getDecorView();
        waitFor(() -> shows(sheet, "日职"));
        // Tapping the section header must not clear the loaded leagues.
        tap(withText(sheet, "所属联赛"));
        assertTrue(shows(sheet, "日职"));

        // 北单's leagues fail to load: the leagues of 全部 go, and 确定 lists today's 北单 matches
        server.route("/plan/football/leagues", req -> { throw new apiserver.ApiException(1, "维护中"); });
        tap(withText(sheet, "北单"));
        settle();
        assertFalse(shows(sheet, "日职"));
        tap(withText(sheet, "确定"));
        // These six are today's 北单 matches: the four in play, 北京国安 and 马德里竞技.
        waitFor(() -> column(root, R.id.tv_name_1).equals(List.of("上海海港", "阿森纳", "皇家马德里", "利物浦", "北京国安", "马德里竞技")));
    }

    @Test
    public void dateTabsArrivingAfterTheScreenClosedAreDropped() {
        java.util.concurrent.CountDownLatch reply = new java.util.concurrent.CountDownLatch(1);
        // The handler blocks on the latch, so the date reply is held until after the screen is
        // destroyed, and then returns an empty list.
        server.route("/match/football/scheduleDates", req -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new ArrayList<>();
        });
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "isAgree", "1");
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity())
                .setup().pause().stop().destroy();
        reply.countDown();
        // About one second of wall-clock time is given for the late reply to be delivered with no
        // screen left; the test passes if nothing fails meanwhile.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Loads the settings as the app starts, then opens the match as a tap on its row in a list does. */
    private SaiDescActivity openMatch(int matchId) {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "isAgree", "1");
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // The team names and logos come from server.state and go onto MyApplication before launch,
        // as a tap on a list row does.
        Match m = server.state.matchById(matchId);
        MyApplication app = MyApplication.getContext();
        app.home_name = MatchApi.name(server.state, m.homeId);
        app.guest_name = MatchApi.name(server.state, m.guestId);
        app.home_logo = server.url(server.state.teamById(m.homeId).logoPath());
        app.guest_logo = server.url(server.state.teamById(m.guestId).logoPath());
        // match_state is the model's stateNow at launch, so the page opens in the match's current
        // state.
        SaiDescActivity desc = launch(SaiDescActivity.class, new Intent(app, SaiDescActivity.class)
                .putExtra("match_id", matchId).putExtra("match_state", m.stateNow()));
        // The header is taken as loaded once the home name is non-empty.
        waitFor(() -> ((TextView) desc.findViewById(R.id.tv_name_1)).getText().length() > 0);
        return desc;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openingAMatchShowsItsHeaderAndFollowsFromIt() {
        ActivityController<MainActivity> main = matchesTab();
        View root = decor(main);
        // The second team-name cell belongs to the second live row, 阿森纳 against 曼城 (match 61).
        tap(shownById(root, R.id.tv_party_name).get(1));
        SaiDescActivity desc = follow(main.get(), SaiDescActivity.class);
        assertEquals("阿森纳", MyApplication.getContext().home_name);
        // The title joins home and guest with a full-width colon, unlike the score's " : ".
        waitFor(() -> text(desc, R.id.tv_title).equals("阿森纳：曼城"));
        Match m = server.state.matchById(61);
        assertEquals(m.homeScore + " : " + m.guestScore, text(desc, R.id.tv_vs));
        assertEquals("进行中", text(desc, R.id.tv_luan));
        assertEquals("半场 " + m.halfScore, text(desc, R.id.tv_time));
        // The rank label is the league name followed by a one-digit place in brackets.
        assertTrue(text(desc, R.id.tv_rank_1).matches("英超\\[\\d]"));

        tap(desc.findViewById(R.id.ib_tips));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        User user = login("13800138002");
        tap(desc.findViewById(R.id.ib_tips));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(61, server.state.matchFollows.get(0).matchId);
        assertEquals(user.userId, server.state.matchFollows.get(0).userId);

        // a match to come, opened by its team's name, shows its kick-off and opens on the 专家 tab
        tap(shown(root, "马德里竞技"));
        SaiDescActivity next = follow(main.get(), SaiDescActivity.class);
        // A match still to come shows its league in place of a score.
        waitFor(() -> text(next, R.id.tv_vs).equals("西甲"));
        assertEquals(server.state.matchById(64).kickoff().format(DateTimeFormatter.ofPattern("MM-dd HH:mm")),
                text(next, R.id.tv_time));
        // Page index 3 of the match pager is the 专家 tab.
        assertEquals(3, ((ViewPager) next.findViewById(R.id.viewPager)).getCurrentItem());

        // a match the server does not know keeps the header as laid out, and its star does nothing
        SaiDescActivity unknown = launch(SaiDescActivity.class,
                new Intent(next, SaiDescActivity.class).putExtra("match_id", 999));
        assertEquals("VS", text(unknown, R.id.tv_vs));
        tap(unknown.findViewById(R.id.ib_tips));
        settle();
        assertEquals(1, server.state.matchFollows.size());
    }

    @Test
    public void sharingAMatchHandsOverItsPage() throws Exception {
        SaiDescActivity desc = openMatch(61);
        tap(desc.findViewById(R.id.ib_share));
        android.app.Dialog panel = latestDialog();
        assertTrue(panel.isShowing());
        assertFalse(shows(panel.getWindow().getDecorView(), "保存图片") || shows(panel.getWindow().getDecorView(), "VS"));
        DialogSharePanel share = find(panel.getWindow().getDecorView(), DialogSharePanel.class);
        // url is read from the panel by reflection to check the exact page being shared.
        java.lang.reflect.Field url = DialogSharePanel.class.getDeclaredField("url");
        url.setAccessible(true);
        String page = (String) url.get(share);
        assertEquals(server.url("/share/match/61"), page);
        // The shared page is fetched over HTTP from the fake server to check it names both teams.
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html.contains("阿森纳 VS 曼城"));
        }
        tap(withText(panel.getWindow().getDecorView(), "微信好友"));
        assertFalse(panel.isShowing());
    }

    @Test
    public void standingsFollowTheResults() {
        SaiDescActivity desc = openMatch(61);
        tap(desc.findViewById(R.id.ib_rank));
        // peek leaves the intent queued, and it is kept to relaunch the table after the result
        // changes.
        Intent toTable = shadowOf(desc).peekNextStartedActivity();
        SaiRankActivity rank = follow(desc, SaiRankActivity.class);
        View table = rank.getWindow().getDecorView();
        waitFor(() -> shows(table, "英超积分榜"));
        List<String> teams = column(table, R.id.tv_name).subList(0, 4);
        // The first tv_r_1 text is skipped, so that points line up with the four team names.
        List<String> points = column(table, R.id.tv_r_1).subList(1, 5);
        assertEquals(List.of("切尔西", "利物浦", "曼城", "阿森纳"), teams);
        assertEquals(List.of("11", "9", "8", "6"), points);
        assertTrue(shows(table, "英超主场积分榜") && shows(table, "英超客场积分榜"));

        // the match ends 0-3: 曼城 go top
        MatchApi.setResult(server.state, 61, -1, 0, 3);
        SaiRankActivity after = launch(SaiRankActivity.class, toTable);
        View table2 = after.getWindow().getDecorView();
        waitFor(() -> shows(table2, "英超积分榜"));
        assertEquals(List.of("曼城", "切尔西", "利物浦", "阿森纳"), column(table2, R.id.tv_name).subList(0, 4));
        assertEquals("11", column(table2, R.id.tv_r_1).get(1));

        // without a league there is no table
        SaiRankActivity none = launch(SaiRankActivity.class, new Intent(desc, SaiRankActivity.class));
        settle();
        assertFalse(shows(none.getWindow().getDecorView(), "英超积分榜"));
    }

    @Test
    public void matchTabShowsStatsEventsAndLineups() {
        SaiDescActivity desc = openMatch(61);
        View d = desc.getWindow().getDecorView();
        waitFor(() -> sees(d, "控球率"));
        Match m = server.state.matchById(61);
        List<String> names = column(d, R.id.tv_name);
        // Rows line up across the name and value columns, so one index picks the same statistic in
        // each.
        int possession = names.indexOf("控球率");
        assertEquals(m.stat("控球率")[0], column(d, R.id.tv_value_1).get(possession));
        int corners = names.indexOf("角球");
        // The guest value is checked against the model's count(false, 14), as the server computes
        // it.
        assertEquals(String.valueOf(m.count(false, 14)), column(d, R.id.tv_value_2).get(corners));
        assertTrue(sees(d, "进攻得分"));

        tap(shown(d, "阵容"));
        waitFor(() -> sees(d, "阿森纳 首发    3-5-2"));
        assertTrue(sees(d, "曼城 首发    3-4-3"));
        assertTrue(sees(d, "雨果·佩雷斯"));
        assertTrue(sees(d, "阿森纳 替补") && sees(d, "曼城 替补"));
        // The first shirt number shown is the first space-separated part of team 1's twelfth
        // player entry, followed by 号.
        assertEquals(server.state.teamById(1).players.get(11).split(" ")[0] + "号", column(d, R.id.tv_num).get(0));

        // a match not yet played has no figures: the sections stay empty
        SaiDescActivity coming = openMatch(64);
        View c = coming.getWindow().getDecorView();
        tap(shown(c, "赛况"));
        waitFor(() -> sees(c, "技术统计") && sees(c, "进攻得分"));
        // Section titles show for a match to come, but no figure rows do.
        assertFalse(sees(c, "控球率"));
    }

    @Test
    public void analysisTabShowsRecordsAndReloadsThemByFilter() {
        SaiDescActivity desc = openMatch(61);
        View d = desc.getWindow().getDecorView();
        tap(shown(d, "分析"));
        settle();
        waitFor(() -> sees(d, "同主客"));
        // 阿森纳 and 曼城 met three times: twice in the league, once in the cup
        waitFor(() -> column(d, R.id.tv_title).stream().anyMatch(t -> t.startsWith(" 共3场")));
        // A record row joins the league and the date in yy-MM-dd on two lines.
        assertTrue(sees(d, "足总杯\n" + server.state.matchById(91).kickoff().format(DateTimeFormatter.ofPattern("yy-MM-dd"))));
        tap(shown(d, "同主客"));
        waitFor(() -> column(d, R.id.tv_title).stream().anyMatch(t -> t.startsWith(" 共2场")));
        assertTrue(shownById(d, R.id.btn_zhuke).get(0).isSelected());
        // wholeList scrolls the tall list, because these section titles do not all fit on one
        // screen.
        assertTrue(wholeList(d).containsAll(List.of("近期战绩", "赛前指数", "必发指数", "未来三场", "联赛积分排名", "联赛走势")));

        // in review mode the match page has no 分析 tab
        server.state.settings.isExamine = true;
        SaiDescActivity review = openMatch(61);
        View r = review.getWindow().getDecorView();
        assertTrue(sees(r, "赛况") && sees(r, "情报") && sees(r, "专家"));
        assertFalse(sees(r, "分析"));
    }

    @Test
    public void intelligenceTabShowsInjuriesFormAndNews() {
        SaiDescActivity desc = openMatch(61);
        View d = desc.getWindow().getDecorView();
        tap(shown(d, "情报"));
        settle();
        waitFor(() -> sees(d, "伤停情况"));
        apiserver.Team home = server.state.teamById(1);
        assertTrue(sees(d, home.injuries.get(0).name));
        assertTrue(sees(d, home.injuries.get(0).reason));
        assertTrue(sees(d, server.state.teamById(2).injuries.get(0).name));
        // The form line reads 近6场 followed by one-digit counts of wins, draws and losses.
        assertTrue(column(d, 0).stream().anyMatch(t -> t.matches("近6场 \\d胜\\d平\\d负")));
        assertTrue(sees(d, "有利情报"));
        assertTrue(sees(d, home.news.get(0).information));
    }

    @Test
    public void expertTabListsThePlansOnTheMatchAndFocusPlansForVipsOnly() {
        SaiDescActivity desc = openMatch(76);
        View d = desc.getWindow().getDecorView();
        // Match 76's page opens on the expert tab; focus plans are hidden behind the VIP prompt.
        waitFor(() -> sees(d, "莱比锡红牛受让不败"));
        assertTrue(sees(d, "开通VIP会员即可查看重心方案"));
        assertFalse(sees(d, "看好大球，进球大战"));
        tap(shown(d, "连红"));
        waitFor(() -> sees(d, "最高连红"));

        // back from the VIP screen as a paid VIP, the focus plans show
        tap(shown(d, "开通VIP"));
        // The VIP screen is started for a result, so it is found with
        // peekNextStartedActivityForResult.
        Intent toVip = shadowOf(desc).peekNextStartedActivityForResult().intent;
        assertEquals(VIPActivity.class.getName(), toVip.getComponent().getClassName());
        User user = login("13800138003");
        // The user is made VIP with a future expiry on the server before the result arrives, so
        // the reload that follows sees it.
        user.isVip = 1;
        user.expireTime = LocalDateTime.now().plusDays(30).format(TIME);
        shadowOf(desc).receiveResult(toVip, android.app.Activity.RESULT_OK, null);
        waitFor(() -> sees(d, "看好大球，进球大战"));
        assertFalse(sees(d, "开通VIP会员即可查看重心方案"));

        tap(shown(d, "莱比锡红牛受让不败"));
        Intent plan = shadowOf(desc).getNextStartedActivity();
        assertEquals(CaseInfoActivity.class.getName(), plan.getComponent().getClassName());
        // The plan screen is given both the plan id and the match id.
        assertEquals(118, plan.getIntExtra("plan_id", 0));
        assertEquals(76, plan.getIntExtra("match_id", 0));
    }

    /** The holder of the list row that shows this view. */
    private static RecyclerView.ViewHolder holderOf(View view) {
        // Climbs parents until one is a RecyclerView; the view must sit inside a list row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return ((RecyclerView) view.getParent()).getChildViewHolder(view);
    }

    /** The rows of a match page's list. */
    private static int rows(androidx.fragment.app.Fragment page) {
        // Counts the adapter items of the page's rc_view, so the page must have its view at the
        // time.
        return ((RecyclerView) page.getView().findViewById(R.id.rc_view)).getAdapter().getItemCount();
    }

    @Test
    public void matchPagesKeepTheirMatchWhenRecreatedAndWhenTheirViewsAreRebuilt() {
        SaiDescActivity first = openMatch(61);
        // A second page for the same match is built from the first one's intent, so it is under a
        // controller that can recreate it.
        ActivityController<SaiDescActivity> c = Robolectric.buildActivity(SaiDescActivity.class, first.getIntent()).setup();
        settle();
        c.recreate();
        settle();
        View d = decor(c);
        waitFor(() -> sees(d, "控球率"));
        tap(shown(d, "分析"));
        waitFor(() -> column(d, R.id.tv_title).stream().anyMatch(t -> t.startsWith(" 共3场")));
        tap(shown(d, "情报"));
        waitFor(() -> sees(d, server.state.teamById(1).injuries.get(0).name));
        tap(shown(d, "专家"));
        waitFor(() -> sees(d, "防守为主，小球可期"));

        // a page whose view is dropped and rebuilt, as the pager does, shows its sections once
        androidx.fragment.app.FragmentManager fm = c.get().getSupportFragmentManager();
        for (androidx.fragment.app.Fragment page : fm.getFragments()) {
            if (page instanceof net.bradadex.redcube.control.sai.SaiFenXiFragment
                    || page instanceof net.bradadex.redcube.control.sai.SaiQingFragment) {
                int before = rows(page);
                fm.beginTransaction().detach(page).commitNow();
                fm.beginTransaction().attach(page).commitNow();
                settle();
                // A rebuilt view must not add its sections again, so the row count before and
                // after must match; the failure message names the page class.
                assertEquals(page.getClass().getSimpleName(), before, rows(page));
            }
        }
    }

    @Test
    public void leavingAMatchBeforeItsHeaderArrives() {
        SaiDescActivity first = openMatch(61);
        ActivityController<SaiDescActivity> c;
        // Setup and teardown both run while this thread holds server.state's monitor, so any
        // server code that synchronizes on that object waits until the screen is destroyed.
        synchronized (server.state) {
            c = Robolectric.buildActivity(SaiDescActivity.class, first.getIntent()).setup();
            c.pause().stop().destroy();
        }
        settle();
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void matchTabShowsOnlyTheChosenModeAndEachLineupOnce() {
        SaiDescActivity desc = openMatch(61);
        View d = desc.getWindow().getDecorView();
        waitFor(() -> sees(d, "控球率"));
        // the stats go as the line-ups load; of modes tapped in turn before any reply, only the last one shows
        synchronized (server.state) {
            tap(desc.findViewById(R.id.btn_zhenrong));
            // The stats leave the screen at once on the tap, before any line-up reply.
            waitFor(() -> !sees(d, "控球率"));
            tap(desc.findViewById(R.id.btn_jishu));
            tap(desc.findViewById(R.id.btn_zhenrong));
        }
        waitFor(() -> sees(d, "对阵球员"));
        settle();
        assertFalse(sees(d, "控球率"));
        androidx.fragment.app.Fragment kuang = desc.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.bradadex.redcube.control.sai.SaiKuangFragment).findFirst().get();
        // The first line-up row count is the baseline for the second switch.
        int lineupRows = rows(kuang);

        // back and forth once more: the line-ups show once, and the pitch each player once
        tap(desc.findViewById(R.id.btn_jishu));
        waitFor(() -> sees(d, "控球率"));
        tap(desc.findViewById(R.id.btn_zhenrong));
        waitFor(() -> sees(d, "对阵球员"));
        settle();
        assertEquals(lineupRows, rows(kuang));
        // The player appears once, so the pitch and the list did not pile up copies.
        assertEquals(1, column(d, 0).stream().filter("雨果·佩雷斯"::equals).count());
    }

    @Test
    public void anInjuryRowRecycledForARowWithOneSideShowsOnlyThatSide() {
        SaiDescActivity desc = openMatch(61);
        View d = desc.getWindow().getDecorView();
        tap(shown(d, "情报"));
        apiserver.Team home = server.state.teamById(1);
        String guestOut = server.state.teamById(2).injuries.get(0).name;
        waitFor(() -> sees(d, guestOut));
        RecyclerView.ViewHolder row = holderOf(shown(d, guestOut));
        // 阿森纳 have two players out, 曼城 one: the next row has no guest side
        ((RecyclerView) row.itemView.getParent()).getAdapter().bindViewHolder(row, row.getAdapterPosition() + 1);
        assertEquals(home.injuries.get(1).name, ((TextView) row.itemView.findViewById(R.id.tv_name_1)).getText().toString());
        // The guest name is cleared to an empty text, not left over from the row bound before.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_name_2)).getText().toString());
    }
}
