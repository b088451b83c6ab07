/*
 * Binds a fee detail list with three row kinds: a summary row fed a ModelFund, title rows fed
 * Strings, and fee rows fed ModelFee objects. onCreateItemViewHolder picks the layout and holder
 * by view type, and onBindViewHolder casts the data to match. Fee rows read the admin and hide
 * flags from the extra Bundle, so extra must be non-null for them.
 */
package com.dralatro.module.fund.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.dralatro.model.base.ModelFund;
import com.dralatro.utils.DateUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

public class FundDetailAdapter extends ListAdapter {

    /**
     * Types 1 and 3 get their own rows; 2 and any other value become fee rows.
     */
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_TITLE = 3;
    public static final int VIEW_TYPE_BASE = 1;

    public FundDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View convertView;
        ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_BASE:
                convertView = inflater.inflate(R.layout.item_team_fund_detail_base, parent, false);
                holder = new BaseHolder(convertView);
                break;
            case VIEW_TYPE_TITLE:
                convertView = inflater.inflate(R.layout.item_team_fund_deatil_title, parent, false);
                holder = new TitleHolder(convertView);
                break;
            default:
                convertView = inflater.inflate(R.layout.item_team_fund_deatil_item, parent, false);
                // The confirm button and delete view ids are passed to the base holder along with
                // the inflated view.
                holder = new ItemHolder(convertView, new int[]{R.id.expend_sure,R.id.delete});
                break;
        }
        return holder;
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, int viewType, Object data, Bundle extra, int position) {
        switch (viewType) {
            // The default case is listed first but still runs only for types that match no other
            // case, since the order of case labels does not affect matching.
            default:
                ModelFee modelFee = (ModelFee) data;
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.name.setText(modelFee.getName());
                itemHolder.date.setText(DateUtil.yyyy_MM_dd.format(modelFee.getDate()));
                // State 0 shows a plus sign in green with the confirm button hidden. Any other
                // state shows the amount as formatted in the expense colour, and makes the confirm
                // button visible when admin is true.
                if (modelFee.getState() == 0) {
                    itemHolder.amount.setText("+" + modelFee.getFormatAmount());
                    itemHolder.expendSure.setVisibility(View.INVISIBLE);
                    itemHolder.amount.setTextColor(context.getResources().getColor(R.color.green_af));
                } else {
                    itemHolder.amount.setText(modelFee.getFormatAmount());
                    if(extra.getBoolean("admin")){
                        itemHolder.expendSure.setVisibility(View.VISIBLE);
                    }
                    itemHolder.amount.setTextColor(context.getResources().getColor(R.color.txt_expend));
                }
                // The delete view is visible only when admin is true; INVISIBLE keeps its space in
                // the row.
                if(extra.getBoolean("admin")){
                    itemHolder.delete.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.delete.setVisibility(View.INVISIBLE);
                }
                // When hide is true the line view is INVISIBLE, so it disappears but keeps its
                // space.
                itemHolder.line.setVisibility(extra.getBoolean("hide")?View.INVISIBLE:View.VISIBLE);
                break;
            case VIEW_TYPE_TITLE:
                String title = (String) data;
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.title.setText(title);
                break;
            case VIEW_TYPE_BASE:
                ModelFund modelFund = (ModelFund) data;
                BaseHolder baseHolder = (BaseHolder) holder;
                // The summary shows the fund amount through the same all-fee string FundAdapter
                // uses, next to the formatted due amount.
                baseHolder.doneAmount.setText(context.getString(R.string.team_fee_all_fee_,modelFund.getFormatAmount()));
                baseHolder.unDoneAmount.setText(modelFund.getFormatDue());
                break;
        }
    }

    /**
     * Non-static inner holders each keep a reference to the enclosing adapter.
     */
    class ItemHolder extends ViewHolder {
        public TextView name, date, amount;
        public Button expendSure;
        public View delete;
        public View line;

        public ItemHolder(View itemView, int[] id2Bind) {
            super(itemView, id2Bind);
        }

        @Override
        protected void findView(View parent) {
            name = (TextView) parent.findViewById(R.id.name);
            date = (TextView) parent.findViewById(R.id.date);
            amount = (TextView) parent.findViewById(R.id.amount);
            expendSure = (Button) parent.findViewById(R.id.expend_sure);
            delete = parent.findViewById(R.id.delete);
            line = parent.findViewById(R.id.line);
        }
    }

    class TitleHolder extends ViewHolder {
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findView(View parent) {
            // The title id comes from the utility library's R class, so the title layout must use
            // that library id.
            title = (TextView) parent.findViewById(com.evrelia.mrqUtils.R.id.title);
        }
    }

    class BaseHolder extends ViewHolder {
        public TextView doneAmount, unDoneAmount;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findView(View parent) {
            doneAmount = (TextView) parent.findViewById(R.id.done);
            unDoneAmount = (TextView) parent.findViewById(R.id.undone);
        }
    }
}
