/*
 * Contract for a screen that shows toasts and a progress indicator with optional text, finishes
 * and accepts network requests.
 */
package com.dralatro.mvp.view;

import android.content.Context;

import com.code.space.ss.dralatro.network.NewRequest;

public interface IViewA {
    void toast(int id);

    void toast(String text);

    void setProgress(boolean show);

    void setProgress(boolean show, String text);

    Context getContext();

    void finish();

    void addNewRequest(NewRequest newRequest);

}
