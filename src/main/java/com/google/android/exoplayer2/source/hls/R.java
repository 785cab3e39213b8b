package com.google.android.exoplayer2.source.hls;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 0x7f040035;
        public static int font = 0x7f04025e;
        public static int fontProviderAuthority = 0x7f040260;
        public static int fontProviderCerts = 0x7f040261;
        public static int fontProviderFetchStrategy = 0x7f040263;
        public static int fontProviderFetchTimeout = 0x7f040264;
        public static int fontProviderPackage = 0x7f040265;
        public static int fontProviderQuery = 0x7f040266;
        public static int fontProviderSystemFontFamily = 0x7f040267;
        public static int fontStyle = 0x7f040268;
        public static int fontVariationSettings = 0x7f040269;
        public static int fontWeight = 0x7f04026a;
        public static int lStar = 0x7f0402ee;
        public static int nestedScrollViewStyle = 0x7f0403e5;
        public static int queryPatterns = 0x7f04044d;
        public static int shortcutMatchRequired = 0x7f04049f;
        public static int ttcIndex = 0x7f040613;

        private attr() {
        }
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 0x7f06002b;
        public static int androidx_core_secondary_text_default_material_light = 0x7f06002c;
        public static int notification_action_color_filter = 0x7f06035d;
        public static int notification_icon_bg_color = 0x7f06035e;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f07005d;
        public static int compat_button_inset_vertical_material = 0x7f07005e;
        public static int compat_button_padding_horizontal_material = 0x7f07005f;
        public static int compat_button_padding_vertical_material = 0x7f070060;
        public static int compat_control_corner_material = 0x7f070061;
        public static int compat_notification_large_icon_max_height = 0x7f070062;
        public static int compat_notification_large_icon_max_width = 0x7f070063;
        public static int notification_action_icon_size = 0x7f070398;
        public static int notification_action_text_size = 0x7f070399;
        public static int notification_big_circle_margin = 0x7f07039a;
        public static int notification_content_margin_start = 0x7f07039b;
        public static int notification_large_icon_height = 0x7f07039c;
        public static int notification_large_icon_width = 0x7f07039d;
        public static int notification_main_column_padding_top = 0x7f07039e;
        public static int notification_media_narrow_margin = 0x7f07039f;
        public static int notification_right_icon_size = 0x7f0703a0;
        public static int notification_right_side_padding_top = 0x7f0703a1;
        public static int notification_small_icon_background_padding = 0x7f0703a2;
        public static int notification_small_icon_size_as_large = 0x7f0703a3;
        public static int notification_subtext_size = 0x7f0703a4;
        public static int notification_top_pad = 0x7f0703a5;
        public static int notification_top_pad_large_text = 0x7f0703a6;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 0x7f0802b6;
        public static int notification_bg = 0x7f0802b7;
        public static int notification_bg_low = 0x7f0802b8;
        public static int notification_bg_low_normal = 0x7f0802b9;
        public static int notification_bg_low_pressed = 0x7f0802ba;
        public static int notification_bg_normal = 0x7f0802bb;
        public static int notification_bg_normal_pressed = 0x7f0802bc;
        public static int notification_icon_background = 0x7f0802bd;
        public static int notification_template_icon_bg = 0x7f0802bf;
        public static int notification_template_icon_low_bg = 0x7f0802c0;
        public static int notification_tile_bg = 0x7f0802c1;
        public static int notify_panel_notification_icon_bg = 0x7f0802c2;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 0x7f0a0019;
        public static int accessibility_custom_action_0 = 0x7f0a001d;
        public static int accessibility_custom_action_1 = 0x7f0a001e;
        public static int accessibility_custom_action_10 = 0x7f0a001f;
        public static int accessibility_custom_action_11 = 0x7f0a0020;
        public static int accessibility_custom_action_12 = 0x7f0a0021;
        public static int accessibility_custom_action_13 = 0x7f0a0022;
        public static int accessibility_custom_action_14 = 0x7f0a0023;
        public static int accessibility_custom_action_15 = 0x7f0a0024;
        public static int accessibility_custom_action_16 = 0x7f0a0025;
        public static int accessibility_custom_action_17 = 0x7f0a0026;
        public static int accessibility_custom_action_18 = 0x7f0a0027;
        public static int accessibility_custom_action_19 = 0x7f0a0028;
        public static int accessibility_custom_action_2 = 0x7f0a0029;
        public static int accessibility_custom_action_20 = 0x7f0a002a;
        public static int accessibility_custom_action_21 = 0x7f0a002b;
        public static int accessibility_custom_action_22 = 0x7f0a002c;
        public static int accessibility_custom_action_23 = 0x7f0a002d;
        public static int accessibility_custom_action_24 = 0x7f0a002e;
        public static int accessibility_custom_action_25 = 0x7f0a002f;
        public static int accessibility_custom_action_26 = 0x7f0a0030;
        public static int accessibility_custom_action_27 = 0x7f0a0031;
        public static int accessibility_custom_action_28 = 0x7f0a0032;
        public static int accessibility_custom_action_29 = 0x7f0a0033;
        public static int accessibility_custom_action_3 = 0x7f0a0034;
        public static int accessibility_custom_action_30 = 0x7f0a0035;
        public static int accessibility_custom_action_31 = 0x7f0a0036;
        public static int accessibility_custom_action_4 = 0x7f0a0037;
        public static int accessibility_custom_action_5 = 0x7f0a0038;
        public static int accessibility_custom_action_6 = 0x7f0a0039;
        public static int accessibility_custom_action_7 = 0x7f0a003a;
        public static int accessibility_custom_action_8 = 0x7f0a003b;
        public static int accessibility_custom_action_9 = 0x7f0a003c;
        public static int action_container = 0x7f0a0054;
        public static int action_divider = 0x7f0a0056;
        public static int action_image = 0x7f0a0057;
        public static int action_text = 0x7f0a005d;
        public static int actions = 0x7f0a005f;
        public static int async = 0x7f0a0076;
        public static int blocking = 0x7f0a008d;
        public static int chronometer = 0x7f0a00c9;
        public static int dialog_button = 0x7f0a00fb;
        public static int forever = 0x7f0a017b;
        public static int icon = 0x7f0a019f;
        public static int icon_group = 0x7f0a01a0;
        public static int info = 0x7f0a01bb;
        public static int italic = 0x7f0a01c1;
        public static int line1 = 0x7f0a01ea;
        public static int line3 = 0x7f0a01eb;
        public static int normal = 0x7f0a0250;
        public static int notification_background = 0x7f0a0253;
        public static int notification_main_column = 0x7f0a0254;
        public static int notification_main_column_container = 0x7f0a0255;
        public static int right_icon = 0x7f0a02b6;
        public static int right_side = 0x7f0a02b7;
        public static int tag_accessibility_actions = 0x7f0a033e;
        public static int tag_accessibility_clickable_spans = 0x7f0a033f;
        public static int tag_accessibility_heading = 0x7f0a0340;
        public static int tag_accessibility_pane_title = 0x7f0a0341;
        public static int tag_on_apply_window_listener = 0x7f0a0343;
        public static int tag_on_receive_content_listener = 0x7f0a0344;
        public static int tag_on_receive_content_mime_types = 0x7f0a0345;
        public static int tag_screen_reader_focusable = 0x7f0a0346;
        public static int tag_state_description = 0x7f0a0347;
        public static int tag_transition_group = 0x7f0a0349;
        public static int tag_unhandled_key_event_manager = 0x7f0a034a;
        public static int tag_unhandled_key_listeners = 0x7f0a034b;
        public static int tag_window_insets_animation_callback = 0x7f0a034c;
        public static int text = 0x7f0a034d;
        public static int text2 = 0x7f0a034e;
        public static int time = 0x7f0a0364;
        public static int title = 0x7f0a0368;
        public static int view_tree_lifecycle_owner = 0x7f0a03e9;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f0b0048;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 0x7f0d0040;
        public static int notification_action = 0x7f0d00b4;
        public static int notification_action_tombstone = 0x7f0d00b5;
        public static int notification_template_custom_big = 0x7f0d00bc;
        public static int notification_template_icon_group = 0x7f0d00bd;
        public static int notification_template_part_chronometer = 0x7f0d00c1;
        public static int notification_template_part_time = 0x7f0d00c2;

        private layout() {
        }
    }

    public static final class string {
        public static int exo_download_completed = 0x7f130147;
        public static int exo_download_description = 0x7f130148;
        public static int exo_download_downloading = 0x7f130149;
        public static int exo_download_failed = 0x7f13014a;
        public static int exo_download_notification_channel_name = 0x7f13014b;
        public static int exo_download_paused = 0x7f13014c;
        public static int exo_download_paused_for_network = 0x7f13014d;
        public static int exo_download_paused_for_wifi = 0x7f13014e;
        public static int exo_download_removing = 0x7f13014f;
        public static int status_bar_notification_info_overflow = 0x7f130311;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f140204;
        public static int TextAppearance_Compat_Notification_Info = 0x7f140205;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f140207;
        public static int TextAppearance_Compat_Notification_Time = 0x7f14020a;
        public static int TextAppearance_Compat_Notification_Title = 0x7f14020c;
        public static int Widget_Compat_NotificationActionContainer = 0x7f140392;
        public static int Widget_Compat_NotificationActionText = 0x7f140393;

        private style() {
        }
    }

    public static final class styleable {
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;

        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_type = 2;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;

        public static int[] Capability = {
                0x7f04044d,
                0x7f04049f
        };

        public static int[] ColorStateListItem = {
                0x010101a5,
                0x0101031f,
                0x01010647,
                0x7f040035,
                0x7f0402ee
        };

        public static int[] FontFamily = {
                0x7f040260,
                0x7f040261,
                0x7f040262,
                0x7f040263,
                0x7f040264,
                0x7f040265,
                0x7f040266,
                0x7f040267
        };

        public static int[] FontFamilyFont = {
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                0x7f04025e,
                0x7f040268,
                0x7f040269,
                0x7f04026a,
                0x7f040613
        };

        public static int[] GradientColor = {
                0x0101019d,
                0x0101019e,
                0x010101a1,
                0x010101a2,
                0x010101a3,
                0x010101a4,
                0x01010201,
                0x0101020b,
                0x01010510,
                0x01010511,
                0x01010512,
                0x01010513
        };

        public static int[] GradientColorItem = {
                0x010101a5,
                0x01010514
        };

        private styleable() {
        }
    }
}
