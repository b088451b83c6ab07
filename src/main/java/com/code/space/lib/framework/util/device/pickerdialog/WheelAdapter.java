package com.code.space.lib.framework.util.device.pickerdialog;

/**
 * Numeric Wheel adapter interface
 * 
 */
public interface WheelAdapter {

	/**
	 * Gets value of specified position
	 * @param index the item index
	 * @return the wheel item text
	 */
    String getItem(int index);
    
    /**
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * @return the maximum length of values have
     */
    int getMaximumLength();
}
