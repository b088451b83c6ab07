/*
 * Hosts the team or personal album screen, a feed fragment set up from intent extras, plus a
 * full-screen video overlay. fullScreen fades in a background and then moves the player's video
 * into an overlay container. Tapping the background or pressing back plays the fade in reverse,
 * clears the overlay and hides the background. While the overlay is open, back only closes the
 * overlay.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.fragment.DyMostFreshFragment;
import com.dralatro.module.dynamic.recommend.ViewVideoPlayer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
	String teamId;
    ImageView title_back;
    TextView title_text;
    DyMostFreshFragment teamAlbumFragment;
	FrameLayout backGroud;
	FrameLayout containerVideo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_team);
		initView();
		initSet();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	private void initSet() {
        title_back.setOnClickListener(this);
		backGroud.setOnClickListener(this);
        Bundle bundle;
        // A "bundle" extra whose "from" is 2 is passed on unchanged with the personal album title;
        // any other case builds a new bundle with "from" 0 and the team id, using the team album
        // title.
        if(getIntent().getBundleExtra("bundle")!=null && getIntent().getBundleExtra("bundle").getInt("from", -10)==2){
        	bundle=getIntent().getBundleExtra("bundle");
        	title_text.setText("个人相册");
        }else{
        	bundle=new Bundle();
        	bundle.putInt("from", 0);
	        bundle.putString("teamId", teamId);
	        title_text.setText("球队相册");
	    }
		findViewById(R.id.title_bar_user).setVisibility(View.GONE);
        // The fragment is added only when the container is empty, so a container already filled,
        // for example after recreation, does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.album_team_container) == null) {
            teamAlbumFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.album_team_container, teamAlbumFragment).commit();
        }
	}

	private void initView() {
        title_back = (ImageView) findViewById(R.id.back);
        title_text=(TextView) findViewById(com.evrelia.mrqUtils.R.id.title_text);
        findViewById(R.id.title_bar_for_more).setVisibility(View.GONE);
		containerVideo= (FrameLayout) findViewById(R.id.container_video);
		backGroud= (FrameLayout) findViewById(R.id.back_groud);
        teamId = getIntent().getStringExtra("teamId");
        teamAlbumFragment=new DyMostFreshFragment();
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
		default:
			break;
		}
	}

	/**
	 * Puts only the team id in the intent, so the screen opens in its team album branch.
	 */
	public static void startActivityToAlbum(Activity activity, String teamId) {
		Intent intent = new Intent();
		intent.setClass(activity, AlbumActivity.class);
		intent.putExtra("teamId", teamId);
		activity.startActivity(intent);
	}

	private ValueAnimator animator;

	/**
	 * The backGroud parameter is a different variable from the field of the same name; only its
	 * parent is changed here, while the animation and visibility calls use the field.
	 */
	public void fullScreen(final ImageView close, final FrameLayout backGroud, final ViewVideoPlayer viewVideoPlayer) {
		containerVideo.setVisibility(View.GONE);
		ViewHelper.setAlpha(this.backGroud,0);
		animator=ValueAnimator.ofFloat(0,1);
		animator.setDuration(250);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				ViewHelper.setAlpha(AlbumActivity.this.backGroud,value);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// When the animation runs in reverse it starts at value 1, so this branch clears
				// the overlay only on exit, not on entry.
				if(((Float) animator.getAnimatedValue()).floatValue()==1){
					AlbumActivity.this.containerVideo.removeAllViewsInLayout();
					AlbumActivity.this.containerVideo.setVisibility(View.GONE);
				}
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				float f=(Float) animator.getAnimatedValue();
				// Reaching 0 means the reverse run finished, so the background is hidden and the
				// animator is dropped; exitFullScreen then returns false and back works normally
				// again.
				if(f<=0){
					AlbumActivity.this.backGroud.setVisibility(View.GONE);
					animator=null;
				}else{
					viewVideoPlayer.fixVideoSize(true);
					viewVideoPlayer.addVideo(containerVideo);
				}
			}
			@Override
			public void onAnimationCancel(Animator arg0) {}
			@Override
			public void onAnimationRepeat(Animator arg0) {}
		});
		// Empties the parent of the passed view, which removes that view and all of its siblings.
		if (backGroud.getParent() != null) {
			((FrameLayout) backGroud.getParent()).removeAllViews();
		}
		this.backGroud.setVisibility(View.VISIBLE);
		this.containerVideo.setVisibility(View.VISIBLE);
		animator.start();
	}

	/**
	 * Returns true when an overlay animator exists and has been reversed; onBackPressed uses this
	 * to consume back while full screen.
	 */
	private boolean exitFullScreen() {
		if (animator != null) {
			animator.reverse();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		if(exitFullScreen()){
			return;
		}
		super.onBackPressed();
	}
}
