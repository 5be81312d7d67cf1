/*
 * Drives the welcome screen's privacy consent and the main screen's tab shell with Robolectric.
 * Consent is stored in preferences as `isAgree`, after which settings are loaded and
 * `MainActivity` is started. A second launch then skips the dialog. The tab tests check which
 * pager page each tab, and the follow-experts broadcast, selects in normal and examine mode.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.control.login.LoginActivity;
import net.bradadex.redcube.until.PreferenceUtils;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.Test;

/** Jobs 1 and 2: the first launch with the privacy consent, and the main shell's tabs. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentThenLoadsSettingsAndOpensMain() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        Dialog privacy = latestDialog();
        assertTrue(privacy.isShowing());
        // Back is pressed on the dialog itself: consent must be answered with a button.
        privacy.onBackPressed();
        assertTrue("back must not dismiss the privacy dialog", privacy.isShowing());

        tap(withText(privacy.getWindow().getDecorView(), "同意"));
        // Agreeing stores "1" under `isAgree`. That is the value a later launch reads to skip the
        // dialog.
        assertEquals("1", PreferenceUtils.getPrefString(welcome, "isAgree", ""));
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The privacy URL comes from the test server, so the settings were fetched and stored by
        // the time main was started.
        assertEquals(server.url("/h5/privacy"), MyApplication.getContext().appModel.getH5_privacy_url());
        assertTrue(welcome.isFinishing());

        WelcomeActivity second = launch(WelcomeActivity.class, null);
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // This passes when the second launch showed no new dialog, or showed one that is no longer
        // visible.
        assertFalse(latestDialog() != privacy && latestDialog().isShowing());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        tap(withText(latestDialog().getWindow().getDecorView(), "不同意"));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals("", PreferenceUtils.getPrefString(welcome, "isAgree", ""));
    }

    private static View tabs(MainActivity main) {
        return find(main.getWindow().getDecorView(), PageNavigationView.class);
    }

    @Test
    public void mainShowsFiveTabsAndGuardsTheAccountTab() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        for (String tab : new String[] {"推荐", "赛事", "前瞻", "专家", "我的"}) {
            assertNotNull(withText(tabs(main), tab));
        }
        // Each of the first four tabs selects the pager page at its own index, 0 to 3.
        for (int i = 0; i < 4; i++) {
            tap(withText(tabs(main), new String[] {"推荐", "赛事", "前瞻", "专家"}[i]));
            settle();
            assertEquals(i, pager.getCurrentItem());
        }

        tap(withText(tabs(main), "我的"));
        // Tapping the account tab while logged out opens login, and the pager stays on index 3,
        // the last tab tapped.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(withText(tabs(main), "推荐"));
        // The follow-experts message moves the pager to the experts page, index 3 while the home
        // tab exists.
        main.sendBroadcast(new Intent(MainActivity.ACTION_MAIN_SEND).putExtra("msgKey", "msg_goto_followexperts"));
        settle();
        assertEquals(3, pager.getCurrentItem());

        // The first back press does not finish; only the second one in a row closes the app.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void examineModeShowsFourTabsWithoutHome() {
        // The flag is set before start, so the settings the app loads already carry examine mode.
        server.state.settings.isExamine = true;
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(shows(tabs(main), "推荐"));
        main.sendBroadcast(new Intent(MainActivity.ACTION_MAIN_SEND).putExtra("msgKey", "msg_goto_followexperts"));
        settle();
        // Without the home tab every page shifts down by one, so experts is at index 2.
        assertEquals(2, pager.getCurrentItem());
    }
}
