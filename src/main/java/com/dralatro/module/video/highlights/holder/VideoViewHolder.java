/*
 * Caches the views of one video clip row: a container frame, a front image, a play control, an
 * event name, and a select button made of a container, a background image and a text. Every view
 * is looked up once in the constructor, so an adapter binding recycled rows reads these final
 * fields instead of searching the layout again.
 */
package com.dralatro.module.video.highlights.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public final FrameLayout video_container;
    public final ImageView video_front;
    public final TextView select_btn_text;
    public final View video_play;
    public final View select_btn_container;
    public final ImageView select_btn_bg;
    public final TextView event_name;

    public VideoViewHolder(View itemView) {
        super(itemView);
        video_container = itemView.findViewById(R.id.video_container);
        video_front = itemView.findViewById(R.id.video_front);
        select_btn_text = itemView.findViewById(R.id.select_btn_text);
        video_play = itemView.findViewById(R.id.video_play);
        select_btn_container = itemView.findViewById(R.id.select_btn_container);
        select_btn_bg = itemView.findViewById(R.id.select_btn_bg);
        event_name = itemView.findViewById(R.id.event_name);
    }
}
