/*
 * Shows a list of photo addresses as a full-screen horizontal pager with a "current / total"
 * counter, built from a RecyclerView in which each item is exactly one screen wide. The builder
 * passes in the addresses, the start index and per-item placeholder drawables, and bodyCreate
 * wires the list, the counter and the adapter. The scroll listener and initSomeParams share
 * offsetX and lastPosition, and the page number is derived from them by dividing by the screen
 * width. Inside the adapter, a single tap closes the dialog after a short delay, while a quick
 * second tap cancels that and re-centres the current page.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DialogPhotoDisplay extends JConcreteDialog {
    /**
     * Field initializers run after the superclass constructor, so this relies on mContext already
     * being set there.
     */
    Drawable defaultPic = mContext.getResources().getDrawable(R.drawable.pic_wait_for_complete);
    FrameLayout rootView;
    TextView textIndicator;
    RecyclerView horizentalList;
    ImageView displayBig;
    List<String> datas;

    /**
     * Total horizontal scroll in pixels, summed from every onScrolled dx; it is only meaningful
     * because every item is forced to screen width in Holder.
     */
    int offsetX; //summation need offset to move
    int selectPosition;
    /**
     * One-based page number currently shown in the counter; doubleClick subtracts one to turn it
     * back into an adapter index.
     */
    int lastPosition;
    AdapterDisplayPhoto adapter;

    List<Drawable> drawableList;

    public DialogPhotoDisplay(Context context, int theme, Builder builder) {
        super(context, theme, builder);
    }

    public DialogPhotoDisplay(Context context, Builder builder) {
        super(context, builder);
    }

    public DialogPhotoDisplay(Context context, Builder builder, List<String> datas,
                              int selectPosition, List<Drawable> drawableList) {
        super(context, builder);
        this.datas = datas;
        this.selectPosition = selectPosition;
        this.drawableList = drawableList;
    }

    @Override
    public View bodyCreate() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        rootView = new FrameLayout(mContext);
        textIndicator = new TextView(mContext);
        horizentalList = new RecyclerView(mContext);
        displayBig = new ImageView(mContext);
        displayBig.setAdjustViewBounds(true);
        displayBig.setVisibility(View.GONE);
        displayBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClick(false);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) DensityUtil.DIM_SCREEN_WIDTH, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        displayBig.setLayoutParams(params);
        //init textIndicator
        textIndicator.setTextColor(mContext.getResources().getColor(R.color.text_white));
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        indicatorParams.bottomMargin = 50;
        textIndicator.setLayoutParams(indicatorParams);

        //init horizentalList
        horizentalList.setLayoutParams(new FrameLayout.LayoutParams(
                (int) DensityUtil.DIM_SCREEN_WIDTH, FrameLayout.LayoutParams.MATCH_PARENT));
        horizentalList.setHasFixedSize(true);
        // Lays out 600 extra pixels beyond the visible area, so the neighbouring page is already
        // bound before it scrolls into view.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 600;
            }
        };
        horizentalList.setLayoutManager(layoutManager);
        horizentalList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offsetX += dx;
                Log.i("--offsetX-", "" + offsetX);
                // Rounds to the nearest page and makes it one-based: with width 1080 and offsetX
                // 1600, (1600 + 540) / 1080 = 1, plus 1 gives page 2; at offsetX 500 it is still
                // page 1.
                int temp = (offsetX + (int) DensityUtil.DIM_SCREEN_WIDTH / 2)
                        / (int) DensityUtil.DIM_SCREEN_WIDTH + 1;
                // Only touches the TextView when the page actually changes, not on every pixel of
                // scroll.
                if (temp != lastPosition) {
                    lastPosition = temp;
                    textIndicator.setText(lastPosition + " / " + datas.size());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // init datas
        if (datas != null) {
            adapter = new AdapterDisplayPhoto(mContext, datas, DialogPhotoDisplay.this,
                    drawableList);
            horizentalList.setAdapter(adapter);
            // An out-of-range start index leaves the list at its first item.
            if (selectPosition < datas.size()) {
                horizentalList.scrollToPosition(selectPosition);
            }
        }
        if (datas != null) {
            // Must run after the adapter is set, because it seeds the scroll counters for the page
            // that scrollToPosition jumps to.
            initSomeParams();
        }
        rootView.addView(horizentalList);
        rootView.addView(textIndicator);
        rootView.addView(displayBig);
        return rootView;
    }

    /**
     * Needs bodyCreate to have run, because adapter is only created there. The adapter holds this
     * same list object, so clearing and refilling it in place is what makes notifyDataSetChanged
     * see the new items.
     */
    public void NotifyDataSetChange(List<String> data, int selectPosition) {
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
        // When the new index is out of range, the scroll position and counter keep their old
        // values.
        if (selectPosition < data.size()) {
            this.selectPosition = selectPosition;
            initSomeParams();
            horizentalList.scrollToPosition(selectPosition);
        }
    }

    private void initSomeParams() {
        // Seeds offsetX as if the list had already scrolled selectPosition full pages. For
        // example, index 2 at width 1080 gives 2160 and a counter of "3 / n".
        offsetX = (int) (selectPosition * DensityUtil.DIM_SCREEN_WIDTH);
        lastPosition = selectPosition + 1;
        textIndicator.setText(lastPosition + " / " + datas.size());
    }

    public void clearDatas() {
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    private void initBigImg(int curPosition) {
        String picUrl = datas.get(curPosition);
        // The stored entries are paths relative to the image server, so the server base is
        // prefixed before loading.
        PicassoUtils.loadPicNoLimit(mContext, VolleyUtil.ImgServer + picUrl, defaultPic, displayBig);
    }

    /**
     * Only a double tap coming from the list acts: it smooth-scrolls back to the page in the
     * counter, snapping a partly dragged list onto that page.
     */
    private void doubleClick(boolean fromHorList) {
        if (fromHorList) {
            horizentalList.smoothScrollToPosition(lastPosition - 1);
        }
    }

    static class AdapterDisplayPhoto extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {
        ImageLoader imageLoader = ImageLoader.getInstance();
        Handler handler = new Handler();
        /**
         * Pending single-tap action; it is posted with a delay so that a second tap can still
         * cancel it.
         */
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        DialogPhotoDisplay dialog;
        Context mContext;
        List<String> datas;
        List<Drawable> drawableList;
        Drawable defaultPic;
        LayoutInflater inflater;
        /**
         * mLastTime and mCurTime hold the times of the two most recent taps; they start at 0, so
         * the first tap always counts as a single tap.
         */
        long mLastTime = 0;
        long mCurTime = 0;

        public AdapterDisplayPhoto(Context context, List<String> datas,
                                   DialogPhotoDisplay dpd, List<Drawable> drawableList) {
            this.datas = datas;
            this.drawableList = drawableList;
            inflater = LayoutInflater.from(context);
            mContext = context;
            dialog = dpd;
            defaultPic = mContext.getResources().getDrawable(R.drawable.pic_wait_for_complete);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder arg0, int position) {
            Holder holder = (Holder) arg0;
            // Requires drawableList to be at least as long as datas; its entry at the same index
            // is the placeholder shown while the remote image loads.
            Drawable drawable = drawableList.get(position);
            PicassoUtils.loadPicNoLimit(mContext, VolleyUtil.ImgServer + datas.get(position), drawable,
                    holder.photo);
            // The position travels with the view through a tag, because the one shared click
            // listener cannot otherwise tell which item was tapped.
            holder.photo.setTag(R.id.tag_cur_position, Integer.valueOf(position));
            holder.photo.setOnClickListener(this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View convertView = inflater.inflate(R.layout.item_photo_display_list, parent, false);
            Holder holder = new Holder(convertView);
            return holder;
        }

        @Override
        public void onClick(View v) {
            final int curPosition = (Integer) v.getTag(R.id.tag_cur_position);
            switch (v.getId()) {
                case R.id.pic_displayer:
                    mLastTime = mCurTime;
                    mCurTime = System.currentTimeMillis();
                    // Taps at 1000 and 1200 ms differ by 200, under 300, so the pending dismiss is
                    // removed and the double-tap path runs. Taps 400 ms apart each post a dismiss.
                    if (mCurTime - mLastTime < 300) {
                        handler.removeCallbacks(run);
                        dialog.doubleClick(true);
                    } else {
                        handler.postDelayed(run, 300);
                    }
                    break;

                default:
                    break;
            }
        }


        static class Holder extends RecyclerView.ViewHolder {
            ImageView photo;

            public Holder(View arg0) {
                super(arg0);
                photo = (ImageView) arg0.findViewById(R.id.pic_displayer);
                // Forcing each item to the full screen width is what makes the page arithmetic in
                // onScrolled and initSomeParams hold.
                photo.getLayoutParams().width = (int) DensityUtil.DIM_SCREEN_WIDTH;
            }
        }

    }

    public static class PhotoDisplaybuilder extends Builder {

        public PhotoDisplaybuilder(Context context) {
            super(context);
        }

        @Override
        public DialogPhotoDisplay create() {
            // Leaves datas, drawableList and the start index unset; createByDatas is the path that
            // fills the list.
            DialogPhotoDisplay dialog = new DialogPhotoDisplay(context, this);
            return dialog;
        }

        public DialogPhotoDisplay createByDatas(List<String> datas, int selectPosition,
                                                List<Drawable> drawableList) {
            DialogPhotoDisplay dialog = new DialogPhotoDisplay(context, this, datas, selectPosition,
                    drawableList);
            return dialog;
        }
    }

}
