/*
 * Plays a recorded clip in one of two modes chosen by the isPublished extra. Published clips can
 * only be shared, using the share text and link passed in the intent. Local clips instead load
 * their record from VideoItemDao by file path, so the name can be edited, published or deleted,
 * and the edited name is written back when the screen is destroyed. A configuration change moves
 * the player view between its inline container and a full-screen frame.
 */
package com.dralatro.module.highlights.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.video.highlights.bean.VideoItemBean;
import com.dralatro.module.video.highlights.db.dao.VideoItemDao;
import com.dralatro.module.video.highlights.view.PublishMediaActivity;
import com.dralatro.mvp.view.ViewItemTitleBar;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.KeyboardUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.UserEvent;

import tv.danmaku.ijk.media.widget.media.VideoPlayView;

public class ActivityVideoPlayer extends BaseActivity {
    View mTitleContainer;
    private View mContentView;
    private FrameLayout mVideoContainer;
    private EditText mInputVideoInfo;
    private VideoPlayView mVideoPlayView;
    private String path;
    private FrameLayout mFullScreen;
    /**
     * Read from the intent in bindViews; it chooses share mode versus edit, publish and delete
     * mode for the rest of the screen.
     */
    private boolean isPublished;
    private VideoItemDao dao;
    /**
     * Tracks whether the last tap on the edit button asked to show the keyboard.
     */
    private boolean keyboardShow;
    private VideoItemBean videoItemBean;

    /**
     * Published mode: the three share extras are read only when the share button is tapped, and no
     * local record is loaded.
     */
    public static void open(Context context, String path, String shareTitle, String shareContent, String shareUrl) {
        Intent intent = new Intent(context, ActivityVideoPlayer.class);
        intent.putExtra("path", path);
        intent.putExtra("isPublished",true);
        intent.putExtra("ShareTitle", shareTitle);
        intent.putExtra("ShareContent", shareContent);
        intent.putExtra("ShareUrl", shareUrl);
        context.startActivity(intent);
    }

    /**
     * Local mode: the clip's record is looked up in VideoItemDao by this path.
     */
    public static void open(Context context, String path) {
        Intent intent = new Intent(context, ActivityVideoPlayer.class);
        intent.putExtra("path", path);
        intent.putExtra("isPublished",false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // bindViews must run before setVideoInfo because it reads isPublished from the intent, and
        // setVideoInfo checks that flag.
        bindViews();
        initTitleBar();
        path = getIntent().getStringExtra("path");
        mVideoPlayView.setVideoUrl(path);
        setVideoInfo();
    }

    /**
     * Loads the clip's stored record and shows its name for editing. dao and videoItemBean are
     * only set in local mode.
     */
    private void setVideoInfo() {
        if(!isPublished){
            dao = new VideoItemDao(this);
            videoItemBean = dao.query(path);
            mInputVideoInfo.setText(videoItemBean.getEventName());
        }
    }


    private void initTitleBar() {
        ViewItemTitleBar iTitleBar = new ViewItemTitleBar(findViewById(R.id.title_container));
        iTitleBar.set("", "", 0, View.INVISIBLE, View.INVISIBLE);
        iTitleBar.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.back)
                    finish();
            }
        });
    }

    private void bindViews() {
        mTitleContainer = findViewById(R.id.title_container);
        mContentView = findViewById(R.id.content_view);
        mVideoContainer = (FrameLayout) findViewById(R.id.video_container);
        mInputVideoInfo = (EditText) findViewById(R.id.input_video_info);
        mVideoPlayView = (VideoPlayView) findViewById(R.id.video_play_view);
        // The activity itself is the click listener, and its onClick below dispatches by view id.
        findViewById(R.id.publish_image).setOnClickListener(this);
        findViewById(R.id.share_image).setOnClickListener(this);
        mFullScreen = (FrameLayout) findViewById(R.id.full_screen);

        isPublished= getIntent().getBooleanExtra("isPublished",false);
        // Published clips hide publishing and name editing. Local clips turn the share button into
        // a delete button with a delete icon and label, and get the name-edit toggle.
        if(isPublished){
            findViewById(R.id.publish_container).setVisibility(View.GONE);
            findViewById(R.id.edit_video_info_container).setVisibility(View.GONE);
        }else{
            findViewById(R.id.publish_container).setVisibility(View.VISIBLE);
            findViewById(R.id.edit_video_info_container).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.share_image)).setImageResource(R.drawable.icon_video_delete);
            ((TextView)findViewById(R.id.share_text)).setText("删除");
            findViewById(R.id.edit_video_info).setOnClickListener(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait puts the player back into its inline container and restores the title bar and
        // content. Any other orientation moves it into the full-screen frame and hides them. The
        // view is detached first in both branches because a view can have only one parent.
        if (mVideoPlayView != null) {
            mVideoPlayView.onChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 处理横竖屏内容展示
                mFullScreen.removeAllViews();
                mVideoContainer.removeAllViews();
                mVideoContainer.addView(mVideoPlayView);
                mFullScreen.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
                mTitleContainer.setVisibility(View.VISIBLE);
            } else {
                mFullScreen.removeAllViews();
                mVideoContainer.removeView(mVideoPlayView);
                mFullScreen.addView(mVideoPlayView);
                mContentView.setVisibility(View.GONE);
                mFullScreen.setVisibility(View.VISIBLE);
                mTitleContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_image:
                // The publish screen reads the clip's name from its record, so the edited name is
                // saved first.
                videoItemBean.setEventName(mInputVideoInfo.getText().toString());
                dao.update(videoItemBean, path);
                PublishMediaActivity.open(this, getIntent().getStringExtra("path"), PublishMediaActivity.UPLOAD_TYPE_SINGLE, videoItemBean.getEventName(), videoItemBean.getVideoThumbnailPath());
                break;
            case R.id.share_image:
                // Published clips share the video thumbnail together with the share extras; local
                // clips ask for confirmation before deleting.
                if(isPublished){
                    new  UmShareUtils().shareDetail(this, BitmapUtil.getVideoThumbnail(path), getIntent().getStringExtra("ShareTitle"), getIntent().getStringExtra("ShareContent"),getIntent().getStringExtra("ShareUrl"));
                } else {
                    showDeleteVideoDialog();
                }
                break;
            case R.id.edit_video_info:
                // keyboardShow changes only on this button, so it holds the last request made here
                // rather than whether the keyboard is actually visible. On show, the cursor moves
                // to the end of the current name.
                if(keyboardShow){
                    keyboardShow = false;
                    KeyboardUtil.hideKeyBoard(this, mInputVideoInfo);
                }else {
                    keyboardShow = true;
                    KeyboardUtil.showKeyBoard(this, mInputVideoInfo);
                    mInputVideoInfo.setSelection(mInputVideoInfo.getText().length());
                    mInputVideoInfo.requestFocus();
                }
                break;
        }
    }

    private void showDeleteVideoDialog() {
        // Confirming removes the clip's record by path and closes the player; no listener is
        // passed for the cancel button.
        DialogUtil.showIOSDialog(this, "确定删除当前播放的镜头?", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoItemDao dao = new VideoItemDao(ActivityVideoPlayer.this);
                dao.delete(path);
                finish();
            }
        }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Name edits typed but not published are saved on close. The record is queried again
        // rather than reusing videoItemBean, and the null check skips the save when no record
        // exists, such as when it has been deleted.
        if(!isPublished){
            VideoItemBean videoItemBean = dao.query(path);
            if(videoItemBean != null){
                videoItemBean.setEventName(mInputVideoInfo.getText().toString());
                dao.update(videoItemBean, path);
            }
        }
        mVideoPlayView.onStop();
    }

    @Override
    public void onUserEvent(UserEvent userEvent){
        super.onUserEvent(userEvent);
        // A user event whose what field is 10 closes the player.
        if(userEvent.what == 10){
            finish();
        }
    }
}
