/*
 * Checks that in the album screen opened for the signed-in user's own page, the video tab's tag
 * named "我发布的视频" opens MyPublishedVideoActivity. The test signs in as user 7 and opens the album
 * through ActivityDynaList.openActivity with a fourth argument of true. It switches to the video
 * tab, waits for the highlights request, and scans the tag views of the video fragment's list for
 * the matching name. The After method signs out again.
 */
package com.dralatro.module.dynamic.recommend;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.login.TestAccount;
import com.dralatro.module.video.highlights.view.MyPublishedVideoActivity;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VideoTagTest {

    @After
    public void signOut() {
        // Runs after the test, including on failure, so user 7 stays signed in for no later test.
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myVideosTagOpensMyPublishedVideos() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/tweet/getVideoHighlightsByUserId", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"tId\":61,\"userId\":7,"
                + "\"content\":\"倒挂金钩\",\"imgUrl\":\"\",\"videoScreenshotUrl\":\"/pic/v61.jpg\",\"contentUrl\":\"/v/61.mp4\"}]}");
        // User 7 is both the signed-in user and the id later passed to openActivity.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 7, "tk");

        // my page's album entry opens the album with its video tab
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent recorded from this call is what builds the album screen below.
        ActivityDynaList.openActivity(from, "personal", "7", true);
        ActivityDynaList album = Robolectric.buildActivity(ActivityDynaList.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Tapping the video container is expected to show the video tab, whose fragment then asks
        // for the highlights.
        album.findViewById(R.id.video_list_container).performClick();
        waitFor(backend, "apis/tweet/getVideoHighlightsByUserId");
        // The video fragment is expected at index 1 of the fragment manager, and its root view is
        // searched for the first RecyclerView.
        View page = ((VideoListFragment) album.getSupportFragmentManager().getFragments().get(1)).getView();
        List<View> tags = new ArrayList<>();
        // tags receives every shown R.id.tag view across all the scrolled rows.
        texts(list(page), R.id.tag, tags);
        View mine = null;
        // Each tag's R.id.tag_name text is compared in full, and the last match wins. If no tag
        // matches, mine stays null and the click below throws.
        for (View tag : tags) {
            if ("我发布的视频".contentEquals(((TextView) tag.findViewById(R.id.tag_name)).getText())) mine = tag;
        }

        mine.performClick();
        // The intent the tag started is read from the album's shadow and must name
        // MyPublishedVideoActivity.
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(MyPublishedVideoActivity.class.getName(), opened.getComponent().getClassName());
    }
}
