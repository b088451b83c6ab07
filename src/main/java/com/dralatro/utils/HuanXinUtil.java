/*
 * Connects the app to the Hyphenate/EaseUI chat SDK: it sets up the client, logs in and out, shows
 * notifications, and maps app user ids to chat user names. A chat name is the numeric app id plus
 * a suffix chosen by the debug flag, and getXunqiuUserId reverses this. Display names, avatar URLs
 * and the last message are cached in three SharedPreferences files, keyed by chat name. init must
 * run first, because it creates the notifier that the message listener calls. The preference
 * helpers read App.getAppContext(), so they need the App to be running.
 */
package com.dralatro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.BasicUserModel;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.dralatro.activity.XunqiuActivity;
import com.dralatro.listener.SimpleResponseListener;
import com.dralatro.net.NetRequest;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

public class HuanXinUtil {

    private static final String TAG = HuanXinUtil.class.getSimpleName();

    /**
     * Preferences file that maps a chat user name to the app's display name.
     */
    private static final String HUAN_XIN_USER_NAME = "huan_xin_user_name";
    /**
     * Preferences file that maps a chat user name to an avatar URL.
     */
    private static final String HUAN_XIN_USER_ICON = "huan_xin_user_icon";
    /**
     * Preferences file holding the single last-message JSON under the key "last_mag".
     */
    private static final String HUAN_XIN_CONFIG = "huan_xin_config";

    /**
     * Appended to the numeric user id to form the chat user name; the notification code also uses
     * it to spot names that have no cached display name.
     */
    private static final String SUFFIX_DEBUG = "test";
    private static final String SUFFIX_RELEASE = "dralatro";

    /**
     * Both are set during init; easeNotifier is assigned only inside setEaseUIProviders, so it
     * stays null if EaseUI init returns false.
     */
    private static App appContext;
    private static EaseNotifier easeNotifier;

    /**
     * 初始化环信SDK
     */
    public static void init(App context) {
        appContext = context;
        EMOptions options = initChatOptions();

        // Debug mode, providers and the listener are set up only when EaseUI init returns true.
        if (EaseUI.getInstance().init(appContext, options)) {
            //debug mode, you'd better set it to false, if you want release your App officially.
            EMClient.getInstance().setDebugMode(VolleyUtil.debug);
            //to set user's profile and avatar
            setEaseUIProviders(EaseUI.getInstance());

            EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(true);
            // Registered after setEaseUIProviders so that easeNotifier exists when the first
            // message arrives.
            initListener();
        }
    }

    /**
     * 初始化监听器
     */
    private static void initListener() {
        //注册消息事件监听
        EMMessageListener messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Only the sender of the last message in the batch is looked up; an empty list
                // would throw IndexOutOfBoundsException here.
                String from = messages.get(messages.size() - 1).getFrom();
                // An empty avatar means the sender has not been seen before. Its app id, for
                // example 123 from "123dralatro" in release, is used to fetch the profile.
                if (TextUtils.isEmpty(getHuanXinUserIcon(from))) {
                    NetRequest.getUserBasicInformation(getXunqiuUserId(from), new SimpleResponseListener<BasicUserModel>() {
                        @Override
                        protected void handleResponse(BasicUserModel response) {
                            if (response == null) return;
                            BasicUserModel.User data = response.getData();
                            if (data == null) return;
                            // The key is rebuilt from the returned id, so it follows the same name
                            // format that the lookups use.
                            String huanXinUserName = getHuanXinUserName(data.getUsersId());
                            putHuanXinUserIcon(huanXinUserName, PicassoUtils.getImgUrl(data.getUserImage()));
                            putXunqiuUserName(huanXinUserName, data.getUserName());
                        }
                    });
                }
                for (EMMessage message : messages) {
                    // Notifications are raised only when no EaseUI activity is in the foreground;
                    // otherwise the chat screens show the messages themselves.
                    if (!EaseUI.getInstance().hasForegroundActivies()) {
                        easeNotifier.onNewMsg(message);
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private static void setEaseUIProviders(EaseUI easeUI) {

        // Every chat name resolves to an EaseUser built from the cached display name and avatar.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getEaseUser(username);
            }
        });

        //set notification options
        easeNotifier = new EaseNotifier();
        easeNotifier.init(appContext);
        easeNotifier.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage message) {
                // When no display name is cached, getXunqiuUserName returns the chat name itself.
                // For example "123dralatro" is returned unchanged, ends with the release suffix,
                // and gives a null title.
                String xunqiuUserName = getXunqiuUserName(message.getFrom());
                if (VolleyUtil.debug) {
                    return xunqiuUserName.endsWith(SUFFIX_DEBUG) ? null : xunqiuUserName;
                } else {
                    return xunqiuUserName.endsWith(SUFFIX_RELEASE) ? null : xunqiuUserName;
                }
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Text in square brackets that is two or three characters long, such as
                    // "[ok]", is replaced with the fixed text "[表情]".
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
                // When user info is found, its nick or username is used; otherwise the raw sender
                // name is used.
                if (user != null) {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format("%s @ you in group chat", user.getNick());
                    }
                    // If the user came from getEaseUser, its username is the cached display name.
                    // A username that still ends with the suffix means none is cached, so only the
                    // generic text is shown.
                    String username = user.getUsername();
                    if (VolleyUtil.debug) {
                        return username.endsWith(SUFFIX_DEBUG) ? "你有一条消息" : username + ": " + ticker;
                    } else {
                        return username.endsWith(SUFFIX_RELEASE) ? "你有一条消息" : username + ": " + ticker;
                    }
                } else {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format("%s @ you in group chat", message.getFrom());
                    }
                    // Raw sender names in the app's format end with the suffix, so this branch
                    // usually gives the generic text.
                    String username = message.getFrom();
                    if (VolleyUtil.debug) {
                        return username.endsWith(SUFFIX_DEBUG) ? "你有一条消息" : username + ": " + ticker;
                    } else {
                        return username.endsWith(SUFFIX_RELEASE) ? "你有一条消息" : username + ": " + ticker;
                    }
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // 这里可以修改状态栏消息。
                String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                return ticker;
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // 设置点击通知栏跳转事件
                Bundle b = new Bundle();
                // XunqiuActivity reads these extras; userId comes from getXunqiuUserId, which
                // throws if the sender name lacks the suffix.
                b.putString("messageType", "-50");
                b.putInt("userId", getXunqiuUserId(message.getFrom()));
                Intent intent = new Intent(appContext, XunqiuActivity.class);
                intent.putExtra("isPush", true);
                intent.putExtra("UMessageExtra", b);
                return intent;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return 0;
            }

        });
    }

    /**
     * 退出环信服务器
     */
    public static void logout() {
        //第一个参数为是否解绑推送token
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                L.i(TAG, "退出聊天服务器成功！");
            }

            @Override
            public void onError(int code, String message) {
                L.e(TAG, "退出登录聊天服务器失败！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 登录环信服务器
     *
     * @param password 登录密码
     */
    public static void login(String password) {
        // Returns quietly when no app user is logged in, so the chat login is never attempted.
        if (!App.Quickly.isLogin(App.getAppContext())) {
            return;
        }
        final String huanXinUserName = getHuanXinUserName(App.Quickly.getUserId());
        // Push settings are applied to the live client options again before login, using the same
        // constants as initChatOptions.
        EMClient.getInstance().setDebugMode(VolleyUtil.debug);
        // 这是华为推送的应用id
        EMClient.getInstance().getOptions().setHuaweiPushAppId(HUA_WEI_PUSH_ID);
        // 这是小米推送的key和v
        EMClient.getInstance().getOptions().setMipushConfig(MI_PUSH_KEY, MI_PUSH_VALUE);
        // Login is asynchronous; the callbacks run later, after this method has returned.
        EMClient.getInstance().login(huanXinUserName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after a successful login.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                ModelUsers user = App.Quickly.getUser();
                if (user != null) {
                    // Caches the logged-in user's own avatar and name. The avatar key uses
                    // user.getUsersId(), while the name key uses App.Quickly.getUserId().
                    putHuanXinUserIcon(getHuanXinUserName(user.getUsersId()), PicassoUtils.getImgUrl(user.getUserImage()));
                    putXunqiuUserName(huanXinUserName, user.getUserName());
                }
                L.i(TAG, "登录聊天服务器成功！");
            }

            @Override
            public void onError(int code, String message) {
                L.e(TAG, "登录聊天服务器失败！" + "code:" + code + "message:" + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Runs right after the asynchronous login call, whatever its result, and sets the same
        // provider again.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getEaseUser(username);
            }
        });
    }

    /**
     * The EaseUser's username is the cached display name, or the chat name when none is cached;
     * the avatar is "" when unknown.
     */
    private static EaseUser getEaseUser(String name) {
        EaseUser user = new EaseUser(getXunqiuUserName(name));
        user.setAvatar(getHuanXinUserIcon(name));
        return user;
    }

    public static void putXunqiuUserName(String huanXinUserName, String xunqiuUserName) {
        SharedPreferences.Editor editor = App.getAppContext().
                getSharedPreferences(HUAN_XIN_USER_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(huanXinUserName, xunqiuUserName);
        // apply writes to disk in the background, while the in-memory value is visible to the
        // getters at once.
        editor.apply();
    }

    public static String getXunqiuUserName(String huanXinUserName) {
        SharedPreferences sharedPreferences = App.getAppContext().
                getSharedPreferences(HUAN_XIN_USER_NAME, Context.MODE_PRIVATE);
        // Falls back to the key itself, so an unknown user shows their chat name.
        return sharedPreferences.getString(huanXinUserName, huanXinUserName);
    }

    /**
     * Example: id 123 gives "123test" in debug and "123dralatro" in release.
     */
    public static String getHuanXinUserName(int id) {
        // Uses VolleyUtil.isDebug(), while the notifier and init read the VolleyUtil.debug field.
        if (VolleyUtil.isDebug()) {
            return id + SUFFIX_DEBUG;
        }
        return id + SUFFIX_RELEASE;
    }

    public static String getHuanXinUserIcon(String huanXinUserName) {
        SharedPreferences sharedPreferences = App.getAppContext().
                getSharedPreferences(HUAN_XIN_USER_ICON, Context.MODE_PRIVATE);
        // An empty result is what makes onMessageReceived fetch the sender's profile.
        return sharedPreferences.getString(huanXinUserName, "");
    }

    public static void putHuanXinUserIcon(String huanXinUserName, String huanXinIcon) {
        SharedPreferences.Editor editor = App.getAppContext().
                getSharedPreferences(HUAN_XIN_USER_ICON, Context.MODE_PRIVATE).edit();
        editor.putString(huanXinUserName, huanXinIcon);
        editor.apply();
    }

    /**
     * Inverse of getHuanXinUserName. It strips the suffix, "test" in debug or "dralatro"
     * in release, so "123dralatro" gives 123. A name without the matching suffix throws
     * NumberFormatException or an index exception.
     */
    public static int getXunqiuUserId(String huanXinUserName) {
        if (VolleyUtil.isDebug()) {
            // The debug branch cuts a fixed four characters, the length of SUFFIX_DEBUG, so
            // changing that suffix means changing this number too.
            return Integer.parseInt(huanXinUserName.subSequence(0, huanXinUserName.length() - 4).toString());
        }
        return Integer.parseInt(huanXinUserName.subSequence(0, huanXinUserName.length() - SUFFIX_RELEASE.length()).toString());
    }

    /**
     * Only one message is kept; each call overwrites the previous one.
     */
    public static void putLastMessage(EMMessage message) {
        HuanXinMessage huanXinMessage = new HuanXinMessage(message);
        SharedPreferences.Editor editor = App.getAppContext().
                getSharedPreferences(HUAN_XIN_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString("last_mag", new Gson().toJson(huanXinMessage));
        L.i("putLastMessage", "\t" + ":" + message);
        editor.apply();
    }

    public static HuanXinMessage getLastMessage() {
        SharedPreferences sharedPreferences = App.getAppContext().
                getSharedPreferences(HUAN_XIN_CONFIG, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("last_mag", "");
        // With nothing stored, the JSON is "" and Gson returns null for empty input, so callers
        // must handle null.
        return new Gson().fromJson(json, HuanXinMessage.class);
    }

    /**
     * Push settings used by both initChatOptions and login.
     */
    private static final String HUA_WEI_PUSH_ID = "YOUR_HUAWEI_PUSH_APP_ID";
    private static final String MI_PUSH_KEY = "YOUR_MI_PUSH_APP_ID";
    private static final String MI_PUSH_VALUE = "YOUR_MI_PUSH_APP_KEY";

    /**
     * 初始化环信SDK
     */
    private static EMOptions initChatOptions() {
        L.i(TAG, "init HuanXin Options");
        // Friend invitations need confirmation, read receipts are on and delivery receipts are
        // off.
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 消息回执
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);

        options.setMipushConfig(MI_PUSH_KEY, MI_PUSH_VALUE);
        // 这是华为应用的id
        options.setHuaweiPushAppId(HUA_WEI_PUSH_ID);

        return options;
    }

    /**
     * 环信用户聊天消息记录
     */
    public static class HuanXinMessage {
        private final String mFrom;
        private final long mLong;
        private final String mTo;
        private final String mUserName;
        private final String mBody;
        private final long mMsgTime;

        HuanXinMessage(EMMessage message) {
            mFrom = message.getFrom();
            // The message's local time, kept separately from getMsgTime below.
            mLong = message.localTime();
            mTo = message.getTo();
            mUserName = message.getUserName();
            // The body is the SDK's text digest, not the raw message content.
            mBody = EaseCommonUtils.getMessageDigest(message, App.getAppContext());
            mMsgTime = message.getMsgTime();
        }

        public String getFrom() {
            return mFrom;
        }

        public long getLong() {
            return mLong;
        }

        public String getTo() {
            return mTo;
        }

        public String getUserName() {
            return mUserName;
        }

        public String getBody() {
            return mBody;
        }

        public long getMsgTime() {
            return mMsgTime;
        }
    }
}
