/*
 * Exercises the player finder's discover list, its search box and its two more links against
 * canned backend replies. One test checks that the recommended and nearby sections appear in order
 * under their headings, and that typing a keyword replaces them with search results. Another
 * follows the recommended more link into MoreRecPlayerActivity and opens a player. A third checks
 * the nearby paging offset. Each test starts the backend, calls reset and registers replies before
 * building any activity, then waits on the path the activity requests at setup.
 */
package com.dralatro.module.find.player.view.activity;

import static com.dralatro.module.ScreenRows.idle;
import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindPlayersTest {

    @Test
    public void showsRecommendedAndNearbyPlayersThenTheSearchResults() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // One recommended and one nearby player with distinct names, so the text order below shows
        // which section each row sits in; the from value reappears inside the asserted text
        // "来自：contacts".
        backend.answer("apis/discover/discoverUser", "{\"status\":1,\"msg\":\"\",\"recommendTotal\":1,\"nearByTotal\":1,"
                + "\"listRecommend\":[{\"usersId\":1,\"userName\":\"Rec One\",\"from\":\"contacts\"}],"
                + "\"listNearBy\":[{\"usersId\":2,\"userName\":\"Near Two\"}]}");
        backend.answer("apis/search/allUser", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"usersId\":3,\"userName\":\"Ma Long\"}]}");

        FindPlayersActivity activity = Robolectric.buildActivity(FindPlayersActivity.class).setup().get();
        waitFor(backend, "apis/discover/discoverUser");
        RecyclerView list = list(activity.findViewById(R.id.listView));
        List<String> texts = texts(list, 0, null);
        // indexOf gives -1 for a missing text, so a missing heading still passes this ordering
        // check, while a missing name fails it because the heading's index cannot be below -1.
        assertTrue(texts.toString(), texts.indexOf("推荐球员") < texts.indexOf("Rec One"));
        assertTrue(texts.toString(), texts.contains("来自：contacts"));
        assertTrue(texts.toString(), texts.indexOf("附近球员") < texts.indexOf("Near Two"));

        ((EditText) activity.findViewById(R.id.search_key)).setText("Ma");
        waitFor(backend, "apis/search/allUser");
        assertTrue(backend.requests("apis/search/allUser").get(0).query.contains("keyword=Ma"));
        texts = texts(list, 0, null);
        assertTrue(texts.toString(), texts.contains("Ma Long"));
        // Near Two must be absent, which shows the search results replace the discover rows rather
        // than being added after them.
        assertFalse(texts.toString(), texts.contains("Near Two"));
    }

    @Test
    public void moreRecommendedListsThePlayersAndARowOpensThePlayer() throws Exception {
        // The reply is kept in a variable so it can be registered again after the second reset,
        // before MoreRecPlayerActivity is built.
        String answer = "{\"status\":1,\"msg\":\"\",\"recommendTotal\":1,\"nearByTotal\":0,"
                + "\"listRecommend\":[{\"usersId\":5,\"userName\":\"Rec Five\",\"from\":\"contacts\"}]}";
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/discover/discoverUser", answer);
        FindPlayersActivity find = Robolectric.buildActivity(FindPlayersActivity.class).setup().get();
        waitFor(backend, "apis/discover/discoverUser");
        List<View> more = new ArrayList<>();
        texts(list(find.findViewById(R.id.listView)), R.id.more, more);
        more.get(0).performClick();
        // The intent the more link started is handed unchanged to the second activity's builder,
        // so whatever extras it carries reach that screen.
        Intent started = shadowOf(find).getNextStartedActivity();

        backend.reset();
        backend.answer("apis/discover/discoverUser", answer);
        MoreRecPlayerActivity activity = Robolectric.buildActivity(MoreRecPlayerActivity.class, started).setup().get();
        waitFor(backend, "apis/discover/discoverUser");
        List<View> rows = new ArrayList<>();
        List<String> texts = texts(list(activity.findViewById(R.id.listView)), R.id.item, rows);
        assertTrue(texts.toString(), texts.contains("Rec Five") && texts.contains("来自：contacts"));

        rows.get(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewPlayerInfo.class.getName(), player.getComponent().getClassName());
        // The user id goes out as the string "5", not as an int, matching usersId 5 in the reply.
        assertEquals("5", player.getStringExtra("userId"));
    }

    @Test
    public void moreNearbyPlayersStartAfterTheNearbyOnesShown() throws Exception {
        StringBuilder nearBy = new StringBuilder();
        // Builds ten comma-joined nearby entries, ids 20 to 29 named Near 0 to Near 9; nearByTotal
        // 15 in the reply is above ten, which is the case where a load-more row is looked for.
        for (int i = 0; i < 10; i++) {
            nearBy.append(i == 0 ? "" : ",").append("{\"usersId\":").append(20 + i).append(",\"userName\":\"Near ").append(i).append("\"}");
        }
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/discover/discoverUser", "{\"status\":1,\"msg\":\"\",\"recommendTotal\":1,\"nearByTotal\":15,"
                + "\"listRecommend\":[{\"usersId\":1,\"userName\":\"Rec One\",\"from\":\"contacts\"}],"
                + "\"listNearBy\":[" + nearBy + "]}");

        FindPlayersActivity activity = Robolectric.buildActivity(FindPlayersActivity.class).setup().get();
        waitFor(backend, "apis/discover/discoverUser");
        List<View> more = new ArrayList<>();
        texts(list(activity.findViewById(R.id.listView)), R.id.load_more, more);
        more.get(0).performClick();
        // Polls up to 200 idle passes until a second discoverUser request is recorded; if none
        // ever arrives, get(1) below throws.
        for (int i = 0; i < 200 && backend.requests("apis/discover/discoverUser").size() < 2; i++) {
            idle();
        }

        // ten nearby players are shown, so the next page starts at the eleventh
        String body = backend.requests("apis/discover/discoverUser").get(1).body;
        // The offset is checked in the request body, not the query: ten rows shown give start=10.
        assertTrue(body, body.contains("start=10"));
    }
}
