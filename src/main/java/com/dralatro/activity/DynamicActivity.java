package com.dralatro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.fragment.DyMostFreshFragment;
import com.dralatro.fragment.WebFragment;
import com.dralatro.utils.DensityUtil;

public class DynamicActivity extends BaseActivity implements View.OnClickListener {
    // innerClass
    class DyPageAdapter extends FragmentPagerAdapter {
        public DyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Hands back the fragment fields created once per activity, so each page keeps its
         * instance.
         */
        @Override
        public Fragment getItem(int arg0) {
            BaseFragment frag = null;
            switch (arg0) {
                case 0:
                    frag = MostFresh;
                    break;
                case 1:
                    frag = city;
                    break;
                case 2:
                    frag = info;
                    break;
            }

            return frag;
        }

        @Override
        public int getCount() {
            // Three pages; positions 0, 1, 2 match the three tab buttons in btnBgChange and
            // onClick.
            return 3;
        }
    }

    // UI
    ViewPager pager;
    TextView BntMostRefresh;
    TextView BntCity;
    TextView BntInfo;
    HorizontalScrollView pagerIndicator;
    // UI的那个longline 的最大移动范围
    int indicatorRange;
    WebFragment info = new WebFragment();
    WebFragment city = new WebFragment();
    DyMostFreshFragment MostFresh = new DyMostFreshFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        initView();
        initSet();
        initNetWork();
    }

    private void initView() {
        BntMostRefresh = (TextView) findViewById(R.id.dy_the_most_fresh);
        BntCity = (TextView) findViewById(R.id.dy_the_city);
        BntInfo = (TextView) findViewById(R.id.dy_the_infomation);
        pagerIndicator = (HorizontalScrollView) findViewById(R.id.pager_indicator);
        pager = (ViewPager) findViewById(R.id.pager_container);

    }

    private void initSet() {
        // Indicator travel in pixels: screen width minus 63dp, e.g. a 1080px screen at 3x density
        // gives 1080 - 189 = 891.
        indicatorRange = (int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(63.0F));
        BntMostRefresh.setOnClickListener(this);
        BntCity.setOnClickListener(this);
        BntInfo.setOnClickListener(this);
        // A limit of 3 with only three pages keeps every page's fragment alive, so switching tabs
        // never recreates one.
        pager.setOffscreenPageLimit(3);

        pager.setAdapter(new DyPageAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                btnBgChange(arg0);
            }

            // arg1 为当前页的滑动偏移比例
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg1 runs from 0 to 1 within the current page; with a range of 891 and an offset
                // of 0.5 the indicator scrolls to 222.
                pagerIndicator.scrollTo((int) (indicatorRange * arg1 / 2), 0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    private void initNetWork() {
    }

    /**
     * Resets all three buttons to the light background first, so exactly one is highlighted; a
     * position outside 0 to 2 leaves none highlighted.
     */
    public void btnBgChange(int position) {
        BntCity.setBackgroundResource(R.color.text_white_light_b);
        BntMostRefresh.setBackgroundResource(R.color.text_white_light_b);
        BntInfo.setBackgroundResource(R.color.text_white_light_b);
        switch (position) {
            case 0: {
                BntMostRefresh.setBackgroundResource(R.color.text_white);
                break;
            }
            case 1: {
                BntCity.setBackgroundResource(R.color.text_white);
                break;
            }
            case 2: {
                BntInfo.setBackgroundResource(R.color.text_white);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Button to page mapping: most fresh is 0, city is 1, information is 2; each click sets
        // the background directly and also moves the pager.
        switch (v.getId()) {
            case R.id.dy_the_city: {
                btnBgChange(1);
                pager.setCurrentItem(1);
                break;
            }
            case R.id.dy_the_most_fresh: {
                btnBgChange(0);
                pager.setCurrentItem(0);
                break;
            }
            case R.id.dy_the_infomation: {
                btnBgChange(2);
                pager.setCurrentItem(2);
                break;
            }

        }
    }
}
