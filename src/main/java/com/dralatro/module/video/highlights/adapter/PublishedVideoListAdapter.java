/*
 * Lists published videos as one inflated published_video_item row per BeanItemDynamicRefresh,
 * showing its content text and a thumbnail loaded through PicassoUtils. Each row stores its bean
 * and position as view tags and sends its clicks to this adapter, which forwards them to the
 * OnItemClickResponse.
 */
package com.dralatro.module.video.highlights.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.video.highlights.holder.PublishedVideoHolder;

import java.util.ArrayList;
import java.util.List;

public class PublishedVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<BeanItemDynamicRefresh> data;
    private Context mContext;

    private OnItemClickResponse onItemClickListener;

    public void setOnItemClickListener(OnItemClickResponse onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PublishedVideoListAdapter(Context context) {
        this.mContext = context;
        // Starts with an empty list so that addData works before setData is ever called.
        data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishedVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.published_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublishedVideoHolder videoHolder = (PublishedVideoHolder) holder;
        BeanItemDynamicRefresh itemDynamicRefresh = data.get(position);
        videoHolder.video_set_name.setText(itemDynamicRefresh.getContent());
        // The tags are rewritten on every bind, so a recycled row always reports its current bean
        // and position.
        holder.itemView.setTag(R.id.tag_cur_data, itemDynamicRefresh);
        holder.itemView.setTag(R.id.tag_cur_position, position);
        holder.itemView.setOnClickListener(this);
        PicassoUtils.load(mContext, videoHolder.video_thumbnail, itemDynamicRefresh.getVideoScreenshotUrl());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view's id as the first argument and the stored position as the
        // second. Nothing is reported when no listener is set.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(v.getId(), (Integer) v.getTag(R.id.tag_cur_position), v.getTag(R.id.tag_cur_data), v);
    }

    public void setData(List<BeanItemDynamicRefresh> list) {
        // Keeps the caller's list object itself, so later addData calls append to that same list.
        this.data = list;
        notifyDataSetChanged();
    }


    public void addData(List<BeanItemDynamicRefresh> list) {
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public List<BeanItemDynamicRefresh> getData() {
        return this.data;
    }
}
