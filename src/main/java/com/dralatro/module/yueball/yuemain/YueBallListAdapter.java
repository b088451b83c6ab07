/*
 * Binds a list of match invitations to RecyclerView rows and handles the actions on each row. Each
 * bind fills one row from its DatasBean: optional sections are hidden when their text is empty,
 * the time is reformatted, accepting teams' icons are added, and the state chooses which badge or
 * button shows. A row tap opens the detail screen, and the contact area dials or copies the
 * contact. The apply button goes through a main-team check, then DialogApplyYueBall, then a
 * network request. The context must be an Activity, and a BaseActivity for applying, because the
 * code casts it to both.
 */
package com.dralatro.module.yueball.yuemain;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.BaseActivity;
import com.dralatro.module.yueball.yuedetail.YueDetailActivity;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.MobclickAgentUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 约球列表Adapter
 */
@SuppressWarnings("FieldCanBeLocal")
class YueBallListAdapter extends RecyclerView.Adapter<YueBallListAdapter.YueBallListHolder> {

    private Context context;

    /**
     * Held by reference, not copied. getItemCount reads its current size on each call, so the
     * caller must notify the adapter after changing this list.
     */
    private List<YueBallMainResponse.DatasBean> datas;


    YueBallListAdapter(Context context, List<YueBallMainResponse.DatasBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public YueBallListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the row's root in the XML are
        // not applied during inflation.
        View view = View.inflate(context, R.layout.item_yueballl_list, null);
        return new YueBallListHolder(view);
    }

    @Override
    public void onBindViewHolder(YueBallListHolder holder, int position) {
        refreshWidget(holder, position);
    }

    private void refreshWidget(YueBallListHolder holder, int position) {
        if (datas.size() <= 0) return;
        final YueBallMainResponse.DatasBean bean = datas.get(position);
        String challengeTime = bean.getChallengeTime();
        int personNumber = bean.getPersonNumber();
        String teamImage = bean.getTeamImage();
        final String teamName = bean.getTeamName();
        final String contactNumber = bean.getContactNumber();
        final String pitchName = bean.getPitchName();
        final String contactMethod = bean.getContactMethod();
        String feeDescription = bean.getFeeDescription();
        String createJerseyColor = bean.getCreateJerseyColor();
        String notices = bean.getNotices();
        bean.getCreateUserId();
        final List<YueBallMainResponse.AcceptsesBean> acceptses = bean.getAcceptses();


        // Both branches set visibility on every bind because holders are recycled, and a row would
        // otherwise keep the previous row's visibility.
        if (TextUtils.isEmpty(pitchName)) {
            holder.llSchool.setVisibility(View.GONE);
        } else {
            holder.llSchool.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(feeDescription)) {
            holder.llFee.setVisibility(View.GONE);
        } else {
            holder.llFee.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(createJerseyColor)) {
            holder.llColor.setVisibility(View.GONE);
        } else {
            holder.llColor.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(notices)) {
            holder.llNote.setVisibility(View.GONE);
        } else {
            holder.llNote.setVisibility(View.VISIBLE);
        }
        // The accepted-teams container is hidden when the list is null or empty.
        if (acceptses == null || acceptses.size() == 0) {
            holder.llContainer.setVisibility(View.GONE);
        } else {
            holder.llContainer.setVisibility(View.VISIBLE);
        }
        final int state = bean.getState();
        try {
            // challengeTime must match yyyy-MM-dd HH:mm:ss. On a ParseException the stack trace is
            // printed and tvTime keeps whatever text it already had, which may come from a
            // recycled row.
            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(challengeTime);
            String dateStr = DateUtil.getDateStr(parse);
            // When DateUtil returns null or the placeholder "日期", the day label is dropped,
            // leaving the two spaces and the time part.
            if ("日期".equals(dateStr) || dateStr == null) {
                dateStr = "";
            }
            // The second part is the month and day in parentheses followed by the 24-hour time.
            String timeStr = new SimpleDateFormat("(MM/dd) HH:mm").format(parse);

            holder.tvTime.setText(dateStr + "  " + timeStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A personNumber of 5 shows as "5人制".
        holder.tvPerCount.setText(personNumber + "人制");

        ImageLoaderUtil.displayUserIcon(teamImage, holder.ivIcon);
        holder.tvName.setText(teamName);
        // Method and number are joined by a colon. A null part prints as the text "null".
        holder.tvPhone.setText(contactMethod + ":" + contactNumber);
        holder.tvPosition.setText(pitchName);
        holder.tvFee.setText(feeDescription);
        holder.tvColor.setText(createJerseyColor);
        holder.tvNote.setText(notices);

        // The icons are cleared first because a recycled holder still holds the previous row's
        // icons, and without this step they would pile up.
        holder.llContainer1.removeAllViews();
        if (acceptses != null && acceptses.size() > 0) {
            holder.viewDivider.setVisibility(View.VISIBLE);
            for (int i = 0; i < acceptses.size(); i++) {
                ImageView iv = new ImageView(context);
                // Each icon is 32dp square with a 12dp left margin, converted to pixels by
                // DensityUtil.dip2px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(32), DensityUtil.dip2px(32));
                layoutParams.leftMargin = DensityUtil.dip2px(12);
                holder.llContainer1.addView(iv, layoutParams);
                String teamImage1 = acceptses.get(i).getTeamImage();
                ImageLoaderUtil.displayTeamIcon(teamImage1, iv);
            }
        } else {
            // INVISIBLE rather than GONE keeps the divider's space in the layout when no team has
            // accepted.
            holder.viewDivider.setVisibility(View.INVISIBLE);
        }


        // A new listener replaces the old one on every bind, so the tap always carries this row's
        // promise challenge id.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//详情
                Intent intent = new Intent(context, YueDetailActivity.class);
                // The id travels in the "detail_id" extra, and the result returns to the hosting
                // Activity under request code 345.
                intent.putExtra("detail_id", bean.getPromiseChallengeId());
                ((Activity) context).startActivityForResult(intent, 345);
            }
        });


        setState(holder, bean, state);

        initContactMethod(holder, contactMethod, contactNumber);
    }

    //初始化联系方式  回调
    private void initContactMethod(YueBallListHolder holder, final String contactMethod, final String contactNumber) {
        // Only the exact text "手机" selects the dial icon and the dial action. Any other method,
        // including null, gets the copy icon and copying.
        if ("手机".equals(contactMethod)) {
            holder.ivCopyOrDail.setImageResource(R.drawable.ic_phone_icon);
        } else {
            holder.ivCopyOrDail.setImageResource(R.drawable.ic_yueball_icon_copy);
        }

        holder.llContactMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("手机".equals(contactMethod)) {
                    // Dialling and copying log different analytics event ids.
                    MobclickAgentUtil.onEvent("7005");
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactNumber));
                    context.startActivity(intent);
                } else {//复制联系方式
                    MobclickAgentUtil.onEvent("7006");
                    // Puts the contact number text on the clipboard and confirms with a long
                    // toast.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(contactNumber);

                    Toast.makeText(context, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class YueBallListHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvPerCount;
        ImageView ivIcon;
        TextView tvName;
        TextView tvPhone;
        TextView tvApplyFight;
        TextView tvPosition;
        TextView tvFee;
        TextView tvColor;
        TextView tvNote;
        TextView tvOld;
        ImageView ivSuccess;
        LinearLayout llContainer;
        ImageView ivCopyOrDail;
        LinearLayout llContactMethod;
        LinearLayout llSchool;
        LinearLayout llFee;
        LinearLayout llColor;
        LinearLayout llNote;
        private View rootView;
        LinearLayout llContainer1;
        View viewDivider;


        public YueBallListHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.rootView = itemView;
        }
    }


    /**
     * All three state views are hidden first so a recycled row shows none of the previous row's
     * badges. Then state 0 shows the apply button, 1 shows the success icon and -1 shows the
     * expired label. Any other value leaves all three hidden.
     */
    public void setState(YueBallListHolder holder, final YueBallMainResponse.DatasBean datasBean, int state) {
        holder.tvApplyFight.setVisibility(View.GONE);
        holder.tvOld.setVisibility(View.GONE);
        holder.ivSuccess.setVisibility(View.GONE);

        switch (state) {
            case 0://可以报名
                holder.tvApplyFight.setVisibility(View.VISIBLE);
                // The click listener is attached only in case 0, where the button is visible.
                holder.tvApplyFight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showApplyDialog(datasBean);
                    }
                });
                break;
            case 1://成功
                holder.ivSuccess.setVisibility(View.VISIBLE);
                break;
            case -1://过期
                holder.tvOld.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showApplyDialog(final YueBallMainResponse.DatasBean datasBean) {
        //判断是否有主队
        int mainTeamId = App.Quickly.getMainTeamId();
        // A main team id of zero or less means the user has no main team, so applying is refused
        // with a toast and no dialog opens.
        if (mainTeamId <= 0) {
            ToastUtils.showToast(context, "没有主队不能申请约战");
            return;
        }

        DialogApplyYueBall dialogApplyYueBall = new DialogApplyYueBall(context);
        dialogApplyYueBall.show();
        // Setting the listener after show() still works, because the dialog reads it only when the
        // submit text is tapped.
        dialogApplyYueBall.setOnApplyClickedListener(new DialogApplyYueBall.OnApplyClickedListener() {
            @Override
            public void onClick(String strTeam, String strColor) {
                apply(datasBean, strTeam, strColor);
            }
        });

    }

    /**
     * 申请加入约球
     */
    private void apply(YueBallMainResponse.DatasBean datasBean, String strTeam, String strColor) {

        int promiseChallengeId = datasBean.getPromiseChallengeId();
        // The main team id is read again here rather than carried over from the check in
        // showApplyDialog.
        int mainTeamId = App.Quickly.getMainTeamId();
        CommonResponseListener<YueBallMainResponse> commonResponseListener = new CommonResponseListener<YueBallMainResponse>() {
            @Override
            protected void handleResponse(YueBallMainResponse commonResp) {
                // On a response the server's message is shown whatever the status. On an error a
                // generic failure toast is shown and the stack trace is printed.
                String msg = commonResp.getMsg();
                commonResp.getStatus();
                ToastUtils.showToast(context, msg);
            }

            @Override
            protected void handleErr(final VolleyError error, NetResponseCode respCode, String msg) {
                ToastUtils.showToast(context, "失败");
                error.printStackTrace();
            }
        };

        // The request is built from the challenge id, the main team id and the colour text, then
        // handed to the hosting BaseActivity through addNewRequest.
        NewRequest<YueBallMainResponse> yueBallResponseNewRequest = RequestSender.applyYueBall(context, promiseChallengeId, mainTeamId, strColor, commonResponseListener);
        ((BaseActivity) context).addNewRequest(yueBallResponseNewRequest);

    }
}
