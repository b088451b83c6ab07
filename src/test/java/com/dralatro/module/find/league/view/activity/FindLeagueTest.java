/*
 * Checks the league finder screen. The first test answers one league and expects its name followed
 * by the label "7人制", the label "报名中", and a first request with filter=0 and start=0. The second
 * test signs in, taps follow on the first page's league, and switches the pager to page 1 before
 * waiting for the follow request. It then checks that only the tapped league on page 0 is marked
 * followed. The test signs out itself, since this class has no After method.
 */
package com.dralatro.module.find.league.view.activity;

import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.league.BeanLLData;
import com.dralatro.module.login.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindLeagueTest {

    @Test
    public void listsTheLeaguesOfTheFirstFilter() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/championship/getChampionshipsByFilter", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"championshipId\":3,"
                + "\"championshipName\":\"City Cup\",\"championshipState\":2,\"gameNumber\":7,\"timeStart\":\"2026-03-01\",\"timeEnd\":\"2026-04-01\"}]}");

        FindLeagueActivity activity = Robolectric.buildActivity(FindLeagueActivity.class).setup().get();
        waitFor(backend, "apis/championship/getChampionshipsByFilter");
        // activity.views holds one list view per pager page, and index 0 is the first filter's
        // page.
        List<String> texts = texts(activity.views.get(0).getRecyclerView(), 0, null);

        // Texts come row by row and depth first, so the name must be shown ahead of that label
        // within the row.
        assertTrue(texts.toString(), texts.indexOf("City Cup") < texts.indexOf("7人制"));
        assertTrue(texts.toString(), texts.contains("报名中"));
        String query = backend.requests("apis/championship/getChampionshipsByFilter").get(0).query;
        // filter=0 ties the request to the first page, and start=0 to its first batch.
        assertTrue(query, query.contains("filter=0"));
        assertTrue(query, query.contains("start=0"));
    }

    @Test
    public void aFollowAnsweredAfterAPageSwitchFollowsTheTappedLeague() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The league starts unfollowed, with isFollow 0.
        backend.answer("apis/championship/getChampionshipsByFilter", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"championshipId\":3,"
                + "\"championshipName\":\"City Cup\",\"timeStart\":\"2026-03-01\",\"timeEnd\":\"2026-04-01\",\"isFollow\":0}]}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        FindLeagueActivity activity = Robolectric.buildActivity(FindLeagueActivity.class).setup().get();
        waitFor(backend, "apis/championship/getChampionshipsByFilter");
        List<View> follow = new ArrayList<>();
        // follow receives each shown R.id.item_att view, and get(0) below is the only league's
        // follow view.
        texts(activity.views.get(0).getRecyclerView(), R.id.item_att, follow);

        follow.get(0).performClick();
        // The page switch comes between the tap and the follow answer, so handling the answer must
        // still update the league that was tapped, not the page now shown.
        activity.pager.setCurrentItem(1);
        // The follow path ends with the tapped league's championshipId, 3.
        waitFor(backend, "apis/championship/championFollow/3");
        TestAccount.signOut(RuntimeEnvironment.getApplication());

        // getDataList(0) is page 0's data, whose first league must now have isFollow 1, while
        // every league on page 1 keeps 0.
        assertEquals(1, activity.presenter.getDataList(0).get(0).getIsFollow());
        for (BeanLLData other : activity.presenter.getDataList(1)) assertEquals(0, other.getIsFollow());
    }
}
