/*
 * Holds an immutable tag, either text or a bitmap. Each instance takes a process-wide increasing
 * sequence number from a shared atomic counter. Ordering and equality use only that number, so two
 * tags with the same id and text are still distinct.
 */
package com.code.space.lib.widget.view.tag_search;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicInteger;

public class TagData implements Comparable<TagData> {
	/**
	 * Atomic, so tags created on different threads still get unique numbers.
	 */
	private static final AtomicInteger seqMaker = new AtomicInteger(0);
	public final Integer seq;
	public final int id;
	public final boolean isText;
	public final String description, text, belongTo;
	public final Bitmap src;

	public TagData(int id, String text, String desc, String belongTo) {
		super();
		this.seq = seqMaker.getAndIncrement();
		this.id = id;
		this.text = text;
		this.description = desc;
		this.belongTo = belongTo;
		this.isText = true;
		this.src = null;
	}

	public TagData(int id, Bitmap src, String desc, String belongTo) {
		super();
		this.seq = seqMaker.getAndIncrement();
		this.id = id;
		this.text = "";
		this.description = desc;
		this.belongTo = belongTo;
		this.isText = false;
		this.src = src;
	}

	@Override
	public int compareTo(TagData another) {
		// Orders by creation, earliest first.
		return this.seq.compareTo(another.seq);
	}

	@Override
	public boolean equals(Object o) {
		if (null == o || !(o instanceof TagData)) {
			return false;
		} else {
			TagData other = (TagData) o;
			// Equality by sequence only; id, text and bitmap are ignored.
			return this.seq.equals(other.seq);
		}
	}
}
