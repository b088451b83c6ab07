package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.login.TestAccount;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CreateMatchActivityTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCaptainCreatesAMatchAndSeesItsResultScreen() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/warmUp", "{\"status\":1,\"msg\":\"\",\"data\":55}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        App.QuicklySet.setUserInfos(new Gson().fromJson("{\"usersId\":7}", ModelUsers.class));
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9},\"leader\":{\"usersId\":7}}", WrapperTeamAllInfo.class));

        CreateMatchActivity activity = Robolectric.buildActivity(CreateMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateMatchActivity.class)).setup().get();
        activity.findViewById(R.id.ll_activity_create_newmatch_1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectDateForCreateMatchActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("useTime", "2026-12-20T10:00Z").putExtra("showTime", "2026年12月20日 周日 一 10:00"));
        activity.findViewById(R.id.fb_send_btn).performClick();
        waitFor(backend, "apis/matches/warmUp");

        String body = backend.requests("apis/matches/warmUp").get(0).body;
        assertTrue(body, body.contains("teamAId=9"));
        assertTrue(body, body.contains("time=2026-12-20T10%3A00Z"));
        assertTrue(body, body.contains("matchType=7"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateMatchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(55, result.getIntExtra("matchId", 0));
        assertTrue(activity.isFinishing());
    }
}
