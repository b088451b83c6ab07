/*
 * Binds a list of RRSouce news items to ListView rows in two layouts, chosen per item by its
 * getNews_big value. getView gets the layout from getItemViewType, then inflates a new row or
 * reuses a recycled one together with its cached holder. It sets the title and the Glide image,
 * plus the subtitle and stick icon in layout one, and starts a background count of the Comment
 * rows that point at the item. Each count callback checks a tag on the comment TextView, so a
 * count that arrives after the row was recycled for another item is dropped.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CountCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.code.space.ss.dralatro.R;
import com.dralatro.activity.train_plus_tac.model.Comment;
import com.dralatro.activity.train_plus_tac.model.RRSouce;

import java.util.List;

public class DressingAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is kept as passed, not copied, so the caller's changes appear once the ListView
     * queries the adapter again.
     */
    private List<RRSouce> mData;
    /**
     * When false, the stick icon is hidden on every row, whatever getNews_stick returns.
     */
    private boolean mIsToutiao;

    /**
     * getNews_big is expected to return only these values, and ListView also uses them as indices
     * to keep recycled rows of each layout apart.
     */
    private static final int DRESSING_VIEW_ONE = 0;
    private static final int DRESSING_VIEW_TWO = 1;

    public DressingAdapter(Context mContext, List<RRSouce> data, boolean isToutiao) {
        this.mContext = mContext;
        this.mData = data;
        mIsToutiao=isToutiao;
    }

    @Override
    public int getCount() {
                // A null list gives an empty list; the other accessors index mData directly.
                return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // ListView needs a result from 0 to getViewTypeCount minus 1, here 0 or 1, and uses it to
        // choose which recycled view to pass back as convertView.
        return mData.get(position).getNews_big();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RRSouce rrSouce;
        int viewType = getItemViewType(position);
        ViewHolderOne holderOne;
        ViewHolderTwo holderTwo;
        rrSouce=mData.get(position);

        switch (viewType){

            case DRESSING_VIEW_ONE:
                if(convertView==null){
                    // The row is inflated without a parent, so its root layout params from XML are
                    // not applied. The holder is stored as the view's tag so that later binds skip
                    // findViewById.
                    convertView=LayoutInflater.from(mContext).inflate(R.layout.item_fg_dressing_headline_one,null);
                    holderOne=new ViewHolderOne(convertView);
                    convertView.setTag(holderOne);
                }else{
                    // The cast holds because ListView only recycles a convertView that was made
                    // for the same view type.
                    holderOne=(ViewHolderOne)convertView.getTag();
                }
                // A final copy for the anonymous callbacks, which run after getView has returned.
                final ViewHolderOne finalHolderOne = holderOne;

                if(rrSouce!=null){
                    rrSouce.getNews_tag();
                    String title=rrSouce.getNews_title();
                    String subTitle=rrSouce.getNews_subTitle();
                    int stick=rrSouce.getNews_stick();
                    // With toutiao mode on and stick 1 the icon shows; with stick 0, or toutiao
                    // mode off, it is INVISIBLE and keeps its space. Both branches are needed
                    // because a recycled row keeps the previous item's visibility.
                    if(!mIsToutiao||stick==0){
                        holderOne.mImageViewStick.setVisibility(View.INVISIBLE);
                    }else{
                        holderOne.mImageViewStick.setVisibility(View.VISIBLE);
                    }
                    holderOne.mTextViewTitle.setText(title);
                    ImageView imageView=holderOne.mSimpleDraweeView;
                    String picUrl=rrSouce.getNews_pic().getUrl();
                    // A failure while setting up the image request is printed, and binding goes on
                    // with the subtitle and comment count.
                    try {
                        RequestOptions options=new RequestOptions();
                        // RESOURCE keeps the decoded, transformed image in the disk cache, not the
                        // original download.
                        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        Glide.with(mContext)
                                .setDefaultRequestOptions(options)
                                .load(picUrl)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    holderOne.mTextViewSubtitle.setText(subTitle);

                    // Counts Comment rows whose targetNews points at this item. The count is
                    // fetched in the background and written to the captured holder while it still
                    // shows this item; a failure only shows a toast.
                    final RRSouce boundSouceOne = rrSouce;
                    // The item itself serves as the marker, and the callback compares by identity,
                    // so only this exact object matches.
                    finalHolderOne.mTextViewComment.setTag(boundSouceOne);
                    // Clears a count left by the item this recycled row showed before, until the
                    // new count arrives.
                    finalHolderOne.mTextViewComment.setText("");
                    AVQuery<Comment> query=AVObject.getQuery(Comment.class);
                    // Matches on a pointer built from the item's objectId alone, so the item does
                    // not have to be fetched.
                    query.whereEqualTo("targetNews", AVObject.createWithoutData("RRSouce",rrSouce.getObjectId()));
                    query.countInBackground(new CountCallback() {
                        @Override
                        public void done(int i, AVException e) {
                            if(e==null){
                                if(finalHolderOne.mTextViewComment.getTag()==boundSouceOne){
                                    finalHolderOne.mTextViewComment.setText(i+"评论");
                                }
                            }else{
                                // On error the count text stays empty and a toast is shown, even
                                // if the row now shows another item.
                                Toast.makeText(mContext,"请连接网络",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    //判断大标题一行还是两行，一行显示副标题
                    // The title's line count is known only after layout. The listener removes
                    // itself on its first call, so it runs once per bind. A title wrapping to two
                    // or more lines hides the subtitle, and one line shows it.
                    holderOne.mTextViewTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int lineCount= finalHolderOne.mTextViewTitle.getLineCount();
                            finalHolderOne.mTextViewTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if(lineCount>1){
                                finalHolderOne.mTextViewSubtitle.setVisibility(View.GONE);
                            }else{
                                // VISIBLE has to be set explicitly, because a recycled row may
                                // have hidden the subtitle for a longer title.
                                finalHolderOne.mTextViewSubtitle.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                break;
            case DRESSING_VIEW_TWO:
                if(convertView==null){
                    convertView=LayoutInflater.from(mContext).inflate(R.layout.item_fg_dressing_headline_two,null);
                    holderTwo=new ViewHolderTwo(convertView);
                    convertView.setTag(holderTwo);
                }else{
                    holderTwo=(ViewHolderTwo)convertView.getTag();
                }

                if(rrSouce!=null){

                    RequestOptions options=new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                    final ViewHolderTwo finalHolderTwo = holderTwo;
                    String title=rrSouce.getNews_title();
                    holderTwo.mTextViewTitle.setText(title);
                    final RRSouce boundSouceTwo = rrSouce;
                    // The same identity tag and blank text as layout one keep a late count for an
                    // earlier item out of this row.
                    finalHolderTwo.mTextViewComment.setTag(boundSouceTwo);
                    finalHolderTwo.mTextViewComment.setText("");
                    ImageView imageView=holderTwo.mSimpleDraweeView;
                    String picUrl=rrSouce.getNews_pic().getUrl();
                    Glide.with(mContext)
                            .setDefaultRequestOptions(options)
                            .load(picUrl)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                    AVQuery<Comment> query=AVObject.getQuery(Comment.class);
                    query.whereEqualTo("targetNews", AVObject.createWithoutData("RRSouce",rrSouce.getObjectId()));
                    query.countInBackground(new CountCallback() {
                        @Override
                        public void done(int i, AVException e) {
                            if(e==null){
                                if(finalHolderTwo.mTextViewComment.getTag()==boundSouceTwo){
                                    finalHolderTwo.mTextViewComment.setText(i+"评论");
                                }
                            }else{
                                Toast.makeText(mContext,"请连接网络",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * Caches the picture, title and comment-count views of the second layout.
     */
    static class ViewHolderTwo {
        private ImageView mSimpleDraweeView;
        private TextView mTextViewTitle, mTextViewComment;

        public ViewHolderTwo(View itemView) {
            this.mSimpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fg_dressing_two_pic);
            this.mTextViewTitle = (TextView) itemView.findViewById(R.id.tv_item_fg_dressing_two_title);
            this.mTextViewComment = (TextView) itemView.findViewById(R.id.tv_item_fg_dressing_two_comment);
        }
    }

    /**
     * Caches the views of the first layout, which adds a stick icon and a subtitle that is hidden
     * for multi-line titles.
     */
    static  class ViewHolderOne {
        private ImageView mImageViewStick;
        private ImageView mSimpleDraweeView;
        private TextView mTextViewTitle, mTextViewSubtitle, mTextViewComment;

        public ViewHolderOne(View itemView) {
            this.mImageViewStick=(ImageView)itemView.findViewById(R.id.iv_item_fg_dressing_one_stick);
            this.mSimpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fg_dressing_one_pic);
            this.mTextViewTitle = (TextView) itemView.findViewById(R.id.tv_item_fg_dressing_one_title);
            this.mTextViewSubtitle = (TextView) itemView.findViewById(R.id.tv_item_fg_dressing_one_subtitle);
            this.mTextViewComment = (TextView) itemView.findViewById(R.id.tv_item_fg_dressing_one_comment);
        }
    }
}
