/*
 * Drives the deposit payment screen through an Alipay payment against the fake backend. The shared
 * helper opens the screen with payId 12 and amount 50 and picks Alipay. It then presses pay and
 * polls until a toast appears. One test makes the backend refuse the order and expects its message
 * and a closed progress dialog. The other lets an order through and expects a failure toast, an
 * unchanged balance and the deposit id in the order request.
 */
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayMethodSelectActivityTest {

    /** Opens the deposit screen for payId 12 and pays with Alipay, the backend answering the order request with order. */
    private static PayMethodSelectActivity payWithAlipay(Backend backend, String order) throws InterruptedException {
        backend.reset();
        backend.answer("apis/pay/generateAliPayOrder", order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMethodSelectActivity.class);
        intent.putExtra("payId", "12");
        intent.putExtra("amount", 50f);
        PayMethodSelectActivity activity = Robolectric.buildActivity(PayMethodSelectActivity.class, intent).setup().get();
        // Alipay must be selected before the pay button is pressed, because the order endpoint
        // answered here is the Alipay one.
        activity.findViewById(R.id.rl_pay_method_bao).performClick();
        activity.findViewById(R.id.btn_pay_method).performClick();
        // Polls at most 200 times at 25 ms each, about 5 seconds. Each pass idles the main looper
        // so callbacks posted to it can run, and the loop stops as soon as any toast exists.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void anAlipayOrderTheBackendRefusesShowsItsMessageAndClosesTheProgress() throws Exception {
        payWithAlipay(Backend.start(), "{\"status\":0,\"msg\":\"押金已支付\"}");
        // One more idle lets work posted after the toast, such as dismissing the progress dialog,
        // run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("押金已支付", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDepositPaidWithAlipayThatTheStandInLeavesUnpaidIsNotCredited() throws Exception {
        Backend backend = Backend.start();
        // The balance is read before paying so it can be compared afterwards; a payment that ends
        // unpaid must leave it the same.
        float balance = App.Quickly.getBalance();
        PayMethodSelectActivity activity = payWithAlipay(backend, "{\"status\":1,\"msg\":\"\",\"data\":{\"order\":\"order-12\"}}");

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, App.Quickly.getBalance(), 0f);
        // The screen stays open after the failure, so the user can try again.
        assertFalse(activity.isFinishing());
        List<Backend.Request> sent = backend.requests("apis/pay/generateAliPayOrder");
        assertEquals(1, sent.size());
        // The payId extra 12 must reach the order request as creditDepositId, in either the body
        // or the query. On failure the assertion message shows both.
        assertTrue(sent.get(0).body + sent.get(0).query, (sent.get(0).body + sent.get(0).query).contains("creditDepositId=12"));
    }
}
