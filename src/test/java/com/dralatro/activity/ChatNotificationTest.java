/*
 * Signs in user 1 and logs the chat client in under that user's chat name. It delivers a text
 * message from user 9 and reads the notification that gets posted. The notification's intent opens
 * XunqiuActivity, which must at once start ChatActivity for user 9 showing the message. Backend
 * answers the home feed the main screen loads.
 */
package com.dralatro.activity;

import static com.dralatro.module.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralatro.module.login.TestAccount;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.utils.HuanXinUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** A chat message posts a notification; tapping it opens the main screen, which opens the chat with its sender. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    @Test
    public void aChatNotificationOpensTheChatWithItsSender() {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/index", MainScreenExtrasTest.HOME);
        Context app = RuntimeEnvironment.getApplication();
        TestAccount.signIn(app, 1, "token1");
        // receive addresses the message to getCurrentUser, so the chat client must be logged in
        // first.
        EMClient.getInstance().login(HuanXinUtil.getHuanXinUserName(1), "", null);
        EMClient.getInstance().chatManager().receive(new EMMessage(EMMessage.Type.TXT, HuanXinUtil.getHuanXinUserName(9),
                EMClient.getInstance().getCurrentUser(), "周六来踢球吗", System.currentTimeMillis()));
        // Posting the notification runs on the main thread and happens only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, which is
        // what a tap would fire.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        XunqiuActivity main = Robolectric.buildActivity(XunqiuActivity.class, tapped).setup().get();
        // The main screen forwards during setup, so the chat start is already queued; its userId
        // extra must be 9, the id behind the sender's chat name.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(9, chat.getIntExtra("userId", -1));
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertTrue(shows(opened.getWindow().getDecorView(), "周六来踢球吗"));
        // Signs out so the signed-in account does not carry into other tests.
        TestAccount.signOut(app);
    }
}
