/*
 * Checks the join flow on a team's page for signed-in user 12. The fake backend answers the team
 * info with myState 0 and empty people lists, and answers the membership path with status 3. The
 * test waits for the bottom button to show the join label, clicks it, types a reason into the
 * latest dialog and confirms. It then reads the form body of the first membership request through
 * the param helper. Sign-out after each test keeps the account from carrying over.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A team's page for a signed-in player who is not in it: "join" asks for a reason and sends the
 * application to the team.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void joinSendsTheReasonToTheTeam() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The team info answer: myState 0, and user 12 appears nowhere among the leader, admins or
        // members. This is the case in which the join label is expected.
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"myState\":0,"
                + "\"teamInfo\":{\"teamId\":40,\"teamName\":\"Lions\",\"pitchHomeFieldInstance\":{\"pitchName\":\"East Park\"}},\"leader\":{\"usersId\":3,\"userName\":\"Li\"},"
                + "\"admins\":[],\"members\":[],\"babies\":[],\"datas\":[],\"latestTinklingses\":[],\"newestMedals\":[]}");
        // Status 3 is the reply after which the test expects the application toast.
        backend.answer("apis/team/manageTeamMember", "{\"status\":3,\"msg\":\"\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class);
        open.putExtra("teamId", 40);
        TeamDetailActivity team = Robolectric.buildActivity(TeamDetailActivity.class, open).setup().get();
        TextView join = (TextView) team.findViewById(R.id.fb_send_btn);
        for (int i = 0; i < 100 && !"加入球队".contentEquals(join.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("加入球队", join.getText().toString());

        join.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.dialog_join_team_edit)).setText("left back");
        dialog.findViewById(R.id.dialog_join_team_confirm).performClick();
        // The application is sent in the background, so the loop polls the fake backend rather
        // than the looper; the extra sleep and single drain let the reply reach the main thread
        // for the toast.
        for (int i = 0; i < 100 && backend.requests("apis/team/manageTeamMember").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // The application travels as a form body, not a query, so the reason with a space arrives
        // as left+back.
        String sent = backend.requests("apis/team/manageTeamMember").get(0).body;
        assertEquals("40", param(sent, "teamId"));
        assertEquals("12", param(sent, "memberId"));
        assertEquals("left+back", param(sent, "addition"));
        assertEquals("您已成功申请！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the still-encoded value of the first pair whose key matches exactly, or null if none
     * does; the = in the prefix stops teamId from matching a longer key such as teamIdx. Example:
     * for "teamId=40&memberId=12" and name memberId, the prefix is memberId= and the result is 12.
     */
    private static String param(String form, String name) {
        for (String kv : form.split("&")) {
            if (kv.startsWith(name + "=")) {
                return kv.substring(name.length() + 1);
            }
        }
        return null;
    }
}
