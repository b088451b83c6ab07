/*
 * Checks what rows of post lists do. Three tests sign in as user 9, open the main screen's posts
 * tab and read its first list page; the fourth opens a player's feed instead. Tapping a row must
 * start UserLeaderActivity with the post's tId as "tweetId", and tapping the more view must fetch
 * the next page from start=1 and add it. A video post without content must still list its user
 * name. The After method undoes each sign-in.
 */
package com.dralatro.module.dynamic.recommend;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.login.TestAccount;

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
public class PostRowsTest {

    /**
     * CHOICE is the first page of chosen posts and MORE the path the more view calls; both are
     * matched against the backend's request paths.
     */
    private static final String CHOICE = "apis/tweet/getList/choice";
    private static final String MORE = "apis/tweet/getMore/choice";

    /**
     * Builds a one-post answer. For example, page(11, "Two goals today") gives a list whose only
     * post has tId 11, which the detail intent must then carry. content is pasted into the JSON as
     * is, so it must hold no double quote or backslash.
     */
    private static String page(int tId, String content) {
        return "{\"status\":1,\"msg\":\"\",\"lastUpdateTime\":\"2026-01-02 10:00:00\",\"datas\":[{\"tId\":" + tId
                + ",\"userId\":5,\"userName\":\"Li\",\"content\":\"" + content + "\",\"imgUrl\":\"\",\"createTime\":\"2026-01-02 10:00:00\"}]}";
    }

    @After
    public void signOut() {
        // Runs after every test, including a failed one, so the signed-in account does not carry
        // over to later tests.
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    /** Signs in, opens the main screen's posts tab and waits for its chosen posts. */
    private Activity postsTab(Backend backend) throws Exception {
        // The main screen's first tab asks for this path too, so it is answered with an empty
        // list.
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[]}");
        backend.answer(CHOICE, page(11, "Two goals today"));
        // Signing in happens before the activity is built, so the screen starts with user 9
        // already set.
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 9, "tk");
        XunqiuActivity activity = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        activity.findViewById(R.id.tab_dynamic).performClick();
        waitFor(backend, CHOICE);
        return activity;
    }

    private static RecyclerView choicePage(Activity activity) {
        // Fragment index 1 must be the DynaFragment, and list view 0 is its chosen-posts page.
        return ((DynaFragment) ((XunqiuActivity) activity).getSupportFragmentManager().getFragments().get(1)).getListView(0).getRecyclerView();
    }

    @Test
    public void tappingAPostOpensItsDetail() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        Activity activity = postsTab(backend);
        List<View> rows = new ArrayList<>();
        // Only the row containers are wanted here and the returned texts are dropped; rows.get(0)
        // below is the only post's container.
        texts(choicePage(activity), R.id.item_fresh_list_container, rows);

        rows.get(0).performClick();
        // The started intent is read from the activity's shadow, so UserLeaderActivity is checked
        // by class name and extra without being built.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLeaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11, opened.getIntExtra("tweetId", 0));
    }

    @Test
    public void tappingMoreLoadsTheNextPosts() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        Activity activity = postsTab(backend);
        List<View> more = new ArrayList<>();
        // The more view is a row of the same list and is found by its id while the list is
        // scrolled.
        texts(choicePage(activity), R.id.for_more, more);
        // The next page is answered only now, after the first page is on screen and before the tap
        // that asks for it.
        backend.answer(MORE, page(12, "A save at the post"));

        more.get(0).performClick();
        // After the request arrives, waitFor's 40 extra looper rounds let the second page reach
        // the adapter; the list is then read again from its first row.
        waitFor(backend, MORE);
        List<String> texts = texts(choicePage(activity), 0, null);
        assertTrue(texts.toString(), texts.contains("Two goals today"));
        assertTrue(texts.toString(), texts.contains("A save at the post"));
        // the next page starts after the one post shown
        assertTrue(backend.requests(MORE).get(0).query.contains("start=1"));
    }

    @Test
    public void aVideoPostWithoutTextIsListed() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[]}");
        // The video post has picOrVideo 1, a screenshot and a content URL but no content field, so
        // the only text the test looks for is its user name.
        backend.answer(CHOICE, "{\"status\":1,\"msg\":\"\",\"lastUpdateTime\":\"2026-01-02 10:00:00\",\"datas\":[{\"tId\":13,"
                + "\"userId\":6,\"userName\":\"Zhao\",\"picOrVideo\":1,\"imgUrl\":\"\",\"videoScreenshotUrl\":\"/pic/v13.jpg\","
                + "\"contentUrl\":\"/v/13.mp4\",\"createTime\":\"2026-01-02 10:00:00\"}]}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 9, "tk");
        XunqiuActivity activity = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        activity.findViewById(R.id.tab_dynamic).performClick();
        waitFor(backend, CHOICE);

        List<String> texts = texts(choicePage(activity), 0, null);
        assertTrue(texts.toString(), texts.contains("Zhao"));
    }

    @Test
    public void tappingAPostInAPlayersFeedOpensItsDetail() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("apis/user/getTweets", page(21, "Penalty saved"));
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 9, "tk");
        // The plain Activity serves only as the caller. openActivity starts ActivityDynaList from
        // it, and the recorded intent then builds the real screen, so the extras openActivity sets
        // are covered too.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDynaList.openActivity(from, "personal", "5");
        ActivityDynaList activity = Robolectric.buildActivity(ActivityDynaList.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(backend, "apis/user/getTweets");
        List<View> rows = new ArrayList<>();
        // The feed's list is the first RecyclerView under the decor view, and rows collects its
        // post containers.
        texts(list(activity.getWindow().getDecorView()), R.id.item_fresh_list_container, rows);

        rows.get(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLeaderActivity.class.getName(), opened.getComponent().getClassName());
        // The feed post's tId of 21 must come through as "tweetId".
        assertEquals(21, opened.getIntExtra("tweetId", 0));
    }
}
