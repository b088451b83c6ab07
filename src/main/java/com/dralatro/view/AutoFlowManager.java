/*
 * Drives a repeating tick through a Handler. startAutoFlowTimer sets isContinue and posts message
 * 0 with a delay. Each delivered message calls the listener's flow and reposts itself while the
 * flag holds. stopAutoFlowTimer clears the flag and the pending messages, and clearManager also
 * drops the handler.
 */
package com.dralatro.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 自动翻页
 */
public class AutoFlowManager {
    private static final String TAG = AutoFlowManager.class.getSimpleName();


    /**
     * Delay between flow callbacks in milliseconds, so 4000 means one tick every 4 seconds.
     */
    private static final long FLOW_INTERVAL = 4000L;

    //判断是否自动翻动
    private boolean isContinue = false;

    /**
     * Removing pending messages first keeps repeated starts from stacking several chains of ticks.
     */
    public void startAutoFlowTimer() {
        handler.removeMessages(0);
        isContinue = true;
        delayedSendMsg();
    }

    public void stopAutoFlowTimer() {
        isContinue = false;
        removeMessages();
    }

    /**
     * 延迟发送消息
     */
    public void delayedSendMsg() {
        // This check is what ends the chain: once the flag is cleared, a message being handled
        // does not repost.
        if (!isContinue) return;
        Log.i(TAG, "delayed send messages.");
        Message msg = handler.obtainMessage(0);
        handler.sendMessageDelayed(msg, FLOW_INTERVAL);
    }

    /**
     * 清除消息队列
     */
    public void removeMessages() {
        Log.i(TAG, "remove messages.");
        if (handler != null) handler.removeMessages(0);
    }

    public boolean isAutoFlowing() {
        return isContinue;
    }

    public interface AutoFlowListener {
        void flow();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAutoFlowListener != null) mAutoFlowListener.flow();
            delayedSendMsg();
        }
    };

    public void clearManager() {
        isContinue = false;
        if (handler != null) handler.removeMessages(0);
        handler = null;
    }

    public AutoFlowListener mAutoFlowListener;

    public void setAutoFlowListener(AutoFlowListener autoFlowListener) {
        this.mAutoFlowListener = autoFlowListener;
    }
}
