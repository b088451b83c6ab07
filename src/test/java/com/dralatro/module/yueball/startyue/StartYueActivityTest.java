/*
 * Tests the form for starting a challenge. The first test reaches it from the square, picks time
 * and pitch by returning the results the picker screens would give, confirms the format dialog,
 * types a bad contact number and publishes. The second turns the format wheel and checks which
 * format is taken. Both need AreaUtil.init and a user with area 301 before any screen is built.
 */
package com.dralatro.module.yueball.startyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.ScreenRows;
import com.dralatro.module.yueball.YueBallCommonView;
import com.dralatro.module.yueball.yuemain.YueMainActivity;
import com.dralatro.utils.AreaUtil;
import com.dralatro.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartYueActivityTest {

    @Test
    public void theDefaultPhoneContactMustBeAMobileNumber() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        String none = "{\"status\":1,\"msg\":\"\",\"datas\":[]}";
        // Both square lists answer with empty datas, so the square behind the form loads nothing.
        backend.answer("apis/promiseChallenge/getList", none).answer("apis/promiseChallenge/getMyList", none);
        AreaUtil.init(RuntimeEnvironment.getApplication());
        App.QuicklySet.setUserInfos(new ModelUsers().setUsersId(9).setUserAreaId(301));
        Activity square = Robolectric.buildActivity(YueMainActivity.class).setup().get();
        square.findViewById(R.id.btn_yuemain_toyue).performClick();
        Activity start = Robolectric.buildActivity(StartYueActivity.class,
                shadowOf(square).getNextStartedActivity()).setup().get();

        // time, pitch and format picked; the contact type is left at phone
        start.findViewById(R.id.ybc_yuestart_time).performClick();
        // receiveResult returns this result to the request the form just started, using the extra
        // keys the form reads: the time and its shown text.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("yueZhanTime", "2099-05-01 10:00:00").putExtra("showTime", "5月1日 10:00"));
        start.findViewById(R.id.ybc_yuestart_yard).performClick();
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pitchName", "体育中心").putExtra("pitchId", 3));
        start.findViewById(R.id.ybc_yuestart_person_count).performClick();
        // The format dialog is confirmed with whatever the wheel starts on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenRows.idle();
        ((EditText) start.findViewById(R.id.et_transfer_introduce)).setText("12345");
        start.findViewById(R.id.tv_transfer_publish).performClick();
        ScreenRows.idle();

        assertEquals("手机号格式错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("apis/promiseChallenge/create").isEmpty());
    }

    @Test
    public void theFormatTurnedIntoTheWheelsMiddleIsTheOneTaken() throws Exception {
        AreaUtil.init(RuntimeEnvironment.getApplication());
        App.QuicklySet.setUserInfos(new ModelUsers().setUsersId(9).setUserAreaId(301));
        StartYueActivity activity = Robolectric.buildActivity(StartYueActivity.class).setup().get();
        YueBallCommonView format = (YueBallCommonView) activity.findViewById(R.id.ybc_yuestart_person_count);
        format.performClick();
        // The dialog is taken before idling, because its content view is the wheel read below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ScreenRows.idle();

        // 11, 10, 9, ... a side: the wheel turns by two rows and comes to rest on "9人制"
        WheelView wheel = (WheelView) shadowOf(dialog).getView();
        // The list runs 11, 10, 9 a side, so two item heights move the wheel from the first row to
        // "9人制"; the scroll lasts 100 ms.
        wheel.smoothScrollBy(2 * wheel.getItemHeight(), 100);
        // Twenty idles let the smooth scroll run and settle before the choice is read.
        for (int i = 0; i < 20; i++) {
            ScreenRows.idle();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenRows.idle();
        assertEquals("9人制", format.getTvText());
    }
}
