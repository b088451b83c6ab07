/*
 * Supplies the tag grid for the transfer form, choosing between two fixed label lists by the flag
 * it is built with. It tracks each label's checked state in a map keyed by position, with every
 * entry starting false. It also keeps a running count that stops a fourth box from being checked.
 * getView binds each checkbox to that state, and getLabel later reads the same map to build a
 * comma-joined string of the chosen labels.
 */
package com.dralatro.module.transfer.seek;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.code.space.ss.freekicker.R;

import java.util.TreeMap;

class LaberAdapter extends BaseAdapter {
	private Context context;

	private String[] labelNamePlayer = new String[] { "校队水平", "健身为主", "友谊第一",
			"球风硬朗", "纪律严明", "院队水平", "绝对热爱", "野球达人", "技术细腻", "防守反击", "长传冲吊",
			"短传渗透", "两翼齐飞" };
	private String[] labelTeam = new String[] { "校队主力", "出勤准时", "射技精湛",
			"重炮手", "中场屏障", "边路狂魔", "速度之王", "中场指挥官", "后防坚石", "意识一流",
			"任意球高手", "靠谱门将", "团队球员", "视球如命", "遵守队规" };
	private boolean isSeekPlayer;
	/**
	 * Keys run from 0 to count-1 and are filled in the constructor, so getView and getLabel can
	 * unbox map.get(i) for any shown position.
	 */
	private TreeMap<Integer, Boolean> map = new TreeMap<Integer, Boolean>();
	private int count;
	/**
	 * Number of currently checked labels, kept between 0 and 3 by the listener in getView.
	 */
	private int selectedCount;

	LaberAdapter(Context context, int flag) {
		this.context = context;

		// A flag of 0 selects the player label list; any other value selects the team list.
		if (flag == 0) {
			isSeekPlayer = true;
			count = labelNamePlayer.length;
		} else {
			count = labelTeam.length;

			isSeekPlayer = false;
		}
		for (int i = 0; i < count; i++) {
			map.put(i, false);
		}

	}

	@Override
	public int getCount() {
		if (isSeekPlayer) {
			return labelNamePlayer.length;
		} else {
			return labelTeam.length;
		}
	}

	@Override
	public Object getItem(int position) {
		if (isSeekPlayer) {
			return labelNamePlayer[position];

		} else {
			return labelTeam[position];
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row gets a fresh
		// checkbox.
		View v = View.inflate(context, R.layout.item_transfer_label, null);

		final CheckBox cb = (CheckBox) v
				.findViewById(R.id.cb_transfer_item_select);
		if (isSeekPlayer) {
			cb.setText(labelNamePlayer[position]);
		} else {

			cb.setText(labelTeam[position]);
		}

		// The saved state is applied before the listener is attached, so restoring it does not
		// change selectedCount.
		cb.setChecked(map.get(position));
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// at most three labels can be selected
				if (selectedCount == 3 && isChecked) {
					// Unchecking here re-enters this listener with isChecked false. The map still
					// holds false for this position, so wasChecked is false and the count stays at
					// 3 instead of dropping.
					cb.setChecked(!isChecked);
				} else {
					// wasChecked keeps a reverted or repeated uncheck from decrementing the count.
					// Only a box recorded as checked lowers it.
					boolean wasChecked = map.get(position);
					map.put(position, isChecked);
					if (isChecked) {
						selectedCount++;
					} else if (wasChecked) {
						selectedCount--;
					}
				}
			}
		});
		return v;
	}

	/**
	 * Walks positions in order and prefixes each checked label with a comma. For example,
	 * positions 1 and 4 give ",A,B", which becomes "A,B". With nothing checked it returns an empty
	 * string.
	 */
	public String getLabel() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i)) {
				if (isSeekPlayer) {
					sb.append("," + labelNamePlayer[i]);
				} else {
					sb.append("," + labelTeam[i]);
				}
			}
		}
		// Drops the leading comma added before the first label. The length check guards the empty
		// case.
		if (sb.length() > 0) {
			sb.deleteCharAt(0);
		}
		return sb.toString();
	}
}
