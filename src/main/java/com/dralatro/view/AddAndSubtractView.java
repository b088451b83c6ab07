/*
 * Inflates a layout with a number field and two buttons into this FrameLayout, and steps the
 * field's integer by one on each button click. The text field holds the real value: getNum and
 * onClick both read it and treat empty text as 1, while setNum writes it.
 */
package com.dralatro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.code.space.ss.dralatro.R;

public class AddAndSubtractView extends FrameLayout implements View.OnClickListener {

	private View rootView;

	private EditText num_text;

	private View add_btn;

	private View subtract_btn;

	private int num;

	/**
	 * Reads the text rather than the num field, so values typed by hand are returned too.
	 */
	public int getNum() {
		String n = num_text.getText().toString();
		if (!TextUtils.isEmpty(n)) return Integer.parseInt(n);
		return 1;
	}

	public void setNum(int num) {
		this.num = num;
		num_text.setText(String.valueOf(num));
	}

	public AddAndSubtractView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		initSet();
	}

	public AddAndSubtractView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public AddAndSubtractView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		rootView = View.inflate(context, R.layout.add_and_subtract_view, this);

		num_text = (EditText) rootView.findViewById(R.id.num);
		add_btn = rootView.findViewById(com.obmevia.zmtfeeds.R.id.add);
		subtract_btn = rootView.findViewById(R.id.subtract);
	}

	private void initSet() {
		add_btn.setOnClickListener(this);
		subtract_btn.setOnClickListener(this);
	}

	/**
	 * Parses the field, then writes back one more for add, or one less for subtract only while the
	 * value is above zero. Subtract therefore stops at 0: 1 becomes 0, and 0 stays 0.
	 */
	@Override public void onClick(View v) {
		final String n = num_text.getText().toString();
		num = Integer.parseInt(TextUtils.isEmpty(n) ? "1" : n);
		int id = v.getId();
		if (id == com.obmevia.zmtfeeds.R.id.add) {
			num_text.setText(num + 1 + "");
		} else if (id == R.id.subtract) {
			if (num > 0) num_text.setText(num - 1 + "");
		}
	}
}
