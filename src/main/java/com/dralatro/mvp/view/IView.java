/*
 * Contract for a screen that shows toasts, exposes its context, sets a result code, finishes and
 * takes network requests.
 */
package com.dralatro.mvp.view;

import android.content.Context;

import com.code.space.ss.dralatro.network.NewRequest;

public interface IView {

    public void showToast(final String text);

    public void showToast(final int stringRes);

    public Context getmContext();

    public void doFinish();

    public void setResult(int code);

    public void addRequest(NewRequest request);
}
