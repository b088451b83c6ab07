/*
 * Checks that the user's own fund records screen shows a record the backend returns and asks for
 * the first page. Two local helpers walk the view tree: shows looks for a visible TextView with
 * exactly the given text, and list finds the first RecyclerView. The test idles the main looper
 * and scrolls the list to its last row on each pass, until the record shows or 200 passes run out.
 * It then checks the recorded request.
 */
package com.dralatro.module.fund.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeamFundMyActivityTest {

    private static boolean shows(View v, String text) {
        // A TextView with matching text decides its own result by visibility, so a hidden match
        // yields false for that view while its siblings are still searched.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Depth-first, returning the first RecyclerView found, including the view itself, or null if
     * the tree has none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void showsTheUsersFundRecordsTheBackendAnswers() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("api/v1/user/fees", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"id\":1,\"type\":1,"
                + "\"fundDesc\":\"Pitch rent\",\"amount\":30,\"date\":\"2026-12-01T10:00:00Z\"}]}");

        TeamFundMyActivity activity = Robolectric.buildActivity(TeamFundMyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamFundMyActivity.class).putExtra("amount", "12")).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !shows(root, "Pitch rent"); i++) {
            // Each pass sleeps 25 ms before idling the main looper, so 200 passes cap the wait at
            // about five seconds.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            // The record comes under the amount row: bring the list's last row into view.
            RecyclerView list = list(root);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }

        assertTrue(shows(root, "Pitch rent"));
        List<Backend.Request> sent = backend.requests("api/v1/user/fees");
        assertTrue(!sent.isEmpty());
        assertEquals("GET", sent.get(0).method);
        // Prefixing & lets start=0 match as the first parameter too; the trailing & in the pattern
        // means start=0 must be followed by another parameter, so it fails as the last one.
        assertTrue(sent.get(0).query, ("&" + sent.get(0).query).contains("&start=0&"));
    }
}
