package com.code.space.lib.data_structure;

public class WeaklyMap<K,V> {
}
