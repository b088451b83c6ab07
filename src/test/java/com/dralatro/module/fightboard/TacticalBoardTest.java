/*
 * Checks that the tactical board activity, built with no intent, lists the team's players in the
 * order the backend returns them and asks for attendances with year=0. Both answered players have
 * sitPosition -1, and the list read is the first RecyclerView in the window.
 */
package com.dralatro.module.fightboard;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TacticalBoardTest {

    @Test
    public void aNewBoardOffersTheTeamsPlayers() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/getUserAttendsByTeamId", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"usersId\":7,\"userName\":\"Cap\",\"sitPosition\":-1},{\"usersId\":8,\"userName\":\"Wing\",\"sitPosition\":-1}]}");

        ActivityFB activity = Robolectric.buildActivity(ActivityFB.class).setup().get();
        waitFor(backend, "apis/team/getUserAttendsByTeamId");
        List<String> texts = texts(list(activity.getWindow().getDecorView()), 0, null);

        // Texts are collected row by row, so a lower index for Cap means its row comes before
        // Wing's, matching the answer's order.
        assertTrue(texts.toString(), texts.indexOf("Cap") < texts.indexOf("Wing"));
        // get(0) is the first attendance request, the one sent when the screen was set up.
        assertTrue(backend.requests("apis/team/getUserAttendsByTeamId").get(0).query.contains("year=0"));
    }
}
