/*
 * Specializes VCListView for the recommendation list: the constructors that take data build a
 * RecommendAdapter over that list and set it on the inner RecyclerView, and the builder
 * constructor takes a prepared adapter. The banner pager and its adapter are reached through the
 * list adapter and are null when none was set. createForMoreData builds the type-4 CommData row.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.dralatro.view.VCListView;

import java.util.List;

public class RecommendView extends VCListView {
    List<CommData> datas;
    RecommendAdapter listAdapter;

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, List<CommData> datas) {
        super(context);
        this.datas = datas;
        listAdapter = new RecommendAdapter(getContext(), datas);
        getRecyclerView().setAdapter(listAdapter);
    }

    public RecommendView(Context context, List<CommData> datas, VCBuilder builder) {
        super(context, builder);
        Log.i("reco", "reco");
        this.datas = datas;
        listAdapter = new RecommendAdapter(getContext(), datas);
        getRecyclerView().setAdapter(listAdapter);
    }

    /**
     * The adapter must be a RecommendAdapter, or the cast throws ClassCastException; the datas
     * field stays null on this path.
     */
    public RecommendView(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ReBuilder builder) {
        super(context, builder);
        listAdapter = (RecommendAdapter) adapter;
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * Only replaces the stored reference; listAdapter is not rebuilt or given the new list.
     */
    public void setDatas(List<CommData> datas) {
        Log.i("set", "set");
        this.datas = datas;
    }

    public CommData createForMoreData() {
        // Marks the row with type 4 and sets no other fields.
        CommData data = new CommData();
        data.type = 4;
        return data;
    }

    public ViewPager getLoopPager() {
        if (listAdapter != null)
            return listAdapter.getLoopPager();
        else return null;
    }

    public RecoPagerAdapter getLoopAdapter() {
        if (listAdapter != null)
            return listAdapter.getLoopAdapter();
        else return null;
    }

    public RecommendAdapter getListAdapter() {
        return listAdapter;
    }

    public static class ReBuilder extends VCBuilder {
        /**
         * Creates the view from the given adapter and builder; the builder it is called on is not
         * used.
         */
        public RecommendView create(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ReBuilder builder) {
            return new RecommendView(context, adapter, builder);
        }
    }
}
