/*
 * Typed accessors for an AVObject record registered under the class name RRSouce, with each getter
 * and setter pair reading and writing one field key such as news_title or news_pic. Text fields go
 * through getString, the image through getAVFile, and the integer flags and counts through getInt.
 * Nothing is stored in Java fields; all state lives in the AVObject's key map.
 */
package com.dralatro.activity.train_plus_tac.model;

import android.os.Parcel;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("RRSouce")
public class RRSouce extends AVObject {
    public RRSouce() {
    }

    public RRSouce(Parcel in) {
        super(in);
    }

    public String getNews_title() {
        return getString("news_title");
    }

    public void setNews_title(String Username) {
        put("news_title", Username);
    }

    public String getNews_subTitle() {
        return getString("news_subTitle");
    }

    public void setNews_subTitle(String New_subTitle) {
        put("news_subTitle", New_subTitle);
    }
    public AVFile getNews_pic() {
        return getAVFile("news_pic");
    }

    public void setNews_pic(AVFile Avatar) {
        put("news_pic", Avatar);
    }

    public String getNews_url() {
        return getString("news_url");
    }

    public void setNews_url(String News_url) {
        put("news_url", News_url);
    }

    public int getNews_big() {
        return getInt("news_big");
    }

    public void setNews_big(int News_big) {
        put("news_big", News_big);
    }

    public String getNews_tag() {
        return getString("news_tag");
    }

    public void setNews_tag(String News_tag) {
        put("news_tag", News_tag);
    }

    /**
     * news_top, news_stick and news_topic are each plain int keys, and no range is checked here,
     * so any int passed is stored as given.
     */
    public void setNews_top(int News_top) {
        put("news_top", News_top);
    }

    public int getNews_top() {
        return getInt("news_top");
    }

    public void setNews_stick(int News_stick) {
        put("news_stick", News_stick);
    }

    public int getNews_stick() {
        return getInt("news_stick");
    }
    public void setNews_topic(int News_topic) {
        put("news_topic", News_topic);
    }

    public int getNews_topic() {
        return getInt("news_topic");
    }
    /**
     * viewCount and viewCounts are two distinct keys, and setting one leaves the other unchanged.
     */
    public void setViewCount(int viewcount) {
        put("viewCount", viewcount);
    }

    public int getViewCount() {
        return getInt("viewCount");
    }
    public void setViewCounts(int viewcounts) {
        put("viewCounts", viewcounts);
    }

    public int getViewCounts() {
        return getInt("viewCounts");
    }

}
