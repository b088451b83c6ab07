/*
 * Covers three routes onto the main screen: finishing registration on the position screen, a
 * normal start after the first run, and a tap on a push notification. Each test gets a reset fake
 * backend whose home feed is answered empty. Robolectric records a started activity but does not
 * launch it, so awaitStarted polls a screen for the intent it started and the test builds the next
 * screen from that intent by hand. A new registration must end on the new-user picture dialog,
 * whose tap opens the store page at the URL the register answer gave. A guest must see the
 * register prompt once and not again after closing it. A push must lead through the main screen to
 * a message centre that lists the backend's message.
 */
package com.dralatro.activity;

import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.code.space.ss.dralatro.R;
import com.dralatro.dialog.DialogPictureNewUser;
import com.dralatro.dialog.DialogPictureNoReg;
import com.dralatro.module.launch.view.MainActivity;
import com.dralatro.module.login.ActivityNewCourtPoint;
import com.dralatro.module.login.TestAccount;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.module.store.YouzanStoreFragment;
import com.dralatro.notyfication.NotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import backend.Backend;

/** What the main screen shows or opens for what registration, the start and a push hand it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenExtrasTest {
    /** The home tab's feed, empty. */
    static final String HOME = "{\"status\":1,\"msg\":\"\",\"matchdatas\":[],\"tweetdatas\":[],\"hotTinkingses\":[]}";
    /**
     * A fresh handle per test, assigned in setUp before any screen is built.
     */
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        // Every route here reaches the main screen, whose home tab requests this path, so it is
        // answered with a valid empty feed.
        backend.answer("apis/team/index", HOME);
    }

    @After
    public void signOut() {
        TestAccount.signOut(app);
    }

    /**
     * Polls up to 100 times. Each round sleeps 50 ms, advances the main looper clock by 100 ms so
     * delayed posts such as a splash timer can fire, and then takes the next intent that from
     * started. It fails the test if none came within the rounds.
     */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void aNewRegistrationEndsOnTheNewUserDialogWhoseClickOpensTheStore() throws Exception {
        // The URL in this register answer is the one the store page must later receive as its load
        // URL.
        backend.answer("account/register", "{\"status\":1,\"msg\":\"\",\"data\":{\"youzanUrl\":\"https://shop.example/gift7\"}}");
        // The sign-in that follows registration is answered here too, along with the message list
        // the main screen may ask for.
        backend.answer("account/login", "{\"status\":0,\"msg\":\"55,token55\"}");
        backend.answer("apis/message/getAll", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");
        // what the personal details screen hands on
        Intent open = new Intent(app, ActivityNewCourtPoint.class)
                .putExtra("phone", "13800138000").putExtra("pass", "passhash").putExtra("MyCode", "codehash")
                .putExtra("Token", "tok7").putExtra("code", "5678").putExtra("userName", "Li Lei")
                .putExtra("userGender", "1").putExtra("userAreaId", "1").putExtra("type", "").putExtra("unionId", "");
        // The position screen built with those extras; its button is expected to register, sign in
        // and start the main screen.
        Activity position = Robolectric.buildActivity(ActivityNewCourtPoint.class, open).setup().get();
        position.findViewById(R.id.oval_corner_button).performClick();
        Intent next = awaitStarted(position);
        assertEquals(XunqiuActivity.class.getName(), next.getComponent().getClassName());

        // Building the main screen from that intent is what must bring up the dialog; the latest
        // dialog has to be the new-user one and showing.
        XunqiuActivity main = Robolectric.buildActivity(XunqiuActivity.class, next).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogPictureNewUser && dialog.isShowing());
        dialog.findViewById(R.id.rl_dialog_newreg).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(YouzanStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("https://shop.example/gift7", store.getStringExtra(YouzanStoreFragment.LOAD_URL));
    }

    /** The start after the first run: the splash hands over to the main screen. */
    private XunqiuActivity startToTheMainScreen() throws Exception {
        // Marks the splash as already seen, so the splash is expected to hand straight to the main
        // screen; commit writes synchronously, before the splash is built and reads it.
        app.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("first_open", false).commit();
        Intent next = awaitStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
        return Robolectric.buildActivity(XunqiuActivity.class, next).setup().get();
    }

    @Test
    public void aGuestSeesTheRegisterPromptUntilHeClosesIt() throws Exception {
        startToTheMainScreen();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof DialogPictureNoReg && prompt.isShowing());
        prompt.findViewById(R.id.iv_main_picdialog_close).performClick();
        assertTrue(!prompt.isShowing());

        // Clears the recorded dialogs, so the null check after the second start sees only dialogs
        // from that start; closing the prompt is expected to be remembered.
        ShadowDialog.reset();
        startToTheMainScreen();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPushOpensTheMessageCentreWithTheBackendsMessages() throws Exception {
        // Signed in as user 12 so the message centre has an account to load messages for.
        TestAccount.signIn(app, 12, "token12");
        backend.answer("apis/message/getAll", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"messageId\":5,\"messageType\":3,"
                + "\"messageState\":0,\"messageTitle\":\"张三申请加入你的球队\",\"messageTime\":\"2026-01-02 09:30:00\"}]}");
        UMessage push = new UMessage();
        // The push carries only the message id as an extra; the handler is called directly, as the
        // push library would on a tap, and must start the main screen.
        push.extra = Collections.singletonMap("messageId", "5");
        new NotificationClickHandler().handleMessage(app, push);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(XunqiuActivity.class.getName(), opened.getComponent().getClassName());

        XunqiuActivity main = Robolectric.buildActivity(XunqiuActivity.class, opened).setup().get();
        // The main screen, built from that intent, must itself start the message centre at once.
        Intent centre = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), centre.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(centre, 0)); // declared in the manifest
        Activity messages = Robolectric.buildActivity(MessageActivity.class, centre).setup().get();
        // waitFor polls the message centre's views for the backend's message title.
        assertTrue(waitFor(messages.getWindow().getDecorView(), "张三申请加入你的球队"));
    }
}
