/*
 * Opens the post-list screen with type "personal" and id "5". It checks that the screen shows the
 * post from the stubbed user-tweets answer and that the request carries createUserId=5 and
 * start=0. The list is found as the first RecyclerView in the window's view tree, searched depth
 * first, and texts then scrolls it row by row.
 */
package com.dralatro.module.dynamic.recommend;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PersonalFeedTest {

    @Test
    public void aPlayersFeedShowsThePostsTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/user/getTweets", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"tId\":11,\"userId\":5,\"userName\":\"Li\","
                + "\"content\":\"Two goals today\",\"imgUrl\":\"\",\"createTime\":\"2026-01-02 10:00:00\"}]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDynaList.class);
        intent.putExtra("type", "personal");
        intent.putExtra("id", "5");
        ActivityDynaList activity = Robolectric.buildActivity(ActivityDynaList.class, intent).setup().get();
        waitFor(backend, "apis/user/getTweets");
        List<String> texts = texts(list(activity.getWindow().getDecorView()), 0, null);

        assertTrue(texts.toString(), texts.contains("Two goals today"));
        // get(0) is the first request to this path, the one sent when the screen opened.
        String query = backend.requests("apis/user/getTweets").get(0).query;
        assertTrue(query, query.contains("createUserId=5"));
        assertTrue(query, query.contains("start=0"));
    }
}
