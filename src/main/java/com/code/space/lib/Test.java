/*
 * Declares an empty public class with no fields or methods.
 */
package com.code.space.lib;

public class Test {
	
}
