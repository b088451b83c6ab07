/*
 * Describes a skin by its name and two theme ids, one plain and one without shadow.
 */
package com.code.space.lib.framework.skin;

public interface Skin {
	String getName();
	int getThemeId();
	int getNoShadowThemeId();
}
