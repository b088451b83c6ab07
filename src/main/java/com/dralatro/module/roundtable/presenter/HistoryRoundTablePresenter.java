/*
 * Loads the history round-table list and shows it in the activity's RecyclerView. The constructor
 * takes the view from the activity and starts the fetch at once, passing itself as the callback.
 * The view must already exist by then. When data arrives, onSuccess wraps the bean's list in
 * MyAdapter, which binds each entry into a cached Holder. A tap on a row opens UserLeaderActivity
 * with URLs built from that entry's hotId. A null bean or an error leaves the list without an
 * adapter, so it stays empty.
 */
package com.dralatro.module.roundtable.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.module.roundtable.bean.Datas;
import com.dralatro.module.roundtable.bean.HistoryRoundTableBean;
import com.dralatro.module.roundtable.model.HistoryRoundTableModel;
import com.dralatro.module.roundtable.view.HistoryRoundTableActivity;
import com.dralatro.net.NetRequest;

import java.util.List;

public class HistoryRoundTablePresenter implements CallBack<HistoryRoundTableBean> {
    public final HistoryRoundTableModel model;
    public final HistoryRoundTableActivity mContext;
    public final RecyclerView recyclerView;
    public MyAdapter adapter;

    public HistoryRoundTablePresenter(HistoryRoundTableActivity mContext) {
        this.model = new HistoryRoundTableModel(mContext);
        this.mContext = mContext;
        // Captured once, so the activity must have looked up its RecyclerView before building this
        // presenter, or this stays null.
        recyclerView = mContext.getRecyclerView();
        // The result arrives later through onSuccess or onError, after the constructor has
        // returned.
        model.getData(this);
    }

    @Override
    public void onSuccess(HistoryRoundTableBean bean) {
        if (bean != null) {
            // Each successful load builds a new adapter that replaces any earlier one on the view.
            adapter = new MyAdapter(mContext, bean.getDatas());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onError() {
    }

    /**
     * One adapter instance is the click listener for every row and tells rows apart by the
     * position tag set during binding.
     */
    private class MyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private final List<Datas> bean;
        public final Context context;

        public MyAdapter(Context mContext, List<Datas> roundTableBeen) {
            // Keeps the list reference it is given and indexes it directly in onBindViewHolder and
            // onClick.
            this.bean = roundTableBeen;
            context = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.round_table_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Holder holder1 = (Holder) holder;
            Datas roundTableBean = bean.get(position);
            PicassoUtils.load(context, roundTableBean.getPicture(), holder1.icon);
            // For example, a title "X" is displayed as "# X #".
            holder1.title.setText( "# " + roundTableBean.getTitle() + " #");
            holder1.pv_count.setText(roundTableBean.getPvCount()+" 浏览");
            holder1.part_number.setText(roundTableBean.getPartNumber()+" 参与");
            holder1.content.setText( roundTableBean.getDes());
            // Holders are recycled, so the tag is rewritten on every bind to match the row's
            // current position, and onClick reads it back.
            holder1.itemView.setTag(R.id.tag_cur_position , position);
            holder1.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return bean.size();
        }

        @Override
        public void onClick(View v) {
            // The tag is stored as an Integer and unboxed here, and it is the same index used to
            // bind the row.
            int index = (int) v.getTag(R.id.tag_cur_position);
            Datas datas = bean.get(index);
            // mContext here is the presenter's activity field, not the adapter's own context
            // field, so the screen starts from that activity.
            Intent intent = new Intent(mContext, UserLeaderActivity.class);
            intent.putExtra("from", UserLeaderActivity.FROM_HISTORY_ROUND_TABLE);
            // The detail URL and the share URL are both derived from the same hotId, so they
            // always point at the same entry.
            intent.putExtra("loadUrl", NetRequest.getDiscussDetailUrl(mContext, datas.getHotId()));
            intent.putExtra("shareUrl", NetRequest.getDiscussDetailShareUrl(mContext, datas.getHotId()));
            // The share title and description reuse the entry's own title and description as shown
            // in the row.
            intent.putExtra("shareTitle", datas.getTitle());
            intent.putExtra("shareDesc", datas.getDes());
            mContext.startActivity(intent);
        }

    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their content.
     */
    private class Holder extends RecyclerView.ViewHolder {
       public ImageView icon;
       public TextView  title , content ,pv_count , part_number;
        public Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            content = (TextView) view.findViewById(R.id.content);
            title = (TextView) view.findViewById(R.id.title);
            pv_count = (TextView) view.findViewById(R.id.pv_count);
            part_number = (TextView) view.findViewById(R.id.part_number);
        }
    }
}
