/*
 * Drives InputScoreActivity under Robolectric against a local Backend that answers the match and
 * event endpoints with canned JSON. The first test loads a match with events and reads the
 * per-player goal tallies the screen builds from them. It then types final scores, submits, and
 * checks both the PUT sent to the events endpoint and the result handed back. The second test
 * opens the own-goal sub-screen, adds one own goal, delivers the sub-activity's result by hand and
 * checks that score_b rises. Each test calls reset right after start, before registering its
 * answers.
 */
package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InputScoreActivityTest {

    @Test
    public void theScoreAndTheMatchsGoalsAreSentBack() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/21", "{\"status\":1,\"msg\":\"\",\"data\":{\"matchId\":21,\"teamA\":9,\"matchType\":7,\"teamAScore\":-1,\"teamBScore\":-1,"
                + "\"teamTeamAInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},\"teamTeamBInstance\":{\"teamId\":4,\"teamName\":\"蓝天队\"},"
                + "\"memberList\":[{\"usersId\":7,\"userName\":\"李雷\"},{\"usersId\":8,\"userName\":\"韩梅\"}]}}");
        // Three events: two of type 3 for user 7 and one of type 4 for user 8. The assertions
        // below expect "(2)" beside user 7 under score_1 and "(1)" beside user 8 under
        // score_2_names, so types 3 and 4 are tallied in different rows.
        backend.answer("apis/matches/21/events", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"matchEventUserId\":7,\"eventType\":3},"
                + "{\"matchEventUserId\":7,\"eventType\":3},{\"matchEventUserId\":8,\"eventType\":4}]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputScoreActivity.class);
        intent.putExtra("matchId", 21);
        // position does not affect the tallies here; it is echoed in the result intent, as the
        // last assertion checks.
        intent.putExtra("position", 2);
        InputScoreActivity activity = Robolectric.buildActivity(InputScoreActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The match and its events come from the backend, so the test waits for the tally text
        // before it reads any view directly.
        assertTrue(waitFor(root, "李雷(2)"));
        assertTrue(shows(root, "红星队"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.score_1)).getText().toString());
        assertEquals("韩梅(1)", ((TextView) activity.findViewById(R.id.score_2_names)).getText().toString().trim());

        ((TextView) activity.findViewById(R.id.score_a)).setText("3");
        ((TextView) activity.findViewById(R.id.score_b)).setText("1");
        activity.findViewById(R.id.submit).performClick();
        // The loop idles the main looper at most 200 times and stops early once the activity is
        // finishing, so a submit that never completes ends the loop instead of hanging the test.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ScreenRows.idle();
        }
        // Index 1 is used because index 0 is the events load made when the screen opened; the
        // submit is the second request to this path.
        Backend.Request sent = backend.requests("apis/matches/21/events").get(1);
        assertEquals("PUT", sent.method);
        assertTrue(sent.query, sent.query.contains("aScore=3") && sent.query.contains("bScore=1"));
        // Splitting on the team-9 id and subtracting one counts its occurrences. Three means each
        // of the three loaded events is sent with matchEventTeamId 9.
        assertEquals(sent.body, 3, sent.body.split("\"matchEventTeamId\":9").length - 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // aScore is the typed 3, not the tally of 2 derived from the events.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("aScore", 0));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("position", 0));
    }

    @Test
    public void anOwnGoalEnteredForAPlayerCountsForTheOpponent() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // Match 22 already has scores 2 and 1 and no events, so the own-goal count starts at "0"
        // and score_b shows the stored 1.
        backend.answer("apis/matches/22", "{\"status\":1,\"msg\":\"\",\"data\":{\"matchId\":22,\"teamA\":9,\"matchType\":7,\"teamAScore\":2,"
                + "\"teamBScore\":1,\"teamTeamAInstance\":{\"teamId\":9},\"teamTeamBInstance\":{\"teamId\":4},"
                + "\"memberList\":[{\"usersId\":7,\"userName\":\"李雷\"}]}}");
        backend.answer("apis/matches/22/events", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputScoreActivity.class);
        intent.putExtra("matchId", 22);
        InputScoreActivity activity = Robolectric.buildActivity(InputScoreActivity.class, intent).setup().get();
        assertTrue(waitFor(activity.findViewById(R.id.score_oolong), "0"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.score_b)).getText().toString());

        activity.findViewById(R.id.score_oolong_names).performClick();
        // The click only records the start of InputScoreSubActivity; Robolectric does not run it.
        // The test builds the sub-activity from the captured intent and later passes its result
        // back with receiveResult.
        Intent sub = shadowOf(activity).getNextStartedActivityForResult().intent;
        InputScoreSubActivity ownGoals = Robolectric.buildActivity(InputScoreSubActivity.class, sub).setup().get();
        ScreenRows.idle();
        // findViewById on the list returns its first btn_plus, so this adds one own goal for the
        // only member.
        ownGoals.findViewById(R.id.listView).findViewById(R.id.btn_plus).performClick();
        ownGoals.findViewById(R.id.save).performClick();
        shadowOf(activity).receiveResult(sub, shadowOf(ownGoals).getResultCode(), shadowOf(ownGoals).getResultIntent());

        assertEquals("李雷(1)", ((TextView) activity.findViewById(R.id.score_oolong_names)).getText().toString().trim());
        // One own goal for the member moves score_b from the stored 1 to 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.score_b)).getText().toString());
    }
}
