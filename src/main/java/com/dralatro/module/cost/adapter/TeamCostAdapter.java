/*
 * RecyclerView adapter that keeps one bean per row in the order received: the constructor's bean
 * is row 0, and addData appends.
 */
package com.dralatro.module.cost.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.module.cost.bean.TeamCostItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the team cost list: the first result it was built with, then every result added.
 */
public class TeamCostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TeamCostItemBean> datas = new ArrayList<>();

    public TeamCostAdapter(TeamCostItemBean bean) {
        datas.add(bean);
    }

    public void addData(TeamCostItemBean bean) {
        datas.add(bean);
        // Notifies only the new last row; for example, with one row, the added bean is inserted at
        // position 1.
        notifyItemInserted(datas.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Rows are never removed and the constructor adds one bean, so the count is at least one.
        return datas.size();
    }
}
