/*
 * Signup step where the user sets a name, gender, home area and avatar, driven by
 * PresenterEditPerInfo through the IViewB and IViewLogin callbacks. onCreate binds the views and
 * then hands control to the presenter. The presenter configures the form through set(...),
 * attaches one shared click listener through setLisener, and reacts to events through the other
 * view methods. The province/city picker pwOptions exists only after set(-1) has run, so openNext
 * and the picker listeners depend on that call having happened first. A picked avatar comes back
 * through onActivityResult, is shown locally and is then handed to the presenter for upload, while
 * openCourtPoint carries the collected fields on to ActivityNewCourtPoint.
 */
package com.dralatro.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.PhotoSelectedActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.ModelArea;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.TextMarchUtil;
import com.dralatro.view.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityNewEditPersonalInfo extends BaseActivity implements IViewB, IViewLogin {
    TextView next;
    EditText editName;
    ImageView back;
    TextView editNameTitle;
    TextView title;
    View action;
    PresenterEditPerInfo presenter;
    TextView men;
    TextView women;
    ImageView avator;
    TextView areaText;
    TextView areaTitle;

    /**
     * Two-level picker of provinces and their cities; it stays null until set(-1) builds it.
     */
    private OptionsPopupWindow<ModelArea> pwOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PresenterEditPerInfo(this);
        setContentView(R.layout.activity_new_edit_personal_infomation);
        View editInfoTop = findViewById(R.id.edit_info_top);
        editNameTitle = (TextView) editInfoTop.findViewById(R.id.edit_title);
        editName = (EditText) editInfoTop.findViewById(R.id.edit_bar);
        next = (TextView) findViewById(R.id.oval_corner_button);
        // The title view id comes from a different library's R class than the other views.
        title = (TextView) findViewById(com.evrelia.mrqUtils.R.id.title);
        action = (TextView) findViewById(R.id.action);
        back = (ImageView) findViewById(R.id.back);
        men = (TextView) findViewById(R.id.men);
        women = (TextView) findViewById(R.id.women);
        avator = (ImageView) findViewById(R.id.avator);
        areaTitle = (TextView) findViewById(R.id.area_title);
        areaText = (TextView) findViewById(R.id.area_text);
        // Runs after every view lookup, so any callback the presenter makes into set or setLisener
        // finds the fields already bound.
        presenter.onCreate(getIntent());
    }

    // -1: initial setup, 0/1: gender selection, 110: prefill from third-party login data
    @Override
    public void set(int type) {
        if (type == -1) {
            editNameTitle.setText("姓名");
            editName.setHint("输入姓名");
            action.setVisibility(View.GONE);
            title.setText("个人信息");
            next.setText("下一步");
            registFinishBroadCastReceiver();
            //init locationPicker
            pwOptions = new OptionsPopupWindow<ModelArea>(this);
            ArrayList<ModelArea> province = AreaUtil.getProvince(this);
            ArrayList<ArrayList<ModelArea>> cities = AreaUtil.getCities(this);
            pwOptions.setPicker(province, cities, true);
            // A saved selection is restored only when both indices are known; -1 in either one
            // means nothing was chosen.
            if (presenter.getLoc1() != -1 && presenter.getLoc2() != -1) {
                pwOptions.setSelectOptions(presenter.getLoc1(), presenter.getLoc2());
            }
        } else if (type == 0) {
            // Type 0 highlights the women option and greys out men, and type 1 does the reverse,
            // so the last call decides which gender appears selected.
            men.setTextColor(Color.parseColor("#bababa"));
            men.setBackgroundResource(R.color.transparent);
            women.setTextColor(getContext().getResources().getColor(R.color.yellow_fd));
            women.setBackgroundResource(R.drawable.round_fram_yellow_light);

        } else if (type == 1) {
            women.setTextColor(Color.parseColor("#bababa"));
            women.setBackgroundResource(R.color.transparent);
            men.setTextColor(getContext().getResources().getColor(R.color.yellow_fd));
            men.setBackgroundResource(R.drawable.round_fram_yellow_light);
        } else if (type == 110) {
            set(-1);
            Intent intent = getIntent();
            // Requires a "data" bundle extra; all four values are read from it by key.
            Bundle bundleExtra = intent.getBundleExtra("data");
            String nickname = bundleExtra.getString("name");
            String gender = bundleExtra.getString("gender");
            String headimgurl = bundleExtra.getString("image");
            String openId = bundleExtra.getString("unionId");
            set(Integer.parseInt(gender));
            editName.setText(nickname);
            // Loads the remote image into the avatar as a round icon, 100dp square, with the
            // launcher icon as placeholder.
            PicassoUtils.initRoundIconSize(this, headimgurl, avator, getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher), DensityUtil.dip2px(100),
                    DensityUtil.dip2px(100));
        }
    }


    @Override
    public void setLisener(
            View.OnClickListener onClickListener,
            PullToRefreshListener pullToRefreshListener,
            OnItemClickResponse onItemClickResponse) {
        // One listener receives every click, so it has to tell these views apart itself.
        avator.setOnClickListener(onClickListener);
        next.setOnClickListener(onClickListener);
        men.setOnClickListener(onClickListener);
        women.setOnClickListener(onClickListener);
        areaText.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
    }

    @Override
    public void openXunqiu(boolean registNewUser) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 matches the request code used in openLogin; only result code 1 from the picker is
        // handled.
        if (requestCode == 10010 && resultCode == 1) {
            String imgPath = data.getStringExtra("selected_pic");
            Log.e("img", imgPath);
            Log.e("evir", Environment.getExternalStorageDirectory().getAbsolutePath());
            // Shows the picked local file in the avatar straight away; only the first argument is
            // used by openGetVerCode here.
            openGetVerCode(imgPath, "", "", "");
            HashMap<String, String> params = new HashMap<>();
            presenter.uploadAvator(imgPath);
        }
    }

    @Override
    public String getPhoneNum() {
        // Returns the entered name; an empty string, returned after a toast, means the name was
        // empty or contained emoji, so callers must treat "" as a rejection.
        String name = editName.getEditableText().toString();
        if (TextUtils.isEmpty(name)) {
            toast("名字不能为空！");
            return "";
        } else if (TextMarchUtil.containsEmoji(name)) {
            toast("名字不能包含表情！");
            return "";
        } else {
            return name;
        }
    }

    @Override
    public String getPassWord() {
        // Only hides the soft keyboard for the name field; the return value carries nothing.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
        return null;
    }

    @Override
    public void openRegist() {
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public void openGetVerCode(String img, String phone, String code, String imgCode) {
        Log.e("url:", img);
        PicassoUtils.initRoundLocalIconSize(this, img, avator, getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher), DensityUtil.dip2px(100),
                DensityUtil.dip2px(100));
    }

    @Override
    public void openLogin() {
        // Opens the photo picker with request code 10010, which onActivityResult matches.
        PhotoSelectedActivity.startThis(this, 10010);
    }

    @Override
    public void openNext(Bundle bundle, String code) {
        // Shows the area picker at the bottom, preselected at the presenter's saved indices;
        // pwOptions must already exist from set(-1).
        pwOptions.showAtLocation(areaText, Gravity.BOTTOM
                , presenter.getLoc1(),
                presenter.getLoc2());
    }

    @Override
    public void setLocationText(String text) {
        areaText.setText(text);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openCourtPoint(String image, String areaId, String gender, String name, String type, String unionId) {
        // The next screen's extras start from this screen's intent extras; userImage is written
        // only when non-empty, so otherwise any existing value under that key stays.
        Intent intent = new Intent();
        intent.setClass(this, ActivityNewCourtPoint.class);
        Bundle bundle = getBundle();
        if (!TextUtils.isEmpty(image))
            bundle.putString("userImage", image);
        bundle.putString("userAreaId", areaId);
        bundle.putString("userGender", gender);
        bundle.putString("userName", name);
        bundle.putString("type", type);
        bundle.putString("unionId", unionId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setLoactionListner(OptionsPopupWindow.OnOptionsSelectListener onOptionsSelectListener, PopupWindow.OnDismissListener onDismissListener) {
        // Guards against this call arriving before set(-1) has created the picker; in that case
        // the listeners are not attached.
        if (pwOptions != null) {
            pwOptions.setOnoptionsSelectListener(onOptionsSelectListener);
            pwOptions.setOnDismissListener(onDismissListener);
        }
    }

}
