/*
 * Turns ModelPitch items into list rows of two kinds: default rows with an optional favorite
 * toggle, and favorite rows that can carry a section title and an all-pitches footer.
 * onCreateItemViewHolder inflates a layout and holder for each view type. onBindViewHolder casts
 * the holder and data back to the matching types before filling them. Both binders share
 * getDistance, which reads the viewer's lon and lat from the extras Bundle, so every bind needs a
 * non-null Bundle.
 */
package com.dralatro.module.find.pitch.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPitch;
import com.code.space.ss.dralatro.utilsclass.DistUtils;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.text.DecimalFormat;

/**
 * 更多场地的Adapter
 */
public class PitchAdapter extends ListAdapter {

    /**
     * View type values that both onCreateItemViewHolder and onBindViewHolder branch on.
     */
    public final static int TYPE_DEFAULT = 1;
    public final static int TYPE_FAVORITE = 2;

    /**
     * Holds the item_field views, including the title, its two divider lines and the all-pitches
     * footer that bindFavorite shows or hides by position.
     */
    class FavoriteHolder extends ViewHolder {
        private TextView tvPitchName, tvPitchAddress, tvPitchContent,  callText, title;
        private ImageView iconCall;
        private View createMatch;
        private View allPitch;
        private View topLine;
        private View topLine2;

        public FavoriteHolder(View view, int[] clickIds) {
            super(view, clickIds);
        }

        @Override
        protected void findView(View view) {
            topLine = view.findViewById(R.id.top_line);
            title = (TextView) view.findViewById(R.id.tv_item_field_date);
            topLine2 = view.findViewById(R.id.top_line2);
            tvPitchName = (TextView) view.findViewById(R.id.tv_item_field_name);
            tvPitchAddress = (TextView) view.findViewById(R.id.tv_item_field_map);
            tvPitchContent = (TextView) view.findViewById(R.id.tv_item_field_content);
            createMatch = view.findViewById(R.id.iv_item_field_pitchnewgame);
            callText = (TextView) view.findViewById(R.id.tv_item_field_call);
            allPitch = view.findViewById(R.id.all_pitch);
            iconCall = (ImageView) view.findViewById(R.id.iv_item_field_call);
        }
    }

    /**
     * Holds the item_all_field views; ivFav is both the favorite icon and one of the row's click
     * ids.
     */
    class DefaultHolder extends ViewHolder {
        private TextView tvPitchName, tvPitchAddress, tvPitchContent, callText;
        private ImageView ivFav, iconCall;
        public DefaultHolder(View view, int[] clickIds) {
            super(view, clickIds);
        }
        @Override
        protected void findView(View view) {
            tvPitchName = (TextView) view.findViewById(R.id.tv_item_all_field_name);
            tvPitchAddress = (TextView) view.findViewById(R.id.tv_item_all_field_map);
            tvPitchContent = (TextView) view.findViewById(R.id.tv_item_all_field_content);
            ivFav = (ImageView) view.findViewById(R.id.iv_item_all_field_fav);
            callText = (TextView) view.findViewById(R.id.tv_item_field_call);
            iconCall = (ImageView) view.findViewById(R.id.iv_item_field_call);
        }
    }

    public PitchAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FAVORITE) {
            return new FavoriteHolder(layoutInflater.inflate(R.layout.item_field, viewGroup, false), new int[]{
                    R.id.iv_item_field_pitchnewgame, R.id.tv_item_field_baidu_map, R.id.ll_item_field_call,R.id.item,R.id.all_pitch});
        }
        // Any view type other than TYPE_FAVORITE gets the default layout and holder.
        return new DefaultHolder(layoutInflater.inflate(R.layout.item_all_field, viewGroup, false), new int[]{
                R.id.item ,R.id.tv_item_field_baidu_map, R.id.ll_item_field_call,R.id.iv_item_all_field_fav});
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int viewType, Object data, Bundle extras, int position) {
        // Types other than these two are left unbound, and a mismatched holder or data that is not
        // a ModelPitch throws ClassCastException.
        if (viewType == TYPE_DEFAULT) {
            bindDefault((DefaultHolder)viewHolder, (ModelPitch)data, extras, position);
        }
        if (viewType == TYPE_FAVORITE) {
            bindFavorite((FavoriteHolder)viewHolder, (ModelPitch)data, extras, position);
        }
    }

    private void bindDefault(DefaultHolder holder, ModelPitch pitch, Bundle extras, int position) {
        holder.tvPitchName.setText(pitch.getPitchName());
        holder.tvPitchAddress.setText(" " + getDistance(extras, pitch) + "  " + pitch.getLocation());
        holder.tvPitchContent.setText(pitch.getPriceInfo());
        // A missing useFavorite key reads as false; INVISIBLE rather than GONE keeps the icon's
        // space, so rows stay aligned either way.
        if (extras.getBoolean("useFavorite")) {
            holder.ivFav.setVisibility(View.VISIBLE);
            if (pitch.getIsFavorite()) {
                holder.ivFav.setImageResource(R.drawable.btn_favorite_1);
            } else {
                holder.ivFav.setImageResource(R.drawable.btn_favorite);
            }
        } else {
            holder.ivFav.setVisibility(View.INVISIBLE);
        }
        // The call label stays active when either a telephone number or a contact name is present;
        // only when both are empty does it turn grey, with the negative icon and the "暂无" text.
        String text = "拨打电话订场";
        if (!TextUtils.isEmpty(pitch.getContactTel())) {
            holder.callText.setTextColor((context.getResources().getColor(R.color.white)));
            holder.iconCall.setImageResource(R.drawable.icon_phonecall_small);
        } else if (!TextUtils.isEmpty(pitch.getContacts())) {
            holder.callText.setTextColor((context.getResources().getColor(R.color.white)));
            holder.iconCall.setImageResource(R.drawable.icon_phonecall_small);
        } else {
            holder.callText.setTextColor((context.getResources().getColor(R.color.grey)));
            holder.iconCall.setImageResource(R.drawable.icon_phonecall_small_negtive);
            text = "暂无";
        }
        holder.callText.setText(text);
    }

    private void bindFavorite(FavoriteHolder holder, ModelPitch model, Bundle extras, int position) {
        holder.tvPitchName.setText(model.getPitchName());
        holder.tvPitchAddress.setText(" " + getDistance(extras, model) + "  " + model.getLocation());
        holder.tvPitchContent.setText(model.getPriceInfo());

        String text = "拨打电话订场";
            if (!TextUtils.isEmpty(model.getContactTel())) {
                holder.callText.setTextColor((context.getResources().getColor(R.color.white)));
            } else if (!TextUtils.isEmpty(model.getContacts())) {
                holder.callText.setTextColor((context.getResources().getColor(R.color.white)));
            } else {
                holder.callText.setTextColor((context.getResources().getColor(R.color.grey)));
                holder.iconCall.setImageResource(R.drawable.icon_phonecall_small_negtive);
                text = "暂无";
            }

        holder.callText.setText(text);

        // Only users with team-management permission see the create-match control; INVISIBLE keeps
        // the row's layout fixed.
        if (App.Quickly.hasManageTeamPermission()) {
            holder.createMatch.setVisibility(View.VISIBLE);
        } else {
            holder.createMatch.setVisibility(View.INVISIBLE);
        }


        // Every decoration is reset first because a recycled holder may still show the title or
        // footer from another position.
        holder.allPitch.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.topLine2.setVisibility(View.INVISIBLE);

        // With a single item, both this header branch and the footer branch below apply to the
        // same row.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText("我的场地");
            holder.topLine2.setVisibility(View.VISIBLE);
        }

        if (position == getItemCount()-1) {
            holder.allPitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing lon or lat key reads as 0.0, so the distance is then measured from coordinates
     * 0,0.
     */
    private String getDistance(Bundle extras, ModelPitch model) {
        double distance = DistUtils.GetDistance(model.getLongtitude(), model.getLatitude(),
                extras.getDouble("lon"), extras.getDouble("lat"));
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // The result is treated as metres and shown as kilometres with at most one decimal: 1234
        // becomes "1.2km" and 5000 becomes "5km".
        distance = distance / 1000.0;
        String dis =  decimalFormat.format(distance) + "km";
        // Distances above 10000 km are shown as "未知" instead of a number.
        if (distance > 10000) {
            dis = "未知";
        }
        return dis;
    }
}
