package com.dralatro.module.video.highlights.view;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.module.login.TestAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyPublishedVideoActivityTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myPublishedHighlightsAreListedAndOneOpens() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/tweet/getVideoHighlightsByUserId", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"tId\":61,\"userId\":7,"
                + "\"content\":\"倒挂金钩\",\"imgUrl\":\"\",\"videoScreenshotUrl\":\"/pic/v61.jpg\",\"contentUrl\":\"/v/61.mp4\"}]}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        Activity videos = Robolectric.buildActivity(Activity.class).setup().get();
        MyPublishedVideoActivity.open(videos);
        Intent started = shadowOf(videos).getNextStartedActivity();
        MyPublishedVideoActivity activity = Robolectric.buildActivity(MyPublishedVideoActivity.class, started).setup().get();
        waitFor(backend, "apis/tweet/getVideoHighlightsByUserId");
        RecyclerView grid = list(activity.findViewById(R.id.content_view));
        List<String> texts = texts(grid, 0, null);
        assertTrue(texts.toString(), texts.contains("倒挂金钩"));
        assertTrue(backend.requests("apis/tweet/getVideoHighlightsByUserId").get(0).query.contains("start=0"));

        grid.getLayoutManager().findViewByPosition(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLeaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(61, opened.getIntExtra("tweetId", 0));
        assertEquals("/v/61.mp4", opened.getStringExtra("contentUrl"));
        assertEquals("我在寻球发布了动态，快来围观吧！", opened.getStringExtra("shareTitle"));
    }
}
