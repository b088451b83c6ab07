package com.dralatro.module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** What the screens' lists show, row by row, for the module tests. */
public final class ScreenRows {

    /** Runs the main looper until the backend got a request for path, then a little longer. */
    public static void waitFor(Backend backend, String path) throws InterruptedException {
        for (int i = 0; i < 600 && backend.requests(path).isEmpty(); i++) {
            idle();
        }
        // then the answer's way back to the screen
        for (int i = 0; i < 40; i++) {
            idle();
        }
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The first RecyclerView under v. */
    public static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Scrolls the list row by row: the texts every row shows, and its views with the id into found. */
    public static List<String> texts(RecyclerView list, int id, List<View> found) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            collect(list.getLayoutManager().findViewByPosition(i), texts, id, found);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts, int id, List<View> found) {
        if (v == null) return;
        if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (id != 0 && v.getId() == id && v.isShown()) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts, id, found);
        }
    }
}
