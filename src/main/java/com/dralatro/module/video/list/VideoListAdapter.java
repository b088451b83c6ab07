/*
 * A RecyclerView adapter for a feed of online videos: each row shows a thumbnail, title, play
 * count, length, and praise and comment counts. setData replaces the rows and addVideoData appends
 * to them. Tapping a row can play the video inline, open a detail web page, toggle praise or
 * share. Inline playback borrows one VideoView from the contract view: loadPlayer moves it into
 * this row's container and starts the URL, and removePlayer, run on completion or detach, restores
 * the thumbnail. Praise requests go through the contract view's request queue, and the row changes
 * only after a positive status.
 */
package com.dralatro.module.video.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.video.list.bean.VideoItemBean;
import com.dralatro.module.video.list.widget.VideoView;
import com.dralatro.net.NetRequest;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.NetUtil;
import com.dralatro.utils.UmShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoItemHolder> {

    private final VideoListContract.View<VideoItemBean> mView;

    VideoListAdapter(VideoListContract.View<VideoItemBean> view) {
        mView = view;
    }

    /**
     * Stays null until the first non-empty setData; addVideoData appends to this list, so it
     * relies on setData having run first.
     */
    private List<VideoItemBean.DatasBean> mData = null;

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VideoItemHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        holder.onBindViewHolder(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Null or empty data keeps the current rows without a refresh. The bean's list is used as-is,
     * so later appends also grow that list.
     */
    public void setData(VideoItemBean videoItemBean) {
        if (videoItemBean != null) {
            if (videoItemBean.getDatas() != null && !videoItemBean.getDatas().isEmpty()) {
                mData = videoItemBean.getDatas();
                notifyDataSetChanged();
            }
        }
    }

    public void addVideoData(List<VideoItemBean.DatasBean> datasBean) {
        if (datasBean != null) {
            if (!datasBean.isEmpty()) {
                mData.addAll(datasBean);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the bound bean for its click handlers and handles every click by view id. The praise
     * colors are resolved once, when the holder is built.
     */
    class VideoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FrameLayout videoContainer;
        private ImageView videoThumbnail;
        private TextView playCount;
        private TextView videoLength;
        private TextView totalTime;
        private ImageView videoPlay;

        private TextView title;
        private TextView praised;
        private TextView comment;
        private ImageView share;
        private ProgressBar progressBar;
        private VideoItemBean.DatasBean mBean;
        private View overlap;
        private int greyColor;
        private int yellowColor;

        VideoItemHolder(View itemView) {
            super(itemView);
            findView(itemView);
            initListener();
            initColor();
        }

        private void initColor() {
            greyColor = itemView
                    .getContext()
                    .getResources()
                    .getColor(R.color.grey_9b);
            yellowColor = itemView
                    .getContext()
                    .getResources()
                    .getColor(R.color.yellow_fd);
        }

        private void findView(View itemView) {
            videoContainer = (FrameLayout) itemView.findViewById(R.id.video_container);

            videoThumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail);
            // The title id comes from a different module's R class than the other ids.
            title = (TextView) itemView.findViewById(com.evrelia.mrqUtils.R.id.title);

            videoPlay = (ImageView) itemView.findViewById(R.id.video_play);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            videoLength = (TextView) itemView.findViewById(R.id.video_length);
            totalTime = (TextView) itemView.findViewById(R.id.total_time);

            praised = (TextView) itemView.findViewById(R.id.praised);
            comment = (TextView) itemView.findViewById(R.id.comment);
            share = (ImageView) itemView.findViewById(R.id.share);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            overlap = itemView.findViewById(R.id.video_overlap);
        }

        private void initListener() {
            itemView.setOnClickListener(this);
            share.setOnClickListener(this);
            videoPlay.setOnClickListener(this);
            comment.setOnClickListener(this);
            videoThumbnail.setOnClickListener(this);
            praised.setOnClickListener(this);
        }

        /**
         * Every bind resets the views to the thumbnail state for the new bean. A VideoView already
         * in the container is removed only by removePlayer.
         */
        public void onBindViewHolder(VideoItemBean.DatasBean bean) {
            mBean = bean;
            comment.setText(String.valueOf(bean.getCommentCount()));
            praised.setText(String.valueOf(bean.getPraiseCount()));
            // totalTime shows the raw length, while videoLength formats it as milliseconds; for
            // example, 95 seconds becomes 95000 ms before formatting.
            totalTime.setText(String.valueOf(bean.getVideoLength()));
            playCount.setText(String.format(Locale.CHINA, "%d 次播放", bean.getPlayTimes()));

            videoLength.setText(VideoView.buildTimeMilli(bean.getVideoLength() * 1000));
            PicassoUtils.load(itemView.getContext(), videoThumbnail, bean.getPicUrl());

            setPraiseState(mBean.getPraised());

            title.setText(bean.getTitle());
            videoThumbnail.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.VISIBLE);
            overlap.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        private void setPraiseState(int state) {
            if (state == PRAISED) {
                praised.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dynamic_zambia_active, 0, 0, 0);
                praised.setTextColor(yellowColor);
            } else {
                praised.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dynamic_zambia_nagtive, 0, 0, 0);
                praised.setTextColor(greyColor);
            }
        }

        /**
         * The thumbnail and play button start playback only when no player is loaded. With no
         * network a toast is shown, on Wi-Fi it plays at once, and otherwise a confirmation dialog
         * asks first. The default branch catches itemView clicks and opens the detail page unless
         * a player is showing.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.video_thumbnail:
                case R.id.video_play:
                    if (!isPlayerLoaded()) {
                        MobclickAgentUtil.onEvent("6001");
                        if (!NetUtil.hasConnectedNetwork(v.getContext())) {
                            ToastUtils.showToast("请检查网络链接");

                        } else {
                            if (NetUtil.isWifi(v.getContext())) {
                                loadPlayer();
                            } else {
                                DialogUtil.showIOSDialog(v.getContext(),
                                        "当前不是wifi状态，可能会消耗大量流量，是否播放?", "播放", "算了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadPlayer();
                                            }
                                        }, null);
                            }
                        }
                    }
                    break;
                case R.id.praised:
                    MobclickAgentUtil.onEvent("6004");
                    onPraised();
                    break;
                case R.id.comment:
                    MobclickAgentUtil.onEvent("6005");
                    toVideoDetail();
                    break;
                case R.id.share:
                    MobclickAgentUtil.onEvent("6006");
                    onShare();
                    break;
                default:
                    if (!isPlayerLoaded()) {
                        toVideoDetail();
                    }
                    break;
            }
        }

        /**
         * Needs a login. It builds the detail URL from the shared request parameters plus videoId,
         * encoded by NewRequest.encodeParameters, and opens it in WebDetailActivity.
         */
        private void toVideoDetail() {
            if (App.Quickly.isLogin()) {
                HashMap<String, String> get = RequestAtomParam.getInstance(itemView.getContext()).get();
                get.put("videoId", String.valueOf(mBean.getVideoId()));
                String u = "http://203.0.113.10:80/free_kicker//web/video/detail?" + NewRequest.encodeParameters(get);
                WebDetailActivity.start(itemView.getContext(), u, true);
            } else {
                ToastUtils.showToast("请先登录哦！");
            }
        }

        /**
         * Casts the context to Activity, so the row must be inflated with an Activity context; the
         * image URL is the image server prefix plus the bean's picture path.
         */
        private void onShare() {

            String shareUrl =
                    VolleyUtil.share_web_server + "free_kicker/share_pages/video/detail?videoId=" + mBean.getVideoId();
            new UmShareUtils().shareDetail((Activity) itemView.getContext(),
                    VolleyUtil.ImgServer + mBean.getPicUrl(),
                    mBean.getTitle(),
                    "寻球视频",
                    shareUrl);
        }

        /**
         * The request asks for the opposite of the current state. Bean, icon and count change only
         * when status > 0, so a failed request leaves the row as it was. Example: praised=0 with
         * 10 praises sends 1, and on success the row turns yellow and shows 11.
         */
        private void onPraised() {
            if (App.Quickly.isLogin()) {
                final int praise = mBean.getPraised() == NOT_PRAISED ? PRAISED : NOT_PRAISED;
                mView.addNewRequest(NetRequest.videoPraise(praise, mBean.getVideoId(), new
                        SimpleResponseListener<BaseResponse>() {
                            @Override
                            protected void handleResponse(BaseResponse baseResponse) {
                                ToastUtils.showToast(baseResponse.getMsg());

                                if (baseResponse.getStatus() > 0) {
                                    mBean.setPraised(praise);
                                    setPraiseState(praise);
                                    int praiseCount = mBean.getPraiseCount();
                                    if (praise == PRAISED) {
                                        praiseCount += 1;
                                    } else {
                                        praiseCount -= 1;
                                    }

                                    mBean.setPraiseCount(praiseCount);
                                    praised.setText(String.valueOf(mBean.getPraiseCount()));
                                }
                            }
                        }));

            } else {
                ToastUtils.showToast("请先登录哦！");
            }
        }

        /**
         * These values match what getPraised returns and what videoPraise is sent.
         */
        private static final int PRAISED = 1, NOT_PRAISED = 0;

        /**
         * Play counting and keep-screen-on happen before the view is moved. The shared VideoView
         * is detached from its previous container, because a View can have only one parent. Its
         * listeners are then replaced so they act on this row.
         */
        private void loadPlayer() {
            //上传播放次数
            NetRequest.playCountIncreas(mBean.getVideoId());
            //屏幕长亮
            ((Activity) itemView.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            final VideoView videoView = mView.getVideoView();

            // The previous parent is cast to FrameLayout.
            FrameLayout parent = (FrameLayout) videoView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            videoView.setThumbnail(mBean.getPicUrl());
            videoView.setVideoTitle(mBean.getTitle());
            videoView.start(mBean.getVideoUrl());

            videoView.setCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    videoView.setFullScreen(false);
                    removePlayer();
                }
            });

            videoView.setOnAttachStateChangeListener(new VideoView.AttachStateChangeListener() {
                @Override
                public void onAttachedToWindow() {

                }

                @Override
                public void onDetachedFromWindow() {
                    Log.i(VideoView.TAG, "onDetachedFromWindow");
                    removePlayer();
                }
            });

            videoView.setOnProgressChangeListener(new VideoView.OnProgressChangeListener() {
                @Override
                public void onChange(int currentTime, int totalTime) {
                    progressBar.setMax(totalTime);
                    progressBar.setProgress(currentTime);
                }
            });
            videoView.setOnOverlapVisibilityChangeListener(new VideoView.OnOverlapVisibilityChangeListener() {
                @Override
                public void onChange(boolean isShow) {
                    Log.i(VideoView.TAG, "isShow :" + isShow);
                    if (isShow) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else if (isPlayerLoaded()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Hides the thumbnail layers and adds the player to fill the container; from here on
            // isPlayerLoaded returns true.
            overlap.setVisibility(View.GONE);
            videoThumbnail.setVisibility(View.GONE);
            videoPlay.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            videoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * Restores the thumbnail state, resets progress to 0 and clears keep-screen-on. Emptying
         * the container makes isPlayerLoaded false again.
         */
        private void removePlayer() {
            Log.i(VideoView.TAG, "removePlayer");
            videoContainer.removeAllViews();

            videoThumbnail.setVisibility(View.VISIBLE);
            overlap.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);

            ((Activity) itemView.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Treats any child in the container as the loaded player.
         */
        private boolean isPlayerLoaded() {
            return videoContainer.getChildCount() > 0;
        }

    }
}
