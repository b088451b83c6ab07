/*
 * Lets the user pick the team's preferred match formats and weekdays and submits them with
 * NetRequest.IWantChallenge. onCreate binds the two grids, then init fills them and pre-selects
 * the main team's saved values. The saved values are comma-separated numbers: formats become
 * labels by appending "人制", and weekday codes "1" to "7" become labels through convertCodeToTime.
 * On submit the selections are turned back into code strings. A status-1 response writes them into
 * the cached teamInfo, notifies the App listeners, sets result 110 and finishes.
 */
package com.dralatro.module.challenge.lll;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.net.NetRequest;
import com.dralatro.view.MyGridView;

import java.util.ArrayList;

public class AgreeChallengeActivity extends  BaseActivity{
    /**
     * Assigned in init and written by the listener on success, so the listener relies on init
     * having run first.
     */
    private ModelTeam teamInfo;
    /**
     * Both grids are filled in init and read back through getSelected, once on submit and again in
     * the success callback.
     */
    private MyGridView match_institution,time;

    /**
     * Given to IWantChallenge; both the success and error paths show a toast before anything else.
     */
    private CommonResponseListener<BaseResponse> listener = new CommonResponseListener<BaseResponse>() {

        @Override
        protected void handleResponse(BaseResponse response) {
            ToastUtils.showToast(AgreeChallengeActivity.this,response.getMsg());
            // Only status 1 saves anything. It reads the grids again at response time instead of
            // reusing the strings that were sent.
            if(response.getStatus()==1){
                teamInfo.setWellFormation(getFormatSelectsToString(match_institution.getSelected()));
                teamInfo.setRegularPlayTime(getTimeSelectsToString(time.getSelected()));
                App.notifyAllMTICListener();
                // Result 110 is set only here; the back button finishes without setting a result.
                setResult(110);
                finish();
            }
        }

        @Override
        protected void handleErr(VolleyError error, NetResponseCode code, String originalResponse) {
            ToastUtils.showToast(AgreeChallengeActivity.this,originalResponse);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_challenge_activity);
        // Must come before init, because init calls setData and setDefaultSelected on the grids
        // found here.
        bindViews();

        init();

    }

    private void init() {

        ArrayList<String> match_institutions = new ArrayList<>();
        match_institutions.add("3人制");
        match_institutions.add("5人制");
        match_institutions.add("6人制");
        match_institutions.add("7人制");
        match_institutions.add("8人制");
        match_institutions.add("9人制");
        match_institutions.add("11人制");
        match_institution.setData(match_institutions);
        match_institution.setTitle("擅长赛制");


        teamInfo = App.Quickly.getMainTeam().getTeamInfo();

        String wellFormation = teamInfo.getWellFormation();
        // A saved value such as "5,7" becomes {"5人制","7人制"}, matching the labels above. When the
        // value is null, nothing is pre-selected.
        if(wellFormation!=null){
            String[] formations = wellFormation.split(",");
            for (int i = 0; i < formations.length; i++) {
                formations[i] = formations[i] + "人制";
            }
            match_institution.setDefaultSelected(formations);
        }


        ArrayList<String> regularPlayTimes = new ArrayList<>();
        regularPlayTimes.add("周一");
        regularPlayTimes.add("周二");
        regularPlayTimes.add("周三");
        regularPlayTimes.add("周四");
        regularPlayTimes.add("周五");
        regularPlayTimes.add("周六");
        regularPlayTimes.add("周日");

        time.setData(regularPlayTimes);


        time.setTitle("最常踢的时间");


        String regularPlayTime = teamInfo.getRegularPlayTime();
        if(regularPlayTime!=null){
            // For example "1,6" becomes {"周一","周六"}, the same labels as regularPlayTimes.
            String[] regularPlayTimes_ = regularPlayTime.split(",");

            //转化codetimes
            for (int i = 0; i < regularPlayTimes_.length; i++) {
                regularPlayTimes_[i] = convertCodeToTime(regularPlayTimes_[i]);
            }

            time.setDefaultSelected(regularPlayTimes_);
        }


    }

    /**
     * Maps the codes "1" to "7" to weekday labels. Any other code, including an empty one, returns
     * "", which matches no grid label.
     */
    private String convertCodeToTime(String regularPlayTime_) {
        String week = "";

        switch (regularPlayTime_){
            case "1":
                week = "周一";
                break;
            case "2":
                week = "周二";
                break;
            case "3":
                week = "周三";
                break;
            case "4":
                week = "周四";
                break;
            case "5":
                week = "周五";
                break;
            case "6":
                week = "周六";
                break;
            case "7":
                week = "周日";
                break;

        }


        return week;
    }

    private void bindViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.agree_challenge_complete).setOnClickListener(this);
        match_institution = (MyGridView) findViewById(R.id.agree_challeng_match_institution);
        time = (MyGridView) findViewById(R.id.agree_challeng_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.agree_challenge_complete:
                //为了防止五人以下的球队设置 已经选择的格式,需要重新从获取用户选择的格式
                WrapperTeamAllInfo teamAll = App.Quickly.getMainTeam();
                // Adds one to the sizes of the admin and member lists; 2 admins and 2 members
                // gives 5, which passes the check.
                int teamNums=teamAll.getAdmins().size()+teamAll.getMembers().size()+1;
                if(teamNums<5){
                    toast("球队人数少于五人不能设置习惯哦 ~ ~");
                    return;
                }

                String formation = getFormatSelectsToString(match_institution.getSelected());
                String times = getTimeSelectsToString(time.getSelected());
                // Each converter appends one comma per selected item, so its result is empty only
                // when nothing in that grid is selected.
                if(TextUtils.isEmpty(formation)
                        || TextUtils.isEmpty(times)){
                    toast("至少选择一项 ~ ~ ");
                    return;
                }

                addNewRequest(NetRequest.IWantChallenge(this,formation,times, listener));

                break;
        }

    }

    private String getTimeSelectsToString(ArrayList<String> selectedTimes) {
        StringBuilder sb = new StringBuilder();

        String time_ = "";

        // Walks the selection from last to first, so the output order is reversed: selected [周一,
        // 周三] gives "3,1,", with a trailing comma.
        for (int i = selectedTimes.size() - 1; i >= 0; i--) {
            switch (selectedTimes.get(i)) {
                case "周一":
                    time_ = "1";
                    break;
                case "周二":
                    time_ = "2";
                    break;
                case "周三":
                    time_ = "3";
                    break;
                case "周四":
                    time_ = "4";
                    break;
                case "周五":
                    time_ = "5";
                    break;
                case "周六":
                    time_ = "6";
                    break;
                case "周日":
                    time_ = "7";
                    break;
            }
            sb.append(time_+",");
        }


        return sb.toString();
    }

    /**
     * Drops the last two characters ("人制") of each label and walks from last to first, so [3人制,
     * 11人制] gives "11,3,". Each label must be at least two characters long.
     */
    private String getFormatSelectsToString(ArrayList<String> selects) {
        //获取选中的格式
        StringBuilder sb = new StringBuilder();
        String format_;


        for (int i = selects.size() - 1; i >= 0; i--) {
            String format = selects.get(i);
            format_ = format.substring(0, format.length()-2);
            sb.append(format_+",");
        }
        return sb.toString();
    }
}
