package com.yc.video;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int enableAudioFocus = 2130903320;
        public static int looping = 2130903520;
        public static int playerBackgroundColor = 2130903570;
        public static int screenScaleType = 2130903593;
    }

    public static final class id {
        private id() {
        }

        public static int back = 2131230790;
        public static int battery = 2131230792;
        public static int bottom = 2131230795;
        public static int center_start = 2131230812;
        public static int change_brightness = 2131230815;
        public static int change_brightness_progress = 2131230816;
        public static int change_position = 2131230817;
        public static int change_position_current = 2131230818;
        public static int change_position_progress = 2131230819;
        public static int change_volume = 2131230820;
        public static int change_volume_progress = 2131230821;
        public static int clarity = 2131230827;
        public static int complete_container = 2131230832;
        public static int completed = 2131230833;
        public static int desc = 2131230848;
        public static int duration = 2131230859;
        public static int error = 2131230866;
        public static int fl_lock = 2131230905;
        public static int fl_net_warning = 2131230906;
        public static int full_screen = 2131230909;
        public static int image = 2131230928;
        public static int iv_audio = 2131230942;
        public static int iv_back = 2131230943;
        public static int iv_battery = 2131230944;
        public static int iv_close = 2131230946;
        public static int iv_download = 2131230947;
        public static int iv_full_screen = 2131230948;
        public static int iv_fullscreen = 2131230949;
        public static int iv_hor_audio = 2131230950;
        public static int iv_hor_tv = 2131230951;
        public static int iv_icon = 2131230952;
        public static int iv_lock = 2131230959;
        public static int iv_menu = 2131230960;
        public static int iv_play = 2131230964;
        public static int iv_refresh = 2131230965;
        public static int iv_replay = 2131230966;
        public static int iv_share = 2131230967;
        public static int iv_skip = 2131230968;
        public static int iv_start_play = 2131230969;
        public static int iv_stop_fullscreen = 2131230970;
        public static int iv_thumb = 2131230971;
        public static int length = 2131230978;
        public static int line = 2131230979;
        public static int ll_bottom_container = 2131230985;
        public static int ll_center_container = 2131230987;
        public static int ll_horizontal = 2131230988;
        public static int ll_layout = 2131230989;
        public static int ll_replay = 2131230991;
        public static int ll_share = 2131230992;
        public static int ll_title_container = 2131230993;
        public static int ll_top_other = 2131230994;
        public static int load_text = 2131230995;
        public static int loading = 2131230996;
        public static int lock = 2131230997;
        public static int pb_bottom_progress = 2131231050;
        public static int pb_loading = 2131231051;
        public static int pb_loading_qq = 2131231052;
        public static int pb_loading_ring = 2131231053;
        public static int pb_play_bar = 2131231054;
        public static int position = 2131231058;
        public static int pro_percent = 2131231059;
        public static int replay = 2131231063;
        public static int restart_or_pause = 2131231064;
        public static int retry = 2131231065;
        public static int seek = 2131231093;
        public static int seekBar = 2131231094;
        public static int share = 2131231097;
        public static int time = 2131231149;
        public static int title = 2131231150;
        public static int toastTextView = 2131231153;
        public static int top = 2131231155;
        public static int tv_clarity = 2131231165;
        public static int tv_curr_time = 2131231167;
        public static int tv_error = 2131231170;
        public static int tv_message = 2131231174;
        public static int tv_percent = 2131231177;
        public static int tv_retry = 2131231186;
        public static int tv_start = 2131231191;
        public static int tv_sys_time = 2131231192;
        public static int tv_title = 2131231193;
        public static int tv_total_time = 2131231194;
        public static int type_16_9 = 2131231201;
        public static int type_4_3 = 2131231202;
        public static int type_center_crop = 2131231203;
        public static int type_default = 2131231204;
        public static int type_match_parent = 2131231205;
        public static int type_original = 2131231206;
        public static int video_player = 2131231214;
    }

    public static final class layout {
        private layout() {
        }

        public static int custom_toast_view = 2131427376;
        public static int custom_video_player_bottom = 2131427377;
        public static int custom_video_player_change_brightness = 2131427378;
        public static int custom_video_player_change_position = 2131427379;
        public static int custom_video_player_change_volume = 2131427380;
        public static int custom_video_player_completed = 2131427381;
        public static int custom_video_player_error = 2131427382;
        public static int custom_video_player_float = 2131427383;
        public static int custom_video_player_gesture = 2131427384;
        public static int custom_video_player_live = 2131427385;
        public static int custom_video_player_loading = 2131427386;
        public static int custom_video_player_once_live = 2131427387;
        public static int custom_video_player_prepare = 2131427388;
        public static int custom_video_player_standard = 2131427389;
        public static int custom_video_player_top = 2131427390;
        public static int custom_view_guide = 2131427391;
        public static int old_video_clarity = 2131427463;
        public static int old_video_player = 2131427464;
        public static int old_video_player_bottom = 2131427465;
        public static int old_video_player_completed = 2131427466;
        public static int old_video_player_error = 2131427467;
        public static int old_video_player_line = 2131427468;
        public static int old_video_player_top = 2131427469;
        public static int old_view_window_dialog = 2131427470;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int battery_10 = 2131165280;
        public static int battery_100 = 2131165281;
        public static int battery_20 = 2131165282;
        public static int battery_50 = 2131165283;
        public static int battery_80 = 2131165284;
        public static int battery_charging = 2131165285;
        public static int battery_full = 2131165286;
        public static int bg_change_clarity_checked = 2131165287;
        public static int bg_change_clarity_normal = 2131165288;
        public static int bg_radius_4 = 2131165289;
        public static int bg_retry = 2131165290;
        public static int ic_back_close = 2131165355;
        public static int ic_palyer_brightness = 2131165371;
        public static int ic_palyer_share = 2131165372;
        public static int ic_palyer_volume = 2131165373;
        public static int ic_player_audio = 2131165374;
        public static int ic_player_back = 2131165375;
        public static int ic_player_center_start = 2131165376;
        public static int ic_player_close = 2131165377;
        public static int ic_player_dl = 2131165378;
        public static int ic_player_fast_forward = 2131165379;
        public static int ic_player_fast_rewind = 2131165380;
        public static int ic_player_lock_close = 2131165381;
        public static int ic_player_lock_open = 2131165382;
        public static int ic_player_menu = 2131165383;
        public static int ic_player_open = 2131165384;
        public static int ic_player_pause = 2131165385;
        public static int ic_player_replay = 2131165386;
        public static int ic_player_share = 2131165387;
        public static int ic_player_start = 2131165388;
        public static int ic_player_tv = 2131165389;
        public static int ic_player_volume_off = 2131165390;
        public static int ic_player_volume_up = 2131165391;
        public static int icon_action_refresh = 2131165393;
        public static int icon_pause_center = 2131165394;
        public static int icon_play_center = 2131165395;
        public static int pb_change = 2131165421;
        public static int pb_loading_bg = 2131165422;
        public static int pb_loading_ring = 2131165423;
        public static int player_mask_bottom = 2131165424;
        public static int player_mask_top = 2131165425;
        public static int progress_bar_style = 2131165426;
        public static int seek_progress = 2131165427;
        public static int seek_thumb = 2131165428;
        public static int seek_thumb_normal = 2131165429;
        public static int seek_thumb_pressed = 2131165430;
        public static int select_change_clarity = 2131165431;
        public static int selector_bot_play_button = 2131165432;
        public static int selector_full_screen_button = 2131165434;
        public static int selector_lock_button = 2131165435;
        public static int selector_play_button = 2131165436;
        public static int shape_back_bg = 2131165438;
        public static int shape_float_window_bg = 2131165439;
        public static int shape_lock_bg = 2131165440;
        public static int shape_play_bg = 2131165441;
        public static int shape_status_view_bg = 2131165442;
    }

    public static final class style {
        private style() {
        }

        public static int FloatWindowAnimation = 2131820780;
        public static int dialog_change_clarity = 2131821266;
    }

    public static final class color {
        private color() {
        }

        public static int alpha_25_black = 2131034281;
        public static int dialog_bg = 2131034365;
        public static int redTab = 2131034471;
        public static int select_change_clarity_color = 2131034478;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131755041;
        public static int continue_play = 2131755061;
        public static int error_message = 2131755068;
        public static int lock_tip = 2131755119;
        public static int locked = 2131755120;
        public static int net_wifi_tip = 2131755156;
        public static int replay = 2131755176;
        public static int retry = 2131755179;
        public static int share = 2131755184;
        public static int unlocked = 2131755190;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int VideoPlayer_enableAudioFocus = 0;
        public static int VideoPlayer_looping = 1;
        public static int VideoPlayer_playerBackgroundColor = 2;
        public static int VideoPlayer_screenScaleType = 3;
        public static int[] VideoPlayer = {R.attr.enableAudioFocus, R.attr.looping, R.attr.playerBackgroundColor, R.attr.screenScaleType};
    }

    public static final class anim {
        private anim() {
        }

        public static int anim_window_enter = 2130771980;
        public static int anim_window_exit = 2130771981;
    }
}
