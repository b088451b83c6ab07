/*
 * Lets the user create a new match challenge or edit an existing one, by collecting a time, area,
 * pitch, team size, contact and free text and then posting them. onCreate injects the views and
 * reads the "bean" and "flag" extras. initView fills the form from the bean only when flag is 1.
 * Time and pitch come back through onActivityResult from two picker screens, area comes from an
 * options popup and team size from a wheel dialog, and each of these writes fields that publish
 * reads later. publish checks those fields in order, builds a string map and sends it, and it
 * finishes with result CODE when the server reports a positive status.
 */
package com.dralatro.module.yueball.startyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.ModelArea;
import com.dralatro.module.pitch.choose.ActivityPitchChoose;
import com.dralatro.module.schedule.match.view.SelectDateForCreateMatchActivity;
import com.dralatro.module.yueball.YueBallCommonView;
import com.dralatro.module.yueball.yuedetail.YueBallDetailResponse;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.utils.TextViewUtils;
import com.dralatro.view.pickerview.OptionsPopupWindow;
import com.dralatro.wheelview.widget.WheelViewDialog;
import com.umeng.fb.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartYueActivity extends BaseActivity {
    /**
     * These are package-private because the view injector in this package assigns them during
     * ButterKnife.inject in onCreate.
     */
    ImageView ivBack;
    TextView tvTitle;
    TextView tvPublish;
    YueBallCommonView ybTime;
    YueBallCommonView vbArea;
    YueBallCommonView vbYard;
    YueBallCommonView vbPersonCount;
    RadioGroup rb;
    EditText etContact;
    YueBallCommonView vbShuoMing;
    YueBallCommonView vbColor;
    YueBallCommonView vbNotice;
    EditText etNotice;


    /**
     * This request code and the next must differ, because onActivityResult tells the time picker's
     * result from the pitch picker's by these values.
     */
    private final int REQUEST_CODE_NEW_MATCH_1 = 10;
    public static final int REQUEST_CODE_NEW_MATCH_2 = 2;

    private String time;                                   //比赛时间
    private int mPitchId;                                  //场地id
    private String mPitchName;                             //场地名称
    private String contactMethod = "手机";                  //联系方式
    /**
     * The index order matches the labels built by createArrays, so a wheel index maps straight
     * back to a player count. For example, index 4 gives 7.
     */
    private int[] perCount = {11, 10, 9, 8, 7, 6, 5, 4, 3};
    private String[] perCountStrArray = {"11人制", "10人制", "9人制",
                            "8人制", "7人制", "6人制", "5人制", "4人制", "3人制"};    //赛制
    /**
     * Holds the player count as an int, not a string. A value of 0 means no format has been chosen
     * yet, and publish rejects it.
     */
    private int perCountStr;                               //赛制
    /**
     * The 301 is only an initial value; initView replaces it with the logged-in user's area before
     * anything reads it.
     */
    private int userAreaId = 301;                          //区域id
    /**
     * Starts true for the default phone option, then follows the radio listener or the edited
     * record. publish runs the mobile-number format check only while this is true.
     */
    private boolean isPhone = true;

    /**
     * These hold the last province and city indices chosen in the area popup, and they are written
     * by the select listener.
     */
    private int loc1;
    private int loc2;
    private OptionsPopupWindow<ModelArea> pwOptions;

    /**
     * This is filled only from the edit bean, and publish sends it only when flag is not 0.
     */
    private int promiseChallengeId;
    /**
     * The result code returned to the caller after a successful publish.
     */
    public static final int CODE = 12000;
    private int flag;                                                   //新建或是编辑 1 为编辑
    private YueBallDetailResponse.DataBean data;                        //从详情中所带的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_yue);
        // Injection must come first, because initView and setViewData use the view fields right
        // away.
        ButterKnife.inject(this);
        // initData runs before initView, because initView branches on flag and setViewData reads
        // data.
        initData();
        initView();

    }

    private void initData() {
        Intent intent = getIntent();
        // The bean is null when the activity is opened through the one-argument startActivity, and
        // flag then falls back to 0, which means create.
        data = (YueBallDetailResponse.DataBean) intent.getSerializableExtra("bean");
        flag = intent.getIntExtra("flag", 0);
    }

    private void initView() {
        // This area id is used for a new challenge. In edit mode setViewData runs afterwards and
        // replaces it with the record's area id.
        userAreaId = App.Quickly.getUser().getUserAreaId();
        String currentAreaName = AreaUtil.getArea(this, userAreaId);

        // The phone input type and 11-character limit match the phone option that is selected by
        // default; the radio listener changes both when another option is picked.
        etContact.setInputType(InputType.TYPE_CLASS_PHONE);
        etContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});          //限制联系方式长度
        if (flag == 1) {                 //编辑
            setViewData();
            tvTitle.setText("编辑约战");
        } else {
            tvTitle.setText("创建约战");
        }
        vbArea.setTvText(currentAreaName);
        vbArea.setTextColorSelected();

        // The popup gets the province list plus one city list per province, with the second list
        // indexed by province position.
        pwOptions = new OptionsPopupWindow<>(this);
        ArrayList<ModelArea> options1Items;
        ArrayList<ArrayList<ModelArea>> options2Items;
        options1Items = AreaUtil.getProvince(this);
        options2Items = AreaUtil.getCities(this);

        pwOptions.setPicker(options1Items, options2Items, true);
        // The initial selection is the first city of the first province.
        pwOptions.setSelectOptions(0, 0);
        if (pwOptions != null) {
            pwOptions.setOnoptionsSelectListener(select);
            pwOptions.setOnDismissListener(dismiss);
        }

        // This listener is registered after setViewData, so the contact number filled in from the
        // bean is not cleared by it during setup. Later option changes clear the field, so text
        // typed under one input type is never kept under another.
        rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_transfer_phone:
                        isPhone = true;
                        contactMethod = "手机";
                        etContact.setInputType(InputType.TYPE_CLASS_PHONE);
                        etContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});      //限制手机长度
                        break;
                    case R.id.rb_transfer_weixin:
                        isPhone = false;
                        contactMethod = "微信";
                        etContact.setInputType(InputType.TYPE_CLASS_TEXT);
                        // WeChat and QQ ids take free text with a much looser length limit than
                        // the 11 digits allowed for a phone number.
                        etContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1100)});
                        break;
                    case R.id.rb_transfer_qq:
                        isPhone = false;
                        contactMethod = "QQ";
                        etContact.setInputType(InputType.TYPE_CLASS_TEXT);
                        etContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1100)});
                        break;
                }
                etContact.setText("");          //清空联系方式，刷新

            }
        });

    }

    /**
     * Requires data to be non-null. It is called only when flag is 1, and the two-argument
     * startActivity always puts a bean together with flag 1.
     */
    private void setViewData() {
        time = data.getChallengeTime();
        mPitchName = data.getPitchName();
        promiseChallengeId = data.getPromiseChallengeId();
        userAreaId = data.getAreaId();

        String areaName = data.getAreaName();
        String venue = data.getPitchName();

        mPitchId = data.getPitchId();
        perCountStr = data.getPersonNumber();

        contactMethod = data.getContactMethod();
        // A null or empty method becomes "", so isPhone ends up false and publish skips the
        // mobile-number check for this record.
        if (TextUtils.isEmpty(contactMethod)){
            contactMethod = "";
        }
        isPhone = "手机".equals(contactMethod);
        String tel = data.getContactNumber();
        String shuoming = data.getFeeDescription();
        String color = data.getCreateJerseyColor();
        String note = data.getNotices();

        // A count of 7, for example, is shown as "7人制", the same label format that createArrays
        // builds.
        String perCountNum = perCountStr + "人制";
        vbArea.setTvText(areaName);
        ybTime.setTvText(time);
        vbYard.setTvText(venue);
        vbPersonCount.setTvText(perCountNum);
        TextViewUtils.setText(etContact, tel);
        vbShuoMing.setEditText(shuoming);
        vbColor.setEditText(color);
        etNotice.setText(note);
    }

    /**
     * Opens the form in create mode with no extras and does not wait for a result.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, StartYueActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the form in edit mode. The caller receives CODE under requestcode once the edit is
     * published.
     */
    public static void startActivity(Activity activity, YueBallDetailResponse.DataBean bean, int requestcode) {
        Intent intent = new Intent(activity, StartYueActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("flag", 1);
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancel, leave the previously chosen values
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NEW_MATCH_1:
                    // time keeps the value that is sent to the server; for a new challenge,
                    // publish parses it as "yyyy-MM-dd HH:mm:ss". showTime is used only for
                    // display.
                    time = data.getStringExtra("yueZhanTime");
                    String showTime = data.getStringExtra("showTime");
                    ybTime.setTvText(showTime);
                    ybTime.setTextColorSelected();
                    break;
                case REQUEST_CODE_NEW_MATCH_2:
                    mPitchName = data.getStringExtra("pitchName");
                    // The id falls back to -1 when the extra is missing. publish checks only the
                    // name, so a -1 id can still be sent.
                    mPitchId = data.getIntExtra("pitchId", -1);
                    vbYard.setTvText(mPitchName);
                    vbYard.setTextColorSelected();
                    break;
            }
        }
    }


    /**
     * This handler receives clicks from the six views bound with listeners in the injector.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_transfer_publish:              //提交动作
                publish();
                break;
            case R.id.ybc_yuestart_time:                 //选择时间
                Intent intentTime = new Intent(this, SelectDateForCreateMatchActivity.class);
                intentTime.putExtra("title", "比赛时间");
                startActivityForResult(intentTime, REQUEST_CODE_NEW_MATCH_1);
                break;
            case R.id.ybc_yuestart_area:                 //选择区域
                pwOptions.showAtLocation(vbArea.getText(), Gravity.BOTTOM, loc1, loc2);
                break;
            case R.id.ybc_yuestart_yard:                 //选择球场
                Intent intentPitch = new Intent(this, ActivityPitchChoose.class);
                intentPitch.putExtra("type", "create_match");
                startActivityForResult(intentPitch, REQUEST_CODE_NEW_MATCH_2);      //type用于记录从新建页面进入选球场
                break;
            case R.id.ybc_yuestart_person_count:         //选择赛制
                showWheelView();
                break;
            default:
                break;
        }
    }

    /**
     * The listener is attached after show, and the selected index maps into perCount because the
     * labels are built in the same order.
     */
    private void showWheelView() {
        final WheelViewDialog<String> dialog = new WheelViewDialog<>(this);
        dialog.setTitle("请选择比赛类型")
                .setItems(createArrays())
                .setButtonText("确定")
                .setCount(5)
                .show();
        dialog.setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener<String>() {

            @Override
            public void onItemClick(int selectedIndex, String item) {
                // Index 0 gives 11 and index 8 gives 3.
                perCountStr = perCount[selectedIndex];
                vbPersonCount.setTvText(item);
                vbPersonCount.setTextColorSelected();
            }
        });
    }

    private List<String> createArrays() {
        List<String> str = new ArrayList<>();
        for (int i = 0; i < perCount.length; i++) {
            str.add(perCount[i] + "人制");
        }
        return str;
    }

    /**
     * Turns the progress indicator on first, and every early return below turns it off again. The
     * listener is built up front but is used only by the final request.
     */
    private void publish() {
        setProgress(true);
        CommonResponseListener<DataWrapper> listener = new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                int status = response.getStatus();
                String msg = response.getMsg();
                // Only a positive status closes the form with result CODE. The server's message is
                // shown as a toast whether or not it succeeded.
                if (status > 0) {
                    Intent intent = new Intent();
                    StartYueActivity.this.setResult(CODE, intent);
                    StartYueActivity.this.finish();
                }
                ToastUtils.showToast(StartYueActivity.this, msg);
                StartYueActivity.this.setProgress(false);
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                ToastUtils.showToast(StartYueActivity.this, "创建约战失败");
                StartYueActivity.this.setProgress(false);
                error.printStackTrace();
            }
        };
        int mainTeamId =  App.Quickly.getMainTeamId();

        // The checks run in order (time, pitch name, team size, contact, then phone format), and
        // the first one that fails shows a toast and stops.
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showToast(this, "请选择比赛时间");
            setProgress(false);
            return;
        }

        int yardId = mPitchId;
        String yardName = mPitchName;
        // Only the pitch name is checked; the id is not.
        if (TextUtils.isEmpty(yardName)) {
            ToastUtils.showToast(this, "请选择场地");
            setProgress(false);
            return;
        }

        if (perCountStr == 0) {
            ToastUtils.showToast(this, "请选择赛制");
            setProgress(false);
            return;
        }
        //电话为空
        String phoneNum = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(this, "您未填写联系方式");
            setProgress(false);
            return;
        }
        //是电话号，但是非电话格式
        if (isPhone) {
            if (!TextMarchUtil.isMobileNO(phoneNum)){
                toast("手机号格式错误！");
                setProgress(false);
                return;
            }
        }
        String shuoming = vbShuoMing.getEditText();
        String color = vbColor.getEditText();
        String notices = etNotice.getText().toString().trim();
        int areaId = userAreaId;

        Map<String, String> map = new HashMap<>();
        // A new challenge sends mainTeamId and must have a time that passes DateUtil.judgeDate. If
        // the time fails to parse, the error is only printed and the request still goes out.
        if (flag == 0) { //新建
            map.put("mainTeamId", String.valueOf(mainTeamId));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(time)) {
                try {
                    if (!DateUtil.judgeDate(format.parse(time))) {
                        ToastUtils.showToast(this, "请选择将来的时间");
                        setProgress(false);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                time = "";
            }
        } else {
            //编辑状态才传约战id
             map.put("promiseChallengeId", String.valueOf(promiseChallengeId));
        }
        // Every value is sent as a string, so the ids and the count go through String.valueOf.
        map.put("challengeTime", time);
        map.put("pitchId", String.valueOf(yardId));
        map.put("pitchName", yardName);
        map.put("personNumber", String.valueOf(perCountStr));
        map.put("contactMethod", contactMethod);
        map.put("contactNumber", phoneNum);
        map.put("feeDescription", shuoming);
        map.put("createJerseyColor", color);
        map.put("notices", notices);
        map.put("areaId", String.valueOf(areaId));
        map.put("login_user_id", String.valueOf(App.Quickly.getUserId()));
        map.put("version", "3.3.1");
        // flag is passed to RequestSender together with the map, so the same method handles both
        // create and edit.
        addNewRequest(RequestSender.publishYueBall(this, flag, map, listener));
    }

    //选择区域
    private OptionsPopupWindow.OnOptionsSelectListener select = new OptionsPopupWindow.OnOptionsSelectListener() {

        // Province and city lists are fetched again here instead of reusing those given to the
        // popup. The label and area id change only when options2 falls inside that province's city
        // list; for a province with 3 cities, options2 of 3 changes nothing.
        @Override
        public void onOptionsSelect(int options1, int options2, int options3) {
            loc1 = options1;
            loc2 = options2;
            Log.e("loc1", "loc1:" + loc1);
            Log.e("loc2", "loc2:" + loc2);

            ModelArea provinceItem = AreaUtil.getProvince(StartYueActivity.this).get(options1);
            ArrayList<ModelArea> cityItems = AreaUtil.getCities(StartYueActivity.this).get(options1);

            if (cityItems != null && cityItems.size() > 0 && options2 < cityItems.size()) {
                ModelArea modelArea = cityItems.get(options2);
                String area = modelArea.getArea();
                userAreaId = modelArea.getLocationId();
                vbArea.setTvText(provinceItem.getArea() + " " + area);
                vbArea.setTextColorSelected();
            }
        }
    };

    /**
     * Dismissing the popup takes no action, so an area is committed only through the select
     * listener.
     */
    private PopupWindow.OnDismissListener dismiss = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {

        }
    };
}
