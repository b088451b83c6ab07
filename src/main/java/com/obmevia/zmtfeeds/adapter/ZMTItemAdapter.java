/*
 * Adapts a list of feed entries for a RecyclerView and draws each one as one of several row
 * layouts: news with up to two images, news with three or more images, small or wide
 * advertisements, videos and image galleries. getItemViewType reads each entry's type string and
 * image data to pick a view-type id. onCreateViewHolder inflates the matching layout and wraps it
 * in a ViewHolder whose one populated sub-holder caches that layout's views, and onBindViewHolder
 * repeats the same tests to fill that sub-holder in. Row colours come from the shared ThemUtil
 * theme on every bind, tags are rebuilt through addTextTag, and images are fetched with Glide
 * using one shared RequestOptions. Wide ads, videos and galleries size their image view to the
 * picture's aspect ratio inside a callback that first checks a view tag and drops results meant
 * for an earlier binding of a reused row.
 */
package com.obmevia.zmtfeeds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.model.ZMTItemBean;
import com.obmevia.zmtfeeds.model.ZMTItemProBean;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.model.request.ZMTImageItemBean;
import com.obmevia.zmtfeeds.model.request.ZMTVideoItemBean;
import com.obmevia.zmtfeeds.util.CodeUtil;
import com.obmevia.zmtfeeds.util.NoDoubleClickListener;
import com.obmevia.zmtfeeds.util.StringUtils;
import com.obmevia.zmtfeeds.util.ThemUtil;
import com.obmevia.zmtfeeds.util.ZMTTagDrawable;

import java.util.ArrayList;

public class ZMTItemAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and matched by onCreateViewHolder and ViewHolder;
     * the values only need to be distinct, and a new id must be added to both switches.
     */
    private static final int TYPE_AD = 1;
    private static final int TYPE_AD_BIG = 2;
    private static final int TYPE_IMAGE = 4;
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_NEWS_BIG = -2;
    private static final int TYPE_NEWS_MORE = -1;
    private static final int TYPE_VIDEO = 3;

    /**
     * Used during binds to inflate rows, build tag views and convert dp to pixels.
     */
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list object, so the adapter reads
     * that list directly and shows its later changes once the caller notifies the adapter.
     */
    private ArrayList<ZMTItemProBean> list = new ArrayList<>();
    /**
     * Supplies two settings read during binding: the minimum width that makes an ad wide, and
     * whether ad and video heights use the decoded picture's size or the size declared on the
     * entry.
     */
    private ZMTUserDAO zmtUserDAO;

    /**
     * Receives row taps; it may stay null, and then taps do nothing.
     */
    private onClickItem onClickItem;
    /**
     * Shared Glide request settings, built once in the constructor and applied to every image
     * load.
     */
    private RequestOptions options;
    /**
     * Two dp in pixels, cached because each tag built by addTextTag uses it for its side padding
     * and its right margin.
     */
    private int dip2;

    /**
     * Stores the list reference without copying it, fetches the ZMTUserDAO instance for this
     * context, and prepares the cached pixel size and the image options that every later bind
     * uses.
     */
    public ZMTItemAdapter(Context context, ArrayList<ZMTItemProBean> list) {
        this.mContext = context;
        zmtUserDAO = ZMTUserDAO.getInstance(context);
        this.list = list;
        // For example, if CodeUtil.dip2px converts with a display density of 3, this holds 6
        // pixels.
        dip2 = CodeUtil.dip2px(context, 2);
        // Every load crops to fill the view, turns off transition animation, uses the default
        // picture while loading and when loading fails, and asks for high priority.
        this.options = new RequestOptions().centerCrop().dontAnimate().placeholder(R.mipmap.zmt_default_picture).error(R.mipmap.zmt_default_picture).priority(Priority.HIGH);
    }

    /**
     * Listeners call this at tap time instead of capturing the field at bind time, so a listener
     * registered after the rows were bound still receives their taps.
     */
    private ZMTItemAdapter.onClickItem getOnClickItem() {
        return onClickItem;
    }

    /**
     * Replaces any earlier listener; passing null turns row taps into no-ops.
     */
    public void setOnClickItem(final ZMTItemAdapter.onClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Chooses the layout for a position from the entry's type string. For example, a news entry
     * with 3 images gives TYPE_NEWS_MORE, one with 0, 1 or 2 images gives TYPE_NEWS, and an
     * unknown type string reaches the TYPE_NEWS return at the end. onBindViewHolder repeats these
     * exact tests to decide which sub-holder to read, so the two must change together.
     */
    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getType()) {
            case "news":
                // Between them, these two tests cover every list size, so one of the two returns
                // is taken before the ad case below.
                if (list.get(position).getZmtItemBean().getImages().size() <= 2) {
                    return TYPE_NEWS;
                } else if (list.get(position).getZmtItemBean().getImages().size() > 2) {
                    return TYPE_NEWS_MORE;
                }
            case "ad":
                // An ad counts as wide when its declared width reaches the configured minimum;
                // with a minimum of 600, a width of 600 gives TYPE_AD_BIG and 599 gives TYPE_AD.
                if (list.get(position).getZmtItemBean().getSize().getWidth() >= zmtUserDAO.getAdBigImageWidthMin()) {
                    return TYPE_AD_BIG;
                } else {
                    return TYPE_AD;
                }
            case "video":
                return TYPE_VIDEO;
            case "image":
                return TYPE_IMAGE;
            default:
                break;
        }
        // Reached only from the default branch, for a type string that none of the cases match.
        return TYPE_NEWS;
    }

    /**
     * Inflates the layout for the view type and wraps it in a ViewHolder that looks up that
     * layout's child views once; a view type outside the seven ids leaves both locals null, and
     * null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_NEWS:
                // Here and in the next three cases the layout is inflated without a parent, so the
                // root's layout_ attributes do not become layout params at this point. The
                // wide-ad, video and gallery cases pass the parent with attachToRoot false, which
                // keeps those attributes.
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_news, null);
                viewHolder = new ViewHolder(view, viewType);
                break;
            case TYPE_NEWS_MORE:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_more, null);
                viewHolder = new ViewHolder(view, viewType);
                break;
            case TYPE_NEWS_BIG:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_big, null);
                viewHolder = new ViewHolder(view, viewType);
                break;
            case TYPE_AD:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_advertising, null);
                viewHolder = new ViewHolder(view, viewType);
                break;
            case TYPE_AD_BIG:
                // The parent is used only to build layout params; RecyclerView attaches the view
                // itself later.
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_ad_big, parent,false);
                viewHolder = new ViewHolder(view, viewType);
                break;
            case TYPE_VIDEO:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_video, parent,false);
                viewHolder = new ViewHolder(view, viewType);
                break;
            case TYPE_IMAGE:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_atlas, parent,false);
                viewHolder = new ViewHolder(view, viewType);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Fills a row from the entry at position, branching on the same type string and tests as
     * getItemViewType so that it reads the one sub-holder ViewHolder created for this row. Views
     * that differ between entries are set both ways, shown or hidden, because RecyclerView reuses
     * holders and any view left untouched would keep the previous entry's content.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        ZMTItemProBean itemBean = list.get(position);

        final ZMTItemBean zmtItemBean = itemBean.getZmtItemBean();
        // Only video entries are expected to carry this; the video case checks it for null before
        // using it.
        ZMTVideoItemBean zmtVideoItemBean = itemBean.getZmtVideoItemBean();

        switch (itemBean.getType()) {
            case "news":
                // Non-null only when getItemViewType returned TYPE_NEWS for this entry, and the
                // size test on the next line mirrors that choice.
                NewsViewHolder newsViewHolder = viewHolder.newsViewHolder;
                if (zmtItemBean.getImages().size() <= 2) {// 单小图

                    // Theme colours are stored without the leading #, so one is added here; a
                    // value that does not parse makes Color.parseColor throw
                    // IllegalArgumentException and the bind fails. The theme is read again on
                    // every bind, so a changed theme appears on rows as they are rebound.
                    newsViewHolder.zmt_item_news_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                    newsViewHolder.zmt_item_news_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                    newsViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                    // The headline falls back from title to description, and the text view is
                    // hidden only when both are empty, so a reused row does not keep an earlier
                    // headline.
                    if (!CodeUtil.isEmpty(zmtItemBean.getTitle())) {
                        newsViewHolder.zmt_item_news_textView.setText(zmtItemBean.getTitle());
                        newsViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else if (!CodeUtil.isEmpty(zmtItemBean.getDescription())) {
                        newsViewHolder.zmt_item_news_textView.setText(zmtItemBean.getDescription());
                        newsViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else {
                        newsViewHolder.zmt_item_news_textView.setVisibility(View.GONE);
                    }

                    // Tag views left by the entry previously bound to this holder are cleared
                    // before this entry's tags are added in list order; a null tag list leaves the
                    // row with no tags.
                    newsViewHolder.zmt_item_tag_layout.removeAllViews();
                    if (itemBean.getTags() != null) {
                        for (int i = 0; i < itemBean.getTags().size(); i++) {
                            addTextTag(newsViewHolder.zmt_item_tag_layout, itemBean.getTags().get(i).getLabel(), itemBean.getTags().get(i).getColor());
                        }
                    }

                    if (CodeUtil.isEmpty(zmtItemBean.getSource())) {// 来源
                        newsViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                    } else {
                        newsViewHolder.zmt_item_come_textView.setText(zmtItemBean.getSource());
                        newsViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                    }
                    // A count of zero or less hides the view instead of showing 0.
                    if (itemBean.getViewCounts() > 0) {
                        newsViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                        // Counts above 10000 are shown in units of 万. With an integer count, 25000
                        // gives 2万阅读, while exactly 10000 is not above the limit and gives
                        // 10000阅读.
                        newsViewHolder.zmt_item_read_textView.setText((itemBean.getViewCounts() > 10000 ? itemBean.getViewCounts() / 10000 + "万" : itemBean.getViewCounts()) + "阅读");
                    } else {
                        newsViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                    }
                    if (itemBean.getCommentCounts() > 0) {
                        newsViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                        newsViewHolder.zmt_item_commentaries_textView.setText((itemBean.getCommentCounts() > 10000 ? itemBean.getCommentCounts() / 10000 + "万" : itemBean.getCommentCounts()) + "评论");
                    } else {
                        newsViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                    }
                    // Formats the update time against the current clock; an empty result from
                    // showTime hides the time view.
                    String time = StringUtils.showTime(System.currentTimeMillis(), zmtItemBean.getUpdateTime());
                    if (CodeUtil.isEmpty(time)) {
                        newsViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                    } else {
                        newsViewHolder.zmt_item_time_textView.setText(time);
                        newsViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                    }

                    // Loads images.get(0), or nothing when the list is empty, which shows the
                    // default picture. Glide.with(view).into(view) replaces any
                    // earlier request for the same view, so recycled rows do not receive stale
                    // images.
                    Glide.with(newsViewHolder.zmt_item_news_imageView)
                            .load(zmtItemBean.getImages().isEmpty() ? null : zmtItemBean.getImages().get(0))
                            .apply(options)
                            .into(newsViewHolder.zmt_item_news_imageView);

                    // position is the final bind parameter captured by this listener, so a tap
                    // reports the position the row had when it was last bound. Each bind replaces
                    // the listener, so only the latest entry's position is reported.
                    newsViewHolder.zmt_item_news_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {

                            if (getOnClickItem() != null) {
                                getOnClickItem().onClick(position);
                            }
                        }
                    });

                } else if (list.get(position).getZmtItemBean().getImages().size() > 2) {// 多小图
                    // Non-null only for TYPE_NEWS_MORE holders, which getItemViewType returns
                    // exactly when the entry has more than two images.
                    NewsMoreViewHolder newsMoreViewHolder = viewHolder.newsMoreViewHolder;

                    newsMoreViewHolder.zmt_item_news_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                    newsMoreViewHolder.zmt_item_news_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                    newsMoreViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsMoreViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsMoreViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsMoreViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                    // Same title, then description, then hidden fallback as the single-image news
                    // row.
                    if (!CodeUtil.isEmpty(zmtItemBean.getTitle())) {
                        newsMoreViewHolder.zmt_item_news_textView.setText(zmtItemBean.getTitle());
                        newsMoreViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else if (!CodeUtil.isEmpty(zmtItemBean.getDescription())) {
                        newsMoreViewHolder.zmt_item_news_textView.setText(zmtItemBean.getDescription());
                        newsMoreViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else {
                        newsMoreViewHolder.zmt_item_news_textView.setVisibility(View.GONE);
                    }

                    // Cleared first for the same reuse reason as in the single-image row.
                    newsMoreViewHolder.zmt_item_tag_layout.removeAllViews();
                    if (itemBean.getTags() != null) {
                        for (int i = 0; i < itemBean.getTags().size(); i++) {
                            addTextTag(newsMoreViewHolder.zmt_item_tag_layout, itemBean.getTags().get(i).getLabel(), itemBean.getTags().get(i).getColor());
                        }
                    }

                    if (CodeUtil.isEmpty(zmtItemBean.getSource())) {// 来源
                        newsMoreViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                    } else {
                        newsMoreViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                        newsMoreViewHolder.zmt_item_come_textView.setText(zmtItemBean.getSource());
                    }

                    // Same count formatting as the single-image row; with an integer count, 15000
                    // views reads 1万阅读.
                    if (itemBean.getViewCounts() > 0) {
                        newsMoreViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                        newsMoreViewHolder.zmt_item_read_textView.setText((itemBean.getViewCounts() > 10000 ? itemBean.getViewCounts() / 10000 + "万" : itemBean.getViewCounts()) + "阅读");
                    } else {
                        newsMoreViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                    }
                    if (itemBean.getCommentCounts() > 0) {
                        newsMoreViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                        newsMoreViewHolder.zmt_item_commentaries_textView.setText((itemBean.getCommentCounts() > 10000 ? itemBean.getCommentCounts() / 10000 + "万" : itemBean.getCommentCounts()) + "评论");
                    } else {
                        newsMoreViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                    }

                    String time = StringUtils.showTime(System.currentTimeMillis(), zmtItemBean.getUpdateTime());
                    if (CodeUtil.isEmpty(time)) {
                        newsMoreViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                    } else {
                        newsMoreViewHolder.zmt_item_time_textView.setText(time);
                        newsMoreViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                    }

                    // Indexes 0, 1 and 2 are in range because this branch requires more than two
                    // images; any image after the third is not shown.
                    Glide.with(newsMoreViewHolder.zmt_item_news_imageView1)
                            .load(zmtItemBean.getImages().get(0))
                            .apply(options)
                            .into(newsMoreViewHolder.zmt_item_news_imageView1);

                    Glide.with(newsMoreViewHolder.zmt_item_news_imageView2)
                            .load(zmtItemBean.getImages().get(1))
                            .apply(options)
                            .into(newsMoreViewHolder.zmt_item_news_imageView2);

                    Glide.with(newsMoreViewHolder.zmt_item_news_imageView3)
                            .load(zmtItemBean.getImages().get(2))
                            .apply(options)
                            .into(newsMoreViewHolder.zmt_item_news_imageView3);

                    newsMoreViewHolder.zmt_item_news_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            if (getOnClickItem() != null) {
                                getOnClickItem().onClick(position);
                            }
                        }
                    });
                }

                break;
            case "ad":
                // Same width threshold as getItemViewType, so the wide-ad sub-holder read next is
                // the one that exists in this holder.
                if (list.get(position).getZmtItemBean().getSize().getWidth() >= zmtUserDAO.getAdBigImageWidthMin()) {
                    // Declared final so the Glide callback and the click listener below can use
                    // it.
                    final AdvertisingBigViewHolder advertisingBigViewHolder = viewHolder.advertisingBigViewHolder;

                    advertisingBigViewHolder.zmt_item_news_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                    advertisingBigViewHolder.zmt_item_news_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                    advertisingBigViewHolder.zmt_item_advertising_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                    // The ad label gets a tag-style background in the theme's additional-info
                    // colour, built anew on each bind.
                    ZMTTagDrawable messageTipsDrawable = new ZMTTagDrawable(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    // View.setBackground exists from API 16 on; older versions use the deprecated
                    // setBackgroundDrawable, which sets the same background.
                    if (Build.VERSION.SDK_INT >= 16) {
                        advertisingBigViewHolder.zmt_item_advertising_textView.setBackground(messageTipsDrawable);
                    } else {
                        advertisingBigViewHolder.zmt_item_advertising_textView.setBackgroundDrawable(messageTipsDrawable);
                    }

                    if (!CodeUtil.isEmpty(zmtItemBean.getTitle())) {
                        advertisingBigViewHolder.zmt_item_news_textView.setText(zmtItemBean.getTitle());
                        advertisingBigViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else if (!CodeUtil.isEmpty(zmtItemBean.getDescription())) {
                        advertisingBigViewHolder.zmt_item_news_textView.setText(zmtItemBean.getDescription());
                        advertisingBigViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else {
                        advertisingBigViewHolder.zmt_item_news_textView.setVisibility(View.GONE);
                    }
                    // Every ad row gets this same fixed label text.
                    advertisingBigViewHolder.zmt_item_advertising_textView.setText("广告");

                    // Stores the bean being bound under a view-id key before the load starts, so
                    // the callback can tell whether the row still shows this entry when the
                    // picture arrives.
                    advertisingBigViewHolder.zmt_item_news_imageView.setTag(R.id.zmt_item_news_imageView, zmtItemBean);
                    Glide.with(advertisingBigViewHolder.zmt_item_news_imageView)
                            .load(zmtItemBean.getImageSrc())
                            .apply(options)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // Compared by identity: if the holder was rebound to any other
                                    // bean object during the load, the result is dropped and the
                                    // newer binding's layout is left as it is.
                                    if (advertisingBigViewHolder.zmt_item_news_imageView.getTag(R.id.zmt_item_news_imageView) != zmtItemBean) {
                                        return;
                                    }
                                    Log.e("广告url", zmtItemBean.getImageSrc());
                                    ViewGroup.LayoutParams lp = advertisingBigViewHolder.zmt_item_news_imageView.getLayoutParams();
                                    int adWidth;
                                    int adHeight;
                                    // The DAO setting decides whether the aspect ratio comes from
                                    // the decoded picture's intrinsic size or from the width and
                                    // height declared on the entry.
                                    if (zmtUserDAO.getCalcAdSizeByRealImage()) {
                                        adWidth = resource.getIntrinsicWidth();
                                        adHeight = resource.getIntrinsicHeight();
                                    } else {
                                        adWidth = zmtItemBean.getSize().getWidth();
                                        adHeight = zmtItemBean.getSize().getHeight();
                                    }
                                    if (adWidth != 0 && adHeight != 0) {
                                        // The view is sized to the screen width less 30dp and
                                        // keeps the picture's ratio. On a 1080 px screen where
                                        // 30dp converts to 90 px, the available width is 990 px,
                                        // and a 600 by 300 picture gets 990 * 300 / 600 = 495 px
                                        // of height. The zero check above stops this from dividing
                                        // by zero.
                                        lp.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30)) * adHeight / adWidth;
                                        advertisingBigViewHolder.zmt_item_news_imageView.setLayoutParams(lp);
                                        advertisingBigViewHolder.zmt_item_news_imageView.setImageDrawable(resource);
                                    } else {
                                        // With no usable size, the height equals the available
                                        // width, giving a square area, and the default picture is
                                        // shown instead of the loaded one.
                                        lp.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30)) * 128 / 128;
                                        advertisingBigViewHolder.zmt_item_news_imageView.setLayoutParams(lp);
                                        advertisingBigViewHolder.zmt_item_news_imageView.setImageResource(R.mipmap.zmt_default_picture);
                                    }
                                }
                            });

                    // Forwards taps on the ad container to the listener in the same way as the
                    // news rows.
                    advertisingBigViewHolder.zmt_item_news_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {

                            if (getOnClickItem() != null) {
                                getOnClickItem().onClick(position);
                            }
                        }
                    });
                } else {
                    // Non-null for TYPE_AD holders, which cover ads narrower than the configured
                    // minimum.
                    AdvertisingViewHolder advertisingViewHolder = viewHolder.advertisingViewHolder;

                    advertisingViewHolder.zmt_item_news_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                    advertisingViewHolder.zmt_item_news_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                    advertisingViewHolder.zmt_item_advertising_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                    ZMTTagDrawable messageTipsDrawable = new ZMTTagDrawable(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    if (Build.VERSION.SDK_INT >= 16) {
                        advertisingViewHolder.zmt_item_advertising_textView.setBackground(messageTipsDrawable);
                    } else {
                        advertisingViewHolder.zmt_item_advertising_textView.setBackgroundDrawable(messageTipsDrawable);
                    }

                    if (!CodeUtil.isEmpty(zmtItemBean.getTitle())) {
                        advertisingViewHolder.zmt_item_news_textView.setText(zmtItemBean.getTitle());
                        advertisingViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else if (!CodeUtil.isEmpty(zmtItemBean.getDescription())) {
                        advertisingViewHolder.zmt_item_news_textView.setText(zmtItemBean.getDescription());
                        advertisingViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else {
                        advertisingViewHolder.zmt_item_news_textView.setVisibility(View.GONE);
                    }
                    advertisingViewHolder.zmt_item_advertising_textView.setText("广告");

                    // Loaded straight into the ImageView, so the view keeps its layout size;
                    // unlike the wide ad, no height is worked out from the picture.
                    Glide.with(advertisingViewHolder.zmt_item_news_imageView)
                            .load(zmtItemBean.getImageSrc())
                            .apply(options)
                            .into(advertisingViewHolder.zmt_item_news_imageView);

                    advertisingViewHolder.zmt_item_news_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {

                            if (getOnClickItem() != null) {
                                getOnClickItem().onClick(position);
                            }
                        }
                    });
                }
                break;
            case "video":
                // Declared final so the Glide callback can reach it after this method returns.
                final VideoViewHolder videoViewHolder = viewHolder.videoViewHolder;
                // A video entry without its video bean ends the bind here, so none of the row's
                // views are set for this position.
                if (zmtVideoItemBean == null) {
                    return;
                }
                videoViewHolder.zmt_item_video_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                videoViewHolder.zmt_item_video_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                videoViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                if (!CodeUtil.isEmpty(zmtVideoItemBean.getTitle())) {
                    videoViewHolder.zmt_item_video_textView.setText(zmtVideoItemBean.getTitle());
                    videoViewHolder.zmt_item_video_textView.setVisibility(View.VISIBLE);
                } else if (!CodeUtil.isEmpty(zmtVideoItemBean.getDescription())) {
                    videoViewHolder.zmt_item_video_textView.setText(zmtVideoItemBean.getDescription());
                    videoViewHolder.zmt_item_video_textView.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.zmt_item_video_textView.setVisibility(View.GONE);
                }

                videoViewHolder.zmt_item_tag_layout.removeAllViews();
                if (itemBean.getTags() != null) {
                    for (int i = 0; i < itemBean.getTags().size(); i++) {
                        addTextTag(videoViewHolder.zmt_item_tag_layout, itemBean.getTags().get(i).getLabel(), itemBean.getTags().get(i).getColor());
                    }
                }

                // The source object itself must be non-null; only an empty name hides the source
                // view.
                if (CodeUtil.isEmpty(zmtVideoItemBean.getSource().getName())) {// 来源
                    videoViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                } else {
                    videoViewHolder.zmt_item_come_textView.setText(zmtVideoItemBean.getSource().getName());
                    videoViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                }
                if (itemBean.getViewCounts() > 0) {
                    videoViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                    videoViewHolder.zmt_item_read_textView.setText((itemBean.getViewCounts() > 10000 ? itemBean.getViewCounts() / 10000 + "万" : itemBean.getViewCounts()) + "阅读");
                } else {
                    videoViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                }
                if (itemBean.getCommentCounts() > 0) {
                    videoViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                    videoViewHolder.zmt_item_commentaries_textView.setText((itemBean.getCommentCounts() > 10000 ? itemBean.getCommentCounts() / 10000 + "万" : itemBean.getCommentCounts()) + "评论");
                } else {
                    videoViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                }
                String time = StringUtils.showTime(System.currentTimeMillis(), zmtVideoItemBean.getUpdateTime());
                if (CodeUtil.isEmpty(time)) {
                    videoViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                } else {
                    videoViewHolder.zmt_item_time_textView.setText(time);
                    videoViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                }

                // Logs the full thumbnail address at error level under a fixed tag on every bind.
                Log.e("视频url", "https:" + zmtVideoItemBean.thumbUrl.trim());

                // A SimpleTarget does not draw the request's placeholder, so the default picture
                // is set directly. This clears any thumbnail from the row's previous binding while
                // the new one loads, and it stays if loading fails.
                videoViewHolder.zmt_item_video_imageView.setImageResource(R.mipmap.zmt_default_picture);
                // Resource ids serve as tag keys; together, the thumbnail URL and the detail URL
                // identify the entry this load belongs to.
                videoViewHolder.zmt_item_video_imageView.setTag(R.id.zmt_item_video_imageView, zmtVideoItemBean.thumbUrl);
                videoViewHolder.zmt_item_video_imageView.setTag(R.id.zmt_item_video_textView, zmtVideoItemBean.getDetailUrl());

                // The address is trimmed and given an https: prefix, so thumbUrl is expected to
                // hold an address without a scheme.
                Glide.with(videoViewHolder.zmt_item_video_imageView)
                        .load("https:" + zmtVideoItemBean.thumbUrl.trim())
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Both tags must still equal this entry's URLs; after the row has
                                // been rebound to a different video, the result is ignored. Two
                                // entries with the same thumbnail and detail URLs count as the
                                // same entry here.
                                if (videoViewHolder.zmt_item_video_imageView.getTag(R.id.zmt_item_video_imageView).equals(zmtVideoItemBean.thumbUrl) && videoViewHolder.zmt_item_video_imageView.getTag(R.id.zmt_item_video_textView).equals(zmtVideoItemBean.getDetailUrl())) {
                                    ViewGroup.LayoutParams lp = videoViewHolder.zmt_item_video_imageView.getLayoutParams();
                                    // The cast requires the zmt_item_video view's parent in the
                                    // layout to be a RelativeLayout.
                                    RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoViewHolder.zmt_item_video.getLayoutParams();

                                    int adWidth;
                                    int adHeight;
                                    // Same choice between decoded size and declared size as for
                                    // wide ads, here using the video bean's declared size.
                                    if (zmtUserDAO.getCalcAdSizeByRealImage()) {
                                        adWidth = resource.getIntrinsicWidth();
                                        adHeight = resource.getIntrinsicHeight();
                                    } else {
                                        adWidth = zmtVideoItemBean.getSize().getWidth();
                                        adHeight = zmtVideoItemBean.getSize().getHeight();
                                    }

                                    if (adWidth != 0 && adHeight != 0) {
                                        // Uses the same scaling as the wide ad: a 640 by 360
                                        // thumbnail on a 990 px available width gets 990 * 360 /
                                        // 640 = 556 px after integer division.
                                        lp.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30)) * adHeight / adWidth;
                                        videoViewHolder.zmt_item_video_imageView.setLayoutParams(lp);
                                        videoViewHolder.zmt_item_video_imageView.setImageDrawable(resource);
                                    } else {
                                        lp.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30)) * 128 / 128;
                                        videoViewHolder.zmt_item_video_imageView.setLayoutParams(lp);
                                        videoViewHolder.zmt_item_video_imageView.setImageResource(R.mipmap.zmt_default_picture);
                                    }

                                    // Once the thumbnail's height is set, the zmt_item_video view
                                    // is centred in its RelativeLayout parent, and setLayoutParams
                                    // makes the new rule take effect.
                                    videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    videoViewHolder.zmt_item_video.setLayoutParams(videoParams);
                                }
                            }
                        });

                // Taps anywhere on the video container are forwarded as in the other rows.
                videoViewHolder.zmt_item_video_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {

                        if (getOnClickItem() != null) {
                            getOnClickItem().onClick(position);
                        }
                    }
                });
                break;
            case "image":
                // Both are final so the load callback can compare against this bean and update
                // this holder.
                final ImageViewHolder imageViewHolder = viewHolder.imageViewHolder;
                final ZMTImageItemBean zmtImageItemBean = itemBean.getZmtImageItemBean();
                // A gallery entry without its gallery bean ends the bind with nothing set for this
                // row.
                if (zmtImageItemBean == null) return;

                imageViewHolder.zmt_item_video_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                imageViewHolder.zmt_item_title_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                imageViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                // Galleries have no description fallback: an empty title hides the title view.
                if (!CodeUtil.isEmpty(zmtImageItemBean.getTitle())) {
                    imageViewHolder.zmt_item_title_textView.setText(zmtImageItemBean.getTitle());
                    imageViewHolder.zmt_item_title_textView.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder.zmt_item_title_textView.setVisibility(View.GONE);
                }

                // Cleared first so tags from an earlier binding do not remain.
                imageViewHolder.zmt_item_tag_layout.removeAllViews();
                if (itemBean.getTags() != null) {
                    for (int i = 0; i < itemBean.getTags().size(); i++) {
                        addTextTag(imageViewHolder.zmt_item_tag_layout, itemBean.getTags().get(i).getLabel(), itemBean.getTags().get(i).getColor());
                    }
                }

                if (CodeUtil.isEmpty(zmtImageItemBean.getSource().getName())) {// 来源
                    imageViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                } else {
                    imageViewHolder.zmt_item_come_textView.setText(zmtImageItemBean.getSource().getName());
                    imageViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                }
                if (itemBean.getViewCounts() > 0) {
                    imageViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                    imageViewHolder.zmt_item_read_textView.setText((itemBean.getViewCounts() > 10000 ? itemBean.getViewCounts() / 10000 + "万" : itemBean.getViewCounts()) + "阅读");
                } else {
                    imageViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                }
                if (itemBean.getCommentCounts() > 0) {
                    imageViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                    imageViewHolder.zmt_item_commentaries_textView.setText((itemBean.getCommentCounts() > 10000 ? itemBean.getCommentCounts() / 10000 + "万" : itemBean.getCommentCounts()) + "评论");
                } else {
                    imageViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                }
                // Uses the same relative time formatting as the other rows, taken from the gallery
                // bean's update time.
                String time1 = StringUtils.showTime(System.currentTimeMillis(), zmtImageItemBean.getUpdateTime());
                if (CodeUtil.isEmpty(time1)) {
                    imageViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                } else {
                    imageViewHolder.zmt_item_time_textView.setText(time1);
                    imageViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                }

                // These two loops only log each small and large image address with the https:
                // prefix; they draw nothing themselves.
                for (int i = 0; i < zmtImageItemBean.getSmallImageList().size(); i++) {
                    Log.e("小图图片url", "https:" + zmtImageItemBean.getSmallImageList().get(i).getImageUrl().trim());
                }

                for (int i = 0; i < zmtImageItemBean.getImageList().size(); i++) {
                    Log.e("大图图片url", "https:" + zmtImageItemBean.getImageList().get(i).getImageUrl().trim());
                }

                // Shows the picture count with a 图 suffix, so a count of 8 reads 8图.
                imageViewHolder.zmt_item_image_textView.setText(zmtImageItemBean.getColImageCount() + "图");

                // Reset to the default picture because the SimpleTarget below does not draw a
                // placeholder; the bean tag lets the callback reject results meant for an earlier
                // binding.
                imageViewHolder.zmt_item_imageView.setImageResource(R.mipmap.zmt_default_picture);
                imageViewHolder.zmt_item_imageView.setTag(R.id.zmt_item_imageView, zmtImageItemBean);

                // Without a detail URL no load starts, and the default picture set above stays.
                // When a load starts it uses the first entry of the large image list, so that list
                // must not be empty.
                if (zmtImageItemBean.getDetailUrl() != null) {
                    Glide.with(imageViewHolder.zmt_item_imageView)
                            .load("https:" + zmtImageItemBean.getImageList().get(0).getImageUrl().trim())
                            .apply(options)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // Identity check as for the wide ad: a result that arrives
                                    // after the holder took another gallery bean is discarded.
                                    if (imageViewHolder.zmt_item_imageView.getTag(R.id.zmt_item_imageView) != zmtImageItemBean) {
                                        return;
                                    }
                                    imageViewHolder.zmt_item_imageView.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams lp = imageViewHolder.zmt_item_imageView.getLayoutParams();
                                    RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) imageViewHolder.zmt_item_image_textView.getLayoutParams();
                                    // Galleries always size from the decoded picture; the
                                    // declared-size setting is not consulted here.
                                    int adWidth = resource.getIntrinsicWidth();
                                    int adHeight = resource.getIntrinsicHeight();
                                    if (adWidth != 0 && adHeight != 0) {
                                        // For example, an 800 by 1200 picture on a 990 px
                                        // available width gets 990 * 1200 / 800 = 1485 px of
                                        // height.
                                        lp.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30)) * adHeight / adWidth;
                                        imageViewHolder.zmt_item_imageView.setLayoutParams(lp);
                                        imageViewHolder.zmt_item_imageView.setImageDrawable(resource);
                                    } else {
                                        lp.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30)) * 128 / 128;
                                        imageViewHolder.zmt_item_imageView.setLayoutParams(lp);
                                        imageViewHolder.zmt_item_imageView.setImageResource(R.mipmap.zmt_default_picture);
                                    }

                                    // After sizing, the count label is centred vertically in its
                                    // parent, which the cast above requires to be a
                                    // RelativeLayout.
                                    textParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    imageViewHolder.zmt_item_image_textView.setLayoutParams(textParams);
                                }
                            });
                }

                // Taps on the gallery container are forwarded as in the other rows.
                imageViewHolder.zmt_item_video_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        if (getOnClickItem() != null) {
                            getOnClickItem().onClick(position);
                        }
                    }
                });
                break;
            // An unrecognised type string binds nothing here; getItemViewType gave such rows
            // TYPE_NEWS, so this method leaves their news layout untouched.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in the shared list; callers must notify the adapter after changing
        // that list.
        return list.size();
    }

    /**
     * Wraps one row view. For each of the seven known view types, exactly the matching field is
     * set at creation and the rest stay null. onBindViewHolder reads only the field picked by the
     * tests it shares with getItemViewType.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        NewsViewHolder newsViewHolder;
        NewsMoreViewHolder newsMoreViewHolder;
        NewsBigViewHolder newsBigViewHolder;
        AdvertisingViewHolder advertisingViewHolder;
        AdvertisingBigViewHolder advertisingBigViewHolder;
        VideoViewHolder videoViewHolder;
        ImageViewHolder imageViewHolder;

        /**
         * Builds the sub-holder for viewType; an unknown type leaves every field null.
         */
        ViewHolder(View view, int viewType) {
            super(view);
            switch (viewType) {
                case TYPE_NEWS:
                    newsViewHolder = new NewsViewHolder(view);
                    break;
                case TYPE_NEWS_MORE:
                    newsMoreViewHolder = new NewsMoreViewHolder(view);
                    break;
                case TYPE_NEWS_BIG:
                    newsBigViewHolder = new NewsBigViewHolder(view);
                    break;
                case TYPE_AD:
                    advertisingViewHolder = new AdvertisingViewHolder(view);
                    break;
                case TYPE_AD_BIG:
                    advertisingBigViewHolder = new AdvertisingBigViewHolder(view);
                    break;
                case TYPE_VIDEO:
                    videoViewHolder = new VideoViewHolder(view);
                    break;
                case TYPE_IMAGE:
                    imageViewHolder = new ImageViewHolder(view);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 新闻小图
     */
    private static class NewsViewHolder {
        /**
         * Views are looked up once when the holder is created, so binds avoid repeated
         * findViewById calls; findViewById returns null for an id the layout lacks.
         */
        View rootView;
        /**
         * Receives the first news image, or only the default picture when the image list is empty.
         */
        public ImageView zmt_item_news_imageView;
        public TextView zmt_item_news_textView;
        /**
         * Emptied and refilled with addTextTag labels on every bind.
         */
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        /**
         * Takes the theme background and the row's tap listener.
         */
        public RelativeLayout zmt_item_news_RelativeLayout;
        public RelativeLayout zmt_item_news_click_RelativeLayout;

        NewsViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_imageView = rootView.findViewById(R.id.zmt_item_news_imageView);
            this.zmt_item_news_textView = rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_tag_layout = rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_news_RelativeLayout = rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
            this.zmt_item_news_click_RelativeLayout = rootView.findViewById(R.id.zmt_item_news_click_RelativeLayout);
        }
    }

    /**
     * 新闻多小图
     */
    private static class NewsMoreViewHolder {
        /**
         * Looked up from the multi-image news layout when the holder is created.
         */
        public View rootView;
        public TextView zmt_item_news_textView;
        /**
         * The three image views receive the first three entries of the news image list, in order.
         */
        public ImageView zmt_item_news_imageView1;
        public ImageView zmt_item_news_imageView2;
        public ImageView zmt_item_news_imageView3;
        public LinearLayout zmt_image_layout;
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        /**
         * Takes the theme background and the row's tap listener.
         */
        public RelativeLayout zmt_item_news_RelativeLayout;

        public NewsMoreViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_textView = rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_news_imageView1 = rootView.findViewById(R.id.zmt_item_news_imageView1);
            this.zmt_item_news_imageView2 = rootView.findViewById(R.id.zmt_item_news_imageView2);
            this.zmt_item_news_imageView3 = rootView.findViewById(R.id.zmt_item_news_imageView3);
            this.zmt_image_layout = rootView.findViewById(R.id.zmt_image_layout);
            this.zmt_item_tag_layout = rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_news_RelativeLayout = rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }
    }

    /**
     * 新闻大图
     */
    private static class NewsBigViewHolder {
        /**
         * Looked up from the big news layout when a TYPE_NEWS_BIG holder is created.
         */
        public View rootView;
        public TextView zmt_item_news_textView;
        public ImageView zmt_item_news_imageView;
        public TextView zmt_item_come_textView;
        public RelativeLayout zmt_item_news_RelativeLayout;

        public NewsBigViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_textView = rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_news_imageView = rootView.findViewById(R.id.zmt_item_news_imageView);
            this.zmt_item_come_textView = rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_news_RelativeLayout = rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }
    }

    /**
     * 广告小图
     */
    private static class AdvertisingViewHolder {
        /**
         * Looked up from the small ad layout when the holder is created.
         */
        public View rootView;
        public ImageView zmt_item_news_imageView;
        public TextView zmt_item_news_textView;
        /**
         * Shows the fixed ad label on a tag-style background in the theme colour.
         */
        public TextView zmt_item_advertising_textView;
        public RelativeLayout zmt_item_news_RelativeLayout;

        public AdvertisingViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_imageView = rootView.findViewById(R.id.zmt_item_news_imageView);
            this.zmt_item_news_textView = rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_advertising_textView = rootView.findViewById(R.id.zmt_item_advertising_textView);
            this.zmt_item_news_RelativeLayout = rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }
    }

    /**
     * 广告大图
     */
    private static class AdvertisingBigViewHolder {
        public View rootView;
        /**
         * Also carries the bound bean as a tag under its own view id; its height is rewritten from
         * the picture's ratio when the load completes.
         */
        public ImageView zmt_item_news_imageView;
        public TextView zmt_item_news_textView;
        public TextView zmt_item_advertising_textView;
        /**
         * Takes the theme background and the row's tap listener.
         */
        public RelativeLayout zmt_item_news_RelativeLayout;

        public AdvertisingBigViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_imageView = rootView.findViewById(R.id.zmt_item_news_imageView);
            this.zmt_item_news_textView = rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_advertising_textView = rootView.findViewById(R.id.zmt_item_advertising_textView);
            this.zmt_item_news_RelativeLayout = rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }
    }

    /**
     * 视频
     */
    private static class VideoViewHolder {
        public View rootView;
        public TextView zmt_item_video_textView;
        /**
         * Carries two tags, the thumbnail URL and the detail URL, which the load callback compares
         * before it resizes anything.
         */
        public ImageView zmt_item_video_imageView;
        /**
         * Gets a centre rule after the thumbnail is sized, which requires its parent to be a
         * RelativeLayout.
         */
        public ImageView zmt_item_video;
        /**
         * Emptied and refilled with addTextTag labels on every bind.
         */
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        public RelativeLayout zmt_item_video_RelativeLayout;

        public VideoViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_video_textView = rootView.findViewById(R.id.zmt_item_video_textView);
            this.zmt_item_video_imageView = rootView.findViewById(R.id.zmt_item_video_imageView);
            this.zmt_item_video = rootView.findViewById(R.id.zmt_item_video);
            this.zmt_item_tag_layout = rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_video_RelativeLayout = rootView.findViewById(R.id.zmt_item_video_RelativeLayout);
        }
    }

    /**
     * 图集
     */
    private static class ImageViewHolder {
        public View rootView;
        public TextView zmt_item_title_textView;
        /**
         * Carries the bound gallery bean as a tag under its own id, and its height is set from the
         * loaded picture.
         */
        public ImageView zmt_item_imageView;
        /**
         * Shows the picture count, and is centred vertically after the picture loads.
         */
        public TextView zmt_item_image_textView;
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        /**
         * Gallery rows use this container for the theme background and the tap listener.
         */
        public RelativeLayout zmt_item_video_RelativeLayout;

        public ImageViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_title_textView = rootView.findViewById(R.id.zmt_item_title_textView);
            this.zmt_item_imageView = rootView.findViewById(R.id.zmt_item_imageView);
            this.zmt_item_image_textView = rootView.findViewById(R.id.zmt_item_image_textView);
            this.zmt_item_tag_layout = rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_video_RelativeLayout = rootView.findViewById(R.id.zmt_item_video_RelativeLayout);
        }
    }

    // 添加文本
    private void addTextTag(LinearLayout mFlowLayout, String tagText, String color) {
        // Builds one tag label whose text and ZMTTagDrawable background share the tag's colour,
        // given as hex without #; a colour that does not parse makes Color.parseColor throw.
        TextView tv = new TextView(mContext);
        // Sized in dp rather than sp, so the text does not follow the user's font-scale setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        tv.setTextColor(Color.parseColor("#" + color));
        // Horizontal padding of dip2 on each side and none vertically.
        tv.setPadding(dip2, 0, dip2, 0);
        tv.setText(tagText);
        ZMTTagDrawable zmtTagDrawable = new ZMTTagDrawable(Color.parseColor("#" + color));

        // setBackground is only available from API 16 on, so older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            tv.setBackground(zmtTagDrawable);
        } else {
            tv.setBackgroundDrawable(zmtTagDrawable);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 1dp top margin and a right margin of dip2 space consecutive tags dip2 apart, since
        // each label is appended after the previous ones in call order.
        params.setMargins(0, CodeUtil.dip2px(mContext, 1), dip2, 0);
        mFlowLayout.addView(tv, params);
    }

    /**
     * 监听
     */
    public interface onClickItem {
        /**
         * Called from a row's NoDoubleClickListener with the adapter position captured when that
         * row was last bound.
         */
        void onClick(int position);
    }
}
