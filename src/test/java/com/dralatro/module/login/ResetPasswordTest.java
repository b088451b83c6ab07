/*
 * Covers password reset as reached from sign-in. Before each test, sign-in is opened through its
 * static starter, the phone is typed and forgot-password is tapped, and the reset screen is built
 * from the started intent. The test then taps get-code and waits until the getResetToken answer,
 * "tok5," plus SHA-1 of "2468" and the phone, has been handled. The submit helper types a code and
 * a new password, confirms and waits for a resetPassword request. A right code sends the request
 * and returns to sign-in; a wrong code sends nothing.
 */
package com.dralatro.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.code.space.ss.dralatro.R;

import java.math.BigInteger;
import java.security.MessageDigest;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Password reset, opened from sign-in's "forgot password": the server sends a code's hash, the
 * typed code must match it before the new password is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * Typed on sign-in and used in the code hash; the reset query must later carry it too.
     */
    private static final String PHONE = "13800138000";
    private Backend backend;
    private Activity reset;

    @Before
    public void openFromSignIn() throws Exception {
        backend = Backend.start();
        backend.reset();
        // The expected code is 2468, and the hash covers "2468" followed by the phone.
        backend.answer("account/getResetToken", "{\"status\":1,\"msg\":\"tok5," + sha1("2468" + PHONE) + "\"}");
        backend.answer("account/resetPassword", "{\"status\":1,\"msg\":\"\"}");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewLogin.startActivityToLogin(caller);
        Activity login = Robolectric.buildActivity(ActivityNewLogin.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edit_info_top).findViewById(R.id.edit_bar)).setText(PHONE);
        // The phone is typed only on sign-in, yet the reset request carries it, so it passes from
        // sign-in to the reset screen.
        login.findViewById(R.id.forget_password).performClick();
        reset = Robolectric.buildActivity(ActivityNewResetPassWord.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        reset.findViewById(R.id.get_ver_code).performClick();
        // Waits up to 2 s for the token request, then 200 ms for its answer, then idles the main
        // looper so any callback posted with the answer runs.
        for (int i = 0; i < 40 && backend.requests("account/getResetToken").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String code, String password) throws InterruptedException {
        ((EditText) reset.findViewById(R.id.edit_info_center).findViewById(R.id.edit_bar)).setText(code);
        ((EditText) reset.findViewById(R.id.edit_info_bottom).findViewById(R.id.edit_bar)).setText(password);
        reset.findViewById(R.id.oval_corner_button).performClick();
        // With a wrong code no request arrives, so this loop runs its full 40 rounds (about 2 s)
        // before the assertions.
        for (int i = 0; i < 40 && backend.requests("account/resetPassword").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rightCodeSetsTheNewPasswordAndGoesToSignIn() throws Exception {
        submit("2468", "newpass1");

        String query = backend.requests("account/resetPassword").get(0).query;
        assertTrue(query, query.contains("telphone=" + PHONE));
        // The new password is sent only as its SHA-1 hex.
        assertTrue(query, query.contains("newUserPass=" + sha1("newpass1")));
        assertTrue(query, query.contains("code=2468"));
        assertTrue(query, query.contains("Token=tok5"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reset_pwd_ok),
                ShadowToast.getTextOfLatestToast());
        // After the success toast, the reset screen starts sign-in again.
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(ActivityNewLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeSendsNothing() throws Exception {
        submit("1111", "newpass1");

        // A mismatched code is caught before any request, and the toast shows the code error.
        assertTrue(backend.requests("account/resetPassword").isEmpty());
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same 40-digit, zero-padded SHA-1 hex encoding the app's hashes are compared against.
     */
    private static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
        return String.format("%040x", new BigInteger(1, d));
    }
}
