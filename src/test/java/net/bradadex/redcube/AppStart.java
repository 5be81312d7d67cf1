/*
 * Runs the app once as a first-time user, starting from the launcher screen, and prints the
 * visible text of each screen for a person to read; nothing is asserted. It starts
 * WelcomeActivity, prints it and its privacy dialog, taps agree, follows to MainActivity, then
 * taps the five bottom tabs in order and prints the screen after each. print gathers the text
 * through collect, which walks the view tree depth first.
 */
package net.bradadex.redcube;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.Test;

import java.time.Duration;

/**
 * The README's start command: runs the app from its launcher as a new user would, against the stand-in
 * API server, and prints what the first screens hold. Not part of the test suite (surefire's default
 * names leave it out).
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        System.out.println("stand-in API server at " + server.baseUrl());
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        print("WelcomeActivity", welcome.getWindow().getDecorView());
        View privacy = latestDialog().getWindow().getDecorView();
        print("privacy dialog", privacy);
        System.out.println("-> tap 同意");
        tap(withText(privacy, "同意"));
        // Agreeing must start MainActivity before `follow` can take its Intent.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = follow(welcome, MainActivity.class);
        View tabs = find(main.getWindow().getDecorView(), PageNavigationView.class);
        for (String tab : new String[] {"推荐", "赛事", "前瞻", "专家", "我的"}) {
            System.out.println("-> tap " + tab);
            tap(withText(tabs, tab));
            settle();
            // Half a second of main-looper time lets delayed posts run before the screen is
            // printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            print("MainActivity", main.getWindow().getDecorView());
        }
        // Prints the class of the activity started first from MainActivity that is still in the
        // queue.
        System.out.println("-> started " + shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void print(String title, View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + title + " ==\n" + text.toString().trim() + "\n");
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view's subtree is skipped, since none of its children can be shown.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        // Only non-empty text with some part on screen is kept; getGlobalVisibleRect returns false
        // for a view that is fully clipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the text follows the tree's depth-first order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
