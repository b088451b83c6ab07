/*
 * Lets the presenter reach the card bitmap and hosting Activity without depending on the Activity
 * class.
 */
package com.dralatro.module.user.starcard.acivity;

import android.app.Activity;
import android.graphics.Bitmap;

public interface BallStarCardView {

    Bitmap getBitmap();

    Activity getActivity();
}
