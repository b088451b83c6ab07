/*
 * A popup offering five actions for a saved lineup image. Four of them wrap the file at lineUpPath
 * in a platform-specific Umeng share content and post it to WeChat, WeChat moments, QQ or QZone.
 * The fifth opens PublishPhotoActivity carrying the match data. set() must be called before any
 * click, because onClick builds a File from lineUpPath first, and new File(null) throws
 * NullPointerException.
 */
package com.dralatro.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.utils.UmShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

public class ShareViewTypeA extends PopupWindow implements View.OnClickListener {
    /**
     * Umeng's social service for the "com.umeng.share" descriptor, which holds the media to post
     * between setShareMedia and postShare.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private int teamId ;

    private int matchId ;

    private String matchText ;

    private String lineUpPath ;

    private Activity mActivity ;

    public ShareViewTypeA(Activity context) {
        super(context);
        mActivity = context ;
        initView(context);
    }

    /**
     * Stores the values that onClick reads later; nothing is validated here.
     */
    public void set(int teamId, int matchId, String matchText, String saveFilePath){
        this.teamId = teamId ;
        this.matchId = matchId ;
        this.matchText = matchText ;
        this.lineUpPath = saveFilePath;
    }

    private void initView(Context context){
        View share = LayoutInflater.from(context).inflate(R.layout.view_share, null);
        share.findViewById(R.id.wechat).setOnClickListener(this);
        share.findViewById(R.id.wxcircle).setOnClickListener(this);
        share.findViewById(R.id.qq).setOnClickListener(this);
        share.findViewById(R.id.qzone).setOnClickListener(this);
        share.findViewById(R.id.tweet).setOnClickListener(this);
        setContentView(share);
        // Full width and wrap-content height, so the popup spans the window and is as tall as the
        // inflated layout.
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable and given a non-null background so that a touch outside the popup or the back
        // key can close it.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Platform setup runs on every click, including the tweet action that does not share.
        new UmShareUtils().setPlantform(mActivity);
        // Built before the switch, so even the tweet branch needs lineUpPath to be non-null.
        UMImage umImage = new UMImage(mActivity, new File(lineUpPath));
        switch (id){
            case R.id.wechat:
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareImage(umImage);
                performShare(SHARE_MEDIA.WEIXIN, weixinContent);
                break;
            case R.id.wxcircle:
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareImage(umImage);
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE, circleMedia);
                break;
            case R.id.qq:
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareImage(umImage);
                performShare(SHARE_MEDIA.QQ, qqShareContent);
                break;
            case R.id.qzone:
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.setShareImage(umImage);
                // QZone is the only target that also gets text alongside the image.
                qzone.setShareContent("来自寻球");
                performShare(SHARE_MEDIA.QZONE, qzone);
                break;
            case R.id.tweet:
                // These extra keys are what PublishPhotoActivity receives; renaming one here
                // breaks the hand-off unless the reader changes too.
                Intent intent = new Intent(mActivity, PublishPhotoActivity.class);
                intent.putExtra("teamId", teamId);
                intent.putExtra("matchId", matchId);
                intent.putExtra("match_text", matchText) ;
                intent.putExtra("line_up", lineUpPath);
                mActivity.startActivity(intent);
                dismiss();
                break;
            default:
        }
    }

    /**
     * Dismisses first so the popup is gone while the platform's share UI runs. The second dismiss
     * in onComplete does nothing when the popup is no longer showing.
     */
    private void performShare(SHARE_MEDIA platform, UMediaObject mediaObject){
        dismiss();
        mController.setShareMedia(mediaObject);
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                dismiss();
            }
        });
    }

}
