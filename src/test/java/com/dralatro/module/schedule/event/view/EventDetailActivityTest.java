/*
 * Checks that a player signs up for a team event. The fake backend answers match 41, whose teamA
 * is team 9, and the test signs in as user 7. The event screen is opened with the extras the home
 * schedule uses, and the test waits for the team name, the description and the sign-up label.
 * Clicking sign-up must POST to the user's membership path with the team id.
 */
package com.dralatro.module.schedule.event.view;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    /**
     * Signs out after each test so user 7 does not stay signed in for the next one.
     */
    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPlayerSignsUpForATeamEvent() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/41", "{\"status\":1,\"msg\":\"\",\"data\":{\"matchId\":41,\"teamA\":9,\"matchType\":128,\"userState\":404,"
                + "\"matchTime\":\"2027-06-05T10:00:00Z\",\"teamTeamAInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},\"memberList\":[]}}");
        // User id 7 is the id that appears in the sign-up path matches/41/users/7 checked below.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        // as the home schedule opens an event
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class);
        intent.putExtra("matchId", 41);
        // The description comes only from this extra; the backend answer has no desc field.
        intent.putExtra("desc", "年终聚餐");
        intent.putExtra("history", false);
        intent.putExtra("type", 2);
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(root, "红星队"));
        assertTrue(shows(root, "年终聚餐"));
        // The sign-up label is waited for separately, because it depends on the match data being
        // loaded.
        assertTrue(waitFor(root, "报名"));

        activity.findViewById(R.id.sign_up_right).performClick();
        // Clicking sign-up sends the request asynchronously, so the test waits until the backend
        // has recorded it.
        ScreenRows.waitFor(backend, "apis/matches/41/users/7");
        Backend.Request sent = backend.requests("apis/matches/41/users/7").get(0);
        // Sign-up is a POST whose body carries teamId 9, the match's teamA.
        assertTrue(sent.method + sent.body, "POST".equals(sent.method) && sent.body.contains("teamId=9"));
    }
}
