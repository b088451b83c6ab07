/*
 * Checks that a signed-up member can ask leave for a scheduled match from the home list. The
 * replies for launch, team info, the home index and the match-user path set up user 7 in team 9
 * with match 12. The test finds the leave button by scrolling through every row, confirms the
 * dialog and returns a reason from LeaveActivity as an activity result. It then checks that the
 * single DELETE request carries that reason and the team id.
 */
package com.dralatro.module.home.view;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.ss.freekicker.R;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.schedule.match.view.LeaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeLeaveTest {

    /**
     * Depth-first search by view id, the view itself first; returns the first match or null.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void aSignedUpMemberAsksLeaveFromTheHomeSchedule() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("account/launch", "{\"status\":1,\"msg\":\"\",\"user\":{\"usersId\":7,\"userBelongToMainTeam\":9}}");
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"teamInfo\":{\"teamId\":9,\"teamName\":\"Reds\"},\"leader\":{\"usersId\":7}}");
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[{\"matchId\":12,\"teamA\":9,\"matchRunState\":0,"
                + "\"userState\":0,\"signUpCount\":5,\"matchTime\":\"2026-12-20 10:00:00\"}]}");
        // This reply is still awaited below; the assertions look only at the request sent, not at
        // how the screen handles the answer.
        backend.answer("apis/matches/12/users/7", "{\"status\":0,\"msg\":\"\"}");
        ((AccountHelper) Api.account.getHandler()).setUserId(7);

        XunqiuActivity activity = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        waitFor(backend, "apis/team/index");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.home_list);
        View leave = null;
        // A RecyclerView binds only rows near the screen, so each pass scrolls to every position
        // and looks inside the row bound there. Up to 100 passes let the list grow while the index
        // loads; if the button never appears, leave stays null and the click below throws.
        for (int n = 0; n < 100 && leave == null; n++) {
            idle();
            for (int i = 0; i < list.getAdapter().getItemCount() && leave == null; i++) {
                list.scrollToPosition(i);
                idle();
                View row = list.getLayoutManager().findViewByPosition(i);
                if (row != null) leave = find(row, R.id.leave_rectangle);
            }
        }
        leave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The leave screen is started for a result, so the DELETE is sent only after receiveResult
        // hands back the reason.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LeaveActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("reason", "Injured"));
        waitFor(backend, "apis/matches/12/users/7");

        List<Backend.Request> sent = backend.requests("apis/matches/12/users/7");
        assertEquals(1, sent.size());
        assertEquals("DELETE", sent.get(0).method);
        // The reason comes from the result extra and the team id from the launch reply; both
        // travel in the query of the DELETE.
        assertTrue(sent.get(0).query, sent.get(0).query.contains("reason=Injured"));
        assertTrue(sent.get(0).query, sent.get(0).query.contains("teamId=9"));
    }
}
