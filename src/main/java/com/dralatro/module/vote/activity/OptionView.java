/*
 * Shows one editable vote option row, inflated from a layout into this FrameLayout. setOption
 * binds an Option and fills the number and text fields, and getOption writes the typed text back
 * into that same Option. Delete and insert-image clicks are forwarded to a VoteOptionClickListener
 * set by the parent, and nothing is forwarded until one is set. The show and hide methods toggle
 * the delete button and the image area.
 */
package com.dralatro.module.vote.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.vote.model.Option;

public class OptionView extends FrameLayout implements OptionInterface, View.OnClickListener {

    private TextView option_num;
    private EditText option_text;
    private ImageView option_img;
    private ImageView option_del;
    private ImageView option_insert_img;
    private Option option;
    private VoteOptionClickListener listener;
    private View rootView;
    private Context mContext;
    private View image_container;

    /**
     * Slides the view from one full own width to the right back to its place, horizontally only.
     */
    TranslateAnimation animToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

    /**
     * The shorter constructors chain here, so every instance inflates its layout and wires its
     * clicks.
     */
    public OptionView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initSet();
    }

    public OptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionView(Context context) {
        this(context, null);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout into this frame, so rootView is
        // this view itself.
        rootView = inflate(mContext, R.layout.vote_option_item, this);
        option_del = (ImageView) rootView.findViewById(R.id.vote_option_del);
        option_text = (EditText) rootView.findViewById(R.id.vote_option_text);
        option_num = (TextView) rootView.findViewById(R.id.vote_option_num);
        option_img = (ImageView) rootView.findViewById(R.id.vote_option_image);
        option_insert_img = (ImageView) rootView.findViewById(R.id.vote_option_insert_img);
        image_container = rootView.findViewById(R.id.image_container);
    }

    private void initSet() {
        option_insert_img.setOnClickListener(this);
        option_del.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until setListener has been called.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.vote_option_del:
                // Passes this row and its bound option so the parent can remove both.
                listener.onOptionRemove(this, option);
                break;
            case R.id.vote_option_insert_img:
                // Passes the clicked button and this row's image view, which the listener can fill
                // with a chosen photo.
                listener.onInsertPhoto(v, option_img);
                break;
        }

    }

    @Override
    public void setOption(Option option) {
        // A null option is ignored and the earlier binding is kept.
        if (option == null) {
            return;
        }
        this.option = option;
        option_num.setText(String.valueOf(option.getIndex()));
        option_text.setText(option.getContent());
    }

    @Override
    public void hideDeleteOptionButton() {
        option_del.setVisibility(GONE);
        // Slides the insert-image button from its current width back to 0 on X; before layout the
        // width is 0, so it does not move.
        ObjectAnimator ai = ObjectAnimator.ofFloat(option_insert_img, View.TRANSLATION_X,
                option_insert_img.getWidth(), 0f);
        ai.start();
    }

    @Override
    public void showDeleteOptionButton() {
        option_del.setVisibility(VISIBLE);
    }

    @Override
    public void hideVotePhoto() {
        image_container.setVisibility(GONE);
    }

    @Override
    public void showVotePhoto() {
        image_container.setVisibility(VISIBLE);
    }

    public void setListener(VoteOptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the row's option with the text typed into the row as its content.
     */
    @Override
    public Option getOption() {
        // Updates the bound Option in place, so every holder of that instance sees the new
        // content.
        option.setContent(option_text.getText().toString());
        return option;
    }

    /**
     * Implemented by the row's container to handle removal and photo insertion.
     */
    public interface VoteOptionClickListener{
        public void onOptionRemove(OptionView view, Option option);
        public void onInsertPhoto(View view, ImageView image);
    }

}
