/*
 * Shows the details of one challenge with an opposing team: the team's profile, its record, its
 * usual formations and play days, a progress bar for the challenge, and the actions to accept,
 * reject, cancel, call or message. onCreate binds every view and then calls RefreshDatas, which
 * passes the challengeId and type intent extras to PresenterClgRecieveDetail. The presenter
 * answers through the view interfaces: showDatas, setListener, checkExpand, creatDialogDealMatch,
 * call and sendMsg. opponentTel and the telephone label are set in showDatas and read later by
 * call, and the confirmation dialog is built once and kept in a field.
 */
package com.dralatro.module.challenge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.dialog.DialogForNoticeDark;
import com.dralatro.listener.OnDialogListener;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.mvp.view.IView;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.view.JprogressBar;

import java.util.Map;

public class ActivityRecieveChallengDetail extends BaseActivity implements IViewClgRecieveDetail, IView {
    View expaParent, threeFloor, fourFloor, threeDivider, fourDivider, call, sendMsg,back, notice;
    ViewStub expandBar;
    JprogressBar progress;
    CheckBox expand;
    TextView name, info, matchRadio, record, lastPlayTime, pitchUseToGo, howLong, telephone, title,
            dealMath;
    /**
     * Each array has four fixed slots, so setComm and setCommR show at most four values; any
     * further values after the split are dropped.
     */
    TextView[] rules = new TextView[4], time = new TextView[4];
    View recieveClg;
    PresenterClgRecieveDetail present;
    DialogForNoticeDark dialog;
    ImageView avator;
    /**
     * Set in showDatas even when empty; call dials this value, not the label text.
     */
    String opponentTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recieve_challenge_detail);
        present = new PresenterClgRecieveDetail(this);
        expandBar = (ViewStub) findViewById(R.id.expand_bar);
        // The stub is inflated before the lookups that follow, because views inside a ViewStub are
        // not in the hierarchy until it is inflated.
        expandBar.inflate();
        progress = (JprogressBar) findViewById(R.id.progress);
        expand = (CheckBox) findViewById(R.id.expand);
        threeFloor = findViewById(R.id.three_floor);
        fourFloor = findViewById(R.id.four_floor);
        threeDivider = findViewById(R.id.three_divider);
        fourDivider = findViewById(R.id.four_divider);
        expaParent = findViewById(R.id.expand_parent);
        dealMath = (TextView) findViewById(R.id.deal_math);
        recieveClg = findViewById(R.id.recieve_clg);
        notice = findViewById(R.id.notice);
        avator = (ImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        info = (TextView) findViewById(R.id.base_info);
        matchRadio = (TextView) findViewById(R.id.match_num);
        record = (TextView) findViewById(R.id.record);
        lastPlayTime = (TextView) findViewById(R.id.last_time);
        pitchUseToGo = (TextView) findViewById(R.id.pitch_use_to_go);
        howLong = (TextView) findViewById(R.id.how_long);
        rules[0] = (TextView) findViewById(R.id.rules_a);
        rules[1] = (TextView) findViewById(R.id.rules_b);
        rules[2] = (TextView) findViewById(R.id.rules_c);
        rules[3] = (TextView) findViewById(R.id.rules_d);
        time[0] = (TextView) findViewById(R.id.time_a);
        time[1] = (TextView) findViewById(R.id.time_b);
        time[2] = (TextView) findViewById(R.id.time_c);
        time[3] = (TextView) findViewById(R.id.time_d);
        telephone = (TextView) findViewById(R.id.telephone);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        title.setText("挑战书");
        call = findViewById(R.id.call);
        sendMsg = findViewById(R.id.send_msg);
        back = findViewById(R.id.back);
        // Runs last because the presenter may call back into any of the fields bound above.
        RefreshDatas();
    }

    @Override
    public void doFinish() {
        this.finish();
    }

    /**
     * Walks all four rule slots and shows the first size values with the unit appended. Slot 0
     * gets the yellow style again when there is data, since an earlier empty call may have left it
     * grey. For example, size 2 with {"5","7"} shows "5"+unit and "7"+unit and hides slots 2 and
     * 3. With size 0 every slot is hidden except slot 0, which shows a grey placeholder.
     */
    private void setComm(int size, String[] s, String unit) {
        for (int i = 0; i < rules.length; i++) {
            if (i < size) {
                if (i == 0) {
                    rules[i].setBackgroundResource(R.drawable.round_fram_yellow_light);
                    rules[i].setTextColor(getResources().getColor(R.color.yellow_fd));
                }
                rules[i].setVisibility(View.VISIBLE);
                rules[i].setText(s[i] + unit);
            } else {
                rules[i].setVisibility(View.INVISIBLE);
                if (size == 0 && i == 0) {
                    rules[0].setVisibility(View.VISIBLE);
                    rules[0].setBackgroundResource(R.drawable.round_fram_gray_light);
                    rules[0].setTextColor(getResources().getColor(R.color.grey));
                    rules[0].setText("暂无");
                }
            }
        }
    }

    /**
     * Same slot layout as setComm, but for the time slots. Each value is parsed as an int and
     * turned into a weekday by CheckUtils.getWeekDay, with the unit placed before it.
     */
    private void setCommR(int size, String[] s, String unit) {
        for (int i = 0; i < time.length; i++) {
            if (i < size) {
                if (i == 0) {
                    time[i].setBackgroundResource(R.drawable.round_fram_yellow_light);
                    time[i].setTextColor(getResources().getColor(R.color.yellow_fd));
                }
                time[i].setVisibility(View.VISIBLE);
                // A value that is not an integer makes Integer.parseInt throw
                // NumberFormatException.
                time[i].setText(unit + CheckUtils.getWeekDay(Integer.parseInt(s[i])));
            } else {
                time[i].setVisibility(View.INVISIBLE);
                if (size == 0 && i == 0) {
                    time[0].setVisibility(View.VISIBLE);
                    time[0].setBackgroundResource(R.drawable.round_fram_gray_light);
                    time[0].setTextColor(getResources().getColor(R.color.grey));
                    time[0].setText("暂无");
                }
            }
        }
    }

    @Override
    public void showDatas(BeanClgDetail beanClgDetails, int type) {
        // The avatar is loaded as a round 60dp by 60dp icon, and the launcher drawable is the
        // fallback.
        PicassoUtils.initRoundIconSize(this, beanClgDetails.getOpponentTeamImg(), avator, getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher), DensityUtil.dip2px(60), DensityUtil.dip2px(60));
        name.setText(CheckUtils.checkName(beanClgDetails.getOpponentName(), "暂无"));
        info.setText("球员：" + beanClgDetails.getMemberCount() + "人 | " + CheckUtils.checkName(beanClgDetails.getOpponentArea(), "暂无"));

        // The score, draw and lose counts, in that order, joined with " / ".
        record.setText(beanClgDetails.getScoreCount() + " / " + beanClgDetails.getDrawCount() + " / " + beanClgDetails.getLoseCount());
        lastPlayTime.setText(CheckUtils.diffTime(beanClgDetails.getLastPlayTime()));
        if (TextUtils.isEmpty(beanClgDetails.getCommonFormation())) {
            setComm(0, new String[]{}, "人制");

        } else {
            // The formation string is comma-separated, so "5,7,11" gives three entries for
            // setComm.
            String[] s = beanClgDetails.getCommonFormation().split(",");
            setComm(s == null ? 0 : s.length, s, "人制");
        }
        if (TextUtils.isEmpty(beanClgDetails.getCommonRegularPlayTime())) {
            setCommR(0, new String[]{}, "周");
        } else {
            String[] s = beanClgDetails.getCommonRegularPlayTime().split(",");
            setCommR(s == null ? 0 : s.length, s, "周");
        }
        // Grey marks the placeholder from checkName when no pitches are given; white marks real
        // data.
        if (TextUtils.isEmpty(beanClgDetails.getOftenPitchs())) {
            pitchUseToGo.setTextColor(getResources().getColor(R.color.grey));
        } else {
            pitchUseToGo.setTextColor(getResources().getColor(R.color.white));
        }
        pitchUseToGo.setText(CheckUtils.checkName(beanClgDetails.getOftenPitchs(), "暂无常去的球场"));
        howLong.setText("入驻寻球" + beanClgDetails.getJoinXunqiuTime() + "个月");
        opponentTel = beanClgDetails.getOpponentUserTel();
        // The placeholder chosen here when the phone number is empty is the text that call()
        // checks for before dialing.
        telephone.setText(TextUtils.isEmpty(beanClgDetails.getOpponentUserTel()) ? "接受后可见" : "拨打电话");
        matchRadio.setText(beanClgDetails.getMatchingDegree() + "");
        // The map must hold isBroken, progress, brokenTxt and brokenColor with matching boxed
        // types. A missing key fails when the null is unboxed, and a different type fails at the
        // cast.
        Map<String, Object> m = CheckUtils.getProgressFromData(beanClgDetails.getRole(), beanClgDetails.getIsCanceled(),beanClgDetails.getChallengeState());
        boolean isb = (boolean) m.get("isBroken");
        float f = (float) m.get("progress");
        String s = String.valueOf(m.get("brokenTxt"));
        int color = (int) m.get("brokenColor");
        progress.smmoothArriveProgressAndBreak(f, isb, s, color);
        // type 2: the challenge was received, so it can be accepted or rejected
        if (type == 2) {
            // The challenge can still be acted on only while progress is below 0.5 and the bar is
            // not broken. For example, f = 0.3 with isb false shows the reject text, the notice
            // and the accept view. Otherwise all three are cleared or hidden.
            if (f < 0.5 && !isb) {
                dealMath.setText("拒绝挑战");
                notice.setVisibility(View.VISIBLE);
                recieveClg.setVisibility(View.VISIBLE);
            } else {
                dealMath.setText("");
                notice.setVisibility(View.INVISIBLE);
                recieveClg.setVisibility(View.GONE);
            }
        } else {
            // Other types get the cancel text under the same progress rule, and the accept view
            // and notice are always hidden for them.
            if (f < 0.5 && !isb) {
                dealMath.setText("取消挑战");
            } else {
                dealMath.setText("");
            }
            recieveClg.setVisibility(View.GONE);
            notice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void checkExpand(boolean isc) {
        if (isc) {
            threeDivider.setVisibility(View.VISIBLE);
            threeFloor.setVisibility(View.VISIBLE);
            fourDivider.setVisibility(View.VISIBLE);
            fourFloor.setVisibility(View.VISIBLE);
        } else {
            threeDivider.setVisibility(View.GONE);
            threeFloor.setVisibility(View.GONE);
            fourDivider.setVisibility(View.GONE);
            fourFloor.setVisibility(View.GONE);
        }
    }

    @Override
    public void addRequest(NewRequest newRequest) {
        addNewRequest(newRequest);
    }

    @Override
    public void showToast(String txt) {
        toast(txt);
    }

    @Override
    public void showToast(int id) {
        toast(id);
    }

    @Override
    public void setListener(View.OnClickListener listener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // A tap anywhere on the parent row flips the checkbox, which fires the presenter's
        // checkedChangeListener.
        expaParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand.setChecked(!expand.isChecked());
            }
        });
        expand.setOnCheckedChangeListener(checkedChangeListener);
        dealMath.setOnClickListener(listener);
        // Applies the checkbox's current state once, because the change listener fires only on
        // later changes.
        checkExpand(expand.isChecked());
        recieveClg.setOnClickListener(listener);
        call.setOnClickListener(listener);
        sendMsg.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }

    @Override
    public void showProgress(boolean show) {
        setProgress(show);
    }

    @Override
    public void creatDialogDealMatch(boolean isCancel, OnDialogListener listener) {
        // The dialog is built only on the first call, so isCancel and the listener from that call
        // decide its text and action for the rest of the activity's life.
        if (dialog == null) {
            String s = isCancel ? "是否取消该挑战?" : "是否拒绝该挑战?";
            String ok = isCancel ? "取消挑战" : "拒绝挑战";
            dialog = new DialogForNoticeDark.Sbuilder(this).setNotice(s).setCancle("放弃").setOk(ok).setOkListener(listener).create();
        }
        // Each call toggles the dialog: it dismisses a dialog that is showing and shows one that
        // is not.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    @Override
    public void RefreshDatas() {
        // A missing extra reaches the presenter as -1.
        present.oncreate(getIntent().getIntExtra("challengeId", -1), getIntent().getIntExtra("type", -1));
    }

    @Override
    public void call() {
        // Reads the label set by showDatas; the placeholder there means the number is not yet
        // available, so only a toast is shown.
        final String num = telephone.getText().toString();
        if (num.equals("接受后可见")) {
            showToast("接受挑战后可与创建者电话沟通");
            return;
        }
        DialogUtil.showIOSDialog(this, "确认拨通创建者电话？",
                "确认", "放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("tel:" + opponentTel);
                        // ACTION_CALL places the call directly without opening the dialer, and
                        // Android requires the CALL_PHONE permission for it.
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                    }
                }
                , null);
    }

    @Override
    public void sendMsg(int creatorId, String creatorName) {
        // Opens the chat screen for creatorId; creatorName is not passed on.
        ChatActivity.start(this,creatorId);
    }

    @Override
    public Context getmContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }
}
