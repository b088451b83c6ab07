/*
 * A ViewPager whose setPageTransformer override drops the call, so a transformer passed in never
 * reaches the pager and pages move without per-page transforms.
 */
package com.dralatro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AnimatorViewPager extends ViewPager{

    public AnimatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorViewPager(Context context) {
        super(context);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
            // Page transformers are ignored on purpose
    }
}
