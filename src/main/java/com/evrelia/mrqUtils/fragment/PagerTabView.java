/*
 * Builds one equal-width TextView tab per name and keeps them in step with an optional ViewPager.
 * Tapping a tab moves the pager, page scrolling moves the indicator, and a settled page recolours
 * the tabs. selected and offset are the shared state: the pager listener writes them, and
 * updateTabs and dispatchDraw read them. Instances come only from Builder.create, and the
 * builder's settings are read again at every draw.
 */
package com.evrelia.mrqUtils.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的等分页签：选中的页签换背景色和字色，底部画指示条，页签之间画分隔线
 */
public class PagerTabView extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Builder b;
    private int selected;
    private float offset;

    private PagerTabView(Builder builder) {
        super(builder.context);
        b = builder;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        for (int i = 0; i < b.names.length; i++) {
            // Final copy of i for the click listener, so each tab moves the pager to its own page.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(b.names[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.nameSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (b.pager != null) {
                        b.pager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the width equally, matching tabWidth in dispatchDraw.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (b.pager != null) {
            // Starts from the pager's current page so the first colours match it.
            selected = b.pager.getCurrentItem();
            b.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // During a drag, position is the left page and positionOffset its 0..1
                    // fraction; only the indicator moves here, and colours stay unchanged.
                    selected = position;
                    offset = positionOffset;
                    invalidate();
                }

                @Override
                public void onPageSelected(int position) {
                    selected = position;
                    offset = 0;
                    // Only a settled page recolours the tabs, and offset goes back to 0 so the
                    // indicator lands exactly on it.
                    updateTabs();
                }
            });
        }
        // Colours the tabs even without a pager, leaving tab 0 as the selected one.
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == selected ? b.bgSelected : b.bgNormal);
            tab.setTextColor(i == selected ? b.nameSelected : b.nameNormal);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so lines and indicator lie over the tab backgrounds.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float tabWidth = (float) getWidth() / count;
        if (b.lineWidth > 0) {
            paint.setColor(b.lineColor);
            // lineWidth and tipHeight are in dp, multiplied by density to get pixels.
            float lw = b.lineWidth * density;
            // Dividers sit centred on each inner boundary, so n tabs get n - 1 lines.
            for (int i = 1; i < count; i++) {
                canvas.drawRect(tabWidth * i - lw / 2, 0, tabWidth * i + lw / 2, getHeight(), paint);
            }
        }
        paint.setColor(b.tipColor);
        // Width 900 and 3 tabs give tabWidth 300; halfway from page 1 to page 2, selected 1 and
        // offset 0.5 put the indicator from 450 to 750.
        float left = tabWidth * (selected + offset);
        canvas.drawRect(left, getHeight() - b.tipHeight * density, left + tabWidth, getHeight(), paint);
    }

    public static class Builder {
        private final Context context;
        private String[] names = new String[0];
        private int nameSize = 14;
        /**
         * Both default to 0, which is a fully transparent colour.
         */
        private int bgNormal, bgSelected;
        private int nameNormal = 0xFF666666, nameSelected = 0xFF000000;
        private int lineColor;
        /**
         * 0 by default, which turns the dividers off.
         */
        private int lineWidth;
        private int tipColor = 0xFF000000;
        private int tipHeight = 2;
        private ViewPager pager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTabNameSize(int sp) {
            nameSize = sp;
            return this;
        }

        public Builder setTabNames(String[] names) {
            this.names = names;
            return this;
        }

        public Builder setTabBackgroundColor(int normal, int selected) {
            bgNormal = normal;
            bgSelected = selected;
            return this;
        }

        public Builder setTabNameColor(int normal, int selected) {
            nameNormal = normal;
            nameSelected = selected;
            return this;
        }

        /** 页签间分隔线的颜色 */
        public Builder setLineColor(int color) {
            lineColor = color;
            return this;
        }

        /** 分隔线宽度（dp） */
        public Builder setLineWidth(int dp) {
            lineWidth = dp;
            return this;
        }

        public Builder setTipColor(int color) {
            tipColor = color;
            return this;
        }

        /** 指示条高度（dp） */
        public Builder setTipHeight(int dp) {
            tipHeight = dp;
            return this;
        }

        public Builder setViewPager(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public PagerTabView create() {
            return new PagerTabView(this);
        }
    }
}
