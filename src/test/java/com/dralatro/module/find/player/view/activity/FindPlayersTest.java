package com.dralatro.module.find.player.view.activity;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.code.space.ss.freekicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindPlayersTest {

    @Test
    public void showsRecommendedAndNearbyPlayersThenTheSearchResults() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/discover/discoverUser", "{\"status\":1,\"msg\":\"\",\"recommendTotal\":1,\"nearByTotal\":1,"
                + "\"listRecommend\":[{\"usersId\":1,\"userName\":\"Rec One\",\"from\":\"contacts\"}],"
                + "\"listNearBy\":[{\"usersId\":2,\"userName\":\"Near Two\"}]}");
        backend.answer("apis/search/allUser", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"usersId\":3,\"userName\":\"Ma Long\"}]}");

        FindPlayersActivity activity = Robolectric.buildActivity(FindPlayersActivity.class).setup().get();
        waitFor(backend, "apis/discover/discoverUser");
        RecyclerView list = list(activity.findViewById(R.id.listView));
        List<String> texts = texts(list, 0, null);
        assertTrue(texts.toString(), texts.indexOf("推荐球员") < texts.indexOf("Rec One"));
        assertTrue(texts.toString(), texts.contains("来自：contacts"));
        assertTrue(texts.toString(), texts.indexOf("附近球员") < texts.indexOf("Near Two"));

        ((EditText) activity.findViewById(R.id.search_key)).setText("Ma");
        waitFor(backend, "apis/search/allUser");
        assertTrue(backend.requests("apis/search/allUser").get(0).query.contains("keyword=Ma"));
        texts = texts(list, 0, null);
        assertTrue(texts.toString(), texts.contains("Ma Long"));
        assertFalse(texts.toString(), texts.contains("Near Two"));
    }
}
