/*
 * Dialog assembled from a Builder. initContentView inflates a root with head, body and foot
 * containers, then applies the builder's animation, width, gravity, container params and
 * background. Each container takes the builder's view when one is set, and otherwise the result of
 * headCreate, bodyCreate or footCreate. Subclasses override these hooks, which return null here.
 * The builder is kept in mBuilder for subclasses to read after construction.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.code.space.ss.freekicker.R;

public class JConcreteDialog extends JBaseDialog  {

	protected Builder mBuilder;
	/**
	 * Sentinel for windowAnimations meaning no animation was chosen.
	 */
	protected static final int INVALID = -1;

	protected LinearLayout container;
	protected FrameLayout headView;
	protected FrameLayout footView;
	protected FrameLayout bodyView;

	public JConcreteDialog(Context context, Builder builder) {
		super(context);
		this.mBuilder = builder;
	}

	public JConcreteDialog(Context context, int themeId, Builder builder) {
		super(context, themeId);
		this.mBuilder = builder;
	}

	public void initContentView() {
		setContentView(R.layout.j_dialog_root);
		container =  (LinearLayout) findViewById(R.id.j_dialog_container);
		headView =  (FrameLayout) findViewById(R.id.header_container);
		bodyView =  (FrameLayout) findViewById(R.id.body_container);
		footView =  (FrameLayout) findViewById(R.id.footer_container);
		//anim style
		if(mBuilder.windowAnimations != INVALID ){
			getWindow().setWindowAnimations(mBuilder.windowAnimations);
		}else{
			getWindow().setWindowAnimations(getAnimationResource(mBuilder.gravity));
		}
		//is fullscreen
		if(mBuilder.isFullscreen){
			// Only the width fills the screen; the height wraps the content.
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		} 
		//gravity
		switch (mBuilder.gravity) {
		case TOP:
			getWindow().setGravity(Gravity.TOP);//显示在最上方
			break;
		case CENTER:
			getWindow().setGravity(Gravity.CENTER);
			break;
		case BOTTOM:
			getWindow().setGravity(Gravity.BOTTOM);//显示在最下方
			break;
		}
		//params
		if(mBuilder.params!=null){
			// The params size the inner container, not the window.
			container.setLayoutParams(mBuilder.params);
		}
		//background
		if(mBuilder.backgroud!=null){
			container.setBackground(mBuilder.backgroud);
		}
		//head
		if(mBuilder.headView!= null){
			// A builder view takes the place of the hook, so headCreate is not called when setHead
			// was used.
			headView.addView(mBuilder.headView);
		}else{
			View view = headCreate();
			if(view != null){
				headView.addView(view);
			}
		}
		//body
		if(mBuilder.bodytView!= null){
			bodyView.addView(mBuilder.bodytView);
		}else{
			View view = bodyCreate();
			if(view != null){
				bodyView.addView(view);
			}
		}
		//footer
		if(mBuilder.footView!= null){
			footView.addView(mBuilder.footView);
		}else{
			View view = footCreate();
			if(view != null){
				footView.addView(view);
			}
		}
	}

	public View headCreate(){
		return null;
	};

	public View footCreate(){
		return null;
	};

	public View bodyCreate(){
		return null;
	};

	private int getAnimationResource(JGravity gravity){
		// Stays -1 for JGravity.Gravity, which has no case.
		int resId = -1;
		switch (gravity) {
		case TOP:
			resId = R.style.WindowSlideTopAnim;
			break;
		case CENTER:
			resId = R.style.WindowFadeAnim;
			break;
		case BOTTOM:
			resId = R.style.WindowSlideBottomAnim;
			break;
		}
		return resId;
	}

	/**
	 * Collects options for create; values left unset keep the defaults below: CENTER gravity, no
	 * explicit animation and no fullscreen.
	 */
	public static class Builder {
		protected Context context;

		protected FrameLayout.LayoutParams params;
		protected Drawable backgroud;

		protected View headView;
		protected View footView;
		protected View bodytView;

		protected JGravity gravity = JGravity.CENTER;
		protected boolean isFullscreen = false;	//宽度占满整个屏幕  高度WRAP_CONTENT
		public int windowAnimations = INVALID; //gravity anim

		public Builder(Context context) {
			// Rejects a null context at once rather than at dialog creation.
			if (context == null)
				throw new NullPointerException("Context may not be null");
			this.context = context;
		}
		/**
		 * 脚布局
		 * @param foot
		 * @return
		 */
		public Builder setFoot(View foot) {
			this.footView = foot;
			return this;
		}
		/**
		 * 摸布局
		 * @param head
		 * @return
		 */
		public Builder setHead(View head) {
			this.headView = head;
			return this;
		}
		/**
		 * 内容布局
		 * @param bodyView
		 * @return
		 */
		public Builder setBodyView(View bodyView) {
			this.bodytView = bodyView;
			return this;
		}
		/**
		 * 背景
		 * @param drawable
		 * @return
		 */
		public Builder setDialogBackgroud(Drawable drawable) {
			this.backgroud = drawable;
			return this;
		}
		/**
		 * 重力方向
		 * @param gravity
		 * @return
		 */
		public Builder setGravity(JGravity gravity) {
			this.gravity = gravity;
			return this;
		}
		/**
		 * 动画的源
		 * @param windowAnimations
		 * @return
		 */
		public Builder setWindowAnimations(int windowAnimations) {
			this.windowAnimations = windowAnimations;
			return this;
		}
		/***
		 * 是否占满屏幕， 宽度占满，高度自适应
		 * @param isFullscreen
		 * @return
		 */
		public Builder setFullscreen(boolean isFullscreen) {
			this.isFullscreen = isFullscreen;
			return this;
		}
		/**
		 * 内容布局的大小
		 * @param params
		 * @return
		 */
		public Builder setContainerParams(FrameLayout.LayoutParams params) {
			this.params = params;
			return this;
		}

		/**
		 * Returns a plain JConcreteDialog, whose hooks give nothing, so head, body and foot hold
		 * only the views set here.
		 */
		public JBaseDialog create() {
			return new JConcreteDialog(context,  this);
		}
	}
}
