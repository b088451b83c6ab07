/*
 * A row of four share-target toggles inflated from a layout. Tapping an unselected target selects
 * it alone and shows a toast, while tapping a selected one clears it. share() reads the toggles in
 * the fixed order weChat, SOF, qq, qZone and posts a link to the given talk through UmShareUtils
 * to the first selected target only. Every constructor runs init(), so the four view fields are
 * set before any other method is called.
 */
package com.dralatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.UmShareUtils;
import com.umeng.socialize.controller.UMSocialService;

public class ShareView extends RelativeLayout implements View.OnClickListener {

    public View qq, qZone, weChat, SOF;

    /**
     * Taken from a fresh UmShareUtils instance in init and passed only to the QQ and QZone shares.
     */
    private UMSocialService mController ;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.share_view, this);
        qq = findViewById(R.id.qq);
        qZone = findViewById(R.id.qzone);
        weChat = findViewById(R.id.wechat);
        SOF = findViewById(R.id.pengyouquan);
        qq.setOnClickListener(this);
        qZone.setOnClickListener(this);
        weChat.setOnClickListener(this);
        SOF.setOnClickListener(this);

        UmShareUtils utils = new UmShareUtils();
        mController = utils.mController;
    }

    /**
     * The parameter order is weChat, SOF, qq, qZone, the same order getSelected returns, not the
     * field declaration order.
     */
    public void setSelected(boolean wechat, boolean friendCircle, boolean qq, boolean qzone) {
        weChat.setSelected(wechat);
        SOF.setSelected(friendCircle);
        this.qq.setSelected(qq);
        qZone.setSelected(qzone);
    }

    /**
     * Returns a new array on each call, so changes to it never reach the views.
     */
    public boolean[] getSelected() {
        return new boolean[]{weChat.isSelected(), SOF.isSelected(), qq.isSelected(), qZone.isSelected()};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq:
                // Each case has the same shape: tapping a selected item only clears it, and
                // tapping an unselected one makes it the only selected child.
                if(v.isSelected()){
                    v.setSelected(false);
                    ToastUtils.showToast(getContext(),"已取消同步到QQ");
                }else {
                    ToastUtils.showToast(getContext(),"发表后将同步到QQ");
                    setOtherViewSelected(v,false);
                }
                break;
            case R.id.wechat:
                if(v.isSelected()){
                    v.setSelected(false);
                    ToastUtils.showToast(getContext(),"已取消同步到微信");
                }else {
                    ToastUtils.showToast(getContext(),"发表后将同步到微信");
                    setOtherViewSelected(v,false);
                }
                break;
            case R.id.pengyouquan:
                if(v.isSelected()){
                    v.setSelected(false);
                    ToastUtils.showToast(getContext(),"已取消同步到朋友圈");
                }else {
                    ToastUtils.showToast(getContext(),"发表后将同步到朋友圈");
                    setOtherViewSelected(v,false);
                }
                break;
            case R.id.qzone:
                if(v.isSelected()){
                    v.setSelected(false);
                    ToastUtils.showToast(getContext(),"已取消同步到QQ空间");
                }else {
                    ToastUtils.showToast(getContext(),"发表后将同步到QQ空间");
                    setOtherViewSelected(v,false);
                }
                break;
        }
    }

    /**
     * Acts only on the direct children returned by getChildAt: the given view is set to !b and
     * every other child to b, so with b false only the tapped view stays selected.
     */
    private void setOtherViewSelected(View view, boolean b) {
        for (int i = 0; i <getChildCount() ; i++) {
            View temp = getChildAt(i);
            if(view == temp){
                temp.setSelected(!b);
            }else{
                temp.setSelected(b);
            }
        }
    }

    public ShareView(Context context) {
        super(context);
        init();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The array must have at least four entries, in getSelected order; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setSelected(boolean[] bse) {
        setSelected(bse[0],bse[1],bse[2],bse[3]);
    }

    /**
     * The cast to Activity on each share path requires this view to have been created with an
     * Activity context; otherwise a ClassCastException is thrown.
     */
    public void share(int talkId, String content, byte[] share_picture) {
        boolean [] selected = getSelected();

        Bitmap share_picture_bitmap = null;
        // A null picture leaves the bitmap null for WeChat and SOF, while QQ and QZone are passed
        // the raw bytes instead.
        if(share_picture != null){
            share_picture_bitmap = BitmapFactory.decodeByteArray(share_picture, 0, share_picture.length);
        }

        String url = VolleyUtil.share_web_server+"free_kicker/share_pages/tweet?tweetId="+talkId+"&loginUserId="+ App.Quickly.getUserId();
        // The else-if chain shares to only one target: for {false, true, true, false} only SOF is
        // shared to, even though QQ is also selected.
        if(selected[0]){
            // This clears the local copy only; the toggle views keep their selected state.
            selected[0] = false;
            UmShareUtils.shareToWX((Activity) getContext(), url, "我在寻球发布了动态，快来围观吧！", content, share_picture_bitmap);
        }else
        if(selected[1]){
            selected[1] = false;
            UmShareUtils.shareToSOF((Activity) getContext(), url, "我在寻球发布了动态，快来围观吧！", content, share_picture_bitmap);
        }else
        if(selected[2]){
            selected[2] = false;
            UmShareUtils.shareToQQ((Activity) getContext(), url, "我在寻球发布了动态，快来围观吧！", content, share_picture, mController);
        }else
        if(selected[3]){
            selected[3] = false;
            // QZone is skipped entirely when content is null or empty.
            if(!TextUtils.isEmpty(content)){
                UmShareUtils.shareToQZone((Activity) getContext(), url, "我在寻球发布了动态，快来围观吧！", content, share_picture, mController);
            }
        }
    }
}
