package com.dralatro.activity.train_plus_tac;

import android.view.View;
import android.widget.BaseAdapter;

import com.dralatro.activity.train_plus_tac.model.Comment;

/**
 * Description: 评论的点击事件的监听器
 */
public interface MyCommentClickListener {
    /**
     * 评论回复点击
     */
    void onReply(BaseAdapter adapter, Comment comment);

    /**
     * 评论软键盘的弹出
     */
    void onShowDialog();
    /**
     * 打开用户信息的页面
     */
    void onOpenUserInfo(BaseAdapter adapter, View v,  Comment comment);
}
