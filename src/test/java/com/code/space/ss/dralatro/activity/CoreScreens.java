package com.code.space.ss.dralatro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import backend.Backend;

/** What the sign-in, registration and reset tests share: the backend stand-in, typing and waiting. */
final class CoreScreens {
    private CoreScreens() {
    }

    static Backend backend() {
        Backend be = Backend.start();
        be.reset();
        return be;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the backend got a request for pathEnd (at most ~10 s). */
    static Backend.Request awaitRequest(Backend be, String pathEnd) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Backend.Request> got = be.requests(pathEnd);
            if (!got.isEmpty()) {
                return got.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no request for " + pathEnd);
    }

    /** Runs the main looper until a started activity shows up on a (at most ~10 s). */
    static Intent awaitStarted(Activity a) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started from " + a.getClass().getSimpleName());
    }

    /** Lets the answers in flight arrive (~1 s). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request's query and body, for looking up a sent value. */
    static String sent(Backend.Request r) {
        return r.query + "&" + r.body;
    }
}
