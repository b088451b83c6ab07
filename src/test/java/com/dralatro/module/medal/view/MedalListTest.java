/*
 * Opens MedalListActivity for team 9 against a stub answer that holds two categories with one
 * medal each. After the request is answered, the test reads the list's texts and checks that each
 * category name comes before its medal's name. It also checks that the request carried the team
 * id.
 */
package com.dralatro.module.medal.view;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MedalListTest {

    @Test
    public void showsTheTeamsMedalsByCategory() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The lit flags and counts are in the answer but not asserted; only names and their order
        // are.
        backend.answer("apis/team/medal/list", "{\"status\":1,\"msg\":\"\","
                + "\"matchMedals\":{\"categoryName\":\"Match medals\",\"litCount\":1,\"datas\":[{\"medalId\":1,\"medalName\":\"First win\",\"lit\":1}]},"
                + "\"teamMedals\":{\"categoryName\":\"Team medals\",\"litCount\":0,\"datas\":[{\"medalId\":2,\"medalName\":\"Full squad\",\"lit\":0}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalListActivity.class);
        // The team id goes in under the activity's own TEAM_ID key and must appear as teamId=9 in
        // the request query.
        intent.putExtra(MedalListActivity.TEAM_ID, 9);
        MedalListActivity activity = Robolectric.buildActivity(MedalListActivity.class, intent).setup().get();
        waitFor(backend, "apis/team/medal/list");
        // Passing 0 and null collects texts only, gathering no views by id.
        List<String> texts = texts(list(activity.getWindow().getDecorView()), 0, null);

        assertTrue(texts.toString(), texts.indexOf("Match medals") < texts.indexOf("First win"));
        assertTrue(texts.toString(), texts.indexOf("Team medals") < texts.indexOf("Full squad"));
        assertTrue(backend.requests("apis/team/medal/list").get(0).query.contains("teamId=9"));
    }
}
