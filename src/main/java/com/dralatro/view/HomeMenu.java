/*
 * Builds a pop-up menu layer: a full-size shade overlay plus five menu items and a round button
 * inflated from the home_menu layout. On first layout it records how far each item sits from the
 * button. The open and close animations use those offsets as translations, so items fly out from
 * the button and back onto it while fading, and the button turns by 135 degrees. menuOpen,
 * menuClose and menuCloseNoAnim flip isOpen and the shade's visibility at once, while item
 * visibility follows the animation. Item taps hide the menu and go to the item click listener;
 * button and shade taps go to the state listener.
 */
package com.dralatro.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.code.space.ss.dralatro.R;

/**
 * Expects the home_menu layout to contain MenuItem views with ids match, dynamic, video, vote and
 * takevideo and an ImageView menu_btn, since bindView casts and uses each of them.
 */
public class HomeMenu extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "HomeMenu";
	/**
	 * onClick calls this without a null check, so it has to be set before any item can be tapped.
	 */
	private onItemClickListener itemClickListeneron;
	private boolean isOpen = false;// 菜单默认是关闭的
	private ImageView menu_btn;
	private RelativeLayout view;
	private MenuItem match;
	private MenuItem dynamic;
	private MenuItem vote;
	private MenuItem video;
	private MenuItem takeVideo;

	// 下面的属性是item到menu_btn的X轴距离
	private float openedMatchX;
	private float openedDynamicX;
	private float openedVideoX;
	private float openedVoteX;
	private float openTakeVideoX;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs initLocation on every layout pass until both heightBottom and openedMatchX are
		// nonzero; after that the offsets are kept, so later size changes do not update them.
		if (heightBottom == 0 || openedMatchX == 0) {
			initLocation();// 初始化一些坐标等信息
		}
	}

	/**
	 * Y offset from the bottom-row items up to the button; video, vote and takeVideo all use the
	 * value measured from video.
	 */
	private float heightBottom;
	/**
	 * Y offset for the top-row items match and dynamic, measured from match.
	 */
	private float heightTop;

	/**
	 * 初始化选中和未选中的item位置
	 */
	private void initLocation() {
		// 下面两个是item到menu按钮的Y轴距离
		heightBottom = -(video.getY() - menu_btn.getY());
		// With the button at y 800 and match at y 300, heightTop is 500, and translationY 500
		// moves match down onto the button's row.
		heightTop = -(match.getY() - menu_btn.getY());
		// Each X offset is button X minus item X: with the button at 500 and match at 100 the
		// result is 400, and translationX 400 places match over the button, the collapsed start
		// point of the open animation.
		openedMatchX = menu_btn.getX() - match.getX();
		openedDynamicX = menu_btn.getX() - dynamic.getX();
		openedVideoX = menu_btn.getX() - video.getX();
		openedVoteX = menu_btn.getX() - vote.getX();

		Log.e(TAG, "日程 :" + openedMatchX + "\t 动态 :" + openedDynamicX + "\t 视频 ："
				+ openedVideoX + " \t 投票 :" + openedVoteX);
	}

	public HomeMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HomeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeMenu(Context context) {
		super(context);
		init(context);
	}

	public void setItemClickListeneron(onItemClickListener itemClickListeneron) {
		this.itemClickListeneron = itemClickListeneron;
	}

	private void init(Context context) {
		// The shade is added before inflation, so the inflated children are drawn above it, and
		// its visibility always tracks isOpen.
		view = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setBackgroundResource(R.color.shade);
		view.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		addView(view);
		// Inflating with this as root attaches the layout's views here, which bindView needs
		// before its findViewById calls.
		LayoutInflater.from(context).inflate(R.layout.home_menu, this);
		bindView();

		// INVISIBLE rather than GONE keeps the items laid out, so initLocation reads their real
		// positions.
		setMenuItemVisiblity(View.INVISIBLE);// 初始化状态menuItem不可见状态
	}

	private void bindView() {
		match = (MenuItem) findViewById(R.id.match);

		dynamic = (MenuItem) findViewById(R.id.dynamic);

		video = (MenuItem) findViewById(R.id.video);

		vote = (MenuItem) findViewById(R.id.vote);

		takeVideo = (MenuItem) findViewById(R.id.takevideo);

		menu_btn = (ImageView) findViewById(R.id.menu_btn);

		match.setOnClickListener(this);
		dynamic.setOnClickListener(this);
		video.setOnClickListener(this);
		vote.setOnClickListener(this);
		menu_btn.setOnClickListener(this);
		takeVideo.setOnClickListener(this);
		// Tapping the shade closes with animation and reports true, the same value a button tap
		// reports when the menu was open.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuClose();
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChange(true);
				}
			}

		});

		setMenuItemResource();
	}

	private void setMenuItemResource() {
		match.getIcon().setBackgroundResource(R.drawable.btn_main_schedule_new);
		match.getText().setText("日程");

		dynamic.getIcon().setBackgroundResource(R.drawable.btn_main_dynamic_new);
		dynamic.getText().setText("动态");

		video.getIcon().setBackgroundResource(R.drawable.btn_main_video_new);
		video.getText().setText("小视频");

		vote.getIcon().setBackgroundResource(R.drawable.btn_create_vote_new);
		vote.getText().setText("投票");
		takeVideo.getText().setText("拍集锦");
		takeVideo.getIcon().setBackgroundResource(R.drawable.btn_main_take_video);
	}

	@Override
	public void onClick(View v) {
		// Each item tap first hides the menu without animation, then forwards the tapped MenuItem
		// to the item listener.
		switch (v.getId()) {
		case R.id.match:
			menuCloseNoAnim();
			itemClickListeneron.onMatchClickListener((MenuItem) v);
			break;
		case R.id.dynamic:
			menuCloseNoAnim();
			itemClickListeneron.onDynamicClickListener((MenuItem) v);
			break;
		case R.id.vote:
			menuCloseNoAnim();
			itemClickListeneron.onVoteClickListener((MenuItem) v);
			break;
		case R.id.video:
			menuCloseNoAnim();
			itemClickListeneron.onVideoClickListener((MenuItem) v);
			break;
		case R.id.takevideo:
			menuCloseNoAnim();
			menuClose();
			itemClickListeneron.onTakeVideoClick((MenuItem) v);
			break;
		case R.id.menu_btn:
			// The listener gets the state from before the toggle, so true means the menu is about
			// to close.
			if (onStateChangeListener != null) {
				onStateChangeListener.onStateChange(isOpen);
			}
			chengeState();
			break;
		default:
			if (isOpen) {
				menuClose();
			}
			break;
		}
	}

	/**
	 * 更换状态打开变成关闭，关闭变成打开
	 * 
	 */
	private void chengeState() {
		if (!isOpen) {
			menuOpen();
		} else {
			menuClose();
		}
	}

	/**
	 * Hides shade and items at once and turns the button back. Translation and alpha are left as
	 * they are, and the next open animation overwrites them with its own start values.
	 */
	public void menuCloseNoAnim() {
		isOpen = false;
		view.setVisibility(View.GONE);
		setMenuItemVisiblity(View.GONE);
		ObjectAnimator.ofFloat(menu_btn, "rotation", 135, 0).start();
	}

	/**
	 * 关闭菜单
	 */
	public void menuClose() {
		// isOpen and the shade change immediately; the items stay visible until the close
		// animation ends.
		isOpen = false;
		view.setVisibility(View.GONE);
		startMenuCloseAnim();
	}

	/**
	 * 打开菜单
	 */
	public void menuOpen() {
		isOpen = true;
		view.setVisibility(View.VISIBLE);
		startMenuOpenAnim();
	}

	/**
	 * 菜单menuItem控件可见状态
	 * 
	 * @param Visiblity
	 *            : View.VISIBLE or View.GONE/View.INVISIBLE
	 */
	private void setMenuItemVisiblity(int Visiblity) {
		match.setVisibility(Visiblity);
		dynamic.setVisibility(Visiblity);
		vote.setVisibility(Visiblity);
		video.setVisibility(Visiblity);
		takeVideo.setVisibility(Visiblity);
	}

	/**
	 * 动画关闭wheelmenu
	 */
	private void startMenuCloseAnim() {

		// Reverse of the open animation: each item moves from its laid-out place (translation 0)
		// to its offset over the button while fading from 1 to 0.
		Log.e(TAG, "close");
		// 初始化 平移选中的item控件
		ObjectAnimator matchX = ObjectAnimator.ofFloat(match, "translationX",
				0, openedMatchX);
		ObjectAnimator matchY = ObjectAnimator.ofFloat(match, "translationY",
				0, heightTop);
		ObjectAnimator dynamicX = ObjectAnimator.ofFloat(dynamic,
				"translationX", 0, openedDynamicX);
		ObjectAnimator dynamicY = ObjectAnimator.ofFloat(dynamic,
				"translationY", 0, heightTop);
		ObjectAnimator videoX = ObjectAnimator.ofFloat(video, "translationX",
				0, openedVideoX);
		ObjectAnimator videoY = ObjectAnimator.ofFloat(video, "translationY",
				0, heightBottom);
		ObjectAnimator voteX = ObjectAnimator.ofFloat(vote, "translationX", 0,
				openedVoteX);
		ObjectAnimator voteY = ObjectAnimator.ofFloat(vote, "translationY", 0,
				heightBottom);
		ObjectAnimator takeVideoX = ObjectAnimator.ofFloat(takeVideo,
				"translationX", 0, openTakeVideoX);
		ObjectAnimator takeVideoY = ObjectAnimator.ofFloat(takeVideo,
				"translationY", 0, heightBottom);
		ObjectAnimator menuBtnRotation = ObjectAnimator.ofFloat(menu_btn,
				"rotation", 135, 0);

		// 初始化透明度淡出动画
		ObjectAnimator matchAlphaClose = ObjectAnimator.ofFloat(match,
				View.ALPHA, 1, 0);
		ObjectAnimator dynamicAlphaClose = ObjectAnimator.ofFloat(dynamic,
				View.ALPHA, 1, 0);
		ObjectAnimator videoAlphaClose = ObjectAnimator.ofFloat(video,
				View.ALPHA, 1, 0);
		ObjectAnimator voteAlphaClose = ObjectAnimator.ofFloat(vote,
				View.ALPHA, 1, 0);
		ObjectAnimator takeVideoAlphaClose = ObjectAnimator.ofFloat(takeVideo,
				View.ALPHA, 1, 0);

		AnimatorSet set = new AnimatorSet();

		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Log.e(TAG, "Close onAnimationEnd");
				setMenuItemVisiblity(GONE);// 动画结束后隐藏所有与menu相关项
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		// Applies 100 ms to every child animator, shorter than the 300 ms used for opening.
		set.setDuration(100);

		// play with chained with calls starts all sixteen animators together, so items move, fade
		// and the button turns in one step.
		set.play(matchX).with(matchAlphaClose).with(dynamicAlphaClose)
				.with(voteAlphaClose).with(videoAlphaClose).with(matchY)
				.with(dynamicX).with(dynamicY).with(videoX).with(videoY)
				.with(voteX).with(voteY).with(takeVideoX).with(takeVideoY)
				.with(takeVideoAlphaClose).with(menuBtnRotation);
		set.start();
	}

	/**
	 * 动画弹出wheelMenu
	 */
	private void startMenuOpenAnim() {
		// Items must be visible before the animators run, because a previous close left them GONE
		// or the initial state left them INVISIBLE.
		setMenuItemVisiblity(VISIBLE);
		Log.e(TAG, "open");

		// 初始化平移动画
		ObjectAnimator matchX = ObjectAnimator.ofFloat(match, "translationX",
				openedMatchX, 0);
		// Each animator starts at the stored offset, which puts the item on the button, and ends
		// at 0, its laid-out place.
		ObjectAnimator matchY = ObjectAnimator.ofFloat(match, "translationY",
				heightTop, 0);

		ObjectAnimator dynamicX = ObjectAnimator.ofFloat(dynamic,
				"translationX", openedDynamicX, 0);
		ObjectAnimator dynamicY = ObjectAnimator.ofFloat(dynamic,
				"translationY", heightTop, 0);

		ObjectAnimator videoX = ObjectAnimator.ofFloat(video, "translationX",
				openedVideoX, 0);
		ObjectAnimator videoY = ObjectAnimator.ofFloat(video, "translationY",
				heightBottom, 0);

		ObjectAnimator voteX = ObjectAnimator.ofFloat(vote, "translationX",
				openedVoteX, 0);
		ObjectAnimator voteY = ObjectAnimator.ofFloat(vote, "translationY",
				heightBottom, 0);

		ObjectAnimator takeVideoX = ObjectAnimator.ofFloat(takeVideo,
				"translationX", openTakeVideoX, 0);
		ObjectAnimator takeVideoY = ObjectAnimator.ofFloat(takeVideo,
				"translationY", heightBottom, 0);

		ObjectAnimator matchAlphaOpen = ObjectAnimator.ofFloat(match,
				View.ALPHA, 0, 1);
		ObjectAnimator dynamicAlphaOpen = ObjectAnimator.ofFloat(dynamic,
				View.ALPHA, 0, 1);
		ObjectAnimator videoAlphaOpen = ObjectAnimator.ofFloat(video,
				View.ALPHA, 0, 1);
		ObjectAnimator voteAlphaOpen = ObjectAnimator.ofFloat(vote,
				View.ALPHA, 0, 1);
		ObjectAnimator takeVideoAlphaOpen = ObjectAnimator.ofFloat(takeVideo,
				View.ALPHA, 0, 1);

		ObjectAnimator menuBtnRotation = ObjectAnimator.ofFloat(menu_btn,
				"rotation", 0, 135);
		AnimatorSet set = new AnimatorSet();

		// The overshoot interpolator makes items pass their place slightly and settle back, and it
		// turns the button a little past 135 degrees before it settles.
		set.setInterpolator(new OvershootInterpolator());
		set.setDuration(300);
		set.play(matchX).with(matchAlphaOpen).with(dynamicAlphaOpen)
				.with(voteAlphaOpen).with(videoAlphaOpen).with(matchY)
				.with(dynamicX).with(dynamicY).with(videoX).with(videoY)
				.with(voteX).with(voteY).with(takeVideoX).with(takeVideoY)
				.with(takeVideoAlphaOpen).with(menuBtnRotation);
		set.start();

	}
	/**
	 * Told about button and shade taps; every use is null-checked, so setting it is optional.
	 */
	private MenuStateChangeListener onStateChangeListener;

	/**
	 * Item tap callbacks; each receives the tapped MenuItem after the menu has already been
	 * hidden.
	 */
	public interface onItemClickListener {
		/**
		 * 日程回调接口
		 */
		public abstract void onMatchClickListener(MenuItem menuItem);

		/**
		 * 动态回调接口
		 */
		public abstract void onDynamicClickListener(MenuItem menuItem);

		/**
		 * 投票回调接口
		 */
		public abstract void onVoteClickListener(MenuItem menuItem);

		/**
		 * 视频回调接口
		 */
		public abstract void onVideoClickListener(MenuItem menuItem);

		/**
		 * 拍集锦回调接口
		 */
		public abstract void onTakeVideoClick(MenuItem menuItem);
	}

	/**
	 * The isOpen argument is the state before the tap, so true signals that the menu is closing.
	 */
	public interface MenuStateChangeListener {
		/**
		 * 菜单状态变化回调接口
		 */
		public abstract void onStateChange(boolean isOpen);

	}

	public void setOnStateChangeListener(
			MenuStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

}
