/*
 * Drives a team-join flow over two full-screen dialogs: one takes a written reason, the other an
 * invite code. A button on each dialog switches to the other by dismissing the current one and
 * building a fresh one. Constructing the object shows the reason dialog at once. The single
 * onClick routes every button by view id and queues the matching network request through the host
 * BaseActivity. Each response shows the server message, reports the status to the optional
 * listener, closes the dialog and, on status 1, calls App.notifyAllMTICListener.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.model.BaseResponse;
import com.dralatro.net.NetRequest;
import com.dralatro.view.GridPasswordView;

public class DialogApplyJoinTeam implements View.OnClickListener {
	private final Context mContext;
	/**
	 * This team id is sent with both the reason request and the invite-code request.
	 */
	private final int mTeamId;
	private Dialog mReasonDialog;//显示申请理由的页面
	private EditText mEtReason;
	private Dialog mCodeDialog;//显示邀请码的页面
	private GridPasswordView mGridPasswordView;

	public interface OnApplyCompleteListener {
		void OnApplyComplete(int state);
	}

	private OnApplyCompleteListener mOnApplyCompleteListener;

	public OnApplyCompleteListener getOnApplyCompleteListener() {
		return mOnApplyCompleteListener;
	}

	public void setOnApplyCompleteListener(OnApplyCompleteListener onApplyCompleteListener) {
		this.mOnApplyCompleteListener = onApplyCompleteListener;
	}

	/**
	 * The context must be a BaseActivity, because both request methods cast it to one to queue
	 * their request.
	 */
	public DialogApplyJoinTeam(Context context, int TeamId) {
		this.mTeamId = TeamId;
		this.mContext = context;
		showReasonDialog();
	}

	/**
	 * A new Dialog is built on every call, so coming back from the code dialog replaces the
	 * earlier reason dialog and its typed text.
	 */
	private void showReasonDialog() {
		mReasonDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mReasonDialog.setContentView(R.layout.dialog_join_team);
		mEtReason = (EditText) mReasonDialog
				.findViewById(R.id.dialog_join_team_edit);
		mReasonDialog.findViewById(R.id.invitetion_code_join_team)
				.setOnClickListener(this);
		mReasonDialog.findViewById(R.id.dialog_join_team_cancel)
				.setOnClickListener(this);
		mReasonDialog.findViewById(R.id.dialog_join_team_confirm)
				.setOnClickListener(this);
		mReasonDialog.show();
	}

	private void showCodeDialog() {
		mCodeDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mCodeDialog.setContentView(R.layout.dialog_cheage_invite_code);
		mCodeDialog.findViewById(R.id.manager_code_join).setVisibility(View.VISIBLE);
		mCodeDialog.findViewById(R.id.manager_code_join).setOnClickListener(this);
		mCodeDialog.findViewById(R.id.invite_code_img).setVisibility(View.VISIBLE);
		mGridPasswordView = ((GridPasswordView) mCodeDialog
				.findViewById(R.id.invite_code));
		// Visibility is set to true so the code digits appear as they are typed.
		mGridPasswordView.setPasswordVisibility(true);
		mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
			}

			// Once every cell is filled, the soft keyboard is hidden using the grid view's window
			// token.
			@Override
			public void onInputFinish(String psw) {
				((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(mGridPasswordView.getWindowToken(), 0);
			}
		});
		mCodeDialog.findViewById(R.id.dialog_cheage_invite_code_cancel)
				.setOnClickListener(this);
		mCodeDialog.findViewById(R.id.dialog_cheage_invite_code_confirm)
				.setOnClickListener(this);
		mCodeDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.dialog_join_team_cancel:
				mReasonDialog.dismiss();
				break;
			case R.id.dialog_join_team_confirm:
				String reason = mEtReason.getText().toString();
				// An empty reason sends nothing and leaves the dialog open; the code confirm below
				// follows the same rule.
				if (!TextUtils.isEmpty(reason)){
					applyJoinTeamByReason(reason);
				}
				break;
			// The code dialog is dismissed before the reason dialog is rebuilt, so only one of the
			// two is on screen.
			case R.id.manager_code_join:
				mCodeDialog.dismiss();
				showReasonDialog();
				break;
			case R.id.invitetion_code_join_team:
				mReasonDialog.dismiss();
				showCodeDialog();
				break;
			case R.id.dialog_cheage_invite_code_cancel:
				mCodeDialog.dismiss();
				break;
			case R.id.dialog_cheage_invite_code_confirm:
				String code = mGridPasswordView.getPassWord();
				if (!TextUtils.isEmpty(code)){
					applyJoinTeamByCode(code);
				}
				break;
		}
	}

	/**
	 * The server status goes to the listener unchanged, and only a value of 1 triggers the App
	 * notification.
	 */
	private void applyJoinTeamByCode(String code){
		((BaseActivity) mContext).addNewRequest(NetRequest.InviteCodeJionTeam(mContext, code, mTeamId,
				new SimpleResponseListener<BaseResponse>() {
					@Override
					protected void handleResponse(BaseResponse baseResponse) {
						if(!TextUtils.isEmpty(baseResponse.getMsg())){
							ToastUtils.showToast(baseResponse.getMsg());
						}
						if (null != mOnApplyCompleteListener){
							mOnApplyCompleteListener.OnApplyComplete(baseResponse.getStatus());
						}
						// The dialog closes whatever the status, so after a rejected code the user
						// must open the flow again.
						mCodeDialog.dismiss();
						if(baseResponse.getStatus() == 1){
							App.notifyAllMTICListener();
						}
					}
				}));
	}
	/**
	 * This path uses RequestSender rather than NetRequest and sends the current user id from
	 * App.Quickly along with the team id and reason.
	 */
	private void applyJoinTeamByReason(String reason){
		((BaseActivity) mContext).addNewRequest(RequestSender.inviteTeam(mContext, mTeamId, App.Quickly.getUserId(),
				reason, new SimpleResponseListener<DataWrapper>() {
					@Override
					protected void handleResponse(DataWrapper dataWrapper) {
						if(!TextUtils.isEmpty(dataWrapper.getMsg())){
							ToastUtils.showToast(dataWrapper.getMsg());
						}
						if (null != mOnApplyCompleteListener){
							mOnApplyCompleteListener.OnApplyComplete(dataWrapper.getStatus());
						}
						mReasonDialog.dismiss();
						if(dataWrapper.getStatus() == 1){
							App.notifyAllMTICListener();
						}
					}
				}));
	}
}
