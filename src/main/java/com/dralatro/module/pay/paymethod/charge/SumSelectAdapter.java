/*
 * Adapter that shows each top-up item with its icon, amount and checkbox, and keeps one item
 * selected through the item's boo flag whenever the list is not empty. The constructor indexes the
 * items by position in map and selects the first one. Tapping a row clears every flag, sets the
 * tapped item's flag and redraws the list. SumSelectActivity reads the selection through
 * getSelectItem and getPayId, which return the first flagged item, or null when none is flagged.
 */
package com.dralatro.module.pay.paymethod.charge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.module.pay.paymethod.response.SumSelectResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SumSelectAdapter extends BaseAdapter {

    private Context context;
    private List<SumSelectResponse.DatasBean> datas;

    /**
     * Keys 0 to size-1 map to the same bean objects as datas, so flags set through map are seen
     * when the getters scan datas.
     */
    private Map<Integer, SumSelectResponse.DatasBean> map = new HashMap<>();


    SumSelectAdapter(Context context, List<SumSelectResponse.DatasBean> datas) {
        this.context = context;
        this.datas = datas;
        init();
    }

    /**
     * With an empty list nothing is selected, and both getters return null.
     */
    private void init() {
        for (int i = 0; i < datas.size(); i++) {
            map.put((Integer) i, datas.get(i));
        }
        if (datas.size() > 0) {
            map.get(0).boo = true;
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The bean is fetched on every call because a recycled row keeps its old holder, which is
        // rebound below.
        final SumSelectResponse.DatasBean bean = map.get(position);
        Holder holder = null;
        // A row is inflated only when no recycled view is passed in; the holder kept in the tag
        // saves repeated findViewById calls.
        if (view == null) {
            view = View.inflate(context, R.layout.item_sum_select, null);
            holder = new Holder();
            holder.cb = (CheckBox) view.findViewById(R.id.cb_sum_select);
            holder.iv = (ImageView) view.findViewById(R.id.iv_sum_select_item);
            holder.tvMoney = (TextView) view.findViewById(R.id.tv_select_num_money);
            holder.llContainer = (LinearLayout) view.findViewById(R.id.ll_num_select);
            holder.rlContainer = (RelativeLayout) view.findViewById(R.id.rl_sum_select);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The checkbox is set from bean.boo on every bind, so it never keeps state of its own.
        holder.cb.setChecked(bean.boo);
        PicassoUtils.load(context, bean.getIconUrl(), holder.iv);
        holder.tvMoney.setText("￥ " + bean.getAmount() + "元");
        // A new listener is set on every bind, so a recycled row acts on its current position and
        // bean.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing.
                if (bean.boo) {
                    return;
                } else {
                    bean.boo = true;
                }
                // For example, with three items and the first one selected, tapping position 2
                // clears all three flags, sets position 2 again and redraws, so the first box
                // unticks.
                resetCheck(position);
                bean.boo = true;
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Clears every flag whatever the position; the caller sets the tapped item's flag again
     * afterwards.
     */
    private void resetCheck(int position) {
        for (int i = 0; i < datas.size(); i++) {
            map.get(i).boo = false;
        }
    }

    /**
     * Returns the first selected bean's creditDepositId as a string, or null when no bean is
     * flagged.
     */
    public String getPayId() {
        String id = "";
        for (int i = 0; i < datas.size(); i++) {
            SumSelectResponse.DatasBean bean = datas.get(i);
            if (bean.boo) {
                id = String.valueOf(bean.getCreditDepositId());
                return id;
            }
        }
        return null;
    }

    /**
     * Returns the first bean with boo set, or null; click uses that null to detect that nothing is
     * selected.
     */
    public SumSelectResponse.DatasBean getSelectItem() {
        for (int i = 0; i < datas.size(); i++) {
            SumSelectResponse.DatasBean bean = datas.get(i);
            if (bean.boo) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Holds one row's child views and is stored as the row view's tag.
     */
    private class Holder {
        public CheckBox cb;
        public ImageView iv;
        TextView tvMoney;
        public LinearLayout llContainer;
        public RelativeLayout rlContainer;
    }
}
