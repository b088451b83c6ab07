/*
 * Base RecyclerView adapter that renders a list of Data rows, handing ordinary rows to subclasses
 * and drawing three footer rows itself: click-to-load, loading and load-failed. Footers only ever
 * sit at the tail of mDataSet: each add method skips adding a copy of the current last row, and
 * each remove method drops the last row only when it matches. Clicking a click-to-load or failed
 * footer swaps it for a loading row and asks the page listener for the next page. sift and reTurn
 * swap in a filtered list while mDataCache holds the full one, and addData writes new rows to
 * both.
 */
package com.evrelia.mrqUtils.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrelia.mrqUtils.R;

import java.util.ArrayList;

/**
 * 列表视图基类
 */

public abstract class ListAdapter extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is created once from this context and handed to onCreateItemViewHolder for
     * every ordinary row.
     */
    public ListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called for every view type other than the three negative footer types; subclasses create
     * holders for their own types here.
     */
    protected abstract ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int itemViewType);

    /**
     * Overridable to supply another layout, but the holder must still be a CanLoadHolder because
     * onBindCanLoadViewHolder casts to it.
     */
    protected ViewHolder onCreateCanLoadViewHolder(ViewGroup parent, Context context) {
        return new CanLoadHolder(parent, context);
    }

    protected ViewHolder onCreateLoadingViewHolder(ViewGroup parent, Context context) {
        return new LoadingHolder(parent, context);
    }

    /**
     * Overridable too, but the result must be a LoadFailedHolder for the cast in
     * onBindLoadFailedViewHolder.
     */
    protected ViewHolder onCreateLoadFailedViewHolder(ViewGroup parent, Context context) {
        return new LoadFailedHolder(parent, context);
    }


    /**
     * position is the footer's index at bind time; because the footer is the last row, it equals
     * the number of rows above it and becomes the next-page argument.
     */
    protected void onBindCanLoadViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((CanLoadHolder) viewHolder).setOnLoadMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a page listener the click does nothing and the footer stays.
                if (mOnPageLoadListener != null) {
                    //点击后先删除tag type 为 -4，然后添加tag type为-2
                    removeCanLoad();
                    // removeCanLoad must run first: addLoading only checks the last row, so with
                    // the footer still there the loading row would be appended after it.
                    addLoading();
                    mOnPageLoadListener.onLoadNextPage(position);
                }
            }
        });
    }

    protected void onBindLoadFailedViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((LoadFailedHolder) viewHolder).setOnLoadFailedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPageLoadListener != null) {
                    //点击后先删除tag type 为 -3，然后添加tag type为-2
                    removeLoadFailed();
                    addLoading();
                    mOnPageLoadListener.onLoadNextPage(position);
                }
            }
        });
    }


    private OnPageLoadListener mOnPageLoadListener;

    /**
     * Package-private; ListView passes its own listener in here.
     */
    void setNextPageLoadListener(OnPageLoadListener onPageLoadListener) {
        mOnPageLoadListener = onPageLoadListener;
    }

    private OnItemClickListener mOnItemClickListener;

    void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    protected OnItemEventListener mOnItemEventListener;

    void setOnItemEventListener(OnItemEventListener l) {
        mOnItemEventListener = l;
    }

    //列表内容
    protected ArrayList<Data> mDataSet;
    //内容缓存
    protected ArrayList<Data> mDataCache;

    /**
     * While sifted, mDataCache is the full list and receives the new rows as well, so a later
     * reTurn still shows them. A null or empty batch causes no notify.
     */
    void addData(ArrayList<Data> data) {
        if (mDataCache != null && data != null) {
            mDataCache.addAll(data);
        }
        if (data != null && data.size() > 0) {
            if (mDataSet == null) {
                mDataSet = new ArrayList<>();
            }
            mDataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * This does not notify; the caller must refresh. A second sift without reTurn keeps the full
     * list cached.
     */
    public void sift(ArrayList<Data> list) {
        // Only the first sift saves the current list; later sifts replace just the visible one, so
        // reTurn still restores the original.
        if (mDataCache == null) {
            mDataCache = mDataSet;
        }
        mDataSet = list;
    }

    /**
     * Like sift it does not notify. Without an earlier sift this sets mDataSet to null, which
     * getItemCount reports as 0 rows.
     */
    public void reTurn() {
        mDataSet = mDataCache;
        mDataCache = null;
    }

    /**
     * Subclasses call this from bound views to forward custom events; with no listener set the
     * event is dropped.
     */
    protected void onItemEventListener(int eventType, int position, Object... args) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemEvent(eventType, position, args);
        }
    }


    public ArrayList<Data> getDataSet() {
        return mDataSet;
    }

    public Object getItemDataObject(int position) {
        return mDataSet.get(position).object;
    }

    public Bundle getItemDataTag(int position) {
        return mDataSet.get(position).tag;
    }

    /**
     * Captures the row's position and Data at bind time and passes them, with the clicked view's
     * id, to the item click listener, so one listener can tell which child of which row was
     * tapped.
     */
    public class OnClick implements View.OnClickListener {
        Data data;
        int position;

        public OnClick(int position, Data data) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, data, v.getId(), v);
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Negative footer types are built here; every other value, including the default 0, goes
        // to the subclass.
        switch (viewType) {
            case Data.TYPE_BASE_CAN_LOAD: {//可加载更多(底部点击加载更多)
                return onCreateCanLoadViewHolder(parent, context);
            }
            case Data.TYPE_BASE_LOADING: {//加载中
                return onCreateLoadingViewHolder(parent, context);
            }
            case Data.TYPE_BASE_LOAD_FAILED: {//加载错误，点击重新加载
                return onCreateLoadFailedViewHolder(parent, context);
            }
            default: {
                return onCreateItemViewHolder(inflater, parent, viewType);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is read from the row now at position, so footers and ordinary rows are bound by
        // the same rule that created them.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case Data.TYPE_BASE_CAN_LOAD: {
                onBindCanLoadViewHolder(holder, position);
            }
            break;
            // The loading row has no listener or data to bind.
            case Data.TYPE_BASE_LOADING: {
            }
            break;
            case Data.TYPE_BASE_LOAD_FAILED: {
                onBindLoadFailedViewHolder(holder, position);
            }
            break;
            default: {
                onBindViewHolder(holder, viewType, getItemDataObject(position), getItemDataTag(position), position);
                // Each id the holder lists gets its own OnClick; a null array means the row has no
                // clickable children.
                int[] clickViews = holder.getOnClickViewIds();
                if (null != clickViews) {
                    // 通过viewId 获取对应子view，设置点击监听
                    for (int i = 0; i < clickViews.length; i++) {
                        View child = holder.itemView.findViewById(clickViews[i]);
                        //设置点击监听
                        child.setOnClickListener(new OnClick(position, mDataSet.get(position)));
                    }
                }
            }
            break;
        }
    }

    protected abstract void onBindViewHolder(ViewHolder holder, int viewType, Object o, Bundle tag, int position);

    @Override
    public int getItemViewType(int position) {
        if (mDataSet != null) {
            return mDataSet.get(position).itemViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Returns 0 for an empty list, the same value as a default ordinary row, so callers see an
     * empty list as having no footer.
     */
    int lastViewType() {
        if (getItemCount() > 0) {
            return mDataSet.get(mDataSet.size() - 1).itemViewType;
        }
        return 0;
    }

    void addCanLoad() {
        if (mDataSet == null) {
            return;
        }
        // Only the last row is checked, so the footer is not added twice in a row.
        if (getItemCount() > 0) {
            if (mDataSet.get(mDataSet.size() - 1).itemViewType == Data.TYPE_BASE_CAN_LOAD) {
                return;
            }
        }
        Data data = new Data();
        data.itemViewType = Data.TYPE_BASE_CAN_LOAD;
        mDataSet.add(data);
        notifyItemInserted(mDataSet.size() - 1);
    }

    void removeCanLoad() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0) {
            Data data = mDataSet.get(mDataSet.size() - 1);
            if (data.itemViewType == Data.TYPE_BASE_CAN_LOAD) {
                mDataSet.remove(data);
                // After removal, size equals the old last index. Example: six rows with the footer
                // at 5; once removed size is 5, so item 5 is reported removed.
                notifyItemRemoved(mDataSet.size());
            }
        }
    }

    void addLoading() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0) {
            if (mDataSet.get(mDataSet.size() - 1).itemViewType == Data.TYPE_BASE_LOADING) {
                return;
            }
        }
        Data data = new Data();
        data.itemViewType = Data.TYPE_BASE_LOADING;
        mDataSet.add(data);
        notifyItemInserted(mDataSet.size() - 1);
    }

    void removeLoading() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0) {
            Data data = mDataSet.get(mDataSet.size() - 1);
            if (data.itemViewType == Data.TYPE_BASE_LOADING) {
                mDataSet.remove(data);
                notifyItemRemoved(mDataSet.size());
            }
        }
    }

    /**
     * Same tail-only check as addCanLoad, here against the failed type.
     */
    void addLoadFailed() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0) {
            if (mDataSet.get(mDataSet.size() - 1).itemViewType == Data.TYPE_BASE_LOAD_FAILED) {
                return;
            }
        }
        Data data = new Data();
        data.itemViewType = Data.TYPE_BASE_LOAD_FAILED;
        mDataSet.add(data);
        notifyItemInserted(mDataSet.size() - 1);
    }

    void removeLoadFailed() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0) {
            Data data = mDataSet.get(mDataSet.size() - 1);
            if (data.itemViewType == Data.TYPE_BASE_LOAD_FAILED) {
                mDataSet.remove(data);
                notifyItemRemoved(mDataSet.size());
            }
        }
    }

    /**
     * Uses list_item_loading and has no child views to look up.
     */
    public static class LoadingHolder extends ViewHolder {
        public LoadingHolder(ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.list_item_loading, parent, false));
        }

        @Override
        protected void findView(View inflate) {

        }
    }

    public static class CanLoadHolder extends ViewHolder {

        private View cardView;

        public CanLoadHolder(ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.list_item_can_load, parent, false));
        }

        @Override
        protected void findView(View inflate) {
            // setOnLoadMoreListener attaches its listener to the view stored here.
            cardView = itemView.findViewById(R.id.load_more);
        }

        public void setOnLoadMoreListener(View.OnClickListener listener) {
            cardView.setOnClickListener(listener);
        }
    }

    public static class LoadFailedHolder extends ViewHolder {

        private View cardView;

        public LoadFailedHolder(ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.list_item_load_failed, parent, false));
        }

        @Override
        protected void findView(View inflate) {
            // setOnLoadFailedListener attaches its listener to the view stored here.
            cardView = itemView.findViewById(R.id.card_layout);
        }

        public void setOnLoadFailedListener(View.OnClickListener listener) {
            cardView.setOnClickListener(listener);
        }
    }
}
