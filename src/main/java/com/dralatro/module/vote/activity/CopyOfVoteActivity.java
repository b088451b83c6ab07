/*
 * Creates, edits or inserts a vote, depending on the start-type int passed in the launching
 * intent. initView reads the start type and views, then initSet wires clicks and shows or hides
 * sections for that mode; in edit mode it also requests the existing vote. On send, checkData
 * validates the title and options and stores them in fields, then createVote builds the request
 * body from those fields. The request listeners close the screen with RESULT_OK when the server
 * status is positive, and turn a failed response into a toast.
 */
package com.dralatro.module.vote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.vote.model.Option;
import com.dralatro.module.vote.model.VoteOptionModel;
import com.dralatro.module.vote.model.VoteTheme;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.L;
import com.dralatro.view.AddAndSubtractView;
import com.dralatro.view.SwitchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfVoteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key of the int extra read by initView; a missing extra means create mode.
     */
    public static final String      START_TYPE                  = "startType";
    public static final int         START_TYPE_CREATE           = 0;
    public static final int         START_TYPE_EDIT             = 1;
    public static final int         START_TYPE_INSERT           = 2;
    private static final String     TAG                         = "VoteActivity";

    private int startType;
    private VoteOptionLinearLayout option_list;
    private SwitchImageView        secret_ballot;              ///是否显示
    private SwitchImageView        multiple_choice;           ///是否多选
    private View                   multiple_choice_area;
    private ArrayList<Option>      options                     = new ArrayList<Option>();
    private EditText               vote_desc;
    private EditText               vote_title;
    private TextView               activity_title;
    private View                   delete_vote;
    private static final int       SELECT_PHOTO                = 0;
    private LinearLayout           viewContainer;
    private SwitchImageView        top;
    private View                   top_days_area;
    private View                   vote_top_area;
    private AddAndSubtractView     top_days;
    private TextView               send_btn;
    private ArrayList<String>      optionTextList              = new ArrayList<String>();
    /**
     * deleteOptionIds drops its final character, so every id added here is expected to be followed
     * by one separator character.
     */
    StringBuilder removeIds = new StringBuilder();
    private String                  voteTitle;
    private int                    voteThemeId;
    /**
     * Set by getVoteDetailListener, and only when the detail response has status 1.
     */
    private VoteOptionModel        getVoteDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_of_vote_activity);
        initView();
        initSet();
    }

    private void initSet() {
        findViewById(R.id.vote_add_option).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        send_btn.setOnClickListener(this);
        // Section for pinning the vote, shown only to users who can manage the team; the mode
        // switch below may hide it again.
        vote_top_area.setVisibility(App.Quickly.hasManageTeamPermission() ? View.VISIBLE : View.GONE);
        top.setOnClick(new SwitchImageView.OnClick() {
            @Override
            public void onClick(View view) {
                top_days_area.setVisibility(top.getState() ? View.VISIBLE : View.GONE);
            }
        });
        delete_vote.setOnClickListener(this);
        // Secret ballot starts switched on, so createVote sends voteType 1 unless the user turns
        // it off.
        secret_ballot.setState(true);

        // An unknown start type matches no case and leaves the layout's default visibility and
        // texts.
        switch (startType) {
            case START_TYPE_CREATE:
                activity_title.setText("新建投票");
                multiple_choice_area.setVisibility(View.VISIBLE);
                delete_vote.setVisibility(View.GONE);
                vote_top_area.setVisibility(App.Quickly.hasManageTeamPermission() ? View.VISIBLE : View.GONE);
                send_btn.setText("发布");
                break;
            case START_TYPE_EDIT:
                activity_title.setText("编辑投票");
                getVoteDetail();
                delete_vote.setVisibility(View.VISIBLE);
                multiple_choice_area.setVisibility(View.GONE);
                vote_top_area.setVisibility(View.GONE);
                top_days_area.setVisibility(View.GONE);
                break;
            case START_TYPE_INSERT:
                multiple_choice_area.setVisibility(View.VISIBLE);
                delete_vote.setVisibility(View.GONE);
                vote_top_area.setVisibility(View.GONE);
                activity_title.setText("插入投票");
                send_btn.setText("完成");
                break;
        }

    }

    private void initView() {
        startType = getIntent().getIntExtra(START_TYPE, START_TYPE_CREATE);
        option_list = (VoteOptionLinearLayout) findViewById(R.id.vote_option_list);
        secret_ballot = (SwitchImageView) findViewById(R.id.vote_secret_ballot);
        multiple_choice = (SwitchImageView) findViewById(R.id.vote_multiple_choice);
        top = (SwitchImageView) findViewById(com.obmevia.zmtfeeds.R.id.top);
        vote_desc = (EditText) findViewById(R.id.vote_desc);
        vote_title = (EditText) findViewById(R.id.vote_title);
        activity_title = (TextView) findViewById(R.id.vote_activity_title);
        multiple_choice_area = findViewById(R.id.vote_multiple_choice_area);
        delete_vote = findViewById(R.id.delete_vote);
        vote_top_area = findViewById(R.id.top_area);
        top_days_area = findViewById(R.id.top_days_area);
        top_days = (AddAndSubtractView) findViewById(R.id.top_days);
        send_btn = (TextView) findViewById(R.id.send_btn);
    }

    /**
     * With no voteThemeId extra the id stays -1, no request is sent, and -1 is later sent as the
     * theme id on edit.
     */
    private void getVoteDetail() {
        voteThemeId = getIntent().getIntExtra("voteThemeId", -1);
        if (voteThemeId != -1) {
            NetRequest.getVoteDetail(this, voteThemeId, getVoteDetailListener);
        }
    }

    /**
     * Handles the clicks registered in initSet; the insert-image case stores the view's tag as the
     * container that onActivityResult fills.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vote_add_option:
                option_list.addOption(null);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.vote_option_insert_img:
                viewContainer = (LinearLayout) view.getTag();
                break;
            case R.id.send_btn:
                sendVote();
                break;
            case R.id.delete_vote:
                // The confirm button runs ok, which sends the delete request; the other button has
                // no listener and only dismisses.
                DialogUtil.showIOSDialog(this, "是否删除投票", "删除", "否", ok, null);
                break;
        }
    }

    /**
     * Shows progress first; every path that sends nothing turns it off here, and for a sent
     * request createVoteListener turns it off.
     */
    private void sendVote() {
        setProgress(true);
        switch (startType) {
            case START_TYPE_CREATE:
            case START_TYPE_INSERT:
                if (checkData()) {
                    // checkData must run before createVote, because it fills voteTitle and
                    // options, which createVote reads.
                    Log.v(TAG, createVote().toString());
                    addNewRequest(NetRequest.createVote(this, createVote(), createVoteListener));
                } else {
                    setProgress(false);
                }
                break;
            case START_TYPE_EDIT:
                if (checkData()) {
                    Log.v(TAG, createVote().toString());
                    Log.v(TAG, "deleteOptionIds:" + deleteOptionIds().toString());
                    // Edit mode sends the same body plus the ids of removed options, joined
                    // without the trailing separator.
                    addNewRequest(NetRequest.editVote(this, createVote(), deleteOptionIds(), createVoteListener));
                } else {
                    setProgress(false);
                }
                break;
            default:
                setProgress(false);
                break;

        }
    }

    /**
     * Example: removeIds "3,7," becomes "3,7"; a buffer of one character or less yields an empty
     * string.
     */
    private String deleteOptionIds(){
        String result="";
        if(removeIds.length()>1) {
             result = removeIds.toString().substring(0,removeIds.length()-1);
        }
        return result;
    }

    /**
     * Builds the request body from the current inputs. Switches map to 1/0, and isIndependent is 0
     * only in insert mode. The title comes from voteTitle, which checkData sets, so checkData must
     * run first. The options are those with content that checkData kept.
     */
    private VoteOptionModel createVote() {
        VoteOptionModel vote = new VoteOptionModel();
        VoteTheme theme = new VoteTheme();
        theme.setDescription(vote_desc.getText().toString().trim());
        theme.setVoteType(secret_ballot.getState() ? 1 : 0);
        theme.setRadioOrCheck(multiple_choice.getState() ? 1 : 0);
        theme.setPutTop(top.getState() ? 1 : 0);
        theme.setPutTopTimeLength(top_days.getNum());
        theme.setTeamId(App.Quickly.getMainTeamId());
        theme.setTheme(voteTitle);
        theme.setIsIndependent(startType == START_TYPE_INSERT ? 0 : 1);
        // voteThemeId stays 0 unless getVoteDetail read it, so create and insert send theme id 0.
        theme.setId(voteThemeId);
        vote.setVoteTheme(theme);
        vote.setListOptions(options);
        return vote;
    }

    /**
     * Returns true only for a non-empty trimmed title and at least two options with non-empty
     * content. Null entries are skipped. Each failure shows its own toast. The trimmed title is
     * stored in voteTitle, and the options with content in options.
     */
    private boolean checkData() {
        switch (startType) {
            case START_TYPE_CREATE:
                break;
        }
        voteTitle = vote_title.getText().toString().trim();
        List<Option> optionList = new ArrayList<Option>();
        for (int i = 0; i < option_list.getChildCount(); i++) {
            // Assumes every child of option_list is an OptionView; getOption copies the typed text
            // into each option.
            optionList.add(((OptionView) option_list.getChildAt(i)).getOption());
        }
        // Cleared on every call so a second send does not append the options again.
        options.clear();
        int optionCount = 0;
        for (int i = 0; i < optionList.size(); i++) {
            Option option = optionList.get(i);
            if (option == null) {
                continue;
            }
            if (!TextUtils.isEmpty(option.getContent())) {
                optionCount++;
                options.add(option);
            }
        }
        // The title is checked first, so a missing title is reported even when options are missing
        // too; one filled option and one blank give optionCount 1 and the single-option toast.
        if (TextUtils.isEmpty(voteTitle)) {
            ToastUtils.showToast(this, "你还没有添加投票标题呢~");
            return false;
        } else if (optionCount == 1) {
            ToastUtils.showToast(this, "就一个选项你让我投什么票！！");
            return false;
        } else if (optionCount == 0) {
            ToastUtils.showToast(this, "你倒是把投票选项写出来啊！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shared by create, insert and edit; a positive status counts as success and is returned as
     * the voteThemeId extra, so status 57 gives a result with voteThemeId 57.
     */
    private CommonResponseListener<BaseResponse> createVoteListener = new CommonResponseListener<BaseResponse>() {
        @Override
        protected void handleResponse(BaseResponse response) {
            L.i("response", response.toString());
            setProgress(false);
            // On a zero or negative status the screen stays open with progress already hidden.
            if (response != null && response.getStatus() > 0) {
                ToastUtils.showToast(CopyOfVoteActivity.this, response.getMsg());
                Intent data = new Intent();
                data.putExtra("voteThemeId", response.getStatus());
                setResult(RESULT_OK, data);
                finish();
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode responseCode, String responseString) {
            L.i("response", responseString + "/n" + error.toString() + "/n" + responseCode.toString());
            errResponse(responseString);
            setProgress(false);
        }
    };

    /**
     * Keeps the detail only when status is exactly 1; errors become a toast.
     */
    private CommonResponseListener<VoteOptionModel> getVoteDetailListener = new CommonResponseListener<VoteOptionModel>() {
        @Override
        protected void handleResponse(VoteOptionModel response) {
            if (response.getStatus() == 1) {
                getVoteDetailData = response;
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode responseCode, String responseString) {
            errResponse(responseString);
        }
    };

    /**
     * On success closes with RESULT_OK and no data, so a caller can reload.
     */
    private CommonResponseListener<BaseResponse> deleteVoteListener = new CommonResponseListener<BaseResponse>() {
        @Override
        protected void handleResponse(BaseResponse response) {
            if (response != null && response.getStatus() > 0) {
                ToastUtils.showToast(CopyOfVoteActivity.this, response.getMsg());
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode responseCode, String responseString) {
            errResponse(responseString);
        }
    };

    /**
     * Expects a JSON error body with "status" and "msg"; if it is not JSON or lacks either field,
     * the exception is printed and an empty toast is shown.
     */
    private void errResponse(String response) {
        loadingDialogCreate();
        String msg = "";
        try {
            JSONObject jo = new JSONObject(response);
            // The value is read only to require the field; a missing status skips reading msg.
            jo.getInt("status");
            msg = jo.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.showToast(this, msg);
    }

    /**
     * Delete confirmation; uses the voteThemeId read by getVoteDetail.
     */
    private View.OnClickListener ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addNewRequest(NetRequest.deleteVote(CopyOfVoteActivity.this, voteThemeId, deleteVoteListener));
        }
    };

    /**
     * Every RESULT_OK is handled as an image pick: the first path in the "images" extra is loaded
     * into the first child of the container saved by the insert-image click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String picPath;
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("images");
            picPath = stringArrayListExtra.get(0);
            System.out.println("Image Path :" + picPath);
            ImageView iv;
            viewContainer.clearAnimation();
            viewContainer.setVisibility(View.VISIBLE);
            iv = (ImageView) viewContainer.getChildAt(0);
            Picasso.with(this).load("file://" + picPath).into(iv);
        }
    }
}
