/*
 * Holds one context for the MobclickAgent analytics library and forwards event ids to it. init
 * must run first; it stores the context in a lazily created static instance. onEvent then reads
 * that instance and calls MobclickAgent.onEvent with its context, throwing IllegalStateException
 * if init never ran. The String constants are the event ids callers pass to onEvent; their values,
 * not their names, are what get recorded.
 */
package com.dralatro.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MobclickAgentUtil {
    /**
     * Set from the first init call and never replaced. Because the static instance is never
     * cleared, whatever context is given stays reachable for the life of the process.
     */
    public final Context mContext;
    /**
     * Null until init runs; onEvent checks it on every call.
     */
    private static MobclickAgentUtil instance;

    /**
     * Private, so the only instance comes from init.
     */
    private MobclickAgentUtil(final Context context) {
        mContext = context;
    }

    /**
     * Only the first call takes effect. The outer check skips the lock once an instance exists,
     * and the inner check inside the class lock stops two threads that both saw null from each
     * building one. For example, init(a) followed by init(b) leaves mContext set to a.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (MobclickAgentUtil.class) {
                if (instance == null) {
                    instance = new MobclickAgentUtil(context);
                }
            }
        }
    }

    public static void onEvent(String eventId) {
        // Precondition: init must have run in this process; otherwise every event call fails here
        // with an exception rather than being dropped quietly.
        if (instance == null) {
            throw new IllegalStateException("MobclickAgentUtil not initialize");
        }
        // Nothing checks that eventId is one of the constants below, so any string, including an
        // unlisted value, goes straight to the analytics library.
        MobclickAgent.onEvent(instance.mContext, eventId);
    }

    /**
     * Eighteen ids, 4000 through 4017, each named EVENT_ID_ plus its own value. As public static
     * final String literals they are compile-time constants, copied into every class that reads
     * them. Changing a value here takes effect only after those callers are rebuilt. Declaring
     * them after the methods does not matter for the same reason.
     */
    public static final String EVENT_ID_4000 = "4000";
    public static final String EVENT_ID_4001 = "4001";
    public static final String EVENT_ID_4002 = "4002";
    public static final String EVENT_ID_4003 = "4003";
    public static final String EVENT_ID_4004 = "4004";
    public static final String EVENT_ID_4005 = "4005";
    public static final String EVENT_ID_4006 = "4006";
    public static final String EVENT_ID_4007 = "4007";
    public static final String EVENT_ID_4008 = "4008";
    public static final String EVENT_ID_4009 = "4009";
    public static final String EVENT_ID_4010 = "4010";
    public static final String EVENT_ID_4011 = "4011";
    public static final String EVENT_ID_4012 = "4012";
    public static final String EVENT_ID_4013 = "4013";
    public static final String EVENT_ID_4014 = "4014";
    public static final String EVENT_ID_4015 = "4015";
    public static final String EVENT_ID_4016 = "4016";
    public static final String EVENT_ID_4017 = "4017";
    /**
     * Seven consecutive ids, 5000 through 5006. Nothing in this class reads any of these
     * constants; they exist for callers to hand to onEvent.
     */
    public static final String EVENT_ID_5000 = "5000";
    public static final String EVENT_ID_5001 = "5001";
    public static final String EVENT_ID_5002 = "5002";
    public static final String EVENT_ID_5003 = "5003";
    public static final String EVENT_ID_5004 = "5004";
    public static final String EVENT_ID_5005 = "5005";
    public static final String EVENT_ID_5006 = "5006";
    /**
     * Seven consecutive ids, 6000 through 6006. Because onEvent takes a plain String,
     * onEvent("6003") and onEvent(EVENT_ID_6003) record the same event.
     */
    public static final String EVENT_ID_6000 = "6000";
    public static final String EVENT_ID_6001 = "6001";
    public static final String EVENT_ID_6002 = "6002";
    public static final String EVENT_ID_6003 = "6003";
    public static final String EVENT_ID_6004 = "6004";
    public static final String EVENT_ID_6005 = "6005";
    public static final String EVENT_ID_6006 = "6006";
    /**
     * Eleven consecutive ids, 7000 through 7010, named EVENT_ID_ plus their value, so the name
     * carries no more than the value itself.
     */
    public static final String EVENT_ID_7000 = "7000";
    public static final String EVENT_ID_7001 = "7001";
    public static final String EVENT_ID_7002 = "7002";
    public static final String EVENT_ID_7003 = "7003";
    public static final String EVENT_ID_7004 = "7004";
    public static final String EVENT_ID_7005 = "7005";
    public static final String EVENT_ID_7006 = "7006";
    public static final String EVENT_ID_7007 = "7007";
    public static final String EVENT_ID_7008 = "7008";
    public static final String EVENT_ID_7009 = "7009";
    public static final String EVENT_ID_7010 = "7010";
    /**
     * Fourteen consecutive ids, 1154 through 1167. They sit numerically below the 1300 range
     * declared further down but form their own run.
     */
    public static final String EVENT_ID_1154 = "1154";
    public static final String EVENT_ID_1155 = "1155";
    public static final String EVENT_ID_1156 = "1156";
    public static final String EVENT_ID_1157 = "1157";
    public static final String EVENT_ID_1158 = "1158";
    public static final String EVENT_ID_1159 = "1159";
    public static final String EVENT_ID_1160 = "1160";
    public static final String EVENT_ID_1161 = "1161";
    public static final String EVENT_ID_1162 = "1162";
    public static final String EVENT_ID_1163 = "1163";
    public static final String EVENT_ID_1164 = "1164";
    public static final String EVENT_ID_1165 = "1165";
    public static final String EVENT_ID_1166 = "1166";
    public static final String EVENT_ID_1167 = "1167";
    /**
     * A lone id that continues the 1300 to 1352 run of named constants declared below, whose last
     * member, EVENT_ID_STORE, holds 1352.
     */
    public static final String EVENT_ID_1353 = "1353";

    //EventId--------------VideoCreation------------------
    /**
     * 视频时刻打开录制页
     */
    public static final String EVENT_ID_OPEN_HIGHLIGHTS_RECORDER = "3000";
    /**
     * 视频时刻视频录制页单击“开始”
     */

    public static final String EVENT_ID_START_HIGHLIGHTS_RECORDER = "3001";
    /**
     * 视频时刻剪切页单击“下一步”
     */
    public static final String EVENT_ID_CUT_HIGHLIGHTS_RECORDER = "3002";
    /**
     * 视频时刻进入视频时刻列表页
     */
    public static final String EVENT_ID_OPEN_VIDEO_LIST = "3003";
    /**
     * 进入视频时刻编辑页
     */
    public static final String EVENT_ID_EDIT_HIGHLIGHTS = "3004";
    /**
     * 视频时刻编辑页插入一个BGM提示
     */
    public static final String EVENT_ID_INSERT_BGM = "3005";
    /**
     * 视频片花编辑页关联比赛提示
     */
    public static final String EVENT_ID_EDIT_HIGHLIGHTS_ASSOCIATE_MATCH = "3006";
    /**
     * 进入视频片花发布页
     */
    public static final String EVENT_ID_PUBLISH_HIGHLIGHTS = "3007";


    //EventId-----------------Thinking---------------
    /**
     * 进入想法展示页
     */
    public static final String EVENT_ID_THINKING_LIST_CAMERA = "2000";
    /**
     * 想法展示Banner点击量
     */
    public static final String EVENT_ID_THINKING_LIST_BANNER = "2001";
    /**
     * 想法展示的Table入口点击量
     */

    public static final String EVENT_ID_THINKING_LIST_ROUND_TABLE = "2002";
    /**
     * 想法城市切换的点击量
     */
    public static final String EVENT_ID_THINKING_LIST_CITY = "2003";
    /**
     * 想法topic tag的点击量
     */
    public static final String EVENT_ID_THINKING_LIST_TOPIC = "2004";

    /**
     * 推荐想法tag的点击量
     */
    public static final String EVENT_ID_RECOMMEND_LIST = "2005";
    /**
     * 关注想法tag的点击量
     */
    public static final String EVENT_ID_FOLLOW_LIST = "2006";

    /**
     * 新闻想法tag的点击量
     */
    public static final String EVENT_ID_NEWS_LIST = "2007";
    /**
     * 想法展示页赞的点击量
     */
    public static final String EVENT_ID_THINKING_LIST_AGREE = "2008";
    /**
     * 想法展示页回复的点击量
     */
    public static final String EVENT_ID_THINKING_LIST_RELAY = "2009";

    /**
     * 关注的点击量
     */
    public static final String EVENT_ID_THINKING_LIST_FOLLOW = "2010";


    /**
     * 进入想法的明细页
     */
    public static final String EVENT_ID_THINKING_OPEN_THINKING_DETAIL = "2011";

    /**
     * 点击想法列表的图片
     */
    public static final String EVENT_ID_THINKING_CLICK_PICTURE = "2012";

    /**
     * 想法的发现页面点击量
     */
    public static final String EVENT_ID_THINKING_TAB = "2013";


    //EventId-----------------Team---------------

    /**
     * 新用户注册UV
     */

    public static final String EVENT_ID_REGISTER = "1300";

    /**
     * 完成注册UV
     */
    public static final String EVENT_ID_REGISTER_COMPLETE = "1301";

    /**
     * 登陆UV
     */
    public static final String EVENT_ID_LOGIN = "1302";

    /**
     * 创建/加入球队UV
     */
    public static final String EVENT_ID_CREATE_TEAM = "1303";

    /**
     * 完成创建球队UV
     */
    public static final String EVENT_ID_CREATE_TEAM_COMPLETE = "1304";

    /**
     * 申请加入球队UV
     */
    public static final String EVENT_ID_JOIN_TEAM = "1305";

    /**
     * 打开球队明细页面UV
     */
    public static final String EVENT_ID_OPEN_TEAM_DETAIL = "1306";
    /**
     * 打开球队明细里的球队荣誉列表UV
     */
    public static final String EVENT_ID_TEAM_MEDAL = "1307";
    /**
     * 通通讯录邀请队员的UV
     */
    public static final String EVENT_ID_TEAM_DETAIL_INVITE_PLAYER = "1308";

    /**
     * 打开球友列表UV
     */
    public static final String EVENT_ID_OPEN_FRIENDS = "1309";
    /**
     * 球队明细页上的队员邀请队员的UV
     */

    public static final String EVENT_ID_INVITE_FRIENDS = "1310";

    /**
     * 打开队员列表UV
     */
    public static final String EVENT_ID_OPEN_PLAYER_LIST = "1311";

    /**
     * 注册页面上邀请队员的UV
     */
    public static final String EVENT_ID_INVITE_PLAYER = "1312";
    /**
     * 打开队费明细页面UV
     */
    public static final String EVENT_ID_OPEN_TEAM_FEE = "1313";
    /**
     * 队费明细页面上支出的UV
     */
    public static final String EVENT_ID_TEAM_FEE_PAYOUT = "1314";
    /**
     * 队费明细页面上收入的UV
     */
    public static final String EVENT_ID_TEAM_FEE_INCOME = "1315";

    /**
     * 队费明细页面上最新通知的UV
     */
    public static final String EVENT_ID_TEAM_FEE_NOTICE = "1316";

    /**
     * 打开阵型列表UV
     */
    public static final String EVENT_ID_TACTICAL_BOARD = "1316";
    /**
     * 给阵型列表中创建阵型UV
     */
    public static final String EVENT_ID_ADD_TACTICAL_BOARD = "1318";
    /**
     * 保存修改的阵型UV
     */
    public static final String EVENT_ID_SAVE_TACTICAL_BOARD = "1319";

    /**
     * 分享阵型到队友的UV
     */
    public static final String EVENT_ID_SHARE_TACTICAL_BOARD = "1320";
    /**
     * 打开赛程列表UV
     */
    public static final String EVENT_ID_OPEN_SCHEDULE = "1321";

    /**
     * 打开赛程UV
     */
    public static final String EVENT_ID_OPEN_SCHEDULE_DETAIL = "1322";

    /**
     * 赛程结束后想法输入UV
     */
    public static final String EVENT_ID_SCHEDULE_PUBLISH_THINKING = "1323";

    /**
     * 赛程结束后在线投票UV
     */
    public static final String EVENT_ID_SCHEDULE_MPV_VOTE = "1324";
    /**
     * 赛程结束后赛事保险UV
     */
    public static final String EVENT_ID_SCHEDULE_SPORTS_INSURANCE = "1325";

    /**
     * 赛程未开始或开始后报名
     */
    public static final String EVENT_ID_SIGN_UP = "1326";
    /**
     * 临时离开
     */
    public static final String EVENT_ID_LEAVE = "1327";
    //队员报名，赛程开始前，赛程结束后有等待页
    public static final String EVENT_ID_WAIT = "1328";
    /**
     * 录入进球
     */
    public static final String EVENT_ID_INPUT_SCORE = "1328";

    /**
     * 队内赛程详情页添加球员报名临时人员页面点击加号
     */

    public static final String EVENT_ID_MATCH_DETAIL_ADD_PLAYER = "1330";
    /**
     * 队内赛程详情页阵型保存
     */
    public static final String EVENT_ID_MATCH_DETAIL_SAVE_LINEUP = "1331";
    /**
     * 队内赛程详情页阵型分享
     */
    public static final String EVENT_ID_MATCH_DETAIL_SHARE_LINEUP = "1332";
    /**
     * 队内赛程详情页人员添加列表页点击批量短信发送
     */
    public static final String EVENT_ID_BATCH_SEND_SMS = "1333";
    /**
     * 队内赛程详情页人员添加列表页点击邀请好友
     */
    public static final String EVENT_ID_MATCH_DETAIL_INVITE_FRIEND = "1334";
    /**
     * 发起赛程页面（加入赛程邀请好友）
     */
    public static final String EVENT_ID_CREATE_SCHEDULE_INVITE_FRIEND = "1335";
    /**
     * 赛程编辑页面(含查看赛程)邀请好友
     */
    public static final String EVENT_ID_SCHEDULE_INVITE_FRIEND = "1336";
    /**
     * 闹钟功能入口
     */
    public static final String EVENT_ID_CLOCK = "1337";

    /**
     * 球币入口
     */
    public static final String EVENT_ID_BALL_COIN = "1338";

    /**
     * 赛事圆桌入口
     */
    public static final String EVENT_ID_ROUND_TABLE = "1339";

    /**
     * 首页加号入口
     */
    public static final String EVENT_ID_HOME_ADD_BTN = "1340";
    /**
     * 首页加号中发起赛程入口
     */
    public static final String EVENT_ID_HOME_ADD_BTN_SCHEDULE = "1341";

    /**
     * 首页加号发起赛程页点击完成
     */
    public static final String EVENT_ID_HOME_ADD_BTN_SCHEDULE_COMPLETE = "1342";
    /**
     * 首页加号中想法创建入口
     */
    public static final String EVENT_ID_HOME_ADD_BTN_THINKING = "1343";


    /**
     * 首页加号中想法编辑页点击发布
     */
    public static final String EVENT_ID_HOME_ADD_BTN_THINKING_COMPLETE = "1344";
    /**
     * 首页加号中点击的视频创建入口
     */
    public static final String EVENT_ID_HOME_ADD_BTN_VIDEO = "1345";

    /**
     * 首页加号中视频编辑页点击发布的
     */
    public static final String EVENT_ID_HOME_ADD_BTN_VIDEO_COMPLETE = "1346";
    /**
     * 首页加号中点击的投票创建入口
     */
    public static final String EVENT_ID_HOME_ADD_BTN_VOTE = "1347";

    /**
     * 投票发布页点击上传图片提示
     */
    public static final String EVENT_ID_VOTE_UPLOAD_PICTURE = "1348";
    /**
     * 投票发布页点击创建按钮
     */
    public static final String EVENT_ID_HOME_ADD_BTN_VOTE_COMPLETE = "1349";

    /**
     *赛程详情页图片点击进入想法图片查看页
     */

    public static final String EVENT_ID_HOME_HOT_PICTURE = "1350";

    /**
     * 首页tab（内容为7大入口）
     */
    public static final String EVENT_ID_HOME_XUNQIU_TAB = "1351";

    /**
     * 看台页面trend，主要用于点击购票和点击锁定两个事件
     */
    public static final String EVENT_ID_STORE = "1352";


}
