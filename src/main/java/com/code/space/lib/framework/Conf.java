/*
 * Provides a main entry point whose body does nothing.
 */
package com.code.space.lib.framework;

public class Conf {
	public static void main(String[] args) {
	}
}
