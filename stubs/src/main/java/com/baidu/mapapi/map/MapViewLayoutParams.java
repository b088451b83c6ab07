// Stand-in for Baidu map's (com.baidu.mapapi.map) MapViewLayoutParams: where a child view sits on the map.
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends ViewGroup.LayoutParams {
    public enum ELayoutMode { mapMode, absoluteMode }

    public final ELayoutMode mode;
    /**
     * The stub MapView is a plain FrameLayout, which keeps only the width and height, so position
     * and yOffset never place the view.
     */
    public final LatLng position;
    public final int yOffset;

    MapViewLayoutParams(Builder b) {
        super(b.width, b.height);
        mode = b.mode;
        position = b.position;
        yOffset = b.yOffset;
    }

    public static class Builder {
        ELayoutMode mode = ELayoutMode.absoluteMode;
        LatLng position;
        int yOffset;
        int width = WRAP_CONTENT;
        int height = WRAP_CONTENT;

        public Builder layoutMode(ELayoutMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
