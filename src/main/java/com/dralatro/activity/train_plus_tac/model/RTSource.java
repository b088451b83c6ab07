/*
 * Typed accessors for an AVObject record registered as RTSource, covering its title, subtitle,
 * price, id and counters, plus AVFile references for an HTML page, a share HTML page and a preview
 * image. Each method maps to one field key, and several Java names differ from the stored keys, so
 * the key string inside each method, not the method name, decides which field is touched. Numbers
 * are passed and returned as Number, which leaves the concrete numeric type to the caller.
 */
package com.dralatro.activity.train_plus_tac.model;

import android.os.Parcel;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("RTSource")
public class RTSource extends AVObject {
    public RTSource() {
    }

    public RTSource(Parcel in) {
        super(in);
    }

    public Number getLearnedPeopleCount() {
        return getNumber("learnedPeopleCount");
    }

    public void setLearnedPeopleCount(Number Pcount) {
        put("learnedPeopleCount", Pcount);
    }

    public AVFile getHtmlFile() {
        return getAVFile("html_file");
    }

    public void setHtmlFile(AVFile m_html) {
        put("html_file", m_html);
    }

    public AVFile getPreviewImage() {
        return getAVFile("preview_Image");
    }

    public void setPreviewImage(AVFile pic) {
        put("preview_Image", pic);
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public Number getPrice() {
        return getNumber("tp_price");
    }

    public void setPrice(Number price) {
        put("tp_price", price);
    }

    /**
     * getId reads the string field tp_id, which is separate from the object id that AVObject keeps
     * for the record.
     */
    public String getId() {
        return getString("tp_id");
    }

    public void setId(String tp_id) {
        put("tp_id", tp_id);
    }

    public String getSubTitle() {
        return getString("sub_title");
    }

    public void setSubTitle(String sub_title) {
        put("sub_title", sub_title);
    }
    public AVFile getHtmlShare() {
        return getAVFile("html_file_share");
    }

    public void setHtmlShare(AVFile m_html_share) {
        put("html_file_share", m_html_share);
    }

    public Number getReadTime() {
        return getNumber("readTimeNeeded");
    }

    public void setReadTime(Number ReadTime) {
        put("readTimeNeeded", ReadTime);
    }
    public Number getClickCount() {
        return getNumber("click_Count");
    }

    public void setClickCount(Number count) {
        put("click_Count", count);
    }
    public Number getPriority() {
        return getNumber("priority");
    }

    public void setPriority(Number priority) {
        put("priority", priority);
    }
    /**
     * Reads boughtCount; getoughtCount and setboughtCount both map to that same key.
     */
    public Number getoughtCount() {
        return getNumber("boughtCount");
    }

    public void setboughtCount(Number boughtCount) {
        put("boughtCount", boughtCount);
    }
}
