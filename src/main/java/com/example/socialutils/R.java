package com.example.socialutils;

public final class R {
	private R() {}
	
	public static final class anim {
		public static final int umeng_socialize_fade_in=0x7f010035;
		public static final int umeng_socialize_fade_out=0x7f010036;
		public static final int umeng_socialize_shareboard_animation_in=0x7f010037;
		public static final int umeng_socialize_shareboard_animation_out=0x7f010038;
		public static final int umeng_socialize_slide_in_from_bottom=0x7f010039;
		public static final int umeng_socialize_slide_out_from_bottom=0x7f01003a;

		private anim() {}
	}
	public static final class color {
		public static final int umeng_socialize_color_group=0x7f06015d;
		public static final int umeng_socialize_comments_bg=0x7f06015e;
		public static final int umeng_socialize_divider=0x7f06015f;
		public static final int umeng_socialize_edit_bg=0x7f060160;
		public static final int umeng_socialize_grid_divider_line=0x7f060161;
		public static final int umeng_socialize_list_item_bgcolor=0x7f060162;
		public static final int umeng_socialize_list_item_textcolor=0x7f060163;
		public static final int umeng_socialize_text_friends_list=0x7f060164;
		public static final int umeng_socialize_text_share_content=0x7f060165;
		public static final int umeng_socialize_text_time=0x7f060166;
		public static final int umeng_socialize_text_title=0x7f060167;
		public static final int umeng_socialize_text_ucenter=0x7f060168;
		public static final int umeng_socialize_ucenter_bg=0x7f060169;

		private color() {}
	}
	public static final class dimen {
		public static final int alphabet_size=0x7f070055;
		public static final int umeng_socialize_pad_window_height=0x7f070c13;
		public static final int umeng_socialize_pad_window_width=0x7f070c14;

		private dimen() {}
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f080289;
		public static final int umeng_socialize_action_back=0x7f0806d3;
		public static final int umeng_socialize_action_back_normal=0x7f0806d4;
		public static final int umeng_socialize_action_back_selected=0x7f0806d5;
		public static final int umeng_socialize_at_button=0x7f0806d6;
		public static final int umeng_socialize_at_normal=0x7f0806d7;
		public static final int umeng_socialize_at_selected=0x7f0806d8;
		public static final int umeng_socialize_bind_bg=0x7f0806d9;
		public static final int umeng_socialize_button_blue=0x7f0806da;
		public static final int umeng_socialize_button_grey=0x7f0806db;
		public static final int umeng_socialize_button_grey_blue=0x7f0806dc;
		public static final int umeng_socialize_button_login=0x7f0806dd;
		public static final int umeng_socialize_button_login_normal=0x7f0806de;
		public static final int umeng_socialize_button_login_pressed=0x7f0806df;
		public static final int umeng_socialize_button_red=0x7f0806e0;
		public static final int umeng_socialize_button_red_blue=0x7f0806e1;
		public static final int umeng_socialize_button_white=0x7f0806e2;
		public static final int umeng_socialize_button_white_blue=0x7f0806e3;
		public static final int umeng_socialize_default_avatar=0x7f0806e4;
		public static final int umeng_socialize_douban_off=0x7f0806e5;
		public static final int umeng_socialize_douban_on=0x7f0806e6;
		public static final int umeng_socialize_facebook=0x7f0806e7;
		public static final int umeng_socialize_fetch_image=0x7f0806e8;
		public static final int umeng_socialize_follow_check=0x7f0806e9;
		public static final int umeng_socialize_follow_off=0x7f0806ea;
		public static final int umeng_socialize_follow_on=0x7f0806eb;
		public static final int umeng_socialize_google=0x7f0806ec;
		public static final int umeng_socialize_light_bar_bg=0x7f0806ed;
		public static final int umeng_socialize_light_bar_bg_pad=0x7f0806ee;
		public static final int umeng_socialize_location_ic=0x7f0806ef;
		public static final int umeng_socialize_location_off=0x7f0806f0;
		public static final int umeng_socialize_location_on=0x7f0806f1;
		public static final int umeng_socialize_nav_bar_bg=0x7f0806f2;
		public static final int umeng_socialize_nav_bar_bg_pad=0x7f0806f3;
		public static final int umeng_socialize_oauth_check=0x7f0806f4;
		public static final int umeng_socialize_oauth_check_off=0x7f0806f5;
		public static final int umeng_socialize_oauth_check_on=0x7f0806f6;
		public static final int umeng_socialize_qq_off=0x7f0806f7;
		public static final int umeng_socialize_qq_on=0x7f0806f8;
		public static final int umeng_socialize_qzone_off=0x7f0806f9;
		public static final int umeng_socialize_qzone_on=0x7f0806fa;
		public static final int umeng_socialize_refersh=0x7f0806fb;
		public static final int umeng_socialize_renren_off=0x7f0806fc;
		public static final int umeng_socialize_renren_on=0x7f0806fd;
		public static final int umeng_socialize_search_icon=0x7f0806fe;
		public static final int umeng_socialize_shape_solid_black=0x7f0806ff;
		public static final int umeng_socialize_shape_solid_grey=0x7f080700;
		public static final int umeng_socialize_share_music=0x7f080701;
		public static final int umeng_socialize_share_pic=0x7f080702;
		public static final int umeng_socialize_share_to_button=0x7f080703;
		public static final int umeng_socialize_share_transparent_corner=0x7f080704;
		public static final int umeng_socialize_share_video=0x7f080705;
		public static final int umeng_socialize_shareboard_item_background=0x7f080706;
		public static final int umeng_socialize_sidebar_normal=0x7f080707;
		public static final int umeng_socialize_sidebar_selected=0x7f080708;
		public static final int umeng_socialize_sidebar_selector=0x7f080709;
		public static final int umeng_socialize_sina_off=0x7f08070a;
		public static final int umeng_socialize_sina_on=0x7f08070b;
		public static final int umeng_socialize_title_back_bt=0x7f08070c;
		public static final int umeng_socialize_title_back_bt_normal=0x7f08070d;
		public static final int umeng_socialize_title_back_bt_selected=0x7f08070e;
		public static final int umeng_socialize_title_right_bt=0x7f08070f;
		public static final int umeng_socialize_title_right_bt_normal=0x7f080710;
		public static final int umeng_socialize_title_right_bt_selected=0x7f080711;
		public static final int umeng_socialize_title_tab_button_left=0x7f080712;
		public static final int umeng_socialize_title_tab_button_right=0x7f080713;
		public static final int umeng_socialize_title_tab_left_normal=0x7f080714;
		public static final int umeng_socialize_title_tab_left_pressed=0x7f080715;
		public static final int umeng_socialize_title_tab_right_normal=0x7f080716;
		public static final int umeng_socialize_title_tab_right_pressed=0x7f080717;
		public static final int umeng_socialize_twitter=0x7f080718;
		public static final int umeng_socialize_tx_off=0x7f080719;
		public static final int umeng_socialize_tx_on=0x7f08071a;
		public static final int umeng_socialize_wechat=0x7f08071b;
		public static final int umeng_socialize_wechat_gray=0x7f08071c;
		public static final int umeng_socialize_window_shadow_pad=0x7f08071d;
		public static final int umeng_socialize_wxcircle=0x7f08071e;
		public static final int umeng_socialize_wxcircle_gray=0x7f08071f;
		public static final int umeng_socialize_x_button=0x7f080720;

		private drawable() {}
	}
	public static final class id {
		public static final int header=0x7f09033e;
		public static final int listView=0x7f090558;
		public static final int progress_bar_parent=0x7f090742;
		public static final int search_text=0x7f090871;
		public static final int section=0x7f090873;
		public static final int slideBar=0x7f0908c9;
		public static final int title=0x7f0909b3;
		public static final int umeng_socialize_alert_body=0x7f090b0d;
		public static final int umeng_socialize_alert_button=0x7f090b0e;
		public static final int umeng_socialize_alert_footer=0x7f090b0f;
		public static final int umeng_socialize_avatar_imv=0x7f090b10;
		public static final int umeng_socialize_bind_cancel=0x7f090b11;
		public static final int umeng_socialize_bind_douban=0x7f090b12;
		public static final int umeng_socialize_bind_no_tip=0x7f090b13;
		public static final int umeng_socialize_bind_qzone=0x7f090b14;
		public static final int umeng_socialize_bind_renren=0x7f090b15;
		public static final int umeng_socialize_bind_sina=0x7f090b16;
		public static final int umeng_socialize_bind_tel=0x7f090b17;
		public static final int umeng_socialize_first_area=0x7f090b18;
		public static final int umeng_socialize_first_area_title=0x7f090b19;
		public static final int umeng_socialize_follow=0x7f090b1a;
		public static final int umeng_socialize_follow_check=0x7f090b1b;
		public static final int umeng_socialize_follow_layout=0x7f090b1c;
		public static final int umeng_socialize_full_alert_dialog_divider=0x7f090b1d;
		public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f090b1e;
		public static final int umeng_socialize_full_alert_dialog_item_status=0x7f090b1f;
		public static final int umeng_socialize_full_alert_dialog_item_text=0x7f090b20;
		public static final int umeng_socialize_line_serach=0x7f090b21;
		public static final int umeng_socialize_list_fds=0x7f090b22;
		public static final int umeng_socialize_list_fds_root=0x7f090b23;
		public static final int umeng_socialize_list_progress=0x7f090b24;
		public static final int umeng_socialize_list_recently_fds_root=0x7f090b25;
		public static final int umeng_socialize_location_ic=0x7f090b26;
		public static final int umeng_socialize_location_progressbar=0x7f090b27;
		public static final int umeng_socialize_platforms_lv=0x7f090b28;
		public static final int umeng_socialize_platforms_lv_second=0x7f090b29;
		public static final int umeng_socialize_progress=0x7f090b2a;
		public static final int umeng_socialize_second_area=0x7f090b2b;
		public static final int umeng_socialize_second_area_title=0x7f090b2c;
		public static final int umeng_socialize_share_at=0x7f090b2d;
		public static final int umeng_socialize_share_bottom_area=0x7f090b2e;
		public static final int umeng_socialize_share_edittext=0x7f090b2f;
		public static final int umeng_socialize_share_info=0x7f090b30;
		public static final int umeng_socialize_share_location=0x7f090b31;
		public static final int umeng_socialize_share_previewImg=0x7f090b32;
		public static final int umeng_socialize_share_previewImg_progressbar=0x7f090b33;
		public static final int umeng_socialize_share_previewImg_remove=0x7f090b34;
		public static final int umeng_socialize_share_root=0x7f090b35;
		public static final int umeng_socialize_share_titlebar=0x7f090b36;
		public static final int umeng_socialize_share_word_num=0x7f090b37;
		public static final int umeng_socialize_shareboard_image=0x7f090b38;
		public static final int umeng_socialize_shareboard_pltform_name=0x7f090b39;
		public static final int umeng_socialize_spinner_img=0x7f090b3a;
		public static final int umeng_socialize_spinner_txt=0x7f090b3b;
		public static final int umeng_socialize_switcher=0x7f090b3c;
		public static final int umeng_socialize_text_view=0x7f090b3d;
		public static final int umeng_socialize_tipinfo=0x7f090b3e;
		public static final int umeng_socialize_title=0x7f090b3f;
		public static final int umeng_socialize_title_bar_leftBt=0x7f090b40;
		public static final int umeng_socialize_title_bar_middleTv=0x7f090b41;
		public static final int umeng_socialize_title_bar_middle_tab=0x7f090b42;
		public static final int umeng_socialize_title_bar_rightBt=0x7f090b43;
		public static final int umeng_socialize_title_bar_rightBt_progress=0x7f090b44;
		public static final int umeng_socialize_title_middle_left=0x7f090b45;
		public static final int umeng_socialize_title_middle_right=0x7f090b46;
		public static final int umeng_socialize_titlebar=0x7f090b47;
		public static final int umeng_xp_ScrollView=0x7f090b50;
		public static final int webView=0x7f090bce;

		private id() {}
	}
	public static final class layout {
		public static final int umeng_bak_at_list=0x7f0c02b3;
		public static final int umeng_bak_at_list_item=0x7f0c02b4;
		public static final int umeng_bak_platform_item_simple=0x7f0c02b5;
		public static final int umeng_bak_platform_selector_dialog=0x7f0c02b6;
		public static final int umeng_socialize_at_item=0x7f0c02c7;
		public static final int umeng_socialize_at_overlay=0x7f0c02c8;
		public static final int umeng_socialize_at_view=0x7f0c02c9;
		public static final int umeng_socialize_base_alert_dialog=0x7f0c02ca;
		public static final int umeng_socialize_base_alert_dialog_button=0x7f0c02cb;
		public static final int umeng_socialize_bind_select_dialog=0x7f0c02cc;
		public static final int umeng_socialize_composer_header=0x7f0c02cd;
		public static final int umeng_socialize_failed_load_page=0x7f0c02ce;
		public static final int umeng_socialize_full_alert_dialog=0x7f0c02cf;
		public static final int umeng_socialize_full_alert_dialog_item=0x7f0c02d0;
		public static final int umeng_socialize_full_curtain=0x7f0c02d1;
		public static final int umeng_socialize_oauth_dialog=0x7f0c02d2;
		public static final int umeng_socialize_post_share=0x7f0c02d3;
		public static final int umeng_socialize_shareboard_item=0x7f0c02d4;
		public static final int umeng_socialize_simple_spinner_item=0x7f0c02d5;
		public static final int umeng_socialize_titile_bar=0x7f0c02d6;

		private layout() {}
	}
	public static final class string {
		public static final int app_name=0x7f0f00c3;
		public static final int pull_to_refresh_pull_label=0x7f0f0253;
		public static final int pull_to_refresh_refreshing_label=0x7f0f0254;
		public static final int pull_to_refresh_release_label=0x7f0f0255;
		public static final int pull_to_refresh_tap_label=0x7f0f0256;
		public static final int umeng_example_home_btn_plus=0x7f0f0316;
		public static final int umeng_socialize_back=0x7f0f033f;
		public static final int umeng_socialize_cancel_btn_str=0x7f0f0340;
		public static final int umeng_socialize_comment=0x7f0f0341;
		public static final int umeng_socialize_comment_detail=0x7f0f0342;
		public static final int umeng_socialize_content_hint=0x7f0f0343;
		public static final int umeng_socialize_friends=0x7f0f0344;
		public static final int umeng_socialize_img_des=0x7f0f0345;
		public static final int umeng_socialize_login=0x7f0f0346;
		public static final int umeng_socialize_login_qq=0x7f0f0347;
		public static final int umeng_socialize_msg_hor=0x7f0f0348;
		public static final int umeng_socialize_msg_min=0x7f0f0349;
		public static final int umeng_socialize_msg_sec=0x7f0f034a;
		public static final int umeng_socialize_near_At=0x7f0f034b;
		public static final int umeng_socialize_network_break_alert=0x7f0f034c;
		public static final int umeng_socialize_send=0x7f0f034d;
		public static final int umeng_socialize_send_btn_str=0x7f0f034e;
		public static final int umeng_socialize_share=0x7f0f034f;
		public static final int umeng_socialize_share_content=0x7f0f0350;
		public static final int umeng_socialize_text_add_custom_platform=0x7f0f0351;
		public static final int umeng_socialize_text_authorize=0x7f0f0352;
		public static final int umeng_socialize_text_choose_account=0x7f0f0353;
		public static final int umeng_socialize_text_comment_hint=0x7f0f0354;
		public static final int umeng_socialize_text_douban_key=0x7f0f0355;
		public static final int umeng_socialize_text_friend_list=0x7f0f0356;
		public static final int umeng_socialize_text_loading_message=0x7f0f0357;
		public static final int umeng_socialize_text_login_fail=0x7f0f0358;
		public static final int umeng_socialize_text_qq_key=0x7f0f0359;
		public static final int umeng_socialize_text_qq_zone_key=0x7f0f035a;
		public static final int umeng_socialize_text_renren_key=0x7f0f035b;
		public static final int umeng_socialize_text_sina_key=0x7f0f035c;
		public static final int umeng_socialize_text_tencent_key=0x7f0f035d;
		public static final int umeng_socialize_text_tencent_no_connection=0x7f0f035e;
		public static final int umeng_socialize_text_tencent_no_install=0x7f0f035f;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0f0360;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f0f0361;
		public static final int umeng_socialize_text_ucenter=0x7f0f0362;
		public static final int umeng_socialize_text_unauthorize=0x7f0f0363;
		public static final int umeng_socialize_text_visitor=0x7f0f0364;
		public static final int umeng_socialize_text_waitting=0x7f0f0365;
		public static final int umeng_socialize_text_waitting_message=0x7f0f0366;
		public static final int umeng_socialize_text_waitting_qq=0x7f0f0367;
		public static final int umeng_socialize_text_waitting_qzone=0x7f0f0368;
		public static final int umeng_socialize_text_waitting_redirect=0x7f0f0369;
		public static final int umeng_socialize_text_waitting_share=0x7f0f036a;
		public static final int umeng_socialize_text_waitting_weixin=0x7f0f036b;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0f036c;
		public static final int umeng_socialize_text_waitting_yixin=0x7f0f036d;
		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0f036e;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f0f036f;
		public static final int umeng_socialize_text_weixin_key=0x7f0f0370;
		public static final int umeng_socialize_tip_blacklist=0x7f0f0371;
		public static final int umeng_socialize_tip_loginfailed=0x7f0f0372;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f0f0373;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f0f0374;

		private string() {}
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f10000d;
		public static final int AppTheme=0x7f10000e;
		public static final int Theme_UMDefault=0x7f100161;
		public static final int Theme_UMDialog=0x7f100162;
		public static final int umeng_socialize_action_bar_item_im=0x7f1001e9;
		public static final int umeng_socialize_action_bar_item_tv=0x7f1001ea;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f1001eb;
		public static final int umeng_socialize_dialog_anim_fade=0x7f1001ec;
		public static final int umeng_socialize_dialog_animations=0x7f1001ed;
		public static final int umeng_socialize_divider=0x7f1001ee;
		public static final int umeng_socialize_edit_padding=0x7f1001ef;
		public static final int umeng_socialize_list_item=0x7f1001f0;
		public static final int umeng_socialize_popup_dialog=0x7f1001f1;
		public static final int umeng_socialize_popup_dialog_anim=0x7f1001f2;
		public static final int umeng_socialize_shareboard_animation=0x7f1001f3;

		private style() {}
	}
}
