/*
 * Binds a fund income list with four row kinds: an expense header row with type, description,
 * amount and date, one editable amount row per member fee, title rows, and a total row. Row state
 * lives in each row's Bundle tag or its ModelFee, and text watchers write edits back into that
 * state. After a valid amount is entered, a watcher calls onItemEventListener with the row
 * position and the view id so the owner can react. Holders are reused, so each bind detaches a
 * watcher, sets text, and then attaches it again, pointed at the current row.
 */
package com.dralatro.module.fund.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFee;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.TextMarchUtil;
import com.evrelia.mrqUtils.widget.Data;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

import java.util.Locale;

public class FundIncomeAdapter extends ListAdapter {
    /**
     * Row kinds used by onCreateItemViewHolder and onBindViewHolder. VIEW_TYPE_ITEM has no case of
     * its own when holders are created; it falls through to the default.
     */
    public static final int VIEW_TYPE_BASE = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_TITLE = 3;
    public static final int VIEW_TYPE_TOTAL = 4;

    public FundIncomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup root, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_BASE:
                return new BaseHolder(inflater.inflate(R.layout.item_team_fund_income_base, root, false), new int[]{
                        R.id.ll_expend_type, R.id.ll_expend_date, R.id.expend_money
                });
            case VIEW_TYPE_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.item_team_fund_income_title, root, false), new int[]{
                        R.id.ll_title
                });
            case VIEW_TYPE_TOTAL:
                return new TotalHolder(inflater.inflate(R.layout.item_team_fund_income_total, root, false));
        }
        // Reached for VIEW_TYPE_ITEM and for any unknown view type, so an unexpected type still
        // gets a fee row holder.
        return new ItemHolder(inflater.inflate(R.layout.item_team_fund_income_item, root, false), new int[]{
                R.id.delete
        });
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int viewType, Object data, Bundle tag, int position) {
        switch (viewType) {
            case VIEW_TYPE_BASE:
                final BaseHolder baseHolder = (BaseHolder) holder;
                // With no "editable" key the row counts as editable. When it is false, the type
                // view is disabled and the money field cannot take focus.
                boolean editable = tag.getBoolean("editable", true);
                if (editable) {
                    baseHolder.mExpendType.setEnabled(true);
                    baseHolder.mExpendMoney.setFocusable(true);
                } else {
                    baseHolder.mExpendType.setEnabled(false);
                    baseHolder.mExpendMoney.setFocusable(false);
                }

                baseHolder.mExpendDesc.removeTextChangedListener(baseHolder.descWatcher);
                baseHolder.mExpendDesc.setText(tag.getString("desc", ""));
                baseHolder.mExpendType.setText(tag.getString("type", ""));
                // A missing "money" key reads as 0, and so does a value reset after bad input.
                double amount = tag.getDouble("money", 0);
                // The watcher is detached first so the programmatic text is not parsed back into
                // the tag and reported as an edit. A zero amount leaves the field's current text
                // alone.
                baseHolder.mExpendMoney.removeTextChangedListener(baseHolder.watcher);
                if (amount != 0) {
                    // For example, 12.5 is shown as "12.50". A fixed locale keeps '.' as the
                    // decimal separator whatever the device setting, so the text still parses back
                    // as a double.
                    baseHolder.mExpendMoney.setText(String.format(Locale.CHINA, "%.2f", amount));
                }
                baseHolder.mExpendDate.setText(tag.getString("date", ""));

                // A new watcher is made on every bind so that it captures this row's tag. The old
                // one was removed above, so a reused holder never writes into an earlier row's
                // tag. Each keystroke stores the trimmed text under "desc".
                baseHolder.descWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        tag.putString("desc", s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                baseHolder.mExpendDesc.addTextChangedListener(baseHolder.descWatcher);

                // The amount watcher is created once per holder and retargeted here. It takes its
                // tag from this Data entry, and it must be set before it is attached.
                baseHolder.watcher.setData(position, mDataSet.get(position), baseHolder.mExpendMoney);
                baseHolder.mExpendMoney.addTextChangedListener(baseHolder.watcher);
                // Focusing clears the field while the watcher is attached. The empty text makes
                // afterTextChanged return early, so the stored "money" value is kept until a new
                // number is typed.
                baseHolder.mExpendMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            baseHolder.mExpendMoney.setText("");
                        }
                    }
                });
                break;
            case VIEW_TYPE_ITEM:
                final ModelFee fee = (ModelFee) data;

                final ItemHolder itemHolder = (ItemHolder) holder;
                // A missing "editable" key counts as true. Note that the "del" check below sets
                // the enabled state again.
                boolean edit = tag.getBoolean("editable", true);
                if (edit) {
                    itemHolder.amount.setEnabled(true);
                    itemHolder.amount.setFocusable(true);
                } else {
                    itemHolder.amount.setEnabled(false);
                    itemHolder.amount.setFocusable(false);
                }
                itemHolder.name.setText(fee.getName());
                ImageLoaderUtil.displayUserIcon(fee.getUserImg(), itemHolder.icon);
                itemHolder.amount.removeTextChangedListener(itemHolder.watcher);
                // This text is set while the watcher is detached, so showing the stored amount
                // does not write back into the fee or fire an item event.
                itemHolder.amount.setText(fee.getFormatAmount());
                itemHolder.watcher.setData(position, mDataSet.get(position), itemHolder.amount);
                itemHolder.amount.addTextChangedListener(itemHolder.watcher);
                itemHolder.amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // The watcher is detached so that clearing on focus never reaches it.
                            // The fee keeps its amount until the user types a number.
                            itemHolder.amount.removeTextChangedListener(itemHolder.watcher);
                            itemHolder.amount.setText("");
                            itemHolder.amount.addTextChangedListener(itemHolder.watcher);
                        }
                    }
                });
                // "del" defaults to true and takes priority over "editable" for the enabled state.
                // For example, with editable false and del true the field ends up enabled but
                // still not focusable.
                if (tag.getBoolean("del", true)) {
                    itemHolder.delete.setVisibility(View.VISIBLE);
                    itemHolder.amount.setEnabled(true);
                } else {
                    itemHolder.delete.setVisibility(View.INVISIBLE);
                    itemHolder.amount.setEnabled(false);
                }
                break;
            case VIEW_TYPE_TITLE:
                String title = (String) data;
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.title.setText(title);
                break;
            case VIEW_TYPE_TOTAL:
                // Both keys fall back to false and 0.0 when absent. The total is passed as a
                // format argument to the done or undone string, and the text is green when done
                // and red otherwise.
                boolean done = tag.getBoolean("done");
                double total = tag.getDouble("money");
                TotalHolder totalHolder = (TotalHolder) holder;
                if (done) {
                    totalHolder.total.setTextColor(context.getResources().getColor(R.color.green_af));
                    totalHolder.total.setText(context.getResources().getString(R.string.team_fund_income_total_done, total));
                } else {
                    totalHolder.total.setTextColor(context.getResources().getColor(R.color.red_e6));
                    totalHolder.total.setText(context.getResources().getString(R.string.team_fund_income_total_undone, total));
                }
                break;
        }
    }

    /**
     * Total row holder. It is built without an id array, unlike the other holders.
     */
    class TotalHolder extends ViewHolder {
        private TextView total;

        public TotalHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findView(View itemView) {
            total = (TextView) itemView.findViewById(R.id.total_money);
        }
    }

    /**
     * Holds the expense header views. The amount watcher lives as long as the holder, while the
     * description watcher is replaced on every bind.
     */
    class BaseHolder extends ViewHolder {
        private TextView mExpendType;
        private TextView mExpendDesc;
        private TextView mExpendMoney;
        private TextView mExpendDate;
        private AmountAvgTextWatcher watcher;
        private TextWatcher descWatcher;

        public BaseHolder(View itemView, int[] ids) {
            super(itemView, ids);
        }

        @Override
        protected void findView(View itemView) {
            mExpendType = (TextView) itemView.findViewById(R.id.expend_type);
            mExpendDesc = (TextView) itemView.findViewById(R.id.expend_desc);
            mExpendMoney = (TextView) itemView.findViewById(R.id.expend_money);
            mExpendDate = (TextView) itemView.findViewById(R.id.expend_date);
            // Created here so a single instance follows the holder through reuse. setData
            // retargets it on each bind.
            watcher = new AmountAvgTextWatcher();
        }
    }

    class TitleHolder extends ViewHolder {
        private TextView title;

        public TitleHolder(View itemView, int[] ids) {
            super(itemView, ids);
        }

        @Override
        protected void findView(View itemView) {
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds one member fee row. Its single AmountTextWatcher is retargeted to the current row's
     * fee on every bind.
     */
    class ItemHolder extends ViewHolder {
        private ImageView icon;
        private TextView name;
        private EditText amount;
        private View delete;
        private AmountTextWatcher watcher;

        public ItemHolder(View itemView, int[] ids) {
            super(itemView, ids);
        }

        @Override
        protected void findView(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            amount = (EditText) itemView.findViewById(R.id.amount);
            delete = itemView.findViewById(R.id.delete);
            watcher = new AmountTextWatcher();
        }
    }

    /**
     * Parses the header amount into the row tag's "money" key. It then notifies the listener with
     * the position, the field's view id and the tag.
     */
    class AmountAvgTextWatcher implements TextWatcher {

        private TextView amount;
        private Data data;
        private Bundle tag;
        private int position;

        /**
         * This must run before the watcher is attached. Until then tag and amount are null, and
         * afterTextChanged would fail on them.
         */
        public void setData(int position, Data data, TextView amount) {
            this.position = position;
            this.data = data;
            tag = data.getTag();
            this.amount = amount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored and the stored money is left as it was. Clearing on focus and
            // the reset below both depend on this.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            String str = s.toString().trim();
            // If TextMarchUtil.isDouble accepts the trimmed text, for example "12.5", then 12.5 is
            // stored and the listener is notified.
            if (TextMarchUtil.isDouble(str)) {
                tag.putDouble("money", Double.parseDouble(str));
                onItemEventListener(position, amount.getId(), data.getTag());
            } else {
                ToastUtils.showToast(context, "请输入数字金额");
                tag.putDouble("money", 0);
                // Clearing the text calls this watcher again with empty text, which returns at the
                // first check, so the reset to 0 stands.
                amount.setText("");
            }
        }
    }

    /**
     * Works like AmountAvgTextWatcher, but writes the parsed amount into the row's ModelFee
     * instead of the tag, and notifies with only the position and view id.
     */
    class AmountTextWatcher implements TextWatcher {

        private TextView amount;
        private int position;
        private Data data;
        private ModelFee fee;

        public void setData(int position, Data data, TextView amount) {
            this.position = position;
            this.data = data;
            // The fee comes from the Data entry's object, so setData expects a row whose object is
            // a ModelFee.
            fee = (ModelFee) data.getObject();
            this.amount = amount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            String str = s.toString().trim();
            if (TextMarchUtil.isDouble(str)) {
                fee.setAmount(Double.parseDouble(str));
                onItemEventListener(position, amount.getId());
            } else {
                ToastUtils.showToast(context, "请输入数字金额");
                // Bad input sets the fee to 0 and clears the field. The clear comes back here as
                // empty text and returns early.
                fee.setAmount(0);
                amount.setText("");
            }
        }
    }
}
