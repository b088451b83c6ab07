/*
 * Collects one team expense (a type picked from a list, a description, an amount, a date and an
 * optional linked match) and sends it to the server as a negative amount. onCreate wires the
 * clicks and seeds the date with today. The type and date dialogs and the match picker's result
 * fill in the fields, and submit checks them before sending. On success the user can go on to
 * record a matching collection: a player-selection dialog leads to TeamFundIncomeActivity, and
 * whatever comes back from that screen closes this one.
 */
package com.dralatro.module.fund.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.SelectMatchActivity;
import com.dralatro.model.ModelPublishMatch;
import com.dralatro.module.fund.view.dialog.SelectPlayerFromPay;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.TextMarchUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TeamFundExpendActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {


    /**
     * REQUEST_ADD_INCOME is handed to TeamFundIncomeActivity.newIncomeAfterExpend, and any result
     * under that code finishes this activity in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_MATCH = 200;
    public static final int REQUEST_ADD_INCOME = 100;
    /**
     * The date is kept split into parts with a zero-based month, as Calendar and DatePickerDialog
     * use it; updateDate adds one only when displaying.
     */
    private int dayOfMonth;
    private int monthOfYear;
    private int year;
    private TextView mExpendType, mExpendDesc, mExpendMoney, mExpendDate, mMatchText;
    /**
     * Stays 0 until the type dialog sets it to one of the server codes 5, 3, 1 or 101, and submit
     * refuses to send while it is 0.
     */
    private int type;  //支出类型
    /**
     * Null means no linked match, in which case submit sends -1 as the match id.
     */
    private ModelPublishMatch match;
    /**
     * Read from the "teamId" extra and falls back to 0 when the caller did not supply it.
     */
    private int teamId; //球队ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_fund_expend);

        mExpendType = (TextView) findViewById(R.id.expend_type);
        mExpendDesc = (TextView) findViewById(R.id.expend_desc);
        mExpendMoney = (TextView) findViewById(R.id.expend_money);
        mExpendDate = (TextView) findViewById(R.id.expend_date);
        mMatchText = (TextView) findViewById(R.id.match_text);
        // The activity itself is the listener, so all six views route into the switch in onClick.
        findViewById(R.id.associate_match).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.ll_expend_type).setOnClickListener(this);
        findViewById(R.id.ll_expend_date).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        //获得焦点时设置“”
        mExpendMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any amount typed earlier is discarded each time the field regains focus.
                if (hasFocus) {
                    mExpendMoney.setText("");
                }
            }
        });

        // Seeding with today means the date field already holds a value even if the picker is
        // never opened.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        teamId = getIntent().getIntExtra("teamId", 0);
        updateDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.ll_expend_date:
                showDateDialog();
                break;
            case R.id.ll_expend_type:
                showTypeDialog();
                break;
            case R.id.btn_ok:
                submit();
                break;
            case R.id.associate_match:
                // The chosen match comes back in onActivityResult under REQUEST_CODE_SELECT_MATCH.
                startActivityForResult(new Intent(this, SelectMatchActivity.class), REQUEST_CODE_SELECT_MATCH);
                break;
        }
    }

    private void showDateDialog() {
        // The picker opens on the stored date and reports back through onDateSet, since this
        // activity is passed as its listener.
        DatePickerDialog dialog = new DatePickerDialog(this,
                android.R.style.Theme_Holo_Panel, this, year, monthOfYear, dayOfMonth);
        dialog.show();
    }

    private void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                android.R.style.Theme_Holo_Panel);
        builder.setItems(R.array.team_fund_expend_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Maps the list position to the server type code, e.g. the third entry (which 2)
                // sets type 1; a position above 3 would leave the previous code while the label
                // still changes.
                switch (which) {
                    case 0:
                        type = 5;
                        break;
                    case 1:
                        type = 3;
                        break;
                    case 2:
                        type = 1;
                        break;
                    case 3:
                        type = 101;
                        break;
                }
                mExpendType.setText(getResources().getStringArray(R.array.team_fund_expend_type)[which]);
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the income screen closing in any way also closes this
        // screen.
        if (requestCode == REQUEST_ADD_INCOME) {
            finish();
        }
        if (REQUEST_CODE_SELECT_MATCH == requestCode && RESULT_OK == resultCode) {
            match = (ModelPublishMatch) data.getSerializableExtra("match");
            String text = data.getStringExtra("match_text");
            mMatchText.setText(text);
        } else if (REQUEST_CODE_SELECT_MATCH == requestCode && resultCode == RESULT_CANCELED) {
            mMatchText.setText("");
            match = null;
        }
    }

    //添加支出
    private void submit() {
        if (type == 0) {
            ToastUtils.showToast(this, this.getString(R.string.team_fund_extend_toast_1));
            return;
        }
        final String desc = mExpendDesc.getText().toString().trim();
        final String money = mExpendMoney.getText().toString().trim();
        String date = mExpendDate.getText().toString();
        // A value such as "0.00" passes the number check but is stopped by the zero check in the
        // next branch.
        if (!TextMarchUtil.isDouble(money)) {
            ToastUtils.showToast(this, this.getString(R.string.team_fund_extend_toast_2));
            return;
        } else if (Double.parseDouble(money) == 0) {
            ToastUtils.showToast(this, "您的支出金额为零，请添加金额！");
            return;
        }

        int matchId = -1;
        if (match != null) {
            matchId = match.getMatchId();
        }
        // The amount goes out as text with a minus prefix, so "25.5" is sent as "-25.5".
        RequestSender.addTeamFundExpend(TeamFundExpendActivity.this, teamId, matchId, type, desc, "-" + money, date, new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper dataWrapper) {
                int status = dataWrapper.getStatus();
                // Positive status means success and -1 means no permission; any other status shows
                // nothing.
                if (status > 0) {
                    ToastUtils.showToast(TeamFundExpendActivity.this, "添加成功");
                    // The OK result is set before the prompt, so the caller receives it whichever
                    // button later closes this screen.
                    setResult(RESULT_OK);
                    DialogUtil.showIOSDialog(TeamFundExpendActivity.this, "是否生成收款？", "去收款", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            double totalMoney = Double.parseDouble(money);
                            SelectPlayerFromPay dialog = new SelectPlayerFromPay(TeamFundExpendActivity.this, teamId, totalMoney, new DialogUtil.OnPlayerSelectedListener() {
                                @Override
                                public void onPlayerSelected(List<ModelFee> players, String money) {
                                    // Each selected player is charged an equal share, e.g. 90 over
                                    // 3 players gives 30.0; an empty selection passes the whole
                                    // total, which avoids dividing by zero.
                                    TeamFundIncomeActivity.newIncomeAfterExpend(
                                            TeamFundExpendActivity.this,
                                            REQUEST_ADD_INCOME,
                                            teamId,
                                            new ArrayList<>(players),
                                            players.size() == 0 ? totalMoney : (totalMoney / players.size()));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining the collection simply closes the screen with the OK result
                            // already set.
                            finish();
                        }
                    });
                } else if (status == -1) {
                    ToastUtils.showToast(TeamFundExpendActivity.this, "您没有权限");
                }
            }

            @Override
            protected void handleErr(VolleyError volleyError, NetResponseCode responseCode, String msg) {
                ToastUtils.showToast(TeamFundExpendActivity.this, R.string.network_error);
            }
        });
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        updateDate();
    }

    private void updateDate() {
        // Only the day is zero-padded, so month index 2 and day 5 show as "-3-05" after the year.
        mExpendDate.setText(year + "-" + (monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
