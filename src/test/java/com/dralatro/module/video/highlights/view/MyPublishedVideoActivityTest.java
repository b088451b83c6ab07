/*
 * Tests the screen that lists the signed-in user's published highlights. The first test checks
 * that the first page, requested with start=0, shows the clip's text, and that tapping its cell
 * opens UserLeaderActivity with the tweet's id, video path and share title. The second test makes
 * the load-more request get a body that is not JSON and checks that the list is scrolled back.
 * Both serve ONE_CLIP as the first page from the local Backend and sign user 7 in before the
 * activity is built.
 */
package com.dralatro.module.video.highlights.view;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.module.login.TestAccount;
import com.dralatro.view.PullToRefreshRecyclerView;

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

    /**
     * One tweet, id 61 by user 7; its tId and contentUrl must come through as extras of the intent
     * the tap starts.
     */
    private static final String ONE_CLIP = "{\"status\":1,\"msg\":\"\",\"datas\":[{\"tId\":61,\"userId\":7,"
            + "\"content\":\"倒挂金钩\",\"imgUrl\":\"\",\"videoScreenshotUrl\":\"/pic/v61.jpg\",\"contentUrl\":\"/v/61.mp4\"}]}";

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myPublishedHighlightsAreListedAndOneOpens() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/tweet/getVideoHighlightsByUserId", ONE_CLIP);
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        Activity videos = Robolectric.buildActivity(Activity.class).setup().get();
        MyPublishedVideoActivity.open(videos);
        Intent started = shadowOf(videos).getNextStartedActivity();
        MyPublishedVideoActivity activity = Robolectric.buildActivity(MyPublishedVideoActivity.class, started).setup().get();
        // The grid is read only after the first-page request has reached the backend.
        waitFor(backend, "apis/tweet/getVideoHighlightsByUserId");
        RecyclerView grid = list(activity.findViewById(R.id.content_view));
        List<String> texts = texts(grid, 0, null);
        assertTrue(texts.toString(), texts.contains("倒挂金钩"));
        assertTrue(backend.requests("apis/tweet/getVideoHighlightsByUserId").get(0).query.contains("start=0"));

        // Position 0 is the cell holding the single clip.
        grid.getLayoutManager().findViewByPosition(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLeaderActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 tells a missing extra apart from 61.
        assertEquals(61, opened.getIntExtra("tweetId", 0));
        assertEquals("/v/61.mp4", opened.getStringExtra("contentUrl"));
        assertEquals("我在寻球发布了动态，快来围观吧！", opened.getStringExtra("shareTitle"));
    }

    @Test
    public void aFailedLoadMoreClosesItsFooter() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/tweet/getVideoHighlightsByUserId", ONE_CLIP);
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");
        MyPublishedVideoActivity activity = Robolectric.buildActivity(MyPublishedVideoActivity.class).setup().get();
        waitFor(backend, "apis/tweet/getVideoHighlightsByUserId");
        // Reset after the first page, so the count at the end covers only the load-more request,
        // which gets a body that cannot be parsed.
        backend.reset();
        backend.answer("apis/tweet/getVideoHighlightsByUserId", "not json");

        // the user drags the list up past its end and lets go
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) list(activity.findViewById(R.id.content_view)).getParent();
        // Every event uses the same timestamp.
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then 11 moves in 30 px steps from 30 to -270, then up at -270: a 320 px
        // drag upward.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 30; y >= -270; y -= 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -270, 0));
        waitFor(backend, "apis/tweet/getVideoHighlightsByUserId");

        // Exactly one load-more request; the failure does not set off another.
        assertEquals(1, backend.requests("apis/tweet/getVideoHighlightsByUserId").size());
        // Scroll 0 means the pulled-out footer was scrolled back after the failure.
        assertEquals(0, pull.getScrollY());
    }
}
