package com.solnoria.android;

/**
 * Holds only int constants grouped by nested class, with no methods and no state beyond them.
 * Every field is public static final and set from a literal, so each is a compile-time constant.
 * Java copies the number into any class that uses it, which is why the names can serve as switch
 * case labels and annotation values. It also means that changing a number here leaves
 * already-compiled users holding the old one until they are rebuilt too. The values are small
 * integers without the packed layout of Android resource IDs, whose top byte holds a package
 * number, so treat them as keys, not as IDs to hand to Resources.
 */
public final class R2 {
    /**
     * Values in this class run from 2824 to 3171 with no gap and no repeat, one number for each of
     * 348 names. Numbers follow a sort of the names, not the order of the lines below, so a line's
     * position gives no hint of its number. Keep each number unique within the class, since two
     * names sharing one number could not be told apart by value.
     */
    public static final class dimen {
    	/**
    	 * These entries sit at the top but hold the highest numbers here, 3153 to 3171, continuing
    	 * straight after emoji_grid_view_spacing at 3152. Moving lines does not change any value.
    	 */
    	public static final int exo_error_message_height=3153;
    	public static final int exo_error_message_margin_bottom=3154;
    	public static final int exo_error_message_text_padding_horizontal=3155;
    	public static final int exo_error_message_text_padding_vertical=3156;
    	public static final int exo_error_message_text_size=3157;
    	public static final int exo_icon_horizontal_margin=3158;
    	public static final int exo_icon_padding=3159;
    	public static final int exo_icon_padding_bottom=3160;
    	public static final int exo_icon_size=3161;
    	public static final int exo_icon_text_size=3162;
    	public static final int exo_media_button_height=3163;
    	public static final int exo_media_button_width=3164;
    	public static final int exo_setting_width=3165;
    	public static final int exo_settings_height=3166;
    	public static final int exo_settings_icon_size=3167;
    	public static final int exo_settings_main_text_size=3168;
    	public static final int exo_settings_offset=3169;
    	public static final int exo_settings_sub_text_size=3170;
    	public static final int exo_settings_text_height=3171;
		/**
		 * Java identifiers may not begin with a digit, so every name in this run starts with an
		 * underscore. Dropping it from any of them will not compile.
		 */
		public static final int _0dp=2824;
		/**
		 * Names compare character by character, not by the size of the digits in them. So _100dp
		 * at 2825 comes right after _0dp at 2824, and _10dp at 2828 follows _104dp at 2827.
		 */
		public static final int _100dp=2825;
		public static final int _103dp=2826;
		public static final int _104dp=2827;
		public static final int _10dp=2828;
		public static final int _10sp=2829;
		public static final int _110dp=2830;
		public static final int _11dp=2831;
		public static final int _11sp=2832;
		public static final int _120dp=2833;
		public static final int _123dp=2834;
		public static final int _125dp=2835;
		public static final int _12dp=2836;
		public static final int _12sp=2837;
		public static final int _130dp=2838;
		public static final int _135dp=2839;
		public static final int _13dp=2840;
		public static final int _13sp=2841;
		public static final int _140dp=2842;
		public static final int _14dp=2843;
		public static final int _14sp=2844;
		public static final int _150dp=2845;
		public static final int _152dp=2846;
		public static final int _155dp=2847;
		public static final int _156dp=2848;
		public static final int _157dp=2849;
		public static final int _15dp=2850;
		public static final int _15sp=2851;
		public static final int _160dp=2852;
		public static final int _168dp=2853;
		public static final int _16dp=2854;
		public static final int _16sp=2855;
		public static final int _17dp=2856;
		public static final int _17sp=2857;
		public static final int _180dp=2858;
		public static final int _18dp=2859;
		public static final int _18sp=2860;
		public static final int _1dp=2861;
		public static final int _200dp=2862;
		public static final int _20dp=2863;
		public static final int _20sp=2864;
		public static final int _217dp=2865;
		public static final int _21dp=2866;
		public static final int _220dp=2867;
		public static final int _22dp=2868;
		public static final int _230dp=2869;
		public static final int _23dp=2870;
		public static final int _24dp=2871;
		public static final int _24sp=2872;
		public static final int _250dp=2873;
		public static final int _255dp=2874;
		public static final int _25dp=2875;
		public static final int _26dp=2876;
		public static final int _26sp=2877;
		public static final int _27dp=2878;
		public static final int _280dp=2879;
		public static final int _28dp=2880;
		public static final int _28sp=2881;
		public static final int _2_5dp=2882;
		public static final int _2dp=2883;
		public static final int _300dp=2885;
		public static final int _30dp=2886;
		public static final int _30sp=2887;
		public static final int _312dp=2888;
		public static final int _31dp=2889;
		public static final int _320dp=2890;
		public static final int _32dp=2891;
		public static final int _32sp=2892;
		public static final int _33dp=2893;
		public static final int _340dp=2894;
		public static final int _34dp=2895;
		public static final int _34sp=2896;
		public static final int _350dp=2897;
		public static final int _35dp=2898;
		public static final int _36dp=2899;
		public static final int _370dp=2900;
		public static final int _38dp=2901;
		/**
		 * Listed after _38dp yet numbered 2884, between _2dp at 2883 and _300dp at 2885, so its
		 * place in the numbering is not its place in the text. In the same way _2_5dp at 2882
		 * comes just before _2dp.
		 */
		public static final int _3_5dp=2884;
		public static final int _3dp=2902;
		public static final int _400dp=2903;
		public static final int _40dp=2904;
		public static final int _40sp=2905;
		public static final int _425dp=2906;
		public static final int _42dp=2907;
		public static final int _44dp=2908;
		public static final int _450dp=2909;
		public static final int _45dp=2910;
		public static final int _46dp=2911;
		public static final int _47dp=2912;
		public static final int _48dp=2913;
		public static final int _4dp=2914;
		public static final int _500dp=2915;
		public static final int _50dp=2916;
		public static final int _52dp=2917;
		public static final int _54dp=2918;
		public static final int _550dp=2919;
		public static final int _55dp=2920;
		public static final int _56dp=2921;
		public static final int _57dp=2922;
		public static final int _59dp=2923;
		public static final int _5dp=2924;
		public static final int _60dp=2925;
		public static final int _65dp=2926;
		public static final int _68dp=2927;
		public static final int _6dp=2928;
		public static final int _70dp=2929;
		public static final int _72dp=2930;
		public static final int _750dp=2931;
		public static final int _75dp=2932;
		public static final int _79dp=2933;
		public static final int _7dp=2934;
		public static final int _80dp=2935;
		public static final int _85dp=2936;
		public static final int _8dp=2937;
		public static final int _8sp=2938;
		public static final int _90dp=2939;
		public static final int _950dp=2940;
		public static final int _95dp=2941;
		public static final int _96dp=2942;
		public static final int _97dp=2943;
		public static final int _98dp=2944;
		public static final int _9dp=2945;
		public static final int abc_action_bar_content_inset_material=2946;
		public static final int abc_action_bar_content_inset_with_nav=2947;
		public static final int abc_action_bar_default_height_material=2948;
		public static final int abc_action_bar_default_padding_end_material=2949;
		public static final int abc_action_bar_default_padding_start_material=2950;
		public static final int abc_action_bar_elevation_material=2951;
		public static final int abc_action_bar_icon_vertical_padding_material=2952;
		public static final int abc_action_bar_overflow_padding_end_material=2953;
		public static final int abc_action_bar_overflow_padding_start_material=2954;
		public static final int abc_action_bar_stacked_max_height=2955;
		public static final int abc_action_bar_stacked_tab_max_width=2956;
		public static final int abc_action_bar_subtitle_bottom_margin_material=2957;
		public static final int abc_action_bar_subtitle_top_margin_material=2958;
		public static final int abc_action_button_min_height_material=2959;
		public static final int abc_action_button_min_width_material=2960;
		public static final int abc_action_button_min_width_overflow_material=2961;
		public static final int abc_alert_dialog_button_bar_height=2962;
		public static final int abc_alert_dialog_button_dimen=2963;
		public static final int abc_button_inset_horizontal_material=2964;
		public static final int abc_button_inset_vertical_material=2965;
		public static final int abc_button_padding_horizontal_material=2966;
		public static final int abc_button_padding_vertical_material=2967;
		public static final int abc_cascading_menus_min_smallest_width=2968;
		public static final int abc_config_prefDialogWidth=2969;
		public static final int abc_control_corner_material=2970;
		public static final int abc_control_inset_material=2971;
		public static final int abc_control_padding_material=2972;
		public static final int abc_dialog_corner_radius_material=2973;
		public static final int abc_dialog_fixed_height_major=2974;
		public static final int abc_dialog_fixed_height_minor=2975;
		public static final int abc_dialog_fixed_width_major=2976;
		public static final int abc_dialog_fixed_width_minor=2977;
		public static final int abc_dialog_list_padding_bottom_no_buttons=2978;
		public static final int abc_dialog_list_padding_top_no_title=2979;
		public static final int abc_dialog_min_width_major=2980;
		public static final int abc_dialog_min_width_minor=2981;
		public static final int abc_dialog_padding_material=2982;
		public static final int abc_dialog_padding_top_material=2983;
		public static final int abc_dialog_title_divider_material=2984;
		public static final int abc_disabled_alpha_material_dark=2985;
		public static final int abc_disabled_alpha_material_light=2986;
		public static final int abc_dropdownitem_icon_width=2987;
		public static final int abc_dropdownitem_text_padding_left=2988;
		public static final int abc_dropdownitem_text_padding_right=2989;
		public static final int abc_edit_text_inset_bottom_material=2990;
		public static final int abc_edit_text_inset_horizontal_material=2991;
		public static final int abc_edit_text_inset_top_material=2992;
		public static final int abc_floating_window_z=2993;
		public static final int abc_list_item_height_large_material=2994;
		public static final int abc_list_item_height_material=2995;
		public static final int abc_list_item_height_small_material=2996;
		public static final int abc_list_item_padding_horizontal_material=2997;
		public static final int abc_panel_menu_list_width=2998;
		public static final int abc_progress_bar_height_material=2999;
		public static final int abc_search_view_preferred_height=3000;
		public static final int abc_search_view_preferred_width=3001;
		public static final int abc_seekbar_track_background_height_material=3002;
		public static final int abc_seekbar_track_progress_height_material=3003;
		public static final int abc_select_dialog_padding_start_material=3004;
		public static final int abc_star_big=3005;
		public static final int abc_star_medium=3006;
		public static final int abc_star_small=3007;
		public static final int abc_switch_padding=3008;
		public static final int abc_text_size_body_1_material=3009;
		public static final int abc_text_size_body_2_material=3010;
		public static final int abc_text_size_button_material=3011;
		public static final int abc_text_size_caption_material=3012;
		public static final int abc_text_size_display_1_material=3013;
		public static final int abc_text_size_display_2_material=3014;
		public static final int abc_text_size_display_3_material=3015;
		public static final int abc_text_size_display_4_material=3016;
		public static final int abc_text_size_headline_material=3017;
		public static final int abc_text_size_large_material=3018;
		public static final int abc_text_size_medium_material=3019;
		public static final int abc_text_size_menu_header_material=3020;
		public static final int abc_text_size_menu_material=3021;
		public static final int abc_text_size_small_material=3022;
		public static final int abc_text_size_subhead_material=3023;
		public static final int abc_text_size_subtitle_material_toolbar=3024;
		public static final int abc_text_size_title_material=3025;
		public static final int abc_text_size_title_material_toolbar=3026;
		public static final int action_bar_size=3027;
		public static final int activity_horizontal_margin=3028;
		public static final int activity_post_padding=3029;
		public static final int activity_vertical_margin=3030;
		public static final int appcompat_dialog_background_inset=3031;
		public static final int autofill_inline_suggestion_icon_size=3032;
		public static final int bg_tooltip_padding_bottom=3033;
		public static final int bg_tooltip_padding_left=3034;
		public static final int bg_tooltip_padding_right=3035;
		public static final int bg_tooltip_padding_top=3036;
		public static final int bg_tooltip_pointer_padding_bottom=3037;
		public static final int browser_actions_context_menu_max_width=3038;
		public static final int browser_actions_context_menu_min_padding=3039;
		public static final int calendar_day_gap=3040;
		public static final int calendar_day_height=3041;
		public static final int calendar_day_textsize=3042;
		public static final int calendar_month_padding=3043;
		public static final int calendar_month_textsize=3044;
		public static final int calendar_week_textsize=3045;
		public static final int camera_roll_grid_spacing=3046;
		public static final int cardview_compat_inset_shadow=3047;
		public static final int cardview_default_elevation=3048;
		public static final int cardview_default_radius=3049;
		public static final int chat_room_bubble_radius=3050;
		public static final int chat_room_decoration_edge=3051;
		public static final int chat_room_decoration_spacing=3052;
		public static final int chucker_base_grid=3053;
		public static final int chucker_doub_grid=3054;
		public static final int chucker_half_grid=3055;
		public static final int chucker_item_size=3056;
		public static final int chucker_octa_grid=3057;
		public static final int chucker_quad_grid=3058;
		public static final int clock_face_margin_start=3059;
		public static final int cm_dlg_action_height=3060;
		public static final int cm_dlg_action_margin=3061;
		public static final int cm_dlg_content_min_height=3062;
		public static final int cm_dlg_content_padding=3063;
		public static final int cm_dlg_text_action_size=3064;
		public static final int cm_dlg_text_content_size=3065;
		public static final int cm_dlg_text_title_size=3066;
		public static final int cm_dlg_title_height=3067;
		public static final int cm_dlg_title_padding=3068;
		public static final int com_facebook_auth_dialog_corner_radius=3069;
		public static final int com_facebook_auth_dialog_corner_radius_oversized=3070;
		public static final int com_facebook_button_corner_radius=3071;
		public static final int com_facebook_button_login_corner_radius=3072;
		public static final int com_facebook_likeboxcountview_border_radius=3073;
		public static final int com_facebook_likeboxcountview_border_width=3074;
		public static final int com_facebook_likeboxcountview_caret_height=3075;
		public static final int com_facebook_likeboxcountview_caret_width=3076;
		public static final int com_facebook_likeboxcountview_text_padding=3077;
		public static final int com_facebook_likeboxcountview_text_size=3078;
		public static final int com_facebook_likeview_edge_padding=3079;
		public static final int com_facebook_likeview_internal_padding=3080;
		public static final int com_facebook_likeview_text_size=3081;
		public static final int com_facebook_picker_place_image_size=3082;
		public static final int com_facebook_profilepictureview_preset_size_large=3083;
		public static final int com_facebook_profilepictureview_preset_size_normal=3084;
		public static final int com_facebook_profilepictureview_preset_size_small=3085;
		public static final int compat_button_inset_horizontal_material=3086;
		public static final int compat_button_inset_vertical_material=3087;
		public static final int compat_button_padding_horizontal_material=3088;
		public static final int compat_button_padding_vertical_material=3089;
		public static final int compat_control_corner_material=3090;
		public static final int compat_notification_large_icon_max_height=3091;
		public static final int compat_notification_large_icon_max_width=3092;
		public static final int crop__bar_height=3093;
		public static final int crop_indicator_size=3094;
		public static final int crop_min_side=3095;
		public static final int crop_touch_tolerance=3096;
		public static final int def_height=3097;
		public static final int default_dimension=3098;
		public static final int design_appbar_elevation=3099;
		public static final int design_bottom_navigation_active_item_max_width=3100;
		public static final int design_bottom_navigation_active_item_min_width=3101;
		public static final int design_bottom_navigation_active_text_size=3102;
		public static final int design_bottom_navigation_elevation=3103;
		public static final int design_bottom_navigation_height=3104;
		public static final int design_bottom_navigation_icon_size=3105;
		public static final int design_bottom_navigation_item_max_width=3106;
		public static final int design_bottom_navigation_item_min_width=3107;
		public static final int design_bottom_navigation_label_padding=3108;
		public static final int design_bottom_navigation_margin=3109;
		public static final int design_bottom_navigation_shadow_height=3110;
		public static final int design_bottom_navigation_text_size=3111;
		public static final int design_bottom_sheet_elevation=3112;
		public static final int design_bottom_sheet_modal_elevation=3113;
		public static final int design_bottom_sheet_peek_height_min=3114;
		public static final int design_fab_border_width=3115;
		public static final int design_fab_elevation=3116;
		public static final int design_fab_image_size=3117;
		public static final int design_fab_size_mini=3118;
		public static final int design_fab_size_normal=3119;
		public static final int design_fab_translation_z_hovered_focused=3120;
		public static final int design_fab_translation_z_pressed=3121;
		public static final int design_navigation_elevation=3122;
		public static final int design_navigation_icon_padding=3123;
		public static final int design_navigation_icon_size=3124;
		public static final int design_navigation_item_horizontal_padding=3125;
		public static final int design_navigation_item_icon_padding=3126;
		public static final int design_navigation_max_width=3127;
		public static final int design_navigation_padding_bottom=3128;
		public static final int design_navigation_separator_vertical_padding=3129;
		public static final int design_snackbar_action_inline_max_width=3130;
		public static final int design_snackbar_action_text_color_alpha=3131;
		public static final int design_snackbar_background_corner_radius=3132;
		public static final int design_snackbar_elevation=3133;
		public static final int design_snackbar_extra_spacing_horizontal=3134;
		public static final int design_snackbar_max_width=3135;
		public static final int design_snackbar_min_width=3136;
		public static final int design_snackbar_padding_horizontal=3137;
		public static final int design_snackbar_padding_vertical=3138;
		public static final int design_snackbar_padding_vertical_2lines=3139;
		public static final int design_snackbar_text_size=3140;
		public static final int design_tab_max_width=3141;
		public static final int design_tab_scrollable_min_width=3142;
		public static final int design_tab_text_size=3143;
		public static final int design_tab_text_size_2line=3144;
		public static final int design_textinput_caption_translate_y=3145;
		public static final int disabled_alpha_material_dark=3146;
		public static final int disabled_alpha_material_light=3147;
		/**
		 * These three hold 3148, 3149 and 3150, well apart from the underscore-led run from 2824
		 * to 2945, and share no number with any name there. The same character-by-character order
		 * puts dp_4 between dp_10 and dp_40.
		 */
		public static final int dp_10=3148;
		public static final int dp_4=3149;
		public static final int dp_40=3150;
		public static final int emoji_grid_view_column_width=3151;
		public static final int emoji_grid_view_spacing=3152;
    }
    /**
     * Values run from 6749 to 6852 with no gap and no repeat, 104 names in all. Here the line
     * order matches the numeric order. This range does not overlap the dimen range of 2824 to
     * 3171.
     */
    public static final class drawable {
    	public static final int ucrop_ic_done=6749;
    	public static final int ucrop_ic_next=6750;
    	public static final int ucrop_ic_reset=6751;
    	public static final int ucrop_ic_rotate=6752;
    	public static final int ucrop_ic_scale=6753;
    	public static final int ucrop_shadow_upside=6754;
    	public static final int ucrop_vector_ic_crop=6755;
    	public static final int ucrop_vector_loader=6756;
    	public static final int ucrop_vector_loader_animated=6757;
    	public static final int video_back_normal=6758;
    	public static final int video_back_pressed=6759;
    	public static final int video_bottom_bg=6760;
    	public static final int video_bottom_seek_progress=6761;
    	public static final int video_bottom_seek_thumb=6762;
    	public static final int video_click_back_selector=6763;
    	public static final int video_click_pause_selector=6764;
    	public static final int video_click_play_selector=6765;
    	public static final int video_enlarge=6766;
    	public static final int video_loading=6767;
    	public static final int video_loading_bg=6768;
    	public static final int video_pause_normal=6769;
    	public static final int video_pause_pressed=6770;
    	public static final int video_play_normal=6771;
    	public static final int video_play_pressed=6772;
    	public static final int video_seek_thumb_normal=6773;
    	public static final int video_seek_thumb_pressed=6774;
    	public static final int video_shrink=6775;
    	public static final int video_title_bg=6776;
    	public static final int vignette=6777;
    	public static final int wheel=6778;
    	public static final int zalo_regis_rounded=6779;
    	/**
    	 * The shorter prefix sorts first, so zalo_regis_rounded at 6779 precedes this name at
    	 * 6780. Likewise zalosdk_border01 at 6792 precedes zalosdk_border01_0 at 6793.
    	 */
    	public static final int zalosdk_app_avatar_border=6780;
    	public static final int zalosdk_autofill_top_left=6781;
    	public static final int zalosdk_autofill_top_right=6782;
    	public static final int zalosdk_background_dark_grey_stroke_no_corner_4=6783;
    	public static final int zalosdk_background_grey_stroke_grey_corner_4=6784;
    	public static final int zalosdk_background_rectangle_corner_blue_background=6785;
    	public static final int zalosdk_background_rectangle_corner_blue_background_20=6786;
    	public static final int zalosdk_background_rectangle_corner_no_background=6787;
    	public static final int zalosdk_background_white=6788;
    	public static final int zalosdk_background_white_stroke_grey_corner_4=6789;
    	public static final int zalosdk_background_white_stroke_no_corner_4=6790;
    	public static final int zalosdk_border00=6791;
    	public static final int zalosdk_border01=6792;
    	public static final int zalosdk_border01_0=6793;
    	public static final int zalosdk_border02=6794;
    	public static final int zalosdk_border03=6795;
    	public static final int zalosdk_border04=6796;
    	public static final int zalosdk_border05=6797;
    	public static final int zalosdk_border06=6798;
    	public static final int zalosdk_border07=6799;
    	public static final int zalosdk_border08=6800;
    	public static final int zalosdk_border09=6801;
    	public static final int zalosdk_border10=6802;
    	public static final int zalosdk_border11=6803;
    	public static final int zalosdk_border12=6804;
    	public static final int zalosdk_border13=6805;
    	public static final int zalosdk_border14=6806;
    	public static final int zalosdk_border15=6807;
    	public static final int zalosdk_border16=6808;
    	public static final int zalosdk_border17=6809;
    	public static final int zalosdk_border18=6810;
    	public static final int zalosdk_border19=6811;
    	public static final int zalosdk_border20=6812;
    	public static final int zalosdk_border_bottom=6813;
    	public static final int zalosdk_border_bottom_corner=6814;
    	public static final int zalosdk_border_bottom_left=6815;
    	public static final int zalosdk_border_bottom_right=6816;
    	public static final int zalosdk_border_display_description=6817;
    	public static final int zalosdk_border_rectangle_no_corner_partial_transparent_12_percent=6818;
    	public static final int zalosdk_border_rectangle_no_corner_partial_transparent_31_percent=6819;
    	public static final int zalosdk_border_rectangle_no_corner_partial_transparent_44_percent=6820;
    	public static final int zalosdk_btn_hide=6821;
    	public static final int zalosdk_btn_show=6822;
    	public static final int zalosdk_button00=6823;
    	public static final int zalosdk_button01=6824;
    	public static final int zalosdk_cancel=6825;
    	public static final int zalosdk_exit=6826;
    	public static final int zalosdk_fb=6827;
    	public static final int zalosdk_google=6828;
    	public static final int zalosdk_guest=6829;
    	public static final int zalosdk_ic_alert=6830;
    	public static final int zalosdk_ic_fail=6831;
    	public static final int zalosdk_ic_launcher=6832;
    	public static final int zalosdk_ic_select=6833;
    	public static final int zalosdk_ic_success=6834;
    	public static final int zalosdk_ic_unknown=6835;
    	public static final int zalosdk_ic_wallet=6836;
    	public static final int zalosdk_icon_back_arrow=6837;
    	public static final int zalosdk_icon_next=6838;
    	public static final int zalosdk_icon_pencil=6839;
    	public static final int zalosdk_icon_x=6840;
    	public static final int zalosdk_plus=6841;
    	public static final int zalosdk_progress=6842;
    	public static final int zalosdk_radio_button_normal=6843;
    	public static final int zalosdk_radio_button_selected=6844;
    	public static final int zalosdk_register_avatar_overlay=6845;
    	public static final int zalosdk_register_avatar_placeholder=6846;
    	public static final int zalosdk_support=6847;
    	public static final int zalosdk_togglebutton_background=6848;
    	public static final int zalosdk_white_border_rectangle_corner_partial_transparent=6849;
    	public static final int zalosdk_zalo=6850;
    	public static final int zalosdk_zing=6851;
    	public static final int zo_manh_lon_roi=6852;
    }
}
