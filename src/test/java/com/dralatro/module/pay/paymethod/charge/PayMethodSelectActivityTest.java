package com.dralatro.module.pay.paymethod.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayMethodSelectActivityTest {

    @Test
    public void aDepositPaidWithAlipayThatTheStandInLeavesUnpaidIsNotCredited() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/pay/generateAliPayOrder", "{\"status\":1,\"msg\":\"\",\"data\":{\"order\":\"order-12\"}}");
        float balance = App.Quickly.getBalance();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMethodSelectActivity.class);
        intent.putExtra("payId", "12");
        intent.putExtra("amount", 50f);
        PayMethodSelectActivity activity = Robolectric.buildActivity(PayMethodSelectActivity.class, intent).setup().get();
        activity.findViewById(R.id.rl_pay_method_bao).performClick();
        activity.findViewById(R.id.btn_pay_method).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, App.Quickly.getBalance(), 0f);
        assertFalse(activity.isFinishing());
        List<Backend.Request> sent = backend.requests("apis/pay/generateAliPayOrder");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body + sent.get(0).query, (sent.get(0).body + sent.get(0).query).contains("creditDepositId=12"));
    }
}
