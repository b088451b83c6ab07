/*
 * Opens the main screen for signed-in user 12, whose launch answer names main team 40, waits for
 * the home index request and idles the main looper. It then counts the guide views attached
 * directly to the window's decor view. The first opening must show one guide; tapping it removes
 * it and stores show_guide as true, and a second opening shows none.
 */
package com.dralatro.guidepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.login.TestAccount;
import com.dralatro.utils.SharedPreUtils;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's one-time guide for a signed-in player with a main team: a mask over the
 * window points at the team switch; a tap closes it, and it is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    private static int guides(XunqiuActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Any class whose name starts with Guide's name counts, so nested and anonymous
            // classes such as Guide$1 are included.
            if (decor.getChildAt(i).getClass().getName().startsWith(Guide.class.getName())) {
                n++;
            }
        }
        return n;
    }

    private static XunqiuActivity openHome(Backend backend) throws InterruptedException {
        // the launch answer names the user's main team, whose page answer the app keeps
        backend.answer("account/launch", "{\"status\":1,\"msg\":\"\",\"user\":{\"usersId\":12,\"userBelongToMainTeam\":40}}");
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"teamInfo\":{\"teamId\":40,\"teamName\":\"Lions\"}}");
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[],\"tweetdatas\":[]}");
        XunqiuActivity home = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        // Up to 100 polls of 50 ms wait for the home index request, then 40 rounds of a 25 ms
        // sleep and a looper idle let the answers reach the screen.
        for (int i = 0; i < 100 && backend.requests("apis/team/index").isEmpty(); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    @Test
    public void guideShowsOnceAndATapClosesIt() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");

        XunqiuActivity home = openHome(backend);
        assertEquals(1, guides(home));
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The guide is expected as the decor view's last child, drawn over everything else.
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        mask.performClick();
        assertEquals(0, guides(home));
        assertTrue((Boolean) SharedPreUtils.getParam(home, "show_guide", false));

        // The backend is reset but the stored show_guide flag is not, so the second opening tests
        // that the flag alone keeps the guide away.
        backend.reset();
        assertEquals(0, guides(openHome(backend)));
    }
}
