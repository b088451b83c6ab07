/*
 * Serializable holder for a picture-set news item: title, source, update time, a large and a small
 * image list, a column image count and a detail URL. It defines only getters, so its fields are
 * filled by whatever deserializes it. The nested Source type is reused by the video item.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 组图资讯
 */
public class ZMTImageItemBean implements Serializable {
    private String title;
    private Source source;
    private long updateTime;
    /**
     * Primary image list; smallImageList holds a second list of the same Image type.
     */
    private ArrayList<Image> imageList;
    private ArrayList<Image> smallImageList;
    private int colImageCount;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public Source getSource() {
        return source;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public ArrayList<Image> getImageList() {
        return imageList;
    }

    public ArrayList<Image> getSmallImageList() {
        return smallImageList;
    }

    public int getColImageCount() {
        return colImageCount;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Serializable so that a bean holding image lists can be serialized as a whole.
     */
    public static class Image implements Serializable {
        /** 不带协议头，如 //img.example/1.jpg */
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /** 来源 */
    public static class Source implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
