/*
 * Position-indexed access to hot dynamic entries: image, id, user, content and link.
 */
package com.dralatro.module.home.model;

/**
 * 热门动态
 */
public interface HotDynamicModel {
    String getImageUrl(int position);

    int getDynamicId(int position);

    int getUserId(int position);

    String getContent(int position);

    String getContentUrl(int position);

}
