/*
 * Opens the main screen under Robolectric with user 7 signed in, switches to the own-profile tab
 * and checks what it shows. A local Backend serves canned JSON for the profile and for the home
 * tab that opens first. The test checks that the profile answer's name, signature and figures
 * reach the screen, and that the profile request names the season and the signed-in user. The
 * @After hook signs out so the account does not carry into later tests.
 */
package com.dralatro.module.user.view.fragment;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FragmentNewPlayerTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theOwnProfileTabShowsThePlayerAndHisSeason() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("api/v1/users/7", "{\"status\":1,\"msg\":\"\",\"followerCount\":10,\"followeeCount\":3,"
                + "\"mainTeamAttendCount\":3,\"mainTeamMatchCount\":10,\"mainTeamSignupCount\":4,\"playerData\":{\"goalCount\":5,\"assists\":2},"
                + "\"data\":{\"usersId\":7,\"userName\":\"王五\",\"userSignature\":\"踢球使我快乐\",\"userHeight\":175,\"userWeight\":70}}");
        // the home tab, which the main screen opens first
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[],\"tweetdatas\":[],\"hotTinkingses\":[]}");
        // Signed in before the activity is built, because the profile request must carry user 7 as
        // login_user_id, as the last assertion checks.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        XunqiuActivity main = Robolectric.buildActivity(XunqiuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XunqiuActivity.class)).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        View root = main.getWindow().getDecorView();

        // Only this check waits. The checks after it look once and assume the whole answer has
        // been bound by the time the name shows.
        assertTrue(waitFor(root, "王五"));
        assertTrue(shows(root, "踢球使我快乐"));
        // 22.9 is weight 70 over height 1.75 m squared (22.86), rounded to one decimal.
        assertTrue(shows(root, "22.9"));
        // Built from mainTeamAttendCount 3 and mainTeamMatchCount 10 in the answer.
        assertTrue(shows(root, "3/10"));
        assertTrue(shows(root, "3场/10场"));
        String query = backend.requests("api/v1/users/7").get(0).query;
        // The query is the failure message, so a mismatch prints the whole query string.
        assertTrue(query, query.contains("year=2018") && query.contains("login_user_id=7"));
    }
}
