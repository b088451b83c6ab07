/*
 * Checks that a signed-in team leader can challenge the first team the matching request returns.
 * Before the activity is built, the test sets the account's user id and the app's cached user and
 * main-team info, and it stubs the match and create answers. It then waits for the pager to fill,
 * taps the challenge button, and reads the body of the single create request and the activity's
 * result code. The After method writes the user id back to -1 and clears the main team.
 */
package com.dralatro.module.challenge;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindOpponentTest {

    /**
     * The handler behind Api.account is cast to AccountHelper so the test can set the user id
     * directly.
     */
    private static AccountHelper account() {
        return (AccountHelper) Api.account.getHandler();
    }

    @After
    public void signOut() {
        // Runs after each test, including a failed one, so the user id and main team set in the
        // test do not carry over to later tests in the same process.
        account().setUserId(-1);
        App.Quickly.clearMainTeam();
    }

    @Test
    public void aCaptainChallengesTheMatchedTeamShown() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/challenge/matchOpponents", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"opponentTeamId\":31,\"opponentName\":\"Lions\",\"matchingDegree\":88,\"lastPlayTime\":\"2025-12-01 10:00:00\"},"
                + "{\"opponentTeamId\":32,\"opponentName\":\"Tigers\",\"matchingDegree\":70,\"lastPlayTime\":\"2025-12-01 10:00:00\"}]}");
        backend.answer("apis/challenge/createChallenge", "{\"status\":1,\"msg\":\"sent\"}");
        // signed in as the leader of team 9
        account().setUserId(7);
        // Gson builds the cached user and main team from JSON that sets only usersId, teamId and
        // the leader's usersId. User 7 is the leader, and team 9 is the value createTeamId must
        // carry.
        App.QuicklySet.setUserInfos(new Gson().fromJson("{\"usersId\":7}", ModelUsers.class));
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9},\"leader\":{\"usersId\":7}}", WrapperTeamAllInfo.class));

        ActivityFindOpponent activity = Robolectric.buildActivity(ActivityFindOpponent.class).setup().get();
        waitFor(backend, "apis/challenge/matchOpponents");
        // Each idle sleeps 25 ms and advances the looper 50 ms. Up to 100 rounds (about 2.5 s of
        // sleep) are allowed until the pager has a page, so the tap below hits a shown opponent.
        for (int i = 0; i < 100 && activity.pager.getAdapter().getCount() == 0; i++) {
            idle();
        }
        // The assertions expect the tap to challenge the first matched team, with opponentTeamId
        // 31 and matchingDegree 88.
        activity.findViewById(R.id.challenge).performClick();
        waitFor(backend, "apis/challenge/createChallenge");

        List<Backend.Request> sent = backend.requests("apis/challenge/createChallenge");
        assertEquals(1, sent.size());
        // These values are checked in the request body, not the query, so this request is expected
        // to send them in its body.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("createTeamId=9"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("receiveTeamId=31"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("matchingDegree=88"));
        // The activity must have set result code 111 once the create request is answered.
        assertEquals(111, shadowOf(activity).getResultCode());
    }
}
