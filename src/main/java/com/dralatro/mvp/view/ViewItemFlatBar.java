/*
 * Wraps a flat row layout. Its icon, title, right arrow and new-tag views are found once in the
 * constructor, and the methods then set their text, image and visibility and attach a click
 * listener to the whole row.
 */
package com.dralatro.mvp.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

//平面条目
public class ViewItemFlatBar {
    View container;
    ImageView icon;
    TextView title;
    ImageView right;
    ImageView newTag;

    public ViewItemFlatBar(View container) {
        this.container = container;
        icon = (ImageView) container.findViewById(R.id.flat_bar_icon);
        title = (TextView) container.findViewById(R.id.flat_bar_title);
        right = (ImageView) container.findViewById(R.id.flat_bar_right);
        newTag = (ImageView) container.findViewById(R.id.flat_bar_new);
    }

    public void set(String titleStr, int iconRes, int showIcon, int showTitle, int showRight) {
        // A null or empty title leaves the current text in place, and a resource id of zero or
        // less keeps the current icon.
        if (!TextUtils.isEmpty(titleStr))
            title.setText(titleStr);
        if (iconRes > 0)
            icon.setImageResource(iconRes);
        // The three show values go straight to setVisibility, so callers pass View.VISIBLE,
        // INVISIBLE or GONE.
        icon.setVisibility(showIcon);
        title.setVisibility(showTitle);
        right.setVisibility(showRight);
    }

    public void setListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void showNewTag(boolean showTag) {
        newTag.setVisibility(showTag ? View.VISIBLE : View.GONE);
    }
}
