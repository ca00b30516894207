package com.jd.chappie;

public final class R {
    private R() {
    }
    public static final class dimen {
        private dimen() {}
        public static final int compat_button_inset_horizontal_material = 2131230913;
        public static final int compat_button_inset_vertical_material = 2131230914;
        public static final int compat_button_padding_horizontal_material = 2131230915;
        public static final int compat_button_padding_vertical_material = 2131230916;
        public static final int compat_control_corner_material = 2131230917;
        public static final int notification_action_icon_size = 2131230981;
        public static final int notification_action_text_size = 2131230982;
        public static final int notification_big_circle_margin = 2131230983;
        public static final int notification_content_margin_start = 2131230752;
        public static final int notification_large_icon_height = 2131230984;
        public static final int notification_large_icon_width = 2131230985;
        public static final int notification_main_column_padding_top = 2131230753;
        public static final int notification_media_narrow_margin = 2131230754;
        public static final int notification_right_icon_size = 2131230986;
        public static final int notification_right_side_padding_top = 2131230750;
        public static final int notification_small_icon_background_padding = 2131230987;
        public static final int notification_small_icon_size_as_large = 2131230988;
        public static final int notification_subtext_size = 2131230989;
        public static final int notification_top_pad = 2131230990;
        public static final int notification_top_pad_large_text = 2131230991;
    }

    public static final class color {
        private color() {}
        public static final int notification_action_color_filter = 2131558400;
        public static final int notification_icon_bg_color = 2131558868;
        public static final int ripple_material_light = 2131558907;
        public static final int secondary_text_default_material_light = 2131558909;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131296332;
        public static final int status_bar_notification_info_overflow = 2131296276;
        public static final int jdsdk_name = 2131296523;
        public static final int aes_seed = 2131296935;
        public static final int privateKeyP2 = 2131296747;
    }

    public static final class drawable {
        private drawable() {}
        public static final int notification_action_background = 2130838188;
        public static final int notification_bg = 2130838189;
        public static final int notification_bg_low = 2130838190;
        public static final int notification_bg_low_normal = 2130838191;
        public static final int notification_bg_low_pressed = 2130838192;
        public static final int notification_bg_normal = 2130838193;
        public static final int notification_bg_normal_pressed = 2130838194;
        public static final int notification_icon_background = 2130838195;
        public static final int notification_template_icon_bg = 2130838389;
        public static final int notification_template_icon_low_bg = 2130838390;
        public static final int notification_tile_bg = 2130838196;
        public static final int notify_panel_notification_icon_bg = 2130838197;
    }

    public static final class bool {
        private bool() {}
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class style {
        private style() {}
        public static final int TextAppearance_Compat_Notification = 2131361940;
        public static final int TextAppearance_Compat_Notification_Info = 2131361941;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362094;
        public static final int TextAppearance_Compat_Notification_Time = 2131361944;
        public static final int TextAppearance_Compat_Notification_Title = 2131361946;
        public static final int Widget_Compat_NotificationActionContainer = 2131361948;
        public static final int Widget_Compat_NotificationActionText = 2131361949;
    }

    public static final class attr {
        private attr() {}
        public static final int font = 2130772324;
        public static final int fontProviderAuthority = 2130772317;
        public static final int fontProviderCerts = 2130772320;
        public static final int fontProviderFetchStrategy = 2130772321;
        public static final int fontProviderFetchTimeout = 2130772322;
        public static final int fontProviderPackage = 2130772318;
        public static final int fontProviderQuery = 2130772319;
        public static final int fontStyle = 2130772323;
        public static final int fontWeight = 2130772325;
    }

    public static final class id {
        private id() {}
        public static final int action_container = 2131755061;
        public static final int action_divider = 2131755063;
        public static final int action_image = 2131755065;
        public static final int action_text = 2131755078;
        public static final int actions = 2131755079;
        public static final int async = 2131755202;
        public static final int blocking = 2131755260;
        public static final int chronometer = 2131755528;
        public static final int forever = 2131755985;
        public static final int icon = 2131756191;
        public static final int icon_group = 2131756196;
        public static final int info = 2131756304;
        public static final int italic = 2131756332;
        public static final int line1 = 2131756664;
        public static final int line3 = 2131756667;
        public static final int normal = 2131757070;
        public static final int notification_background = 2131757072;
        public static final int notification_main_column = 2131757074;
        public static final int notification_main_column_container = 2131757075;
        public static final int right_icon = 2131757529;
        public static final int right_side = 2131757533;
        public static final int text = 2131758121;
        public static final int text2 = 2131758123;
        public static final int time = 2131758175;
        public static final int title = 2131758206;
    }

    public static final class layout {
        private layout() {}
        public static final int notification_action = 2130968738;
        public static final int notification_action_tombstone = 2130968739;
        public static final int notification_template_custom_big = 2130968746;
        public static final int notification_template_icon_group = 2130968747;
        public static final int notification_template_part_chronometer = 2130968751;
        public static final int notification_template_part_time = 2130968752;
    }

    public static final class integer {
        private integer() {}
        public static final int status_bar_notification_info_maxnum = 2131492873;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] FontFamily = {
                2130772317, 2130772318, 2130772319, 2130772320,
                2130772321, 2130772322
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130772323, 2130772324, 2130772325,
                2130772908, 2130772909
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 6;
        public static final int FontFamilyFont_fontStyle = 5;
        public static final int FontFamilyFont_fontVariationSettings = 8;
        public static final int FontFamilyFont_fontWeight = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
