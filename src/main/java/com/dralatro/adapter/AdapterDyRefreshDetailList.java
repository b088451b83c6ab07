/*
 * Lists comments as rows showing the commenter's round avatar, name, main team, time and text.
 * getView inflates a row only when no recycled view is offered, caching its child views in a
 * Holder kept in the row's tag so reuse skips findViewById. Each call then fills the holder from
 * the bean at that position.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.model.BeanItemDynamicDetailComments;

import java.util.List;

public class AdapterDyRefreshDetailList extends BaseAdapter{
Context mContext;
LayoutInflater inflater ;
	/**
	 * Stored as passed, not copied; getCount calls size on it, so it must be non-null.
	 */
	List<BeanItemDynamicDetailComments> datas;
	/**
	 * Reassigned on every getView call, so it only ever holds the holder of the row being bound.
	 */
	Holder holder ;

	public AdapterDyRefreshDetailList(Context mContext,List<BeanItemDynamicDetailComments> datas) {
		this.mContext = mContext;
		this.datas = datas;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters on the XML root are not applied.
			convertView = inflater.inflate(R.layout.item_dy_detail_list, null);
			holder = new Holder();

			holder.item_dydetail_user_icon = (ImageView) convertView.findViewById(R.id.item_dydetail_user_icon);
			holder.item_dydetail_user_name = (TextView) convertView.findViewById(R.id.item_dydetail_user_name);
			holder.item_dydetail_user_team_name = (TextView) convertView.findViewById(R.id.item_dydetail_user_team_name);
			holder.item_dydetail_publish_time = (TextView) convertView.findViewById(R.id.item_dydetail_publish_time);
			holder.item_dydetail_publish_content = (TextView) convertView.findViewById(R.id.item_dydetail_publish_content);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}



		// The avatar is loaded as a rounded icon resized to size_30 by size_30.
		PicassoUtils.initRoundIconResize(mContext ,datas.get(position).getUserImage() , holder.item_dydetail_user_icon ,null ,R.dimen.size_30 ,R.dimen.size_30);

		holder.item_dydetail_user_name.setText(datas.get(position).getUserName());
		holder.item_dydetail_user_team_name.setText(datas.get(position).getMainTeamName());
		holder.item_dydetail_publish_time.setText(datas.get(position).getTweetCommentCreateTime());
		holder.item_dydetail_publish_content.setText(datas.get(position).getTweetCommentContent());

		return convertView;
	}

	static class Holder {
		ImageView item_dydetail_user_icon  ;
		TextView item_dydetail_user_name ;
		TextView item_dydetail_user_team_name ;
		TextView item_dydetail_publish_time;
		TextView item_dydetail_publish_content ;

	}
}
