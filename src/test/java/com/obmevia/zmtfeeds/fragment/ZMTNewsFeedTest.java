/*
 * Tests the news-feed screen ZMActivity under Robolectric, with its HTTP sent through the Backend
 * proxy on loopback. Answers are set for the channel-list and data-list paths, and the screen is
 * built with location, storage and phone-state permissions granted. Each test then polls: it
 * sleeps on the real clock so network threads can answer, and idles the main looper so their
 * results reach the views. shows() walks the view tree for a visible TextView with a given text.
 * The checks cover the texts shown, the data request the feed sends, an ad's win notice, and a
 * channel request that fails after the screen is destroyed.
 */
package com.obmevia.zmtfeeds.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatro.activity.train_plus_tac.ZMActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ZMTNewsFeedTest {

    /**
     * Depth-first search: a TextView with matching text gives its isShown(). A false result there
     * lets the loop go on to later siblings, so any shown match in the tree yields true.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The news screen, opened once the feed answers one channel and one news item, and shown its title. */
    private static View openNews(Backend backend, String title, String images) throws Exception {
        backend.answer("zmtfeeds/v1/cat/list", "{\"baseResponse\":{\"code\":200,\"msg\":\"\"},"
                + "\"items\":[{\"id\":\"7\",\"name\":\"足球\"}]}");
        // A news item as a JSON object; images is pasted in raw, so it must be a JSON array
        // literal.
        String news = "{\"title\":\"" + title + "\",\"source\":\"球报\",\"images\":" + images + "}";
        // Gson turns the news object into one JSON string, so the item's data field carries JSON
        // text inside a string rather than a nested object.
        backend.answer("zmtfeeds/v1/data/list", "{\"baseResponse\":{\"code\":200,\"msg\":\"\"},\"requestId\":\"r1\","
                + "\"items\":[{\"type\":\"news\",\"data\":" + new Gson().toJson(news) + "}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        Activity activity = Robolectric.buildActivity(ZMActivity.class,
                ZMActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = activity.getWindow().getDecorView();
        // At most 200 rounds of 25 ms real sleep plus 50 ms of looper time, so about five seconds
        // of wall time. The loop stops early once the title is shown and returns the root either
        // way, leaving the check to the caller.
        for (int i = 0; i < 200 && !shows(root, title); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return root;
    }

    @Test
    public void theNewsScreenShowsTheChannelsAndTheNewsTheFeedAnswered() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        View root = openNews(backend, "本周联赛战报", "[\"http://images.example/a.png\"]");

        assertTrue(shows(root, "足球"));
        assertTrue(shows(root, "本周联赛战报"));
        assertTrue(shows(root, "球报"));
        List<Backend.Request> sent = backend.requests("zmtfeeds/v1/data/list");
        assertEquals(1, sent.size());
        // The channel id "7" from the channel-list answer must come back in the data request,
        // which asks for page 1 with 10 items per page.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"catIds\":[\"7\"]"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"page\":1"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"pageSize\":10"));
    }

    @Test
    public void anAdInTheFeedHasItsWinNoticeSent() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        backend.answer("zmtfeeds/v1/cat/list", "{\"baseResponse\":{\"code\":200,\"msg\":\"\"},"
                + "\"items\":[{\"id\":\"7\",\"name\":\"足球\"}]}");
        String ad = "{\"title\":\"球鞋特卖\",\"imageSrc\":\"http://images.example/ad.png\",\"size\":{\"width\":100,\"height\":50},"
                + "\"clickUrl\":\"http://ads.example/click\",\"searchKey\":\"k1\",\"winNoticeUrl\":[\"http://ads.example/win?id=1\"]}";
        backend.answer("zmtfeeds/v1/data/list", "{\"baseResponse\":{\"code\":200,\"msg\":\"\"},\"requestId\":\"r1\","
                + "\"items\":[{\"type\":\"ad\",\"data\":" + new Gson().toJson(ad) + "}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        Robolectric.buildActivity(ZMActivity.class, ZMActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        // Waits until a request whose path ends in /win is recorded; the ad's win-notice URL goes
        // through the proxy like any other HTTP call.
        for (int i = 0; i < 200 && backend.requests("ads.example/win").isEmpty() && backend.requests("/win").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        List<Backend.Request> win = backend.requests("/win");
        assertEquals(1, win.size());
        // The request matched on its path alone, so "id=1" must arrive as the query part of the
        // win URL.
        assertEquals("id=1", win.get(0).query);
    }

    @Test
    public void aNewsItemWithoutImagesShowsItsTitle() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        View root = openNews(backend, "周末友谊赛取消", "[]");

        assertTrue(shows(root, "周末友谊赛取消"));
    }

    @Test
    public void leavingBeforeTheChannelsFailLeavesTheAppRunning() throws Exception {
        Backend.start().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Port 0 picks a free loopback port; this socket accepts the connection but never writes a
        // reply.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The channel request goes to a server that holds it until the screen is gone, then drops it.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            // accept() below gives up with SocketTimeoutException if no request arrives within ten
            // seconds, so the test fails instead of hanging.
            silent.setSoTimeout(10000);
            ActivityController<ZMActivity> screen = Robolectric.buildActivity(ZMActivity.class,
                    ZMActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
            // The hint view is taken while the screen is alive, because it is read again after
            // destroy.
            TextView hint = screen.get().findViewById(com.obmevia.zmtfeeds.R.id.zmt_hint_textView);
            Socket held = silent.accept();
            // The screen is torn down while its request is still held open; only then is the held
            // connection closed, so the request fails after destroy.
            screen.pause().stop().destroy();
            held.close();
            for (int i = 0; i < 200 && !"系统开小差啦，点击屏幕刷新".contentEquals(hint.getText()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }

            // The hint's expected text shows that the failure was handled after the screen was
            // gone, with the test process still running.
            assertEquals("系统开小差啦，点击屏幕刷新", hint.getText().toString());
        } finally {
            // Runs even on failure: start() points the HTTP proxy port back at the Backend for
            // later tests.
            Backend.start();
        }
    }
}
