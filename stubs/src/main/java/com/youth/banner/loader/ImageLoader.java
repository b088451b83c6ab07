// Stand-in for the banner library's (com.youth.banner.loader) ImageLoader: makes a page's image view and fills it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        ImageView v = new ImageView(context);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return v;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
