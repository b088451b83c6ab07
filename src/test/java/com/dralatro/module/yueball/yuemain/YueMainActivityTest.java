/*
 * Checks the challenge square against canned answers for getList and getMyList. The first test
 * checks that one listed challenge shows its team, pitch, format and contact. The second rotates
 * the screen, then reports a published challenge and expects the list to reload. Both need
 * AreaUtil.init and a user with area 301 before the activity is built.
 */
package com.dralatro.module.yueball.yuemain;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.ScreenRows;
import com.dralatro.utils.AreaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class YueMainActivityTest {

    @Test
    public void theSquareListsTheChallengesTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // personNumber 7 must show as "7人制", and contactMethod with contactNumber as
        // "手机:13800000000".
        backend.answer("apis/promiseChallenge/getList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"promiseChallengeId\":4,"
                + "\"teamName\":\"周末联队\",\"challengeTime\":\"2016-05-01 10:00:00\",\"pitchName\":\"体育中心\","
                + "\"personNumber\":7,\"feeDescription\":\"AA\",\"createJerseyColor\":\"红\",\"notices\":\"\","
                + "\"contactMethod\":\"手机\",\"contactNumber\":\"13800000000\",\"state\":0,\"acceptses\":[]}]}");
        backend.answer("apis/promiseChallenge/getMyList", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");

        // the splash screen loads the provinces and cities; the square names the user's city
        AreaUtil.init(RuntimeEnvironment.getApplication());
        App.QuicklySet.setUserInfos(new ModelUsers().setUsersId(9).setUserAreaId(301));

        View root = Robolectric.buildActivity(YueMainActivity.class).setup().get().getWindow().getDecorView();

        // The list fills after its reply arrives, so the test waits for the team name first; the
        // other texts are then checked without waiting.
        assertTrue(waitFor(root, "周末联队"));
        assertTrue(shows(root, "体育中心"));
        assertTrue(shows(root, "7人制"));
        assertTrue(shows(root, "手机:13800000000"));
    }

    @Test
    public void afterARotationAPublishedChallengeReloadsTheSquare() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        AreaUtil.init(RuntimeEnvironment.getApplication());
        App.QuicklySet.setUserInfos(new ModelUsers().setUsersId(9).setUserAreaId(301));
        String none = "{\"status\":1,\"msg\":\"\",\"datas\":[]}";
        backend.answer("apis/promiseChallenge/getList", none).answer("apis/promiseChallenge/getMyList", none);
        ActivityController<YueMainActivity> screen = Robolectric.buildActivity(YueMainActivity.class).setup();
        // Waiting for the first screen's getMyList, then resetting, means only requests from the
        // recreated screen are recorded.
        ScreenRows.waitFor(backend, "apis/promiseChallenge/getMyList");
        backend.reset();
        backend.answer("apis/promiseChallenge/getList", none).answer("apis/promiseChallenge/getMyList", none);
        screen.recreate();
        // The list with a challenge is set only after the recreated screen's own getList, so
        // "周末联队" can only come from the reload that follows the result.
        ScreenRows.waitFor(backend, "apis/promiseChallenge/getList");
        backend.answer("apis/promiseChallenge/getList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"promiseChallengeId\":5,"
                + "\"teamName\":\"周末联队\",\"challengeTime\":\"2016-05-01 10:00:00\",\"acceptses\":[]}]}");

        // back from starting a challenge, which answers 12000 once it is published
        YueMainActivity yue = screen.get();
        yue.findViewById(R.id.btn_yuemain_toyue).performClick();
        // 12000 is the result code the start screen returns once a challenge is published, per the
        // comment above.
        shadowOf(yue).receiveResult(shadowOf(yue).getNextStartedActivity(), 12000, new Intent());

        assertTrue(waitFor(yue.getWindow().getDecorView(), "周末联队"));
    }
}
