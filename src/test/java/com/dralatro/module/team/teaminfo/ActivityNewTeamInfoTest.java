/*
 * Opens the team page the way the app opens it and checks what the page shows from the backend's
 * team answer. The tests cover the name and signature, averages over leader, admins and members,
 * no new load once the page is closed, and a complete page when five recent posts are present.
 * Each test gives the backend its answer before the screen is built and takes the intent
 * openActivity records on a plain starting activity. It builds the page from that intent, so the
 * extras arrive as the app packs them. Texts arrive after the load, so waitFor comes before the
 * one-shot shows checks.
 */
package com.dralatro.module.team.teaminfo;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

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
        // The team id given to openActivity, 3, must reach the request's query.
        assertTrue(backend.requests("apis/team/getTeamInfoById").get(0).query.contains("teamId=3"));
    }

    @Test
    public void aTeamsPageAveragesItsPlayers() throws Exception {
        Backend backend = Backend.start();
        // The birthdays below are 1 January of the current year minus 30 and minus 25, so the two
        // known ages stay the same whatever year the test runs in.
        backend.reset();
        // leader 30 and admin 25 years old; the member's age is unknown and left out of the age only
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"myState\":0,\"babies\":[],\"datas\":[],"
                + "\"teamInfo\":{\"teamId\":3,\"teamName\":\"周末联队\"},"
                + "\"leader\":{\"usersId\":1,\"userHeight\":180,\"userWeight\":75,\"userBirthday\":\"" + (Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01T00:00:00Z\"},"
                + "\"admins\":[{\"usersId\":2,\"userHeight\":170,\"userWeight\":65,\"userBirthday\":\"" + (Calendar.getInstance().get(Calendar.YEAR) - 25) + "-01-01T00:00:00Z\"}],"
                + "\"members\":[{\"usersId\":3,\"userHeight\":176,\"userWeight\":70}]}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewTeamInfo.openActivity(from, 3);
        Activity team = Robolectric.buildActivity(ActivityNewTeamInfo.class, shadowOf(from).getNextStartedActivity()).setup().get();

        assertTrue(waitFor(team.getWindow().getDecorView(), "周末联队"));
        // The age span is 30 - 25 = 5.0. Heights (180 + 170 + 176) / 3 ≈ 175.3 cm show in metres
        // as 1.75, and weights (75 + 65 + 70) / 3 = 70.0. So the member without a birthday still
        // counts for height and weight.
        assertEquals("27.0", ((TextView) team.findViewById(R.id.avg_age)).getText().toString());
        assertEquals("5.0", ((TextView) team.findViewById(R.id.age_span)).getText().toString());
        assertEquals("1.75", ((TextView) team.findViewById(R.id.avg_stature)).getText().toString());
        assertEquals("70.0", ((TextView) team.findViewById(R.id.avg_weight)).getText().toString());
    }

    /** A closed team page asks no more for its team when the team changes elsewhere. */
    @Test
    public void aClosedTeamsPageIgnoresTeamChanges() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"myState\":0,\"admins\":[],\"members\":[],\"babies\":[],\"datas\":[],"
                + "\"teamInfo\":{\"teamId\":41,\"teamName\":\"周末联队\"}}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewTeamInfo.openActivity(from, 41);
        ActivityController<ActivityNewTeamInfo> team = Robolectric.buildActivity(ActivityNewTeamInfo.class, shadowOf(from).getNextStartedActivity()).setup();
        assertTrue(waitFor(team.get().getWindow().getDecorView(), "周末联队"));
        // The page is paused, stopped and destroyed before the notification, so a reload after
        // this point would have to come from the closed page.
        team.pause().stop().destroy();

        App.notifyAllMTICListener();
        // Half a second gives any request started by the notification time to reach the backend
        // before the count.
        Thread.sleep(500);
        // Only requests for team 41 are counted; the one sent when the page opened must be the
        // only one.
        int asked = 0;
        for (Backend.Request request : backend.requests("apis/team/getTeamInfoById")) {
            asked += request.query.contains("teamId=41") ? 1 : 0;
        }
        assertEquals(1, asked);
    }

    @Test
    public void aTeamWithFiveRecentPostsShowsItsPage() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        StringBuilder posts = new StringBuilder();
        // Builds five comma-separated posts, tId 1 to 5 with imgUrl pic1 to pic5, for the answer's
        // latestTinklingses list.
        for (int i = 1; i <= 5; i++) {
            posts.append(i > 1 ? "," : "").append("{\"tId\":").append(i).append(",\"imgUrl\":\"pic").append(i).append("\"}");
        }
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"myState\":0,\"admins\":[],\"members\":[],\"babies\":[],\"datas\":[],"
                + "\"teamInfo\":{\"teamId\":3,\"teamName\":\"周末联队\"},\"latestTinklingses\":[" + posts + "]}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewTeamInfo.openActivity(from, 3);
        View root = Robolectric.buildActivity(ActivityNewTeamInfo.class, shadowOf(from).getNextStartedActivity()).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "周末联队"));
        // the join button comes after the album
        assertTrue(shows(root, "加入球队"));
    }
}
