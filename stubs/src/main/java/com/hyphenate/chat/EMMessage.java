// Stand-in for Easemob's (com.hyphenate.chat) EMMessage: one chat message.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    private final Type type;
    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;
    private boolean unread = true;
    private final Map<String, Object> attributes = new HashMap<>();

    public EMMessage(Type type, String from, String to, String text, long msgTime) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.text = text;
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other party's name: the sender of a received message, the receiver of a sent one. */
    public String getUserName() {
        String me = EMClient.getInstance().getCurrentUser();
        return me != null && me.equals(from) ? to : from;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** When this device got or made the message; the same as the message time here. */
    public long localTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }
}
