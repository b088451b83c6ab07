/*
 * Opens team search, clicks the search button, types a partial name and polls until a request
 * carrying that keyword was sent and the list holds a row. The row must show the team's name and
 * its member count with a unit suffix, and an item click must start the team info screen with
 * teamId 40.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;

import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Create or join a team" -> team search: a typed name is searched, the teams found are listed and
 * a tap opens the team's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTeamTest {

    @Test
    public void typedNameFindsTeamsThatOpen() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/search/allTeam", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"teamId\":40,\"teamName\":\"Lions\",\"memberCount\":12,\"pitchName\":\"East Park\"}]}");

        SearchTeamActivity screen = Robolectric.buildActivity(SearchTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchTeamActivity.class)).setup().get();
        // The button is clicked before the text is typed, and the wait requires a request carrying
        // the typed keyword, so typing is expected to start the search.
        screen.findViewById(R.id.team_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.search_content)).setText("Lio");
        ListView list = (ListView) screen.findViewById(R.id.common_listview);
        // Keeps waiting while the adapter is missing or empty, or while no request carried the
        // keyword.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0
                || !searched(backend)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(searched(backend));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lions", ((TextView) row.findViewById(R.id.item_team_name)).getText().toString());
        // The member count of 12 from the answer is shown with a unit suffix appended.
        assertEquals("12人", ((TextView) row.findViewById(R.id.item_team_number)).getText().toString());

        // performItemClick goes through the list's item click listener, unlike a click on the row
        // view itself.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityNewTeamInfo.class.getName(), open.getComponent().getClassName());
        assertEquals(40, open.getIntExtra("teamId", 0));
    }

    /**
     * True if any team search request carried keyword=Lio in its query or body; because this is a
     * substring test, a longer keyword beginning with the same letters also counts.
     */
    private static boolean searched(Backend backend) {
        List<Backend.Request> sent = backend.requests("apis/search/allTeam");
        for (Backend.Request r : sent) {
            if ((r.query + "&" + r.body).contains("keyword=Lio")) {
                return true;
            }
        }
        return false;
    }
}
