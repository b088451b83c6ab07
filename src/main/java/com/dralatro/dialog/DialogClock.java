/*
 * Shows the daily clock-in reward dialog. show(bean) opens the window, turns the bean's status,
 * base coin amount, prize, wisdom line and streak into three texts, then shows either an InMobi
 * native ad or a default picture depending on the data's ad flag. The ad object is kept so the
 * host can forward lifecycle calls through resume and onPause.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.utils.InMobiUtil;
import com.inmobi.ads.InMobiNative;

public class DialogClock extends JBaseDialog {
    private String messages,days,checks;
    private ImageView mAdImage,mCloseClockDialog,mDefaultPicture;
    private TextView mDays,mQiuBiCount,mMsg;
    public InMobiNative mInMobiNative;
    /**
     * Only this constructor initialises the InMobi SDK; the one-argument form skips it.
     */
    public DialogClock(Context context, int theme) {
        super(context, theme);
        InMobiUtil.initInMobiSDK(context);
    }
    public DialogClock(Context context) {
        super(context);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_clock);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Touching outside does not close the dialog, so the close icon or an ad click must
        // dismiss it.
        setIsCancleOutTouch(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.WindowSlideTopAnim);
        findViews();
    }

    private void findViews() {
        mDays = (TextView) findViewById(R.id.days);
        mQiuBiCount = (TextView) findViewById(R.id.qiu_bi_count);
        mMsg = (TextView) findViewById(R.id.msg);
        mAdImage = (ImageView) findViewById(R.id.ad_image);
        mCloseClockDialog = (ImageView) findViewById(R.id.close_clock_dialog);
        mDefaultPicture = (ImageView) findViewById(R.id.default_picture);
        mCloseClockDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }
    public DialogClock show(ClockDaysBean bean) {
        super.show();
        ClockDaysBean.Data data = bean.getData();
        // Missing data returns null after the dialog is already shown, with no texts set.
        if (data == null){
            return null;
        }
        int basicAmount = data.getBasicAmount();//基础球币数
        int prize = data.getPrize();//获得的惊喜球币数
        String wisdom = data.getWisdom();
        int continuousClockDays = data.getContinuousClockDays();//连续打卡天数
        int status = bean.getStatus();
        // Statuses 0 to 3 are handled alike: the coin figure is basicAmount plus prize, so 5 and 3
        // give "8", and a nonzero prize replaces the wisdom line with a yellow prize message.
        if (status == 0 || status == 1 || status==2 || status==3){
            if (prize == 0) {
                days = "已连续打卡"+continuousClockDays+"天，今日获得球币";
                checks = "" + (prize + basicAmount);
                messages = wisdom;
                mMsg.setTextColor(getContext().getResources().getColor(R.color.text_white_light_a));
            } else {
                days = "已连续打卡"+continuousClockDays+"天，今日获得球币";
                checks = "" + (basicAmount + prize);
                messages = "中奖啦！恭喜你额外获得"+prize+"球币";
                mMsg.setTextColor(getContext().getResources().getColor(R.color.yellow_fd));
            }
        }else if(status==-4){
            if (prize == 0) {
                days = "今日球币数已达上限，获得球币";
                checks = "" + (prize + basicAmount);
                messages = wisdom;
            } else {
                days = "今日球币数已达上限，获得球币";
                checks = "" + (basicAmount + prize);
                messages = "中奖啦！恭喜你额外获得"+prize+"球币";
            }
        }else if(status == -1){
            return null;
        }


        mMsg.setText(messages);
        mQiuBiCount.setText(checks);
        mDays.setText(days);
        int adStatus = data.getDisplayAd();
        // Only a display flag of 1 loads the ad; any other value shows the default picture.
        if (adStatus == 1){
            mAdImage.setVisibility(View.VISIBLE);
            mDefaultPicture.setVisibility(View.GONE);
            // Clicking the loaded ad dismisses the dialog.
            mInMobiNative = InMobiUtil.loadNativeAD(getContext(), 1475096570104l, mAdImage, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }else {
            mAdImage.setVisibility(View.GONE);
            mDefaultPicture.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Both lifecycle methods do nothing until an ad has been loaded.
     */
    public void resume(){
        if (mInMobiNative != null){
            mInMobiNative.resume();
        }
    }
    public void onPause(){
        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }
    }
}
