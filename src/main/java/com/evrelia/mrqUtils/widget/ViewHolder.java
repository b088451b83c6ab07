/*
 * Base holder that calls findView from its constructor, so subclasses look up their child views
 * when the holder is created. It can also carry the ids of children the adapter makes clickable.
 */
package com.evrelia.mrqUtils.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder extends RecyclerView.ViewHolder{
    private int[] clickableIds;

    public ViewHolder(View itemView) {
        super(itemView);
        this.findView(itemView);
    }

    protected abstract void findView(View layoutView);

    public ViewHolder(View itemView,int[] clickableIds) {
        this(itemView);
        this.findView(itemView);
        this.clickableIds=clickableIds;
    }

    int[] getOnClickViewIds(){
        return clickableIds;
    }
}
