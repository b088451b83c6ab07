/*
 * Checks the ranking screen's filter popup. After the first ranking request, the test opens the
 * filter through the ranking_all view and taps the local option in the activity's screeningWindow
 * popup. It then waits for the reload and checks both the view's new label and that the latest
 * ranking request carries filter=2.
 */
package com.dralatro.module.find.ranking;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.code.space.ss.dralatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityFindRankingTest {

    @Test
    public void pickingAFilterLabelsItAndReloadsTheShownPageWithIt() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/discover/team/ranking/match", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");
        ActivityFindRanking activity = Robolectric.buildActivity(ActivityFindRanking.class).setup().get();
        waitFor(backend, "apis/discover/team/ranking/match");
        activity.findViewById(R.id.ranking_all).performClick();
        // screeningWindow is read straight from the activity, so the test depends on that field
        // staying reachable from this package.
        activity.screeningWindow.getContentView().findViewById(R.id.local).performClick();
        waitFor(backend, "apis/discover/team/ranking/match");

        assertEquals("本地", ((TextView) activity.findViewById(R.id.ranking_all)).getText().toString());
        List<Backend.Request> requests = backend.requests("apis/discover/team/ranking/match");
        // The last request is the one sent after the pick; the first was sent at setup, before any
        // filter was chosen.
        String query = requests.get(requests.size() - 1).query;
        assertTrue(query, query.contains("filter=2"));
    }
}
