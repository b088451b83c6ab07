/*
 * A NiceSpinner that takes its items as a list of strings through setData. setData ignores an
 * empty list, so the spinner keeps showing its previous items.
 */
package com.dralatro.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class AddressSpinner extends NiceSpinner {

    public AddressSpinner(Context context) {
        super(context);
    }

    public AddressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(ArrayList<String> data) {
        if (data.size() == 0) {
            return;
        }
        attachDataSource(data);
    }

}
