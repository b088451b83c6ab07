/*
 * Checks the match creation form against the fake backend's warmUp endpoint, whose data field is
 * the new match id. A signed-in captain of team 9 can create a plain match or an inner match. A
 * member is kept on the event page. After a send, each test reads the recorded request body and
 * the intent for the result screen. The helpers open the inner-match page as captain 7 with its
 * time picked, and find that page's fragment view.
 */
package com.dralatro.module.schedule.match.view;

import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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

import java.net.URLDecoder;
import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CreateMatchActivityTest {

    /**
     * Signs out after each test; each test signs in its own user and sets its own team info.
     */
    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCaptainCreatesAMatchAndSeesItsResultScreen() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The data value 55 is the new match's id, which the result screen must receive as
        // matchId.
        backend.answer("apis/matches/warmUp", "{\"status\":1,\"msg\":\"\",\"data\":55}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        App.QuicklySet.setUserInfos(new Gson().fromJson("{\"usersId\":7}", ModelUsers.class));
        // Makes user 7 the leader of team 9, so the form opens as a captain's.
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9},\"leader\":{\"usersId\":7}}", WrapperTeamAllInfo.class));

        CreateMatchActivity activity = Robolectric.buildActivity(CreateMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateMatchActivity.class)).setup().get();
        // The time row starts the date picker for a result. Its answer is fed back with
        // receiveResult, and useTime is the value that gets sent.
        activity.findViewById(R.id.ll_activity_create_newmatch_1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectDateForCreateMatchActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("useTime", "2026-12-20T10:00Z").putExtra("showTime", "2026年12月20日 周日 一 10:00"));
        activity.findViewById(R.id.fb_send_btn).performClick();
        // Sending is asynchronous, so the test waits for the request before reading it.
        waitFor(backend, "apis/matches/warmUp");

        String body = backend.requests("apis/matches/warmUp").get(0).body;
        assertTrue(body, body.contains("teamAId=9"));
        // This body is checked undecoded, so the colon in useTime appears as %3A.
        assertTrue(body, body.contains("time=2026-12-20T10%3A00Z"));
        // matchType 7 is what the captain's match page sends.
        assertTrue(body, body.contains("matchType=7"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateMatchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(55, result.getIntExtra("matchId", 0));
        // After opening the result screen with match id 55, the form finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberCreatesATeamEventButNoMatch() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/warmUp", "{\"status\":1,\"msg\":\"\",\"data\":56}");
        // User 8 is in the members list but is not the leader 7.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 8, "tk");
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9},\"leader\":{\"usersId\":7},"
                + "\"members\":[{\"usersId\":8}]}", WrapperTeamAllInfo.class));

        CreateMatchActivity activity = Robolectric.buildActivity(CreateMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateMatchActivity.class)).setup().get();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewPager);
        // A member starts on page 1, the event page. Clicking the left tab leaves the pager there,
        // so the member cannot reach the match page.
        assertEquals(1, pages.getCurrentItem());
        activity.findViewById(com.obmevia.zmtfeeds.R.id.left).performClick();
        assertEquals(1, pages.getCurrentItem());

        activity.findViewById(R.id.ll_activity_create_newevent_2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("useTime", "2026-12-24T18:00Z").putExtra("showTime", "2026年12月24日 周四 一 18:00"));
        // typed as the keyboard types: through the view's input connection
        activity.findViewById(R.id.tv_activity_create_newevent_1).onCreateInputConnection(new EditorInfo()).commitText("年终聚餐", 1);
        activity.findViewById(R.id.fb_send_btn).performClick();
        waitFor(backend, "apis/matches/warmUp");

        // The body is decoded and split on &, so each parameter is compared whole; containsAll
        // does not depend on order.
        String body = URLDecoder.decode(backend.requests("apis/matches/warmUp").get(0).body, "UTF-8");
        assertTrue(body, Arrays.asList(body.split("&")).containsAll(Arrays.asList(
                "teamAId=9", "matchType=128", "cashDeposit=0", "desc=年终聚餐", "time=2026-12-24T18:00Z")));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(56, result.getIntExtra("matchId", 0));
        // The event type 128 is passed on to the result screen as well as sent.
        assertEquals(128, result.getIntExtra("type", 0));
    }

    @Test
    public void aCaptainCreatesAnInnerMatchWithItsTitleAndJersey() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/warmUp", "{\"status\":1,\"msg\":\"\",\"data\":57}");
        // The helper signs in captain 7, switches to the inner-match page and picks its time, so
        // only the texts are set here.
        CreateMatchActivity activity = innerMatchFormOfCaptain7();
        View form = innerMatchForm(activity);
        ((TextView) form.findViewById(R.id.match_create_description_text)).setText("队内对抗");
        ((TextView) form.findViewById(R.id.tv_activity_create_newmatch_4)).setText("红白");
        activity.findViewById(R.id.fb_send_btn).performClick();
        waitFor(backend, "apis/matches/warmUp");

        String body = URLDecoder.decode(backend.requests("apis/matches/warmUp").get(0).body, "UTF-8");
        // An inner match sends team 9 as both sides with matchType 70. The title and jersey colour
        // come from the two fields set above, and the time comes from the helper's pick.
        assertTrue(body, Arrays.asList(body.split("&")).containsAll(Arrays.asList(
                "teamAId=9", "teamBId=9", "matchType=70", "title=队内对抗", "teamAColor=红白", "time=2026-12-26T09:00Z")));
        // The result screen gets the inner-match type 70.
        assertEquals(70, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void anInnerMatchWhoseDepositWasSwitchedOffIsCreatedWithoutIt() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/warmUp", "{\"status\":1,\"msg\":\"\",\"data\":58}");
        CreateMatchActivity activity = innerMatchFormOfCaptain7();
        View form = innerMatchForm(activity);
        // the deposit switch turned on, a deposit typed, and the switch turned off again
        form.findViewById(R.id.cb_creatematch_switch).performClick();
        ((TextView) form.findViewById(R.id.et_create_match_baozhengjin)).setText("50");
        // The second click turns the switch off again after 50 was typed into the deposit field.
        form.findViewById(R.id.cb_creatematch_switch).performClick();
        activity.findViewById(R.id.fb_send_btn).performClick();
        waitFor(backend, "apis/matches/warmUp");

        String body = URLDecoder.decode(backend.requests("apis/matches/warmUp").get(0).body, "UTF-8");
        // cashDeposit is sent empty instead of 50, and the result screen gets no needMoney extra.
        assertTrue(body, Arrays.asList(body.split("&")).contains("cashDeposit="));
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("needMoney"));
    }

    @Test
    public void aMemberCreatesATeamEventAfterTheFormWasRecreated() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/matches/warmUp", "{\"status\":1,\"msg\":\"\",\"data\":59}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 8, "tk");
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9},\"leader\":{\"usersId\":7},"
                + "\"members\":[{\"usersId\":8}]}", WrapperTeamAllInfo.class));

        // as after a screen rotation
        CreateMatchActivity activity = Robolectric.buildActivity(CreateMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateMatchActivity.class)).setup().recreate().get();
        // Idling after recreate runs work the restored activity posted, so its pages exist before
        // the clicks.
        ScreenRows.idle();
        activity.findViewById(R.id.ll_activity_create_newevent_2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("useTime", "2026-12-24T18:00Z").putExtra("showTime", "2026年12月24日 周四 一 18:00"));
        activity.findViewById(R.id.tv_activity_create_newevent_1).onCreateInputConnection(new EditorInfo()).commitText("年终聚餐", 1);
        activity.findViewById(R.id.fb_send_btn).performClick();
        waitFor(backend, "apis/matches/warmUp");

        String body = URLDecoder.decode(backend.requests("apis/matches/warmUp").get(0).body, "UTF-8");
        assertTrue(body, Arrays.asList(body.split("&")).containsAll(Arrays.asList(
                "teamAId=9", "matchType=128", "desc=年终聚餐", "time=2026-12-24T18:00Z")));
        // The match id 59 from the answer shows the recreated form still reaches the result
        // screen.
        assertEquals(59, shadowOf(activity).getNextStartedActivity().getIntExtra("matchId", 0));
    }

    /** Captain 7 of team 9 opens the inner-match form and picks its time, 2026-12-26 09:00. */
    private static CreateMatchActivity innerMatchFormOfCaptain7() throws Exception {
        // User 7 is the leader in the team info set next, which makes this a captain.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        App.QuicklySet.setMainTeamInfo(new Gson().fromJson("{\"teamInfo\":{\"teamId\":9,\"teamName\":\"红星队\"},\"leader\":{\"usersId\":7}}", WrapperTeamAllInfo.class));
        CreateMatchActivity activity = Robolectric.buildActivity(CreateMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateMatchActivity.class)).setup().get();
        // The right tab moves the pager to the inner-match page. The idle lets that page's
        // fragment create its view before it is searched.
        activity.findViewById(com.obmevia.zmtfeeds.R.id.right).performClick();
        ScreenRows.idle();
        // The time row is looked up inside the inner-match fragment's view rather than in the
        // whole activity.
        innerMatchForm(activity).findViewById(R.id.ll_activity_create_newmatch_1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("useTime", "2026-12-26T09:00Z").putExtra("showTime", "2026年12月26日 周六 一 09:00"));
        return activity;
    }

    /**
     * Returns the view of the first CreateInnerMatchFragment the support fragment manager holds,
     * or null if none is added.
     */
    private static View innerMatchForm(CreateMatchActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateInnerMatchFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
