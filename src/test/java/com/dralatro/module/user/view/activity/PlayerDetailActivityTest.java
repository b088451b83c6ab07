/*
 * Covers two ways into a player's page. In the first, the signed-in leader of team 9 opens a
 * player from the find-player list, invites him through the dialog and gets the success toast. In
 * the second, a join-request message opens the player with his reason, the page is left at once,
 * and no dialog may show afterwards. Both tests load user 8 from the test backend, and @After
 * signs out so the tests share no account.
 */
package com.dralatro.module.user.view.activity;

import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.login.TestAccount;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailActivityTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCaptainInvitesAFoundPlayerIntoHisTeam() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("api/v1/users/8", "{\"status\":1,\"msg\":\"\",\"isFollow\":0,\"data\":{\"usersId\":8,\"userName\":\"赵六\"}}");
        // The invite's answer carries status 3; with it, the toast below must read 您已成功邀请！.
        backend.answer("apis/team/manageTeamMember", "{\"status\":3,\"msg\":\"\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        // User 7 leads main team 9, and with that the page labels its button 邀请入队.
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9},\"leader\":{\"usersId\":7}}", WrapperTeamAllInfo.class));

        // as the list of players looking for a team opens one
        Activity players = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerDetailActivity.start(players, 8, PlayerDetailActivity.FROM_FIND_PLAYER_LIST);
        Intent started = shadowOf(players).getNextStartedActivity();
        PlayerDetailActivity activity = Robolectric.buildActivity(PlayerDetailActivity.class, started).setup().get();
        assertTrue(waitFor(activity.getWindow().getDecorView(), "赵六"));
        TextView invite = (TextView) activity.findViewById(R.id.fb_invitation);
        assertEquals("邀请入队", invite.getText().toString());

        invite.performClick();
        // The invite opens a list dialog, and its first item is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ScreenRows.waitFor(backend, "apis/team/manageTeamMember");
        String query = backend.requests("apis/team/manageTeamMember").get(0).query;
        // Team 9, player 8 and the fixed state and operation values must all be in the query.
        for (String param : new String[]{"teamId=9", "memberId=8", "state=3", "operationType=1"}) {
            assertTrue(query, query.contains(param));
        }
        assertEquals("您已成功邀请！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheReasonShowsDoesNotShowIt() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("api/v1/users/8", "{\"status\":1,\"msg\":\"\",\"isFollow\":0,\"data\":{\"usersId\":8,\"userName\":\"赵六\"}}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        // a join request's message opens the player with his reason
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras are player 8, then 9 and 3, the message source constant and the reason text
        // 我想加入.
        PlayerDetailActivity.start(messages, 8, 9, 3, PlayerDetailActivity.FROM_MSG_INVITE_TEAM, "我想加入");
        ActivityController<PlayerDetailActivity> screen =
                Robolectric.buildActivity(PlayerDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
        // back at once
        screen.get().finish();
        screen.pause().stop().destroy();
        // Advancing the main looper's clock by 600 ms runs the tasks posted to it with delays in
        // that span. A dialog shown late by one of them, after the page is gone, would then be
        // caught below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // No dialog may have been shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
