/*
 * Drives the first registration steps. The register helper opens ActivityNewRegist through its
 * static starter from a plain caller, types the phone and password, taps the button and polls for
 * the next screen. The getToken answer's msg carries a token and the SHA-1 of the code followed by
 * the phone. The code screen checks a typed code against that hash, and only a match opens the
 * personal-details screen. A status -3 answer sends the user to sign-in with a toast.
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
 * Registration's first steps: phone and password ask the server for a code, the code screen
 * takes the code whose hash the server sent and opens the personal details; a phone that is
 * already registered goes to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Restarted and reset before each test, so each test's answers and recorded requests are its
     * own.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    private Intent register(String phone, String password) throws InterruptedException {
        // A plain activity acts as the caller, so the starter's intent can be read from its shadow
        // and used to build the real screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNewRegist.startActivity(caller);
        Activity regist = Robolectric.buildActivity(ActivityNewRegist.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) regist.findViewById(R.id.edit_info_top).findViewById(R.id.edit_bar)).setText(phone);
        ((EditText) regist.findViewById(R.id.edit_info_bottom).findViewById(R.id.edit_bar)).setText(password);
        regist.findViewById(R.id.oval_corner_button).performClick();
        // Idles the main looper, then checks for a started screen, sleeping 50 ms between rounds;
        // after 100 rounds (about 5 s) it gives up and returns null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(regist).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void phonePasswordAndCodeLeadToPersonalDetails() throws Exception {
        // Hash of the code followed by the phone: SHA-1 of "567813800138000", sent in the answer
        // as "tok7,<hash>".
        String codeHash = sha1("5678" + "13800138000");
        backend.answer("account/getToken", "{\"status\":1,\"msg\":\"tok7," + codeHash + "\"}");

        Intent next = register("13800138000", "secret1");

        assertEquals(ActivityNewFillVcode.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        // The password is passed on only as the SHA-1 hex of the typed text.
        assertEquals(sha1("secret1"), next.getStringExtra("pass"));
        assertEquals(codeHash, next.getStringExtra("MyCode"));
        assertEquals("tok7", next.getStringExtra("Token"));
        // The phone must be the first parameter of the getToken query.
        assertTrue(backend.requests("account/getToken").get(0).query.startsWith("telphone=13800138000&"));

        Activity code = Robolectric.buildActivity(ActivityNewFillVcode.class, next).setup().get();
        ((EditText) code.findViewById(R.id.edit_bar)).setText("1234");
        // The wrong code is rejected on the click itself: the toast is read with no waiting, and
        // the test stubs no verification call.
        code.findViewById(R.id.oval_corner_button).performClick();
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.edit_bar)).setText("5678");
        code.findViewById(R.id.oval_corner_button).performClick();
        Intent details = shadowOf(code).getNextStartedActivity();
        assertEquals(ActivityNewEditPersonalInfo.class.getName(), details.getComponent().getClassName());
        // The matching code is passed on in plain form, together with the phone and the password
        // hash.
        assertEquals("5678", details.getStringExtra("code"));
        assertEquals("13800138000", details.getStringExtra("phone"));
        assertEquals(sha1("secret1"), details.getStringExtra("pass"));
    }

    @Test
    public void registeredPhoneGoesToSignIn() throws Exception {
        backend.answer("account/getToken", "{\"status\":-3,\"msg\":\"\"}");

        Intent next = register("13800138000", "secret1");

        assertEquals(ActivityNewLogin.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_has_reg),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Encodes the 20-byte digest as a non-negative BigInteger and pads to 40 hex digits, so a
     * digest starting with byte 0x0a keeps its leading "0a".
     */
    private static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
        return String.format("%040x", new BigInteger(1, d));
    }
}
