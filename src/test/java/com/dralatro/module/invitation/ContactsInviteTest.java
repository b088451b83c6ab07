/*
 * Checks the contacts invite screen against a matchTels reply that lists Zhao before Adam. The
 * assertions expect a letter header for A and then Z, with Adam's row carrying the registered text
 * before the Z header. They also expect exactly one invite view, whose click sends Zhao's number
 * 13800000002. After the invite request, the list's texts are read again for the waiting label.
 */
package com.dralatro.module.invitation;

import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.dralatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContactsInviteTest {

    @Test
    public void contactsAreListedByLetterAndAnInviteMarksTheContactWaiting() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/invitation/matchTels", "{\"status\":1,\"msg\":\"\",\"datas\":["
                + "{\"telphone\":\"13800000002\",\"invitedName\":\"Zhao\",\"state\":3},"
                + "{\"telphone\":\"13800000001\",\"invitedName\":\"Adam\",\"state\":0}]}");
        backend.answer("apis/invitation/invite", "{\"status\":1,\"msg\":\"\"}");

        ActivityContacts activity = Robolectric.buildActivity(ActivityContacts.class).setup().get();
        waitFor(backend, "apis/invitation/matchTels");
        // list is a field of the activity that wraps the RecyclerView, read directly by the test.
        RecyclerView list = activity.list.getRecyclerView();
        List<View> invites = new ArrayList<>();
        List<String> texts = texts(list, R.id.invite, invites);

        // by letter: A's group, then Z's; only the contact not registered can be invited
        assertEquals(texts.toString(), 0, texts.indexOf("A"));
        assertTrue(texts.toString(), texts.indexOf("A") < texts.indexOf("Adam"));
        assertTrue(texts.toString(), texts.indexOf("已注册") < texts.indexOf("Z"));
        assertTrue(texts.toString(), texts.indexOf("Z") < texts.indexOf("Zhao"));
        // Only one invite view exists among the two contacts, the one whose click below sends
        // Zhao's number.
        assertEquals(1, invites.size());

        invites.get(0).performClick();
        waitFor(backend, "apis/invitation/invite");
        List<Backend.Request> sent = backend.requests("apis/invitation/invite");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("telphone=13800000002"));
        // The same RecyclerView is read again once the invite reply is handled.
        texts = texts(list, 0, null);
        assertTrue(texts.toString(), texts.contains("等待接受"));
    }
}
