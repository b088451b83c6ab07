/*
 * Holds one stored message as plain fields, each with a getter and a setter, and no logic of its
 * own. The sender and the receiver are each given as an id plus a type. The times are strings, the
 * image URL and title are optional text, and the type and state are integer codes that this class
 * does not interpret. The fields are package-private, so classes in the same package can read and
 * write them directly.
 */
package com.code.space.ss.dralatro.dbs;

/**
 * One row of the local message table (DB_Message.table_message).
 */
public class DBModelMessage {
    int messageId;
    String messageContent;
    /**
     * The receiver is identified by toId together with toType; fromId and fromType below do the
     * same for the sender.
     */
    int toId;
    int toType;
    /**
     * Stored as text; this class neither parses nor checks its format, and the same holds for
     * readTime.
     */
    String messageTime;
    int messageType;
    String messageImgUrl;
    int fromId;
    int fromType;
    /**
     * A plain int code with no range check; an unset state reads as 0.
     */
    int messageState;
    String readTime;
    String messageTitle;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public int getToType() {
        return toType;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageImgUrl() {
        return messageImgUrl;
    }

    public void setMessageImgUrl(String messageImgUrl) {
        this.messageImgUrl = messageImgUrl;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
}
