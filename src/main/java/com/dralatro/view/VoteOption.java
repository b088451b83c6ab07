/*
 * Inflates the vote option row layout as children of this RelativeLayout and keeps references to
 * its delete image, editable text and number label, which it hands out through getters and
 * setters. Every constructor ends in the three-argument one, which runs initView.
 */
package com.dralatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class VoteOption extends RelativeLayout {

    private View option;

    private ImageView option_img;

    private EditText option_text;

    private TextView option_num;


    public VoteOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VoteOption(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteOption(Context context) {
        this(context, null);
    }

    /**
     * With this view as the root, inflate attaches the layout to it and returns this view, so
     * option refers to the VoteOption itself and the three lookups search its new children.
     */
    private void initView(Context context) {
        option = inflate(context, R.layout.vote_option_item, this);
        option_img = (ImageView) option.findViewById(R.id.vote_option_del);
        option_text = (EditText) option.findViewById(R.id.vote_option_text);
        option_num = (TextView) option.findViewById(R.id.vote_option_num);
    }

    public View getOption() {
        return option;
    }

    /**
     * The setters only swap the stored references; the inflated views stay in the hierarchy
     * unchanged.
     */
    public void setOption(View option) {
        this.option = option;
    }

    public ImageView getOptionImg() {
        return option_img;
    }

    public void setOptionImg(ImageView option_img) {
        this.option_img = option_img;
    }

    public EditText getOptionText() {
        return option_text;
    }

    public void setOptionText(EditText option_text) {
        this.option_text = option_text;
    }

    public TextView getOptionNum() {
        return option_num;
    }

    public void setOptionNum(TextView option_num) {
        this.option_num = option_num;
    }
}
