/*
 * Drives the topic detail screen. The constructor runs onCreate, which reads the topic id and
 * header views from the view, builds the model with this presenter as its load callback, and
 * registers for pull-to-refresh and scroll events. Model results arrive in onSuccess or onError.
 * The first success creates the inner adapter, whose row 0 is a topic header and whose later rows
 * are topic items read from the same model. Scrolling adds up a vertical offset that fades the
 * title bar in, and joinTopic opens the photo publisher for this topic.
 */
package com.dralatro.module.topic.presener;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.listener.CallBack;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.topic.activity.TopicDetailActivity;
import com.dralatro.module.topic.activity.TopicDetailView;
import com.dralatro.module.topic.model.TopicDetailModel;
import com.dralatro.module.topic.model.TopicDetailModelImpl;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.L;
import com.dralatro.view.DynamicItemView;
import com.dralatro.view.PullToRefreshRecyclerView;
import com.nineoldandroids.view.ViewHelper;

public class TopicDetailPresenterImpl extends RecyclerView.OnScrollListener implements TopicDetailPresenter, CallBack<Integer>, PullToRefreshListener {
    private final TopicDetailView topicDetailView;
    private final TopicDetailActivity activity;
    /**
     * Title background; onCreate hides it and onScrolled shows it again once the list has scrolled
     * far enough.
     */
    public View title_bg;
    private int topicId;
    private TopicDetailModel model;
    private TopicDetailAdapter adapter;
    private TextView title_tv;
    /**
     * Copied from the model on each successful load, so it stays null until the first onSuccess,
     * and joinTopic passes null before then.
     */
    private String topicName;
    /**
     * Running sum of the dy values passed to onScrolled; only onCreate resets it to 0.
     */
    public int totalDY;

    public TopicDetailPresenterImpl(TopicDetailView topicDetailView) {
        // The view must be a TopicDetailActivity; any other implementation fails this cast with a
        // ClassCastException.
        activity = (TopicDetailActivity) topicDetailView;
        this.topicDetailView = topicDetailView;
        // Setup happens here, so callers need not call onCreate themselves. Calling it again would
        // build a second model and add this scroll listener a second time.
        onCreate();
    }

    @Override
    public void onCreate() {
        topicId = topicDetailView.getTopicId();
        title_bg = topicDetailView.getTitleView();
        title_tv = topicDetailView.getTitleTextView();
        model = new TopicDetailModelImpl(activity, topicId, this);
        topicDetailView.getRefreshRecyclerView().setPullToRefreshListener(this);
        topicDetailView.getRefreshRecyclerView().addOnScrollListener(this);
        // Both header views start fully transparent, so the title bar appears only after
        // scrolling.
        ViewHelper.setAlpha(title_bg, 0.0f);
        ViewHelper.setAlpha(title_tv, 0.0f);
        totalDY = 0;
    }

    @Override
    public void back() {
        activity.finish();
    }

    @Override
    public void joinTopic() {
        // Joining needs a logged-in user; otherwise a toast is shown and nothing is started.
        if(!App.Quickly.isLogin(activity)){
            ToastUtils.showToast("您还没有登录哦！");
            return;
        }
        Intent intent = new Intent(activity, PublishPhotoActivity.class);
        // PublishPhotoActivity receives these extra keys; topicName is null if no load has
        // succeeded yet.
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicName", topicName);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        // The adapter is null until the first successful load, so a resume before that does
        // nothing.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(Integer integer) {
        topicDetailView.getRefreshRecyclerView().finishRefresh("加载完成");
        topicName = model.getTopicTitle();
        // The first success attaches the adapter and sets the title once. Later successes only
        // redraw, because the adapter reads straight from the model on every bind.
        if(adapter == null){
            adapter = new TopicDetailAdapter(model);
            topicDetailView.setTitleText(model.getTopicTitle());
            topicDetailView.getRefreshRecyclerView().setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onError() {
        // Failures of both the initial load and load-more end here and show the empty view.
        topicDetailView.getRefreshRecyclerView().finishRefresh("加载失败");
        topicDetailView.showEmptyView();
    }

    @Override
    public void onPullDownRefresh(PullToRefreshRecyclerView recyclerView) {
        // Pull-down uses its own callback, which only ends the refresh indicator with
        // refresh-specific messages; it does not touch the adapter or the title.
        model.onPullDownRefresh(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                topicDetailView.getRefreshRecyclerView().finishRefresh("刷新完成");
            }

            @Override
            public void onError() {
                topicDetailView.getRefreshRecyclerView().finishRefresh("刷新失败");
            }
        });
    }

    @Override
    public void onPullUpRefresh(PullToRefreshRecyclerView recyclerView) {
        // Passing this routes load-more results through onSuccess and onError.
        model.onPullUpRefresh(this);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is negative when scrolling back up, so the sum falls again toward 0.
        totalDY += dy;
        L.i("onScrolled", "onScrolled totalDY : " + totalDY);
        // 40dp converted to pixels, for example 80 px on a density-2 screen.
        int imageHeight = DensityUtil.dip2px(40.0f);
        // totalDY / imageHeight is integer division, so the alpha stays 0 until the list has
        // scrolled one full imageHeight and then jumps to 1. With 80 px, a totalDY of 79 gives 0
        // and 80 gives 1; negative sums clamp to 0.
        ViewHelper.setAlpha(title_bg, Math.max(0, Math.min(totalDY / imageHeight, 1)));
        ViewHelper.setAlpha(title_tv, Math.max(0, Math.min(totalDY / imageHeight, 1)));
    }

    /**
     * Receives a position already shifted past the header row, so it indexes the model's items
     * directly.
     */
    private void bindTopicHolder(TopicDetailAdapter.TopicHolder holder, int position) {
        ((DynamicItemView)holder.itemView).setData(model.getTopicDetailItem(position), position);
    }

    private void bindTopHolder(TopicDetailAdapter.TopHolder holder, int position) {
        // Puts the model's participant count inside the fixed text, so 12 becomes "已有12人参与".
        holder.participate_num.setText(String.valueOf("已有" + model.getParticipateNum())+"人参与");
        holder.topic_title.setText(model.getTopicTitle());
        holder.topic_content.setText(model.getTopicContent());
        // Loads the topic image through PicassoUtils, passing a bundled drawable along with the
        // URL and the target view.
        PicassoUtils.load(activity, model.getTopicImageUrl(), holder.topic_image, activity.getResources().getDrawable(R.drawable.sunset_people_sun_men));
    }

    /**
     * Puts one header row before the model's topic items. It reads the model on every bind, so
     * notifyDataSetChanged is enough after the model changes.
     */
    private class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int ITEM_TYPE_TOP = 0;
        private static final int ITEM_TYPE_TOPIC = 1;
        private final TopicDetailModel model;

        public TopicDetailAdapter(TopicDetailModel model) {
            this.model = model;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any unknown view type falls back to the topic item layout.
            switch (viewType) {
                case ITEM_TYPE_TOPIC:
                    return new TopicHolder(LayoutInflater.from(activity).inflate(R.layout.topic_detail_item_topic, parent, false));
                case ITEM_TYPE_TOP:
                    return new TopHolder(LayoutInflater.from(activity).inflate(R.layout.topic_detail_item_top, parent, false));
                default:
                    return new TopicHolder(LayoutInflater.from(activity).inflate(R.layout.topic_detail_item_topic, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case ITEM_TYPE_TOP:
                    bindTopHolder((TopHolder) holder, position);
                    break;
                case ITEM_TYPE_TOPIC:
                    // Subtracts 1 to skip the header, so adapter position 3 binds model item 2.
                    bindTopicHolder((TopicHolder) holder, position-1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty model still shows it: a count of 0 gives 1
            // row, and a count of 5 gives 6.
            return model.getCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = ITEM_TYPE_TOPIC;
            // Only position 0 is the header.
            if (position == 0) {
                type = ITEM_TYPE_TOP;
            } else {
                type = ITEM_TYPE_TOPIC;
            }
            return type;
        }

        private class TopicHolder extends RecyclerView.ViewHolder {

            public TopicHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Caches the header's image and text views so binding does not look them up again.
         */
        private class TopHolder extends RecyclerView.ViewHolder {

            public ImageView topic_image;
            public TextView participate_num;
            public TextView topic_title;
            public TextView topic_content;

            public TopHolder(View itemView) {
                super(itemView);
                topic_image = (ImageView) itemView.findViewById(R.id.topic_image);
                participate_num = (TextView) itemView.findViewById(R.id.participate_num);
                topic_title = (TextView) itemView.findViewById(R.id.topic_title);
                topic_content = (TextView) itemView.findViewById(R.id.topic_content);
            }
        }
    }
}
