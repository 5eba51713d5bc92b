package solnoria.com.core_app;

/**
 * Every field in the nested classes is a static final int set from a literal, so each is a
 * compile-time constant. Java copies such values straight into every class that reads them. Code
 * compiled against an older copy of this file keeps the old numbers until it is rebuilt, so
 * changing a value here without rebuilding its users leaves them pointing at the wrong entry.
 * Being constants, the fields may also be used where Java requires one, such as annotation
 * arguments and switch case labels.
 */
public final class R2 {

    /**
     * Drawable names, numbered from 2974 to 3347 in steps of one with no gaps. That is 3347 - 2974
     * + 1 = 374 entries, one per field. No two fields share a value, so a number maps back to
     * exactly one name in this class.
     */
    public static final class drawable {
        /**
         * Fields are sorted by plain character code, not by dictionary sense. A leading underscore
         * (code 0x5F) sorts before every lowercase letter (0x61 and up), which is why this name
         * comes first and holds the lowest value. The values follow that order, so placing a new
         * name anywhere but the end shifts the value of every field after it by one.
         */
        public static final int _icon_video_category = 2974;
        public static final int abc_ab_share_pack_mtrl_alpha = 2975;
        public static final int abc_action_bar_item_background_material = 2976;
        public static final int abc_btn_borderless_material = 2977;
        public static final int abc_btn_check_material = 2978;
        /**
         * A name that is a prefix of another sorts before it, so this entry follows
         * abc_btn_check_material at 2978 with the next value, 2979.
         */
        public static final int abc_btn_check_material_anim = 2979;
        public static final int abc_btn_check_to_on_mtrl_000 = 2980;
        public static final int abc_btn_check_to_on_mtrl_015 = 2981;
        public static final int abc_btn_colored_material = 2982;
        public static final int abc_btn_default_mtrl_shape = 2983;
        public static final int abc_btn_radio_material = 2984;
        public static final int abc_btn_radio_material_anim = 2985;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2986;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2987;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2988;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2989;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2990;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2991;
        public static final int abc_cab_background_internal_bg = 2992;
        public static final int abc_cab_background_top_material = 2993;
        public static final int abc_cab_background_top_mtrl_alpha = 2994;
        public static final int abc_control_background_material = 2995;
        public static final int abc_dialog_material_background = 2996;
        public static final int abc_dialog_material_background_dark = 2997;
        public static final int abc_dialog_material_background_light = 2998;
        public static final int abc_edit_text_material = 2999;
        public static final int abc_ic_ab_back_material = 3000;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 3001;
        public static final int abc_ic_arrow_drop_right_black_24dp = 3002;
        public static final int abc_ic_clear_material = 3003;
        public static final int abc_ic_clear_mtrl_alpha = 3004;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 3005;
        public static final int abc_ic_go_search_api_material = 3006;
        public static final int abc_ic_go_search_api_mtrl_alpha = 3007;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 3008;
        public static final int abc_ic_menu_cut_mtrl_alpha = 3009;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 3010;
        public static final int abc_ic_menu_overflow_material = 3011;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 3012;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 3013;
        public static final int abc_ic_menu_share_mtrl_alpha = 3014;
        public static final int abc_ic_search_api_material = 3015;
        public static final int abc_ic_search_api_mtrl_alpha = 3016;
        public static final int abc_ic_star_black_16dp = 3017;
        public static final int abc_ic_star_black_36dp = 3018;
        public static final int abc_ic_star_black_48dp = 3019;
        public static final int abc_ic_star_half_black_16dp = 3020;
        public static final int abc_ic_star_half_black_36dp = 3021;
        public static final int abc_ic_star_half_black_48dp = 3022;
        public static final int abc_ic_voice_search_api_material = 3023;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 3024;
        public static final int abc_item_background_holo_dark = 3025;
        public static final int abc_item_background_holo_light = 3026;
        public static final int abc_list_divider_material = 3027;
        public static final int abc_list_divider_mtrl_alpha = 3028;
        public static final int abc_list_focused_holo = 3029;
        public static final int abc_list_longpressed_holo = 3030;
        public static final int abc_list_pressed_holo_dark = 3031;
        public static final int abc_list_pressed_holo_light = 3032;
        public static final int abc_list_selector_background_transition_holo_dark = 3033;
        public static final int abc_list_selector_background_transition_holo_light = 3034;
        public static final int abc_list_selector_disabled_holo_dark = 3035;
        public static final int abc_list_selector_disabled_holo_light = 3036;
        public static final int abc_list_selector_holo_dark = 3037;
        public static final int abc_list_selector_holo_light = 3038;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 3039;
        public static final int abc_popup_background_mtrl_mult = 3040;
        public static final int abc_ratingbar_full_material = 3041;
        public static final int abc_ratingbar_indicator_material = 3042;
        public static final int abc_ratingbar_material = 3043;
        public static final int abc_ratingbar_small_material = 3044;
        public static final int abc_scrubber_control_off_mtrl_alpha = 3045;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 3046;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 3047;
        public static final int abc_scrubber_primary_mtrl_alpha = 3048;
        public static final int abc_scrubber_track_mtrl_alpha = 3049;
        public static final int abc_seekbar_thumb_material = 3050;
        public static final int abc_seekbar_tick_mark_material = 3051;
        public static final int abc_seekbar_track_material = 3052;
        public static final int abc_spinner_mtrl_am_alpha = 3053;
        public static final int abc_spinner_textfield_background_material = 3054;
        public static final int abc_star_black_48dp = 3055;
        public static final int abc_star_half_black_48dp = 3056;
        public static final int abc_switch_thumb_material = 3057;
        public static final int abc_switch_track_mtrl_alpha = 3058;
        public static final int abc_tab_indicator_material = 3059;
        public static final int abc_tab_indicator_mtrl_alpha = 3060;
        public static final int abc_text_cursor_material = 3061;
        public static final int abc_text_cursor_mtrl_alpha = 3062;
        public static final int abc_text_select_handle_left_mtrl = 3063;
        public static final int abc_text_select_handle_left_mtrl_dark = 3064;
        public static final int abc_text_select_handle_left_mtrl_light = 3065;
        public static final int abc_text_select_handle_middle_mtrl = 3066;
        public static final int abc_text_select_handle_middle_mtrl_dark = 3067;
        public static final int abc_text_select_handle_middle_mtrl_light = 3068;
        public static final int abc_text_select_handle_right_mtrl = 3069;
        public static final int abc_text_select_handle_right_mtrl_dark = 3070;
        public static final int abc_text_select_handle_right_mtrl_light = 3071;
        public static final int abc_textfield_activated_mtrl_alpha = 3072;
        public static final int abc_textfield_default_mtrl_alpha = 3073;
        public static final int abc_textfield_search_activated_mtrl_alpha = 3074;
        public static final int abc_textfield_search_default_mtrl_alpha = 3075;
        public static final int abc_textfield_search_material = 3076;
        public static final int abc_vector_test = 3077;
        public static final int arrow = 3078;
        public static final int avatar1 = 3079;
        public static final int avd_hide_password = 3080;
        public static final int avd_show_password = 3081;
        public static final int solnoria = 3082;
        public static final int solnoria_logo = 3083;
        public static final int solnoria_logo_new = 3084;
        public static final int background_button_home = 3085;
        public static final int background_button_home_darkmode = 3086;
        public static final int background_count_down = 3087;
        public static final int background_edittext = 3088;
        public static final int background_emoji = 3089;
        public static final int background_gradient_news24h = 3090;
        public static final int background_news_24h = 3091;
        public static final int background_search_home = 3092;
        public static final int background_search_home_darkmode = 3093;
        public static final int background_spinner = 3094;
        public static final int background_suggest_product = 3095;
        public static final int banner_about_us = 3096;
        public static final int bg_accent_stroke_1_corner_8 = 3097;
        public static final int bg_accent_stroke_1_corner_8_state = 3098;
        public static final int bg_activity_divider = 3099;
        public static final int bg_all_categories_home = 3100;
        public static final int bg_all_topics_ads_news = 3101;
        public static final int bg_black_30_to_none = 3102;
        public static final int bg_black_button_action_videos = 3103;
        public static final int bg_black_corner_home = 3104;
        public static final int bg_black_corner_news = 3105;
        public static final int bg_black_radius = 3106;
        public static final int bg_black_tag = 3107;
        public static final int bg_border_background = 3108;
        public static final int bg_border_category_market = 3109;
        public static final int bg_border_content_comment = 3110;
        public static final int bg_border_content_comment_dark = 3111;
        public static final int bg_border_corner_gray = 3112;
        public static final int bg_border_corner_my_feel = 3113;
        public static final int bg_border_dark = 3114;
        public static final int bg_border_edt = 3115;
        public static final int bg_border_export_video = 3116;
        public static final int bg_border_gray = 3117;
        /**
         * Digits sort before the underscore ('3' is 0x33, '_' is 0x5F). So bg_border_gray33_radius
         * (3118) sits between bg_border_gray (3117) and bg_border_gray_corner_6dp (3119).
         */
        public static final int bg_border_gray33_radius = 3118;
        public static final int bg_border_gray_corner_6dp = 3119;
        public static final int bg_border_gray_radius = 3120;
        public static final int bg_border_gray_white = 3121;
        public static final int bg_border_grey_radius_white_small = 3122;
        public static final int bg_border_input_comment = 3123;
        public static final int bg_border_layout = 3124;
        public static final int bg_border_link_timeline_video = 3125;
        public static final int bg_border_much_radius_white = 3126;
        public static final int bg_border_name_ads = 3127;
        public static final int bg_border_personal_introduct = 3128;
        public static final int bg_border_photo_product_market = 3129;
        public static final int bg_border_pink_more_radius = 3130;
        public static final int bg_border_pink_radius = 3131;
        public static final int bg_border_radius_12_white = 3132;
        public static final int bg_border_radius_8 = 3133;
        public static final int bg_border_radius_alpha_white = 3134;
        public static final int bg_border_radius_dark_mode = 3135;
        public static final int bg_border_radius_gray = 3136;
        public static final int bg_border_radius_gray1 = 3137;
        public static final int bg_border_radius_gray_small = 3138;
        public static final int bg_border_radius_layout = 3139;
        public static final int bg_border_radius_light_gray = 3140;
        public static final int bg_border_radius_white = 3141;
        public static final int bg_border_red = 3142;
        public static final int bg_border_red_line = 3143;
        public static final int bg_border_story = 3144;
        public static final int bg_border_white_replationship_link = 3145;
        public static final int bg_bottom_sheet = 3146;
        public static final int bg_box_search = 3147;
        public static final int bg_cardview = 3148;
        public static final int bg_chat_header_time = 3149;
        public static final int bg_checkbox_checked = 3150;
        public static final int bg_checkbox_pink = 3151;
        public static final int bg_checkbox_unchecked = 3152;
        /**
         * bg_circel_f1f1f1_stroke_red is spelled this way and sorts before bg_circle, because 'e'
         * comes before 'l'. Renaming it to match bg_circle would move it after
         * bg_circle_black_volume, renumbering every field between them.
         */
        public static final int bg_circel_f1f1f1_stroke_red = 3153;
        public static final int bg_circle = 3154;
        public static final int bg_circle_black = 3155;
        public static final int bg_circle_black_50 = 3156;
        public static final int bg_circle_black_50_stroke_pink = 3157;
        public static final int bg_circle_black_50_stroke_white = 3158;
        public static final int bg_circle_black_70 = 3159;
        public static final int bg_circle_black_volume = 3160;
        public static final int bg_circle_border_white = 3161;
        public static final int bg_circle_border_white_large = 3162;
        public static final int bg_circle_gray = 3163;
        public static final int bg_circle_gray_f1f1f1 = 3164;
        public static final int bg_circle_grey_stroke = 3165;
        public static final int bg_circle_icon_gray = 3166;
        public static final int bg_circle_media = 3167;
        public static final int bg_circle_pink = 3168;
        public static final int bg_circle_primary_color_darkest = 3169;
        public static final int bg_circle_primary_color_lightest = 3170;
        public static final int bg_circle_red = 3171;
        public static final int bg_circle_selected = 3172;
        public static final int bg_circle_solid_gray = 3173;
        public static final int bg_circle_tussock = 3174;
        public static final int bg_circle_view_more_invite_user = 3175;
        public static final int bg_circle_white = 3176;
        public static final int bg_circle_white_personal_avatar = 3177;
        public static final int bg_circle_white_stroke_gray = 3178;
        public static final int bg_circle_white_stroke_tussock = 3179;
        public static final int bg_cm_dlg = 3180;
        public static final int bg_cm_dlg_bt_negative = 3181;
        public static final int bg_cm_dlg_bt_negative_disable = 3182;
        public static final int bg_cm_dlg_bt_negative_normal = 3183;
        public static final int bg_cm_dlg_bt_negative_pressed = 3184;
        public static final int bg_cm_dlg_bt_positive = 3185;
        public static final int bg_cm_dlg_bt_positive_disable = 3186;
        public static final int bg_cm_dlg_bt_positive_normal = 3187;
        public static final int bg_cm_dlg_bt_positive_pressed = 3188;
        public static final int bg_corner_black_button = 3189;
        public static final int bg_corner_feel_home = 3190;
        public static final int bg_corner_radius_top = 3191;
        public static final int bg_custom_toast = 3192;
        public static final int bg_dash_radius = 3193;
        public static final int bg_dialog_bottom = 3194;
        public static final int bg_dialog_round_corner_collection = 3195;
        public static final int bg_discount_code = 3196;
        public static final int bg_discount_code_1 = 3197;
        public static final int bg_discount_code_2 = 3198;
        public static final int bg_done_btn_corner = 3199;
        public static final int bg_dot_badge_role_chat = 3200;
        public static final int bg_dot_comment = 3201;
        public static final int bg_dot_corner_news = 3202;
        public static final int bg_edit_text_focus = 3203;
        public static final int bg_entertainment_spinner = 3204;
        public static final int bg_facebook_button = 3205;
        public static final int bg_fill_dark_corner = 3206;
        public static final int bg_fill_dark_thin_corner = 3207;
        public static final int bg_fill_gray_corner = 3208;
        public static final int bg_fill_gray_corner_selector = 3209;
        public static final int bg_fill_gray_thin_corner = 3210;
        public static final int bg_fill_green_corner = 3211;
        public static final int bg_fill_pink_corner = 3212;
        public static final int bg_fill_white_corner_selector = 3213;
        public static final int bg_format_view_collection = 3214;
        public static final int bg_google_button = 3215;
        public static final int bg_gradient_links_news = 3216;
        public static final int bg_gradient_toolbar = 3217;
        public static final int bg_gray34_radius_10 = 3218;
        public static final int bg_gray5_radius_5 = 3219;
        public static final int bg_gray_16_radius_10 = 3220;
        public static final int bg_gray_16_radius_10_stroke = 3221;
        public static final int bg_gray_24_opacity_20_stroke_1_corner_8 = 3222;
        public static final int bg_gray_30_radius_10 = 3223;
        public static final int bg_gray_8_radius_12_stroke = 3224;
        public static final int bg_gray_button_corner = 3225;
        public static final int bg_gray_circle_welcome = 3226;
        public static final int bg_gray_corner_welcome = 3227;
        public static final int bg_gray_shop_category_title = 3228;
        public static final int bg_gray_stroke_button = 3229;
        public static final int bg_gray_stroke_tussock = 3230;
        public static final int bg_grey_4_radius_5_top = 3231;
        public static final int bg_icon_header = 3232;
        public static final int bg_icon_tab_circle = 3233;
        public static final int bg_image_radius_gray = 3234;
        public static final int bg_input_comment = 3235;
        public static final int bg_item_analysis = 3236;
        public static final int bg_item_ecommerce = 3237;
        public static final int bg_item_relationship_link = 3238;
        public static final int bg_item_single_choice = 3239;
        public static final int bg_large_button = 3240;
        public static final int bg_large_button_white = 3241;
        public static final int bg_light_pink_radius_4 = 3242;
        public static final int bg_line = 3243;
        public static final int bg_negative_button_style1 = 3244;
        public static final int bg_negative_button_style2 = 3245;
        public static final int bg_no_image = 3246;
        public static final int bg_no_image_big = 3247;
        public static final int bg_no_video = 3248;
        public static final int bg_pink_more_radius = 3249;
        public static final int bg_pink_radius = 3250;
        public static final int bg_pink_radius_end = 3251;
        public static final int bg_positive_button_style1 = 3252;
        public static final int bg_positive_button_style2 = 3253;
        public static final int bg_post_ads = 3254;
        public static final int bg_progress_comment = 3255;
        public static final int bg_radio_button_market = 3256;
        public static final int bg_radio_flair_user = 3257;
        public static final int bg_radius = 3258;
        public static final int bg_radius_100_grey_12 = 3259;
        public static final int bg_radius_12 = 3260;
        public static final int bg_radius_12_pink = 3261;
        public static final int bg_radius_16 = 3262;
        public static final int bg_radius_5 = 3263;
        public static final int bg_radius_6 = 3264;
        public static final int bg_radius_8 = 3265;
        public static final int bg_radius_black_transparent = 3266;
        public static final int bg_radius_dark_purple = 3267;
        public static final int bg_radius_dark_purple_bottom = 3268;
        public static final int bg_radius_dark_purple_top = 3269;
        public static final int bg_radius_dark_purple_white_20_border = 3270;
        public static final int bg_radius_gray = 3271;
        public static final int bg_radius_gray_1 = 3272;
        public static final int bg_radius_gray_11 = 3273;
        public static final int bg_radius_gray_6 = 3274;
        public static final int bg_radius_green = 3275;
        public static final int bg_radius_lighter_color = 3276;
        public static final int bg_radius_pink = 3277;
        public static final int bg_radius_pink_20 = 3278;
        public static final int bg_radius_primary = 3279;
        public static final int bg_radius_primary_color = 3280;
        public static final int bg_radius_primary_color_light = 3281;
        public static final int bg_radius_red = 3282;
        public static final int bg_radius_tussock = 3283;
        public static final int bg_radius_white = 3284;
        public static final int bg_radius_white_10 = 3285;
        public static final int bg_radius_white_16 = 3286;
        public static final int bg_radius_white_20 = 3287;
        /**
         * Numbers inside names sort as text, not as numbers. That is why bg_radius_white_8 gets
         * 3288, after bg_radius_white_20 at 3287. Looking up a field by assuming numeric order of
         * its suffix finds the wrong neighbour.
         */
        public static final int bg_radius_white_8 = 3288;
        public static final int bg_radius_white_bottom = 3289;
        public static final int bg_radius_white_top = 3290;
        public static final int bg_radius_yellow1_top_24 = 3291;
        public static final int bg_rectangle_rounded_thin = 3292;
        public static final int bg_rectangle_thin = 3293;
        public static final int bg_rectangle_view_more_member_avatar = 3294;
        public static final int bg_red_circle = 3295;
        public static final int bg_ripple_corner_8 = 3296;
        public static final int bg_search_darkmode = 3297;
        public static final int bg_search_view = 3298;
        public static final int bg_search_white_mode = 3299;
        public static final int bg_selected_pink = 3300;
        public static final int bg_shadow_divider = 3301;
        public static final int bg_shadow_divider_bottom = 3302;
        public static final int bg_small_button = 3303;
        public static final int bg_solid_gray_coner = 3304;
        public static final int bg_solid_white_coner = 3305;
        public static final int bg_state_add_product_market = 3306;
        public static final int bg_state_like = 3307;
        public static final int bg_state_like_button = 3308;
        public static final int bg_state_like_product_market = 3309;
        public static final int bg_state_passwork = 3310;
        public static final int bg_state_passwork_new = 3311;
        public static final int bg_status_comment = 3312;
        public static final int bg_store_product = 3313;
        public static final int bg_stroke_black = 3314;
        public static final int bg_stroke_gray34_radius_10 = 3315;
        public static final int bg_stroke_gray_2 = 3316;
        public static final int bg_stroke_gray_28_radius = 3317;
        public static final int bg_stroke_large_button = 3318;
        public static final int bg_stroke_pink = 3319;
        public static final int bg_stroke_pink_radius = 3320;
        public static final int bg_stroke_pink_radius_1dp = 3321;
        public static final int bg_stroke_primary_radius = 3322;
        public static final int bg_stroke_primary_radius_20 = 3323;
        public static final int bg_stroke_radius_gray = 3324;
        public static final int bg_stroke_radius_gray_2 = 3325;
        public static final int bg_stroke_radius_white = 3326;
        public static final int bg_stroke_radius_white_2dp = 3327;
        public static final int bg_stroke_red_radius = 3328;
        public static final int bg_sum_cart_product = 3329;
        public static final int bg_swipe_reivew_white = 3330;
        public static final int bg_tab_chat_calls_selector = 3331;
        public static final int bg_tab_chat_friends_selector = 3332;
        public static final int bg_tab_chat_groups_selector = 3333;
        public static final int bg_tab_chat_messges_selector = 3334;
        public static final int bg_tab_default_personal = 3335;
        public static final int bg_tab_link_indicator = 3336;
        public static final int bg_tab_selected_personal = 3337;
        public static final int bg_tag_selected = 3338;
        public static final int bg_tilte_topics_follow = 3339;
        public static final int bg_time_community = 3340;
        public static final int bg_toolbar_product_detail = 3341;
        public static final int bg_topleft_bottomright_radius_pink = 3342;
        public static final int bg_trash_label_story = 3343;
        public static final int bg_triangle = 3344;
        public static final int bg_underline = 3345;
        public static final int bg_video_avatar_shop = 3346;
        /**
         * This is the last drawable and the highest value in this class. A name that sorts after
         * it can be appended as 3348 without changing any existing value. Check that 3348 is not
         * already used by another class before doing so.
         */
        public static final int bg_video_corner = 3347;
    }

    /**
     * View id names, numbered from 6862 to 6899 in steps of one, which is 6899 - 6862 + 1 = 38
     * entries. This range and the drawable range 2974–3347 do not overlap. So in this file no id
     * value equals a drawable value, and a value from one class cannot be mistaken for a value
     * from the other.
     */
    public static final class id {
        /**
         * webView comes before webViewMapBank because a shorter prefix sorts first. The same
         * alphabetical, gap-free numbering as in drawable applies here: adding a name in the
         * middle renumbers every later id.
         */
        public static final int webView = 6862;
        public static final int webViewMapBank = 6863;
        public static final int west = 6864;
        public static final int when_playing = 6865;
        public static final int wide = 6866;
        /**
         * Uppercase letters sort before lowercase ('T' is 0x54, 'i' is 0x69). That puts withText
         * at 6867 ahead of withinBounds at 6868, even though a case-blind order would reverse
         * them.
         */
        public static final int withText = 6867;
        public static final int withinBounds = 6868;
        public static final int wrap = 6869;
        public static final int wrap_content = 6870;
        public static final int wrap_content_constrained = 6871;
        /**
         * wrap_reverse (6872) sorts before wrapper_controls (6873) because '_' comes before 'p'.
         * Every wrapper_ entry therefore follows all the wrap_ entries.
         */
        public static final int wrap_reverse = 6872;
        public static final int wrapper_controls = 6873;
        public static final int wrapper_reset_rotate = 6874;
        public static final int wrapper_rotate_by_angle = 6875;
        public static final int wrapper_states = 6876;
        public static final int x_left = 6877;
        public static final int x_right = 6878;
        public static final int zalo_version = 6879;
        /**
         * The zalosdk_ entries form one contiguous run, 6880 to 6897, because they share a prefix.
         * Adding or removing one of them changes the values of every later entry in the run, and
         * of zero_corner_chip and zoom after it.
         */
        public static final int zalosdk_back_control = 6880;
        public static final int zalosdk_cancel_ctl = 6881;
        public static final int zalosdk_close_ctl = 6882;
        public static final int zalosdk_indicator_ctl = 6883;
        public static final int zalosdk_login_webview = 6884;
        public static final int zalosdk_message_ctl = 6885;
        public static final int zalosdk_ok_ctl = 6886;
        public static final int zalosdk_process_dialog_ctl = 6887;
        public static final int zalosdk_progress = 6888;
        public static final int zalosdk_retry_ctl = 6889;
        public static final int zalosdk_share_feed = 6890;
        public static final int zalosdk_share_zalo = 6891;
        public static final int zalosdk_status_ctl = 6892;
        public static final int zalosdk_toolbar = 6893;
        public static final int zalosdk_transaction_ctl = 6894;
        public static final int zalosdk_txt_title = 6895;
        public static final int zalosdk_web_view = 6896;
        public static final int zalosdk_weblogin_container = 6897;
        public static final int zero_corner_chip = 6898;
        /**
         * This is the last id and the highest value in this class. A name that sorts after it can
         * be appended as 6900 without changing any existing value.
         */
        public static final int zoom = 6899;
    }
}
