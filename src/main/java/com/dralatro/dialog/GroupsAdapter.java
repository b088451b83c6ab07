/*
 * Binds message groups to rows showing the group name and its members, reusing recycled rows
 * through a ViewHolder. Each bind stores the row's position as a tag, and the single click handler
 * reads it back to tell the OnItemClickResponse which group was tapped.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanMsgGroupsDatas;
import com.dralatro.utils.CheckUtils;

import java.util.List;

/**
 * Message-group rows: the group's name and its members' names. A row tap goes to the
 * OnItemClickResponse with the row's id (group_list_cotainer).
 */
public class GroupsAdapter extends BaseAdapter implements View.OnClickListener {

	Context context;
	List<BeanMsgGroupsDatas> datas;
	OnItemClickResponse clickResponse;

	public GroupsAdapter(Context context, List<BeanMsgGroupsDatas> datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public BeanMsgGroupsDatas getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_msg_group, parent, false);
			holder = new ViewHolder();
			holder.groupName = (TextView) convertView.findViewById(R.id.name);
			holder.members = (TextView) convertView.findViewById(R.id.group_members);
			convertView.setTag(holder);
			// The click listener is set only once, at inflation; the position tag written on every
			// bind keeps it correct when the row is recycled for another position.
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanMsgGroupsDatas group = datas.get(position);
		holder.groupName.setText(CheckUtils.checkName(group.getGroupName(), "未命名"));
		holder.members.setText(CheckUtils.connectNames(group, " ", ""));
		convertView.setTag(R.id.tag_cur_position, position);
		return convertView;
	}

	/**
	 * Cached view lookups for one row, kept in the row's default tag.
	 */
	class ViewHolder {
		TextView groupName;
		TextView members;
	}

	public void setOnItemClickResponse(OnItemClickResponse clickResponse) {
		this.clickResponse = clickResponse;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer stored by the last getView for this row.
		int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
		if (clickResponse != null) {
			// The id passed is the id of the row's root view, with the group at that position.
			clickResponse.onItemClick(position, v.getId(), getItem(position), v);
		}
	}
}
