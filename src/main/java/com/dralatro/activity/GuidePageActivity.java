/*
 * Runs a full-screen, six-page image walkthrough that ends by opening XunqiuActivity and finishing
 * itself. init builds six page views from one layout, plus a PagerAdapter. Each time a page is
 * instantiated, the adapter loads that page's drawable through the universal image loader,
 * choosing between two image sets by reading system build properties. The start button on the last
 * page appears once that page is selected, and tapping it or the page opens XunqiuActivity. The
 * back key is swallowed when the launching intent's action is firstOpen.
 */
package com.dralatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class GuidePageActivity extends BaseActivity {
    private ViewPager				viewPager;
    private List<View>				views;
    private pageAdapter				adapter;
    /**
     * Image for each page, indexed by pager position, used when isMiui is true. Both arrays have
     * six entries to match the six views; more views than images would index past the end.
     */
    private int[]					res				=
            { R.drawable.defoult_1, R.drawable.defoult_2, R.drawable.defoult_3, R.drawable.defoult_4, R.drawable.defoult_5, R.drawable
                    .defoult_logo };
    /**
     * Image set used when isMiui returns false, which includes the case where build.prop can't be
     * read.
     */
    private int[]					resAndroid		=
            { R.drawable.defoult_android_1, R.drawable.defoult_android_2, R.drawable.defoult_android_3, R.drawable.defoult_android_4,
                    R.drawable.defoult_android_5, R.drawable.defoult_logo };
    /**
     * Property keys; if any one of them is present in build.prop, isMiui returns true.
     */
    private static final String	KEY_MIUI_VERSION_CODE	= "ro.miui.ui.version.code";
    private static final String	KEY_MIUI_VERSION_NAME	= "ro.miui.ui.version.name";
    private static final String	KEY_MIUI_INTERNAL_STORAGE	= "ro.miui.internal.storage";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guide_page);
        init();
        // Fullscreen is set on the window after the layout has been inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void init() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        views = new ArrayList<View>();
        adapter = new pageAdapter();
        LayoutInflater mLi = getLayoutInflater();
        // All six pages share one layout and differ only in the image set in instantiateItem; only
        // page6's start button is wired up.
        final View page1 = mLi.inflate(R.layout.item_guide_viewpager_1,
                null);
        final View page2 = mLi.inflate(R.layout.item_guide_viewpager_1,
                null);
        final View page3 = mLi.inflate(R.layout.item_guide_viewpager_1,
                null);
        final View page4 = mLi.inflate(R.layout.item_guide_viewpager_1,
                null);
        final View page5 = mLi.inflate(R.layout.item_guide_viewpager_1,
                null);
        final View page6 = mLi.inflate(R.layout.item_guide_viewpager_1,
                null);
        views.add(page1);
        views.add(page2);
        views.add(page3);
        views.add(page4);
        views.add(page5);
        views.add(page6);
        final Button ivStart = (Button) page6
                .findViewById(R.id.iv_item_guide_viewpage_start);
        // Tapping anywhere on the last page also leaves, not only the button.
        page6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuidePageActivity.this,
                        XunqiuActivity.class);
                startActivity(intent);
                GuidePageActivity.this.finish();
            }
        });
        ivStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null) {
                    Intent intent = new Intent(GuidePageActivity.this,
                            XunqiuActivity.class);
                    startActivity(intent);
                    GuidePageActivity.this.finish();
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int index) {
                        // Shows the button when the last page is selected; it stays visible
                        // afterwards.
                        if (views.get(index).equals(page6)) {
                            ivStart.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String firstOpen = getIntent().getAction();
        // Consumes back only when the intent action equals firstOpen, ignoring case, so that
        // launch cannot be left with the back key; any other launch handles back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && "firstOpen".equalsIgnoreCase(firstOpen)) {
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Pages live in views for the activity's lifetime. destroyItem only detaches a view, and
     * instantiateItem re-attaches the same object, which is why isViewFromObject can compare by
     * identity.
     */
    class pageAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = views.get(position);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .build();
            ImageLoader loader = ImageLoader.getInstance();
            String uri;
            // isMiui rereads build.prop each time a page is created.
            if (isMiui()) {
                // Wraps the resource id as a drawable-scheme URI, the string form the image loader
                // accepts for app drawables.
                uri = ImageDownloader.Scheme.DRAWABLE.wrap(res[position] + "");
            } else {
                uri = ImageDownloader.Scheme.DRAWABLE.wrap(resAndroid[position] + "");
            }
            ImageView img = (ImageView) page.findViewById(R.id.img);
            loader.displayImage(uri, img, options);
            ((ViewPager) container).addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Reads the system partition's build.prop as a Java Properties file. Returns true if any of
     * the three keys is present, and false if none is or if reading throws an IOException.
     */
    private boolean isMiui() {
        try {
            final Properties prop = new Properties();
            FileInputStream inputStream = new FileInputStream(new File(
                    Environment.getRootDirectory(), "build.prop"));
            prop.load(inputStream);
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
