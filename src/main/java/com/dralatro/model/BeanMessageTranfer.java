/*
 * Message record that travels between Android components as a Parcelable. writeToParcel writes
 * eleven fields in a fixed order, and the CREATOR reads them back in that same order into a new
 * instance, so the two lists must change together. parentMessageId, isShow and unread are not
 * written, so a copy rebuilt from a parcel has them as 0, false and 0. The rest of the class is
 * plain getters and setters.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanMessageTranfer implements Parcelable {

    int messageId;

    int messageType;//消息类型
    int messageState;//消息状态
    String messageImgUrl;//用于传递图片的URL
    String messageContent;//传递消息具体的内容
    String messageTitle;//消息传递的标题
    String messageTime;//消息发送的时间
    int fromId;
    int toId;
    int parentMessageId;
    boolean isShow;
    String redirectUrl;
    int userId;
    /**
     * Private, unlike the other fields, and reached only through setUnread and getUnread; it is
     * left out of both the parcel and toString.
     */
    private int unread; 

    
    public int getParentMessageId() {
		return parentMessageId;
	}
	public void setParentMessageId(int parentMessageId) {
		this.parentMessageId = parentMessageId;
	}
	public void setUnread(int unread) {
    	this.unread = unread;
    }
    public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * Returns the same static CREATOR instance and adds no other behaviour.
	 */
	public static Parcelable.Creator<BeanMessageTranfer> getCreator() {
        return CREATOR;
    }

    public int getFromId() {
		return fromId;
	}
	public void setFromId(int fromId) {
		this.fromId = fromId;
	}
	public int getToId() {
		return toId;
	}
	public void setToId(int toId) {
		this.toId = toId;
	}
	public int getMessageId() {
		return messageId;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public int getMessageState() {
		return messageState;
	}
	public void setMessageState(int messageState) {
		this.messageState = messageState;
	}
	public String getMessageImgUrl() {
		return messageImgUrl;
	}
	public void setMessageImgUrl(String messageImgUrl) {
		this.messageImgUrl = messageImgUrl;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public String getMessageTime() {
		return messageTime;
	}
	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}
	
	/**
	 * Android looks up a public static field named CREATOR on Parcelable classes to rebuild
	 * instances, so this field's name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<BeanMessageTranfer> CREATOR = new Creator<BeanMessageTranfer>() {
        @Override
        public BeanMessageTranfer[] newArray(int newSize) {
            // Slots start as null; the caller fills them.
            return new BeanMessageTranfer[newSize];
        }

        @Override
        public BeanMessageTranfer createFromParcel(Parcel source) {
            //从源当中读出来

            BeanMessageTranfer beanTranfer = new BeanMessageTranfer();
            // Each read must match the type and position of the write in writeToParcel: two ints,
            // four strings, three ints, one string, one int. Reading out of order would assign
            // values to the wrong fields or misread the parcel.
            beanTranfer.messageType = source.readInt();
            beanTranfer.messageState = source.readInt();
            beanTranfer.messageImgUrl = source.readString();
            beanTranfer.messageContent = source.readString();
            beanTranfer.messageTitle = source.readString();
            beanTranfer.messageTime = source.readString();
            beanTranfer.messageId = source.readInt();
            beanTranfer.fromId = source.readInt();
            beanTranfer.toId = source.readInt();
            beanTranfer.redirectUrl = source.readString();
            beanTranfer.userId = source.readInt();
            return beanTranfer;
        }
    };
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors, which holds since only ints and strings
        // are written.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //把数据写进dest当中
        dest.writeInt(messageType);
        // Order here is the contract with createFromParcel; inserting a field means adding its
        // read at the same position there.
        dest.writeInt(messageState);
        dest.writeString(messageImgUrl);
        dest.writeString(messageContent);
        dest.writeString(messageTitle);
        dest.writeString(messageTime);
        dest.writeInt(messageId);
        dest.writeInt(fromId);
        dest.writeInt(toId);
        dest.writeString(redirectUrl);
        dest.writeInt(userId);
    }
    

	@Override
	public String toString() {
		// Lists every field except parentMessageId and unread.
		return "BeanMessageTranfer [messageId=" + messageId + ", messageType="
				+ messageType + ", messageState=" + messageState
				+ ", messageImgUrl=" + messageImgUrl + ", messageContent="
				+ messageContent + ", messageTitle=" + messageTitle
				+ ", messageTime=" + messageTime + ", fromId=" + fromId
				+ ", toId=" + toId + ", isShow=" + isShow + ", redirectUrl="
				+ redirectUrl + ", userId=" + userId + "]";
	}
	public int getUnread() {
    	return unread;
    }
    
}
