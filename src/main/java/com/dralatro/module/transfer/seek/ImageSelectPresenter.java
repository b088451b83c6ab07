/*
 * Declares one callback, closeIvClick, taking no arguments and returning nothing.
 */
package com.dralatro.module.transfer.seek;

public interface ImageSelectPresenter {

	void closeIvClick();

}
