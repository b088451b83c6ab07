/*
 * Gives the custom ListView its empty and load-failed views. set attaches both, using the list's
 * own context, and returns the list so calls can be chained. The empty view is inflated from
 * list_empty. The failure view is built in code as a vertical icon-over-hint column.
 */
package com.dralatro.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.evrelia.mrqUtils.widget.ListView;

public class SpecialViewUtil {
    public static ListView set(ListView listView) {
        return listView
                .setLoadFailedView(getListViewLoadFailedView(listView.getContext()))
                .setEmptyView(getListViewEmptyView(listView.getContext()));
    }
    /** ListView的空视图 */
    public static View getListViewEmptyView(Context context) {
        // Inflating with a null parent means the root's layout attributes from list_empty are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.list_empty,null);
    }

    /** ListView的加载失败视图 */
    public static View getListViewLoadFailedView(Context context) {
        LinearLayout mainView = new LinearLayout(context);
        LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iparams.gravity = Gravity.CENTER;
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.icon_xiuqiu_big);

        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.addView(iv, iparams);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.LTGRAY);
        tv.setText("点击屏幕，重新加载");
        // Converts 10 dp to pixels. On a density of 2.0 this gives 20 px.
        iparams.topMargin = (int) (context.getResources().getDisplayMetrics().density * 10);
        mainView.addView(tv, iparams);
        return mainView;
    }
}
