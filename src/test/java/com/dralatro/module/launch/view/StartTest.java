/*
 * Covers app start through the manifest's launcher, asserting the launcher Application is App. A
 * first run goes to GuidePageActivity, which has six pages. A later run waits on the splash, and
 * after 3 s of main-looper time it opens XunqiuActivity. A signed-in splash shows a skip label,
 * and skip opens the main screen exactly once. Each test starts and resets the stub backend and
 * signs out both before and after. The later-run tests launch once first, solely to consume the
 * first run.
 */
package com.dralatro.module.launch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.GuidePageActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.login.TestAccount;

import java.time.Duration;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher through App; a first run shows the guide, a later run
 * goes on from the splash to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Reset in setUp so answers and recorded requests from earlier tests do not carry over.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        // Signing out before the test as well as after clears any account state an earlier test
        // class left in the lib's singletons.
        signOut();
    }

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void firstRunShowsTheGuide() throws Exception {
        Activity splash = launch();
        // Reading the started intent also removes it from Robolectric's queue, so a later read
        // sees only newer starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
    }

    @Test
    public void laterRunGoesOnFromTheSplash() throws Exception {
        // The guide intent from the first launch is drained here; otherwise the null check on the
        // next splash would pick it up.
        shadowOf(launch()).getNextStartedActivity();

        Activity splash = launch();
        // Right after setup the splash has started nothing and stays open; the move on is delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advancing the main looper's clock by 3 s is enough to run the splash's delayed start of
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(XunqiuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInSplashCountsDownAndSkipGoesHomeOnce() throws Exception {
        shadowOf(launch()).getNextStartedActivity();
        // Signed in as user 12 only after the first-run launch, so the next splash sees a
        // signed-in user.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");

        Activity splash = launch();
        TextView skip = (TextView) splash.findViewById(R.id.splash_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The message argument prints the full label when the suffix check fails.
        assertTrue(skip.getText().toString(), skip.getText().toString().endsWith(" 跳过"));

        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(XunqiuActivity.class.getName(), next.getComponent().getClassName());

        // the launch answer and the countdown run out later: neither opens the main screen again
        for (int i = 0; i < 40 && backend.requests("account/launch").isEmpty(); i++) {
            // Waits up to 2 s (40 rounds of 50 ms) for the launch request to reach the backend. A
            // further 300 ms lets its answer return, and 5 s of looper time runs the countdown
            // out.
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Exactly one launch request was made, and no second start of the main screen followed the
        // skip.
        assertEquals(1, backend.requests("account/launch").size());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
