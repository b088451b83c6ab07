/*
 * Covers ActivityNewLogin, opened from a plain caller through startActivityToLogin. The signIn
 * helper types the phone and password and taps the button. waitForNextActivity then polls for a
 * started screen. A status 0 answer whose msg is "12,token12" opens XunqiuActivity, finishes
 * sign-in and makes 12 the app's user id. The password is sent as its SHA-1 hex. A status -1
 * answer keeps sign-in open with an error toast. The account is signed out after each test because
 * the lib's singletons keep it.
 */
package com.dralatro.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.XunqiuActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in by phone and password, opened as the app opens it (ActivityNewLogin.startActivityToLogin).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Restarted and reset in setUp, so requests recorded by one test are not counted in another.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    private Activity signIn(String phone, String password) {
        // The plain caller lets the starter's intent be read back and used to build the sign-in
        // screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewLogin.startActivityToLogin(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(ActivityNewLogin.class, open).setup().get();
        ((EditText) login.findViewById(R.id.edit_info_top).findViewById(R.id.edit_bar)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_info_bottom).findViewById(R.id.edit_bar)).setText(password);
        login.findViewById(R.id.oval_corner_button).performClick();
        return login;
    }

    /**
     * Idles the main looper, then returns any started screen; otherwise it sleeps 50 ms and tries
     * again, up to 100 rounds. When pathEnd is given, it also returns, with null, once that
     * request has been seen and more than 20 rounds have passed. For example, if the login request
     * lands in round 3, it keeps waiting until round 21 (about 1 s) so the answer can be handled.
     * With a null pathEnd, only a started screen or the 100-round limit ends the loop.
     */
    private static Intent waitForNextActivity(Activity activity, String pathEnd, Backend backend)
            throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || (pathEnd != null && !backend.requests(pathEnd).isEmpty() && i > 20)) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Zero-padded 40-digit SHA-1 hex, matching the form the app sends.
     */
    private static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
        return String.format("%040x", new BigInteger(1, d));
    }

    @Test
    public void signInOpensTheMainScreen() throws Exception {
        backend.answer("account/login", "{\"status\":0,\"msg\":\"12,token12\"}");
        backend.answer("apis/message/getAll", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");

        Activity login = signIn("13800138000", "secret");
        Intent next = waitForNextActivity(login, null, backend);

        assertEquals(XunqiuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(12, App.Quickly.getUserId());
        List<Backend.Request> sent = backend.requests("account/login");
        assertEquals(1, sent.size());
        // Body and query are joined so the checks hold wherever the form fields are sent.
        String form = sent.get(0).body + "&" + sent.get(0).query;
        assertTrue(form, form.contains("phone=13800138000"));
        assertTrue(form, form.contains("password=" + sha1("secret")));
    }

    @Test
    public void wrongPasswordStaysOnSignIn() throws Exception {
        backend.answer("account/login", "{\"status\":-1,\"msg\":\"\"}");

        Activity login = signIn("13800138000", "wrong");
        // Passing the login path lets this return null about 1 s after the request, instead of
        // waiting out the full 5 s.
        Intent next = waitForNextActivity(login, "account/login", backend);

        assertNull(next);
        assertFalse(login.isFinishing());
        assertEquals("账号或密码错误！", ShadowToast.getTextOfLatestToast());
    }
}
