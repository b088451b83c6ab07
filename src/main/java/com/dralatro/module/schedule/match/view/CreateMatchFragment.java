/*
 * Screen fragment that either creates a new match or edits and deletes an existing one, depending
 * on the From mode fixed in onCreate from the factory arguments. Picker screens for match time,
 * pitch, opponent and sign-up deadline return through onActivityResult, which stores ids, display
 * text and wire-format time strings in fields shared with the request builders.
 * createOrUpdateMatch checks those fields and sends a create or update request, and nested
 * listener classes handle each server reply and leave the screen. In the edit modes, onViewCreated
 * first requests the match details, and DetailMatch fills the same fields so that an update or
 * delete can follow.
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
import com.code.space.ss.freekicker.view.ToastUtils;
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
 * 创建比赛
 */
public class CreateMatchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult;
     * each one selects which fields the returned extras fill.
     */
    public static final int REQUEST_CODE_NEW_MATCH_1 = 1;
    public static final int REQUEST_CODE_NEW_MATCH_2 = 2;
    public static final int REQUEST_CODE_NEW_MATCH_3 = 3;
    public static final int REQUEST_CODE_NEW_MATCH_SIGN_STOP = 4;
    public static final int REQUEST_CODE_NEW_MATCH_1_2 = 12;
    private TextView mDateTime;
    private TextView mPitch;
    private TextView mPlayer;
    private TextView mSignEndTime;
    private TextView mSignStop;
    private EditText mJersey;
    private EditText mDescription;
    private EditText mMatchTitle;//比赛标题
    private EditText mNumLimit;//限定人数

    private SwitchImageView switchImageView;
    private RelativeLayout rlContainer;

    /**
     * Opponent and pitch chosen in the pickers; ids default to -1 when the extra is missing, and
     * create or update turn an empty name into id 0 and "" before sending.
     */
    private int mTeamBId;
    private String mTeamBName;
    private int mPitchId;
    private String mPitchName;
    /**
     * Mode set in onCreate; it decides whether the delete button shows, whether details are loaded
     * and whether sending creates or updates.
     */
    private From mFrom;

    /**
     * Filled only by DetailMatch; delMatch refuses to run while it is null because it needs the
     * home team id from it.
     */
    private ModelMatch mMatch;

    /**
     * Set only in the edit modes; it stays 0 in create mode, and updateMatch then has nothing to
     * update.
     */
    private int mMatchId;
    private TextView mDeleteMatch;
    /**
     * Match time and deadline in the yyyy-MM-ddTHH:mm form with a trailing Z, taken from the
     * picker's "useTime" extra or from formatISO8601Date; iso8601SignStop stays null until a
     * deadline is picked or loaded, and null skips the deadline check.
     */
    private String iso8601Date;
    private String iso8601SignStop;
    private View delete_container;

    private EditText etCash;
    private TextView tvNumEdit;
    /**
     * Text of whichever watched field changed last, captured just before each change so
     * checkEmojin can restore it; all four watchers share this one field.
     */
    private String inputAfterText;
    /**
     * Guard set by checkEmojin before it calls setText, so the watcher call that setText itself
     * triggers is skipped rather than checked again.
     */
    private boolean resetText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves every field untouched; result codes other than OK and CANCELED
        // are ignored as well.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (resultCode == Activity.RESULT_OK) {
            // Each case stores the value a later request uses (wire time or id) next to the text
            // shown; for example, the time picker's "useTime" goes to iso8601Date, while
            // "showTime" only reaches the label.
            switch (requestCode) {
                case REQUEST_CODE_NEW_MATCH_1:
                    ((CreateMatchActivity) getActivity()).sendBtBgChange();
                    iso8601Date = data.getStringExtra("useTime");
                    mDateTime.setText(data.getStringExtra("showTime"));
                    break;
                case REQUEST_CODE_NEW_MATCH_1_2:
                    mSignEndTime.setText(data.getStringExtra("showTime"));
                    break;
                case REQUEST_CODE_NEW_MATCH_2:
                    mPitchName = data.getStringExtra("pitchName");
                    // A missing id extra yields -1; updateMatch clamps it to 0 before sending.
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
            }
        }
    }

    /**
     * Reply handler for the create request; it keeps the send button so the button can be enabled
     * again whatever the outcome.
     */
    class CreateMatch extends SimpleCommonResponseListener<DataWrapper> {
        private View sendBtn;

        public CreateMatch(Context context, View button) {
            super(context);
            this.sendBtn = button;
        }

        @Override
        protected void handleResponse(DataWrapper response) {
            // Re-enabled first, so the button works again even when the server returns no valid
            // id.
            sendBtn.setEnabled(true);

            // The reply data is the new match id; only a positive id counts as success.
            int matchId = response.getData();
            if (matchId > 0) {
                // 友盟事件统计
                MobclickAgentUtil.onEvent("1342");
                Intent intent = new Intent(getActivity(), CreateMatchResultActivity.class);
                intent.putExtra("matchId", matchId);
                String cashStr = etCash.getText().toString().trim();
                // The deposit is passed to the result screen only when the deposit field is shown
                // and holds a number.
                if (!TextUtils.isEmpty(cashStr) && rlContainer.getVisibility() == View.VISIBLE) {
                    try {
                        // Float.valueOf accepts text such as "12.5"; unparsable text only logs a
                        // warning, and the result screen still opens without a deposit.
                        intent.putExtra("needMoney", Float.valueOf(cashStr));
                    } catch (NumberFormatException e) {
                        Log.w("CreateMatch", "invalid deposit: " + cashStr);
                    }
                }
                // Type 7 is the same value createMatch sends to the server.
                intent.putExtra("type", 7);

                startActivity(intent);

                // Finishing the host activity drops the form, so Back from the result screen does
                // not return to the filled form.
                getActivity().finish();

            } else {
                Toast.makeText(getActivity(), "创建比赛失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
            super.handleErr(error, code, msg);
            sendBtn.setEnabled(true);
        }

    }

    /**
     * Reply handler for the update request; on success it opens the result screen if the editor
     * was started from there, and otherwise returns RESULT_OK to the caller.
     */
    class UpdateMatch extends SimpleCommonResponseListener<DataWrapper> {
        private View sendBtn;

        public UpdateMatch(Context context, View button) {
            super(context);
            this.sendBtn = button;
        }


        @Override
        protected void handleResponse(DataWrapper response) {
            sendBtn.setEnabled(true);
            int status = response.getStatus();
            // A positive status means updated; -1, -2 and -3 each get a message, and any other
            // value, such as 0, shows nothing.
            if (status > 0) {
                Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_SHORT).show();
                if (mFrom == From.CreateMatchResult) {
                    Intent intent = new Intent(getActivity(), CreateMatchResultActivity.class);
                    intent.putExtra("matchId", mMatchId);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else if (status == -1) {
                Toast.makeText(getActivity(), "不是队长", Toast.LENGTH_SHORT).show();
            } else if (status == -2) {
                Toast.makeText(getActivity(), "没有该比赛", Toast.LENGTH_SHORT).show();
            } else if (status == -3) {
                Toast.makeText(getActivity(), "比赛时间格式错误", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
            super.handleErr(error, code, msg);
            sendBtn.setEnabled(true);
        }
    }

    /**
     * Reply handler for deletion; unlike the other two handlers it holds no button to re-enable.
     */
    class DeleteMatch extends SimpleCommonResponseListener<DataWrapper> {
        public DeleteMatch(Context context) {
            super(context);
        }

        @Override
        protected void handleResponse(DataWrapper response) {
            if (response.getStatus() > 0) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The caller gets RESULT_OK with isDelete=true, which tells a deletion apart from
                // an edit that returns RESULT_OK without extras.
                intent.putExtra("isDelete", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

                // Posted on the default EventBus after finishing, so subscribers for UserEvent
                // code 1 learn of the deletion.
                EventBus.getDefault().post(new UserEvent(1));
            } else if (response.getStatus() == -1) {
                Toast.makeText(getActivity(), "不是队长", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reply handler for the detail request sent in the edit modes; it copies the loaded match into
     * the same fields the pickers fill, so an update sends unchanged values back.
     */
    class DetailMatch extends SimpleCommonResponseListener<WrapperMatch> {
        public DetailMatch(Context context) {
            super(context);
        }


        @Override
        protected void handleResponse(WrapperMatch response) {
            mMatch = response.getData();

            // Pitch and opponent are optional on a match; when absent, the fields keep their
            // earlier values.
            if (mMatch.getPitchMatchPitchInstance() != null) {
                mPitchId = mMatch.getPitchMatchPitchInstance().getPitchId();
                mPitchName = mMatch.getPitchMatchPitchInstance().getPitchName();
            }

            if (mMatch.getTeamTeamBInstance() != null) {
                mTeamBId = mMatch.getTeamTeamBInstance().getTeamId();
                mTeamBName = mMatch.getTeamTeamBInstance().getTeamName();
            }

            // The wire time is rebuilt from the Date, so an update sent without opening the time
            // picker resends the loaded time.
            iso8601Date = formatISO8601Date(mMatch.getMatchTime());
            mDateTime.setText(formatDate(mMatch.getMatchTime()));
            mPitch.setText(mPitchName);
            mPlayer.setText(mTeamBName);

            mJersey.setText(mMatch.getTeamAColor());
            mDescription.setText(mMatch.getMatchDescription());
            // In edit mode the deposit toggle is hidden and the deposit appears only as text;
            // updateMatch sends no deposit at all.
            tvNumEdit.setVisibility(View.VISIBLE);
            switchImageView.setVisibility(View.GONE);
            float needMoney = mMatch.getCashDeposit();
            if (needMoney > 0) {
                // A deposit of 50 shows as "50.0￥", because joining a float to a string keeps the
                // decimal.
                tvNumEdit.setText(needMoney + "￥");
            }

            // A match without a deadline leaves iso8601SignStop null, which skips the deadline
            // check on update.
            if (mMatch.getDeadline() != null) {
                iso8601SignStop = formatISO8601Date(mMatch.getDeadline());
                mSignStop.setText(formatDate(mMatch.getDeadline()));
            }

            if (mMatch.getTitle() != null) {
                mMatchTitle.setText(mMatch.getTitle());
            }
            // A limit of zero or less is left blank rather than shown as "0".
            if (mMatch.getUpperLimitOfMember() > 0) {
                mNumLimit.setText(mMatch.getUpperLimitOfMember() + "");
            }
        }

    }


    /**
     * Checks the form and sends a create request; each early exit re-enables the clicked view,
     * which the reply handler otherwise re-enables.
     */
    private void createMatch(final View clickView) {
        if (!check()) {
            clickView.setEnabled(true);
            return;
        }

        // The opponent is optional: with no name, id 0 and an empty name are sent.
        if (TextUtils.isEmpty(mTeamBName)) {
            mTeamBId = 0;
            mTeamBName = "";
        }
        if (TextUtils.isEmpty(mPitchName)) {
            mPitchId = 0;
            mPitchName = "";
        } else if (mPitchName.length() > 30) {
            Toast.makeText(getActivity(), "场地名不能超过30个字", Toast.LENGTH_SHORT).show();
            clickView.setEnabled(true);
            return;
        }

        String jersey = mJersey.getText().toString().trim();
        if (TextUtils.isEmpty(jersey)) {
            jersey = "";
        }
        String cashStr = etCash.getText().toString().trim();
        // The deposit is sent only while its container is visible, that is, while the toggle is
        // on; otherwise an empty string goes out.
        if (cashStr == null || rlContainer.getVisibility() != View.VISIBLE) cashStr = "";


        // Title and member limit are sent as raw, untrimmed text, which may be empty.
        String matchTitle = mMatchTitle.getText().toString();
        String numLimit = mNumLimit.getText().toString();

        // 报名截止时间不能超过比赛时间
        if (iso8601SignStop != null && iso8601SignStop.compareTo(iso8601Date) > 0) {
            // Both strings share the fixed-width yyyy-MM-ddTHH:mm layout, so string order equals
            // time order; on the same day "T19:00Z" sorts after "T18:30Z". check() above
            // guarantees that iso8601Date is not null here.
            Toast.makeText(getActivity(), "截止时间不能超过比赛时间", Toast.LENGTH_SHORT).show();
            clickView.setEnabled(true);
            return;
        }

        // The home team comes from App.Quickly.getMainTeamId(), and the reply goes to CreateMatch
        // together with the clicked view.
        RequestSender.createMatchAddParams(getActivity(),
                App.Quickly.getMainTeamId(),
                mTeamBId, mTeamBName,
                mPitchId, mPitchName,
                iso8601Date,
                mDescription.getText().toString(), 7, jersey,
                matchTitle, iso8601SignStop, numLimit, cashStr,
                new CreateMatch(getActivity(), clickView)
        );
    }

    /**
     * Sends the edited fields for mMatchId; unlike createMatch, it does not length-check the pitch
     * name and sends no deposit.
     */
    private void updateMatch(final View clickView) {
        if (!check()) {
            clickView.setEnabled(true);
            return;
        }

        if (mMatchId == 0) {
            return;
        }

        // A picker id of -1 (missing extra) becomes 0, the same value as no selection.
        if (mTeamBId < 0) {
            mTeamBId = 0;
        }
        if (TextUtils.isEmpty(mTeamBName)) {
            mTeamBId = 0;
            mTeamBName = "";
        }
        if (mPitchId < 0) {
            mPitchId = 0;
        }
        if (TextUtils.isEmpty(mPitchName)) {
            mPitchId = 0;
            mPitchName = "";
        }

        String jersey = mJersey.getText().toString().trim();
        if (TextUtils.isEmpty(jersey)) {
            jersey = "";
        }
        String matchTitle = mMatchTitle.getText().toString();
        String numLimit = mNumLimit.getText().toString();

        // 报名截止时间不能超过比赛时间
        if (iso8601SignStop != null && iso8601SignStop.compareTo(iso8601Date) > 0) {
            // Same string-order comparison as in createMatch; check() has already ensured that
            // iso8601Date is set.
            Toast.makeText(getActivity(), "截止时间不能超过比赛时间", Toast.LENGTH_SHORT).show();
            clickView.setEnabled(true);
            return;
        }

        Log.i("-lalal--", "mPitchName:" + mPitchName + "--mPitchId:" + mPitchId);
        // The argument order differs from the create call: here the jersey comes before the
        // description.
        RequestSender.updateMatchAddParams(getActivity(),
                mMatchId, mTeamBId, mTeamBName,
                mPitchId, mPitchName, iso8601Date,
                jersey, mDescription.getText().toString(), 7, matchTitle, iso8601SignStop
                , numLimit, new UpdateMatch(getActivity(), clickView));
    }


    /**
     * Needs the details loaded by DetailMatch; the request carries the match's home team id and
     * the current user id.
     */
    private void delMatch() {
        if (mMatch == null) {
            ToastUtils.showToast("没有比赛信息");
            return;
        }

        int teamId = mMatch.getTeamTeamAInstance().getTeamId();
        RequestSender
                .delMatch(getActivity(), mMatchId, teamId, App.Quickly.getUserId(), new DeleteMatch(getActivity()));
    }


    /**
     * Only the match time is required; every other field may be empty.
     */
    private boolean check() {
        if (TextUtils.isEmpty(iso8601Date)) {
            ToastUtils.showToast("请选择比赛时间");
            return false;
        }

        return true;
    }

    public enum From {
        CreateMatch,//普通
        ScheduleDetail,//赛事详情
        PitchItem, //场地
        CreateMatchResult;//创建比赛成功后
    }

    /**
     * Factory for a new match whose pitch is already chosen; onViewCreated shows that pitch name
     * at once.
     */
    public static CreateMatchFragment newInstance(int pitchId, String pitchName) {
        CreateMatchFragment f = new CreateMatchFragment();
        Bundle args = new Bundle();
        args.putSerializable("from", From.PitchItem);
        args.putInt("pitchId", pitchId);
        args.putString("pitchName", pitchName);
        f.setArguments(args);

        return f;
    }

    /**
     * Factory for editing an existing match; this mode also shows the delete button.
     */
    public static CreateMatchFragment newInstance(int matchId) {
        CreateMatchFragment f = new CreateMatchFragment();
        Bundle args = new Bundle();
        args.putSerializable("from", From.ScheduleDetail);
        args.putInt("matchId", matchId);
        f.setArguments(args);

        return f;
    }

    /**
     * 创建比赛成功后到当前页面
     */
    public static CreateMatchFragment newInstanceFromResult(int matchId) {
        CreateMatchFragment f = new CreateMatchFragment();
        Bundle args = new Bundle();
        // Like the edit factory, but after a successful update UpdateMatch reopens the result
        // screen instead of returning to the caller.
        args.putSerializable("from", From.CreateMatchResult);
        args.putInt("matchId", matchId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_create_newmatch, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fragment stays in plain create mode; each of the three factories
        // stores "from", so the cast reads a value they set.
        mFrom = From.CreateMatch;
        if (getArguments() != null) {
            mFrom = (From) getArguments().getSerializable("from");
            // Only the argument keys that belong to the mode are read.
            if (mFrom == From.ScheduleDetail || mFrom == From.CreateMatchResult) {
                mMatchId = getArguments().getInt("matchId");
            } else if (mFrom == From.PitchItem) {
                mPitchId = getArguments().getInt("pitchId");
                mPitchName = getArguments().getString("pitchName");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View rtvSave = view.findViewById(R.id.feedback_title);

        rtvSave.setVisibility(View.GONE);

        view.findViewById(R.id.ll_activity_create_newmatch_1).setOnClickListener(this);
        view.findViewById(R.id.ll_activity_create_newmatch_2).setOnClickListener(this);
        view.findViewById(R.id.ll_activity_create_newmatch_3).setOnClickListener(this);
        view.findViewById(R.id.ll_activity_create_newmatch_4).setOnClickListener(this);

        switchImageView = (SwitchImageView) view.findViewById(R.id.cb_creatematch_switch);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_createMatch_container);

        mDateTime = (TextView) view.findViewById(R.id.tv_activity_create_newmatch_1);
        mPitch = (TextView) view.findViewById(R.id.tv_activity_create_newmatch_2);
        mPlayer = (TextView) view.findViewById(R.id.tv_activity_create_newmatch_3);
        mJersey = (EditText) view.findViewById(R.id.tv_activity_create_newmatch_4);
        mDescription = (EditText) view.findViewById(R.id.tv_activity_create_newmatch_5);
        mMatchTitle = (EditText) view.findViewById(R.id.match_create_description_text);
        mSignStop = (TextView) view.findViewById(R.id.match_create_sign_stop_text);
        mNumLimit = (EditText) view.findViewById(R.id.match_create_num_limit_text);
        etCash = (EditText) view.findViewById(R.id.et_create_match_baozhengjin);
        tvNumEdit = (TextView) view.findViewById(R.id.tv_creatematch_num);

        delete_container = view.findViewById(com.evrelia.mrqUtils.R.id.bottom);
        mDeleteMatch = (TextView) view.findViewById(R.id.tv_acvitity_create_newmatch_delete);
        // Delete controls start hidden and are shown only in ScheduleDetail mode below.
        mDeleteMatch.setVisibility(View.GONE);
        delete_container.setVisibility(View.GONE);

        switch (mFrom) {
            case PitchItem:
                mPitch.setText(mPitchName);
                break;
            // ScheduleDetail has no break: after showing the delete controls it falls through to
            // the detail request it shares with CreateMatchResult.
            case ScheduleDetail:
                delete_container.setVisibility(View.VISIBLE);
                mDeleteMatch.setVisibility(View.VISIBLE);
            case CreateMatchResult://编辑已有比赛则请求详情
                // The reply arrives asynchronously; until DetailMatch runs, the form is empty and
                // delMatch reports that match info is missing.
                RequestSender.detailMatch(
                        getActivity(), mMatchId, new DetailMatch(getActivity())
                );
                break;
            default:
                break;
        }

        mDeleteMatch.setOnClickListener(this);
        mMatchTitle.setOnClickListener(this);
        mSignStop.setOnClickListener(this);
        mNumLimit.setOnClickListener(this);
        // The four watchers follow one pattern: beforeTextChanged saves the old text into the
        // shared inputAfterText, and onTextChanged lets checkEmojin roll back an edit that
        // contains emoji.
        mJersey.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mJersey, s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mDescription, s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMatchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mMatchTitle, s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNumLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmojin(mNumLimit, s, getActivity());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputAfterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The toggle state shows or hides the deposit container, whose visibility createMatch and
        // CreateMatch read to decide whether the deposit is used.
        switchImageView.setOnClick(new SwitchImageView.OnClick() {
            @Override
            public void onClick(View v) {
                if (switchImageView.getState()) {
                    rlContainer.setVisibility(View.VISIBLE);
                } else {
                    rlContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 把时间转化为显示用的string
     *
     * @return "2013年08月02日 星期五 一 17:30"（根据传入的date）
     */
    private String formatDate(Date date) {
        // E prints the day-of-week name in the device locale; the 一 is a literal character in the
        // pattern.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E 一 HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Builds the wire time from two formatters; the fields use the formatter's default time zone
     * and the trailing Z is a literal letter, so 17:30 local time gives "T17:30Z".
     */
    private String formatISO8601Date(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String s1 = df.format(date);
        String s2 = df2.format(date);
        return s1 + "T" + s2 + "Z";
    }

    @Override
    public void onClick(View v) {
        // Each picker started here reports back to onActivityResult under the request code used.
        switch (v.getId()) {
            case R.id.ll_activity_create_newmatch_1: {//比赛时间
                Intent intent = new Intent(getActivity(), SelectDateForCreateMatchActivity.class);
                intent.putExtra("title", "比赛时间");
                startActivityForResult(intent, CreateMatchFragment.REQUEST_CODE_NEW_MATCH_1);
            }
            break;
            case R.id.ll_activity_create_newmatch_2: {//场地
                Intent intent = new Intent(getActivity(), ActivityPitchChoose.class);
                intent.putExtra("type", "create_match");
                startActivityForResult(intent, CreateMatchFragment.REQUEST_CODE_NEW_MATCH_2);
            }
            break;
            case R.id.ll_activity_create_newmatch_3: {//选择对手
                Intent intent = new Intent(getActivity(), SelectOpponentActivity.class);
                // A previously chosen opponent name is passed on only when a real id greater than
                // 0 is known.
                if (mTeamBId > 0) {
                    intent.putExtra("teamName", mTeamBName);
                }
                startActivityForResult(intent, CreateMatchFragment.REQUEST_CODE_NEW_MATCH_3);
            }
            break;
            case R.id.match_create_sign_stop_text: {
                Intent intent = new Intent(getActivity(), SelectDateForCreateMatchActivity.class);
                intent.putExtra("title", "报名截止");
                startActivityForResult(intent, CreateMatchFragment.REQUEST_CODE_NEW_MATCH_SIGN_STOP);
            }
            break;
            // Deletion runs only after the confirm button; the cancel listener does nothing.
            case R.id.tv_acvitity_create_newmatch_delete: {
                DialogUtil.showIOSDialog(getActivity(), "删除比赛后将无法恢复，是否确定？", "确定", "取消", new View.OnClickListener() {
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
    }

    /**
     * The edit modes update; every other mode (plain create or started from a pitch) creates.
     */
    public void createOrUpdateMatch(View clickView) {
        if (mFrom == From.ScheduleDetail || mFrom == From.CreateMatchResult) {
            updateMatch(clickView);
        } else {
            createMatch(clickView);
        }
    }

    /**
     * Rolls back an edit whose text now contains emoji: it restores inputAfterText, moves the
     * cursor to the end and sets resetText so that the onTextChanged call caused by setText is
     * skipped once and the flag is cleared.
     */
    private void checkEmojin(EditText editText, CharSequence s, Context context) {
        if (!resetText) {
            // Text shorter than two characters is never checked, so a single character passes
            // without the emoji test.
            if (s.length() >= 2) {
                String finalText = s.toString();
                if (TextMarchUtil.containsEmoji(finalText)) {
                    resetText = true;
                    Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();

                    // setText re-enters this method through the watcher, which is why resetText is
                    // set before this line.
                    editText.setText(inputAfterText);
                    CharSequence text = editText.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        // After setText, the cursor is put at the end so typing continues after
                        // the restored text.
                        Selection.setSelection(spanText, text.length());
                    }
                }

            }
        } else {
            // Runs for the watcher call caused by the rollback and clears the flag for the next
            // real edit.
            resetText = false;
        }
    }
}
