/*
 * Base activity that shows a shared loading dialog, tracks network requests so they are cancelled
 * on destroy, and listens on EventBus for upload-result and share-result events. When a
 * publish-success event arrives, it opens the detail screen and shares to the first selected
 * channel. Subclasses that return their own views from getContainerView and getBackGround can use
 * fullScreen, which fades in a backdrop and moves a video into the container. onCreate registers
 * with EventBus and onDestroy unregisters, so the two must stay paired.
 */
package com.dralatro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.code.space.lib.context.AbstractActivity;
import com.code.space.lib.tools.L;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.dialog.DialogLoadingSimpleStyle;
import com.dralatro.module.dynamic.recommend.ViewVideoPlayer;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.StatusBarUtil;
import com.dralatro.utils.UmShareUtils;
import com.dralatro.utils.UserEvent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Most helpers here post to the Handler made in onCreate, so they must not be called before
 * super.onCreate has run.
 */
public class BaseActivity extends AbstractActivity {
    private String TAG = "BaseActivity";
    private Handler handler;
    DialogLoadingSimpleStyle loadingDialog;
    private List<NewRequest> requests;

    private BroadcastReceiver finishReceiver;

    private boolean publishVideoSuccess = false;
    /**
     * Static, so it is shared by every live instance; all registered activities receive the same
     * event object, and this reference makes only the first one handle it.
     */
    private static UserEvent lastPublishEvent;
    public JSONObject obj;
    public Bundle param;
    public boolean[] selected;
    public UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds an empty wrap-content FrameLayout on top of whatever content the subclass sets
        // later.
        addContentView(new FrameLayout(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StatusBarUtil.set(this);
        handler = new Handler();
        EventBus.getDefault().register(this);

        UmShareUtils utils= new UmShareUtils();
        // mController comes from a fresh UmShareUtils for each activity and is later used by QQ
        // and QZone sharing and by onActivityResult.
        mController = utils.mController;
    }

    /**
     * Lazily builds a dialog that touches outside cannot close, then toggles it: a showing dialog
     * is dismissed and a hidden one is shown. Calling it twice in a row therefore hides the dialog
     * again.
     */
    public void loadingDialogCreate() {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoadingSimpleStyle.Sbuilder(BaseActivity.this).create();
            loadingDialog.setIsCancleOutTouch(false);
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            try {
                // Exceptions from show are caught and printed, so a show that fails leaves the
                // dialog hidden without crashing.
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadingDialogPost() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialogCreate();
            }
        });
    }

    /**
     * Runs the caller's Runnable first and only then toggles the dialog, both on the Handler's
     * thread.
     */
    public void loadingDialogPost(final Runnable post) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                post.run();
                loadingDialogCreate();
            }
        });
    }

    /**
     * After delay milliseconds, runs post and then sets the dialog to shown when flag is true or
     * hidden when it is false, instead of toggling it.
     */
    public void loadingDialogPostDelay(final Runnable post, final boolean flag, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                post.run();
                setProgress(flag);
            }
        }, delay);
    }


    /**
     * Duplicate requests, as judged by equals, are stored once, so each is cancelled once in
     * onDestroy.
     */
    public void addNewRequest(NewRequest request) {
        if (requests == null) {
            requests = new ArrayList<NewRequest>();
        }

        if (!requests.contains(request)) {
            requests.add(request);
        }
    }

    @Override
    protected void onDestroy() {
        if (requests != null) {
            // Null entries are skipped; the list is dropped afterwards, so requests added later
            // start a new list.
            for (int i = 0; i < requests.size(); i++) {
                NewRequest request = requests.get(i);
                if (request != null) {
                    request.cancel();
                }
            }
        }

        requests = null;

        if (finishReceiver != null) {
            // Only set by registFinishBroadCastReceiver; if that was never called, nothing is
            // unregistered.
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void toast(int resId) {
        ToastUtils.showToast(this, resId);
    }

    public void toast(String string) {
        ToastUtils.showToast(this, string);
    }

    public void closeProgress() {
        // Dismisses only when at least two requests have been registered. For example, after one
        // addNewRequest the call does nothing; after two it posts a dismiss.
        if (requests != null && requests.size() >= 2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Unlike loadingDialogCreate, this sets the state explicitly: true shows and false dismisses,
     * whatever the current state.
     */
    public void setProgress(boolean isShowProgress) {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoadingSimpleStyle.Sbuilder(BaseActivity.this).create();
            loadingDialog.setIsCancleOutTouch(false);
        }

        if (isShowProgress) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same as setProgress(boolean), but shows the given text in the dialog.
     */
    public void setProgress(boolean isShowProgress, String string) {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoadingSimpleStyle.Sbuilder(BaseActivity.this).create();
            loadingDialog.setIsCancleOutTouch(false);
        }

            if (isShowProgress) {
                loadingDialog.show(string);
            } else {
                loadingDialog.dismiss();
            }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UserEvent userEvent) {

        // what 10 is handled once per event object: it stores the selected flags, the response
        // object and the Bundle, opens the detail screen and then shares. what 11 only shows a
        // failure dialog.
        if (10 == userEvent.what) {
            if (userEvent == lastPublishEvent) {
                return;
            }
            lastPublishEvent = userEvent;
            L.e(TAG, "publish_highlights_success");
            publishVideoSuccess = true;
            // The Bundle must carry a "selected" boolean array and obj must be a JSONObject, or
            // this throws.
            selected = userEvent.param.getBooleanArray("selected");
            obj = (JSONObject) userEvent.obj;
            param = userEvent.param;
            toDynamicDetail(obj);

            publishMediaComplete();
            return;
        }
        if (11 == userEvent.what) {
            DialogUtil.showNotifyDialog(this, "集锦上传失败！");
            return;
        }

        // Share results use the msg field to name the channel and what for the outcome: 5 is
        // logged as success, 4 as user cancel, any other value as error.
        if ("share_to_wx".equals(userEvent.msg)) {
            if (userEvent.what == 5) {
                com.dralatro.utils.L.e(TAG, "shareToWX" + " Success");
            } else if (userEvent.what == 4) {
                com.dralatro.utils.L.e(TAG, "shareToWX" + " User Cancel");
            } else {
                com.dralatro.utils.L.e(TAG, "shareToWX " + " Error");
            }
        }

        if ("share_to_sof".equals(userEvent.msg)) {
            if (userEvent.what == 5) {
                com.dralatro.utils.L.e(TAG, "shareToSOF" + " Success");
            } else if (userEvent.what == 4) {
                com.dralatro.utils.L.e(TAG, "shareToSOF" + " User Cancel");
            } else {
                com.dralatro.utils.L.e(TAG, "shareToSOF" + " Error");
            }
        }

        com.dralatro.utils.L.i("onUserEvent", "EventType" + userEvent.what);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void publishMediaComplete() {
        // Needs all three values from the publish event, so it does nothing unless that event has
        // been handled.
        if (null == selected || null == param || null == obj) {
            return;
        }
        byte[] data = param.getByteArray("key_image_byte");
        Bitmap bitmap = null;
        if (data != null) {
            // The decoded Bitmap is only passed to WX and SOF sharing; QQ and QZone get the raw
            // bytes.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // Only the first true flag is used, checked in order 0 to 3. For example, {false, true,
        // true, false} shares to SOF only.
        if (selected[0]) {

            UmShareUtils.shareToWX(this, param.getString("url"), param.getString("title"), param.getString("content"), bitmap);

        } else if (selected[1]) {
            UmShareUtils.shareToSOF(this, param.getString("url"), param.getString("title"), param.getString("content"), bitmap);

        } else if (selected[2]) {
            UmShareUtils.shareToQQ(this, param.getString("url"), param.getString("title"), param.getString("content"), param.getByteArray("key_image_byte"), mController);

        } else if (selected[3]) {
            String sharecontent = param.getString("content");
            // QZone sharing is skipped when the content string is null or empty.
            if (!TextUtils.isEmpty(sharecontent)) {
                UmShareUtils.shareToQZone(this, param.getString("url"), param.getString("title"), sharecontent, param.getByteArray("key_image_byte"), mController);
            }

        }

    }

    private void toDynamicDetail(JSONObject resp) {

        String string = "";
        try {
            // If "data" is missing, the exception is printed and loadUrl stays an empty string.
            string = resp.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("loadUrl", string);
        // Posts UserEvent(0) to all subscribers before the new screen starts.
        EventBus.getDefault().post(new UserEvent(0));
        startActivity(intent);

    }

    private ValueAnimator animator;
    private FrameLayout containerVideo;
    private FrameLayout backGroud;
    ViewVideoPlayer videoPlayer;


    /**
     * Throws unless the subclass overrides both getters. The backdrop fades from alpha 0 to 1 over
     * 250 ms; when it ends, the video is added to containerVideo. Tapping the backdrop reverses
     * the animation, clears the container and finally hides the backdrop.
     */
    public void fullScreen(final FrameLayout containter, final ViewVideoPlayer viewVideo) {
        containerVideo = getContainerView();
        backGroud = getBackGround();
        if (containerVideo == null || backGroud == null)
            throw new IllegalStateException("child class does not implement methods getContainerView() and getBackGround()");
        backGroud.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             if (animator != null) {
                                                 animator.reverse();
                                             }
                                         }
                                     }
        );
        containerVideo.setVisibility(View.GONE);
        ViewHelper.setAlpha(backGroud, 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                ViewHelper.setAlpha(backGroud, alpha);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A start at value 1 means the reverse started from a tap, so the container is
                // cleared before the fade-out.
                if ((float) animator.getAnimatedValue() == 1f) {
                    containerVideo.removeAllViewsInLayout();
                    containerVideo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A value at or below 0 means the reverse has finished, so the backdrop is hidden
                // and the animator dropped, and further taps do nothing. Any other end value means
                // the forward fade finished.
                if((float) animator.getAnimatedValue() <= 0f) {
                    backGroud.setVisibility(View.GONE);
                    animator = null;
                } else {
                    viewVideo.fixVideoSize(true);
                    viewVideo.addVideo(containerVideo);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Detaches containter by clearing every child of its parent, so siblings in that parent
        // are removed as well; the parent must be a FrameLayout.
        if (containter.getParent() != null)
            ((FrameLayout) containter.getParent()).removeAllViews();
        backGroud.setVisibility(View.VISIBLE);
        containerVideo.setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * Returns null here; subclasses that call fullScreen must override this and getContainerView.
     */
    public FrameLayout getBackGround() {
        return null;
    }

    public FrameLayout getContainerView() {
        return null;
    }

    /**
     * Creates one player per activity on first use and returns the same one afterwards.
     */
    public ViewVideoPlayer getVideoInstance() {
        if (videoPlayer == null) {
            videoPlayer = new ViewVideoPlayer(this);
        }
        return videoPlayer;
    }


    public void registFinishBroadCastReceiver() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with action "finish" closes this activity; the receiver is
                // unregistered in onDestroy.
                if (intent.getAction().equals("finish")) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish");
        registerReceiver(finishReceiver, intentFilter);

    }


    /**
     * Removes the title and sets the window to full screen, hiding the status bar.
     */
    public void hindStatuBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Looks up the SSO handler by resultCode and forwards the result to it before the normal
        // dispatch.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(resultCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
