/*
 * Shows a dialog body made of centered, tappable text rows, one per title, each wired to the click
 * listener at the same index. LSBuilder collects the parallel title and listener lists, and
 * create() builds the dialog with the JDialogDimAnimTheme style. bodyCreate casts mBuilder back to
 * LSBuilder to read both lists, so this body works only when the dialog was built by an LSBuilder.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.utils.DensityUtil;

import java.util.List;

public class DialogListSelector extends JConcreteDialog {

    LinearLayout listContainer;

    public DialogListSelector(Context context, int theme, Builder builder) {
        super(context, theme, builder);
    }


    public DialogListSelector(Context context, Builder builder) {
        super(context, builder);
    }

    @Override
    public View bodyCreate() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_publish_video_or_photo, null);
        listContainer = (LinearLayout) v.findViewById(com.obmevia.zmtfeeds.R.id.container);
        LSBuilder builder = (LSBuilder) mBuilder;
        // Rows and dividers are three fifths of the screen wide. On a 1080 px wide screen that is
        // (int)(1080 * 3 / 5f) = 648 px, with rows 45 dp tall and dividers 0.3 dp tall.
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams((int) (DensityUtil.DIM_SCREEN_WIDTH * 3 / 5f), DensityUtil.dip2px(45));
        LinearLayout.LayoutParams dividLp = new LinearLayout.LayoutParams((int) (DensityUtil.DIM_SCREEN_WIDTH * 3 / 5f), DensityUtil.dip2px(0.3f));
        // The loop runs over the title count, so listeners must hold at least as many entries as
        // titles. A shorter listener list throws when get(i) runs past its end, and a null titles
        // list throws at size().
        for (int i = 0; i < builder.titles.size(); i++) {
            TextView item = new TextView(mContext);
            item.setTextSize(15);
            item.setTextColor(mContext.getResources().getColor(R.color.text_color_white_warm_main_menu));
            item.setText(((LSBuilder) mBuilder).titles.get(i));
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(((LSBuilder) mBuilder).listeners.get(i));
            listContainer.addView(item, btnLp);
            // A divider follows every row except the last, so three titles give three rows and two
            // dividers, and one title gives none.
            if (i < builder.titles.size() - 1) {
                View divide = new View(mContext);
                divide.setBackgroundColor(mContext.getResources().getColor(R.color.dark_5a));
                listContainer.addView(divide, dividLp);
            }
        }

        return v;
    }

    public static class LSBuilder extends Builder {

        List<String> titles;
        List<View.OnClickListener> listeners;

        public LSBuilder(Context context) {
            super(context);
        }

        public LSBuilder setTitles(List<String> titles) {
            this.titles = titles;
            return this;
        }

        public LSBuilder setListeners(List<View.OnClickListener> listeners) {
            this.listeners = listeners;
            return this;
        }

        @Override
        public JBaseDialog create() {
            return new DialogListSelector(context, R.style.JDialogDimAnimTheme, this);
        }

    }

}
