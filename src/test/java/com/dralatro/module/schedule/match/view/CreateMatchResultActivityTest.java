/*
 * Checks the screen shown once a match has been created. The fake backend answers match 55, with a
 * pitch, team 9 as teamA and a teamB whose id is 0. The test signs in captain 7, waits for the
 * pitch name and checks the labels. It then confirms sign-up in the dialog, which must POST team 9
 * to the user's membership path and finish the screen.
 */
package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.code.space.ss.dralatro.model.base.ModelUsers;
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
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CreateMatchResultActivityTest {

    /**
     * Signs out after the test so user 7 does not stay signed in for the next one.
     */
    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theNewMatchIsShownAndTheCaptainSignsUpForIt() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // teamB has id 0 and no name, and the screen shows the pending label asserted below in its
        // place.
        backend.answer("apis/matches/55", "{\"status\":1,\"msg\":\"\",\"data\":{\"matchId\":55,\"teamA\":9,\"matchType\":7,\"teamAColor\":\"红色\","
                + "\"matchTime\":\"2027-06-05T10:00:00Z\",\"pitchMatchPitchInstance\":{\"pitchId\":21,\"pitchName\":\"朝阳体育场\"},"
                + "\"teamTeamAInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},\"teamTeamBInstance\":{\"teamId\":0}}}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        App.QuicklySet.setUserInfos(new Gson().fromJson("{\"usersId\":7}", ModelUsers.class));
        // Makes user 7 the leader of team 9, the match's teamA.
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9},\"leader\":{\"usersId\":7}}", WrapperTeamAllInfo.class));

        // as the match form opens it once the backend made the match
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMatchResultActivity.class);
        intent.putExtra("matchId", 55);
        // Type 7 matches the answer's matchType.
        intent.putExtra("type", 7);
        CreateMatchResultActivity activity = Robolectric.buildActivity(CreateMatchResultActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The pitch name is waited for because the match details arrive asynchronously.
        assertTrue(waitFor(root, "朝阳体育场"));
        assertTrue(shows(root, "红星队") && shows(root, "待定") && shows(root, "红色") && shows(root, "无限额"));

        // The send button only opens a confirm dialog. The sign-up request goes out after that
        // dialog's ok button is clicked.
        activity.findViewById(R.id.fb_send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ScreenRows.waitFor(backend, "apis/matches/55/users/7");
        Backend.Request sent = backend.requests("apis/matches/55/users/7").get(0);
        // The POST body carries teamId 9. After signing up, the screen finishes.
        assertTrue(sent.method + sent.body, "POST".equals(sent.method) && sent.body.contains("teamId=9"));
        assertTrue(activity.isFinishing());
    }
}
