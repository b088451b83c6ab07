package com.dralatro.view.pickerview.lib;

/**
 * 这是自定义的适配器的接口 包含 item 的数目，长度和获取指定 item 的值
 */
public interface WheelAdapter {

    int getItemsCount(); // 获取item数目   
    String getItem(int i); // 获取某一个 item 是什么
    int getMaximumLength(); //获取 item 的最大长度
}
