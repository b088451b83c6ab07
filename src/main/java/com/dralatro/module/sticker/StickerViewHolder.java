/*
 * Binds one sticker to a list item: it stores the StickerBean on the item view under
 * R.id.tag_cur_data, where the presenter's click handler reads it back, and it loads the sticker
 * image into the view, which must be an ImageView for the cast to succeed.
 */
package com.dralatro.module.sticker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.squareup.picasso.Picasso;

class StickerViewHolder extends RecyclerView.ViewHolder {

    StickerViewHolder(View itemView) {
        super(itemView);
    }

    public void onBindViewHolder(StickerListBean.StickerBean stickerBean) {
        itemView.setTag(R.id.tag_cur_data, stickerBean);
        Picasso.with(itemView.getContext())
                .load(PicassoUtils.getImgUrl(stickerBean.getActivityGraph()))
                .into((ImageView) itemView);
    }
}
