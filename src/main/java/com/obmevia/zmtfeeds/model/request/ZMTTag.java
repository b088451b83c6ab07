/*
 * Serializable tag with a label and a color string; it has only getters, so its values come from
 * deserialization.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;

/**
 * 资讯的标签：文字与颜色（不带 # 的十六进制）
 */
public class ZMTTag implements Serializable {
    private String label;
    private String color;

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }
}
