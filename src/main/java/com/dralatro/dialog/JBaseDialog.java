/*
 * Base for the app's dialogs: it applies a default theme, turns off outside-touch cancelling and
 * defers building content to initContentView, which runs in onCreate when the dialog is first
 * shown.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.code.space.ss.freekicker.R;

public abstract class JBaseDialog extends Dialog {

	Context mContext;
	/**
	 * Defaults to false, so outside taps leave the dialog open until setIsCancleOutTouch changes
	 * it.
	 */
	private boolean isCancleOutTouch = false;


	public JBaseDialog(Context context) {
		super(context, R.style.JDialogTranAnimTheme);
		this.mContext = context;
		setCanceledOnTouchOutside(isCancleOutTouch);
	}
	
	public JBaseDialog(Context context, int themeId) {
		super(context, themeId);
		this.mContext = context;
		setCanceledOnTouchOutside(isCancleOutTouch);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses build their views here, so their view fields are unset until the first show.
		initContentView();
	}
	
	public abstract void initContentView();
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	/**
	 * 设置点击防y外部周边时是否消失
	 * @param isCancleOutTouch true 可消失 false 不消失 默认为FALSE
	 */
	public void setIsCancleOutTouch(boolean isCancleOutTouch){
		this.isCancleOutTouch = isCancleOutTouch;
		setCanceledOnTouchOutside(isCancleOutTouch);
	}

}
