/*
 * Item click callback that carries the clicked view and that item's typed data.
 */
package com.dralatro.listener;

import android.view.View;

public   interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, T data);
}
