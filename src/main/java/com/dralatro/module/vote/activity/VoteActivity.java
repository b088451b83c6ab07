/*
 * Drives a form that creates, edits or inserts a vote, chosen by the start-type extra read in
 * initView. In create and insert mode the option list starts with three blank options. In edit
 * mode the form stays empty until the vote detail request returns and fillingData builds an
 * adapter over the server's options. Row edits, photo picks and date picks are written back into
 * the Option objects held by whichever Adapter is on the ListView. On send, checkData validates
 * the form, then createVote builds a VoteOptionModel, which goes to the create or edit request,
 * and the screen finishes with RESULT_OK on a positive status.
 */
package com.dralatro.module.vote.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.model.BaseResponse;
import com.dralatro.module.schedule.match.view.SelectDateActivity;
import com.dralatro.module.vote.model.Option;
import com.dralatro.module.vote.model.VoteOptionModel;
import com.dralatro.module.vote.model.VoteTheme;
import com.dralatro.net.NetRequest;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.EncodedUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.UserEvent;
import com.dralatro.view.AddAndSubtractView;
import com.dralatro.view.SwitchImageView;
import com.evrelia.mrqUtils.photogallery.PhotoChooseActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click, including the delete, insert-image and remove-image buttons inside option rows,
 * comes to the single onClick below, which dispatches on view id.
 */
public class VoteActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "VoteActvity";
	private EditText vote_desc, vote_title;
	private ListView option_list;
	private SwitchImageView multiple_choice;
	private SwitchImageView top;
	private View delete_vote;
	private View end_time_area;
	private TextView end_time_text;

	/**
	 * 新建
	 */
	public static final int START_TYPE_CREATE = 0;

	/**
	 * 编辑
	 */
	public static final int START_TYPE_EDIT = 1;
	/**
	 * 插入活动
	 */
	public static final int START_TYPE_INSERT = 2;

	/**
	 * Intent extra key holding one of the START_TYPE_* values; when it is absent, initView falls
	 * back to 0, which is create mode.
	 */
	public static final String START_TYPE = "startType";

	private SwitchImageView secret_ballot;
	private TextView activity_title;
	private int startType;
	private View multiple_choice_area;
	private TextView send_btn;
	private Adapter createAdapter;
	private Adapter editAdapter;
	private View vote_top_area;
	private AddAndSubtractView top_days;
	private View top_days_area;


	/**
	 * Backing list for the create and insert adapters, which keep this same reference, so changes
	 * made through createAdapter.getOptions() also change this list.
	 */
	private ArrayList<Option> options = new ArrayList<Option>();
	/**
	 * Read from the intent only in edit mode; in the other modes it stays 0 and is still sent as
	 * the theme id by createVote.
	 */
	private int voteThemeId;
	/**
	 * Set by checkData and read by createVote, so checkData must run before createVote for the
	 * title to be current.
	 */
	private String voteTitle;
	private VoteOptionModel getVoteDetailData;
	/**
	 * Collects "id," for each server option removed in edit mode; deleteOptionIds trims the final
	 * comma before the edit request.
	 */
	StringBuilder removeIds = new StringBuilder();
	/**
	 * Request codes that let onActivityResult tell the photo picker result from the date picker
	 * result.
	 */
	private static final int REQUEST_CODE_SELECT_PHOTO = 1;
	private static final int REQUEST_CODE_SELECT_TIME = 0;
	/**
	 * Stays null until the date picker returns; createVote only sets a deadline when this is
	 * non-null.
	 */
	private String iso8601Date = null;
	private boolean havePicture = false;
	/**
	 * Screen width in pixels; thumbnails are resized to a quarter of it, so 1080 gives a 270x270
	 * image.
	 */
	private int sWidthPix;
	private Context mContext;
	/**
	 * Image container of the row whose insert button was tapped last; onActivityResult reads its
	 * tag as the row position and its first child as the target ImageView.
	 */
	private LinearLayout viewContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.vote_activity);
		sWidthPix = getResources().getDisplayMetrics().widthPixels;
		// initView must run first, because initSet reads startType and the view fields it assigns.
		initView();
		initSet();
	}



	private void initSet() {
		findViewById(R.id.vote_add_option).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		send_btn.setOnClickListener(this);
		end_time_area.setOnClickListener(this);
		vote_top_area.setVisibility(App.Quickly.hasManageTeamPermission() ? View.VISIBLE : View.GONE);
		// The days counter is shown only while the pin-to-top switch is on.
		top.setOnClick(new SwitchImageView.OnClick() {
			@Override
			public void onClick(View v) {
				if (top.getState()) {
					top_days_area.setVisibility(View.VISIBLE);
				}else {
					top_days_area.setVisibility(View.GONE);
				}
			}
		});
		// Consuming ACTION_MOVE stops the list from scrolling by itself, while returning false for
		// other events lets taps still reach the rows.
		option_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});
		delete_vote.setOnClickListener(this);
		// Anonymous voting starts on; in edit mode fillingData later overwrites it from the
		// server's voteType.
		secret_ballot.setState(true);

		// Create and insert modes attach an adapter at once over three seeded options. Edit mode
		// attaches one only when the detail response arrives, so until then addOption finds no
		// adapter and does nothing.
		switch (startType) {
		case START_TYPE_CREATE:
			initOption();
			createAdapter = new Adapter(options);
			option_list.setAdapter(createAdapter);
			setListViewHeightBasedOnChildren(option_list);
			activity_title.setText("新建投票");
			multiple_choice_area.setVisibility(View.VISIBLE);
			delete_vote.setVisibility(View.GONE);
			vote_top_area.setVisibility(App.Quickly.hasManageTeamPermission() ? View.VISIBLE : View.GONE);
			send_btn.setText("发布");
			break;
		case START_TYPE_EDIT:
			activity_title.setText("编辑投票");
			getVoteDetail();
			delete_vote.setVisibility(View.VISIBLE);
			vote_top_area.setVisibility(View.GONE);
			send_btn.setText("重新发布");
			break;
		case START_TYPE_INSERT:
			initOption();
			createAdapter = new Adapter(options);
			option_list.setAdapter(createAdapter);
			setListViewHeightBasedOnChildren(option_list);
			multiple_choice_area.setVisibility(View.VISIBLE);
			delete_vote.setVisibility(View.GONE);
			vote_top_area.setVisibility(View.GONE);
			activity_title.setText("插入投票");
			send_btn.setText("完成");
			break;
		default:
			break;
		}
	}

	private void initView() {
		startType = getIntent().getIntExtra(START_TYPE, 0);
		option_list = (ListView) findViewById(R.id.vote_option_list);
		secret_ballot = (SwitchImageView) findViewById(R.id.vote_secret_ballot);
		multiple_choice = (SwitchImageView) findViewById(R.id.vote_multiple_choice);
		top = (SwitchImageView) findViewById(R.id.top);
		vote_desc = (EditText) findViewById(R.id.vote_desc);
		vote_title = (EditText) findViewById(R.id.vote_title);
		activity_title = (TextView) findViewById(R.id.vote_activity_title);
		multiple_choice_area = findViewById(R.id.vote_multiple_choice_area);
		delete_vote = findViewById(R.id.delete_vote);
		vote_top_area = findViewById(R.id.top_area);
		top_days_area = findViewById(R.id.top_days_area);
		top_days = (AddAndSubtractView) findViewById(R.id.top_days);
		send_btn = (TextView) findViewById(R.id.send_btn);
		end_time_area = findViewById(R.id.vote_end_time_area);
		end_time_text = (TextView) findViewById(R.id.vote_end_time_text);
	}

	/**
	 * Called only from the detail listener after a status of 1. It puts an edit adapter over the
	 * server's options, then copies the theme fields; a radioOrCheck or voteType of 1 turns the
	 * matching switch on.
	 */
	private void fillingData() {
		if (getVoteDetailData != null && getVoteDetailData.getListOptions() != null) {
			List<Option> listOptions = getVoteDetailData.getListOptions();
			editAdapter = new Adapter(listOptions);
			option_list.setAdapter(editAdapter);
			setListViewHeightBasedOnChildren(option_list);
		}

		final VoteTheme voteTheme = getVoteDetailData.getVoteTheme();
		if (voteTheme != null) {
			vote_title.setText(voteTheme.getTheme());
			vote_desc.setText(voteTheme.getDescription());
			multiple_choice.setState(voteTheme.getRadioOrCheck() == 1 ? true : false);
			secret_ballot.setState(voteTheme.getVoteType() == 1 ? true : false);
			// Only the deadline text is shown; iso8601Date stays null, so createVote sends no
			// deadline unless the user picks a date again.
			end_time_text.setText(voteTheme.getVoteDeadline());
		}
	}

	private void getVoteDetail() {
		// -1 marks a missing extra; in that case no request is made and the form stays without an
		// adapter.
		voteThemeId = getIntent().getIntExtra("voteThemeId", -1);
		if (voteThemeId != -1) {
			NetRequest.getVoteDetail(this, voteThemeId, getVoteDetailListener);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			this.finish();
			break;
		case R.id.vote_add_option:
			addOption();
			break;
		case R.id.vote_option_del:
			// getView tags each row's delete button with the row position.
			int position = (Integer) v.getTag();
			removeOption(position);
			break;

		case R.id.delete_vote:
			// Confirming runs the ok listener, which requests deletion of voteThemeId.
			DialogUtil.showIOSDialog(this, "是否删除投票", "删除", "否", ok, null);
			break;
		case R.id.send_btn:
			sendVote();
			break;
		case R.id.vote_option_insert_img:
			// getView tags the insert button with its row's image container, which is kept so the
			// chosen picture can be placed into that row.
			viewContainer = (LinearLayout) v.getTag();
			toSelectPhoto();
			break;

		case R.id.vote_image_delete:
			// Hides the row's image area, clears the option's image fields, then re-measures the
			// list because the row got shorter.
			int position3 = (Integer) v.getTag();
			((View) v.getParent()).setVisibility(View.GONE);
			removeImage(position3);
			setListViewHeightBasedOnChildren(option_list);

			break;
		case R.id.vote_end_time_area:
			// The picker's result comes back in onActivityResult as a server value under "useTime"
			// and display text under "showTime".
			Intent intent=new Intent(this, SelectDateActivity.class);
			intent.putExtra("title","投票截止时间");
			intent.putExtra("from", 1);
			startActivityForResult(intent, REQUEST_CODE_SELECT_TIME);

			break;
		default:
			break;
		}

	}

	/**
	 * Clears both the image path and its base64 copy, so getView hides the container and checkData
	 * no longer sees an image-only option.
	 */
	private void removeImage(int position) {
		Option option = ((Adapter)option_list.getAdapter()).getOptions().get(position);
		option.setOptionImageBase64String("");
		option.setOptionImage("");
	}

	private void toSelectPhoto() {
		// Allows one photo; onActivityResult reads only the first entry of the returned "images"
		// list.
		Intent intent=new Intent(this,PhotoChooseActivity.class);
		intent.putExtra("maxCount", 1);

		ArrayList<String> selected = new ArrayList<String>();
		selected.remove("add");
		intent.putExtra("selected", selected);
		startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
	}

	private void sendVote() {
		// The progress indicator is shown at once. Each branch hides it on failed validation or
		// cancel, and the response listeners hide it after a request.
		setProgress(true);
		switch (startType) {
		case START_TYPE_CREATE:
		case START_TYPE_INSERT:
			if (checkData()) {
				if(havePicture){
					
					MobclickAgentUtil.onEvent("1348");
				}
				Log.v(TAG, createVote().toString());
				addNewRequest(NetRequest.createVote(this, createVote(), createVoteListener));
			} else
				setProgress(false);
			break;
		case START_TYPE_EDIT:
			// Edit mode sends nothing until the user confirms in showDialog.
			showDialog();
			break;

		default:
			setProgress(false);
			break;
		}
	}
	/**显示确认dialog
	 * 
	 */
	private void showDialog() {
		// Confirming validates and sends the edit request together with the ids of removed
		// options; cancelling only hides the progress indicator.
		DialogUtil.showIOSDialog(this, "重新发布会清除原来的投票数据，并发布一个全新的投票，确定继续？", "确定", "取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkData()) {
					Log.v(TAG, createVote().toString());
					Log.v(TAG, "deleteOptionIds:" + deleteOptionIds().toString());
					addNewRequest(NetRequest.editVote(VoteActivity.this, createVote(), deleteOptionIds(), createVoteListener));
				} else
					setProgress(false);

			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setProgress(false);
			}
		});

	}

	/**
	 * Drops the final comma: "12,15," becomes "12,15" and "7," becomes "7"; an empty builder gives
	 * "".
	 */
	private String deleteOptionIds() {
		if (removeIds.length() > 1) 
			return removeIds.toString().substring(0, removeIds.length() - 1);
		else 
			return "";
	}

	/**
	 * Any positive status counts as success and is also returned to the caller as voteThemeId, so
	 * a status of 42 yields the extra voteThemeId=42. A status that is not positive only hides
	 * progress and leaves the screen open.
	 */
	private CommonResponseListener<BaseResponse> createVoteListener = new CommonResponseListener<BaseResponse>() {

		@Override
		protected void handleResponse(BaseResponse response) {
			L.i("response", response.toString());
			setProgress(false);
			if (response != null) {
				if (response.getStatus() > 0) {
					MobclickAgentUtil.onEvent("1349");
					ToastUtils.showToast(VoteActivity.this, response.getMsg());
					Intent intent = new Intent();
					intent.putExtra("voteThemeId", response.getStatus());
					setResult(RESULT_OK, intent);
					finish();
				}
			}

		}

		@Override
		protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
			L.i("response", msg + "/n" + error.toString() + "/n" + code.toString());
			errResponse(msg);
			setProgress(false);
		}


	};

	private CommonResponseListener<VoteOptionModel> getVoteDetailListener = new CommonResponseListener<VoteOptionModel>() {

		@Override
		protected void handleResponse(VoteOptionModel response) {
			// Only a status of exactly 1 fills the form; any other value leaves it empty.
			if (response.getStatus() == 1) {
				getVoteDetailData = response;
				fillingData();
			}
		}

		@Override
		protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
			errResponse(msg);
		}
	};

	/**
	 * On a positive status it shows the server message and finishes with RESULT_OK and no result
	 * data.
	 */
	private CommonResponseListener<BaseResponse> deleteVoteListener = new CommonResponseListener<BaseResponse>() {

		@Override
		protected void handleResponse(BaseResponse response) {
			if (response != null) {
				if (response.getStatus() > 0) {
					ToastUtils.showToast(VoteActivity.this, response.getMsg());
					setResult(RESULT_OK);
					finish();
				}
			}
		}

		@Override
		protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
			errResponse(msg);
		}
	};

	/**
	 * Builds the request from the current form state and the adapter now on the list, and returns
	 * null if there is none. For each option it overwrites optionImage with its base64 string and
	 * names the image by position. It keeps only options with text. These writes change the
	 * adapter's own Option objects.
	 */
	private VoteOptionModel createVote() {
		VoteOptionModel resultModle = new VoteOptionModel();
		VoteTheme voteTheme = new VoteTheme();
		voteTheme.setDescription(vote_desc.getText().toString().trim());
		voteTheme.setVoteType(secret_ballot.getState() ? 1 : 0);
		voteTheme.setRadioOrCheck(multiple_choice.getState() ? 1 : 0);
		voteTheme.setPutTop(top.getState() ? 1 : 0);
		voteTheme.setPutTopTimeLength(top_days.getNum());
		voteTheme.setTeamId(App.Quickly.getMainTeamId());
		voteTheme.setTheme(voteTitle);
		// Inserted votes are marked 0 for isIndependent; created and edited votes are marked 1.
		voteTheme.setIsIndependent(startType == START_TYPE_INSERT ? 0 : 1);
		voteTheme.setId(voteThemeId);
		if (iso8601Date != null) {
			voteTheme.setVoteDeadline(iso8601Date);
		}
		resultModle.setVoteTheme(voteTheme);

		Adapter adapter = (Adapter) option_list.getAdapter();
		if (adapter != null && adapter.getOptions() != null) {
			ArrayList<Option> clone = new ArrayList<Option>();
			List<Option> options = adapter.getOptions();

			for (int i = 0; i < options.size(); i++) {
				Option option = options.get(i);
				option.setOptionImage(option.getOptionImageBase64String());
				// Names follow list positions before empty options are filtered out, so the third
				// row is always IMG_2.jpg, even if the second row is later dropped.
				option.setOptionImgName("IMG_" + i + ".jpg");
				if (!TextUtils.isEmpty(option.getContent()))//文本不为空的时候, 添加
					clone.add(option);
			}

			resultModle.setListOptions(clone);
			return resultModle;
		} else {

			return null;
		}
	}

	/**
	 * Picks the option list for the mode; in edit mode, before details load, it uses an empty
	 * list, which then fails with the no-options message. It counts options that have text,
	 * rejects any option with an image but no text, and then requires a title and at least two
	 * text options. For example, options "A", "", "" give num 1 and are rejected.
	 */
	private boolean checkData() {

		List<Option> options;
		switch (startType) {
		case START_TYPE_CREATE:
			options = createAdapter.getOptions();
			break;
		case START_TYPE_EDIT:
			options = editAdapter != null ? editAdapter.getOptions() : new ArrayList<Option>();
			break;
		case START_TYPE_INSERT:
			options = createAdapter.getOptions();
			break;

		default:
			options = null;
			break;
		}

		voteTitle = vote_title.getText().toString().trim();

		int num = 0;
		for (int i = 0; i < options.size(); i++) {
			if (options.get(i) != null) {
				String str = options.get(i).getContent();
				String optionImg = options.get(i).getOptionImage();
				if (!TextUtils.isEmpty(str)) {
					num++;
				}

				// optionImage is set to the local path as soon as a photo is picked, so this check
				// applies even before the thumbnail finishes encoding.
				if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(optionImg)) {
					ToastUtils.showToast(this, "选项" + (i + 1) + "还没有添加选项内容呢~");
					return false;
				}
			}
		}

		// The per-option image check runs in the loop above, so its message wins over a missing
		// title.
		if (TextUtils.isEmpty(voteTitle)) {
			ToastUtils.showToast(this, "你还没有添加投票标题呢~");
			return false;
		} else if (num == 1) {
			ToastUtils.showToast(this, "就一个选项你让我投什么票！！");
			return false;
		} else if (num == 0) {
			ToastUtils.showToast(this, "你倒是把投票选项写出来啊！");
			return false;
		} else {

			return true;
		}

	}

	/**
	 * 增加一个选项
	 */
	private void addOption() {
		// The adapter is null in edit mode until the vote detail has loaded.
		Adapter adapter = (Adapter) option_list.getAdapter();
		if (adapter == null)
			return;

		// Caps the form at 20 options.
		if (adapter.getCount() >= 20) {
			ToastUtils.showToast(this, "大人！不能在加啦！");
			return;
		}

		addOPtion(adapter);
	}

	private void addOPtion(Adapter adapter) {
		Option option = new Option();

		// The new option's index is the current count, which is its position at the end of the
		// list.
		option.setIndex(adapter.getCount());
		option.setContent("");
		adapter.getOptions().add(option);
		adapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(option_list);
	}


	/**
	 * Seeds three blank options with indices 0 to 2 into the shared options list.
	 */
	private void initOption() {
		for (int i = 0; i < 3; i++) {
			Option option = new Option();
			option.setIndex(i);
			options.add(option);
		}

	}

	/**
	 * Clears the row's image first, then removes the option and renumbers the rest. Removing
	 * position 1 of four options turns the remaining indices 0, 2, 3 into 0, 1, 2.
	 */
	private void removeOption(int position) {
		removeImage(position);
		switch (startType) {
		case START_TYPE_CREATE: 
		case START_TYPE_INSERT:
			createAdapter.getOptions().remove(position);
			L.i(TAG, "option remove" + createAdapter.getOptions().toString());
			updataIndex(position);
			setListViewHeightBasedOnChildren(option_list);
			break;
		case START_TYPE_EDIT:
			// The server id is recorded before removal, because the Option is gone from the list
			// afterwards.
			removeIds.append(editAdapter.getOptions().get(position).getId() + ",");
			editAdapter.getOptions().remove(position);
			L.i(TAG, "option remove" + editAdapter.getOptions().toString());
			updataIndex(position);
			setListViewHeightBasedOnChildren(option_list);
			break;

		default:
			updataIndex(position);
			setListViewHeightBasedOnChildren(option_list);
			break;
		}

	}

	/**
	 * The argument is not read; every option is renumbered to its list position, and the list is
	 * then refreshed.
	 */
	private void updataIndex(int index) {
		Adapter adapter = (Adapter) option_list.getAdapter();
		if (adapter != null && adapter.getOptions() != null) {
			List<Option> options = adapter.getOptions();
			for (int i = 0; i < options.size(); i++) {
				Option option = options.get(i);
				option.setIndex(i);
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Takes the "msg" field from a JSON error body. If parsing fails, msg stays "" and the toast
	 * is shown with empty text; a null body shows nothing.
	 */
	private void errResponse(String errString) {
		if (errString == null) {
			return;
		}

		loadingDialogCreate();
		String msg = "";
		try {
			JSONObject result = new JSONObject(errString);
			msg = result.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ToastUtils.showToast(this, msg);
	}

	/**
	 * Holds the list it is given rather than a copy, so the activity and the adapter edit the same
	 * Option objects.
	 */
	private class Adapter extends BaseAdapter {

		private List<Option> options;
		ObjectAnimator animToLeft = null;
		ObjectAnimator animToRight = null;

		public Adapter(List<Option> op) {
			options = op;
		}

		public List<Option> getOptions() {
			return options;
		}

		@Override
		public int getCount() {

			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return options.get(position).getId();
		}

		/**
		 * Reads the row position from the EditText tag at the moment of each change, so a recycled
		 * row writes into the option it currently shows. It finds the list through the ListView's
		 * current adapter.
		 */
		private class MyTexeWatcher implements TextWatcher {

			private ViewHoder holder;

			public MyTexeWatcher(ViewHoder holder) {
				this.holder = holder;
			}

			@Override
			public void afterTextChanged(Editable e) {
				if (e == null)
					return;
				int tag = (Integer) holder.option_text.getTag();
				((Option) ((Adapter) option_list.getAdapter()).getOptions().get(tag)).setContent(e.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoder holder = null;
			View view = convertView;
			if (view == null) {
				holder = new ViewHoder();
				view = View.inflate(VoteActivity.this, R.layout.vote_option_item, null);
				holder.option_del = (ImageView) view.findViewById(R.id.vote_option_del);
				holder.option_text = (EditText) view.findViewById(R.id.vote_option_text);
				holder.option_num = (TextView) view.findViewById(R.id.vote_option_num);
				holder.image_delete = (TextView) view.findViewById(R.id.vote_image_delete);
				holder.option_img = (ImageView) view.findViewById(R.id.vote_option_image);
				holder.option_insert_img = (ImageView) view.findViewById(R.id.vote_option_insert_img);
				holder.image_container = view.findViewById(R.id.image_container);
				// New and recycled rows both get the current position as the EditText tag.
				holder.option_text.setTag(position);
				holder.option_text.addTextChangedListener(new MyTexeWatcher(holder));
				view.setTag(holder);
			} else {
				holder = (ViewHoder) view.getTag();
				holder.option_text.setTag(position);
			}
			String optionImage = options.get(position).getOptionImage();
			if (!TextUtils.isEmpty(optionImage)) {
				holder.image_container.setVisibility(View.VISIBLE);
				L.i(TAG, optionImage);
				setImage(optionImage, holder.option_img, position);
			} else {
				holder.image_container.setVisibility(View.GONE);
			}

			// Delete buttons appear only when there are three or more options. The slide-left
			// animation plays only when a row's button was hidden. With two or fewer options, the
			// button hides and the insert icon slides 40 dp to the right on every bind.
			if (options.size() > 2) {
				if (holder.option_del.getVisibility() == View.GONE) {
					animToLeft = ObjectAnimator.ofFloat(holder.option_insert_img, View.TRANSLATION_X, new float[] { DensityUtil.dip2px(4 * 10), 0 });
					animToLeft.setDuration(200);
					animToLeft.start();
				}
				holder.option_del.setVisibility(View.VISIBLE);
			} else {
				holder.option_del.setVisibility(View.GONE);
				animToRight = ObjectAnimator.ofFloat(holder.option_insert_img, View.TRANSLATION_X, new float[] { 0, DensityUtil.dip2px(4 * 10) });
				animToRight.setDuration(200);
				animToRight.start();
			}

			holder.image_delete.setTag(position);
			holder.image_delete.setOnClickListener(VoteActivity.this);
			holder.image_container.setTag(position);
			holder.option_del.setTag(position);
			// Tag chain for image picks: the insert button carries the container, and the
			// container carries the position that onActivityResult reads.
			holder.option_insert_img.setTag(holder.image_container);
			holder.option_img.setTag(position);

			holder.option_del.setOnClickListener(VoteActivity.this);
			holder.option_insert_img.setOnClickListener(VoteActivity.this);
			// Row numbers shown to the user start at 1.
			holder.option_num.setText("" + (position + 1));
			Option option = (Option) getItem(position);
			holder.option_text.setText(option.getContent());
			return view;
		}

		/**
		 * Cached child views of one option row, stored as the row view's tag.
		 */
		public class ViewHoder {
			TextView option_num;
			EditText option_text;
			ImageView option_del;
			public View image_container;
			TextView image_delete;
			ImageView option_img;
			ImageView option_insert_img;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Marks havePicture and stores the local path at once, so validation sees the image. The
		// thumbnail then loads asynchronously, and only in onBitmapLoaded is the base64 string
		// stored and shown.
		if(requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode== RESULT_OK){
			havePicture = true;
			viewContainer.setVisibility(View.VISIBLE);
			int position = (Integer) viewContainer.getTag();
			// The ImageView is expected to be the container's first child.
			final ImageView imageView = (ImageView) viewContainer.getChildAt(0);
			ArrayList<String> images = data.getStringArrayListExtra("images");
			final String imagePath = images.get(0);

			final Option option = ((Adapter)option_list.getAdapter()).getOptions().get(position);
			option.setOptionImage(imagePath);

			Picasso.with(mContext).load("file://" + imagePath).resize(sWidthPix / 4, sWidthPix / 4).placeholder(R.drawable.loadfaild).centerCrop().into(new Target() {

				@Override
				public void onPrepareLoad(Drawable arg0) {
				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
					L.i(TAG, Formatter.formatFileSize(VoteActivity.this, bitmap.getByteCount()));
					String str = EncodedUtil.bitmaptoString(bitmap);
					option.setOptionImageBase64String(str);
					imageView.setImageBitmap(bitmap);
				}

				@Override
				public void onBitmapFailed(Drawable arg0) {	}
			});
			// The row's image area was just shown, so the list height is measured again.
			setListViewHeightBasedOnChildren(option_list);


		}else if(requestCode == REQUEST_CODE_SELECT_TIME && resultCode == RESULT_OK){
			
			 
			// "useTime" is stored for the request, and "showTime" is only displayed.
			iso8601Date = data.getStringExtra("useTime");
			end_time_text.setText(data.getStringExtra("showTime"));

		}

	}

	private void setImage(String url, final ImageView imageView, final int position) {
		// Paths starting with "/voteOptionImg" are server images. They load through
		// NetRequest.getVoteImgUrl, and when loaded their base64 is saved into the option at
		// position, unless position is -1. Other values load as local files, and no base64 is
		// stored.
		L.i(TAG, url);
		if (url.startsWith("/voteOptionImg")) {
			Picasso.with(this).load(NetRequest.getVoteImgUrl(VoteActivity.this, url)).resize(sWidthPix / 4, sWidthPix / 4).placeholder(R.drawable.loadfaild).centerCrop().into(new Target() {

				@Override
				public void onPrepareLoad(Drawable arg0) {
				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
					imageView.setImageBitmap(bitmap);
					if (position != -1) {
						L.i(TAG, Formatter.formatFileSize(VoteActivity.this, bitmap.getByteCount()));
						String str = EncodedUtil.bitmaptoString(bitmap);
						((Adapter) option_list.getAdapter()).getOptions().get(position).setOptionImageBase64String(str);
					}
				}

				@Override
				public void onBitmapFailed(Drawable arg0) {
				}
			});
		} else {

			Picasso.with(this).load("file://" + url).resize(sWidthPix / 4, sWidthPix / 4).placeholder(R.drawable.loadfaild).into(imageView);
		}
	}

	/****
	 * listview 设置高度
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// Sums the heights of rows built fresh through getView and measured without constraints,
		// plus dividers between them; three 120 px rows with 2 px dividers give 364. Each fresh
		// row runs the full binding in getView, including its animations and text set.
		if (listView == null)
			return;

		Adapter listAdapter = (Adapter) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);//get child item
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Posts a UserEvent(0) on the default EventBus, then requests deletion of the current
	 * voteThemeId; deleteVoteListener handles the result.
	 */
	private View.OnClickListener ok = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			EventBus.getDefault().post(new UserEvent(0));
			addNewRequest(NetRequest.deleteVote(VoteActivity.this, voteThemeId, deleteVoteListener));
		}
	};
}
