package solnoria.com.core_app;

// Styleable attribute index constants.
public final class R2 {
    /**
     * Every field is a compile-time constant, so javac copies its value into each class that reads
     * it. After changing a value here, every dependent class has to be recompiled, or it keeps the
     * old number. Because they are constants, these fields can also serve as switch case labels
     * and annotation arguments. Declarations run in name order, which does not always match value
     * order, so code must key on the value, not on a field's position in this file.
     */
    public static final class styleable {
        /**
         * Within one prefix group the values rise by one per entry, in declaration order. For
         * example, the ten ShapeAppearance entries run from 0x4c51 to 0x4c5a. No two fields in
         * this class share a value.
         */
        public static final int ShapeAppearance_cornerFamily = 0x00004c51;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 0x00004c52;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 0x00004c53;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 0x00004c54;
        public static final int ShapeAppearance_cornerFamilyTopRight = 0x00004c55;
        public static final int ShapeAppearance_cornerSize = 0x00004c56;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 0x00004c57;
        public static final int ShapeAppearance_cornerSizeBottomRight = 0x00004c58;
        public static final int ShapeAppearance_cornerSizeTopLeft = 0x00004c59;
        public static final int ShapeAppearance_cornerSizeTopRight = 0x00004c5a;
        public static final int ShapeableImageView_contentPadding = 0x00004c5b;
        public static final int ShapeableImageView_contentPaddingBottom = 0x00004c5c;
        public static final int ShapeableImageView_contentPaddingEnd = 0x00004c5d;
        public static final int ShapeableImageView_contentPaddingLeft = 0x00004c5e;
        public static final int ShapeableImageView_contentPaddingRight = 0x00004c5f;
        public static final int ShapeableImageView_contentPaddingStart = 0x00004c60;
        public static final int ShapeableImageView_contentPaddingTop = 0x00004c61;
        /**
         * ShapeableImageView_shapeAppearance (0x4c62) and TextInputLayout_shapeAppearance (19859)
         * share an attribute name but not a value. Use the constant whose prefix matches the
         * styleable being read.
         */
        public static final int ShapeableImageView_shapeAppearance = 0x00004c62;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 0x00004c63;
        public static final int ShapeableImageView_strokeColor = 0x00004c64;
        public static final int ShapeableImageView_strokeWidth = 0x00004c65;
        public static final int ShimmerFrameLayout_shimmer_auto_start = 0x00004c66;
        public static final int ShimmerFrameLayout_shimmer_base_alpha = 0x00004c67;
        public static final int ShimmerFrameLayout_shimmer_base_color = 0x00004c68;
        public static final int ShimmerFrameLayout_shimmer_clip_to_children = 0x00004c69;
        public static final int ShimmerFrameLayout_shimmer_colored = 0x00004c6a;
        public static final int ShimmerFrameLayout_shimmer_direction = 0x00004c6b;
        public static final int ShimmerFrameLayout_shimmer_dropoff = 0x00004c6c;
        public static final int ShimmerFrameLayout_shimmer_duration = 0x00004c6d;
        public static final int ShimmerFrameLayout_shimmer_fixed_height = 0x00004c6e;
        public static final int ShimmerFrameLayout_shimmer_fixed_width = 0x00004c6f;
        public static final int ShimmerFrameLayout_shimmer_height_ratio = 0x00004c70;
        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 0x00004c71;
        public static final int ShimmerFrameLayout_shimmer_highlight_color = 0x00004c72;
        public static final int ShimmerFrameLayout_shimmer_intensity = 0x00004c73;
        public static final int ShimmerFrameLayout_shimmer_repeat_count = 0x00004c74;
        public static final int ShimmerFrameLayout_shimmer_repeat_delay = 0x00004c75;
        public static final int ShimmerFrameLayout_shimmer_repeat_mode = 0x00004c76;
        public static final int ShimmerFrameLayout_shimmer_shape = 0x00004c77;
        public static final int ShimmerFrameLayout_shimmer_tilt = 0x00004c78;
        public static final int ShimmerFrameLayout_shimmer_width_ratio = 0x00004c79;
        public static final int SignInButton_buttonSize = 0x00004c7a;
        public static final int SignInButton_colorScheme = 0x00004c7b;
        public static final int SignInButton_scopeUris = 0x00004c7c;
        public static final int Slider_android_enabled = 0x00004c7d;
        public static final int Slider_android_stepSize = 0x00004c7e;
        public static final int Slider_android_value = 0x00004c7f;
        public static final int Slider_android_valueFrom = 0x00004c80;
        public static final int Slider_android_valueTo = 0x00004c81;
        public static final int Slider_haloColor = 0x00004c82;
        public static final int Slider_haloRadius = 0x00004c83;
        public static final int Slider_labelBehavior = 0x00004c84;
        public static final int Slider_labelStyle = 0x00004c85;
        public static final int Slider_thumbColor = 0x00004c86;
        public static final int Slider_thumbElevation = 0x00004c87;
        public static final int Slider_thumbRadius = 0x00004c88;
        public static final int Slider_thumbStrokeColor = 0x00004c89;
        public static final int Slider_thumbStrokeWidth = 0x00004c8a;
        public static final int Slider_tickColor = 0x00004c8b;
        public static final int Slider_tickColorActive = 0x00004c8c;
        public static final int Slider_tickColorInactive = 0x00004c8d;
        public static final int Slider_tickVisible = 0x00004c8e;
        public static final int Slider_trackColor = 0x00004c8f;
        public static final int Slider_trackColorActive = 0x00004c90;
        public static final int Slider_trackColorInactive = 0x00004c91;
        public static final int Slider_trackHeight = 0x00004c92;
        /**
         * SnackbarLayout sorts before Snackbar_ by name because 'L' comes before '_' in character
         * order. Its values (0x4c96 to 0x4c9d) still come after Snackbar_'s 0x4c93 to 0x4c95.
         */
        public static final int SnackbarLayout_actionTextColorAlpha = 0x00004c96;
        public static final int SnackbarLayout_android_maxWidth = 0x00004c97;
        public static final int SnackbarLayout_animationMode = 0x00004c98;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 0x00004c99;
        public static final int SnackbarLayout_backgroundTint = 0x00004c9a;
        public static final int SnackbarLayout_backgroundTintMode = 0x00004c9b;
        public static final int SnackbarLayout_elevation = 0x00004c9c;
        public static final int SnackbarLayout_maxActionInlineWidth = 0x00004c9d;
        /**
         * These three fill the range between Slider_trackHeight at 0x4c92 and
         * SnackbarLayout_actionTextColorAlpha at 0x4c96.
         */
        public static final int Snackbar_snackbarButtonStyle = 0x00004c93;
        public static final int Snackbar_snackbarStyle = 0x00004c94;
        public static final int Snackbar_snackbarTextViewStyle = 0x00004c95;
        /**
         * 0x4cac is one past Spinner_spinnerMode (0x4cab), although this line sits above the
         * Spinner_ group.
         */
        public static final int SpinnerCustom_values = 0x00004cac;
        public static final int Spinner_android_background = 0x00004c9e;
        public static final int Spinner_android_dropDownHorizontalOffset = 0x00004c9f;
        public static final int Spinner_android_dropDownSelector = 0x00004ca0;
        public static final int Spinner_android_dropDownVerticalOffset = 0x00004ca1;
        public static final int Spinner_android_dropDownWidth = 0x00004ca2;
        public static final int Spinner_android_entries = 0x00004ca3;
        public static final int Spinner_android_gravity = 0x00004ca4;
        public static final int Spinner_android_popupBackground = 0x00004ca5;
        /**
         * Spinner_android_prompt (0x4ca6) and Spinner_prompt (0x4caa) are separate entries with
         * separate values, and one cannot stand in for the other.
         */
        public static final int Spinner_android_prompt = 0x00004ca6;
        public static final int Spinner_disableChildrenWhenDisabled = 0x00004ca7;
        public static final int Spinner_popupPromptView = 0x00004ca8;
        public static final int Spinner_popupTheme = 0x00004ca9;
        public static final int Spinner_prompt = 0x00004caa;
        public static final int Spinner_spinnerMode = 0x00004cab;
        /**
         * State_ picks up at 0x4cad, directly after SpinnerCustom_values.
         */
        public static final int State_android_id = 0x00004cad;
        public static final int State_constraints = 0x00004cae;
        /**
         * StateListDrawableItem_android_drawable is 0x4cb5. That is one past the six
         * StateListDrawable_ entries (0x4caf to 0x4cb4), which are declared below it.
         */
        public static final int StateListDrawableItem_android_drawable = 0x00004cb5;
        public static final int StateListDrawable_android_constantSize = 0x00004caf;
        public static final int StateListDrawable_android_dither = 0x00004cb0;
        public static final int StateListDrawable_android_enterFadeDuration = 0x00004cb1;
        public static final int StateListDrawable_android_exitFadeDuration = 0x00004cb2;
        public static final int StateListDrawable_android_variablePadding = 0x00004cb3;
        public static final int StateListDrawable_android_visible = 0x00004cb4;
        /**
         * StateSet_defaultState at 0x4cb6 follows StateListDrawableItem, not the last
         * StateListDrawable_ entry.
         */
        public static final int StateSet_defaultState = 0x00004cb6;
        public static final int StatisticalDataView_statisticalIcon = 0x00004cb7;
        public static final int StatisticalDataView_statisticalLabel = 0x00004cb8;
        public static final int StatisticalDataView_statisticalValue = 0x00004cb9;
        /**
         * StyledPlayerControlView and StyledPlayerView repeat many attribute names with different
         * values. For example, ad_marker_color is 0x4cba here and 0x4cd4 under StyledPlayerView.
         * An index taken from one group is a different attribute in the other.
         */
        public static final int StyledPlayerControlView_ad_marker_color = 0x00004cba;
        public static final int StyledPlayerControlView_ad_marker_width = 0x00004cbb;
        public static final int StyledPlayerControlView_animation_enabled = 0x00004cbc;
        public static final int StyledPlayerControlView_bar_gravity = 0x00004cbd;
        public static final int StyledPlayerControlView_bar_height = 0x00004cbe;
        public static final int StyledPlayerControlView_buffered_color = 0x00004cbf;
        public static final int StyledPlayerControlView_controller_layout_id = 0x00004cc0;
        public static final int StyledPlayerControlView_played_ad_marker_color = 0x00004cc1;
        public static final int StyledPlayerControlView_played_color = 0x00004cc2;
        public static final int StyledPlayerControlView_repeat_toggle_modes = 0x00004cc3;
        public static final int StyledPlayerControlView_scrubber_color = 0x00004cc4;
        public static final int StyledPlayerControlView_scrubber_disabled_size = 0x00004cc5;
        public static final int StyledPlayerControlView_scrubber_dragged_size = 0x00004cc6;
        public static final int StyledPlayerControlView_scrubber_drawable = 0x00004cc7;
        public static final int StyledPlayerControlView_scrubber_enabled_size = 0x00004cc8;
        public static final int StyledPlayerControlView_show_fastforward_button = 0x00004cc9;
        public static final int StyledPlayerControlView_show_next_button = 0x00004cca;
        public static final int StyledPlayerControlView_show_previous_button = 0x00004ccb;
        public static final int StyledPlayerControlView_show_rewind_button = 0x00004ccc;
        public static final int StyledPlayerControlView_show_shuffle_button = 0x00004ccd;
        public static final int StyledPlayerControlView_show_subtitle_button = 0x00004cce;
        public static final int StyledPlayerControlView_show_timeout = 0x00004ccf;
        public static final int StyledPlayerControlView_show_vr_button = 0x00004cd0;
        public static final int StyledPlayerControlView_time_bar_min_update_interval = 0x00004cd1;
        public static final int StyledPlayerControlView_touch_target_height = 0x00004cd2;
        public static final int StyledPlayerControlView_unplayed_color = 0x00004cd3;
        /**
         * This group runs from 0x4cd4 to 0x4cf5, directly after
         * StyledPlayerControlView_unplayed_color at 0x4cd3.
         */
        public static final int StyledPlayerView_ad_marker_color = 0x00004cd4;
        public static final int StyledPlayerView_ad_marker_width = 0x00004cd5;
        public static final int StyledPlayerView_animation_enabled = 0x00004cd6;
        public static final int StyledPlayerView_auto_show = 0x00004cd7;
        public static final int StyledPlayerView_bar_gravity = 0x00004cd8;
        public static final int StyledPlayerView_bar_height = 0x00004cd9;
        public static final int StyledPlayerView_buffered_color = 0x00004cda;
        public static final int StyledPlayerView_controller_layout_id = 0x00004cdb;
        public static final int StyledPlayerView_default_artwork = 0x00004cdc;
        public static final int StyledPlayerView_hide_during_ads = 0x00004cdd;
        public static final int StyledPlayerView_hide_on_touch = 0x00004cde;
        public static final int StyledPlayerView_keep_content_on_player_reset = 0x00004cdf;
        public static final int StyledPlayerView_played_ad_marker_color = 0x00004ce0;
        public static final int StyledPlayerView_played_color = 0x00004ce1;
        public static final int StyledPlayerView_player_layout_id = 0x00004ce2;
        public static final int StyledPlayerView_repeat_toggle_modes = 0x00004ce3;
        public static final int StyledPlayerView_resize_mode = 0x00004ce4;
        public static final int StyledPlayerView_scrubber_color = 0x00004ce5;
        public static final int StyledPlayerView_scrubber_disabled_size = 0x00004ce6;
        public static final int StyledPlayerView_scrubber_dragged_size = 0x00004ce7;
        public static final int StyledPlayerView_scrubber_drawable = 0x00004ce8;
        public static final int StyledPlayerView_scrubber_enabled_size = 0x00004ce9;
        public static final int StyledPlayerView_show_buffering = 0x00004cea;
        public static final int StyledPlayerView_show_shuffle_button = 0x00004ceb;
        public static final int StyledPlayerView_show_subtitle_button = 0x00004cec;
        public static final int StyledPlayerView_show_timeout = 0x00004ced;
        public static final int StyledPlayerView_show_vr_button = 0x00004cee;
        public static final int StyledPlayerView_shutter_background_color = 0x00004cef;
        public static final int StyledPlayerView_surface_type = 0x00004cf0;
        public static final int StyledPlayerView_time_bar_min_update_interval = 0x00004cf1;
        public static final int StyledPlayerView_touch_target_height = 0x00004cf2;
        public static final int StyledPlayerView_unplayed_color = 0x00004cf3;
        public static final int StyledPlayerView_use_artwork = 0x00004cf4;
        public static final int StyledPlayerView_use_controller = 0x00004cf5;
        public static final int SwipeBackLayout_directionMode = 0x00004cf6;
        public static final int SwipeBackLayout_isSwipeFromEdge = 0x00004cf7;
        public static final int SwipeBackLayout_maskAlpha = 0x00004cf8;
        public static final int SwipeBackLayout_swipeBackFactor = 0x00004cf9;
        public static final int SwitchCompat_android_textOff = 0x00004cfa;
        public static final int SwitchCompat_android_textOn = 0x00004cfb;
        public static final int SwitchCompat_android_thumb = 0x00004cfc;
        public static final int SwitchCompat_showText = 0x00004cfd;
        public static final int SwitchCompat_splitTrack = 0x00004cfe;
        public static final int SwitchCompat_switchMinWidth = 0x00004cff;
        public static final int SwitchCompat_switchPadding = 0x00004d00;
        public static final int SwitchCompat_switchTextAppearance = 0x00004d01;
        public static final int SwitchCompat_thumbTextPadding = 0x00004d02;
        public static final int SwitchCompat_thumbTint = 0x00004d03;
        public static final int SwitchCompat_thumbTintMode = 0x00004d04;
        public static final int SwitchCompat_track = 0x00004d05;
        public static final int SwitchCompat_trackTint = 0x00004d06;
        public static final int SwitchCompat_trackTintMode = 0x00004d07;
        /**
         * From here the values are written in decimal, but the sequence is unbroken. 19720 is
         * 0x4d08, one past SwitchCompat_trackTintMode at 0x4d07. The base of a literal does not
         * change the int it yields. SwitchCompatTextAppearance is a group of its own, separate
         * from SwitchCompat_, even though the names start the same way.
         */
        public static final int SwitchCompatTextAppearance_android_textColor = 19720;
        public static final int SwitchCompatTextAppearance_android_textSize = 19721;
        public static final int SwitchCompatTextAppearance_textAllCaps = 19722;
        public static final int SwitchMaterial_useMaterialThemeColors = 19723;
        /**
         * SwitchPreference_android_summaryOff (19725) and SwitchPreference_summaryOff (19730) are
         * distinct entries. The same holds for each android_ and plain pair in this group.
         */
        public static final int SwitchPreference_android_disableDependentsState = 19724;
        public static final int SwitchPreference_android_summaryOff = 19725;
        public static final int SwitchPreference_android_summaryOn = 19726;
        public static final int SwitchPreference_android_switchTextOff = 19727;
        public static final int SwitchPreference_android_switchTextOn = 19728;
        public static final int SwitchPreference_disableDependentsState = 19729;
        public static final int SwitchPreference_summaryOff = 19730;
        public static final int SwitchPreference_summaryOn = 19731;
        public static final int SwitchPreference_switchTextOff = 19732;
        public static final int SwitchPreference_switchTextOn = 19733;
        /**
         * SwitchPreferenceCompat repeats the ten SwitchPreference names in the same order, each
         * ten higher. For example, 19724 + 10 = 19734 for disableDependentsState.
         */
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 19734;
        public static final int SwitchPreferenceCompat_android_summaryOff = 19735;
        public static final int SwitchPreferenceCompat_android_summaryOn = 19736;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 19737;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 19738;
        public static final int SwitchPreferenceCompat_disableDependentsState = 19739;
        public static final int SwitchPreferenceCompat_summaryOff = 19740;
        public static final int SwitchPreferenceCompat_summaryOn = 19741;
        public static final int SwitchPreferenceCompat_switchTextOff = 19742;
        public static final int SwitchPreferenceCompat_switchTextOn = 19743;
        /**
         * Hex resumes here. 0x4d20 is 19744, one past SwitchPreferenceCompat_switchTextOn at
         * 19743.
         */
        public static final int TabItem_android_icon = 0x00004d20;
        public static final int TabItem_android_layout = 0x00004d21;
        public static final int TabItem_android_text = 0x00004d22;
        public static final int TabLayout_tabBackground = 0x00004d23;
        public static final int TabLayout_tabContentStart = 0x00004d24;
        public static final int TabLayout_tabGravity = 0x00004d25;
        public static final int TabLayout_tabIconTint = 0x00004d26;
        public static final int TabLayout_tabIconTintMode = 0x00004d27;
        public static final int TabLayout_tabIndicator = 0x00004d28;
        public static final int TabLayout_tabIndicatorAnimationDuration = 0x00004d29;
        public static final int TabLayout_tabIndicatorAnimationMode = 0x00004d2a;
        public static final int TabLayout_tabIndicatorColor = 0x00004d2b;
        public static final int TabLayout_tabIndicatorFullWidth = 0x00004d2c;
        public static final int TabLayout_tabIndicatorGravity = 0x00004d2d;
        public static final int TabLayout_tabIndicatorHeight = 0x00004d2e;
        public static final int TabLayout_tabInlineLabel = 0x00004d2f;
        public static final int TabLayout_tabMaxWidth = 0x00004d30;
        public static final int TabLayout_tabMinWidth = 0x00004d31;
        public static final int TabLayout_tabMode = 0x00004d32;
        public static final int TabLayout_tabPadding = 0x00004d33;
        public static final int TabLayout_tabPaddingBottom = 0x00004d34;
        public static final int TabLayout_tabPaddingEnd = 0x00004d35;
        public static final int TabLayout_tabPaddingStart = 0x00004d36;
        public static final int TabLayout_tabPaddingTop = 0x00004d37;
        public static final int TabLayout_tabRippleColor = 0x00004d38;
        public static final int TabLayout_tabSelectedTextColor = 0x00004d39;
        public static final int TabLayout_tabTextAppearance = 0x00004d3a;
        public static final int TabLayout_tabTextColor = 0x00004d3b;
        public static final int TabLayout_tabUnboundedRipple = 0x00004d3c;
        /**
         * Decimal again. 19773 is 0x4d3d, following TabLayout_tabUnboundedRipple at 0x4d3c.
         * TextAppearance_android_fontFamily (19773) and TextAppearance_fontFamily (19785) are
         * separate entries.
         */
        public static final int TextAppearance_android_fontFamily = 19773;
        public static final int TextAppearance_android_shadowColor = 19774;
        public static final int TextAppearance_android_shadowDx = 19775;
        public static final int TextAppearance_android_shadowDy = 19776;
        public static final int TextAppearance_android_shadowRadius = 19777;
        public static final int TextAppearance_android_textColor = 19778;
        public static final int TextAppearance_android_textColorHint = 19779;
        public static final int TextAppearance_android_textColorLink = 19780;
        public static final int TextAppearance_android_textFontWeight = 19781;
        public static final int TextAppearance_android_textSize = 19782;
        public static final int TextAppearance_android_textStyle = 19783;
        public static final int TextAppearance_android_typeface = 19784;
        public static final int TextAppearance_fontFamily = 19785;
        public static final int TextAppearance_fontVariationSettings = 19786;
        public static final int TextAppearance_textAllCaps = 19787;
        public static final int TextAppearance_textLocale = 19788;
        /**
         * TextEffects reuses several TextAppearance names (fontFamily, shadowColor, textSize and
         * others) under its own values, 19789 to 19802.
         */
        public static final int TextEffects_android_fontFamily = 19789;
        public static final int TextEffects_android_shadowColor = 19790;
        public static final int TextEffects_android_shadowDx = 19791;
        public static final int TextEffects_android_shadowDy = 19792;
        public static final int TextEffects_android_shadowRadius = 19793;
        public static final int TextEffects_android_text = 19794;
        public static final int TextEffects_android_textSize = 19795;
        public static final int TextEffects_android_textStyle = 19796;
        public static final int TextEffects_android_typeface = 19797;
        public static final int TextEffects_borderRound = 19798;
        public static final int TextEffects_borderRoundPercent = 19799;
        public static final int TextEffects_textFillColor = 19800;
        public static final int TextEffects_textOutlineColor = 19801;
        public static final int TextEffects_textOutlineThickness = 19802;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 19803;
        /**
         * TextInputLayout has 65 entries, 19804 through 19868, one per line in name order.
         */
        public static final int TextInputLayout_android_enabled = 19804;
        public static final int TextInputLayout_android_hint = 19805;
        public static final int TextInputLayout_android_maxWidth = 19806;
        public static final int TextInputLayout_android_minWidth = 19807;
        public static final int TextInputLayout_android_textColorHint = 19808;
        public static final int TextInputLayout_boxBackgroundColor = 19809;
        public static final int TextInputLayout_boxBackgroundMode = 19810;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 19811;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 19812;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 19813;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 19814;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 19815;
        public static final int TextInputLayout_boxStrokeColor = 19816;
        public static final int TextInputLayout_boxStrokeErrorColor = 19817;
        public static final int TextInputLayout_boxStrokeWidth = 19818;
        public static final int TextInputLayout_boxStrokeWidthFocused = 19819;
        public static final int TextInputLayout_counterEnabled = 19820;
        public static final int TextInputLayout_counterMaxLength = 19821;
        public static final int TextInputLayout_counterOverflowTextAppearance = 19822;
        public static final int TextInputLayout_counterOverflowTextColor = 19823;
        public static final int TextInputLayout_counterTextAppearance = 19824;
        public static final int TextInputLayout_counterTextColor = 19825;
        public static final int TextInputLayout_endIconCheckable = 19826;
        public static final int TextInputLayout_endIconContentDescription = 19827;
        public static final int TextInputLayout_endIconDrawable = 19828;
        public static final int TextInputLayout_endIconMode = 19829;
        public static final int TextInputLayout_endIconTint = 19830;
        public static final int TextInputLayout_endIconTintMode = 19831;
        public static final int TextInputLayout_errorContentDescription = 19832;
        public static final int TextInputLayout_errorEnabled = 19833;
        public static final int TextInputLayout_errorIconDrawable = 19834;
        public static final int TextInputLayout_errorIconTint = 19835;
        public static final int TextInputLayout_errorIconTintMode = 19836;
        public static final int TextInputLayout_errorTextAppearance = 19837;
        public static final int TextInputLayout_errorTextColor = 19838;
        public static final int TextInputLayout_expandedHintEnabled = 19839;
        public static final int TextInputLayout_helperText = 19840;
        public static final int TextInputLayout_helperTextEnabled = 19841;
        public static final int TextInputLayout_helperTextTextAppearance = 19842;
        public static final int TextInputLayout_helperTextTextColor = 19843;
        public static final int TextInputLayout_hintAnimationEnabled = 19844;
        public static final int TextInputLayout_hintEnabled = 19845;
        public static final int TextInputLayout_hintTextAppearance = 19846;
        public static final int TextInputLayout_hintTextColor = 19847;
        public static final int TextInputLayout_passwordToggleContentDescription = 19848;
        public static final int TextInputLayout_passwordToggleDrawable = 19849;
        public static final int TextInputLayout_passwordToggleEnabled = 19850;
        public static final int TextInputLayout_passwordToggleTint = 19851;
        public static final int TextInputLayout_passwordToggleTintMode = 19852;
        public static final int TextInputLayout_placeholderText = 19853;
        public static final int TextInputLayout_placeholderTextAppearance = 19854;
        public static final int TextInputLayout_placeholderTextColor = 19855;
        public static final int TextInputLayout_prefixText = 19856;
        public static final int TextInputLayout_prefixTextAppearance = 19857;
        public static final int TextInputLayout_prefixTextColor = 19858;
        public static final int TextInputLayout_shapeAppearance = 19859;
        public static final int TextInputLayout_shapeAppearanceOverlay = 19860;
        public static final int TextInputLayout_startIconCheckable = 19861;
        public static final int TextInputLayout_startIconContentDescription = 19862;
        public static final int TextInputLayout_startIconDrawable = 19863;
        public static final int TextInputLayout_startIconTint = 19864;
        public static final int TextInputLayout_startIconTintMode = 19865;
        public static final int TextInputLayout_suffixText = 19866;
        public static final int TextInputLayout_suffixTextAppearance = 19867;
        public static final int TextInputLayout_suffixTextColor = 19868;
        /**
         * TextStyle ends at 19881, which is 0x4da9. The next value in sequence, 0x4daa, belongs to
         * Theme_actionBarDivider further down.
         */
        public static final int TextStyle_android_breakStrategy = 19869;
        public static final int TextStyle_android_ellipsize = 19870;
        public static final int TextStyle_android_hyphenationFrequency = 19871;
        public static final int TextStyle_android_maxLines = 19872;
        public static final int TextStyle_android_shadowColor = 19873;
        public static final int TextStyle_android_shadowDx = 19874;
        public static final int TextStyle_android_shadowDy = 19875;
        public static final int TextStyle_android_shadowRadius = 19876;
        public static final int TextStyle_android_singleLine = 19877;
        public static final int TextStyle_android_textAppearance = 19878;
        public static final int TextStyle_android_textColor = 19879;
        public static final int TextStyle_android_textSize = 19880;
        public static final int TextStyle_android_textStyle = 19881;
        /**
         * ThemeEnforcement sorts ahead of Theme_ by name, because 'E' comes before '_'. Its values
         * start at 19992 (0x4e18), which is above Theme_'s first value of 0x4daa (19882).
         */
        public static final int ThemeEnforcement_android_textAppearance = 19992;
        public static final int ThemeEnforcement_enforceMaterialTheme = 19993;
        public static final int ThemeEnforcement_enforceTextAppearance = 19994;
        /**
         * Theme_actionBarDivider at 0x4daa continues directly from TextStyle_android_textStyle at
         * 19881 (0x4da9), even though ThemeEnforcement is declared between them.
         */
        public static final int Theme_actionBarDivider = 0x00004daa;
        public static final int Theme_actionBarItemBackground = 0x00004dab;
        public static final int Theme_actionBarPopupTheme = 0x00004dac;
    }
}
