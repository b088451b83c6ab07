/*
 * Shows a dialog for signing up to a match invitation. It fills its layout, and puts the user's
 * main team name into the team field when that lookup works. When the submit text is tapped, it
 * passes the trimmed team text and the colour text, as typed, to the registered listener and then
 * closes. The listener must be set before the user taps, or the tap does nothing and the dialog
 * stays open.
 */
package com.dralatro.module.yueball.yuemain;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.dialog.JBaseDialog;
import com.dralatro.utils.TextViewUtils;

/**
 * 约球报名弹出框
 */
class DialogApplyYueBall extends JBaseDialog implements View.OnClickListener {

    @SuppressWarnings("unused")
    private Context context;

    private EditText etTeam;

    private TextView tvApply;

    private EditText etClothColor;

    private OnApplyClickedListener onApplyClickedListener;


    DialogApplyYueBall(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.context = context;

    }

    DialogApplyYueBall(Context context, int styleId) {
        super(context, styleId);
        init(context);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_apply_yue_ball);
        etTeam = (EditText) findViewById(R.id.et_apply_yueball_team);
        etClothColor = (EditText) findViewById(R.id.et_apply_yueball_clothcolor);
        tvApply = (TextView) findViewById(R.id.tv_apply_yueball_submit);
        tvApply.setOnClickListener(this);
        // Any exception in this lookup chain is swallowed, for example when the user has no main
        // team, so the team field stays empty for the user to fill in.
        try {
            String teamName = App.Quickly.getMainTeam().getTeamInfo().getTeamName();
            TextViewUtils.setText(etTeam, teamName);
        } catch (Exception ignore) {
        }

    }


    @Override
    public void onClick(View v) {
        if (onApplyClickedListener != null) {
            String strTeam = etTeam.getText().toString().trim();
            // Only the team text is trimmed; the colour text goes to the listener exactly as
            // typed.
            String strColor = etClothColor.getText().toString();

            onApplyClickedListener.onClick(strTeam, strColor);
            dismiss();
        }
    }

    public void setOnApplyClickedListener(OnApplyClickedListener onApplyClickedListener) {
        this.onApplyClickedListener = onApplyClickedListener;
    }

    public interface OnApplyClickedListener {
        void onClick(String strTeam, String strColor);
    }

}
