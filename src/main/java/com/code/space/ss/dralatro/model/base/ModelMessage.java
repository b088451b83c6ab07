/*
 * Holds one row of the message table in free_kicker: the text, title and image URL of a message, a
 * state, and the times it was sent and read. The sender and the receiver are each given as an id
 * plus a type code. FIELDS lists all twelve columns in declaration order, with messageId as the
 * only key. Setters are final and return this, so a message can be built in one chained
 * expression.
 */
package com.code.space.ss.dralatro.model.base;

/** 
  * messageId 消息标识
  * messageContent 消息内容
  * toId 收发对象id
  * toType 收发对象类型
  * messageTime 收发消息时间
  * messageType 消息类型
  * messageImgUrl 图片url
  * fromId 发送人id
  * fromType 消息发送对象类型
  * messageState 消息状态
  * readTime 阅读消息时间
  * messageTitle 聊天消息标题
  */
public class ModelMessage 
{  
   public static final String DB_NAME="free_kicker";
   
    public static final String TABLE_NAME="`free_kicker`.`message`";

    public static final String[] FIELDS=new String[]{             
        "messageId", 
        "messageContent", 
        "toId", 
        "toType", 
        "messageTime", 
        "messageType", 
        "messageImgUrl", 
        "fromId", 
        "fromType", 
        "messageState", 
        "readTime", 
        "messageTitle" 
    };
    
    /**
     * Empty, as is UNIQ_FIELDS, so no column beyond the messageId key is singled out for this
     * table.
     */
    public static final String[] CONCERNED_FIELDS=new String[]{             
    };
    
    public static final String[] PRI_FIELDS=new String[]{             
        "messageId" 
    };
    
    public static final String[] UNIQ_FIELDS=new String[]{
    };

    
    int messageId;
    String messageContent;
    /**
     * toId is stored next to toType, which the class comment describes as the target's type; this
     * class never checks one against the other, and fromId pairs with fromType the same way.
     */
    int toId;
    int toType;
    java.util.Date messageTime;
    int messageType;
    String messageImgUrl;
    int fromId;
    int fromType;
    int messageState;
    java.util.Date readTime;
    String messageTitle;

    
    public final int getMessageId() {
		return messageId;
	}
	public final ModelMessage setMessageId(int messageId) {
		this.messageId = messageId;
		return this;
	}
	public final String getMessageContent() {
		return messageContent;
	}
	public final ModelMessage setMessageContent(String messageContent) {
		this.messageContent = messageContent;
		return this;
	}
	public final int getToId() {
		return toId;
	}
	public final ModelMessage setToId(int toId) {
		this.toId = toId;
		return this;
	}
	public final int getToType() {
		return toType;
	}
	public final ModelMessage setToType(int toType) {
		this.toType = toType;
		return this;
	}
	/**
	 * Returns the stored Date itself, not a copy, so changing the returned object changes this
	 * message's time; getReadTime and both Date setters share the reference in the same way.
	 */
	public final java.util.Date getMessageTime() {
		return messageTime;
	}
	public final ModelMessage setMessageTime(java.util.Date messageTime) {
		this.messageTime = messageTime;
		return this;
	}
	public final int getMessageType() {
		return messageType;
	}
	public final ModelMessage setMessageType(int messageType) {
		this.messageType = messageType;
		return this;
	}
	public final String getMessageImgUrl() {
		return messageImgUrl;
	}
	public final ModelMessage setMessageImgUrl(String messageImgUrl) {
		this.messageImgUrl = messageImgUrl;
		return this;
	}
	public final int getFromId() {
		return fromId;
	}
	public final ModelMessage setFromId(int fromId) {
		this.fromId = fromId;
		return this;
	}
	public final int getFromType() {
		return fromType;
	}
	public final ModelMessage setFromType(int fromType) {
		this.fromType = fromType;
		return this;
	}
	public final int getMessageState() {
		return messageState;
	}
	public final ModelMessage setMessageState(int messageState) {
		this.messageState = messageState;
		return this;
	}
	public final java.util.Date getReadTime() {
		return readTime;
	}
	public final ModelMessage setReadTime(java.util.Date readTime) {
		this.readTime = readTime;
		return this;
	}
	public final String getMessageTitle() {
		return messageTitle;
	}
	public final ModelMessage setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
		return this;
	}



}
