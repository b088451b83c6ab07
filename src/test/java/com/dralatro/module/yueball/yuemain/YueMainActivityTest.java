package com.dralatro.module.yueball.yuemain;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.utils.AreaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class YueMainActivityTest {

    @Test
    public void theSquareListsTheChallengesTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/promiseChallenge/getList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"promiseChallengeId\":4,"
                + "\"teamName\":\"周末联队\",\"challengeTime\":\"2016-05-01 10:00:00\",\"pitchName\":\"体育中心\","
                + "\"personNumber\":7,\"feeDescription\":\"AA\",\"createJerseyColor\":\"红\",\"notices\":\"\","
                + "\"contactMethod\":\"手机\",\"contactNumber\":\"13800000000\",\"state\":0,\"acceptses\":[]}]}");
        backend.answer("apis/promiseChallenge/getMyList", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");

        // the splash screen loads the provinces and cities; the square names the user's city
        AreaUtil.init(RuntimeEnvironment.getApplication());
        App.QuicklySet.setUserInfos(new ModelUsers().setUsersId(9).setUserAreaId(301));

        View root = Robolectric.buildActivity(YueMainActivity.class).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "周末联队"));
        assertTrue(shows(root, "体育中心"));
        assertTrue(shows(root, "7人制"));
        assertTrue(shows(root, "手机:13800000000"));
    }
}
