/*
 * Lists ten fixed player positions as checkable rows and lets the user pick up to three. map
 * stores the checked state for each row index, and count holds how many rows are checked.
 * getPosStr and getPos join the checked names and the checked codes, in row order, for the
 * activity's result.
 */
package com.dralatro.module.transfer.mark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.view.ToastUtils;

import java.util.TreeMap;

public class MarkAdapter extends BaseAdapter {
    private Context context;
    /**
     * Display names, parallel by index to the codes in position.
     */
    private String[] posStr = {"前锋", "左边前卫", "右边前卫", "攻击型中场", "防守型中场", "左边后卫", "中后卫", "右边后卫", "门将", "亲友团"};
    /**
     * Codes returned by getPos, at the same index as their name in posStr.
     */
    private int position[] = {0, 1, 2, 3, 4, 6, 7, 9, 10, 101};
    private int count;
    /**
     * Keys are row indexes 0 to 9, all false at the start. The TreeMap keeps iteration in row
     * order.
     */
    private TreeMap<Integer, Boolean> map = new TreeMap<>();

    MarkAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < posStr.length; i++) {
            this.map.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return this.posStr.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and the checked state is restored from map.
        View view = View.inflate(context, R.layout.item_transfer_mark, null);
        TextView tvItemName = (TextView) view.findViewById(R.id.tv_transfer_itemname);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_transfer_itemselect);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_transfer_container);
        // The checkbox ignores direct taps, so every toggle goes through the row listener below.
        // That keeps count and map in step.
        checkBox.setClickable(false);
        tvItemName.setText(posStr[position]);
        checkBox.setChecked(map.get(position));

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean flag = map.get(position);
                if (flag) {
                    count--;
                } else {
                    // When three rows are already checked, a fourth is refused and its box stays
                    // unchecked.
                    if (count == 3) {
                        checkBox.setChecked(false);
                        ToastUtils.showToast(context, "位置最多选择三个哦~~~");
                        return;
                    }
                    count++;
                }

                checkBox.setChecked(!flag);
                map.put(position, !flag);
            }
        });

        return view;
    }

    /**
     * Returns true only when no row is checked.
     */
    boolean hasNoItemSelected() {
        boolean none = true;

        for (int i = 0; i < map.size(); i++) {
            if (map.get(i)) {
                none = false;
                break;
            }
        }

        return none;
    }

    /**
     * Returns the checked names joined by commas, for example "前锋,中后卫" for rows 0 and 6. The
     * returned string is empty when nothing is checked.
     */
    String getPosStr() {
        StringBuffer sbNames = new StringBuffer();
        StringBuffer sbValues = new StringBuffer();

        for (int i = 0; i < map.size(); i++) {
            if (map.get(i)) {
                sbNames.append("," + posStr[i]);//拼接中文
                sbValues.append("," + position[i]);//拼接位置编号
            }
        }

        if (sbNames.length() > 0) {
            // Removes the leading comma added before each entry.
            sbNames.deleteCharAt(0);
            sbValues.deleteCharAt(0);
        }

        return sbNames.toString();
    }

    /**
     * Same walk as getPosStr, but joins the codes instead. Rows 0 and 6 give "0,7".
     */
    String getPos() {
        StringBuffer sbValues = new StringBuffer();

        for (int i = 0; i < map.size(); i++) {
            if (map.get(i)) {
                sbValues.append("," + position[i]);
            }
        }

        if (sbValues.length() > 0) {
            sbValues.deleteCharAt(0);
        }

        return sbValues.toString();
    }
}
