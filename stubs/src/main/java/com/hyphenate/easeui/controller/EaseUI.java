// Stand-in for EaseUI's (com.hyphenate.easeui.controller) EaseUI: sets up the chat client and holds the user provider.
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();
    private boolean inited;
    private EaseUserProfileProvider userProvider;
    private final List<Activity> activities = new ArrayList<>();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Returns false when already set up. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (inited) return false;
        // Only hands the options to EMClient; the context is not used.
        EMClient.getInstance().init(options);
        inited = true;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void pushActivity(Activity a) {
        if (!activities.contains(a)) activities.add(0, a);
    }

    public void popActivity(Activity a) {
        activities.remove(a);
    }

    public boolean hasForegroundActivies() {
        return !activities.isEmpty();
    }
}
