/*
 * Shows local video sets with one VideoListItemView row per VideoSetBean and no header. Each row
 * gets the adapter's recycled-view pool, the click callback if one has been set, and the
 * showSelectPoint flag as it stands at bind time.
 */
package com.dralatro.module.video.highlights.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.dralatro.R;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.holder.VideoViewHolder;
import com.dralatro.module.video.highlights.view.VideoListItemView;

import java.util.ArrayList;

public class LocalVideoListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "LocalVideoListAdapter";

    private ArrayList<VideoSetBean> list;
    private final Context mContext;
    private OnItemClickResponse itemClick;

    // 是否展示选择状态
    private boolean showSelectPoint = false;

    public final RecyclerView.RecycledViewPool pool;

    public LocalVideoListAdapter(Context context) {
        this.mContext = context;
        this.pool = new RecyclerView.RecycledViewPool();
        // Allows 20 spare views of view type 0 in the pool that each row receives.
        this.pool.setMaxRecycledViews(0, 20);
    }

    public void setItemClick(OnItemClickResponse itemClick) {
        this.itemClick = itemClick;
    }


    public void setData(ArrayList<VideoSetBean> data) {

        // A null argument is ignored, and the previous list stays shown.
        if (data != null) {
            this.list = data;
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(new VideoListItemView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoSetBean bean = list.get(position);

        VideoListItemView itemView = (VideoListItemView) holder.itemView;
        // The callback is applied only when present, so setItemClick has to be called before rows
        // are bound for them to report clicks.
        if (itemClick != null)
            itemView.setOnItemClickListener(itemClick);
        itemView.setRecycledViewPool(pool);
        itemView.setData(bean, showSelectPoint);
        itemView.setVideoTimeColor(mContext.getResources().getColor(R.color.text_white));
        itemView.setBackgroundResource(R.drawable.video_list_item_point_white);
        // The first row hides its top divider and the last row hides both lower dividers. A
        // single-row list hides all three.
        if (position == 0) {
            itemView.getTopDivider().setVisibility(View.GONE);
        } else {
            itemView.getTopDivider().setVisibility(View.VISIBLE);
        }
        if (position == list.size() - 1) {
            itemView.getDownDivider().setVisibility(View.GONE);
            itemView.getItemDivider().setVisibility(View.GONE);

        } else {
            itemView.getDownDivider().setVisibility(View.VISIBLE);
            itemView.getItemDivider().setVisibility(View.VISIBLE);

        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 until setData has received a non-null list.
        return list == null ? 0 : list.size();
    }

    public boolean isShowSelectPoint() {
        return showSelectPoint;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old select-point state
     * until they are bound again.
     */
    public void setShowSelectPoint(boolean showSelectPoint) {
        this.showSelectPoint = showSelectPoint;
    }

    public ArrayList<VideoSetBean> getData() {
        return list;
    }

}
