/*
 * Holder whose setData does nothing; the item passed to the constructor is not stored.
 */
package com.code.space.lib.widget.adaptor;

import android.view.View;

public final class NoodViewHolder<T> extends GenericViewHolder<T> {

	public NoodViewHolder(View pView, int position, T data) {
		super(position, pView);
	}

	@Override
	public void setData(int pos, T data) {

	}
}
