/*
 * Shows and edits the signed-in user's profile: avatar, name, phone, gender, birthday, area,
 * position, height, weight, signature, and optional ID number and real name. onCreate binds the
 * views and pickers in init, then getNetDate fetches the user record and setInfo fills the form
 * from it. Pickers, dialogs and child activities write their choices back into the text views. A
 * new avatar is uploaded at once and its returned URL is kept in ImgUrl. save reads the views
 * back, converts display text to ids and posts the update, and on success refreshes the app-wide
 * user cache before finishing.
 */
package com.dralatro.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.framework.util.volley.toolbox.requests.PushContentRequest;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.dralatro.model.wrapper.WrapperDataString;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.utilsclass.CheckUpEditext;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.code.space.ss.dralatro.utilsclass.SexUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.ModelArea;
import com.dralatro.module.login.ActivityNewCourtPoint;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.view.pickerview.OptionsPopupWindow;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PersonalInformationEditActivity extends BaseActivity {


    /**
     * Log tag passed to L.i in the upload, area and position-result handlers.
     */
    private static final String TAG = "PersonalInformationEditActivity";
    private ImageView ivUserIcon;

    private EditText etName;
    private TextView etPhone;
    private TextView etSex;
    private TextView etBirthday;
    private TextView etLocal;
    private TextView etPitch;
    private TextView etHeight;
    private TextView etWeight;
    private EditText etSignature;
    /**
     * Initialised to null here.
     */
    private Uri photoUri = null;
    /**
     * Created in saveImageUploadImage only after the upload request has been sent; both upload
     * callbacks dismiss it.
     */
    private ProgressDialog progress;
    //选择地址
    private OptionsPopupWindow<ModelArea> pwOptions;
    // 防止重复点击
    boolean mLocalDismiss = true;
    /**
     * Avatar URL that save sends as userImage. setInfo fills it from the server record, a
     * successful upload replaces it with the returned URL, and a failed upload sets it to null, so
     * the "no image set" check in save then blocks saving.
     */
    String ImgUrl= null;
    private TextView title;
    /**
     * Request code for the position picker; onActivityResult reads a "position" string extra back
     * for it.
     */
    public static final int REQUEST_ZHENRONG = 200;

    //个人实名信息
    private EditText manId, manName;
    /**
     * Last user record loaded from the server, or null until getNetDate succeeds. A phone change
     * updates it and redraws the form from it, and the position picker is opened with its
     * position.
     */
    private ModelUsers bean;
    private ImageView clearManName, clearManId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_personal_information_edit);
        // Opens the private "mytime" preferences store.
        sharedPreferences=getSharedPreferences("mytime",MODE_PRIVATE);
        // init must run before getNetDate, because setInfo writes into the views that init looks
        // up.
        init();
        getNetDate();
    }

    /**
     * resetText is true only while the watcher restores a rejected text, so the change it causes
     * is not checked again. inputAfterText holds the name text from just before the latest edit.
     */
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;
    private void init() {
        ivUserIcon = (ImageView) findViewById(R.id.iv_activity_user_personal_edit_icon);
        etName = (EditText) findViewById(R.id.et_activity_user_personal_information_1);
        etPhone = (TextView) findViewById(R.id.et_activity_user_personal_information_2);
        etSex = (TextView) findViewById(R.id.et_activity_user_personal_information_3);
        etBirthday = (TextView) findViewById(R.id.et_activity_user_personal_information_4);
        etLocal = (TextView) findViewById(R.id.et_activity_user_personal_information_5);
        etPitch = (TextView) findViewById(R.id.et_activity_user_personal_information_6);
        etHeight = (TextView) findViewById(R.id.et_activity_user_personal_information_7);
        etWeight = (TextView) findViewById(R.id.et_activity_user_personal_information_8);
        etSignature = (EditText) findViewById(R.id.et_activity_user_personal_information_9);
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        title.setText("个人信息");
        manId = (EditText) findViewById(R.id.man_id);
        manName = (EditText) findViewById(R.id.man_name);
        clearManId = (ImageView) findViewById(R.id.delete_man_id);
        clearManName = (ImageView) findViewById(R.id.delete_man_name);
        clearManId.setOnClickListener(this);
        clearManName.setOnClickListener(this);
        initLocation();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.fb_send_btn).setOnClickListener(this);
        findViewById(R.id.iv_personal_edit_delete_1).setOnClickListener(this);
        findViewById(R.id.iv_personal_edit_delete_9).setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        etSex.setOnClickListener(this);
        etLocal.setOnClickListener(this);
        etPitch.setOnClickListener(this);
        etHeight.setOnClickListener(this);
        etWeight.setOnClickListener(this);
        etPhone.setOnClickListener(this);

        etName.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               // Take a snapshot only for user edits. The restore below calls setText, which calls
               // this method again, and that call must not overwrite the snapshot.
               if (!resetText) {
                   cursorPos = etName.getSelectionEnd();
                   // 这里用s.toString()而不直接用s是因为如果用s，
                   // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                   // inputAfterText也就改变了，那么表情过滤就失败了
                   inputAfterText = s.toString();
               }
           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               if (!resetText) {
                   // Only texts of two or more characters are checked for emoji.
                   if (s.length() >= 2) {// 这里的2是可以根据需要改变的
                       if (TextMarchUtil.containsEmoji(s.toString())) {
                           // Set before setText, because setText calls onTextChanged again. That
                           // inner call takes the else branch below and clears the flag, so the
                           // next real edit is checked normally.
                           resetText = true;

                           // 是表情符号就将文本还原为输入表情符号之前的内容
                           Toast.makeText(PersonalInformationEditActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                           etName.setText(inputAfterText);
                           // 这里用s和inputAfterText是一样的
                           CharSequence text = etName.getText();
                           // Moves the cursor to the end of the restored text. Without this it
                           // would go back to the start after setText.
                           if (text instanceof Spannable) {
                               Spannable spanText = (Spannable) text;
                               Selection.setSelection(spanText, text.length());
                           }
                       }
                   }
               } else {
                   resetText = false;
               }
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
    }

    //自动填充
    private void getNetDate() {
        // Loads the current user's record by the id from App.Quickly. A non-null wrapper fills the
        // form through setInfo, and any error only shows a network-error toast, leaving the form
        // blank.
        RequestSender.detailUser(this, App.Quickly.getUserId(), "2016", new CommonResponseListener<WrapperAdvanceUser>() {
            @Override
            protected void handleResponse(WrapperAdvanceUser wrapper) {

                if (wrapper != null) {
                    bean = wrapper.getData();
                    setInfo(bean);
                }
            }

            @Override
            protected void handleErr(VolleyError error, NetResponseCode code, String desc) {
                ToastUtils.showToast(PersonalInformationEditActivity.this, R.string.network_error);
            }
        });
    }
    SharedPreferences sharedPreferences;
    /**
     * Area id sent as userAreaId by save. setInfo sets it from the record and the area picker
     * replaces it with the chosen city's location id.
     */
    int myLocal;
    private void setInfo(ModelUsers bean) {
        if (bean == null) {
            return;
        }
        // ID number and real name are written only when the server has them, so empty values leave
        // the fields as they are.
        if (!TextUtils.isEmpty(bean.getIdNo())) {
            manId.setText(bean.getIdNo());
        }
        if (!TextUtils.isEmpty(bean.getRealName())) {
            manName.setText(bean.getRealName());
        }
        ImageLoaderUtil.displayUserCircleIcon(bean.getUserImage(), ivUserIcon);
        etName.setText(bean.getUserName());
        etName.setSelection(etName.getText().length());
        etPhone.setText(bean.getTelphone());
        // Gender code 1 shows as "男"; every other value, including an unset one, shows as "女".
        etSex.setText(bean.getUserGender() == 1 ? "男" : "女");
        // Default date for the picker when the record has no birthday: 1 January 2000. Calendar
        // months start at 0, so month 0 is January.
        int year = 2000, month = 0, day = 1;
        if (bean.getUserBirthday() != null) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(bean.getUserBirthday());

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            etBirthday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(bean.getUserBirthday()));
        } else {
            etBirthday.setText(R.string.unknown);
        }

        // Builds the area label from the area and the area it belongs to. For example, a city
        // whose parent is a province shows as "Province City", with a space. With no parent only
        // the area name shows, and with no area it shows "未知".
        ModelArea area = AreaUtil.get(this, bean.getUserAreaId());
        ModelArea mainArea = null;
        if (area != null) {
            mainArea = AreaUtil.get(this, area.getBelong());
        }
        String selectLocal = area != null ? area.getArea() : "未知";
        if(mainArea!=null){
           selectLocal=mainArea.getArea() + " " + selectLocal;
        }

        myLocal = bean.getUserAreaId();
        etLocal.setText(selectLocal);
        String positionname=PositionUtil.getPositionName(bean.getPosition());
        etPitch.setText(positionname);
        // Height and weight are numbers shown as plain text. save later turns them back with
        // Integer.parseInt.
        etHeight.setText(bean.getUserHeight() + "");
        etWeight.setText(bean.getUserWeight() + "");
        etSignature.setText(bean.getUserSignature());
        ImgUrl= bean.getUserImage();

        // The picker listener runs later, so it captures final copies of the starting date.
        final int finalYear = year;
        final int finalMonth = month;
        final int finalDay = day;
        etBirthday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                new DatePickerDialog(PersonalInformationEditActivity.this, android.R.style.Theme_Holo_Panel, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month starts at 0, hence +1, and parts are not zero-padded.
                        // Picking 5 January 2000 gives month 0 and the text "2000-1-5", which save
                        // parses with the pattern yyyy-MM-dd.
                        String mdate = year + "-" + (month + 1) + "-" + dayOfMonth;
                         etBirthday.setText(mdate);
                    }
                }, finalYear, finalMonth, finalDay).show();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10010 is the request code that onClick uses when it opens PhotoSelectedActivity. The
        // chosen file is shown as the avatar right away, and then uploaded with the fixed
        // parameters put into the map here.
        if (requestCode == 10010 && resultCode == PhotoSelectedActivity.RESULT_SUCCESSFUL) {
            String filename = data.getStringExtra("selected_pic");
            Map<String,Object> mMapParams=new HashMap<>();
            mMapParams.put("userId","1");
            mMapParams.put("suffix","jpg");
            ImageLoaderUtil.displayDiskUserCircleIcon(filename, ivUserIcon);
        saveImageUploadImage(filename,mMapParams);




        } else if (requestCode == REQUEST_ZHENRONG && resultCode == RESULT_OK) {
            // The picker returns the position id as a string. It is turned into a display name
            // here, and save turns that name back into an id with PositionUtil.getPositionId. An
            // empty result clears the field.
            String position = data.getStringExtra("position");
            L.i(TAG, "onActivityResult position :" + position);
            if (!TextUtils.isEmpty(position)) {
                etPitch.setText(PositionUtil.getPositionName(Integer.parseInt(position)));
            } else {
                etPitch.setText("");
            }
        }
        // 911 is the request code onClick uses for ChangePhoneNumberActivity, which reports
        // success with result code 1. When a record is loaded, setInfo is run again, so every
        // field goes back to the record's values, not only the phone.
        if (requestCode == 911 && resultCode == 1) {
            if (data != null) {
                String phone = data.getStringExtra("telPhone");
                if (bean != null) {
                    bean.setTelphone(phone);
                    setInfo(bean);
                } else {
                    etPhone.setText(phone);
                }
            }
        }
    }

    private void initLocation() {

        // Two-level area picker: provinces and, for each province, its list of cities.
        pwOptions = new OptionsPopupWindow<>(this);
        final ArrayList provincesString = AreaUtil.getProvince(PersonalInformationEditActivity.this);
        final ArrayList citiesString = AreaUtil.getCities(PersonalInformationEditActivity.this);

        pwOptions.setPicker(provincesString, citiesString, true);

        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置

                L.i(TAG, "positionoptions1:" + options1 + "||option2:" + option2 + "||options3：" + options3);

                // options1 indexes the province list and the matching city sub-list, and option2
                // indexes into that sub-list. options3 is only logged, since the picker has two
                // levels.
                ModelArea province = (ModelArea) provincesString.get(options1);
                L.i(TAG, "provincesString" + provincesString.size());
                ModelArea city = (ModelArea) ((ArrayList) citiesString.get(options1)).get(option2);


                L.i(TAG, "citiesString" + citiesString.size());
                L.i(TAG, "citie" + ((ArrayList) citiesString.get(options1)).size());
                // The label joins province and city with no space, unlike the spaced label from
                // setInfo. Only the city's location id is kept for saving.
                String tx = province.getArea()
                        + city.getArea();
                etLocal.setText(tx);
                myLocal=city.getLocationId();
            }
        });
        //添加监听设置可点击
        pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Allows the area picker to open again. onClick clears this flag when it shows the
                // popup, so a second tap cannot open it twice.
                mLocalDismiss = true;
            }
        });
    }

    /**
     * Uploads one image file with the given form parameters and, on success, keeps the URL the
     * server returns. If building the request throws IOException, nothing is sent, no dialog
     * appears and ImgUrl keeps its old value.
     */
    public void saveImageUploadImage(String strImageBgPath, Map<String, Object> mMapParams) {
        final File file = new File(strImageBgPath);
        PushContentRequest pushContentRequest = null;
        try {
            pushContentRequest = new PushContentRequest(1, "/apis/utils/upload", file,

                    new CommonResponceListener<String>() {
                        @Override
                        protected void handleResponse(String response, GenericRequest<?> request) {
                            progress.dismiss();
                            L.i(TAG, "fddddddddddddd" + response);
                            // The response is JSON. ImgUrl changes only when both the wrapper and
                            // its data parse to non-null values.
                            WrapperDataString uploadResult = StringHelper.JsonHelper.fromJson(response, WrapperDataString.class);
                            if (uploadResult != null && uploadResult.getData() != null) {
                               ImgUrl = uploadResult.getData().getUrl();
                            }
                        }

                        @Override
                        protected void handleErr(com.android.volley.VolleyError error, GenericRequest<?> request, NetResponseCode code, String desc) {
                            progress.dismiss();
                            ToastUtils.showToast(PersonalInformationEditActivity.this, R.string.network_error);
                            ImgUrl = null;
                        }
                    }, mMapParams);

            ((HttpRequestHelper) Api.http.getHandler()).sendRequest(pushContentRequest);
            progress = new ProgressDialog(this);
            progress.setTitle("上传图片");
            progress.setMessage("亲，正在上传图片，请稍后！");
            progress.show();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, then this switch handles the ids this screen
        // registered in init.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete_man_name:
                // The real-name and ID-number fields are cleared through their editable text. The
                // name and signature buttons below clear theirs with setText("").
                manName.getEditableText().clear();
                break;
            case R.id.delete_man_id:
                manId.getEditableText().clear();
                break;
            case R.id.fb_send_btn:
                save();
                break;
            case R.id.iv_personal_edit_delete_1:
                etName.setText("");
                break;
            case R.id.iv_personal_edit_delete_9:
                etSignature.setText("");
                break;
            case R.id.iv_activity_user_personal_edit_icon:
                PhotoSelectedActivity.startThis(this, 10010);
                break;
            case R.id.et_activity_user_personal_information_3:
                AlertDialog.Builder sexDialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel);
                sexDialog.setTitle("请选择性别");
                // The item index picks the label: 0 is "女", 1 is "男". setInfo and save use the
                // same two labels.
                String[] sexItems = new String[]{"女", "男"};
                sexDialog.setItems(sexItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                etSex.setText("女");
                                break;
                            case 1:
                                etSex.setText("男");
                                break;
                        }
                    }
                });
                sexDialog.show();
                break;
            case R.id.et_activity_user_personal_information_5:
                // Ignores taps while the area popup is already showing; the dismiss listener in
                // initLocation sets the flag back.
                if (!mLocalDismiss)
                    return;
                mLocalDismiss = false;

                pwOptions.showAtLocation((View) findViewById(R.id.information_edit), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_activity_user_personal_information_6:

                // Opens the position picker with the loaded position, or 1 when no record has
                // loaded yet.
                ActivityNewCourtPoint.openActivityForResult(PersonalInformationEditActivity.this, REQUEST_ZHENRONG, bean != null ? bean.getPosition() : 1);
                break;
            case R.id.et_activity_user_personal_information_7:
                AlertDialog.Builder heightDialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel);
                heightDialog.setItems(R.array.people_height, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is read again on each pick, and the item at the chosen index
                        // is shown as is. Weight below works the same way.
                        etHeight.setText(getResources().getStringArray(R.array.people_height)[which]);
                    }
                });
                heightDialog.show();
                break;
            case R.id.et_activity_user_personal_information_8:
                AlertDialog.Builder weightDialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel);
                weightDialog.setItems(R.array.people_weight, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        etWeight.setText(getResources().getStringArray(R.array.people_weight)[which]);
                    }
                });
                weightDialog.show();
                break;
            case R.id.et_activity_user_personal_information_2:
                Intent intentPhoneNumber = new Intent(this, ChangePhoneNumberActivity.class);
                startActivityForResult(intentPhoneNumber, 911);
                break;
        }
    }

    private void save() {
        // The ID number is optional. It is checked with TextMarchUtil.isManId only when not empty,
        // and an invalid one stops the save before any other check.
        final String idNo= manId.getText().toString();
          if (!TextUtils.isEmpty(idNo)&&!TextMarchUtil.isManId(manId.getText().toString())){
              toast("请输入正确的身份证号码");
              return;
          }
        CheckUpEditext checkup = new CheckUpEditext(this);

        final String userName = etName.getText().toString().trim();
        final String sex = etSex.getText().toString().trim();
        final String birthday = etBirthday.getText().toString().trim();
        final String position = etPitch.getText().toString().trim();
        Log.e("position", position + "");
        Log.e("position.", PositionUtil.getPositionId(position)+"");
        final String height = etHeight.getText().toString().trim();
        final String weight = etWeight.getText().toString().trim();
        final String sign = etSignature.getText().toString().trim();

        // The && chain stops at the first check that returns false, so the checks run in this
        // order: name, image, position, gender, birthday, weight, height.
        if (checkup.checkText(userName,"请输入用户名")&&
                checkup.checkText(ImgUrl,"您还没有设置图片")&&
                checkup.checkText(position,"请选择上场顺序")&&
                checkup.checkText(sex, "请选择性别") &&
       checkup.checkText(birthday, "请选择生日") &&
                checkup.checkText(weight, "请输入您在体重") &&
                checkup.checkText(height, "请输入您在身高")) {

            Map<String, String> mMapParams=new HashMap<>();
             mMapParams.put("userImage",ImgUrl);
            mMapParams.put("userName",userName);
            // The same trimmed name is sent as both userName and userNickName.
            mMapParams.put("userNickName",userName);
            mMapParams.put("userGender",String.valueOf(SexUtil.getSex(sex)));
            mMapParams.put("userBirthday",birthday);
            // Gender and position are sent as ids, worked out from the labels on screen.
            mMapParams.put("position",String.valueOf(PositionUtil.getPositionId(position)));
            mMapParams.put("userHeight",height);
            mMapParams.put("userWeight",weight);
            mMapParams.put("userAreaId",String.valueOf(myLocal));
            mMapParams.put("userSignature",sign);
            // ID number and real name are sent only when filled in, so empty fields leave the
            // server's values out of the request.
            if (!TextUtils.isEmpty(idNo)){
            mMapParams.put("idNo",idNo);
            }
            String realname=manName.getText().toString();
            if (!TextUtils.isEmpty(realname)){
                mMapParams.put("realName",realname);
            }
            L.i(TAG,mMapParams.toString());
            RequestSender.updateUser(this, App.Quickly.getUserId(),mMapParams,
                    new CommonResponseListener<DataWrapper>() {

                        @Override
                        protected void handleResponse(final DataWrapper wrapper) {
                            // Status -2 shows the server's message and stops. Status 1 is success.
                            // Any other non-null status shows the message, and a null wrapper does
                            // nothing.
                            if(wrapper != null && wrapper.getStatus()==-2){
                                toast(wrapper.getMsg());
                                return;
                            }
                            if (wrapper != null && wrapper.getStatus() == 1) {
                                // Shares the saved avatar, name and area with SettingMenusActivity
                                // through its static fields.
                                SettingMenusActivity.imageurl=ImgUrl;
                                SettingMenusActivity.username=userName;
                                SettingMenusActivity.areaid=myLocal;

                                // Builds the cached user from the values just sent, not from a
                                // server reply. Only the fields set here are filled; signature is
                                // included, but the ID number and real name are not.
                                ModelUsers infos=new ModelUsers();
                                infos.setUserImage(ImgUrl);
                                infos.setUsersId(App.Quickly.getUserId());
                                infos.setUserName(userName);
                                infos.setTelphone(etPhone.getText().toString().trim());
                                infos.setPosition(PositionUtil.getPositionId(position));
                                infos.setUserGender(SexUtil.getSex(sex));
                                infos.setUserAreaId(myLocal);
                                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                try {
                                    // If the birthday text does not parse, the error is printed
                                    // and the cached user is left without a birthday; saving still
                                    // continues.
                                    infos.setUserBirthday(sdf.parse(birthday));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                infos.setUserWeight(Integer.parseInt(weight));
                                infos.setUserHeight(Integer.parseInt(height));
                                infos.setUserSignature(sign);

                                App.QuicklySet.setUserInfos( infos );
                                App.notifyPersonalInfoChange();
                                // Runs the app-launch requests again, and only when their runnable
                                // is called does the screen show "保存成功" and close.
                                MultiRequestSender.appLaunch(PersonalInformationEditActivity.this, false, new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PersonalInformationEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            } else if (wrapper != null) {
                                String desc = wrapper.getMsg();
                                ToastUtils.showToast(PersonalInformationEditActivity.this, desc);
                            }
                        }

                        @Override
                        protected void handleErr(VolleyError error, NetResponseCode code, String desc) {
                            // A network failure only shows a toast. The screen stays open with the
                            // edits in place, so the user can try again.
                            ToastUtils.showToast(PersonalInformationEditActivity.this, R.string.network_error);
                        }
                    });
        }

    }

}
