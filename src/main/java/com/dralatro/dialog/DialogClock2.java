/*
 * Shows the daily check-in result from a ClockDaysBean as a full-screen dialog, with an optional
 * ad image that can be tapped to open a link. The constructor and initContentView only set up the
 * window and look up the views. show(bean) does the rest: it displays the dialog, builds the three
 * text lines from the bean's status and prize, and then picks between the ad image and the default
 * picture. The fields days, checks and messages hold the texts between the status branches and the
 * setText calls.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.module.store.YouzanStoreActivity;

import java.util.regex.Pattern;

public class DialogClock2 extends JBaseDialog {
    private TextView mDays;
    private TextView mQiuBiCount;
    private TextView mMsg;
    private ImageView mAdImage;
    private ImageView mCloseClockDialog;
    private ImageView mDefaultPicture;

    /**
     * These three keep their values from the previous call when the status is not -4, -1 or 0 to
     * 3, so those statuses display the old texts (null on the first call).
     */
    private String days;
    private String checks;
    private String messages;

    public DialogClock2(Context context) {
        super(context);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_clock);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public DialogClock2 show(ClockDaysBean bean) {
        // The dialog is shown before the bean is checked, so both null returns below leave an
        // already-visible dialog with its layout defaults.
        show();
        ClockDaysBean.Data data = bean.getData();
        if (data == null) {
            return null;
        }
        int basicAmount = data.getBasicAmount();
        int prize = data.getPrize();
        String wisdom = data.getWisdom();
        int continuousClockDays = data.getContinuousClockDays();
        int status = bean.getStatus();
        // In both status branches, checks is the total of the base amount and the prize. For
        // example, basicAmount 5 and prize 3 give "8". A prize of 0 shows the wisdom text, and any
        // other prize shows the extra-prize message.
        if (status == -4) {
            //今日球币已达上限
            if (prize == 0) {
                days = "今日球币数已达上限，获得球币";
                checks = (basicAmount + prize) + "";
                messages = wisdom;
            } else {
                days = "今日球币数已达上限，获得球币";
                checks = (basicAmount + prize) + "";
                messages = "中奖啦！恭喜你额外获得" + prize + "球币";
            }
        } else if (status == -1) {
            return null;
        } else if (status == 0 || status == 1 || status == 2 || status == 3) {
            if (prize == 0) {
                //未中奖时显示 Wisdom
                days = "已连续打卡" + continuousClockDays + "天，今日获得球币";
                checks = (basicAmount + prize) + "";
                messages = wisdom;
                // The text colour is only set in this branch, so for status -4 mMsg keeps whatever
                // colour it last had.
                mMsg.setTextColor(getContext().getResources().getColor(R.color.text_white_light_a));
            } else {
                days = "已连续打卡" + continuousClockDays + "天，今日获得球币";
                checks = (basicAmount + prize) + "";
                messages = "中奖啦！恭喜你额外获得" + prize + "球币";
                mMsg.setTextColor(getContext().getResources().getColor(R.color.yellow_fd));
            }
        }

        mMsg.setText(messages);
        mQiuBiCount.setText(checks);
        mDays.setText(days);

        if (data.getDisplayAd() == 1) {
            mAdImage.setVisibility(View.VISIBLE);
            mDefaultPicture.setVisibility(View.GONE);
            // If clockAd is null, the ad image stays visible but nothing is loaded into it and it
            // has no click handler.
            final ClockDaysBean.ClockAdBean clockAd = bean.getData().getClockAd();
            if (clockAd != null) {
                PicassoUtils.load(getContext(), mAdImage, clockAd.getActivityGraph());
                mAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String redirectType = clockAd.getRedirectType();
                        // Pattern.matches needs the whole string to match, so only a single digit
                        // passes. "0" opens YouzanStoreActivity with the web link, "1" to "9" open
                        // the link through ACTION_VIEW, and "12" or an empty string do nothing and
                        // keep the dialog open.
                        if (redirectType != null && Pattern.matches("\\d", redirectType)) {
                            if (Integer.parseInt(redirectType) == 0) {
                                YouzanStoreActivity.open(v.getContext(), clockAd.getWebLink());
                            } else {
                                if (TextUtils.isEmpty(clockAd.getWebLink())) {
                                    // An empty link returns before dismiss(), so the dialog stays
                                    // on screen.
                                    return;
                                }
                                Intent web = new Intent();
                                web.setAction("android.intent.action.VIEW");
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the view's
                                // context even when that context is not an Activity.
                                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                web.setData(Uri.parse(clockAd.getWebLink()));
                                v.getContext().startActivity(web);
                            }
                            dismiss();
                        }

                    }
                });
            }
        } else {
            mAdImage.setVisibility(View.GONE);
            mDefaultPicture.setVisibility(View.VISIBLE);
        }
        return this;
    }

}
