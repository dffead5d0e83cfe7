package com.evvimex.meg_ipc;

public final class R {
    private R() {
    }

    public static final class color {
        public static int AliceBlue = 2131034112;
        public static int AntiqueWhite = 2131034113;
        public static int Aqua = 2131034114;
        public static int Aquamarine = 2131034115;
        public static int Azure = 2131034116;
        public static int Beige = 2131034117;
        public static int Bisque = 2131034118;
        public static int Black = 2131034119;
        public static int BlanchedAlmond = 2131034120;
        public static int Blue = 2131034121;
        public static int BlueViolet = 2131034122;
        public static int Brown = 2131034123;
        public static int BurlyWood = 2131034124;
        public static int CadetBlue = 2131034125;
        public static int Chartreuse = 2131034126;
        public static int Chocolate = 2131034127;
        public static int Coral = 2131034128;
        public static int CornflowerBlue = 2131034129;
        public static int Cornsilk = 2131034130;
        public static int Crimson = 2131034131;
        public static int Cyan = 2131034132;
        public static int DarkBlue = 2131034133;
        public static int DarkCyan = 2131034134;
        public static int DarkGoldenRod = 2131034135;
        public static int DarkGray = 2131034136;
        public static int DarkGreen = 2131034137;
        public static int DarkKhaki = 2131034138;
        public static int DarkMagenta = 2131034139;
        public static int DarkOliveGreen = 2131034140;
        public static int DarkOrange = 2131034141;
        public static int DarkOrchid = 2131034142;
        public static int DarkRed = 2131034143;
        public static int DarkSalmon = 2131034144;
        public static int DarkSeaGreen = 2131034145;
        public static int DarkSlateBlue = 2131034146;
        public static int DarkSlateGray = 2131034147;
        public static int DarkTurquoise = 2131034148;
        public static int DarkViolet = 2131034149;
        public static int DeepPink = 2131034150;
        public static int DeepSkyBlue = 2131034151;
        public static int DimGray = 2131034152;
        public static int DodgerBlue = 2131034153;
        public static int FireBrick = 2131034154;
        public static int FloralWhite = 2131034155;
        public static int ForestGreen = 2131034156;
        public static int Fuchsia = 2131034157;
        public static int Gainsboro = 2131034158;
        public static int GhostWhite = 2131034159;
        public static int Gold = 2131034160;
        public static int GoldenRod = 2131034161;
        public static int Gray = 2131034162;
        public static int Green = 2131034163;
        public static int GreenYellow = 2131034164;
        public static int HoneyDew = 2131034165;
        public static int HotPink = 2131034166;
        public static int IndianRed = 2131034167;
        public static int Indigo = 2131034168;
        public static int Ivory = 2131034169;
        public static int Khaki = 2131034170;
        public static int Lavender = 2131034171;
        public static int LavenderBlush = 2131034172;
        public static int LawnGreen = 2131034173;
        public static int LemonChiffon = 2131034174;
        public static int LightBlue = 2131034175;
        public static int LightCoral = 2131034176;
        public static int LightCyan = 2131034177;
        public static int LightGoldenRodYellow = 2131034178;
        public static int LightGray = 2131034179;
        public static int LightGreen = 2131034180;
        public static int LightPink = 2131034181;
        public static int LightSalmon = 2131034182;
        public static int LightSeaGreen = 2131034183;
        public static int LightSkyBlue = 2131034184;
        public static int LightSlateGray = 2131034185;
        public static int LightSteelBlue = 2131034186;
        public static int LightYellow = 2131034187;
        public static int Lime = 2131034188;
        public static int LimeGreen = 2131034189;
        public static int Linen = 2131034190;
        public static int Magenta = 2131034191;
        public static int Maroon = 2131034192;
        public static int MediumAquaMarine = 2131034193;
        public static int MediumBlue = 2131034194;
        public static int MediumOrchid = 2131034195;
        public static int MediumPurple = 2131034196;
        public static int MediumSeaGreen = 2131034197;
        public static int MediumSlateBlue = 2131034198;
        public static int MediumSpringGreen = 2131034199;
        public static int MediumTurquoise = 2131034200;
        public static int MediumVioletRed = 2131034201;
        public static int MidnightBlue = 2131034202;
        public static int MintCream = 2131034203;
        public static int MistyRose = 2131034204;
        public static int Moccasin = 2131034205;
        public static int NavajoWhite = 2131034206;
        public static int Navy = 2131034207;
        public static int OldLace = 2131034208;
        public static int Olive = 2131034209;
        public static int OliveDrab = 2131034210;
        public static int Orange = 2131034211;
        public static int OrangeRed = 2131034212;
        public static int Orchid = 2131034213;
        public static int PaleGoldenRod = 2131034214;
        public static int PaleGreen = 2131034215;
        public static int PaleTurquoise = 2131034216;
        public static int PaleVioletRed = 2131034217;
        public static int PapayaWhip = 2131034218;
        public static int PeachPuff = 2131034219;
        public static int Peru = 2131034220;
        public static int Pink = 2131034221;
        public static int Plum = 2131034222;
        public static int PowderBlue = 2131034223;
        public static int Purple = 2131034224;
        public static int RebeccaPurple = 2131034225;
        public static int Red = 2131034226;
        public static int RosyBrown = 2131034227;
        public static int RoyalBlue = 2131034228;
        public static int SaddleBrown = 2131034229;
        public static int Salmon = 2131034230;
        public static int SandyBrown = 2131034231;
        public static int SeaGreen = 2131034232;
        public static int SeaShell = 2131034233;
        public static int Sienna = 2131034234;
        public static int Silver = 2131034235;
        public static int SkyBlue = 2131034236;
        public static int SlateBlue = 2131034237;
        public static int SlateGray = 2131034238;
        public static int Snow = 2131034239;
        public static int SpringGreen = 2131034240;
        public static int SteelBlue = 2131034241;
        public static int Tan = 2131034242;
        public static int Teal = 2131034243;
        public static int Thistle = 2131034244;
        public static int Tomato = 2131034245;
        public static int Transparent = 2131034246;
        public static int Turquoise = 2131034247;
        public static int Violet = 2131034248;
        public static int Wheat = 2131034249;
        public static int White = 2131034250;
        public static int WhiteSmoke = 2131034251;
        public static int Yellow = 2131034252;
        public static int YellowGreen = 2131034253;
        public static int black = 2131034309;
        public static int colorAccent = 2131034323;
        public static int colorPrimary = 2131034324;
        public static int colorPrimaryDark = 2131034325;
        public static int color_c3 = 2131034326;
        public static int gray_333 = 2131034376;
        public static int gray_666 = 2131034377;
        public static int gray_80666 = 2131034378;
        public static int gray_ddd = 2131034379;
        public static int gray_e0 = 2131034380;
        public static int gray_f3 = 2131034381;
        public static int gray_f7 = 2131034382;
        public static int ic_launcher_background = 2131034385;
        public static int left_menu_bg = 2131034386;
        public static int text_color = 2131034487;
        public static int theme_color = 2131034488;
        public static int transparent = 2131034491;
        public static int white = 2131034492;

        private color() {
        }
    }

    public static final class dimen {
        public static int app_nav_height = 2131099727;
        public static int app_nav_text_size = 2131099728;
        public static int app_text_size = 2131099729;
        public static int button_move_up_distance = 2131099746;
        public static int camera_margin = 2131099747;
        public static int camera_margin_horizontal = 2131099748;
        public static int camera_margin_vertical = 2131099749;
        public static int connect_margin_left_name = 2131099760;
        public static int connect_margin_left_wifi = 2131099761;
        public static int connect_margin_right_name = 2131099762;
        public static int connect_margin_right_wifi = 2131099763;
        public static int language_icon_size = 2131099828;
        public static int main_left_menu_item_height = 2131099829;
        public static int main_left_menu_margin_left = 2131099830;
        public static int main_left_menu_margin_right = 2131099831;
        public static int main_left_menu_text_margin_left = 2131099832;
        public static int main_left_menu_text_size = 2131099833;
        public static int main_topcontent_margin_left = 2131099834;
        public static int main_topcontent_margin_right = 2131099835;
        public static int main_tv_app_title_size = 2131099836;
        public static int main_tv_wifi_state_margin = 2131099837;
        public static int text_margin = 2131100041;
        public static int tv_record_landscape_margin_top = 2131100050;
        public static int tv_record_portrait_margin_top = 2131100051;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_dialog = 2131165279;
        public static int check_box = 2131165306;
        public static int connect_bottom_circle = 2131165307;
        public static int connect_enable = 2131165308;
        public static int connect_uneable = 2131165309;
        public static int ic_back_left = 2131165356;
        public static int ic_backup_black_24dp = 2131165357;
        public static int ic_launcher_background = 2131165363;
        public static int ic_launcher_foreground = 2131165364;
        public static int ic_share = 2131165392;
        public static int iv_back = 2131165396;
        public static int iv_back_white = 2131165397;
        public static int iv_close = 2131165398;
        public static int selector_btn_white = 2131165433;
        public static int selector_to_connect_internet = 2131165437;
        public static int work_photos = 2131165446;
        public static int work_video_record = 2131165447;
        public static int work_video_recording = 2131165448;

        private drawable() {
        }
    }

    public static final class id {
        public static int ViewBar = 2131230730;
        public static int btn_album = 2131230796;
        public static int btn_enter = 2131230797;
        public static int btn_exit = 2131230798;
        public static int btn_mirror = 2131230799;
        public static int btn_orientation = 2131230800;
        public static int btn_photo = 2131230801;
        public static int btn_policy = 2131230802;
        public static int btn_record = 2131230803;
        public static int btn_start = 2131230804;
        public static int btn_start_service = 2131230805;
        public static int btn_visionmes = 2131230806;
        public static int delete = 2131230847;
        public static int electricity_title = 2131230861;
        public static int fl_shade = 2131230907;
        public static int help_fqa = 2131230916;
        public static int help_policy = 2131230917;
        public static int help_policy_textview = 2131230918;
        public static int help_textview = 2131230919;
        public static int imageview = 2131230929;
        public static int img_frame = 2131230930;
        public static int img_thumb = 2131230931;
        public static int iv_back = 2131230943;
        public static int iv_nav_left = 2131230961;
        public static int layout = 2131230974;
        public static int layout_bottom = 2131230975;
        public static int layout_to_do = 2131230976;
        public static int line = 2131230979;
        public static int ll_btn_bottom = 2131230986;
        public static int rv_photo = 2131231071;
        public static int tab_layout = 2131231125;
        public static int tv_cancle = 2131231164;
        public static int tv_content = 2131231166;
        public static int tv_del = 2131231168;
        public static int tv_electricity = 2131231169;
        public static int tv_nav_title = 2131231175;
        public static int tv_note = 2131231176;
        public static int tv_privacy_tips = 2131231184;
        public static int tv_record_timer = 2131231185;
        public static int tv_select = 2131231187;
        public static int tv_select_all = 2131231188;
        public static int tv_selected_msg = 2131231189;
        public static int tv_share = 2131231190;
        public static int tv_title = 2131231193;
        public static int txt_album = 2131231195;
        public static int txt_mirror = 2131231196;
        public static int txt_orientation = 2131231197;
        public static int txt_photo = 2131231198;
        public static int txt_record = 2131231199;
        public static int txt_start = 2131231200;
        public static int update_progress = 2131231211;
        public static int video_player = 2131231214;
        public static int viewpager = 2131231219;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_album = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_privacy_policy = 2131427358;
        public static int activity_vedio_play = 2131427359;
        public static int dialog_privacy = 2131427407;
        public static int dialog_privacy_policy_style = 2131427408;
        public static int fragment_photo = 2131427415;
        public static int fragment_vedio = 2131427416;
        public static int item_album = 2131427417;
        public static int layout_top_nav = 2131427418;
        public static int media_item = 2131427419;
        public static int setting_layout = 2131427474;
        public static int softupdate_progress = 2131427475;
        public static int uesing_layout = 2131427489;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int battery = 2131558400;
        public static int con_bg = 2131558411;
        public static int con_bg3 = 2131558412;
        public static int con_bg_rb = 2131558413;
        public static int con_media = 2131558414;
        public static int con_photo = 2131558415;
        public static int con_video = 2131558416;
        public static int con_wifi = 2131558417;
        public static int heng = 2131558418;
        public static int heng2 = 2131558419;
        public static int hengshu = 2131558420;
        public static int ic_launcher = 2131558421;
        public static int ic_launcher_foreground = 2131558422;
        public static int ic_launcher_round = 2131558423;
        public static int logo = 2131558424;
        public static int pic = 2131558425;
        public static int pic2 = 2131558426;
        public static int setting_icon = 2131558427;
        public static int shu = 2131558428;
        public static int shu2 = 2131558429;
        public static int start = 2131558430;
        public static int start2 = 2131558431;
        public static int vedio = 2131558432;
        public static int vedio2 = 2131558433;
        public static int xiang = 2131558434;
        public static int xiang2 = 2131558435;
        public static int you = 2131558436;
        public static int you2 = 2131558437;
        public static int zuo = 2131558438;
        public static int zuo2 = 2131558439;
        public static int zuoyou = 2131558440;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int declaration = 2131689472;
        public static int faq = 2131689473;
        public static int privacypolicy = 2131689474;

        private raw() {
        }
    }

    public static final class string {
        public static int FAQ = 2131755008;
        public static int agree_privacy_policy = 2131755036;
        public static int album = 2131755037;
        public static int album_photo = 2131755038;
        public static int album_vedio = 2131755039;
        public static int app_name = 2131755041;
        public static int cancel = 2131755053;
        public static int confirm = 2131755059;
        public static int connect = 2131755060;
        public static int delete = 2131755062;
        public static int delete_confirm = 2131755063;
        public static int disagree_privacy_policy = 2131755064;
        public static int do_fw_tips = 2131755065;
        public static int do_you = 2131755066;
        public static int fw_tips = 2131755112;
        public static int fw_update = 2131755113;
        public static int go_update = 2131755114;
        public static int landscape = 2131755118;
        public static int mirror = 2131755121;
        public static int new_version = 2131755157;
        public static int no_file = 2131755158;
        public static int no_update = 2131755159;
        public static int ok = 2131755160;
        public static int photo = 2131755166;
        public static int photo_path = 2131755167;
        public static int picture = 2131755168;
        public static int pls_select_file = 2131755169;
        public static int privacy_agree = 2131755170;
        public static int privacy_exit = 2131755171;
        public static int privacy_policy = 2131755172;
        public static int privacy_tips = 2131755173;
        public static int privacy_tips_key1 = 2131755174;
        public static int record = 2131755175;
        public static int req_connect = 2131755177;
        public static int req_location = 2131755178;
        public static int select = 2131755181;
        public static int select_all = 2131755182;
        public static int selected_msg = 2131755183;
        public static int start_name = 2131755185;
        public static int statement = 2131755186;
        public static int stop = 2131755188;
        public static int tip = 2131755189;
        public static int unselect = 2131755191;
        public static int update = 2131755192;
        public static int update_app = 2131755193;
        public static int users_note = 2131755194;
        public static int version = 2131755195;
        public static int version_no = 2131755196;
        public static int vertical = 2131755197;
        public static int video = 2131755198;
        public static int wifi_name = 2131755199;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820551;
        public static int PrivacyThemeDialog = 2131820820;

        private style() {
        }
    }

    public static final class xml {
        public static int filepaths = 2131951617;

        private xml() {
        }
    }
}
