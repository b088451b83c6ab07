/*
 * Wraps a single TextView, passed in as the whole item, as a RecyclerView header row.
 */
package com.dralatro.module.video.highlights.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class VideoHeaderViewHolder extends RecyclerView.ViewHolder {

    public VideoHeaderViewHolder(TextView header_view) {
        super(header_view);
    }
}
