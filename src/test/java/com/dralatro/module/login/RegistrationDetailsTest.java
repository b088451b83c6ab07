/*
 * Drives the last registration steps. The test builds ActivityNewEditPersonalInfo from the extras
 * the code screen passes on. It types a name, taps the men option and picks the first area from
 * the popup, then continues to ActivityNewCourtPoint and confirms there without choosing a
 * position. It polls until a next activity starts, then checks the register request's query and
 * that XunqiuActivity opens. It also checks that the user id from the login answer, 55, became the
 * app's user.
 */
package com.dralatro.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.utils.AreaUtil;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registration's last steps, from the personal details the code screen opens: name, gender and
 * area, then the position on the pitch; the account is registered with all of it, signed in, and
 * the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationDetailsTest {

    /**
     * The flow signs user 55 into the lib's account singletons, which outlive the test's
     * Application.
     */
    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailsAndPositionRegisterAndSignIn() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("account/register", "{\"status\":1,\"msg\":\"\"}");
        // The login answer's msg carries the user id and the token separated by a comma, which
        // yields user id 55 below.
        backend.answer("account/login", "{\"status\":0,\"msg\":\"55,token55\"}");
        backend.answer("apis/message/getAll", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");
        Application app = RuntimeEnvironment.getApplication();
        // Loads the area data the popup lists; the first area's id is read back the same way for
        // the query check.
        AreaUtil.init(app); // the areas the splash screen loads

        // what the code screen hands on
        Intent open = new Intent(app, ActivityNewEditPersonalInfo.class)
                .putExtra("phone", "13800138000").putExtra("pass", "passhash")
                .putExtra("MyCode", "codehash").putExtra("Token", "tok7").putExtra("code", "5678");
        Activity details = Robolectric.buildActivity(ActivityNewEditPersonalInfo.class, open).setup().get();
        ((EditText) details.findViewById(R.id.edit_info_top).findViewById(R.id.edit_bar)).setText("Li Lei");
        details.findViewById(R.id.men).performClick();
        details.findViewById(R.id.area_text).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        details.findViewById(R.id.oval_corner_button).performClick();
        Intent toPosition = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityNewCourtPoint.class.getName(), toPosition.getComponent().getClassName());

        Activity position = Robolectric.buildActivity(ActivityNewCourtPoint.class, toPosition).setup().get();
        position.findViewById(R.id.oval_corner_button).performClick();
        Intent next = null;
        // Polls up to 100 rounds of 50 ms, idling the main looper each time, while the register
        // and login round trips complete and the next screen is started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(position).getNextStartedActivity();
        }

        String query = backend.requests("account/register").get(0).query;
        int area = AreaUtil.getCities(app).get(0).get(0).getLocationId();
        // In userName the space is form-encoded as '+'; userGender=1 follows the tap on men;
        // position= checks only that the key is present.
        for (String part : new String[] {"telphone=13800138000", "userPass=passhash", "userName=Li+Lei",
                "userGender=1", "userAreaId=" + area, "Token=tok7", "MyCode=codehash", "code=5678", "position="}) {
            assertTrue(part + " in " + query, query.contains(part));
        }
        assertEquals(XunqiuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(55, App.Quickly.getUserId());
    }
}
