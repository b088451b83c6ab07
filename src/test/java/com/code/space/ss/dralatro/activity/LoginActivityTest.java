/*
 * Drives the sign-in screen under Robolectric against Backend. Each test reaches LoginActivity
 * through the first page's login button and registers Backend's answers before clicking, because
 * the request goes out asynchronously. It types into the fields and clicks, then checks what
 * Backend received, which activity was started and what App.Quickly reports about the user.
 */
package com.code.space.ss.dralatro.activity;

import static com.code.space.ss.dralatro.activity.CoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
public class LoginActivityTest {

    /**
     * Goes through LoginAndRegisterActivity instead of building LoginActivity directly, so each
     * test also checks that the first page's button targets LoginActivity and gives it its real
     * intent.
     */
    private LoginActivity openLogin() throws InterruptedException {
        LoginAndRegisterActivity first = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        first.findViewById(R.id.firstpage_login).performClick();
        Intent next = awaitStarted(first);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    @Test
    public void signInSendsPhoneAndPasswordHashThenOpensTheMainScreenAsThatUser() throws Exception {
        Backend be = backend();
        // The user id part of msg, 12, is what App.Quickly.getUserId must return after sign-in.
        be.answer("account/login", "{\"status\":0,\"msg\":\"12,tok12\"}");
        be.answer("apis/message/getAll", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");
        LoginActivity login = openLogin();
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.login_pass, "secret1");
        login.findViewById(R.id.login_login_btn).performClick();

        // sent joins query and body, so the checks hold whether a value travels in the URL or in
        // the form.
        String sent = sent(awaitRequest(be, "account/login"));
        assertTrue(sent, sent.contains("phone=13800000000"));
        // The expected password is the SHA-1 hash of the typed text, computed through the same
        // StringHelper call rather than written out.
        assertTrue(sent, sent.contains("password=" + StringHelper.HashHandler.getHashValue("secret1",
                StringHelper.HashHandler.HashMethod.sha1)));
        Intent main = awaitStarted(login);
        assertEquals(XunqiuActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(12, App.Quickly.getUserId());
        assertTrue(App.Quickly.isLogin());
    }

    @Test
    public void aRefusedSignInStaysOnTheScreen() throws Exception {
        Backend be = backend();
        // A negative status is the refusal.
        be.answer("account/login", "{\"status\":-1,\"msg\":\"\"}");
        LoginActivity login = openLogin();
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.login_pass, "wrong11");
        login.findViewById(R.id.login_login_btn).performClick();
        awaitRequest(be, "account/login");
        // settle gives the answer time to reach the main thread, so the toast exists before it is
        // read.
        settle();

        assertEquals("账号密码错误", ShadowToast.getTextOfLatestToast());
        // Neither an account/launch request nor a started activity may follow a refused sign-in.
        assertTrue(be.requests("account/launch").isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedMessageFetchAfterSignInStillOpensTheMainScreen() throws Exception {
        Backend be = backend();
        be.answer("account/login", "{\"status\":0,\"msg\":\"12,tok12\"}");
        // A non-JSON body makes the message fetch fail; sign-in must still reach XunqiuActivity.
        be.answer("apis/message/getAll", "<html>502 Bad Gateway</html>");
        LoginActivity login = openLogin();
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.login_pass, "secret1");
        login.findViewById(R.id.login_login_btn).performClick();

        Intent main = awaitStarted(login);
        assertEquals(XunqiuActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void spacesInAPastedPhoneNumberAreDropped() throws Exception {
        // backend() is called only so Backend is reset like in the other tests; no request is
        // expected here.
        backend();
        LoginActivity login = openLogin();
        // setText runs the field's text watchers, so "138 0000 0000 " with its trailing space must
        // come out as 13800000000.
        type(login, R.id.login_phone, "138 0000 0000 ");

        assertEquals("13800000000", ((TextView) login.findViewById(R.id.login_phone)).getText().toString());
    }
}
