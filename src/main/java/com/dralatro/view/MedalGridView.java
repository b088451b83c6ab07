/*
 * Compound view for one medal category: a title with the category name and lit count, a popularity
 * line for the popularity category, and a three-column grid of medals. Construction inflates the
 * layout. setData must then be called: the first call creates the adapter and grid layout, and
 * later calls only swap the data. A medal click reaches the listener only when teamId equals the
 * current user's main team. onMeasure removes the parent's height limit so the grid lays out all
 * of its rows.
 */
package com.dralatro.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnRecyclerViewItemClickListener;
import com.dralatro.module.medal.bean.Medal;
import com.dralatro.module.medal.bean.Medals;

public class MedalGridView extends LinearLayout {
    private Medals medals;
    private RecyclerView gridView;
    private TextView medal_type;
    private TextView medal_count;
    private TextView human_qi;
    private MedalAdapter adapter;
    private OnRecyclerViewItemClickListener<Medal> onItemClick;
    /**
     * Compared against App.Quickly.getMainTeamId() on each medal click to decide whether the
     * listener is called.
     */
    public int teamId;
    private int white;
    private int gray;

    public void setOnItemClick(OnRecyclerViewItemClickListener<Medal> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setHumanQiClickListener(OnClickListener listener){
        human_qi.setOnClickListener(listener);
    }

    public MedalGridView(Context context) {
        super(context);
        init();
    }

    public MedalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MedalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.medal_grid_view, this);
        medal_type = (TextView) findViewById(R.id.title_medal_type);
        medal_count = (TextView) findViewById(R.id.title_medal_count);
        human_qi = (TextView) findViewById(R.id.human_qi);
        gridView = (RecyclerView) findViewById(R.id.recycler_view);
        white = getResources().getColor(R.color.text_white);
        gray = getResources().getColor(R.color.text_gray);
    }

    public void setData(Medals medals,int teamId) {
        this.teamId = teamId;
        // teamId is stored even when medals is null; in that case the view keeps whatever it
        // showed before.
        if (medals == null)
            return;
        this.medals = medals;
        setTitleText();
        // On the first call the adapter and a three-column GridLayoutManager are attached; later
        // calls reuse that adapter.
        if (adapter == null) {
            adapter = new MedalAdapter(medals);
            gridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyData(medals);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured AT_MOST a very large size, so the view takes the full height its
        // content needs. The shift by 2 keeps the size within the bits a MeasureSpec leaves after
        // its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private void setTitleText() {
        medal_type.setText(medals.getCategoryName());
        medal_count.setText(" (已获得 " + medals.getLitCount() + " 枚)");
        // For other categories human_qi is not cleared and keeps its earlier text.
        if ("人气勋章".equals(medals.getCategoryName())) {
            human_qi.setText("球队人气 ：" + medals.getTeamPopular());
        }
    }

    private class MedalAdapter extends RecyclerView.Adapter implements OnClickListener {
        private Medals medals;

        public MedalAdapter(Medals medals) {
            this.medals = medals;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MedalHolder(LayoutInflater.from(getContext()).inflate(R.layout.medal_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // When there is no data the holder is left unbound.
            if (medals == null || medals.getDatas() == null) {
                return;
            }
            MedalHolder viewHolder = (MedalHolder) holder;
            Medal medal = (Medal) medals.getDatas().get(position);
            PicassoUtils.load(getContext(), medal.getMedalImgUrl(), viewHolder.medal_icon);
            viewHolder.medal_text.setText(medal.getMedalName());
            // A lit value of 1 shows white text; any other value shows gray.
            viewHolder.medal_text.setTextColor(medal.getLit() == 1 ? white : gray);
            // The medal rides in the item view's tag so that onClick can hand it to the listener.
            holder.itemView.setTag(medal);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return medals.getDatas().size();
        }

        public void notifyData(Medals medals) {
            this.medals = medals;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {

            // Clicks on another team's medals are ignored.
            if(teamId!= App.Quickly.getMainTeamId()){
                return;
            }

            if (onItemClick != null) {
                onItemClick.onItemClick(v, (Medal) v.getTag());
            }
        }
    }

    /**
     * Caches the icon and name views of one grid cell.
     */
    private class MedalHolder extends RecyclerView.ViewHolder {
        public final ImageView medal_icon;
        public final TextView medal_text;

        public MedalHolder(View itemView) {
            super(itemView);
            medal_icon = (ImageView) itemView.findViewById(R.id.medal_icon);
            medal_text = (TextView) itemView.findViewById(R.id.medal_text);
        }
    }
}
