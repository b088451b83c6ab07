/*
 * Lists transfer market entries for one page. The type fixed at construction picks
 * RecruitingPlayersItemView for 0 and FindTeamItemView for anything else, and that choice holds
 * for every row. setData replaces the list and addData appends to it, each followed by a full
 * redraw.
 */
package com.dralatro.module.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.module.transfer.bean.TransferMarketBean;
import com.dralatro.module.transfer.widget.FindTeamItemView;
import com.dralatro.module.transfer.widget.RecruitingPlayersItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转会市场
 */
class TransferMarketAdapter extends RecyclerView.Adapter<TransferMarketAdapter.TransferMarketViewHolder> {

  /**
   * Fixed per adapter, so each page needs its own adapter instance.
   */
  private final int mType;
  private List<TransferMarketBean.DatasBean> mData;

  TransferMarketAdapter(int type) {
    mType = type;
  }

  @Override public int getItemCount() {
    // Reports 0 rows until setData has been called.
    return mData == null ? 0 : mData.size();
  }

  public void setData(List<TransferMarketBean.DatasBean> data) {
    // Null becomes an empty list, so later addData calls have a list to append to.
    if (data == null) {
      data = new ArrayList<>();
    }
    // The caller's list is kept, not copied, so addData appends into that same list.
    this.mData = data;
    notifyDataSetChanged();
  }

  public void addData(List<TransferMarketBean.DatasBean> data) {
    // Null or empty pages are ignored without a redraw. Otherwise setData must have run first,
    // because mData starts as null.
    if (data == null || data.isEmpty()) {
      return;
    }
    this.mData.addAll(data);
    notifyDataSetChanged();
  }

  @Override public TransferMarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (mType == 0) {
      return new TransferMarketViewHolder(new RecruitingPlayersItemView(parent.getContext()));
    }
    return new TransferMarketViewHolder(new FindTeamItemView(parent.getContext()));
  }

  @Override public void onBindViewHolder(TransferMarketViewHolder holder, int position) {
    if (mType == 0) {
      ((RecruitingPlayersItemView) holder.itemView).bindData(mData.get(position));
    } else {
      ((FindTeamItemView) holder.itemView).bindData(mData.get(position));
    }
  }

  class TransferMarketViewHolder extends RecyclerView.ViewHolder {

    TransferMarketViewHolder(View itemView) {
      super(itemView);
    }
  }
}
