/*
 * Shows a one-line progress message in a dialog: bodyCreate inflates the simple progress layout
 * and keeps its text view. show(String) then fills that text view each time the dialog opens.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class DialogLoadingSimpleStyle extends JConcreteDialog {

    private View bodyRoot;
    TextView txtTextView;

    public DialogLoadingSimpleStyle(Context context, int theme, Builder builder) {
        super(context, theme, builder);
    }

    public DialogLoadingSimpleStyle(Context context, Builder builder) {
        super(context, builder);
    }


    @Override
    public View bodyCreate() {
        bodyRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_progress_body_view, null);
        txtTextView = (TextView) bodyRoot.findViewById(com.obmevia.zmtfeeds.R.id.text);
        return bodyRoot;
    }

    /**
     * The text is set after super.show(), which relies on bodyCreate having assigned txtTextView
     * by then. Each call replaces the previous message.
     */
    public void show(String txt) {
        super.show();
        txtTextView.setText(txt);
    }


    public static class Sbuilder extends Builder {

        public Sbuilder(Context context) {
            super(context);
        }

        @Override
        public DialogLoadingSimpleStyle create() {
            // Builds with the two-argument constructor, so no explicit theme is passed.
            return new DialogLoadingSimpleStyle(context, this);
        }

    }
}
