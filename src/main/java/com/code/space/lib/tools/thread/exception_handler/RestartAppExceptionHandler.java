/*
 * Inherits the common handler's behaviour unchanged; its empty main does nothing.
 */
package com.code.space.lib.tools.thread.exception_handler;

public class RestartAppExceptionHandler extends CommonUncatchedExceptionHandler{

	public static void main(String[] args) {

	}

}
