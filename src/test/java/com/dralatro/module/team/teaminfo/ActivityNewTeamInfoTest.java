package com.dralatro.module.team.teaminfo;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewTeamInfoTest {

    @Test
    public void aTeamsPageShowsTheTeamTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"myState\":0,\"admins\":[],\"members\":[],\"babies\":[],\"datas\":[],"
                + "\"teamInfo\":{\"teamId\":3,\"teamName\":\"周末联队\",\"signature\":\"快乐足球\"}}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewTeamInfo.openActivity(from, 3);
        Intent started = shadowOf(from).getNextStartedActivity();
        View root = Robolectric.buildActivity(ActivityNewTeamInfo.class, started).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "周末联队"));
        assertTrue(shows(root, "快乐足球"));
        assertTrue(backend.requests("apis/team/getTeamInfoById").get(0).query.contains("teamId=3"));
    }
}
