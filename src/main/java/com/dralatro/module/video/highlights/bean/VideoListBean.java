/*
 * Pairs the locally stored highlight sets with a list of BeanItemDynamicRefresh items held as
 * netVideoListBean, so both can be passed around as one value. It only stores and returns the two
 * lists.
 */
package com.dralatro.module.video.highlights.bean;

import com.dralatro.model.BeanItemDynamicRefresh;

import java.util.List;

public class VideoListBean {
    private List<VideoSetBean> localVideoSetBean;
    private List<BeanItemDynamicRefresh> netVideoListBean;

    public List<VideoSetBean> getLocalVideoSetBean() {
        return localVideoSetBean;
    }

    public void setLocalVideoSetBean(List<VideoSetBean> localVideoSetBean) {
        this.localVideoSetBean = localVideoSetBean;
    }

    public List<BeanItemDynamicRefresh> getNetVideoListBean() {
        return netVideoListBean;
    }

    public void setNetVideoListBean(List<BeanItemDynamicRefresh> netVideoListBean) {
        this.netVideoListBean = netVideoListBean;
    }
}
