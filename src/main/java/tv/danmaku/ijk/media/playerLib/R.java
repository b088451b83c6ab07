package tv.danmaku.ijk.media.playerLib;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int pref_entries_pixel_format = 0x7f030003;
        public static final int pref_entries_player = 0x7f030004;
        public static final int pref_entry_summaries_pixel_format = 0x7f030005;
        public static final int pref_entry_summaries_player = 0x7f030006;
        public static final int pref_entry_values_pixel_format = 0x7f030007;
        public static final int pref_entry_values_player = 0x7f030008;
    }

    public static final class attr {
        private attr() {}

        public static final int entrySummaries = 0x7f0400ce;
    }

    public static final class color {
        private color() {}

        public static final int Grey_100 = 0x7f060000;
        public static final int Grey_200 = 0x7f060001;
        public static final int Grey_300 = 0x7f060002;
        public static final int Grey_400 = 0x7f060003;
        public static final int Grey_50 = 0x7f060004;
        public static final int Grey_500 = 0x7f060005;
        public static final int Grey_600 = 0x7f060006;
        public static final int Grey_700 = 0x7f060007;
        public static final int Grey_800 = 0x7f060008;
        public static final int Grey_900 = 0x7f060009;
        public static final int black_overlay = 0x7f060043;
        public static final int ijk_color_blue_100 = 0x7f0600cf;
        public static final int ijk_color_blue_200 = 0x7f0600d0;
        public static final int ijk_color_blue_300 = 0x7f0600d1;
        public static final int ijk_color_blue_400 = 0x7f0600d2;
        public static final int ijk_color_blue_50 = 0x7f0600d3;
        public static final int ijk_color_blue_500 = 0x7f0600d4;
        public static final int ijk_color_blue_600 = 0x7f0600d5;
        public static final int ijk_color_blue_700 = 0x7f0600d6;
        public static final int ijk_color_blue_800 = 0x7f0600d7;
        public static final int ijk_color_blue_900 = 0x7f0600d8;
        public static final int ijk_color_blue_main = 0x7f0600d9;
        public static final int ijk_transparent_dark = 0x7f0600da;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f07004e;
        public static final int activity_vertical_margin = 0x7f07004f;
        public static final int ijk_horizontal_margin = 0x7f07087d;
        public static final int ijk_vertical_margin = 0x7f07087e;
        public static final int space_70 = 0x7f070c03;
    }

    public static final class drawable {
        private drawable() {}

        public static final int app_video_center_bg = 0x7f08006b;
        public static final int full_screen_icon = 0x7f080218;
        public static final int ic_action_dark_aspect_ratio = 0x7f08022e;
        public static final int ic_action_dark_filter = 0x7f08022f;
        public static final int ic_action_dark_settings = 0x7f080230;
        public static final int ic_brightness_6_white_36dp = 0x7f08023e;
        public static final int ic_chevron_left_white_36dp = 0x7f080241;
        public static final int ic_fullscreen_exit_white_24dp = 0x7f080260;
        public static final int ic_fullscreen_exit_white_36dp = 0x7f080261;
        public static final int ic_fullscreen_white_24dp = 0x7f080262;
        public static final int ic_play_arrow_white_24dp = 0x7f0802fe;
        public static final int ic_play_circle_outline_white_36dp = 0x7f080300;
        public static final int ic_stop_white_24dp = 0x7f08030d;
        public static final int ic_theme_description = 0x7f08030f;
        public static final int ic_theme_folder = 0x7f080310;
        public static final int ic_theme_play_arrow = 0x7f080311;
        public static final int ic_volume_off_white_36dp = 0x7f080323;
        public static final int ic_volume_up_white_36dp = 0x7f080324;
        public static final int icon_full_screen = 0x7f0803b9;
        public static final int icon_pause = 0x7f080420;
        public static final int icon_play = 0x7f080433;
        public static final int live_room_audio = 0x7f080511;
        public static final int live_room_seek_bar_point = 0x7f080512;
        public static final int progress_style_for_video_player = 0x7f080588;
        public static final int scrubber_control_disabled_holo = 0x7f0805d4;
        public static final int scrubber_control_focused_holo = 0x7f0805d5;
        public static final int scrubber_control_normal_holo = 0x7f0805d6;
        public static final int scrubber_control_pressed_holo = 0x7f0805d7;
        public static final int scrubber_control_selector_holo = 0x7f0805d8;
        public static final int scrubber_primary_holo = 0x7f0805d9;
        public static final int scrubber_progress_horizontal_holo_dark = 0x7f0805da;
        public static final int scrubber_secondary_holo = 0x7f0805db;
        public static final int scrubber_track_holo_dark = 0x7f0805dc;
        public static final int sound_mult_icon = 0x7f080602;
        public static final int sound_open_icon = 0x7f080603;
        public static final int thumb_progress_yellow = 0x7f080636;
        public static final int title_back = 0x7f080638;
        public static final int video_play_btn = 0x7f080740;
        public static final int video_stop_btn = 0x7f080741;
    }

    public static final class id {
        private id() {}

        public static final int app_video_bottom_box = 0x7f0900b4;
        public static final int app_video_box = 0x7f0900b5;
        public static final int app_video_brightness = 0x7f0900b6;
        public static final int app_video_brightness_box = 0x7f0900b7;
        public static final int app_video_brightness_icon = 0x7f0900b8;
        public static final int app_video_center_box = 0x7f0900b9;
        public static final int app_video_currentTime = 0x7f0900ba;
        public static final int app_video_endTime = 0x7f0900bb;
        public static final int app_video_fastForward = 0x7f0900bc;
        public static final int app_video_fastForward_all = 0x7f0900bd;
        public static final int app_video_fastForward_box = 0x7f0900be;
        public static final int app_video_fastForward_target = 0x7f0900bf;
        public static final int app_video_finish = 0x7f0900c0;
        public static final int app_video_fullscreen = 0x7f0900c1;
        public static final int app_video_loading = 0x7f0900c2;
        public static final int app_video_play = 0x7f0900c3;
        public static final int app_video_replay = 0x7f0900c4;
        public static final int app_video_replay_icon = 0x7f0900c5;
        public static final int app_video_seekBar = 0x7f0900c6;
        public static final int app_video_status = 0x7f0900c7;
        public static final int app_video_status_text = 0x7f0900c8;
        public static final int app_video_title = 0x7f0900c9;
        public static final int app_video_top_box = 0x7f0900ca;
        public static final int app_video_volume = 0x7f0900cb;
        public static final int app_video_volume_box = 0x7f0900cc;
        public static final int app_video_volume_icon = 0x7f0900cd;
        public static final int back_button = 0x7f0900f1;
        public static final int error_view = 0x7f090268;
        public static final int faster = 0x7f0902bc;
        public static final int iv_background = 0x7f09048d;
        public static final int layout = 0x7f0904fd;
        public static final int loading = 0x7f0905aa;
        public static final int main_video = 0x7f0905cd;
        public static final int media_controller = 0x7f090605;
        public static final int mediacontroller_play_pause = 0x7f090607;
        public static final int mediacontroller_seekbar = 0x7f090608;
        public static final int mediacontroller_time_current = 0x7f090609;
        public static final int mediacontroller_time_total = 0x7f09060a;
        public static final int name = 0x7f090680;
        public static final int normal = 0x7f090699;
        public static final int operation_bg = 0x7f0906b3;
        public static final int play_image = 0x7f090713;
        public static final int render_view = 0x7f0907d8;
        public static final int rll_options = 0x7f09082d;
        public static final int slower = 0x7f0908cd;
        public static final int table = 0x7f090911;
        public static final int touch_controller = 0x7f0909f7;
        public static final int value = 0x7f090b6a;
        public static final int video_view = 0x7f090b94;
    }

    public static final class layout {
        private layout() {}

        public static final int ijk_media_control = 0x7f0c0198;
        public static final int media_controller = 0x7f0c024f;
        public static final int player_view = 0x7f0c027c;
        public static final int table_media_info = 0x7f0c029a;
        public static final int table_media_info_row1 = 0x7f0c029b;
        public static final int table_media_info_row2 = 0x7f0c029c;
        public static final int table_media_info_section = 0x7f0c029d;
        public static final int view_video_item = 0x7f0c02e7;
    }

    public static final class string {
        private string() {}

        public static final int N_A = 0x7f0f0040;
        public static final int TrackType_audio = 0x7f0f0065;
        public static final int TrackType_metadata = 0x7f0f0066;
        public static final int TrackType_subtitle = 0x7f0f0067;
        public static final int TrackType_timedtext = 0x7f0f0068;
        public static final int TrackType_unknown = 0x7f0f0069;
        public static final int TrackType_video = 0x7f0f006a;
        public static final int VideoView_ar_16_9_fit_parent = 0x7f0f007e;
        public static final int VideoView_ar_4_3_fit_parent = 0x7f0f007f;
        public static final int VideoView_ar_aspect_fill_parent = 0x7f0f0080;
        public static final int VideoView_ar_aspect_fit_parent = 0x7f0f0081;
        public static final int VideoView_ar_aspect_wrap_content = 0x7f0f0082;
        public static final int VideoView_ar_match_parent = 0x7f0f0083;
        public static final int VideoView_error_button = 0x7f0f0084;
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f0f0085;
        public static final int VideoView_error_text_unknown = 0x7f0f0086;
        public static final int VideoView_player_AndroidMediaPlayer = 0x7f0f0087;
        public static final int VideoView_player_IjkExoMediaPlayer = 0x7f0f0088;
        public static final int VideoView_player_IjkMediaPlayer = 0x7f0f0089;
        public static final int VideoView_player_none = 0x7f0f008a;
        public static final int VideoView_render_none = 0x7f0f008b;
        public static final int VideoView_render_surface_view = 0x7f0f008c;
        public static final int VideoView_render_texture_view = 0x7f0f008d;
        public static final int a_cache = 0x7f0f0092;
        public static final int app_name = 0x7f0f00c3;
        public static final int can_not_play = 0x7f0f00ea;
        public static final int close = 0x7f0f00f9;
        public static final int exit = 0x7f0f0168;
        public static final int fps = 0x7f0f0174;
        public static final int giraffe_player_url_empty = 0x7f0f0187;
        public static final int ijkplayer_dummy = 0x7f0f0199;
        public static final int media_information = 0x7f0f01c4;
        public static final int mi__selected_audio_track = 0x7f0f01cc;
        public static final int mi__selected_video_track = 0x7f0f01cd;
        public static final int mi_bit_rate = 0x7f0f01ce;
        public static final int mi_channels = 0x7f0f01cf;
        public static final int mi_codec = 0x7f0f01d0;
        public static final int mi_frame_rate = 0x7f0f01d1;
        public static final int mi_language = 0x7f0f01d2;
        public static final int mi_length = 0x7f0f01d3;
        public static final int mi_media = 0x7f0f01d4;
        public static final int mi_pixel_format = 0x7f0f01d5;
        public static final int mi_player = 0x7f0f01d6;
        public static final int mi_profile_level = 0x7f0f01d7;
        public static final int mi_resolution = 0x7f0f01d8;
        public static final int mi_sample_rate = 0x7f0f01d9;
        public static final int mi_stream_fmt1 = 0x7f0f01da;
        public static final int mi_type = 0x7f0f01db;
        public static final int not_support = 0x7f0f0207;
        public static final int pref_key_enable_background_play = 0x7f0f0225;
        public static final int pref_key_enable_detached_surface_texture = 0x7f0f0226;
        public static final int pref_key_enable_no_view = 0x7f0f0227;
        public static final int pref_key_enable_surface_view = 0x7f0f0228;
        public static final int pref_key_enable_texture_view = 0x7f0f0229;
        public static final int pref_key_last_directory = 0x7f0f022a;
        public static final int pref_key_pixel_format = 0x7f0f022b;
        public static final int pref_key_player = 0x7f0f022c;
        public static final int pref_key_using_android_player = 0x7f0f022d;
        public static final int pref_key_using_media_codec = 0x7f0f022e;
        public static final int pref_key_using_media_codec_auto_rotate = 0x7f0f022f;
        public static final int pref_key_using_opensl_es = 0x7f0f0230;
        public static final int pref_summary_enable_background_play = 0x7f0f0231;
        public static final int pref_summary_enable_detached_surface_texture = 0x7f0f0232;
        public static final int pref_summary_enable_no_view = 0x7f0f0233;
        public static final int pref_summary_enable_surface_view = 0x7f0f0234;
        public static final int pref_summary_enable_texture_view = 0x7f0f0235;
        public static final int pref_summary_using_android_player = 0x7f0f0236;
        public static final int pref_summary_using_media_codec = 0x7f0f0237;
        public static final int pref_summary_using_media_codec_auto_rotate = 0x7f0f0238;
        public static final int pref_summary_using_opensl_es = 0x7f0f0239;
        public static final int pref_title_enable_background_play = 0x7f0f023a;
        public static final int pref_title_enable_detached_surface_texture = 0x7f0f023b;
        public static final int pref_title_enable_no_view = 0x7f0f023c;
        public static final int pref_title_enable_surface_view = 0x7f0f023d;
        public static final int pref_title_enable_texture_view = 0x7f0f023e;
        public static final int pref_title_general = 0x7f0f023f;
        public static final int pref_title_ijkplayer_audio = 0x7f0f0240;
        public static final int pref_title_ijkplayer_video = 0x7f0f0241;
        public static final int pref_title_pixel_format = 0x7f0f0242;
        public static final int pref_title_player = 0x7f0f0243;
        public static final int pref_title_render_view = 0x7f0f0244;
        public static final int pref_title_using_android_player = 0x7f0f0245;
        public static final int pref_title_using_media_codec = 0x7f0f0246;
        public static final int pref_title_using_media_codec_auto_rotate = 0x7f0f0247;
        public static final int pref_title_using_opensl_es = 0x7f0f0248;
        public static final int recent = 0x7f0f027a;
        public static final int sample = 0x7f0f0291;
        public static final int settings = 0x7f0f02a5;
        public static final int show_info = 0x7f0f02b4;
        public static final int small_problem = 0x7f0f02b9;
        public static final int toggle_player = 0x7f0f02fc;
        public static final int toggle_ratio = 0x7f0f02fd;
        public static final int toggle_render = 0x7f0f02fe;
        public static final int tracks = 0x7f0f02ff;
        public static final int v_cache = 0x7f0f0383;
        public static final int vdec = 0x7f0f0385;
    }

    public static final class style {
        private style() {}

        public static final int MediaController_SeekBar = 0x7f1000c6;
        public static final int MediaController_Text = 0x7f1000c7;
    }

    public static final class styleable {
        private styleable() {}

        public static final int IjkListPreference_entrySummaries = 0;

        public static final int[] IjkListPreference = {
            0x7f0400ce
        };
    }

    public static final class xml {
        private xml() {}

        public static final int settings = 0x7f120001;
    }
}
