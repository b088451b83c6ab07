/*
 * Builds a line of coloured, optionally clickable pieces of text, where each append call puts the
 * new piece in front of the text already shown, with a separator between them. Taps reach a piece
 * through a ClickableSpan under LinkMovementMethod, and the span either starts an activity with
 * its Intent or forwards the tap to a listener. Two variants use a fixed yellow colour, a " , "
 * separator and a transparent highlight; the third takes the text and highlight colours from the
 * caller and joins with ":".
 */
package com.dralatro.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class MyTextView extends TextView {

	private Context context;
	public MyTextView(Context context) {
		super(context);
		this.context=context;
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
	}
	private int count=0;
	
	/**
	 * Overload with the arguments in the other order; it only delegates.
	 */
	public void append(Intent intent,CharSequence text){
		this.append(text,intent);
	}
	
	/**
	 * The new text goes first: with "B" shown, appending "A" gives "A , B".
	 */
	public void append(CharSequence text,Intent intent) {
		count++;
		// A null text throws here; both spans cover the whole piece, from 0 to text.length().
		SpannableString msp = new SpannableString(text);
		if(intent!=null){
			msp.setSpan(new ShuoMClickableSpan(intent), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_fd)), 0, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The old text is captured before setText replaces it, so its spans come back with it when
		// it is appended after the new piece.
		CharSequence str=this.getText();
		this.setText(msp);
		
		// The separator is added only when there is existing text. On empty text, appending "A"
		// gives "A".
		if(str.length()>0){
			super.append(" , ");
		}
		// A transparent highlight hides the press background on clickable pieces.
		this.setHighlightColor(getResources().getColor(android.R.color.transparent));
		super.append(str, 0, str.length());
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		this.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void append(CharSequence text,
			OnClickListener onClickListener) {
		count++;
		SpannableString msp = new SpannableString(text);
		
		if(onClickListener!=null){
			msp.setSpan(new ShuoMClickableSpan(onClickListener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_fd)), 0, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		CharSequence str=this.getText();
		this.setText(msp);
		
		if(str.length()>0){
			super.append(" , ");
		}
		this.setHighlightColor(getResources().getColor(android.R.color.transparent));
		super.append(str, 0, str.length());
		this.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * With null text only the counter changes; otherwise the new piece goes in front, joined to
	 * the old text by ":".
	 */
	public void append(CharSequence text, int color,int fontcolor,
			OnClickListener onClickListener) {
		count++;
		if(text!=null){
			SpannableString msp = new SpannableString(text);
			msp.setSpan(new ForegroundColorSpan(fontcolor), 0, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(onClickListener!=null){
				msp.setSpan(new ShuoMClickableSpan(onClickListener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			CharSequence str=this.getText();
			this.setText(msp);
			
			if(str.length()>0){
				super.append(":");
			}
			// color sets the tap highlight, while fontcolor was already used for the text itself.
			this.setHighlightColor(color);
			super.append(str, 0, str.length());
			this.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	/**
	 * onClick checks both the Intent and the listener, but each constructor sets just one of them,
	 * so a span runs a single action.
	 */
	private class ShuoMClickableSpan extends ClickableSpan {
		private Intent intent;
		private OnClickListener listener;
		public ShuoMClickableSpan(Intent intent) {
			this.intent = intent;
		}

		public ShuoMClickableSpan(OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Leaves the text colour from ForegroundColorSpan and only removes the default link
			// underline.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			if (intent != null) {
				context.startActivity(intent);
			}
			if (listener != null) {
				listener.onClick(widget);
			}
		}
	}
}
