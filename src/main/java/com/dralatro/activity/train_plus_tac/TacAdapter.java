/*
 * Binds a list of articles to item_tac_fragment rows, showing title, subtitle, learned count,
 * preview image and, for priced articles, a price label. For a logged-in user, each priced row
 * asks the server for the bought list and records in its holder whether this article is on it. A
 * row click routes by login state, price and that flag. Without a login it shows a login dialog.
 * An unpaid priced article opens CheckstandActivity, and a free or bought one opens
 * TextPicActivity with the article.
 */
package com.dralatro.activity.train_plus_tac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.activity.train_plus_tac.model.IsBought;
import com.dralatro.activity.train_plus_tac.model.TacArticleBean;
import com.dralatro.dialog.MyDialog;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.utils.NetUtil;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

public class TacAdapter extends RecyclerView.Adapter<TacAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; getItemCount and binding read this list directly, so the caller must
     * notify the adapter after changing it.
     */
    private List<TacArticleBean.ResultsBean> mData;

    public TacAdapter(Context context, List<TacArticleBean.ResultsBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_tac_fragment, null);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The exception can come only from the charset names; ISO-8859-1 and UTF-8 are charsets
        // every Java platform must support, and the catch only logs.
        try {
            refreshWidget(holder, position);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private void refreshWidget(final MyViewHolder holder, int position) throws UnsupportedEncodingException {
        if (mData.size() < 0) {
            return;
        }

        final TacArticleBean.ResultsBean rtSource = mData.get(position);
        if (rtSource != null) {
            String title = rtSource.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Turns each char back into one ISO-8859-1 byte and decodes those bytes as UTF-8,
                // so UTF-8 text that was read one byte per char shows its intended characters. A
                // null or empty title leaves the TextView unchanged.
                title = new String(title.getBytes("ISO-8859-1"), "utf-8");
                holder.mTextViewTitle.setText(title);
            }

            String subtitle = rtSource.getSubtitle();
            if (!TextUtils.isEmpty(subtitle)) {
                subtitle = new String(subtitle.getBytes("ISO-8859-1"), "utf-8");
                holder.mTextViewSubtitle.setText(subtitle);
            }

            Integer show_learned_count = rtSource.getShow_learned_count();
            if (show_learned_count != null) {
                holder.mTextViewCount.setText(show_learned_count + "人已学会");
            }

            // The value returned by NetUtil.div(price, 100, 2) decides the money area. Above zero
            // it is formatted with two decimals, for example 9.9 as "9.90"; zero or below hides
            // the area.
            float div = NetUtil.div(rtSource.getPrice(), 100, 2);
            if (div > 0.00f) {
                final String p = new DecimalFormat("0.00").format(div);
                holder.mRelativeLayoutMoney.setVisibility(View.VISIBLE);
                if (App.Quickly.isLogin()) {
                    // The request is sent on every bind of a priced row. Its answer arrives later
                    // and writes into the holder captured here, setting both the label and
                    // isBoughtArticle.
                    CommonResponseListener<IsBought> listener = new CommonResponseListener<IsBought>() {
                        @Override
                        protected void handleResponse(IsBought response) {
                            int status = response.getStatus();
                            // data is a single string of bought ids. An empty string means nothing
                            // is bought; otherwise the row counts as bought when the string
                            // contains this article's object id.
                            if (status > 0) {
                                String boughtList = response.getData();
                                if (TextUtils.isEmpty(boughtList)) {
                                    holder.mTextViewPrice.setText("¥" + p);
                                    holder.isBoughtArticle = false;
                                } else {
                                    if (boughtList.contains(rtSource.getObject_id())) {
                                        holder.mTextViewPrice.setText("已购买");
                                        holder.isBoughtArticle = true;
                                    } else {
                                        holder.mTextViewPrice.setText("¥" + p);
                                        holder.isBoughtArticle = false;
                                    }
                                }
                            }
                        }

                        @Override
                        protected void handleErr(VolleyError error, NetResponseCode code, String msg) {
                        }
                    };
                    RequestSender.getBought(mContext, listener);
                } else {
                    holder.mTextViewPrice.setText("¥" + p);
                }
                holder.mTextViewPrice.setText("¥" + p);
            } else {
                holder.mRelativeLayoutMoney.setVisibility(View.GONE);
            }

            String preview_image = rtSource.getPreview_image();
            try {
                RequestOptions requestOptions = new RequestOptions();
                // RESOURCE caches the decoded, transformed image on disk rather than the source
                // data; failures while setting up the load are only logged.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(mContext)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(preview_image)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(holder.mImageViewPreview);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Login is checked first. Then a null or non-positive raw price opens the article for
        // free, and a positive price is decided by isBoughtArticle. That flag stays false until
        // the getBought answer arrives, so an early click opens the checkstand.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    if (App.Quickly.isLogin()) {
                        Number price = rtSource.getPrice();
                        if (price != null) {
                            if (price.floatValue() > 0.00f) {
                                if (holder.isBoughtArticle) {  //已付款
                                    readText(rtSource);
                                } else {
                                    openCheckstandActivity();
                                }
                            } else {   //免费不用付款
                                readText(rtSource);
                            }
                        } else {  //免费不用付款
                            readText(rtSource);
                        }
                    } else {
                        showLoginDialog();
                    }
                }
            }

            // Passes the same two-decimal price shown on the row, the object id and the re-decoded
            // title. If building the title throws, for example on a null title, the bundle has no
            // "title" entry.
            private void openCheckstandActivity() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putFloat("price", NetUtil.div(rtSource.getPrice(), 100, 2));
                bundle.putString("objectId", rtSource.getObject_id());
                try {
                    bundle.putString("title", new String(rtSource.getTitle().getBytes("ISO-8859-1"), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtras(bundle);
                intent.setClass(mContext, CheckstandActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private LinearLayout mRootView;
        private RelativeLayout mRelativeLayout;

        /**
         * False on creation and set only by the getBought response; the click listener reads it to
         * choose between reading and paying.
         */
        private boolean isBoughtArticle;

        private TextView mTextViewTitle;

        private TextView mTextViewSubtitle;

        private TextView mTextViewCount;

        private RelativeLayout mRelativeLayoutMoney;

        private TextView mTextViewPrice;

        private ImageView mImageViewPreview;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRootView = (LinearLayout) itemView.findViewById(R.id.ll_item_tac_fragment_rootview);
            mView = itemView.findViewById(R.id.view_item_tac_fragment_nouse);
            mView.setAlpha(0.2f);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_tac_fragment);
            int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;

            mTextViewSubtitle = (TextView) itemView.findViewById(R.id.tv_item_tac_fragment_subtitle);

            mRelativeLayoutMoney = (RelativeLayout) itemView.findViewById(R.id.rl_item_tac_fragment_money);
            mTextViewPrice = (TextView) itemView.findViewById(R.id.tv_item_tac_fragment_price);

            mTextViewTitle = (TextView) itemView.findViewById(R.id.tv_item_tac_fragment_title);

            mTextViewCount = (TextView) itemView.findViewById(R.id.tv_item_tac_fragment_count);

            mImageViewPreview = (ImageView) itemView.findViewById(R.id.iv_item_tac_fragment_preview);

            ViewGroup.LayoutParams layoutParams = mRelativeLayout.getLayoutParams();
            // For example, a 1080 px wide screen gives a 540 px tall image area.
            layoutParams.height = widthPixels / 2;   //长方形，宽高 2:1
            mRelativeLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 弹出登陆提示框
     */
    private void showLoginDialog() {
        MyDialog.Builder b = new MyDialog.Builder(mContext);
        final MyDialog myDialog = b.setImage(R.drawable.dialog_gray)
                .setTitle("您还未登录")
                .setMessage("登录后可购买训练")
                .build();
        // Back and outside taps cannot close the dialog, so only the two buttons dismiss it; the
        // cancel listener does nothing.
        myDialog.setCancelable(false);
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        b.setButton("现在登陆", "先不登陆", new MyDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                myDialog.dismiss();
                mContext.startActivity(new Intent(mContext, ActivityNewLogin.class));
            }

            @Override
            public void doCancel() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    private void readText(TacArticleBean.ResultsBean bean) {
        Intent intent = new Intent();
        intent.setClass(mContext, TextPicActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean travels as a Parcelable under "resultBean", so TextPicActivity gets the
        // same fields that were bound here.
        bundle.putParcelable("resultBean", bean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
