/*
 * Supplies wheel items from a map keyed by position: the count is the map's size, an item's text
 * is its value's toString, and the maximum length is whatever the constructor received, or
 * DEFAULT_LENGTH.
 */
package com.code.space.lib.framework.util.device.pickerdialog;

import java.util.HashMap;

/**
 * The simple Array wheel adapter
 * 
 */
@SuppressWarnings("unused")
public class ArrayWheelAdapter<T> implements WheelAdapter {

    public final static int DEFAULT_LENGTH = -1;

    private int length;

    private HashMap<Integer, T> map;

    public ArrayWheelAdapter(HashMap<Integer, T> map, int length) {
        this.map = map;
        this.length = length;
    }

    public ArrayWheelAdapter(HashMap<Integer, T> map) {
        this(map, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An index outside 0 to size minus one gives null and does no lookup.
        if (index >= 0 && index < map.size()) {
            return map.get(index).toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return map.size();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
