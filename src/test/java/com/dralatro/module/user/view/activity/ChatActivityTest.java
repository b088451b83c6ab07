/*
 * Opens the chat with user 9 and checks that, while the chat is open, a text from 9 shows and a
 * text from user 8 does not. Messages are pushed in through the Hyphenate client's chat manager
 * after logging in as user 1. The chat names for each user id come from HuanXinUtil.
 */
package com.dralatro.module.user.view.activity;

import static com.dralatro.module.ScreenTexts.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralatro.utils.HuanXinUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void theChatWithAPlayerShowsWhatHeSendsWhileItIsOpen() {
        String player = HuanXinUtil.getHuanXinUserName(9);
        String other = HuanXinUtil.getHuanXinUserName(8);
        EMClient.getInstance().login(HuanXinUtil.getHuanXinUserName(1), "", null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.start(from, 9);
        Intent started = shadowOf(from).getNextStartedActivity();
        View root = Robolectric.buildActivity(ChatActivity.class, started).setup().get().getWindow().getDecorView();

        // Both messages go to the current user and only the sender differs, so the screen must
        // choose by sender.
        EMClient.getInstance().chatManager().receive(new EMMessage(EMMessage.Type.TXT, player,
                EMClient.getInstance().getCurrentUser(), "周六来踢球吗", System.currentTimeMillis()));
        EMClient.getInstance().chatManager().receive(new EMMessage(EMMessage.Type.TXT, other,
                EMClient.getInstance().getCurrentUser(), "别的聊天", System.currentTimeMillis()));
        // Runs what is queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows(root, "周六来踢球吗"));
        assertFalse(shows(root, "别的聊天"));
    }
}
