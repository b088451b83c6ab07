/*
 * Confirmation dialog for joining with a frozen balance. The constructor flag picks between an
 * insufficient-balance recharge prompt and an attend confirmation. The single button either opens
 * SumSelectActivity or calls the registered OnAttendSuccessListener, then dismisses. Views are
 * bound and filled in initContentView, which JBaseDialog.onCreate calls on the first show.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.pay.paymethod.charge.SumSelectActivity;

public class DialogTakePart extends JBaseDialog implements View.OnClickListener {

	TextView tvNum;
	ImageView ivIcon;
	TextView tvText;
	Button btnSure;

	/**
	 * Request code passed to SumSelectActivity.startMe when the balance is short.
	 */
	public static final int REQUESTCODE = 1000;

	private boolean isAbstant;
	private float numExtra;
	private Context context;

	public DialogTakePart(Context context, boolean isAbstant, float numExtra) {
		super(context);
		this.context = context;
		this.isAbstant = isAbstant;
		this.numExtra = numExtra;
	}

	@Override
	public void onClick(View v) {
		// Both branches end in dismiss; with no listener set, the confirm path just closes the
		// dialog.
		if (isAbstant) {
			//去充值
			SumSelectActivity.startMe(context, REQUESTCODE);
		} else {
			//确认报名
			if (onAttendSuccessListener != null) {
				onAttendSuccessListener.onSuccess();
			}
		}
		dismiss();
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.dialog_take_part);
		// Must follow setContentView, since injection looks up the views in the content just set,
		// and must precede initView, which uses them.
		ButterKnife.inject(this);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setIsCancleOutTouch(false);
		getWindow().setGravity(Gravity.CENTER);
		initView();
	}

	private void initView() {
		// Shows the raw float, so 50f appears as "50.0".
		tvNum.setText("" + numExtra);
		if (isAbstant) {
			ivIcon.setImageResource(R.drawable.ic_home_baozhengjin_abstant);
			tvText.setText("账号余额不足");
			btnSure.setText("前往充值");
		} else {
			ivIcon.setImageResource(R.drawable.ic_home_baozhengjin_notabstant);
			tvText.setText("报名后,系统会冻结您账户余额" + numExtra
					+ "元\n" + "比赛后队长为您签到，则自动解冻");
			btnSure.setText("确认报名");
		}
		btnSure.setOnClickListener(this);
	}

	public static interface OnAttendSuccessListener {
		public void onSuccess();
	}

	public void setOnAttendSuccessListener(
			OnAttendSuccessListener onAttendSuccessListener) {
		this.onAttendSuccessListener = onAttendSuccessListener;
	}

	private OnAttendSuccessListener onAttendSuccessListener;

}
