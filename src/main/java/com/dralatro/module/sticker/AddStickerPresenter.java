/*
 * Drives the sticker screen. Construction immediately requests the sticker list and routes the
 * outcome to the view. A sticker tap downloads that sticker's image and adds it to the shared
 * StickerView. loadPicture decodes the base picture at a reduced size and gives the picture and
 * the StickerView the same centered size, and next renders the StickerView to a file and hands its
 * path back to the view.
 */
package com.dralatro.module.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.FileUtil;
import com.dralatro.utils.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AddStickerPresenter extends AddStickerContract.Presenter {

    private final StickerView mStickerContainer;
    /**
     * Picasso keeps only a weak reference to a Target, so each pending target is held here until
     * it reports success or failure; otherwise an anonymous target could be collected before its
     * callback runs.
     */
    private final List<Target> mPendingTargets = new ArrayList<>();

    AddStickerPresenter(AddStickerContract.View view, StickerView stickerContainer) {
        super(view);
        mStickerContainer = stickerContainer;

        getView().addRequest(new AddStickerModel().loadStickerList(new CommonResponseListener<StickerListBean>() {
            @Override
            protected void handleResponse(StickerListBean response) {
                // A null response, or a total of zero or less, shows the empty state just as a
                // network error does.
                if (response != null && response.getTotal() > 0) {
                    getView().showStickerList(response.getDatas());
                } else {
                    getView().showEmptyStickerList();
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode responseCode, String message) {
                getView().showEmptyStickerList();
            }
        }));
    }

    @Override
    void next() {
        // The file is named after the current time in milliseconds inside the app-specific
        // external pictures directory, so successive saves get distinct names unless two fall in
        // the same millisecond.
        File file = new File(App.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        FileUtil.saveBitmap(mStickerContainer.createBitmap(), file);
        getView().backPublishPhoto(file.getAbsolutePath());
    }

    @Override
    void onStickerOnClick(View view) {
        StickerListBean.StickerBean stickerBean = (StickerListBean.StickerBean) view.getTag(R.id.tag_cur_data);
        Picasso.with(view.getContext())
                .load(PicassoUtils.getImgUrl(stickerBean.getActivityGraph()))
                .into(new Target() {
                    {
                        // The instance initializer registers the target in mPendingTargets as soon
                        // as it is created, before Picasso can deliver a result.
                        mPendingTargets.add(this);
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mPendingTargets.remove(this);
                        BitmapDrawable drawable = new BitmapDrawable(App.getAppContext().getResources(), bitmap);
                        mStickerContainer.addSticker(new DrawableSticker(drawable), false);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        mPendingTargets.remove(this);

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    @Override
    void loadPicture(File file, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        float spaceHeight = DensityUtil.DIM_SCREEN_HEIGHT - DensityUtil.dip2px(219);
        float[] floats = calc(options.outWidth, options.outHeight, DensityUtil.DIM_SCREEN_WIDTH, spaceHeight);
        // The sample size is the whole number of source pixels per target pixel, at least 1; for
        // example a 4000x3000 photo on a 1080 px wide screen gets a 1080x810 target and
        // inSampleSize 3.
        options.inSampleSize = Math.max(1, (int) (options.outWidth / floats[0]));
        options.outWidth = (int) (floats[0] + 0.5);
        options.outHeight = (int) (floats[1] + 0.5);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
        // Adding 0.5 before the int cast rounds to the nearest pixel, and the same params object
        // goes to both views so the sticker area gets the picture's size and centering.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (floats[0] + 0.5), (int) (floats[1] + 0.5));
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        mStickerContainer.setLayoutParams(lp);
    }

    /**
     * Landscape fills vw, portrait fills vh but no wider than vw, and square takes the smaller of the two. E.g.
     * 2000x1000 with vw 1080 gives 1080x540; 1000x2000 with vh 1500 gives 750x1500.
     */
    private float[] calc(float bw, float bh, float vw, float vh) {
        float[] size = new float[2];
        if (bw > bh) {
            size[0] = vw;
            size[1] = vw / bw * bh;
        } else if (bw < bh) {
            size[1] = Math.min(vh, vw / bw * bh);
            size[0] = size[1] / bh * bw;
        } else {
            // For a square image the height comes out equal to the width, because bw and bh are
            // equal.
            size[0] = Math.min(vw, vh);
            size[1] = size[0] / bh * bw;
        }
        L.i("calc", "bw :" + bw + "\t bh :" + bh + "\t vw :" + vw + "\t vh :" + vh + "\t tw :" + size[0] + "\t th :" + size[1]);
        return size;
    }
}
