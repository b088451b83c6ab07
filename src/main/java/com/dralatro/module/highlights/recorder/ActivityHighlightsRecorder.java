/*
 * Runs the full-screen camera screen for recording highlights and acts as the view for
 * PresenterHighlightsRecorder. onCreate binds the views, creates the presenter and calls its
 * onCreate. After that the presenter drives the screen through callbacks: set builds the title and
 * flag dialog, setLisener wires the buttons, and the show, setPic and setGo methods update the
 * controls. The camera view and presenter follow the activity lifecycle. The record button unlocks
 * one second after the preview starts. A broadcast with the PUBLISH_HIGHLIGHTS_START action closes
 * the screen.
 */
package com.dralatro.module.highlights.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.dralatro.activity.BaseActivity;
import com.dralatro.api.newrecorder.CameraGLView;
import com.dralatro.api.newrecorder.MediaVideoEncoder;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.video.highlights.view.LocalVideoListActivity;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.SharedPreUtils;
import com.nostra13.universalimageloader.utils.L;

public class ActivityHighlightsRecorder extends BaseActivity implements IViewB, IViewHighlightsRecorder {

    private static final String TAG = "ActivityHighlightsRecorder";
    /**
     * Values of the "type" extra written by the two open overloads; set switches on
     * presenter.getType() against these same constants to choose the match dialog or the plain
     * one.
     */
    public static final int MATCH_ABOUT = 110;
    public static final int NORMAL = 111;

    private CameraGLView mCameraView;
    private ImageView pic;
    private ImageView go;
    private ImageView verticelNotice;
    private PresenterHighlightsRecorder presenter;
    private View lanBack;
    private View porBack;
    private View bg;
    private BroadcastReceiver receiver;
    private TextView title;
    private LinearLayout goContainer;
    private TextView goTxt;

    /**
     * Starts the recorder with no match attached, so set builds the flag dialog with a null member
     * list.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityHighlightsRecorder.class);
        intent.putExtra("type", NORMAL);
        context.startActivity(intent);
    }


    /**
     * Starts the recorder for one match; set reads it back with getSerializableExtra to build the
     * title and the dialog's member list.
     */
    public static void open(Context context, ModelMatch match) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityHighlightsRecorder.class);
        intent.putExtra("match", match);
        intent.putExtra("type", MATCH_ABOUT);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView because
        // Android rejects window feature requests once content has been added; fullscreen plus
        // keep-screen-on keeps the display awake while recording.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlights_recorder);
        presenter = new PresenterHighlightsRecorder(this, this);

        mCameraView = (CameraGLView) findViewById(R.id.preview);
        // The record button starts disabled and is enabled one second after the camera reports a
        // working preview, so it cannot be pressed before the preview is running.
        mCameraView.setOnPreviewListener(new CameraGLView.onPreviewSuccessListener() {
            @Override
            public void onPreviewSuccess() {
                L.e(TAG, "onPreviewSuccess");
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        go.setEnabled(true);
                    }
                }, 1000);

            }
        });


        bg = findViewById(R.id.back_groud);
        pic = (ImageView) findViewById(R.id.pic);
        go = (ImageView) findViewById(R.id.go);
        go.setEnabled(false);

        lanBack = findViewById(R.id.lan_back);
        porBack = findViewById(R.id.por_back);
        goContainer = (LinearLayout) findViewById(R.id.go_container);
        goTxt = (TextView) findViewById(R.id.go_txt);

        verticelNotice = (ImageView) findViewById(R.id.verticle_notice);

        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);

        // The presenter's onCreate runs only after every view field is assigned, so any view
        // callback it makes finds them non-null.
        presenter.onCreate();

        // Any broadcast with this action closes the recorder; the receiver is unregistered in
        // onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        registerReceiver(receiver, new IntentFilter("PUBLISH_HIGHLIGHTS_START"));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key event reporting KEYCODE_UNKNOWN finishes the activity, but the event is still
        // passed on to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        // The camera preview and the presenter resume together here and pause together in onPause.
        super.onResume();
        Log.e("onResume", "go");
        mCameraView.onResume();
        presenter.onResume();
    }

    @Override
    public void setAllVisible() {
        bg.setVisibility(View.VISIBLE);
        pic.setVisibility(View.VISIBLE);
        goContainer.setVisibility(View.VISIBLE);
        goTxt.setVisibility(View.VISIBLE);
        verticelNotice.setVisibility(View.VISIBLE);
        lanBack.setVisibility(View.VISIBLE);
        porBack.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
    }


    @Override
    public String getEvent() {
        // Returns an empty string while the flag dialog has not been built, that is, before
        // set(-1) has run.
        if (dialogSetFlag != null)
            return dialogSetFlag.getEvent();
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e("onpause", "go");

        mCameraView.onPause();
        presenter.onStop();
    }

    /**
     * Flag picker dialog. It is null until set(-1) builds it, and setLisener and setFlag
     * dereference it, so set(-1) has to come first.
     */
    DialogSetFlag dialogSetFlag;

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
        mCameraView = null;
        presenter.onStop();
    }

    @Override
    public void set(int type) {
        // Only type -1 configures anything: it fixes the recording size at 960x544 and builds the
        // title and flag dialog. Any other value is ignored.
        if (type == -1) {
            mCameraView.setVideoSize(960, 544);

            Intent intent = getIntent();
            String teamA = intent.getStringExtra("teamA");
            String teamB = intent.getStringExtra("teamB");
            int currentType = presenter.getType();
            switch (currentType) {

                // For a match, the title joins both team names shortened by get3 with " VS ", and
                // the dialog gets the match's member list. A missing team leaves an empty name,
                // which get3 turns into its placeholder text.
                case MATCH_ABOUT:
                    ModelMatch match = (ModelMatch) getIntent().getSerializableExtra("match");
                    ModelTeam matchTeamA = match.getTeamTeamAInstance();
                    ModelTeam matchTeamB = match.getTeamTeamBInstance();
                    String teamAName = "";
                    String teamBName = "";
                    if (matchTeamA != null) {
                        teamAName = matchTeamA.getTeamName();
                    }

                    if (matchTeamB != null) {
                        teamBName = matchTeamB.getTeamName();
                    }
                    title.setText(get3(teamAName) + " VS " + get3(teamBName));

                    dialogSetFlag = new DialogSetFlag.FlagBuilder(this).create(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, match.getMemberList());
                    break;
                case NORMAL:
                    // Plain recording has no match, so the dialog is created with a null member
                    // list and the title keeps its layout text.
                    dialogSetFlag = new DialogSetFlag.FlagBuilder(this).create(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, null);
                    break;
            }


        }

    }

    @Override
    public void addFilter() {
    }

    @Override
    public void setLisener(View.OnClickListener onClickListener, PullToRefreshListener pullToRefreshListener, OnItemClickResponse onItemClickResponse) {
        // One click listener serves go, pic and both back buttons, so it receives all four and
        // must tell them apart by view id.
        go.setOnClickListener(onClickListener);
        pic.setOnClickListener(onClickListener);
        dialogSetFlag.setOnItemClick(onItemClickResponse);
        lanBack.setOnClickListener(onClickListener);
        porBack.setOnClickListener(onClickListener);
    }

    @Override
    public void showLandScape() {
        // Net state after these steps: background, record container, landscape back button and
        // title are shown; the portrait back button and rotation notice are hidden; the thumbnail
        // is unrotated.
        verticelNotice.setVisibility(View.VISIBLE);
        verticelNotice.requestLayout();
        porBack.setVisibility(View.VISIBLE);
        bg.setVisibility(View.VISIBLE);
        goContainer.setVisibility(View.VISIBLE);
        porBack.setVisibility(View.INVISIBLE);
        lanBack.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        verticelNotice.setVisibility(View.INVISIBLE);
        pic.requestLayout();
        pic.setRotation(0);
    }

    @Override
    public void showPortrait() {
        // Net state after these steps: portrait back button and rotation notice are shown;
        // background, record container, landscape back button and title are hidden; the thumbnail
        // is turned -90 degrees.
        bg.requestLayout();
        bg.setVisibility(View.VISIBLE);
        goContainer.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        lanBack.setVisibility(View.VISIBLE);
        bg.setVisibility(View.INVISIBLE);
        goContainer.setVisibility(View.INVISIBLE);
        verticelNotice.setVisibility(View.VISIBLE);
        verticelNotice.requestLayout();
        porBack.setVisibility(View.VISIBLE);
        lanBack.setVisibility(View.INVISIBLE);
        title.setVisibility(View.INVISIBLE);
        pic.setRotation(-90);
    }

    @Override
    public void showLandScapeGuideView1() {
        // The guide is inflated without a parent and attached straight to the decor view, so it
        // covers the whole window. Only the first info block shows, and the button detaches the
        // overlay from whatever parent holds it.
        final View guideView = LayoutInflater.from(this).inflate(R.layout.landscape_guideview, null, false);
        guideView.findViewById(R.id.info_1).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.know_btn_1).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.know_btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
        });
        guideView.findViewById(R.id.info_2).setVisibility(View.GONE);

        ((ViewGroup) getWindow().getDecorView()).addView(guideView);
    }

    @Override
    public void showLandScapeGuideView2() {
        final View guideView = LayoutInflater.from(this).inflate(R.layout.landscape_guideview, null, false);
        guideView.findViewById(R.id.info_2).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.know_btn_1).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.know_btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ViewGroup) guideView.getParent()).removeView(guideView);
                // Unlike the first guide, dismissing this one stores isFirstRecorder as false in
                // shared preferences.
                SharedPreUtils.setParam(getContext(), "isFirstRecorder", false);
            }
        });
        guideView.findViewById(R.id.info_1).setVisibility(View.GONE);

        ((ViewGroup) getWindow().getDecorView()).addView(guideView);
    }


    @Override
    public void setPic(String path) {
        // An empty or null path hides the thumbnail and makes it unclickable. A path whose
        // thumbnail cannot be decoded leaves the previous image and state unchanged.
        if (TextUtils.isEmpty(path)) {
            pic.setVisibility(View.INVISIBLE);
            pic.setClickable(false);
        } else {

            Bitmap b = BitmapUtil.getVideoThumbnail(path);
            if (b != null) {
                pic.setVisibility(View.VISIBLE);
                pic.setClickable(true);
                pic.setImageBitmap(b);
            }
        }

    }

    @Override
    public void setVideoEncoder(MediaVideoEncoder videoEncoder) {
        mCameraView.setVideoEncoder(videoEncoder);
    }

    @Override
    public int getPreviewWidth() {
        return mCameraView.getVideoWidth();
    }

    @Override
    public int getPreviewHeight() {
        return mCameraView.getVideoHeight();
    }

    @Override
    public void setGo(int resourceId, String txt) {
        go.setImageResource(resourceId);
        goTxt.setText(txt);
    }

    @Override
    public void setFlag(String bytes) {
        dialogSetFlag.show();

    }

    @Override
    public void toVideosCollector(String videoInfo) {
        // Opens the local clip list, passing the presenter's match when it has one; videoInfo is
        // not used.
        if (presenter.match != null)
            LocalVideoListActivity.open(this, presenter.match);
        else
            LocalVideoListActivity.open(this);
    }


    /**
     * Shortens a team name for the title. Empty or null gives a fixed placeholder, and a name over
     * three characters keeps its first two plus "...". For example, "Lakers" becomes "La..." while
     * "Sun" stays "Sun".
     */
    public String get3(String mess) {
        if (TextUtils.isEmpty(mess))
            return "待定";
        if (mess.length() > 3)
            return mess.substring(0, 2) + "...";
        return mess;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
