/*
 * Drives the challenge-letter detail screen. oncreate stores the letter id and type, registers
 * this presenter as the view's click and check listener, and loads the detail into ModelClgDetail.
 * Accept and the deal button act only while isOpen reports the challenge as open. The deal
 * dialog's confirm refuses a received letter or cancels a sent one. Accept, refuse and cancel all
 * end in changeListener: it hides the progress shown before the request, toasts the server's
 * message and, on status 1, sets result 111 and asks the view to refresh. The object passed to the
 * constructor must also implement IView, because the constructor casts it.
 */
package com.dralatro.module.challenge;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.R;
import com.dralatro.listener.HttpListener;
import com.dralatro.listener.OnDialogListener;
import com.dralatro.mvp.view.IView;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.CheckUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Presenter of a received or sent challenge letter: loads its detail, and accepts, refuses or
 * cancels it. Any change is reported to the caller with result 111.
 */
public class PresenterClgRecieveDetail implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private IViewClgRecieveDetail view;
    private IView iView;
    private ModelClgDetail model = new ModelClgDetail();
    /**
     * Set by oncreate; every accept, refuse and cancel request is sent for this id.
     */
    private int clgId;
    /**
     * Only compared with 2: the value 2 makes the deal dialog refuse, and any other value makes it
     * cancel.
     */
    private int type;

    public PresenterClgRecieveDetail(IViewClgRecieveDetail view) {
        this.view = view;
        this.iView = (IView) view;
    }

    /** type 2 收到的战书，其他为发出的战书 */
    public void oncreate(int clgId, int type) {
        this.clgId = clgId;
        this.type = type;
        view.setListener(this, this);
        iView.addRequest(model.netGetClgDetail(iView.getmContext(), clgId, new HttpListener() {
            @Override
            public void onLoading() {
                view.showProgress(true);
            }

            @Override
            public void onSetData() {
                view.showProgress(false);
                view.showDatas(model.getData(), PresenterClgRecieveDetail.this.type);
            }

            @Override
            public void onFailed() {
                view.showProgress(false);
                iView.showToast(R.string.network_error);
            }
        }));
    }

    /** 挑战还能接受、拒绝或取消 */
    private boolean isOpen() {
        // With no detail loaded yet, or after a failed load, nothing counts as open, so accept and
        // deal taps do nothing.
        BeanClgDetail d = model.getData();
        if (d == null) {
            return false;
        }
        Map<String, Object> m = CheckUtils.getProgressFromData(d.getRole(), d.getIsCanceled(), d.getChallengeState());
        // Open means progress below 0.5 and not broken; for example, progress 0.5 or isBroken true
        // closes it.
        return (float) m.get("progress") < 0.5 && !(boolean) m.get("isBroken");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                iView.doFinish();
                break;
            case R.id.deal_math:
                if (isOpen()) {
                    // The flag tells the dialog whether the letter is a sent one, meaning any type
                    // other than 2.
                    view.creatDialogDealMatch(type != 2, dealListener);
                }
                break;
            case R.id.recieve_clg:
                if (isOpen()) {
                    // The progress shown here is hidden again by changeListener on both success
                    // and error.
                    view.showProgress(true);
                    iView.addRequest(NetRequest.netRecieveClg(iView.getmContext(), clgId, changeListener));
                }
                break;
            case R.id.call:
                view.call();
                break;
            case R.id.send_msg:
                // Needs the loaded detail for the opponent's id and name; a tap before the detail
                // arrives is ignored.
                if (model.getData() != null) {
                    view.sendMsg(model.getData().getOpponentUserId(), model.getData().getOpponentUserName());
                }
                break;
        }
    }

    private OnDialogListener dealListener = new OnDialogListener() {
        @Override
        public void onClick(Dialog dialog, View v) {
            // The dialog closes first; the progress then stays until changeListener answers.
            dialog.dismiss();
            view.showProgress(true);
            if (type == 2) {
                iView.addRequest(NetRequest.netRefuseClg(iView.getmContext(), clgId, changeListener));
            } else {
                iView.addRequest(NetRequest.netCancleClg(iView.getmContext(), clgId, changeListener));
            }
        }
    };

    private CommonResponseListener<String> changeListener = new CommonResponseListener<String>() {
        @Override
        protected void handleResponse(String response) {
            view.showProgress(false);
            try {
                JSONObject obj = new JSONObject(response);
                iView.showToast(obj.optString("msg"));
                // Any other status leaves the result and the shown data untouched, though the
                // message is still toasted.
                if (obj.optInt("status") == 1) {
                    iView.setResult(111);
                    view.RefreshDatas();
                }
            } catch (JSONException e) {
                // A response that isn't valid JSON is only logged; the progress is already hidden
                // and no toast appears.
                e.printStackTrace();
            }
        }

        @Override
        protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
            view.showProgress(false);
            iView.showToast(R.string.network_error);
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards the switch state to the view's expand toggle.
        view.checkExpand(isChecked);
    }
}
