/*
 * Drives the password reset under Robolectric against Backend. askCode opens ResetActivity from
 * the sign-in screen's forgot button, requests a reset token for the phone, waits for it, then
 * types a code and a new password and clicks reset. Each test registers the account/resetPassword
 * answer before calling askCode. It then checks what was sent, the toast, and whether the screen
 * finishes and opens sign-in.
 */
package com.code.space.ss.dralatro.activity;

import static com.code.space.ss.dralatro.activity.CoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {

    /** Opens the reset screen from the sign-in screen's "forgot" link and asks for a code. */
    private ResetActivity askCode(Backend be) throws InterruptedException {
        // tok9, the first part of msg, is the token expected back on account/resetPassword.
        be.answer("account/getResetToken", "{\"status\":1,\"msg\":\"tok9,hash9\"}");
        // LoginActivity is built directly; its forgot button must start ResetActivity.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_forget_btn).performClick();
        Intent next = awaitStarted(login);
        assertEquals(ResetActivity.class.getName(), next.getComponent().getClassName());
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, next).setup().get();
        type(reset, R.id.reset_phone, "13900000000");
        reset.findViewById(R.id.reset_get_code).performClick();
        assertTrue(sent(awaitRequest(be, "account/getResetToken")).contains("telphone=13900000000"));
        // settle lets the token answer arrive before the reset click, which needs that token.
        settle();
        type(reset, R.id.reset_code, "5678");
        type(reset, R.id.reset_pass, "newpass1");
        reset.findViewById(R.id.reset_reset_btn).performClick();
        return reset;
    }

    @Test
    public void resetSendsTheCodeTokenAndNewPasswordHashThenGoesToSignIn() throws Exception {
        Backend be = backend();
        be.answer("account/resetPassword", "{\"status\":1,\"msg\":\"\"}");
        ResetActivity reset = askCode(be);

        String sent = sent(awaitRequest(be, "account/resetPassword"));
        assertTrue(sent, sent.contains("telphone=13900000000"));
        assertTrue(sent, sent.contains("code=5678"));
        assertTrue(sent, sent.contains("Token=tok9"));
        // The new password is sent as the SHA-1 hash of the typed text.
        assertTrue(sent, sent.contains("newUserPass=" + StringHelper.HashHandler.getHashValue("newpass1",
                StringHelper.HashHandler.HashMethod.sha1)));
        Intent next = awaitStarted(reset);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the reset screen closed itself after starting sign-in.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aRefusedResetStaysOnTheScreen() throws Exception {
        Backend be = backend();
        be.answer("account/resetPassword", "{\"status\":-1,\"msg\":\"\"}");
        ResetActivity reset = askCode(be);
        awaitRequest(be, "account/resetPassword");
        settle();

        assertEquals(reset.getString(R.string.reset_pwd_fail), ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open for another try.
        assertFalse(reset.isFinishing());
    }
}
