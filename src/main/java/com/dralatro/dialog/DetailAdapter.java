/*
 * Backs a list of message-group members, where each row shows a name, a round avatar and a checked
 * or unchecked icon taken from the item's isCheck flag. Rows are recycled through a ViewHolder
 * kept as the view tag. The row's current position is stored under a separate tag key, so the one
 * shared click listener can find the tapped item and forward it to an optional
 * OnItemClickResponse.
 */
package com.dralatro.dialog;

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

class DetailAdapter extends BaseAdapter implements View.OnClickListener{

	Context context;
	List<BeanMsgGroupsDatasItems> datas;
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public BeanMsgGroupsDatasItems getItem(int position) {
		return datas.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_msg_detail, parent, false);
			holder = new ViewHolder();
			holder.playerName = (TextView) convertView
					.findViewById(R.id.name);
			holder.playerAvator = (ImageView) convertView
					.findViewById(R.id.avator);
			holder.check = (ImageView) convertView
					.findViewById(R.id.check);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The second argument is passed to CheckUtils.checkName as the fallback name.
		String name = CheckUtils.checkName(datas.get(position).getUserName(), "未命名");
		holder.playerName.setText(name);
		// The launcher icon is used as the placeholder, and width and height are both 30 dp
		// converted to pixels.
		PicassoUtils.initRoundRectIconResize(
				context, datas.get(position).getUserImage(),
				holder.playerAvator, context.getResources().getDrawable(com.evrelia.mrqUtils.R.drawable.ic_launcher),
				DensityUtil.dip2px(30),DensityUtil.dip2px(30));
		if(datas.get(position).isCheck()){
			holder.check.setImageResource(R.drawable.icon_msg_checked);
		}else{
			holder.check.setImageResource(R.drawable.icon_msg_check);
		}
		// This tag is reset on every bind, not only on inflation, because a recycled view may now
		// show a different row; onClick reads it back.
		convertView.setTag(R.id.tag_cur_position, position);
		return convertView;
	}

	class ViewHolder {
		TextView playerName;
		ImageView playerAvator;
		ImageView check;
	}

	public void setOnItemClickResponse(
			OnItemClickResponse clickResponse) {
		this.clickResponse = clickResponse;
	}
	@Override
	public void onClick(View v) {
		// The position was stored as an Integer, so toString and parseInt recover it.
		int position = Integer.parseInt(v.getTag(R.id.tag_cur_position).toString());
		// An empty list returns before getItem is called with this position.
		if(datas.size()==0){
			return;
		}
		// With no listener registered, the click is ignored.
		if (clickResponse!=null) {
			clickResponse.onItemClick(position, v.getId(), getItem(position), v);
		}
	}
}
