/*
 * Checks that JifenWebActivity, opened for championship 12, shows the league name in its title
 * bar, marks the ranking tab selected and loads the ranking page into a WebView. It then checks
 * that tapping the news tab leaves exactly one loaded page, the news page for the same
 * championship.
 */
package com.dralatro.module.schedule.match.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JifenWebActivityTest {

    /**
     * Walks the view tree depth-first and collects each WebView's last loaded URL in traversal
     * order, skipping WebViews that have loaded nothing. For a view that is not a ViewGroup, the
     * instanceof test in the loop condition fails at once, so no children are visited.
     */
    private static void pages(View view, List<String> urls) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pages(((ViewGroup) view).getChildAt(i), urls);
        }
    }

    @Test
    public void aLeaguesRankingOpensOnItsTable() throws Exception {
        // as the league list opens a league's rank area
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JifenWebActivity.class);
        intent.putExtra("chamId", 12);
        intent.putExtra("chamName", "城市联赛");
        intent.putExtra("from", 2);
        JifenWebActivity activity = Robolectric.buildActivity(JifenWebActivity.class, intent).setup().get();
        ScreenRows.idle();

        assertEquals("城市联赛", ((TextView) activity.findViewById(R.id.all_titlebar_txt)).getText().toString());
        assertTrue(activity.findViewById(R.id.jifen_rank_text).isSelected());
        List<String> urls = new ArrayList<>();
        pages(activity.getWindow().getDecorView(), urls);
        // Only the first collected URL is checked, so more than one WebView may hold a page at
        // this point.
        assertTrue(urls.toString(), urls.size() > 0 && urls.get(0).endsWith("pages/jifen?matchChampionshipId=12"));

        activity.findViewById(R.id.jifen_news).performClick();
        ScreenRows.idle();
        urls.clear();
        pages(activity.getWindow().getDecorView(), urls);
        // After the tab switch there must be exactly one loaded URL, and it must be the news page
        // for id 12.
        assertTrue(urls.toString(), urls.size() == 1 && urls.get(0).endsWith("pages/news?championshipId=12"));
    }
}
