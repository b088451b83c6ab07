/*
 * Plugs Glide into the banner's image loading: displayImage passes the path object as is to Glide,
 * which loads it into the given ImageView.
 */
package com.dralatro.activity.train_plus_tac.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's images with Glide.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
