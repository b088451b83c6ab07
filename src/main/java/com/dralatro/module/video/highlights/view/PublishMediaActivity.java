/*
 * Screen for composing a post around a local video. It plays the clip in a VideoPlayView, collects
 * text and options, and leaves every decision to a PublishMediaPresenterImpl. Clicks, activity
 * results, user events and the back key are forwarded to that presenter, which reads and updates
 * the screen through the PublishMediaView methods. Both static launchers put the clip path under
 * "video_path", which onCreate hands to the player. On orientation changes the same player view is
 * moved between the inline container and a full-screen frame.
 */
package com.dralatro.module.video.highlights.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.record.view.MediaRecordActivity;
import com.dralatro.module.video.highlights.presenter.PublishMediaPresenterImpl;
import com.dralatro.utils.UserEvent;
import com.dralatro.view.AddAndSubtractView;
import com.dralatro.view.SwitchImageView;
import com.dralatro.view.TextureVideo;

import tv.danmaku.ijk.media.widget.media.VideoPlayView;

public class PublishMediaActivity extends BaseActivity implements PublishMediaView {
    private static final String TAG = "PublishMediaActivity";

    public static final int REQUEST_CODE_INSERT_TOPIC = 900;
    public static final int REQUEST_CODE_PUBLISH_MEDIA = 800;
    public static final int REQUEST_CODE_PUBLISH_HIGHLIGHTS = 7000;

    //上传类型
    public static final String UPLOAD_TYPE = "upload_type";
    //上传图文
    public static final int UPLOAD_TYPE_PICTURE = 0;
    //上传视频
    public static final int UPLOAD_TYPE_VIDEO = 1;
    //精彩瞬间
    public static final int UPLOAD_TYPE_HIGHLIGHTS = 2;
    //单个上传
    public static final int UPLOAD_TYPE_SINGLE = 3;


    private EditText content;
    public TextureVideo videoPlayer;
    private FrameLayout full_screen;
    private FrameLayout video_container;
    /**
     * Player that gets the clip path and the forwarded lifecycle and configuration calls.
     */
    private VideoPlayView mVideoPlay;
    private RelativeLayout content_view;

    private TextView mPermissionTxt;
    private ImageView mPermissionImg;
    private View topArea;
    private SwitchImageView top;
    private View topDaysArea;
    private AddAndSubtractView topDays;
    private TextView complete;
    private View title;
    private ImageView back;
    private View selectMatch;
    private TextView ownershipMatch;
    private MediaPlayer mediaPlayer;
    private String videoSource;
    private PublishMediaPresenterImpl presenter;

    public PublishMediaActivity() {
    }

    /**
     * Starts the screen without expecting a result and passes the path, upload type, name and
     * thumbnail path; unlike startActivityForResult it sends no video size.
     */
    public static void open(Activity mActivity, String path, int uploadType, String videoName, String thumbnail) {
        Intent intent = new Intent(mActivity, PublishMediaActivity.class);
        intent.putExtra("video_path", path);
        intent.putExtra(UPLOAD_TYPE, uploadType);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoThumbnailPath", thumbnail);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_media);
        bindViews();

        // Created after bindViews, so any view the presenter reaches through PublishMediaView is
        // already bound.
        presenter = new PublishMediaPresenterImpl(this);
        // A missing "video_path" extra passes null here.
        mVideoPlay.setVideoUrl(getIntent().getStringExtra("video_path"));
    }

    private void bindViews() {
        content = (EditText) findViewById(R.id.activity_publish_dinamic_content);
        full_screen = (FrameLayout) this.findViewById(R.id.full_screen);
        video_container = (FrameLayout) this.findViewById(R.id.video_container);
        content_view = (RelativeLayout) this.findViewById(R.id.content);
        mVideoPlay = (VideoPlayView) findViewById(R.id.video_play_view);

        complete = (TextView) findViewById(R.id.title_button);
        title = findViewById(com.evrelia.mrqUtils.R.id.title);
        videoPlayer = (TextureVideo) findViewById(R.id.video_player);
        mPermissionTxt = (TextView) findViewById(R.id.publish_photo_permission_txt);
        mPermissionImg = (ImageView) findViewById(R.id.publish_photo_permission_img);
        topArea = findViewById(R.id.top_area);
        top = (SwitchImageView) findViewById(com.obmevia.zmtfeeds.R.id.top);
        topDaysArea = findViewById(R.id.top_days_area);
        topDays = (AddAndSubtractView) findViewById(R.id.top_days);
        back= (ImageView) findViewById(R.id.back);
        selectMatch = findViewById(R.id.select_match);
        ownershipMatch = (TextView) findViewById(com.obmevia.zmtfeeds.R.id.text);
        // Every listener is this activity, whose onClick dispatches by view id; an id registered
        // here without a matching case falls to default and does nothing.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.insert_topic).setOnClickListener(this);
        top.setOnClickListener(this);
        selectMatch.setOnClickListener(this);
        complete.setOnClickListener(this);
        // The title button's text is set here, and its clicks publish through the presenter.
        complete.setText("发布");
        findViewById(R.id.publish_photo_permission).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player's resume, pause and stop each follow the activity's, after super.
        mVideoPlay.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlay.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoPlay.onStop();
    }

    @Override
    public void onClick(View view) {
        // Each case only delegates; the activity changes no state of its own on click.
        switch (view.getId()) {
            case R.id.back:
                presenter.back();
                break;
            case R.id.insert_topic:
                presenter.insertTopic();
                break;
            case R.id.publish_photo_permission:
                presenter.changePermission();
                break;
            case R.id.select_match:
                presenter.selectMatch();
                break;
            case R.id.title_button:
                presenter.publishMedia();
                break;
            case com.obmevia.zmtfeeds.R.id.top:
                presenter.changePutTopState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever the request code, is handed to the presenter to sort out.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Result-returning launcher: carries the path, width and height under MediaRecordActivity's
     * keys and the upload type; requestCode comes back through onActivityResult to the presenter.
     */
    public static void startActivityForResult(Activity context, int requestCode, String tempFileName, int video_width, int video_height, int uploadType) {
        Intent intent = new Intent(context, PublishMediaActivity.class);
        intent.putExtra("video_path", tempFileName);
        intent.putExtra(MediaRecordActivity.VIDEO_WIDTH, video_width);
        intent.putExtra(MediaRecordActivity.VIDEO_HEIGHT, video_height);
        intent.putExtra(PublishMediaActivity.UPLOAD_TYPE, uploadType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public EditText getEditText() {
        return content;
    }

    @Override
    public void setOwnershipMatch(String matchName) {
        // Empty or null names leave the previous text instead of clearing it.
        if (!TextUtils.isEmpty(matchName)) {
            ownershipMatch.setText(matchName);
        }
    }

    @Override
    public void setPermissionTxt(String permissionTxt) {
        // Same rule as setOwnershipMatch: empty or null input keeps the current text.
        if (!TextUtils.isEmpty(permissionTxt)) {
            mPermissionTxt.setText(permissionTxt);
        }
    }

    @Override
    public boolean isPutTop() {
        // The state is read from the SwitchImageView itself, so no copy is kept here.
        return top.getState();
    }

    @Override
    public void setPutTop(Boolean isPutTop) {
        top.setState(isPutTop);
    }

    @Override
    public String getPutTopDays() {
        // The add/subtract control's number as a decimal string, e.g. 3 becomes "3".
        return String.valueOf(topDays.getNum());
    }

    @Override
    public void setPutTopAreaVisibility(int visibility) {
        topArea.setVisibility(visibility);
    }

    @Override
    public void setPutTopDaysAreaVisibility(int visibility) {
        topDaysArea.setVisibility(visibility);
    }

    @Override
    public void setPermissionImg(int resource) {
        mPermissionImg.setImageResource(resource);
    }

    @Override
    public void onUserEvent(UserEvent event) {
        // Base handling runs first, then the presenter gets the same event.
        super.onUserEvent(event);
        presenter.onEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Runs for configuration changes the activity handles itself, and moves the one player
        // view between parents.
        if (mVideoPlay != null){

            mVideoPlay.onChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
                // Portrait: both containers are emptied before adding, because a view that still
                // has a parent cannot be added to another; the player goes back inline and the
                // form reappears.
                full_screen.removeAllViews();
                video_container.removeAllViews();
                video_container.addView(mVideoPlay);
                full_screen.setVisibility(View.GONE);
                content_view.setVisibility(View.VISIBLE);
            }else{
                // Landscape: full_screen is cleared and the player detached from video_container
                // before it is added to full_screen, which then replaces the hidden form.
                full_screen.removeAllViews();
                video_container.removeView(mVideoPlay);
                full_screen.addView(mVideoPlay);
                content_view.setVisibility(View.GONE);
                full_screen.setVisibility(View.VISIBLE);

            }

        }


    }

    @Override
    public void onBackPressed() {
        // super is not called, so no default finish happens here; leaving the screen is up to
        // presenter.back().
        presenter.back();
    }
}
