/*
 * Paged list of matches from which the user picks one to return to the caller. The custom ListView
 * gets an ItemAdapter and is set to page automatically. Each page request calls onLoadNextPage,
 * which fetches ten matches through RequestSender and appends them. Tapping a row ends the
 * activity with RESULT_OK, the chosen match and a formatted summary; the back button ends it with
 * RESULT_CANCELED.
 */
package com.dralatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.model.ModelPublishMatch;
import com.dralatro.model.wrapper.WrappersPublishMatch;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.SpecialViewUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ListView;
import com.evrelia.mrqUtils.widget.OnItemClickListener;
import com.evrelia.mrqUtils.widget.OnPageLoadListener;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.util.List;

public class SelectMatchActivity extends BaseActivity implements OnPageLoadListener,OnItemClickListener {
	
	/**
	 * Holds the five text views of one row, looked up in findView.
	 */
	class ItemHolder extends ViewHolder {

		public ItemHolder(View itemView, int[] ids) {
			super(itemView, ids);
		}

		public TextView teamA;
		public TextView teamB;
		public TextView score;
		public TextView date;
		public TextView pitch;
		
		@Override
		protected void findView(View view) {
			teamA = (TextView) view.findViewById(R.id.item_teama_name);
			teamB = (TextView) view.findViewById(R.id.item_teamb_name);
			score = (TextView) view.findViewById(R.id.item_score);
			date = (TextView) view.findViewById(R.id.date);
			pitch = (TextView) view.findViewById(R.id.pitch);
		}

	}
	
	/**
	 * Inflates item_publish_select_match rows and fills them from ModelPublishMatch objects.
	 */
	class ItemAdapter extends ListAdapter {

		public ItemAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater,
				ViewGroup parent, int viewType) {
			return new ItemHolder(inflater.inflate(
					R.layout.item_publish_select_match, parent, false),
					new int[] { R.id.item });
		}

		@Override
		protected void onBindViewHolder(ViewHolder holder, int position,
				Object obj, Bundle params, int viewType) {
			ItemHolder h = (ItemHolder) holder;
			ModelPublishMatch m = (ModelPublishMatch) obj;
			// The score reads "A - B"; for example, 2 and 1 give "2 - 1". A 0-0 score is
			// overwritten with " V.S." just below.
			h.score.setText(m.getTeamAScore() + " - " + m.getTeamBScore());
			if (m.getTeamAScore() == 0 && m.getTeamBScore() == 0) {
				h.score.setText(" V.S.");
			}
			h.teamA.setText(m.getTeamAname());
			// An empty or null team B name, or pitch name below, shows as "[待定]".
			h.teamB.setText(TextUtils.isEmpty(m.getTeamBname()) ? "[待定]" : m
					.getTeamBname());
			// The match time is shown through the DateUtil.MMdd formatter.
			h.date.setText(DateUtil.MMdd.format(m.getMatchTime()));
			h.pitch.setText(!TextUtils.isEmpty(m.getPitchName()) ? m
					.getPitchName() : "[待定]");
		}

	}
	
	private ListView mListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_match);
		findViewById(R.id.back).setOnClickListener(this);
		this.mListView = (ListView) findViewById(com.example.socialutils.R.id.listView);
		// The value returned by setAdapter goes to SpecialViewUtil, which chains the page-load and
		// item-click listeners, auto paging and show.
		SpecialViewUtil.set(this.mListView.setAdapter(new ItemAdapter(this)))
				.setOnPageLoadListener(this).setOnItemClickListener(this)
				.autoPageable().show();
	}

	@Override
	public void onLoadNextPage(int pageIndex) {
		// Asks for page pageIndex with 10 items per page; the list view supplies the index.
		RequestSender.selectPublishMatch(this, pageIndex, 10,
				new CommonResponseListener<WrappersPublishMatch>() {
					@Override
					protected void handleResponse(WrappersPublishMatch response) {
						List<ModelPublishMatch> data = response.getDatas();
						// Data.translate wraps the models in the list view's Data form before they
						// are appended.
						mListView.addData(Data.translate(data));
					}

					@Override
					protected void handleErr(VolleyError volleyError,
							NetResponseCode code, String errMsg) {
						// The error path still calls addData, with null in place of a page.
						mListView.addData(null);
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			setResult(RESULT_CANCELED);
		}
	}

	@Override
	public void onItemClick(int row, Data data, int position, View itemView) {
		// Rows carry ModelPublishMatch objects, the same type the adapter casts to when binding.
		ModelPublishMatch m = (ModelPublishMatch) data.getObject();
		Intent intent = new Intent();
		intent.putExtra("match", m);
		// The summary text is filled from a string resource by getMatchText.
		intent.putExtra("match_text", getMatchText(m));
		setResult(RESULT_OK, intent);
		finish();
	}

	private String getMatchText(ModelPublishMatch m) {
		// Fills item_publish_select_match_title with team A's name, both scores and team B's name,
		// using "[待定]" when team B is empty.
		return getString(R.string.item_publish_select_match_title,
				m.getTeamAname(), m.getTeamAScore(), m.getTeamBScore(),
				TextUtils.isEmpty(m.getTeamBname()) ? "[待定]" : m.getTeamBname());
	}
	
}
