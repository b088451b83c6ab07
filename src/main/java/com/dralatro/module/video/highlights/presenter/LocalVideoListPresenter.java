/*
 * Drives a screen that lists locally stored highlight videos grouped into sets. The model loads
 * the sets in "desc" order and hands them back through onSuccess, which builds the RecyclerView
 * adapter on first delivery and refills it afterwards. The title button switches a selection mode
 * on and off, and the press that ends it gathers the selected videos for a delete dialog.
 * Confirming the delete reloads through the same callback, and tapping an item plays it.
 */
package com.dralatro.module.video.highlights.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.module.highlights.recorder.ActivityVideoPlayer;
import com.dralatro.module.video.highlights.adapter.LocalVideoListAdapter;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.bean.VideoSetBean;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;
import com.dralatro.module.video.highlights.model.LocalVideoListModel;
import com.dralatro.module.video.highlights.view.EditVideoActivity;
import com.dralatro.module.video.highlights.view.LocalVideoListActivity;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.L;

import java.util.ArrayList;

/**
 * Acts both as the model's load callback and as the adapter's item-click listener, so this one
 * instance receives data and taps alike.
 */
public class LocalVideoListPresenter implements HttpCallBack<ArrayList<VideoSetBean>>, OnItemClickResponse {

    private static final String TAG = "LocalVideoListPresenter";
    private final LocalVideoListActivity activity;
    private final RecyclerView recyclerView;
    private final LocalVideoListModel model;
    /**
     * Stays null until the first onSuccess creates it.
     */
    private LocalVideoListAdapter adapter;

    public LocalVideoListPresenter(LocalVideoListActivity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        // The model gets this presenter as its callback, so its results arrive in onSuccess or
        // onError.
        model = new LocalVideoListModel(activity,"desc",this);
    }

    public void onBackPressed() {
        activity.finish();
    }

    /**
     * A press while selection is showing is the "done" step that collects selected videos. Every
     * press then flips the selection mode and recolors the button: yellow while selecting, grey
     * otherwise.
     */
    public void onTitleButtonPressed(View view) {
        if (adapter.isShowSelectPoint()) {
            // 此时状态是完成，要做的事情是删除
            ArrayList<VideoItemBean> removeVideoItemBeen = new ArrayList<>();
            if (adapter == null) {
                return;
            }
            // 收集所有被选中的视频
            ArrayList<VideoSetBean> videoSetBeen = adapter.getData();
            // Walks every set and every video in it, so selected items from several sets end up in
            // one list; two picked in one set and one in another give three.
            for (int i = 0; i < videoSetBeen.size(); i++) {
                ArrayList<VideoItemBean> videoItemBeen = videoSetBeen.get(i).getVideoItemBean();
                for (int j = 0; j < videoItemBeen.size(); j++) {
                    VideoItemBean videoItemBean = videoItemBeen.get(j);
                    if (videoItemBean.isSelected()) {
                        removeVideoItemBeen.add(videoItemBean);
                    }
                }
            }

            // With nothing selected no dialog appears, but the mode is still switched off below.
            if (removeVideoItemBeen.size() > 0) {
                //有视频被选中
                showDeleteVideoDialog(removeVideoItemBeen);
            }
        }

        adapter.setShowSelectPoint(!adapter.isShowSelectPoint());
        adapter.notifyDataSetChanged();

        if (adapter.isShowSelectPoint()) {
            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.yellow_fd));
        } else {
            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.grey_9b));
        }
    }

    /**
     * The prompt shows the list size, so three gathered videos give a prompt for 3.
     */
    private void showDeleteVideoDialog(final ArrayList<VideoItemBean> removeVideoItemBeen) {
        String text = "你确定要删除选中的" + removeVideoItemBeen.size() + "个视频吗 ?";
        DialogUtil.showIOSDialog(activity, text, "删除", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast reports the count the DAO returns, not the list size, and the
                        // reload sends fresh data back through onSuccess.
                        int num = new VideoItemDao(activity).delete(removeVideoItemBeen);
                        ToastUtils.showToast(activity, "已删除了" + num + "个视频！");
                        model.getData("desc",LocalVideoListPresenter.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only clears the selected flags on the gathered videos, so the
                        // next round of selection starts with none marked.
                        for (int i = 0; i < removeVideoItemBeen.size(); i++) {
                            removeVideoItemBeen.get(i).setSelected(false);
                        }
                    }
                });
    }

    public void editVideoPressed(View view) {
        // Forwards the launching intent's "match" extra to the editor when it is present;
        // otherwise the editor opens without one.
        if (activity.getIntent().getSerializableExtra("match") != null) {
            EditVideoActivity.open(activity, (ModelMatch) activity.getIntent().getSerializableExtra("match"));
        } else {
            EditVideoActivity.open(activity);
        }
    }

    @Override
    public void onSuccess(int requestID, ArrayList<VideoSetBean> videoSetBeen) {
        // An empty result shows the empty view but still falls through, so the empty list is
        // passed to the adapter too.
        if (videoSetBeen.size() == 0) {
            activity.showEmptyView();
        }
        // Later loads reuse the adapter; only the first attaches a layout manager and the adapter
        // to the list.
        if (adapter != null) {
            adapter.setData(videoSetBeen);
            adapter.setItemClick(this);
        } else {
            adapter = new LocalVideoListAdapter(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
            adapter.setData(videoSetBeen);
            adapter.setItemClick(this);
        }
    }

    @Override
    public void onError(int requestID) {
        L.i(TAG, "onError ");
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition, Object data, View view) {
        // The data is cast to VideoItemBean, and its path is handed to the player.
        VideoItemBean videoItemBean = (VideoItemBean) data;
        ActivityVideoPlayer.open(activity, videoItemBean.getVideoPath());
    }

    /**
     * Reloads on every resume, so the list reflects the store each time the screen returns.
     */
    public void onResume() {
        model.getData("desc",this);
    }
}
