/*
 * Opens a team's match list with every request for team 5's matches answered by an HTML error page
 * instead of JSON. One test checks that the failed first page shows the network error text and
 * that each of two idle scroll events asks again. The other removes the fragment before the
 * failure arrives and passes if nothing throws.
 */
package com.dralatro.fragment;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserMatchFragmentTest {

    @Test
    public void aFailedFirstPageShowsTheErrorAndScrollingAsksAgain() throws Exception {
        Backend backend = Backend.start();
        UserMatchFragment fragment = openFailingMatches(backend);
        waitFor(backend, "api/v1/teams/5/matches");
        assertEquals("网络错误", ((TextView) fragment.getView().findViewById(R.id.tv_empty)).getText().toString());

        ListView list = (ListView) fragment.getView().findViewById(com.example.socialutils.R.id.listView);
        for (int i = 0; i < 2; i++) {
            // An idle scroll state is what makes the list ask for the page again after the
            // failure.
            fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(backend, "api/v1/teams/5/matches");
        }
        // One request on open plus one per scroll: 1 + 2 = 3.
        assertEquals(3, backend.requests("api/v1/teams/5/matches").size());
    }

    @Test
    public void leavingBeforeAPageFailsDoesNotCrash() throws Exception {
        Backend backend = Backend.start();
        UserMatchFragment fragment = openFailingMatches(backend);
        FragmentActivity host = fragment.getActivity();
        // The fragment leaves before the wait, so the failed answer is handled after it is gone.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(backend, "api/v1/teams/5/matches");
    }

    /** Team 5's matches, with every page request answered by a broken page. */
    private static UserMatchFragment openFailingMatches(Backend backend) {
        backend.reset();
        backend.answer("api/v1/teams/5/matches", "<html>502 Bad Gateway</html>");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserMatchFragment fragment = new UserMatchFragment();
        Bundle args = new Bundle();
        // Team id 5 here is the one in the request path the tests wait on.
        args.putInt("teamId", 5);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
