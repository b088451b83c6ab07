/*
 * Walks the app's start as a launch would, under Robolectric with native graphics. It takes the
 * manifest's launcher intent, builds the activity that intent names, and runs the main looper
 * until that activity starts another one. It prints the screen's visible texts and follows the
 * started intent, for at most six screens. When a screen starts nothing by itself, goOn turns a
 * pager to its end and clicks a button. The last screen is drawn into a PNG, and every request
 * Backend recorded is printed.
 */
package com.code.space.ss.dralatro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README): App, then the manifest's launcher, then each screen it hands
 * over to, with the backend stand-in answering. Prints the texts each screen shows and writes a screenshot
 * of the last one to target/start.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Backend is started and given the home-feed answer before any activity exists, so that
        // answer is already registered when the first screens send their requests.
        backend.Backend server = backend.Backend.start();
        // the home feed of a guest: this week's hot topic, no matches yet
        server.answer("apis/team/index", "{\"status\":1,\"msg\":\"\",\"hotspot\":{\"hotId\":7,\"title\":\"本周热议：主场球衣\"},"
                + "\"matchdatas\":[],\"tweetdatas\":[],\"hotTinkingses\":[]}");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage gives the intent of the manifest's launcher activity, the same
        // one a home screen would fire.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = null;
        // The loop stops after six screens, or earlier once a screen started nothing and intent
        // became null.
        for (int screen = 0; screen < 6 && intent != null; screen++) {
            // A started intent names its target only by class name, so the class is loaded by
            // reflection and narrowed to Activity for buildActivity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and makes the window visible, so the decor view
            // is attached before its texts are read.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            // Each screen gets up to 20 rounds of 500 ms of main-looper time, 10 s in all; idleFor
            // advances the paused looper's clock, so delayed posts such as a splash timer fire
            // without a real wait.
            for (int i = 0; i < 20 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== screen: " + type.getName());
            printTexts(activity.getWindow().getDecorView(), "  ");
            // goOn runs only when nothing was started; its click may only post the start, so the
            // looper is idled again before the next intent is read.
            if (next == null && goOn(activity.getWindow().getDecorView())) {
                // as a person would: the last page of a pager, then its button
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(activity).getNextStartedActivity();
            }
            intent = next;
        }
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has width 0, so it falls back to 480 by 800; a root laid
        // out at 720 by 1280 keeps its own size.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE, draw puts real pixels into the bitmap, so the PNG shows the
        // screen.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // try-with-resources closes the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
        for (backend.Backend.Request request : server.requests()) {
            System.out.println("== backend got: " + request);
        }
    }

    /** Turns a pager to its last page and clicks the first button shown; false when there is none. */
    private static boolean goOn(View root) {
        ViewPager pager = find(root, ViewPager.class);
        if (pager != null && pager.getAdapter() != null) {
            // setCurrentItem with smoothScroll false jumps straight to index count minus 1: a
            // 3-page adapter goes to page 2. The idle that follows lets that page's views be
            // created before a button is searched.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Button button = find(root, Button.class);
        // find returns the first shown Button in depth-first order, which need not be on the
        // pager. performClick returns true only when a click listener ran.
        return button != null && button.performClick();
    }

    /**
     * Depth-first search that prunes a subtree as soon as a view is not VISIBLE. isShown also
     * requires every ancestor to be visible and the view to be attached.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Prints the text of each non-empty TextView in the visible tree, depth-first. Buttons and
     * EditTexts are TextViews, so their labels and contents print too. The indent is passed on
     * unchanged, so the output stays flat.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(indent + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
