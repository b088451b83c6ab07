/*
 * Builds the screen for creating, editing or deleting a team event, depending on how the fragment
 * was started. The factory methods store a From value and either a match id or a pitch id and name
 * in the arguments; onCreate reads them back, and onViewCreated either fills the pitch field or
 * loads the existing match through DetailMatch. The date and pitch pickers return through
 * onActivityResult into the shared fields iso8601Date, mPitchId and mPitchName. The host calls
 * createOrUpdateMatch with its send button, which picks createEvent or updateMatch, and the
 * listener classes re-enable that button and leave the screen on success.
 */
package com.dralatro.module.schedule.match.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dralatro.module.schedule.match.view.CreateMatchFragment.From;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.utils.UserEvent;
import com.dralatro.view.SwitchImageView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateEventFragment extends BaseFragment implements View.OnClickListener {

    private TextView mEventDesc;//活动描述
    private TextView mEventTime;//活动时间
    private TextView mEventPitch;//活动球场
    private TextView mDeleteMatch;
    private EditText etCash;
    /**
     * Decides the mode: edit for ScheduleDetail and CreateMatchResult, create otherwise; set once
     * in onCreate and read by onViewCreated, createOrUpdateMatch and UpdateMatch.
     */
    private From mFrom;
    /**
     * Filled only by DetailMatch; delMatch refuses to run while it is still null.
     */
    private ModelMatch mMatch;
    private int mMatchId;
    private int mPitchId;
    /**
     * Time string sent to the server, set by the date picker result or by DetailMatch; both submit
     * paths stop with a toast while it is empty.
     */
    private String iso8601Date;
    private String mPitchName;
    private SwitchImageView switchImageView;
    private RelativeLayout rlContainer;
    private TextView tvCash;
    private TextView tvDivider;

    /**
     * Create mode with a pitch already chosen: the pitch field is filled at view creation, and the
     * user only needs to pick a time.
     */
    public static CreateEventFragment newInstance(int pitchid, String pitchName) {
        CreateEventFragment createEventFragment = new CreateEventFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", From.PitchItem);
        bundle.putInt("pitchId", pitchid);
        bundle.putString("pitchName", pitchName);
        createEventFragment.setArguments(bundle);
        return createEventFragment;
    }

    /**
     * Edit mode for an existing match; only this mode shows the delete button.
     */
    public static CreateEventFragment newInstance(int matchid) {
        CreateEventFragment createEventFragment = new CreateEventFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", From.ScheduleDetail);
        bundle.putInt("matchId", matchid);
        createEventFragment.setArguments(bundle);
        return createEventFragment;
    }

    /**
     * Edit mode like the schedule-detail one, but a successful update reopens the result screen
     * instead of returning a result.
     */
    public static CreateEventFragment newInstanceFromResult(int matchid) {
        CreateEventFragment createEventFragment = new CreateEventFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", From.CreateMatchResult);
        bundle.putInt("matchId", matchid);
        createEventFragment.setArguments(bundle);
        return createEventFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default used when the fragment has no arguments, which makes it plain create mode with
        // no pitch preselected.
        mFrom = From.CreateMatch;
        if (getArguments() != null) {
            mFrom = (From) getArguments().getSerializable("from");
            if (mFrom == From.ScheduleDetail || mFrom == From.CreateMatchResult) {
                mMatchId = getArguments().getInt("matchId");
            } else if (mFrom == From.PitchItem) {
                mPitchId = getArguments().getInt("pitchId");
                mPitchName = getArguments().getString("pitchName");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_create_newevent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.ll_activity_create_newevent_2).setOnClickListener(this);
        view.findViewById(R.id.ll_activity_create_newevent_3).setOnClickListener(this);
        mEventDesc = (TextView) view.findViewById(R.id.tv_activity_create_newevent_1); //活动描述
        mEventTime = (TextView) view.findViewById(R.id.tv_activity_create_newevent_2); //活动时间
        mEventPitch = (TextView) view.findViewById(R.id.tv_activity_create_newevent_3);//活动球场

        switchImageView = (SwitchImageView) view.findViewById(R.id.cb_creatematch_switch);
        etCash = (EditText) view.findViewById(R.id.et_create_match_baozhengjin);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_createMatch_container);
        tvCash = (TextView) view.findViewById(R.id.tv_creatematch_num);
        tvDivider = (TextView) view.findViewById(R.id.tv_create_newevent_divider);

        mDeleteMatch = (TextView) view.findViewById(R.id.tv_acvitity_create_newmatch_delete);
        mDeleteMatch.setVisibility(View.GONE);

        // CreateMatch needs no case: its fields start empty and wait for the pickers.
        switch (mFrom) {
            case ScheduleDetail:
                mDeleteMatch.setVisibility(View.VISIBLE);
                // falls through: both cases load the existing match
            case CreateMatchResult:
                RequestSender.detailMatch(getActivity(), mMatchId, new DetailMatch(getActivity()));
                break;
            case PitchItem:
                mEventPitch.setText(mPitchName);
                break;
        }
        mDeleteMatch.setOnClickListener(this);

        // The deposit input starts hidden; the listener below shows the input row and its divider
        // only while the switch is on.
        switchImageView.setState(false);
        switchImageView.setOnClick(new SwitchImageView.OnClick() {
            @Override
            public void onClick(View v) {
                if (switchImageView.getState()) {
                    rlContainer.setVisibility(View.VISIBLE);
                    tvDivider.setVisibility(View.VISIBLE);
                }else {
                    rlContainer.setVisibility(View.GONE);
                    tvDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_activity_create_newevent_2:
                // Request code 100 is matched in onActivityResult to read the chosen time.
                startActivityForResult(new Intent(getActivity(), SelectDateForCreateMatchActivity.class), 100);
                break;
            case R.id.ll_activity_create_newevent_3:
                Intent intent = new Intent(getActivity(), ActivityPitchChoose.class);
                intent.putExtra("type", "create_match");
                // Request code 200 is matched in onActivityResult to read the chosen pitch.
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_acvitity_create_newmatch_delete:
                // Deletion runs only from the confirm button; the cancel listener does nothing, so
                // the dialog just closes.
                DialogUtil.showIOSDialog(getActivity(), "删除活动后将无法恢复，是否确定？", "确定", "取消", new View.OnClickListener() {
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

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled picker leaves the previous time and pitch untouched.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 100:
                        ((CreateMatchActivity) getActivity()).sendBtBgChange();//选择时间以后改变btSend的背景
                        // useTime is the value sent to the server, while showTime is only
                        // displayed.
                        iso8601Date = data.getStringExtra("useTime");
                        mEventTime.setText(data.getStringExtra("showTime"));
                        break;
                    case 200:
                        mPitchName = data.getStringExtra("pitchName");
                        // Falls back to -1 when the picker returns no pitch id.
                        mPitchId = data.getIntExtra("pitchId", -1);
                        mEventPitch.setText(mPitchName);
                        break;
                }
                break;
        }
    }

    /**
     * Sends a new match with the current team as team A; the passed view is the send button,
     * handed to CreateMatch so it can be re-enabled when the request ends.
     */
    private void createEvent(View view) {
        if (TextUtils.isEmpty(iso8601Date)) {
            Toast.makeText(getActivity(), "请选择活动时间", Toast.LENGTH_SHORT).show();
            // Re-enables the send button so the user can pick a time and press it again.
            view.setEnabled(true);
            return;
        }
        // The pitch is optional: with no name chosen, the request carries pitch id 0 and an empty
        // name.
        if (TextUtils.isEmpty(mPitchName)) {
            mPitchId = 0;
            mPitchName = "";
        }
        String cash = etCash.getText().toString().trim();
        String depositValue = "";
        // With the switch on, the trimmed cash text is sent as entered (it may be empty); with it
        // off, the deposit is always "0".
        if (switchImageView.getState()) {
            depositValue = cash;
        }else {
            depositValue = "0";
        }
        // Emoji are stripped from the description before it is sent.
        RequestSender.createMatch(getActivity(), depositValue, App.Quickly.getMainTeamId(), -1, "", mPitchId, mPitchName, iso8601Date, TextMarchUtil.replaceEmoji(mEventDesc.getText().toString(), ""), 128, "", new CreateMatch(getActivity(), view));
    }

    /**
     * Sends the edited time, pitch and description for mMatchId; the deposit is not part of the
     * update.
     */
    private void updateMatch(View view) {
        if (TextUtils.isEmpty(iso8601Date)) {
            Toast.makeText(getActivity(), "请选择活动时间", Toast.LENGTH_SHORT).show();
            view.setEnabled(true);
            return;
        }
        // Turns the picker's missing-id value of -1 into 0 before it is sent.
        if(mPitchId < 0){
            mPitchId = 0;
        }
        // The request goes out only when a match id was passed in the arguments.
        if (mMatchId != 0) {
            if (TextUtils.isEmpty(mPitchName)) {
                mPitchId = 0;
                mPitchName = "";
            }
            RequestSender.updateMatch(getActivity(), mMatchId, -1, "", mPitchId, mPitchName, iso8601Date, "", TextMarchUtil.replaceEmoji(mEventDesc.getText().toString(), ""), 128, new UpdateMatch(getActivity(), view));
        }
    }

    /**
     * Deletion uses team A of the loaded match and the current user id, so it can run only after
     * DetailMatch has filled mMatch.
     */
    private void delMatch() {
        if (mMatch == null) {
            Toast.makeText(getActivity(), "没有活动信息", Toast.LENGTH_SHORT).show();
            return;
        }
        int main = mMatch.getTeamTeamAInstance().getTeamId();
        RequestSender.delMatch(getActivity(), mMatchId, main, App.Quickly.getUserId(), new DeleteMatch(getActivity()));
    }


    /**
     * Entry point for the host's send button: edit modes update the loaded match, and all other
     * modes create a new one.
     */
    public void createOrUpdateMatch(View sendBtn) {
        if (mFrom == From.ScheduleDetail || mFrom == From.CreateMatchResult) {
            updateMatch(sendBtn);
        } else {
            createEvent(sendBtn);
        }
    }

    /**
     * Handles the create request; on a positive match id it opens the result screen and finishes
     * the host activity.
     */
    class CreateMatch extends SimpleCommonResponseListener<DataWrapper> {

        private View sendBtn;

        public CreateMatch(Context context, View sendBtn) {
            super(context);
            this.sendBtn = sendBtn;
        }

        @Override
        protected void handleResponse(DataWrapper response) {
            // The button is re-enabled before the isAdded check, so it is restored even when the
            // fragment has already been detached.
            sendBtn.setEnabled(true);
            if (!isAdded()) {
                return;
            }
            // The data field carries the new match id; zero or negative means creation failed.
            int matchId = response.getData();
            if (matchId > 0) {
                MobclickAgentUtil.onEvent("1342");
                Intent intent = new Intent(getActivity(), CreateMatchResultActivity.class);
                intent.putExtra("matchId", matchId);
                intent.putExtra("type", 128);
                String cash = etCash.getText().toString().trim();
                // needMoney is added only when the deposit switch is on and the cash field holds a
                // number.
                if (!TextUtils.isEmpty(cash) && switchImageView.getState()) {
                    try {
                        intent.putExtra("needMoney", Float.valueOf(cash));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), "创建活动失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String message) {
            super.handleErr(error, code, message);
            sendBtn.setEnabled(true);
        }
    }

    /**
     * Handles the update request; a positive status counts as success.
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
            if(!isAdded()) {
                return;
            }
            int status = response.getStatus();
            if (status > 0) {
                ToastUtils.showToast(getContext(), "更新成功");
                // Coming from the result screen, it opens that screen again for the same match;
                // otherwise the caller gets RESULT_OK.
                if (mFrom == From.CreateMatchResult) {
                    Intent intent = new Intent(getActivity(), CreateMatchResultActivity.class);
                    intent.putExtra("matchId", mMatchId);
                    intent.putExtra("type", 128);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else if (status == -1) {
                ToastUtils.showToast(getContext(), "不是队长");
            } else if (status == -2) {
                ToastUtils.showToast(getContext(), "没有该比赛");
            } else if (status == -3) {
                ToastUtils.showToast(getContext(), "比赛时间格式错误");
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String message) {
            super.handleErr(error, code, message);
            sendBtn.setEnabled(true);
        }
    }


    /**
     * Loads the existing match into the form in both edit modes, so an update can be sent without
     * picking anything again.
     */
    class DetailMatch extends SimpleCommonResponseListener<WrapperMatch> {

        public DetailMatch(Context context) {
            super(context);
        }

        @Override
        protected void handleResponse(WrapperMatch response) {
            mMatch = response.getData();
            // Without a pitch on the match, the pitch fields keep the values they already had.
            if(mMatch.getPitchMatchPitchInstance() != null){
                mPitchId = mMatch.getPitchMatchPitchInstance().getPitchId();
                mPitchName =mMatch.getPitchMatchPitchInstance().getPitchName();

            }

            float cashDeposit = response.getData().getCashDeposit();
            // The deposit cannot be edited here: the switch is hidden, and the stored amount is
            // shown as text, for example 20.0 becomes "20.0￥".
            switchImageView.setVisibility(View.GONE);
            tvCash.setVisibility(View.VISIBLE);
            tvCash.setText(cashDeposit + "￥");
            // Filling iso8601Date here lets updateMatch pass its empty-time check even if the user
            // never opens the date picker.
            iso8601Date = formatISO8601Date(mMatch.getMatchTime());
            mEventTime.setText(formatDate(mMatch.getMatchTime()));
            mEventPitch.setText(mPitchName);
            mEventDesc.setText(mMatch.getMatchDescription()); //活动描述
        }
    }

    /**
     * Handles the delete request; on success it notifies subscribers and returns isDelete=true so
     * the caller can tell deletion apart from an update.
     */
    class DeleteMatch extends SimpleCommonResponseListener<DataWrapper> {

        public DeleteMatch(Context context) {
            super(context);
        }

        @Override
        protected void handleResponse(DataWrapper response) {
            if (!isAdded()) {
                return;
            }
            if (response.getStatus() > 0) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // Posts UserEvent(1) on the default EventBus before the activity finishes.
                EventBus.getDefault().post(new UserEvent(1));
                intent.putExtra("isDelete", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if (response.getStatus() == -1) {
                Toast.makeText(getActivity(), "不是队长", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Display text only, with the weekday from the default locale; it is never sent to the server.
     */
    private String formatDate(Date date) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 E 一 HH:mm", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Builds the server time from the device's default time zone with a literal Z appended,
     * without seconds; a match at 19:05 gives yyyy-MM-ddT19:05Z.
     */
    private String formatISO8601Date(Date date) {
        final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat1.format(date) + "T" + simpleDateFormat2.format(date) + "Z";
    }


}
