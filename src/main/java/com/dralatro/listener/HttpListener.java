/*
 * Four request-stage hooks, each empty, so subclasses override just the stages they need.
 */
package com.dralatro.listener;

public class HttpListener {
    public void onLoading(){};
    public void onFailed(){};
    public void onException(){};
    public void onSetData(){};
}
