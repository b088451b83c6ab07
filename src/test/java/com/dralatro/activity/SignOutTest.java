/*
 * Signs a test account in, taps the exit button on the settings screen, and checks three things:
 * sign-in state and the stored user id are cleared, settings finishes, and the sign-in screen
 * starts with new-task and clear-task flags so it replaces the whole back stack.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.login.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings' sign-out: the account is forgotten and sign-in opens as the only screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutForgetsTheUserAndOpensSignIn() {
        // The user must be signed in before the tap, or the isLogin check after it would pass even
        // if sign-out did nothing.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");
        assertTrue(App.Quickly.isLogin());

        SettingMenusActivity settings = Robolectric.buildActivity(SettingMenusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingMenusActivity.class)).setup().get();
        settings.findViewById(R.id.exit_btn).performClick();

        assertFalse(App.Quickly.isLogin());
        // After sign-out the user id reads -1, the value asserted here for no user.
        assertEquals(-1, App.Quickly.getUserId());
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityNewLogin.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
