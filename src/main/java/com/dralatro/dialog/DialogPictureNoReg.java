/*
 * Full-screen picture prompt that takes a tap either on a close icon or on the picture. Both
 * choices store false under IS_FIRST_SHOW in shared preferences before the dialog is dismissed.
 * The picture tap also opens registration when the stored user id is zero or less.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.login.ActivityNewRegist;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.SharedPreUtils;

public class DialogPictureNoReg extends JBaseDialog implements View.OnClickListener{


    private Context context;



    private ImageView iv;
    private ImageView ivClose;

    private ImageView rl;
    private TextView tvReceive;

    /**
     * Preference key that both click paths set to false.
     */
    public static final String IS_FIRST_SHOW = "is_first_show";

    public DialogPictureNoReg(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }
    public DialogPictureNoReg(Context context) {
        super(context);
        this.context = context;

    }

    @Override
	public void initContentView() {
        setContentView(R.layout.dialog_picture_show_noreg);
        WindowManager.LayoutParams ls = getWindow().getAttributes();
        ls.width = (int) DensityUtil.DIM_SCREEN_WIDTH  ;
        ls.height = (int) DensityUtil.DIM_SCREEN_HEIGHT;
        getWindow().setAttributes(ls);
        // 设置window属性
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        setIsCancleOutTouch(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.WindowSlideTopAnim);
        // Listeners are attached only after setContentView, because findViewById needs the
        // inflated layout.
        findViews();
	}


    private void findViews() {
        ivClose=(ImageView)findViewById(R.id.iv_main_picdialog_close);
        rl=(ImageView)findViewById(R.id.rl_main_noreg);

        ivClose.setOnClickListener(this);
        rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_main_picdialog_close :

                SharedPreUtils.setParam(context, IS_FIRST_SHOW, false);
                dismiss();
                break;
            case R.id.rl_main_noreg:
                SharedPreUtils.setParam(context, IS_FIRST_SHOW, false);
                dismiss();
                // Registration is only started for a non-positive user id, so a user with a
                // positive id simply sees the dialog close.
                if(App.Quickly.getUserId() <= 0) {
                    ActivityNewRegist.startActivity(context);
                }
                break;
        }
    }

}
