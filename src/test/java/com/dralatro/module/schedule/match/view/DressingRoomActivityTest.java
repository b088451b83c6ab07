package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.freekicker.R;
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

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DressingRoomActivityTest {

    private static final String MATCH = "{\"matchId\":31,\"teamA\":9,\"matchType\":7,\"title\":\"周六友谊赛\",\"userState\":0,"
            + "\"matchTime\":\"2027-06-05T10:00:00Z\",\"teamTeamAInstance\":{\"teamId\":9,\"teamName\":\"红星队\"},"
            + "\"teamTeamBInstance\":{\"teamId\":4,\"teamName\":\"蓝天队\"},\"memberList\":[]}";

    private Backend backend;

    private DressingRoomActivity open() throws Exception {
        backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/31", "{\"status\":1,\"msg\":\"\",\"data\":" + MATCH + "}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        // as the schedule list opens a match
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DressingRoomActivity.class);
        intent.putExtra("match", new Gson().fromJson(MATCH, ModelMatch.class));
        intent.putExtra("matchId", 31);
        intent.putExtra("history", false);
        intent.putExtra("type", 1);
        intent.putExtra("position", 0);
        DressingRoomActivity activity = Robolectric.buildActivity(DressingRoomActivity.class, intent).setup().get();
        assertTrue(waitFor(activity.getWindow().getDecorView(), "已完成报名"));
        return activity;
    }

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDressingRoomShowsTheMatchAndItsTabs() throws Exception {
        View root = open().getWindow().getDecorView();
        assertTrue(shows(root, "周六友谊赛"));
        assertTrue(shows(root, "红星队"));
        assertTrue(shows(root, "蓝天队"));
        assertTrue(shows(root, "首发阵容"));
    }

    @Test
    public void anEnrolledPlayerLeavesTheMatchWithAReason() throws Exception {
        DressingRoomActivity activity = open();
        activity.findViewById(R.id.sign_up_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent leave = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaveActivity.class.getName(), leave.getComponent().getClassName());
        LeaveActivity form = Robolectric.buildActivity(LeaveActivity.class, leave).setup().get();
        ((TextView) form.findViewById(R.id.editText)).setText("加班");
        form.findViewById(R.id.finish).performClick();
        assertTrue(form.isFinishing());
        shadowOf(activity).receiveResult(leave, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ScreenRows.waitFor(backend, "apis/matches/31/users/7");

        List<Backend.Request> sent = backend.requests("apis/matches/31/users/7");
        assertEquals("DELETE", sent.get(0).method);
        assertTrue(sent.get(0).query, sent.get(0).query.contains("reason=%E5%8A%A0%E7%8F%AD"));
        assertTrue(sent.get(0).query, sent.get(0).query.contains("teamId=9"));
    }
}
