// Stand-in for Easemob's (com.hyphenate.chat) EMClient: an in-process chat client with no server; sign-in is accepted locally and conversations hold only what the run puts in (chatManager().receive) and what the app sends.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private EMOptions options = new EMOptions();
    private String currentUser;
    private final ChatManager chatManager = new ChatManager();
    private final GroupManager groupManager = new GroupManager();
    private final CallManager callManager = new CallManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(EMOptions options) {
        this.options = options;
    }

    public EMOptions getOptions() {
        return options;
    }

    /**
     * Ignored here.
     */
    public void setDebugMode(boolean debug) {
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Any user name and password succeed at once, with no server call, and the callback runs on
     * the caller's thread before login returns.
     */
    public void login(String user, String password, EMCallBack callback) {
        currentUser = user;
        if (callback != null) callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.conversations.clear();
        if (callback != null) callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    public CallManager callManager() {
        return callManager;
    }

    public static class ChatManager {
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        private final List<EMMessageListener> listeners = new ArrayList<>();

        public void addMessageListener(EMMessageListener l) {
            listeners.add(l);
        }

        public void removeMessageListener(EMMessageListener l) {
            listeners.remove(l);
        }

        /**
         * Does nothing: conversations live only in the in-memory map for this run, so there is
         * nothing to load from storage.
         */
        public void loadAllConversations() {
        }

        public Map<String, EMConversation> getAllConversations() {
            return conversations;
        }

        public int getUnreadMessageCount() {
            int n = 0;
            for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount();
            return n;
        }

        /** Sends a message: with no server here, it is only filed under its receiver. */
        public void sendMessage(EMMessage m) {
            EMConversation c = conversations.get(m.getTo());
            if (c == null) conversations.put(m.getTo(), c = new EMConversation(m.getTo()));
            c.appendMessage(m);
        }

        /** Delivers a message as if the server had: files it under its sender and tells the listeners. */
        public void receive(EMMessage m) {
            EMConversation c = conversations.get(m.getUserName());
            if (c == null) conversations.put(m.getUserName(), c = new EMConversation(m.getUserName()));
            c.appendMessage(m);
            for (EMMessageListener l : new ArrayList<>(listeners)) l.onMessageReceived(Collections.singletonList(m));
        }
    }

    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    public static class CallManager {
        private final CallOptions callOptions = new CallOptions();

        public CallOptions getCallOptions() {
            return callOptions;
        }
    }

    public static class CallOptions {
        private boolean sendPushIfOffline;

        public void setIsSendPushIfOffline(boolean v) {
            sendPushIfOffline = v;
        }
    }
}
