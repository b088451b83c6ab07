/*
 * Checks that a signed-in team member can open photo publishing from a row of the home list.
 * TestAccount signs user 7 in before the activity starts, and the After method signs out so the
 * account does not carry into other tests. The test idles until six items exist and scans the rows
 * for the publish text. It then clicks that row and checks that the started intent targets
 * PublishPhotoActivity with team 9.
 */
package com.dralatro.module.home.view;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomePublishTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTeamMemberOpensPublishingFromTheHomeList() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("account/launch", "{\"status\":1,\"msg\":\"\",\"user\":{\"usersId\":7,\"userBelongToMainTeam\":9}}");
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"teamInfo\":{\"teamId\":9,\"teamName\":\"Reds\"},\"leader\":{\"usersId\":7}}");
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[]}");
        // User 7 matches the usersId in the launch reply and the leader in the team info reply.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        XunqiuActivity activity = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        waitFor(backend, "apis/team/index");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.home_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 6; i++) {
            idle();
        }
        // the row that shows the word, with room to tap
        View publish = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && publish == null; i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            // shows here is the ScreenTexts helper, and the whole row, not the text view inside
            // it, is what gets clicked.
            if (row != null && row.getHeight() > 0 && shows(row, "发布动态")) publish = row;
        }
        publish.performClick();

        // Publishing is started for a result, so the intent is read from the for-result record;
        // the teamId 9 comes from the launch reply.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PublishPhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("teamId", 0));
    }
}
