/*
 * A reusable list cell that shows a video screenshot and starts playback when the container is
 * tapped. The type code set through setVideoType picks the path: codes 4 and 5 open
 * ActivityVideoPlayer with a share title and URL built from the DynamicBean, while other codes
 * play inline through the shared ViewVideoPlayer. A first inline tap attaches the player into the
 * container; a later tap, once the container holds a child, asks the hosting activity to go full
 * screen.
 */
package com.dralatro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.module.dynamic.recommend.ViewVideoPlayer;
import com.dralatro.module.highlights.recorder.ActivityVideoPlayer;
import com.dralatro.module.home.bean.DynamicBean;
import com.dralatro.net.Jnet;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.L;

public class DynamicVideoItem extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "DynamicVideoItem";

    FrameLayout videoContainer;
    FrameLayout videoItem;
    ImageView videoFront;
    ImageView videoFlag;
    private boolean playing = false;
    /**
     * Type code stored by setVideoType; onClick reads it, so 4 and 5 take the standalone-player
     * path and every other value plays inline.
     */
    public int type;
    private String videoUrl;
    /**
     * Shared inline player; it must be set before an inline-type container is clicked, because
     * onClick calls into it directly.
     */
    public ViewVideoPlayer videoPlayer;
    /**
     * Source of the share title, share URL and title text; onClick for types 4 and 5 reads it, so
     * setDynamicData has to run before such a click.
     */
    private DynamicBean bean;
    private ImageView corner_icon;

    public DynamicVideoItem(Context context) {
        super(context);
        init();
    }

    public DynamicVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicVideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this FrameLayout itself, so the looked-up views are children of
     * this item; initSet must come after the lookups because it uses videoContainer.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.home_list_dynamic_item_video_container, this);
        videoContainer = (FrameLayout) findViewById(R.id.dyna_video_container);
        videoItem = (FrameLayout) findViewById(R.id.dyna_video_item);
        videoFront = (ImageView) findViewById(R.id.dyna_video_front);
        videoFlag = (ImageView) findViewById(R.id.video_flag);
        corner_icon = (ImageView) findViewById(R.id.corner_icon);
        initSet();
    }

    private void initSet() {
        videoContainer.setOnClickListener(this);
    }

    public void setVideoScreenshotUrl(String url) {
        PicassoUtils.intRectImage(getContext(), url, videoFront,
                getContext().getResources().getDrawable(R.drawable.pic_wait_for_complete));
    }

    /**
     * Codes 3 and 5 hide the corner icon and 4 shows it; any other code is stored but leaves the
     * icon as it was.
     */
    public void setVideoType(int type) {
        this.type = type;
        switch (type) {
            case 3:
            case 5:
                corner_icon.setVisibility(GONE);
                break;
            case 4:
                corner_icon.setVisibility(VISIBLE);
                break;
        }
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        playing = false;
    }

    public void setVideoPlayer(ViewVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dyna_video_container:
                // The title passed to the player is the bean's content, or a fixed fallback label
                // when CheckUtils.checkName chooses it.
                if(type == 4 || type == 5){
                    ActivityVideoPlayer.open(getContext(), videoUrl, getShareTitle(), CheckUtils.checkName(bean.getContent(), "视频集锦"), getShareUrl());
                }else {
                    // A child already inside the container means an earlier click added the inline
                    // player, so this click goes full screen; an empty container starts inline
                    // playback instead.
                    FrameLayout fModel = (FrameLayout) view;
                    FrameLayout fl = (FrameLayout) view.getParent();
                    if (fModel.getChildAt(0) != null) {
                        // The context must be a XunqiuActivity for this cast; the parent's first
                        // child, cast to ImageView, is passed along with the player's root view.
                        XunqiuActivity activity = (XunqiuActivity) getContext();
                        activity.fullScreen((ImageView) fl.getChildAt(0), videoPlayer.getRoot(), videoPlayer);
                    } else {
                        // Inline start: fixVideoSize(false) is applied, the player attaches into
                        // videoContainer with videoFlag, and playback starts muted.
                        videoPlayer.fixVideoSize(false);

                        L.i(TAG, videoUrl);
                        videoPlayer.addVideo(videoContainer, videoUrl, videoFlag);
                        videoPlayer.mute();
                    }
                }
                break;
        }
    }

    private String getShareUrl() {
        return Jnet.getDynaShareUrl(getContext(), bean.getTId());
    }

    private String getShareTitle() {

        // title starts empty, so the check always builds the sentence from the name: a fixed
        // first-person word when the post's user id equals the current user's, otherwise the
        // poster's name.
        String title = "";
        String name = "";
        if (bean.getUserId() == App.Quickly.getUserId()) {
            name = "我";
        } else
            name = bean.getUserName();
        title = TextUtils.isEmpty(title) ? name + "在寻球发布了动态，快来围观吧！" : title;

        return title;
    }

    public void setDynamicData(DynamicBean bean) {
        this.bean = bean;

    }

}
