/*
 * Bare RecyclerView holder that only wraps its item view for the adapter.
 */
package com.dralatro.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
