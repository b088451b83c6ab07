/*
 * Maps keys to weakly held values behind one lock. put and remove return the previous value, or
 * null when there was none or it was collected.
 */
package com.code.space.lib.data_structure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 值为弱引用的 Map：值被回收后，values() 里对应的是 null
 */
public class WeaklyMap<K, V> {
	private final Map<K, WeakReference<V>> map = new HashMap<K, WeakReference<V>>();

	public synchronized V put(K key, V value) {
		WeakReference<V> old = map.put(key, new WeakReference<V>(value));
		return old == null ? null : old.get();
	}

	public synchronized V remove(K key) {
		WeakReference<V> old = map.remove(key);
		return old == null ? null : old.get();
	}

	/**
	 * A copy, so callers may iterate while others register.
	 */
	public synchronized Collection<V> values() {
		List<V> list = new ArrayList<V>(map.size());
		for (WeakReference<V> ref : map.values()) {
			// A collected value keeps its entry, so it shows here as null instead of being
			// skipped.
			list.add(ref.get());
		}
		return list;
	}
}
