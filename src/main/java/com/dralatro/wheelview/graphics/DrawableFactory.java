/*
 * Chooses a wheel's background Drawable by skin. Common and Holo also receive the corner radius
 * and view width. Any other skin gets a WheelDrawable built only from size and style.
 */
package com.dralatro.wheelview.graphics;

import android.graphics.drawable.Drawable;

import com.dralatro.wheelview.widget.WheelView;

public class DrawableFactory {

    public static Drawable createDrawable(WheelView.Skin skin, int width, int height,
            WheelView.WheelViewStyle style, int cornerRadius, int viewWidth) {
        // Calling equals on skin means a null skin throws NullPointerException.
        if (skin.equals(WheelView.Skin.Common)) {
            return new CommonDrawable(width, height, style, cornerRadius, viewWidth);
        } else if (skin.equals(WheelView.Skin.Holo)) {
            return new HoloDrawable(width, height, style, cornerRadius, viewWidth);
        } else {
            return new WheelDrawable(width, height, style);
        }
    }

}
