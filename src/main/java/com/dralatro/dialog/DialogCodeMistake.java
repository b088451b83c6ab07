/*
 * A full-screen, centred dialog with the WindowSlideTopAnim animation, showing the
 * dialog_code_mistake layout. Its only action is the dialog_code_dismiss image, which closes it.
 * Outside touches are configured with setIsCancleOutTouch(false).
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.code.space.ss.dralatro.R;

public class DialogCodeMistake extends JBaseDialog {

    private ImageView iv;

    /**
     * The int is passed straight to the base constructor. The other constructor uses the base
     * class's default.
     */
    public DialogCodeMistake(Context context, int i) {
        super(context, i);
    }

    public DialogCodeMistake(Context context) {
        super(context);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_code_mistake);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setIsCancleOutTouch(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.WindowSlideTopAnim );
        findViews();

    }

    private void findViews() {
        iv = (ImageView) findViewById(R.id.dialog_code_dismiss);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
