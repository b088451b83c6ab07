/*
 * Exercises the script bridge and file chooser of the web screens. The share tests fetch the
 * object registered as the obj JavaScript interface and call its showShareButton from a separate
 * thread, as a page script would. Any error is recorded, the main looper is idled, and the share
 * button must be visible after 1 on the league page and gone after 0 on the news page. The picker
 * test checks that cancelling the image picker still answers the page's file callback.
 */
package com.dralatro.activity.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web pages and what their page scripts call on the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void theLeaguePageScriptShowsTheShareButton() throws Exception {
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ManagerLeagueWebActivity.class)
                .putExtra("webLink", "http://league.example/manage").putExtra("type", 1); // as startManagerLeague
        ManagerLeagueWebActivity page = Robolectric.buildActivity(ManagerLeagueWebActivity.class, manage).setup().get();
        showShareButtonFromScript(page.mWebView, 1);
        assertEquals(View.VISIBLE, page.mShareButton.getVisibility());
    }

    @Test
    public void theNewsPageScriptHidesTheShareButton() throws Exception {
        Intent news = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class)
                .putExtra("webLink", "http://news.example/1"); // as WebDetailActivity.start
        WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class, news).setup().get();
        showShareButtonFromScript(page.mWebView, 0);
        assertEquals(View.GONE, page.mShareButton.getVisibility());
    }

    private static void showShareButtonFromScript(WebView webView, final int isShare) throws Exception {
        // The method is looked up by name and int parameter on the bridge's runtime class, so a
        // renamed method or changed parameter becomes a recorded error.
        final Object bridge = shadowOf(webView).getJavascriptInterface("obj");
        final Throwable[] thrown = new Throwable[1];
        // the page script calls the bridge on the web view's own thread, not the main one
        Thread script = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bridge.getClass().getMethod("showShareButton", int.class).invoke(bridge, isShare);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside showShareButton arrives wrapped; keeping its
                    // cause makes the failure show the real error.
                    thrown[0] = e.getCause();
                } catch (ReflectiveOperationException e) {
                    thrown[0] = e;
                }
            }
        });
        script.start();
        // join waits for the call to end; idling the main looper then runs any work the bridge
        // posted there before visibility is read.
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
    }

    @Test
    public void backingOutOfTheImagePickerAnswersThePage() {
        Intent create = new Intent(RuntimeEnvironment.getApplication(), ManagerLeagueWebActivity.class)
                .putExtra("webLink", "http://league.example/create").putExtra("type", 0); // as startCreateLeague
        ManagerLeagueWebActivity page = Robolectric.buildActivity(ManagerLeagueWebActivity.class, create).setup().get();
        final boolean[] answered = new boolean[1];
        // The chrome client is asked for a chooser directly, as the web view would for a file
        // input; the callback records whether an answer came.
        shadowOf(page.mWebView).getWebChromeClient().onShowFileChooser(page.mWebView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answered[0] = true;
            }
        }, null);
        // The activity the chooser started gets a cancel with no data, as when the user backs out.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]); // unanswered, the web view opens no picker again
    }
}
