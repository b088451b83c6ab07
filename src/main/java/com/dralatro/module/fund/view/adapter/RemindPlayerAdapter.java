/*
 * Shows each player who can be reminded, with avatar, name, amount and a check image whose picked
 * or unpicked state comes from the "selected" flag in the row's tag. Every row uses the same
 * holder and layout, and the bind only reads row state without changing it.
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
import com.dralatro.model.ModelRemindPlayer;
import com.dralatro.utils.ImageLoaderUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

public class RemindPlayerAdapter extends ListAdapter {
    public RemindPlayerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup root, int viewType) {
        // Every view type gets the same holder, so this adapter supports a single kind of row.
        return new PlayerHolder(inflater.inflate(R.layout.item_dialog_select_player, root, false), new int[]{
                R.id.check
        });
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int viewType, Object data, Bundle tag, int position) {
        ModelRemindPlayer player = (ModelRemindPlayer) data;
        // A missing "selected" key reads as false, so the row shows the unpicked icon.
        boolean selected = tag.getBoolean("selected");

        final PlayerHolder playerHolder = (PlayerHolder) holder;
        ImageLoaderUtil.displayUserIcon(player.getUserImage(), playerHolder.icon);
        playerHolder.name.setText(player.getUserName());
        // SelectPlayerAdapter uses this same layout and never binds the money view. This adapter
        // sets the view visible each time before it fills it in.
        playerHolder.money.setVisibility(View.VISIBLE);
        // Uses the default locale, so 3.5 shows as "3.50", or with a comma separator under locales
        // that use one.
        playerHolder.money.setText(String.format("%.2f", player.getAmount()));
        if (selected) {
            playerHolder.checked.setImageResource(R.drawable.icon_picked_player);
        } else {
            playerHolder.checked.setImageResource(R.drawable.icon_chosen_not);
        }
    }

    /**
     * Holds the avatar, name, amount and check views, which it looks up once from the shared item
     * layout.
     */
    static class PlayerHolder extends ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView money;
        private ImageView checked;

        public PlayerHolder(View itemView, int[] ids) {
            super(itemView, ids);
        }

        @Override
        protected void findView(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            money = (TextView) itemView.findViewById(R.id.money);
            checked = (ImageView) itemView.findViewById(R.id.check);
        }
    }
}
