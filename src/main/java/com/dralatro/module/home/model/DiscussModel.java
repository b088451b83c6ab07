/*
 * Read-only view of one hot topic: id, image, text and two counts.
 */
package com.dralatro.module.home.model;

/**
 * 热点话题
 */
public interface DiscussModel {
    int getHotId();

    String getImageUrl();

    String getDesc();

    String getTitle();

    int getGlanceOverNumber();

    int getParticipateNumber();

}
