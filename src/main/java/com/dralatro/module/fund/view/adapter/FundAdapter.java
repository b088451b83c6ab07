/*
 * Binds a fund ledger list with five row kinds to views: date rows, a summary row, a personal
 * total row, personal bill rows and team bill rows. onCreateItemViewHolder inflates a layout and
 * builds a holder for each view type. onBindViewHolder then casts the data object and holder to
 * match that same type, fills the views, and reads per-list flags from the extra Bundle. The
 * caller must pair each view type with the right data: a String for date and personal total rows,
 * a WrappersFund for the summary row, and a ModelFund for bill rows. Bill rows tied to a match
 * draw both teams through setMatchResult, and team bill rows report long presses to the inherited
 * item event listener.
 */
package com.dralatro.module.fund.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelFund;
import com.code.space.ss.dralatro.model.wrappers.WrappersFund;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.evrelia.mrqUtils.widget.ListAdapter;
import com.evrelia.mrqUtils.widget.ViewHolder;

public class FundAdapter extends ListAdapter {

    /**
     * Row type codes. Any view type other than 5, 1 or 3 is inflated as a bill row with
     * FundItemHolder, and both VIEW_TYPE_ITEM and VIEW_TYPE_MY_ITEM rely on that default.
     */
    public static final int VIEW_TYPE_DATE = 5;
    public static final int VIEW_TYPE_BASE = 1;
    public static final int VIEW_TYPE_MY_BASE = 3;
    public static final int VIEW_TYPE_MY_ITEM = 4;
    public static final int VIEW_TYPE_ITEM = 2;

    /**
     * Key of the extra Bundle boolean that moves the summary row's highlight to the due tab. A
     * missing key reads as false, which selects the all tab.
     */
    public static final String TAG_ONLY_SHOW_DUE = "due";

    /**
     * Passed as the default drawable to both team icon loads in setMatchResult. It is loaded once
     * in the constructor and shared by every bound row.
     */
    private final Drawable defaultTeamIcon;

    public FundAdapter(Context context) {
        super(context);
        defaultTeamIcon = context.getResources().getDrawable(
                R.drawable.icon_team_logo_null);
    }

    /**
     * Holder for the bill layout that personal and team bill rows share. The match views are
     * looked up even for rows that never show a match.
     */
    static class FundItemHolder extends ViewHolder {
        private TextView mDesc;
        private TextView mType;
        private TextView mDate;
        private TextView mInfo;
        private TextView mAmount;
        private TextView mDue;
        private View arrow;
        private View item;
        private ImageView mTeamAIcon;
        private ImageView mTeamBIcon;
        private TextView mTeamAName;
        private TextView mTeamBName;
        private TextView mTeamScore;
        private View mMatchResult;

        public FundItemHolder(View itemView, int[] id2Bind) {
            super(itemView, id2Bind);
        }

        @Override
        protected void findView(View parent) {
            mDesc = (TextView) parent.findViewById(R.id.bill_desc);
            mType = (TextView) parent.findViewById(R.id.bill_category);
            mDate = (TextView) parent.findViewById(R.id.bill_date);
            mInfo = (TextView) parent.findViewById(R.id.bill_people);
            mAmount = (TextView) parent.findViewById(R.id.bill_amount);
            mDue = (TextView) parent.findViewById(R.id.bill_due);
            arrow = parent.findViewById(R.id.arrow);
            item = parent.findViewById(R.id.item);

            // Container of both team icons, both names and the score; binding shows or hides it as
            // one unit.
            mMatchResult = parent.findViewById(R.id.match_result_container);
            mTeamAIcon = (ImageView) parent.findViewById(R.id.team_a_icon);
            mTeamBIcon = (ImageView) parent.findViewById(R.id.team_b_icon);
            mTeamAName = (TextView) parent.findViewById(R.id.team_a_name);
            mTeamBName = (TextView) parent.findViewById(R.id.team_b_name);
            mTeamScore = (TextView) parent.findViewById(R.id.team_score);
        }
    }

    /**
     * Holder for the summary row with balances, totals and the all/due tab pair. The two line
     * views are shown only under the selected tab label.
     */
    static class FundBaseHolder extends ViewHolder {

        private TextView mBalance;
        private TextView mMineBalance;
        private TextView mMineBalanceText;
        private TextView mIncome;
        private TextView mPayOut;
        private TextView mAllDue;
        private View arrow;
        private TextView mShowAll;
        private TextView mShowDue;
        private View mShowAllLine;
        private View mShowDueLine;
        private View mGeneralIncome;
        private View mTotalExpenditure;

        public FundBaseHolder(View itemView, int[] id2Bind) {
            super(itemView, id2Bind);
        }

        @Override
        protected void findView(View parent) {
            mBalance = (TextView) parent.findViewById(R.id.fee);
            mMineBalance = (TextView) parent.findViewById(R.id.my_fee);
            mMineBalanceText = (TextView) parent.findViewById(R.id.my_fee_txt);
            mIncome = (TextView) parent.findViewById(R.id.all_income);
            mPayOut = (TextView) parent.findViewById(R.id.all_expend);
            mAllDue = (TextView) parent.findViewById(R.id.all_due);
            mShowAll = (TextView) parent.findViewById(R.id.tv_show_all);
            mShowDue = (TextView) parent.findViewById(R.id.tv_show_due);
            mShowAllLine = parent.findViewById(R.id.v_show_all);
            mShowDueLine = parent.findViewById(R.id.v_show_due);
            mGeneralIncome = parent.findViewById(R.id.gross_income);
            mTotalExpenditure = parent.findViewById(R.id.total_expenditure);

            arrow = parent.findViewById(R.id.arrow);
        }
    }

    static class FundDateHolder extends ViewHolder {
        private TextView mDate;

        public FundDateHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findView(View parent) {
            mDate = (TextView) parent.findViewById(R.id.date);
        }
    }

    static class FundMyBaseHolder extends ViewHolder {
        private TextView mAmount;

        public FundMyBaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findView(View parent) {
            mAmount = (TextView) parent.findViewById(R.id.amount);
        }
    }

    /**
     * Date and personal total rows take no extra ids, and the summary row passes five view ids to
     * its holder. Every other type gets the bill layout with only the item container id.
     */
    @Override
    protected ViewHolder onCreateItemViewHolder(LayoutInflater inflater,
                                                ViewGroup parent, int viewType) {
        View convertView;
        switch (viewType) {
            case VIEW_TYPE_DATE:
                convertView = inflater.inflate(R.layout.item_team_fee_date,
                        parent, false);
                return new FundDateHolder(convertView);

            case VIEW_TYPE_BASE:
                convertView = inflater.inflate(R.layout.item_team_fee_base,
                        parent, false);
                return new FundBaseHolder(convertView, new int[]{
                        R.id.ll_show_all, R.id.ll_show_due, R.id.my_fee,
                        R.id.gross_income, R.id.total_expenditure});
            case VIEW_TYPE_MY_BASE:
                convertView = inflater.inflate(
                        R.layout.item_team_fee_base_my, parent, false);
                return new FundMyBaseHolder(convertView);
            default:
                convertView = inflater
                        .inflate(R.layout.item_team_fee_bill, parent, false);
                return new FundItemHolder(convertView, new int[]{R.id.item});
        }
    }

    /**
     * Each case casts data and holder without a check, so data of the wrong class for its view
     * type throws ClassCastException. The summary case reads booleans from extra, so extra must be
     * non-null for it.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, final int viewType,
                                    Object data, final Bundle extra, final int position) {
        switch (viewType) {
            case VIEW_TYPE_DATE:
                String date = (String) data;
                FundDateHolder dateHolder = (FundDateHolder) holder;
                dateHolder.mDate.setText(date);
                break;

            case VIEW_TYPE_MY_BASE:
                String amount = (String) data;
                FundMyBaseHolder myBaseHolder = (FundMyBaseHolder) holder;
                myBaseHolder.mAmount.setText(context.getString(
                        R.string.team_fee_all_fee_, amount));
                break;

            case VIEW_TYPE_BASE:
                WrappersFund fund = (WrappersFund) data;
                FundBaseHolder baseHolder = (FundBaseHolder) holder;
                baseHolder.mBalance.setText(context.getString(
                        R.string.team_fee_all_fee_, fund.getFormatBalance()));
                baseHolder.mMineBalance.setText(fund.getFormatMineBalance());
                baseHolder.mIncome.setText(fund.getFormatIncome());
                baseHolder.mPayOut.setText(fund.getFormatPayout());
                baseHolder.mAllDue.setText(fund.getFormatNotReceived());
                // Personal balance, its label and the arrow switch between VISIBLE and INVISIBLE
                // rather than GONE, so the summary layout keeps the same spacing whether
                // isMainTeam is set or not.
                if (extra.getBoolean("isMainTeam")) {
                    baseHolder.mMineBalance.setVisibility(View.VISIBLE);
                    baseHolder.mMineBalanceText.setVisibility(View.VISIBLE);
                    baseHolder.arrow.setVisibility(View.VISIBLE);
                } else {
                    baseHolder.mMineBalance.setVisibility(View.INVISIBLE);
                    baseHolder.mMineBalanceText.setVisibility(View.INVISIBLE);
                    baseHolder.arrow.setVisibility(View.INVISIBLE);
                }
                // Exactly one tab is highlighted: the selected label turns white and shows its
                // line, and the other turns black_5a and hides its line. For example, due=true
                // makes mShowDue white with mShowDueLine visible and mShowAllLine invisible.
                if (extra.getBoolean(TAG_ONLY_SHOW_DUE)) {
                    baseHolder.mShowAll.setTextColor(context.getResources()
                            .getColor(R.color.black_5a));
                    baseHolder.mShowDue.setTextColor(context.getResources()
                            .getColor(R.color.white));
                    baseHolder.mShowAllLine.setVisibility(View.INVISIBLE);
                    baseHolder.mShowDueLine.setVisibility(View.VISIBLE);
                } else {
                    baseHolder.mShowAll.setTextColor(context.getResources()
                            .getColor(R.color.white));
                    baseHolder.mShowDue.setTextColor(context.getResources()
                            .getColor(R.color.black_5a));
                    baseHolder.mShowAllLine.setVisibility(View.VISIBLE);
                    baseHolder.mShowDueLine.setVisibility(View.INVISIBLE);
                }
                break;

            case VIEW_TYPE_MY_ITEM:
                ModelFund modelfund = (ModelFund) data;
                FundItemHolder myItemHolder = (FundItemHolder) holder;
                // With an empty description, mDesc shows the type's string resource with its first
                // three characters dropped, while mType shows it in full. The resource text must
                // be at least three characters long, or substring throws.
                String fundDesc = modelfund.getFundDesc();
                String des = TextUtils.isEmpty(fundDesc) ? context.getString(
                        modelfund.getTypeString()).substring(3) : fundDesc;
                myItemHolder.mDesc.setText(des);
                myItemHolder.mType.setText(modelfund.getTypeString());
                myItemHolder.mDate.setText(context.getString(
                        R.string.team_fee_item_date,
                        DateUtil.yyyy_MM_dd.format(modelfund.getDate())));
                // Personal bills always display as spending: a minus sign and the expense colour,
                // with no participant counts, no due text and no arrow.
                myItemHolder.mAmount.setText("-" + modelfund.getFormatAmount());
                myItemHolder.mAmount.setTextColor(context.getResources()
                        .getColor(R.color.txt_expend));
                myItemHolder.mInfo.setVisibility(View.GONE);
                myItemHolder.mDue.setVisibility(View.GONE);
                myItemHolder.arrow.setVisibility(View.INVISIBLE);
                // Reset to GONE before the matchId check so that a holder rebound from a match row
                // does not keep showing the match block. A matchId of 0 or below means no match.
                myItemHolder.mMatchResult.setVisibility(View.GONE);
                if (modelfund.getMatchId() > 0) {
                    myItemHolder.mMatchResult.setVisibility(View.VISIBLE);
                    setMatchResult(myItemHolder, modelfund);
                }
                break;

            default:
                ModelFund modelFund = (ModelFund) data;
                FundItemHolder itemHolder = (FundItemHolder) holder;

                String desp = modelFund.getDescription();
                String neiwangyuan = TextUtils.isEmpty(desp) ? context
                        .getString(modelFund.getTypeString()).substring(3) : desp;
                itemHolder.mDesc.setText(neiwangyuan);
                itemHolder.mType.setText(modelFund.getTypeString());
                itemHolder.mDate.setText(context.getString(
                        R.string.team_fee_item_date,
                        DateUtil.yyyy_MM_dd.format(modelFund.getDate())));
                itemHolder.mMatchResult.setVisibility(View.GONE);
                // Even types count as income, shown green with a plus sign. Odd types count as
                // spending, shown in the expense colour with the amount as formatted, and only
                // spending rows can show a match. For example, type 0 is income and type 3 gives 3
                // % 2 = 1, so it is spending; a negative odd type gives -1 and also falls to
                // spending.
                if (modelFund.getType() % 2 == 0) {
                    itemHolder.mAmount.setTextColor(context.getResources()
                            .getColor(R.color.green_af));
                    itemHolder.mAmount.setText("+"
                            + modelFund.getFormatAmount());
                } else {
                    itemHolder.mAmount.setText("" + modelFund.getFormatAmount());
                    itemHolder.mAmount.setTextColor(context.getResources()
                            .getColor(R.color.txt_expend));
                    if (modelFund.getMatchId() > 0) {
                        itemHolder.mMatchResult.setVisibility(View.VISIBLE);
                        setMatchResult(itemHolder, modelFund);
                    }
                }
                // Type 0 rows add the done/undone counts, the due amount and the arrow. When
                // undone is 0 the due view is INVISIBLE, keeping its space; when undone is 2, for
                // example, it shows the formatted due.
                if (modelFund.getType() == 0) {
                    itemHolder.mInfo.setVisibility(View.VISIBLE);
                    itemHolder.mDue.setVisibility(View.VISIBLE);
                    itemHolder.arrow.setVisibility(View.VISIBLE);
                    itemHolder.mInfo.setText(context.getString(
                            R.string.team_fee_item_people,
                            modelFund.getDone(), modelFund.getUndone()));
                    if (modelFund.getUndone() == 0) {
                        itemHolder.mDue.setVisibility(View.INVISIBLE);
                    } else {
                        itemHolder.mDue.setVisibility(View.VISIBLE);
                        itemHolder.mDue.setText(context.getString(
                                R.string.team_fee_item_due,
                                modelFund.getFormatDue()));
                    }
                } else {
                    // Other types remove the counts and due text with GONE, so they take no space.
                    itemHolder.mInfo.setVisibility(View.GONE);
                    itemHolder.mDue.setVisibility(View.GONE);
                    itemHolder.arrow.setVisibility(View.INVISIBLE);
                }
                // Each bind sets a new listener, replacing the old one, so the captured position
                // matches the row now shown. v.getId() is the item container's id, nothing is
                // reported while no listener is set, and returning true consumes the press.
                itemHolder.item.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnItemEventListener != null) {
                            mOnItemEventListener.onItemEvent(position, v.getId());
                        }
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Loads both team images into their icons at the same dimension resource for width and height,
     * with defaultTeamIcon as the default drawable. Team B's name goes through
     * CheckUtils.checkName with a fixed fallback label. The score reads VS while getIsScoreEntered
     * is 0; otherwise it joins both scores, so 2 and 1 give "2 - 1".
     */
    private void setMatchResult(FundItemHolder itemHolder, ModelFund modelFund) {
        PicassoUtils.loadPicResizeR(context,
                modelFund.getTeamAImage(), defaultTeamIcon, itemHolder.mTeamAIcon,
                R.dimen.dy_data_list_item_user_icon_size,
                R.dimen.dy_data_list_item_user_icon_size);
        PicassoUtils.loadPicResizeR(context,
                modelFund.getTeamBImage(), defaultTeamIcon, itemHolder.mTeamBIcon,
                R.dimen.dy_data_list_item_user_icon_size,
                R.dimen.dy_data_list_item_user_icon_size);
        itemHolder.mTeamAName.setText(modelFund.getTeamAName());
        itemHolder.mTeamBName.setText(CheckUtils.checkName(modelFund.getTeamBName(), "待定"));
        if (modelFund.getIsScoreEntered() == 0) {
            itemHolder.mTeamScore.setText("VS");
        } else {
            itemHolder.mTeamScore.setText(
                    modelFund.getTeamAScore() + " - " + modelFund.getTeamBScore());
        }
    }
}
