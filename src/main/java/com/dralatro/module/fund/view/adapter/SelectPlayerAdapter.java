/*
 * Lists members from their fee records, showing each avatar and name with a check image that
 * follows the "selected" flag in the row's tag. The money view of the shared item layout is never
 * bound, so it keeps whatever state the layout gives it.
 */
package com.dralatro.module.fund.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.dralatro.utils.ImageLoaderUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

public class SelectPlayerAdapter extends ListAdapter {
    public SelectPlayerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup root, int viewType) {
        // Each view type gets the same holder, built from the same layout that RemindPlayerAdapter
        // uses.
        return new PlayerHolder(inflater.inflate(R.layout.item_dialog_select_player, root, false), new int[]{
            R.id.check
        });
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int viewType, Object data, Bundle tag, int position) {
        ModelFee fee = (ModelFee) data;
        // A missing key reads as false, so the row shows the unpicked icon.
        boolean selected = tag.getBoolean("selected");

        PlayerHolder playerHolder = (PlayerHolder) holder;
        ImageLoaderUtil.displayUserIcon(fee.getUserImg(), playerHolder.icon);
        playerHolder.name.setText(fee.getName());
        if (selected) {
            playerHolder.checked.setImageResource(R.drawable.icon_picked_player);
        } else {
            playerHolder.checked.setImageResource(R.drawable.icon_chosen_not);
        }
    }

    /**
     * Looks up only the avatar, name and check views. The layout's money view is left alone.
     */
    static class PlayerHolder extends ViewHolder {
        private ImageView icon;
        private TextView name;
        private ImageView checked;

        public PlayerHolder(View itemView, int[] ids) {
            super(itemView, ids);
        }

        @Override
        protected void findView(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            checked = (ImageView) itemView.findViewById(R.id.check);
        }
    }
}
