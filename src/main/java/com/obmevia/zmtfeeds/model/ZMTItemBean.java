/*
 * Read-only, deserialized fields for one article or ad. It is Serializable because it travels
 * inside ZMTItemProBean, which ZMTDetailActivity reads from its intent with getSerializableExtra.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章或广告的数据（ZMTDataListItemInfo.data 解析而来）
 */
public class ZMTItemBean implements Serializable {
    private String title;
    private String description;
    private String source;
    private long updateTime;
    private ArrayList<String> images;
    /** 广告图 */
    private String imageSrc;
    /**
     * Null when the data has no size, so check it before reading width or height.
     */
    private Size size;
    /**
     * Opened by ZMTDetailActivity when the item has neither a video bean nor an image bean.
     */
    private String clickUrl;
    private String searchKey;
    /**
     * A list, so one item can carry several URLs; null when absent.
     */
    private ArrayList<String> winNoticeUrl;
    /** 2: 下载类广告 */
    private int interactionType;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public Size getSize() {
        return size;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public ArrayList<String> getWinNoticeUrl() {
        return winNoticeUrl;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** 图片尺寸（像素） */
    public static class Size implements Serializable {
        /**
         * Size is Serializable too, since a non-serializable field would make writing the outer
         * bean fail; width and height read 0 when absent.
         */
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
