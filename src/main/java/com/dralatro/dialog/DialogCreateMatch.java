/*
 * A full-screen dialog showing the dialog_create_match layout, where tapping either the button or
 * the container view closes it. Unlike the sibling dialogs it sets no window animation, and it
 * calls setIsCancleOutTouch(true).
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.code.space.ss.dralatro.R;

public class DialogCreateMatch extends JBaseDialog {
    public DialogCreateMatch(Context context) {
        super(context);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_create_match);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The container id is taken from com.obmevia.zmtfeeds.R, not this app's R class.
        findViewById(com.obmevia.zmtfeeds.R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The window is resized after the click handlers are wired. The content view has to be set
        // first so findViewById can find the button and the container.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setIsCancleOutTouch(true);
        getWindow().setGravity(Gravity.CENTER);
    }
}
