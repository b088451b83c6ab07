/*
 * Serializable, so it fits into a Bundle; id and name are read-only and null when missing.
 */
package com.obmevia.zmtfeeds.model;

import java.io.Serializable;

/**
 * 一个频道：id 与名称
 */
public class ZMTCatListItemInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
