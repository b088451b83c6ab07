/*
 * Opens another player's page, user 8, while user 7 is signed in, and checks what it shows from
 * the canned user answer. One test follows him from that page. The other checks for a full page
 * when five recent posts come back. Each test builds the page from the intent openActivity records
 * on a plain starting activity, with the id passed as a string.
 */
package com.dralatro.module.user.view.fragment;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewPlayerInfoTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anotherPlayersPageShowsHimAndFollowsHim() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("api/v1/users/8", "{\"status\":1,\"msg\":\"\",\"isFollow\":0,\"followerCount\":5,\"followeeCount\":2,"
                + "\"data\":{\"usersId\":8,\"userName\":\"赵六\",\"userSignature\":\"边路快马\"}}");
        backend.answer("apis/user/follow", "{\"status\":1,\"msg\":\"\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewPlayerInfo.openActivity(list, "8");
        Intent started = shadowOf(list).getNextStartedActivity();
        ActivityNewPlayerInfo activity = Robolectric.buildActivity(ActivityNewPlayerInfo.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(root, "赵六"));
        // 2/5 is followeeCount over followerCount from the answer.
        assertTrue(shows(root, "边路快马") && shows(root, "2/5"));

        // Clicking edit_or_att on user 8's page must send the follow request for him.
        activity.findViewById(R.id.edit_or_att).performClick();
        ScreenRows.waitFor(backend, "apis/user/follow");
        String query = backend.requests("apis/user/follow").get(0).query;
        assertTrue(query, query.contains("userId=8"));
        // the page is read again once he is followed
        assertEquals(2, backend.requests("api/v1/users/8").size());
    }

    @Test
    public void aPlayerWithFiveRecentPostsShowsHisPage() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        StringBuilder posts = new StringBuilder();
        // Five posts, tId 1 to 5 and imgUrl pic1 to pic5, go in the answer's latestTinklingses
        // list.
        for (int i = 1; i <= 5; i++) {
            posts.append(i > 1 ? "," : "").append("{\"tId\":").append(i).append(",\"imgUrl\":\"pic").append(i).append("\"}");
        }
        backend.answer("api/v1/users/8", "{\"status\":1,\"msg\":\"\",\"isFollow\":0,\"followerCount\":5,\"followeeCount\":2,"
                + "\"data\":{\"usersId\":8,\"userName\":\"赵六\",\"userSignature\":\"边路快马\"},"
                + "\"latestTinklingses\":[" + posts + "]}");

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewPlayerInfo.openActivity(list, "8");
        Intent started = shadowOf(list).getNextStartedActivity();
        View root = Robolectric.buildActivity(ActivityNewPlayerInfo.class, started).setup().get().getWindow().getDecorView();

        // Waiting for the name first means the later check runs only once the answer is on screen.
        assertTrue(waitFor(root, "赵六"));
        // the rest of his page is filled in after the album
        assertTrue(shows(root, "能力模型（未设置）"));
    }
}
