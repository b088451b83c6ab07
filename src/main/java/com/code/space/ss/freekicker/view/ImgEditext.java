/*
 * A compound input row: it inflates R.layout.imgeditext into this LinearLayout, keeps references
 * to three of its child views (an image, an edit field and a label), and passes every public
 * setter and getter through to one of those children. The constructor must inflate before the
 * findViewById lookups, or they return null and every later call would fail.
 */
package com.code.space.ss.freekicker.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class ImgEditext  extends LinearLayout {

	private EditText image_editext;
	private TextView biaoshi;
	private ImageView image_title;

	public ImgEditext(Context context) {
		this(context, null);
	}

	/**
	 * The one-argument constructor chains here with null attrs, so both paths inflate and bind the
	 * children the same way. Passing attachToRoot true adds the inflated views directly under this
	 * layout.
	 */
	public ImgEditext(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.imgeditext, this, true);
		image_title = (ImageView) findViewById(R.id.image_title32);
		image_editext = (EditText) findViewById(R.id.image_editext);
		biaoshi = (TextView)findViewById(R.id.biaoshi);
	}

	public void setImagetitleResource(int resType) {
		image_title.setImageResource(resType);
	}

	public void setText(CharSequence c) {
		image_editext.setText(c);
	}
	
	
	public void setTextViewText(CharSequence c) {
		biaoshi.setText(c);
	}


	/**
	 * Surrounding whitespace is trimmed, so "  ab " yields "ab" and input of only spaces yields an
	 * empty string.
	 */
	public String getText() {
		return image_editext.getText().toString().trim();
	}

	// 设置获取焦点
	public void setMyFocusable(boolean b) {
		image_editext.setFocusable(b);
	}
	
	//设置是否可编辑
	public void setEditEnable(boolean b){
		image_editext.setEnabled(b);
		
	}
	
	//第二种获取焦点的方法
	public void setItemFocusable(boolean b){
		image_editext.setFocusableInTouchMode(b);
	}

	// 设置显示文本颜色
	public void setTextcolor(ColorStateList c) {
		image_editext.setTextColor(c);
	}

	// 设置可点击
	public void setMyClickable(boolean flag) {
		image_editext.setClickable(flag);
	}

	/**
	 * Passing false does nothing and does not restore any earlier input type. setInputTypeNumber
	 * below behaves the same way.
	 */
	public void setInputTypePassword(boolean flag) {
		if (flag) {
			image_editext
					.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码
		}
	}
	public void setInputTypeNumber(boolean flag) {
		if (flag) {
			image_editext.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	public void setHint(CharSequence text) {
		image_editext.setHint(text);
	}

	/**
	 * The size is read as scaled pixels, so 14 means 14sp and follows the user's font scale
	 * setting.
	 */
	public void setTextSize(float size) {
		image_editext.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * Any existing filters are replaced by this single length filter. For example, mnum 5 accepts
	 * "abcde" and rejects a sixth character.
	 */
	public void setMaxLength(int mnum) {
		image_editext
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						mnum) });
	}

	public void setItemFocusListener(View.OnFocusChangeListener mListener) {
		image_editext.setOnFocusChangeListener(mListener);
	}

	/**
	 * Despite its name, this registers a click listener on the edit field, not a focus listener.
	 */
	public void setMyFocusListener(View.OnClickListener mListener) {
		image_editext.setOnClickListener(mListener);
	}
}
