/*
 * Tests the message-group screen against the fake backend. The first test opens it through its
 * static starter with id 9 and waits for both the group list and the team info requests. It then
 * checks that the one answered group is listed, and that tapping it starts the edit screen in edit
 * mode. The edit intent must carry the group's two players and the one team player outside the
 * group. The second test destroys the screen, then sends App.notifyAllMsgChanges and counts list
 * requests for that screen's matchId. The param helper reads a value from a request's query and
 * body alike.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.model.BeanMsgGroupsDatasItems;

import java.util.ArrayList;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The team's message groups: the list the server answers, and a tap that opens the group for
 * editing with its members and the rest of the team.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgGroupTest {

    @Test
    public void groupsShowAndOpenForEditing() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // One group, id 5, holding users 1 and 2; the group id and these players are what the edit
        // intent must carry.
        backend.answer("apis/team/group/list", "{\"status\":1,\"msg\":\"\",\"messageCount\":30,\"datas\":[{\"groupId\":5,"
                + "\"groupName\":\"Forwards\",\"groupItems\":[{\"usersId\":1,\"userName\":\"Li\"},{\"usersId\":2,\"userName\":\"Wang\"}]}]}");
        // The team is leader 1 plus members 2 and 3; with 1 and 2 already in the group, only user
        // 3 is left as an other player.
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"leader\":{\"usersId\":1,\"userName\":\"Li\"},"
                + "\"members\":[{\"usersId\":2,\"userName\":\"Wang\"},{\"usersId\":3,\"userName\":\"Zhao\"}]}");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MsgGroupActivity.toMsgGroupActivity(caller, 9);
        Intent open = shadowOf(caller).getNextStartedActivity();
        MsgGroupActivity screen = Robolectric.buildActivity(MsgGroupActivity.class, open).setup().get();

        ListView list = (ListView) screen.findViewById(R.id.list);
        // Waits for both the filled list and the team info request, since the split into players
        // and other players needs the team answer; the extra sleep and drain let that answer
        // arrive.
        for (int i = 0; i < 100 && (list.getAdapter().getCount() == 0
                || backend.requests("apis/team/getTeamInfoById").isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("9", param(backend.requests("apis/team/group/list").get(0), "matchId"));
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter rather than taken from the list's children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Forwards", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgEditDetailActivity.class.getName(), edit.getComponent().getClassName());
        // A default of 0 makes a missing groupId extra fail the check instead of passing silently.
        assertEquals(5, edit.getIntExtra("groupId", 0));
        assertEquals(MsgEditDetailActivity.TYPE_EDIT, edit.getIntExtra("type", 0));
        ArrayList<BeanMsgGroupsDatasItems> players = edit.getParcelableArrayListExtra("players");
        ArrayList<BeanMsgGroupsDatasItems> others = edit.getParcelableArrayListExtra("otherPlayers");
        assertEquals(2, players.size());
        assertEquals(1, others.size());
        assertEquals(3, others.get(0).getUsersId());
    }

    /** A closed group screen no longer reloads the groups when a group is saved elsewhere. */
    @Test
    public void closedScreenIgnoresGroupChanges() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/group/list", "{\"status\":1,\"msg\":\"\",\"datas\":[]}");
        backend.answer("apis/team/getTeamInfoById", "{\"status\":1,\"msg\":\"\",\"leader\":{\"usersId\":1,\"userName\":\"Li\"}}");
        ActivityController<MsgGroupActivity> screen = Robolectric.buildActivity(MsgGroupActivity.class,
                new Intent().putExtra("matchId", 77)).setup();
        for (int i = 0; i < 100 && backend.requests("apis/team/group/list").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The screen is taken through its whole end of life before the change notice is sent.
        screen.pause().stop().destroy();

        App.notifyAllMsgChanges();
        // The sleep and drain give a reload time to be sent and answered had one been triggered.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        int reloads = 0;
        for (Backend.Request request : backend.requests("apis/team/group/list")) {
            reloads += "77".equals(param(request, "matchId")) ? 1 : 0;
        }
        // Exactly one request with matchId 77, the load made on opening; a reload after the notice
        // would make it two.
        assertEquals(1, reloads);
    }

    /**
     * Joins query and body with & so a value sent either way is found, and returns the first exact
     * key's still-encoded value, or null.
     */
    private static String param(Backend.Request request, String name) {
        for (String kv : (request.query + "&" + request.body).split("&")) {
            if (kv.startsWith(name + "=")) {
                return kv.substring(name.length() + 1);
            }
        }
        return null;
    }
}
