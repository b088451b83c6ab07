/*
 * Holds a row with no cached child views, so binding can use only the inherited itemView.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PublishDynamicHolder extends RecyclerView.ViewHolder {

    public PublishDynamicHolder(View itemView) {
        super(itemView);
    }
}
