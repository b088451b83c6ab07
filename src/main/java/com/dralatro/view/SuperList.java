/*
 * Wraps a PullToRefreshRecyclerView and stacks state views (empty, failed, loading and the guest
 * view) over it in a FrameLayout, making each on first use. Each show method but showNothingView
 * first checks the builder flag for its state; then all of them hide every state and bring the
 * chosen one to the front. notifyDataSetChanged hides all states before refreshing the adapter.
 * The builder is kept as it is, so its flags are read each time a state is asked for. doLoading is
 * only stored and returned; the screens set and read it.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.listener.OnSoftKeyboardListener;
import com.dralatro.listener.PullToRefreshListener;

/**
 * A pull-to-refresh list with optional empty, failed and loading states laid over it. The
 * states it may show and the text of its empty state come from its SBuilder. While a loading
 * state is enabled the list starts by showing it; notifyDataSetChanged shows the list.
 */
public class SuperList<Adr extends RecyclerView.Adapter<RecyclerView.ViewHolder>> extends FrameLayout {

	private final SBuilder builder;
	private final Adr adapter;
	private final PullToRefreshRecyclerView refreshView;
	private RecyclerView.ItemDecoration defaultDecoration;
	private ViewGroup emptyView;
	private ViewGroup failedView;
	private ViewGroup loadingView;
	private ViewGroup nothingView;
	private boolean doLoading = true;
	private OnSoftKeyboardListener keyboardListener;

	public SuperList(Context context, SBuilder builder, Adr adapter) {
		super(context);
		this.builder = builder;
		this.adapter = adapter;
		refreshView = new PullToRefreshRecyclerView(context);
		refreshView.setAdapter(adapter);
		refreshView.setPullDownRefreshEnable(builder.pullDownRefreshEnable);
		refreshView.setPullUpRefreshEnable(builder.pullUpRefreshEnable);
		// A null item animator turns off RecyclerView's add, remove and change animations.
		if (builder.noItemAnimator) {
			refreshView.getRecyclerView().setItemAnimator(null);
		}
		// The divider goes on by default; removeItemDecoration takes it off, and a second call
		// does nothing because the field is then null.
		defaultDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
		refreshView.getRecyclerView().addItemDecoration(defaultDecoration);
		addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The list starts covered by the loading state until notifyDataSetChanged or another show
		// call hides it.
		if (builder.loadingEnable) {
			showLoadingView();
		}
	}

	public Adr getAdapter() {
		return adapter;
	}

	public RecyclerView getRecyclerView() {
		return refreshView.getRecyclerView();
	}

	public PullToRefreshRecyclerView getRefreshView() {
		return refreshView;
	}

	public void setPulltoRefreshListener(PullToRefreshListener listener) {
		refreshView.setPullToRefreshListener(listener);
	}

	public void removeItemDecoration() {
		if (defaultDecoration != null) {
			refreshView.getRecyclerView().removeItemDecoration(defaultDecoration);
			defaultDecoration = null;
		}
	}

	/** A guard for one request at a time: true while no request is under way. */
	public boolean getDoLoading() {
		return doLoading;
	}

	/**
	 * Nothing here reads this flag; screens set it false when a request starts and true when it
	 * ends.
	 */
	public void setDoLoading(boolean doLoading) {
		this.doLoading = doLoading;
	}

	public void notifyDataSetChanged() {
		hideStates();
		adapter.notifyDataSetChanged();
	}

	public void notifyItemChanged(int position) {
		adapter.notifyItemChanged(position);
	}

	/** The view shown in the empty state; by default the builder's empty text. */
	public ViewGroup createEmptyView(ViewGroup container) {
		// The built-in text is used when the builder gives none; a color of 0 means unset and
		// keeps the white from stateText.
		TextView text = stateText(builder.emptyText != null ? builder.emptyText : "暂无数据");
		if (builder.emptyTextColor != 0) {
			text.setTextColor(builder.emptyTextColor);
		}
		FrameLayout view = new FrameLayout(getContext());
		view.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return view;
	}

	/**
	 * Replaces any earlier empty view and adds the new one hidden, so it appears only through
	 * showEmptyView; view must not be null.
	 */
	public void setEmptyView(ViewGroup view) {
		if (emptyView != null) {
			removeView(emptyView);
		}
		emptyView = view;
		emptyView.setVisibility(GONE);
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showEmptyView() {
		if (!builder.emptyEnable) {
			return;
		}
		if (emptyView == null) {
			// Made on the first request only; a view given earlier to setEmptyView is kept.
			setEmptyView(createEmptyView(this));
		}
		show(emptyView);
	}

	public void showFaildView() {
		if (!builder.failedEnable) {
			return;
		}
		// Made and added once, then reused on each later call.
		if (failedView == null) {
			failedView = new FrameLayout(getContext());
			failedView.addView(stateText("加载失败"), new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			addView(failedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		show(failedView);
	}

	public void showLoadingView() {
		if (!builder.loadingEnable) {
			return;
		}
		if (loadingView == null) {
			loadingView = new FrameLayout(getContext());
			loadingView.addView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_simple_progress_body_view, null),
					new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		show(loadingView);
	}

	/** The view for a guest where the list needs a signed-in user (it holds a login button). */
	public ViewGroup showNothingView() {
		// This state has no builder flag, so it always shows; the returned view lets the caller
		// reach its children.
		if (nothingView == null) {
			nothingView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.result_view_nothing, this, false);
			addView(nothingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		show(nothingView);
		return nothingView;
	}

	private TextView stateText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(Color.WHITE);
		return view;
	}

	/**
	 * bringToFront lifts the state above the list and any other state, since FrameLayout draws
	 * later children on top.
	 */
	private void show(ViewGroup state) {
		hideStates();
		state.setVisibility(VISIBLE);
		state.bringToFront();
	}

	private void hideStates() {
		// States not yet made are still null and are skipped.
		for (ViewGroup v : new ViewGroup[] { emptyView, failedView, loadingView, nothingView }) {
			if (v != null) {
				v.setVisibility(GONE);
			}
		}
	}

	public void setOnKeyBoardListener(OnSoftKeyboardListener listener) {
		this.keyboardListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The window shrinks by the keyboard's height when it opens, and grows back when it closes.
		if (keyboardListener != null && oldh > 0 && Math.abs(h - oldh) > oldh / 4) {
			// Reached only for changes over a quarter of the old height, e.g. more than 400px when
			// oldh is 1600, and never on the first layout where oldh is 0; a shrink means the
			// keyboard opened.
			if (h < oldh) {
				keyboardListener.onShow();
			} else {
				keyboardListener.onHidden();
			}
		}
	}

	/**
	 * All flags start false and the text null, so a builder with no setters called enables none of
	 * the state views and passes false for both pull refresh settings.
	 */
	public static class SBuilder<Adr extends RecyclerView.Adapter<RecyclerView.ViewHolder>> {
		boolean emptyEnable;
		boolean failedEnable;
		boolean loadingEnable;
		boolean pullDownRefreshEnable;
		boolean pullUpRefreshEnable;
		boolean noItemAnimator;
		String emptyText;
		int emptyTextColor;

		public SBuilder<Adr> setEmptyEnable(boolean enable) {
			emptyEnable = enable;
			return this;
		}

		public SBuilder<Adr> setFailedEnable(boolean enable) {
			failedEnable = enable;
			return this;
		}

		public SBuilder<Adr> setLoadingEnable(boolean enable) {
			loadingEnable = enable;
			return this;
		}

		public SBuilder<Adr> setPullDownRefreshEnable(boolean enable) {
			pullDownRefreshEnable = enable;
			return this;
		}

		public SBuilder<Adr> setPullUpRefreshEnable(boolean enable) {
			pullUpRefreshEnable = enable;
			return this;
		}

		public SBuilder<Adr> setNoItemAnimator(boolean noItemAnimator) {
			this.noItemAnimator = noItemAnimator;
			return this;
		}

		public SBuilder<Adr> setEmptyText(String emptyText) {
			this.emptyText = emptyText;
			return this;
		}

		public SBuilder<Adr> setEmptyTextColor(int color) {
			this.emptyTextColor = color;
			return this;
		}

		/** A list set up as the given builder says. */
		public SuperList<Adr> create(Context context, SBuilder builder, Adr adapter) {
			// The list reads the builder argument, not this builder; pass this builder to use the
			// settings made on it.
			return new SuperList<Adr>(context, builder, adapter);
		}
	}
}
