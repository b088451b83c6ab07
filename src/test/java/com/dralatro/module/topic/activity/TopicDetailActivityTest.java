package com.dralatro.module.topic.activity;

import static com.dralatro.module.ScreenTexts.shows;
import static com.dralatro.module.ScreenTexts.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void aTopicShowsItsTitleTextAndPostsFromTheBackend() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/topic/getList", "{\"status\":1,\"msg\":\"\",\"lastUpdateTime\":100,"
                + "\"topic\":{\"id\":6,\"name\":\"周末约球\",\"caption\":\"说说你的周末\",\"pic\":\"\",\"tinklingsesCount\":12},"
                + "\"datas\":[{\"tId\":1,\"userId\":9,\"userName\":\"老王\",\"content\":\"周六体育中心见\"}]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra(TopicDetailActivity.TOPIC_ID, 6);
        View root = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get().getWindow().getDecorView();

        assertTrue(waitFor(root, "说说你的周末"));
        assertTrue(shows(root, "周末约球"));
        assertTrue(shows(root, "已有12人参与"));
        assertTrue(shows(root, "老王"));
        assertTrue(backend.requests("apis/topic/getList").get(0).query.contains("topicId=6"));
    }
}
