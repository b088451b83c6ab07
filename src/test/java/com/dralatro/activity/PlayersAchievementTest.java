/*
 * Opens the team page for team 3 through its static starter, with user 9 signed in. It waits for
 * the team name, taps the players entry and builds the screen that was started. Both the member
 * and the leader from the team answer must show there, and a tap on a player card must start the
 * player info screen.
 */
package com.dralatro.activity;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * Runs on a screen 1200 dp tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PlayersAchievementTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTeamsPlayersAreListedAndOneOpens() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // A leader and one member, each with a jersey number; both names must appear on the
        // players screen.
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"myState\":0,\"babies\":[],\"datas\":[],"
                + "\"teamInfo\":{\"teamId\":3,\"teamName\":\"周末联队\"},"
                + "\"leader\":{\"usersId\":1,\"userName\":\"王队长\",\"jerseyNumber\":10},"
                + "\"admins\":[],\"members\":[{\"usersId\":4,\"userName\":\"李前锋\",\"jerseyNumber\":9}]}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 9, "tk");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewTeamInfo.openActivity(from, 3);
        Activity team = Robolectric.buildActivity(ActivityNewTeamInfo.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // waitFor returns whether the text appeared in time; the team name showing marks the team
        // answer as loaded.
        assertTrue(waitFor(team.getWindow().getDecorView(), "周末联队"));
        team.findViewById(R.id.team_info_players).performClick();
        Intent started = shadowOf(team).getNextStartedActivity();
        Activity players = Robolectric.buildActivity(PlayerAchievementActivityOrignal.class, started).setup().get();

        View root = players.getWindow().getDecorView();
        // The member's name is waited for, and the leader is then checked with shows, without
        // waiting, since both come from the same answer.
        assertTrue(waitFor(root, "李前锋"));
        assertTrue(shows(root, "王队长"));
        // a player's card opens the player
        View card = root.findViewById(R.id.item_container);
        // findViewById returns the first card in the view tree, whichever player it belongs to.
        card.performClick();
        Intent opened = shadowOf(players).getNextStartedActivity();
        assertEquals(ActivityNewPlayerInfo.class.getName(), opened.getComponent().getClassName());
    }
}
