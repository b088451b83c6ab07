/*
 * Shows a pull-to-refresh list of published videos and hands the list to a
 * PublishedVideoPresenter, built with this fragment and with the type and team id from the
 * arguments. The empty view starts hidden. The public show and hide methods switch the empty view
 * and the list independently, so callers pair them.
 */
package com.dralatro.module.video.highlights.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.dralatro.R;
import com.dralatro.module.video.highlights.presenter.PublishedVideoPresenter;
import com.dralatro.view.PullToRefreshRecyclerView;

/**
 * Project : DralaTro
 * Description : 精彩瞬间
 */
public class PublishVideoListFragment extends Fragment {

    public static final String KEY_TYPE = "type";
    public static final String KEY_TEAM_ID = "teamId";
    private PullToRefreshRecyclerView list;
    private View emptyView;
    /**
     * Values for KEY_TYPE; a player list is the default.
     */
    public static final int TYPE_TEAM = 1;
    public static final int TYPE_PLAYER = 2;

    public PublishVideoListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.publish_video_list, container, false);
        emptyView = root.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        list = (PullToRefreshRecyclerView) root.findViewById(R.id.list);

        // Arguments must be set; a missing type falls back to TYPE_PLAYER and a missing team id is
        // passed as null. The presenter is not stored in a field.
        new PublishedVideoPresenter(this,getArguments().getInt(KEY_TYPE,TYPE_PLAYER),list,getArguments().getString(KEY_TEAM_ID));
        return root;
    }

    /**
     * Description : 显示EmptyView
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Description : 隐藏EmptyView
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Description : 显示ContentView
     */
    public void showContentView() {
        list.setVisibility(View.VISIBLE);
    }

    /**
     * Description : 隐藏ContentView
     */
    public void hideContentView() {
        list.setVisibility(View.GONE);
    }


}
