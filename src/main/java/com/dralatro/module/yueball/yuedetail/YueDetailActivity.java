/*
 * Loads one challenge record by id and shows the creating team, the accepting team, time, pitch,
 * fee, jersey color, notes and contact, plus a list of teams that applied. onCreate injects views,
 * and initData reads the id and calls requestData. On success, requestData's listener hands the
 * payload to dealData, which fills the views, refreshes the adapter and calls dealState for the
 * state-specific icon and visibility. The edit icon opens a two-item popup: the first item
 * launches StartYueActivity for a result, the second sends a delete request. The fields acceptses,
 * state, createId, promiseChallengeId and donotShowAgree are written by dealData and read later by
 * the popup and the list rows.
 */
package com.dralatro.module.yueball.yuedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.yueball.startyue.StartYueActivity;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.TextViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YueDetailActivity extends BaseActivity {

    /**
     * Extra key for an int id; start puts it, and initData reads it first.
     */
    public static final String DETAIL_ID="detail_id";
    /**
     * Extra key for the id as a string; initData reads it only when the int extra is missing or
     * not positive.
     */
    private static String DETAIL_ID_STR = "detail_str";
    @InjectView(R.id.back)
    ImageView ivBack;
    @InjectView(com.evrelia.mrqUtils.R.id.title)
    TextView tvTitle;
    @InjectView(R.id.iv_yueball_detail_edit)
    ImageView ivEdit;
    @InjectView(R.id.tv_yueball_detail_time)
    TextView tvTime;
    @InjectView(R.id.tv_yueball_detail_personcount)
    TextView tvPersonCount;
    @InjectView(R.id.iv_yueball_icon_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_yueball_detail_left)
    TextView tvLeft;
    @InjectView(R.id.iv_yueball_detail_right)
    ImageView ivRight;
    @InjectView(R.id.tv_yueball_detail_right)
    TextView tvRight;
    @InjectView(R.id.tv_yueball_detail_position)
    TextView tvPosition;
    @InjectView(R.id.tv_yueball_detail_fee)
    TextView tvFee;
    @InjectView(R.id.tv_yueball_detail_color)
    TextView tvColor;
    @InjectView(R.id.tv_yueball_detail_note)
    TextView tvNote;
    @InjectView(R.id.iv_yueball_detail_vsicon)
    ImageView  ivVs;
    @InjectView(R.id.ll_container_middle)
    LinearLayout llMiddle;
    @InjectView(R.id.tv_no_team_fight)
    TextView tvNoTeamFight;
    @InjectView(R.id.lv_yue_detail)
    ListView lv;
    @InjectView(R.id.tv_yueball_detail_contact_method)
    TextView tvContactMethod;
    @InjectView(R.id.iv_yueball_contact_method)
    ImageView ivContactMethod;
    /**
     * Backs YueBallDetailAdapter. dealData clears and refills this same list instance, so the
     * adapter's view of it stays valid across reloads.
     */
    private List<YueBallDetailResponse.DataBean.AcceptsesBean> acceptses=new ArrayList<>();
    private YueBallDetailAdapter adapter;
    /**
     * Id taken from the launching intent; every reload sends this value.
     */
    private int id;
    /**
     * Id taken from the response payload, not the intent; the delete and accept requests send it.
     */
    private int promiseChallengeId;
    private boolean showDelete;
    private boolean showEdit;
    /**
     * onActivityResult reloads only when this code comes back with result code 12000.
     */
    private static int REQUEST_CODE = 100;
    /**
     * Payload of the last load with status 1, passed to StartYueActivity when editing; null until
     * such a load arrives.
     */
    YueBallDetailResponse.DataBean data;
    /**
     * Creator's user id; each list row compares it with the current user to decide whether the
     * accept button shows.
     */
    private int createId;
    /**
     * Set true by dealData for states -1 and 1 and by row rendering when the viewer is not the
     * creator; no code in this class sets it back to false.
     */
    private boolean donotShowAgree=false;
    /**
     * Challenge state from the response: dealState and the edit menu each handle -1, 0 and 1
     * differently, and other values trigger none of those branches.
     */
    int state;
    public static void start(Context context,int id){
        Intent intent = new Intent(context,YueDetailActivity.class);
        intent.putExtra(DETAIL_ID, id);
        context.startActivity(intent);
    }

    /**
     * The string must hold a decimal integer, because initData parses it when the int extra is
     * absent.
     */
    public static void startActivity(Context context ,String id){
        Intent intent = new Intent(context,YueDetailActivity.class);
        intent.putExtra(DETAIL_ID_STR, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_detail);
        // initView runs after initData has queued the request, and dealData uses the adapter that
        // initView creates, so the response must arrive after onCreate returns.
        ButterKnife.inject(this);

       initData();
        initView();
    }

    private void initView() {
        tvTitle.setText("约战详情");
        adapter = new YueBallDetailAdapter();
        lv.setAdapter(adapter);

    }
   private void initData(){
       Intent intent = getIntent();
       // 0 marks a missing int extra. For example, startActivity(context, "42") leaves id at 0
       // here, so the string branch parses 42.
       id = intent.getIntExtra(DETAIL_ID, 0);
       String detailStr = intent.getStringExtra(DETAIL_ID_STR);
       if(id<=0){
           // Throws NumberFormatException when the string extra is absent or not numeric.
           id=Integer.parseInt(detailStr);
       }

       requestData(id);
   }

    /**
     * Shows the progress indicator, then sends the detail request. Status 1 renders and stores the
     * payload, status 0 shows the server's message, and any other status only hides the indicator.
     * A network error shows a toast and hides the indicator as well.
     */
    private void requestData(int id) {
        setProgress(true);
        CommonResponseListener<YueBallDetailResponse> listener = new CommonResponseListener<YueBallDetailResponse>() {
            @Override
            protected void handleResponse(YueBallDetailResponse response) {
                String msg = response.getMsg();
                int status = response.getStatus();
                YueBallDetailResponse.DataBean data = response.getData();
                if(status==0){
                    ToastUtils.showToast(YueDetailActivity.this,msg);
                }else if(status==1){
                    dealData(data);
                    // The field is assigned only on status 1, so a failed reload keeps the
                    // previous payload for the edit action.
                    YueDetailActivity.this.data = data;
                }
                YueDetailActivity.this.setProgress(false);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                ToastUtils.showToast(YueDetailActivity.this,"加载失败");
                err.printStackTrace();
                YueDetailActivity.this.setProgress(false);
            }
        };
        addNewRequest(RequestSender.getYueBallDetail(this, String.valueOf(id), listener));
    }

    /**
     * Reads the payload into local values and fills the views. promiseChallengeId, createId and
     * state are stored in fields because the delete, accept and edit actions use them after this
     * returns.
     */
    private void dealData(YueBallDetailResponse.DataBean data) {
        promiseChallengeId = data.getPromiseChallengeId();
        String createTeamName = data.getTeamName();
        int createTeamId = data.getTeamId();
        String createTeamIcon = data.getTeamImage();
        String challengeTime = data.getChallengeTime();
        String groundName = data.getPitchName();
        int personNumber = data.getPersonNumber();
        createId=data.getCreateUserId();
        String feeDescription = data.getFeeDescription();
        String createJerseyColor = data.getCreateJerseyColor();
        String notice = data.getNotices();
        state = data.getState();
        String team2Name = data.getAcceptTeamName();
        String accepteTeamImage = data.getAcceptTeamImage();
        String contactMethod = data.getContactMethod();
        String contactNumber = data.getContactNumber();
        // Each of three contact-method strings selects its own icon; any other value, including
        // null, leaves the icon as it was.
        if("QQ".equals(contactMethod)){
            ivContactMethod.setImageResource(R.drawable.ic_yueball_detail_qq);
        }else if("微信".equals(contactMethod)){
            ivContactMethod.setImageResource(R.drawable.ic_yueball_detail_weixin);
        }else if("电话".equals(contactMethod)){
            ivContactMethod.setImageResource(R.drawable.ic_yueball_detail_phone);
        }
        // TextViewUtils.setText returns a boolean; the code below treats false as "no text
        // applied" and then shows a placeholder.
        TextViewUtils.setText(tvContactMethod, contactNumber);
        List<YueBallDetailResponse.DataBean.AcceptsesBean> acceptses = data.getAcceptses();
        // The edit icon hides when the creating team is not the user's main team. Nothing in this
        // class makes it visible again, so it stays hidden across reloads.
        if(createTeamId!=App.Quickly.getMainTeamId()){
            ivEdit.setVisibility(View.GONE);
        }
        // replace entries from an earlier load instead of appending to them
        this.acceptses.clear();
        if(acceptses!=null){
            this.acceptses.addAll(acceptses);
        }
        adapter.notifyDataSetChanged();
        // dealState receives the refilled field list, not the raw response list. A null list from
        // the server therefore arrives as empty and shows the no-team notice in state 0.
        dealState(this.acceptses, state);
        tvLeft.setText(createTeamName);
        // In expired (-1) and accepted (1) states, rows hide the accept button.
        if(state==-1||state==1){
            donotShowAgree=true;
        }

        // Parses the server time as "yyyy-MM-dd HH:mm:ss" and shows it as "(MM/dd) HH:mm". On a
        // ParseException, the time view keeps its previous text.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(challengeTime);
            String dateStr1 = DateUtil.getDateStr(date);
            "日期".equals(dateStr1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("(MM/dd) HH:mm");
            String format = simpleDateFormat.format(date);
            tvTime.setText(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageLoaderUtil.displayTeamIcon(createTeamIcon, ivLeft);

        // When the accepting team name is not applied, a placeholder is shown instead.
        if(!TextViewUtils.setText(tvRight,team2Name)){
           tvRight.setText("暂无球队应战");
        }
        ImageLoaderUtil.displayTeamIcon(accepteTeamImage,ivRight);
        TextViewUtils.setText(tvPosition, groundName);
        if(!(TextViewUtils.setText(tvFee, feeDescription))){
            TextViewUtils.setText(tvFee, "暂无");
        }
        if(!(TextViewUtils.setText(tvColor, createJerseyColor))){
            TextViewUtils.setText(tvColor, "暂无");
        }
        if(!(TextViewUtils.setText(tvNote, notice))){

            TextViewUtils.setText(tvNote, "暂无");
        }

        // For example, personNumber 5 shows as "5人制".
        TextViewUtils.setText(tvPersonCount, personNumber + "人制");

    }

    /**
     * Case -1 sets the expired icon. Case 0 sets the in-progress icon and shows the notice only
     * for an empty list. Case 1 sets the success icon and hides the middle container and the edit
     * icon. Any other state changes nothing.
     */
    private void dealState(List<YueBallDetailResponse.DataBean.AcceptsesBean> acceptSes,int state){
        switch (state){
            case -1:
                showDelete=true;
                showEdit=false;
                ivVs.setImageResource(R.drawable.ic_yueball_old);
                break;
            case 0:
                if(acceptSes!=null&&acceptSes.size()==0){
                    tvNoTeamFight.setVisibility(View.VISIBLE);
                }else{
                    tvNoTeamFight.setVisibility(View.GONE);
                }
                ivVs.setImageResource(R.drawable.ic_yueball_ing);
                break;
            case 1:
                ivVs.setImageResource(R.drawable.ic_yueball_success);
                llMiddle.setVisibility(View.GONE);
                ivEdit.setVisibility(View.GONE);

                break;
        }

    }



    /**
     * The back and edit ids are the ones wired by the view injector; any other id is ignored.
     */
    @OnClick({R.id.back, R.id.iv_yueball_detail_edit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_yueball_detail_edit:
                showPopWindow();
                break;
        }
    }

    /**
     * Builds a two-row popup anchored under the edit icon; the row position decides between edit
     * and delete.
     */
    private void showPopWindow() {
        final ListPopupWindow pop = new ListPopupWindow(this);
        pop.setAdapter(new PopAdapter(true,true));
        // 109 dp is converted to pixels for the current screen density.
        pop.setWidth(DensityUtil.dip2px(109f));
        pop.setListSelector(new ColorDrawable(Color.parseColor("#242325")));
        pop.setListSelector(getResources().getDrawable(R.drawable.shp_yueball_list_applybg));
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#242325")));
        pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow PopAdapter's array order: 0 is edit, 1 is delete.
                switch (i) {
                    case 0:
                        // Editing is refused in state 1, in state -1, and in state 0 once any team
                        // has applied. Each refusal dismisses the popup before returning so it
                        // does not stay open.
                        if (state == 1) {
                            ToastUtils.showToast(YueDetailActivity.this, "已有球队申请应战,不可编辑");
                            pop.dismiss();
                            return;
                        } else if(state==-1){
                            ToastUtils.showToast(YueDetailActivity.this,"不能编辑已过期的约战");
                            pop.dismiss();
                            return;
                        }else if(state==0&&acceptses!=null&&acceptses.size()>0) {
                            ToastUtils.showToast(YueDetailActivity.this,"已有球队申请应战");
                            pop.dismiss();
                            return;
                        }
                        MobclickAgentUtil.onEvent("7009");
                        // Passes the current payload; the outcome returns through onActivityResult
                        // under REQUEST_CODE.
                        StartYueActivity.startActivity(YueDetailActivity.this,data, REQUEST_CODE);
                        pop.dismiss();
                        break;
                    case 1:
                        MobclickAgentUtil.onEvent("7010");
                        // The request is asynchronous, so the popup closes right away whatever the
                        // outcome.
                        deleteFight();
                        pop.dismiss();
                        break;
                }
            }
        });
        pop.setAnchorView(ivEdit);
        pop.show();
    }

    /**
     * Rows come from two parallel arrays indexed by position, so both arrays must hold at least as
     * many entries as getCount's 2.
     */
    class PopAdapter extends BaseAdapter {
        private String[] str={"编辑","删除"};
        private int[] resId={R.drawable.ic_yueball_detail_edit,R.drawable.ic_yueball_rubbish};
        public PopAdapter(boolean showEdit,boolean showDelete){


        }
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int i) {
            // The popup's click listener uses only the position, so no item object is needed.
            return  null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = View.inflate(YueDetailActivity.this, R.layout.item_yueball_detail_popwindow, null);
            ImageView ivPop= (ImageView) inflate.findViewById(R.id.iv_yueball_pop);
            TextView tvPop= (TextView) inflate.findViewById(R.id.tv_yueball_pop);
            tvPop.setText(str[i]);
            ivPop.setImageResource(resId[i]);
            return inflate;
        }
    }
    /**
     * Status 1 sets result code 12000 and closes the activity; any other status shows the server's
     * message. A network error shows the network-error string.
     */
    private void deleteFight(){
        CommonResponseListener listener = new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper data) {
                String msg = data.getMsg();
                int status = data.getStatus();
                if(status==1){
                    Intent intent = new Intent();
                     // The result goes to whichever activity started this one for a result; after
                     // a plain start it is discarded.
                     setResult(12000,intent);
                    finish();
                }else{
                    ToastUtils.showToast(YueDetailActivity.this,msg);
                }

            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                ToastUtils.showToast(YueDetailActivity.this,R.string.network_error);

            }
        };
        addNewRequest(RequestSender.deleteFight(this, promiseChallengeId, listener));
    }

    /**
     * One row per applicant in acceptses: team icon and name, a link to that team's info, and an
     * accept button.
     */
    class YueBallDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return acceptses.size();
        }

        @Override
        public Object getItem(int i) {
            return acceptses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = View.inflate(YueDetailActivity.this, R.layout.item_yueball_detail, null);
            ImageView ivApplyTeamIcon= (ImageView) inflate.findViewById(R.id.iv_apply_team_icon);
            TextView tvTeamName= (TextView) inflate.findViewById(R.id.tv_item_detail_teamname);
            TextView tvScanDetail= (TextView) inflate.findViewById(R.id.tv_item_yueball_scan_detail);
            TextView tvAgreeFight= (TextView) inflate.findViewById(R.id.tv_item_yueball_agree_fight);
            YueBallDetailResponse.DataBean.AcceptsesBean item = (YueBallDetailResponse.DataBean.AcceptsesBean) getItem(i);
            String teamImage1 = item.getTeamImage();
            String teamName = item.getTeamName();
            // Declared final so the click listeners below can capture each row's own ids.
            final int teamId = item.getTeamId();
            final int acceptId=item.getAcceptId();
            ImageLoaderUtil.displayTeamIcon(teamImage1, ivApplyTeamIcon);
            TextViewUtils.setText(tvTeamName,teamName);

            // The flag is shared by all rows, so the first row rendered for a viewer who is not
            // the creator hides the accept button on every later row and load.
            if(App.Quickly.getUserId()!=createId){
                donotShowAgree=true;
            }
            if (donotShowAgree) {
                tvAgreeFight.setVisibility(View.GONE);
            } else {
                tvAgreeFight.setVisibility(View.VISIBLE);
            }

            tvScanDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgentUtil.onEvent("7008");
                    ActivityNewTeamInfo.openActivity(YueDetailActivity.this,teamId);
                }
            });
            tvAgreeFight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgentUtil.onEvent("7007");
                    aggreeFight(acceptId);
                }
            });
            return inflate;
        }
    }
    /**
     * Sends the accept request for this challenge and the chosen applicant. Every response,
     * whatever its status, shows its message and reloads the details so the state and list reflect
     * the result.
     */
    private void aggreeFight(int acceptId){
        CommonResponseListener<DataWrapper> listener = new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                int status = response.getStatus();
                String msg = response.getMsg();
                ToastUtils.showToast(YueDetailActivity.this,msg);
                requestData(id);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                ToastUtils.showToast(YueDetailActivity.this,"网络连接");
            }
        };
        addNewRequest(RequestSender.aggreeFight(this, promiseChallengeId, acceptId, listener));
    }

    /**
     * Reloads only for the edit request (REQUEST_CODE) returning 12000; every other result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE&&resultCode==12000){
            requestData(id);
        }
    }

}
