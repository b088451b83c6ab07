/*
 * Wraps an Android dialog in one of three forms: a message box with OK and cancel buttons, a
 * builder dialog around a view the caller supplies, or a picker with one to three wheels whose
 * contents cascade through nested maps. The message-box and picker constructors build their dialog
 * inside a runnable posted to DisplayManager.mainHandler, so mDialog stays null until that
 * runnable has run. The content-view constructor builds mDialog before it returns. The picker
 * wheels write their selected indexes into the shared fields left, right and down, and the submit
 * button hands all three to the CommonPicker callback. show, hide and dismiss post to the same
 * handler, so they run after a build runnable that was posted earlier.
 */
package com.code.space.lib.framework.util.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.util.device.pickerdialog.ArrayWheelAdapter;
import com.code.space.lib.framework.util.device.pickerdialog.OnWheelChangedListener;
import com.code.space.lib.framework.util.device.pickerdialog.WheelView;
import com.code.space.ss.baselib.R;

import java.util.HashMap;

/**
 * Dialog<br/>
 */
class CommonDialog {
	/**
	 * Stored from the constructor argument and not read anywhere in this class.
	 */
	final int dialogId;

	/**
	 * In the posted constructors, the runnable assigns the inflated layout here, while the
	 * constructor itself writes null on the calling thread; whichever write happens last decides
	 * what getContent returns.
	 */
	private View content;

	/**
	 * Set only by the two-wheel picker (type 2); stays null for the other forms, and so does the
	 * submit button below.
	 */
	private WheelView dialog_picker_left;
	private Button dialog_picker_submit;

	/**
	 * Volatile because the posted runnable writes it on the handler's thread, while isShowing may
	 * read it from another thread.
	 */
	private volatile Dialog mDialog;

	/**
	 * 上联1、中联2、下联3
	 */
	private int left = 0;
	/**
	 * Both default to 0, so a one-wheel picker always reports right = 0 and down = 0, and a
	 * two-wheel picker always reports down = 0.
	 */
	private int right = 0;
	private int down = 0;


	// constructor for common
	public CommonDialog(final Activity cur, final int dialogId, final String title, final String txtOk,
						final String txtCancel, final String msg, final AppCallback onSuccessful,
						final AppCallback onCancel, final DialogInterface.OnDismissListener ls) {
		// initParam has an empty body, so this call changes no state.
		this.initParam();
		// Nothing inside this runnable runs before the constructor returns; mDialog is assigned
		// only when the handler executes it.
		DisplayManager.mainHandler.post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(cur);
				final LayoutInflater inflater = (LayoutInflater) cur.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				content = inflater.inflate(R.layout.dialog_common, null, false);
				final TextView tvTitle = (TextView) content.findViewById(R.id.dlg_title);
				final TextView tvMsg = (TextView) content.findViewById(R.id.dlg_msg);
				final Button bOk = (Button) content.findViewById(R.id.dlg_sure);
				final Button bCancel = (Button) content.findViewById(R.id.dlg_cancle);
				tvTitle.setText("提示");
				tvMsg.setText(msg);
				builder.setView(content);

				// The click listeners below read mDialog when clicked, so it must be assigned
				// here, before any button can fire.
				mDialog = builder.create();

				// Both callbacks give two buttons, a success callback alone hides cancel, and
				// neither gives an OK button that only dismisses. A cancel callback with no
				// success callback matches no branch, so both buttons keep the layout's defaults
				// with no listeners.
				if (null != onSuccessful && null != onCancel) {
					bOk.setText(txtOk);
					bCancel.setText(txtCancel);
					bOk.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							// The callback runs before dismiss, so the dismiss listener ls fires
							// only after the callback returns.
							onSuccessful.onCallBack(v);
							mDialog.dismiss();

						}
					});
					bCancel.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							onCancel.onCallBack(v);
							mDialog.dismiss();

						}
					});

				} else if (null != onSuccessful && null == onCancel) {
					bOk.setText(txtOk);
					bOk.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							onSuccessful.onCallBack(v);
							mDialog.dismiss();
						}
					});
					bCancel.setVisibility(View.GONE);
				} else if (null == onSuccessful && null == onCancel) {
					bOk.setText(txtOk);
					bCancel.setVisibility(View.GONE);
					bOk.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
				}

				// A touch outside the dialog does not close it; only the buttons, or an outside
				// call to dismiss, do.
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.setOnDismissListener(ls);

			}
		});
		this.dialogId = dialogId;
		this.content = null;
	}

	// constructor for specific
	public CommonDialog(Activity activity, int dialogId, final View content, AppCallback callback,
						String positiveButton, String negativeButton, final DisplayManager.CommonLs btnlsn,
						final DisplayManager.CommonLs btnlsn2, final DialogInterface.OnDismissListener ls) {
		this.initParam();
		// Unlike the other two constructors, this one builds the dialog synchronously, so mDialog
		// is ready when the constructor returns.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		//插入内容控件
		builder.setView(content);
		// The callback receives the content view before the dialog is created, so it can fill the
		// view in advance.
		if (null != callback) {
			callback.onCallBack(content);
		}

		// Two listeners give positive and negative buttons. The first listener alone gives a
		// single neutral button labelled with positiveButton. No first listener gives no buttons.
		if (null != btnlsn && null != btnlsn2) {
			builder.setPositiveButton(positiveButton, btnlsn);
			builder.setNegativeButton(negativeButton, btnlsn2);
		} else if (null != btnlsn && null == btnlsn2) {
			builder.setNeutralButton(positiveButton, btnlsn);
		}
		mDialog = builder.create();

		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(ls);

		this.dialogId = dialogId;
		this.content = content;

	}

	// constructor for Picker
	public CommonDialog(final Activity cur, final int dialogId, final String title, final int type, final String righttext, final HashMap<Integer, String> leftMap, final HashMap<Integer, HashMap<Integer, String>> rightMap, final HashMap<Integer, HashMap<Integer, HashMap<Integer, String>>> downMap, final int leftVisible, final int rightVisible, final int downVisible, final DisplayManager.CommonPicker onSuccessful, final DisplayManager.CommonPicker picker2) {
		this.initParam();
		DisplayManager.mainHandler.post(new Runnable() {
			public void run() {
				// A type other than 1, 2 or 3 matches no branch, so mDialog ends up as this themed
				// dialog with no content view set.
				final PickerDialog pickerDialog = new PickerDialog(cur, R.style.pickerDialogTheme);
				pickerDialog.setCanceledOnTouchOutside(false);
				LayoutInflater inflater = (LayoutInflater) cur.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				//单联
				if (type == 1) {
					content = inflater.inflate(R.layout.dialog_picker_one_select, null, false);
					pickerDialog.setContentView(content);

					TextView t1 = (TextView) content.findViewById(R.id.dialog_picker_title_one);
					WheelView dialog_picker_left_one = (WheelView) content.findViewById(R.id.dialog_picker_left_one);

					TextView dialog_picker_right_one = (TextView) content.findViewById(R.id.dialog_picker_right_text_one);

					Button dialog_picker_submit_one = (Button) content.findViewById(R.id.dialog_picker_submit_one);

					t1.setText(title);
					dialog_picker_right_one.setText(righttext);
					final WheelView wheel = dialog_picker_left_one;

					wheel.setVisibleItems(leftVisible);
					wheel.setCyclic(true);
					wheel.setAdapter(new ArrayWheelAdapter<String>(leftMap));
					wheel.addChangingListener(new OnWheelChangedListener() {
						public void onChanged(WheelView wheel, int oldValue, int newValue) {
							left = newValue;
						}
					});

					// Starts on the middle entry: with 5 entries, 5 / 2 = 2.
					wheel.setCurrentItem(leftMap.size() / 2, true);
					dialog_picker_submit_one.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							// Passes the dialog itself along with the current indexes, so the
							// callback can close it.
							onSuccessful.myClick(pickerDialog, left, right, down);
						}
					});
				} else if (type == 2) {
					content = inflater.inflate(R.layout.dialog_picker, null, false);
					pickerDialog.setContentView(content);

					TextView t1 = (TextView) content.findViewById(R.id.dialog_picker_title);
					dialog_picker_left = (WheelView) content.findViewById(R.id.dialog_picker_left);
					final WheelView city = (WheelView) content.findViewById(R.id.dialog_picker_right);
					dialog_picker_submit = (Button) content.findViewById(R.id.dialog_picker_submit);

					t1.setText(title);
					final WheelView wheel = dialog_picker_left;

					wheel.setVisibleItems(leftVisible);
					wheel.setCyclic(true);

					wheel.setAdapter(new ArrayWheelAdapter<String>(leftMap));
					city.setVisibleItems(rightVisible);
					wheel.addChangingListener(new OnWheelChangedListener() {
						@Override
						public void onChanged(WheelView wheel, int oldValue, int newValue) {
							// rightMap is keyed by the left wheel's index; every left index needs
							// an entry, or get returns null and size() throws.
							city.setAdapter(new ArrayWheelAdapter<String>(rightMap.get(newValue)));
							// Resets the right wheel to its middle item: for 4 entries, right
							// becomes 4 / 2 = 2.
							city.setCurrentItem(rightMap.get(newValue).size()/2);
							right = rightMap.get(newValue).size()/2;
							left = newValue;
							// Each change of the left wheel registers one more listener on the
							// right wheel; every one of them writes the same newValue into right.
							city.addChangingListener(new OnWheelChangedListener() {
								@Override
								public void onChanged(WheelView wheel, int oldValue, int newValue) {
									right = newValue;
								}
							});
						}
					});
					wheel.setCurrentItem(leftMap.size() / 2, true);
					dialog_picker_submit.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							onSuccessful.myClick(pickerDialog, left, right, down);
						}
					});
				} else if (type == 3) {
					content = inflater.inflate(R.layout.dialog_picker_three, null, false);
					pickerDialog.setContentView(content);
					TextView t1 = (TextView) content.findViewById(R.id.dialog_picker_title_three);
					final WheelView dialog_picker_left_three = (WheelView) content.findViewById(R.id.dialog_picker_left_three);
					final WheelView city_picker_right_three = (WheelView) content.findViewById(R.id.dialog_picker_right_three);
					final WheelView dialog_picker_down_three = (WheelView) content.findViewById(R.id.dialog_picker_down_three);

					Button dialog_picker_submit_three = (Button) content.findViewById(R.id.dialog_picker_submit_three);

					t1.setText(title);
					final WheelView wheel = dialog_picker_left_three;

					wheel.setVisibleItems(leftVisible);
					wheel.setCyclic(true);
					wheel.setAdapter(new ArrayWheelAdapter<String>(leftMap));
					city_picker_right_three.setVisibleItems(rightVisible);
					// Registered once, because the down wheel's adapter is replaced on each
					// upstream change while the listener stays.
					dialog_picker_down_three.addChangingListener(new OnWheelChangedListener() {
						@Override
						public void onChanged(WheelView wheel, int oldValue, int newValue) {
							down = newValue;
						}
					});

					wheel.addChangingListener(new OnWheelChangedListener() {
						@Override
						public void onChanged(WheelView wheel, int oldValue, int newValue) {

							city_picker_right_three.setAdapter(new ArrayWheelAdapter<String>(rightMap.get(newValue)));
							city_picker_right_three.setCurrentItem(rightMap.get(newValue).size() / 2);
							left = newValue;
							right = rightMap.get(newValue).size() / 2;
							dialog_picker_down_three.setVisibleItems(downVisible);
							// downMap is indexed first by left and then by right, so both levels
							// must hold entries for every reachable pair.
							dialog_picker_down_three.setAdapter(new ArrayWheelAdapter<String>(downMap.get(left).get(right)));
							dialog_picker_down_three.setCurrentItem(downMap.get(left).get(right).size() / 2);
							down = downMap.get(left).get(right).size() / 2;
							city_picker_right_three.addChangingListener(new OnWheelChangedListener() {
								@Override
								public void onChanged(WheelView wheel, int oldValue, int newValue) {
									right = newValue;
									// Reads the shared left field, which the outer listener
									// updated on the last left-wheel change.
									dialog_picker_down_three.setAdapter(new ArrayWheelAdapter<String>(downMap.get(left).get(right)));
									dialog_picker_down_three.setCurrentItem(downMap.get(left).get(right).size() / 2);
									down = downMap.get(left).get(right).size() / 2;
								}
							});
						}
					});
					wheel.setCurrentItem(leftMap.size() / 2, true);
					dialog_picker_submit_three.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							onSuccessful.myClick(pickerDialog, left, right, down);
						}
					});
				}
				// Assigned only after all wheels and listeners are wired, so mDialog is never set
				// to a half-built picker.
				mDialog = pickerDialog;
			}
		});
		this.dialogId = dialogId;
		this.content = null;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public WheelView getDialog_picker_left() {
		return dialog_picker_left;
	}

	public Button getDialog_picker_submit() {
		return dialog_picker_submit;
	}

	public View getContent() {
		return content;
	}

	private void initParam() {

	}

	/**
	 * Posted, so when it follows a posted constructor it runs after mDialog has been set; show and
	 * hide below work the same way.
	 */
	public void dismiss() {
		DisplayManager.mainHandler.post(new Runnable() {
			public void run() {
				mDialog.dismiss();
			}
		});

	}

	public void hide() {
		DisplayManager.mainHandler.post(new Runnable() {
			public void run() {
				mDialog.hide();
			}
		});

	}

	public void show() {
		DisplayManager.mainHandler.post(new Runnable() {
			public void run() {
				mDialog.show();
			}
		});
	}

	/**
	 * Reads mDialog directly rather than posting; it returns false while a posted build has not
	 * yet run.
	 */
	public boolean isShowing() {
		return this.mDialog != null && this.mDialog.isShowing();
	}
}
