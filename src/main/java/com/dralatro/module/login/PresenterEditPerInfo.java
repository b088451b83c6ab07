/*
 * Drives the personal-info editing screen. It reads optional third-party login data from the
 * launching intent, keeps the chosen avatar URL, gender and city, and passes them to the view when
 * the confirm button is pressed. The same activity is held under two interfaces: IViewB for
 * general screen calls and IViewLogin for navigation and text fields. The avatar upload runs over
 * HTTP and reports back through a Handler, which clears the progress indicator and shows a toast.
 * The city picker listener fills userAreaId, and submission is refused until it has been set.
 */
package com.dralatro.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.network.http.CommonResponceListener;
import com.code.space.lib.framework.api.network.http.GenericRequest;
import com.code.space.lib.framework.api.network.http.HttpRequestHelper;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.android.volley.VolleyError;
import com.code.space.lib.framework.util.volley.toolbox.requests.PushContentRequest;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.wrapper.WrapperDataString;
import com.dralatro.model.ModelArea;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.utils.AreaUtil;
import com.dralatro.view.pickerview.OptionsPopupWindow;
import com.umeng.fb.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PresenterEditPerInfo {
    IViewB iViewB;
    IViewLogin iViewLogin;

    String userImage;
    /**
     * Holds "1" or "0", matching the men and women buttons; it starts at "1" and may be replaced
     * by the gender carried in the intent bundle.
     */
    String userGender = "1";
    /**
     * Raw picker indices. Both are -1 until the first selection and are exposed through getLoc1
     * and getLoc2.
     */
    int loc1 = -1, loc2 = -1;
    /**
     * -1 means no city has been chosen yet.
     */
    int userAreaId = -1;
    String type = "", unionId = "";//是否有第三方登入的数据


    public PresenterEditPerInfo(ActivityNewEditPersonalInfo viewB) {
        this.iViewB = viewB;
        this.iViewLogin = viewB;
    }

    /**
     * When the "data" bundle is present, the view switches to state 110 and type, unionId, image
     * and gender are copied from it. Without the bundle, the state stays -1 and the fields keep
     * their defaults. A key missing from a present bundle sets the field to null, replacing the
     * default.
     */
    public void onCreate(Intent data) {
        Bundle bundle = data.getBundleExtra("data");
        int state = -1;
        if (bundle != null) {
            state = 110;
            type = bundle.getString("type");
            unionId = bundle.getString("unionId");
            userImage = bundle.getString("image");
            userGender = bundle.getString("gender");

        }
        iViewB.set(state);
        iViewB.setLisener(click, null, null);
        iViewLogin.setLoactionListner(select, dismiss);
    }

    /**
     * what 1 means the upload succeeded and what 2 means it failed; both hide the progress
     * indicator.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                iViewB.setProgress(false);
                iViewB.toast("上传成功!");
            } else if (msg.what == 2) {
                iViewB.setProgress(false);
                iViewB.toast("上传失败!");
            }
        }

        ;
    };

    /**
     * Uploads the file at path with userId and suffix parameters and, on success, stores the
     * returned URL in userImage for the later submission. Every failure path ends in message 2: an
     * unparsable reply, missing data, an empty URL, a network error, or an exception while
     * building or sending the request.
     */
    public void uploadAvator(String path) {
        iViewB.setProgress(true);
        File file = new File(path);
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("userId", String.valueOf(1));
        postParams.put("suffix", "jpg");
        try {
            PushContentRequest uploadRequest = new PushContentRequest(
                    1,
                    "apis/utils/upload",
                    file,
                    new CommonResponceListener<String>() {
                        @Override
                        protected void handleResponse(String responseContent, GenericRequest<?> request) {
                            WrapperDataString model = StringHelper.JsonHelper.fromJson(responseContent, WrapperDataString.class);
                            if (model == null || model.getData() == null) {
                                handler.sendEmptyMessage(2);
                                return;
                            }
                            // userImage is overwritten before the emptiness check. A reply whose
                            // URL is "" therefore clears any earlier image and still reports
                            // failure.
                            userImage = model.getData().getUrl();
                            if (!TextUtils.isEmpty(userImage)) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        }

                        @Override
                        protected void handleErr(VolleyError error, GenericRequest<?> request, NetResponseCode errCode, String errMsg) {
                            handler.sendEmptyMessage(2);
                        }
                    },
                    postParams);
            ((HttpRequestHelper) Api.http.getHandler()).sendRequest(uploadRequest);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avator:
                    iViewLogin.openLogin();
                    break;
                case R.id.back:
                    iViewB.finish();
                    break;
                // The gender buttons set both userGender and the view's selected state (1 for men,
                // 0 for women). The value returned by getPassWord is discarded here.
                case R.id.men:
                    iViewLogin.getPassWord();
                    userGender = "1";
                    iViewB.set(1);
                    break;
                case R.id.women:
                    iViewLogin.getPassWord();
                    userGender = "0";
                    iViewB.set(0);
                    break;
                // Submission needs a non-empty name from getPhoneNum and a chosen city. The area
                // id and gender go out as strings, together with the third-party type and unionId.
                case R.id.oval_corner_button:
                    String name = iViewLogin.getPhoneNum();
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    if (userAreaId == -1) {
                        iViewB.toast("请选择地址！");
                        return;
                    }
                    iViewLogin.openCourtPoint(userImage, "" + userAreaId, "" + userGender, name, type,unionId);
                    break;
                case R.id.area_text:
                    iViewLogin.openNext(null, null);
                    break;
            }
        }
    };

    /**
     * Looks up the province and its city list with the same first index, then checks that the
     * second index falls inside that list. For example, options1 = 2 and option2 = 5 against a
     * 3-city list shows the "reselect" toast and leaves userAreaId unchanged. Only a valid pick
     * updates userAreaId and sets the location text to the province name followed by the city
     * name.
     */
    OptionsPopupWindow.OnOptionsSelectListener select = new OptionsPopupWindow.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // The indices are recorded before validation, so they hold the last pick even when
            // that city is rejected.
            loc1 = options1;
            loc2 = option2;

            Log.e("loc1", "loc1:" + loc1);
            Log.e("loc2", "loc2:" + loc2);

            String tx;
            int cityId;

            ModelArea province = AreaUtil.getProvince(iViewB.getContext()).get(options1);

            ArrayList<ModelArea> list = AreaUtil.getCities(iViewB.getContext()).get(options1);
            if (list != null && list.size() > 0 && option2 < list.size()) {
                tx = list.get(option2).getArea();
                cityId = list.get(option2).getLocationId();

                userAreaId = cityId;

                iViewLogin.setLocationText(province.getArea() + tx);

            } else {
                iViewB.toast("请重新选择地址！");
            }
        }
    };
    /**
     * Dismissing the picker changes no state.
     */
    PopupWindow.OnDismissListener dismiss = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };

    public int getLoc1() {
        return loc1;
    }

    public int getLoc2() {
        return loc2;
    }
}
