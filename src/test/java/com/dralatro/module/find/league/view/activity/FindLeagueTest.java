package com.dralatro.module.find.league.view.activity;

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
public class FindLeagueTest {

    @Test
    public void listsTheLeaguesOfTheFirstFilter() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/championship/getChampionshipsByFilter", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"championshipId\":3,"
                + "\"championshipName\":\"City Cup\",\"championshipState\":2,\"gameNumber\":7,\"timeStart\":\"2026-03-01\",\"timeEnd\":\"2026-04-01\"}]}");

        FindLeagueActivity activity = Robolectric.buildActivity(FindLeagueActivity.class).setup().get();
        waitFor(backend, "apis/championship/getChampionshipsByFilter");
        List<String> texts = texts(activity.views.get(0).getRecyclerView(), 0, null);

        assertTrue(texts.toString(), texts.indexOf("City Cup") < texts.indexOf("7人制"));
        assertTrue(texts.toString(), texts.contains("报名中"));
        String query = backend.requests("apis/championship/getChampionshipsByFilter").get(0).query;
        assertTrue(query, query.contains("filter=0"));
        assertTrue(query, query.contains("start=0"));
    }
}
