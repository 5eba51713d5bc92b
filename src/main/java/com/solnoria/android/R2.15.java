package com.solnoria.android;

/**
 * Every field here is a public static final int set to a literal, so each one is a compile-time
 * constant. javac copies the number into any code that reads it, and reading one never loads or
 * initialises R2 at run time. A changed number only reaches callers once they are compiled again.
 * A mix of old and new class files will act on both numbers at once.
 */
public final class R2 {
	
		/**
		 * Despite the class name, every field is an int key and no true or false value is stored
		 * here. Keys run from 1759 to 1772 with no gaps, which gives 1772 - 1759 + 1 = 14 entries.
		 */
		public static final class bool {
			/**
			 * Within each nested class the values rise by exactly one in the character-code order
			 * of the field names. Adding, removing or renaming a field in that order moves the
			 * number of every field after it. For example, a new name sorting between
			 * abc_config_actionMenuItemAllCaps and config_materialPreferenceIconSpaceReserved
			 * would take 1761 and push the rest to 1762 through 1773.
			 */
			public static final int abc_action_bar_embed_tabs = 1759;
			public static final int abc_config_actionMenuItemAllCaps = 1760;
			public static final int config_materialPreferenceIconSpaceReserved = 1761;
			public static final int enable_system_alarm_service_default = 1762;
			public static final int enable_system_foreground_service_default = 1763;
			public static final int enable_system_job_service_default = 1764;
			public static final int hide_email_forgot_password = 1765;
			public static final int input_email_account_login = 1766;
			/**
			 * isSmallScreen and isTablet sort before is_kitkat because upper-case letters (S is
			 * 83, T is 84) have lower codes than the underscore (95). The order is by character
			 * code, not alphabetical without case.
			 */
			public static final int isSmallScreen = 1767;
			public static final int isTablet = 1768;
			public static final int is_kitkat = 1769;
			public static final int is_pre_kitkat = 1770;
			public static final int mtrl_btn_textappearance_all_caps = 1771;
			public static final int workmanager_test_configuration = 1772;
		}

		/**
		 * Keys run from 2615 to 2823, which gives 2823 - 2615 + 1 = 209 entries. This range lies
		 * well above both bool (1759 to 1772) and attr (114 to 370), so no number in these three
		 * groups is used twice.
		 */
		public static final class color {
			public static final int quantum_tealA100 = 2615;
			public static final int quantum_tealA200 = 2616;
			public static final int quantum_tealA400 = 2617;
			public static final int quantum_tealA700 = 2618;
			public static final int quantum_vanillablue100 = 2619;
			public static final int quantum_vanillablue200 = 2620;
			public static final int quantum_vanillablue300 = 2621;
			public static final int quantum_vanillablue400 = 2622;
			/**
			 * Shade suffixes are compared digit by digit, not as numbers. That is why
			 * vanillablue50 (2623) falls between vanillablue400 (2622) and vanillablue500 (2624),
			 * and a shorter name such as 50 comes before a longer one it prefixes, such as 500.
			 */
			public static final int quantum_vanillablue50 = 2623;
			public static final int quantum_vanillablue500 = 2624;
			public static final int quantum_vanillablue600 = 2625;
			public static final int quantum_vanillablue700 = 2626;
			public static final int quantum_vanillablue800 = 2627;
			public static final int quantum_vanillablue900 = 2628;
			public static final int quantum_vanillablueA100 = 2629;
			public static final int quantum_vanillablueA200 = 2630;
			public static final int quantum_vanillablueA400 = 2631;
			public static final int quantum_vanillablueA700 = 2632;
			public static final int quantum_vanillagreen100 = 2633;
			public static final int quantum_vanillagreen200 = 2634;
			public static final int quantum_vanillagreen300 = 2635;
			public static final int quantum_vanillagreen400 = 2636;
			public static final int quantum_vanillagreen50 = 2637;
			public static final int quantum_vanillagreen500 = 2638;
			public static final int quantum_vanillagreen600 = 2639;
			public static final int quantum_vanillagreen700 = 2640;
			public static final int quantum_vanillagreen800 = 2641;
			public static final int quantum_vanillagreen900 = 2642;
			public static final int quantum_vanillagreenA100 = 2643;
			public static final int quantum_vanillagreenA200 = 2644;
			public static final int quantum_vanillagreenA400 = 2645;
			public static final int quantum_vanillagreenA700 = 2646;
			public static final int quantum_vanillared100 = 2647;
			public static final int quantum_vanillared200 = 2648;
			public static final int quantum_vanillared300 = 2649;
			public static final int quantum_vanillared400 = 2650;
			public static final int quantum_vanillared50 = 2651;
			public static final int quantum_vanillared500 = 2652;
			public static final int quantum_vanillared600 = 2653;
			public static final int quantum_vanillared700 = 2654;
			public static final int quantum_vanillared800 = 2655;
			public static final int quantum_vanillared900 = 2656;
			public static final int quantum_vanillaredA100 = 2657;
			public static final int quantum_vanillaredA200 = 2658;
			public static final int quantum_vanillaredA400 = 2659;
			public static final int quantum_vanillaredA700 = 2660;
			/**
			 * quantum_white_100 follows quantum_vanillaredA700 only because w sorts after v. The
			 * numbers carry no grouping by colour family beyond what name order gives.
			 */
			public static final int quantum_white_100 = 2661;
			public static final int quantum_white_divider = 2662;
			public static final int quantum_white_hint_text = 2663;
			public static final int quantum_white_secondary_text = 2664;
			public static final int quantum_white_text = 2665;
			public static final int quantum_yellow = 2666;
			public static final int quantum_yellow100 = 2667;
			public static final int quantum_yellow200 = 2668;
			public static final int quantum_yellow300 = 2669;
			public static final int quantum_yellow400 = 2670;
			public static final int quantum_yellow50 = 2671;
			public static final int quantum_yellow500 = 2672;
			public static final int quantum_yellow600 = 2673;
			public static final int quantum_yellow700 = 2674;
			public static final int quantum_yellow800 = 2675;
			public static final int quantum_yellow900 = 2676;
			public static final int quantum_yellowA100 = 2677;
			public static final int quantum_yellowA200 = 2678;
			public static final int quantum_yellowA400 = 2679;
			public static final int quantum_yellowA700 = 2680;
			public static final int radio_button_text_select = 2681;
			public static final int radio_button_text_unselect = 2682;
			public static final int radiobutton_themeable_attribute_color = 2683;
			public static final int red = 2684;
			public static final int red_1 = 2685;
			public static final int red_2 = 2686;
			public static final int red_chat = 2687;
			public static final int red_default = 2688;
			public static final int red_error = 2689;
			public static final int red_light = 2690;
			public static final int red_light_1 = 2691;
			public static final int red_solid = 2692;
			public static final int rippelColor = 2693;
			public static final int ripple_material_dark = 2694;
			public static final int ripple_material_light = 2695;
			public static final int rounded_container_bg = 2696;
			public static final int rounded_container_border = 2697;
			public static final int rpb_default_progress_bg_color = 2698;
			public static final int rpb_default_progress_color = 2699;
			public static final int rpb_default_text_color = 2700;
			public static final int secondary_text_default_material_dark = 2701;
			public static final int secondary_text_default_material_light = 2702;
			public static final int secondary_text_disabled_material_dark = 2703;
			public static final int secondary_text_disabled_material_light = 2704;
			public static final int selective_yellow = 2705;
			public static final int selector_brown_grey = 2706;
			public static final int selector_pink_black = 2707;
			public static final int selector_white_black = 2708;
			public static final int shimmer_background = 2709;
			public static final int shimmer_color = 2710;
			public static final int state_sort_ecommerce_radio = 2711;
			public static final int state_text_sort_ecommerce_radio = 2712;
			public static final int statusbar_default = 2713;
			public static final int support_pressed = 2714;
			public static final int support_unpressed = 2715;
			public static final int switch_color = 2716;
			public static final int switch_thumb_disabled_material_dark = 2717;
			public static final int switch_thumb_disabled_material_light = 2718;
			public static final int switch_thumb_material_dark = 2719;
			public static final int switch_thumb_material_light = 2720;
			public static final int switch_thumb_normal_material_dark = 2721;
			public static final int switch_thumb_normal_material_light = 2722;
			/**
			 * test comes before test_mtrl_calendar_day because a name that is a prefix of another
			 * sorts first. The same holds for transparent and transparent_80 further down.
			 */
			public static final int test = 2723;
			public static final int test_mtrl_calendar_day = 2724;
			public static final int test_mtrl_calendar_day_selected = 2725;
			public static final int text = 2726;
			/**
			 * textColor (2727) precedes text_color_chat (2728) because C (67) has a lower code
			 * than the underscore (95). Two fields that differ only in case or separator still get
			 * separate numbers.
			 */
			public static final int textColor = 2727;
			public static final int text_color_chat = 2728;
			public static final int text_color_default = 2729;
			public static final int text_color_default_dark = 2730;
			public static final int text_color_gray = 2731;
			public static final int text_color_gray_1 = 2732;
			public static final int text_color_gray_2 = 2733;
			public static final int text_color_gray_3 = 2734;
			public static final int text_color_gray_4 = 2735;
			public static final int text_color_gray_5 = 2736;
			public static final int text_color_gray_6 = 2737;
			public static final int text_color_gray_default = 2738;
			public static final int text_color_selected_white = 2739;
			public static final int text_color_title_chat = 2740;
			public static final int text_default_color = 2741;
			public static final int text_default_color_multi_image = 2742;
			public static final int text_default_color_search = 2743;
			public static final int text_distance = 2744;
			public static final int text_link_color = 2745;
			public static final int text_radio_cate_product_state = 2746;
			public static final int text_radio_nearby_state = 2747;
			public static final int text_select_white = 2748;
			public static final int text_tags_blue_news_home = 2749;
			public static final int text_unselected_gray = 2750;
			public static final int theme_accent = 2751;
			public static final int theme_accent_dark = 2752;
			public static final int theme_accent_dark_opacity_75 = 2753;
			public static final int theme_accent_light = 2754;
			public static final int theme_background = 2755;
			public static final int theme_background_dark = 2756;
			public static final int theme_background_light = 2757;
			public static final int theme_primary = 2758;
			public static final int theme_primary_dark = 2759;
			public static final int theme_primary_dark_opacity_20 = 2760;
			public static final int theme_primary_light = 2761;
			public static final int theme_primary_light_opacity_15 = 2762;
			public static final int theme_primary_opacity_20 = 2763;
			public static final int theme_primary_opacity_30 = 2764;
			public static final int theme_primary_opacity_5 = 2765;
			public static final int thread__message__incoming__background = 2766;
			public static final int thread__message__incoming__text = 2767;
			public static final int thread__message__link__background = 2768;
			public static final int thread__message__outgoing__background = 2769;
			public static final int thread__message__outgoing__text = 2770;
			public static final int thread__message__timeline__background = 2771;
			public static final int thread__message__timeline__text = 2772;
			public static final int thread__message__timestamp = 2773;
			public static final int thread__text_primary = 2774;
			public static final int thread__text_secondary = 2775;
			public static final int title_grey = 2776;
			public static final int title_light_grey = 2777;
			public static final int tooltip_background_dark = 2778;
			public static final int tooltip_background_light = 2779;
			public static final int track_switch_color = 2780;
			/**
			 * transparent, transparent_80 and transparent_black_* are separate keys. Nothing here
			 * links a suffix to an alpha level; the suffix is part of the name only.
			 */
			public static final int transparent = 2781;
			public static final int transparent_80 = 2782;
			public static final int transparent_black = 2783;
			public static final int transparent_black_10 = 2784;
			public static final int transparent_black_30 = 2785;
			public static final int transparent_black_50 = 2786;
			public static final int tussock = 2787;
			public static final int tussock_1 = 2788;
			public static final int ucrop_color_crop_background = 2789;
			public static final int ucrop_color_default_crop_frame = 2790;
			public static final int ucrop_color_default_crop_grid = 2791;
			public static final int ucrop_color_default_dimmed = 2792;
			public static final int ucrop_color_default_logo = 2793;
			public static final int ucrop_color_progress_wheel_line = 2794;
			public static final int ucrop_color_statusbar = 2795;
			public static final int ucrop_color_toolbar = 2796;
			public static final int ucrop_color_toolbar_widget = 2797;
			public static final int ucrop_color_widget = 2798;
			public static final int ucrop_color_widget_active = 2799;
			public static final int ucrop_color_widget_background = 2800;
			public static final int ucrop_color_widget_text = 2801;
			public static final int ucrop_scale_text_view_selector = 2802;
			public static final int underline_gray = 2803;
			public static final int video_buffering_indicator = 2804;
			public static final int viewfinder_border = 2805;
			public static final int viewfinder_laser = 2806;
			public static final int viewfinder_mask = 2807;
			public static final int white = 2808;
			public static final int white_10 = 2809;
			public static final int white_20 = 2810;
			public static final int white_50 = 2811;
			public static final int yellow = 2812;
			public static final int yellow_2 = 2813;
			public static final int zalo_pressed = 2814;
			public static final int zalo_unpressed = 2815;
			public static final int zalosdk_button_text = 2816;
			public static final int zalosdk_normal_text = 2817;
			public static final int zalosdk_sms_border = 2818;
			public static final int zalosdk_sms_container = 2819;
			public static final int zalosdk_white = 2820;
			public static final int zalosdk_zalo_blue = 2821;
			public static final int zing_pressed = 2822;
			public static final int zing_unpressed = 2823;
		}

		/**
		 * Keys run from 114 to 370, which gives 370 - 114 + 1 = 257 entries, the lowest numbers of
		 * the three groups. Since each field is a constant, it can serve as a case label in a
		 * switch. All values in this group are distinct, so such a switch compiles without
		 * duplicate-label errors as long as it draws from a single group.
		 */
		public static final class attr {
			/**
			 * SharedValue and SharedValueId open the group at 114 and 115 because an upper-case S
			 * sorts before every lower-case letter. A new name starting with a capital letter
			 * would land near the top and shift almost the whole group.
			 */
			public static final int SharedValue = 114;
			public static final int SharedValueId = 115;
			public static final int absoluteMaxValue = 116;
			public static final int absoluteMinValue = 117;
			public static final int action = 118;
			public static final int actionBarDivider = 119;
			public static final int actionBarItemBackground = 120;
			public static final int actionBarPopupTheme = 121;
			public static final int actionBarSize = 122;
			public static final int actionBarSplitStyle = 123;
			public static final int actionBarStyle = 124;
			public static final int actionBarTabBarStyle = 125;
			public static final int actionBarTabStyle = 126;
			public static final int actionBarTabTextStyle = 127;
			public static final int actionBarTheme = 128;
			public static final int actionBarWidgetTheme = 129;
			public static final int actionButtonStyle = 130;
			public static final int actionDropDownStyle = 131;
			public static final int actionLayout = 132;
			public static final int actionMenuTextAppearance = 133;
			public static final int actionMenuTextColor = 134;
			public static final int actionMode = 135;
			public static final int actionModeBackground = 136;
			public static final int actionModeCloseButtonStyle = 137;
			public static final int actionModeCloseContentDescription = 138;
			public static final int actionModeCloseDrawable = 139;
			public static final int actionModeCopyDrawable = 140;
			public static final int actionModeCutDrawable = 141;
			public static final int actionModeFindDrawable = 142;
			public static final int actionModePasteDrawable = 143;
			public static final int actionModePopupWindowStyle = 144;
			public static final int actionModeSelectAllDrawable = 145;
			public static final int actionModeShareDrawable = 146;
			public static final int actionModeSplitBackground = 147;
			public static final int actionModeStyle = 148;
			public static final int actionModeTheme = 149;
			public static final int actionModeWebSearchDrawable = 150;
			public static final int actionOverflowButtonStyle = 151;
			public static final int actionOverflowMenuStyle = 152;
			public static final int actionProviderClass = 153;
			public static final int actionTextColorAlpha = 154;
			public static final int actionViewClass = 155;
			public static final int activateOnDefaultValues = 156;
			public static final int activeColor = 157;
			public static final int activityChooserViewStyle = 158;
			public static final int actualImageResource = 159;
			public static final int actualImageScaleType = 160;
			public static final int actualImageUri = 161;
			public static final int ad_marker_color = 162;
			public static final int ad_marker_width = 163;
			public static final int addressTitle = 164;
			public static final int adjustable = 165;
			public static final int alertDialogButtonGroupStyle = 166;
			public static final int alertDialogCenterButtons = 167;
			public static final int alertDialogStyle = 168;
			public static final int alertDialogTheme = 169;
			public static final int alignContent = 170;
			public static final int alignItems = 171;
			public static final int allowDividerAbove = 172;
			public static final int allowDividerAfterLastItem = 173;
			public static final int allowDividerBelow = 174;
			public static final int allowStacking = 175;
			public static final int alpha = 176;
			public static final int alpha_flag = 177;
			public static final int alpha_selector = 178;
			/**
			 * alpha_flag and alpha_selector come before alphabeticModifiers because the underscore
			 * (95) sorts before b (98). A field sharing a prefix with another may therefore sit
			 * several entries away from what alphabetical reading suggests.
			 */
			public static final int alphabeticModifiers = 179;
			public static final int altSrc = 180;
			public static final int alwaysActive = 181;
			public static final int ambientEnabled = 182;
			public static final int animAlphaStart = 183;
			public static final int animDuration = 184;
			public static final int animateCircleAngleTo = 185;
			public static final int animateRelativeTo = 186;
			public static final int animationMode = 187;
			public static final int animation_enabled = 188;
			public static final int appBarLayoutStyle = 189;
			public static final int applyMotionScene = 190;
			public static final int arcMode = 191;
			public static final int argType = 192;
			public static final int arrowHeadLength = 193;
			public static final int arrowShaftLength = 194;
			public static final int attributeName = 195;
			public static final int autoCompleteMode = 196;
			public static final int autoCompleteTextViewStyle = 197;
			public static final int autoSizeMaxTextSize = 198;
			public static final int autoSizeMinTextSize = 199;
			public static final int autoSizePresetSizes = 200;
			public static final int autoSizeStepGranularity = 201;
			public static final int autoSizeTextType = 202;
			public static final int autoStartMarquee = 203;
			public static final int autoTransition = 204;
			public static final int auto_show = 205;
			public static final int autofillInlineSuggestionChip = 206;
			public static final int autofillInlineSuggestionEndIconStyle = 207;
			public static final int autofillInlineSuggestionStartIconStyle = 208;
			public static final int autofillInlineSuggestionSubtitle = 209;
			public static final int autofillInlineSuggestionTitle = 210;
			public static final int background = 211;
			public static final int backgroundColor = 212;
			public static final int backgroundImage = 213;
			public static final int backgroundInsetBottom = 214;
			public static final int backgroundInsetEnd = 215;
			public static final int backgroundInsetStart = 216;
			public static final int backgroundInsetTop = 217;
			public static final int backgroundOverlayColorAlpha = 218;
			public static final int backgroundSplit = 219;
			public static final int backgroundStacked = 220;
			public static final int backgroundTint = 221;
			public static final int backgroundTintMode = 222;
			/**
			 * background_line sits after all the backgroundX names (211 to 222) because the
			 * underscore sorts after the capital letters those names continue with.
			 */
			public static final int background_line = 223;
			public static final int badgeGravity = 224;
			public static final int badgeStyle = 225;
			public static final int badgeTextColor = 226;
			public static final int barHeight = 227;
			public static final int barLength = 228;
			public static final int bar_gravity = 229;
			public static final int bar_height = 230;
			public static final int barrierAllowsGoneWidgets = 231;
			public static final int barrierDirection = 232;
			public static final int barrierMargin = 233;
			public static final int behavior_autoHide = 234;
			public static final int behavior_autoShrink = 235;
			public static final int behavior_draggable = 236;
			public static final int behavior_expandedOffset = 237;
			public static final int behavior_fitToContents = 238;
			public static final int behavior_halfExpandedRatio = 239;
			public static final int behavior_hideable = 240;
			public static final int behavior_overlapTop = 241;
			public static final int behavior_peekHeight = 242;
			public static final int behavior_saveFlags = 243;
			public static final int behavior_skipCollapsed = 244;
			public static final int blendSrc = 245;
			public static final int blockNestedScrollingOnInternalContentScrolls = 246;
			public static final int borderAlpha = 247;
			public static final int borderColor = 248;
			/**
			 * borderColor_AlphaSlideBar and borderColor_BrightnessSlider follow borderColor
			 * directly for the same prefix rule. Each keeps its own number, 249 and 250.
			 */
			public static final int borderColor_AlphaSlideBar = 249;
			public static final int borderColor_BrightnessSlider = 250;
			public static final int borderLength = 251;
			public static final int borderRound = 252;
			public static final int borderRoundPercent = 253;
			public static final int borderSize_AlphaSlideBar = 254;
			public static final int borderSize_BrightnessSlider = 255;
			public static final int borderWidth = 256;
			public static final int borderlessButtonStyle = 257;
			public static final int bottomAppBarStyle = 258;
			public static final int bottomNavigationStyle = 259;
			public static final int bottomSheetDialogTheme = 260;
			public static final int bottomSheetStyle = 261;
			public static final int boxBackgroundColor = 262;
			public static final int boxBackgroundMode = 263;
			public static final int boxCollapsedPaddingTop = 264;
			public static final int boxCornerRadiusBottomEnd = 265;
			public static final int boxCornerRadiusBottomStart = 266;
			public static final int boxCornerRadiusTopEnd = 267;
			public static final int boxCornerRadiusTopStart = 268;
			public static final int boxStrokeColor = 269;
			public static final int boxStrokeErrorColor = 270;
			public static final int boxStrokeWidth = 271;
			public static final int boxStrokeWidthFocused = 272;
			public static final int brightness = 273;
			public static final int buffered_color = 274;
			public static final int buttonBackground = 275;
			public static final int buttonBarButtonStyle = 276;
			public static final int buttonBarNegativeButtonStyle = 277;
			public static final int buttonBarNeutralButtonStyle = 278;
			public static final int buttonBarPositiveButtonStyle = 279;
			public static final int buttonBarStyle = 280;
			public static final int buttonCompat = 281;
			public static final int buttonGravity = 282;
			public static final int buttonIconDimen = 283;
			public static final int buttonPanelSideLayout = 284;
			public static final int buttonSize = 285;
			public static final int buttonStyle = 286;
			public static final int buttonStyleSmall = 287;
			public static final int buttonText = 288;
			public static final int buttonTint = 289;
			public static final int buttonTintMode = 290;
			public static final int cameraBearing = 291;
			public static final int cameraMaxZoomPreference = 292;
			public static final int cameraMinZoomPreference = 293;
			public static final int cameraTargetLat = 294;
			public static final int cameraTargetLng = 295;
			public static final int cameraTilt = 296;
			public static final int cameraZoom = 297;
			public static final int captureMode = 298;
			public static final int cardBackgroundColor = 299;
			public static final int cardCornerRadius = 300;
			public static final int cardElevation = 301;
			public static final int cardForegroundColor = 302;
			public static final int cardMaxElevation = 303;
			public static final int cardPreventCornerOverlap = 304;
			public static final int cardUseCompatPadding = 305;
			public static final int cardViewStyle = 306;
			public static final int carousel_backwardTransition = 307;
			public static final int carousel_emptyViewsBehavior = 308;
			public static final int carousel_firstView = 309;
			public static final int carousel_forwardTransition = 310;
			public static final int carousel_infinite = 311;
			public static final int carousel_nextState = 312;
			public static final int carousel_previousState = 313;
			public static final int carousel_touchUpMode = 314;
			public static final int carousel_touchUp_dampeningFactor = 315;
			public static final int carousel_touchUp_velocityThreshold = 316;
			/**
			 * The ccpDialog_* names (317 to 331) come before ccp_* (332 to 357) because D (68)
			 * sorts before the underscore. Inserting any ccp_ name shifts every cet_, chain and
			 * check entry after it.
			 */
			public static final int ccpDialog_allowSearch = 317;
			public static final int ccpDialog_backgroundColor = 318;
			public static final int ccpDialog_fastScroller_bubbleColor = 319;
			public static final int ccpDialog_fastScroller_bubbleTextAppearance = 320;
			public static final int ccpDialog_fastScroller_handleColor = 321;
			public static final int ccpDialog_initialScrollToSelection = 322;
			public static final int ccpDialog_keyboardAutoPopup = 323;
			public static final int ccpDialog_searchEditTextTint = 324;
			public static final int ccpDialog_showCloseIcon = 325;
			public static final int ccpDialog_showFastScroller = 326;
			public static final int ccpDialog_showFlag = 327;
			public static final int ccpDialog_showNameCode = 328;
			public static final int ccpDialog_showPhoneCode = 329;
			public static final int ccpDialog_showTitle = 330;
			public static final int ccpDialog_textColor = 331;
			public static final int ccp_areaCodeDetectedCountry = 332;
			public static final int ccp_arrowSize = 333;
			public static final int ccp_autoDetectCountry = 334;
			public static final int ccp_autoDetectLanguage = 335;
			public static final int ccp_autoFormatNumber = 336;
			public static final int ccp_clickable = 337;
			public static final int ccp_contentColor = 338;
			public static final int ccp_countryAutoDetectionPref = 339;
			public static final int ccp_countryPreference = 340;
			public static final int ccp_customMasterCountries = 341;
			public static final int ccp_defaultLanguage = 342;
			public static final int ccp_defaultNameCode = 343;
			public static final int ccp_defaultPhoneCode = 344;
			public static final int ccp_excludedCountries = 345;
			public static final int ccp_flagBorderColor = 346;
			public static final int ccp_hintExampleNumber = 347;
			public static final int ccp_hintExampleNumberType = 348;
			public static final int ccp_rememberLastSelection = 349;
			public static final int ccp_selectionMemoryTag = 350;
			public static final int ccp_showArrow = 351;
			public static final int ccp_showFlag = 352;
			public static final int ccp_showFullName = 353;
			public static final int ccp_showNameCode = 354;
			public static final int ccp_showPhoneCode = 355;
			public static final int ccp_textGravity = 356;
			public static final int ccp_textSize = 357;
			public static final int cet_filledCharacter = 358;
			public static final int cet_holderCharacter = 359;
			public static final int cet_maxLength = 360;
			public static final int cet_space = 361;
			public static final int cet_spaceIncludeEdge = 362;
			public static final int chainUseRtl = 363;
			public static final int checkBoxFontID = 364;
			public static final int checkBoxPreferenceStyle = 365;
			public static final int checkBoxText = 366;
			public static final int checkMarkCompat = 367;
			public static final int checkMarkTint = 368;
			public static final int checkMarkTintMode = 369;
			/**
			 * checkboxStyle (370) follows checkMarkTintMode (369) because M (77) sorts before b
			 * (98). This is the highest number in the group, so an entry added after it would take
			 * 371 without moving anything else.
			 */
			public static final int checkboxStyle = 370;
		}
	
}
