/*
 * Types a team name into SelectOpponentActivity's search field, waits for the search request to
 * reach the backend and checks the keyword it carried. It then taps the single returned team and
 * checks that the screen finishes with that team's name and id.
 */
package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SelectOpponentActivityTest {

    @Test
    public void anOpponentIsFoundByNameAndPicked() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/search/allTeam", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"teamId\":4,\"teamName\":\"猛虎队\",\"memberCount\":15}]}");

        // as the match form asks for the opponent
        SelectOpponentActivity activity = Robolectric.buildActivity(SelectOpponentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectOpponentActivity.class)).setup().get();
        ((TextView) activity.findViewById(R.id.et_activity_select_oppnent_search)).setText("猛虎");
        // Setting the text is the only action before this wait, so typing alone is what sends the
        // search.
        waitFor(backend, "apis/search/allTeam");
        // The keyword is compared in percent-encoded form, as it appears in the query string, not
        // as the typed characters.
        assertTrue(backend.requests("apis/search/allTeam").get(0).query.contains("keyword=%E7%8C%9B%E8%99%8E"));

        ListView teams = (ListView) activity.findViewById(R.id.lv_activity_select_oppnent);
        // Idling lets the row for the answer be laid out, so getChildAt(0) returns a view.
        ScreenRows.idle();
        teams.performItemClick(teams.getChildAt(0), 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("猛虎队", shadowOf(activity).getResultIntent().getStringExtra("teamName"));
        // The default of 0 means a missing extra fails against 4 instead of passing.
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("teamId", 0));
    }
}
