/*
 * Looks up a ClockDaysView, a clock image and text, and a second group with its own container,
 * image, text and tag view, once when the holder is created, so recycled rows reuse them. Each
 * cast throws ClassCastException if the layout puts a different view type under that id.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.view.ClockDaysView;

public class ClockHolder extends RecyclerView.ViewHolder {
    public final ClockDaysView clockDaysView;
    public final TextView mClockText;
    public final ImageView clockBtn;
    public final View mYueBallBtn;
    public final ImageView yue_ball_img;
    public final TextView yue_ball_text;
    public final View mNewTag;

    public ClockHolder(View itemView) {
        super(itemView);
        clockDaysView = (ClockDaysView) itemView.findViewById(R.id.clock_days_view);
        clockBtn = (ImageView) itemView.findViewById(R.id.clock_img);
        mClockText = (TextView) itemView.findViewById(R.id.clock_text);

        mYueBallBtn = itemView.findViewById(R.id.yue_ball_btn_container);
        yue_ball_img = (ImageView) itemView.findViewById(R.id.yue_ball_img);
        yue_ball_text = (TextView) itemView.findViewById(R.id.yue_ball_text);
        mNewTag = itemView.findViewById(R.id.tag_new);
    }
}
