/*
 * Wraps a list of HotDynamicBean and reads one field per call for a given position. All five
 * getters share the same guard. A null list, a position at or past the list size, or a null entry
 * gives "" for strings and 0 for ints.
 */
package com.dralatro.module.home.model;

import com.dralatro.activity.BaseActivity;
import com.dralatro.module.home.bean.HotDynamicBean;

import java.util.List;

/**
 * 热门动态实现
 */
public class HotDynamicModelImpl implements HotDynamicModel {

    private final BaseActivity activity;
    /**
     * Stored by reference, so later changes made to this list by its owner show up in these
     * getters.
     */
    private final List<HotDynamicBean> hotTinkingses;

    public HotDynamicModelImpl(BaseActivity activity, List<HotDynamicBean> hotTinkingses) {
        this.activity = activity;
        this.hotTinkingses = hotTinkingses;
    }

    @Override
    public String getImageUrl(int position) {
        if (hotTinkingses == null)
            return "";
        HotDynamicBean hotDynamicBean = null;
        // Example: with 3 entries, position 2 reads the last one and position 3 gives the default;
        // a negative position passes this check and goes on to get.
        if (hotTinkingses.size() > position) {
            hotDynamicBean = hotTinkingses.get(position);
        }
        return hotDynamicBean == null ? "" : hotDynamicBean.getImgUrl();
    }

    @Override
    public int getDynamicId(int position) {
        if (hotTinkingses == null)
            return 0;
        HotDynamicBean hotDynamicBean = null;
        if (hotTinkingses.size() > position) {
            hotDynamicBean = hotTinkingses.get(position);
        }
        // The dynamic id comes from the bean's TId field.
        return hotDynamicBean == null ? 0 : hotDynamicBean.getTId();
    }

    @Override
    public int getUserId(int position) {
        if (hotTinkingses == null)
            return 0;
        HotDynamicBean hotDynamicBean = null;
        if (hotTinkingses.size() > position) {
            hotDynamicBean = hotTinkingses.get(position);
        }
        return hotDynamicBean == null ? 0 : hotDynamicBean.getUserId();
    }

    @Override
    public String getContent(int position) {
        if (hotTinkingses == null)
            return "";
        HotDynamicBean hotDynamicBean = null;
        if (hotTinkingses.size() > position) {
            hotDynamicBean = hotTinkingses.get(position);
        }
        return hotDynamicBean == null ? "" : hotDynamicBean.getContent();
    }

    @Override
    public String getContentUrl(int position) {
        if (hotTinkingses == null)
            return "";
        HotDynamicBean hotDynamicBean = null;
        if (hotTinkingses.size() > position) {
            hotDynamicBean = hotTinkingses.get(position);
        }
        return hotDynamicBean == null ? "" : hotDynamicBean.getContentUrl();
    }

}
