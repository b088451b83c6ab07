/*
 * Shows up to nine photos in a zoomable ViewPager with a dot indicator and a long-press "save
 * image" prompt. A fixed pool of ZoomImageView pages is built once, images are loaded into the
 * pool by index, and the pager adapter hands out those same views rather than creating new ones.
 * setSelectPosition must be called before bodyCreate or setDatas for the start page to take
 * effect. A single tap on a page closes the dialog. dismiss also clears every pooled image before
 * closing.
 */
package com.dralatro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.listener.onSingleTapListener;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.L;
import com.dralatro.view.CircleIndicator;
import com.dralatro.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class DialogPhotoDisplayer extends JConcreteDialog implements onSingleTapListener {
    private static final String TAG = "DialogPhotoDisplayer";
    View rootView;
    List<String> datas;
    ViewPager pager;
    int selectPosition;
    /**
     * Pool of page views reused for the dialog's lifetime; index i always shows datas entry i, so
     * the data list may hold at most as many entries as the pool.
     */
    List<ZoomImageView> views;
    PhotoPagerAdapter adapter;
    CircleIndicator indicator;
    List<Drawable> cacheDrawables;
    Drawable defaultPic;

    public DialogPhotoDisplayer(Context context, int theme, Builder builder) {
        super(context, theme, builder);
    }

    public DialogPhotoDisplayer(Context context, Builder builder) {
        super(context, builder);
    }

    public DialogPhotoDisplayer(Context context, Builder builder, List<String> datas,
                                List<Drawable> drawableList) {
        super(context, builder);
        this.datas = datas;
        cacheDrawables = drawableList;
        defaultPic = mContext.getResources().getDrawable(R.drawable.icon_loading);
    }

    @Override
    public View bodyCreate() {
        // The pool is filled before setAdapter, because instantiateItem reads views as soon as the
        // pager lays out.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_displayer, null);
        indicator = (CircleIndicator) rootView.findViewById(R.id.pager_circle_indicator);
        pager = (ViewPager) rootView.findViewById(R.id.photo_pager);
        pager.getLayoutParams().width = (int) DensityUtil.DIM_SCREEN_WIDTH;
        pager.setPageMargin(DensityUtil.dip2px(20));
        views = new ArrayList<>();
        adapter = new PhotoPagerAdapter();
        initItemViews();
        pager.setAdapter(adapter);
        // The page is selected before attaching the indicator, so the indicator starts on the
        // right dot.
        pager.setCurrentItem(selectPosition);
        indicator.setViewPager(pager);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // While a swipe is in progress, long press is turned off on the current page, so
                // dragging does not raise the save prompt.
                views.get(pager.getCurrentItem()).disableLongPress();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        return rootView;
    }

    /**
     * The indicator is detached before the list changes and reattached afterwards, so it redraws
     * with the new number of dots. The data list is mutated in place, so it must be a mutable
     * list.
     */
    public void setDatas(List<String> list) {
        indicator.removeViewPager();
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
        setPhotos();
        pager.setCurrentItem(selectPosition);
        indicator.setViewPager(pager);
    }

    private void setPhotos() {
        for (int i = 0; i < datas.size(); i++) {
            // Entries are used as complete addresses, and while each one loads its pooled view
            // shows the loading icon.
            PicassoUtils.loadPicNoLimit(mContext, datas.get(i), defaultPic, views.get(i));
        }
    }

    private void initItemViews() {
        ZoomImageView view = null;
        // Fixed pool of nine pages; more entries than that would make setPhotos and
        // instantiateItem index past the pool.
        for (int i = 0; i < 9; i++) {
            view = (ZoomImageView) LayoutInflater.from(mContext).inflate(R.layout.item_photo_display_list, null);
            views.add(view);
            view.setOnSingleTapListener(this);
        }
        setPhotos();
    }

    @Override
    public void dismiss() {
        // Resets each pooled view's zoom state and drops its bitmap before the dialog closes.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).toRestoreCanvas();
            views.get(i).setImageBitmap(null);
        }
        super.dismiss();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void singleTap(View view) {
        dismiss();
    }

    @Override
    public void longPress(View view) {
        L.i(TAG, "save picture dialog longPress");
        // The pressed view is stored rather than captured, so one lazily built save dialog always
        // acts on the most recently long-pressed page.
        saveTarget = view;
        if (saveDialog == null) {
            L.i(TAG, "save picture dialog == null");
            saveDialog = new AlertDialog.Builder(mContext).setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveDialog.dismiss();
                    ImageView knowledgeImageView = (ImageView) saveTarget;
                    Drawable drawable = knowledgeImageView.getDrawable();
                    if (drawable == null) {
                        ToastUtils.showToast(mContext, "图片不存在");
                        return;
                    }
                    // The cast assumes the loaded drawable is a BitmapDrawable. The file name is
                    // the current time in milliseconds, so repeated saves do not collide.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    String result = BitmapUtil.saveBmToSdCardAndShow(mContext, System.currentTimeMillis() + ".jpg", bitmapDrawable.getBitmap());
                    // An empty result from the save helper is reported as a missing SD card;
                    // otherwise the save is reported as successful.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showToast(mContext, "sd卡不存在");
                    } else {
                        ToastUtils.showToast(mContext, "保存成功");
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveDialog.dismiss();
                }
            }).setTitle("保存图片？").create();
            saveDialog.show();
        } else {
            // Later long presses toggle the existing prompt: they hide it if it is showing and
            // show it again if not.
            if (saveDialog.isShowing()) {
                saveDialog.dismiss();
            } else {
                saveDialog.show();
            }
        }
    }

    AlertDialog saveDialog;
    View saveTarget;

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pooled view itself is the page key, which is why isViewFromObject can compare by
            // identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public static class PhotoDisplayerbuilder extends Builder {

        public PhotoDisplayerbuilder(Context context) {
            super(context);
        }

        @Override
        public DialogPhotoDisplayer create() {
            // Starts with empty mutable lists, so setDatas can clear and refill them later.
            DialogPhotoDisplayer dialog = new DialogPhotoDisplayer(context, this,
                    new ArrayList<String>(), new ArrayList<Drawable>());
            return dialog;
        }

        public DialogPhotoDisplayer createByDatas(List<String> datas, List<Drawable> cacheDrawables) {
            DialogPhotoDisplayer dialog = new DialogPhotoDisplayer(context, this, datas,
                    cacheDrawables);
            return dialog;
        }
    }
}
