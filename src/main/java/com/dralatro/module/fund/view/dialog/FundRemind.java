/*
 * A full-screen translucent dialog that lists a team's players from the fund model, lets the user
 * tick rows, and sends a reminder to the ticked ones. FundModelImpl serves both calls:
 * getRemindPlayers fills the list through onLoadNextPage, and sendRemind runs from the OK button.
 * Each row's ticked state is kept as a "selected" flag in its Data tag. onItemClick flips that
 * flag, and the OK handler reads it back to build a comma-joined id string. The list height is
 * 50dp per row, capped at 65% of the screen height in pixels.
 */
package com.dralatro.module.fund.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.model.ModelRemindPlayer;
import com.dralatro.model.wrapper.WrappersRemindPlayer;
import com.dralatro.module.fund.model.FundModel;
import com.dralatro.module.fund.model.FundModelImpl;
import com.dralatro.module.fund.view.adapter.RemindPlayerAdapter;
import com.dralatro.net.HttpCallBack;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;

import java.util.ArrayList;

public class FundRemind extends Dialog implements OnItemClickListener, OnPageLoadListener {
	private DisplayMetrics displayMetrics;
	private ListView mListView;
	private FundModel fundModel;
	private int teamId;
	private int count;

	public FundRemind(final Context context, final int teamId) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.dialog_fund_remind);
		fundModel = new FundModelImpl(context);
		this.teamId = teamId;
		mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);
		displayMetrics = context.getResources().getDisplayMetrics();
		// Room for four 50dp rows. At density 2 this is 400px; on a 1920px-tall screen the cap is
		// 1248px, so 400 is kept.
		int winHeight = (int) (50f * displayMetrics.density * 4);// Item高度 = 50dp;最多四条
		int winWidth = (int) (0.65 * displayMetrics.heightPixels);
		if (winHeight > winWidth) {
			winHeight = winWidth;
		}
		mListView.getLayoutParams().height = winHeight;
		findViewById(com.evrelia.mrqUtils.R.id.title);

		// The setters chain on the list. This dialog is both the item-click listener and the
		// page-load listener.
		mListView.setAdapter(new RemindPlayerAdapter(context)).setOnItemClickListener(this).setOnPageLoadListener(this).show();
		TextView tvOk = (TextView) findViewById(R.id.ok);
		tvOk.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before any checks, so it goes away even when nothing is sent.
				// The toasts below use the outer context, not the dialog.
				FundRemind.this.dismiss();
				ArrayList<Data> datas = mListView.getAdapter().getDataSet();
				if (datas == null || datas.size() == 0) {
					ToastUtils.showToast(context, "没有要提醒的人喔");
					return;
				}
				StringBuilder ids = new StringBuilder();
				for (Data node : datas) {
					// A row that was never toggled has no "selected" key, and Bundle.getBoolean
					// returns false for it.
					boolean isSelected = node.getTag().getBoolean("selected");
					if (isSelected) {
						ModelRemindPlayer mod = (ModelRemindPlayer) node.getObject();
						ids.append(mod.getUsersId()).append(",");
					}
				}
				// nobody selected: nothing to send
				if (ids.length() == 0) {
					ToastUtils.showToast(context, "没有要提醒的人喔");
					return;
				}
				// Drops the trailing comma, so ids 3 and 7 become "3,7," and then "3,7".
				ids.deleteCharAt(ids.length() - 1);
				fundModel.sendRemind(teamId, ids.toString(), new HttpCallBack<DataWrapper>() {
					@Override
					public void onSuccess(int action, DataWrapper result) {
						// A status above zero counts as success. Otherwise the server's own
						// message is shown.
						if (result.getStatus() > 0) {
							ToastUtils.showToast(context, "发送成功");
						} else {
							String errMsg = result.getMsg();
							ToastUtils.showToast(context, errMsg);
						}
					}

					@Override
					public void onError(int action) {
						ToastUtils.showToast(context, R.string.network_error);
					}
				});
			}
		});
		TextView tvCancel = (TextView) findViewById(R.id.cancel);
		tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FundRemind.this.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(int position, Data data, int viewId, View view) {
		// Only clicks on the check view toggle selection; clicks on any other view in the row are
		// ignored.
		switch (viewId) {
		case R.id.check:
			boolean isSelected = data.getTag().getBoolean("selected");
			data.getTag().putBoolean("selected", !isSelected);
			// Only the changed row is redrawn, so its check state matches the flipped flag.
			mListView.getAdapter().notifyItemChanged(position);
			break;
		}
	}

	@Override
	public void onLoadNextPage(int pageIndex) {
		// 加载成员列表信息
		fundModel.getRemindPlayers(teamId, new HttpCallBack<WrappersRemindPlayer>() {
			@Override
			public void onSuccess(int action, WrappersRemindPlayer result) {
				// Each player in the response becomes one Data row whose object is the player
				// model read on OK.
				ArrayList<Data> datas = Data.translate(result.getData());

				// The new rows are appended to the list.
				mListView.addData(datas);
				// update height
				int winHeight = (int) (50f * displayMetrics.density * datas.size());// Item高度
				// 50dp;
				int winWidth = (int) (0.65 * displayMetrics.heightPixels);
				if (winHeight > winWidth) {
					winHeight = winWidth;
				}
				mListView.getLayoutParams().height = winHeight;
			}

			@Override
			public void onError(int action) {
				mListView.addData(null);
			}
		});
	}

}
