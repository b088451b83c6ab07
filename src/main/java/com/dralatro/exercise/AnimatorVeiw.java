/*
 * Plays a two-stage animation inside a RelativeLayout that inflates its own layout, then lets
 * images rain down the screen. Seven AnimBean pairs are built on the first window-focus change.
 * Each pair records where a "0" view sits and slides its "1" partner toward that spot with
 * keyframes. start(true) moves the partners in, and the first finished animation starts a
 * four-second countdown whose finish calls start(false) to move them back. The first end of that
 * reverse run starts a long timer that every 400 ms drops a pooled ImageView from a shared stack.
 * Tapping a falling image reports a random index to the ClickListener and finishes the hosting
 * Activity. onWindowFocusChanged must have filled the pairs before start is called, and onDestory
 * cancels both timers.
 */
package com.dralatro.exercise;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

import java.util.Random;
import java.util.Stack;

public class AnimatorVeiw extends RelativeLayout{
    /**
     * Each view ending in 0 only supplies a target position; its partner ending in 1 is the view
     * that actually moves.
     */
    private ImageView ivChicken0, ivChicken1, ivLeftCloud0, ivLeftCloud1, ivRightCloud0,
            ivRightCloud1, ivWorkLeft0, ivWorkLeft1, ivWorkRight0, ivWorkRight1, ivCenter0, ivCenter1;
    private TextView tv0, tv1;
    private ClickListener clickListener;
    private View content;
    /**
     * Pixel sizes of the display; screenHeight is later lengthened so falling images can leave the
     * screen completely.
     */
    private float screenwidth, screenHeight;
    private float packageHeight, packageWidth;

    public AnimatorVeiw(Context context) {
        super(context);
        init(context);
    }

    public AnimatorVeiw(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimatorVeiw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        content = inflate(context, R.layout.activity_red_package, this);
        tv1 = (TextView) content.findViewById(R.id.tv_red_daojishi1);
        tv0 = (TextView) content.findViewById(R.id.tv_red_daojishi0);
        ivChicken0 = (ImageView) content.findViewById(R.id.iv_chicken0);
        ivChicken1 = (ImageView) content.findViewById(R.id.iv_chicken1);
        ivLeftCloud0 = (ImageView) content.findViewById(R.id.iv_cloud_left0);
        ivLeftCloud1 = (ImageView) content.findViewById(R.id.iv_cloud_left1);
        ivRightCloud0 = (ImageView) content.findViewById(R.id.iv_cloud_right0);
        ivRightCloud1 = (ImageView) content.findViewById(R.id.iv_cloud_right1);
        ivWorkLeft0 = (ImageView) content.findViewById(R.id.iv_red_workleft0);
        ivWorkLeft1 = (ImageView) content.findViewById(R.id.iv_red_workleft1);
        ivWorkRight0 = (ImageView) content.findViewById(R.id.iv_work_right0);
        ivWorkRight1 = (ImageView) content.findViewById(R.id.iv_work_right1);
        ivCenter0 = (ImageView) content.findViewById(R.id.iv_red_center0);
        ivCenter1 = (ImageView) content.findViewById(R.id.iv_red_center01);

        ivCenter0.getX();
        setVisAndGone(INVISIBLE, VISIBLE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenwidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 100 dp by 85 dp turned into pixels, e.g. density 3 gives a 300 px tall, 255 px wide
        // package.
        packageHeight = dm.density * 100;
        packageWidth = dm.density * 85;
        // An image starts one package height above the top (topMargin is negative), so it must
        // travel screen height plus that height to clear the bottom edge.
        screenHeight = screenHeight + packageHeight;

        // Field initializers run before the constructor body, so ivNums (25) and stack are already
        // set here even though they are declared further down.
        for (int i = 0; i < ivNums; i++) {
            final ImageView iv = (ImageView) inflate(getContext(), R.layout.item_red_package, null);
            iv.setImageResource(R.drawable.ic_red_package);
            addView(iv);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv.getLayoutParams();
            // This left margin is replaced by a random one each time the image is popped for the
            // rain.
            layoutParams.leftMargin = 300;
            layoutParams.topMargin = (int) -packageHeight;
            iv.setLayoutParams(layoutParams);
            stack.push(iv);
        }
    }

    private void setVisAndGone(int inVisibility, int visibility) {
    }

    /**
     * Pairs a moving view (view1) with a target view (view0) and snapshots both positions when
     * they are assigned; mode picks the x or y axis and defaults to HORIZONAL.
     */
    class AnimBean {
        View view0, view1;
        float view0X, view0Y, view1X, view1Y;
        Mode mode = Mode.HORIZONAL;

        public float getView0X() {
            return view0X;
        }

        public void setView0X(float view0x) {
            this.view0X = view0x;
        }

        public float getView0Y() {
            return view0Y;
        }

        public void setView0Y(float view0y) {
            this.view0Y = view0y;
        }

        public float getView1X() {
            return view1X;
        }

        public void setView1X(float view1x) {
            this.view1X = view1x;
        }

        public float getView1Y() {
            return view1Y;
        }

        public void setView1Y(float view1y) {
            this.view1Y = view1y;
        }

        public Mode getMode() {
            return mode;
        }

        public void setMode(Mode mode) {
            this.mode = mode;
        }

        public View getView0() {
            return view0;
        }

        public void setView0(View view0) {
            this.view0 = view0;
            // getX and getY only hold real values after layout, which is why the pairs are built
            // on window focus rather than in init.
            this.view0X = view0.getX();
            this.view0Y = view0.getY();
        }

        public View getView1() {
            return view1;
        }

        public void setView1(View view1) {
            this.view1 = view1;
            this.view1X = view1.getX();
            this.view1Y = view1.getY();
            // For a TextView partner the navigation bar height is added to its Y, which shortens
            // the vertical travel (view0Y − view1Y) by that many pixels.
            if (view1 instanceof TextView) {
                view1Y += getDaoHangHeight(view1.getContext());
            }
        }
    }

    enum Mode {
        HORIZONAL, VERTICAL;
    }


    /**
     * Eleven keyframes at tenths of the duration; posValue is the fraction of the gap covered,
     * overshooting to 1.2 before settling at 1, so a 200 px gap passes 240 px and returns to 200
     * px.
     */
    private float[] timeValue = new float[]{0, 0.1F, 0.2F, 0.3F, 0.4F, 0.5f, 0.6F, 0.7f, 0.8f, 0.9F, 1f};
    private float[] posValue = new float[]{0, 0.08f, 0.2f, 0.35f, 0.5F, 0.7f, 0.88f, 1, 1.1f, 1.2F, 1F};
    /**
     * Two keyframes give a straight fall from 0 to the full fall distance.
     */
    private float[] rainPosValue = new float[]{0, 1F};
    private float[] rainTimeValue = new float[]{0, 1F};

    private boolean isCom;
    /**
     * True plays the pairs forward toward their targets; false first hides tv0 and plays them in
     * reverse back to their layout positions.
     */
    public void start(boolean isCom) {
        if (isCom) {
            for (int i = 0; i < view.length; i++) {
                startAnim(timeValue, posValue, view[i], isCom);
            }
        } else {
            tv0.setVisibility(View.INVISIBLE);
            setVisAndGone(INVISIBLE, VISIBLE);
            for (int i = 0; i < view.length; i++) {
                startAnim(timeValue, posValue, view[i], isCom);
            }
        }

        this.isCom = isCom;
    }

    private boolean isFirst = true;

    /**
     * Builds one keyframe per posValue entry on the pair's axis. Reverse mode reads posValue from
     * the end, giving 1, 1.2, 1.1, 1, 0.88 … 0. For example, at t = 0.3 forward gives 0.35 × gap,
     * while reverse reads posValue[7] = 1 and gives the full gap.
     */
    private void startAnim(float[] timeValue, final float[] posValue, final AnimBean view, final boolean isCom) {
        PropertyValuesHolder holder;
        Keyframe[] kfs = new Keyframe[posValue.length];
        if (view.getMode() == Mode.HORIZONAL) {
            for (int i = 0; i < posValue.length; i++) {
                if (isCom) {
                    kfs[i] = Keyframe.ofFloat(timeValue[i], posValue[i] * (view.getView0X() - view.getView1X()));
                } else {
                    kfs[i] = Keyframe.ofFloat(timeValue[i], posValue[posValue.length - 1 - i] * (view.getView0X() - view.getView1X()));
                }
            }
            holder = PropertyValuesHolder.ofKeyframe("translationX", kfs);
        } else {
            for (int i = 0; i < posValue.length; i++) {
                if (isCom) {
                    kfs[i] = Keyframe.ofFloat(timeValue[i], posValue[i] * (view.getView0Y() - view.getView1Y()));
                } else {
                    kfs[i] = Keyframe.ofFloat(timeValue[i], posValue[posValue.length - 1 - i] * (view.getView0Y() - view.getView1Y()));
                }
            }
            holder = PropertyValuesHolder.ofKeyframe("translationY", kfs);
        }

        // Only view1 is animated, through translationX or translationY, so a value of 0 leaves it
        // at its laid-out position.
        ObjectAnimator lToFAnim = ObjectAnimator.ofPropertyValuesHolder(view.getView1(), holder);
        lToFAnim.setDuration(1000);
        lToFAnim.start();
        lToFAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // All seven animations end here. The flags make the countdown start once, on the
                // first forward end. The rain starts once, on the first reverse end, and the
                // countdown is cancelled at that point.
                setVisAndGone(VISIBLE, INVISIBLE);
                if (!timerComBineHasStart) {
                    timerComBine.start();
                    timerComBineHasStart = true;
                }
                if (timerComBineHasStart && !hasStartPackageRain && !isCom) {
                    startPackageRain();
                    timerComBine.cancel();
                    hasStartPackageRain = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Filled in onWindowFocusChanged: index 0 and 6 move vertically, the rest horizontally.
     */
    private AnimBean[] view = new AnimBean[7];
    private boolean timerComBineHasStart = false;
    private boolean hasStartPackageRain = false;
    /**
     * Runs 4000 ms with a tick each 1000 ms; l / 1000 truncates, so 3999 ms shows 3.
     */
    CountDownTimer timerComBine = new CountDownTimer(4000, 1000) {
        public void onTick(long l) {
            tv1.setVisibility(View.INVISIBLE);
            tv0.setText(String.valueOf(l / 1000) + "秒");
            tv0.setVisibility(View.VISIBLE);
        }

        // Starting the reverse run here is what later triggers the rain through the animation end
        // listener.
        public void onFinish() {
            tv1.setVisibility(View.INVISIBLE);
            AnimatorVeiw.this.start(false);
            tv0.setText("0秒");
        }

    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus change takes the snapshots; later focus changes keep the original
        // positions.
        if (!isFirst) {
            return;
        }
        view[0] = new AnimBean();
        view[0].setView0(ivCenter0);
        view[0].setView1(ivCenter1);
        view[0].setMode(Mode.VERTICAL);
        view[1] = new AnimBean();
        view[1].setView0(ivLeftCloud0);
        view[1].setView1(ivLeftCloud1);
        view[2] = new AnimBean();
        view[2].setView0(ivRightCloud0);
        view[2].setView1(ivRightCloud1);
        view[3] = new AnimBean();
        view[3].setView0(ivWorkLeft0);
        view[3].setView1(ivWorkLeft1);
        view[4] = new AnimBean();
        view[4].setView0(ivWorkRight0);
        view[4].setView1(ivWorkRight1);
        view[5] = new AnimBean();
        view[5].setView0(ivChicken0);
        view[5].setView1(ivChicken1);
        view[6] = new AnimBean();
        view[6].setView0(tv0);
        view[6].setView1(tv1);
        view[6].setMode(Mode.VERTICAL);

        isFirst = false;
    }

    /**
     * Bound to the looper of the thread that creates the view, so posted runnables touch views on
     * that thread.
     */
    Handler handler = new Handler();

    class PackageRainRunable implements Runnable {

        @Override
        public void run() {

            // An empty stack means all 25 images are falling and this tick is skipped. With 5000
            // ms falls and 400 ms ticks, about 13 are airborne at once.
            if (!stack.isEmpty()) {
                final ImageView curIv = stack.pop();
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) curIv.getLayoutParams();

                // The bound keeps the whole image inside the screen width, e.g. 1080 − 255 gives
                // margins 0 to 824.
                layoutParams.leftMargin = new Random().nextInt((int) (screenwidth - packageWidth));
                layoutParams.topMargin = (int) -packageHeight;
                curIv.setLayoutParams(layoutParams);
                Keyframe[] kfs = new Keyframe[rainPosValue.length];

                for (int i = 0; i < rainPosValue.length; i++) {
                    // The keyframes restart translationY at 0, which resets an image reused from
                    // the stack.
                    kfs[i] = Keyframe.ofFloat(rainTimeValue[i], rainPosValue[i] * screenHeight);
                }
                final ObjectAnimator lToFAnim = ObjectAnimator.ofPropertyValuesHolder(curIv, PropertyValuesHolder.ofKeyframe("translationY", kfs));
                lToFAnim.setDuration(5000);
                lToFAnim.start();
                // Setting a new listener replaces the one from the image's previous fall.
                curIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is 0, 1 or 2. Finishing requires the view's context to be an
                        // Activity, or the cast throws.
                        int nextInt = new Random().nextInt(3);
                        if (clickListener != null) {
                            clickListener.click(nextInt);
                        }
                        ((Activity) getContext()).finish();
                    }
                });
                lToFAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Returns the image to the pool once its fall ends, making it available to
                        // later ticks.
                        stack.push(curIv);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

            }
        }
    }

    /**
     * Drives the rain through a timer that ticks every 400 ms for 10,000,000 ms, roughly 2.8
     * hours.
     */
    public void startPackageRain() {
        timer.start();
    }

    private void startPackageAnim() {
        handler.post(new PackageRainRunable());
    }

    private int ivNums = 25;
    Stack<ImageView> stack = new Stack<>();

    /**
     * The owner calls this from its own onDestroy so no timer keeps posting after the screen
     * closes.
     */
    public void onDestory() {
        timerComBine.cancel();
        timer.cancel();
    }

    CountDownTimer timer = new CountDownTimer(10000000, 400) {
        public void onTick(long l) {
            startPackageAnim();
        }

        public void onFinish() {

        }

    };

    /**
     * Looks up the platform dimension by name and returns 0 when the identifier is not found.
     */
    public static int getStatusBarHeight(Context c) {
        int result = 0;
        Resources res = c.getResources();
        int resourceId = res.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = c.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only checks that the config_showNavigationBar resource exists, not its boolean value, then
     * returns navigation_bar_height in pixels; otherwise 0.
     */
    public static int getDaoHangHeight(Context context) {
        int resourceId = 0;
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * Receives the random index 0 to 2 picked when a falling image is tapped.
     */
    public interface ClickListener {
        void click(int index);
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }
}
