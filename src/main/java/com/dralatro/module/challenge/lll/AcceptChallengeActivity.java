/*
 * Shows one football challenge, loaded by the id passed in the intent, and lets a team manager
 * either set its match terms or confirm them. The activity binds its views first, then fetches the
 * challenge detail; only after a successful load does it fill the views and decide, from the
 * viewer's role and the challenge state, which fields are shown, editable and clickable. Match
 * time and pitch come back from picker screens through onActivityResult, while format and cost are
 * picked from a small drop-down list. On save, the on-screen choices are checked and packed into a
 * fresh request object; the confirm button instead sends a short confirmation carrying only the
 * viewer's jersey.
 */
package com.dralatro.module.challenge.lll;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.schedule.match.view.SelectDateActivity;
import com.dralatro.module.schedule.match.view.SelectPitchActivity;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.view.JprogressBar;

public class AcceptChallengeActivity extends BaseActivity {
    public static final String CHALLENGE_ID = "challengeId";
    private static final String STATUS="status";
    /**
     * 比赛时间选择的回调码
     */
    private static final int REQUEST_CODE_MATCH_TIME = 1;
    /**
     * 场地选择的回调码
     */
    private static final int REQUEST_CODE_PITCH = 2;
    /**
     * 状态为被挑战
     */
    private static final int STATUS_BE_CHALLENGED=0;
    /**
     * 状态为挑战
     */
    private static final int STATUS_CHALLENG=1;
    /**
     * Read from the intent in init; it becomes -1 when the extra is absent, and that value is
     * still sent to the server.
     */
    private int challengeId;

    private TextView team_name;
    private TextView team_player_count;
    private TextView matching_degree;
    private ImageView team_icon;
    private JprogressBar progress;
    private ImageView back;
    private TextView save;
    private TextView message_btn;
    private TextView call_btn;
    private TextView desc;

    private RelativeLayout match_time;
    private RelativeLayout pitch;
    private RelativeLayout match_institution;
    private RelativeLayout cost;
    private RelativeLayout other_polo_shirt;
    private RelativeLayout my_polo_shirt;

    private EditText other_polo_shirt_text;
    private EditText my_polo_shirt_text;
    private TextView match_time_text;
    private TextView pitch_text;
    private TextView match_institution_text;
    private TextView cost_text;
    private EditText matters_needing_attention;
    private TextView comfirm_btn;
    private View comfirm;
    private PopupWindow popupWindow;
    private View polo_shirt_line;
    /**
     * Seeded from the loaded challenge in fillingData and replaced by the pitch picker, so saving
     * works without picking a pitch again.
     */
    private String mPitchName;
    /**
     * 球场Id
     */
    private int mPitchId = 0;

    /**
     * Time value sent to the server. It stays empty until the time picker returns;
     * getChallengeParam then falls back to the loaded challenge time and stores that value here.
     */
    private String useTime = "";
    /**
     * 在选时间界面选取的显示时间
     */
    private String showTime;


    /**
     * Loaded challenge, set only when the detail request reports status 1. Every listener that
     * reads it is attached in initSet, after that load, so it is non-null whenever they fire.
     */
    private ChallengeModle data;
    /**
     * Rebuilt on each showPopupWindow call before the list is created, so the adapter always binds
     * the click handler of the list now being shown.
     */
    private View.OnClickListener onClick;
    /**
     * Options for the drop-down now open, either the match formats or the cost modes.
     */
    private String[] items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accept_challenge_activity);
        bindViews();
        // bindViews must run before init, because the detail callback writes into the views it
        // finds.
        init();
    }

    private void init(){
        Intent intent=getIntent();
        challengeId=intent.getIntExtra(CHALLENGE_ID,-1);
        getChallengeDetail(challengeId);
    }

    private void bindViews(){
        back=(ImageView) findViewById(R.id.back);
        save=(TextView) findViewById(R.id.accept_challenge_save);
        team_name=(TextView) findViewById(R.id.accept_challenge_team_name);
        team_player_count=(TextView) findViewById(R.id.accept_challenge_team_player_count);
        matching_degree=(TextView) findViewById(R.id.accept_challenge_matching_degree);
        progress=(JprogressBar) findViewById(R.id.accept_challenge_progress);
        team_icon=(ImageView) findViewById(R.id.accept_challenge_team_icon);
        message_btn=(TextView) findViewById(R.id.accept_challenge_message);
        call_btn=(TextView) findViewById(R.id.accept_challenge_call);
        desc=(TextView)findViewById(R.id.accept_challenge_desc);

        match_time=(RelativeLayout) findViewById(R.id.accept_challenge_match_time);
        match_time_text=(TextView) findViewById(R.id.accept_challenge_match_time_text);
        pitch=(RelativeLayout) findViewById(R.id.accept_challenge_pitch);
        pitch_text=(TextView) findViewById(R.id.accept_challenge_pitch_text);
        match_institution=(RelativeLayout) findViewById(R.id.accept_challenge_match_institution);
        match_institution_text=(TextView) findViewById(R.id.accept_challenge_match_institution_text);
        cost=(RelativeLayout) findViewById(R.id.accept_challenge_cost);
        cost_text=(TextView) findViewById(R.id.accept_challenge_cost_text);
        other_polo_shirt=(RelativeLayout) findViewById(R.id.accept_challenge_other_polo_shirt);
        other_polo_shirt_text=(EditText) findViewById(R.id.accept_challenge_other_polo_shirt_text);
        my_polo_shirt=(RelativeLayout) findViewById(R.id.accept_challenge_my_polo_shirt);
        my_polo_shirt_text=(EditText) findViewById(R.id.accept_challenge_my_polo_shirt_text);
        matters_needing_attention=(EditText) findViewById(R.id.accept_challenge_matters_needing_attention);
        comfirm_btn=(TextView) findViewById(R.id.accept_challenge_confirm_btn);
        comfirm=findViewById(R.id.accept_challenge_confirm);

        polo_shirt_line=findViewById(R.id.accept_challenge_polo_shirt_line);

        // Only the back button is live before the detail loads; every other listener is added in
        // initSet once data is set.
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.accept_challenge_team_name:
            case R.id.accept_challenge_team_icon:
            case R.id.accept_challenge_team_player_count:
                //球队
                ActivityNewTeamInfo.openActivity(AcceptChallengeActivity.this,data.getOpponentTeamId());
                break;
            case R.id.back:
                //后退
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.accept_challenge_match_time:
                Intent intent = new Intent(this,SelectDateActivity.class);
                intent.putExtra("title","比赛时间");
                // SelectDateActivity returns "showTime" for display and "useTime" for the request;
                // both are handled in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_MATCH_TIME);

                break;
            case R.id.accept_challenge_pitch:
                Intent pitchIntent = new Intent(AcceptChallengeActivity.this,SelectPitchActivity.class);
                startActivityForResult(pitchIntent, REQUEST_CODE_PITCH);
                break;
            case R.id.accept_challenge_match_institution:
                // Each label's leading digits are parsed back into a number by getFormat, so new
                // labels must keep the player count at the front.
                items=new String[]{"3人制","5人制","6人制","7人制","8人制","9人制","11人制"};
                showPopupWindow(items,match_institution_text);
                break;
            case R.id.accept_challenge_cost:
                // getCost maps these exact strings to 1, 2 and 3, so any change to the labels must
                // be made in both places.
                items=new String[]{"AA制","协商","免费"};
                showPopupWindow(items,cost_text);
                break;
            case R.id.accept_challenge_message:
                ChatActivity.start(v.getContext(),data.getOpponentUserId());
                break;
            case R.id.accept_challenge_call:
                showCallDialog();
                break;
            case R.id.accept_challenge_confirm_btn:
                //被挑战确认
                beChallengedConfirmationMessage();
                break;
            case R.id.accept_challenge_save:
                // Save is shown only to role 0, the side that sets the match terms.
                challengeConfirmation();
                break;
        }
    }



    /**
     * 获取挑战详情
     * @param challengeId
     */
    private void getChallengeDetail(int challengeId){
        setProgress(true);
        addNewRequest(NetRequest.getChallengeDetail(this, challengeId, new CommonResponseListener<ChallengeDetailModle>() {
            @Override
            protected void handleResponse(ChallengeDetailModle response) {
                // Status 1 is the only case that fills the screen. Any other status just hides the
                // loading state and leaves the views empty and inert.
                if(response.getStatus()==1){
                    data=response.getData();
                    fillingData(data);
                    initSet();
                }
                setProgress(false);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode err_code, String msg) {
                setProgress(false);
                ToastUtils.showToast(AcceptChallengeActivity.this, R.string.network_error);
            }

        }));

    }

    /**
     * 初始化视图
     */
    private void initSet(){
        if(data.getRole()==0){
            if(data.getChallengeState()<4){
                other_polo_shirt.setVisibility(View.GONE);
                my_polo_shirt.setVisibility(View.VISIBLE);
            }else {
                my_polo_shirt.setVisibility(View.VISIBLE);
                polo_shirt_line.setVisibility(View.VISIBLE);
            }
            // Save starts disabled and grey; picking from a drop-down or getting a result from a
            // picker screen turns it on and yellow.
            save.setEnabled(false);
            save.setTextColor(getResources().getColor(R.color.text_gray));
            comfirm.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);

            match_time.setOnClickListener(this);
            cost.setOnClickListener(this);
            match_institution.setOnClickListener(this);
            pitch.setOnClickListener(this);
            save.setOnClickListener(this);

        }else if(data.getRole()==1){
            comfirm_btn.setOnClickListener(this);
            other_polo_shirt_text.setEnabled(false);
            matters_needing_attention.setEnabled(false);
            save.setVisibility(View.GONE);
            comfirm.setVisibility(View.VISIBLE);
            // From state 3 on, the confirming side sees and may edit its own jersey field, which
            // beChallengedConfirmationMessage then requires.
            if(data.getChallengeState()>=3){
                my_polo_shirt.setVisibility(View.VISIBLE);
                polo_shirt_line.setVisibility(View.VISIBLE);
            }else {
                other_polo_shirt.setVisibility(View.VISIBLE);
                my_polo_shirt.setVisibility(View.GONE);
            }
        }

        // State 4 is the final state (full progress), so every term field is locked for both roles
        // and the instruction text is hidden.
        if(data.getChallengeState()==4){
            other_polo_shirt.setEnabled(false);
            other_polo_shirt_text.setEnabled(false);
            my_polo_shirt.setEnabled(false);
            my_polo_shirt_text.setEnabled(false);
            match_time.setEnabled(false);
            match_time_text.setEnabled(false);
            pitch.setEnabled(false);
            pitch_text.setEnabled(false);
            match_institution.setEnabled(false);
            match_institution_text.setEnabled(false);
            cost.setEnabled(false);
            cost_text.setEnabled(false);
            matters_needing_attention.setEnabled(false);
            desc.setVisibility(View.GONE);
        }

        team_player_count.setOnClickListener(this);
        team_name.setOnClickListener(this);
        team_icon.setOnClickListener(this);

        message_btn.setOnClickListener(this);
        call_btn.setOnClickListener(this);
    }

    /**
     * 填充视图数据
     * @param data
     */
    protected void fillingData(ChallengeModle data){
        if(data==null){
            return;
        }
        mPitchId = data.getPitchId();
        mPitchName = data.getPitchName();
        if(data.getRole()==0){
            my_polo_shirt_text.setHint("我方球衣");
            desc.setText("请您（挑战方）设置比赛的详细信息");
        }else if(data.getRole()==1){
            desc.setText("请您（被挑战方）确认比赛的详细信息");
            other_polo_shirt_text.setHint("对方球衣");
            if(data.getChallengeState()==4){
                comfirm_btn.setText("已确认");
                comfirm_btn.setEnabled(false);
            }

        }
        // With no phone number the call button is disabled, so showCallDialog is reached only when
        // a number exists.
        if(TextUtils.isEmpty(data.getOpponentUserTel())){
            call_btn.setEnabled(false);
            call_btn.setText("暂无号码");
        }else {
            call_btn.setText("拨打电话");
            call_btn.setEnabled(true);
        }
        match_time_text.setText(data.getChallengeTime());
        pitch_text.setText(data.getPitchName());


        team_name.setText(data.getOpponentName());
        ImageLoaderUtil.displayTeamCircleIcon(data.getOpponentTeamImg(), team_icon);
        setProgress(data);
        matching_degree.setText(data.getMatchingDegree()+"");

        // The area suffix is added only when present. For 12 members and area "East" the text is
        // "球员：12人  | East", with two spaces, because the count part ends in a space and the suffix
        // starts with one.
        String area = "";
        if(data.getOpponentArea() != null) {
            area = " | " + data.getOpponentArea();
        }
        team_player_count.setText("球员：" + data.getMemberCount() + "人 " + area);
        // The upper field gets the "our jersey" value and the lower field gets the receiver's
        // jersey, matching the other-side and own-side labels.
        other_polo_shirt_text.setText(data.getOurJersey());
        my_polo_shirt_text.setText(data.getReceiverJersey());
        // getFormat later parses this text back into a number, so whatever the server returns here
        // must start with the player count.
        match_institution_text.setText(data.getStringFormat());
        cost_text.setText(data.getStringCost());
        matters_needing_attention.setText(data.getRemark());

    }

    /**
     * 设置进度条状态
     * @param data
     */
    private void setProgress(ChallengeModle data){
        switch (data.getChallengeState()){
            case 0:
                progress.setProgress(0f);
                break;
            case 1:
                progress.setProgress(0.25f);
                break;
            case 2:
                progress.setProgress(0.5f);
                break;
            case 3:
                save.setEnabled(false);
                save.setText("等待确认");
                progress.setProgress(0.75f);
                break;
            case 4:
                save.setEnabled(false);
                progress.setProgress(1f);
                break;
        }
    }

    /**
     * 被挑战方确认信息
     */
    private void beChallengedConfirmationMessage(){
        if(!App.Quickly.hasManageTeamPermission()){
            toast("只有队长或管理员才能操作哦 ~ ~");
            return;
        }
        //被挑战方（role为1）在状态3时需要先设置我方球衣
        String jerseyColorUrl="";
        if(data.getRole()== 1){
            if(data.getChallengeState()==3){
                jerseyColorUrl= my_polo_shirt_text.getText().toString();
                if(TextUtils.isEmpty(jerseyColorUrl)){
                    ToastUtils.showToast(this,"你还没有设置我方球衣!");
                    return;
                }
            }
        }
        setProgress(true);
        addNewRequest(NetRequest.beChallengedConfirmationMessage(this, challengeId, jerseyColorUrl,new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                // The screen closes after any response, whatever its status, showing the server
                // message. No result code is set.
                toast(response.getMsg());
                setProgress(false);
                finish();
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode err_code, String msg) {
                // On failure the screen stays open with no message shown.
                setProgress(false);
            }
        }));

    }

    /**
     * 挑战方确认 或者 被挑战方确认
     */
    private void challengeConfirmation(){
        // This local shadows the loaded challenge field; getChallengeParam returns null after
        // already showing the reason.
        ChallengeModle data = getChallengeParam();
        if (data == null) return;
        if(!App.Quickly.hasManageTeamPermission()){
            toast("只有队长或管理员才能操作哦 ~ ~");
            return;
        }
        setProgress(true);
        addNewRequest(NetRequest.challengeConfirmationMessage(this, data, new CommonResponseListener<BaseResponse>() {
            @Override
            protected void handleResponse(BaseResponse response) {
                toast(response.getMsg());
                if(response.getStatus()==1){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                setProgress(false);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode err_code, String msg) {
                setProgress(false);
                toast(msg);
            }
        }));

    }


    /**
     * 初始化需要上传的对象
     * @return
     */
    private ChallengeModle getChallengeParam(){
        ChallengeModle data = new ChallengeModle();
        data.setCreateTeamId(App.Quickly.getMainTeamId());
        if (useTime == null || useTime.length() <= 0) {
            // 未重新选择时间时沿用挑战详情中的时间
            if (this.data.getChallengeTime() == null || this.data.getChallengeTime().length() <= 0) {
                ToastUtils.showToast(this,"你还没有选择挑战时间哦!");
                return null;
            }
            // Written back to the field, so later saves skip this fallback.
            useTime = this.data.getChallengeTime();
        }
        data.setChallengeTime(useTime);
        data.setEventId(challengeId);
        // mPitchName and mPitchId both start from the loaded data and are replaced by the pitch
        // picker. Saving needs a pitch name, either loaded or picked on this screen.
        if (TextUtils.isEmpty(mPitchName)) {
            ToastUtils.showToast(this,"你还没有选择场地!");
            return null;
        }
        data.setPitchName(mPitchName);
        data.setPitchId(mPitchId);
        int format = getFormat();
        if (format == -1) {
            ToastUtils.showToast(this,"你还没有设置赛制!");
            return null;
        }
        data.setFormat(format);
        int cost = getCost();
        if (cost == -1) {
            ToastUtils.showToast(this,"你还没有设置费用模式!");
            return null;
        }
        String ourJersey = my_polo_shirt_text.getText().toString();
        if (TextUtils.isEmpty(ourJersey)) {
            ToastUtils.showToast(this,"你还没有设置我方球衣!");
            return null;
        }
        data.setOurJersey(ourJersey);
        data.setCost(cost);
        // Remarks are optional, so an empty text is sent as it is.
        data.setRemark(matters_needing_attention.getText().toString());
        return data;
    }

    /**
     * 获得赛制
     *
     * @return
     */
    private int getFormat() {
        String format = match_institution_text.getText().toString().trim();
        if (format == null || format.length() <= 1)
            return -1;
        if (format.length() == 4) {
            // 参数是两位
            return Integer.parseInt(format.substring(0, 2));
        } else {
            // 参数是一位
            return Integer.parseInt(format.substring(0, 1));
        }
    }

    /**
     * 获得费用模式
     *
     * @return
     */
    private int getCost() {
        String cost = cost_text.getText().toString().trim();
        if (cost == null)
            return -1;
        switch (cost) {
            case "AA制":
                return 1;
            case "协商":
                return 2;
            case "免费":
                return 3;
        }
        return -1;
    }


    /**
     * Opens the option list under the given view. Choosing a row writes that option into the view,
     * which must be a TextView, and enables save.
     */
    private void showPopupWindow(String[] list, final View view) {
         onClick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row position set in onBindViewHolder, so it indexes straight into
                // list.
                int tag=(int)v.getTag();
                ((TextView)view).setText(list[tag]);
                save.setEnabled(true);
                save.setTextColor(getResources().getColor(R.color.yellow_fd));
                popupWindow.dismiss();
            }
        };



        // Any list still open is closed before the field is replaced, so only one stays on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(view.getWidth());
        // The list matches the anchor's width and is three anchor-rows tall; longer lists scroll
        // inside the RecyclerView.
        popupWindow.setHeight(3 * view.getHeight());

        popupWindow.setContentView(initRecyclerView(list));
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(view,2,-5);
    }


    /**
     * Creates a plain vertical list of the given strings, one simple text row each. Each row
     * carries its position as a tag and uses the current onClick handler.
     */
    private View initRecyclerView(final String[] items) {
        RecyclerView rv=new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>(){

            @Override
            public int getItemCount() {
                return items.length;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((MatchInstitutionViewHolder)holder).textView.setText(items[position]);
                holder.itemView.setTag(Integer.valueOf(position));
                holder.itemView.setOnClickListener(onClick);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MatchInstitutionViewHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.simple_list_item_textview,parent,false));
            }

            class MatchInstitutionViewHolder extends RecyclerView.ViewHolder{
                TextView textView;
                public MatchInstitutionViewHolder(View itemView) {
                    super(itemView);
                    textView= (TextView) itemView.findViewById(R.id.text_view);
                }
            }
        });

        return rv;
    }
    /**
     * 显示是否拨打电话对话框
     */
    private void showCallDialog() {
        final String tel=data.getOpponentUserTel();
        if (!TextUtils.isEmpty(tel)) {
            AlertDialog.Builder builder;
            // The themed Builder constructor needs API 11, so older devices use the default dialog
            // theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // ACTION_CALL dials at once without the dialer screen, which needs the
                    // phone-call permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                    dialogInterface.dismiss();
                }
            }).setTitle("温馨提示").setMessage("你确认要拨打电话吗？？").show();
        } else {
            Toast.makeText(this, "无法拨打电话哦 ！ ", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_CANCELED){
            return;
        }
        save.setEnabled(true);
        save.setTextColor(getResources().getColor(R.color.yellow_fd));
        switch (requestCode) {
            case REQUEST_CODE_PITCH:
                mPitchName = data.getStringExtra("pitchName");
                mPitchId = data.getIntExtra("pitchId", 0);
                pitch_text.setText(mPitchName);
                break;
            case REQUEST_CODE_MATCH_TIME:
                showTime = data.getStringExtra("showTime");
                useTime=data.getStringExtra("useTime");
                match_time_text.setText(showTime);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup left showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
