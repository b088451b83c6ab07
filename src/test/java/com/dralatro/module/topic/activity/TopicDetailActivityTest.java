/*
 * Opens the topic screen for topic 6 against a canned topic-list answer. It checks both the first
 * load and a reload caused by pulling the list down. The openTopic helper registers the answer
 * first, so the load the screen makes once built finds it.
 */
package com.dralatro.module.topic.activity;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /** Topic 6 with one post by 老王, as the backend answers it, opened as the topic list opens it. */
    private static TopicDetailActivity openTopic(Backend backend) {
        backend.answer("apis/topic/getList", "{\"status\":1,\"msg\":\"\",\"lastUpdateTime\":100,"
                + "\"topic\":{\"id\":6,\"name\":\"周末约球\",\"caption\":\"说说你的周末\",\"pic\":\"\",\"tinklingsesCount\":12},"
                + "\"datas\":[{\"tId\":1,\"userId\":9,\"userName\":\"老王\",\"content\":\"周六体育中心见\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        // The TOPIC_ID extra carries 6, which must arrive as topicId=6 in the query.
        intent.putExtra(TopicDetailActivity.TOPIC_ID, 6);
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aTopicShowsItsTitleTextAndPostsFromTheBackend() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        View root = openTopic(backend).getWindow().getDecorView();

        assertTrue(waitFor(root, "说说你的周末"));
        assertTrue(shows(root, "周末约球"));
        // The participant line is built from tinklingsesCount, 12.
        assertTrue(shows(root, "已有12人参与"));
        assertTrue(shows(root, "老王"));
        assertTrue(backend.requests("apis/topic/getList").get(0).query.contains("topicId=6"));
    }

    @Test
    public void pullingTheTopicDownLoadsItAgain() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        TopicDetailActivity activity = openTopic(backend);
        assertTrue(waitFor(activity.getWindow().getDecorView(), "老王"));
        // Loads so far are counted, so that only the pull's own request is waited for and
        // expected.
        int loads = backend.requests("apis/topic/getList").size();

        // a finger drags the list down from its top by 600 px, then lifts
        View list = activity.findViewById(R.id.recycler_view);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. The finger
        // goes down at y 20 and moves in steps of 20 to 620, with an idle after each move so the
        // list can react. It then lifts at 620.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 620; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
            ScreenRows.idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 100, 620, 0));
        // Idles up to 100 rounds until one more load is seen, then demands exactly one more.
        for (int i = 0; i < 100 && backend.requests("apis/topic/getList").size() == loads; i++) {
            ScreenRows.idle();
        }
        assertEquals(loads + 1, backend.requests("apis/topic/getList").size());
    }
}
