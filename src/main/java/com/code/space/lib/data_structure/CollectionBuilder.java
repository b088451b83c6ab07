/*
 * Static shortcuts create empty collections with inferred type arguments. MapBuilder's put returns
 * the builder, so a String-keyed map can be filled in one chained expression.
 */
package com.code.space.lib.data_structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 集合构造
 */
public class CollectionBuilder {

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}

	public static <T> ArrayList<T> newArrayList() {
		return new ArrayList<T>();
	}

	public static <T> ArrayList<T> newArrayList(int capacity) {
		return new ArrayList<T>(capacity);
	}

	public static <T> HashSet<T> newHashSet() {
		return new HashSet<T>();
	}

	/**
	 * Elements must be Comparable.
	 */
	public static <T> SortedSet<T> newSortedSet() {
		return new TreeSet<T>();
	}

	public static <V> MapBuilder<V> mapBuilder() {
		return new MapBuilder<V>();
	}

	/**
	 * Chained puts into a map with String keys.
	 */
	public static final class MapBuilder<V> {
		private final Map<String, V> map = new HashMap<String, V>();

		public MapBuilder<V> put(String key, V value) {
			// A duplicate key replaces the earlier value.
			map.put(key, value);
			return this;
		}

		/**
		 * Returns the builder's own map, not a copy, so later puts on the builder show in it.
		 */
		public Map<String, V> getMap() {
			return map;
		}
	}
}
