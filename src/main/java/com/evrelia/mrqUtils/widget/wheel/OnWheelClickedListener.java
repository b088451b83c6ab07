package com.evrelia.mrqUtils.widget.wheel;

/**
 * Interface for listener that will be invoked every time the wheel is clicked
 * on
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel    the wheel view
     * @param itemIndex  the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);

}
