/*
 * Drives registration from the first page's register button through the phone, SMS-code, password
 * and position screens against Backend. throughTheSteps answers the token request and walks the
 * screens up to clicking next on the position screen. Each test then registers or refuses
 * account/register and account/login answers, and checks what was sent, which toast showed and
 * whether the main screen opened. The answers must be registered before throughTheSteps, since its
 * last click sends the registration.
 */
package com.code.space.ss.dralatro.activity;

import static com.code.space.ss.dralatro.activity.CoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.activity.XunqiuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * PHONE is both typed on the phone screen and hashed into the getToken answer, so both use the
     * same value.
     */
    private static final String PHONE = "13700000000";

    /**
     * The same SHA-1 call the app uses, so expected hashes are computed, not written out.
     */
    private static String sha1(String s) {
        return StringHelper.HashHandler.getHashValue(s, StringHelper.HashHandler.HashMethod.sha1);
    }

    /**
     * From the first page's register button through the phone, SMS code and password screens to the
     * position screen, with the "bundle" the password screen hands on (the profile screens between
     * only add to it).
     */
    private NextRegActivity throughTheSteps(Backend be) throws InterruptedException {
        // The second part of the answer hashes "4321" followed by PHONE, and 4321 is the code
        // typed on the next screen, so the two must change together. tok7 is the token expected
        // later on account/register.
        be.answer("account/getToken", "{\"status\":0,\"msg\":\"tok7," + sha1("4321" + PHONE) + "\"}");
        LoginAndRegisterActivity first = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        first.findViewById(R.id.firstpage_register).performClick();
        // awaitStarted hands back the intent the first page started, which becomes
        // RegisterActivity's launch intent.
        RegisterActivity phone = Robolectric.buildActivity(RegisterActivity.class, awaitStarted(first)).setup().get();
        type(phone, R.id.reg_phone, PHONE);
        phone.findViewById(R.id.reg_get_code).performClick();
        // telphone is the parameter name as the request spells it.
        assertTrue(sent(awaitRequest(be, "account/getToken")).contains("telphone=" + PHONE));

        Intent codeIntent = awaitStarted(phone);
        assertEquals(RegisterCodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        RegisterCodeActivity code = Robolectric.buildActivity(RegisterCodeActivity.class, codeIntent).setup().get();
        type(code, R.id.reg_code, "4321");
        code.findViewById(R.id.reg_next_btn).performClick();

        Intent pwdIntent = awaitStarted(code);
        assertEquals(RegisterPwdActivity.class.getName(), pwdIntent.getComponent().getClassName());
        RegisterPwdActivity pwd = Robolectric.buildActivity(RegisterPwdActivity.class, pwdIntent).setup().get();
        type(pwd, R.id.reg_pass, "mypass1");
        pwd.findViewById(R.id.reg_reg_btn).performClick();

        Intent peopleIntent = awaitStarted(pwd);
        assertEquals(PeopleActivity.class.getName(), peopleIntent.getComponent().getClassName());
        // Instead of building PeopleActivity and the profile screens, only the bundle extra is
        // copied into a new intent for NextRegActivity.
        Intent nextReg = new Intent().putExtra("bundle", peopleIntent.getBundleExtra("bundle"));
        NextRegActivity position = Robolectric.buildActivity(NextRegActivity.class, nextReg).setup().get();
        // A choice on the position screen is clicked before next, which then sends
        // account/register.
        position.findViewById(R.id.family).performClick();
        position.findViewById(R.id.next_reg_next_btn).performClick();
        return position;
    }

    @Test
    public void registrationSendsPhoneCodeTokenAndPasswordHashThenSignsIn() throws Exception {
        Backend be = backend();
        // Success is status 1 for account/register but status 0 for account/login, as in the
        // answers here and in the sign-in tests.
        be.answer("account/register", "{\"status\":1,\"msg\":\"\",\"data\":{\"youzanUrl\":\"\"}}");
        be.answer("account/login", "{\"status\":0,\"msg\":\"21,tok21\"}");
        NextRegActivity position = throughTheSteps(be);

        String sent = sent(awaitRequest(be, "account/register"));
        assertTrue(sent, sent.contains("telphone=" + PHONE));
        assertTrue(sent, sent.contains("code=4321"));
        // tok7, the first part of the getToken answer, has to come back on the registration.
        assertTrue(sent, sent.contains("Token=tok7"));
        assertTrue(sent, sent.contains("userPass=" + sha1("mypass1")));
        // After registering, the app signs in with the same password hash, and the id 21 from that
        // answer becomes App's user id.
        String login = sent(awaitRequest(be, "account/login"));
        assertTrue(login, login.contains("password=" + sha1("mypass1")));
        Intent main = awaitStarted(position);
        assertEquals(XunqiuActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(21, App.Quickly.getUserId());
    }

    @Test
    public void aRefusedRegistrationSaysSoAndDoesNotSignIn() throws Exception {
        Backend be = backend();
        // A negative status refuses the registration.
        be.answer("account/register", "{\"status\":-1,\"msg\":\"\",\"data\":{}}");
        NextRegActivity position = throughTheSteps(be);
        awaitRequest(be, "account/register");
        settle();

        assertEquals(position.getString(R.string.reg_fail), ShadowToast.getTextOfLatestToast());
        // A refused registration must not lead to a sign-in request.
        assertTrue(be.requests("account/login").isEmpty());
    }

    @Test
    public void aRefusedSignInAfterRegistrationSaysSo() throws Exception {
        Backend be = backend();
        be.answer("account/register", "{\"status\":1,\"msg\":\"\",\"data\":{\"youzanUrl\":\"\"}}");
        // The registration succeeds but the sign-in after it is refused; the same reg_fail toast
        // is expected, and no activity is started.
        be.answer("account/login", "{\"status\":-1,\"msg\":\"密码错误\"}");
        NextRegActivity position = throughTheSteps(be);
        awaitRequest(be, "account/login");
        settle();

        assertEquals(position.getString(R.string.reg_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(position).getNextStartedActivity());
    }
}
