/*
 * Read access to clock-in state: clocked days as integers, plus display text and links.
 */
package com.dralatro.module.home.model;

/**
 * 打卡模型
 */
public interface ClockModel {
    int[] getClockDays();

    String getYouzanStorePic();

    String getYouzanStoreText();

    String getQuYunDongWebLink();

    String getQuYunDongIconWebLink();

    String getQuYunDongText();

}
