/*
 * Wraps one EditText capped at four characters and passes each text change to one listener, adding
 * a finish call whenever the text is exactly four long. The text can be read back at any time, and
 * can be shown plainly or masked.
 */
package com.dralatro.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input for a four-character code: each change reaches the listener, and a full code is
 * reported as finished.
 */
public class GridPasswordView extends LinearLayout {

	/**
	 * Code length; the filter and the finish check both use it.
	 */
	private static final int LENGTH = 4;

	private final EditText input;
	private OnPasswordChangedListener listener;

	public interface OnPasswordChangedListener {
		void onTextChanged(String psw);

		void onInputFinish(String psw);
	}

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		input = new EditText(context);
		input.setGravity(Gravity.CENTER);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		// The length filter stops input at four characters, so a full code is reached at most once
		// per edit.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Without a listener changes still happen but are not reported.
				if (listener == null) {
					return;
				}
				listener.onTextChanged(s.toString());
				// Fires after the change report, and again on any later change that leaves four
				// characters, such as replacing one.
				if (s.length() == LENGTH) {
					listener.onInputFinish(s.toString());
				}
			}
		});
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public String getPassWord() {
		return input.getText().toString();
	}

	public void setPasswordVisibility(boolean visible) {
		// A null transformation method shows the text as typed; the password method masks each
		// character.
		input.setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
	}
}
