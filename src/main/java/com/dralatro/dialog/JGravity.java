/*
 * Placement options that JConcreteDialog maps to window gravity and animation.
 */
package com.dralatro.dialog;

public enum JGravity {

	TOP, BOTTOM, Gravity,CENTER
}
