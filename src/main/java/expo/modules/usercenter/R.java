package expo.modules.usercenter;

public final class R {
    private R() {}

    public static final class anim {
        public static int dialog_bottom_in = 2130772002;
        public static int dialog_bottom_out = 2130772003;
        public static int fade_in = 2130772005;
        public static int fade_out = 2130772006;
        public static int translate_activity_in = 2130772050;
        public static int translate_activity_in_anti = 2130772051;
        public static int translate_activity_out = 2130772052;
        public static int translate_activity_out_anti = 2130772053;

        private anim() {}
    }

    public static final class attr {
        public static int arcBackgroundColor = 2130968640;
        public static int borderColor = 2130968711;
        public static int borderWidth = 2130968714;
        public static int borderWidth3 = 2130968715;
        public static int bottomLeftRadius = 2130968719;
        public static int bottomRightRadius = 2130968721;
        public static int capsuleStyle = 2130968755;
        public static int cppBorderWidth = 2130968957;
        public static int cppIsShowLogo = 2130968958;
        public static int cppLogo = 2130968959;
        public static int cppPointColor = 2130968960;
        public static int cppPointRadius = 2130968961;
        public static int cppRingBackgroundColor = 2130968962;
        public static int disableColor = 2130969038;
        public static int empty_retry_text = 2130969077;
        public static int empty_tip_icon_drawable = 2130969078;
        public static int empty_title_tip = 2130969079;
        public static int isShowLogo = 2130969291;
        public static int loading_text = 2130969437;
        public static int normalColor = 2130969576;
        public static int pressedColor = 2130969638;
        public static int progress_current2 = 2130969647;
        public static int progress_gradient_drawable2 = 2130969648;
        public static int progress_max2 = 2130969649;
        public static int progress_reached_bar_height2 = 2130969650;
        public static int progress_reached_color2 = 2130969651;
        public static int progress_text_color2 = 2130969652;
        public static int progress_text_offset2 = 2130969653;
        public static int progress_text_size2 = 2130969654;
        public static int progress_text_visibility2 = 2130969655;
        public static int progress_unreached_bar_height2 = 2130969656;
        public static int progress_unreached_color2 = 2130969657;
        public static int radius = 2130969679;
        public static int result_tip_icon_drawable = 2130969699;
        public static int retry_text = 2130969702;
        public static int retry_title_tip = 2130969703;
        public static int ringBackgroundColor = 2130969706;
        public static int titleBackground = 2130970072;
        public static int titleBold = 2130970073;
        public static int titleLine = 2130970077;
        public static int titleMode = 2130970084;
        public static int titleText = 2130970086;
        public static int topLeftRadius = 2130970102;
        public static int topRightRadius = 2130970103;

        private attr() {}
    }

    public static final class color {
        public static int applist_item_backgound_normal = 2131099693;
        public static int applist_item_background_pressed = 2131099694;
        public static int black = 2131099699;
        public static int btn_diagnostic_pressed = 2131099707;
        public static int color_banner_blue_pressed = 2131099730;
        public static int color_banner_orange_pressed = 2131099731;
        public static int color_blue_border = 2131099733;
        public static int color_blue_btn_bg_normal_end = 2131099734;
        public static int color_blue_btn_bg_normal_start = 2131099735;
        public static int color_blue_pressed = 2131099736;
        public static int color_default_screen_bg = 2131099738;
        public static int color_eeeeee = 2131099740;
        public static int color_new_blue = 2131099742;
        public static int color_new_orange = 2131099743;
        public static int color_orange_border = 2131099744;
        public static int color_orange_pressed = 2131099745;
        public static int color_red_d33a29 = 2131099746;
        public static int color_task_btn_bg_normal_end = 2131099747;
        public static int color_task_btn_bg_normal_start = 2131099748;
        public static int color_task_btn_bg_press_end = 2131099749;
        public static int color_task_btn_bg_press_start = 2131099750;
        public static int color_taskdialog_btn = 2131099751;
        public static int color_taskdialog_btn_pre = 2131099752;
        public static int color_text1 = 2131099753;
        public static int color_text4 = 2131099754;
        public static int color_text5 = 2131099755;
        public static int color_theater_btn_bg_normal_end = 2131099757;
        public static int color_theater_btn_bg_normal_start = 2131099758;
        public static int color_try_download_pressed = 2131099759;
        public static int color_yellow_btn_bg_normal_end = 2131099760;
        public static int color_yellow_btn_bg_normal_start = 2131099761;
        public static int gray80 = 2131099839;
        public static int loading_arc = 2131099848;
        public static int loading_bg = 2131099849;
        public static int lollipop_status_bar_background = 2131099852;
        public static int main_blue = 2131100288;
        public static int main_divide_color = 2131100289;
        public static int pressed_ripple = 2131100515;
        public static int purple_500 = 2131100524;
        public static int ranking_down_color = 2131100525;
        public static int recover_pressed = 2131100526;
        public static int transparent = 2131100552;
        public static int white = 2131100611;

        private color() {}
    }

    public static final class dimen {
        public static int common_tab_height = 2131165276;
        public static int default_0_5dp = 2131165286;
        public static int default_100dp = 2131165287;
        public static int default_10dp = 2131165288;
        public static int default_120dp = 2131165289;
        public static int default_12dp = 2131165290;
        public static int default_13dp = 2131165291;
        public static int default_14dp = 2131165292;
        public static int default_150dp = 2131165293;
        public static int default_15dp = 2131165294;
        public static int default_16dp = 2131165295;
        public static int default_170dp = 2131165296;
        public static int default_17dp = 2131165297;
        public static int default_180dp = 2131165298;
        public static int default_18dp = 2131165299;
        public static int default_19dp = 2131165300;
        public static int default_20dp = 2131165301;
        public static int default_22dp = 2131165302;
        public static int default_25dp = 2131165303;
        public static int default_30dp = 2131165304;
        public static int default_32dp = 2131165305;
        public static int default_33dp = 2131165306;
        public static int default_35dp = 2131165307;
        public static int default_40dp = 2131165308;
        public static int default_43dp = 2131165309;
        public static int default_48dp = 2131165310;
        public static int default_49dp = 2131165311;
        public static int default_4dp = 2131165312;
        public static int default_50dp = 2131165313;
        public static int default_5dp = 2131165314;
        public static int default_60dp = 2131165315;
        public static int default_65dp = 2131165316;
        public static int default_6dp = 2131165317;
        public static int default_75dp = 2131165318;
        public static int default_76dp = 2131165319;
        public static int default_78dp = 2131165320;
        public static int default_7dp = 2131165321;
        public static int default_80dp = 2131165322;
        public static int default_8dp = 2131165323;
        public static int default_fivedp = 2131165324;
        public static int default_textsize_12dp = 2131165326;
        public static int swipe_load_more_footer_height = 2131166133;
        public static int swipe_refresh_header_height = 2131166134;

        private dimen() {}
    }

    public static final class drawable {
        public static int applist_item_background = 2131231076;
        public static int bg_loading_error = 2131231085;
        public static int ic_loading_face = 2131231244;
        public static int new_loading_logo = 2131231413;
        public static int progress_bar_transparent2 = 2131231450;
        public static int titlebar_back = 2131231568;
        public static int titlebar_back_white = 2131231569;
        public static int titlebar_close = 2131231570;

        private drawable() {}
    }

    public static final class id {
        public static int black = 2131361932;
        public static int blue = 2131361934;
        public static int btn_retry = 2131361965;
        public static int container = 2131362011;
        public static int fl_web_container = 2131362167;
        public static int invisible = 2131362238;
        public static int last_click_time = 2131362272;
        public static int ll_loaded_fail = 2131362296;
        public static int root_layout_web = 2131362504;
        public static int smart_refresh_layout = 2131362562;
        public static int style_ = 2131362602;
        public static int style_blue_gradient = 2131362603;
        public static int style_blue_gradient_02 = 2131362604;
        public static int style_blue_with_border = 2131362605;
        public static int style_blue_without_border = 2131362606;
        public static int style_gray_with_border = 2131362607;
        public static int style_green_without_border = 2131362608;
        public static int style_orange_with_border = 2131362609;
        public static int style_red_gradient = 2131362610;
        public static int style_red_without_border = 2131362611;
        public static int style_red_without_border_2 = 2131362612;
        public static int style_theater_gradient = 2131362613;
        public static int style_white_without_border = 2131362614;
        public static int style_yellow_without_border = 2131362615;
        public static int title_bar = 2131362667;
        public static int tv_tips = 2131362745;
        public static int two_ball = 2131362751;
        public static int vg_tips = 2131362783;
        public static int view_tips_bg = 2131362790;
        public static int visible = 2131362797;
        public static int web_layout = 2131362801;
        public static int web_root = 2131362802;
        public static int white = 2131362806;

        private id() {}
    }

    public static final class layout {
        public static int activity_common_web = 2131558438;
        public static int fragment_bridge_web = 2131558497;
        public static int fragment_viewpager_inner = 2131558498;
        public static int layout_webview_error = 2131558517;
        public static int news2345_two_ball_header = 2131558579;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131951762;
        public static int circle_loading_text = 2131951815;
        public static int click_load_more = 2131951817;
        public static int click_to_refresh = 2131951818;
        public static int have_no_more = 2131951976;
        public static int load_error_retry = 2131952008;
        public static int loading = 2131952009;
        public static int str_user_agree = 2131952402;
        public static int str_user_secret = 2131952403;
        public static int try_refresh = 2131952413;

        private string() {}
    }

    public static final class style {
        public static int Activity_Translate_Theme = 2132017152;
        public static int Activity_Translate_Theme_AppCompat = 2132017153;
        public static int App_Theme = 2132017169;
        public static int App_Theme_AppCompat = 2132017170;
        public static int Main_Activity_Translate_Theme_AppCompat = 2132017502;
        public static int Theme_Main = 2132017782;
        public static int activity_fade_in_out = 2132018377;
        public static int dialog_activity_theme = 2132018380;
        public static int translate_activity_in_out = 2132018393;

        private style() {}
    }

    public static final class styleable {
        public static int[] BaseStateView = { 2130969077, 2130969078, 2130969079, 2130969437, 2130969699, 2130969702, 2130969703 }
        ;
        public static int BaseStateView_empty_retry_text = 0;
        public static int BaseStateView_empty_tip_icon_drawable = 1;
        public static int BaseStateView_empty_title_tip = 2;
        public static int BaseStateView_loading_text = 3;
        public static int BaseStateView_result_tip_icon_drawable = 4;
        public static int BaseStateView_retry_text = 5;
        public static int BaseStateView_retry_title_tip = 6;
        public static int[] CapsuleButtonAttr = { 2130968711, 2130968715, 2130968755, 2130969038, 2130969576, 2130969638 }
        ;
        public static int CapsuleButtonAttr_borderColor = 0;
        public static int CapsuleButtonAttr_borderWidth3 = 1;
        public static int CapsuleButtonAttr_capsuleStyle = 2;
        public static int CapsuleButtonAttr_disableColor = 3;
        public static int CapsuleButtonAttr_normalColor = 4;
        public static int CapsuleButtonAttr_pressedColor = 5;
        public static int[] CircularPointProgress = { 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962 }
        ;
        public static int CircularPointProgress_cppBorderWidth = 0;
        public static int CircularPointProgress_cppIsShowLogo = 1;
        public static int CircularPointProgress_cppLogo = 2;
        public static int CircularPointProgress_cppPointColor = 3;
        public static int CircularPointProgress_cppPointRadius = 4;
        public static int CircularPointProgress_cppRingBackgroundColor = 5;
        public static int[] CircularProgress = { 2130968640, 2130968714, 2130969291, 2130969706 }
        ;
        public static int CircularProgress_arcBackgroundColor = 0;
        public static int CircularProgress_borderWidth = 1;
        public static int CircularProgress_isShowLogo = 2;
        public static int CircularProgress_ringBackgroundColor = 3;
        public static int[] NumberProgressBar2 = { 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657 }
        ;
        public static int NumberProgressBar2_progress_current2 = 0;
        public static int NumberProgressBar2_progress_gradient_drawable2 = 1;
        public static int NumberProgressBar2_progress_max2 = 2;
        public static int NumberProgressBar2_progress_reached_bar_height2 = 3;
        public static int NumberProgressBar2_progress_reached_color2 = 4;
        public static int NumberProgressBar2_progress_text_color2 = 5;
        public static int NumberProgressBar2_progress_text_offset2 = 6;
        public static int NumberProgressBar2_progress_text_size2 = 7;
        public static int NumberProgressBar2_progress_text_visibility2 = 8;
        public static int NumberProgressBar2_progress_unreached_bar_height2 = 9;
        public static int NumberProgressBar2_progress_unreached_color2 = 10;
        public static int[] RoundFrameLayout = { 2130968719, 2130968721, 2130969679, 2130970102, 2130970103 }
        ;
        public static int RoundFrameLayout_bottomLeftRadius = 0;
        public static int RoundFrameLayout_bottomRightRadius = 1;
        public static int RoundFrameLayout_radius = 2;
        public static int RoundFrameLayout_topLeftRadius = 3;
        public static int RoundFrameLayout_topRightRadius = 4;
        public static int[] TitleBar = { 2130970072, 2130970073, 2130970077, 2130970084, 2130970086 }
        ;
        public static int TitleBar_titleBackground = 0;
        public static int TitleBar_titleBold = 1;
        public static int TitleBar_titleLine = 2;
        public static int TitleBar_titleMode = 3;
        public static int TitleBar_titleText = 4;

        private styleable() {}
    }
}
