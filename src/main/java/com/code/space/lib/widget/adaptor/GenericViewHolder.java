/*
 * Base holder that pairs a row view with its last bound position and a unique sequence number from
 * a shared atomic counter; subclasses implement setData to fill the view.
 */
package com.code.space.lib.widget.adaptor;

import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

public abstract class GenericViewHolder<T> {
	private static final AtomicLong sequence = new AtomicLong(0);
	protected long pos;
	protected final long _seq;
	protected View v;

	public GenericViewHolder(long position, View pView) {
		pos = position;
		v = pView;
		_seq = sequence.incrementAndGet();
	}

	public abstract void setData(int pos, T data);

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	public long get_seq() {
		return _seq;
	}

	public View getView() {
		return v;
	}

}
