/*
 * Keeps a list of Option objects in step with one OptionView child per option. The constructors
 * create the list and one click listener shared by every OptionView, then fill the layout with two
 * blank options indexed 0 and 1. When an OptionView asks to be removed, the listener drops both
 * that view and its option. When it asks for a photo, the listener opens a photo picker from the
 * hosting Activity. getOptionCount returns a value stored by setOptionCount, not the size of the
 * list.
 */
package com.dralatro.module.vote.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralatro.module.vote.model.Option;
import com.dralatro.module.vote.model.VoteOptionModel;
import com.evrelia.mrqUtils.photogallery.PhotoChooseActivity;

import java.util.ArrayList;

public class VoteOptionLinearLayout extends LinearLayout implements VoteOptionContainer{

	private ArrayList<Option>  options;
	private int defaultOptionCount = 2;
	private OptionView.VoteOptionClickListener listener;
	private Context mContext;
	public VoteOptionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		// init must run before initView, because initView calls setData, which fills the options
		// list and hands out the listener that init creates.
		init();
		initView();
	}

	private void init(){
		options = new ArrayList<Option>();
		listener = new OptionView.VoteOptionClickListener() {

			@Override
			public void onOptionRemove(OptionView view , Option option) {
				removeOption(view,option);

			}

			@Override
			public void onInsertPhoto(View view, ImageView img) {
				toSelectPhoto();
			}
		};
	}
	
	public VoteOptionLinearLayout(Context context, AttributeSet attrs) {
		this(context,attrs,0);

	}

	public VoteOptionLinearLayout(Context context) {
		this(context,null);
	}


	private void initView(){
		ArrayList<Option> defaultOptions = new ArrayList<Option>();
		for(int i = 0 ; i < defaultOptionCount ;i ++){
			Option option = new Option();
			option.setIndex(i);
			defaultOptions.add(option);
		}
		setData(defaultOptions);
	}

	@Override
	public void addOption(Option op) {

		if(op == null){
			op = new Option();
			// A null argument gets a new option whose index is the current child count, so with
			// two options shown it becomes index 2.
			op.setIndex(getChildCount());
		}
		OptionView option = new OptionView(mContext);
		option.setListener(listener);
		option.setOption(op);
		options.add(op);
		addView(option);
		updateView();

	}

	@Override
	public void removeOption(OptionView view , Option option){
		// The view and its list entry are both removed so the children and the options list stay
		// aligned.
		removeView(view);
		options.remove(option);
	}

	@Override
	public void setData(ArrayList<Option> options) {
		// Clearing both the list and the children first makes this call replace the content rather
		// than append to it; the caller's Option objects are stored by reference.
		this.options.clear();
		removeAllViews();
		for(int i = 0 ; i < options.size() ;i ++){
			OptionView option = new OptionView(mContext);
			Option op = options.get(i);
			this.options.add(op);
			option.setListener(listener);
			option.setOption(op);
			addView(option);
		}

	}

	private void updateView(){
	}


	@Override
	public VoteOptionModel getData() {
		return null;
	}
	
	private int optionCount;
	
	/**
	 * Stored independently of the options list, so adding or removing options does not change it.
	 */
	public void setOptionCount(int count){
		optionCount = count;
	}
	@Override
	public int getOptionCount() {
		return optionCount;
	}

	@Override
	public Option getOption(int i) {
		// Throws IndexOutOfBoundsException unless i lies between 0 and the list size minus one.
		return options.get(i);
	}
	
	private void toSelectPhoto(){

		// startActivityForResult exists only on Activity, so with any other context the tap does
		// nothing.
		if(!(mContext instanceof Activity))
			return;
		
		Intent intent = new Intent(mContext,PhotoChooseActivity.class);
		// The picker is asked for at most one image, and its result goes to the hosting Activity's
		// onActivityResult under request code 200.
		intent.putExtra("maxCount", 1);
		ArrayList<String> images = new ArrayList<String>();
		images.remove("add");
		intent.putExtra("selected", images);
		((Activity)mContext).startActivityForResult(intent, 200);
	}
	

}
