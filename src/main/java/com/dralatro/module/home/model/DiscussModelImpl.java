/*
 * Wraps one DiscussBean and exposes its fields through DiscussModel, mapping picture to the image
 * URL, pvCount to the glance-over count and partNumber to the participant count. A null bean is
 * accepted; every getter then returns 0 or "".
 */
package com.dralatro.module.home.model;

import com.dralatro.activity.BaseActivity;
import com.dralatro.module.home.bean.DiscussBean;

/**
 * 话题实现
 */
public class DiscussModelImpl implements DiscussModel {

    /**
     * May be null, so each getter checks it before reading.
     */
    private final DiscussBean bean;

    public DiscussModelImpl(BaseActivity activity, DiscussBean bean) {
        this.bean = bean;
    }

    @Override
    public int getHotId() {
        if (bean == null)
            return 0;
        return bean.getHotId();
    }

    @Override
    public String getImageUrl() {
        if (bean == null)
            return "";
        return bean.getPicture();
    }

    @Override
    public String getDesc() {
        if (bean == null)
            return "";
        return bean.getDes();
    }

    @Override
    public String getTitle() {
        if (bean == null)
            return "";
        return bean.getTitle();
    }

    @Override
    public int getGlanceOverNumber() {
        if (bean == null)
            return 0;
        return bean.getPvCount();
    }

    @Override
    public int getParticipateNumber() {
        if (bean == null)
            return 0;
        return bean.getPartNumber();
    }

}
