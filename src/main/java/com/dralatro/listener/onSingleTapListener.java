/*
 * Two callbacks on a view, one for a single tap and one for a long press.
 */
package com.dralatro.listener;

import android.view.View;

public  interface onSingleTapListener {
      void singleTap(View v);
      void longPress(View v);
}
