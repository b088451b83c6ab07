/*
 * Drives a RecyclerView from a list of Data entries, where each entry carries its own view type.
 * Types -2, -3 and -4 are footer rows (loading, load failed, tap to load more), and subclasses
 * create and bind every other type. The footer add and remove methods only ever look at the last
 * entry, so at most one footer of a kind sits at the end. Tapping a load-more or failed footer
 * swaps it for a loading footer and asks the page listener for the next page. sift and reTurn swap
 * a filtered list in and out while the full list is parked in mDataCache.
 */
package com.evrelia.mrqUtils.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrelia.mrqUtils.R;

import java.util.ArrayList;

public abstract class NewListAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The list that is shown: positions, view types and item count are all read from it, footer
     * rows included.
     */
    protected ArrayList<Data> mDataSet;
    /**
     * Non-null only between sift and reTurn, when it holds the parked full list. addData appends
     * here as well, so pages loaded while filtered are still there after reTurn.
     */
    protected ArrayList<Data> mDataCache;
    protected Context context;
    private OnItemClickListener mOnItemClickListener;
    protected OnItemEventListener mOnItemEventListener;
    private OnPageLoadListener mOnPageLoadListener;
    private LayoutInflater inflater;

    public NewListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    protected ViewHolder onCreateCanLoadViewHolder(@NonNull ViewGroup parent, Context context) {
        return new CanLoadHolder(parent, context);
    }

    @NonNull
    protected ViewHolder onCreateLoadingViewHolder(@NonNull ViewGroup parent, Context context) {
        return new LoadingHolder(parent, context);
    }

    @NonNull
    protected ViewHolder onCreateLoadFailedViewHolder(@NonNull ViewGroup parent, Context context) {
        return new LoadFailedHolder(parent, context);
    }

    /**
     * The listener keeps the position from bind time and passes it to the page listener.
     */
    protected void onBindCanLoadViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ((CanLoadHolder) holder).setOnLoadMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPageLoadListener != null) {
                    // Must run before addLoading, because both only inspect the last entry;
                    // otherwise the load-more footer would stay with a loading footer after it.
                    removeCanLoad();
                    addLoading();
                    mOnPageLoadListener.onLoadNextPage(position);
                }
            }
        });
    }

    protected void onBindLoadFailedViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ((LoadFailedHolder) holder).setOnLoadFailedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPageLoadListener != null) {
                    removeLoadFailed();
                    addLoading();
                    mOnPageLoadListener.onLoadNextPage(position);
                }
            }
        });
    }

    void setNextPageLoadListener(OnPageLoadListener listener) {
        mOnPageLoadListener = listener;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    void setOnItemEventListener(OnItemEventListener listener) {
        mOnItemEventListener = listener;
    }

    /**
     * A null or empty list changes nothing and notifies nothing; the shown list is created on
     * first use. Example: while sifted with 10 parked entries, adding 5 grows the parked list to
     * 15 and appends the same 5 to the shown list.
     */
    void addData(ArrayList<Data> dataSet) {
        if (mDataCache != null && dataSet != null) {
            mDataCache.addAll(dataSet);
        }
        if (dataSet != null && dataSet.size() > 0) {
            if (mDataSet == null) {
                mDataSet = new ArrayList<>();
            }
            mDataSet.addAll(dataSet);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows dataCache in place of the current list and parks the full list until reTurn().
     * Nothing is notified here, so the caller must refresh the view.
     */
    public void sift(ArrayList<Data> dataCache) {
        // Only the first call parks the list, so repeated sifts replace what is shown while reTurn
        // still restores the list from before the first sift.
        if (mDataCache == null) {
            mDataCache = mDataSet;
        }
        mDataSet = dataCache;
    }

    /**
     * Without a prior sift the cache is null, so the shown list becomes null and the count drops
     * to 0. Nothing is notified here either.
     */
    public void reTurn() {
        mDataSet = mDataCache;
        mDataCache = null;
    }

    /**
     * Subclasses call this to report events; it does nothing when no listener is set.
     */
    protected void onItemEventListener(int action, int code, Object... args) {
        if (mOnItemEventListener != null) {
            mOnItemEventListener.onItemEvent(action, code, args);
        }
    }

    public ArrayList<Data> getDataSet() {
        return mDataSet;
    }

    /**
     * Throws for a position outside the shown list, like the ArrayList lookup it makes.
     */
    public Object getItemDataObject(int position) {
        return mDataSet.get(position).object;
    }

    public Bundle getItemDataTag(int position) {
        return mDataSet.get(position).tag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The three negative types build the footer holders; every other type, including the
        // default 0, goes to the subclass.
        switch (viewType) {
            case -2:
                return onCreateLoadingViewHolder(parent, context);
            case -3:
                return onCreateLoadFailedViewHolder(parent, context);
            case -4:
                return onCreateCanLoadViewHolder(parent, context);
            default:
                return onCreateItemViewHolder(inflater, parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -2:
                //loading
                break;
            case -3:
                onBindLoadFailedViewHolder(holder, position);
                break;
            case -4:
                onBindCanLoadViewHolder(holder, position);
                break;
            default:
                // Ordinary rows hand the entry's object and tag Bundle to the subclass binder.
                onBindViewHolder(holder, viewType, getItemDataObject(position), getItemDataTag(position), position);
                // Every id the holder declares gets a fresh OnClick for this position and entry.
                // This replaces the listener from an earlier binding, so a recycled holder never
                // reports an old position.
                int[] onClickViewIds = holder.getOnClickViewIds();
                if (onClickViewIds != null) {
                    for (int viewId : onClickViewIds) {
                        holder.itemView.findViewById(viewId).setOnClickListener(new OnClick(position, mDataSet.get(position)));
                    }
                }
                break;
        }
    }

    protected abstract ViewHolder onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(@NonNull ViewHolder holder, int viewType, Object object, Bundle tags, int position);

    @Override
    public int getItemViewType(int position) {
        // With no list the count is 0, so this fallback to the RecyclerView default of 0 only
        // matches what lastViewType reports for an empty list.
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
     * Returns 0 for a null or empty list, the same value as the default view type.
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
        // Guards against duplicates: a second call while a load-more footer is already last adds
        // nothing.
        if (getItemCount() > 0 && mDataSet.get(mDataSet.size() - 1).itemViewType == -4) {
            return;
        }
        Data footer = new Data();
        footer.itemViewType = -4;
        mDataSet.add(footer);
        notifyItemInserted(mDataSet.size());
    }

    void removeCanLoad() {
        if (mDataSet == null) {
            return;
        }
        // Removes only when the last entry is of this type. For example, a list ending in a
        // loading row is left unchanged.
        if (getItemCount() > 0) {
            Data footer = mDataSet.get(mDataSet.size() - 1);
            if (footer.itemViewType == -4) {
                mDataSet.remove(footer);
                // After removal the size equals the index the footer held: with 6 entries the
                // footer was at 5, and the size is now 5.
                notifyItemRemoved(mDataSet.size());
            }
        }
    }

    void addLoading() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0 && mDataSet.get(mDataSet.size() - 1).itemViewType == -2) {
            return;
        }
        Data footer = new Data();
        footer.itemViewType = -2;
        mDataSet.add(footer);
        notifyItemInserted(mDataSet.size());
    }

    void removeLoading() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0) {
            Data footer = mDataSet.get(mDataSet.size() - 1);
            if (footer.itemViewType == -2) {
                mDataSet.remove(footer);
                notifyItemRemoved(mDataSet.size());
            }
        }
    }

    void addLoadFailed() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0 && mDataSet.get(mDataSet.size() - 1).itemViewType == -2) {
            return;
        }
        Data footer = new Data();
        footer.itemViewType = -3;
        mDataSet.add(footer);
        notifyItemInserted(mDataSet.size());
    }

    void removeLoadFailed() {
        if (mDataSet == null) {
            return;
        }
        if (getItemCount() > 0) {
            Data footer = mDataSet.get(mDataSet.size() - 1);
            if (footer.itemViewType == -3) {
                mDataSet.remove(footer);
                notifyItemRemoved(mDataSet.size());
            }
        }
    }

    /**
     * findView runs inside the ViewHolder constructor, before this class's field initializers.
     * cardView keeps its value only because it has no initializer; adding "= null" would wipe it.
     */
    public static class CanLoadHolder extends ViewHolder {
        private View cardView;

        public CanLoadHolder(@NonNull ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.list_item_can_load, parent, false));
        }

        @Override
        protected void findView(View layoutView) {
            cardView = itemView.findViewById(R.id.load_more);
        }

        public void setOnLoadMoreListener(View.OnClickListener listener) {
            cardView.setOnClickListener(listener);
        }
    }

    public static class LoadingHolder extends ViewHolder {
        public LoadingHolder(@NonNull ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.list_item_loading, parent, false));
        }

        @Override
        protected void findView(View layoutView) {

        }
    }

    /**
     * Built like CanLoadHolder, with the same rule that its field must not have an initializer.
     */
    static public class LoadFailedHolder extends ViewHolder {
        private View cardView;

        public LoadFailedHolder(@NonNull ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.list_item_load_failed, parent, false));
        }

        @Override
        protected void findView(View layoutView) {
            cardView = itemView.findViewById(R.id.card_layout);
        }

        public void setOnLoadFailedListener(View.OnClickListener listener) {
            cardView.setOnClickListener(listener);
        }
    }


    /**
     * Fixes the position and entry at bind time; a rebind creates a new instance rather than
     * updating this one.
     */
    public class OnClick implements View.OnClickListener {
        int position;
        Data data;

        public OnClick(int position, Data data) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Passes the clicked child's id so that one listener can tell which clickable view
                // in the row was tapped.
                mOnItemClickListener.onItemClick(position, data, v.getId(), v);
            }
        }
    }
}
