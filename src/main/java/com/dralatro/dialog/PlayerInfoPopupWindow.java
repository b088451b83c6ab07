/*
 * Shows a full-screen popup with one player's profile card and match statistics, set up through
 * the nested Builder. build() runs the whole sequence: it requests the player by id, inflates and
 * binds the layout, applies a blue or orange colour scheme, places the card with the builder's
 * margins, shows the popup and animates it in. When the request answers, the response Bean fills
 * the text fields and the two progress bars, but only while the popup is still showing. A back-key
 * press or a click on the container plays reverse animations, and the popup is dismissed when the
 * background's shrink animation ends. The Builder's direction and theme are rewritten in place
 * when they hold an unhandled value, so the entry and exit animations agree.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.activity.BaseActivity;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.L;
import com.obmevia.zmtfeeds.R;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as its own key and click listener. Each instance is created and shown at once by
 * Builder.build(), and no public method is exposed beyond the builder.
 */
public class PlayerInfoPopupWindow implements View.OnKeyListener, View.OnClickListener {

    /**
     * 随机的主题
     */
    public static final int THEME_RANDOM = -1;
    /**
     * 蓝色主题
     */
    public static final int THEME_BLUE = 1;
    /**
     * 橙色主题
     */
    public static final int THEME_ORANGE = 2;

    public @interface Theme {
    }

    /**
     * 从左边
     */
    public static final int LEFT = 3;
    /**
     * 从下边
     */
    public static final int BOTTOM = 4;
    /**
     * 从右边
     */
    public static final int RIGHT = 5;
    /**
     * 从上边
     */
    public static final int TOP = 6;

    public @interface From {
    }

    /**
     * Root of the inflated layout. It is handed to the PopupWindow as its content and also
     * receives the back-key listener.
     */
    private View mContentView;
    private PopupWindow mPopupWindow;

    /**
     * Holds every setting for this popup. startAnim and setTheme write corrected values back into
     * its from and theme fields, and later calls read those corrected values.
     */
    private Builder mBuilder;
    private float mPointX;
    private float mPointY;

    // ui
    private ImageView mBgImage;
    private RelativeLayout mPlayerCard;
    private TextView mName;
    private ImageView mIcon;
    private TextView mAge;
    private TextView mLocation;
    private TextView mStature;
    private TextView mWeight;
    private TextView mBmi;
    private TextView mAssist;
    private TextView mGoal;
    private TextView mRedCard;
    private TextView mYellowCard;
    private TextView mActiveValue;
    private TextView mActiveName;
    private ProgressBar mActiveProgress;
    private TextView mAttendValue;
    private TextView mAttendName;
    private ProgressBar mAttendProgress;
    private View mDivider1;
    private View mDivider2;
    private View mDivider3;

    /**
     * Private, so instances come only from Builder.build(). The constructor does all setup,
     * including showing the window.
     */
    private PlayerInfoPopupWindow(Builder builder) {
        mBuilder = builder;
        onCreate();
    }

    /**
     * 获取随机数，结果不小于 min
     */
    private int getRandomInt(int min, int range) {
        Random random = new Random();
        return random.nextInt(range) % (range - min + 1) + min;
    }

    /**
     * The order matters. Views must be found before the theme and margins touch them. The popup
     * must exist before startAnim runs, and the content view gets its key listener only after it
     * is attached.
     */
    private void onCreate() {
        // Only queues the request. The reply arrives through the listener, which reads
        // mPopupWindow, so the reply is expected to be handled after this method has assigned that
        // field.
        getPlayerInfo();

        Display defaultDisplay = getDisplay();

        mContentView = generateContentView();

        findView(mContentView);

        fixPosition();

        setTheme();

        // The cast requires the card's parent in the layout to be a FrameLayout. Otherwise this
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPlayerCard.getLayoutParams();
        layoutParams.setMargins(mBuilder.left, mBuilder.top, mBuilder.right, mBuilder.bottom);
        mPlayerCard.setLayoutParams(layoutParams);
        // A clickable card handles its own taps, so touches on the card do not fall through to the
        // container listener that dismisses the popup.
        mPlayerCard.setClickable(true);

        // The window covers the whole display, using its reported width and height in pixels, so
        // the translucent background dims everything behind the card.
        mPopupWindow = new PopupWindow(mContentView, defaultDisplay.getWidth(), defaultDisplay.getHeight());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // A non-null background drawable is set alongside focusable and touchable.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c9000000")));
        // The container view only supplies the window token. The popup is placed at offset 0,0
        // from the top-left.
        mPopupWindow.showAtLocation(mBuilder.containerView, Gravity.START | Gravity.TOP, 0, 0);

        // Without focus in touch mode the content view would not receive key events, and onKey
        // would never see the back key.
        mContentView.setFocusableInTouchMode(true);
        mContentView.setOnKeyListener(this);
        mContentView.findViewById(R.id.container).setOnClickListener(this);
        startAnim();
    }

    private void fixPosition() {
        mPointX = mBuilder.pointX;
        mPointY = mBuilder.pointY;
    }

    /**
     * Errors are ignored, so on failure the card keeps whatever the layout shows by default.
     */
    private void getPlayerInfo() {
        NewRequest<Bean> request = NetRequest.getPlayerInfo(mBuilder.playerId, new CommonResponseListener<Bean>() {
            @Override
            protected void handleErr(VolleyError error, NetResponseCode netResponseCode, String msg) {

            }

            @Override
            protected void handleResponse(Bean response) {
                // A reply that arrives after the popup has been dismissed is dropped rather than
                // written into detached views.
                if (!mPopupWindow.isShowing()) {
                    return;
                }
                setPlayerData(response);
            }
        });

        // The request is handed to the activity's request handling only when the context is a
        // BaseActivity. For any other context it is built but not queued here.
        if (mBuilder.context instanceof BaseActivity) {
            ((BaseActivity) mBuilder.context).addNewRequest(request);
        }
    }

    /**
     * A null bean or null data leaves all fields untouched. Each profile line falls back to an
     * unset label when its value is not positive or not available.
     */
    private void setPlayerData(Bean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }

        Bean.DataBean data = bean.getData();

        // Any age that is not above zero, as returned by the helper, shows the unset label.
        int age = DateUtil.getAgeByBirthday(data.getUserBirthday());
        mAge.setText(age > 0 ? String.format(Locale.CHINA, "年龄 : %d", age)
                : "年龄 : 未设置");

        String englishName = PositionUtil.getPositionEnglishName(data.getPosition());
        mLocation.setText(TextUtils.isEmpty(englishName) ? "位置 : 未设置"
                : String.format(Locale.CHINA, "位置 : %s", englishName));

        // The stored height is divided by 100 and shown with two decimals. For example, 175
        // becomes "1.75".
        float userHeight = data.getUserHeight() / (float) 100;

        mStature.setText(userHeight > 0 ? String.format(Locale.CHINA, "身高 : %.2f", userHeight)
                : "身高 : 未设置");

        // Weight is shown as the raw integer with a kg suffix. Zero or negative weight shows the
        // unset label.
        mWeight.setText(data.getUserWeight() > 0 ? String.format(Locale.CHINA, "体重 : %d kg", data.getUserWeight())
                : "体重 : 未设置");

        // BMI is weight divided by the square of height/100. For example, weight 70 and height 175
        // give 70 / 3.0625 = 22.857, shown as "22.9". With height 0 the divisor is 0.0, which
        // gives Infinity, or NaN when the weight is also 0. The check below shows the unset label
        // for both, because NaN > 0 is false.
        double bmi = data.getUserWeight() / (Math.pow(data.getUserHeight() / (float) 100, 2));

        // 身高未设置时 bmi 为无穷大
        mBmi.setText(bmi > 0 && !Double.isInfinite(bmi) ? String.format(Locale.CHINA, "BMI  : %.1f", bmi)
                : "BMI  : 未设置");

        // The image URL is the server prefix joined directly to the stored path, with no separator
        // added here.
        ImageLoaderUtil.displayUserCircleIcon(VolleyUtil.ImgServer + data.getUserImage(), mIcon);
        mName.setText(CheckUtils.checkName(data.getUserName(), ""));

        // Each counter is rendered as its label, a newline, then the number, so the label and the
        // value sit on two lines of one TextView.
        mGoal.setText(String.format(Locale.CHINA, "进球\n%d", data.getGoalCount()));
        mAssist.setText(String.format(Locale.CHINA, "助攻\n%d", data.getAssists()));
        mRedCard.setText(String.format(Locale.CHINA, "红牌\n%d", data.getRedCards()));
        mYellowCard.setText(String.format(Locale.CHINA, "黄牌\n%d", data.getYellowCards()));

        // Example: attend 8 and signup 10 show "8 / 10 场", and the bar is filled to 8 of 10.
        mAttendValue.setText(String.format(Locale.CHINA, "%d / %d 场", data.getMainTeamAttendCount(), data.getMainTeamSignupCount()));
        mAttendProgress.setMax(data.getMainTeamSignupCount());
        mAttendProgress.setProgress(data.getMainTeamAttendCount());

        // This uses the same attend count as the line above, but measured against the match count,
        // so the two bars can show different fill levels for the same attendance.
        mActiveValue.setText(String.format(Locale.CHINA, "%d / %d 场", data.getMainTeamAttendCount(), data.getMainTeamMatchCount()));
        mActiveProgress.setMax(data.getMainTeamMatchCount());
        mActiveProgress.setProgress(data.getMainTeamAttendCount());
    }

    /**
     * The background scales from nothing to full size about the builder's starting point. The card
     * slides and fades in over the same duration, so both animations finish together.
     */
    private void startAnim() {

        AnimationSet bgAnimationSet = new AnimationSet(true);
        // With these float arguments the pivot is in absolute pixels relative to the background
        // image's own top-left corner, not the screen.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, mBuilder.pointX, mBuilder.pointY);
        bgAnimationSet.addAnimation(scaleAnimation);
        bgAnimationSet.setDuration(mBuilder.duration);
        bgAnimationSet.setInterpolator(new DecelerateInterpolator(0.5f));
        mBgImage.startAnimation(bgAnimationSet);

        AnimationSet animationSet = new AnimationSet(true);
        // Each branch gives the card's start offset in pixels, and every case ends at offset 0,
        // its laid-out place. LEFT starts at x = +700, RIGHT at x = -700, BOTTOM at y = +700 and
        // TOP at y = -700.
        switch (mBuilder.from) {
            case LEFT:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 700,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0));
                break;
            case BOTTOM:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 700,
                        Animation.ABSOLUTE, 0));
                break;
            case RIGHT:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, -700,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0));
                break;
            case TOP:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -700,
                        Animation.ABSOLUTE, 0));
                break;
            default:
                // An unhandled direction, including the builder default of 0, is stored as BOTTOM
                // so that dismiss picks the matching exit.
                mBuilder.from = BOTTOM;
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 700,
                        Animation.ABSOLUTE, 0));
                break;
        }
        // The fade is added to the same set, so it shares the duration set on the whole set.
        animationSet.addAnimation(new AlphaAnimation(0, 1));
        animationSet.setDuration(mBuilder.duration);

        mPlayerCard.startAnimation(animationSet);
    }

    /**
     * Plays the entry animations in reverse. The background shrinks back to the starting point,
     * and the card slides 700 pixels away in the mirrored direction while fading out.
     */
    private void dismiss() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, mBuilder.pointX, mBuilder.pointY);
        scaleAnimation.setDuration(mBuilder.duration);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is removed only after the shrink ends, so the card's exit animation,
                // which has the same duration, is visible until then.
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // No guard stops a second back press or click from restarting the exit animations while
        // they are still running.
        mBgImage.startAnimation(scaleAnimation);


        AnimationSet animationSet = new AnimationSet(true);
        // These are the offsets from startAnim in reverse. The card moves from 0 to the position
        // it entered from, for example BOTTOM goes from y = 0 to y = +700.
        switch (mBuilder.from) {
            case LEFT:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 700,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0));
                break;
            case BOTTOM:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 700));
                break;
            case RIGHT:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -700,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0));
                break;
            case TOP:
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -700));
                break;
            default:
                mBuilder.from = BOTTOM;
                animationSet.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 700));
                break;
        }

        animationSet.addAnimation(new AlphaAnimation(1, 0));

        animationSet.setDuration(mBuilder.duration);

        mPlayerCard.startAnimation(animationSet);
    }

    /**
     * An unhandled theme, including the builder default of 0, is replaced by a random 1 or 2, and
     * the method calls itself once. Both values are handled cases, so the recursion stops after
     * one step.
     */
    private void setTheme() {
        switch (mBuilder.theme) {
            case THEME_BLUE:
                // Text colour is resolved here before the call, whereas setDividerColor receives a
                // resource id and resolves it itself.
                setTextColor(mBuilder.context.getResources().getColor(com.code.space.ss.dralatro.R.color.dialog_player_info_text_color_blue));
                setBackgroundImage(com.code.space.ss.dralatro.R.drawable.dialog_player_detail_bg_blue);
                setDividerColor(com.code.space.ss.dralatro.R.color.dialog_player_info_divider_color_blue);
                break;
            case THEME_ORANGE:
                setTextColor(mBuilder.context.getResources().getColor(com.code.space.ss.dralatro.R.color.dialog_player_info_text_color_orange));
                setBackgroundImage(com.code.space.ss.dralatro.R.drawable.dialog_player_detail_bg_orange);
                setDividerColor(com.code.space.ss.dralatro.R.color.dialog_player_info_divider_color_orange);
                break;
            default:
                mBuilder.theme = getRandomInt(1, 2);
                setTheme();
                break;
        }
    }

    /**
     * Takes a colour resource id, not a colour value. All three dividers get the same resolved
     * colour.
     */
    private void setDividerColor(int color) {
        int c = mBuilder.context.getResources().getColor(color);
        mDivider1.setBackgroundColor(c);
        mDivider2.setBackgroundColor(c);
        mDivider3.setBackgroundColor(c);
    }

    private void setBackgroundImage(int res) {
        mBgImage.setImageResource(res);
    }


    private void setProgressBarDrawable(int res) {
        Drawable progressDrawable = mBuilder.context.getResources().getDrawable(res);
        Rect bound = mActiveProgress.getProgressDrawable().getBounds();
        mActiveProgress.setProgressDrawable(progressDrawable);
        mActiveProgress.getProgressDrawable().setBounds(bound);

        mAttendProgress.setProgressDrawable(progressDrawable);
        mAttendProgress.getProgressDrawable().setBounds(bound);
    }

    /**
     * Applies one colour value to every text view except the ones the theme leaves alone.
     */
    private void setTextColor(int color) {
        mName.setTextColor(color);
        mAge.setTextColor(color);
        mLocation.setTextColor(color);
        mStature.setTextColor(color);
        mWeight.setTextColor(color);
        mBmi.setTextColor(color);
        mAssist.setTextColor(color);
        mGoal.setTextColor(color);
        mRedCard.setTextColor(color);
        mYellowCard.setTextColor(color);
        mActiveValue.setTextColor(color);
        mAttendValue.setTextColor(color);
        mAttendName.setTextColor(color);
        mActiveName.setTextColor(color);
    }

    private Display getDisplay() {
        // The display's size sets the popup window's dimensions in onCreate.
        WindowManager wm = (WindowManager) mBuilder.context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /**
     * Every id must exist in the inflated layout. A missing id leaves the field null, and the
     * first use of it throws.
     */
    private void findView(View rootView) {
        mPlayerCard = (RelativeLayout) rootView.findViewById(com.code.space.ss.dralatro.R.id.player_card);
        mBgImage = (ImageView) rootView.findViewById(com.code.space.ss.dralatro.R.id.bg_image);
        mName = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.name);
        mIcon = (ImageView) rootView.findViewById(R.id.icon);
        mAge = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.age);
        mLocation = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.location);
        mStature = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.stature);
        mWeight = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.weight);
        mBmi = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.bmi);
        mGoal = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.goal);
        mAssist = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.assist);
        mRedCard = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.red_card);
        mYellowCard = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.yellow_card);
        mActiveValue = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.active_value);
        mActiveName = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.active_name);
        mActiveProgress = (ProgressBar) rootView.findViewById(com.code.space.ss.dralatro.R.id.active_progress);
        mAttendValue = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.attend_value);
        mAttendName = (TextView) rootView.findViewById(com.code.space.ss.dralatro.R.id.attend_name);
        mAttendProgress = (ProgressBar) rootView.findViewById(com.code.space.ss.dralatro.R.id.attend_progress);
        mDivider1 = rootView.findViewById(com.code.space.ss.dralatro.R.id.divider_1);
        mDivider2 = rootView.findViewById(com.code.space.ss.dralatro.R.id.divider_2);
        mDivider3 = rootView.findViewById(com.code.space.ss.dralatro.R.id.divider_3);
    }

    private View generateContentView() {
        // The view is inflated with no parent, so the layout's root parameters are not applied
        // until the popup hosts it.
        return LayoutInflater.from(mBuilder.context).inflate(com.code.space.ss.dralatro.R.layout.dialog_player_info, null, false);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down action is handled, so one press triggers one dismiss instead of two.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
        }
        // Returns false, so the key event is not marked as consumed here.
        return false;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Unset fields keep Java defaults: direction 0 and theme 0 fall through to BOTTOM and a random
     * theme, duration 0, margins 0, and starting point 0,0. The container view must be set before
     * build(), because showing the popup needs it.
     */
    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private int playerId;

        private int from;

        private long duration;

        /**
         * Public and writable, unlike the other settings. setTheme in the outer class overwrites
         * it when the value is unhandled.
         */
        public int theme;

        private View containerView;

        private int left, top, right, bottom;

        private float pointX, pointY;

        public Builder setContainer(View view) {
            containerView = view;
            return this;
        }

        public Builder setPlayerID(int playerId) {
            this.playerId = playerId;
            return this;
        }

        public Builder setFrom(int direction) {
            from = direction;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * The coordinates are the pivot for the background's grow and shrink, in pixels relative
         * to the background image.
         */
        public Builder setStartingPoint(float x, float y) {
            pointX = x;
            pointY = y;
            L.i("PlayerInfoPopupWindow", "pointX :" + pointX + "\t pointY :" + pointY);

            return this;
        }

        /**
         * Applied as layout margins on the player card, which places the card inside the
         * full-screen window.
         */
        public Builder setMargin(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        /**
         * Building also shows the popup and starts the request, so each call opens a new window.
         */
        public PlayerInfoPopupWindow build() {
            return new PlayerInfoPopupWindow(this);
        }
    }

    /**
     * This is the reply to the player request. Only data is read by the popup, while msg and
     * status are kept alongside it.
     */
    public static class Bean {

        private DataBean data;
        private String msg;
        private int status;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Profile and statistics for one player. Only some fields are displayed. Height is divided
         * by 100 for display, and counts of zero show as 0 rather than as unset.
         */
        public static class DataBean {

            private int assists;
            private int goalCount;
            private int index;
            private boolean isAdmin;
            private boolean isBaby;
            private boolean isCaptain;
            private boolean isMembers;
            private int mainTeamAttendCount;
            private int mainTeamMatchCount;
            private String mainTeamName;
            private int mainTeamSignupCount;
            private int position;
            private int redCards;
            private int userBelongToMainTeam;
            private Date userBirthday;
            private String userCreateTime;
            private int userHeight;
            private String userImage;
            private String userName;
            private int userWeight;
            private int usersId;
            private int yellowCards;

            public boolean isIsBaby() {
                return isBaby;
            }

            public void setIsBaby(boolean isBaby) {
                this.isBaby = isBaby;
            }

            public boolean isIsCaptain() {
                return isCaptain;
            }

            public void setIsCaptain(boolean isCaptain) {
                this.isCaptain = isCaptain;
            }

            public boolean isIsAdmin() {
                return isAdmin;
            }

            public void setIsAdmin(boolean isAdmin) {
                this.isAdmin = isAdmin;
            }

            public boolean isIsMembers() {
                return isMembers;
            }

            public void setIsMembers(boolean isMembers) {
                this.isMembers = isMembers;
            }

            public int getGoalCount() {
                return goalCount;
            }

            public void setGoalCount(int goalCount) {
                this.goalCount = goalCount;
            }

            public int getAssists() {
                return assists;
            }

            public void setAssists(int assists) {
                this.assists = assists;
            }

            public int getYellowCards() {
                return yellowCards;
            }

            public void setYellowCards(int yellowCards) {
                this.yellowCards = yellowCards;
            }

            public int getRedCards() {
                return redCards;
            }

            public void setRedCards(int redCards) {
                this.redCards = redCards;
            }

            public String getMainTeamName() {
                return mainTeamName;
            }

            public void setMainTeamName(String mainTeamName) {
                this.mainTeamName = mainTeamName;
            }

            public int getMainTeamMatchCount() {
                return mainTeamMatchCount;
            }

            public void setMainTeamMatchCount(int mainTeamMatchCount) {
                this.mainTeamMatchCount = mainTeamMatchCount;
            }

            public int getMainTeamAttendCount() {
                return mainTeamAttendCount;
            }

            public void setMainTeamAttendCount(int mainTeamAttendCount) {
                this.mainTeamAttendCount = mainTeamAttendCount;
            }

            public int getMainTeamSignupCount() {
                return mainTeamSignupCount;
            }

            public void setMainTeamSignupCount(int mainTeamSignupCount) {
                this.mainTeamSignupCount = mainTeamSignupCount;
            }

            public int getUsersId() {
                return usersId;
            }

            public void setUsersId(int usersId) {
                this.usersId = usersId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserCreateTime() {
                return userCreateTime;
            }

            public void setUserCreateTime(String userCreateTime) {
                this.userCreateTime = userCreateTime;
            }

            public int getUserBelongToMainTeam() {
                return userBelongToMainTeam;
            }

            public void setUserBelongToMainTeam(int userBelongToMainTeam) {
                this.userBelongToMainTeam = userBelongToMainTeam;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public Date getUserBirthday() {
                return userBirthday;
            }

            public void setUserBirthday(Date userBirthday) {
                this.userBirthday = userBirthday;
            }

            public int getUserHeight() {
                return userHeight;
            }

            public void setUserHeight(int userHeight) {
                this.userHeight = userHeight;
            }

            public int getUserWeight() {
                return userWeight;
            }

            public void setUserWeight(int userWeight) {
                this.userWeight = userWeight;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }
        }
    }
}
