/*
 * Lists the teams behind ModelTeamMembers entries, each unwrapped to its ModelTeam, and lets at
 * most one be selected by team id. Clicking a row or its box toggles selectTeamId between that
 * team's id and -1, then rebinds every row so only the box whose team id matches stays ticked.
 * getSelectTeamId gives the current choice to the caller.
 */
package com.dralatro.module.league;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.base.ModelTeamMembers;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;

import java.util.List;

public class AdapterSignUpSelectTeam extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    OnItemClickResponse listener;
    Context mContext;
    List<ModelTeamMembers> datas;
    LayoutInflater inflater;
    Drawable defaultPic;
    /**
     * -1 means no team is selected.
     */
    private int selectTeamId = -1;

    public AdapterSignUpSelectTeam(Context context, List<ModelTeamMembers> datas) {
        this.datas = datas;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        defaultPic = mContext.getResources().getDrawable(R.drawable.pic_wait_for_complete);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public int getSelectTeamId() {
        return selectTeamId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        final ModelTeam m = datas.get(i).getTeamTeamMembersTeamInstance();
        PicassoUtils.loadPicResize(mContext, m.getTeamImage(), defaultPic, holder.icon, DensityUtil.dip2px(70), DensityUtil.dip2px(70));
        holder.name.setText(CheckUtils.checkName(m.getTeamName(), "未知"));
        // Fixed role label and a member count line built from getMemberCount.
        holder.sub.setText("角色：队长");
        holder.count.setText("队员：" + m.getMemberCount() + "人");
        holder.checkBox.setClickable(false);
        // The tick is derived from selectTeamId on every bind, so recycled rows never keep a stale
        // state.
        holder.checkBox.setChecked(m.getTeamId() == selectTeamId);

        // A new listener is made on every bind so it captures the team now shown in this row. With
        // team 5 selected, clicking team 5 sets -1, and clicking team 8 sets 8.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectTeamId == m.getTeamId()) {
                    selectTeamId = -1;
                } else {
                    selectTeamId = m.getTeamId();
                }
                // A full refresh is needed because the row that was ticked before may be anywhere
                // in the list and must be unticked.
                notifyDataSetChanged();
            }
        };
        holder.itemView.setOnClickListener(clickListener);
        holder.checkBox.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(inflater.inflate(R.layout.item_sign_up_select_team, viewGroup, false));
    }

    /**
     * Reads the row index from the view's tag_cur_position tag through its string form, then
     * forwards the matching entry if a listener is set.
     */
    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
        if (listener != null) {
            listener.onItemClick(position, v.getId(), datas.get(position), v);
        }
    }

    public void setItemListener(OnItemClickResponse listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView sub;
        TextView count;
        CheckBox checkBox;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            sub = (TextView) itemView.findViewById(R.id.sub);
            count = (TextView) itemView.findViewById(R.id.count);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }
}
