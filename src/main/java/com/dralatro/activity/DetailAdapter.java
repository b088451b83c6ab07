/*
 * Binds a list of group-member items to rows that show a name, a round avatar and a delete
 * control, reusing row views through a ViewHolder stored as the view tag. Each clickable view in a
 * row also carries its position under a separate tag key. The single onClick handler reads that
 * key and passes position, view id and item to an optional OnItemClickResponse set after
 * construction.
 */
package com.dralatro.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.model.BeanMsgGroupsDatasItems;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;

import java.util.List;

class DetailAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Held by reference, so changes the caller makes show after notifyDataSetChanged; getCount
	 * throws if it is null.
	 */
	List<BeanMsgGroupsDatasItems> datas;
	Context context;
	OnItemClickResponse clickResponse;

	public DetailAdapter(Context context, List<BeanMsgGroupsDatasItems> datas) {
		super();
		this.context = context;
		this.datas = datas;

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public BeanMsgGroupsDatasItems getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Listeners are attached only when a row is inflated; reused rows keep them, and only the
		// position tags are refreshed below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_msg_edit_group, parent, false);
			holder = new ViewHolder();
			holder.playerName = (TextView) convertView.findViewById(R.id.name);
			holder.playerAvator = (ImageView) convertView.findViewById(R.id.avator);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
			holder.playerName.setOnClickListener(this);
			holder.playerAvator.setOnClickListener(this);
			holder.delete.setOnClickListener(this);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The second argument is the fallback text checkName may return in place of the user name.
		String str = CheckUtils.checkName(datas.get(position).getUserName(), "未命名");

		holder.playerName.setText(str);
		PicassoUtils
				.initRoundRectIconResize(
						context,
						datas.get(position).getUserImage(),
						holder.playerAvator,
						context.getResources()
								.getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher),
						DensityUtil.dip2px(30), DensityUtil.dip2px(30));
		// every clickable view carries its row position for onClick
		convertView.setTag(R.id.tag_cur_position, position);
		holder.playerName.setTag(R.id.tag_cur_position, position);
		holder.playerAvator.setTag(R.id.tag_cur_position, position);
		holder.delete.setTag(R.id.tag_cur_position, position);
		return convertView;
	}

	class ViewHolder {
		TextView playerName;
		ImageView playerAvator;
		TextView delete;
	}

	public void setOnItemClickResponse(OnItemClickResponse response) {
		this.clickResponse = response;
	}

	@Override
	public void onClick(View v) {
		// Reads the position stored in getView; a view without that tag would throw here.
		int position = Integer.parseInt(v
				.getTag(R.id.tag_cur_position).toString());
		if (clickResponse != null) {
			clickResponse.onItemClick(position, v.getId(), getItem(position), v);
		}

	}
}
