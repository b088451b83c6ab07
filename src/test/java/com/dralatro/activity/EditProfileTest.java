/*
 * Drives the personal-details edit flow under Robolectric against a local fake backend that
 * answers each path with canned JSON and records what was sent. The first test signs in user 12,
 * opens the settings screen and builds the edit screen from the intent that settings started. It
 * then waits for the loaded name, changes it, saves, and reads back the recorded save request. The
 * screen loads and saves in the background, so each step polls: it sleeps and then drains the main
 * looper until the expected text or finishing state shows. The second test opens the edit screen
 * directly with no profile answer and checks that a phone number returned from a sub-screen is
 * still shown.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings -> personal details: the server's profile fills the form, a changed name is saved with
 * the rest of the profile and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Runs after each test, passing or failing, so the stored account never carries into the next
     * test.
     */
    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void changedNameIsSavedWithTheProfile() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The profile the form is filled from; each of its fields is expected again, unchanged, in
        // the save request checked below.
        backend.answer("api/v1/users/12", "{\"status\":1,\"msg\":\"\",\"data\":{\"usersId\":12,\"userName\":\"Li\","
                + "\"userGender\":1,\"userImage\":\"u/12.png\",\"position\":3,\"userHeight\":180,\"userWeight\":75,"
                + "\"telphone\":\"13800138000\",\"userSignature\":\"go\"}}");
        // The save answer with status 1, after which the test expects the save toast and the
        // screen to close.
        backend.answer("apis/user/12", "{\"status\":1,\"msg\":\"\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");

        SettingMenusActivity settings = Robolectric.buildActivity(SettingMenusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingMenusActivity.class)).setup().get();
        settings.findViewById(R.id.setmenus_player_message).performClick();
        PersonalInformationEditActivity edit = Robolectric.buildActivity(PersonalInformationEditActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.et_activity_user_personal_information_1);
        // At most 100 rounds of a 50 ms sleep and a looper drain, about five seconds; on a timeout
        // the assertion after the loop reports it as a plain text mismatch.
        for (int i = 0; i < 100 && !"Li".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Li", name.getText().toString());

        name.setText("Li Lei");
        edit.findViewById(R.id.fb_send_btn).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Only the first request to the save path is inspected, and its fields are read from the
        // query string, so values are form-encoded: a space becomes + and a slash becomes %2F.
        Backend.Request sent = backend.requests("apis/user/12").get(0);
        assertEquals("PUT", sent.method);
        // Gender, image, position, height, weight and signature must be resent along with the new
        // name, and the nickname field must carry the same value as the name.
        for (String part : new String[] {"userName=Li+Lei", "userNickName=Li+Lei", "userGender=1",
                "userImage=u%2F12.png", "position=3", "userHeight=180", "userWeight=75", "userSignature=go"}) {
            assertTrue(part + " in " + sent.query, sent.query.contains(part));
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changedPhoneShowsWhenNoProfileCameBack() throws Exception {
        Backend backend = Backend.start();
        backend.reset(); // api/v1/users/12 gets the empty success envelope: no profile
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");

        PersonalInformationEditActivity edit = Robolectric.buildActivity(PersonalInformationEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationEditActivity.class)).setup().get();
        // Polls only the fake backend, not the looper, until the profile request has gone out; the
        // fixed 200 ms sleep then lets the empty answer arrive before a single drain delivers it.
        for (int i = 0; i < 100 && backend.requests("api/v1/users/12").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        TextView phone = (TextView) edit.findViewById(R.id.et_activity_user_personal_information_2);
        phone.performClick();
        // Tapping the phone field starts a sub-screen for a result; receiveResult hands back
        // result code 1 and a telPhone extra as that screen would.
        ShadowActivity.IntentForResult toPhone = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(toPhone.intent, 1, new Intent().putExtra("telPhone", "13900139000"));
        // The field must show the returned number even though no profile came back to fill the
        // rest of the form.
        assertEquals("13900139000", phone.getText().toString());
    }
}
