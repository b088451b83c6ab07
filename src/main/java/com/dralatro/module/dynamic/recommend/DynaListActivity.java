/*
 * Shows a recommended-feed list and acts as the view for PresenterDynaList. onCreate builds the
 * presenter with a ModelReco, wraps the presenter's data in a RecommendView inside the container,
 * and then lets the presenter start. The presenter calls back through the IViewDynaList methods to
 * refresh rows, toggle loading state and open detail, team, player or photo screens. A separate
 * full-screen video layer fades a background in and out with one ValueAnimator, and a back press
 * first undoes that layer before it closes the screen.
 */
package com.dralatro.module.dynamic.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.NewRequest;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.dialog.DialogPhotoDisplayer;
import com.dralatro.listener.GestureListener;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.view.VCListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DynaListActivity extends BaseActivity implements IViewDynaList {

    PresenterDynaList presenter;
    FrameLayout container;
    View back;
    RecommendView listView;
    /**
     * containerVideo holds the video while it is full screen; backGroud is the fading layer behind
     * it, and a click on it leaves full screen.
     */
    FrameLayout containerVideo,backGroud;

    /**
     * Created on the first photo request and reused after that, so later requests only reshow it
     * with new data.
     */
    private DialogPhotoDisplayer dialogDisplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyna_list);
        presenter = new PresenterDynaList(this,new ModelReco());
        back = findViewById(R.id.back);
        container = (FrameLayout) findViewById(com.obmevia.zmtfeeds.R.id.container);
        containerVideo = (FrameLayout) findViewById(R.id.container_video);
        backGroud = (FrameLayout) findViewById(R.id.back_groud);
        VCListView.VCBuilder vcBuilder = new VCListView.VCBuilder();
        vcBuilder.freshEnable = true;
        // The presenter must exist before this line because the list is built from
        // presenter.getDatas().
        listView = new RecommendView(this,presenter.getDatas(),vcBuilder);

        container.addView(listView);
        back.setOnClickListener(this);
        backGroud.setOnClickListener(this);
        // Runs last, so any presenter callback into this view finds listView and the click
        // listeners already in place.
        presenter.oncreate();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.back_groud:
                exitFullScreen();
                break;
        }
    }

    @Override
    public Context getContex() {
        return this;
    }

    /**
     * Assumes the recycler's adapter is a RecommendAdapter; any other adapter type makes the cast
     * throw.
     */
    @Override
    public void setListListener(OnItemClickResponse listener) {
        ((RecommendAdapter)listView.getRecyclerView().getAdapter()).setOnItemResponse(listener);
    }

    @Override
    public void notifyViews() {
        // Clears the pull-to-refresh state before redrawing, so a finished load also ends the
        // refresh indicator.
        listView.setRefreshStatus(false);
        listView.notifyDataSetChanged();
    }

    @Override
    public void notifyItem(int posi) {
        listView.notifyItemChanged(posi);
    }

    @Override
    public void toPicDisplayer(int pos, CommData item) {
        String imgUrl = item.data.getImgUrl();
        // A null or empty image string shows a short toast and opens no dialog.
        if (TextUtils.isEmpty(imgUrl)) {
            Toast.makeText(DynaListActivity.this,"数据加载失败...",Toast.LENGTH_SHORT).show();
            return;
        }
        // The image field holds comma-separated URLs, for example "a.jpg,b.jpg" gives two pages,
        // and pos selects which page opens first.
        String[] imgUris = imgUrl.split(",");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imgUris.length; i++) {
            urls.add(imgUris[i]);
        }
        createDialogDsplay(urls,pos);
    }
    private void createDialogDsplay(List<String> imgUrls,int pos) {
        if (dialogDisplayer == null) {
            dialogDisplayer = new DialogPhotoDisplayer.PhotoDisplayerbuilder(this).createByDatas(imgUrls,null);
            dialogDisplayer.setSelectPosition(pos);
            dialogDisplayer.show();
        } else {
            // A call while the dialog is already showing only dismisses it, and the new URLs and
            // position are ignored.
            if(dialogDisplayer.isShowing()) {
                dialogDisplayer.dismiss();
            } else {
                dialogDisplayer.show();
                dialogDisplayer.setSelectPosition(pos);
                dialogDisplayer.setDatas(imgUrls);
            }
        }
    }
    @Override
    public void toTeamView(boolean isOpenTeam, int teamId, int teamState) {
        if (isOpenTeam) {
            ActivityNewTeamInfo.openActivity(this, teamId);
        } else {
            // A closed team with state 1 and any other closed state show different toasts; only an
            // open team starts the team screen.
            if (teamState == 1) {
                Toast.makeText(this, "暂无该球队信息", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "球队不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void toPersonalView(CommData item) {
        ActivityNewPlayerInfo.openActivity(this, String.valueOf(item.data.getUserId()));
    }

    @Override
    public void toDynaDetail(CommData item) {
        BeanItemDynamicRefresh bean = item.data;
        final Intent intent = new Intent();
        intent.setClass(this,UserLeaderActivity.class);
        intent.putExtra("tweetId",bean.getTId());
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("toUserId", bean.getUserId());
        // Only the first of the comma-separated image URLs is passed on; a null field passes a
        // null extra.
        intent.putExtra("imgUrl", bean.getImgUrl() == null ? null : bean.getImgUrl().split(",")[0]);
        intent.putExtra("content", bean.getContent());
        intent.putExtra("contentUrl", bean.getContentUrl());
        startActivity(intent);
    }

    @Override
    public boolean doLoading() {
        // Test-and-clear: this returns true only if a load was flagged, and it resets the flag so
        // the same load is not started twice.
        if (listView.getLoadingData()) {
            listView.setLoadingData(false);
            return true;
        }
        return false;
    }

    @Override
    public void addRequest(NewRequest request) {
        addNewRequest(request);
    }

    @Override
    public void setRefreshListener(GestureListener listener) {
        listView.setGestureListener(listener);
    }

    @Override
    public void doLoadingSet(boolean isLoading) {
        listView.setLoadingData(isLoading);
    }

    @Override
    public void showLoadResult(int action) {
        // The action argument is not used; every result shows the failed view.
        listView.showFaildView();
    }

    /**
     * Non-null while the full-screen layer is active or animating; exitFullScreen relies on this
     * to decide whether a back press is consumed.
     */
    private ValueAnimator animator;
    /**
     * Detaches the player from its list cell, fades backGroud from 0 to 1 over 250 ms, and moves
     * the video into containerVideo only when the forward fade ends.
     */
    public void fullScreen(ImageView view,FrameLayout currParent,ViewVideoPlayer vp) {
        containerVideo.setVisibility(View.GONE);
        // Starts fully transparent so the first animation frame matches the animator's 0 value.
        ViewHelper.setAlpha(backGroud, 0.0f);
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
                float alpha = (float) animator.getAnimatedValue();
                // A value of 1 at start means the animator is running in reverse, so the video is
                // removed first and the fade-out shows only the background.
                if(alpha == 1) {
                    containerVideo.removeAllViewsInLayout();
                    containerVideo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                float alpha = (float) animator.getAnimatedValue();
                // Reaching 0 means the reverse has finished, and nulling the animator makes the
                // next back press close the activity.
                if(alpha <= 0) { //退出全屏
                    backGroud.setVisibility(View.GONE);
                    animator = null;
                } else {
                    vp.fixVideoSize(true);
                    vp.addVideo(containerVideo);

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Clears every child of the cell that holds the player's parent, so the player can be
        // attached to containerVideo later.
        if ((FrameLayout)currParent.getParent() != null) {
            ((FrameLayout)currParent.getParent()).removeAllViews();
        }
        backGroud.setVisibility(View.VISIBLE);
        containerVideo.setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * Returns true when a reverse fade was started, which tells onBackPressed that the press was
     * handled.
     */
    private boolean exitFullScreen() {
        if (animator != null) {
            animator.reverse();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!exitFullScreen())
            super.onBackPressed();
    }
}
