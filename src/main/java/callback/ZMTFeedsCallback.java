/*
 * Lets the host know whether loading succeeded or failed, with a message.
 */
package callback;

/**
 * 资讯流的回调：频道加载成功 / 失败时通知宿主
 */
public interface ZMTFeedsCallback {
    void getAdSuccess();

    void getAdFail(String msg);
}
