/*
 * Wraps a row layout holding a title, a text notice and a right image, all found once in the
 * constructor. Callers set their text, visibility and image, attach a click listener to the whole
 * row, or take the row view itself.
 */
package com.dralatro.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

//里面有个文字提示
public class ViewItemFlatBarB {
    View container;
    TextView notice;
    TextView title;
    ImageView right;

    public ViewItemFlatBarB(View container) {
        this.container = container;
        notice = (TextView) container.findViewById(R.id.flat_bar_notice);
        title = (TextView) container.findViewById(R.id.flat_bar_title);
        right = (ImageView) container.findViewById(R.id.flat_bar_right);
    }

    public void setRightImg(int resId) {
        right.setImageResource(resId);
    }

    /**
     * Unlike ViewItemFlatBar.set, both texts are always written, so an empty string clears them.
     * The show arguments are View visibility constants.
     */
    public void set(String titleStr, String noticeStr, int showTitle, int showNotice, int showRight) {
        title.setText(titleStr);
        notice.setText(noticeStr);
        notice.setVisibility(showNotice);
        title.setVisibility(showTitle);
        right.setVisibility(showRight);
    }

    public void setNotice(String noticeStr) {
        notice.setText(noticeStr);
    }

    public void setListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public View getContainer() {
        return container;
    }
}
