/*
 * Click callback that receives both the dialog and the view that was clicked.
 */
package com.dralatro.listener;

import android.app.Dialog;
import android.view.View;

public interface OnDialogListener {
    void onClick(Dialog dialog, View view);
}
