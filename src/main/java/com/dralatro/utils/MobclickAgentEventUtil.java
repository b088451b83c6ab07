/*
 * Wraps the analytics library's event reporting in static helpers and holds a table of numeric
 * string event ids. The four source-tagged helpers each build a one-entry map under the key "from"
 * and send it with a fixed event name, so one event can be split by where it came from.
 * clickEventStatistics sends a bare event with whatever id the caller passes, and the string
 * constants are the ids suited to it. Nothing is stored between calls, and every method needs a
 * Context for MobclickAgent.onEvent.
 */
package com.dralatro.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state, since every member is static, so callers use it without creating an
 * object.
 */
public class MobclickAgentEventUtil {
	/**
	 * Each id is a four-digit numeric string that identifies one tracked click when passed as
	 * clickEventId. Two constants with the same value would be counted as one event in the
	 * reports, so a new constant needs an unused value.
	 */
	public static final String main_tactical_board = "1001";//战术板
	public static final String tactical_board_position = "1002";// 切换自己的位置
	public static final String tactical_board_share = "1003";// 保存并分享
	public static final String tactical_board_player = "1004";// 我的战术板
	
	public static final String main_message = "1005";
	public static final String message_agree = "1006";
	public static final String message_refuse = "1007";
	public static final String news_share = "1008";
	public static final String square_camera = "1009";// 拍照
	public static final String edit_match = "1010";// 编辑赛况
	public static final String main_input_score = "1011";
	public static final String input_score_in = "1012";// 进球
	public static final String input_score_in_time = "1013";
	public static final String input_score_assists = "1014";
	public static final String input_score_assists_time = "1015";
	public static final String input_score_yellow_card = "1016";
	public static final String input_score_yellow_card_time = "1017";
	public static final String input_score_red_card = "1018";
	public static final String input_score_red_card_time = "1019";
	public static final String main_check_in = "1020";
	// 签到
	public static final String sign_sign_in = "1021";
	public static final String sign_sign_out = "1022";
	public static final String sign_sign_wait = "1023";
	// 比赛
	public static final String result_infomation = "1024";// 基本信息
	public static final String result_formation = "1025";//阵型
	public static final String result_match_result = "1029";
	
	public static final String find_player = "1030";
	public static final String player_info_intention = "1031";// 意向球队
	public static final String find_player_contacts = "1032";
	public static final String find_team = "1033";
	public static final String team_detail_want_in = "1034";// 申请加入
	public static final String find_team_contacts = "1035";
	public static final String team_detail_out = "1036";// 申请退出
	public static final String team_detail_dissolution = "1037";// 申请解散
	public static final String main_create_team = "1038";// 开始建队
	public static final String create_team_complete = "1039";// 建队完成
	public static final String main_join_create_team = "1040";// 加入建队
	public static final String player_info_photos = "1041";// 个人写真
	public static final String team_detail_photos = "1042";// 球队写真
	public static final String dynamic_into_detail = "1043";// 进入动态详情页
	public static final String dynamic_into_team = "1044";// 进入球队主页
	public static final String dynamic_into_personal = "1045";
	public static final String dynamic_click_praise = "1046";
	public static final String dynamic_click_display_photo = "1047";
	// 消息通知
	public static final String msg_type_iwantin = "1048";
	public static final String msg_type_iwantyou = "1049";
	public static final String msg_type_myabout = "1050";
	public static final String msg_type_xunqiuabout = "1051";
	public static final String msg_type_teamabout = "1052";
	public static final String dynamic_detail_share = "1053";//动态详情分享
	/**
	 * Declaration order has no effect here, since only the string value is reported; 1073 is
	 * declared before 1072 without any consequence.
	 */
	public static final String qiubi_ruls = "1073";
	public static final String team_detail_qiubi = "1072";
	public static final String player_detail_user_leader  = "1075";
	
	public static final String find_player_invitation = "1076";
	
	public static final String main_home_write_comments_about_football = "1077";//写首页"写点什么关于足球的事"按钮
	public static final String player_detail_myteams = "1078";//我的球队-自己个人页
	public static final String main_home_publish_dynamic = "1079";//我要发球队动态
	
	public static final String main_home_praise = "1081";//点赞
	public static final String main_dynamic_praise = "1082";//动态列表-点赞
	public static final String player_detail_my_matchs = "1083";//我的赛况-自己个人页
	public static final String player_detail_my_pitchs = "1084";//我的播场-自己个人页
	public static final String player_detail_share = "1085";//分享-自己个人页
	public static final String team_detail_share = "1086";//分享-球队主页
	public static final String player_detail_my_teams = "1087";//我的球队-自己个人页
	
	public static final String match_detail_tab_three = "1088";//赛况详情-对方-第三个tab
	public static final String main_home_match_dynamic_menu_show = "1089";//首页-动态-赛况-下拉项
	
	public static final String att_player= "1090";//关注球员
	public static final String att_team= "1091";//关注球队
	public static final String leave_a_message = "1092";//留言球队
	public static final String cotact_team_leader = "1093";//联系队长

	public static final String main_find_ranking = "1094";//发现排名
	public static final String match_detail_help_sign_up = "1095";//赛况详情-对方-帮他报名
	public static final String match_detail_show_others = "1096";//详情展示他人参赛名单
	public static final String match_detail_help_leave = "1097";//赛况详情-对方-请假
	public static final String match_detail_help_sign_in = "1098";//赛况详情-对方-帮他签到
	public static final String dressroom_my_formation = "1099";//更衣室-我的阵容
	
	public static final String team_cost_notification = "1100";//集资通知
	public static final String dynamic_detail_personal = "1101";//动态详情-主评论楼层点击
	public static final String dynamic_att = "1102";//动态-关注
	public static final String team_cost_to_receive = "1103";//集资-去收款
	public static final String team_cost_create_no = "1104";//集资-免费创建无收款-
	
	public static final String short_msg_send = "1105";//发短信
	public static final String short_msg_edit_group = "1106";//编辑短信组
	
	/**
	 * Each year filter is its own event id, so filtering by a different year would need a new
	 * constant rather than one of these.
	 */
	public static final String player_list_filter_2015 = "1107" ;//用户列表2015年过滤
	public static final String player_list_filter_2016 = "1108" ;//用户列表2016年过滤
	public static final String player_list_filter_all = "1109" ;//用户列表所有球员过滤
	
	public static final String dressroom_later = "1111" ;//休息换人
	public static final String msg_address_list = "1112" ;//地址簿
	public static final String msg_type_match = "1113" ;//赛况
	public static final String create_vote = "1114" ;//创建投票
	public static final String insert_vote = "1115" ;//插入投票
	public static final String insert_topic = "1116" ;//插入频道话题
	public static final String top_dynamic = "1117" ;//推动态
	public static final String top_vote = "1118" ;//推投票
	public static final String group_chat = "1119" ;//群聊
	public static final String dyna_to_topic = "1120" ;//转发到话题
	
	
	//友盟事件统计
	public static void shareWeChatMatch(Context context,String from){
		Map<String, String> map = new HashMap<String, String>();
		map.put("from", from);
		MobclickAgent.onEvent(context, "share_wechat_match",map);
	}
	/**
	 * The event name string is sent exactly as spelled here. Changing its spelling would start a
	 * separate event series in the analytics reports rather than continue this one.
	 */
	public static void inviteMember(Context context,String from){
		Map<String, String> map = new HashMap<String, String>();
		map.put("from", from);
		MobclickAgent.onEvent(context, "invite_memeber",map);
	}
	/**
	 * This follows the same pattern as the other source-tagged helpers: one "from" key and one
	 * fixed event name.
	 */
	public static void createMatch(Context context,String from){
		Map<String, String> map = new HashMap<String, String>();
		map.put("from", from);
		MobclickAgent.onEvent(context, "create_match",map);
	}
	/**
	 * The event name is kept distinct from the match share event above, so league and match shares
	 * are counted separately.
	 */
	public static void shareWeChatLeague(Context context,String from){
		Map<String, String> map = new HashMap<String, String>();
		map.put("from", from);
		MobclickAgent.onEvent(context, "share_wechat_league",map);
	}
	
	/**
	 * Unlike the helpers above, this attaches no attributes and passes the id straight through.
	 * For example, clickEventStatistics(ctx, MobclickAgentEventUtil.main_tactical_board) reports
	 * event "1001".
	 */
	public static void clickEventStatistics(Context context,String clickEventId){
		MobclickAgent.onEvent(context, clickEventId);
	}
}
