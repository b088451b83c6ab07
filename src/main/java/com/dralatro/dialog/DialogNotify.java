/*
 * Shows a plain notice message in a dialog: bodyCreate inflates the notify layout and keeps its
 * text view. show(String) then fills that text view whenever the dialog opens.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;

public class DialogNotify extends JConcreteDialog {

    private View bodyRoot;
    TextView txtTextView;

    public DialogNotify(Context context, int theme, Builder builder) {
        super(context, theme, builder);
    }


    public DialogNotify(Context context, Builder builder) {
        super(context, builder);
    }


    @Override
    public View bodyCreate() {
        bodyRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_notify, null);
        txtTextView = (TextView) bodyRoot.findViewById(com.obmevia.zmtfeeds.R.id.text);
        return bodyRoot;
    }

    /**
     * The text is set after super.show(), which assumes bodyCreate has already assigned
     * txtTextView.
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
        public DialogNotify create() {
            // Uses the two-argument constructor, so no explicit theme is passed.
            return new DialogNotify(context, this);
        }

    }
}
