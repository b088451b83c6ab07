/*
 * Runs the background-music step of making a highlight. It plays the video whose path open()
 * passes in, offers four fixed tracks and forwards the chosen music to the publish screen. A
 * PresenterAddBgm is built with this activity as both arguments, and the view methods setLisener,
 * selectBgm and openPublish are how it attaches clicks, highlights a track and moves on. Lifecycle
 * callbacks keep the video view and the presenter's media player in step: both pause in onPause,
 * both resume in onResume, and the player is released in onDestroy. On rotation the video view
 * moves between its inline container and a full-screen container.
 */
package com.dralatro.module.highlights.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.video.highlights.view.PublishMediaActivity;
import com.dralatro.utils.UserEvent;

import tv.danmaku.ijk.media.widget.media.VideoPlayView;

public class ActivityAddBgm extends BaseActivity implements IViewB, IViewAddBgm {

    private static final String TAG = ActivityAddBgm.class.getSimpleName();

    PresenterAddBgm presenter;

    /**
     * Inline page content, shown in portrait and hidden while the video is full screen.
     */
    public ViewGroup mContentView;
    private ViewGroup mFullScreenView;
    public VideoPlayView mVideoPlayer;
    FrameLayout videoContainer;

    /**
     * Each set of four views describes track rows 1 to 4, which match the cases in selectBgm.
     */
    View bgm1, bgm2, bgm3, bgm4;
    ImageView music1, music2, music3, music4;
    ImageView select1, select2, select3, select4;
    TextView name1, name2, name3, name4;
    private View back;
    private View next;


    /**
     * The three extras are read back later: "path" in onCreate, and "videoName" and
     * "videoThumbnailPath" in openPublish.
     */
    public static void open(Context context, String path, String videoName, String videoThumbnailPath) {
        Intent intent = new Intent(context, ActivityAddBgm.class);
        intent.putExtra("path", path);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoThumbnailPath", videoThumbnailPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bgm);

        // The presenter is constructed before the views are looked up, but its onCreate runs only
        // after every view field below has been assigned.
        this.presenter = new PresenterAddBgm(this, this);
        bgm1 = findViewById(R.id.music_1);
        bgm2 = findViewById(R.id.music_2);
        bgm3 = findViewById(R.id.music_3);
        bgm4 = findViewById(R.id.music_4);
        music1 = (ImageView) findViewById(R.id.music_1_music);
        music2 = (ImageView) findViewById(R.id.music_2_music);
        music3 = (ImageView) findViewById(R.id.music_3_music);
        music4 = (ImageView) findViewById(R.id.music_4_music);
        select1 = (ImageView) findViewById(R.id.music_1_select);
        select2 = (ImageView) findViewById(R.id.music_2_select);
        select3 = (ImageView) findViewById(R.id.music_3_select);
        select4 = (ImageView) findViewById(R.id.music_4_select);
        name1 = (TextView) findViewById(R.id.music_1_name);
        name2 = (TextView) findViewById(R.id.music_2_name);
        name3 = (TextView) findViewById(R.id.music_3_name);
        name4 = (TextView) findViewById(R.id.music_4_name);
        // Track names are fixed here, and their order must match the row numbers used by
        // selectBgm.
        name1.setText("If I Could Fly");
        name2.setText("Electric Romeo");
        name3.setText("Skylines");
        name4.setText("Attraction");
        back = findViewById(R.id.back);
        next = findViewById(R.id.the_next);
        TextView tv_title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        tv_title.setText("制作集锦");

        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        mVideoPlayer = (VideoPlayView) findViewById(R.id.video_play_view);
        mContentView = (ViewGroup) findViewById(R.id.content_view);
        mFullScreenView = (ViewGroup) findViewById(R.id.full_screen);
        presenter.onCreate();

        // Plays the recorded video from the "path" extra that open() put into the intent.
        mVideoPlayer.setVideoUrl(getIntent().getStringExtra("path"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayer.onPause();
        // The background music pauses together with the video; the null check skips this when the
        // presenter holds no player.
        if (presenter.mediaPlayer != null) presenter.mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayer.onResume();
        if (presenter.mediaPlayer != null) {
            // The music starts only if it is not already playing, so a resume never restarts a
            // running track.
            if (!presenter.mediaPlayer.isPlaying()) {
                presenter.mediaPlayer.start();
            }
        }
    }

    @Override
    public void setLisener(View.OnClickListener clickLisener, PullToRefreshListener refreshListener,
                           OnItemClickResponse onItemClickResponse) {
        // One listener serves all six views, so it must tell them apart by the clicked view. The
        // refresh and item-click parameters are not used here.
        bgm1.setOnClickListener(clickLisener);
        bgm2.setOnClickListener(clickLisener);
        bgm3.setOnClickListener(clickLisener);
        bgm4.setOnClickListener(clickLisener);
        next.setOnClickListener(clickLisener);
        back.setOnClickListener(clickLisener);
    }

    @Override
    protected void onStop() {
        // The video view is stopped before the superclass onStop runs.
        mVideoPlayer.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's media player is released after the superclass has finished its own
        // teardown.
        presenter.releaseMediaPlayer();
    }

    @Override
    public void selectBgm(int i) {
        // Each case lights exactly one row with active icons and yellow_fd text and resets the
        // other three to inactive icons and white text. A value outside 1 to 4 leaves every row
        // unchanged.
        switch (i) {
            case 1:
                music1.setImageResource(R.drawable.icon_add_bgm_music_active);
                select1.setImageResource(R.drawable.icon_add_bgm_select_active);
                music2.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select2.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music3.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select3.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music4.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select4.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                name1.setTextColor(getResources().getColor(R.color.yellow_fd));
                name2.setTextColor(getResources().getColor(R.color.white));
                name3.setTextColor(getResources().getColor(R.color.white));
                name4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                music1.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select1.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music2.setImageResource(R.drawable.icon_add_bgm_music_active);
                select2.setImageResource(R.drawable.icon_add_bgm_select_active);
                music3.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select3.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music4.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select4.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                name1.setTextColor(getResources().getColor(R.color.white));
                name2.setTextColor(getResources().getColor(R.color.yellow_fd));
                name3.setTextColor(getResources().getColor(R.color.white));
                name4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                music1.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select1.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music2.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select2.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music3.setImageResource(R.drawable.icon_add_bgm_music_active);
                select3.setImageResource(R.drawable.icon_add_bgm_select_active);
                music4.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select4.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                name1.setTextColor(getResources().getColor(R.color.white));
                name2.setTextColor(getResources().getColor(R.color.white));
                name3.setTextColor(getResources().getColor(R.color.yellow_fd));
                name4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                music1.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select1.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music2.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select2.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music3.setImageResource(R.drawable.icon_add_bgm_music_negtive);
                select3.setImageResource(R.drawable.icon_add_bgm_select_negtive);
                music4.setImageResource(R.drawable.icon_add_bgm_music_active);
                select4.setImageResource(R.drawable.icon_add_bgm_select_active);
                name1.setTextColor(getResources().getColor(R.color.white));
                name2.setTextColor(getResources().getColor(R.color.white));
                name3.setTextColor(getResources().getColor(R.color.white));
                name4.setTextColor(getResources().getColor(R.color.yellow_fd));
                break;
        }
    }

    @Override
    public void openPublish(String musicPath) {
        // getIntent still returns this activity's intent after finish(), so the name and thumbnail
        // extras from open() are forwarded to the publish screen.
        finish();
        PublishMediaActivity.open(this, musicPath, PublishMediaActivity.UPLOAD_TYPE_HIGHLIGHTS, getIntent().getStringExtra("videoName"),
                getIntent().getStringExtra("videoThumbnailPath"));
    }

    @Override
    public void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        // Any user event with what equal to 9 closes this screen, in addition to whatever the base
        // activity does with it.
        if (event.what == 9) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoPlayer != null) {
            mVideoPlayer.onChanged(newConfig);
            // In portrait the full-screen container is emptied and the player goes back into the
            // inline container, which is cleared first so it holds only the player.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mFullScreenView.removeAllViews();
                videoContainer.removeAllViews();
                videoContainer.addView(mVideoPlayer);

                mFullScreenView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
            } else {

                // In landscape the player is removed from the inline container before being added
                // to the full-screen one, because an Android view can have only one parent and
                // adding it while still attached throws.
                mFullScreenView.removeAllViews();
                videoContainer.removeView(mVideoPlayer);
                mFullScreenView.addView(mVideoPlayer);

                mContentView.setVisibility(View.GONE);
                mFullScreenView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void set(int index) {

    }
}
