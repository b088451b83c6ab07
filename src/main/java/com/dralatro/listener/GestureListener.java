/*
 * Abstract base whose onPull does nothing, so subclasses override it only when they need it.
 */
package com.dralatro.listener;

import android.view.View;

public abstract class GestureListener {
    public void onPull(View view){}
}
