package com.code.space.lib.widget.view.tag_search;

/**
 * tag 状态
 */
public enum TagState{
	hide,//已经不显示
	common,//普通态
	selected,//被选择
	/**
	 * Unique focused tag with an outer border; not selectable.
	 */
	current,
	changing,//动作中
	origin//中心点
}
