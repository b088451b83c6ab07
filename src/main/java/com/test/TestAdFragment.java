/*
 * A screen that shows an InMobi native ad image and, on each tap of load_ad, opens a DialogClock
 * filled with sample clock-in data. onCreateView starts the SDK, starts the ad load and binds the
 * click through ButterKnife. onResume and onPause pass lifecycle calls to the ad and the dialog
 * when each exists, and onDestroyView releases the binding.
 */
package com.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.code.space.ss.dralatro.R;
import com.dralatro.dialog.DialogClock;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.utils.InMobiUtil;
import com.inmobi.ads.InMobiNative;

public class TestAdFragment extends Fragment {
    private static final String TAG = TestAdFragment.class.getSimpleName();

    public InMobiNative mInMobiNativeSplash;

    public boolean mDisplayAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_ad_fragment, null, false);

        InMobiUtil.initInMobiSDK(getActivity());
        // The returned ad handle is kept so onResume and onPause can pass calls to it. It may be
        // null, hence the checks there.
        mInMobiNativeSplash = InMobiUtil.loadNativeAD(getContext(), 1472580216987L, (ImageView) view.findViewById(R.id.ad_image), null, null);

        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInMobiNativeSplash != null) {
            mInMobiNativeSplash.resume();
        }

        // mDialogClock stays null until the first tap opens a dialog.
        if (mDialogClock != null) {
            mDialogClock.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInMobiNativeSplash != null) {
            mInMobiNativeSplash.pause();
        }

        if (mDialogClock != null) {
            mDialogClock.onPause();
        }
    }

    public void loadAD(View view) {
        ClockDaysBean clockDaysBean = new ClockDaysBean();
        clockDaysBean.setMsg("您昨天未打卡，第一天打卡，主队球币+1，在球队详情中点击球币可查看奖品哦");
        clockDaysBean.setStatus(1);

        ClockDaysBean.Data data = new ClockDaysBean.Data();
        data.setClockDays("1天");
        // Math.random() lies in [0, 1), so the casts give 0–119 here, then 0–6, 0–4 and 0–6 below.
        data.setTotalScore((int) (Math.random() * 120));
        data.setBasicAmount((int) (Math.random() * 7));
        data.setPrize((int) (Math.random() * 5));
        data.setContinuousClockDays((int) (Math.random() * 7));
        // displayAd alternates 0, 1, 0, ... across calls, because mDisplayAd starts false and is
        // flipped after each use.
        data.setDisplayAd(mDisplayAd ? 1 : 0);
        mDisplayAd = !mDisplayAd;
        data.setWisdom("足球给了我所有的一切，我也要把我的一切献给足球。足球给了我所有的一切，我也要把我的一切献给足球" + " 足球给了我所有的一切，我也要把我的一切献给足球 －－德国 鲁梅尼格");
        clockDaysBean.setData(data);

        // Each tap replaces the stored dialog reference, so only the latest dialog receives
        // lifecycle calls.
        mDialogClock = new DialogClock(getActivity()).show(clockDaysBean);

    }

    public DialogClock mDialogClock;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void onClick() {
        loadAD(null);
    }
}
