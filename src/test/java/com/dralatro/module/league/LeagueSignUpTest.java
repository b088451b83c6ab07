/*
 * Exercises SignUpSelectPlayersActivity against the stub backend. The screen is opened with team,
 * championship and max-count extras. The test waits for the team-info answer, which lists leader 7
 * and member 8, and checks that the leader's row comes first. It then picks both rows and presses
 * OK. Finally it checks the single sign-up request's form, a RESULT_OK result and that the
 * activity is finishing. Rows are read through the shared ScreenRows helpers list, texts and
 * waitFor.
 */
package com.dralatro.module.league;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.code.space.ss.freekicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LeagueSignUpTest {

    @Test
    public void theTeamSignsUpThePlayersPicked() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // Leader Cap has id 7 and member Wing has id 8; these ids reappear in the sign-up form.
        backend.answer("apis/team/getTeamInfoById", "{\"status\":0,\"msg\":\"\",\"leader\":{\"usersId\":7,\"userName\":\"Cap\"},"
                + "\"admins\":[],\"members\":[{\"usersId\":8,\"userName\":\"Wing\"}]}");
        backend.answer("apis/championship/entered", "{\"status\":1,\"msg\":\"报名成功\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpSelectPlayersActivity.class);
        intent.putExtra("teamId", 9);
        intent.putExtra("champId", 3);
        intent.putExtra("maxNum", 5);
        SignUpSelectPlayersActivity activity = Robolectric.buildActivity(SignUpSelectPlayersActivity.class, intent).setup().get();
        waitFor(backend, "apis/team/getTeamInfoById");
        // The list is found by searching the window's decor view, and its row texts are collected
        // in display order.
        RecyclerView players = list(activity.getWindow().getDecorView());
        List<String> texts = texts(players, 0, null);
        assertTrue(texts.toString(), texts.indexOf("Cap") < texts.indexOf("Wing"));

        // pick both, then sign up
        for (int i = 0; i < 2; i++) {
            // Scrolling each position into view and idling 50 ms lets the row be laid out, so
            // findViewByPosition returns a view to click.
            players.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            players.getLayoutManager().findViewByPosition(i).performClick();
        }
        activity.findViewById(R.id.ok).performClick();
        // Blocks until the sign-up request has been recorded, so the assertions below see it.
        waitFor(backend, "apis/championship/entered");

        List<Backend.Request> sent = backend.requests("apis/championship/entered");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("championshipId=3"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("teamId=9"));
        // The picked ids go as one value, "7,8", with the comma form-encoded as %2C, in
        // leader-then-member order.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("userIds=7%2C8"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
