/*
 * Caches the menu row's entries once at construction. Most are TextViews, while
 * mHomeListMenuChatMsg is a separate text view alongside them. The fields are not final, so other
 * code may replace them.
 */
package com.dralatro.module.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class MenuHolder extends RecyclerView.ViewHolder {
    public TextView mHomeListMenuBtn1;
    public TextView mHomeListMenuBtn2;
    public TextView mHomeListMenuBtn3;
    public TextView mHomeListMenuBtn4;
    public TextView mHomeListMenuBtn5;
    /**
     * Unlike its neighbours, this is cast to FrameLayout, so the view under home_list_menu_btn6
     * must be a FrameLayout or a subclass, or construction throws ClassCastException.
     */
    public FrameLayout mHomeListMenuBtn6;
    public TextView mHomeListMenuChatMsg;
    public TextView mHomeListMenuBtn7;



    public MenuHolder(View itemView) {
        super(itemView);
        mHomeListMenuBtn1 = (TextView)itemView.findViewById(R.id.home_list_menu_btn1);
        mHomeListMenuBtn2 = (TextView)itemView.findViewById(R.id.home_list_menu_btn2);
        mHomeListMenuBtn3 = (TextView)itemView.findViewById(R.id.home_list_menu_btn3);
        mHomeListMenuBtn4 = (TextView)itemView.findViewById(R.id.home_list_menu_btn4);
        mHomeListMenuBtn5 = (TextView)itemView.findViewById(R.id.home_list_menu_btn5);
        mHomeListMenuBtn6 = (FrameLayout) itemView.findViewById(R.id.home_list_menu_btn6);
        mHomeListMenuChatMsg = (TextView)itemView.findViewById(R.id.home_list_menu_chat_msg);
        // The seventh field is bound to the id home_list_menu_data, not to a btn7 id.
        mHomeListMenuBtn7 = (TextView)itemView.findViewById(R.id.home_list_menu_data);
    }
}
