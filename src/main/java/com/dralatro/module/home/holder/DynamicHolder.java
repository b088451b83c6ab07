/*
 * Wraps a row and keeps its DynamicItemView child for binding.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.code.space.ss.dralatro.R;
import com.dralatro.view.DynamicItemView;

public class DynamicHolder extends RecyclerView.ViewHolder {
    /**
     * This field hides the inherited itemView and holds the child with id item, not the row root,
     * so code reading itemView through this type gets the child.
     */
    public final DynamicItemView itemView;
    public DynamicHolder(View itemView) {
        super(itemView);
        this.itemView = (DynamicItemView)itemView.findViewById(R.id.item);
    }
}
