/*
 * Full-screen promotional dialog for new users with a close icon and a tappable picture. Closing
 * dismisses the dialog and reports false to the optional listener. Tapping the picture opens the
 * store page at the given address, or at a fixed fallback when none is set, then dismisses the
 * dialog and reports true.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.utils.DensityUtil;

public class DialogPictureNewUser extends JBaseDialog implements View.OnClickListener{

    private Context context;
    private OnNewUserListener onNewUserListener;
    private String youzanUrl;

    public void setOnNewUserListener(OnNewUserListener onNewUserListener) {
        this.onNewUserListener = onNewUserListener;
    }

    private TextView tvReceive;
    private ImageView ivClose;

    private ImageView rlPagkage;

    /**
     * This constructor leaves youzanUrl null, so a picture tap always opens the fallback address.
     */
    public DialogPictureNewUser(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public DialogPictureNewUser(Context context, String youzanUrl) {
        super(context);
        this.context = context;
        this.youzanUrl = youzanUrl;
    }

    @Override
	public void initContentView() {
        setContentView(R.layout.dialog_main_new_reg);
        WindowManager.LayoutParams ls = getWindow().getAttributes();
        // The window is sized to the screen dimensions from DensityUtil, so the layout covers the
        // whole display.
        ls.width = (int) DensityUtil.DIM_SCREEN_WIDTH  ;
        ls.height = (int) DensityUtil.DIM_SCREEN_HEIGHT;
        getWindow().setAttributes(ls);
        ivClose = (ImageView) findViewById(R.id.iv_dialog_newreg_close);
        rlPagkage = (ImageView) findViewById(R.id.rl_dialog_newreg);
        ivClose.setOnClickListener(this);
        rlPagkage.setOnClickListener(this);

	}


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_dialog_newreg_close :
                dismiss();
                if (onNewUserListener != null) {
                    onNewUserListener.attend(false);
                }
                break;
            case R.id.rl_dialog_newreg:
                // The dialog is dismissed only after the activity is started, and the listener is
                // told only after that.
                YouzanStoreActivity.open(context, TextUtils.isEmpty(youzanUrl) ?"https://shop.example/newuser": youzanUrl);
                dismiss();
                if (onNewUserListener != null) {
                    onNewUserListener.attend(true);
                }
                break;
        }
    }

    public interface OnNewUserListener {
        void attend(boolean isAttend);
    }
}
