/*
 * Draws a set of text tags placed on a sphere on a transparent SurfaceView and spins them. putTag
 * gives each new tag a latitude row and a longitude slot from rowCap, rowLon and rowStart;
 * onLayout then sets the centre and radius and calls initTags so items can recompute their
 * positions. A background UpdateRunnable repeatedly calls updateItems with the current speed and
 * then drawSelf, but only while pause is false and onScreen is true. Gestures change the shared
 * rotate, speed and pause fields, and a tap on a front-facing tag is passed to the callback. The
 * datas list is used from both the UI thread and the updater, and the methods that iterate it are
 * synchronized on the view.
 */
package com.code.space.lib.widget.view.tag_show;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.MathUtil;
import com.code.space.ss.baselib.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TagShowView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	Paint mPaint;
	public static final int BALL_R = 50;

	public static final int SPAN = 99; // 刷新时间ms
    private static final int MAX_FPS = 30;
	/*
	 * 控制信息
	 */
	private TagShowViewCallback callback;
	private TagGestureListener controller;
	private int row , col;
	/*
	 * 自身信息
	 */
	private float centerX, centerY;// 圆心
	private float rd, mWidth, mHeight;// 半径

	public float getRd() {
		return rd;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getTxSize() {
		return txSize;
	}

	public int getTxColor() {
		return txColor;
	}

	public Paint getmPaint() {
		return mPaint;
	}

	public float getRotate() {
		return rotate;
	}

	public int getBgTxColor() {
		return bgTxColor;
	}

	private float rotate, speedX, speed;// 旋转角度 x轴速度 实际速度
	private float txSize, txHeight;
	private int txColor;// 标签颜色
	private int bgTxColor;
	public static final int F_COLOR = 0xFFFFFFFF;// 前景字体色
	public static final int B_COLOR = 0xFF1588FE;// 背景字体色

	public static final int DEFALUT_TAG_SIZE = 26;//SP

	/*
	 * 视图所有items
	 */
	private List<TagItem> datas;
	/*
	 * 用于获取手势事件
	 */
	private GestureDetector ls;
	private DisplayHelper dh;
	/**
	 * Number of tags per row, top to bottom; the nine rows hold 22 tags in all.
	 */
	public static final int[] rowCap = new int[] { 1, 2, 3, 3, 4, 3, 3, 2, 1 };
	/**
	 * Latitude of each row in degrees, from 80 down to -80 in steps of 20.
	 */
	public static final float[] rowLon = new float[] { 80, 60, 40, 20, 0, -20,
			-40, -60, -80 };
	/**
	 * Longitude offset in degrees added to the first slot of each row, so rows do not line up on
	 * one meridian.
	 */
	public static final float[] rowStart = new float[] { 5, 90, 60, 0, 45, 0,
			60 , 0 , 175};// 维数不能超过行数

	public boolean isEmpty() {
		return datas.isEmpty();
	}

	/**
	 * Fills rows in order and returns null once all 22 slots are used; row and col are never
	 * reset, so later calls keep returning null.
	 */
	public TagItem putTag(String s, Map<String, Object> data) {
		if (row < rowCap.length) {
			// The current row is full, so move to the first slot of the next row.
			if (col >= rowCap[row]) {
				row++;
				col = 0;
				// 所有行已排满
				if (row >= rowCap.length) {
					return null;
				}
			}
			// 纬度均匀划分
			float lon = (col * 360 / rowCap[row] + rowStart[row]) % 360;
			float lat = rowLon[row];
			L.w("tag item", " row,col:", row," ", col,"id:",datas.size());
			TagItem item = putTag(s, row, col,lat,lon , 0, data);
			col++;
			return item;
		}
		return null;

	}

	private synchronized TagItem putTag(String s, int row, int col, float longitude, float latitude,
			float height, Map<String, Object> data) {
		TagItem item = TagItemImpl.newItem(this, s, row, col, longitude, latitude, height, data);
		datas.add(item);
		return item;
	}

	/**
	 * Returns the first tag in list order whose centre's third component is positive and whose
	 * distance value from the touch is below (rd/8)²; e.g. rd = 400 gives a limit of 50² = 2500.
	 */
	public synchronized TagItem getClickedTag(float x, float y) {
		for (TagItem item : datas) {
			float center[] = item.getCenter();
			if (center[2] > 0) {
				float rd = getRd() / 8;
				// 点击区域较大
				float dis = MathUtil.distanceS(center[0], center[1], x, y);
				if (dis < rd * rd) {
					return item;
				}
			}
		}
		invalidate();
		return null;
	}

	public interface TagShowViewCallback {
		/*
		 * 响应tagItem点击事件
		 */
		public void onClickTagItem(TagItem item);
	}

	/**
	 * Render loop thread; it stops once the view is not VISIBLE or it is interrupted, so a new
	 * instance has to be started to animate again.
	 */
	class UpdateRunnable extends Thread {
		public static final String TAG = "TAG_UPDATER";

        public UpdateRunnable() {
            setName(TAG);
        }

        @Override
		public void run() {
			origin = System.currentTimeMillis();
			next = origin + SPAN;
			// The loop ends once the view is not VISIBLE. While paused or off screen it polls
			// every 100ms, and an interrupt during that sleep ends the thread. An interrupt during
			// the frame sleep also ends the thread.
			while(getVisibility()==VISIBLE){
				if(!pause.get()&& onScreen.get()){
					long tic = System.currentTimeMillis();
	                updateItems(speed);
					drawSelf();
	                long draw = System.currentTimeMillis() - tic;
					// The frame budget is 1000/30 = 33 ms in integer division; a 10 ms frame
					// sleeps 23 ms, and a frame of 33 ms or more does not sleep.
					if (draw < 1000 / MAX_FPS) {
	                    try {
	                        Thread.sleep(1000 / MAX_FPS - draw);
	                    } catch (InterruptedException e) {
	                        e.printStackTrace();
	                        return;
	                    }
	                }
				} else {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						L.e(e);
						return;
					}
                }
            }

		}

		private long next, origin, start;
	}

	public void refresh() {
		postInvalidate();
	}

	/**
	 * Wraps the speed in a new one-element float array for each item's change call.
	 */
	public synchronized void updateItems(double s) {
		for (TagItem item : datas) {
			item.change(new float[] { (float) s });
		}
	}

	public synchronized void initTags() {
		for (TagItem item : datas) {
			item.initData();
		}
	}

	public TagShowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
		onScreen = new AtomicBoolean(true);
		// Animation starts paused, so tags do not move until startAnimation, a fling or a double
		// tap clears pause.
		pause = new AtomicBoolean(true);
	}

	public TagShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		onScreen = new AtomicBoolean(true);
		pause = new AtomicBoolean(true);
	}

	public TagShowView(Context context) {
		super(context);
		init(context, null);
		onScreen = new AtomicBoolean(true);
		pause = new AtomicBoolean(true);
	}

	@SuppressWarnings("deprecation")
    private void init(Context ctx, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Together with the translucent format below, this puts the surface above the window so
		// cleared pixels show what is behind it.
		setZOrderOnTop(true);
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		datas = CollectionBuilder.newArrayList();
		dh = (DisplayHelper) Api.display.getHandler(0,
				CollectionBuilder.mapBuilder().put("context", getContext())
						.getMap());
		controller = new TagGestureListener();
		ls = new GestureDetector(ctx, controller);
		ls.setIsLongpressEnabled(true);
		// Fallback tag size is 26sp converted to pixels, used when the attribute is missing or
		// attrs is null.
		float defaultSize = dh.getPixFromUnits(
				TypedValue.COMPLEX_UNIT_SP, 26f);
		mPaint = new Paint();// 画笔
		mPaint.setTextAlign(Paint.Align.CENTER);
		speedX = 0.017f;
		speed = speedX;
		col = 0;row = 0;
		rotate = (float) (Math.PI / 4);
		// Created but not started here; the attach, visibility and surface callbacks start it.
		updater = new UpdateRunnable();
		if (attrs != null) {
			TypedArray typedArray = ctx.getTheme().obtainStyledAttributes(
					attrs, R.styleable.TagBallView, 0, 0);
			try {
				txSize = typedArray.getDimension(R.styleable.TagBallView_tagSize,
						defaultSize);
				txColor = typedArray.getColor(R.styleable.TagBallView_tagForeColor,
						F_COLOR);
				bgTxColor = typedArray.getColor(
						R.styleable.TagBallView_tagBackColor, B_COLOR);
			} finally {
				// Recycled in finally so the TypedArray is returned even if reading an attribute
				// throws.
				typedArray.recycle();
			}
		} else {
			txSize = defaultSize;
			txColor = F_COLOR;
			bgTxColor = B_COLOR;
		}
		mPaint.setColor(txColor);
		mPaint.setTextSize(txSize);
		Rect r = new Rect();
		// Text height is measured from a single "G" with the final paint size.
		mPaint.getTextBounds("G", 0, 1,r);
		txHeight = r.height();
		// Initial radius from BALL_R in dp; onLayout replaces it with a size based on the view
		// width.
		rd = dh.getPixFromDp(TagShowView.BALL_R);

	}

	private final AtomicBoolean onScreen ;
	private final AtomicBoolean pause;
	private UpdateRunnable updater;

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		L.w("tag view","attach to window");
		if (visibility==VISIBLE) {
			onScreen.set(true);
            // A thread ends after an interrupt and cannot be restarted, so a fresh one is made
            // when the old one is gone or dead.
            if (updater == null||!updater.isAlive()) {
				updater = new UpdateRunnable();
				updater.start();
			}
			drawSelf();
		} else {
			onScreen.set(false);
			if(updater!=null){
				// Interrupting ends the loop during its sleep; the reference is dropped so the
				// next show builds a new thread.
				updater.interrupt();
				updater = null;
			}
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		L.w("tag view","attach to window");
		onScreen.set(true);
		if (updater == null||!updater.isAlive()) {
			updater = new UpdateRunnable();
			updater.start();
		}
	}
    public void startUpdater(){
        // Starts a thread only while onScreen is true, so it does nothing after the surface is
        // destroyed or the view is detached.
        if (onScreen.get()&&(updater == null||!updater.isAlive())) {
            updater = new UpdateRunnable();
            updater.start();
        }
    }
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Centre is relative to the view; integer division means a width of 1001 gives 500.
			centerX = (r - l) / 2;
			centerY = (b - t) / 2;
			// Radius is 91% of half the width; e.g. a width of 1000 gives 455.
			rd = Math.abs(r - l) * 0.91f / 2;
			L.w("tag ball view","center ",centerX,centerY,rd);
			initTags();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onScreen.set(false);
		if (updater != null) {
			updater.interrupt();
			updater = null;
		}
	}

	/**
	 * 绘图工作
	 */
	public void drawSelf() {
		Canvas c = null;
		try {
			// lockCanvas can return null while no surface exists, and the canvas is posted only if
			// it was locked.
			c = holder.lockCanvas();
			if(c!=null){
				// Clears the previous frame to transparent, since the surface is translucent and
				// is not cleared by itself.
				c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				drawCanvas(c);
			}
		} catch (Exception e) {
			L.e(e);
		} finally {
			if (c != null)
				holder.unlockCanvasAndPost(c);
		}
	}

	/**
	 * Called from both the UI thread and the updater, so drawing is serialized with list changes.
	 */
	protected synchronized void drawCanvas(Canvas canvas) {
		if (!isEmpty()) {
			for (TagItem cur : datas) {
				cur.draw(canvas);
			}
		} else {
			int width = getWidth(), height = getHeight();
			// Paint alignment is CENTER, so this placeholder is centred horizontally at half the
			// width.
			canvas.drawText("无数据", width / 2, height / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the gesture detector; its listener returns true, so the view keeps
        // receiving the gesture.
        return ls.onTouchEvent(event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (onScreen.get()) {
			if (updater == null||!updater.isAlive()) {
				updater = new UpdateRunnable();
				updater.start();
			}
			drawSelf();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pauses the render loop without ending the thread; surfaceCreated or startUpdater resumes
		// drawing.
		onScreen.set(false);
	}

	private class TagGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Rotation axis comes from the drag direction; when distanceX is 0 the quotient is
			// infinite and atan gives ±π/2.
			rotate = (float) -Math.atan(distanceY / distanceX);
			pause.set(true);
			// Moves of 2 px or less on both axes only pause, without turning the ball.
			if (Math.abs(distanceX) > 2 || Math.abs(distanceY) > 2) {
				float lev=1;
				// If distanceY is exactly 0 neither branch matches and lev stays 1; otherwise
				// speed is ±3 × 0.017 = ±0.051 per step.
				if (distanceX > 0 && distanceY > 0||distanceX > 0&&distanceY < 0) {
					lev = 3;
				} else if (distanceX < 0 && distanceY > 0||distanceX < 0 && distanceY < 0) {
					lev = -3;
				}
				speed = speedX * lev;
				// Steps and redraws here on the UI thread, because pause stops the updater from
				// doing it.
				updateItems(speed);
				drawSelf();
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Fling resumes the automatic spin at the base speed of 0.017 in magnitude.
			rotate = (float) -Math.atan(velocityY / velocityX);
			pause.set(false);
			float lev = 1;
			// Scroll distances are previous minus current position while fling velocity is current
			// motion, so the signs are reversed from onScroll to keep the same drag direction
			// spinning the same way.
			if (velocityX > 0 && velocityY > 0 || velocityX > 0
					&& velocityY < 0) {
				lev = -1;
			} else if (velocityX < 0 && velocityY > 0 || velocityX < 0
					&& velocityY < 0) {
				lev = 1;
			}
			speed = speedX * lev;
			drawSelf();
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			L.w("tag view","down happened",x," ",y);
			// Hit test runs before the previous highlight is cleared, so tapping the same tag
			// again clears it and then marks it again.
			TagItem item = getClickedTag(x, y);
			//还原原来的item
			if (clickedTag != null)
				clickedTag.setSpecail(0);
			if (item != null) {
				L.w("item",item.getText());
				item.setSpecail(1);
				drawSelf();
				stopAnimation();
			}
			// Set even when nothing was hit, so a tap on empty space clears the selection used by
			// onSingleTapConfirmed.
			clickedTag = item;
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Reports only a tag found on the down event of the same tap.
			if (callback != null&&clickedTag!=null)
				callback.onClickTagItem(clickedTag);
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			L.w("tag view","double tapped,pause:",pause.get());
			// Toggles between the running and paused states; the updater notices within its 100 ms
			// poll.
			pause.set(!pause.get());
            drawSelf();
			return true;
		}

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

	// 点击点
	private TagItem clickedTag;

	/**
	 * Only one callback is kept; a new one replaces it and null turns off click reports.
	 */
	public void setCallback(TagShowViewCallback callback) {
		this.callback = callback;
	}

	public void startAnimation() {
		// Takes effect on the updater's next check, which needs a running thread and a view on
		// screen.
		pause.set(false);
	}

	public void stopAnimation() {
		pause.set(true);
	}
}
