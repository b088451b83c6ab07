/*
 * Animates pages by position, where 0 is centred and ±1 is one page away. Pages at or left of
 * centre show unchanged, pages up to one page to the right fade and shrink toward MIN_SCALE, and
 * pages farther out are hidden.
 */
package com.dralatro.module.challenge;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 匹配对手卡片的翻页效果：左滑出的页面淡出，右侧进入的页面从后面缩放浮上来
 */
public class DepthTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            ViewHelper.setAlpha(page, 0);
        } else if (position <= 0) {
            ViewHelper.setAlpha(page, 1);
            ViewHelper.setTranslationX(page, 0);
            ViewHelper.setScaleX(page, 1);
            ViewHelper.setScaleY(page, 1);
        } else if (position <= 1) {
            ViewHelper.setAlpha(page, 1 - position);
            // Cancels the pager's own slide so the page stays in place while it fades; at position
            // 0.5, alpha is 0.5 and scale is 0.875.
            ViewHelper.setTranslationX(page, pageWidth * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            ViewHelper.setScaleX(page, scale);
            ViewHelper.setScaleY(page, scale);
        } else {
            ViewHelper.setAlpha(page, 0);
        }
    }
}
