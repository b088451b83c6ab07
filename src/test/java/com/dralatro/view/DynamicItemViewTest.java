/*
 * Drives TopicDetailActivity under Robolectric against the loopback Backend, which is told to
 * answer the topic-list path with topic 6 and a single post; the screen's rows are then read.
 * topicPost sets that answer, opens the screen, waits for the list request and returns the row
 * texts while collecting each praise button. Backend is one static instance, so each test resets
 * it first, and every test ends signed out. The last test builds a NineGridlayout in code, with no
 * screen around it.
 */
package com.dralatro.view;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;
import com.dralatro.module.topic.activity.TopicDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A post in a topic's list, as the topic page shows it: its text and its praise button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DynamicItemViewTest {

    @After
    public void signOut() {
        // Runs after every test, so the sign-in made for the praise test is undone before the next
        // test starts.
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    /** Opens topic 6 with one post of no text under the topic; its texts, and its praise button into favor. */
    private static List<String> topicPost(Backend backend, List<View> favor) throws Exception {
        // The post's content is empty and its only topic is 6, so the row has nothing but the
        // topic to show; status 1 is the success envelope.
        backend.answer("apis/topic/getList", "{\"status\":1,\"msg\":\"\",\"lastUpdateTime\":100,"
                + "\"topic\":{\"id\":6,\"name\":\"周末约球\",\"caption\":\"说说你的周末\",\"pic\":\"\",\"tinklingsesCount\":12},"
                + "\"datas\":[{\"tId\":1,\"userId\":9,\"userName\":\"老王\",\"content\":\"\","
                + "\"topics\":[{\"topicId\":6,\"topicName\":\"周末约球\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra(TopicDetailActivity.TOPIC_ID, 6);
        View root = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(backend, "apis/topic/getList");
        return texts(list(root), R.id.favor_btn, favor);
    }

    @Test
    public void aPostWithOnlyATopicShowsTheTopicAlone() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        List<String> texts = topicPost(backend, new ArrayList<View>());
        assertTrue(texts.toString(), texts.contains("#周末约球#"));
    }

    @Test
    public void aFailedPraiseLeavesThePraiseButtonUsable() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The praise path answers with an HTML error page instead of JSON, so the praise call gets
        // no success reply it can read.
        backend.answer("apis/tweet/praise", "<html>502 Bad Gateway</html>");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 9, "token");
        List<View> favor = new ArrayList<>();
        topicPost(backend, favor);

        // Clicks the first row's praise button; index 0 throws if no row was listed.
        favor.get(0).performClick();
        waitFor(backend, "apis/tweet/praise");
        assertTrue(favor.get(0).isEnabled());
    }

    @Test
    public void aGridMadeInCodeGivesItsImagesAWidth() {
        NineGridlayout grid = new NineGridlayout(RuntimeEnvironment.getApplication());
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setImagesData(new String[]{"a.jpg", "b.jpg", "c.jpg"});
        // The test runs no measure or layout pass, so the width checked is whatever setImagesData
        // itself gives the first image; the message shows that width on failure.
        assertTrue(String.valueOf(grid.getChildAt(0).getWidth()), grid.getChildAt(0).getWidth() > 0);
    }
}
