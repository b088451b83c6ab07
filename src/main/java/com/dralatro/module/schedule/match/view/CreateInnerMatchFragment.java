/*
 * Shows a form for scheduling a match within the user's main team. It opens blank, prefilled with
 * a pitch, or loaded from an existing match by id, depending on how it was created. Picker
 * activities return the chosen time, pitch or deadline through onActivityResult, which keeps both
 * the displayed text and the values later sent to the server. The host calls createOrUpdateMatch,
 * which sends a create or an update request depending on the mode fixed in onCreate. The inner
 * listener classes handle each server reply, re-enable the send button and either open the result
 * screen or finish the activity. An existing match can be deleted after a confirm dialog, and the
 * text fields undo any edit that introduces emoji.
 */
package com.dralatro.module.schedule.match.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelMatch;
import com.code.space.ss.dralatro.model.wrapper.WrapperMatch;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.SimpleCommonResponseListener;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.module.pitch.choose.ActivityPitchChoose;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.utils.UserEvent;
import com.dralatro.view.SwitchImageView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own click listener for the picker rows, the sign-up deadline and the delete button;
 * the mode stored in mFrom decides every branch between creating and editing.
 */
public class CreateInnerMatchFragment extends BaseFragment implements View.OnClickListener {
    

    /**
     * Request codes for the pickers started with startActivityForResult; onActivityResult switches
     * on the same values to know which field a result fills.
     */
    public static final int REQUEST_CODE_NEW_MATCH_1 = 1;
    public static final int REQUEST_CODE_NEW_MATCH_2 = 2;
    public static final int REQUEST_CODE_NEW_MATCH_3 = 3;
    public static final int REQUEST_CODE_NEW_MATCH_SIGN_STOP = 4;
    public static final int REQUEST_CODE_NEW_MATCH_1_2 = 12;



    private TextView mDateTime;
    private TextView mPitch;
    private TextView mPlayer;
    private EditText mJersey;

    private EditText mMatchTitle;//比赛描述

    private EditText mDescription;

    private TextView mSignStop;
    private EditText mNumLimit;

    /**
     * Machine-format times sent to the server, set by the time picker or from a loaded match,
     * while mDateTime and mSignStop hold the shown text; iso8601Date must be non-empty before any
     * submit, as check() requires.
     */
    private String iso8601Date,iso8601SignStop;

    /**
     * Stays -1 when the pitch picker result lacks "pitchId"; updateMatch turns negative ids into 0
     * before sending.
     */
    private int mPitchId;

    private int mTeamBId;

    /**
     * Set only in ScheduleDetail and CreateMatchResult modes, where it is the id used for the
     * detail, update and delete requests.
     */
    private int mMatchId;

    private String mPitchName;

    private String mTeamBName;

    /**
     * Decided once in onCreate from the arguments, defaulting to CreateMatch when there are none.
     */
    private From mFrom;

    private TextView mDesc;
    private TextView mDeleteMatch;
    private View delete_container;
    private TextView mSignEndTime;
    private EditText etCash;
    private TextView tvNumEdit;
    /**
     * Set while checkEmojin rewrites a field itself, so that the change notification caused by
     * that rewrite is skipped instead of checked again.
     */
    private boolean resetText;
    /**
     * Text of the field being edited as it was just before the latest change; all four text
     * watchers share it, and checkEmojin restores it when emoji appear.
     */
    private String inputAfterText;
    private SwitchImageView switchImageView;
    /**
     * Deposit input row; the switch shows or hides it, and a deposit is sent or forwarded only
     * while it is visible.
     */
    private RelativeLayout rlContainer;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without a choice leaves every field as it was.
        if (resultCode == Activity.RESULT_CANCELED) return;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The cast means the host activity must be a CreateMatchActivity for a match time
                // result to be handled.
                case REQUEST_CODE_NEW_MATCH_1:
                    ((CreateMatchActivity)getActivity()).sendBtBgChange();
                    // "useTime" is the machine-format value kept for requests, and "showTime" is
                    // only displayed.
                    iso8601Date = data.getStringExtra("useTime");
                    mDateTime.setText(data.getStringExtra("showTime"));
                    break;
                case REQUEST_CODE_NEW_MATCH_2:
                    mPitchName = data.getStringExtra("pitchName");
                    // -1 marks a result without a pitch id.
                    mPitchId = data.getIntExtra("pitchId", -1);
                    mPitch.setText(mPitchName);
                    break;
                case REQUEST_CODE_NEW_MATCH_3:
                    mTeamBName = data.getStringExtra("teamName");
                    mTeamBId = data.getIntExtra("teamId", -1);
                    mPlayer.setText(mTeamBName);
                    break;
                case REQUEST_CODE_NEW_MATCH_SIGN_STOP:
                    iso8601SignStop = data.getStringExtra("useTime");
                    mSignStop.setText(data.getStringExtra("showTime"));
                    break;
                case REQUEST_CODE_NEW_MATCH_1_2:
                    mSignEndTime.setText(data.getStringExtra("showTime"));
                    break;
            }
        }
    }

    /**
     * Handles the reply to a create request, where the data field carries the new match id and a
     * value of 0 or less means failure.
     */
    class CreateMatch extends SimpleCommonResponseListener<DataWrapper> {


        private View sendBtn;

        public CreateMatch(Context context, View sendBtn) {
            super(context);
            this.sendBtn = sendBtn;
        }

        @Override
        protected void handleResponse(DataWrapper response) {
            // Re-enables the send button passed in, which the submit paths leave disabled until a
            // reply or an early return.
            sendBtn.setEnabled(true);
            int matchId = response.getData();
            // A positive id opens the result screen for the new match, and the form activity is
            // finished so that Back does not return to it.
            if (matchId > 0) {

                MobclickAgentUtil.onEvent("1342");
                Intent intent = new Intent(getActivity(), CreateMatchResultActivity.class);
                intent.putExtra("matchId", matchId);
                intent.putExtra("type", 70);

                // The deposit is passed on only when the field is shown, not empty and parses as a
                // float.
                String needMoney = etCash.getText().toString().trim();
                // In the example of the field showing "50", the result screen receives needMoney
                // 50.0f; with the field hidden or blank, no needMoney extra is added at all.
                if(!TextUtils.isEmpty(needMoney) && rlContainer.getVisibility() == View.VISIBLE){
                    try {
                        float money = Float.valueOf(needMoney.trim());
                        intent.putExtra("needMoney",money);
                    } catch (NumberFormatException e) {
                        Log.w("CreateInnerMatch", "invalid deposit: " + needMoney);
                    }
                }
                startActivity(intent);
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), "创建比赛失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String body) {
            super.handleErr(error, code, body);
            sendBtn.setEnabled(true);
        }
    }

    /**
     * Handles the reply to an update request, whose status field is positive on success and
     * carries a negative code otherwise.
     */
    class UpdateMatch extends SimpleCommonResponseListener<DataWrapper> {

        private View sendBtn;

        public UpdateMatch(Context context, View sendBtn) {
            super(context);
            this.sendBtn = sendBtn;
        }

        @Override
        protected void handleResponse(DataWrapper response) {
            sendBtn.setEnabled(true);
            int status = response.getStatus();

            if (status > 0) {

                Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_SHORT).show();
                // When opened from the result screen, a fresh result screen is started for the
                // same match id; in other modes the caller gets RESULT_OK.
                if(mFrom==From.CreateMatchResult){
                    Intent intent=new Intent(getActivity(),CreateMatchResultActivity.class);
                    intent.putExtra("matchId",mMatchId);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else {
                // The toasts read "not captain" for -1, "no such match" for -2 and "wrong match
                // time format" for -3; a status of 0 or below -3 shows nothing but still leaves
                // the button enabled.
                if (status == -1) {
                    Toast.makeText(getActivity(), "不是队长", Toast.LENGTH_SHORT).show();
                } else if (status == -2) {
                    Toast.makeText(getActivity(), "没有该比赛", Toast.LENGTH_SHORT).show();
                } else if (status == -3) {
                    Toast.makeText(getActivity(), "比赛时间格式错误", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String body) {
            super.handleErr(error, code, body);
            sendBtn.setEnabled(true);
        }

    }

    /**
     * Handles the reply to a delete request; it has no error override, so failures go to the base
     * listener's handling alone.
     */
    class DeleteMatch extends SimpleCommonResponseListener<DataWrapper> {

        public DeleteMatch(Context context) {
            super(context);
        }

        @Override
        protected void handleResponse(DataWrapper response) {
            if (response.getStatus() > 0) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                Intent result = new Intent();
                // The caller can read "isDelete" from the result to tell a deletion apart from an
                // ordinary update.
                result.putExtra("isDelete", true);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
                // The event is still posted after finish(), since finish() only schedules the
                // activity's close and the method keeps running.
                EventBus.getDefault().post(new UserEvent(1));
            } else if (response.getStatus() == -1) {
                Toast.makeText(getActivity(), "不是队长", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the form from a loaded match and keeps it in mMatch, which delMatch later needs for
     * the owning team id.
     */
    class DetailMatch extends SimpleCommonResponseListener<WrapperMatch> {
        public DetailMatch(Context context) {
            super(context);
        }

        @Override
        protected void handleResponse(WrapperMatch response) {
            // Pitch and opponent fields keep their previous values when the loaded match has no
            // pitch or team B.
            mMatch = response.getData();
            if (mMatch.getPitchMatchPitchInstance() != null) {
                mPitchId = mMatch.getPitchMatchPitchInstance().getPitchId();
                mPitchName = mMatch.getPitchMatchPitchInstance().getPitchName();
            }
            if(mMatch.getTeamTeamBInstance()!=null){
                mTeamBId = mMatch.getTeamTeamBInstance().getTeamId();
                mTeamBName = mMatch.getTeamTeamBInstance().getTeamName();
            }
            // Both time forms are rebuilt from the same Date, so an update sends back the loaded
            // match time when the user does not pick a new one.
            iso8601Date = formatISO8601Date(mMatch.getMatchTime());

            mDateTime.setText(formatDate(mMatch.getMatchTime()));

            mPitch.setText(mPitchName);
            mJersey.setText(mMatch.getTeamAColor());
            mDescription.setText(mMatch.getMatchDescription());
            // In edit mode the deposit is shown as plain text and the switch is hidden, so the
            // deposit cannot be turned on or changed here.
            tvNumEdit.setVisibility(View.VISIBLE);
            switchImageView.setVisibility(View.GONE);
            float cashDeposit = mMatch.getCashDeposit();
            // A deposit of 50 shows as "50.0￥"; a deposit of 0 or less leaves the text as it was.
            if(cashDeposit>0){
                tvNumEdit.setText(cashDeposit+"￥");
            }


            if (mMatch.getDeadline() != null) {
                iso8601SignStop = formatISO8601Date(mMatch.getDeadline());

                mSignStop.setText(formatDate(mMatch.getDeadline()));
            }

            // A non-null stored title replaces the fixed title that onViewCreated set.
            if (mMatch.getTitle() != null) {

                mMatchTitle.setText(mMatch.getTitle());
            }

            // A limit of 0 or less is left out, so the field stays empty rather than showing "0".
            if (mMatch.getUpperLimitOfMember() > 0) {

                mNumLimit.setText(mMatch.getUpperLimitOfMember() + "");
            }
        }
    }

    /**
     * Opening modes: a blank form, editing from a schedule, a form prefilled from a pitch, or
     * editing reached from the create result screen.
     */
    public static enum From {
        CreateMatch, ScheduleDetail, PitchItem, CreateMatchResult
    }

    /**
     * Opens the form in PitchItem mode with that pitch already chosen.
     */
    public static CreateInnerMatchFragment newInstance(int pitchId, String pitchName) {
        CreateInnerMatchFragment createInnerMatchFragment = new CreateInnerMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", From.PitchItem);
        bundle.putInt("pitchId", pitchId);
        bundle.putString("pitchName", pitchName);
        createInnerMatchFragment.setArguments(bundle);
        return createInnerMatchFragment;
    }

    /**
     * Opens an existing match for editing in ScheduleDetail mode, which also offers deletion.
     */
    public static CreateInnerMatchFragment newInstance(int matchId) {
        CreateInnerMatchFragment createInnerMatchFragment = new CreateInnerMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", From.ScheduleDetail);
        bundle.putInt("matchId", matchId);
        createInnerMatchFragment.setArguments(bundle);
        return createInnerMatchFragment;
    }

    /**
     * Opens an existing match for editing from the result screen; a successful update then returns
     * to a new result screen.
     */
    public static CreateInnerMatchFragment newInstanceFromResult(int matchId) {
        CreateInnerMatchFragment createInnerMatchFragment = new CreateInnerMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", From.CreateMatchResult);
        bundle.putInt("matchId", matchId);
        createInnerMatchFragment.setArguments(bundle);
        return createInnerMatchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrom = From.CreateMatch;
        if (getArguments() != null) {
            mFrom = (From) getArguments().getSerializable("from");
            // Both editing modes read only the match id here; the remaining fields arrive later
            // through DetailMatch.
            if (mFrom == From.ScheduleDetail||mFrom ==From.CreateMatchResult) {
                mMatchId = getArguments().getInt("matchId");
            } else if (mFrom == From.PitchItem) {
                mPitchId = getArguments().getInt("pitchId");
                mPitchName = getArguments().getString("pitchName");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_create_newmatch, container, false);
    }


    /**
     * Null until DetailMatch delivers the loaded match, so it stays null in both create modes.
     */
    private ModelMatch mMatch;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        v.findViewById(R.id.feedback_title).setVisibility(View.GONE);

        v.findViewById(R.id.ll_activity_create_newmatch_1).setOnClickListener(this);

        v.findViewById(R.id.ll_activity_create_newmatch_2).setOnClickListener(this);

        // The opponent row is hidden, so onClick's opponent case cannot be reached from this
        // layout.
        v.findViewById(R.id.ll_activity_create_newmatch_3).setVisibility(View.GONE);
        v.findViewById(R.id.ll_activity_create_newmatch_4).setOnClickListener(this);

        mDateTime = (TextView) v.findViewById(R.id.tv_activity_create_newmatch_1);
        mPitch = (TextView) v.findViewById(R.id.tv_activity_create_newmatch_2);
        mPlayer = (TextView) v.findViewById(R.id.tv_activity_create_newmatch_3);
        mJersey = (EditText) v.findViewById(R.id.tv_activity_create_newmatch_4);
        mDescription = (EditText) v.findViewById(R.id.tv_activity_create_newmatch_5);
        mMatchTitle = (EditText) v.findViewById(R.id.match_create_description_text);
        mSignStop = (TextView) v.findViewById(R.id.match_create_sign_stop_text);
        mNumLimit = (EditText) v.findViewById(R.id.match_create_num_limit_text);
        etCash = (EditText) v.findViewById(R.id.et_create_match_baozhengjin);
        tvNumEdit = (TextView) v.findViewById(R.id.tv_creatematch_num);
        switchImageView = (SwitchImageView) v.findViewById(R.id.cb_creatematch_switch);
        rlContainer = (RelativeLayout) v.findViewById(R.id.rl_createMatch_container);
        // The title is fixed to "队内赛" and cannot be focused, so the user cannot type into it in
        // create mode.
        mMatchTitle.setText("队内赛");
        mMatchTitle.setFocusable(false);

        delete_container = v.findViewById(com.evrelia.mrqUtils.R.id.bottom);
        mDeleteMatch = (TextView)v.findViewById(R.id.tv_acvitity_create_newmatch_delete);
        mDeleteMatch.setVisibility(View.GONE);
        delete_container.setVisibility(View.GONE);
        // ScheduleDetail shows the delete button and then falls through, so both editing modes
        // request the match details, while CreateMatch mode changes nothing here.
        switch (mFrom) {
            case ScheduleDetail:
                delete_container.setVisibility(View.VISIBLE);
                mDeleteMatch.setVisibility(View.VISIBLE);
            case CreateMatchResult:

                RequestSender.detailMatch(getActivity(), mMatchId, new DetailMatch(getActivity()));
                break;
            case PitchItem:
                mPitch.setText(mPitchName);
                break;
        }

        mDeleteMatch.setOnClickListener(this);

        mMatchTitle.setOnClickListener(this);

        mSignStop.setOnClickListener(this);
        mNumLimit.setOnClickListener(this);

        // Each watcher saves the old text before a change and checks the new text afterwards, so
        // checkEmojin can put the field back to its state before the emoji.
        mJersey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mJersey,s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mDescription.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mDescription,s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mMatchTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mMatchTitle,s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNumLimit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mNumLimit,s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the deposit row's visibility changes here; createMatch and CreateMatch read that
        // visibility to decide whether a deposit applies.
        switchImageView.setOnClick(new SwitchImageView.OnClick() {
            @Override
            public void onClick(View v) {
                if(switchImageView.getState()){
                    rlContainer.setVisibility(View.VISIBLE);
                }else{
                    rlContainer.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds the displayed text with year, month, day, weekday and time in the device locale; a
     * new formatter is made each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 E 一 HH:mm", Locale.getDefault());


        return format.format(date);
    }

    /**
     * Joins date and time with "T" and appends "Z", giving a fixed-width string such as "…T19:30Z"
     * whose fields run from most to least significant, which lets the deadline check compare two
     * such strings as plain text.
     */
    private String formatISO8601Date(Date date) {

        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());

        return formatDate.format(date) + "T" + formatTime.format(date) + "Z";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_activity_create_newmatch_1:
                Intent matchTimeIntent = new Intent(getActivity(), SelectDateForCreateMatchActivity.class);
                matchTimeIntent.putExtra("title", "比赛时间");
                startActivityForResult(matchTimeIntent, REQUEST_CODE_NEW_MATCH_1);
                break;
            case R.id.ll_activity_create_newmatch_2:
                Intent pitchIntent = new Intent(getActivity(), ActivityPitchChoose.class);
                pitchIntent.putExtra("type", "create_match");
                startActivityForResult(pitchIntent, REQUEST_CODE_NEW_MATCH_2);
                break;
            case R.id.ll_activity_create_newmatch_3:
                Intent opponentIntent = new Intent(getActivity(), SelectOpponentActivity.class);
                // An opponent name is sent to the picker only when a positive team id is already
                // held.
                if (mTeamBId > 0) {
                    opponentIntent.putExtra("teamName", mTeamBName);
                }
                startActivityForResult(opponentIntent, REQUEST_CODE_NEW_MATCH_3);
                break;
            case R.id.match_create_sign_stop_text:
                Intent signStopIntent = new Intent(getActivity(), SelectDateForCreateMatchActivity.class);
                signStopIntent.putExtra("title", "报名截止");
                startActivityForResult(signStopIntent, REQUEST_CODE_NEW_MATCH_SIGN_STOP);
                break;

            case R.id.tv_acvitity_create_newmatch_delete:
                // Deletion runs only from the confirm button; the cancel listener does nothing and
                // only closes the dialog.
                DialogUtil.showIOSDialog(getActivity(), "删除比赛后将无法恢复，是否确定？", "确定",
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                delMatch();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;
        }

    }

    /**
     * Both editing modes update the loaded match, and the other two modes create a new one.
     */
    public void createOrUpdateMatch(View v) {
        if (mFrom == From.ScheduleDetail|| mFrom ==From.CreateMatchResult) {
            updateMatch(v);
        } else {
            createMatch(v);
        }
    }

    /**
     * The caller is expected to pass the send button disabled; every early return and the final
     * else enable it again, while a sent request leaves that to the listener.
     */
    private void createMatch(View v) {

        if (check()) {
            // A missing opponent or pitch is sent as id 0 with an empty name.
            if (TextUtils.isEmpty(mTeamBName)) {
                mTeamBId = 0;
                mTeamBName = "";
            }

            if (TextUtils.isEmpty(mPitchName)) {
                mPitchId = 0;
                mPitchName = "";
            } else if (mPitchName.length() > 30) {
                Toast.makeText(getActivity(), "场地名不能超过30个字", Toast.LENGTH_SHORT).show();
                v.setEnabled(true);
                return;
            }


            String jersey = mJersey.getText().toString().trim();
            if(TextUtils.isEmpty(jersey)){
                jersey="";
            }


            String cash = etCash.getText().toString().trim();
            // A deposit is sent only while its row is visible; otherwise an empty string goes out.
            if(cash==null || rlContainer.getVisibility() != View.VISIBLE){
                cash = "";
            }
            String description = mMatchTitle.getText().toString();
            String numLimit =mNumLimit.getText().toString();
            // check() has already ensured iso8601Date is set; in the example of a deadline
            // "…T20:00Z" and a match at "…T19:30Z" on the same day, the deadline compares as
            // greater and the submit stops.
            if (iso8601SignStop !=null && iso8601SignStop.compareTo(iso8601Date)>0) {
                Toast.makeText(getActivity(), "截止时间不能超过比赛时间", Toast.LENGTH_SHORT).show();
                v.setEnabled(true);
                return;
            }
            // The main team id is passed twice together with that team's name, which matches a
            // match played inside one team.
            int teamId = App.Quickly.getMainTeamId();
            RequestSender.createMatchAddParams(getActivity(), teamId, teamId,
                    App.Quickly.getMainTeam().getTeamInfo().getTeamName(), mPitchId, mPitchName, iso8601Date, mDescription.getText().toString(), 70
                    , jersey, description, iso8601SignStop, numLimit, cash, new CreateMatch(getActivity(), v));
        } else {
            v.setEnabled(true);
        }

    }
    /**
     * Runs for every text change; when emoji appear it puts back the text saved before the change
     * and moves the cursor to its end.
     */
    private void checkEmojin(EditText editText, CharSequence s, Context context) {
        if (!resetText) {
            // Text of fewer than two characters is never checked.
            if (s.length() >= 2&&TextMarchUtil.containsEmoji(s.toString())) {
                resetText = true;
                Toast.makeText(context,"不支持输入Emoji表情符号",Toast.LENGTH_SHORT).show();
                //是表情符号就将文本还原为输入表情符号之前的内容
                editText.setText(inputAfterText);
                // setText above triggers this method again at once; resetText makes that nested
                // call only clear the flag.
                CharSequence text = editText.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable)text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        } else {
            resetText = false;
        }
    }
    /**
     * Same checks as createMatch, but it also clamps negative ids to 0 and sends no deposit.
     */
    private void updateMatch(View v) {
        if (check()) {

            // Without a loaded match id the update is dropped.
            if (mMatchId == 0)
                return;

            if (mTeamBId < 0) {
                mTeamBId = 0;
            }
            if (TextUtils.isEmpty(mTeamBName)) {
                mTeamBId = 0;
                mTeamBName = "";
            }

            if (mPitchId < 0)
                mPitchId = 0;

            if (TextUtils.isEmpty(mPitchName)) {

                mPitchId = 0;
                mPitchName = "";
            }

            String jersey = mJersey.getText().toString().trim();

            if(TextUtils.isEmpty(jersey)){
                jersey="";
            }
            String description = mMatchTitle.getText().toString();
            String numLimit =mNumLimit.getText().toString();
            // The same text comparison of fixed-width time strings as in createMatch.
            if (iso8601SignStop !=null && iso8601SignStop.compareTo(iso8601Date)>0) {
                Toast.makeText(getActivity(), "截止时间不能超过比赛时间", Toast.LENGTH_SHORT).show();
                v.setEnabled(true);
                return;
            }
            Log.i("-lalal--","mPitchName:" + mPitchName + "--mPitchId:" + mPitchId);
            RequestSender.updateMatchAddParams(getActivity(), mMatchId, mTeamBId, mTeamBName, mPitchId, mPitchName, iso8601Date,
                    jersey, mDescription.getText().toString(),
                    70,description, iso8601SignStop, numLimit, new UpdateMatch(getActivity(), v));

        } else {
            v.setEnabled(true);
        }
    }

    /**
     * Deleting needs the loaded match, both for the owning team id and to be sure the details
     * arrived.
     */
    private void delMatch() {
        if (mMatch == null) {
            Toast.makeText(getActivity(), "没有比赛信息", Toast.LENGTH_SHORT).show();
            return;
        }
        int teamId = mMatch.getTeamTeamAInstance().getTeamId();

        RequestSender.delMatch(getActivity(), mMatchId, teamId, App.Quickly.getUserId(), new DeleteMatch(getActivity()));
    }

    /**
     * Only the match time is required; every other field may be left empty.
     */
    private boolean check() {
        if (TextUtils.isEmpty(iso8601Date)) {

            Toast.makeText(getActivity(), "请选择比赛时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
