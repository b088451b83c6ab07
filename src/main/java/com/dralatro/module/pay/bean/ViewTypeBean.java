/*
 * Pairs an int type tag with a payload of type T; the no-arg constructor leaves type at 0 and data
 * null, while the int constructor sets only the type.
 */
package com.dralatro.module.pay.bean;

public class ViewTypeBean<T> {
    private int type;
    private T data;

    public ViewTypeBean() {
    }

    public ViewTypeBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
