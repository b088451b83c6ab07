/*
 * Checks that the main screen's posts tab lists the chosen posts the backend returns and asks for
 * them from start 0. The first tab is answered with an empty schedule list, the posts tab is
 * tapped, and the rows of the first list page of the second fragment are read. The test runs with
 * the h1200dp qualifier.
 */
package com.dralatro.module.dynamic.recommend;

import static com.dralatro.module.ScreenRows.texts;
import static com.dralatro.module.ScreenRows.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.XunqiuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DynamicTabTest {

    @Test
    public void postsTabShowsTheChosenPostsTheBackendAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // the home tab, shown first, reads the schedule list of its answer
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"matchdatas\":[]}");
        backend.answer("apis/tweet/getList/choice", "{\"status\":1,\"msg\":\"\",\"lastUpdateTime\":\"2026-01-02 10:00:00\",\"datas\":["
                + "{\"tId\":11,\"userId\":5,\"userName\":\"Li\",\"content\":\"Two goals today\",\"imgUrl\":\"\",\"createTime\":\"2026-01-02 10:00:00\"}]}");

        XunqiuActivity activity = Robolectric.buildActivity(XunqiuActivity.class).setup().get();
        activity.findViewById(R.id.tab_dynamic).performClick();
        waitFor(backend, "apis/tweet/getList/choice");
        // This relies on the posts fragment being second in the fragment manager and being a
        // DynaFragment; otherwise the cast throws.
        DynaFragment fragment = (DynaFragment) activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView page = fragment.getListView(0).getRecyclerView();
        // With id 0 the collect step never touches found, so null is allowed here and only texts
        // are gathered.
        List<String> texts = texts(page, 0, null);

        assertTrue(texts.toString(), texts.contains("Two goals today"));
        // the first page of the chosen posts starts at 0
        assertTrue(backend.requests("apis/tweet/getList/choice").get(0).query.contains("start=0"));
    }
}
