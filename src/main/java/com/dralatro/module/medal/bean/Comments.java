/*
 * A Parcelable comment. writeToParcel and the Parcel constructor handle the content and then the
 * user name.
 */
package com.dralatro.module.medal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条评论：内容和评论者
 */
public class Comments implements Parcelable {
    private String content;
    private String userName;

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.userName);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping either side swaps content
     * and name.
     */
    protected Comments(Parcel in) {
        this.content = in.readString();
        this.userName = in.readString();
    }

    public static final Creator<Comments> CREATOR = new Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel source) {
            return new Comments(source);
        }

        @Override
        public Comments[] newArray(int size) {
            return new Comments[size];
        }
    };
}
