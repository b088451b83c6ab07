/*
 * Callback that receives a view together with a dialog.
 */
package com.dralatro.listener;

import android.app.Dialog;
import android.view.View;

public interface responseListener {
    void response(View view, Dialog mDialog);
}
