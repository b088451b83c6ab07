/*
 * Caches the views of a tag row: the tag name plus an empty-state layout and its text, all found
 * once at construction so the adapter can fill them when binding.
 */
package com.dralatro.module.video.highlights.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class TagHolder extends RecyclerView.ViewHolder {

    public final TextView tag_name;
    public final TextView empty_text;
    public final View empty_layout;

    public TagHolder(View itemView) {
        super(itemView);
        tag_name = itemView.findViewById(R.id.tag_name);
        empty_text = itemView.findViewById(R.id.empty_text);
        empty_layout = itemView.findViewById(R.id.empty_layout);
    }
}
