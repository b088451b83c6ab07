/*
 * An ImageView that zooms its bitmap in by 1.5x around a double-tapped point with a 500 ms
 * animation, then lets one finger drag and two fingers pinch the zoomed image until another double
 * tap or toRestoreCanvas animates it back. onTouchEvent tells gestures apart by time and distance,
 * using a Handler to delay single-tap and long-press callbacks to an onSingleTapListener. When
 * zoom starts, initBm captures the drawable's bitmap and image matrix, and onDraw then paints that
 * bitmap itself through matrix. Gestures and animations write a candidate into workingMatrix, and
 * matrixCheck decides whether it replaces the accepted matrix. The view must be created with an
 * Activity context so init can read the screen size.
 */
package com.dralatro.view;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dralatro.listener.onSingleTapListener;

/**
 * 
 * @Description
 *
 * 可以移动，缩放的ImageView
 * 单指滑动没有额外的效果（没有惯性）
 */


public class ZoomImageView extends ImageView {

	/**
	 * A second down within 300 ms of the previous down is a double tap, holding still for 500 ms
	 * is a long press, and moving more than 5 pixels on either axis counts as a scroll.
	 */
	public final static int DIVIDE_TIME_SINGLE_TO_DOUBLETAP = 300;
	public final static int DIVIDE_TIME_SHORT_TO_LONGPRESS = 500;
	public final static int DIVIDE_VALUE_SCROLL_TO_SINGLETAP = 5;

	/**
	 * Values of fingerState; ACTION_UP branches on them and then resets the state to STATE_FINISH.
	 */
	public final static int STATE_DOUBLE_TAP = 1;
	public final static int STATE_SINGLE_TAP = 2;
	public final static int STATE_SCROLL = 3;
	public final static int STATE_ZOOM = 4;
	public final static int STATE_FINISH = 5;
	public final static int STATE_LONG_PRESS = 6;

	/**
	 * Screen size in pixels, used as the bounds in matrixCheck and as the output size of
	 * CreatNewPhoto.
	 */
	int widthScreen, heightScreen;
	/**
	 * The image matrix ImageView used when zoom began, and the target of the zoom-out animation.
	 */
	Matrix orignalMatrix;
	/**
	 * When false, onTouchEvent returns false for every event, so this view handles no touches.
	 */
	boolean enAble = true;//可否滑动
	/**
	 * True between a zoom-in double tap and the next double tap or toRestoreCanvas. Dragging and
	 * pinching are applied only while this is true.
	 */
	boolean scrollAndZoomEnable = false; //缩放后才可以拖动放大
	/**
	 * Non-null only from a zoom-in until the zoom-out animation ends; while set, onDraw draws it
	 * itself.
	 */
	Bitmap zoomBitmap;//绘制的图片

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZoomImageView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The cast needs an Activity context; any other Context type throws ClassCastException here.
	 */
	private void init(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		widthScreen = metrics.widthPixels;
		heightScreen = metrics.heightPixels;
		matrix = new Matrix();
		orignalMatrix = new Matrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		//图片未放大时前段绘画
		// A null bitmap means the view is not zoomed, so ImageView draws normally. The end of the
		// zoom-out animation sets it back to null.
		if (zoomBitmap == null) {
			super.onDraw(canvas);
		}
		//放大后自己绘画并重写onTouchEvent事件，view的onTouchEvent将不会执行
		else {
			// While an animation runs, each frame copies the evaluator's workingMatrix into matrix and
			// redraws again.
			if (valueAnimator.isRunning()) {
				matrix.set(workingMatrix);
				invalidate();
			}
			canvas.save();
			canvas.drawBitmap(zoomBitmap, matrix, null);
			canvas.restore();
		}

	}

	/**
	 * workingMatrix is the candidate transform, savedMatrix the transform at the start of the
	 * current gesture or animation, and matrix the last accepted transform, which onDraw and
	 * CreatNewPhoto draw with.
	 */
	Matrix workingMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Matrix matrix = new Matrix();

	boolean matrixCheck = false;
	boolean animat = false;
	boolean outOfBound = false;
	boolean clear = false;
	/**
	 * One animator serves both zoom directions, so each animation method sets duration,
	 * interpolator, values and evaluator again before starting it.
	 */
	ValueAnimator valueAnimator = new ValueAnimator();

	private void reduceScaleAnimation() {
		valueAnimator.setDuration(500);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		// Only scale (entries 0 and 4) and translation (entries 2 and 5) are interpolated. Because
		// the start value is workingMatrix itself and is rewritten every frame, each frame starts from
		// the previous frame. At fraction 1 it still lands exactly on orignalMatrix.
		valueAnimator.setObjectValues(workingMatrix, orignalMatrix);
		valueAnimator.setEvaluator(new TypeEvaluator<Matrix>() {
			@Override
			public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
				float start[] = new float[9];
				float end[] = new float[9];
				startValue.getValues(start);
				endValue.getValues(end);
				// setScale clears any other entries, so each frame is pure scale plus translation;
				// going from scale 1.5 to 1.0 at fraction 0.4 gives 1.5 + (1.0 - 1.5) * 0.4 = 1.3
				// relative to the current start.
				float deltaScaleX = (end[0] - start[0]) * fraction;
				float deltaScaleY = (end[4] - start[4]) * fraction;
				workingMatrix.setScale(start[0] + deltaScaleX, start[4] + deltaScaleY);
				float deltaTranslateX = (end[2] - start[2]) * fraction;
				float deltaTranslateY = (end[5] - start[5]) * fraction;
				workingMatrix.postTranslate(start[2] + deltaTranslateX, start[5] + deltaTranslateY);
				return workingMatrix;
			}
		});
		// Clearing first keeps animaListener attached only once; its end handler is what returns
		// drawing to ImageView.
		valueAnimator.removeAllListeners();
		valueAnimator.addListener(animaListener);
		valueAnimator.start();
		invalidate();
	}

	Animator.AnimatorListener animaListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Android also calls onAnimationEnd after cancel, so a zoom-out stopped by a new touch
			// in initDown still clears the bitmap.
			zoomBitmap = null;
			invalidate();
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	};

	private void increaseScaleAnimation() {
		// Removing listeners here stops the zoom-out end handler from clearing zoomBitmap when the
		// zoom-in finishes.
		valueAnimator.removeAllListeners();
		savedMatrix.set(workingMatrix);
		valueAnimator.setDuration(500);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		// The evaluator ignores its start and end values and rebuilds from savedMatrix with
		// fraction alone: fraction 0.5 scales by 1.25 and fraction 1 by 1.5, both around mid,
		// which initDown set to the tap position.
		valueAnimator.setObjectValues(orignalMatrix);
		valueAnimator.setEvaluator(new TypeEvaluator<Matrix>() {
			@Override
			public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
				workingMatrix.set(savedMatrix);
				workingMatrix.postScale(1 + fraction / 2, 1 + fraction / 2, mid.x, mid.y);
				return workingMatrix;
			}
		});
		valueAnimator.start();
		invalidate();
	}


	/**
	 * Created with no Looper argument, so it posts the delayed callbacks to the thread that
	 * constructed the view.
	 */
	Handler handler = new Handler();

	/**
	 * Only removes a pending long-press callback; a long press already delivered and fingerState
	 * are left as they are.
	 */
	public void disableLongPress() {
		handler.removeCallbacks(longPressRun);
	}

	onSingleTapListener singleTapListener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		//不在处理
		if (!enAble) {
			return false;
		}

		//动作分离状态
		int state = event.getAction() & MotionEvent.ACTION_MASK;
		switch (state) {
			case MotionEvent.ACTION_DOWN:
				// Example: downs at 1000 ms and 1250 ms differ by 250 ms, under 300, so the second
				// is a double tap and schedules no long press.
				mLastTime = mCurTime;
				mCurTime = System.currentTimeMillis();
				if (mCurTime - mLastTime < DIVIDE_TIME_SINGLE_TO_DOUBLETAP) {
					fingerState = STATE_DOUBLE_TAP;
				} else {
					fingerState = STATE_SINGLE_TAP;
					handler.postDelayed(longPressRun, DIVIDE_TIME_SHORT_TO_LONGPRESS);
				}
				initDown(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger starts a pinch: its starting distance and midpoint are stored,
				// and savedMatrix snapshots the transform that zoomEvent scales from.
				fingerState = STATE_ZOOM;
				handler.removeCallbacks(longPressRun);
				oldDist = spacing(event);
				oldRotation = rotation(event);
				savedMatrix.set(workingMatrix);
				midPoint(mid, event, false);
				break;
			case MotionEvent.ACTION_MOVE:
				// Offsets are measured from the down position and applied to savedMatrix, so the
				// image follows the finger's total travel instead of summing per-event steps.
				float x = event.getX() - x_down;
				float y = event.getY() - y_down;
				// When not zoomed, moves past the threshold go to ImageView's own handling, while
				// smaller moves keep the tap or long-press classification.
				if (!scrollAndZoomEnable || //不允许缩放则为普通滑动
						zoomBitmap == null) { //未缩放图片则为普通滑动
					//点在移动一定距离根据规则才会判断为移动事件
					if (Math.abs(x) > DIVIDE_VALUE_SCROLL_TO_SINGLETAP
							|| Math.abs(y) > DIVIDE_VALUE_SCROLL_TO_SINGLETAP) {
						if (fingerState == STATE_SINGLE_TAP) {
							fingerState = STATE_SCROLL;
						}
						handler.removeCallbacks(longPressRun);
						return super.onTouchEvent(event);
					}
					//单指不移动时表现是停滞的而不是滑动
				} else { //正常处理移动事件
					//否则根据规则决定是否为滑动或缩放
					getParent().requestDisallowInterceptTouchEvent(true);
					// After ACTION_POINTER_UP sets STATE_FINISH, further moves fall through both
					// branches, so the remaining finger neither drags nor pinches until the next
					// down.
					if (fingerState == STATE_ZOOM) {
						zoomEvent(event);
					} else if ((fingerState == STATE_SINGLE_TAP
							|| fingerState == STATE_SCROLL
							|| fingerState == STATE_DOUBLE_TAP
							|| fingerState == STATE_LONG_PRESS)
							&& ((Math.abs(x) > DIVIDE_VALUE_SCROLL_TO_SINGLETAP
							|| Math.abs(y) > DIVIDE_VALUE_SCROLL_TO_SINGLETAP))) {
						fingerState = STATE_SCROLL;
						handler.removeCallbacks(longPressRun);
						scrollEvent(x, y);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				fingerState = STATE_FINISH;
				break;
			case MotionEvent.ACTION_UP:
				// A single tap released before 500 ms is reported only after a further 300 ms,
				// leaving time for a second tap whose UP removes it and zooms instead.
				switch (fingerState) {
					case STATE_SINGLE_TAP:
						if (System.currentTimeMillis() - mCurTime < DIVIDE_TIME_SHORT_TO_LONGPRESS) {
							handler.removeCallbacks(longPressRun);
							handler.postDelayed(singleTapRun, DIVIDE_TIME_SINGLE_TO_DOUBLETAP);
						}
						break;
					case STATE_DOUBLE_TAP:
						handler.removeCallbacks(singleTapRun);
						doubleTapEvent();
						break;
					case STATE_SCROLL:
					case STATE_ZOOM:
					case STATE_FINISH:
						handler.removeCallbacks(longPressRun);
						break;
				}
				fingerState = STATE_FINISH;
				break;
		}
		return true;
	}


	Runnable singleTapRun = new Runnable() {
		@Override
		public void run() {
			singleTapEvent();
		}
	};


	/**
	 * Setting STATE_LONG_PRESS makes ACTION_UP skip the tap cases, while a later move past the
	 * threshold can still turn it into a scroll when zoomed.
	 */
	Runnable longPressRun = new Runnable() {
		@Override
		public void run() {
			fingerState = STATE_LONG_PRESS;
			if (singleTapListener != null) {
				singleTapListener.longPress(ZoomImageView.this);
			}
		}
	};

	/**
	 * Times in milliseconds of the previous and the current ACTION_DOWN.
	 */
	long mLastTime = 0;
	long mCurTime = 0;
	int fingerState = STATE_SINGLE_TAP;

	/**
	 * Captures the bitmap once per zoom and does nothing while already zoomed or without a
	 * drawable; a drawable that is not a BitmapDrawable throws ClassCastException.
	 */
	private void initBm() {
		if (zoomBitmap != null) {
			return;
		}
		if (getDrawable() == null) {
			return;
		}
		zoomBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		// Starting from ImageView's own matrix makes the custom drawing line up with what
		// ImageView drew, and gives zoom-out its target.
		orignalMatrix.set(getImageMatrix());
		workingMatrix.set(orignalMatrix);
		matrix.set(workingMatrix);
	}

	/**
	 * 双击触发事件
	 */
	float oldRotation = 0;
	/**
	 * Toggles between zoom out and zoom in, flipping scrollAndZoomEnable after starting the
	 * animation.
	 */
	private void doubleTapEvent() {
		//放大后则缩小
		if (scrollAndZoomEnable) {
			reduceScaleAnimation();
			scrollAndZoomEnable = false;
		}
		//未缩放则放大
		else {
			initBm();
			increaseScaleAnimation();
			scrollAndZoomEnable = true;
		}
	}


	/**
	 * 单独实现单机事件
	 */
	private void singleTapEvent() {
		if (singleTapListener != null) {
			singleTapListener.singleTap(this);
		}
	}


	/**
	 * 移动触发事件
	 *
	 * @param x
	 * @param y
	 */
	private void scrollEvent(float x, float y) {
		// When matrixCheck rejects the candidate, workingMatrix falls back to the last accepted
		// matrix, so the image stops at the limit; savedMatrix is kept, so moving back is accepted
		// again.
		workingMatrix.set(savedMatrix);
		workingMatrix.postTranslate(x, y);
		matrixCheck = matrixCheck();
		if (matrixCheck == false) {
			matrix.set(workingMatrix);
			invalidate();
		} else {
			workingMatrix.set(matrix);
		}
	}

	/**
	 * 缩放触发事件
	 *
	 * @param event
	 */
	float oldDist = 1f;
	PointF start = new PointF();
	PointF mid = new PointF();

	/**
	 * The scale compares the current finger spacing with the spacing at pointer down: 200 px
	 * growing to 300 px gives 1.5, applied to savedMatrix around mid, with the same accept or
	 * revert rule as scrollEvent.
	 */
	private void zoomEvent(MotionEvent event) {
		workingMatrix.set(savedMatrix);
		float newRot = rotation(event);
		float dRot = oldRotation - newRot;
		float newDist = spacing(event);
		float scale = newDist / oldDist;
		workingMatrix.postScale(scale, scale, mid.x, mid.y);
		matrixCheck = matrixCheck();
		if (matrixCheck == false) {
			matrix.set(workingMatrix);
			invalidate();
		} else {
			workingMatrix.set(matrix);
		}
	}

	/**
	 * 初始化点击
	 *
	 * @param event
	 */
	float x_down = 0;
	float y_down = 0;


	/**
	 * savedMatrix is snapshotted before any running animation is cancelled, so a touch
	 * mid-animation continues from the frame last written to workingMatrix.
	 */
	private void initDown(MotionEvent event) {
		animat = false;
		x_down = event.getX();
		y_down = event.getY();
		savedMatrix.set(workingMatrix);
		midPoint(mid, event, true);
		if (valueAnimator.isRunning()) {
			valueAnimator.cancel();
		}
	}

	/**
	 * Returns true to reject workingMatrix. It rejects the matrix when the top edge is longer than 3
	 * screen widths, or when all four corners lie in one outer third of the screen. With a width
	 * of 1080, that means all x < 360 or all x > 720. The bitmap must be non-null.
	 */
	private boolean matrixCheck() {
		// Each corner is the bitmap corner mapped through the affine part: x' = f0*x + f1*y + f2
		// and y' = f3*x + f4*y + f5.
		float[] f = new float[9];
		workingMatrix.getValues(f);
		//左上
		float x1 = f[0] * 0 + f[1] * 0 + f[2];
		float y1 = f[3] * 0 + f[4] * 0 + f[5];
		//左下
		float x2 = f[0] * 0 + f[1] * zoomBitmap.getHeight() + f[2];
		float y2 = f[3] * 0 + f[4] * zoomBitmap.getHeight() + f[5];
		//右上
		float x3 = f[0] * zoomBitmap.getWidth() + f[1] * 0 + f[2];
		float y3 = f[3] * zoomBitmap.getWidth() + f[4] * 0 + f[5];
		//右下
		float x4 = f[0] * zoomBitmap.getWidth() + f[1] * zoomBitmap.getHeight() + f[2];
		float y4 = f[3] * zoomBitmap.getWidth() + f[4] * zoomBitmap.getHeight() + f[5];
		// 上边的长度
		double topEdge = Math.sqrt((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3));
		if (topEdge < 0) {
			return true;
		} else {
			// After this length limit, the same outer-third rule runs on the y coordinates with
			// heightScreen: on a 1920-pixel-high screen, all y < 640 or all y > 1280 is rejected.
			if (topEdge > widthScreen * 3) { //超出放大倍数
				return true;
			} else {
				//向左并未撑满屏幕
				if (x1 < widthScreen / 3 &&
						x3 < widthScreen / 3 &&
						x2 < widthScreen / 3 &&
						x4 < widthScreen / 3) {
					return true;
				}//向右并未撑满屏幕
				else if (x1 > widthScreen * 2 / 3 &&
						x3 > widthScreen * 2 / 3 &&
						x2 > widthScreen * 2 / 3 &&
						x4 > widthScreen * 2 / 3) {
					return true;
				} else if (y1 < heightScreen / 3
						&& y3 < heightScreen / 3
						&& y2 < heightScreen / 3
						&& y4 < heightScreen / 3) {
					// 向上并未撑满屏幕
					return true;
				} else if (y1 > heightScreen * 2 / 3
						&& y3 > heightScreen * 2 / 3
						&& y2 > heightScreen * 2 / 3
						&& y4 > heightScreen * 2 / 3) {
					//向下并未撑满屏幕
					return true;
				} else return false;
			}
		}
	}

	/**
	 * 计算两点之间的距离
	 *
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Needs at least two pointers, and measures between pointer indices 0 and 1.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算中点
	 *
	 * @param point
	 * @param event
	 * @param isDown
	 */
	private void midPoint(PointF point, MotionEvent event, boolean isDown) {
		float x, y;
		// On a down there is one pointer, so its position is doubled and then halved to reuse the
		// shared division.
		if (isDown) {
			x = event.getX() * 2;
			y = event.getY() * 2;
		} else {
			x = event.getX(0) + event.getX(1);
			y = event.getY(0) + event.getY(1);
		}
		point.set(x / 2, y / 2);
	}

	/**
	 * 计算旋转角度
	 *
	 * @param event
	 * @return
	 */
	private float rotation(MotionEvent event) {
		// Returns the angle of the line from pointer 1 to pointer 0 in degrees, from -180 to 180.
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Same as a zoom-out double tap, and does nothing when not zoomed.
	 */
	public void toRestoreCanvas() {
		if (scrollAndZoomEnable) {
			reduceScaleAnimation();
			scrollAndZoomEnable = false;
		}
	}

	/**
	 * 创建新的图片
	 *
	 * @return 缩放后的图片
	 */
	public Bitmap CreatNewPhoto() {
		// Needs zoomBitmap to be set, which holds only from a zoom-in until the zoom-out ends;
		// areas the image does not cover stay transparent in the new ARGB_8888 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(widthScreen, heightScreen, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(zoomBitmap, matrix, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	public void setOnSingleTapListener(onSingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}

}
