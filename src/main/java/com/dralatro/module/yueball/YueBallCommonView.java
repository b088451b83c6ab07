/*
 * A compound row that inflates a layout holding a left icon, a label, an edit field, a right arrow
 * icon and a divider. When XML attributes are present, they choose which of these parts are shown,
 * along with the label, the hint and the left icon. The public setters then change the label, the
 * icon and the edit text at run time, and the getters read the label and the trimmed input.
 */
package com.dralatro.module.yueball;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class YueBallCommonView extends RelativeLayout{

	private Context context;
	private ImageView ivLeft;
	private TextView tvText;
	private EditText etText;
	private ImageView ivRight;
	private View divider;
	private String editText;
	
	
	public YueBallCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Each constructor calls init directly instead of chaining to another, so every
		// constructor must keep that call.
		init(context, attrs);
	}
	
	public YueBallCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
	
	public YueBallCommonView(Context context) {
        super(context);
        init(context, null);
    }
	
	private void init(Context context, AttributeSet attrs){
		this.context = context;
		// Inflating with this as the root attaches the layout's children to this view, so the
		// lookups that follow find them.
		View view = inflate(context, R.layout.layout_yueball_commonview, this);
		ivLeft = (ImageView) view.findViewById(R.id.iv_yueball_common);
		tvText = (TextView) view.findViewById(R.id.tv_yueball_common);
		etText = (EditText) view.findViewById(R.id.et_yueball_common);
		ivRight = (ImageView) view.findViewById(R.id.iv_yueball_common_arrow);
		divider = view.findViewById(R.id.view_yueball_common_divider);
		// Views built in code have no attributes, so the inflated layout's defaults stay in place.
		if (attrs != null) {

			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.yueball);

			initAttrs(ta);

			// The TypedArray is recycled as soon as its values are read.
			ta.recycle();
		}
	}
	
	private void initAttrs(TypedArray ta) {
		// Values are read by raw position in the yueball styleable: 0 hint, 1 left icon, 2 right
		// icon shown, 3 divider shown, 4 edit shown, 5 text shown, 6 label. These positions must
		// match the declaration's order. By default the edit field is hidden and the other parts
		// are shown.
		String tvText = ta.getString(6);
		int ivLeft = ta.getResourceId(1, com.evrelia.mrqUtils.R.drawable.ic_launcher);
		boolean isShowEdit = ta.getBoolean(4, false);
		boolean isShowText = ta.getBoolean(5, true);
		String editHintText = ta.getString(0);
		boolean isShowRightIcon = ta.getBoolean(2, true);
		boolean isShowDivider = ta.getBoolean(3, true);
		setViewVisibility(this.tvText, isShowText);
		setViewVisibility(this.etText, isShowEdit);
		setViewVisibility(this.ivRight, isShowRightIcon);
		setViewVisibility(this.divider, isShowDivider);
		if (!TextUtils.isEmpty(editHintText))
			etText.setHint(editHintText);
		setTvText(tvText);
		this.ivLeft.setImageResource(ivLeft);
	}
	
	private void setViewVisibility(View view, boolean b){
		if(b){
			view.setVisibility(View.VISIBLE);
		}else {
			// GONE rather than INVISIBLE, so hidden parts take up no space in the row.
			view.setVisibility(View.GONE);
		}
	}


	
	public void setTvText(String text){
		// Null or empty text is ignored, so the label keeps what it showed before.
		if(!TextUtils.isEmpty(text))
			tvText.setText(text);
	}
	
	public void setImageIcon(int resource){
		ivLeft.setImageResource(resource);
	}
	
	public View getText(){
		return tvText;
	}
	public String getTvText(){
		return tvText.getText().toString();
	}
	public String getEditText(){
		// Leading and trailing whitespace is trimmed from the input.
		return etText.getText().toString().trim();
	}

	public void setEditText(String text){
		this.editText = text;
		// A null value is still stored in the field but leaves the edit field unchanged.
		if(text != null){
			etText.setText(text);
		}
	}
	
	public void setTextColorSelected(){
		tvText.setTextColor(Color.WHITE);
	}
}
