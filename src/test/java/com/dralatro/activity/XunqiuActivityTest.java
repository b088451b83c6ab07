/*
 * Runs the app from its launch screen to the main screen with canned backend answers for a guest,
 * then taps each bottom tab and checks the fragment it shows. With the first-run flag cleared, the
 * launch screen is idled in half-second steps until it starts the main screen. showTab taps a tab,
 * lets the main looper run and returns the single visible fragment in the tabs' container.
 * boundTexts binds a fresh view holder for each row and gathers every TextView's text through
 * collect, so checks do not depend on which rows are laid out.
 */
package com.dralatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.fragment.FoundHomeFragment;
import com.dralatro.module.dynamic.recommend.DynaFragment;
import com.dralatro.module.home.view.CPHomeFragment;
import com.dralatro.module.launch.view.MainActivity;
import com.dralatro.module.user.view.fragment.FragmentNewPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

/**
 * The start (after the first run) reaches the main screen; each of its tabs shows what the
 * backend answered for a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class XunqiuActivityTest {

    @Test
    public void startReachesTheMainScreenAndEachTabShowsTheBackendsAnswer() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The home answer carries a hot topic whose title the home list must show; its other lists
        // are empty.
        backend.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"hotspot\":{\"hotId\":7,\"title\":\"本周热议：主场球衣\"},"
                + "\"matchdatas\":[],\"tweetdatas\":[],\"hotTinkingses\":[]}");
        backend.answer("apis/tweet/getList/choice", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"tId\":11,\"userName\":\"李四\","
                + "\"content\":\"周末约球，来人！\",\"picOrVideo\":0,\"createTime\":\"2026-01-01 10:00:00\"}]}");
        backend.answer("apis/discover/activityGraph", "{\"status\":1,\"msg\":\"\",\"data\":{\"activityGraph\":\"/pic/act.png\","
                + "\"isHot\":0,\"webLink\":\"http://share.example/act\"}}");
        // Clearing first_open takes the launch screen past its first-run path; commit writes
        // synchronously, so the flag is set before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("splash", Context.MODE_PRIVATE).edit()
                .putBoolean("first_open", false).commit();

        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = null;
        // Up to 20 steps of 500 ms, about 10 seconds of simulated time, are allowed for the launch
        // screen to start its next screen; the loop stops as soon as one is started.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(XunqiuActivity.class.getName(), next.getComponent().getClassName());
        XunqiuActivity main = Robolectric.buildActivity(XunqiuActivity.class, next).setup().get();
        assertEquals(main, XunqiuActivity.activity);

        Fragment home = showTab(main, R.id.tab_home, CPHomeFragment.class);
        assertTrue(boundTexts((RecyclerView) home.getView().findViewById(R.id.home_list), -1).contains("本周热议：主场球衣"));

        Fragment posts = showTab(main, R.id.tab_dynamic, DynaFragment.class);
        RecyclerView feed = ((DynaFragment) posts).getListView(0).getRecyclerView();
        // a post without pictures is a row of the nine-picture kind (3)
        assertTrue(boundTexts(feed, 3).contains("周末约球，来人！"));

        Fragment discovery = showTab(main, R.id.tab_found, FoundHomeFragment.class);
        View firstItem = discovery.getView().findViewById(R.id.found_item_0);
        // The discover answer has isHot 0, so the first item's hot mark must be hidden.
        assertEquals(View.GONE, firstItem.findViewById(R.id.found_item_hot).getVisibility());

        showTab(main, R.id.tab_mine, FragmentNewPlayer.class);
        assertTrue(home.isHidden() && posts.isHidden() && discovery.isHidden());
    }

    /** Taps the tab; the one fragment shown in the tabs' container is of the given type. */
    private static Fragment showTab(XunqiuActivity main, int tab, Class<? extends Fragment> type) throws Exception {
        main.findViewById(tab).performClick();
        // Ten rounds of a 50 ms real sleep and 300 ms of looper time let work started by the tap
        // on other threads finish and its results run on the main thread.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only unhidden fragments in the tabs' container count; a second one fails the null
            // check, so exactly one must be shown.
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        assertNotNull(shown);
        assertEquals(type, shown.getClass());
        return shown;
    }

    /** The texts that the list's rows (of one kind, or all for -1) show, each bound as the list binds it. */
    private static String boundTexts(RecyclerView list, int viewType) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A viewType of -1 keeps every row; otherwise other kinds are skipped, e.g. with 3
            // only the nine-picture rows are bound.
            if (viewType != -1 && adapter.getItemViewType(i) != viewType) {
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // Children are walked depth first, so texts come out in layout order; a TextView is not a
        // ViewGroup, so the two checks never both apply.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
