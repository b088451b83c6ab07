/*
 * Checks that the home tab, opened as a guest with no main team, renders the hot topic and a vote
 * post from the team index reply. It also checks that the guest's user id is sent as 0. The test
 * takes the account helper from Api.account's handler and sets user id -1 before building
 * XunqiuActivity. It then idles until the home list holds at least five items before reading
 * texts.
 */
package com.dralatro.module.home.view;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.account.AccountHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.XunqiuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private static AccountHelper account() {
        return (AccountHelper) Api.account.getHandler();
    }

    @Test
    public void homeTabShowsTheHotTopicAndThePostsTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[],"
                + "\"hotspot\":{\"hotId\":3,\"title\":\"Derby talk\",\"pvCount\":12,\"partNumber\":4},"
                + "\"tweetdatas\":[{\"type\":1,\"tId\":9,\"userName\":\"Li\",\"theme\":\"Best goal?\",\"numberOfParticipants\":3,"
                + "\"createTime\":\"2026-01-02 10:00:00\"}]}");

        // a guest
        account().setUserId(-1);
        // Both resets are done before the activity is built, so the first index request is already
        // made as a guest.
        App.Quickly.clearMainTeam();

        XunqiuActivity activity = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        waitFor(backend, "apis/team/index");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.home_list);
        // Up to 100 idle passes until five items exist, the rows listed in the comment below; if
        // fewer arrive, the text checks still run and fail.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 5; i++) {
            idle();
        }
        List<String> texts = texts(list, 0, null);

        // header, sign-in row, hot topic, the posts' title row and the vote post
        assertTrue(texts.toString(), texts.contains("Derby talk"));
        // The pvCount 12 and numberOfParticipants 3 from the reply show inside these two texts.
        assertTrue(texts.toString(), texts.contains("12浏览"));
        assertTrue(texts.toString(), texts.contains("Best goal?"));
        assertTrue(texts.toString(), texts.contains("3人参加"));
        // The user id set to -1 reaches the request as login_user_id=0.
        assertTrue(backend.requests("apis/team/index").get(0).query.contains("login_user_id=0"));
    }
}
