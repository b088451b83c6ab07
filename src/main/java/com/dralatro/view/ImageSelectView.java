/*
 * Keeps an ordered list of picked picture paths, capped at three, and rebuilds its row of tiles
 * from that list each time the list changes. setPath and a tap on a picture both change the list
 * and then call refresh, which removes every child and adds one 80dp cropped thumbnail per path,
 * then the add tile if there is room. The add tile passes the current count to the screen given to
 * setView. getSelectImage returns the live list itself, so changes made through it show only after
 * the next refresh.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralatro.module.transfer.seek.SeekTeamAndPlayerView;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;

/**
 * The pictures picked for a post (three at most) in a row, then an add tile that asks the
 * screen to pick more; a tap on a picture takes it out again.
 */
public class ImageSelectView extends LinearLayout {

	private static final int MAX = 3;

	private final ArrayList<String> paths = new ArrayList<String>();
	private SeekTeamAndPlayerView view;

	public ImageSelectView(Context context) {
		this(context, null);
	}

	public ImageSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setView(SeekTeamAndPlayerView view) {
		this.view = view;
		refresh();
	}

	/** Adds newly picked pictures. */
	public void setPath(ArrayList<String> newPaths) {
		for (String p : newPaths) {
			// Paths past the cap and paths already held are dropped without notice; e.g. with two
			// held and three new ones, only the first new one not already held is kept.
			if (paths.size() < MAX && !paths.contains(p)) {
				paths.add(p);
			}
		}
		refresh();
	}

	public ArrayList<String> getSelectImage() {
		return paths;
	}

	private void refresh() {
		removeAllViews();
		int size = DensityUtil.dip2px(80);
		for (final String p : paths) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageBitmap(BitmapUtil.getImageThumbnail(p, size, size));
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					paths.remove(p);
					refresh();
				}
			});
			addView(iv, tileParams(size));
		}
		// The add tile is left out once three pictures are held, and comes back after a tap
		// removes one.
		if (paths.size() < MAX) {
			ImageView add = new ImageView(getContext());
			add.setImageResource(android.R.drawable.ic_input_add);
			add.setScaleType(ImageView.ScaleType.CENTER);
			add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (view != null) {
						view.takePhoto(paths.size());
					}
				}
			});
			addView(add, tileParams(size));
		}
	}

	private LayoutParams tileParams(int size) {
		LayoutParams lp = new LayoutParams(size, size);
		lp.rightMargin = DensityUtil.dip2px(8);
		return lp;
	}
}
