/*
 * Opens user 8's fans list, checks that the fan from the canned answer is shown, and follows him
 * back through his row's follow view. The ScreenRows helpers collect the rows' texts and wait for
 * each request. The @After hook signs out so the account does not carry into other tests.
 */
package com.dralatro.module.user.view.fragment;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityFansTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPlayersFansAreListedAndOneIsFollowedBack() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/user/getFollwers", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"usersId\":12,\"userName\":\"孙七\",\"isFollow\":0}]}");
        backend.answer("apis/user/follow", "{\"status\":1,\"msg\":\"\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        // as a player's page opens his fans
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // The id given to openActivity, 8, must come back as userId=8 in the list request.
        ActivityFans.openActivity(player, 8);
        Intent started = shadowOf(player).getNextStartedActivity();
        ActivityFans activity = Robolectric.buildActivity(ActivityFans.class, started).setup().get();
        waitFor(backend, "apis/user/getFollwers");
        assertTrue(backend.requests("apis/user/getFollwers").get(0).query.contains("userId=8"));
        List<View> follow = new ArrayList<>();
        // texts gathers the rows' texts and fills follow with their R.id.fans_att views, which
        // follow.get(0) below depends on.
        List<String> texts = texts(list(activity.findViewById(R.id.fans_container)), R.id.fans_att, follow);
        assertTrue(texts.toString(), texts.contains("孙七"));

        // Clicking the first row's view must follow fan 12, so his id, not the page owner's, goes
        // in the query.
        follow.get(0).performClick();
        waitFor(backend, "apis/user/follow");
        String query = backend.requests("apis/user/follow").get(0).query;
        assertTrue(query, query.contains("userId=12"));
    }
}
