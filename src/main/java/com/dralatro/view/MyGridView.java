/*
 * Shows a titled grid of text cells, four per row, where tapping a cell toggles whether its string
 * is in a shared selection list. setData hands the item list to an adapter that is created on the
 * first call, and the adapter colours each bordered TextView cell from the selection list when
 * binding. The click listener updates that list and restyles the tapped cell itself, so the list
 * and the screen stay in step. Preset choices from setDefaultSelected or setSelected appear only
 * on cells bound after the preset is made, so they should come before setData.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;

public class MyGridView extends LinearLayout{
	private Context context;
	private RecyclerView mRV;
	private TextView mTitile;
	private GridViewAdapter gridViewAdapter;
	private ArrayList<String> items;
	/**
	 * Holds the chosen strings, matched by equals; duplicates are possible because
	 * setDefaultSelected adds without checking.
	 */
	private ArrayList<String> selected=new ArrayList<>();
	private View mRoot;
	/**
	 * Returns the live list, so the caller sees later taps, and changes made through it decide
	 * which cells render as chosen on the next bind.
	 */
	public ArrayList<String> getSelected() {
		return selected;
	}

	/**
	 * Only replaces the reference; cells already on screen keep their look until they are rebound.
	 */
	public void setSelected(ArrayList<String> selected) {
		this.selected = selected;
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public MyGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyGridView(Context context) {
		this(context, null);
	}
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// With attachToRoot true the inflater returns this view, so mRoot is the layout itself and
		// the title is looked up among the inflated children.
		mRoot = LayoutInflater.from(context).inflate(R.layout.grid_view, this, true);
		mTitile = (TextView) mRoot.findViewById(R.id.my_gridview_title);
		mRV = new RecyclerView(context);
		// -1 is MATCH_PARENT in both directions, so the grid fills the space below the inflated
		// title.
		LayoutParams params=new LayoutParams(-1,-1);
		mRV.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(8), DensityUtil.dip2px(15), DensityUtil.dip2px(8));
		// Consume move events so the grid itself never scrolls
		mRV.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_MOVE){
					return true;
				}
				return false;
			}
		});
		mRV.setHasFixedSize(true);
		mRV.setLayoutParams(params);
		mRV.setLayoutManager(new GridLayoutManager(context, 4));
		addView(mRV);
	}
	/**
	 * The same list object is kept here and in the adapter, so the click listener's items.get(idx)
	 * reads the entry that was bound at that position.
	 */
	public void setData(ArrayList<String> items){
		this.items = items;
		if (gridViewAdapter != null) {
			gridViewAdapter.setData(this.items);
		}else {
			gridViewAdapter = new GridViewAdapter();
			mRV.setAdapter(gridViewAdapter);
			gridViewAdapter.setData(this.items);
		}
	}
	public void setTitle(String title){
		mTitile.setText(title);
	}
	/**
	 * Appends every entry without clearing or de-duplicating; a null array throws.
	 */
	public void setDefaultSelected(String[] array){
		for (int i = 0; i < array.length; i++) {
			selected.add(array[i]);
		}
	}
	private class GridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private ArrayList<String> list = new ArrayList<>();
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			TextView holder = new TextView(context);
			holder.setGravity(Gravity.CENTER);
			holder.setTextColor(Color.GRAY);
			LayoutParams params=new LayoutParams(-1, DensityUtil.dip2px(35));
			params.setMargins(DensityUtil.dip2px(3), DensityUtil.dip2px(3), DensityUtil.dip2px(3), DensityUtil.dip2px(3));
			holder.setLayoutParams(params);
			// Each cell gets its own drawable, so the in-place colour changes made on bind and on
			// click affect only that cell.
			GradientDrawable drawable=new GradientDrawable();
			drawable.setCornerRadius(DensityUtil.dip2px(2));
			drawable.setStroke(DensityUtil.dip2px(0.5f), context.getResources().getColor(R.color.line_devider_gray));
			holder.setBackground(drawable);
			return new MyViewHolder(holder);
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			TextView item=(TextView) holder.itemView;
			item.setText(list.get(position));
			// The position is stored as the tag so the one shared click listener can find the
			// item; it is reset on every bind because recycled views change position.
			holder.itemView.setTag(position);
			holder.itemView.setOnClickListener(OnClickListener);
			// Example: with selected ["A"] and list ["A","B"], position 0 gets black text on a
			// yellow fill and position 1 gets grey text with a grey outline.
			if(selected.contains(list.get(position))){
				item.setTextColor(Color.BLACK);
				GradientDrawable back=(GradientDrawable) item.getBackground();
				back.setColor(context.getResources().getColor(R.color.yellow_fd));
				back.setStroke(DensityUtil.dip2px(0.5f), context.getResources().getColor(R.color.yellow_fd));
			}else{
				item.setTextColor(Color.GRAY);
				GradientDrawable back=(GradientDrawable) item.getBackground();
				back.setColor(Color.TRANSPARENT);
				back.setStroke(DensityUtil.dip2px(0.5f), context.getResources().getColor(R.color.line_devider_gray));
			}
		}
		public void setData(ArrayList<String> list){
			this.list = null;
			this.list = list;
			notifyDataSetChanged();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			public MyViewHolder(View itemView) {
				super(itemView);
			}
		}
	}

	/**
	 * Tapping a chosen cell removes the first equal string and reverts the cell to a grey outline;
	 * tapping an unchosen cell adds its string and fills the cell yellow. The cell view is changed
	 * directly and the adapter is not notified.
	 */
	private final OnClickListener OnClickListener = new OnClickListener(){
		GradientDrawable drawable;
		@Override
		public void onClick(View v) {
			int idx = (int) v.getTag();
			if(selected.contains(items.get(idx))){
				TextView textView = (TextView)v;
				textView.setTextColor(Color.GRAY);
				drawable = (GradientDrawable) v.getBackground();
				drawable.setColor(Color.TRANSPARENT);
				drawable.setStroke(DensityUtil.dip2px(0.5f), context.getResources().getColor(R.color.line_devider_gray));
				selected.remove(items.get(idx));
			}else{
				TextView textView = (TextView)v;
				textView.setTextColor(Color.BLACK);
				drawable = (GradientDrawable) v.getBackground();
				drawable.setColor(context.getResources().getColor(R.color.yellow_fd));
				drawable.setStroke(DensityUtil.dip2px(0.5f), context.getResources().getColor(R.color.yellow_fd));
				selected.add(items.get(idx));
			}

		}
	};
}
