package com.solnoria.android;

/**
 * Every field here is a static final int set from a literal, so it is a compile-time constant.
 * Java copies such values into each class that reads them when that class is compiled. If a number
 * here changes, any class compiled against the old value keeps the old number until it is rebuilt.
 */
public final class R2 {
    /**
     * The values in this class form one unbroken run from 26224 to 26576, with no number repeated.
     * A new entry should take a number outside that run, or it will collide with an existing name.
     */
    public static final class styleable {
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 26224;
        /**
         * For SearchView, numeric order differs from name order. Here focusable is 26225, maxWidth
         * is 26226, inputType is 26227 and imeOptions is 26228. Matching by name is what keeps
         * each attribute tied to its own number.
         */
        public static final int SearchView_android_focusable = 26225;
        public static final int SearchView_android_imeOptions = 26228;
        public static final int SearchView_android_inputType = 26227;
        public static final int SearchView_android_maxWidth = 26226;

        /**
         * The SearchView entries without the android_ prefix continue on from 26229, after the
         * four android_ entries. The whole SearchView group spans 17 values, from 26225 to 26241.
         */
        public static final int SearchView_closeIcon = 26229;
        public static final int SearchView_commitIcon = 26230;
        public static final int SearchView_defaultQueryHint = 26231;
        public static final int SearchView_goIcon = 26232;
        public static final int SearchView_iconifiedByDefault = 26233;

        public static final int SearchView_layout = 26234;
        public static final int SearchView_queryBackground = 26235;
        public static final int SearchView_queryHint = 26236;
        public static final int SearchView_searchHintIcon = 26237;
        public static final int SearchView_searchIcon = 26238;

        public static final int SearchView_submitBackground = 26239;
        public static final int SearchView_suggestionRowLayout = 26240;
        public static final int SearchView_voiceIcon = 26241;

        /**
         * For SeekBarPreference, the android_ entries take the lowest numbers even though they
         * sort after adjustable. android_layout is 26242, android_max is 26243 and adjustable is
         * 26244.
         */
        public static final int SeekBarPreference_adjustable = 26244;
        public static final int SeekBarPreference_android_layout = 26242;
        public static final int SeekBarPreference_android_max = 26243;
        public static final int SeekBarPreference_min = 26245;
        public static final int SeekBarPreference_seekBarIncrement = 26246;
        public static final int SeekBarPreference_showSeekBarValue = 26247;
        public static final int SeekBarPreference_updatesContinuously = 26248;

        public static final int ShaderImageView_siArrowPosition = 26249;
        public static final int ShaderImageView_siBorderAlpha = 26250;
        public static final int ShaderImageView_siBorderColor = 26251;
        public static final int ShaderImageView_siBorderType = 26252;
        public static final int ShaderImageView_siBorderWidth = 26253;
        public static final int ShaderImageView_siForeground = 26254;
        public static final int ShaderImageView_siRadius = 26255;
        public static final int ShaderImageView_siShape = 26256;
        public static final int ShaderImageView_siSquare = 26257;
        public static final int ShaderImageView_siStrokeCap = 26258;
        public static final int ShaderImageView_siStrokeJoin = 26259;
        public static final int ShaderImageView_siStrokeMiter = 26260;

        public static final int ShaderImageView_siTriangleHeight = 26261;

        /**
         * The ShadowViewLayout group holds eleven values, from 26262 to 26272. This includes
         * sl_backgroundColor, whose prefix differs from the shadow_ names around it.
         */
        public static final int ShadowViewLayout_shadow_cast_only_background = 26262;
        public static final int ShadowViewLayout_shadow_color = 26263;
        public static final int ShadowViewLayout_shadow_downscale = 26264;

        public static final int ShadowViewLayout_shadow_radius = 26265;
        public static final int ShadowViewLayout_shadow_with_color = 26266;
        public static final int ShadowViewLayout_shadow_with_content = 26267;
        public static final int ShadowViewLayout_shadow_with_css_scale = 26268;
        public static final int ShadowViewLayout_shadow_with_dpi_scale = 26269;

        public static final int ShadowViewLayout_shadow_x_shift = 26270;
        public static final int ShadowViewLayout_shadow_y_shift = 26271;
        public static final int ShadowViewLayout_sl_backgroundColor = 26272;
        public static final int ShapeAppearance_cornerFamily = 26273;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 26274;

        public static final int ShapeAppearance_cornerFamilyBottomRight = 26275;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 26276;
        public static final int ShapeAppearance_cornerFamilyTopRight = 26277;
        public static final int ShapeAppearance_cornerSize = 26278;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 26279;

        public static final int ShapeAppearance_cornerSizeBottomRight = 26280;
        public static final int ShapeAppearance_cornerSizeTopLeft = 26281;
        public static final int ShapeAppearance_cornerSizeTopRight = 26282;
        public static final int ShapeableImageView_contentPadding = 26283;
        public static final int ShapeableImageView_contentPaddingBottom = 26284;

        public static final int ShapeableImageView_contentPaddingEnd = 26285;
        public static final int ShapeableImageView_contentPaddingLeft = 26286;
        public static final int ShapeableImageView_contentPaddingRight = 26287;
        public static final int ShapeableImageView_contentPaddingStart = 26288;
        public static final int ShapeableImageView_contentPaddingTop = 26289;

        public static final int ShapeableImageView_shapeAppearance = 26290;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 26291;
        public static final int ShapeableImageView_strokeColor = 26292;
        public static final int ShapeableImageView_strokeWidth = 26293;
        public static final int ShimmerFrameLayout_shimmer_auto_start = 26294;

        public static final int ShimmerFrameLayout_shimmer_base_alpha = 26295;
        public static final int ShimmerFrameLayout_shimmer_base_color = 26296;
        public static final int ShimmerFrameLayout_shimmer_clip_to_children = 26297;
        public static final int ShimmerFrameLayout_shimmer_colored = 26298;
        public static final int ShimmerFrameLayout_shimmer_direction = 26299;

        public static final int ShimmerFrameLayout_shimmer_dropoff = 26300;
        public static final int ShimmerFrameLayout_shimmer_duration = 26301;
        public static final int ShimmerFrameLayout_shimmer_fixed_height = 26302;
        public static final int ShimmerFrameLayout_shimmer_fixed_width = 26303;
        public static final int ShimmerFrameLayout_shimmer_height_ratio = 26304;

        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 26305;
        public static final int ShimmerFrameLayout_shimmer_highlight_color = 26306;
        public static final int ShimmerFrameLayout_shimmer_intensity = 26307;
        public static final int ShimmerFrameLayout_shimmer_repeat_count = 26308;
        public static final int ShimmerFrameLayout_shimmer_repeat_delay = 26309;

        public static final int ShimmerFrameLayout_shimmer_repeat_mode = 26310;
        public static final int ShimmerFrameLayout_shimmer_shape = 26311;
        public static final int ShimmerFrameLayout_shimmer_tilt = 26312;
        public static final int ShimmerFrameLayout_shimmer_width_ratio = 26313;
        public static final int ShimmerLayout_shimmer_angle = 26314;

        public static final int ShimmerLayout_shimmer_animation_duration = 26315;
        public static final int ShimmerLayout_shimmer_auto_start = 26316;
        public static final int ShimmerLayout_shimmer_color = 26317;
        public static final int ShimmerLayout_shimmer_gradient_center_color_width = 26318;
        public static final int ShimmerLayout_shimmer_mask_width = 26319;

        public static final int ShimmerLayout_shimmer_reverse_animation = 26320;
        public static final int ShimmerRecyclerView_shimmer_demo_angle = 26321;
        public static final int ShimmerRecyclerView_shimmer_demo_child_count = 26322;
        public static final int ShimmerRecyclerView_shimmer_demo_duration = 26323;
        public static final int ShimmerRecyclerView_shimmer_demo_grid_child_count = 26324;

        public static final int ShimmerRecyclerView_shimmer_demo_layout = 26325;
        public static final int ShimmerRecyclerView_shimmer_demo_layout_manager_type = 26326;
        public static final int ShimmerRecyclerView_shimmer_demo_reverse_animation = 26327;
        public static final int ShimmerRecyclerView_shimmer_demo_shimmer_color = 26328;
        public static final int ShimmerRecyclerView_shimmer_demo_view_holder_item_background = 26329;
        public static final int SignInButton_buttonSize = 26330;
        public static final int SignInButton_colorScheme = 26331;
        public static final int SignInButton_scopeUris = 26332;
        public static final int SimpleDraweeView_actualImageResource = 26333;
        public static final int SimpleDraweeView_actualImageScaleType = 26334;

        public static final int SimpleDraweeView_actualImageUri = 26335;
        public static final int SimpleDraweeView_backgroundImage = 26336;
        public static final int SimpleDraweeView_fadeDuration = 26337;
        public static final int SimpleDraweeView_failureImage = 26338;
        public static final int SimpleDraweeView_failureImageScaleType = 26339;

        public static final int SimpleDraweeView_overlayImage = 26340;
        public static final int SimpleDraweeView_placeholderImage = 26341;
        public static final int SimpleDraweeView_placeholderImageScaleType = 26342;
        public static final int SimpleDraweeView_pressedStateOverlayImage = 26343;
        public static final int SimpleDraweeView_progressBarAutoRotateInterval = 26344;

        public static final int SimpleDraweeView_progressBarImage = 26345;
        public static final int SimpleDraweeView_progressBarImageScaleType = 26346;
        public static final int SimpleDraweeView_retryImage = 26347;
        public static final int SimpleDraweeView_retryImageScaleType = 26348;
        public static final int SimpleDraweeView_roundAsCircle = 26349;

        public static final int SimpleDraweeView_roundBottomEnd = 26350;
        public static final int SimpleDraweeView_roundBottomLeft = 26351;
        public static final int SimpleDraweeView_roundBottomRight = 26352;
        public static final int SimpleDraweeView_roundBottomStart = 26353;
        public static final int SimpleDraweeView_roundTopEnd = 26354;

        public static final int SimpleDraweeView_roundTopLeft = 26355;
        public static final int SimpleDraweeView_roundTopRight = 26356;
        public static final int SimpleDraweeView_roundTopStart = 26357;
        public static final int SimpleDraweeView_roundWithOverlayColor = 26358;
        public static final int SimpleDraweeView_roundedCornerRadius = 26359;

        public static final int SimpleDraweeView_roundingBorderColor = 26360;
        public static final int SimpleDraweeView_roundingBorderPadding = 26361;
        public static final int SimpleDraweeView_roundingBorderWidth = 26362;
        public static final int SimpleDraweeView_viewAspectRatio = 26363;

        public static final int Slider_android_enabled = 26364;
        /**
         * For Slider, stepSize (26366) and value (26365) are swapped compared with their order in
         * the source. valueFrom and valueTo then carry on at 26367 and 26368.
         */
        public static final int Slider_android_stepSize = 26366;
        public static final int Slider_android_value = 26365;
        public static final int Slider_android_valueFrom = 26367;
        public static final int Slider_android_valueTo = 26368;

        public static final int Slider_haloColor = 26369;
        public static final int Slider_haloRadius = 26370;
        public static final int Slider_labelBehavior = 26371;
        public static final int Slider_labelStyle = 26372;
        public static final int Slider_thumbColor = 26373;

        public static final int Slider_thumbElevation = 26374;
        public static final int Slider_thumbRadius = 26375;
        public static final int Slider_thumbStrokeColor = 26376;
        public static final int Slider_thumbStrokeWidth = 26377;
        public static final int Slider_tickColor = 26378;

        public static final int Slider_tickColorActive = 26379;
        public static final int Slider_tickColorInactive = 26380;
        public static final int Slider_tickVisible = 26381;
        public static final int Slider_trackColor = 26382;
        public static final int Slider_trackColorActive = 26383;

        public static final int Slider_trackColorInactive = 26384;
        public static final int Slider_trackHeight = 26385;
        public static final int Snackbar_snackbarButtonStyle = 26386;
        public static final int Snackbar_snackbarStyle = 26387;
        public static final int Snackbar_snackbarTextViewStyle = 26388;
        /**
         * For SnackbarLayout, actionTextColorAlpha is listed first but holds 26390.
         * android_maxWidth, listed after it, holds 26389.
         */
        public static final int SnackbarLayout_actionTextColorAlpha = 26390;
        public static final int SnackbarLayout_android_maxWidth = 26389;

        public static final int SnackbarLayout_animationMode = 26391;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 26392;
        public static final int SnackbarLayout_backgroundTint = 26393;
        public static final int SnackbarLayout_backgroundTintMode = 26394;
        public static final int SnackbarLayout_elevation = 26395;

        public static final int SnackbarLayout_maxActionInlineWidth = 26396;
        /**
         * Spinner_android_dropDownWidth (26400) is listed last among the android_ entries, so here
         * name order and numeric order agree.
         */
        public static final int Spinner_android_entries = 26397;
        public static final int Spinner_android_popupBackground = 26398;
        public static final int Spinner_android_prompt = 26399;
        public static final int Spinner_android_dropDownWidth = 26400;

        public static final int Spinner_popupTheme = 26401;
        public static final int SpinnerCustom_values = 26402;
        public static final int State_android_id = 26403;
        public static final int State_constraints = 26404;
        public static final int StateListDrawable_android_dither = 26405;

        public static final int StateListDrawable_android_visible = 26406;
        public static final int StateListDrawable_android_variablePadding = 26407;
        public static final int StateListDrawable_android_constantSize = 26408;
        public static final int StateListDrawable_android_enterFadeDuration = 26409;
        public static final int StateListDrawable_android_exitFadeDuration = 26410;

        public static final int StateListDrawableItem_android_drawable = 26411;
        public static final int StateSet_defaultState = 26412;
        public static final int StatisticalDataView_statisticalIcon = 26413;
        public static final int StatisticalDataView_statisticalLabel = 26414;
        public static final int StatisticalDataView_statisticalValue = 26415;

        /**
         * StyledPlayerControlView and StyledPlayerView share many suffixes, such as
         * ad_marker_color, bar_height and show_timeout. Each group still has its own numbers. For
         * example, StyledPlayerControlView_ad_marker_color is 26416 and
         * StyledPlayerView_ad_marker_color is 26442, so the constants are not interchangeable
         * between the two groups.
         */
        public static final int StyledPlayerControlView_ad_marker_color = 26416;
        public static final int StyledPlayerControlView_ad_marker_width = 26417;
        public static final int StyledPlayerControlView_animation_enabled = 26418;
        public static final int StyledPlayerControlView_bar_gravity = 26419;
        public static final int StyledPlayerControlView_bar_height = 26420;
        public static final int StyledPlayerControlView_buffered_color = 26421;

        public static final int StyledPlayerControlView_controller_layout_id = 26422;
        public static final int StyledPlayerControlView_played_ad_marker_color = 26423;
        public static final int StyledPlayerControlView_played_color = 26424;
        public static final int StyledPlayerControlView_repeat_toggle_modes = 26425;
        public static final int StyledPlayerControlView_scrubber_color = 26426;

        public static final int StyledPlayerControlView_scrubber_disabled_size = 26427;
        public static final int StyledPlayerControlView_scrubber_dragged_size = 26428;
        public static final int StyledPlayerControlView_scrubber_drawable = 26429;
        public static final int StyledPlayerControlView_scrubber_enabled_size = 26430;
        public static final int StyledPlayerControlView_show_fastforward_button = 26431;

        public static final int StyledPlayerControlView_show_next_button = 26432;
        public static final int StyledPlayerControlView_show_previous_button = 26433;
        public static final int StyledPlayerControlView_show_rewind_button = 26434;
        public static final int StyledPlayerControlView_show_shuffle_button = 26435;
        public static final int StyledPlayerControlView_show_subtitle_button = 26436;

        public static final int StyledPlayerControlView_show_timeout = 26437;
        public static final int StyledPlayerControlView_show_vr_button = 26438;
        public static final int StyledPlayerControlView_time_bar_min_update_interval = 26439;
        public static final int StyledPlayerControlView_touch_target_height = 26440;
        public static final int StyledPlayerControlView_unplayed_color = 26441;

        /**
         * The StyledPlayerView group runs from 26442 to 26475. It adds entries that the
         * control-view group lacks, such as auto_show, resize_mode and surface_type.
         */
        public static final int StyledPlayerView_ad_marker_color = 26442;
        public static final int StyledPlayerView_ad_marker_width = 26443;
        public static final int StyledPlayerView_animation_enabled = 26444;
        public static final int StyledPlayerView_auto_show = 26445;
        public static final int StyledPlayerView_bar_gravity = 26446;

        public static final int StyledPlayerView_bar_height = 26447;
        public static final int StyledPlayerView_buffered_color = 26448;
        public static final int StyledPlayerView_controller_layout_id = 26449;
        public static final int StyledPlayerView_default_artwork = 26450;
        public static final int StyledPlayerView_hide_during_ads = 26451;

        public static final int StyledPlayerView_hide_on_touch = 26452;
        public static final int StyledPlayerView_keep_content_on_player_reset = 26453;
        public static final int StyledPlayerView_played_ad_marker_color = 26454;
        public static final int StyledPlayerView_played_color = 26455;
        public static final int StyledPlayerView_player_layout_id = 26456;

        public static final int StyledPlayerView_repeat_toggle_modes = 26457;
        public static final int StyledPlayerView_resize_mode = 26458;
        public static final int StyledPlayerView_scrubber_color = 26459;
        public static final int StyledPlayerView_scrubber_disabled_size = 26460;
        public static final int StyledPlayerView_scrubber_dragged_size = 26461;

        public static final int StyledPlayerView_scrubber_drawable = 26462;
        public static final int StyledPlayerView_scrubber_enabled_size = 26463;
        public static final int StyledPlayerView_show_buffering = 26464;
        public static final int StyledPlayerView_show_shuffle_button = 26465;
        public static final int StyledPlayerView_show_subtitle_button = 26466;

        public static final int StyledPlayerView_show_timeout = 26467;
        public static final int StyledPlayerView_show_vr_button = 26468;
        public static final int StyledPlayerView_shutter_background_color = 26469;
        public static final int StyledPlayerView_surface_type = 26470;
        public static final int StyledPlayerView_time_bar_min_update_interval = 26471;

        public static final int StyledPlayerView_touch_target_height = 26472;
        public static final int StyledPlayerView_unplayed_color = 26473;
        public static final int StyledPlayerView_use_artwork = 26474;
        public static final int StyledPlayerView_use_controller = 26475;
        public static final int SwipeBackLayout_directionMode = 26476;

        public static final int SwipeBackLayout_isSwipeFromEdge = 26477;
        public static final int SwipeBackLayout_maskAlpha = 26478;
        public static final int SwipeBackLayout_swipeBackFactor = 26479;
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 26480;
        public static final int SwitchCompat_android_textOn = 26481;
        public static final int SwitchCompat_android_textOff = 26482;

        public static final int SwitchCompat_android_thumb = 26483;
        public static final int SwitchCompat_showText = 26484;
        public static final int SwitchCompat_splitTrack = 26485;
        public static final int SwitchCompat_switchMinWidth = 26486;
        public static final int SwitchCompat_switchPadding = 26487;

        public static final int SwitchCompat_switchTextAppearance = 26488;
        public static final int SwitchCompat_thumbTextPadding = 26489;
        public static final int SwitchCompat_thumbTint = 26490;
        public static final int SwitchCompat_thumbTintMode = 26491;
        public static final int SwitchCompat_track = 26492;

        public static final int SwitchCompat_trackTint = 26493;
        public static final int SwitchCompat_trackTintMode = 26494;
        public static final int SwitchMaterial_useMaterialThemeColors = 26495;
        /**
         * SwitchPreference has both android_ and unprefixed forms of the same words, for example
         * android_summaryOn (26496) and summaryOn (26503). Each form is a separate constant, so
         * code must use the form it means.
         */
        public static final int SwitchPreference_android_summaryOn = 26496;
        public static final int SwitchPreference_android_summaryOff = 26497;
        public static final int SwitchPreference_android_disableDependentsState = 26498;
        public static final int SwitchPreference_android_switchTextOn = 26499;

        public static final int SwitchPreference_android_switchTextOff = 26500;
        public static final int SwitchPreference_disableDependentsState = 26501;
        public static final int SwitchPreference_summaryOff = 26502;
        public static final int SwitchPreference_summaryOn = 26503;
        public static final int SwitchPreference_switchTextOff = 26504;
        public static final int SwitchPreference_switchTextOn = 26505;

        /**
         * SwitchPreferenceCompat repeats the ten SwitchPreference names with its own block, 26506
         * to 26515. Its constants do not match the SwitchPreference values, even where the suffix
         * is identical.
         */
        public static final int SwitchPreferenceCompat_android_summaryOn = 26506;
        public static final int SwitchPreferenceCompat_android_summaryOff = 26507;
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 26508;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 26509;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 26510;

        public static final int SwitchPreferenceCompat_disableDependentsState = 26511;
        public static final int SwitchPreferenceCompat_summaryOff = 26512;
        public static final int SwitchPreferenceCompat_summaryOn = 26513;
        public static final int SwitchPreferenceCompat_switchTextOff = 26514;
        public static final int SwitchPreferenceCompat_switchTextOn = 26515;
        public static final int TabItem_android_icon = 26516;
        public static final int TabItem_android_layout = 26517;
        public static final int TabItem_android_text = 26518;

        public static final int TabLayout_tabBackground = 26519;
        public static final int TabLayout_tabContentStart = 26520;
        public static final int TabLayout_tabGravity = 26521;
        public static final int TabLayout_tabIconTint = 26522;
        public static final int TabLayout_tabIconTintMode = 26523;

        public static final int TabLayout_tabIndicator = 26524;
        public static final int TabLayout_tabIndicatorAnimationDuration = 26525;
        public static final int TabLayout_tabIndicatorAnimationMode = 26526;
        public static final int TabLayout_tabIndicatorColor = 26527;
        public static final int TabLayout_tabIndicatorFullWidth = 26528;

        public static final int TabLayout_tabIndicatorGravity = 26529;
        public static final int TabLayout_tabIndicatorHeight = 26530;
        public static final int TabLayout_tabInlineLabel = 26531;
        public static final int TabLayout_tabMaxWidth = 26532;
        public static final int TabLayout_tabMinWidth = 26533;

        public static final int TabLayout_tabMode = 26534;
        public static final int TabLayout_tabPadding = 26535;
        public static final int TabLayout_tabPaddingBottom = 26536;
        public static final int TabLayout_tabPaddingEnd = 26537;
        public static final int TabLayout_tabPaddingStart = 26538;

        public static final int TabLayout_tabPaddingTop = 26539;
        public static final int TabLayout_tabRippleColor = 26540;
        public static final int TabLayout_tabSelectedTextColor = 26541;
        public static final int TabLayout_tabTextAppearance = 26542;
        public static final int TabLayout_tabTextColor = 26543;

        public static final int TabLayout_tabUnboundedRipple = 26544;
        /**
         * The TextAppearance android_ entries are listed in value order, not name order. textSize
         * (26545) comes before textColor (26548).
         */
        public static final int TextAppearance_android_textSize = 26545;
        public static final int TextAppearance_android_typeface = 26546;
        public static final int TextAppearance_android_textStyle = 26547;
        public static final int TextAppearance_android_textColor = 26548;
        public static final int TextAppearance_android_textColorHint = 26549;

        public static final int TextAppearance_android_textColorLink = 26550;
        public static final int TextAppearance_android_shadowColor = 26551;
        public static final int TextAppearance_android_shadowDx = 26552;
        public static final int TextAppearance_android_shadowDy = 26553;
        public static final int TextAppearance_android_shadowRadius = 26554;

        public static final int TextAppearance_android_fontFamily = 26555;
        public static final int TextAppearance_android_textFontWeight = 26556;
        /**
         * TextAppearance_fontFamily (26557) is a different constant from
         * TextAppearance_android_fontFamily (26555).
         */
        public static final int TextAppearance_fontFamily = 26557;
        public static final int TextAppearance_fontVariationSettings = 26558;
        public static final int TextAppearance_textAllCaps = 26559;
        public static final int TextAppearance_textLocale = 26560;
        /**
         * TextEffects_android_text is listed first but holds 26564. That places it after textSize,
         * typeface and textStyle (26561 to 26563) and just before shadowColor (26565).
         */
        public static final int TextEffects_android_text = 26564;
        public static final int TextEffects_android_textSize = 26561;
        public static final int TextEffects_android_typeface = 26562;

        public static final int TextEffects_android_textStyle = 26563;
        public static final int TextEffects_android_shadowColor = 26565;
        public static final int TextEffects_android_shadowDx = 26566;
        public static final int TextEffects_android_shadowDy = 26567;
        public static final int TextEffects_android_shadowRadius = 26568;

        /**
         * TextEffects_android_fontFamily (26569) does not share a value with
         * TextAppearance_android_fontFamily (26555). Each group has its own range.
         */
        public static final int TextEffects_android_fontFamily = 26569;
        public static final int TextEffects_borderRound = 26570;
        public static final int TextEffects_borderRoundPercent = 26571;
        public static final int TextEffects_textFillColor = 26572;
        public static final int TextEffects_textOutlineColor = 26573;

        public static final int TextEffects_textOutlineThickness = 26574;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 26575;
        /**
         * TextInputLayout_android_enabled takes 26576, the highest value in this class. The next
         * new entry would start at 26577.
         */
        public static final int TextInputLayout_android_enabled = 26576;
    }
}
