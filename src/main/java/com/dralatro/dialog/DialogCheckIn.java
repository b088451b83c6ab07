/*
 * Shows a check-in result dialog whose body is inflated from a layout and whose day, count and
 * message texts are filled in after show(). Its settings come from a CIBuilder. When showAds is
 * set, the builder's AdView is moved into the ad container; otherwise a fixed 320 by 100 dp
 * placeholder image is shown. adSize only picks the message text colour.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.utils.DensityUtil;
import com.google.android.gms.ads.AdView;

public class DialogCheckIn extends JConcreteDialog {

	AdView		mAdView;
	TextView	checks,days,msg;
	ImageView	closeD;
	public DialogCheckIn(Context context, int theme, Builder builder) {
		super(context, theme, builder);
	}
	public DialogCheckIn(Context context, Builder builder) {
		super(context, builder);
	}
	FrameLayout adContainer;
	@Override
	public View bodyCreate() {
		View vb = LayoutInflater.from(mContext).inflate(
				R.layout.item_check_in, null);
		adContainer = (FrameLayout)vb.findViewById(R.id.adView);
		closeD = (ImageView)vb.findViewById(R.id.close_dialog);
		days = (TextView)vb.findViewById(R.id.days);
		checks = (TextView)vb.findViewById(R.id.checks);
		msg = (TextView)vb.findViewById(R.id.msg);
		// The builder must be a CIBuilder, because the casts here fail for any other Builder.
		CIBuilder cLbuilder = (CIBuilder)mBuilder;
		if(((CIBuilder)mBuilder).showAds){
			// In both branches, adSize 1 gives grey message text and any other value gives yellow.
			if(cLbuilder.adSize==1){
				msg.setTextColor(mContext.getResources().getColor(R.color.grey));
			}else{
				msg.setTextColor(mContext.getResources().getColor(R.color.yellow_fd));
			}
			// An AdView can have only one parent, so it is detached from its previous container,
			// assumed to be a FrameLayout, before being added here.
			if(cLbuilder.mAdView.getParent()!=null)
				((FrameLayout)cLbuilder.mAdView.getParent()).removeAllViews();
			adContainer.addView(cLbuilder.mAdView);
		}else{
			if(cLbuilder.adSize==1){
				msg.setTextColor(mContext.getResources().getColor(R.color.grey));
			}else{
				msg.setTextColor(mContext.getResources().getColor(R.color.yellow_fd));
			}
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			adContainer.addView(imageView, new FrameLayout.LayoutParams(DensityUtil.dip2px(320), DensityUtil.dip2px(100)));
			imageView.setImageResource(R.drawable.pic_ads_repleace);
		}
		closeD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return vb;
	}

	/**
	 * The dialog is shown first and the three texts are then set on the views found in bodyCreate.
	 */
	public void show(String days,String checks,String msg) {
		show();
		this.days.setText(days);
		this.checks.setText(checks);
		this.msg.setText(msg);
	}

	public static class CIBuilder extends Builder {
		int adSize;
		boolean showAds = false;
		AdView	mAdView;
		public CIBuilder(Context context) {
			super(context);
		}
		/**
		 * Every dialog this builder creates uses the dim animated theme.
		 */
		public JBaseDialog create() {
			return new DialogCheckIn(context, R.style.JDialogDimAnimTheme, this);
		}
		public CIBuilder setAdSize(int adSize){
			this.adSize = adSize;
			return this;
		}
		public CIBuilder setShowAds(boolean showAds){
			this.showAds = showAds;
			return this;
		}
		public CIBuilder setAdView(AdView adView){
			mAdView = adView;
			return this;
		}
	}
}
