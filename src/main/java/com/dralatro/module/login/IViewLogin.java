package com.dralatro.module.login;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.dralatro.view.pickerview.OptionsPopupWindow;

/**
 * View contract for login-style screens. Presenters read the entered phone and password through it
 * and ask it to navigate to registration, the verification-code screen, login, third-party login
 * or court details, and to update a location text. ActivityNewRegist implements it, and
 * PresenterBindPhone drives it, also reusing setLocationText for its countdown label.
 */
public interface IViewLogin {
    /**获取  登陆页面的手机号码*/
    public String getPhoneNum();
    /**获取  登陆页面的输入密码*/
    public String getPassWord();
    /**获取传进来的页面类型，默认为空*/
    public Bundle getBundle();
    /**
     * Opens the registration flow; the shown implementation goes to ActivityNewLogin and finishes.
     */
    public void openRegist();
    /** 打开获取验证码的Activity，带四个参数
     * @param phoneNum 手机号
     * @param pass 密码
     * @param myCode  服务器返回的验证码校验值
     * @param token   服务器返回的token
     */
    public void openGetVerCode(String phoneNum, String pass, String myCode, String token);
    /**返回登陆界面*/
    public void openLogin();
    /**
     * 判断第三包登陆打开的页面
     */
    public void openNext(Bundle bundle, String flag);

    /**
     * 设置地区选择的文本
     * @param value
     */
    public void setLocationText(String value);

    /**
     * 配置地区选择
     * @param el
     */
    public void setLoactionListner(OptionsPopupWindow.OnOptionsSelectListener el,PopupWindow.OnDismissListener dismissLister);

    /**
     * 运行询球
     * @param isRund
     */
    public void openXunqiu(boolean isRund);

    /**
     * 跳转到场地详情
     * @param courtId
     * @param courtName
     * @param lat
     * @param lon
     * @param string
     * @param courtId1
     */
    public void openCourtPoint(String courtId, String courtName, String lat, String lon, String string, String courtId1);
}
