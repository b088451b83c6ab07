/*
 * Guide-page piece that inflates one fixed layout with no parent and reports it anchored at the
 * bottom, fitted to the start, and shifted by -110 on x and 20 on y.
 */
package com.dralatro.guidepage;

import android.view.LayoutInflater;
import android.view.View;

import com.code.space.ss.freekicker.R;

public class MutiComponent implements Component {
    /**
     * Holds the most recently inflated view, and each getView call replaces it.
     */
    private View inflate;

    @Override
    public View getView(LayoutInflater inflater) {
        inflate = inflater.inflate(R.layout.layout_home_list_checkteam, null);
        return inflate;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_START;
    }

    @Override
    public int getXOffset() {
        return -110;
    }

    @Override
    public int getYOffset() {
        return 20;
    }

}
