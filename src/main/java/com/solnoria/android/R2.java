package com.solnoria.android;

/**
 * The class holds only the nested styleable class of int constants and declares no methods. Both
 * classes are final, so neither can be subclassed.
 */
public final class R2 {
  /**
   * Every field here is a compile-time constant. javac copies each value into the classes that
   * read it, so changing a number only reaches those classes once they are rebuilt. Being constant
   * expressions, the fields can also be used as annotation element values and as switch case
   * labels. Java does not check that the values differ. If two constants shared a value, a switch
   * that used both as case labels would fail to compile. No two constants shown here share a
   * value.
   */
  public static final class styleable {
    /**
     * The ActionBar group covers 24171 to 24199, 29 consecutive values in declaration order. This
     * group holds the smallest number in the class.
     */
    public final static int ActionBar_background = 24171;

    public final static int ActionBar_backgroundSplit = 24172;

    public final static int ActionBar_backgroundStacked = 24173;

    public final static int ActionBar_contentInsetEnd = 24174;

    public final static int ActionBar_contentInsetEndWithActions = 24175;

    public final static int ActionBar_contentInsetLeft = 24176;

    public final static int ActionBar_contentInsetRight = 24177;

    public final static int ActionBar_contentInsetStart = 24178;

    public final static int ActionBar_contentInsetStartWithNavigation = 24179;

    public final static int ActionBar_customNavigationLayout = 24180;

    public final static int ActionBar_displayOptions = 24181;

    public final static int ActionBar_divider = 24182;

    public final static int ActionBar_elevation = 24183;

    public final static int ActionBar_height = 24184;

    public final static int ActionBar_hideOnContentScroll = 24185;

    public final static int ActionBar_homeAsUpIndicator = 24186;

    public final static int ActionBar_homeLayout = 24187;

    public final static int ActionBar_icon = 24188;

    public final static int ActionBar_indeterminateProgressStyle = 24189;

    public final static int ActionBar_itemPadding = 24190;

    public final static int ActionBar_logo = 24191;

    public final static int ActionBar_navigationMode = 24192;

    public final static int ActionBar_popupTheme = 24193;

    public final static int ActionBar_progressBarPadding = 24194;

    public final static int ActionBar_progressBarStyle = 24195;

    public final static int ActionBar_subtitle = 24196;

    public final static int ActionBar_subtitleTextStyle = 24197;

    public final static int ActionBar_title = 24198;

    public final static int ActionBar_titleTextStyle = 24199;

    public final static int ActionBarLayout_android_layout_gravity = 24200;

    public final static int ActionMenuItemView_android_minWidth = 24201;

    public final static int ActionMode_background = 24202;

    public final static int ActionMode_backgroundSplit = 24203;

    public final static int ActionMode_closeItemLayout = 24204;

    public final static int ActionMode_height = 24205;

    public final static int ActionMode_subtitleTextStyle = 24206;

    public final static int ActionMode_titleTextStyle = 24207;

    public final static int ActivityChooserView_expandActivityOverflowButtonDrawable = 24208;

    public final static int ActivityChooserView_initialActivityCount = 24209;

    /**
     * This constant is declared before android_name but numbered one above it: android_name is
     * 24210 and action is 24211. Declaration order is by name, not by value, so reordering or
     * sorting these lines must leave every number as it is.
     */
    public final static int ActivityNavigator_action = 24211;

    public final static int ActivityNavigator_android_name = 24210;

    public final static int ActivityNavigator_data = 24212;

    public final static int ActivityNavigator_dataPattern = 24213;

    public final static int AlertDialog_android_layout = 24214;

    public final static int AlertDialog_buttonIconDimen = 24215;

    public final static int AlertDialog_buttonPanelSideLayout = 24216;

    public final static int AlertDialog_listItemLayout = 24217;

    public final static int AlertDialog_listLayout = 24218;

    public final static int AlertDialog_multiChoiceItemLayout = 24219;

    public final static int AlertDialog_showTitle = 24220;

    public final static int AlertDialog_singleChoiceItemLayout = 24221;

    /**
     * The owner name is repeated as a suffix on each of these three constants. Lookups must use
     * the full name as written; the shorter name without the suffix does not exist here.
     */
    public final static int AlphaSlideBar_borderColor_AlphaSlideBar = 24222;

    public final static int AlphaSlideBar_borderSize_AlphaSlideBar = 24223;

    public final static int AlphaSlideBar_selector_AlphaSlideBar = 24224;

    public final static int AlphaTileView_tileEvenColor = 24225;

    public final static int AlphaTileView_tileOddColor = 24226;

    public final static int AlphaTileView_tileSize = 24227;

    /**
     * Values in this group do not follow declaration order. dither is 24228, visible 24229,
     * variablePadding 24230, constantSize 24231, enterFadeDuration 24232 and exitFadeDuration
     * 24233. Any loop or table that assumes ascending values in source order would pair the wrong
     * names.
     */
    public final static int AnimatedStateListDrawableCompat_android_constantSize = 24231;

    public final static int AnimatedStateListDrawableCompat_android_dither = 24228;

    public final static int AnimatedStateListDrawableCompat_android_enterFadeDuration = 24232;

    public final static int AnimatedStateListDrawableCompat_android_exitFadeDuration = 24233;

    public final static int AnimatedStateListDrawableCompat_android_variablePadding = 24230;

    public final static int AnimatedStateListDrawableCompat_android_visible = 24229;

    /**
     * Both constants carry the android_ segment, yet id (24234) is still numbered below drawable
     * (24235). Within the android_ entries, too, the value order is not alphabetical.
     */
    public final static int AnimatedStateListDrawableItem_android_drawable = 24235;

    public final static int AnimatedStateListDrawableItem_android_id = 24234;

    /**
     * The Transition values follow drawable 24236, toId 24237, fromId 24238, reversible 24239, so
     * toId sits below fromId by one.
     */
    public final static int AnimatedStateListDrawableTransition_android_drawable = 24236;

    public final static int AnimatedStateListDrawableTransition_android_fromId = 24238;

    public final static int AnimatedStateListDrawableTransition_android_reversible = 24239;

    public final static int AnimatedStateListDrawableTransition_android_toId = 24237;

    /**
     * background is 24240, touchscreenBlocksFocus 24241 and keyboardNavigationCluster 24242. The
     * last two are numbered in the opposite order from the lines that declare them.
     */
    public final static int AppBarLayout_android_background = 24240;

    public final static int AppBarLayout_android_keyboardNavigationCluster = 24242;

    public final static int AppBarLayout_android_touchscreenBlocksFocus = 24241;

    public final static int AppBarLayout_elevation = 24243;

    public final static int AppBarLayout_expanded = 24244;

    public final static int AppBarLayout_liftOnScroll = 24245;

    public final static int AppBarLayout_liftOnScrollTargetViewId = 24246;

    public final static int AppBarLayout_statusBarForeground = 24247;

    /**
     * The two AppBarLayout_Layout constants (24252, 24253) are declared before the
     * AppBarLayoutStates block but numbered after it (24248 to 24251). So the numeric range of one
     * name prefix is not always contiguous with its neighbours in the file.
     */
    public final static int AppBarLayout_Layout_layout_scrollFlags = 24252;

    public final static int AppBarLayout_Layout_layout_scrollInterpolator = 24253;

    public final static int AppBarLayoutStates_state_collapsed = 24248;

    public final static int AppBarLayoutStates_state_collapsible = 24249;

    public final static int AppBarLayoutStates_state_liftable = 24250;

    public final static int AppBarLayoutStates_state_lifted = 24251;

    public final static int AppCompatImageView_android_src = 24254;

    public final static int AppCompatImageView_srcCompat = 24255;

    public final static int AppCompatImageView_tint = 24256;

    public final static int AppCompatImageView_tintMode = 24257;

    public final static int AppCompatSeekBar_android_thumb = 24258;

    public final static int AppCompatSeekBar_tickMark = 24259;

    public final static int AppCompatSeekBar_tickMarkTint = 24260;

    public final static int AppCompatSeekBar_tickMarkTintMode = 24261;

    /**
     * In AppCompatTextHelper, textAppearance is lowest at 24262. It is followed by drawableTop
     * 24263, drawableBottom 24264, drawableLeft 24265, drawableRight 24266, drawableStart 24267
     * and drawableEnd 24268. None of these match the alphabetical order of the lines.
     */
    public final static int AppCompatTextHelper_android_drawableBottom = 24264;

    public final static int AppCompatTextHelper_android_drawableEnd = 24268;

    public final static int AppCompatTextHelper_android_drawableLeft = 24265;

    public final static int AppCompatTextHelper_android_drawableRight = 24266;

    public final static int AppCompatTextHelper_android_drawableStart = 24267;

    public final static int AppCompatTextHelper_android_drawableTop = 24263;

    public final static int AppCompatTextHelper_android_textAppearance = 24262;

    public final static int AppCompatTextView_android_textAppearance = 24269;

    public final static int AppCompatTextView_autoSizeMaxTextSize = 24270;

    public final static int AppCompatTextView_autoSizeMinTextSize = 24271;

    public final static int AppCompatTextView_autoSizePresetSizes = 24272;

    public final static int AppCompatTextView_autoSizeStepGranularity = 24273;

    public final static int AppCompatTextView_autoSizeTextType = 24274;

    public final static int AppCompatTextView_drawableBottomCompat = 24275;

    public final static int AppCompatTextView_drawableEndCompat = 24276;

    public final static int AppCompatTextView_drawableLeftCompat = 24277;

    public final static int AppCompatTextView_drawableRightCompat = 24278;

    public final static int AppCompatTextView_drawableStartCompat = 24279;

    public final static int AppCompatTextView_drawableTint = 24280;

    public final static int AppCompatTextView_drawableTintMode = 24281;

    public final static int AppCompatTextView_drawableTopCompat = 24282;

    public final static int AppCompatTextView_emojiCompatEnabled = 24283;

    public final static int AppCompatTextView_firstBaselineToTopHeight = 24284;

    public final static int AppCompatTextView_fontFamily = 24285;

    public final static int AppCompatTextView_fontVariationSettings = 24286;

    public final static int AppCompatTextView_lastBaselineToBottomHeight = 24287;

    public final static int AppCompatTextView_lineHeight = 24288;

    public final static int AppCompatTextView_textAllCaps = 24289;

    public final static int AppCompatTextView_textLocale = 24290;

    public final static int AppCompatTheme_actionBarDivider = 24293;

    public final static int AppCompatTheme_actionBarItemBackground = 24294;

    public final static int AppCompatTheme_actionBarPopupTheme = 24295;

    public final static int AppCompatTheme_actionBarSize = 24296;

    public final static int AppCompatTheme_actionBarSplitStyle = 24297;

    public final static int AppCompatTheme_actionBarStyle = 24298;

    public final static int AppCompatTheme_actionBarTabBarStyle = 24299;

    public final static int AppCompatTheme_actionBarTabStyle = 24300;

    public final static int AppCompatTheme_actionBarTabTextStyle = 24301;

    public final static int AppCompatTheme_actionBarTheme = 24302;

    public final static int AppCompatTheme_actionBarWidgetTheme = 24303;

    public final static int AppCompatTheme_actionButtonStyle = 24304;

    public final static int AppCompatTheme_actionDropDownStyle = 24305;

    public final static int AppCompatTheme_actionMenuTextAppearance = 24306;

    public final static int AppCompatTheme_actionMenuTextColor = 24307;

    public final static int AppCompatTheme_actionModeBackground = 24308;

    public final static int AppCompatTheme_actionModeCloseButtonStyle = 24309;

    public final static int AppCompatTheme_actionModeCloseContentDescription = 24310;

    public final static int AppCompatTheme_actionModeCloseDrawable = 24311;

    public final static int AppCompatTheme_actionModeCopyDrawable = 24312;

    public final static int AppCompatTheme_actionModeCutDrawable = 24313;

    public final static int AppCompatTheme_actionModeFindDrawable = 24314;

    public final static int AppCompatTheme_actionModePasteDrawable = 24315;

    public final static int AppCompatTheme_actionModePopupWindowStyle = 24316;

    public final static int AppCompatTheme_actionModeSelectAllDrawable = 24317;

    public final static int AppCompatTheme_actionModeShareDrawable = 24318;

    public final static int AppCompatTheme_actionModeSplitBackground = 24319;

    public final static int AppCompatTheme_actionModeStyle = 24320;

    public final static int AppCompatTheme_actionModeTheme = 24321;

    public final static int AppCompatTheme_actionModeWebSearchDrawable = 24322;

    public final static int AppCompatTheme_actionOverflowButtonStyle = 24323;

    public final static int AppCompatTheme_actionOverflowMenuStyle = 24324;

    public final static int AppCompatTheme_activityChooserViewStyle = 24325;

    public final static int AppCompatTheme_alertDialogButtonGroupStyle = 24326;

    public final static int AppCompatTheme_alertDialogCenterButtons = 24327;

    public final static int AppCompatTheme_alertDialogStyle = 24328;

    public final static int AppCompatTheme_alertDialogTheme = 24329;

    /**
     * This constant and the one below are numbered 24292 and 24291, the two lowest in the
     * AppCompatTheme group (24291 to 24417, 127 values), even though they are declared in the
     * middle. Across this class, names with an android_ segment take the lowest numbers of their
     * group, whatever their alphabetical position.
     */
    public final static int AppCompatTheme_android_windowAnimationStyle = 24292;

    public final static int AppCompatTheme_android_windowIsFloating = 24291;

    public final static int AppCompatTheme_autoCompleteTextViewStyle = 24330;

    public final static int AppCompatTheme_borderlessButtonStyle = 24331;

    public final static int AppCompatTheme_buttonBarButtonStyle = 24332;

    public final static int AppCompatTheme_buttonBarNegativeButtonStyle = 24333;

    public final static int AppCompatTheme_buttonBarNeutralButtonStyle = 24334;

    public final static int AppCompatTheme_buttonBarPositiveButtonStyle = 24335;

    public final static int AppCompatTheme_buttonBarStyle = 24336;

    public final static int AppCompatTheme_buttonStyle = 24337;

    public final static int AppCompatTheme_buttonStyleSmall = 24338;

    public final static int AppCompatTheme_checkboxStyle = 24339;

    public final static int AppCompatTheme_checkedTextViewStyle = 24340;

    public final static int AppCompatTheme_colorAccent = 24341;

    public final static int AppCompatTheme_colorBackgroundFloating = 24342;

    public final static int AppCompatTheme_colorButtonNormal = 24343;

    public final static int AppCompatTheme_colorControlActivated = 24344;

    public final static int AppCompatTheme_colorControlHighlight = 24345;

    public final static int AppCompatTheme_colorControlNormal = 24346;

    public final static int AppCompatTheme_colorError = 24347;

    public final static int AppCompatTheme_colorPrimary = 24348;

    public final static int AppCompatTheme_colorPrimaryDark = 24349;

    public final static int AppCompatTheme_colorSwitchThumbNormal = 24350;

    public final static int AppCompatTheme_controlBackground = 24351;

    public final static int AppCompatTheme_dialogCornerRadius = 24352;

    public final static int AppCompatTheme_dialogPreferredPadding = 24353;

    public final static int AppCompatTheme_dialogTheme = 24354;

    public final static int AppCompatTheme_dividerHorizontal = 24355;

    public final static int AppCompatTheme_dividerVertical = 24356;

    public final static int AppCompatTheme_dropDownListViewStyle = 24357;

    public final static int AppCompatTheme_dropdownListPreferredItemHeight = 24358;

    public final static int AppCompatTheme_editTextBackground = 24359;

    public final static int AppCompatTheme_editTextColor = 24360;

    public final static int AppCompatTheme_editTextStyle = 24361;

    public final static int AppCompatTheme_homeAsUpIndicator = 24362;

    public final static int AppCompatTheme_imageButtonStyle = 24363;

    public final static int AppCompatTheme_listChoiceBackgroundIndicator = 24364;

    public final static int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 24365;

    public final static int AppCompatTheme_listChoiceIndicatorSingleAnimated = 24366;

    public final static int AppCompatTheme_listDividerAlertDialog = 24367;

    public final static int AppCompatTheme_listMenuViewStyle = 24368;

    public final static int AppCompatTheme_listPopupWindowStyle = 24369;

    public final static int AppCompatTheme_listPreferredItemHeight = 24370;

    public final static int AppCompatTheme_listPreferredItemHeightLarge = 24371;

    public final static int AppCompatTheme_listPreferredItemHeightSmall = 24372;

    public final static int AppCompatTheme_listPreferredItemPaddingEnd = 24373;

    public final static int AppCompatTheme_listPreferredItemPaddingLeft = 24374;

    public final static int AppCompatTheme_listPreferredItemPaddingRight = 24375;

    public final static int AppCompatTheme_listPreferredItemPaddingStart = 24376;

    public final static int AppCompatTheme_panelBackground = 24377;

    public final static int AppCompatTheme_panelMenuListTheme = 24378;

    public final static int AppCompatTheme_panelMenuListWidth = 24379;

    public final static int AppCompatTheme_popupMenuStyle = 24380;

    public final static int AppCompatTheme_popupWindowStyle = 24381;

    public final static int AppCompatTheme_radioButtonStyle = 24382;

    public final static int AppCompatTheme_ratingBarStyle = 24383;

    public final static int AppCompatTheme_ratingBarStyleIndicator = 24384;

    public final static int AppCompatTheme_ratingBarStyleSmall = 24385;

    public final static int AppCompatTheme_searchViewStyle = 24386;

    public final static int AppCompatTheme_seekBarStyle = 24387;

    public final static int AppCompatTheme_selectableItemBackground = 24388;

    public final static int AppCompatTheme_selectableItemBackgroundBorderless = 24389;

    public final static int AppCompatTheme_spinnerDropDownItemStyle = 24390;

    public final static int AppCompatTheme_spinnerStyle = 24391;

    public final static int AppCompatTheme_switchStyle = 24392;

    public final static int AppCompatTheme_textAppearanceLargePopupMenu = 24393;

    public final static int AppCompatTheme_textAppearanceListItem = 24394;

    public final static int AppCompatTheme_textAppearanceListItemSecondary = 24395;

    public final static int AppCompatTheme_textAppearanceListItemSmall = 24396;

    public final static int AppCompatTheme_textAppearancePopupMenuHeader = 24397;

    public final static int AppCompatTheme_textAppearanceSearchResultSubtitle = 24398;

    public final static int AppCompatTheme_textAppearanceSearchResultTitle = 24399;

    public final static int AppCompatTheme_textAppearanceSmallPopupMenu = 24400;

    public final static int AppCompatTheme_textColorAlertDialogListItem = 24401;

    public final static int AppCompatTheme_textColorSearchUrl = 24402;

    public final static int AppCompatTheme_toolbarNavigationButtonStyle = 24403;

    public final static int AppCompatTheme_toolbarStyle = 24404;

    public final static int AppCompatTheme_tooltipForegroundColor = 24405;

    public final static int AppCompatTheme_tooltipFrameBackground = 24406;

    public final static int AppCompatTheme_viewInflaterClass = 24407;

    public final static int AppCompatTheme_windowActionBar = 24408;

    public final static int AppCompatTheme_windowActionBarOverlay = 24409;

    public final static int AppCompatTheme_windowActionModeOverlay = 24410;

    public final static int AppCompatTheme_windowFixedHeightMajor = 24411;

    public final static int AppCompatTheme_windowFixedHeightMinor = 24412;

    public final static int AppCompatTheme_windowFixedWidthMajor = 24413;

    public final static int AppCompatTheme_windowFixedWidthMinor = 24414;

    public final static int AppCompatTheme_windowMinWidthMajor = 24415;

    public final static int AppCompatTheme_windowMinWidthMinor = 24416;

    public final static int AppCompatTheme_windowNoTitle = 24417;

    public final static int AspectRatioFrameLayout_resize_mode = 24418;

    public final static int Autofill_InlineSuggestion_autofillInlineSuggestionChip = 24419;

    public final static int Autofill_InlineSuggestion_autofillInlineSuggestionEndIconStyle = 24420;

    public final static int Autofill_InlineSuggestion_autofillInlineSuggestionStartIconStyle = 24421;

    public final static int Autofill_InlineSuggestion_autofillInlineSuggestionSubtitle = 24422;

    public final static int Autofill_InlineSuggestion_autofillInlineSuggestionTitle = 24423;

    public final static int Autofill_InlineSuggestion_isAutofillInlineSuggestionTheme = 24424;

    public final static int BackgroundStyle_android_selectableItemBackground = 24425;

    public final static int BackgroundStyle_selectableItemBackground = 24426;

    public final static int Badge_backgroundColor = 24427;

    public final static int Badge_badgeGravity = 24428;

    public final static int Badge_badgeTextColor = 24429;

    public final static int Badge_horizontalOffset = 24430;

    public final static int Badge_maxCharacterCount = 24431;

    public final static int Badge_number = 24432;

    public final static int Badge_verticalOffset = 24433;

    public final static int BarcodeScannerView_borderAlpha = 24434;

    public final static int BarcodeScannerView_borderColor = 24435;

    public final static int BarcodeScannerView_borderLength = 24436;

    public final static int BarcodeScannerView_borderWidth = 24437;

    public final static int BarcodeScannerView_cornerRadius = 24438;

    public final static int BarcodeScannerView_finderOffset = 24439;

    public final static int BarcodeScannerView_laserColor = 24440;

    public final static int BarcodeScannerView_laserEnabled = 24441;

    public final static int BarcodeScannerView_maskColor = 24442;

    public final static int BarcodeScannerView_roundedCorner = 24443;

    public final static int BarcodeScannerView_shouldScaleToFill = 24444;

    public final static int BarcodeScannerView_squaredFinder = 24445;

    public final static int BaseProgressIndicator_android_indeterminate = 24446;

    public final static int BaseProgressIndicator_hideAnimationBehavior = 24447;

    public final static int BaseProgressIndicator_indicatorColor = 24448;

    public final static int BaseProgressIndicator_minHideDelay = 24449;

    public final static int BaseProgressIndicator_showAnimationBehavior = 24450;

    public final static int BaseProgressIndicator_showDelay = 24451;

    public final static int BaseProgressIndicator_trackColor = 24452;

    public final static int BaseProgressIndicator_trackCornerRadius = 24453;

    public final static int BaseProgressIndicator_trackThickness = 24454;

    public final static int BottomAppBar_backgroundTint = 24455;

    public final static int BottomAppBar_elevation = 24456;

    public final static int BottomAppBar_fabAlignmentMode = 24457;

    public final static int BottomAppBar_fabAnimationMode = 24458;

    public final static int BottomAppBar_fabCradleMargin = 24459;

    public final static int BottomAppBar_fabCradleRoundedCornerRadius = 24460;

    public final static int BottomAppBar_fabCradleVerticalOffset = 24461;

    public final static int BottomAppBar_hideOnScroll = 24462;

    public final static int BottomAppBar_paddingBottomSystemWindowInsets = 24463;

    public final static int BottomAppBar_paddingLeftSystemWindowInsets = 24464;

    public final static int BottomAppBar_paddingRightSystemWindowInsets = 24465;

    public final static int BottomNavigationView_itemHorizontalTranslationEnabled = 24466;

    /**
     * maxWidth (24467) and elevation (24468) are the lowest two in BottomSheetBehavior_Layout. The
     * rest of the group continues from 24469 to 24484 in declaration order.
     */
    public final static int BottomSheetBehavior_Layout_android_maxWidth = 24467;

    public final static int BottomSheetBehavior_Layout_android_elevation = 24468;

    public final static int BottomSheetBehavior_Layout_backgroundTint = 24469;

    public final static int BottomSheetBehavior_Layout_behavior_draggable = 24470;

    public final static int BottomSheetBehavior_Layout_behavior_expandedOffset = 24471;

    public final static int BottomSheetBehavior_Layout_behavior_fitToContents = 24472;

    public final static int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 24473;

    public final static int BottomSheetBehavior_Layout_behavior_hideable = 24474;

    public final static int BottomSheetBehavior_Layout_behavior_peekHeight = 24475;

    public final static int BottomSheetBehavior_Layout_behavior_saveFlags = 24476;

    public final static int BottomSheetBehavior_Layout_behavior_skipCollapsed = 24477;

    public final static int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 24478;

    public final static int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 24479;

    public final static int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 24480;

    public final static int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 24481;

    public final static int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 24482;

    public final static int BottomSheetBehavior_Layout_shapeAppearance = 24483;

    public final static int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 24484;

    /**
     * Here the prefix is BrightnessSlideBar but the suffix is BrightnessSlider. The two spellings
     * differ, so a text search on either one alone misses half of each name.
     */
    public final static int BrightnessSlideBar_borderColor_BrightnessSlider = 24485;

    public final static int BrightnessSlideBar_borderSize_BrightnessSlider = 24486;

    public final static int BrightnessSlideBar_selector_BrightnessSlider = 24487;

    public final static int ButtonBarLayout_allowStacking = 24488;

    public final static int CalendarPicker_pickerType = 24489;

    public final static int CalendarPicker_showDayOfWeekTitle = 24490;

    public final static int CameraView_captureMode = 24491;

    public final static int CameraView_flash = 24492;

    public final static int CameraView_lensFacing = 24493;

    public final static int CameraView_pinchToZoomEnabled = 24494;

    public final static int CameraView_scaleType = 24495;

    public final static int Capability_queryPatterns = 24496;

    public final static int Capability_shortcutMatchRequired = 24497;

    /**
     * The values run without gaps from 24171 up to 24497 (Capability_shortcutMatchRequired). This
     * constant then jumps to 24499, and no constant here has the value 24498.
     */
    public final static int CardView_android_minHeight = 24499;

    /**
     * Every field is public static final int with a literal initializer, so each is a compile-time
     * constant and javac copies the number into every class that reads it. After a value changes here,
     * each class that uses it must be recompiled or it keeps the old number.
     */
    /**
     * As constant expressions these fields can serve as annotation values and as switch case
     * labels. No two fields here share a value. A duplicate would make any switch that lists both
     * fail to compile.
     */

    /**
     * ConstraintOverride_constraint_referenced_ids holds 24938, one past
     * ConstraintOverride_chainUseRtl (24937) at the end of this class. The ConstraintOverride
     * block therefore runs from 24905 to 24940 across both places, and where a line sits has
     * no bearing on its value.
     */
    public static final int ConstraintOverride_constraint_referenced_ids = 24938;

    public static final int ConstraintOverride_drawPath = 24939;

    /**
     * The same attribute name gets a separate number in each group: 24940 here against 24821
     * for ConstraintLayout_Layout_flow_firstHorizontalBias. A constant from one group does not
     * stand in for another group's.
     */
    public static final int ConstraintOverride_flow_firstHorizontalBias = 24940;

    /**
     * CardView_android_minWidth is the only android_ entry of CardView, so it holds the
     * group's lowest value, 24498.
     */
    public static final int CardView_android_minWidth = 24498;

    public static final int CardView_cardBackgroundColor = 24500;

    public static final int CardView_cardCornerRadius = 24501;

    public static final int CardView_cardElevation = 24502;

    public static final int CardView_cardMaxElevation = 24503;

    public static final int CardView_cardUseCompatPadding = 24505;

    /**
     * cardPreventCornerOverlap is 24504, although the line above holds 24505. Numbers go by
     * attribute name, so a value cannot be read off a line's position, and reordering lines
     * changes nothing.
     */
    public static final int CardView_cardPreventCornerOverlap = 24504;

    public static final int CardView_contentPadding = 24506;

    /**
     * The four contentPadding sides hold 24507 to 24510 in the order Bottom, Left, Right, Top.
     * The Left, Top, Right, Bottom order declared here does not match ascending values.
     */
    public static final int CardView_contentPaddingLeft = 24508;

    public static final int CardView_contentPaddingTop = 24510;

    public static final int CardView_contentPaddingRight = 24509;

    public static final int CardView_contentPaddingBottom = 24507;

    public static final int Carousel_carousel_backwardTransition = 24511;

    public static final int Carousel_carousel_emptyViewsBehavior = 24512;

    public static final int Carousel_carousel_firstView = 24513;

    public static final int Carousel_carousel_forwardTransition = 24514;

    public static final int Carousel_carousel_infinite = 24515;

    public static final int Carousel_carousel_nextState = 24516;

    public static final int Carousel_carousel_previousState = 24517;

    public static final int Carousel_carousel_touchUp_dampeningFactor = 24519;

    public static final int Carousel_carousel_touchUp_velocityThreshold = 24520;

    /**
     * Values follow character-code order of the names, not declaration order. touchUpMode is
     * 24518, ahead of touchUp_dampeningFactor at 24519, because 'M' (77) sorts below '_' (95).
     */
    public static final int Carousel_carousel_touchUpMode = 24518;

    public static final int CheckBoxPreference_disableDependentsState = 24524;

    public static final int CheckBoxPreference_summaryOff = 24525;

    public static final int CheckBoxPreference_summaryOn = 24526;

    /**
     * Within a group the android_ entries hold the lowest numbers, here 24521 to 24523, ahead
     * of disableDependentsState at 24524. Among themselves they do not follow the alphabet:
     * summaryOn (24521) comes before summaryOff (24522).
     */
    public static final int CheckBoxPreference_android_disableDependentsState = 24523;

    public static final int CheckBoxPreference_android_summaryOff = 24522;

    public static final int CheckBoxPreference_android_summaryOn = 24521;

    public static final int CheckedTextView_checkMarkCompat = 24528;

    public static final int CheckedTextView_checkMarkTint = 24529;

    public static final int CheckedTextView_checkMarkTintMode = 24530;

    public static final int CheckedTextView_android_checkMark = 24527;

    /**
     * Blocks are ordered by group name, not by full field name. All Chip_ fields (24531 to
     * 24572) come before ChipGroup_ from 24573, even though "ChipGroup_" would sort ahead of
     * "Chip_" by character code.
     */
    public static final int ChipGroup_checkedChip = 24573;

    public static final int ChipGroup_chipSpacing = 24574;

    public static final int ChipGroup_chipSpacingHorizontal = 24575;

    public static final int ChipGroup_chipSpacingVertical = 24576;

    public static final int ChipGroup_selectionRequired = 24577;

    public static final int ChipGroup_singleLine = 24578;

    public static final int ChipGroup_singleSelection = 24579;

    public static final int Chip_android_textAppearance = 24531;

    public static final int Chip_android_textSize = 24532;

    public static final int Chip_android_textColor = 24533;

    public static final int Chip_android_ellipsize = 24534;

    public static final int Chip_android_maxWidth = 24535;

    public static final int Chip_android_text = 24536;

    public static final int Chip_android_checkable = 24537;

    public static final int Chip_checkedIcon = 24538;

    public static final int Chip_checkedIconEnabled = 24539;

    public static final int Chip_checkedIconTint = 24540;

    public static final int Chip_checkedIconVisible = 24541;

    public static final int Chip_chipBackgroundColor = 24542;

    public static final int Chip_chipCornerRadius = 24543;

    public static final int Chip_chipEndPadding = 24544;

    public static final int Chip_chipIcon = 24545;

    public static final int Chip_chipIconEnabled = 24546;

    public static final int Chip_chipIconSize = 24547;

    public static final int Chip_chipIconTint = 24548;

    public static final int Chip_chipIconVisible = 24549;

    public static final int Chip_chipMinHeight = 24550;

    public static final int Chip_chipMinTouchTargetSize = 24551;

    public static final int Chip_chipStartPadding = 24552;

    public static final int Chip_chipStrokeColor = 24553;

    public static final int Chip_chipStrokeWidth = 24554;

    public static final int Chip_chipSurfaceColor = 24555;

    public static final int Chip_closeIcon = 24556;

    public static final int Chip_closeIconEnabled = 24557;

    public static final int Chip_closeIconEndPadding = 24558;

    public static final int Chip_closeIconSize = 24559;

    public static final int Chip_closeIconStartPadding = 24560;

    public static final int Chip_closeIconTint = 24561;

    public static final int Chip_closeIconVisible = 24562;

    public static final int Chip_ensureMinTouchTargetSize = 24563;

    public static final int Chip_hideMotionSpec = 24564;

    public static final int Chip_iconEndPadding = 24565;

    public static final int Chip_iconStartPadding = 24566;

    public static final int Chip_rippleColor = 24567;

    public static final int Chip_shapeAppearance = 24568;

    public static final int Chip_shapeAppearanceOverlay = 24569;

    public static final int Chip_showMotionSpec = 24570;

    public static final int Chip_textEndPadding = 24571;

    public static final int Chip_textStartPadding = 24572;

    /**
     * civ_border_width is declared first but holds 24582. border_color (24580) and
     * border_overlay (24581) sort ahead of it, and circle_background_color closes the block at
     * 24583.
     */
    public static final int CircleImageView_civ_border_width = 24582;

    public static final int CircleImageView_civ_border_color = 24580;

    public static final int CircleImageView_civ_border_overlay = 24581;

    public static final int CircleImageView_civ_circle_background_color = 24583;

    /**
     * cpb_round_border is declared first but holds 24598. The block runs 24584 to 24599 by
     * name: "progress" 24590, "progress_direction" 24591, "progress_max" 24592, then
     * "progressbar_color" 24593, because '_' sorts below 'b'.
     */
    public static final int CircularProgressBar_cpb_round_border = 24598;

    public static final int CircularProgressBar_cpb_background_progressbar_width = 24588;

    public static final int CircularProgressBar_cpb_progressbar_width = 24597;

    public static final int CircularProgressBar_cpb_background_progressbar_color = 24584;

    public static final int CircularProgressBar_cpb_progressbar_color = 24593;

    public static final int CircularProgressBar_cpb_progressbar_color_end = 24595;

    public static final int CircularProgressBar_cpb_progressbar_color_start = 24596;

    public static final int CircularProgressBar_cpb_background_progressbar_color_start = 24587;

    public static final int CircularProgressBar_cpb_background_progressbar_color_end = 24586;

    public static final int CircularProgressBar_cpb_progressbar_color_direction = 24594;

    public static final int CircularProgressBar_cpb_background_progressbar_color_direction = 24585;

    public static final int CircularProgressBar_cpb_progress_max = 24592;

    public static final int CircularProgressBar_cpb_progress_direction = 24591;

    public static final int CircularProgressBar_cpb_progress = 24590;

    public static final int CircularProgressBar_cpb_indeterminate_mode = 24589;

    public static final int CircularProgressBar_cpb_start_angle = 24599;

    public static final int CircularProgressButton_finalCornerAngle = 24600;

    public static final int CircularProgressButton_initialCornerAngle = 24601;

    public static final int CircularProgressButton_spinning_bar_color = 24602;

    public static final int CircularProgressButton_spinning_bar_padding = 24603;

    public static final int CircularProgressButton_spinning_bar_width = 24604;

    public static final int CircularProgressIndicator_indicatorDirectionCircular = 24605;

    public static final int CircularProgressIndicator_indicatorInset = 24606;

    public static final int CircularProgressIndicator_indicatorSize = 24607;

    public static final int ClockFaceView_clockFaceBackgroundColor = 24608;

    public static final int ClockFaceView_clockNumberTextColor = 24609;

    public static final int ClockHandView_clockHandColor = 24610;

    public static final int ClockHandView_materialCircleRadius = 24611;

    public static final int ClockHandView_selectorSize = 24612;

    public static final int CodeEditText_cet_filledCharacter = 24613;

    public static final int CodeEditText_cet_holderCharacter = 24614;

    public static final int CodeEditText_cet_maxLength = 24615;

    public static final int CodeEditText_cet_space = 24616;

    public static final int CodeEditText_cet_spaceIncludeEdge = 24617;

    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 24618;

    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 24619;

    public static final int CollapsingToolbarLayout_contentScrim = 24620;

    public static final int CollapsingToolbarLayout_expandedTitleGravity = 24621;

    public static final int CollapsingToolbarLayout_expandedTitleMargin = 24622;

    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 24623;

    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 24624;

    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 24625;

    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 24626;

    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 24627;

    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 24628;

    /**
     * title, titleCollapseMode, titleEnabled and toolbarId (24634 to 24637) are declared
     * before forceApplySystemWindowInsetTop but hold higher numbers than it (24629).
     */
    public static final int CollapsingToolbarLayout_title = 24634;

    public static final int CollapsingToolbarLayout_titleCollapseMode = 24635;

    public static final int CollapsingToolbarLayout_titleEnabled = 24636;

    public static final int CollapsingToolbarLayout_toolbarId = 24637;

    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 24629;

    public static final int CollapsingToolbarLayout_maxLines = 24630;

    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 24631;

    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 24632;

    public static final int CollapsingToolbarLayout_statusBarScrim = 24633;

    /**
     * CollapsingToolbarLayout_Layout is its own group and follows CollapsingToolbarLayout
     * directly, at 24638 and 24639.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode =24638;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 24639;

    public static final int ColorPickerView_actionMode = 24640;

    public static final int ColorPickerView_alpha_flag = 24641;

    public static final int ColorPickerView_alpha_selector = 24642;

    public static final int ColorPickerView_palette = 24643;

    public static final int ColorPickerView_preferenceName = 24644;

    public static final int ColorPickerView_selector = 24645;

    public static final int ColorSeekBar_barHeight = 24646;

    public static final int ColorSeekBar_colorSeeds = 24647;

    public static final int ColorSeekBar_cornerRadius = 24648;

    public static final int ColorSeekBar_thumbBorder = 24649;

    public static final int ColorSeekBar_thumbBorderColor = 24650;

    public static final int ColorStateListItem_alpha = 24654;

    public static final int ColorStateListItem_lStar = 24655;

    /**
     * android_color 24651, android_alpha 24652 and android_lStar 24653 are again not
     * alphabetical. The unprefixed alpha and lStar follow at 24654 and 24655, so
     * ColorStateListItem_alpha and ColorStateListItem_android_alpha are two distinct
     * constants.
     */
    public static final int ColorStateListItem_android_color = 24651;

    public static final int ColorStateListItem_android_alpha = 24652;

    public static final int ColorStateListItem_android_lStar = 24653;

    public static final int CompoundButton_buttonCompat = 24657;

    public static final int CompoundButton_buttonTint = 24658;

    public static final int CompoundButton_buttonTintMode = 24659;

    public static final int CompoundButton_android_button = 24656;

    /**
     * android_orientation at 24784 opens the ConstraintLayout_Layout block, and its android_
     * entries run to 24808. The other 90 names then go in name order, from
     * barrierAllowsGoneWidgets at 24809 to layout_wrapBehaviorInParent at 24898.
     */
    public static final int ConstraintLayout_Layout_android_orientation = 24784;

    public static final int ConstraintLayout_Layout_android_layout_width = 24791;

    public static final int ConstraintLayout_Layout_android_layout_height = 24792;

    public static final int ConstraintLayout_Layout_android_layout_margin = 24793;

    public static final int ConstraintLayout_Layout_android_layout_marginLeft = 24794;

    public static final int ConstraintLayout_Layout_android_layout_marginTop = 24795;

    public static final int ConstraintLayout_Layout_android_layout_marginRight = 24796;

    public static final int ConstraintLayout_Layout_android_layout_marginBottom = 24797;

    public static final int ConstraintLayout_Layout_android_maxWidth = 24798;

    public static final int ConstraintLayout_Layout_android_maxHeight = 24799;

    public static final int ConstraintLayout_Layout_android_minWidth = 24800;

    public static final int ConstraintLayout_Layout_android_minHeight = 24801;

    public static final int ConstraintLayout_Layout_android_visibility = 24790;

    public static final int ConstraintLayout_Layout_android_padding = 24785;

    public static final int ConstraintLayout_Layout_android_paddingBottom = 24789;

    public static final int ConstraintLayout_Layout_android_paddingRight = 24788;

    public static final int ConstraintLayout_Layout_android_paddingLeft = 24786;

    public static final int ConstraintLayout_Layout_android_paddingTop = 24787;

    public static final int ConstraintLayout_Layout_android_paddingStart = 24802;

    public static final int ConstraintLayout_Layout_android_paddingEnd = 24803;

    public static final int ConstraintLayout_Layout_android_layout_marginStart = 24804;

    public static final int ConstraintLayout_Layout_android_layout_marginEnd = 24805;

    public static final int ConstraintLayout_Layout_android_elevation = 24806;

    public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 24807;

    public static final int ConstraintLayout_Layout_android_layout_marginVertical = 24808;

    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 24809;

    public static final int ConstraintLayout_Layout_barrierDirection = 24810;

    public static final int ConstraintLayout_Layout_barrierMargin = 24811;

    public static final int ConstraintLayout_Layout_chainUseRtl = 24812;

    public static final int ConstraintLayout_Layout_circularflow_angles = 24813;

    public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 24814;

    public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 24815;

    public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 24816;

    public static final int ConstraintLayout_Layout_circularflow_viewCenter = 24817;

    public static final int ConstraintLayout_Layout_constraintSet = 24818;

    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 24819;

    public static final int ConstraintLayout_Layout_constraint_referenced_tags = 24820;

    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 24821;

    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 24822;

    public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 24823;

    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 24824;

    public static final int ConstraintLayout_Layout_flow_horizontalAlign = 24825;

    public static final int ConstraintLayout_Layout_flow_horizontalBias = 24826;

    public static final int ConstraintLayout_Layout_flow_horizontalGap = 24827;

    public static final int ConstraintLayout_Layout_flow_horizontalStyle = 24828;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 24829;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 24830;

    public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 24831;

    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 24832;

    public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 24833;

    public static final int ConstraintLayout_Layout_flow_verticalAlign = 24834;

    public static final int ConstraintLayout_Layout_flow_verticalBias = 24835;

    public static final int ConstraintLayout_Layout_flow_verticalGap = 24836;

    public static final int ConstraintLayout_Layout_flow_verticalStyle = 24837;

    public static final int ConstraintLayout_Layout_flow_wrapMode = 24838;

    public static final int ConstraintLayout_Layout_guidelineUseRtl = 24839;

    public static final int ConstraintLayout_Layout_layoutDescription = 24840;

    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 24841;

    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 24842;

    /**
     * Width_min is declared before Width_max yet holds the higher value, 24885 against 24884,
     * because "max" sorts before "min".
     */
    public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 24885;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 24884;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 24886;

    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 24853;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 24868;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 24869;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 24871;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 24872;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 24878;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 24877;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 24849;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 24848;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 24844;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toTopOf = 24846;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf = 24845;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 24873;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 24874;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 24855;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 24854;

    public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 24892;

    public static final int ConstraintLayout_Layout_layout_goneMarginTop = 24895;

    public static final int ConstraintLayout_Layout_layout_goneMarginRight = 24893;

    public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 24890;

    public static final int ConstraintLayout_Layout_layout_goneMarginStart = 24894;

    public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 24891;

    public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 24889;

    /**
     * layout_marginBaseline (24896) comes after every layout_goneMargin entry (24889 to
     * 24895), because "goneMargin" sorts before "marginBaseline".
     */
    public static final int ConstraintLayout_Layout_layout_marginBaseline = 24896;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 24864;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 24879;

    public static final int ConstraintLayout_Layout_layout_constraintCircle = 24850;

    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 24852;

    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 24851;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 24887;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 24888;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 24856;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 24857;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 24858;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 24843;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 24847;

    public static final int ConstraintLayout_Layout_layout_constraintHeight = 24859;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 24860;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 24861;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 24862;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 24863;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 24865;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 24866;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 24867;

    public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 24870;

    public static final int ConstraintLayout_Layout_layout_constraintTag = 24875;

    public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 24876;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 24880;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 24881;

    public static final int ConstraintLayout_Layout_layout_constraintWidth = 24882;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 24883;

    public static final int ConstraintLayout_Layout_layout_optimizationLevel = 24897;

    public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 24898;

    /**
     * Group names also sort by character code. ConstraintLayout_Layout comes first, then
     * ConstraintLayout_ReactiveGuide (24899 to 24902), then ConstraintLayout_placeholder
     * (24903, 24904), since uppercase 'R' precedes lowercase 'p'.
     */
    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 24899;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 24900;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 24901;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 24902;

    public static final int ConstraintLayout_placeholder_content = 24903;

    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 24904;

    /**
     * ConstraintOverride's android_ entries take 24905 to 24931 and are not alphabetical:
     * orientation comes first and elevation last. The non-android_ entries start at
     * animateCircleAngleTo, 24932.
     */
    public static final int ConstraintOverride_android_orientation = 24905;

    public static final int ConstraintOverride_android_id = 24906;

    public static final int ConstraintOverride_android_visibility = 24907;

    public static final int ConstraintOverride_android_layout_width = 24908;

    public static final int ConstraintOverride_android_layout_height = 24909;

    public static final int ConstraintOverride_android_layout_marginLeft = 24910;

    public static final int ConstraintOverride_android_layout_marginTop = 24911;

    public static final int ConstraintOverride_android_layout_marginRight = 24912;

    public static final int ConstraintOverride_android_layout_marginBottom = 24913;

    public static final int ConstraintOverride_android_maxWidth = 24914;

    public static final int ConstraintOverride_android_maxHeight = 24915;

    public static final int ConstraintOverride_android_minWidth = 24916;

    public static final int ConstraintOverride_android_minHeight = 24917;

    public static final int ConstraintOverride_android_alpha = 24918;

    public static final int ConstraintOverride_android_transformPivotX = 24919;

    public static final int ConstraintOverride_android_transformPivotY = 24920;

    public static final int ConstraintOverride_android_translationX = 24921;

    public static final int ConstraintOverride_android_translationY = 24922;

    public static final int ConstraintOverride_android_scaleX = 24923;

    public static final int ConstraintOverride_android_scaleY = 24924;

    public static final int ConstraintOverride_android_rotation = 24925;

    public static final int ConstraintOverride_android_rotationX = 24926;

    public static final int ConstraintOverride_android_rotationY = 24927;

    public static final int ConstraintOverride_android_layout_marginStart = 24928;

    public static final int ConstraintOverride_android_layout_marginEnd = 24929;

    public static final int ConstraintOverride_android_translationZ = 24930;

    public static final int ConstraintOverride_android_elevation = 24931;

    public static final int ConstraintOverride_animateCircleAngleTo = 24932;

    public static final int ConstraintOverride_animateRelativeTo = 24933;

    public static final int ConstraintOverride_barrierAllowsGoneWidgets = 24934;

    public static final int ConstraintOverride_barrierDirection = 24935;

    public static final int ConstraintOverride_barrierMargin = 24936;

    public static final int ConstraintOverride_chainUseRtl = 24937;

    /**
     * Holds resource-attribute ids as static final int fields, so each one is a compile-time constant.
     * Such fields can be used in annotation arguments and in switch case labels, but javac copies
     * their values into every class that uses them. A changed value only reaches those classes once
     * they are recompiled too.
     */
    /**
     * Each name is the styleable group followed by the attribute name, for example Constraint plus
     * layout_constraintTop_toTopOf. Every group uses its own run of consecutive numbers, and no two
     * fields here share a value: Constraint is 24660 to 24783, ConstraintOverride is 24941 to 25012,
     * ConstraintSet is 25013 to 25134, CoordinatorLayout is 25135 to 25143 and CountryCodePicker
     * starts at 25144. Java rejects duplicate case labels, so any change must keep every value
     * distinct if several groups are tested in one switch.
     */

    /**
     * Fields are declared in ASCII order of their names, but values are not handed out in that
     * order. Here Constraint_android_alpha is 24673, while Constraint_android_id, declared two
     * lines later, is 24661. Sorting or inserting by name tells nothing about a field's value.
     */
    public static final int Constraint_android_alpha = 24673;

    public static final int Constraint_android_elevation = 24686;

    public static final int Constraint_android_id = 24661;

    public static final int Constraint_android_layout_height = 24664;

    public static final int Constraint_android_layout_marginBottom = 24668;

    public static final int Constraint_android_layout_marginEnd = 24684;

    public static final int Constraint_android_layout_marginLeft = 24665;

    public static final int Constraint_android_layout_marginRight = 24667;

    public static final int Constraint_android_layout_marginStart = 24683;

    public static final int Constraint_android_layout_marginTop = 24666;

    public static final int Constraint_android_layout_width = 24663;

    public static final int Constraint_android_maxHeight = 24670;

    public static final int Constraint_android_maxWidth = 24669;

    public static final int Constraint_android_minHeight = 24672;

    public static final int Constraint_android_minWidth = 24671;

    /**
     * The android_ entries stand for platform attributes in the android: namespace. They take the
     * lowest numbers in their group. Constraint_android_orientation, at 24660, is the first value
     * of the Constraint run, and the 27 android_ entries fill 24660 to 24686.
     */
    public static final int Constraint_android_orientation = 24660;

    public static final int Constraint_android_rotation = 24680;

    public static final int Constraint_android_rotationX = 24681;

    public static final int Constraint_android_rotationY = 24682;

    public static final int Constraint_android_scaleX = 24678;

    public static final int Constraint_android_scaleY = 24679;

    public static final int Constraint_android_transformPivotX = 24674;

    public static final int Constraint_android_transformPivotY = 24675;

    public static final int Constraint_android_translationX = 24676;

    public static final int Constraint_android_translationY = 24677;

    public static final int Constraint_android_translationZ = 24685;

    public static final int Constraint_android_visibility = 24662;

    /**
     * The group's own attributes follow right after the android_ block and are numbered in name
     * order. The last android_ value is 24686, so this entry is 24687, and the 97 entries from
     * here to visibilityMode end at 24783. The run of 124 values has no gaps.
     */
    public static final int Constraint_animateCircleAngleTo = 24687;

    public static final int Constraint_animateRelativeTo = 24688;

    public static final int Constraint_barrierAllowsGoneWidgets = 24689;

    public static final int Constraint_barrierDirection = 24690;

    public static final int Constraint_barrierMargin = 24691;

    public static final int Constraint_chainUseRtl = 24692;

    public static final int Constraint_constraint_referenced_ids = 24693;

    public static final int Constraint_constraint_referenced_tags = 24694;

    public static final int Constraint_drawPath = 24695;

    public static final int Constraint_flow_firstHorizontalBias = 24696;

    public static final int Constraint_flow_firstHorizontalStyle = 24697;

    public static final int Constraint_flow_firstVerticalBias = 24698;

    public static final int Constraint_flow_firstVerticalStyle = 24699;

    public static final int Constraint_flow_horizontalAlign = 24700;

    public static final int Constraint_flow_horizontalBias = 24701;

    public static final int Constraint_flow_horizontalGap = 24702;

    public static final int Constraint_flow_horizontalStyle = 24703;

    public static final int Constraint_flow_lastHorizontalBias = 24704;

    public static final int Constraint_flow_lastHorizontalStyle = 24705;

    public static final int Constraint_flow_lastVerticalBias = 24706;

    public static final int Constraint_flow_lastVerticalStyle = 24707;

    public static final int Constraint_flow_maxElementsWrap = 24708;

    public static final int Constraint_flow_verticalAlign = 24709;

    public static final int Constraint_flow_verticalBias = 24710;

    public static final int Constraint_flow_verticalGap = 24711;

    public static final int Constraint_flow_verticalStyle = 24712;

    public static final int Constraint_flow_wrapMode = 24713;

    public static final int Constraint_guidelineUseRtl = 24714;

    public static final int Constraint_layout_constrainedHeight = 24715;

    public static final int Constraint_layout_constrainedWidth = 24716;

    public static final int Constraint_layout_constraintBaseline_creator = 24717;

    public static final int Constraint_layout_constraintBaseline_toBaselineOf = 24718;

    public static final int Constraint_layout_constraintBaseline_toBottomOf = 24719;

    public static final int Constraint_layout_constraintBaseline_toTopOf = 24720;

    public static final int Constraint_layout_constraintBottom_creator = 24721;

    public static final int Constraint_layout_constraintBottom_toBottomOf = 24722;

    public static final int Constraint_layout_constraintBottom_toTopOf = 24723;

    public static final int Constraint_layout_constraintCircle = 24724;

    public static final int Constraint_layout_constraintCircleAngle = 24725;

    public static final int Constraint_layout_constraintCircleRadius = 24726;

    public static final int Constraint_layout_constraintDimensionRatio = 24727;

    public static final int Constraint_layout_constraintEnd_toEndOf = 24728;

    public static final int Constraint_layout_constraintEnd_toStartOf = 24729;

    public static final int Constraint_layout_constraintGuide_begin = 24730;

    public static final int Constraint_layout_constraintGuide_end = 24731;

    public static final int Constraint_layout_constraintGuide_percent = 24732;

    /**
     * A name that is a prefix of another sorts first and gets the lower number. constraintHeight
     * is 24733 and constraintHeight_default is 24734.
     */
    public static final int Constraint_layout_constraintHeight = 24733;

    public static final int Constraint_layout_constraintHeight_default = 24734;

    public static final int Constraint_layout_constraintHeight_max = 24735;

    public static final int Constraint_layout_constraintHeight_min = 24736;

    public static final int Constraint_layout_constraintHeight_percent = 24737;

    public static final int Constraint_layout_constraintHorizontal_bias = 24738;

    public static final int Constraint_layout_constraintHorizontal_chainStyle = 24739;

    public static final int Constraint_layout_constraintHorizontal_weight = 24740;

    public static final int Constraint_layout_constraintLeft_creator = 24741;

    public static final int Constraint_layout_constraintLeft_toLeftOf = 24742;

    public static final int Constraint_layout_constraintLeft_toRightOf = 24743;

    public static final int Constraint_layout_constraintRight_creator = 24744;

    public static final int Constraint_layout_constraintRight_toLeftOf = 24745;

    public static final int Constraint_layout_constraintRight_toRightOf = 24746;

    public static final int Constraint_layout_constraintStart_toEndOf = 24747;

    public static final int Constraint_layout_constraintStart_toStartOf = 24748;

    public static final int Constraint_layout_constraintTag = 24749;

    public static final int Constraint_layout_constraintTop_creator = 24750;

    public static final int Constraint_layout_constraintTop_toBottomOf = 24751;

    public static final int Constraint_layout_constraintTop_toTopOf = 24752;

    public static final int Constraint_layout_constraintVertical_bias = 24753;

    public static final int Constraint_layout_constraintVertical_chainStyle = 24754;

    public static final int Constraint_layout_constraintVertical_weight = 24755;

    public static final int Constraint_layout_constraintWidth = 24756;

    public static final int Constraint_layout_constraintWidth_default = 24757;

    public static final int Constraint_layout_constraintWidth_max = 24758;

    public static final int Constraint_layout_constraintWidth_min = 24759;

    public static final int Constraint_layout_constraintWidth_percent = 24760;

    public static final int Constraint_layout_editor_absoluteX = 24761;

    public static final int Constraint_layout_editor_absoluteY = 24762;

    public static final int Constraint_layout_goneMarginBaseline = 24763;

    public static final int Constraint_layout_goneMarginBottom = 24764;

    public static final int Constraint_layout_goneMarginEnd = 24765;

    public static final int Constraint_layout_goneMarginLeft = 24766;

    public static final int Constraint_layout_goneMarginRight = 24767;

    public static final int Constraint_layout_goneMarginStart = 24768;

    public static final int Constraint_layout_goneMarginTop = 24769;

    public static final int Constraint_layout_marginBaseline = 24770;

    public static final int Constraint_layout_wrapBehaviorInParent = 24771;

    public static final int Constraint_motionProgress = 24772;

    public static final int Constraint_motionStagger = 24773;

    public static final int Constraint_pathMotionArc = 24774;

    public static final int Constraint_pivotAnchor = 24775;

    public static final int Constraint_polarRelativeTo = 24776;

    public static final int Constraint_quantizeMotionInterpolator = 24777;

    public static final int Constraint_quantizeMotionPhase = 24778;

    public static final int Constraint_quantizeMotionSteps = 24779;

    public static final int Constraint_transformPivotTarget = 24780;

    public static final int Constraint_transitionEasing = 24781;

    public static final int Constraint_transitionPathRotate = 24782;

    public static final int Constraint_visibilityMode = 24783;

    /**
     * This group has no android_ entries. Its run of 72 values, 24941 to 25012, starts with a
     * flow_ attribute and is numbered in name order throughout.
     */
    public static final int ConstraintOverride_flow_firstHorizontalStyle = 24941;

    public static final int ConstraintOverride_flow_firstVerticalBias = 24942;

    public static final int ConstraintOverride_flow_firstVerticalStyle = 24943;

    public static final int ConstraintOverride_flow_horizontalAlign = 24944;

    public static final int ConstraintOverride_flow_horizontalBias = 24945;

    public static final int ConstraintOverride_flow_horizontalGap = 24946;

    public static final int ConstraintOverride_flow_horizontalStyle = 24947;

    public static final int ConstraintOverride_flow_lastHorizontalBias = 24948;

    public static final int ConstraintOverride_flow_lastHorizontalStyle = 24949;

    public static final int ConstraintOverride_flow_lastVerticalBias = 24950;

    public static final int ConstraintOverride_flow_lastVerticalStyle = 24951;

    public static final int ConstraintOverride_flow_maxElementsWrap = 24952;

    public static final int ConstraintOverride_flow_verticalAlign = 24953;

    public static final int ConstraintOverride_flow_verticalBias = 24954;

    public static final int ConstraintOverride_flow_verticalGap = 24955;

    public static final int ConstraintOverride_flow_verticalStyle = 24956;

    public static final int ConstraintOverride_flow_wrapMode = 24957;

    public static final int ConstraintOverride_guidelineUseRtl = 24958;

    public static final int ConstraintOverride_layout_constrainedHeight = 24959;

    public static final int ConstraintOverride_layout_constrainedWidth = 24960;

    public static final int ConstraintOverride_layout_constraintBaseline_creator = 24961;

    public static final int ConstraintOverride_layout_constraintBottom_creator = 24962;

    public static final int ConstraintOverride_layout_constraintCircleAngle = 24963;

    public static final int ConstraintOverride_layout_constraintCircleRadius = 24964;

    public static final int ConstraintOverride_layout_constraintDimensionRatio = 24965;

    public static final int ConstraintOverride_layout_constraintGuide_begin = 24966;

    public static final int ConstraintOverride_layout_constraintGuide_end = 24967;

    public static final int ConstraintOverride_layout_constraintGuide_percent = 24968;

    public static final int ConstraintOverride_layout_constraintHeight = 24969;

    public static final int ConstraintOverride_layout_constraintHeight_default = 24970;

    public static final int ConstraintOverride_layout_constraintHeight_max = 24971;

    public static final int ConstraintOverride_layout_constraintHeight_min = 24972;

    public static final int ConstraintOverride_layout_constraintHeight_percent = 24973;

    public static final int ConstraintOverride_layout_constraintHorizontal_bias = 24974;

    public static final int ConstraintOverride_layout_constraintHorizontal_chainStyle = 24975;

    public static final int ConstraintOverride_layout_constraintHorizontal_weight = 24976;

    public static final int ConstraintOverride_layout_constraintLeft_creator = 24977;

    public static final int ConstraintOverride_layout_constraintRight_creator = 24978;

    public static final int ConstraintOverride_layout_constraintTag = 24979;

    public static final int ConstraintOverride_layout_constraintTop_creator = 24980;

    public static final int ConstraintOverride_layout_constraintVertical_bias = 24981;

    public static final int ConstraintOverride_layout_constraintVertical_chainStyle = 24982;

    public static final int ConstraintOverride_layout_constraintVertical_weight = 24983;

    public static final int ConstraintOverride_layout_constraintWidth = 24984;

    public static final int ConstraintOverride_layout_constraintWidth_default = 24985;

    public static final int ConstraintOverride_layout_constraintWidth_max = 24986;

    public static final int ConstraintOverride_layout_constraintWidth_min = 24987;

    public static final int ConstraintOverride_layout_constraintWidth_percent = 24988;

    public static final int ConstraintOverride_layout_editor_absoluteX = 24989;

    public static final int ConstraintOverride_layout_editor_absoluteY = 24990;

    public static final int ConstraintOverride_layout_goneMarginBaseline = 24991;

    public static final int ConstraintOverride_layout_goneMarginBottom = 24992;

    public static final int ConstraintOverride_layout_goneMarginEnd = 24993;

    public static final int ConstraintOverride_layout_goneMarginLeft = 24994;

    public static final int ConstraintOverride_layout_goneMarginRight = 24995;

    public static final int ConstraintOverride_layout_goneMarginStart = 24996;

    public static final int ConstraintOverride_layout_goneMarginTop = 24997;

    public static final int ConstraintOverride_layout_marginBaseline = 24998;

    public static final int ConstraintOverride_layout_wrapBehaviorInParent = 24999;

    public static final int ConstraintOverride_motionProgress = 25000;

    public static final int ConstraintOverride_motionStagger = 25001;

    /**
     * motionTarget appears in this group but not in Constraint or ConstraintSet. Code that maps
     * the same attribute across these groups has no counterpart for it there.
     */
    public static final int ConstraintOverride_motionTarget = 25002;

    public static final int ConstraintOverride_pathMotionArc = 25003;

    public static final int ConstraintOverride_pivotAnchor = 25004;

    public static final int ConstraintOverride_polarRelativeTo = 25005;

    public static final int ConstraintOverride_quantizeMotionInterpolator = 25006;

    public static final int ConstraintOverride_quantizeMotionPhase = 25007;

    public static final int ConstraintOverride_quantizeMotionSteps = 25008;

    public static final int ConstraintOverride_transformPivotTarget = 25009;

    public static final int ConstraintOverride_transitionEasing = 25010;

    public static final int ConstraintOverride_transitionPathRotate = 25011;

    public static final int ConstraintOverride_visibilityMode = 25012;

    /**
     * As in Constraint, the android_ entries come first in value order.
     * ConstraintSet_android_orientation is 25013, the start of the 122-value run that ends at
     * ConstraintSet_transitionPathRotate, 25134. This group adds android_pivotX and
     * android_pivotY, at 25026 and 25027, which Constraint lacks. Because of them, the same
     * attribute has a different offset from its group start here than in Constraint. alpha is
     * 24673 - 24660 = 13 in Constraint but 25028 - 25013 = 15 here.
     */
    public static final int ConstraintSet_android_alpha = 25028;

    public static final int ConstraintSet_android_elevation = 25041;

    public static final int ConstraintSet_android_id = 25014;

    public static final int ConstraintSet_android_layout_height = 25017;

    public static final int ConstraintSet_android_layout_marginBottom = 25021;

    public static final int ConstraintSet_android_layout_marginEnd = 25039;

    public static final int ConstraintSet_android_layout_marginLeft = 25018;

    public static final int ConstraintSet_android_layout_marginRight = 25020;

    public static final int ConstraintSet_android_layout_marginStart = 25038;

    public static final int ConstraintSet_android_layout_marginTop = 25019;

    public static final int ConstraintSet_android_layout_width = 25016;

    public static final int ConstraintSet_android_maxHeight = 25023;

    public static final int ConstraintSet_android_maxWidth = 25022;

    public static final int ConstraintSet_android_minHeight = 25025;

    public static final int ConstraintSet_android_minWidth = 25024;

    public static final int ConstraintSet_android_orientation = 25013;

    public static final int ConstraintSet_android_pivotX = 25026;

    public static final int ConstraintSet_android_pivotY = 25027;

    public static final int ConstraintSet_android_rotation = 25035;

    public static final int ConstraintSet_android_rotationX = 25036;

    public static final int ConstraintSet_android_rotationY = 25037;

    public static final int ConstraintSet_android_scaleX = 25033;

    public static final int ConstraintSet_android_scaleY = 25034;

    public static final int ConstraintSet_android_transformPivotX = 25029;

    public static final int ConstraintSet_android_transformPivotY = 25030;

    public static final int ConstraintSet_android_translationX = 25031;

    public static final int ConstraintSet_android_translationY = 25032;

    public static final int ConstraintSet_android_translationZ = 25040;

    public static final int ConstraintSet_android_visibility = 25015;

    public static final int ConstraintSet_animateCircleAngleTo = 25042;

    public static final int ConstraintSet_animateRelativeTo = 25043;

    public static final int ConstraintSet_barrierAllowsGoneWidgets = 25044;

    public static final int ConstraintSet_barrierDirection = 25045;

    public static final int ConstraintSet_barrierMargin = 25046;

    public static final int ConstraintSet_chainUseRtl = 25047;

    /**
     * Uppercase letters sort before the underscore in ASCII. constraintRotate therefore comes
     * before constraint_referenced_ids, at 25048 and 25049.
     */
    public static final int ConstraintSet_constraintRotate = 25048;

    public static final int ConstraintSet_constraint_referenced_ids = 25049;

    public static final int ConstraintSet_constraint_referenced_tags = 25050;

    public static final int ConstraintSet_deriveConstraintsFrom = 25051;

    public static final int ConstraintSet_drawPath = 25052;

    public static final int ConstraintSet_flow_firstHorizontalBias = 25053;

    public static final int ConstraintSet_flow_firstHorizontalStyle = 25054;

    public static final int ConstraintSet_flow_firstVerticalBias = 25055;

    public static final int ConstraintSet_flow_firstVerticalStyle = 25056;

    public static final int ConstraintSet_flow_horizontalAlign = 25057;

    public static final int ConstraintSet_flow_horizontalBias = 25058;

    public static final int ConstraintSet_flow_horizontalGap = 25059;

    public static final int ConstraintSet_flow_horizontalStyle = 25060;

    public static final int ConstraintSet_flow_lastHorizontalBias = 25061;

    public static final int ConstraintSet_flow_lastHorizontalStyle = 25062;

    public static final int ConstraintSet_flow_lastVerticalBias = 25063;

    public static final int ConstraintSet_flow_lastVerticalStyle = 25064;

    public static final int ConstraintSet_flow_maxElementsWrap = 25065;

    public static final int ConstraintSet_flow_verticalAlign = 25066;

    public static final int ConstraintSet_flow_verticalBias = 25067;

    public static final int ConstraintSet_flow_verticalGap = 25068;

    public static final int ConstraintSet_flow_verticalStyle = 25069;

    public static final int ConstraintSet_flow_wrapMode = 25070;

    public static final int ConstraintSet_guidelineUseRtl = 25071;

    public static final int ConstraintSet_layout_constrainedHeight = 25072;

    public static final int ConstraintSet_layout_constrainedWidth = 25073;

    public static final int ConstraintSet_layout_constraintBaseline_creator = 25074;

    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 25075;

    public static final int ConstraintSet_layout_constraintBaseline_toBottomOf = 25076;

    public static final int ConstraintSet_layout_constraintBaseline_toTopOf = 25077;

    public static final int ConstraintSet_layout_constraintBottom_creator = 25078;

    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 25079;

    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 25080;

    public static final int ConstraintSet_layout_constraintCircle = 25081;

    public static final int ConstraintSet_layout_constraintCircleAngle = 25082;

    public static final int ConstraintSet_layout_constraintCircleRadius = 25083;

    public static final int ConstraintSet_layout_constraintDimensionRatio = 25084;

    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 25085;

    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 25086;

    public static final int ConstraintSet_layout_constraintGuide_begin = 25087;

    public static final int ConstraintSet_layout_constraintGuide_end = 25088;

    public static final int ConstraintSet_layout_constraintGuide_percent = 25089;

    public static final int ConstraintSet_layout_constraintHeight_default = 25090;

    public static final int ConstraintSet_layout_constraintHeight_max = 25091;

    public static final int ConstraintSet_layout_constraintHeight_min = 25092;

    public static final int ConstraintSet_layout_constraintHeight_percent = 25093;

    public static final int ConstraintSet_layout_constraintHorizontal_bias = 25094;

    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 25095;

    public static final int ConstraintSet_layout_constraintHorizontal_weight = 25096;

    public static final int ConstraintSet_layout_constraintLeft_creator = 25097;

    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 25098;

    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 25099;

    public static final int ConstraintSet_layout_constraintRight_creator = 25100;

    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 25101;

    public static final int ConstraintSet_layout_constraintRight_toRightOf = 25102;

    public static final int ConstraintSet_layout_constraintStart_toEndOf = 25103;

    public static final int ConstraintSet_layout_constraintStart_toStartOf = 25104;

    public static final int ConstraintSet_layout_constraintTag = 25105;

    public static final int ConstraintSet_layout_constraintTop_creator = 25106;

    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 25107;

    public static final int ConstraintSet_layout_constraintTop_toTopOf = 25108;

    public static final int ConstraintSet_layout_constraintVertical_bias = 25109;

    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 25110;

    public static final int ConstraintSet_layout_constraintVertical_weight = 25111;

    public static final int ConstraintSet_layout_constraintWidth_default = 25112;

    public static final int ConstraintSet_layout_constraintWidth_max = 25113;

    public static final int ConstraintSet_layout_constraintWidth_min = 25114;

    public static final int ConstraintSet_layout_constraintWidth_percent = 25115;

    public static final int ConstraintSet_layout_editor_absoluteX = 25116;

    public static final int ConstraintSet_layout_editor_absoluteY = 25117;

    public static final int ConstraintSet_layout_goneMarginBaseline = 25118;

    public static final int ConstraintSet_layout_goneMarginBottom = 25119;

    public static final int ConstraintSet_layout_goneMarginEnd = 25120;

    public static final int ConstraintSet_layout_goneMarginLeft = 25121;

    public static final int ConstraintSet_layout_goneMarginRight = 25122;

    public static final int ConstraintSet_layout_goneMarginStart = 25123;

    public static final int ConstraintSet_layout_goneMarginTop = 25124;

    public static final int ConstraintSet_layout_marginBaseline = 25125;

    public static final int ConstraintSet_layout_wrapBehaviorInParent = 25126;

    public static final int ConstraintSet_motionProgress = 25127;

    public static final int ConstraintSet_motionStagger = 25128;

    public static final int ConstraintSet_pathMotionArc = 25129;

    public static final int ConstraintSet_pivotAnchor = 25130;

    public static final int ConstraintSet_polarRelativeTo = 25131;

    public static final int ConstraintSet_quantizeMotionSteps = 25132;

    public static final int ConstraintSet_transitionEasing = 25133;

    public static final int ConstraintSet_transitionPathRotate = 25134;

    /**
     * CoordinatorLayout_Layout is its own group, numbered after CoordinatorLayout. Its entries run
     * 25137 to 25143 even though they are declared first, since uppercase L sorts before lowercase
     * k. The plain CoordinatorLayout entries below hold the lower values 25135 and 25136.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 25137;

    public static final int CoordinatorLayout_Layout_layout_anchor = 25138;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 25139;

    public static final int CoordinatorLayout_Layout_layout_behavior = 25140;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 25141;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 25142;

    public static final int CoordinatorLayout_Layout_layout_keyline = 25143;

    public static final int CoordinatorLayout_keylines = 25135;

    public static final int CoordinatorLayout_statusBarBackground = 25136;

    /**
     * This run goes up by one per entry from 25144, in name order, the same pattern as the groups
     * above.
     */
    public static final int CountryCodePicker_ccpDialog_allowSearch = 25144;

    public static final int CountryCodePicker_ccpDialog_backgroundColor = 25145;

    public static final int CountryCodePicker_ccpDialog_fastScroller_bubbleColor = 25146;

    public static final int CountryCodePicker_ccpDialog_fastScroller_bubbleTextAppearance = 25147;

    /**
     * Every field here is a static final int set from a literal, so it is a compile-time constant.
     * Java copies such values into each class that reads them when that class is compiled. If a number
     * here changes, any class compiled against the old value keeps the old number until it is rebuilt.
     */
    /**
     * The values in this class form one unbroken run from 26224 to 26576, with no number repeated.
     * A new entry should take a number outside that run, or it will collide with an existing name.
     */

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

    /**
     * Names here take the form Group_attribute. Each group's values form one contiguous run, and
     * the runs follow one another without overlap. For example, TextInputLayout ends at 26640,
     * TextStyle covers 26641 to 26653, ThemeEnforcement covers 26654 to 26656, and Toolbar starts
     * at 26657.
     */

    /**
     * Within a group, the android_-prefixed attributes take the lowest numbers, even though
     * they sort by name among the others. In TextInputLayout, the android_ entries hold 26577
     * to 26580, and boxBackgroundColor begins the rest at 26581.
     */
    public static final int TextInputLayout_android_hint = 26580;

    public static final int TextInputLayout_android_maxWidth = 26578;

    public static final int TextInputLayout_android_minWidth = 26579;

    /**
     * TextInputLayout_android_textColorHint is the lowest value in its group (26577), though
     * it is listed fourth.
     */
    public static final int TextInputLayout_android_textColorHint = 26577;

    public static final int TextInputLayout_boxBackgroundColor = 26581;

    public static final int TextInputLayout_boxBackgroundMode = 26582;

    public static final int TextInputLayout_boxCollapsedPaddingTop = 26583;

    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 26584;

    public static final int TextInputLayout_boxCornerRadiusBottomStart = 26585;

    public static final int TextInputLayout_boxCornerRadiusTopEnd = 26586;

    public static final int TextInputLayout_boxCornerRadiusTopStart = 26587;

    public static final int TextInputLayout_boxStrokeColor = 26588;

    public static final int TextInputLayout_boxStrokeErrorColor = 26589;

    public static final int TextInputLayout_boxStrokeWidth = 26590;

    public static final int TextInputLayout_boxStrokeWidthFocused = 26591;

    public static final int TextInputLayout_counterEnabled = 26592;

    public static final int TextInputLayout_counterMaxLength = 26593;

    public static final int TextInputLayout_counterOverflowTextAppearance = 26594;

    public static final int TextInputLayout_counterOverflowTextColor = 26595;

    public static final int TextInputLayout_counterTextAppearance = 26596;

    public static final int TextInputLayout_counterTextColor = 26597;

    public static final int TextInputLayout_endIconCheckable = 26598;

    public static final int TextInputLayout_endIconContentDescription = 26599;

    public static final int TextInputLayout_endIconDrawable = 26600;

    public static final int TextInputLayout_endIconMode = 26601;

    public static final int TextInputLayout_endIconTint = 26602;

    public static final int TextInputLayout_endIconTintMode = 26603;

    public static final int TextInputLayout_errorContentDescription = 26604;

    public static final int TextInputLayout_errorEnabled = 26605;

    public static final int TextInputLayout_errorIconDrawable = 26606;

    public static final int TextInputLayout_errorIconTint = 26607;

    public static final int TextInputLayout_errorIconTintMode = 26608;

    public static final int TextInputLayout_errorTextAppearance = 26609;

    public static final int TextInputLayout_errorTextColor = 26610;

    public static final int TextInputLayout_expandedHintEnabled = 26611;

    public static final int TextInputLayout_helperText = 26612;

    public static final int TextInputLayout_helperTextEnabled = 26613;

    public static final int TextInputLayout_helperTextTextAppearance = 26614;

    public static final int TextInputLayout_helperTextTextColor = 26615;

    public static final int TextInputLayout_hintAnimationEnabled = 26616;

    public static final int TextInputLayout_hintEnabled = 26617;

    public static final int TextInputLayout_hintTextAppearance = 26618;

    public static final int TextInputLayout_hintTextColor = 26619;

    public static final int TextInputLayout_passwordToggleContentDescription = 26620;

    public static final int TextInputLayout_passwordToggleDrawable = 26621;

    public static final int TextInputLayout_passwordToggleEnabled = 26622;

    public static final int TextInputLayout_passwordToggleTint = 26623;

    public static final int TextInputLayout_passwordToggleTintMode = 26624;

    public static final int TextInputLayout_placeholderText = 26625;

    public static final int TextInputLayout_placeholderTextAppearance = 26626;

    public static final int TextInputLayout_placeholderTextColor = 26627;

    public static final int TextInputLayout_prefixText = 26628;

    public static final int TextInputLayout_prefixTextAppearance = 26629;

    public static final int TextInputLayout_prefixTextColor = 26630;

    public static final int TextInputLayout_shapeAppearance = 26631;

    public static final int TextInputLayout_shapeAppearanceOverlay = 26632;

    public static final int TextInputLayout_startIconCheckable = 26633;

    public static final int TextInputLayout_startIconContentDescription = 26634;

    public static final int TextInputLayout_startIconDrawable = 26635;

    public static final int TextInputLayout_startIconTint = 26636;

    public static final int TextInputLayout_startIconTintMode = 26637;

    public static final int TextInputLayout_suffixText = 26638;

    public static final int TextInputLayout_suffixTextAppearance = 26639;

    public static final int TextInputLayout_suffixTextColor = 26640;

    /**
     * The TextStyle run is 26641 to 26653. Its android_ attributes are numbered in a different
     * order from their alphabetical listing: textAppearance is 26641, while breakStrategy is
     * 26652.
     */
    public static final int TextStyle_android_breakStrategy = 26652;

    public static final int TextStyle_android_ellipsize = 26645;

    public static final int TextStyle_android_hyphenationFrequency = 26653;

    public static final int TextStyle_android_maxLines = 26646;

    public static final int TextStyle_android_shadowColor = 26648;

    public static final int TextStyle_android_shadowDx = 26649;

    public static final int TextStyle_android_shadowDy = 26650;

    public static final int TextStyle_android_shadowRadius = 26651;

    public static final int TextStyle_android_singleLine = 26647;

    /**
     * This is the first value of the TextStyle run, 26641, one past TextInputLayout's last
     * value of 26640.
     */
    public static final int TextStyle_android_textAppearance = 26641;

    public static final int TextStyle_android_textColor = 26644;

    public static final int TextStyle_android_textSize = 26642;

    public static final int TextStyle_android_textStyle = 26643;

    public static final int ThemeEnforcement_android_textAppearance = 26654;

    public static final int ThemeEnforcement_enforceMaterialTheme = 26655;

    public static final int ThemeEnforcement_enforceTextAppearance = 26656;

    public static final int Toolbar_android_gravity = 26657;

    public static final int Toolbar_android_minHeight = 26658;

    public static final int Toolbar_buttonGravity = 26659;

    public static final int Toolbar_collapseContentDescription = 26660;

    public static final int Toolbar_collapseIcon = 26661;

    public static final int Toolbar_contentInsetEnd = 26662;

    public static final int Toolbar_contentInsetEndWithActions = 26663;

    public static final int Toolbar_contentInsetLeft = 26664;

    public static final int Toolbar_contentInsetRight = 26665;

    public static final int Toolbar_contentInsetStart = 26666;

    public static final int Toolbar_contentInsetStartWithNavigation = 26667;

    public static final int Toolbar_logo = 26668;

    public static final int Toolbar_logoDescription = 26669;

    public static final int Toolbar_maxButtonHeight = 26670;

    public static final int Toolbar_menu = 26671;

    public static final int Toolbar_navigationContentDescription = 26672;

    public static final int Toolbar_navigationIcon = 26673;

    public static final int Toolbar_popupTheme = 26674;

    public static final int Toolbar_subtitle = 26675;

    public static final int Toolbar_subtitleTextAppearance = 26676;

    public static final int Toolbar_subtitleTextColor = 26677;

    public static final int Toolbar_title = 26678;

    public static final int Toolbar_titleMargin = 26679;

    public static final int Toolbar_titleMarginBottom = 26680;

    public static final int Toolbar_titleMarginEnd = 26681;

    public static final int Toolbar_titleMarginStart = 26682;

    public static final int Toolbar_titleMarginTop = 26683;

    public static final int Toolbar_titleMargins = 26684;

    public static final int Toolbar_titleTextAppearance = 26685;

    public static final int Toolbar_titleTextColor = 26686;

    /**
     * The Tooltip run covers 26687 to 26693. textAppearance is lowest at 26687, then padding
     * at 26688, layout_margin at 26689, minWidth at 26690, minHeight at 26691 and text at
     * 26692. backgroundTint, with no android_ prefix, follows at 26693.
     */
    public static final int Tooltip_android_layout_margin = 26689;

    public static final int Tooltip_android_minHeight = 26691;

    public static final int Tooltip_android_minWidth = 26690;

    public static final int Tooltip_android_padding = 26688;

    public static final int Tooltip_android_text = 26692;

    public static final int Tooltip_android_textAppearance = 26687;

    public static final int Tooltip_backgroundTint = 26693;

    public static final int Transform_android_elevation = 26704;

    public static final int Transform_android_rotation = 26700;

    public static final int Transform_android_rotationX = 26701;

    public static final int Transform_android_rotationY = 26702;

    public static final int Transform_android_scaleX = 26698;

    public static final int Transform_android_scaleY = 26699;

    public static final int Transform_android_transformPivotX = 26694;

    public static final int Transform_android_transformPivotY = 26695;

    public static final int Transform_android_translationX = 26696;

    public static final int Transform_android_translationY = 26697;

    public static final int Transform_android_translationZ = 26703;

    public static final int Transform_transformPivotTarget = 26705;

    public static final int Transition_android_id = 26706;

    public static final int Transition_autoTransition = 26707;

    public static final int Transition_constraintSetEnd = 26708;

    public static final int Transition_constraintSetStart = 26709;

    public static final int Transition_duration = 26710;

    public static final int Transition_layoutDuringTransition = 26711;

    public static final int Transition_motionInterpolator = 26712;

    public static final int Transition_pathMotionArc = 26713;

    public static final int Transition_staggered = 26714;

    public static final int Transition_transitionDisable = 26715;

    public static final int Transition_transitionFlags = 26716;

    public static final int UpdateValueView_postFixShow = 26717;

    public static final int UpdateValueView_postFixText = 26718;

    public static final int UpdateValueView_title = 26719;

    public static final int Variant_constraints = 26720;

    public static final int Variant_region_heightLessThan = 26721;

    public static final int Variant_region_heightMoreThan = 26722;

    public static final int Variant_region_widthLessThan = 26723;

    public static final int Variant_region_widthMoreThan = 26724;

    public static final int VerticalMarqueeTextView_autoStartMarquee = 26725;

    public static final int VerticalMarqueeTextView_fontID = 26726;

    public static final int VerticalMarqueeTextView_marqueeSpeed = 26727;

    public static final int VerticalMarqueeTextView_text = 26728;

    public static final int VerticalMarqueeTextView_textAppearance = 26729;

    public static final int VerticalMarqueeTextView_textColor = 26730;

    public static final int VerticalMarqueeTextView_textSize = 26731;

    public static final int VerticalMarqueeTextView_textStyle = 26732;

    public static final int VerticalMarqueeTextView_typeface = 26733;

    /**
     * ViewBackgroundHelper (26739 to 26741) follows View (26734 to 26738) in value. In the
     * listing, though, ViewPager2, ViewStubCompat and ViewTransition sit between them only in
     * name order, not in value.
     */
    public static final int ViewBackgroundHelper_android_background = 26739;

    public static final int ViewBackgroundHelper_backgroundTint = 26740;

    public static final int ViewBackgroundHelper_backgroundTintMode = 26741;

    public static final int ViewPager2_android_orientation = 26742;

    /**
     * ViewStubCompat's android_id is 26743, android_layout is 26744 and android_inflatedId is
     * 26745. The last two are listed in the opposite order to their values.
     */
    public static final int ViewStubCompat_android_id = 26743;

    public static final int ViewStubCompat_android_inflatedId = 26745;

    public static final int ViewStubCompat_android_layout = 26744;

    /**
     * In ViewTransition, android_id holds the group's lowest value, 26746. The two SharedValue
     * names are listed first only because capital letters sort before lowercase ones.
     */
    public static final int ViewTransition_SharedValue = 26747;

    public static final int ViewTransition_SharedValueId = 26748;

    public static final int ViewTransition_android_id = 26746;

    public static final int ViewTransition_clearsTag = 26749;

    public static final int ViewTransition_duration = 26750;

    public static final int ViewTransition_ifTagNotSet = 26751;

    public static final int ViewTransition_ifTagSet = 26752;

    public static final int ViewTransition_motionInterpolator = 26753;

    public static final int ViewTransition_motionTarget = 26754;

    public static final int ViewTransition_onStateTransition = 26755;

    public static final int ViewTransition_pathMotionArc = 26756;

    public static final int ViewTransition_setsTag = 26757;

    public static final int ViewTransition_transitionDisable = 26758;

    public static final int ViewTransition_upDuration = 26759;

    public static final int ViewTransition_viewTransitionMode = 26760;

    /**
     * The View group starts at 26734 with android_theme, not android_focusable. It continues
     * through the theme entry at 26738.
     */
    public static final int View_android_focusable = 26735;

    public static final int View_android_theme = 26734;

    public static final int View_paddingEnd = 26736;

    public static final int View_paddingStart = 26737;

    public static final int View_theme = 26738;

    /**
     * This group's android_ attributes run textSize 26761, textStyle 26762, textColor 26763,
     * the reverse of their listed order. The remaining attributes continue from 26764.
     */
    public static final int ZingMeLoginView_android_textColor = 26763;

    public static final int ZingMeLoginView_android_textSize = 26761;

    public static final int ZingMeLoginView_android_textStyle = 26762;

    public static final int ZingMeLoginView_buttonBackground = 26764;

    public static final int ZingMeLoginView_buttonText = 26765;

    public static final int ZingMeLoginView_inputBackground = 26766;

    public static final int ZingMeLoginView_passwordHint = 26767;

    public static final int ZingMeLoginView_usernameHint = 26768;

    public static final int ZingMeLoginView_zingIdHint = 26769;

    /**
     * Lowercase group names sort after every capitalised one, so these groups come last in the
     * listing. Their values still continue the same sequence: 26770 follows the previous
     * group's 26769.
     */
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 26770;

    public static final int com_facebook_like_view_com_facebook_foreground_color = 26771;

    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 26772;

    public static final int com_facebook_like_view_com_facebook_object_id = 26773;

    public static final int com_facebook_like_view_com_facebook_object_type = 26774;

    public static final int com_facebook_like_view_com_facebook_style = 26775;

    public static final int com_facebook_login_view_com_facebook_confirm_logout = 26776;

    public static final int com_facebook_login_view_com_facebook_login_text = 26777;

    public static final int com_facebook_login_view_com_facebook_logout_text = 26778;

    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 26779;

    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 26780;

    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 26781;

    public static final int fastscroll__fastScroller_fastscroll__bubbleColor = 26782;

    public static final int fastscroll__fastScroller_fastscroll__bubbleTextAppearance = 26783;

    public static final int fastscroll__fastScroller_fastscroll__handleColor = 26784;

    /**
     * Single-attribute groups take one value each: include_constraintSet is 26785 and
     * scaleStyle_scalableType is 26786.
     */
    public static final int include_constraintSet = 26785;

    public static final int scaleStyle_scalableType = 26786;

    /**
     * The ucrop groups close the block. AspectRatioTextView covers 26787 to 26789, and
     * UCropView covers 26790 to 26802, the highest value in this class.
     */
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 26787;

    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 26788;

    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 26789;

    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 26790;

    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 26791;

    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 26792;

    public static final int ucrop_UCropView_ucrop_dimmed_color = 26793;

    public static final int ucrop_UCropView_ucrop_frame_color = 26794;

    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 26795;

    public static final int ucrop_UCropView_ucrop_grid_color = 26796;

    public static final int ucrop_UCropView_ucrop_grid_column_count = 26797;

    public static final int ucrop_UCropView_ucrop_grid_row_count = 26798;

    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 26799;

    public static final int ucrop_UCropView_ucrop_show_frame = 26800;

    public static final int ucrop_UCropView_ucrop_show_grid = 26801;

    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 26802;
  }

  public static final class style {
    /**
     * Every field here is a static final int initialised with a literal, so each one is a compile-time
     * constant. That lets it appear where Java requires a constant expression, such as annotation
     * arguments and switch case labels. It also means the compiler copies the number into every class
     * that reads it. If a value changes, all users must be recompiled, or they keep the old number.
     */
    /**
     * Fields are listed by name, not by value. Never infer a value from a field's position or from
     * its neighbours. Look up the named constant instead.
     */

    /**
     * The values in this block start at 23180 and mostly rise by one per name. The order
     * breaks wherever name sorting and numbering disagree, as the entries below show.
     */
    public static final int AccentTheme = 23180;

    public static final int Accounts_Label = 23181;

    public static final int Accounts_Value = 23182;

    public static final int AlertDialog_AppCompat = 23183;

    public static final int AlertDialog_AppCompat_Light = 23184;

    public static final int AndroidThemeColorAccentYellow = 23185;

    public static final int Animation_AppCompat_Dialog = 23186;

    public static final int Animation_AppCompat_DropDownUp = 23187;

    public static final int Animation_AppCompat_Tooltip = 23188;

    public static final int Animation_Catalyst_LogBox = 23189;

    public static final int Animation_Catalyst_RedBox = 23190;

    public static final int Animation_Design_BottomSheetDialog = 23191;

    public static final int Animation_MaterialComponents_BottomSheetDialog = 23192;

    public static final int AppBaseTheme = 23193;

    public static final int AppBottomSheetDialogTheme = 23194;

    public static final int AppModalStyle = 23195;

    public static final int AppTheme = 23196;

    /**
     * Name sorting puts "AppThemeL..." before "AppTheme_..." because the underscore sorts
     * after capital letters. So this 23199 is listed ahead of 23197 and 23198, which come
     * right below it.
     */
    public static final int AppThemeLightStatusbar = 23199;

    public static final int AppThemeTranslucent = 23200;

    /**
     * AppTheme_AppBarOverlay is 23197 and AppTheme_SplashScreen is 23198. Together with
     * AppTheme at 23196, they fill the gap before AppThemeLightStatusbar's 23199.
     */
    public static final int AppTheme_AppBarOverlay = 23197;

    public static final int AppTheme_SplashScreen = 23198;

    public static final int AvatarMap = 23201;

    public static final int SolnoriaSwitch = 23202;

    public static final int Bank_Label = 23203;

    public static final int Bank_ShadowLayout = 23204;

    public static final int Bank_Value = 23205;

    public static final int Base_AlertDialog_AppCompat = 23206;

    public static final int Base_AlertDialog_AppCompat_Light = 23207;

    public static final int Base_Animation_AppCompat_Dialog = 23208;

    public static final int Base_Animation_AppCompat_DropDownUp = 23209;

    public static final int Base_Animation_AppCompat_Tooltip = 23210;

    public static final int Base_CardView = 23211;

    /**
     * Base_DialogWindowTitleBackground_AppCompat (23213) is listed before
     * Base_DialogWindowTitle_AppCompat (23212), the reverse of their numeric order. A renamed
     * entry can move in the listing without its value moving with it.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 23213;

    public static final int Base_DialogWindowTitle_AppCompat = 23212;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 23214;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 23215;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 23216;

    public static final int Base_TextAppearance_AppCompat = 23217;

    public static final int Base_TextAppearance_AppCompat_Body1 = 23218;

    public static final int Base_TextAppearance_AppCompat_Body2 = 23219;

    public static final int Base_TextAppearance_AppCompat_Button = 23220;

    public static final int Base_TextAppearance_AppCompat_Caption = 23221;

    public static final int Base_TextAppearance_AppCompat_Display1 = 23222;

    public static final int Base_TextAppearance_AppCompat_Display2 = 23223;

    public static final int Base_TextAppearance_AppCompat_Display3 = 23224;

    public static final int Base_TextAppearance_AppCompat_Display4 = 23225;

    public static final int Base_TextAppearance_AppCompat_Headline = 23226;

    public static final int Base_TextAppearance_AppCompat_Inverse = 23227;

    public static final int Base_TextAppearance_AppCompat_Large = 23228;

    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 23229;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 23230;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 23231;

    public static final int Base_TextAppearance_AppCompat_Medium = 23232;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 23233;

    public static final int Base_TextAppearance_AppCompat_Menu = 23234;

    public static final int Base_TextAppearance_AppCompat_SearchResult = 23235;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 23236;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 23237;

    public static final int Base_TextAppearance_AppCompat_Small = 23238;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 23239;

    public static final int Base_TextAppearance_AppCompat_Subhead = 23240;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 23241;

    public static final int Base_TextAppearance_AppCompat_Title = 23242;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 23243;

    public static final int Base_TextAppearance_AppCompat_Tooltip = 23244;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 23245;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 23246;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 23247;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 23248;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 23249;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 23250;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 23251;

    public static final int Base_TextAppearance_AppCompat_Widget_Button = 23252;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 23253;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 23254;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 23255;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 23256;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 23257;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 23258;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 23259;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 23260;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 23261;

    public static final int Base_TextAppearance_MaterialComponents_Badge = 23262;

    public static final int Base_TextAppearance_MaterialComponents_Button = 23263;

    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 23264;

    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 23265;

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 23266;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 23267;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 23268;

    /**
     * Values jump here from 23268 to 23302. The Base_Theme_ names further down pick the
     * numbering back up at 23269. Base_ThemeOverlay_ sorts ahead of them by name, but its
     * numbers come after them.
     */
    public static final int Base_ThemeOverlay_AppCompat = 23302;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 23303;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 23304;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 23305;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 23306;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 23307;

    public static final int Base_ThemeOverlay_AppCompat_Light = 23308;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 23309;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 23310;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 23311;

    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 23312;

    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 23313;

    /**
     * The Base_Theme_ run resumes at 23269, directly after
     * Base_TextAppearance_Widget_AppCompat_Toolbar_Title's 23268.
     */
    public static final int Base_Theme_AppCompat = 23269;

    public static final int Base_Theme_AppCompat_CompactMenu = 23270;

    public static final int Base_Theme_AppCompat_Dialog = 23271;

    /**
     * DialogWhenLarge (23275) sorts ahead of the Dialog_ variants (23272 to 23274), again
     * because of the underscore. Read each number from its own line.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 23275;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 23272;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 23273;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 23274;

    public static final int Base_Theme_AppCompat_Light = 23276;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 23277;

    public static final int Base_Theme_AppCompat_Light_Dialog = 23278;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 23282;

    /**
     * Every field here is a static final int set from a literal, so each one is a compile-time
     * constant. javac copies the number into every class that reads it, so changing a value only takes
     * effect where the caller is recompiled. Older class files keep the old number.
     */
    /**
     * Fields are declared in name order, not value order, so a field's neighbour in the source is
     * not always its neighbour in value. For example, Preference_Category is 0x5bff but is declared
     * after PreferenceThemeOverlay_v14_Material at 0x5c1c.
     */

    /**
     * 0x5aef is the lowest value in this class. No code should treat it as a base for computing
     * other ids by offset, since the values are not one unbroken run.
     */
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x5aef;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x5af0;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x5af1;

    /**
     * No field in this class holds 0x5af2. This value follows
     * Base_Theme_AppCompat_Light_Dialog_MinWidth at 0x5af1 with a gap of two, so adding one to an
     * id does not give the next declared style.
     */
    public static final int Base_Theme_MaterialComponents = 0x5af3;

    public static final int Base_Theme_MaterialComponents_Bridge = 0x5af4;

    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x5af5;

    public static final int Base_Theme_MaterialComponents_Dialog = 0x5af6;

    /**
     * DialogWhenLarge is 0x5afb, declared ahead of Dialog_Alert at 0x5af7. In the values, every
     * name with an underscore after "Dialog" comes before this one. In the declarations, 'W' sorts
     * ahead of '_' in character order.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x5afb;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x5af7;

    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x5af8;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x5af9;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x5afa;

    public static final int Base_Theme_MaterialComponents_Light = 0x5afc;

    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x5afd;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x5afe;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x5aff;

    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x5b00;

    /**
     * The same split applies to the Light dialog styles. Light_DialogWhenLarge is 0x5b05, one past
     * Light_Dialog_MinWidth at 0x5b04, even though it is declared before all the Light_Dialog_
     * entries.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x5b05;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x5b01;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x5b02;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x5b03;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x5b04;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x5b1b;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x5b1c;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x5b1d;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x5b1e;

    public static final int Base_V14_Theme_MaterialComponents = 0x5b12;

    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x5b13;

    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x5b14;

    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x5b15;

    public static final int Base_V14_Theme_MaterialComponents_Light = 0x5b16;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x5b17;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x5b18;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x5b19;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x5b1a;

    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x5b27;

    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x5b28;

    public static final int Base_V21_Theme_AppCompat = 0x5b1f;

    public static final int Base_V21_Theme_AppCompat_Dialog = 0x5b20;

    public static final int Base_V21_Theme_AppCompat_Light = 0x5b21;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x5b22;

    public static final int Base_V21_Theme_MaterialComponents = 0x5b23;

    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x5b24;

    public static final int Base_V21_Theme_MaterialComponents_Light = 0x5b25;

    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x5b26;

    public static final int Base_V22_Theme_AppCompat = 0x5b29;

    public static final int Base_V22_Theme_AppCompat_Light = 0x5b2a;

    public static final int Base_V23_Theme_AppCompat = 0x5b2b;

    public static final int Base_V23_Theme_AppCompat_Light = 0x5b2c;

    public static final int Base_V26_Theme_AppCompat = 0x5b2d;

    public static final int Base_V26_Theme_AppCompat_Light = 0x5b2e;

    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x5b2f;

    public static final int Base_V28_Theme_AppCompat = 0x5b30;

    public static final int Base_V28_Theme_AppCompat_Light = 0x5b31;

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x5b36;

    public static final int Base_V7_Theme_AppCompat = 0x5b32;

    public static final int Base_V7_Theme_AppCompat_Dialog = 0x5b33;

    public static final int Base_V7_Theme_AppCompat_Light = 0x5b34;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x5b35;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x5b37;

    public static final int Base_V7_Widget_AppCompat_EditText = 0x5b38;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x5b39;

    public static final int Base_Widget_AppCompat_ActionBar = 0x5b3a;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x5b3b;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x5b3c;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x5b3d;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x5b3e;

    public static final int Base_Widget_AppCompat_ActionButton = 0x5b3f;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x5b40;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x5b41;

    public static final int Base_Widget_AppCompat_ActionMode = 0x5b42;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x5b43;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x5b44;

    public static final int Base_Widget_AppCompat_Button = 0x5b45;

    /**
     * ButtonBar is 0x5b4b, after all five Button_ styles at 0x5b46 through 0x5b4a. A loop over the
     * value range 0x5b45 to 0x5b4a covers Button and its underscore variants but not ButtonBar or
     * ButtonBar_AlertDialog.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x5b4b;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x5b4c;

    public static final int Base_Widget_AppCompat_Button_Borderless = 0x5b46;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x5b47;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x5b48;

    public static final int Base_Widget_AppCompat_Button_Colored = 0x5b49;

    public static final int Base_Widget_AppCompat_Button_Small = 0x5b4a;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x5b4d;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x5b4e;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x5b4f;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x5b50;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x5b51;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x5b52;

    public static final int Base_Widget_AppCompat_EditText = 0x5b53;

    public static final int Base_Widget_AppCompat_ImageButton = 0x5b54;

    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x5b55;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x5b56;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x5b57;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x5b58;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x5b59;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x5b5a;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x5b5b;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x5b5c;

    public static final int Base_Widget_AppCompat_ListMenuView = 0x5b5d;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x5b5e;

    public static final int Base_Widget_AppCompat_ListView = 0x5b5f;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x5b60;

    public static final int Base_Widget_AppCompat_ListView_Menu = 0x5b61;

    public static final int Base_Widget_AppCompat_PopupMenu = 0x5b62;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x5b63;

    public static final int Base_Widget_AppCompat_PopupWindow = 0x5b64;

    public static final int Base_Widget_AppCompat_ProgressBar = 0x5b65;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x5b66;

    public static final int Base_Widget_AppCompat_RatingBar = 0x5b67;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x5b68;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x5b69;

    public static final int Base_Widget_AppCompat_SearchView = 0x5b6a;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x5b6b;

    public static final int Base_Widget_AppCompat_SeekBar = 0x5b6c;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x5b6d;

    public static final int Base_Widget_AppCompat_Spinner = 0x5b6e;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x5b6f;

    public static final int Base_Widget_AppCompat_TextView = 0x5b70;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x5b71;

    public static final int Base_Widget_AppCompat_Toolbar = 0x5b72;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x5b73;

    public static final int Base_Widget_Design_TabLayout = 0x5b74;

    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x5b75;

    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x5b76;

    public static final int Base_Widget_MaterialComponents_Chip = 0x5b77;

    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x5b78;

    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x5b79;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x5b7a;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x5b7b;

    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x5b7c;

    public static final int Base_Widget_MaterialComponents_Slider = 0x5b7d;

    public static final int Base_Widget_MaterialComponents_Snackbar = 0x5b7e;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x5b7f;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x5b80;

    public static final int Base_Widget_MaterialComponents_TextView = 0x5b81;

    public static final int ButtonCheckout = 0x5b82;

    public static final int ButtonMain = 0x5b83;

    public static final int CalendarDatePickerDialog = 0x5b84;

    public static final int CalendarDatePickerStyle = 0x5b85;

    public static final int CalendarPickerCell = 0x5b86;

    public static final int CalendarPickerCell_Day = 0x5b87;

    public static final int CalendarPickerCell_Month = 0x5b88;

    public static final int CalendarPickerCell_Week = 0x5b89;

    public static final int CardView = 0x5b8a;

    public static final int CardView_Dark = 0x5b8b;

    public static final int CardView_Light = 0x5b8c;

    public static final int Chucker_BaseTheme = 0x5b8d;

    public static final int Chucker_TextAppearance_Label = 0x5b8e;

    public static final int Chucker_TextAppearance_ListItem = 0x5b8f;

    public static final int Chucker_TextAppearance_Title = 0x5b90;

    public static final int Chucker_TextAppearance_Value = 0x5b91;

    public static final int Chucker_Theme = 0x5b92;

    public static final int CommonDialog = 0x5b93;

    public static final int CommonDialog_Button = 0x5b94;

    public static final int CommonDialog_Button_Negative = 0x5b95;

    public static final int CommonDialog_Button_Positive = 0x5b96;

    public static final int CommonDialog_Title = 0x5b97;

    public static final int Crop = 0x5b98;

    public static final int Crop_ActionButton = 0x5b99;

    public static final int Crop_ActionButtonText = 0x5b9a;

    public static final int Crop_ActionButtonText_Cancel = 0x5b9b;

    public static final int Crop_ActionButtonText_Done = 0x5b9c;

    public static final int Crop_DoneCancelBar = 0x5b9d;

    public static final int CrossImageView = 0x5b9e;

    public static final int CustomDialogAnimation = 0x5b9f;

    public static final int DialogAnimationFade = 0x5ba0;

    public static final int DialogAnimationSlide = 0x5ba1;

    public static final int DialogBottomAnimation = 0x5ba2;

    public static final int DialogCenterAnimation = 0x5ba3;

    public static final int DialogLeftAnimation = 0x5ba4;

    public static final int DialogTheme = 0x5ba5;

    public static final int DialogThemeActionsHome = 0x5ba6;

    public static final int DialogTopAnimation = 0x5ba7;

    public static final int Dialog_Fullscreen_NoTitle = 0x5ba8;

    public static final int Divider = 0x5ba9;

    public static final int EditTextArea = 0x5baa;

    public static final int EditTextCheckout = 0x5bab;

    public static final int EditTextInfoProduct = 0x5bac;

    public static final int EditTextWelcome = 0x5bad;

    public static final int EditTextWholeSale = 0x5bae;

    public static final int Elastic = 0x5baf;

    public static final int EmptyTheme = 0x5bb0;

    public static final int ExoMediaButton = 0x5bb1;

    public static final int ExoMediaButton_FastForward = 0x5bb2;

    public static final int ExoMediaButton_Next = 0x5bb3;

    public static final int ExoMediaButton_Pause = 0x5bb4;

    public static final int ExoMediaButton_Play = 0x5bb5;

    public static final int ExoMediaButton_Previous = 0x5bb6;

    public static final int ExoMediaButton_Rewind = 0x5bb7;

    public static final int ExoMediaButton_VR = 0x5bb8;

    public static final int ExoStyledControls = 0x5bb9;

    public static final int ExoStyledControls_Button = 0x5bba;

    /**
     * ExoStyledControls_ButtonText is 0x5bcc, above the whole Button_Bottom and Button_Center
     * group at 0x5bbb to 0x5bcb, yet it is declared before them. Its position in the source says
     * nothing about its place in the numbering.
     */
    public static final int ExoStyledControls_ButtonText = 0x5bcc;

    public static final int ExoStyledControls_Button_Bottom = 0x5bbb;

    public static final int ExoStyledControls_Button_Bottom_AudioTrack = 0x5bbc;

    public static final int ExoStyledControls_Button_Bottom_CC = 0x5bbd;

    public static final int ExoStyledControls_Button_Bottom_FullScreen = 0x5bbe;

    public static final int ExoStyledControls_Button_Bottom_OverflowHide = 0x5bbf;

    public static final int ExoStyledControls_Button_Bottom_OverflowShow = 0x5bc0;

    public static final int ExoStyledControls_Button_Bottom_PlaybackSpeed = 0x5bc1;

    public static final int ExoStyledControls_Button_Bottom_RepeatToggle = 0x5bc2;

    public static final int ExoStyledControls_Button_Bottom_Settings = 0x5bc3;

    public static final int ExoStyledControls_Button_Bottom_Shuffle = 0x5bc4;

    public static final int ExoStyledControls_Button_Bottom_VR = 0x5bc5;

    public static final int ExoStyledControls_Button_Center = 0x5bc6;

    public static final int ExoStyledControls_Button_Center_FfwdWithAmount = 0x5bc7;

    public static final int ExoStyledControls_Button_Center_Next = 0x5bc8;

    public static final int ExoStyledControls_Button_Center_PlayPause = 0x5bc9;

    public static final int ExoStyledControls_Button_Center_Previous = 0x5bca;

    public static final int ExoStyledControls_Button_Center_RewWithAmount = 0x5bcb;

    public static final int ExoStyledControls_TimeBar = 0x5bcd;

    public static final int ExoStyledControls_TimeText = 0x5bce;

    public static final int ExoStyledControls_TimeText_Duration = 0x5bcf;

    public static final int ExoStyledControls_TimeText_Position = 0x5bd0;

    public static final int ExoStyledControls_TimeText_Separator = 0x5bd1;

    public static final int Fade = 0x5bd2;

    public static final int FixThemeForLoginWebview = 0x5bd3;

    public static final int GiphyDarkTheme = 0x5bd4;

    public static final int GiphyDialogStyle = 0x5bd5;

    public static final int GiphyLightTheme = 0x5bd6;

    public static final int GiphyWaterfallDialogStyle = 0x5bd7;

    public static final int GphActionStyle = 0x5bd8;

    public static final int GphActionStyle_Remove = 0x5bd9;

    public static final int JitsiMeetActivityStyle = 0x5bda;

    public static final int Label = 0x5bdb;

    public static final int LabelTextView = 0x5bdc;

    public static final int MaterialAlertDialog_MaterialComponents = 0x5bdd;

    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x5bde;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x5bdf;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x5be0;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x5be1;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x5be2;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x5be3;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x5be4;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x5be5;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x5be6;

    public static final int MyRadioButton = 0x5be7;

    public static final int Normal = 0x5be8;

    public static final int NormalDispose = 0x5be9;

    public static final int Overshoot = 0x5bea;

    public static final int PlacesAutocompleteBase = 0x5beb;

    public static final int PlacesAutocompleteErrorButtonText = 0x5bec;

    public static final int PlacesAutocompleteErrorMessageText = 0x5bed;

    public static final int PlacesAutocompleteFullscreen = 0x5bee;

    public static final int PlacesAutocompleteOverlay = 0x5bef;

    public static final int Platform_AppCompat = 0x5bf0;

    public static final int Platform_AppCompat_Light = 0x5bf1;

    public static final int Platform_MaterialComponents = 0x5bf2;

    public static final int Platform_MaterialComponents_Dialog = 0x5bf3;

    public static final int Platform_MaterialComponents_Light = 0x5bf4;

    public static final int Platform_MaterialComponents_Light_Dialog = 0x5bf5;

    public static final int Platform_ThemeOverlay_AppCompat = 0x5bf6;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x5bf7;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x5bf8;

    public static final int Platform_V21_AppCompat = 0x5bf9;

    public static final int Platform_V21_AppCompat_Light = 0x5bfa;

    public static final int Platform_V25_AppCompat = 0x5bfb;

    public static final int Platform_V25_AppCompat_Light = 0x5bfc;

    public static final int Platform_Widget_AppCompat_Spinner = 0x5bfd;

    public static final int Preference = 0x5bfe;

    /**
     * PreferenceCategoryTitleTextStyle is 0x5c14, past every Preference_ field, which run from
     * 0x5bff to 0x5c13. Where "Preference" is followed by a letter, the name gets a higher value
     * than the underscore variants, the reverse of the declaration order.
     */
    public static final int PreferenceCategoryTitleTextStyle = 0x5c14;

    public static final int PreferenceFragment = 0x5c15;

    /**
     * PreferenceFragmentList is 0x5c17, while PreferenceFragment_Material, declared below it, is
     * 0x5c16. Between two related names the underscore form still takes the lower number.
     */
    public static final int PreferenceFragmentList = 0x5c17;

    public static final int PreferenceFragmentList_Material = 0x5c18;

    public static final int PreferenceFragment_Material = 0x5c16;

    public static final int PreferenceSummaryTextStyle = 0x5c19;

    public static final int PreferenceThemeOverlay = 0x5c1a;

    public static final int PreferenceThemeOverlay_v14 = 0x5c1b;

    public static final int PreferenceThemeOverlay_v14_Material = 0x5c1c;

    public static final int Preference_Category = 0x5bff;

    public static final int Preference_Category_Material = 0x5c00;

    public static final int Preference_CheckBoxPreference = 0x5c01;

    public static final int Preference_CheckBoxPreference_Material = 0x5c02;

    public static final int Preference_DialogPreference = 0x5c03;

    public static final int Preference_DialogPreference_EditTextPreference = 0x5c04;

    public static final int Preference_DialogPreference_EditTextPreference_Material = 0x5c05;

    public static final int Preference_DialogPreference_Material = 0x5c06;

    public static final int Preference_DropDown = 0x5c07;

    public static final int Preference_DropDown_Material = 0x5c08;

    public static final int Preference_Information = 0x5c09;

    public static final int Preference_Information_Material = 0x5c0a;

    public static final int Preference_Material = 0x5c0b;

    public static final int Preference_PreferenceScreen = 0x5c0c;

    public static final int Preference_PreferenceScreen_Material = 0x5c0d;

    public static final int Preference_SeekBarPreference = 0x5c0e;

    public static final int Preference_SeekBarPreference_Material = 0x5c0f;

    public static final int Preference_SwitchPreference = 0x5c10;

    /**
     * Preference_SwitchPreferenceCompat is 0x5c12 and Preference_SwitchPreference_Material is
     * 0x5c11. The declared order is again reversed from the value order.
     */
    public static final int Preference_SwitchPreferenceCompat = 0x5c12;

    public static final int Preference_SwitchPreferenceCompat_Material = 0x5c13;

    public static final int Preference_SwitchPreference_Material = 0x5c11;

    public static final int ProtectAccDialogTheme = 0x5c1d;

    public static final int ProvisionalIncome_Details = 0x5c1e;

    public static final int ProvisionalIncome_Label = 0x5c1f;

    public static final int ProvisionalIncome_ShadowLayout = 0x5c20;

    public static final int ProvisionalIncome_Value = 0x5c21;

    public static final int RatingBar = 0x5c22;

    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x5c23;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x5c24;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x5c25;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x5c26;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x5c27;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x5c28;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x5c29;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x5c2a;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x5c2b;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x5c2c;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x5c2d;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x5c2e;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x5c2f;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x5c30;

    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x5c31;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x5c32;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x5c33;

    public static final int ScrollingPagerIndicator = 0x5c34;

    /**
     * No field in this class holds a value from 0x5c35 to 0x5c3a. ScrollingPagerIndicator is
     * 0x5c34 and this one is 0x5c3b, a step of seven, so id arithmetic across declarations cannot
     * be relied on.
     */
    public static final int ShapeAppearanceOverlay = 0x5c3b;

    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x5c3c;

    public static final int ShapeAppearanceOverlay_BottomRightCut = 0x5c3d;

    public static final int ShapeAppearanceOverlay_Cut = 0x5c3e;

    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x5c3f;

    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x5c40;

    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x5c41;

    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x5c42;

    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x5c43;

    /**
     * 0x5c44 is the highest value in this class. Any range check built on these fields must take
     * its bounds from the actual values, not from where a field sits in the file.
     */
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x5c44;
  }

  public static final class string {
    /**
     * Resource index class. This section holds the string resource ID constants for the
     * shop management order, order detail, point, point rate and post coupon/product screens.
     */
    /**
     * Every field here is a compile-time constant, so javac copies the literal into each class
     * that reads it instead of loading it from this class at run time. A changed value reaches
     * those callers only after they are recompiled too. The same property is what lets these names
     * appear in annotation attributes and in switch case labels, where a static field that is not
     * final would be rejected.
     */

    /**
     * Values run without gaps from 0x51d7 here to 0x5362 at post_product_121, which is 396
     * values for 396 names, and no value repeats. A switch may not hold two case labels with
     * the same value, so any mix of these names can share one switch only because all values
     * differ. The values are dense and follow name order. A name placed in the middle could
     * therefore only keep that pattern if every later value moved up by one. Any code holding
     * one of these numbers as a bare literal would then refer to a different string.
     */
    public static final int shop_management_order_52=0x51d7;

    public static final int shop_management_order_53=0x51d8;

    public static final int shop_management_order_54=0x51d9;

    public static final int shop_management_order_55=0x51da;

    public static final int shop_management_order_56=0x51db;

    public static final int shop_management_order_57=0x51dc;

    public static final int shop_management_order_58=0x51dd;

    public static final int shop_management_order_59=0x51de;

    /**
     * order_6 through order_9 follow order_59 because text comparison stops at the first
     * differing character, and '5' sorts before '6'. They close the order group at
     * 0x51df-0x51e2, directly before the detail group begins at 0x51e3.
     */
    public static final int shop_management_order_6=0x51df;

    public static final int shop_management_order_7=0x51e0;

    public static final int shop_management_order_8=0x51e1;

    public static final int shop_management_order_9=0x51e2;

    /**
     * Entries are ordered by comparing the names as text, not by their numeric suffix. Each
     * value is one above the line before it. So detail_1 is 0x51e3, detail_10 is 0x51e4 and
     * detail_100 is 0x51e5. The suffix never gives the offset from the start of a group, so
     * look a constant up by its full name and never compute it from a neighbour.
     */
    public static final int shop_management_order_detail_1=0x51e3;

    public static final int shop_management_order_detail_10=0x51e4;

    public static final int shop_management_order_detail_100=0x51e5;

    public static final int shop_management_order_detail_101=0x51e6;

    public static final int shop_management_order_detail_102=0x51e7;

    public static final int shop_management_order_detail_103=0x51e8;

    public static final int shop_management_order_detail_104=0x51e9;

    public static final int shop_management_order_detail_105=0x51ea;

    public static final int shop_management_order_detail_106=0x51eb;

    public static final int shop_management_order_detail_107=0x51ec;

    public static final int shop_management_order_detail_108=0x51ed;

    public static final int shop_management_order_detail_109=0x51ee;

    public static final int shop_management_order_detail_11=0x51ef;

    public static final int shop_management_order_detail_110=0x51f0;

    public static final int shop_management_order_detail_111=0x51f1;

    public static final int shop_management_order_detail_112=0x51f2;

    public static final int shop_management_order_detail_113=0x51f3;

    public static final int shop_management_order_detail_114=0x51f4;

    public static final int shop_management_order_detail_115=0x51f5;

    public static final int shop_management_order_detail_116=0x51f6;

    public static final int shop_management_order_detail_117=0x51f7;

    public static final int shop_management_order_detail_118=0x51f8;

    public static final int shop_management_order_detail_119=0x51f9;

    public static final int shop_management_order_detail_12=0x51fa;

    public static final int shop_management_order_detail_120=0x51fb;

    public static final int shop_management_order_detail_121=0x51fc;

    public static final int shop_management_order_detail_122=0x51fd;

    public static final int shop_management_order_detail_13=0x51fe;

    public static final int shop_management_order_detail_14=0x51ff;

    public static final int shop_management_order_detail_15=0x5200;

    public static final int shop_management_order_detail_16=0x5201;

    public static final int shop_management_order_detail_17=0x5202;

    public static final int shop_management_order_detail_18=0x5203;

    public static final int shop_management_order_detail_19=0x5204;

    /**
     * detail_2 sits 34 places after detail_1 (0x5205 - 0x51e3 = 0x22 = 34). That is the count
     * of names sorting before it: detail_1, 10, 100-109, 11, 110-119, 12, 120-122 and 13-19
     * (1+1+10+1+10+1+3+7 = 34).
     */
    public static final int shop_management_order_detail_2=0x5205;

    public static final int shop_management_order_detail_20=0x5206;

    public static final int shop_management_order_detail_21=0x5207;

    public static final int shop_management_order_detail_22=0x5208;

    public static final int shop_management_order_detail_23=0x5209;

    public static final int shop_management_order_detail_24=0x520a;

    public static final int shop_management_order_detail_25=0x520b;

    public static final int shop_management_order_detail_26=0x520c;

    public static final int shop_management_order_detail_27=0x520d;

    public static final int shop_management_order_detail_28=0x520e;

    public static final int shop_management_order_detail_29=0x520f;

    public static final int shop_management_order_detail_3=0x5210;

    public static final int shop_management_order_detail_30=0x5211;

    public static final int shop_management_order_detail_31=0x5212;

    public static final int shop_management_order_detail_32=0x5213;

    public static final int shop_management_order_detail_33=0x5214;

    public static final int shop_management_order_detail_34=0x5215;

    public static final int shop_management_order_detail_35=0x5216;

    public static final int shop_management_order_detail_36=0x5217;

    public static final int shop_management_order_detail_37=0x5218;

    public static final int shop_management_order_detail_38=0x5219;

    public static final int shop_management_order_detail_39=0x521a;

    public static final int shop_management_order_detail_4=0x521b;

    public static final int shop_management_order_detail_40=0x521c;

    public static final int shop_management_order_detail_41=0x521d;

    public static final int shop_management_order_detail_42=0x521e;

    public static final int shop_management_order_detail_43=0x521f;

    public static final int shop_management_order_detail_44=0x5220;

    public static final int shop_management_order_detail_45=0x5221;

    public static final int shop_management_order_detail_46=0x5222;

    public static final int shop_management_order_detail_47=0x5223;

    public static final int shop_management_order_detail_48=0x5224;

    public static final int shop_management_order_detail_49=0x5225;

    public static final int shop_management_order_detail_5=0x5226;

    public static final int shop_management_order_detail_50=0x5227;

    public static final int shop_management_order_detail_51=0x5228;

    public static final int shop_management_order_detail_52=0x5229;

    public static final int shop_management_order_detail_53=0x522a;

    public static final int shop_management_order_detail_54=0x522b;

    public static final int shop_management_order_detail_55=0x522c;

    public static final int shop_management_order_detail_56=0x522d;

    public static final int shop_management_order_detail_57=0x522e;

    public static final int shop_management_order_detail_58=0x522f;

    public static final int shop_management_order_detail_59=0x5230;

    public static final int shop_management_order_detail_6=0x5231;

    public static final int shop_management_order_detail_60=0x5232;

    public static final int shop_management_order_detail_61=0x5233;

    public static final int shop_management_order_detail_62=0x5234;

    public static final int shop_management_order_detail_63=0x5235;

    public static final int shop_management_order_detail_64=0x5236;

    public static final int shop_management_order_detail_65=0x5237;

    public static final int shop_management_order_detail_66=0x5238;

    public static final int shop_management_order_detail_67=0x5239;

    public static final int shop_management_order_detail_68=0x523a;

    public static final int shop_management_order_detail_69=0x523b;

    public static final int shop_management_order_detail_7=0x523c;

    public static final int shop_management_order_detail_70=0x523d;

    public static final int shop_management_order_detail_71=0x523e;

    public static final int shop_management_order_detail_72=0x523f;

    public static final int shop_management_order_detail_73=0x5240;

    public static final int shop_management_order_detail_74=0x5241;

    public static final int shop_management_order_detail_75=0x5242;

    public static final int shop_management_order_detail_76=0x5243;

    public static final int shop_management_order_detail_77=0x5244;

    public static final int shop_management_order_detail_78=0x5245;

    public static final int shop_management_order_detail_79=0x5246;

    public static final int shop_management_order_detail_8=0x5247;

    public static final int shop_management_order_detail_80=0x5248;

    public static final int shop_management_order_detail_81=0x5249;

    public static final int shop_management_order_detail_82=0x524a;

    public static final int shop_management_order_detail_83=0x524b;

    public static final int shop_management_order_detail_84=0x524c;

    public static final int shop_management_order_detail_85=0x524d;

    public static final int shop_management_order_detail_86=0x524e;

    public static final int shop_management_order_detail_87=0x524f;

    public static final int shop_management_order_detail_88=0x5250;

    public static final int shop_management_order_detail_89=0x5251;

    public static final int shop_management_order_detail_9=0x5252;

    public static final int shop_management_order_detail_90=0x5253;

    public static final int shop_management_order_detail_91=0x5254;

    public static final int shop_management_order_detail_92=0x5255;

    public static final int shop_management_order_detail_93=0x5256;

    public static final int shop_management_order_detail_94=0x5257;

    public static final int shop_management_order_detail_95=0x5258;

    public static final int shop_management_order_detail_96=0x5259;

    public static final int shop_management_order_detail_97=0x525a;

    public static final int shop_management_order_detail_98=0x525b;

    public static final int shop_management_order_detail_99=0x525c;

    /**
     * The coupon, product and service sub-groups come after every plain numbered detail entry
     * because digits sort before letters, so "detail_99" precedes "detail_coupon_1". Their
     * ranges are coupon 0x525d-0x5286 (42 names), product 0x5287-0x52c0 (58 names) and service
     * 0x52c1-0x52ea (42 names). In each, _1 is the lowest value and _9 the highest, not _42 or
     * _58.
     */
    public static final int shop_management_order_detail_coupon_1=0x525d;

    public static final int shop_management_order_detail_coupon_10=0x525e;

    public static final int shop_management_order_detail_coupon_11=0x525f;

    public static final int shop_management_order_detail_coupon_12=0x5260;

    public static final int shop_management_order_detail_coupon_13=0x5261;

    public static final int shop_management_order_detail_coupon_14=0x5262;

    public static final int shop_management_order_detail_coupon_15=0x5263;

    public static final int shop_management_order_detail_coupon_16=0x5264;

    public static final int shop_management_order_detail_coupon_17=0x5265;

    public static final int shop_management_order_detail_coupon_18=0x5266;

    public static final int shop_management_order_detail_coupon_19=0x5267;

    public static final int shop_management_order_detail_coupon_2=0x5268;

    public static final int shop_management_order_detail_coupon_20=0x5269;

    public static final int shop_management_order_detail_coupon_21=0x526a;

    public static final int shop_management_order_detail_coupon_22=0x526b;

    public static final int shop_management_order_detail_coupon_23=0x526c;

    public static final int shop_management_order_detail_coupon_24=0x526d;

    public static final int shop_management_order_detail_coupon_25=0x526e;

    public static final int shop_management_order_detail_coupon_26=0x526f;

    public static final int shop_management_order_detail_coupon_27=0x5270;

    public static final int shop_management_order_detail_coupon_28=0x5271;

    public static final int shop_management_order_detail_coupon_29=0x5272;

    public static final int shop_management_order_detail_coupon_3=0x5273;

    public static final int shop_management_order_detail_coupon_30=0x5274;

    public static final int shop_management_order_detail_coupon_31=0x5275;

    public static final int shop_management_order_detail_coupon_32=0x5276;

    public static final int shop_management_order_detail_coupon_33=0x5277;

    public static final int shop_management_order_detail_coupon_34=0x5278;

    public static final int shop_management_order_detail_coupon_35=0x5279;

    public static final int shop_management_order_detail_coupon_36=0x527a;

    public static final int shop_management_order_detail_coupon_37=0x527b;

    public static final int shop_management_order_detail_coupon_38=0x527c;

    public static final int shop_management_order_detail_coupon_39=0x527d;

    public static final int shop_management_order_detail_coupon_4=0x527e;

    public static final int shop_management_order_detail_coupon_40=0x527f;

    public static final int shop_management_order_detail_coupon_41=0x5280;

    public static final int shop_management_order_detail_coupon_42=0x5281;

    public static final int shop_management_order_detail_coupon_5=0x5282;

    public static final int shop_management_order_detail_coupon_6=0x5283;

    public static final int shop_management_order_detail_coupon_7=0x5284;

    public static final int shop_management_order_detail_coupon_8=0x5285;

    public static final int shop_management_order_detail_coupon_9=0x5286;

    public static final int shop_management_order_detail_product_1=0x5287;

    public static final int shop_management_order_detail_product_10=0x5288;

    public static final int shop_management_order_detail_product_11=0x5289;

    public static final int shop_management_order_detail_product_12=0x528a;

    public static final int shop_management_order_detail_product_13=0x528b;

    public static final int shop_management_order_detail_product_14=0x528c;

    public static final int shop_management_order_detail_product_15=0x528d;

    public static final int shop_management_order_detail_product_16=0x528e;

    public static final int shop_management_order_detail_product_17=0x528f;

    public static final int shop_management_order_detail_product_18=0x5290;

    public static final int shop_management_order_detail_product_19=0x5291;

    public static final int shop_management_order_detail_product_2=0x5292;

    public static final int shop_management_order_detail_product_20=0x5293;

    public static final int shop_management_order_detail_product_21=0x5294;

    public static final int shop_management_order_detail_product_22=0x5295;

    public static final int shop_management_order_detail_product_23=0x5296;

    public static final int shop_management_order_detail_product_24=0x5297;

    public static final int shop_management_order_detail_product_25=0x5298;

    public static final int shop_management_order_detail_product_26=0x5299;

    public static final int shop_management_order_detail_product_27=0x529a;

    public static final int shop_management_order_detail_product_28=0x529b;

    public static final int shop_management_order_detail_product_29=0x529c;

    public static final int shop_management_order_detail_product_3=0x529d;

    public static final int shop_management_order_detail_product_30=0x529e;

    public static final int shop_management_order_detail_product_31=0x529f;

    public static final int shop_management_order_detail_product_32=0x52a0;

    public static final int shop_management_order_detail_product_33=0x52a1;

    public static final int shop_management_order_detail_product_34=0x52a2;

    public static final int shop_management_order_detail_product_35=0x52a3;

    public static final int shop_management_order_detail_product_36=0x52a4;

    public static final int shop_management_order_detail_product_37=0x52a5;

    public static final int shop_management_order_detail_product_38=0x52a6;

    public static final int shop_management_order_detail_product_39=0x52a7;

    public static final int shop_management_order_detail_product_4=0x52a8;

    public static final int shop_management_order_detail_product_40=0x52a9;

    public static final int shop_management_order_detail_product_41=0x52aa;

    public static final int shop_management_order_detail_product_42=0x52ab;

    public static final int shop_management_order_detail_product_43=0x52ac;

    public static final int shop_management_order_detail_product_44=0x52ad;

    public static final int shop_management_order_detail_product_45=0x52ae;

    public static final int shop_management_order_detail_product_46=0x52af;

    public static final int shop_management_order_detail_product_47=0x52b0;

    public static final int shop_management_order_detail_product_48=0x52b1;

    public static final int shop_management_order_detail_product_49=0x52b2;

    public static final int shop_management_order_detail_product_5=0x52b3;

    public static final int shop_management_order_detail_product_50=0x52b4;

    public static final int shop_management_order_detail_product_51=0x52b5;

    public static final int shop_management_order_detail_product_52=0x52b6;

    public static final int shop_management_order_detail_product_53=0x52b7;

    public static final int shop_management_order_detail_product_54=0x52b8;

    public static final int shop_management_order_detail_product_55=0x52b9;

    public static final int shop_management_order_detail_product_56=0x52ba;

    public static final int shop_management_order_detail_product_57=0x52bb;

    public static final int shop_management_order_detail_product_58=0x52bc;

    public static final int shop_management_order_detail_product_6=0x52bd;

    public static final int shop_management_order_detail_product_7=0x52be;

    public static final int shop_management_order_detail_product_8=0x52bf;

    public static final int shop_management_order_detail_product_9=0x52c0;

    public static final int shop_management_order_detail_service_1=0x52c1;

    public static final int shop_management_order_detail_service_10=0x52c2;

    public static final int shop_management_order_detail_service_11=0x52c3;

    public static final int shop_management_order_detail_service_12=0x52c4;

    public static final int shop_management_order_detail_service_13=0x52c5;

    public static final int shop_management_order_detail_service_14=0x52c6;

    public static final int shop_management_order_detail_service_15=0x52c7;

    public static final int shop_management_order_detail_service_16=0x52c8;

    public static final int shop_management_order_detail_service_17=0x52c9;

    public static final int shop_management_order_detail_service_18=0x52ca;

    public static final int shop_management_order_detail_service_19=0x52cb;

    public static final int shop_management_order_detail_service_2=0x52cc;

    public static final int shop_management_order_detail_service_20=0x52cd;

    public static final int shop_management_order_detail_service_21=0x52ce;

    public static final int shop_management_order_detail_service_22=0x52cf;

    public static final int shop_management_order_detail_service_23=0x52d0;

    public static final int shop_management_order_detail_service_24=0x52d1;

    public static final int shop_management_order_detail_service_25=0x52d2;

    public static final int shop_management_order_detail_service_26=0x52d3;

    public static final int shop_management_order_detail_service_27=0x52d4;

    public static final int shop_management_order_detail_service_28=0x52d5;

    public static final int shop_management_order_detail_service_29=0x52d6;

    public static final int shop_management_order_detail_service_3=0x52d7;

    public static final int shop_management_order_detail_service_30=0x52d8;

    public static final int shop_management_order_detail_service_31=0x52d9;

    public static final int shop_management_order_detail_service_32=0x52da;

    public static final int shop_management_order_detail_service_33=0x52db;

    public static final int shop_management_order_detail_service_34=0x52dc;

    public static final int shop_management_order_detail_service_35=0x52dd;

    public static final int shop_management_order_detail_service_36=0x52de;

    public static final int shop_management_order_detail_service_37=0x52df;

    public static final int shop_management_order_detail_service_38=0x52e0;

    public static final int shop_management_order_detail_service_39=0x52e1;

    public static final int shop_management_order_detail_service_4=0x52e2;

    public static final int shop_management_order_detail_service_40=0x52e3;

    public static final int shop_management_order_detail_service_41=0x52e4;

    public static final int shop_management_order_detail_service_42=0x52e5;

    public static final int shop_management_order_detail_service_5=0x52e6;

    public static final int shop_management_order_detail_service_6=0x52e7;

    public static final int shop_management_order_detail_service_7=0x52e8;

    public static final int shop_management_order_detail_service_8=0x52e9;

    public static final int shop_management_order_detail_service_9=0x52ea;

    /**
     * The point group spans 0x52eb-0x5300, 22 names. By text order its last entry is point_9
     * at 0x5300, not point_22, which is at 0x52f9.
     */
    public static final int shop_management_point_1=0x52eb;

    public static final int shop_management_point_10=0x52ec;

    public static final int shop_management_point_11=0x52ed;

    public static final int shop_management_point_12=0x52ee;

    public static final int shop_management_point_13=0x52ef;

    public static final int shop_management_point_14=0x52f0;

    public static final int shop_management_point_15=0x52f1;

    public static final int shop_management_point_16=0x52f2;

    public static final int shop_management_point_17=0x52f3;

    public static final int shop_management_point_18=0x52f4;

    public static final int shop_management_point_19=0x52f5;

    public static final int shop_management_point_2=0x52f6;

    public static final int shop_management_point_20=0x52f7;

    public static final int shop_management_point_21=0x52f8;

    public static final int shop_management_point_22=0x52f9;

    public static final int shop_management_point_3=0x52fa;

    public static final int shop_management_point_4=0x52fb;

    public static final int shop_management_point_5=0x52fc;

    public static final int shop_management_point_6=0x52fd;

    public static final int shop_management_point_7=0x52fe;

    public static final int shop_management_point_8=0x52ff;

    public static final int shop_management_point_9=0x5300;

    /**
     * point_rate follows point because "point_9" sorts before "point_rate_1" ('9' before 'r').
     * Its eight suffixes are single digits, so here name order and numeric order agree and
     * point_rate_n equals 0x5300 + n. For example, point_rate_8 is 0x5308.
     */
    public static final int shop_management_point_rate_1=0x5301;

    public static final int shop_management_point_rate_2=0x5302;

    public static final int shop_management_point_rate_3=0x5303;

    public static final int shop_management_point_rate_4=0x5304;

    public static final int shop_management_point_rate_5=0x5305;

    public static final int shop_management_point_rate_6=0x5306;

    public static final int shop_management_point_rate_7=0x5307;

    public static final int shop_management_point_rate_8=0x5308;

    /**
     * post_coupon sorts before post_product because 'c' precedes 'p'. It spans 0x5309-0x5348,
     * 64 names. post_coupon_1 is the lowest and post_coupon_9 the highest (0x5309 + 0x3f).
     */
    public static final int shop_management_post_coupon_1=0x5309;

    public static final int shop_management_post_coupon_10=0x530a;

    public static final int shop_management_post_coupon_11=0x530b;

    public static final int shop_management_post_coupon_12=0x530c;

    public static final int shop_management_post_coupon_13=0x530d;

    public static final int shop_management_post_coupon_14=0x530e;

    public static final int shop_management_post_coupon_15=0x530f;

    public static final int shop_management_post_coupon_16=0x5310;

    public static final int shop_management_post_coupon_17=0x5311;

    public static final int shop_management_post_coupon_18=0x5312;

    public static final int shop_management_post_coupon_19=0x5313;

    public static final int shop_management_post_coupon_2=0x5314;

    public static final int shop_management_post_coupon_20=0x5315;

    public static final int shop_management_post_coupon_21=0x5316;

    public static final int shop_management_post_coupon_22=0x5317;

    public static final int shop_management_post_coupon_23=0x5318;

    public static final int shop_management_post_coupon_24=0x5319;

    public static final int shop_management_post_coupon_25=0x531a;

    public static final int shop_management_post_coupon_26=0x531b;

    public static final int shop_management_post_coupon_27=0x531c;

    public static final int shop_management_post_coupon_28=0x531d;

    public static final int shop_management_post_coupon_29=0x531e;

    public static final int shop_management_post_coupon_3=0x531f;

    public static final int shop_management_post_coupon_30=0x5320;

    public static final int shop_management_post_coupon_31=0x5321;

    public static final int shop_management_post_coupon_32=0x5322;

    public static final int shop_management_post_coupon_33=0x5323;

    public static final int shop_management_post_coupon_34=0x5324;

    public static final int shop_management_post_coupon_35=0x5325;

    public static final int shop_management_post_coupon_36=0x5326;

    public static final int shop_management_post_coupon_37=0x5327;

    public static final int shop_management_post_coupon_38=0x5328;

    public static final int shop_management_post_coupon_39=0x5329;

    public static final int shop_management_post_coupon_4=0x532a;

    public static final int shop_management_post_coupon_40=0x532b;

    public static final int shop_management_post_coupon_41=0x532c;

    public static final int shop_management_post_coupon_42=0x532d;

    public static final int shop_management_post_coupon_43=0x532e;

    public static final int shop_management_post_coupon_44=0x532f;

    public static final int shop_management_post_coupon_45=0x5330;

    public static final int shop_management_post_coupon_46=0x5331;

    public static final int shop_management_post_coupon_47=0x5332;

    public static final int shop_management_post_coupon_48=0x5333;

    public static final int shop_management_post_coupon_49=0x5334;

    public static final int shop_management_post_coupon_5=0x5335;

    public static final int shop_management_post_coupon_50=0x5336;

    public static final int shop_management_post_coupon_51=0x5337;

    public static final int shop_management_post_coupon_52=0x5338;

    public static final int shop_management_post_coupon_53=0x5339;

    public static final int shop_management_post_coupon_54=0x533a;

    public static final int shop_management_post_coupon_55=0x533b;

    public static final int shop_management_post_coupon_56=0x533c;

    public static final int shop_management_post_coupon_57=0x533d;

    public static final int shop_management_post_coupon_58=0x533e;

    public static final int shop_management_post_coupon_59=0x533f;

    public static final int shop_management_post_coupon_6=0x5340;

    public static final int shop_management_post_coupon_60=0x5341;

    public static final int shop_management_post_coupon_61=0x5342;

    public static final int shop_management_post_coupon_62=0x5343;

    public static final int shop_management_post_coupon_63=0x5344;

    public static final int shop_management_post_coupon_64=0x5345;

    public static final int shop_management_post_coupon_7=0x5346;

    public static final int shop_management_post_coupon_8=0x5347;

    public static final int shop_management_post_coupon_9=0x5348;

    /**
     * post_product here covers 0x5349-0x5362, 26 names: 1, 10, 100-109, 11, 110-119, 12, 120
     * and 121. post_product_2 would only follow after every other name beginning with "1" in
     * this group, so its value cannot be inferred from post_product_1.
     */
    public static final int shop_management_post_product_1=0x5349;

    public static final int shop_management_post_product_10=0x534a;

    public static final int shop_management_post_product_100=0x534b;

    public static final int shop_management_post_product_101=0x534c;

    public static final int shop_management_post_product_102=0x534d;

    public static final int shop_management_post_product_103=0x534e;

    public static final int shop_management_post_product_104=0x534f;

    public static final int shop_management_post_product_105=0x5350;

    public static final int shop_management_post_product_106=0x5351;

    public static final int shop_management_post_product_107=0x5352;

    public static final int shop_management_post_product_108=0x5353;

    public static final int shop_management_post_product_109=0x5354;

    public static final int shop_management_post_product_11=0x5355;

    public static final int shop_management_post_product_110=0x5356;

    public static final int shop_management_post_product_111=0x5357;

    public static final int shop_management_post_product_112=0x5358;

    public static final int shop_management_post_product_113=0x5359;

    public static final int shop_management_post_product_114=0x535a;

    public static final int shop_management_post_product_115=0x535b;

    public static final int shop_management_post_product_116=0x535c;

    public static final int shop_management_post_product_117=0x535d;

    public static final int shop_management_post_product_118=0x535e;

    public static final int shop_management_post_product_119=0x535f;

    public static final int shop_management_post_product_12=0x5360;

    public static final int shop_management_post_product_120=0x5361;

    public static final int shop_management_post_product_121=0x5362;

    /**
     * Every member of this class is a static final int set from an int literal, which makes it a
     * compile-time constant. The compiler copies each value into every class that reads it, so code
     * that uses these fields keeps the old numbers until it is recompiled as well. Because they are
     * constants, the fields can also serve as switch case labels and as annotation element values.
     */
    /**
     * The nested class is named string in lowercase. Java names are case-sensitive, so this is a
     * different name from java.lang.String and the two never clash. Code that refers to a field
     * must qualify it as R2.string, because an unqualified string does not name this class.
     */

    /**
     * The values run in one dense block with a step of exactly one and no gaps. Within each
     * prefix the entries are sorted by name as text, not by their numeric suffix. Here 0x5363
     * is suffix 122, 0x5364 is suffix 123, and so on. A value therefore cannot be computed
     * from a suffix by arithmetic, and code must refer to the field name, never the hex value.
     */
    public static final int shop_management_post_product_122 = 0x5363;

    public static final int shop_management_post_product_123 = 0x5364;

    public static final int shop_management_post_product_124 = 0x5365;

    public static final int shop_management_post_product_125 = 0x5366;

    public static final int shop_management_post_product_126 = 0x5367;

    public static final int shop_management_post_product_127 = 0x5368;

    public static final int shop_management_post_product_128 = 0x5369;

    public static final int shop_management_post_product_129 = 0x536a;

    /**
     * Text ordering puts suffix 13 between 129 and 130. Its value 0x536b is exactly one more
     * than _129 (0x536a) and one less than _130 (0x536c). The same pattern places _14 after
     * _139 and _15 after _149.
     */
    public static final int shop_management_post_product_13 = 0x536b;

    public static final int shop_management_post_product_130 = 0x536c;

    public static final int shop_management_post_product_131 = 0x536d;

    public static final int shop_management_post_product_132 = 0x536e;

    public static final int shop_management_post_product_133 = 0x536f;

    public static final int shop_management_post_product_134 = 0x5370;

    public static final int shop_management_post_product_135 = 0x5371;

    public static final int shop_management_post_product_136 = 0x5372;

    public static final int shop_management_post_product_137 = 0x5373;

    public static final int shop_management_post_product_138 = 0x5374;

    public static final int shop_management_post_product_139 = 0x5375;

    public static final int shop_management_post_product_14 = 0x5376;

    public static final int shop_management_post_product_140 = 0x5377;

    public static final int shop_management_post_product_141 = 0x5378;

    public static final int shop_management_post_product_142 = 0x5379;

    public static final int shop_management_post_product_143 = 0x537a;

    public static final int shop_management_post_product_144 = 0x537b;

    public static final int shop_management_post_product_145 = 0x537c;

    public static final int shop_management_post_product_146 = 0x537d;

    public static final int shop_management_post_product_147 = 0x537e;

    public static final int shop_management_post_product_148 = 0x537f;

    public static final int shop_management_post_product_149 = 0x5380;

    public static final int shop_management_post_product_15 = 0x5381;

    public static final int shop_management_post_product_150 = 0x5382;

    public static final int shop_management_post_product_151 = 0x5383;

    public static final int shop_management_post_product_152 = 0x5384;

    public static final int shop_management_post_product_153 = 0x5385;

    public static final int shop_management_post_product_154 = 0x5386;

    public static final int shop_management_post_product_155 = 0x5387;

    public static final int shop_management_post_product_156 = 0x5388;

    public static final int shop_management_post_product_157 = 0x5389;

    public static final int shop_management_post_product_158 = 0x538a;

    public static final int shop_management_post_product_159 = 0x538b;

    public static final int shop_management_post_product_16 = 0x538c;

    public static final int shop_management_post_product_160 = 0x538d;

    public static final int shop_management_post_product_161 = 0x538e;

    public static final int shop_management_post_product_162 = 0x538f;

    public static final int shop_management_post_product_163 = 0x5390;

    public static final int shop_management_post_product_164 = 0x5391;

    public static final int shop_management_post_product_165 = 0x5392;

    public static final int shop_management_post_product_166 = 0x5393;

    public static final int shop_management_post_product_167 = 0x5394;

    public static final int shop_management_post_product_168 = 0x5395;

    public static final int shop_management_post_product_169 = 0x5396;

    public static final int shop_management_post_product_17 = 0x5397;

    public static final int shop_management_post_product_170 = 0x5398;

    public static final int shop_management_post_product_171 = 0x5399;

    public static final int shop_management_post_product_172 = 0x539a;

    public static final int shop_management_post_product_173 = 0x539b;

    public static final int shop_management_post_product_174 = 0x539c;

    public static final int shop_management_post_product_175 = 0x539d;

    public static final int shop_management_post_product_176 = 0x539e;

    public static final int shop_management_post_product_177 = 0x539f;

    public static final int shop_management_post_product_178 = 0x53a0;

    public static final int shop_management_post_product_179 = 0x53a1;

    public static final int shop_management_post_product_18 = 0x53a2;

    public static final int shop_management_post_product_180 = 0x53a3;

    public static final int shop_management_post_product_181 = 0x53a4;

    public static final int shop_management_post_product_182 = 0x53a5;

    public static final int shop_management_post_product_183 = 0x53a6;

    public static final int shop_management_post_product_184 = 0x53a7;

    public static final int shop_management_post_product_185 = 0x53a8;

    public static final int shop_management_post_product_186 = 0x53a9;

    public static final int shop_management_post_product_187 = 0x53aa;

    public static final int shop_management_post_product_188 = 0x53ab;

    public static final int shop_management_post_product_189 = 0x53ac;

    public static final int shop_management_post_product_19 = 0x53ad;

    public static final int shop_management_post_product_190 = 0x53ae;

    public static final int shop_management_post_product_191 = 0x53af;

    public static final int shop_management_post_product_192 = 0x53b0;

    /**
     * Single-digit suffixes come after the longest run that shares their first digit. Suffix 2
     * (0x53b1) follows 192 (0x53b0) and comes before 20 (0x53b2). Nothing in this file keeps
     * small suffixes near the start of the block.
     */
    public static final int shop_management_post_product_2 = 0x53b1;

    public static final int shop_management_post_product_20 = 0x53b2;

    public static final int shop_management_post_product_21 = 0x53b3;

    public static final int shop_management_post_product_22 = 0x53b4;

    public static final int shop_management_post_product_23 = 0x53b5;

    public static final int shop_management_post_product_24 = 0x53b6;

    public static final int shop_management_post_product_25 = 0x53b7;

    public static final int shop_management_post_product_26 = 0x53b8;

    public static final int shop_management_post_product_27 = 0x53b9;

    public static final int shop_management_post_product_28 = 0x53ba;

    public static final int shop_management_post_product_29 = 0x53bb;

    public static final int shop_management_post_product_3 = 0x53bc;

    public static final int shop_management_post_product_30 = 0x53bd;

    public static final int shop_management_post_product_31 = 0x53be;

    public static final int shop_management_post_product_32 = 0x53bf;

    public static final int shop_management_post_product_33 = 0x53c0;

    public static final int shop_management_post_product_34 = 0x53c1;

    public static final int shop_management_post_product_35 = 0x53c2;

    public static final int shop_management_post_product_36 = 0x53c3;

    public static final int shop_management_post_product_37 = 0x53c4;

    public static final int shop_management_post_product_38 = 0x53c5;

    public static final int shop_management_post_product_39 = 0x53c6;

    public static final int shop_management_post_product_4 = 0x53c7;

    public static final int shop_management_post_product_40 = 0x53c8;

    public static final int shop_management_post_product_41 = 0x53c9;

    public static final int shop_management_post_product_42 = 0x53ca;

    public static final int shop_management_post_product_43 = 0x53cb;

    public static final int shop_management_post_product_44 = 0x53cc;

    public static final int shop_management_post_product_45 = 0x53cd;

    public static final int shop_management_post_product_46 = 0x53ce;

    public static final int shop_management_post_product_47 = 0x53cf;

    public static final int shop_management_post_product_48 = 0x53d0;

    public static final int shop_management_post_product_49 = 0x53d1;

    public static final int shop_management_post_product_5 = 0x53d2;

    public static final int shop_management_post_product_50 = 0x53d3;

    public static final int shop_management_post_product_51 = 0x53d4;

    public static final int shop_management_post_product_52 = 0x53d5;

    public static final int shop_management_post_product_53 = 0x53d6;

    public static final int shop_management_post_product_54 = 0x53d7;

    public static final int shop_management_post_product_55 = 0x53d8;

    public static final int shop_management_post_product_56 = 0x53d9;

    public static final int shop_management_post_product_57 = 0x53da;

    public static final int shop_management_post_product_58 = 0x53db;

    public static final int shop_management_post_product_59 = 0x53dc;

    public static final int shop_management_post_product_6 = 0x53dd;

    public static final int shop_management_post_product_60 = 0x53de;

    public static final int shop_management_post_product_61 = 0x53df;

    public static final int shop_management_post_product_62 = 0x53e0;

    public static final int shop_management_post_product_63 = 0x53e1;

    public static final int shop_management_post_product_64 = 0x53e2;

    public static final int shop_management_post_product_65 = 0x53e3;

    public static final int shop_management_post_product_66 = 0x53e4;

    public static final int shop_management_post_product_67 = 0x53e5;

    public static final int shop_management_post_product_68 = 0x53e6;

    public static final int shop_management_post_product_69 = 0x53e7;

    public static final int shop_management_post_product_7 = 0x53e8;

    public static final int shop_management_post_product_70 = 0x53e9;

    public static final int shop_management_post_product_71 = 0x53ea;

    public static final int shop_management_post_product_72 = 0x53eb;

    public static final int shop_management_post_product_73 = 0x53ec;

    public static final int shop_management_post_product_74 = 0x53ed;

    public static final int shop_management_post_product_75 = 0x53ee;

    public static final int shop_management_post_product_76 = 0x53ef;

    public static final int shop_management_post_product_77 = 0x53f0;

    public static final int shop_management_post_product_78 = 0x53f1;

    public static final int shop_management_post_product_79 = 0x53f2;

    public static final int shop_management_post_product_8 = 0x53f3;

    public static final int shop_management_post_product_80 = 0x53f4;

    public static final int shop_management_post_product_81 = 0x53f5;

    public static final int shop_management_post_product_82 = 0x53f6;

    public static final int shop_management_post_product_83 = 0x53f7;

    public static final int shop_management_post_product_84 = 0x53f8;

    public static final int shop_management_post_product_85 = 0x53f9;

    public static final int shop_management_post_product_86 = 0x53fa;

    public static final int shop_management_post_product_87 = 0x53fb;

    public static final int shop_management_post_product_88 = 0x53fc;

    public static final int shop_management_post_product_89 = 0x53fd;

    public static final int shop_management_post_product_9 = 0x53fe;

    public static final int shop_management_post_product_90 = 0x53ff;

    public static final int shop_management_post_product_91 = 0x5400;

    public static final int shop_management_post_product_92 = 0x5401;

    public static final int shop_management_post_product_93 = 0x5402;

    public static final int shop_management_post_product_94 = 0x5403;

    public static final int shop_management_post_product_95 = 0x5404;

    public static final int shop_management_post_product_96 = 0x5405;

    public static final int shop_management_post_product_97 = 0x5406;

    public static final int shop_management_post_product_98 = 0x5407;

    /**
     * This is the last entry of the post_product prefix, at 0x5408. The prefix spans 0x5363
     * through 0x5408, which is 0xa5 + 1 = 166 consecutive values.
     */
    public static final int shop_management_post_product_99 = 0x5408;

    /**
     * The post_service prefix starts at 0x5409, directly after the last post_product value.
     * Prefixes share one counter, so each group's first value depends on the size of every
     * group sorted before it.
     */
    public static final int shop_management_post_service_1 = 0x5409;

    public static final int shop_management_post_service_10 = 0x540a;

    /**
     * Suffix 100 sits at 0x540b, right after suffix 10 at 0x540a. This is the same text
     * ordering: "10" sorts before "100", and "100" sorts before "101".
     */
    public static final int shop_management_post_service_100 = 0x540b;

    public static final int shop_management_post_service_101 = 0x540c;

    public static final int shop_management_post_service_102 = 0x540d;

    public static final int shop_management_post_service_103 = 0x540e;

    public static final int shop_management_post_service_104 = 0x540f;

    public static final int shop_management_post_service_105 = 0x5410;

    public static final int shop_management_post_service_106 = 0x5411;

    public static final int shop_management_post_service_107 = 0x5412;

    public static final int shop_management_post_service_108 = 0x5413;

    public static final int shop_management_post_service_109 = 0x5414;

    public static final int shop_management_post_service_11 = 0x5415;

    public static final int shop_management_post_service_110 = 0x5416;

    public static final int shop_management_post_service_111 = 0x5417;

    public static final int shop_management_post_service_112 = 0x5418;

    public static final int shop_management_post_service_113 = 0x5419;

    public static final int shop_management_post_service_114 = 0x541a;

    public static final int shop_management_post_service_115 = 0x541b;

    public static final int shop_management_post_service_116 = 0x541c;

    public static final int shop_management_post_service_117 = 0x541d;

    public static final int shop_management_post_service_12 = 0x541e;

    public static final int shop_management_post_service_13 = 0x541f;

    public static final int shop_management_post_service_14 = 0x5420;

    public static final int shop_management_post_service_15 = 0x5421;

    public static final int shop_management_post_service_16 = 0x5422;

    public static final int shop_management_post_service_17 = 0x5423;

    public static final int shop_management_post_service_18 = 0x5424;

    public static final int shop_management_post_service_19 = 0x5425;

    public static final int shop_management_post_service_2 = 0x5426;

    public static final int shop_management_post_service_20 = 0x5427;

    public static final int shop_management_post_service_21 = 0x5428;

    public static final int shop_management_post_service_22 = 0x5429;

    public static final int shop_management_post_service_23 = 0x542a;

    public static final int shop_management_post_service_24 = 0x542b;

    public static final int shop_management_post_service_25 = 0x542c;

    public static final int shop_management_post_service_26 = 0x542d;

    public static final int shop_management_post_service_27 = 0x542e;

    public static final int shop_management_post_service_28 = 0x542f;

    public static final int shop_management_post_service_29 = 0x5430;

    public static final int shop_management_post_service_3 = 0x5431;

    public static final int shop_management_post_service_30 = 0x5432;

    public static final int shop_management_post_service_31 = 0x5433;

    public static final int shop_management_post_service_32 = 0x5434;

    public static final int shop_management_post_service_33 = 0x5435;

    public static final int shop_management_post_service_34 = 0x5436;

    public static final int shop_management_post_service_35 = 0x5437;

    public static final int shop_management_post_service_36 = 0x5438;

    public static final int shop_management_post_service_37 = 0x5439;

    public static final int shop_management_post_service_38 = 0x543a;

    public static final int shop_management_post_service_39 = 0x543b;

    public static final int shop_management_post_service_4 = 0x543c;

    public static final int shop_management_post_service_40 = 0x543d;

    public static final int shop_management_post_service_41 = 0x543e;

    public static final int shop_management_post_service_42 = 0x543f;

    public static final int shop_management_post_service_43 = 0x5440;

    public static final int shop_management_post_service_44 = 0x5441;

    public static final int shop_management_post_service_45 = 0x5442;

    public static final int shop_management_post_service_46 = 0x5443;

    public static final int shop_management_post_service_47 = 0x5444;

    public static final int shop_management_post_service_48 = 0x5445;

    public static final int shop_management_post_service_49 = 0x5446;

    public static final int shop_management_post_service_5 = 0x5447;

    public static final int shop_management_post_service_50 = 0x5448;

    public static final int shop_management_post_service_51 = 0x5449;

    public static final int shop_management_post_service_52 = 0x544a;

    public static final int shop_management_post_service_53 = 0x544b;

    public static final int shop_management_post_service_54 = 0x544c;

    public static final int shop_management_post_service_55 = 0x544d;

    public static final int shop_management_post_service_56 = 0x544e;

    public static final int shop_management_post_service_57 = 0x544f;

    public static final int shop_management_post_service_58 = 0x5450;

    public static final int shop_management_post_service_59 = 0x5451;

    public static final int shop_management_post_service_6 = 0x5452;

    public static final int shop_management_post_service_60 = 0x5453;

    public static final int shop_management_post_service_61 = 0x5454;

    public static final int shop_management_post_service_62 = 0x5455;

    public static final int shop_management_post_service_63 = 0x5456;

    public static final int shop_management_post_service_64 = 0x5457;

    public static final int shop_management_post_service_65 = 0x5458;

    public static final int shop_management_post_service_66 = 0x5459;

    public static final int shop_management_post_service_67 = 0x545a;

    public static final int shop_management_post_service_68 = 0x545b;

    public static final int shop_management_post_service_69 = 0x545c;

    public static final int shop_management_post_service_7 = 0x545d;

    public static final int shop_management_post_service_70 = 0x545e;

    public static final int shop_management_post_service_71 = 0x545f;

    public static final int shop_management_post_service_72 = 0x5460;

    public static final int shop_management_post_service_73 = 0x5461;

    public static final int shop_management_post_service_74 = 0x5462;

    public static final int shop_management_post_service_75 = 0x5463;

    public static final int shop_management_post_service_76 = 0x5464;

    public static final int shop_management_post_service_77 = 0x5465;

    public static final int shop_management_post_service_78 = 0x5466;

    public static final int shop_management_post_service_79 = 0x5467;

    public static final int shop_management_post_service_8 = 0x5468;

    public static final int shop_management_post_service_80 = 0x5469;

    public static final int shop_management_post_service_81 = 0x546a;

    public static final int shop_management_post_service_82 = 0x546b;

    public static final int shop_management_post_service_83 = 0x546c;

    public static final int shop_management_post_service_84 = 0x546d;

    public static final int shop_management_post_service_85 = 0x546e;

    public static final int shop_management_post_service_86 = 0x546f;

    public static final int shop_management_post_service_87 = 0x5470;

    public static final int shop_management_post_service_88 = 0x5471;

    public static final int shop_management_post_service_89 = 0x5472;

    public static final int shop_management_post_service_9 = 0x5473;

    public static final int shop_management_post_service_90 = 0x5474;

    public static final int shop_management_post_service_91 = 0x5475;

    public static final int shop_management_post_service_92 = 0x5476;

    public static final int shop_management_post_service_93 = 0x5477;

    public static final int shop_management_post_service_94 = 0x5478;

    public static final int shop_management_post_service_95 = 0x5479;

    public static final int shop_management_post_service_96 = 0x547a;

    public static final int shop_management_post_service_97 = 0x547b;

    public static final int shop_management_post_service_98 = 0x547c;

    /**
     * This ends the post_service prefix at 0x547d. The prefix spans 0x5409 through 0x547d,
     * which is 0x74 + 1 = 117 values for suffixes 1 to 117.
     */
    public static final int shop_management_post_service_99 = 0x547d;

    /**
     * The product prefix starts at 0x547e, the next value after the last post_service entry.
     * Its 24 entries run through 0x5495.
     */
    public static final int shop_management_product_1 = 0x547e;

    public static final int shop_management_product_10 = 0x547f;

    public static final int shop_management_product_11 = 0x5480;

    public static final int shop_management_product_12 = 0x5481;

    public static final int shop_management_product_13 = 0x5482;

    public static final int shop_management_product_14 = 0x5483;

    public static final int shop_management_product_15 = 0x5484;

    public static final int shop_management_product_16 = 0x5485;

    public static final int shop_management_product_17 = 0x5486;

    public static final int shop_management_product_18 = 0x5487;

    public static final int shop_management_product_19 = 0x5488;

    /**
     * Suffix 2 (0x5489) follows 19 (0x5488) and comes before 20 (0x548a). As in the other
     * groups, this comes from the text sort, not from numeric order.
     */
    public static final int shop_management_product_2 = 0x5489;

    public static final int shop_management_product_20 = 0x548a;

    public static final int shop_management_product_21 = 0x548b;

    public static final int shop_management_product_22 = 0x548c;

    public static final int shop_management_product_23 = 0x548d;

    public static final int shop_management_product_24 = 0x548e;

    public static final int shop_management_product_3 = 0x548f;

    public static final int shop_management_product_4 = 0x5490;

    public static final int shop_management_product_5 = 0x5491;

    public static final int shop_management_product_6 = 0x5492;

    public static final int shop_management_product_7 = 0x5493;

    public static final int shop_management_product_8 = 0x5494;

    public static final int shop_management_product_9 = 0x5495;

    /**
     * The receiving_store prefix runs from 0x5496 to 0x54ce. That is 0x38 + 1 = 57 values for
     * suffixes 1 to 57.
     */
    public static final int shop_management_receiving_store_1 = 0x5496;

    public static final int shop_management_receiving_store_10 = 0x5497;

    public static final int shop_management_receiving_store_11 = 0x5498;

    public static final int shop_management_receiving_store_12 = 0x5499;

    public static final int shop_management_receiving_store_13 = 0x549a;

    public static final int shop_management_receiving_store_14 = 0x549b;

    public static final int shop_management_receiving_store_15 = 0x549c;

    public static final int shop_management_receiving_store_16 = 0x549d;

    public static final int shop_management_receiving_store_17 = 0x549e;

    public static final int shop_management_receiving_store_18 = 0x549f;

    public static final int shop_management_receiving_store_19 = 0x54a0;

    /**
     * Suffix 2 lands at 0x54a1, which is eleven positions after suffix 1, because suffixes 10
     * through 19 sort between them.
     */
    public static final int shop_management_receiving_store_2 = 0x54a1;

    public static final int shop_management_receiving_store_20 = 0x54a2;

    public static final int shop_management_receiving_store_21 = 0x54a3;

    public static final int shop_management_receiving_store_22 = 0x54a4;

    public static final int shop_management_receiving_store_23 = 0x54a5;

    public static final int shop_management_receiving_store_24 = 0x54a6;

    public static final int shop_management_receiving_store_25 = 0x54a7;

    public static final int shop_management_receiving_store_26 = 0x54a8;

    public static final int shop_management_receiving_store_27 = 0x54a9;

    public static final int shop_management_receiving_store_28 = 0x54aa;

    public static final int shop_management_receiving_store_29 = 0x54ab;

    public static final int shop_management_receiving_store_3 = 0x54ac;

    public static final int shop_management_receiving_store_30 = 0x54ad;

    public static final int shop_management_receiving_store_31 = 0x54ae;

    public static final int shop_management_receiving_store_32 = 0x54af;

    public static final int shop_management_receiving_store_33 = 0x54b0;

    public static final int shop_management_receiving_store_34 = 0x54b1;

    public static final int shop_management_receiving_store_35 = 0x54b2;

    public static final int shop_management_receiving_store_36 = 0x54b3;

    public static final int shop_management_receiving_store_37 = 0x54b4;

    public static final int shop_management_receiving_store_38 = 0x54b5;

    public static final int shop_management_receiving_store_39 = 0x54b6;

    public static final int shop_management_receiving_store_4 = 0x54b7;

    public static final int shop_management_receiving_store_40 = 0x54b8;

    public static final int shop_management_receiving_store_41 = 0x54b9;

    public static final int shop_management_receiving_store_42 = 0x54ba;

    public static final int shop_management_receiving_store_43 = 0x54bb;

    public static final int shop_management_receiving_store_44 = 0x54bc;

    public static final int shop_management_receiving_store_45 = 0x54bd;

    public static final int shop_management_receiving_store_46 = 0x54be;

    public static final int shop_management_receiving_store_47 = 0x54bf;

    public static final int shop_management_receiving_store_48 = 0x54c0;

    public static final int shop_management_receiving_store_49 = 0x54c1;

    public static final int shop_management_receiving_store_5 = 0x54c2;

    public static final int shop_management_receiving_store_50 = 0x54c3;

    public static final int shop_management_receiving_store_51 = 0x54c4;

    public static final int shop_management_receiving_store_52 = 0x54c5;

    public static final int shop_management_receiving_store_53 = 0x54c6;

    public static final int shop_management_receiving_store_54 = 0x54c7;

    public static final int shop_management_receiving_store_55 = 0x54c8;

    public static final int shop_management_receiving_store_56 = 0x54c9;

    public static final int shop_management_receiving_store_57 = 0x54ca;

    /**
     * With 57 entries, suffixes 6 to 9 come last in the group, at 0x54cb through 0x54ce. Each
     * single digit follows the two-digit run that starts with it.
     */
    public static final int shop_management_receiving_store_6 = 0x54cb;

    public static final int shop_management_receiving_store_7 = 0x54cc;

    public static final int shop_management_receiving_store_8 = 0x54cd;

    public static final int shop_management_receiving_store_9 = 0x54ce;

    /**
     * The sending_store prefix runs from 0x54cf to 0x54fb. That is 0x2c + 1 = 45 values for
     * suffixes 1 to 45.
     */
    public static final int shop_management_sending_store_1 = 0x54cf;

    public static final int shop_management_sending_store_10 = 0x54d0;

    public static final int shop_management_sending_store_11 = 0x54d1;

    public static final int shop_management_sending_store_12 = 0x54d2;

    public static final int shop_management_sending_store_13 = 0x54d3;

    public static final int shop_management_sending_store_14 = 0x54d4;

    public static final int shop_management_sending_store_15 = 0x54d5;

    public static final int shop_management_sending_store_16 = 0x54d6;

    public static final int shop_management_sending_store_17 = 0x54d7;

    public static final int shop_management_sending_store_18 = 0x54d8;

    public static final int shop_management_sending_store_19 = 0x54d9;

    public static final int shop_management_sending_store_2 = 0x54da;

    public static final int shop_management_sending_store_20 = 0x54db;

    public static final int shop_management_sending_store_21 = 0x54dc;

    public static final int shop_management_sending_store_22 = 0x54dd;

    public static final int shop_management_sending_store_23 = 0x54de;

    public static final int shop_management_sending_store_24 = 0x54df;

    public static final int shop_management_sending_store_25 = 0x54e0;

    public static final int shop_management_sending_store_26 = 0x54e1;

    public static final int shop_management_sending_store_27 = 0x54e2;

    public static final int shop_management_sending_store_28 = 0x54e3;

    public static final int shop_management_sending_store_29 = 0x54e4;

    public static final int shop_management_sending_store_3 = 0x54e5;

    public static final int shop_management_sending_store_30 = 0x54e6;

    public static final int shop_management_sending_store_31 = 0x54e7;

    public static final int shop_management_sending_store_32 = 0x54e8;

    public static final int shop_management_sending_store_33 = 0x54e9;

    public static final int shop_management_sending_store_34 = 0x54ea;

    public static final int shop_management_sending_store_35 = 0x54eb;

    public static final int shop_management_sending_store_36 = 0x54ec;

    public static final int shop_management_sending_store_37 = 0x54ed;

    public static final int shop_management_sending_store_38 = 0x54ee;

    public static final int shop_management_sending_store_39 = 0x54ef;

    public static final int shop_management_sending_store_4 = 0x54f0;

    public static final int shop_management_sending_store_40 = 0x54f1;

    public static final int shop_management_sending_store_41 = 0x54f2;

    public static final int shop_management_sending_store_42 = 0x54f3;

    public static final int shop_management_sending_store_43 = 0x54f4;

    public static final int shop_management_sending_store_44 = 0x54f5;

    public static final int shop_management_sending_store_45 = 0x54f6;

    /**
     * Suffixes 5 to 9 close this group at 0x54f7 through 0x54fb, because no two-digit suffix
     * in this group starts with those digits.
     */
    public static final int shop_management_sending_store_5 = 0x54f7;

    public static final int shop_management_sending_store_6 = 0x54f8;

    public static final int shop_management_sending_store_7 = 0x54f9;

    public static final int shop_management_sending_store_8 = 0x54fa;

    public static final int shop_management_sending_store_9 = 0x54fb;

    /**
     * The service prefix starts at 0x54fc. Its entries take 0x54fc through 0x550b in the same
     * text order: 1, then 10 to 19, then 2, then 20 to 23.
     */
    public static final int shop_management_service_1 = 0x54fc;

    public static final int shop_management_service_10 = 0x54fd;

    public static final int shop_management_service_11 = 0x54fe;

    public static final int shop_management_service_12 = 0x54ff;

    /**
     * This group crosses from 0x54ff to 0x5500 with no break. The counter simply carries into
     * the next byte, so the low byte of a value says nothing about where a group begins or
     * ends.
     */
    public static final int shop_management_service_13 = 0x5500;

    public static final int shop_management_service_14 = 0x5501;

    public static final int shop_management_service_15 = 0x5502;

    public static final int shop_management_service_16 = 0x5503;

    public static final int shop_management_service_17 = 0x5504;

    public static final int shop_management_service_18 = 0x5505;

    public static final int shop_management_service_19 = 0x5506;

    /**
     * Suffix 2 sits at 0x5507, one past suffix 19 at 0x5506. Suffix 20 follows at 0x5508.
     */
    public static final int shop_management_service_2 = 0x5507;

    public static final int shop_management_service_20 = 0x5508;

    public static final int shop_management_service_21 = 0x5509;

    public static final int shop_management_service_22 = 0x550a;

    public static final int shop_management_service_23 = 0x550b;

    /**
     * Each field is a static final int set from a literal, so each is a compile-time constant. It can
     * be used in annotation arguments and switch case labels. The compiler copies the number into
     * every class that reads it, so a class compiled against an older value keeps that old number
     * until it is rebuilt too.
     */
    /**
     * Constants are grouped by kind in a nested class named string, the same layout as Android's
     * R.string, so a reference reads R2.string.shop_name.
     */

    /**
     * Every value in the class belongs to one dense run, sorted by full name. Adding or
     * removing a name anywhere in it, while keeping that order, would shift every later value
     * by one. No value here is stable across such a change.
     */
    public static final int shop_name = 21803;

    /**
     * Within a group the suffixes sort as text, not as numbers, so _1 is followed by _10
     * through _19 before _2 appears. A value cannot be worked out from its suffix, so always
     * refer to a constant by name.
     */
    public static final int shop_page_about_1 = 21804;

    public static final int shop_page_about_10 = 21805;

    public static final int shop_page_about_11 = 21806;

    public static final int shop_page_about_12 = 21807;

    public static final int shop_page_about_13 = 21808;

    public static final int shop_page_about_14 = 21809;

    public static final int shop_page_about_15 = 21810;

    public static final int shop_page_about_16 = 21811;

    public static final int shop_page_about_17 = 21812;

    public static final int shop_page_about_18 = 21813;

    public static final int shop_page_about_19 = 21814;

    /**
     * Worked number: _1 is 21804, and the ten names _10 to _19 take 21805 to 21814. That puts
     * _2 at 21804 + 11 = 21815, and _3 at 21815 + 11 = 21826.
     */
    public static final int shop_page_about_2 = 21815;

    public static final int shop_page_about_20 = 21816;

    public static final int shop_page_about_21 = 21817;

    public static final int shop_page_about_22 = 21818;

    public static final int shop_page_about_23 = 21819;

    public static final int shop_page_about_24 = 21820;

    public static final int shop_page_about_25 = 21821;

    public static final int shop_page_about_26 = 21822;

    public static final int shop_page_about_27 = 21823;

    public static final int shop_page_about_28 = 21824;

    public static final int shop_page_about_29 = 21825;

    public static final int shop_page_about_3 = 21826;

    public static final int shop_page_about_30 = 21827;

    public static final int shop_page_about_31 = 21828;

    public static final int shop_page_about_32 = 21829;

    public static final int shop_page_about_33 = 21830;

    public static final int shop_page_about_34 = 21831;

    public static final int shop_page_about_35 = 21832;

    public static final int shop_page_about_36 = 21833;

    public static final int shop_page_about_37 = 21834;

    public static final int shop_page_about_38 = 21835;

    public static final int shop_page_about_39 = 21836;

    public static final int shop_page_about_4 = 21837;

    public static final int shop_page_about_40 = 21838;

    public static final int shop_page_about_41 = 21839;

    public static final int shop_page_about_42 = 21840;

    public static final int shop_page_about_43 = 21841;

    public static final int shop_page_about_44 = 21842;

    public static final int shop_page_about_45 = 21843;

    public static final int shop_page_about_46 = 21844;

    public static final int shop_page_about_47 = 21845;

    public static final int shop_page_about_48 = 21846;

    public static final int shop_page_about_49 = 21847;

    public static final int shop_page_about_5 = 21848;

    public static final int shop_page_about_50 = 21849;

    public static final int shop_page_about_51 = 21850;

    public static final int shop_page_about_52 = 21851;

    public static final int shop_page_about_53 = 21852;

    public static final int shop_page_about_54 = 21853;

    public static final int shop_page_about_55 = 21854;

    public static final int shop_page_about_56 = 21855;

    public static final int shop_page_about_57 = 21856;

    public static final int shop_page_about_58 = 21857;

    public static final int shop_page_about_59 = 21858;

    public static final int shop_page_about_6 = 21859;

    public static final int shop_page_about_60 = 21860;

    public static final int shop_page_about_61 = 21861;

    public static final int shop_page_about_62 = 21862;

    public static final int shop_page_about_63 = 21863;

    public static final int shop_page_about_64 = 21864;

    public static final int shop_page_about_65 = 21865;

    public static final int shop_page_about_66 = 21866;

    public static final int shop_page_about_67 = 21867;

    public static final int shop_page_about_68 = 21868;

    public static final int shop_page_about_69 = 21869;

    public static final int shop_page_about_7 = 21870;

    public static final int shop_page_about_70 = 21871;

    public static final int shop_page_about_71 = 21872;

    public static final int shop_page_about_72 = 21873;

    public static final int shop_page_about_73 = 21874;

    public static final int shop_page_about_74 = 21875;

    public static final int shop_page_about_75 = 21876;

    public static final int shop_page_about_76 = 21877;

    public static final int shop_page_about_77 = 21878;

    public static final int shop_page_about_78 = 21879;

    public static final int shop_page_about_79 = 21880;

    public static final int shop_page_about_8 = 21881;

    public static final int shop_page_about_80 = 21882;

    public static final int shop_page_about_81 = 21883;

    public static final int shop_page_about_82 = 21884;

    public static final int shop_page_about_83 = 21885;

    public static final int shop_page_about_9 = 21886;

    /**
     * The bulletin board run starts at 21887, one past about_9 at 21886, which is the last
     * name in the about group. It holds 23 values, up to 21909.
     */
    public static final int shop_page_bulletin_board_1 = 21887;

    public static final int shop_page_bulletin_board_10 = 21888;

    public static final int shop_page_bulletin_board_11 = 21889;

    public static final int shop_page_bulletin_board_12 = 21890;

    public static final int shop_page_bulletin_board_13 = 21891;

    public static final int shop_page_bulletin_board_14 = 21892;

    public static final int shop_page_bulletin_board_15 = 21893;

    public static final int shop_page_bulletin_board_16 = 21894;

    public static final int shop_page_bulletin_board_17 = 21895;

    public static final int shop_page_bulletin_board_18 = 21896;

    public static final int shop_page_bulletin_board_19 = 21897;

    public static final int shop_page_bulletin_board_2 = 21898;

    public static final int shop_page_bulletin_board_20 = 21899;

    public static final int shop_page_bulletin_board_21 = 21900;

    public static final int shop_page_bulletin_board_22 = 21901;

    /**
     * Suffix 24 takes 21902, the value right after _22 at 21901. Values count only the names
     * that are declared, so a suffix and its value need not step together.
     */
    public static final int shop_page_bulletin_board_24 = 21902;

    public static final int shop_page_bulletin_board_3 = 21903;

    public static final int shop_page_bulletin_board_4 = 21904;

    public static final int shop_page_bulletin_board_5 = 21905;

    public static final int shop_page_bulletin_board_6 = 21906;

    public static final int shop_page_bulletin_board_7 = 21907;

    public static final int shop_page_bulletin_board_8 = 21908;

    public static final int shop_page_bulletin_board_9 = 21909;

    /**
     * community sorts before consignment because 'm' precedes 'n', and consignment sorts
     * before coupon. Here _1 to _9 take 21910 to 21918 in plain order, since no two-digit
     * suffix exists to interleave.
     */
    public static final int shop_page_community_1 = 21910;

    public static final int shop_page_community_2 = 21911;

    public static final int shop_page_community_3 = 21912;

    public static final int shop_page_community_4 = 21913;

    public static final int shop_page_community_5 = 21914;

    public static final int shop_page_community_6 = 21915;

    public static final int shop_page_community_7 = 21916;

    public static final int shop_page_community_8 = 21917;

    public static final int shop_page_community_9 = 21918;

    /**
     * consignment spans 62 values, 21919 to 21980. _2 sits at 21930, eleven past _1, after _10
     * to _19.
     */
    public static final int shop_page_consignment_1 = 21919;

    public static final int shop_page_consignment_10 = 21920;

    public static final int shop_page_consignment_11 = 21921;

    public static final int shop_page_consignment_12 = 21922;

    public static final int shop_page_consignment_13 = 21923;

    public static final int shop_page_consignment_14 = 21924;

    public static final int shop_page_consignment_15 = 21925;

    public static final int shop_page_consignment_16 = 21926;

    public static final int shop_page_consignment_17 = 21927;

    public static final int shop_page_consignment_18 = 21928;

    public static final int shop_page_consignment_19 = 21929;

    public static final int shop_page_consignment_2 = 21930;

    public static final int shop_page_consignment_20 = 21931;

    public static final int shop_page_consignment_21 = 21932;

    public static final int shop_page_consignment_22 = 21933;

    public static final int shop_page_consignment_23 = 21934;

    public static final int shop_page_consignment_24 = 21935;

    public static final int shop_page_consignment_25 = 21936;

    public static final int shop_page_consignment_26 = 21937;

    public static final int shop_page_consignment_27 = 21938;

    public static final int shop_page_consignment_28 = 21939;

    public static final int shop_page_consignment_29 = 21940;

    public static final int shop_page_consignment_3 = 21941;

    public static final int shop_page_consignment_30 = 21942;

    public static final int shop_page_consignment_31 = 21943;

    public static final int shop_page_consignment_32 = 21944;

    public static final int shop_page_consignment_33 = 21945;

    public static final int shop_page_consignment_34 = 21946;

    public static final int shop_page_consignment_35 = 21947;

    public static final int shop_page_consignment_36 = 21948;

    public static final int shop_page_consignment_37 = 21949;

    public static final int shop_page_consignment_38 = 21950;

    public static final int shop_page_consignment_39 = 21951;

    public static final int shop_page_consignment_4 = 21952;

    public static final int shop_page_consignment_40 = 21953;

    public static final int shop_page_consignment_41 = 21954;

    public static final int shop_page_consignment_42 = 21955;

    public static final int shop_page_consignment_43 = 21956;

    public static final int shop_page_consignment_44 = 21957;

    public static final int shop_page_consignment_45 = 21958;

    public static final int shop_page_consignment_46 = 21959;

    public static final int shop_page_consignment_47 = 21960;

    public static final int shop_page_consignment_48 = 21961;

    public static final int shop_page_consignment_49 = 21962;

    public static final int shop_page_consignment_5 = 21963;

    public static final int shop_page_consignment_50 = 21964;

    public static final int shop_page_consignment_51 = 21965;

    public static final int shop_page_consignment_52 = 21966;

    public static final int shop_page_consignment_53 = 21967;

    public static final int shop_page_consignment_54 = 21968;

    public static final int shop_page_consignment_55 = 21969;

    public static final int shop_page_consignment_56 = 21970;

    public static final int shop_page_consignment_57 = 21971;

    public static final int shop_page_consignment_58 = 21972;

    public static final int shop_page_consignment_59 = 21973;

    public static final int shop_page_consignment_6 = 21974;

    public static final int shop_page_consignment_60 = 21975;

    public static final int shop_page_consignment_61 = 21976;

    public static final int shop_page_consignment_62 = 21977;

    public static final int shop_page_consignment_7 = 21978;

    public static final int shop_page_consignment_8 = 21979;

    public static final int shop_page_consignment_9 = 21980;

    /**
     * coupon spans 21981 to 21992. Only _10 to _12 sit between _1 and _2, so _2 is 21981 + 4 =
     * 21985.
     */
    public static final int shop_page_coupon_1 = 21981;

    public static final int shop_page_coupon_10 = 21982;

    public static final int shop_page_coupon_11 = 21983;

    public static final int shop_page_coupon_12 = 21984;

    public static final int shop_page_coupon_2 = 21985;

    public static final int shop_page_coupon_3 = 21986;

    public static final int shop_page_coupon_4 = 21987;

    public static final int shop_page_coupon_5 = 21988;

    public static final int shop_page_coupon_6 = 21989;

    public static final int shop_page_coupon_7 = 21990;

    public static final int shop_page_coupon_8 = 21991;

    public static final int shop_page_coupon_9 = 21992;

    /**
     * gallery sorts before general because 'a' precedes 'e'. It holds 41 values, 21993 to
     * 22033.
     */
    public static final int shop_page_gallery_1 = 21993;

    public static final int shop_page_gallery_10 = 21994;

    public static final int shop_page_gallery_11 = 21995;

    public static final int shop_page_gallery_12 = 21996;

    public static final int shop_page_gallery_13 = 21997;

    public static final int shop_page_gallery_14 = 21998;

    public static final int shop_page_gallery_15 = 21999;

    public static final int shop_page_gallery_16 = 22000;

    public static final int shop_page_gallery_17 = 22001;

    public static final int shop_page_gallery_18 = 22002;

    public static final int shop_page_gallery_19 = 22003;

    /**
     * Same text ordering as the about group: _1 is 21993 and _10 to _19 take the next ten
     * values, so _2 is 21993 + 11 = 22004.
     */
    public static final int shop_page_gallery_2 = 22004;

    public static final int shop_page_gallery_20 = 22005;

    public static final int shop_page_gallery_21 = 22006;

    public static final int shop_page_gallery_22 = 22007;

    public static final int shop_page_gallery_23 = 22008;

    public static final int shop_page_gallery_24 = 22009;

    public static final int shop_page_gallery_25 = 22010;

    public static final int shop_page_gallery_26 = 22011;

    public static final int shop_page_gallery_27 = 22012;

    public static final int shop_page_gallery_28 = 22013;

    public static final int shop_page_gallery_29 = 22014;

    public static final int shop_page_gallery_3 = 22015;

    public static final int shop_page_gallery_30 = 22016;

    public static final int shop_page_gallery_31 = 22017;

    public static final int shop_page_gallery_32 = 22018;

    public static final int shop_page_gallery_33 = 22019;

    public static final int shop_page_gallery_34 = 22020;

    public static final int shop_page_gallery_35 = 22021;

    public static final int shop_page_gallery_36 = 22022;

    public static final int shop_page_gallery_37 = 22023;

    public static final int shop_page_gallery_38 = 22024;

    public static final int shop_page_gallery_39 = 22025;

    public static final int shop_page_gallery_4 = 22026;

    public static final int shop_page_gallery_40 = 22027;

    public static final int shop_page_gallery_41 = 22028;

    public static final int shop_page_gallery_5 = 22029;

    public static final int shop_page_gallery_6 = 22030;

    public static final int shop_page_gallery_7 = 22031;

    public static final int shop_page_gallery_8 = 22032;

    public static final int shop_page_gallery_9 = 22033;

    /**
     * general is the largest group, with 85 values from 22034 to 22118. Its _9, the last name
     * in text order, ends the run at 22118.
     */
    public static final int shop_page_general_1 = 22034;

    public static final int shop_page_general_10 = 22035;

    public static final int shop_page_general_11 = 22036;

    public static final int shop_page_general_12 = 22037;

    public static final int shop_page_general_13 = 22038;

    public static final int shop_page_general_14 = 22039;

    public static final int shop_page_general_15 = 22040;

    public static final int shop_page_general_16 = 22041;

    public static final int shop_page_general_17 = 22042;

    public static final int shop_page_general_18 = 22043;

    public static final int shop_page_general_19 = 22044;

    public static final int shop_page_general_2 = 22045;

    public static final int shop_page_general_20 = 22046;

    public static final int shop_page_general_21 = 22047;

    public static final int shop_page_general_22 = 22048;

    public static final int shop_page_general_23 = 22049;

    public static final int shop_page_general_24 = 22050;

    public static final int shop_page_general_25 = 22051;

    public static final int shop_page_general_26 = 22052;

    public static final int shop_page_general_27 = 22053;

    public static final int shop_page_general_28 = 22054;

    public static final int shop_page_general_29 = 22055;

    public static final int shop_page_general_3 = 22056;

    public static final int shop_page_general_30 = 22057;

    public static final int shop_page_general_31 = 22058;

    public static final int shop_page_general_32 = 22059;

    public static final int shop_page_general_33 = 22060;

    public static final int shop_page_general_34 = 22061;

    public static final int shop_page_general_35 = 22062;

    public static final int shop_page_general_36 = 22063;

    public static final int shop_page_general_37 = 22064;

    public static final int shop_page_general_38 = 22065;

    public static final int shop_page_general_39 = 22066;

    public static final int shop_page_general_4 = 22067;

    public static final int shop_page_general_40 = 22068;

    public static final int shop_page_general_41 = 22069;

    public static final int shop_page_general_42 = 22070;

    public static final int shop_page_general_43 = 22071;

    public static final int shop_page_general_44 = 22072;

    public static final int shop_page_general_45 = 22073;

    public static final int shop_page_general_46 = 22074;

    public static final int shop_page_general_47 = 22075;

    public static final int shop_page_general_48 = 22076;

    public static final int shop_page_general_49 = 22077;

    public static final int shop_page_general_5 = 22078;

    public static final int shop_page_general_50 = 22079;

    public static final int shop_page_general_51 = 22080;

    public static final int shop_page_general_52 = 22081;

    public static final int shop_page_general_53 = 22082;

    public static final int shop_page_general_54 = 22083;

    public static final int shop_page_general_55 = 22084;

    public static final int shop_page_general_56 = 22085;

    public static final int shop_page_general_57 = 22086;

    public static final int shop_page_general_58 = 22087;

    public static final int shop_page_general_59 = 22088;

    public static final int shop_page_general_6 = 22089;

    public static final int shop_page_general_60 = 22090;

    public static final int shop_page_general_61 = 22091;

    public static final int shop_page_general_62 = 22092;

    public static final int shop_page_general_63 = 22093;

    public static final int shop_page_general_64 = 22094;

    public static final int shop_page_general_65 = 22095;

    public static final int shop_page_general_66 = 22096;

    public static final int shop_page_general_67 = 22097;

    public static final int shop_page_general_68 = 22098;

    public static final int shop_page_general_69 = 22099;

    public static final int shop_page_general_7 = 22100;

    public static final int shop_page_general_70 = 22101;

    public static final int shop_page_general_71 = 22102;

    public static final int shop_page_general_72 = 22103;

    public static final int shop_page_general_73 = 22104;

    public static final int shop_page_general_74 = 22105;

    public static final int shop_page_general_75 = 22106;

    public static final int shop_page_general_76 = 22107;

    public static final int shop_page_general_77 = 22108;

    public static final int shop_page_general_78 = 22109;

    public static final int shop_page_general_79 = 22110;

    public static final int shop_page_general_8 = 22111;

    public static final int shop_page_general_80 = 22112;

    public static final int shop_page_general_81 = 22113;

    public static final int shop_page_general_82 = 22114;

    public static final int shop_page_general_83 = 22115;

    public static final int shop_page_general_84 = 22116;

    public static final int shop_page_general_85 = 22117;

    public static final int shop_page_general_9 = 22118;

    /**
     * group has only four names, all single digits, so its values 22119 to 22122 follow the
     * suffixes in plain order.
     */
    public static final int shop_page_group_1 = 22119;

    public static final int shop_page_group_2 = 22120;

    public static final int shop_page_group_3 = 22121;

    public static final int shop_page_group_4 = 22122;

    /**
     * image_detail spans 21 values, 22123 to 22143. _2 is at 22134, after _1 and _10 to _21
     * (twelve names in all before it).
     */
    public static final int shop_page_image_detail_1 = 22123;

    public static final int shop_page_image_detail_10 = 22124;

    public static final int shop_page_image_detail_11 = 22125;

    public static final int shop_page_image_detail_12 = 22126;

    public static final int shop_page_image_detail_13 = 22127;

    public static final int shop_page_image_detail_14 = 22128;

    public static final int shop_page_image_detail_15 = 22129;

    public static final int shop_page_image_detail_16 = 22130;

    public static final int shop_page_image_detail_17 = 22131;

    public static final int shop_page_image_detail_18 = 22132;

    public static final int shop_page_image_detail_19 = 22133;

    public static final int shop_page_image_detail_2 = 22134;

    public static final int shop_page_image_detail_20 = 22135;

    public static final int shop_page_image_detail_21 = 22136;

    public static final int shop_page_image_detail_3 = 22137;

    public static final int shop_page_image_detail_4 = 22138;

    public static final int shop_page_image_detail_5 = 22139;

    public static final int shop_page_image_detail_6 = 22140;

    public static final int shop_page_image_detail_7 = 22141;

    public static final int shop_page_image_detail_8 = 22142;

    public static final int shop_page_image_detail_9 = 22143;

    /**
     * link_detail starts at 22144. Its _7 at 22210 is the highest value anywhere in the class.
     */
    public static final int shop_page_link_detail_1 = 22144;

    public static final int shop_page_link_detail_10 = 22145;

    public static final int shop_page_link_detail_11 = 22146;

    public static final int shop_page_link_detail_12 = 22147;

    public static final int shop_page_link_detail_13 = 22148;

    public static final int shop_page_link_detail_14 = 22149;

    public static final int shop_page_link_detail_15 = 22150;

    public static final int shop_page_link_detail_16 = 22151;

    public static final int shop_page_link_detail_17 = 22152;

    public static final int shop_page_link_detail_18 = 22153;

    public static final int shop_page_link_detail_19 = 22154;

    public static final int shop_page_link_detail_2 = 22155;

    public static final int shop_page_link_detail_20 = 22156;

    public static final int shop_page_link_detail_21 = 22157;

    public static final int shop_page_link_detail_22 = 22158;

    public static final int shop_page_link_detail_23 = 22159;

    public static final int shop_page_link_detail_24 = 22160;

    public static final int shop_page_link_detail_25 = 22161;

    public static final int shop_page_link_detail_26 = 22162;

    public static final int shop_page_link_detail_27 = 22163;

    public static final int shop_page_link_detail_28 = 22164;

    public static final int shop_page_link_detail_29 = 22165;

    public static final int shop_page_link_detail_3 = 22166;

    public static final int shop_page_link_detail_30 = 22167;

    public static final int shop_page_link_detail_31 = 22168;

    public static final int shop_page_link_detail_32 = 22169;

    public static final int shop_page_link_detail_33 = 22170;

    public static final int shop_page_link_detail_34 = 22171;

    public static final int shop_page_link_detail_35 = 22172;

    public static final int shop_page_link_detail_36 = 22173;

    public static final int shop_page_link_detail_37 = 22174;

    public static final int shop_page_link_detail_38 = 22175;

    public static final int shop_page_link_detail_39 = 22176;

    public static final int shop_page_link_detail_4 = 22177;

    public static final int shop_page_link_detail_40 = 22178;

    public static final int shop_page_link_detail_41 = 22179;

    public static final int shop_page_link_detail_42 = 22180;

    public static final int shop_page_link_detail_43 = 22181;

    public static final int shop_page_link_detail_44 = 22182;

    public static final int shop_page_link_detail_45 = 22183;

    public static final int shop_page_link_detail_46 = 22184;

    public static final int shop_page_link_detail_47 = 22185;

    public static final int shop_page_link_detail_48 = 22186;

    public static final int shop_page_link_detail_49 = 22187;

    public static final int shop_page_link_detail_5 = 22188;

    public static final int shop_page_link_detail_50 = 22189;

    public static final int shop_page_link_detail_51 = 22190;

    public static final int shop_page_link_detail_52 = 22191;

    public static final int shop_page_link_detail_53 = 22192;

    public static final int shop_page_link_detail_54 = 22193;

    public static final int shop_page_link_detail_55 = 22194;

    public static final int shop_page_link_detail_56 = 22195;

    public static final int shop_page_link_detail_57 = 22196;

    public static final int shop_page_link_detail_58 = 22197;

    public static final int shop_page_link_detail_59 = 22198;

    public static final int shop_page_link_detail_6 = 22199;

    public static final int shop_page_link_detail_60 = 22200;

    public static final int shop_page_link_detail_61 = 22201;

    public static final int shop_page_link_detail_62 = 22202;

    public static final int shop_page_link_detail_63 = 22203;

    public static final int shop_page_link_detail_64 = 22204;

    public static final int shop_page_link_detail_65 = 22205;

    public static final int shop_page_link_detail_66 = 22206;

    public static final int shop_page_link_detail_67 = 22207;

    public static final int shop_page_link_detail_68 = 22208;

    public static final int shop_page_link_detail_69 = 22209;

    public static final int shop_page_link_detail_7 = 22210;

    /**
     * These are declared after the shop_page block but hold lower values, 21772 to 21802,
     * which run straight on into shop_name at 21803. Values follow the sorted order of the
     * full names, not the order of declaration: shop_management sorts before shop_name, which
     * sorts before shop_page.
     */
    public static final int shop_management_service_24 = 21772;

    /**
     * service_3 comes right after service_24 because "24" sorts before "3" as text.
     */
    public static final int shop_management_service_3 = 21773;

    public static final int shop_management_service_4 = 21774;

    public static final int shop_management_service_5 = 21775;

    public static final int shop_management_service_6 = 21776;

    public static final int shop_management_service_7 = 21777;

    public static final int shop_management_service_8 = 21778;

    public static final int shop_management_service_9 = 21779;

    /**
     * statistic_1 at 21780 follows service_9 at 21779, since "service" sorts before
     * "statistic". Suffixes again sort as text, so _2 is 21780 + 11 = 21791, and _3 is 21791 +
     * 5 = 21796 after _20 to _23.
     */
    public static final int shop_management_statistic_1 = 21780;

    public static final int shop_management_statistic_10 = 21781;

    public static final int shop_management_statistic_11 = 21782;

    public static final int shop_management_statistic_12 = 21783;

    public static final int shop_management_statistic_13 = 21784;

    public static final int shop_management_statistic_14 = 21785;

    public static final int shop_management_statistic_15 = 21786;

    public static final int shop_management_statistic_16 = 21787;

    public static final int shop_management_statistic_17 = 21788;

    public static final int shop_management_statistic_18 = 21789;

    public static final int shop_management_statistic_19 = 21790;

    public static final int shop_management_statistic_2 = 21791;

    public static final int shop_management_statistic_20 = 21792;

    public static final int shop_management_statistic_21 = 21793;

    public static final int shop_management_statistic_22 = 21794;

    public static final int shop_management_statistic_23 = 21795;

    public static final int shop_management_statistic_3 = 21796;

    public static final int shop_management_statistic_4 = 21797;

    public static final int shop_management_statistic_5 = 21798;

    public static final int shop_management_statistic_6 = 21799;

    public static final int shop_management_statistic_7 = 21800;

    public static final int shop_management_statistic_8 = 21801;

    public static final int shop_management_statistic_9 = 21802;

    /**
     * Every field in this class is a static final int set from a literal, so each one is a
     * compile-time constant. Java copies such values into any class that reads them when that class is
     * compiled. A reader built against an older value keeps the old number until it is recompiled too,
     * so a change here is only seen consistently after a full rebuild. Being constants, these fields
     * can also appear as switch case labels and as annotation element values, which a plain static int
     * could not.
     */
    /**
     * The values in this class form one unbroken run, each exactly one more than the field before
     * it. The run starts at 0x56c3 and ends at 0x58bf, which gives 0x58bf - 0x56c3 + 1 = 0x1fd =
     * 509 fields, one per declaration. No two fields share a value. Code that uses them as switch
     * case labels depends on this, because duplicate case constants are a compile error. If an
     * entry is inserted or removed in the middle, every value after it must move by one to keep
     * the run unbroken.
     */

    /**
     * The fields are ordered by comparing names character by character, not by the number at
     * the end of a name. The values simply count up in that order, so a value's position says
     * nothing about its numeric suffix.
     */
    public static final int shop_page_link_detail_70 = 0x56c3;

    public static final int shop_page_link_detail_71 = 0x56c4;

    public static final int shop_page_link_detail_72 = 0x56c5;

    public static final int shop_page_link_detail_73 = 0x56c6;

    public static final int shop_page_link_detail_74 = 0x56c7;

    public static final int shop_page_link_detail_75 = 0x56c8;

    public static final int shop_page_link_detail_76 = 0x56c9;

    public static final int shop_page_link_detail_77 = 0x56ca;

    public static final int shop_page_link_detail_78 = 0x56cb;

    public static final int shop_page_link_detail_79 = 0x56cc;

    /**
     * This is why _8 sits between _79 and _80. "shop_page_link_detail_79" and
     * "shop_page_link_detail_8" first differ at the character after the last underscore: '7'
     * against '8', so _79 comes first. Against "_80", the shorter "_8" is a prefix and comes
     * first. Its value 0x56cd is 0x56cc + 1 from _79, and _80 follows at 0x56ce.
     */
    public static final int shop_page_link_detail_8 = 0x56cd;

    public static final int shop_page_link_detail_80 = 0x56ce;

    public static final int shop_page_link_detail_81 = 0x56cf;

    public static final int shop_page_link_detail_82 = 0x56d0;

    public static final int shop_page_link_detail_83 = 0x56d1;

    public static final int shop_page_link_detail_84 = 0x56d2;

    public static final int shop_page_link_detail_85 = 0x56d3;

    public static final int shop_page_link_detail_86 = 0x56d4;

    public static final int shop_page_link_detail_87 = 0x56d5;

    public static final int shop_page_link_detail_88 = 0x56d6;

    public static final int shop_page_link_detail_89 = 0x56d7;

    /**
     * The same character ordering puts _9 after _89 and before _90: '8' sorts before '9', and
     * "_9" is a prefix of "_90".
     */
    public static final int shop_page_link_detail_9 = 0x56d8;

    public static final int shop_page_link_detail_90 = 0x56d9;

    public static final int shop_page_link_detail_91 = 0x56da;

    public static final int shop_page_link_detail_92 = 0x56db;

    public static final int shop_page_link_detail_93 = 0x56dc;

    /**
     * Here the shop_page_link_detail run ends and the next name starts. The value still
     * continues with no gap, 0x56dc + 1 = 0x56dd. A new name group never starts a new
     * numbering block.
     */
    public static final int shop_page_product_1 = 0x56dd;

    public static final int shop_page_store_1 = 0x56de;

    public static final int shop_page_store_10 = 0x56df;

    public static final int shop_page_store_11 = 0x56e0;

    public static final int shop_page_store_12 = 0x56e1;

    public static final int shop_page_store_13 = 0x56e2;

    public static final int shop_page_store_14 = 0x56e3;

    public static final int shop_page_store_15 = 0x56e4;

    public static final int shop_page_store_16 = 0x56e5;

    public static final int shop_page_store_17 = 0x56e6;

    public static final int shop_page_store_18 = 0x56e7;

    public static final int shop_page_store_19 = 0x56e8;

    /**
     * _2 falls between _19 and _20 for the same reason as the link_detail entries. Each of the
     * store, video_detail, subpage and text_24h_news groups interleaves its single-digit
     * entries this way.
     */
    public static final int shop_page_store_2 = 0x56e9;

    public static final int shop_page_store_20 = 0x56ea;

    public static final int shop_page_store_21 = 0x56eb;

    public static final int shop_page_store_22 = 0x56ec;

    public static final int shop_page_store_23 = 0x56ed;

    public static final int shop_page_store_24 = 0x56ee;

    public static final int shop_page_store_25 = 0x56ef;

    public static final int shop_page_store_26 = 0x56f0;

    public static final int shop_page_store_27 = 0x56f1;

    public static final int shop_page_store_28 = 0x56f2;

    public static final int shop_page_store_29 = 0x56f3;

    public static final int shop_page_store_3 = 0x56f4;

    public static final int shop_page_store_30 = 0x56f5;

    public static final int shop_page_store_31 = 0x56f6;

    public static final int shop_page_store_32 = 0x56f7;

    public static final int shop_page_store_33 = 0x56f8;

    public static final int shop_page_store_34 = 0x56f9;

    public static final int shop_page_store_35 = 0x56fa;

    public static final int shop_page_store_36 = 0x56fb;

    public static final int shop_page_store_37 = 0x56fc;

    public static final int shop_page_store_38 = 0x56fd;

    public static final int shop_page_store_39 = 0x56fe;

    public static final int shop_page_store_4 = 0x56ff;

    public static final int shop_page_store_40 = 0x5700;

    public static final int shop_page_store_41 = 0x5701;

    public static final int shop_page_store_42 = 0x5702;

    public static final int shop_page_store_5 = 0x5703;

    public static final int shop_page_store_6 = 0x5704;

    public static final int shop_page_store_7 = 0x5705;

    public static final int shop_page_store_8 = 0x5706;

    public static final int shop_page_store_9 = 0x5707;

    public static final int shop_page_video_1 = 0x5708;

    public static final int shop_page_video_2 = 0x5709;

    public static final int shop_page_video_3 = 0x570a;

    public static final int shop_page_video_detail_1 = 0x570b;

    public static final int shop_page_video_detail_10 = 0x570c;

    public static final int shop_page_video_detail_11 = 0x570d;

    public static final int shop_page_video_detail_12 = 0x570e;

    public static final int shop_page_video_detail_13 = 0x570f;

    public static final int shop_page_video_detail_14 = 0x5710;

    public static final int shop_page_video_detail_15 = 0x5711;

    public static final int shop_page_video_detail_16 = 0x5712;

    public static final int shop_page_video_detail_17 = 0x5713;

    public static final int shop_page_video_detail_18 = 0x5714;

    public static final int shop_page_video_detail_19 = 0x5715;

    public static final int shop_page_video_detail_2 = 0x5716;

    public static final int shop_page_video_detail_20 = 0x5717;

    public static final int shop_page_video_detail_21 = 0x5718;

    public static final int shop_page_video_detail_22 = 0x5719;

    public static final int shop_page_video_detail_3 = 0x571a;

    public static final int shop_page_video_detail_4 = 0x571b;

    public static final int shop_page_video_detail_5 = 0x571c;

    public static final int shop_page_video_detail_6 = 0x571d;

    public static final int shop_page_video_detail_7 = 0x571e;

    public static final int shop_page_video_detail_8 = 0x571f;

    public static final int shop_page_video_detail_9 = 0x5720;

    public static final int shop_sticker = 0x5721;

    public static final int shop_will_contact_immediately = 0x5722;

    /**
     * "shopping" comes after every "shop_..." name because '_' is 0x5F and 'p' is 0x70. At the
     * first character where they differ, the underscore sorts lower.
     */
    public static final int shopping = 0x5723;

    public static final int short_describe = 0x5724;

    public static final int show = 0x5725;

    public static final int show_all_group_post = 0x5726;

    public static final int show_all_post_on_home = 0x5727;

    public static final int show_all_shop_products = 0x5728;

    public static final int show_all_your_goods = 0x5729;

    public static final int show_by_category = 0x572a;

    public static final int show_caption = 0x572b;

    public static final int show_detail = 0x572c;

    public static final int show_more = 0x572d;

    public static final int show_more_this_message = 0x572e;

    public static final int show_news_detail = 0x572f;

    public static final int show_page = 0x5730;

    public static final int show_product = 0x5731;

    public static final int show_selected_items = 0x5732;

    public static final int show_tab_name_selected = 0x5733;

    public static final int showing = 0x5734;

    public static final int shutdown_landingpage = 0x5735;

    public static final int sign_in = 0x5736;

    public static final int sign_out = 0x5737;

    public static final int sign_up = 0x5738;

    public static final int size = 0x5739;

    public static final int skill = 0x573a;

    public static final int skip = 0x573b;

    public static final int slide_depth_page_transformer = 0x573c;

    public static final int slide_fade_transformation = 0x573d;

    public static final int slide_flip_horizontal_transformation = 0x573e;

    public static final int slide_flip_vertical_transformation = 0x573f;

    public static final int slide_image = 0x5740;

    public static final int slide_rotate_down_transformation = 0x5741;

    public static final int slide_rotate_up_transformation = 0x5742;

    public static final int slide_stack_bottom_transformation = 0x5743;

    public static final int slide_stack_left_transformation = 0x5744;

    public static final int slide_stack_right_transformation = 0x5745;

    public static final int slide_stack_top_transformation = 0x5746;

    public static final int slide_stack_transformation = 0x5747;

    public static final int slide_tablet_transformation = 0x5748;

    public static final int slide_zoom_in_transformation = 0x5749;

    public static final int slide_zoom_out_slide_transformation = 0x574a;

    public static final int slide_zoom_out_transformation = 0x574b;

    public static final int sms_invite_app = 0x574c;

    public static final int sold = 0x574d;

    public static final int sold_by_collaborator = 0x574e;

    public static final int sort = 0x574f;

    public static final int sort_by = 0x5750;

    public static final int specific_role = 0x5751;

    public static final int specified_item = 0x5752;

    public static final int specified_people = 0x5753;

    public static final int spinbutton_description = 0x5754;

    public static final int sponsor = 0x5755;

    public static final int sport = 0x5756;

    public static final int starlit = 0x5757;

    public static final int start = 0x5758;

    public static final int start_date = 0x5759;

    public static final int start_time = 0x575a;

    public static final int state = 0x575b;

    public static final int state_busy_description = 0x575c;

    public static final int state_collapsed_description = 0x575d;

    public static final int state_expanded_description = 0x575e;

    public static final int state_mixed_description = 0x575f;

    public static final int state_off_description = 0x5760;

    public static final int state_on_description = 0x5761;

    public static final int state_product = 0x5762;

    public static final int state_service = 0x5763;

    public static final int state_unselected_description = 0x5764;

    public static final int statistic = 0x5765;

    public static final int status = 0x5766;

    public static final int status_bar_notification_info_overflow = 0x5767;

    public static final int status_company = 0x5768;

    public static final int status_genuine = 0x5769;

    public static final int status_new = 0x576a;

    public static final int status_old = 0x576b;

    public static final int status_portable = 0x576c;

    public static final int status_product = 0x576d;

    public static final int status_store_close = 0x576e;

    public static final int status_store_open = 0x576f;

    public static final int status_time = 0x5770;

    public static final int sticker_all = 0x5771;

    public static final int sticker_hot = 0x5772;

    public static final int sticker_my = 0x5773;

    public static final int stop_before_duration = 0x5774;

    public static final int stop_share_location = 0x5775;

    public static final int storage = 0x5776;

    /**
     * The capital 'I' puts these two names ahead of "store_active_on_exchange". 'I' is 0x49
     * and 'a' is 0x61, so uppercase letters sort before lowercase ones here. A field renamed
     * to a lowercase spelling would move further down and shift the values between.
     */
    public static final int store_I_consign = 0x5777;

    public static final int store_I_were_consigned = 0x5778;

    public static final int store_active_on_exchange = 0x5779;

    public static final int store_category_goods = 0x577a;

    public static final int store_commission = 0x577b;

    public static final int store_in_group = 0x577c;

    public static final int store_link = 0x577d;

    public static final int store_management = 0x577e;

    public static final int store_media = 0x577f;

    public static final int store_mobile_phone = 0x5780;

    public static final int stranger = 0x5781;

    public static final int struck = 0x5782;

    public static final int style_rounded = 0x5783;

    public static final int style_rounded_underline = 0x5784;

    public static final int style_square = 0x5785;

    public static final int style_underline = 0x5786;

    public static final int sub_menu_change_password = 0x5787;

    public static final int sub_menu_check_order = 0x5788;

    public static final int sub_menu_personal_info = 0x5789;

    public static final int sub_menu_setup_domain_personal = 0x578a;

    public static final int sub_page_name = 0x578b;

    public static final int sub_page_today = 0x578c;

    /**
     * The subpage group runs from 0x578d to 0x57b8, which is 0x57b8 - 0x578d + 1 = 44 entries,
     * matching subpage_1 through subpage_44. The group has no holes.
     */
    public static final int subpage_1 = 0x578d;

    public static final int subpage_10 = 0x578e;

    public static final int subpage_11 = 0x578f;

    public static final int subpage_12 = 0x5790;

    public static final int subpage_13 = 0x5791;

    public static final int subpage_14 = 0x5792;

    public static final int subpage_15 = 0x5793;

    public static final int subpage_16 = 0x5794;

    public static final int subpage_17 = 0x5795;

    public static final int subpage_18 = 0x5796;

    public static final int subpage_19 = 0x5797;

    public static final int subpage_2 = 0x5798;

    public static final int subpage_20 = 0x5799;

    public static final int subpage_21 = 0x579a;

    public static final int subpage_22 = 0x579b;

    public static final int subpage_23 = 0x579c;

    public static final int subpage_24 = 0x579d;

    public static final int subpage_25 = 0x579e;

    public static final int subpage_26 = 0x579f;

    public static final int subpage_27 = 0x57a0;

    public static final int subpage_28 = 0x57a1;

    public static final int subpage_29 = 0x57a2;

    public static final int subpage_3 = 0x57a3;

    public static final int subpage_30 = 0x57a4;

    public static final int subpage_31 = 0x57a5;

    public static final int subpage_32 = 0x57a6;

    public static final int subpage_33 = 0x57a7;

    public static final int subpage_34 = 0x57a8;

    public static final int subpage_35 = 0x57a9;

    public static final int subpage_36 = 0x57aa;

    public static final int subpage_37 = 0x57ab;

    public static final int subpage_38 = 0x57ac;

    public static final int subpage_39 = 0x57ad;

    public static final int subpage_4 = 0x57ae;

    public static final int subpage_40 = 0x57af;

    public static final int subpage_41 = 0x57b0;

    public static final int subpage_42 = 0x57b1;

    public static final int subpage_43 = 0x57b2;

    public static final int subpage_44 = 0x57b3;

    public static final int subpage_5 = 0x57b4;

    public static final int subpage_6 = 0x57b5;

    public static final int subpage_7 = 0x57b6;

    public static final int subpage_8 = 0x57b7;

    public static final int subpage_9 = 0x57b8;

    public static final int success = 0x57b9;

    public static final int successfully = 0x57ba;

    public static final int suggest_follow_for_you = 0x57bb;

    public static final int suggest_for_you = 0x57bc;

    public static final int suggest_friend = 0x57bd;

    public static final int suggest_friend_for_you = 0x57be;

    public static final int suggest_group = 0x57bf;

    public static final int suggest_set_password = 0x57c0;

    public static final int suggest_videos_title = 0x57c1;

    /**
     * "sum" comes before "sum_in_stock" because a name that is a prefix of another sorts
     * first. "sum_..." then comes before "summary_..." because '_' (0x5F) is lower than 'm'
     * (0x6D).
     */
    public static final int sum = 0x57c2;

    public static final int sum_in_stock = 0x57c3;

    public static final int sum_item = 0x57c4;

    public static final int sum_min_product = 0x57c5;

    public static final int sum_picture = 0x57c6;

    public static final int sum_product = 0x57c7;

    public static final int sum_viewer = 0x57c8;

    public static final int summary_collapsed_preference_list = 0x57c9;

    public static final int summary_description = 0x57ca;

    public static final int sunday = 0x57cb;

    public static final int surplus = 0x57cc;

    public static final int suspend_user = 0x57cd;

    public static final int suspend_user_message = 0x57ce;

    public static final int suspend_user_success = 0x57cf;

    public static final int suspend_user_title = 0x57d0;

    public static final int system_below = 0x57d1;

    public static final int system_store = 0x57d2;

    public static final int tab_about = 0x57d3;

    public static final int tab_aff_marketing = 0x57d4;

    public static final int tab_agent = 0x57d5;

    public static final int tab_all = 0x57d6;

    public static final int tab_business = 0x57d7;

    public static final int tab_community = 0x57d8;

    public static final int tab_coupon = 0x57d9;

    public static final int tab_description = 0x57da;

    public static final int tab_discount_code = 0x57db;

    public static final int tab_friend = 0x57dc;

    public static final int tab_health_records = 0x57dd;

    public static final int tab_home_page = 0x57de;

    public static final int tab_image = 0x57df;

    public static final int tab_introduce = 0x57e0;

    public static final int tab_link = 0x57e1;

    public static final int tab_marketing = 0x57e2;

    public static final int tab_menu = 0x57e3;

    public static final int tab_menu_settings = 0x57e4;

    public static final int tab_name = 0x57e5;

    public static final int tab_overall = 0x57e6;

    public static final int tab_personal = 0x57e7;

    public static final int tab_post = 0x57e8;

    public static final int tab_product = 0x57e9;

    public static final int tab_revenue = 0x57ea;

    public static final int tab_store = 0x57eb;

    public static final int tab_sub_page = 0x57ec;

    public static final int tab_summary = 0x57ed;

    public static final int tab_system = 0x57ee;

    public static final int tab_timeline = 0x57ef;

    public static final int tab_video = 0x57f0;

    public static final int tablist_description = 0x57f1;

    public static final int tabs_on_your_page = 0x57f2;

    public static final int take_back = 0x57f3;

    public static final int take_effect = 0x57f4;

    public static final int tax_code = 0x57f5;

    public static final int tax_code_for_company = 0x57f6;

    public static final int tech_info = 0x57f7;

    public static final int temp_calculate = 0x57f8;

    public static final int template_about_app_solnoria = 0x57f9;

    public static final int template_about_solnoria = 0x57fa;

    public static final int template_allow_solnoria_affiliate_buy = 0x57fb;

    public static final int template_app_solnoria = 0x57fc;

    public static final int template_attach_my_news = 0x57fd;

    public static final int template_attach_my_product = 0x57fe;

    public static final int template_solnoria_product = 0x57ff;

    public static final int template_solnoria_shop = 0x5800;

    public static final int template_block_user_successful = 0x5801;

    public static final int template_by_entering_authentication_code_you_agree_with = 0x5802;

    public static final int template_cash_flow_income_affiliate_solnoria = 0x5803;

    public static final int template_content_sync_contact = 0x5804;

    public static final int template_description_payment_gateway = 0x5805;

    public static final int template_friend_in_solnoria = 0x5806;

    public static final int template_friends_on_solnoria = 0x5807;

    public static final int template_in_chat_private1 = 0x5808;

    public static final int template_info_input_phone = 0x5809;

    public static final int template_info_input_phone_at_register = 0x580a;

    public static final int template_invite_in_solnoria = 0x580b;

    public static final int template_link_in_system = 0x580c;

    public static final int template_linked_page_explain = 0x580d;

    public static final int template_member_solnoria_link = 0x580e;

    public static final int template_menu_service_solnoria = 0x580f;

    public static final int template_ms_download_music_solnoria_fail = 0x5810;

    public static final int template_ms_downloading_music_solnoria = 0x5811;

    public static final int template_ms_explain_keyword = 0x5812;

    public static final int template_ms_explain_short_describe = 0x5813;

    public static final int template_music_solnoria = 0x5814;

    public static final int template_note_add_bank = 0x5815;

    public static final int template_notify_from_solnoria = 0x5816;

    public static final int template_partner_solnoria = 0x5817;

    public static final int template_partner_solnoria_desc = 0x5818;

    public static final int template_payment_failed_order_id = 0x5819;

    public static final int template_payment_via_solnoria = 0x581a;

    public static final int template_payment_wallet = 0x581b;

    public static final int template_phonebook_has_solnoria = 0x581c;

    public static final int template_phonebook_has_no_solnoria = 0x581d;

    public static final int template_please_enable_canvas_permission = 0x581e;

    public static final int template_public_content = 0x581f;

    public static final int template_report_to_solnoria = 0x5820;

    public static final int template_service_solnoria = 0x5821;

    public static final int template_thanks_for_report = 0x5822;

    public static final int template_tips_solnoria = 0x5823;

    public static final int template_tos_solnoria = 0x5824;

    public static final int template_view_solnoria_info = 0x5825;

    public static final int template_wallet = 0x5826;

    public static final int template_warning_covid = 0x5827;

    public static final int temporary_calculate = 0x5828;

    public static final int term_link = 0x5829;

    public static final int term_regis = 0x582a;

    public static final int terms_condition_and_privacy_policies = 0x582b;

    public static final int test = 0x582c;

    /**
     * "text_24h_news" comes before "text_all" because the digit '2' (0x32) sorts below the
     * letter 'a' (0x61). The news group spans 0x582d to 0x5861, which is 0x34 + 1 = 53
     * entries, matching _1 through _53.
     */
    public static final int text_24h_news_1 = 0x582d;

    public static final int text_24h_news_10 = 0x582e;

    public static final int text_24h_news_11 = 0x582f;

    public static final int text_24h_news_12 = 0x5830;

    public static final int text_24h_news_13 = 0x5831;

    public static final int text_24h_news_14 = 0x5832;

    public static final int text_24h_news_15 = 0x5833;

    public static final int text_24h_news_16 = 0x5834;

    public static final int text_24h_news_17 = 0x5835;

    public static final int text_24h_news_18 = 0x5836;

    public static final int text_24h_news_19 = 0x5837;

    public static final int text_24h_news_2 = 0x5838;

    public static final int text_24h_news_20 = 0x5839;

    public static final int text_24h_news_21 = 0x583a;

    public static final int text_24h_news_22 = 0x583b;

    public static final int text_24h_news_23 = 0x583c;

    public static final int text_24h_news_24 = 0x583d;

    public static final int text_24h_news_25 = 0x583e;

    public static final int text_24h_news_26 = 0x583f;

    public static final int text_24h_news_27 = 0x5840;

    public static final int text_24h_news_28 = 0x5841;

    public static final int text_24h_news_29 = 0x5842;

    public static final int text_24h_news_3 = 0x5843;

    public static final int text_24h_news_30 = 0x5844;

    public static final int text_24h_news_31 = 0x5845;

    public static final int text_24h_news_32 = 0x5846;

    public static final int text_24h_news_33 = 0x5847;

    public static final int text_24h_news_34 = 0x5848;

    public static final int text_24h_news_35 = 0x5849;

    public static final int text_24h_news_36 = 0x584a;

    public static final int text_24h_news_37 = 0x584b;

    public static final int text_24h_news_38 = 0x584c;

    public static final int text_24h_news_39 = 0x584d;

    public static final int text_24h_news_4 = 0x584e;

    public static final int text_24h_news_40 = 0x584f;

    public static final int text_24h_news_41 = 0x5850;

    public static final int text_24h_news_42 = 0x5851;

    public static final int text_24h_news_43 = 0x5852;

    public static final int text_24h_news_44 = 0x5853;

    public static final int text_24h_news_45 = 0x5854;

    public static final int text_24h_news_46 = 0x5855;

    public static final int text_24h_news_47 = 0x5856;

    public static final int text_24h_news_48 = 0x5857;

    public static final int text_24h_news_49 = 0x5858;

    public static final int text_24h_news_5 = 0x5859;

    public static final int text_24h_news_50 = 0x585a;

    public static final int text_24h_news_51 = 0x585b;

    public static final int text_24h_news_52 = 0x585c;

    public static final int text_24h_news_53 = 0x585d;

    public static final int text_24h_news_6 = 0x585e;

    public static final int text_24h_news_7 = 0x585f;

    public static final int text_24h_news_8 = 0x5860;

    public static final int text_24h_news_9 = 0x5861;

    public static final int text_all = 0x5862;

    public static final int text_choose_browser = 0x5863;

    public static final int text_color = 0x5864;

    public static final int text_direct = 0x5865;

    public static final int text_distance = 0x5866;

    public static final int text_effect_default = 0x5867;

    public static final int text_effect_down = 0x5868;

    public static final int text_effect_left = 0x5869;

    public static final int text_effect_per_char = 0x586a;

    public static final int text_effect_right = 0x586b;

    public static final int text_effect_up = 0x586c;

    public static final int text_female = 0x586d;

    public static final int text_filter_category = 0x586e;

    public static final int text_male = 0x586f;

    public static final int text_menu_bg_color = 0x5870;

    public static final int text_menu_content = 0x5871;

    public static final int text_menu_effect = 0x5872;

    public static final int text_menu_font = 0x5873;

    public static final int text_menu_text_color = 0x5874;

    public static final int text_menu_text_gravity = 0x5875;

    public static final int text_menu_text_size = 0x5876;

    public static final int text_menu_text_type = 0x5877;

    public static final int text_old = 0x5878;

    public static final int text_on_image = 0x5879;

    public static final int text_open_new_browser = 0x587a;

    public static final int text_please_waiting = 0x587b;

    public static final int text_price_range = 0x587c;

    public static final int text_render = 0x587d;

    public static final int text_reset_filter = 0x587e;

    public static final int text_search_info_website = 0x587f;

    public static final int text_search_news = 0x5880;

    public static final int text_show_all_category = 0x5881;

    public static final int text_show_result_filter = 0x5882;

    public static final int text_source_money = 0x5883;

    public static final int text_spaces = 0x5884;

    public static final int text_status_store = 0x5885;

    public static final int text_transaction_fee = 0x5886;

    public static final int text_url_empty = 0x5887;

    public static final int thank_you_for_your_trust_and_trading_at_solnoria_com = 0x5888;

    public static final int thanks_for_report = 0x5889;

    public static final int thanks_for_report_user = 0x588a;

    public static final int the_end_share_location = 0x588b;

    public static final int the_exchanges_selling_fee = 0x588c;

    public static final int the_message_will_disappear_after = 0x588d;

    public static final int the_product_has_no_video = 0x588e;

    public static final int the_shop_has_closed = 0x588f;

    public static final int the_stores_exchange_rate = 0x5890;

    public static final int them_tin = 0x5891;

    public static final int they_can_view_share_not_post_comment = 0x5892;

    public static final int this_location_is_not_updated_when_moving = 0x5893;

    public static final int this_location_is_updated_when_moving = 0x5894;

    public static final int this_month = 0x5895;

    public static final int this_week = 0x5896;

    /**
     * The doubled underscores are part of the field name as written. Any reference must spell
     * it with both pairs.
     */
    public static final int thread__message__status_timestamp_format = 0x5897;

    public static final int thursday = 0x5898;

    public static final int time = 0x5899;

    public static final int time_apply = 0x589a;

    public static final int time_call = 0x589b;

    public static final int time_call_group = 0x589c;

    public static final int time_repeat = 0x589d;

    public static final int time_rollback_message = 0x589e;

    public static final int time_second = 0x589f;

    public static final int timer_description = 0x58a0;

    public static final int tips_solnoria = 0x58a1;

    public static final int tips_solnoria_home = 0x58a2;

    public static final int title = 0x58a3;

    public static final int title_activity_maps = 0x58a4;

    public static final int title_activity_zing_card = 0x58a5;

    public static final int title_affiliate = 0x58a6;

    public static final int title_broker = 0x58a7;

    public static final int title_collection = 0x58a8;

    public static final int title_count_exchange_selling = 0x58a9;

    public static final int title_detail_cancel_order = 0x58aa;

    public static final int title_detail_resource = 0x58ab;

    public static final int title_distributor_toolbar = 0x58ac;

    public static final int title_general_info = 0x58ad;

    public static final int title_general_info_service = 0x58ae;

    public static final int title_gruop = 0x58af;

    public static final int title_intro_commission = 0x58b0;

    public static final int title_privacy_setting_nearby = 0x58b1;

    public static final int title_reply_dialog = 0x58b2;

    public static final int title_request_cancel_order = 0x58b3;

    public static final int title_sent_email_confirm = 0x58b4;

    public static final int to = 0x58b5;

    public static final int to_money = 0x58b6;

    public static final int toast_copy = 0x58b7;

    public static final int today = 0x58b8;

    public static final int too_big_image_compressing = 0x58b9;

    public static final int toolbar_description = 0x58ba;

    public static final int top = 0x58bb;

    public static final int tos = 0x58bc;

    public static final int tos_solnoria = 0x58bd;

    public static final int total_amount = 0x58be;

    /**
     * This is the last field and holds the highest value in the run. A new field whose name
     * sorts after this one would take 0x58c0 without moving any earlier value. A field that
     * sorts anywhere earlier shifts every value below it.
     */
    public static final int total_amount_order_detail = 0x58bf;
  }

  public static final class id {
    /**
     * Generated resource identifier holder.
     */
    /** View identifier constants. */

    /**
     * These four sit above the img block, but their values 8297 to 8300 belong in the gap
     * between italic (8296) and itemBackground2 (8301). With them counted, every value from
     * 8208 to 8755 is used exactly once, and no two names share a value.
     */
    public static final int item1 = 8297;

    public static final int item2 = 8298;

    public static final int item3 = 8299;

    public static final int item4 = 8300;

    /**
     * Each field is a static final int set from a literal, so Java treats it as a constant
     * expression. It can appear in switch case labels and annotation arguments, and its value
     * is copied into every class that reads it. A changed number only takes effect in those
     * classes once they are recompiled.
     */
    public static final int imgPlay = 8208;

    /**
     * Apart from item1 to item4, values climb by exactly one in case-sensitive character-code
     * order of the names. Digits sort before capitals, capitals before underscore, and
     * underscore before lowercase letters.
     */
    public static final int imgPlayAudio = 8209;

    public static final int imgPlayHeaderNewsDetail = 8210;

    public static final int imgPrevBlur = 8211;

    public static final int imgPrevious = 8212;

    public static final int imgRecord = 8213;

    public static final int imgReload = 8214;

    public static final int imgRemove = 8215;

    public static final int imgResetScale = 8216;

    public static final int imgReverse = 8217;

    public static final int imgReview = 8218;

    public static final int imgRight = 8219;

    public static final int imgRightHeaderNewsDetail = 8220;

    public static final int imgRotate = 8221;

    public static final int imgScale = 8222;

    public static final int imgSearch = 8223;

    public static final int imgSend = 8224;

    public static final int imgServiceThumb = 8225;

    public static final int imgServiceThumbWrapper = 8226;

    public static final int imgSetting = 8227;

    public static final int imgShowMore = 8228;

    public static final int imgStatus = 8229;

    public static final int imgStatusCall = 8230;

    public static final int imgSubHomeMenuItem = 8231;

    public static final int imgTag = 8232;

    public static final int imgTakePhoto = 8233;

    public static final int imgTextColor = 8234;

    public static final int imgThumb = 8235;

    public static final int imgThumbCollection = 8236;

    public static final int imgThumbnail = 8237;

    public static final int imgTime = 8238;

    public static final int imgTop = 8239;

    public static final int imgTrash = 8240;

    public static final int imgVideo = 8241;

    public static final int imgVolumeBanner = 8242;

    public static final int imgWebLink = 8243;

    /**
     * Switching from camel case to underscores does not start a new block. Underscore (95)
     * sorts after every capital letter, so imgWebLink gets 8243 and img_access gets 8244.
     */
    public static final int img_access = 8244;

    public static final int img_attach = 8245;

    public static final int img_audio_call = 8246;

    public static final int img_avatar = 8247;

    public static final int img_back = 8248;

    public static final int img_call_type = 8249;

    public static final int img_chat_secret = 8250;

    public static final int img_clear = 8251;

    public static final int img_clear_query = 8252;

    public static final int img_close = 8253;

    public static final int img_dismiss = 8254;

    public static final int img_image = 8255;

    public static final int img_menu = 8256;

    public static final int img_refresh = 8257;

    public static final int img_send_message = 8258;

    public static final int img_video_call = 8259;

    public static final int img_website = 8260;

    /**
     * immediateStop follows img_website because the fourth characters compare as "_" (95)
     * against "e" (101). All img_ names therefore come before imm.
     */
    public static final int immediateStop = 8261;

    /**
     * imv names come after immediateStop because "v" sorts after "m" at the third character.
     * The count simply continues at 8262.
     */
    public static final int imvAddCollectionShop = 8262;

    public static final int imvBgPick = 8263;

    public static final int imvChrome = 8264;

    public static final int imvCollectionBg = 8265;

    public static final int imvDelete = 8266;

    public static final int imvFriend = 8267;

    public static final int imvGallery = 8268;

    public static final int imvImage = 8269;

    public static final int imvIsCheck = 8270;

    public static final int imvResource = 8271;

    public static final int imvStaggedImage = 8272;

    public static final int imvStaggedImageThumbnail = 8273;

    public static final int imvStyleList = 8274;

    public static final int imvStyleListImage = 8275;

    public static final int imvVideo = 8276;

    /**
     * The "in" names start at 8277 right after imvVideo (8276), with nothing skipped between
     * blocks.
     */
    public static final int included = 8277;

    public static final int income = 8278;

    public static final int indicator = 8279;

    public static final int info = 8280;

    public static final int infoButton = 8281;

    public static final int infoLayout = 8282;

    public static final int initialImage = 8283;

    public static final int inline = 8284;

    public static final int inlue = 8285;

    public static final int inputComment = 8286;

    public static final int inputCommentReply = 8287;

    public static final int inputExtractAccessories = 8288;

    public static final int inputExtractAction = 8289;

    public static final int inputOtpFragment = 8290;

    public static final int inputPhoneSocialFragment = 8291;

    public static final int integer = 8292;

    public static final int interceptTouchLayout = 8293;

    public static final int invisible = 8294;

    public static final int inward = 8295;

    /**
     * italic takes 8296. The next line jumps to 8301 because 8297 to 8300 are item1 to item4,
     * listed near the top.
     */
    public static final int italic = 8296;

    /**
     * itemBackground2 sorts after item4 because "4" (52) is lower than "B" (66). It sorts
     * before item_news_wrapper because "B" is lower than "_".
     */
    public static final int itemBackground2 = 8301;

    public static final int itemReportCategoryName = 8302;

    /**
     * item_news_wrapper through item_undo_news follow itemReportCategoryName because "R" (82)
     * is lower than "_" (95).
     */
    public static final int item_news_wrapper = 8303;

    public static final int item_touch_helper_previous_elevation = 8304;

    public static final int item_undo_news = 8305;

    /**
     * iv1 to iv6 take 8306 to 8311 only because their names sort next to each other. Each is
     * its own constant, and nothing here defines one as an offset from another.
     */
    public static final int iv1 = 8306;

    public static final int iv2 = 8307;

    public static final int iv3 = 8308;

    public static final int iv4 = 8309;

    public static final int iv5 = 8310;

    public static final int iv6 = 8311;

    /**
     * Digits sort before capitals, so iv1 to iv6 come ahead of ivAccount (8312).
     */
    public static final int ivAccount = 8312;

    public static final int ivAction = 8313;

    public static final int ivActions = 8314;

    public static final int ivActionsPickAlbum = 8315;

    public static final int ivActivityImage = 8316;

    public static final int ivAdd = 8317;

    public static final int ivAddCart = 8318;

    public static final int ivAddEmojiComment = 8319;

    public static final int ivAddFriend = 8320;

    public static final int ivAddIcon = 8321;

    public static final int ivAddLib = 8322;

    public static final int ivAddLink = 8323;

    public static final int ivAddLinkComment = 8324;

    public static final int ivAddMedia = 8325;

    public static final int ivAddPhotoComment = 8326;

    public static final int ivAddProduct = 8327;

    public static final int ivAddress = 8328;

    public static final int ivArrow = 8329;

    public static final int ivArrowClose = 8330;

    public static final int ivArrowHideLink = 8331;

    public static final int ivArrowSwipe = 8332;

    public static final int ivAudioCall = 8333;

    public static final int ivAuthorImage = 8334;

    public static final int ivAvatar = 8335;

    public static final int ivAvatarBusiness = 8336;

    public static final int ivAvatarEducation = 8337;

    public static final int ivAvatarGroup = 8338;

    public static final int ivAvatarInviteUser = 8339;

    public static final int ivAvatarPersonal = 8340;

    public static final int ivAvatarUser = 8341;

    public static final int ivAvtMap = 8342;

    public static final int ivSolnoria = 8343;

    public static final int ivAzichat = 8344;

    public static final int ivBack = 8345;

    public static final int ivBackCate = 8346;

    public static final int ivBackDark = 8347;

    public static final int ivBackground = 8348;

    public static final int ivBackground2 = 8349;

    public static final int ivBankAvt = 8350;

    public static final int ivBanner = 8351;

    public static final int ivBookmart = 8352;

    public static final int ivBrowser = 8353;

    public static final int ivBusiness = 8354;

    public static final int ivBuyer = 8355;

    public static final int ivCall = 8356;

    public static final int ivCamera = 8357;

    public static final int ivCategory = 8358;

    public static final int ivCertificateCover = 8359;

    public static final int ivChat = 8360;

    public static final int ivCheck = 8361;

    public static final int ivChecked = 8362;

    public static final int ivClassify = 8363;

    public static final int ivClear = 8364;

    public static final int ivClearConfirmPass = 8365;

    public static final int ivClearEmail = 8366;

    public static final int ivClearPass = 8367;

    public static final int ivClearPhone = 8368;

    public static final int ivClose = 8369;

    public static final int ivCloseProductTag = 8370;

    public static final int ivCode = 8371;

    public static final int ivCollapse = 8372;

    public static final int ivComment = 8373;

    public static final int ivCommission = 8374;

    public static final int ivCommissionFee = 8375;

    public static final int ivCommunity = 8376;

    public static final int ivConfirmPass = 8377;

    public static final int ivContact = 8378;

    public static final int ivCopy = 8379;

    public static final int ivCountLike = 8380;

    public static final int ivCountLikePage = 8381;

    public static final int ivCover = 8382;

    public static final int ivCross = 8383;

    public static final int ivCtv = 8384;

    public static final int ivCtvFee = 8385;

    public static final int ivCustomerAvt = 8386;

    public static final int ivDanger = 8387;

    public static final int ivDefaultFollow = 8388;

    public static final int ivDelete = 8389;

    public static final int ivDeleteFollow = 8390;

    public static final int ivDeleteFriend = 8391;

    public static final int ivDone = 8392;

    public static final int ivDown = 8393;

    public static final int ivDownload = 8394;

    public static final int ivDrag = 8395;

    public static final int ivDropDown = 8396;

    public static final int ivEdit = 8397;

    public static final int ivEditAvatar = 8398;

    public static final int ivEditCover = 8399;

    public static final int ivEditImage = 8400;

    public static final int ivEditThumbnail = 8401;

    public static final int ivEditVideo = 8402;

    public static final int ivEmail = 8403;

    public static final int ivEmpty = 8404;

    public static final int ivExchange = 8405;

    public static final int ivExchangeFee = 8406;

    public static final int ivExpand = 8407;

    public static final int ivEye = 8408;

    public static final int ivFacebook = 8409;

    public static final int ivFastChoose = 8410;

    public static final int ivFile = 8411;

    public static final int ivFilter = 8412;

    public static final int ivFlairArrow = 8413;

    public static final int ivFlairUser = 8414;

    public static final int ivFlashSale = 8415;

    public static final int ivFollow = 8416;

    public static final int ivFormatView = 8417;

    public static final int ivFriend = 8418;

    public static final int ivFromLink = 8419;

    public static final int ivGallery = 8420;

    public static final int ivGroup = 8421;

    public static final int ivHear = 8422;

    public static final int ivHighPriorityFollow = 8423;

    public static final int ivHome = 8424;

    public static final int ivIcon = 8425;

    public static final int ivIconFile = 8426;

    public static final int ivIconProduct = 8427;

    public static final int ivIconRelated = 8428;

    public static final int ivImage = 8429;

    public static final int ivInfo = 8430;

    public static final int ivInfoCommission = 8431;

    public static final int ivInstagram = 8432;

    public static final int ivItem = 8433;

    public static final int ivLabelIcon = 8434;

    public static final int ivLanguage = 8435;

    public static final int ivLibrary = 8436;

    public static final int ivLike = 8437;

    public static final int ivLink = 8438;

    public static final int ivLinkThumbnail = 8439;

    public static final int ivLinked = 8440;

    public static final int ivLinks = 8441;

    public static final int ivLiveComment = 8442;

    public static final int ivLocation = 8443;

    public static final int ivLogo = 8444;

    public static final int ivLogoSolnoria = 8445;

    public static final int ivMail = 8446;

    public static final int ivMain = 8447;

    public static final int ivMedia = 8448;

    public static final int ivMemberAvt = 8449;

    public static final int ivMenu = 8450;

    public static final int ivMenuDark = 8451;

    public static final int ivMessage = 8452;

    public static final int ivMinus = 8453;

    public static final int ivMore = 8454;

    public static final int ivMute = 8455;

    public static final int ivNewBack = 8456;

    public static final int ivNewsImage = 8457;

    public static final int ivNext = 8458;

    public static final int ivNextCate = 8459;

    public static final int ivNode = 8460;

    public static final int ivNodeBlur = 8461;

    public static final int ivNoti = 8462;

    public static final int ivNotification = 8463;

    public static final int ivNotificationImage = 8464;

    public static final int ivOmnichannelSeller = 8465;

    public static final int ivOperator = 8466;

    public static final int ivOptions = 8467;

    public static final int ivOwner = 8468;

    public static final int ivPage = 8469;

    public static final int ivParse = 8470;

    public static final int ivPass = 8471;

    public static final int ivPayment = 8472;

    public static final int ivPermission = 8473;

    public static final int ivPersonal = 8474;

    public static final int ivPhone = 8475;

    public static final int ivPhoto = 8476;

    public static final int ivPickImage = 8477;

    public static final int ivPickVideo = 8478;

    public static final int ivPlay = 8479;

    public static final int ivPlaySlide = 8480;

    public static final int ivPlayVideo = 8481;

    public static final int ivPlayVideoGrid = 8482;

    public static final int ivPlayView = 8483;

    public static final int ivPlus = 8484;

    public static final int ivPreview = 8485;

    public static final int ivPrevious = 8486;

    public static final int ivPriceArrow = 8487;

    public static final int ivPrivacy = 8488;

    public static final int ivPrivate = 8489;

    public static final int ivProImage = 8490;

    public static final int ivProduct = 8491;

    public static final int ivProductImage = 8492;

    public static final int ivProductThumbnail = 8493;

    public static final int ivProfile = 8494;

    public static final int ivPublic = 8495;

    public static final int ivQrCode = 8496;

    public static final int ivReact = 8497;

    public static final int ivReceiver = 8498;

    public static final int ivRelationshipLink = 8499;

    public static final int ivRemove = 8500;

    public static final int ivRemoveLink = 8501;

    public static final int ivReply = 8502;

    public static final int ivResource = 8503;

    public static final int ivRewardPoint = 8504;

    public static final int ivSave = 8505;

    public static final int ivSearch = 8506;

    public static final int ivSeeDetail = 8507;

    public static final int ivSeeMore = 8508;

    public static final int ivSendComment = 8509;

    public static final int ivSetting = 8510;

    public static final int ivSetupChildMenu = 8511;

    public static final int ivShare = 8512;

    public static final int ivShareScope = 8513;

    public static final int ivShipping = 8514;

    public static final int ivShopImage = 8515;

    public static final int ivShow = 8516;

    public static final int ivShowConfirmPassword = 8517;

    public static final int ivShowHideDetail = 8518;

    public static final int ivShowPassword = 8519;

    public static final int ivSold = 8520;

    public static final int ivSortArrow = 8521;

    public static final int ivState = 8522;

    public static final int ivStateComment = 8523;

    public static final int ivStateConfirmPass = 8524;

    public static final int ivStateNewPass = 8525;

    public static final int ivStatePass = 8526;

    public static final int ivStatePassNow = 8527;

    public static final int ivStateRePass = 8528;

    public static final int ivStateShow = 8529;

    public static final int ivStatus = 8530;

    public static final int ivStep = 8531;

    public static final int ivStore = 8532;

    public static final int ivStyleGrid = 8533;

    public static final int ivStyleLinear = 8534;

    public static final int ivStyleList = 8535;

    public static final int ivTabInfo = 8536;

    public static final int ivTag = 8537;

    public static final int ivTakeVideo = 8538;

    public static final int ivThumbnail = 8539;

    public static final int ivThumbnailLink = 8540;

    public static final int ivThumbnailPreview = 8541;

    public static final int ivThumbnailSlide = 8542;

    public static final int ivTick = 8543;

    public static final int ivTitle = 8544;

    public static final int ivToLink = 8545;

    public static final int ivTwitter = 8546;

    public static final int ivUnPin = 8547;

    public static final int ivUp = 8548;

    public static final int ivUpload = 8549;

    public static final int ivUploadAvatar = 8550;

    public static final int ivUseService = 8551;

    public static final int ivUser = 8552;

    public static final int ivVideo = 8553;

    public static final int ivVideoCall = 8554;

    public static final int ivVideoThumbnail = 8555;

    public static final int ivViewAllSticky = 8556;

    public static final int ivWarning = 8557;

    public static final int ivWebLink = 8558;

    /**
     * All ivX names end at ivWebLink (8558) before any iv_ name, again because capitals sort
     * ahead of underscore.
     */
    public static final int iv_add_cart = 8559;

    public static final int iv_add_fav = 8560;

    public static final int iv_attach = 8561;

    public static final int iv_avatar = 8562;

    public static final int iv_clear = 8563;

    public static final int iv_delete = 8564;

    /**
     * iv_down1 to iv_down3 are three independent constants at 8565 to 8567. Their numeric
     * suffixes do not index anything in this file.
     */
    public static final int iv_down1 = 8565;

    public static final int iv_down2 = 8566;

    public static final int iv_down3 = 8567;

    public static final int iv_emoji = 8568;

    public static final int iv_gif = 8569;

    public static final int iv_label_icon = 8570;

    public static final int iv_photo = 8571;

    public static final int iv_plus = 8572;

    public static final int iv_repeat_chat = 8573;

    public static final int iv_search = 8574;

    /**
     * iv_search_1 follows iv_search because a name that is a prefix of another sorts first.
     */
    public static final int iv_search_1 = 8575;

    public static final int iv_send_message = 8576;

    public static final int iv_website = 8577;

    /**
     * The j names pick up at 8578, directly after iv_website (8577).
     */
    public static final int jitsiView = 8578;

    public static final int jitsi_layout = 8579;

    public static final int jumpToEnd = 8580;

    public static final int jumpToStart = 8581;

    public static final int keyboard = 8582;

    public static final int keyboardOverlapLayout = 8583;

    /**
     * lToolbar comes before label because "T" (84) is lower than "a" (97).
     */
    public static final int lToolbar = 8584;

    public static final int label = 8585;

    public static final int label_add = 8586;

    public static final int label_pager = 8587;

    public static final int label_tab = 8588;

    /**
     * label_tab_0_recents follows label_tab because a prefix sorts first, and it comes before
     * labeled because "_" is lower than "e".
     */
    public static final int label_tab_0_recents = 8589;

    public static final int labeled = 8590;

    public static final int labelled_by = 8591;

    public static final int large = 8592;

    public static final int last = 8593;

    public static final int lastDivider = 8594;

    /**
     * layout itself comes before every layoutX name because it is their common prefix.
     */
    public static final int layout = 8595;

    public static final int layoutAccountHolderName = 8596;

    public static final int layoutAccountName = 8597;

    public static final int layoutAction = 8598;

    public static final int layoutAdd = 8599;

    public static final int layoutAffiliateSolnoriaIncome = 8600;

    public static final int layoutAffiliateShopIncome = 8601;

    public static final int layoutAuto = 8602;

    public static final int layoutBalanceAmount = 8603;

    public static final int layoutBankName = 8604;

    public static final int layoutBankNumber = 8605;

    public static final int layoutBookmarkViewNews = 8606;

    public static final int layoutBrokerIncome = 8607;

    public static final int layoutBubble = 8608;

    public static final int layoutBusiness = 8609;

    public static final int layoutBusinessType = 8610;

    public static final int layoutCategory = 8611;

    public static final int layoutComment = 8612;

    public static final int layoutConfirm = 8613;

    public static final int layoutConsignmentIncome = 8614;

    public static final int layoutContent = 8615;

    public static final int layoutDate = 8616;

    public static final int layoutDelete = 8617;

    public static final int layoutDetail = 8618;

    public static final int layoutEmail = 8619;

    public static final int layoutEnableSlide = 8620;

    public static final int layoutExport = 8621;

    public static final int layoutFeedback = 8622;

    public static final int layoutField = 8623;

    public static final int layoutFilter = 8624;

    public static final int layoutFilterBy = 8625;

    public static final int layoutGallery = 8626;

    public static final int layoutGeneralInfo = 8627;

    public static final int layoutHeader = 8628;

    public static final int layoutImage = 8629;

    public static final int layoutImageType = 8630;

    public static final int layoutIndustry = 8631;

    public static final int layoutLibrary = 8632;

    public static final int layoutLike = 8633;

    public static final int layoutLikeVideo = 8634;

    public static final int layoutLink = 8635;

    public static final int layoutLinkedPage = 8636;

    public static final int layoutLoginHomeMenu = 8637;

    public static final int layoutMaximumAmount = 8638;

    public static final int layoutMinimumAmount = 8639;

    public static final int layoutName = 8640;

    public static final int layoutNode = 8641;

    public static final int layoutNotLoginHomeMenu = 8642;

    public static final int layoutNote = 8643;

    public static final int layoutOtpInput = 8644;

    public static final int layoutParent = 8645;

    public static final int layoutPeriod = 8646;

    public static final int layoutPhoneNumber = 8647;

    public static final int layoutPost = 8648;

    public static final int layoutPrice = 8649;

    public static final int layoutProType = 8650;

    public static final int layoutPromotion = 8651;

    public static final int layoutProperties = 8652;

    public static final int layoutProvince = 8653;

    public static final int layoutProvinceCity = 8654;

    public static final int layoutRegisterBusiness = 8655;

    public static final int layoutRegisterTrademark = 8656;

    public static final int layoutReply = 8657;

    public static final int layoutRoot = 8658;

    public static final int layoutRoots = 8659;

    public static final int layoutSale = 8660;

    public static final int layoutSaleOff = 8661;

    public static final int layoutSalePrice = 8662;

    public static final int layoutSelected = 8663;

    public static final int layoutShare = 8664;

    public static final int layoutShopIncome = 8665;

    public static final int layoutSocial = 8666;

    public static final int layoutStatus = 8667;

    public static final int layoutStore = 8668;

    public static final int layoutStoreInfo = 8669;

    public static final int layoutSum = 8670;

    public static final int layoutTechs = 8671;

    public static final int layoutTime = 8672;

    public static final int layoutTitle = 8673;

    public static final int layoutTypeShow = 8674;

    public static final int layoutVideo = 8675;

    public static final int layoutWholeSale = 8676;

    public static final int layoutWithdrawAmount = 8677;

    public static final int layoutWithdrawMethod = 8678;

    /**
     * layout_ names begin after layoutWithdrawMethod (8678) because underscore sorts after
     * every capital.
     */
    public static final int layout_aspect_ratio = 8679;

    public static final int layout_bottom = 8680;

    public static final int layout_count_down = 8681;

    public static final int layout_effect = 8682;

    public static final int layout_price_container = 8683;

    public static final int layout_rotate_wheel = 8684;

    public static final int layout_scale_wheel = 8685;

    public static final int layout_top = 8686;

    /**
     * lb1 to lb6 follow the same rule as iv1 to iv6. They take 8687 to 8692 and are separate
     * constants, not a range derived from a base.
     */
    public static final int lb1 = 8687;

    public static final int lb2 = 8688;

    public static final int lb3 = 8689;

    public static final int lb4 = 8690;

    public static final int lb5 = 8691;

    public static final int lb6 = 8692;

    /**
     * lbActive follows lb6 because digits sort before capitals.
     */
    public static final int lbActive = 8693;

    public static final int lbAddress = 8694;

    public static final int lbAdvertiser = 8695;

    public static final int lbAffiliateNumber = 8696;

    public static final int lbApplyProduct = 8697;

    public static final int lbAuthenticationCode = 8698;

    public static final int lbBanner = 8699;

    public static final int lbBulkPrice = 8700;

    public static final int lbBuyer = 8701;

    public static final int lbBuyerInfo = 8702;

    public static final int lbBuyerPhone = 8703;

    public static final int lbCategory = 8704;

    public static final int lbCity = 8705;

    public static final int lbCode = 8706;

    public static final int lbCommission = 8707;

    public static final int lbConfigPointToValue = 8708;

    public static final int lbConsignRevenue = 8709;

    public static final int lbContent = 8710;

    public static final int lbCost = 8711;

    public static final int lbCtv = 8712;

    public static final int lbCtvFee = 8713;

    public static final int lbDate = 8714;

    public static final int lbDateBuy = 8715;

    public static final int lbDateCancel = 8716;

    public static final int lbDeliveryTime = 8717;

    public static final int lbDepositDes = 8718;

    public static final int lbDeskPhone = 8719;

    public static final int lbDiscount = 8720;

    public static final int lbDiscountApply = 8721;

    public static final int lbDiscountCode = 8722;

    public static final int lbDiscountType = 8723;

    public static final int lbDistrict = 8724;

    public static final int lbEmail = 8725;

    public static final int lbEnd = 8726;

    public static final int lbExchangeFee = 8727;

    public static final int lbExplain = 8728;

    /**
     * lbExplain1 and lbExplain2 come after lbExplain because the shorter prefix sorts first.
     */
    public static final int lbExplain1 = 8729;

    public static final int lbExplain2 = 8730;

    public static final int lbFax = 8731;

    public static final int lbFriday = 8732;

    public static final int lbGuide = 8733;

    public static final int lbLink = 8734;

    public static final int lbLinkedPage = 8735;

    public static final int lbLocation = 8736;

    public static final int lbMobilePhone = 8737;

    public static final int lbMonday = 8738;

    public static final int lbName = 8739;

    public static final int lbNote = 8740;

    public static final int lbOnePoint = 8741;

    public static final int lbOrder = 8742;

    public static final int lbOrderId = 8743;

    public static final int lbOrderStatus = 8744;

    public static final int lbPaymentMethod = 8745;

    public static final int lbPaymentStatus = 8746;

    public static final int lbPercent = 8747;

    /**
     * lbPercent1 to lbPercent3 come after lbPercent at 8747, taking 8748 to 8750 in turn.
     */
    public static final int lbPercent1 = 8748;

    public static final int lbPercent2 = 8749;

    public static final int lbPercent3 = 8750;

    public static final int lbPrice = 8751;

    public static final int lbProType = 8752;

    public static final int lbProductNumber = 8753;

    public static final int lbProductQuality = 8754;

    /**
     * This is the highest value in the class. From 8208 up to here there are 8755 − 8208 + 1 =
     * 548 values, matching the 4 item fields plus 544 others, so no number in the range is
     * missing or repeated.
     */
    public static final int lbProvince = 8755;

    /**
     * Holds int constants only. Every field is static final and initialised with a literal, so Java
     * treats each one as a compile-time constant. Any class that reads one copies the number into its
     * own bytecode. If a value here changes, every class that uses it must be recompiled too, or it
     * keeps the old number.
     */
    /**
     * Each name maps to one int, and no two names share a value. Names run in ascending
     * case-sensitive ASCII order, the same order as String.compareTo. Values rise by exactly one per
     * entry. So the nth name holds 0x00002681 + n. For example, the tenth entry, rvVideos, holds
     * 0x00002681 + 9 = 0x0000268a. Adding a name in the middle while keeping both rules shifts the
     * value of every name after it.
     */

    /**
     * First and lowest value in this class. The run goes from 0x00002681 (9857) to 0x000028a3
     * (10403), which is 10403 - 9857 + 1 = 547 ids with no gaps.
     */
    public static final int rvTransporter = 0x00002681;

    public static final int rvUpload = 0x00002682;

    public static final int rvUser = 0x00002683;

    public static final int rvUserInvite = 0x00002684;

    public static final int rvUserSharing = 0x00002685;

    public static final int rvUsers = 0x00002686;

    public static final int rvValue = 0x00002687;

    public static final int rvVideo = 0x00002688;

    public static final int rvVideoRatio = 0x00002689;

    public static final int rvVideos = 0x0000268a;

    public static final int rvViewMore = 0x0000268b;

    public static final int rvViewRate = 0x0000268c;

    public static final int rvViewer = 0x0000268d;

    public static final int rvVoucher = 0x0000268e;

    public static final int rvWholesale = 0x0000268f;

    public static final int rvWork = 0x00002690;

    /**
     * Sorts after rvWork because '_' (0x5F) comes after every uppercase letter (at most 0x5A) in
     * ASCII. Mixed-case and underscore names are therefore not grouped by prefix alone.
     */
    public static final int rv_list_history = 0x00002691;

    /**
     * Names that differ only in case or separators are different constants. A lookup must use the
     * exact spelling shown.
     */
    public static final int sans = 0x00002692;

    public static final int satellite = 0x00002693;

    public static final int save_body = 0x00002694;

    public static final int save_non_transition_alpha = 0x00002695;

    public static final int save_overlay_view = 0x00002696;

    public static final int sawtooth = 0x00002697;

    public static final int sbMusic = 0x00002698;

    public static final int sbOpacity = 0x00002699;

    public static final int sbOverlay = 0x0000269a;

    public static final int scale = 0x0000269b;

    public static final int scale_scroll_wheel = 0x0000269c;

    public static final int scannerView = 0x0000269d;

    public static final int screen = 0x0000269e;

    public static final int scroll = 0x0000269f;

    public static final int scrollBarRotate = 0x000026a0;

    public static final int scrollBarScale = 0x000026a1;

    public static final int scrollIndicatorDown = 0x000026a2;

    public static final int scrollIndicatorUp = 0x000026a3;

    public static final int scrollView = 0x000026a4;

    public static final int scrollable = 0x000026a5;

    public static final int sdvMember = 0x000026a6;

    public static final int sdvOrder = 0x000026a7;

    public static final int sdvRevenue = 0x000026a8;

    public static final int sdvRevenueThisMonth = 0x000026a9;

    public static final int sdvRevenueThisWeek = 0x000026aa;

    public static final int sdvRevenueToday = 0x000026ab;

    public static final int sdvSubPage = 0x000026ac;

    public static final int search = 0x000026ad;

    public static final int searchBar = 0x000026ae;

    public static final int searchInput = 0x000026af;

    public static final int searchView = 0x000026b0;

    public static final int search_badge = 0x000026b1;

    public static final int search_bar = 0x000026b2;

    public static final int search_button = 0x000026b3;

    public static final int search_close_btn = 0x000026b4;

    public static final int search_edit_frame = 0x000026b5;

    public static final int search_go_btn = 0x000026b6;

    public static final int search_mag_icon = 0x000026b7;

    public static final int search_plate = 0x000026b8;

    public static final int search_src_text = 0x000026b9;

    public static final int search_voice_btn = 0x000026ba;

    public static final int seekOverlay = 0x000026bb;

    public static final int seekbar = 0x000026bc;

    public static final int seekbar_value = 0x000026bd;

    public static final int select_dialog_listview = 0x000026be;

    public static final int selected = 0x000026bf;

    public static final int selection_type = 0x000026c0;

    public static final int selector_item = 0x000026c1;

    public static final int seller = 0x000026c2;

    public static final int sellerButtonsView = 0x000026c3;

    public static final int sendChat = 0x000026c4;

    public static final int serif = 0x000026c5;

    public static final int serviceName = 0x000026c6;

    public static final int serviceWrapper = 0x000026c7;

    public static final int setupDomainTitle = 0x000026c8;

    public static final int sflLoadMore = 0x000026c9;

    public static final int sflLoading = 0x000026ca;

    public static final int share_curl = 0x000026cb;

    public static final int share_file = 0x000026cc;

    public static final int share_text = 0x000026cd;

    public static final int sharedValueSet = 0x000026ce;

    public static final int sharedValueUnset = 0x000026cf;

    public static final int shimmerLoading = 0x000026d0;

    public static final int shortcut = 0x000026d1;

    public static final int showCustom = 0x000026d2;

    public static final int showHome = 0x000026d3;

    public static final int showMedia = 0x000026d4;

    public static final int showTitle = 0x000026d5;

    public static final int simpleProgressBar = 0x000026d6;

    public static final int sin = 0x000026d7;

    public static final int single = 0x000026d8;

    public static final int size = 0x000026d9;

    public static final int skipCollapsed = 0x000026da;

    public static final int skipped = 0x000026db;

    public static final int slAmountInfo = 0x000026dc;

    public static final int slIncome = 0x000026dd;

    public static final int slInput = 0x000026de;

    public static final int slMain = 0x000026df;

    public static final int slMainTab = 0x000026e0;

    public static final int slSave = 0x000026e1;

    public static final int slToolbar = 0x000026e2;

    public static final int slide = 0x000026e3;

    public static final int small = 0x000026e4;

    public static final int small_center = 0x000026e5;

    public static final int sms_root_container = 0x000026e6;

    public static final int snackbar_action = 0x000026e7;

    public static final int snackbar_text = 0x000026e8;

    public static final int snap = 0x000026e9;

    public static final int snapMargins = 0x000026ea;

    public static final int socialContainer = 0x000026eb;

    public static final int software = 0x000026ec;

    public static final int soundButton = 0x000026ed;

    public static final int soundButtonOff = 0x000026ee;

    public static final int soundIcon = 0x000026ef;

    public static final int south = 0x000026f0;

    public static final int spBranch = 0x000026f1;

    public static final int spCate = 0x000026f2;

    public static final int spChooseDistricts = 0x000026f3;

    public static final int spChooseProvinces = 0x000026f4;

    public static final int spDis = 0x000026f5;

    public static final int spItems = 0x000026f6;

    public static final int spOrigin = 0x000026f7;

    public static final int spPro = 0x000026f8;

    public static final int spProductStatus = 0x000026f9;

    public static final int spSubItems = 0x000026fa;

    public static final int spUnitDuration = 0x000026fb;

    public static final int spVAT = 0x000026fc;

    public static final int space = 0x000026fd;

    /**
     * spaceBototm and spaceBottom are two separate constants with different values (0x000026fe and
     * 0x000026ff). Code that refers to one does not resolve to the other, so renaming either one
     * changes which number its callers receive.
     */
    public static final int spaceBototm = 0x000026fe;

    public static final int spaceBottom = 0x000026ff;

    /**
     * The sequence carries across 0x000026ff to 0x00002700 like any other step. The values are
     * plain consecutive ints with no boundary at the byte edge.
     */
    public static final int spaceTop = 0x00002700;

    public static final int space_1 = 0x00002701;

    public static final int space_2 = 0x00002702;

    public static final int space_around = 0x00002703;

    public static final int space_between = 0x00002704;

    public static final int space_evenly = 0x00002705;

    public static final int spacer = 0x00002706;

    /**
     * Holds a distinct value like every other entry here. Because the field is a constant, it can
     * serve as a case label or an annotation element value wherever an int constant is accepted.
     */
    public static final int special_effects_controller_view_tag = 0x00002707;

    public static final int spherical_gl_surface_view = 0x00002708;

    public static final int spinner = 0x00002709;

    public static final int spline = 0x0000270a;

    public static final int split_action_bar = 0x0000270b;

    public static final int split_view = 0x0000270c;

    public static final int spread = 0x0000270d;

    public static final int spread_inside = 0x0000270e;

    public static final int spring = 0x0000270f;

    public static final int square = 0x00002710;

    public static final int srIndicator = 0x00002711;

    public static final int srRefresh = 0x00002712;

    public static final int srReload = 0x00002713;

    public static final int src_atop = 0x00002714;

    public static final int src_in = 0x00002715;

    public static final int src_over = 0x00002716;

    public static final int srl = 0x00002717;

    public static final int srlReload = 0x00002718;

    public static final int ssl = 0x00002719;

    public static final int sslGroup = 0x0000271a;

    public static final int sslValue = 0x0000271b;

    public static final int stackImage = 0x0000271c;

    public static final int standard = 0x0000271d;

    public static final int start = 0x0000271e;

    public static final int startHorizontal = 0x0000271f;

    public static final int startInside = 0x00002720;

    public static final int startToEnd = 0x00002721;

    public static final int startVertical = 0x00002722;

    public static final int stateViewAddress = 0x00002723;

    public static final int stateViewBirthPlace = 0x00002724;

    public static final int stateViewBirthday = 0x00002725;

    public static final int stateViewEmail = 0x00002726;

    public static final int stateViewFavoriteSentences = 0x00002727;

    public static final int stateViewFax = 0x00002728;

    public static final int stateViewFixedPhone = 0x00002729;

    public static final int stateViewGender = 0x0000272a;

    public static final int stateViewHaveChildren = 0x0000272b;

    public static final int stateViewHobby = 0x0000272c;

    public static final int stateViewIntro = 0x0000272d;

    public static final int stateViewMobilePhone = 0x0000272e;

    public static final int stateViewPhone = 0x0000272f;

    public static final int stateViewReligion = 0x00002730;

    public static final int stateViewSetupYear = 0x00002731;

    public static final int stateViewShopFacebook = 0x00002732;

    public static final int stateViewShopLink = 0x00002733;

    public static final int stateViewShopTax = 0x00002734;

    public static final int stateViewShopVimeo = 0x00002735;

    public static final int stateViewShopYoutube = 0x00002736;

    public static final int stateViewSkills = 0x00002737;

    public static final int stateViewStatus = 0x00002738;

    public static final int stateViewWarehouse = 0x00002739;

    public static final int stateViewWebsite = 0x0000273a;

    public static final int state_aspect_ratio = 0x0000273b;

    public static final int state_effect = 0x0000273c;

    public static final int state_rotate = 0x0000273d;

    public static final int state_scale = 0x0000273e;

    public static final int state_tag = 0x0000273f;

    public static final int staticLayout = 0x00002740;

    public static final int staticPostLayout = 0x00002741;

    public static final int status = 0x00002742;

    public static final int statusOnline = 0x00002743;

    public static final int status_bar_latest_event_content = 0x00002744;

    public static final int stepViews = 0x00002745;

    public static final int stop = 0x00002746;

    public static final int stretch = 0x00002747;

    public static final int strike = 0x00002748;

    public static final int stroke = 0x00002749;

    public static final int strokeRipple = 0x0000274a;

    public static final int submenuarrow = 0x0000274b;

    public static final int submit = 0x0000274c;

    public static final int submit_area = 0x0000274d;

    public static final int submit_cmnd = 0x0000274e;

    public static final int submit_cmnd_number = 0x0000274f;

    public static final int submit_email_guard = 0x00002750;

    public static final int subtitles = 0x00002751;

    public static final int subtitlesView = 0x00002752;

    public static final int suggestionItem = 0x00002753;

    public static final int suggestionLeftImage = 0x00002754;

    public static final int suggestionRightImage = 0x00002755;

    public static final int suggestionText = 0x00002756;

    public static final int support = 0x00002757;

    public static final int supportScrollUp = 0x00002758;

    public static final int support_container = 0x00002759;

    public static final int surfaceView = 0x0000275a;

    public static final int surface_view = 0x0000275b;

    public static final int svContent = 0x0000275c;

    public static final int svProperties = 0x0000275d;

    public static final int svTabs = 0x0000275e;

    public static final int swAnonymous = 0x0000275f;

    public static final int swNotifcationBirthday = 0x00002760;

    public static final int swNotificationOnChrome = 0x00002761;

    public static final int swNotificationOnPhone = 0x00002762;

    public static final int swNotificationPractice = 0x00002763;

    public static final int swOffComment = 0x00002764;

    public static final int swOffNotify = 0x00002765;

    public static final int swSoundMessage = 0x00002766;

    public static final int swSoundNotification = 0x00002767;

    public static final int swichButton = 0x00002768;

    public static final int swipeBackLayout = 0x00002769;

    public static final int swipeNews24h = 0x0000276a;

    public static final int swipeRefresh = 0x0000276b;

    public static final int swipeView = 0x0000276c;

    public static final int switchAddContact = 0x0000276d;

    public static final int switchBanUser = 0x0000276e;

    public static final int switchSetting = 0x0000276f;

    public static final int switchWidget = 0x00002770;

    /**
     * Starts the tab* names. Because every value is unique, a switch over these constants never
     * has two case labels with the same number, which Java would reject at compile time.
     */
    public static final int tab = 0x00002771;

    public static final int tabActiveCode = 0x00002772;

    public static final int tabAdsNews = 0x00002773;

    public static final int tabContact = 0x00002774;

    public static final int tabCoupon = 0x00002775;

    public static final int tabCurrency = 0x00002776;

    public static final int tabDetails = 0x00002777;

    public static final int tabDiscover = 0x00002778;

    public static final int tabEntertainment = 0x00002779;

    public static final int tabEvaluate = 0x0000277a;

    public static final int tabFile = 0x0000277b;

    public static final int tabGroup = 0x0000277c;

    public static final int tabHome = 0x0000277d;

    public static final int tabImage = 0x0000277e;

    public static final int tabLayout = 0x0000277f;

    /**
     * A name that is a prefix of another sorts first, so tabLayout (0x0000277f) comes before
     * tabLayout1 (0x00002780). A digit (0x31) also sorts before any uppercase letter, which puts
     * tabLayout1 ahead of tabLayoutHome.
     */
    public static final int tabLayout1 = 0x00002780;

    public static final int tabLayoutHome = 0x00002781;

    public static final int tabLayoutMedia = 0x00002782;

    public static final int tabLink = 0x00002783;

    public static final int tabLoginRegister = 0x00002784;

    public static final int tabMenu = 0x00002785;

    public static final int tabMode = 0x00002786;

    public static final int tabNews = 0x00002787;

    public static final int tabOverview = 0x00002788;

    public static final int tabProduct = 0x00002789;

    public static final int tabQRCode = 0x0000278a;

    public static final int tabRecent = 0x0000278b;

    public static final int tabSeen = 0x0000278c;

    public static final int tabStore = 0x0000278d;

    public static final int tabVideo = 0x0000278e;

    public static final int tabViewPager = 0x0000278f;

    /**
     * Sorts after tabViewPager because '_' is greater than uppercase 'V'. Lowercase names such as
     * tablayoutFriend come later still, at 0x000027a5, since 'l' (0x6C) is greater than '_'.
     */
    public static final int tab_affiliate_home = 0x00002790;

    public static final int tab_affiliate_menu = 0x00002791;

    public static final int tab_affiliate_notify = 0x00002792;

    public static final int tab_affiliate_store = 0x00002793;

    public static final int tab_solnoria_home = 0x00002794;

    public static final int tab_solnoria_product = 0x00002795;

    public static final int tab_cart = 0x00002796;

    public static final int tab_chat_calls = 0x00002797;

    public static final int tab_chat_friends = 0x00002798;

    public static final int tab_chat_groups = 0x00002799;

    public static final int tab_chat_messages = 0x0000279a;

    public static final int tab_company_affiliate = 0x0000279b;

    public static final int tab_company_follow = 0x0000279c;

    public static final int tab_company_home = 0x0000279d;

    public static final int tab_company_menu = 0x0000279e;

    public static final int tab_company_notify = 0x0000279f;

    public static final int tab_company_store = 0x000027a0;

    public static final int tab_home = 0x000027a1;

    public static final int tab_menu = 0x000027a2;

    public static final int tab_news = 0x000027a3;

    public static final int tab_warehouses = 0x000027a4;

    /**
     * Differs from tabLayout only in letter case. The two are unrelated constants holding
     * 0x000027a5 and 0x0000277f.
     */
    public static final int tablayoutFriend = 0x000027a5;

    public static final int tablayoutNotifications = 0x000027a6;

    public static final int tag = 0x000027a7;

    /**
     * The tag_* entries are ordinary int constants in the same run. Their values follow the shared
     * sequence and are not set aside in a separate range.
     */
    public static final int tag_accessibility_actions = 0x000027a8;

    public static final int tag_accessibility_clickable_spans = 0x000027a9;

    public static final int tag_accessibility_heading = 0x000027aa;

    public static final int tag_accessibility_pane_title = 0x000027ab;

    public static final int tag_on_apply_window_listener = 0x000027ac;

    public static final int tag_on_receive_content_listener = 0x000027ad;

    public static final int tag_on_receive_content_mime_types = 0x000027ae;

    public static final int tag_screen_reader_focusable = 0x000027af;

    public static final int tag_state_description = 0x000027b0;

    public static final int tag_transition_group = 0x000027b1;

    public static final int tag_unhandled_key_event_manager = 0x000027b2;

    public static final int tag_unhandled_key_listeners = 0x000027b3;

    public static final int tag_window_insets_animation_callback = 0x000027b4;

    public static final int take_camera = 0x000027b5;

    public static final int term = 0x000027b6;

    public static final int terrain = 0x000027b7;

    public static final int test_checkbox_android_button_tint = 0x000027b8;

    public static final int test_checkbox_app_button_tint = 0x000027b9;

    public static final int test_radiobutton_android_button_tint = 0x000027ba;

    public static final int test_radiobutton_app_button_tint = 0x000027bb;

    public static final int text = 0x000027bc;

    public static final int text2 = 0x000027bd;

    public static final int textEnd = 0x000027be;

    public static final int textSpacerNoButtons = 0x000027bf;

    public static final int textSpacerNoTitle = 0x000027c0;

    public static final int textStart = 0x000027c1;

    public static final int textTop = 0x000027c2;

    public static final int textView1 = 0x000027c3;

    /**
     * Sorts after textView1 because '_' (0x5F) is greater than '1' (0x31). It also sorts before
     * textView_countryName, since 'c' comes after 'o' is not reached: the names differ first at
     * 'c' versus 'c'... then 'o' versus 'o', and "code" is less than "countryName" at the third
     * letter, 'd' (0x64) versus 'u' (0x75).
     */
    public static final int textView_code = 0x000027c4;

    public static final int textView_countryName = 0x000027c5;

    public static final int textView_noresult = 0x000027c6;

    public static final int textView_selectedCountry = 0x000027c7;

    public static final int textView_title = 0x000027c8;

    public static final int text_input_end_icon = 0x000027c9;

    public static final int text_input_error_icon = 0x000027ca;

    public static final int text_input_start_icon = 0x000027cb;

    public static final int text_title_alert = 0x000027cc;

    public static final int text_view_rotate = 0x000027cd;

    public static final int text_view_scale = 0x000027ce;

    public static final int textinput_counter = 0x000027cf;

    public static final int textinput_error = 0x000027d0;

    public static final int textinput_helper_text = 0x000027d1;

    public static final int textinput_placeholder = 0x000027d2;

    public static final int textinput_prefix_text = 0x000027d3;

    public static final int textinput_suffix_text = 0x000027d4;

    public static final int texture_view = 0x000027d5;

    public static final int throwableItem = 0x000027d6;

    public static final int throwableStacktrace = 0x000027d7;

    public static final int thumbAvatar = 0x000027d8;

    public static final int thumbBanner = 0x000027d9;

    public static final int thumbnail = 0x000027da;

    public static final int thumbnailBg = 0x000027db;

    public static final int time = 0x000027dc;

    public static final int timeStart = 0x000027dd;

    public static final int title = 0x000027de;

    public static final int titleDialog = 0x000027df;

    public static final int titleDividerNoCustom = 0x000027e0;

    public static final int titleHideNews = 0x000027e1;

    public static final int titleView = 0x000027e2;

    public static final int title_confirm_cmnd = 0x000027e3;

    public static final int title_forget_pass = 0x000027e4;

    public static final int title_link_wrapper = 0x000027e5;

    public static final int title_sent_email_confirm = 0x000027e6;

    public static final int title_template = 0x000027e7;

    public static final int tlCart = 0x000027e8;

    public static final int tlFilterMode = 0x000027e9;

    public static final int tlLinksRelationship = 0x000027ea;

    public static final int tlMain = 0x000027eb;

    public static final int tlMarket = 0x000027ec;

    public static final int tlSeller = 0x000027ed;

    public static final int tlService = 0x000027ee;

    public static final int tlType = 0x000027ef;

    public static final int tlUser = 0x000027f0;

    public static final int tlsGroup = 0x000027f1;

    public static final int tlsVersion = 0x000027f2;

    public static final int tlsVersionValue = 0x000027f3;

    public static final int to_left = 0x000027f4;

    public static final int to_right = 0x000027f5;

    public static final int toast_layout_root = 0x000027f6;

    public static final int toggle = 0x000027f7;

    public static final int toggleFollowCategory = 0x000027f8;

    public static final int toolbar = 0x000027f9;

    public static final int toolbarCall = 0x000027fa;

    public static final int toolbarChat = 0x000027fb;

    public static final int toolbarCollapse = 0x000027fc;

    public static final int toolbarDetail = 0x000027fd;

    public static final int toolbarListAdmin = 0x000027fe;

    public static final int toolbarMain = 0x000027ff;

    public static final int toolbarSettingP2P = 0x00002800;

    public static final int toolbarTitle = 0x00002801;

    public static final int toolbar_checkout = 0x00002802;

    public static final int toolbar_detail_business = 0x00002803;

    public static final int toolbar_detail_order = 0x00002804;

    public static final int toolbar_image_action = 0x00002805;

    public static final int toolbar_invite_button = 0x00002806;

    public static final int toolbar_list_story = 0x00002807;

    public static final int toolbar_normal = 0x00002808;

    public static final int toolbar_normal_dark_mode = 0x00002809;

    public static final int toolbar_normal_new = 0x0000280a;

    public static final int toolbar_title = 0x0000280b;

    public static final int toolbar_webview_history = 0x0000280c;

    public static final int tooltip_bottomframe = 0x0000280d;

    public static final int tooltip_contentholder = 0x0000280e;

    public static final int tooltip_contenttv = 0x0000280f;

    public static final int tooltip_pointer_down = 0x00002810;

    public static final int tooltip_pointer_up = 0x00002811;

    public static final int tooltip_shadow = 0x00002812;

    public static final int tooltip_topframe = 0x00002813;

    public static final int top = 0x00002814;

    public static final int topHandle = 0x00002815;

    public static final int topPanel = 0x00002816;

    public static final int top_to_bottom = 0x00002817;

    public static final int totalAmount = 0x00002818;

    public static final int totalAmountValue = 0x00002819;

    public static final int totalSize = 0x0000281a;

    public static final int touchView = 0x0000281b;

    public static final int touch_outside = 0x0000281c;

    public static final int transactionsRecyclerView = 0x0000281d;

    public static final int transitionToEnd = 0x0000281e;

    public static final int transitionToStart = 0x0000281f;

    public static final int transition_current_scene = 0x00002820;

    public static final int transition_layout_save = 0x00002821;

    public static final int transition_position = 0x00002822;

    public static final int transition_scene_layoutid_cache = 0x00002823;

    public static final int transition_transform = 0x00002824;

    public static final int triangle = 0x00002825;

    public static final int trimModeLength = 0x00002826;

    public static final int trimModeLine = 0x00002827;

    public static final int tt_back = 0x00002828;

    public static final int tt_back_form = 0x00002829;

    public static final int tt_back_form1 = 0x0000282a;

    public static final int tt_back_form_cmnd = 0x0000282b;

    public static final int tt_continue_login = 0x0000282c;

    public static final int tutorialLink = 0x0000282d;

    public static final int tutorialView = 0x0000282e;

    /**
     * The bare prefix tv sorts before tv1 and tv2. Those in turn come before every tvX name,
     * because digits are less than uppercase letters in ASCII.
     */
    public static final int tv = 0x0000282f;

    public static final int tv1 = 0x00002830;

    public static final int tv2 = 0x00002831;

    public static final int tvAcceptFriend = 0x00002832;

    public static final int tvAcceptRequest = 0x00002833;

    public static final int tvAccount = 0x00002834;

    public static final int tvAccountHolder = 0x00002835;

    public static final int tvAccountHolderLabel = 0x00002836;

    public static final int tvAccountHolderName = 0x00002837;

    public static final int tvAccountLabel = 0x00002838;

    public static final int tvAccountName = 0x00002839;

    public static final int tvActive = 0x0000283a;

    public static final int tvActiveTime = 0x0000283b;

    public static final int tvActivityContent = 0x0000283c;

    public static final int tvActivityDate = 0x0000283d;

    public static final int tvActivityTitle = 0x0000283e;

    public static final int tvAdd = 0x0000283f;

    public static final int tvAddBst = 0x00002840;

    public static final int tvAddCard = 0x00002841;

    public static final int tvAddCollection = 0x00002842;

    public static final int tvAddContent = 0x00002843;

    public static final int tvAddFollow = 0x00002844;

    public static final int tvAddFriend = 0x00002845;

    public static final int tvAddFromDevice = 0x00002846;

    public static final int tvAddIcon = 0x00002847;

    public static final int tvAddImage = 0x00002848;

    public static final int tvAddLink = 0x00002849;

    public static final int tvAddMember = 0x0000284a;

    public static final int tvAddMoreAddress = 0x0000284b;

    public static final int tvAddPhotos = 0x0000284c;

    public static final int tvAddProduct = 0x0000284d;

    public static final int tvAddSkill = 0x0000284e;

    public static final int tvAddTab = 0x0000284f;

    public static final int tvAddTabCancel = 0x00002850;

    public static final int tvAddTabSave = 0x00002851;

    public static final int tvAddToCart = 0x00002852;

    public static final int tvAddUser = 0x00002853;

    public static final int tvAddlink = 0x00002854;

    public static final int tvAddress = 0x00002855;

    public static final int tvAdminMenu = 0x00002856;

    public static final int tvAdsTitle = 0x00002857;

    public static final int tvAdvertiser = 0x00002858;

    public static final int tvAffiliateSolnoriaIncome = 0x00002859;

    public static final int tvAffiliateSolnoriaIncomeLabel = 0x0000285a;

    public static final int tvAffiliateNumber = 0x0000285b;

    public static final int tvAffiliateShopIncome = 0x0000285c;

    public static final int tvAffiliateShopIncomeLabel = 0x0000285d;

    public static final int tvAgree = 0x0000285e;

    public static final int tvAlert = 0x0000285f;

    public static final int tvAllPrd = 0x00002860;

    public static final int tvAllProduct = 0x00002861;

    public static final int tvAmount = 0x00002862;

    public static final int tvApp = 0x00002863;

    public static final int tvAppName = 0x00002864;

    public static final int tvApply = 0x00002865;

    public static final int tvApplyAll = 0x00002866;

    public static final int tvApplyFor = 0x00002867;

    public static final int tvAtoZ = 0x00002868;

    public static final int tvAttachLink = 0x00002869;

    public static final int tvAuthenticationCodeLabel = 0x0000286a;

    public static final int tvAuthor = 0x0000286b;

    public static final int tvAuthorName = 0x0000286c;

    public static final int tvAvailable = 0x0000286d;

    public static final int tvAvailableIncome = 0x0000286e;

    public static final int tvAvailablePoint = 0x0000286f;

    public static final int tvAvailableQuantity = 0x00002870;

    public static final int tvAvgRating = 0x00002871;

    /**
     * Shows the plain one-step increase: tvAvgRating is 0x00002871, tvBack is 0x00002872, and
     * tvBalanceAmount is 0x00002873.
     */
    public static final int tvBack = 0x00002872;

    public static final int tvBalanceAmount = 0x00002873;

    public static final int tvBalanceAmountLabel = 0x00002874;

    public static final int tvBanUser = 0x00002875;

    public static final int tvBank = 0x00002876;

    public static final int tvBankAccount = 0x00002877;

    public static final int tvBankLabel = 0x00002878;

    public static final int tvBankName = 0x00002879;

    public static final int tvBankNameLabel = 0x0000287a;

    public static final int tvBankNumber = 0x0000287b;

    public static final int tvBelongPost = 0x0000287c;

    public static final int tvBelongTo = 0x0000287d;

    public static final int tvBg = 0x0000287e;

    public static final int tvBgColor = 0x0000287f;

    public static final int tvBgEffect = 0x00002880;

    public static final int tvBirthDay = 0x00002881;

    public static final int tvBirthPlace = 0x00002882;

    public static final int tvBirthday = 0x00002883;

    public static final int tvBlock = 0x00002884;

    public static final int tvBlockFriend = 0x00002885;

    public static final int tvBlur = 0x00002886;

    public static final int tvBonusD2 = 0x00002887;

    public static final int tvBonusD3 = 0x00002888;

    public static final int tvBorder = 0x00002889;

    public static final int tvBranch = 0x0000288a;

    public static final int tvBranchChoose = 0x0000288b;

    public static final int tvBranchLabel = 0x0000288c;

    public static final int tvBrand = 0x0000288d;

    public static final int tvBroker = 0x0000288e;

    public static final int tvBrokerIncome = 0x0000288f;

    public static final int tvBrokerIncomeLabel = 0x00002890;

    public static final int tvBrowseLinkItem = 0x00002891;

    public static final int tvBuild = 0x00002892;

    public static final int tvBulkPrice = 0x00002893;

    public static final int tvBusiness = 0x00002894;

    public static final int tvBusinessName = 0x00002895;

    public static final int tvBusinessRegistrationNumber = 0x00002896;

    public static final int tvBusinessType = 0x00002897;

    public static final int tvBuyNow = 0x00002898;

    public static final int tvBuyerName = 0x00002899;

    public static final int tvBuyerPhone = 0x0000289a;

    public static final int tvCamera = 0x0000289b;

    public static final int tvCancel = 0x0000289c;

    public static final int tvCash = 0x0000289d;

    public static final int tvCate = 0x0000289e;

    public static final int tvCateLabel = 0x0000289f;

    public static final int tvCategories = 0x000028a0;

    public static final int tvCategory = 0x000028a1;

    public static final int tvCategoryName = 0x000028a2;

    /**
     * Last and highest value in this class. A name sorting after tvCenter would take 0x000028a4.
     * One sorting earlier would displace this value and every value that follows it.
     */
    public static final int tvCenter = 0x000028a3;

    /**
     * Holds only compile-time int constants and no methods, so the class is never instantiated to be
     * used. Because every field is static final with a literal initializer, javac copies the number
     * into each class that reads it. A changed value is seen only by callers that are recompiled; an
     * old compiled caller keeps the old number with no error.
     */
    /**
     * Each constant here is a distinct literal, so any two of them can share one switch statement
     * as case labels without a duplicate-label compile error. They can also be passed where Java
     * requires a constant expression, such as an annotation argument. Both uses depend on the
     * values staying unique and the fields staying static final.
     */

    /**
     * The values run in a gapless ascending sequence that follows the alphabetical order of
     * the names. It starts at 0x000028a4 here and ends at 0x00002aa8 on tvPostFix, which makes
     * 0x2aa8 - 0x28a4 + 1 = 0x205 = 517 constants. A name inserted in alphabetical position
     * therefore needs every later value moved up by one to keep both the order and uniqueness.
     * Appending a value after 0x2aa8 keeps uniqueness but breaks the alphabetical match.
     */
    public static final int tvCertificateSource = 0x000028a4; // id

    public static final int tvCertificateTime = 0x000028a5; // id

    public static final int tvCertificateTitle = 0x000028a6; // id

    public static final int tvChange = 0x000028a7; // id

    public static final int tvChangeBackground = 0x000028a8; // id

    public static final int tvChangeImage = 0x000028a9; // id

    public static final int tvChangeThumbnailPreview = 0x000028aa; // id

    /**
     * Consecutive step check: tvChange is 0x28a7 and this line is four names later, so it is
     * 0x28a7 + 4 = 0x28ab. A value that does not equal the previous value plus one means a
     * name was added, removed or reordered somewhere above.
     */
    public static final int tvChatSecret = 0x000028ab; // id

    public static final int tvCheckOrder = 0x000028ac; // id

    public static final int tvChildMenu = 0x000028ad; // id

    public static final int tvChoose = 0x000028ae; // id

    public static final int tvChooseBST = 0x000028af; // id

    public static final int tvChooseCategories = 0x000028b0; // id

    public static final int tvChooseConsign = 0x000028b1; // id

    public static final int tvChooseEffect = 0x000028b2; // id

    public static final int tvChooseMap = 0x000028b3; // id

    public static final int tvChooseMedia = 0x000028b4; // id

    public static final int tvChooseMusic = 0x000028b5; // id

    public static final int tvChoosePosting = 0x000028b6; // id

    public static final int tvChooseProduct = 0x000028b7; // id

    public static final int tvChooseSubCategories = 0x000028b8; // id

    public static final int tvChooseTime = 0x000028b9; // id

    public static final int tvCity = 0x000028ba; // id

    public static final int tvClose = 0x000028bb; // id

    public static final int tvCloseLinks = 0x000028bc; // id

    public static final int tvCode = 0x000028bd; // id

    public static final int tvCodeCash = 0x000028be; // id

    public static final int tvCodeCashContent = 0x000028bf; // id

    public static final int tvCodeCashLabel = 0x000028c0; // id

    public static final int tvCodeName = 0x000028c1; // id

    public static final int tvCodeStatus = 0x000028c2; // id

    public static final int tvCollaborator = 0x000028c3; // id

    public static final int tvCollaboratorLabel = 0x000028c4; // id

    public static final int tvColor = 0x000028c5; // id

    public static final int tvComedy = 0x000028c6; // id

    public static final int tvComment = 0x000028c7; // id

    public static final int tvCommentReview = 0x000028c8; // id

    public static final int tvCommission = 0x000028c9; // id

    public static final int tvCommissionCTV = 0x000028ca; // id

    public static final int tvCommissionDeposit = 0x000028cb; // id

    public static final int tvCommissionExchange = 0x000028cc; // id

    public static final int tvCompanyLocation = 0x000028cd; // id

    public static final int tvCompanyName = 0x000028ce; // id

    public static final int tvConditionUse = 0x000028cf; // id

    public static final int tvConfigure = 0x000028d0; // id

    public static final int tvConfigureLabel = 0x000028d1; // id

    public static final int tvConfirm = 0x000028d2; // id

    public static final int tvConsign = 0x000028d3; // id

    public static final int tvConsignAll = 0x000028d4; // id

    public static final int tvConsignRevenue = 0x000028d5; // id

    public static final int tvConsignmentIncome = 0x000028d6; // id

    public static final int tvConsignmentIncomeLabel = 0x000028d7; // id

    public static final int tvContactSetting = 0x000028d8; // id

    public static final int tvContent = 0x000028d9; // id

    public static final int tvContentAboutUsItem = 0x000028da; // id

    public static final int tvContentComment = 0x000028db; // id

    public static final int tvContentDialog = 0x000028dc; // id

    public static final int tvContentImage = 0x000028dd; // id

    public static final int tvContentNewsDetail = 0x000028de; // id

    public static final int tvContentShort = 0x000028df; // id

    public static final int tvContentShortMyPost = 0x000028e0; // id

    public static final int tvContentSlideItem = 0x000028e1; // id

    public static final int tvContinue = 0x000028e2; // id

    public static final int tvContinueBuy = 0x000028e3; // id

    public static final int tvContinueShopping = 0x000028e4; // id

    /**
     * tvCoppyLink (0x28e5) and tvCopyLink (0x28e7) are separate constants two apart, with
     * tvCopy (0x28e6) between them. Referencing one spelling instead of the other compiles
     * fine but yields a different number, so code that finds or compares by id will not match
     * across the two.
     */
    public static final int tvCoppyLink = 0x000028e5; // id

    public static final int tvCopy = 0x000028e6; // id

    public static final int tvCopyLink = 0x000028e7; // id

    public static final int tvCost = 0x000028e8; // id

    public static final int tvCostType = 0x000028e9; // id

    public static final int tvCouldNotReceive = 0x000028ea; // id

    public static final int tvCount = 0x000028eb; // id

    public static final int tvCountBadge = 0x000028ec; // id

    public static final int tvCountChat = 0x000028ed; // id

    public static final int tvCountComment = 0x000028ee; // id

    public static final int tvCountContent = 0x000028ef; // id

    public static final int tvCountDays = 0x000028f0; // id

    public static final int tvCountDown = 0x000028f1; // id

    public static final int tvCountFile = 0x000028f2; // id

    public static final int tvCountFollow = 0x000028f3; // id

    public static final int tvCountFollowShop = 0x000028f4; // id

    public static final int tvCountFollowUser = 0x000028f5; // id

    public static final int tvCountFollowingShop = 0x000028f6; // id

    public static final int tvCountFriend = 0x000028f7; // id

    public static final int tvCountImageNewsDetail = 0x000028f8; // id

    public static final int tvCountLike = 0x000028f9; // id

    public static final int tvCountLikePage = 0x000028fa; // id

    public static final int tvCountLikeTop = 0x000028fb; // id

    public static final int tvCountLinks = 0x000028fc; // id

    public static final int tvCountMutualFriend = 0x000028fd; // id

    public static final int tvCountNotification = 0x000028fe; // id

    public static final int tvCountOrder = 0x000028ff; // id

    /**
     * The sequence crosses from 0x28ff on tvCountOrder to 0x2900 here with no gap, so the low
     * byte wrapping to 00 does not mark a new block. tvCountView further down is 0x2910,
     * exactly 16 names after this one.
     */
    public static final int tvCountOver = 0x00002900; // id

    public static final int tvCountPage = 0x00002901; // id

    public static final int tvCountPicked = 0x00002902; // id

    public static final int tvCountPickedResource = 0x00002903; // id

    public static final int tvCountProduct = 0x00002904; // id

    public static final int tvCountRating = 0x00002905; // id

    public static final int tvCountReason = 0x00002906; // id

    public static final int tvCountRelatedFriend = 0x00002907; // id

    public static final int tvCountResultNearby = 0x00002908; // id

    public static final int tvCountShare = 0x00002909; // id

    public static final int tvCountShopFollowing = 0x0000290a; // id

    public static final int tvCountShort = 0x0000290b; // id

    public static final int tvCountTitle = 0x0000290c; // id

    public static final int tvCountUserFollowing = 0x0000290d; // id

    public static final int tvCountUserRating = 0x0000290e; // id

    public static final int tvCountVideo = 0x0000290f; // id

    public static final int tvCountView = 0x00002910; // id

    public static final int tvCreate = 0x00002911; // id

    public static final int tvCreateDate = 0x00002912; // id

    public static final int tvCreateDiscount = 0x00002913; // id

    public static final int tvCreator = 0x00002914; // id

    public static final int tvCreatorLabel = 0x00002915; // id

    public static final int tvCropImage = 0x00002916; // id

    public static final int tvCtv = 0x00002917; // id

    public static final int tvCtvFee = 0x00002918; // id

    public static final int tvCtvManagement = 0x00002919; // id

    public static final int tvCurrency = 0x0000291a; // id

    public static final int tvCurrent = 0x0000291b; // id

    public static final int tvCurrentLocation = 0x0000291c; // id

    public static final int tvCustomerName = 0x0000291d; // id

    public static final int tvCustomerReviews = 0x0000291e; // id

    public static final int tvCustomerVideo = 0x0000291f; // id

    public static final int tvDataPost = 0x00002920; // id

    public static final int tvDate = 0x00002921; // id

    public static final int tvDateBuy = 0x00002922; // id

    public static final int tvDateCancel = 0x00002923; // id

    public static final int tvDateCreate = 0x00002924; // id

    public static final int tvDateDown = 0x00002925; // id

    public static final int tvDateLabel = 0x00002926; // id

    public static final int tvDateUp = 0x00002927; // id

    public static final int tvDateUpdate = 0x00002928; // id

    public static final int tvDay = 0x00002929; // id

    public static final int tvDayAdNewsDetail = 0x0000292a; // id

    public static final int tvDefault = 0x0000292b; // id

    public static final int tvDefaultFollow = 0x0000292c; // id

    public static final int tvDelete = 0x0000292d; // id

    public static final int tvDeleteFollow = 0x0000292e; // id

    public static final int tvDeleteFriend = 0x0000292f; // id

    public static final int tvDeleteFriendRequest = 0x00002930; // id

    public static final int tvDeleteThread = 0x00002931; // id

    public static final int tvDeleteThumbnailPreview = 0x00002932; // id

    public static final int tvDeliveryTime = 0x00002933; // id

    public static final int tvDenyReason = 0x00002934; // id

    public static final int tvDeposit = 0x00002935; // id

    public static final int tvDepositDes = 0x00002936; // id

    public static final int tvDepositMoney = 0x00002937; // id

    public static final int tvDes = 0x00002938; // id

    /**
     * tvDes1, tvDes2 and tvDes3 are interleaved with the NewsDetailAnalysis variants because
     * ordering is by full name: "tvDes1" sorts before "tvDes1NewsDetailAnalysis", which sorts
     * before "tvDes2". Reordering these by number suffix alone would break the
     * one-step-per-name rule.
     */
    public static final int tvDes1 = 0x00002939; // id

    public static final int tvDes1NewsDetailAnalysis = 0x0000293a; // id

    public static final int tvDes2 = 0x0000293b; // id

    public static final int tvDes2NewsDetailAnalysis = 0x0000293c; // id

    public static final int tvDes3 = 0x0000293d; // id

    public static final int tvDes3NewsDetailAnalysis = 0x0000293e; // id

    public static final int tvDes4NewsDetailAnalysis = 0x0000293f; // id

    public static final int tvDesCategory = 0x00002940; // id

    public static final int tvDesLabel = 0x00002941; // id

    public static final int tvDesNote = 0x00002942; // id

    public static final int tvDesNotification = 0x00002943; // id

    public static final int tvDesYourself = 0x00002944; // id

    public static final int tvDesc = 0x00002945; // id

    public static final int tvDescribe = 0x00002946; // id

    public static final int tvDescribeDetail = 0x00002947; // id

    public static final int tvDescribeYourself = 0x00002948; // id

    public static final int tvDescription = 0x00002949; // id

    public static final int tvDescriptionAdItem = 0x0000294a; // id

    public static final int tvDescriptionMyPostDescriptionItem = 0x0000294b; // id

    public static final int tvDescriptionMyPostItem = 0x0000294c; // id

    public static final int tvDescriptionSlide = 0x0000294d; // id

    public static final int tvDeskPhone = 0x0000294e; // id

    public static final int tvDetail = 0x0000294f; // id

    public static final int tvDetailInfo = 0x00002950; // id

    /**
     * tvDetails1 through tvDetails6 are 0x2951 to 0x2956, six consecutive values. They are
     * unrelated to tvDes1, tvDes2 and tvDes3 above, despite the similar numbered names.
     */
    public static final int tvDetails1 = 0x00002951; // id

    public static final int tvDetails2 = 0x00002952; // id

    public static final int tvDetails3 = 0x00002953; // id

    public static final int tvDetails4 = 0x00002954; // id

    public static final int tvDetails5 = 0x00002955; // id

    public static final int tvDetails6 = 0x00002956; // id

    public static final int tvDevelopedBy = 0x00002957; // id

    public static final int tvDiscount = 0x00002958; // id

    public static final int tvDiscountApplyCondition = 0x00002959; // id

    public static final int tvDiscountCode = 0x0000295a; // id

    public static final int tvDiscountName = 0x0000295b; // id

    public static final int tvDiscountPrice = 0x0000295c; // id

    public static final int tvDiscountType = 0x0000295d; // id

    public static final int tvDiscountValue = 0x0000295e; // id

    public static final int tvDiscounting = 0x0000295f; // id

    public static final int tvDissolveGroup = 0x00002960; // id

    public static final int tvDistance = 0x00002961; // id

    public static final int tvDistrict = 0x00002962; // id

    public static final int tvDocumentInfo = 0x00002963; // id

    public static final int tvDone = 0x00002964; // id

    public static final int tvDownPrice = 0x00002965; // id

    public static final int tvDrag = 0x00002966; // id

    public static final int tvDuration = 0x00002967; // id

    public static final int tvEdit = 0x00002968; // id

    public static final int tvEditDescription = 0x00002969; // id

    public static final int tvEditEducation = 0x0000296a; // id

    public static final int tvEditImage = 0x0000296b; // id

    public static final int tvEditInfo = 0x0000296c; // id

    public static final int tvEditRelation = 0x0000296d; // id

    public static final int tvEditReply = 0x0000296e; // id

    public static final int tvEditTabPos = 0x0000296f; // id

    public static final int tvEditWork = 0x00002970; // id

    public static final int tvEducation = 0x00002971; // id

    public static final int tvEducationLocation = 0x00002972; // id

    public static final int tvEducationName = 0x00002973; // id

    public static final int tvEducationTime = 0x00002974; // id

    public static final int tvEffect = 0x00002975; // id

    public static final int tvEffectImage = 0x00002976; // id

    public static final int tvEffectLetter = 0x00002977; // id

    public static final int tvEffectName = 0x00002978; // id

    public static final int tvEmail = 0x00002979; // id

    public static final int tvEmailLabel = 0x0000297a; // id

    public static final int tvEmpty = 0x0000297b; // id

    public static final int tvEnableSlide = 0x0000297c; // id

    public static final int tvEnd = 0x0000297d; // id

    public static final int tvEndDate = 0x0000297e; // id

    public static final int tvEndTime = 0x0000297f; // id

    public static final int tvEndowCtv = 0x00002980; // id

    public static final int tvEntertainment = 0x00002981; // id

    public static final int tvError = 0x00002982; // id

    public static final int tvErrorBusinessRegistrationNumber = 0x00002983; // id

    public static final int tvEveryProduct = 0x00002984; // id

    public static final int tvExchangeCommission = 0x00002985; // id

    public static final int tvExchangeFee = 0x00002986; // id

    public static final int tvExoError = 0x00002987; // id

    public static final int tvExpireDate = 0x00002988; // id

    public static final int tvExpired = 0x00002989; // id

    public static final int tvExplain = 0x0000298a; // id

    public static final int tvExplainKeyword = 0x0000298b; // id

    public static final int tvExplainShortDescribe = 0x0000298c; // id

    public static final int tvExtraInfo = 0x0000298d; // id

    public static final int tvFastPickWarehouse = 0x0000298e; // id

    public static final int tvFavoriteSay = 0x0000298f; // id

    public static final int tvFavoriteSentences = 0x00002990; // id

    public static final int tvFax = 0x00002991; // id

    public static final int tvFeeShipping = 0x00002992; // id

    public static final int tvFeedbackClient = 0x00002993; // id

    public static final int tvFileName = 0x00002994; // id

    public static final int tvFileSize = 0x00002995; // id

    public static final int tvFilter = 0x00002996; // id

    public static final int tvFilterBusiness = 0x00002997; // id

    public static final int tvFilterBy = 0x00002998; // id

    public static final int tvFilterGoods = 0x00002999; // id

    public static final int tvFilterImage = 0x0000299a; // id

    public static final int tvFilterPersonal = 0x0000299b; // id

    public static final int tvFilterPost = 0x0000299c; // id

    public static final int tvFirmName = 0x0000299d; // id

    public static final int tvFlashSale = 0x0000299e; // id

    public static final int tvFollow = 0x0000299f; // id

    public static final int tvFollowing = 0x000029a0; // id

    public static final int tvFollows = 0x000029a1; // id

    public static final int tvFontCheckBox = 0x000029a2; // id

    public static final int tvForgotLogin = 0x000029a3; // id

    public static final int tvFormat = 0x000029a4; // id

    public static final int tvFriday = 0x000029a5; // id

    public static final int tvFriend = 0x000029a6; // id

    public static final int tvFriendContent = 0x000029a7; // id

    public static final int tvFriendCount = 0x000029a8; // id

    public static final int tvFriendFullName = 0x000029a9; // id

    public static final int tvFriendName = 0x000029aa; // id

    public static final int tvFrom = 0x000029ab; // id

    public static final int tvFrom1 = 0x000029ac; // id

    public static final int tvFrom2 = 0x000029ad; // id

    public static final int tvFromBranch = 0x000029ae; // id

    public static final int tvFromDate = 0x000029af; // id

    public static final int tvFromDateLabel = 0x000029b0; // id

    public static final int tvFullLink = 0x000029b1; // id

    public static final int tvFullName = 0x000029b2; // id

    public static final int tvGallery = 0x000029b3; // id

    public static final int tvGender = 0x000029b4; // id

    public static final int tvGive = 0x000029b5; // id

    public static final int tvGoCart = 0x000029b6; // id

    public static final int tvGroupName = 0x000029b7; // id

    public static final int tvGuarantee = 0x000029b8; // id

    public static final int tvGuildRecord = 0x000029b9; // id

    public static final int tvHashTags = 0x000029ba; // id

    /**
     * tvHaveChild (0x29bb) and tvHaveChildren (0x29bc) are adjacent but distinct. An
     * off-by-one mistake between them still compiles and picks the neighbouring id.
     */
    public static final int tvHaveChild = 0x000029bb; // id

    public static final int tvHaveChildren = 0x000029bc; // id

    public static final int tvHeader = 0x000029bd; // id

    public static final int tvHeaderMedia = 0x000029be; // id

    public static final int tvHeaderMember = 0x000029bf; // id

    public static final int tvHelloUser = 0x000029c0; // id

    public static final int tvHighPriorityFollow = 0x000029c1; // id

    public static final int tvHobby = 0x000029c2; // id

    public static final int tvHost = 0x000029c3; // id

    public static final int tvHourAdNewsDetail = 0x000029c4; // id

    public static final int tvIdCard = 0x000029c5; // id

    public static final int tvIdentityCard = 0x000029c6; // id

    public static final int tvImageRatio = 0x000029c7; // id

    public static final int tvImageType = 0x000029c8; // id

    public static final int tvIncome = 0x000029c9; // id

    public static final int tvIncomeLabel = 0x000029ca; // id

    public static final int tvIndex = 0x000029cb; // id

    public static final int tvIndicator = 0x000029cc; // id

    public static final int tvIndustry = 0x000029cd; // id

    public static final int tvInfo = 0x000029ce; // id

    public static final int tvInfoForgotLogin = 0x000029cf; // id

    public static final int tvInfoLabel = 0x000029d0; // id

    public static final int tvInputText = 0x000029d1; // id

    public static final int tvInsertIcon = 0x000029d2; // id

    public static final int tvIntro = 0x000029d3; // id

    public static final int tvIntroduce = 0x000029d4; // id

    public static final int tvInviteGroup = 0x000029d5; // id

    public static final int tvInviteLike = 0x000029d6; // id

    public static final int tvItem = 0x000029d7; // id

    public static final int tvJoin = 0x000029d8; // id

    public static final int tvJoinCall = 0x000029d9; // id

    public static final int tvJoined = 0x000029da; // id

    public static final int tvLabel = 0x000029db; // id

    public static final int tvLabelLike = 0x000029dc; // id

    public static final int tvLabelName = 0x000029dd; // id

    public static final int tvLabelTitle = 0x000029de; // id

    public static final int tvLandingPage = 0x000029df; // id

    public static final int tvLanguage = 0x000029e0; // id

    public static final int tvLastMessage = 0x000029e1; // id

    public static final int tvLastPrice = 0x000029e2; // id

    public static final int tvLeaveGroup = 0x000029e3; // id

    public static final int tvLeft = 0x000029e4; // id

    public static final int tvLegalInfo = 0x000029e5; // id

    public static final int tvLength = 0x000029e6; // id

    public static final int tvLevel = 0x000029e7; // id

    public static final int tvLevelCommission = 0x000029e8; // id

    public static final int tvLevelPartner = 0x000029e9; // id

    public static final int tvLibrary = 0x000029ea; // id

    public static final int tvLike = 0x000029eb; // id

    public static final int tvLikeStatus = 0x000029ec; // id

    public static final int tvLink = 0x000029ed; // id

    public static final int tvLink1 = 0x000029ee; // id

    public static final int tvLinkBanner = 0x000029ef; // id

    public static final int tvLinkComment = 0x000029f0; // id

    public static final int tvLinkDescription = 0x000029f1; // id

    public static final int tvLinkPersonal = 0x000029f2; // id

    public static final int tvLinkSource = 0x000029f3; // id

    public static final int tvLinkTitle = 0x000029f4; // id

    public static final int tvListedPrice = 0x000029f5; // id

    public static final int tvLive = 0x000029f6; // id

    public static final int tvLoadMore = 0x000029f7; // id

    public static final int tvLocation = 0x000029f8; // id

    public static final int tvLogin = 0x000029f9; // id

    public static final int tvMail = 0x000029fa; // id

    public static final int tvManageBranch = 0x000029fb; // id

    public static final int tvManageBusiness = 0x000029fc; // id

    public static final int tvManageGroup = 0x000029fd; // id

    public static final int tvManageOrder = 0x000029fe; // id

    public static final int tvManagePage = 0x000029ff; // id

    /**
     * This is the second crossing of a low-byte boundary, from 0x29ff on tvManagePage to
     * 0x2a00 here, and again with no gap. Values from here to the end all share the 0x2a high
     * byte.
     */
    public static final int tvManagePagePersonal = 0x00002a00; // id

    public static final int tvManageProduct = 0x00002a01; // id

    public static final int tvMarriage = 0x00002a02; // id

    public static final int tvMarriageSituation = 0x00002a03; // id

    public static final int tvMaterial = 0x00002a04; // id

    public static final int tvMaxDistance = 0x00002a05; // id

    public static final int tvMaxOld = 0x00002a06; // id

    public static final int tvMaxPoint = 0x00002a07; // id

    public static final int tvMaximumAmount = 0x00002a08; // id

    public static final int tvMemberEducation = 0x00002a09; // id

    public static final int tvMemberName = 0x00002a0a; // id

    public static final int tvMemberTitle = 0x00002a0b; // id

    public static final int tvMenu = 0x00002a0c; // id

    public static final int tvMenuName = 0x00002a0d; // id

    public static final int tvMerchantName = 0x00002a0e; // id

    public static final int tvMessage = 0x00002a0f; // id

    public static final int tvMessageLabel = 0x00002a10; // id

    public static final int tvMin = 0x00002a11; // id

    public static final int tvMinDistance = 0x00002a12; // id

    public static final int tvMinOld = 0x00002a13; // id

    public static final int tvMinOrder = 0x00002a14; // id

    public static final int tvMinPrice = 0x00002a15; // id

    public static final int tvMinimumAmount = 0x00002a16; // id

    public static final int tvMinuteAdNewsDetail = 0x00002a17; // id

    public static final int tvMobilePhone = 0x00002a18; // id

    public static final int tvModifiedDate = 0x00002a19; // id

    public static final int tvMomoAccount = 0x00002a1a; // id

    public static final int tvMonday = 0x00002a1b; // id

    public static final int tvMoney = 0x00002a1c; // id

    public static final int tvMoneyOrigin = 0x00002a1d; // id

    public static final int tvMoneyPromotion = 0x00002a1e; // id

    public static final int tvMoreInfo = 0x00002a1f; // id

    public static final int tvMsg = 0x00002a20; // id

    public static final int tvMultiOptions = 0x00002a21; // id

    public static final int tvMusic = 0x00002a22; // id

    public static final int tvMusicName = 0x00002a23; // id

    public static final int tvMusicVolume = 0x00002a24; // id

    public static final int tvMyLocation = 0x00002a25; // id

    public static final int tvMyPageNewsDetails = 0x00002a26; // id

    public static final int tvName = 0x00002a27; // id

    public static final int tvNameAboutUsItem = 0x00002a28; // id

    public static final int tvNameApp = 0x00002a29; // id

    public static final int tvNameSolnoria = 0x00002a2a; // id

    public static final int tvNameBanner = 0x00002a2b; // id

    public static final int tvNameBranch = 0x00002a2c; // id

    public static final int tvNameBusiness = 0x00002a2d; // id

    public static final int tvNameCategory = 0x00002a2e; // id

    public static final int tvNameClient = 0x00002a2f; // id

    public static final int tvNameCompany = 0x00002a30; // id

    public static final int tvNameFont = 0x00002a31; // id

    public static final int tvNameHeader = 0x00002a32; // id

    public static final int tvNameHomeMenuItem = 0x00002a33; // id

    public static final int tvNameHomeSubMenu = 0x00002a34; // id

    public static final int tvNameLandingPage = 0x00002a35; // id

    public static final int tvNameLinkItem = 0x00002a36; // id

    public static final int tvNameMyPostItem = 0x00002a37; // id

    public static final int tvNamePersonal = 0x00002a38; // id

    public static final int tvNameProduct = 0x00002a39; // id

    public static final int tvNameService = 0x00002a3a; // id

    public static final int tvNameThread = 0x00002a3b; // id

    public static final int tvNameUser = 0x00002a3c; // id

    public static final int tvNameWriting = 0x00002a3d; // id

    public static final int tvNegative = 0x00002a3e; // id

    public static final int tvNew = 0x00002a3f; // id

    public static final int tvNewMessage = 0x00002a40; // id

    public static final int tvNewPass = 0x00002a41; // id

    public static final int tvNewTitle = 0x00002a42; // id

    public static final int tvNewest = 0x00002a43; // id

    public static final int tvNews24h = 0x00002a44; // id

    public static final int tvNewsRelated = 0x00002a45; // id

    public static final int tvNewsViewMost = 0x00002a46; // id

    public static final int tvNext = 0x00002a47; // id

    public static final int tvNoData = 0x00002a48; // id

    public static final int tvNoFriend = 0x00002a49; // id

    public static final int tvNoInfo = 0x00002a4a; // id

    public static final int tvNoInfoSolnoriaLink = 0x00002a4b; // id

    public static final int tvNoMedia = 0x00002a4c; // id

    public static final int tvNoProduct = 0x00002a4d; // id

    public static final int tvNoResult = 0x00002a4e; // id

    public static final int tvNoVideo = 0x00002a4f; // id

    public static final int tvNotApplyFor = 0x00002a50; // id

    public static final int tvNotInternet = 0x00002a51; // id

    public static final int tvNotReceiveCode = 0x00002a52; // id

    public static final int tvNote = 0x00002a53; // id

    public static final int tvNoteAvatar = 0x00002a54; // id

    public static final int tvNoteLabel = 0x00002a55; // id

    public static final int tvNoteName = 0x00002a56; // id

    public static final int tvNotice = 0x00002a57; // id

    /**
     * The name is spelled tvNotifcationBirthday, so a reference written with the spelling used
     * by the neighbouring tvNotification names will not compile against this field.
     */
    public static final int tvNotifcationBirthday = 0x00002a58; // id

    public static final int tvNotificationIndex = 0x00002a59; // id

    public static final int tvNotificationOnDevice = 0x00002a5a; // id

    public static final int tvNotificationOnDeviceChrome = 0x00002a5b; // id

    public static final int tvNotificationOnPhone = 0x00002a5c; // id

    public static final int tvNotificationPractice = 0x00002a5d; // id

    /**
     * tvNotificationSetting (0x2a5e) and tvNotificationsSetting (0x2a5f) differ by one letter
     * and one value. Both exist as separate ids, and neither one aliases the other.
     */
    public static final int tvNotificationSetting = 0x00002a5e; // id

    public static final int tvNotificationsSetting = 0x00002a5f; // id

    public static final int tvNotify = 0x00002a60; // id

    public static final int tvNumber = 0x00002a61; // id

    public static final int tvNumberChat = 0x00002a62; // id

    public static final int tvNumberInStock = 0x00002a63; // id

    public static final int tvNumberNotification = 0x00002a64; // id

    public static final int tvNumberProducts = 0x00002a65; // id

    public static final int tvNumberTags = 0x00002a66; // id

    public static final int tvOffActive = 0x00002a67; // id

    public static final int tvOffComment = 0x00002a68; // id

    public static final int tvOffNotify = 0x00002a69; // id

    public static final int tvOk = 0x00002a6a; // id

    public static final int tvOld = 0x00002a6b; // id

    public static final int tvOmnichannelSellerCommission = 0x00002a6c; // id

    public static final int tvOpen = 0x00002a6d; // id

    public static final int tvOpenLink = 0x00002a6e; // id

    public static final int tvOperatorCommission = 0x00002a6f; // id

    public static final int tvOption = 0x00002a70; // id

    public static final int tvOr = 0x00002a71; // id

    public static final int tvOrder = 0x00002a72; // id

    public static final int tvOrderCode = 0x00002a73; // id

    public static final int tvOrderCount = 0x00002a74; // id

    public static final int tvOrderDate = 0x00002a75; // id

    public static final int tvOrderDetail = 0x00002a76; // id

    public static final int tvOrderId = 0x00002a77; // id

    public static final int tvOrderStatus = 0x00002a78; // id

    public static final int tvOrderTime = 0x00002a79; // id

    public static final int tvOrigin = 0x00002a7a; // id

    public static final int tvOriginPrice = 0x00002a7b; // id

    public static final int tvOriginValue = 0x00002a7c; // id

    public static final int tvOriginalPrice = 0x00002a7d; // id

    public static final int tvOriginalVolume = 0x00002a7e; // id

    public static final int tvOtp = 0x00002a7f; // id

    public static final int tvOverlayBg = 0x00002a80; // id

    public static final int tvOwner = 0x00002a81; // id

    public static final int tvPaid = 0x00002a82; // id

    public static final int tvPaidMoney = 0x00002a83; // id

    public static final int tvPartner = 0x00002a84; // id

    public static final int tvPartnerLabel = 0x00002a85; // id

    public static final int tvPartnerName = 0x00002a86; // id

    public static final int tvPassConfirm = 0x00002a87; // id

    public static final int tvPassNow = 0x00002a88; // id

    public static final int tvPassword = 0x00002a89; // id

    public static final int tvPay = 0x00002a8a; // id

    public static final int tvPaymentMethod = 0x00002a8b; // id

    public static final int tvPaymentStatus = 0x00002a8c; // id

    public static final int tvPaymentTime = 0x00002a8d; // id

    public static final int tvPercent = 0x00002a8e; // id

    public static final int tvPercentBonus = 0x00002a8f; // id

    public static final int tvPercentD2 = 0x00002a90; // id

    public static final int tvPercentD3 = 0x00002a91; // id

    public static final int tvPercentDes = 0x00002a92; // id

    public static final int tvPercentRating = 0x00002a93; // id

    public static final int tvPercentRotate = 0x00002a94; // id

    public static final int tvPercentScale = 0x00002a95; // id

    public static final int tvPerform = 0x00002a96; // id

    public static final int tvPersonal = 0x00002a97; // id

    public static final int tvPersonalSetting = 0x00002a98; // id

    public static final int tvPhone = 0x00002a99; // id

    public static final int tvPhoneNumber = 0x00002a9a; // id

    public static final int tvPick = 0x00002a9b; // id

    public static final int tvPickImage = 0x00002a9c; // id

    public static final int tvPin = 0x00002a9d; // id

    public static final int tvPlay = 0x00002a9e; // id

    public static final int tvPoint = 0x00002a9f; // id

    public static final int tvPoints = 0x00002aa0; // id

    public static final int tvPosCancel = 0x00002aa1; // id

    public static final int tvPosSetDefault = 0x00002aa2; // id

    public static final int tvPosTabSave = 0x00002aa3; // id

    public static final int tvPosition = 0x00002aa4; // id

    public static final int tvPositive = 0x00002aa5; // id

    public static final int tvPost = 0x00002aa6; // id

    public static final int tvPostDate = 0x00002aa7; // id

    /**
     * The last value, 0x00002aa8, is the upper end of the range. The lower end is 0x000028a4
     * on tvCertificateSource, so any int outside 0x28a4..0x2aa8 matches none of these
     * constants. A new constant appended after this line keeps uniqueness only if its value is
     * above 0x2aa8.
     */
    public static final int tvPostFix = 0x00002aa8; // id
  }

  public static final class dimen {
    /**
     * Holds only int constants grouped by nested class, with no methods and no state beyond them.
     * Every field is public static final and set from a literal, so each is a compile-time constant.
     * Java copies the number into any class that uses it, which is why the names can serve as switch
     * case labels and annotation values. It also means that changing a number here leaves
     * already-compiled users holding the old one until they are rebuilt too. The values are small
     * integers without the packed layout of Android resource IDs, whose top byte holds a package
     * number, so treat them as keys, not as IDs to hand to Resources.
     */
    /**
     * Values in this class run from 2824 to 3171 with no gap and no repeat, one number for each of
     * 348 names. Numbers follow a sort of the names, not the order of the lines below, so a line's
     * position gives no hint of its number. Keep each number unique within the class, since two
     * names sharing one number could not be told apart by value.
     */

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

  public static final class drawable {
    /**
     * Values run from 6749 to 6852 with no gap and no repeat, 104 names in all. Here the line
     * order matches the numeric order. This range does not overlap the dimen range of 2824 to
     * 3171.
     */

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

  public static final class bool {
    /**
     * Every field here is a public static final int set to a literal, so each one is a compile-time
     * constant. javac copies the number into any code that reads it, and reading one never loads or
     * initialises R2 at run time. A changed number only reaches callers once they are compiled again.
     * A mix of old and new class files will act on both numbers at once.
     */
    /**
     * Despite the class name, every field is an int key and no true or false value is stored
     * here. Keys run from 1759 to 1772 with no gaps, which gives 1772 - 1759 + 1 = 14 entries.
     */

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

  public static final class color {
    /**
     * Keys run from 2615 to 2823, which gives 2823 - 2615 + 1 = 209 entries. This range lies
     * well above both bool (1759 to 1772) and attr (114 to 370), so no number in these three
     * groups is used twice.
     */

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

  public static final class attr {
    /**
     * Keys run from 114 to 370, which gives 370 - 114 + 1 = 257 entries, the lowest numbers of
     * the three groups. Since each field is a constant, it can serve as a case label in a
     * switch. All values in this group are distinct, so such a switch compiles without
     * duplicate-label errors as long as it draws from a single group.
     */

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

    /**
     * Resource ids; the nested attr class holds the ids of attributes.
     */
    /**
     * All fields here are compile-time constants: each is a static final int set from a literal.
     * Java copies their values into any code that reads them, including switch case labels. A
     * changed value only reaches callers that are compiled again. The values run from 371 to 894
     * without a gap, one per field across 524 fields, so no two fields here share a value.
     */

    /**
     * This field is declared first, but its value 466 fills the step between
     * com_facebook_horizontal_alignment (465) and com_facebook_login_text (467). It is the
     * only field that stands outside the ordered run below. Where a field sits in the source
     * has no effect on its value. Giving it any other number would either leave a hole at 466
     * or collide with a neighbour.
     */
    public static final int com_facebook_is_cropped = 466;

    /**
     * From here on, names run in ASCII order and each value is one more than the one before.
     * In that order, uppercase letters and '_' sort before lowercase letters. Keeping both
     * orders together lets an id be found from its name, or a name from its id. For example,
     * checkedChip is 372 and checkedIcon is 373.
     */
    public static final int checkedButton = 371;

    public static final int checkedChip = 372;

    public static final int checkedIcon = 373;

    public static final int checkedIconEnabled = 374;

    public static final int checkedIconMargin = 375;

    public static final int checkedIconSize = 376;

    public static final int checkedIconTint = 377;

    public static final int checkedIconVisible = 378;

    public static final int checkedTextViewStyle = 379;

    public static final int chipBackgroundColor = 380;

    public static final int chipCornerRadius = 381;

    public static final int chipEndPadding = 382;

    public static final int chipGroupStyle = 383;

    public static final int chipIcon = 384;

    public static final int chipIconEnabled = 385;

    public static final int chipIconSize = 386;

    public static final int chipIconTint = 387;

    public static final int chipIconVisible = 388;

    public static final int chipMinHeight = 389;

    public static final int chipMinTouchTargetSize = 390;

    public static final int chipSpacing = 391;

    public static final int chipSpacingHorizontal = 392;

    public static final int chipSpacingVertical = 393;

    public static final int chipStandaloneStyle = 394;

    public static final int chipStartPadding = 395;

    public static final int chipStrokeColor = 396;

    public static final int chipStrokeWidth = 397;

    public static final int chipStyle = 398;

    public static final int chipSurfaceColor = 399;

    public static final int circleCrop = 400;

    public static final int circleRadius = 401;

    public static final int circularProgressIndicatorStyle = 402;

    public static final int circularflow_angles = 403;

    public static final int circularflow_defaultAngle = 404;

    public static final int circularflow_defaultRadius = 405;

    public static final int circularflow_radiusInDP = 406;

    public static final int circularflow_viewCenter = 407;

    public static final int civ_border_color = 408;

    public static final int civ_border_overlay = 409;

    public static final int civ_border_width = 410;

    public static final int civ_circle_background_color = 411;

    public static final int clearsTag = 412;

    public static final int clickAction = 413;

    public static final int clickable = 414;

    public static final int clockFaceBackgroundColor = 415;

    public static final int clockHandColor = 416;

    public static final int clockIcon = 417;

    public static final int clockNumberTextColor = 418;

    public static final int closeIcon = 419;

    public static final int closeIconEnabled = 420;

    public static final int closeIconEndPadding = 421;

    public static final int closeIconSize = 422;

    public static final int closeIconStartPadding = 423;

    public static final int closeIconTint = 424;

    public static final int closeIconVisible = 425;

    public static final int closeItemLayout = 426;

    public static final int collapseContentDescription = 427;

    public static final int collapseDrawable = 428;

    public static final int collapseIcon = 429;

    public static final int collapsedSize = 430;

    public static final int collapsedTitleGravity = 431;

    public static final int collapsedTitleTextAppearance = 432;

    public static final int collapsingToolbarLayoutStyle = 433;

    /**
     * A name that is a prefix of others sorts ahead of them. So color (434) comes directly
     * before colorAccent (435).
     */
    public static final int color = 434;

    public static final int colorAccent = 435;

    public static final int colorBackgroundFloating = 436;

    public static final int colorButtonNormal = 437;

    public static final int colorClickableText = 438;

    public static final int colorControlActivated = 439;

    public static final int colorControlHighlight = 440;

    public static final int colorControlNormal = 441;

    public static final int colorError = 442;

    public static final int colorOnBackground = 443;

    public static final int colorOnError = 444;

    public static final int colorOnPrimary = 445;

    public static final int colorOnPrimarySurface = 446;

    public static final int colorOnSecondary = 447;

    public static final int colorOnSurface = 448;

    public static final int colorPrimary = 449;

    public static final int colorPrimaryDark = 450;

    public static final int colorPrimarySurface = 451;

    public static final int colorPrimaryVariant = 452;

    public static final int colorScheme = 453;

    public static final int colorSecondary = 454;

    public static final int colorSecondaryVariant = 455;

    public static final int colorSeeds = 456;

    public static final int colorSurface = 457;

    public static final int colorSwitchThumbNormal = 458;

    /**
     * This comes after colorSwitchThumbNormal because '_' (0x5F) sorts after 'S' (0x53). Names
     * are compared character by character, not as words.
     */
    public static final int color_current_icon = 459;

    public static final int color_current_step = 460;

    public static final int color_line = 461;

    /**
     * The com_facebook_ group covers 462 to 473, twelve ids in all. Eleven of them appear here
     * in order. The twelfth, com_facebook_is_cropped at 466, is declared at the top of the
     * class.
     */
    public static final int com_facebook_auxiliary_view_position = 462;

    public static final int com_facebook_confirm_logout = 463;

    public static final int com_facebook_foreground_color = 464;

    public static final int com_facebook_horizontal_alignment = 465;

    /**
     * The step from com_facebook_horizontal_alignment (465) to this field (467) is the one
     * place where a value is skipped in this block. The skipped value, 466, belongs to the
     * field declared first in the class.
     */
    public static final int com_facebook_login_text = 467;

    public static final int com_facebook_logout_text = 468;

    public static final int com_facebook_object_id = 469;

    public static final int com_facebook_object_type = 470;

    public static final int com_facebook_preset_size = 471;

    public static final int com_facebook_style = 472;

    public static final int com_facebook_tooltip_mode = 473;

    /**
     * This follows com_facebook_tooltip_mode because '_' sorts before every lowercase letter.
     * So the whole com_ group ends before commitIcon.
     */
    public static final int commitIcon = 474;

    public static final int constraintRotate = 475;

    public static final int constraintSet = 476;

    public static final int constraintSetEnd = 477;

    public static final int constraintSetStart = 478;

    /**
     * The underscore names come after constraintSetStart, since '_' sorts after 'S'. They come
     * before constraints, since '_' sorts before 's'. The plural name therefore closes the
     * constraint group at 481.
     */
    public static final int constraint_referenced_ids = 479;

    public static final int constraint_referenced_tags = 480;

    public static final int constraints = 481;

    public static final int content = 482;

    public static final int contentDescription = 483;

    public static final int contentInsetEnd = 484;

    public static final int contentInsetEndWithActions = 485;

    public static final int contentInsetLeft = 486;

    public static final int contentInsetRight = 487;

    public static final int contentInsetStart = 488;

    public static final int contentInsetStartWithNavigation = 489;

    public static final int contentPadding = 490;

    public static final int contentPaddingBottom = 491;

    public static final int contentPaddingEnd = 492;

    public static final int contentPaddingLeft = 493;

    public static final int contentPaddingRight = 494;

    public static final int contentPaddingStart = 495;

    public static final int contentPaddingTop = 496;

    public static final int contentScrim = 497;

    public static final int contrast = 498;

    public static final int controlBackground = 499;

    public static final int controller_layout_id = 500;

    public static final int coordinatorBottomMatchingEnabled = 501;

    public static final int coordinatorLayoutStyle = 502;

    public static final int cornerFamily = 503;

    public static final int cornerFamilyBottomLeft = 504;

    public static final int cornerFamilyBottomRight = 505;

    public static final int cornerFamilyTopLeft = 506;

    public static final int cornerFamilyTopRight = 507;

    public static final int cornerRadius = 508;

    public static final int cornerSize = 509;

    public static final int cornerSizeBottomLeft = 510;

    public static final int cornerSizeBottomRight = 511;

    public static final int cornerSizeTopLeft = 512;

    public static final int cornerSizeTopRight = 513;

    public static final int counterEnabled = 514;

    public static final int counterMaxLength = 515;

    public static final int counterOverflowTextAppearance = 516;

    public static final int counterOverflowTextColor = 517;

    public static final int counterTextAppearance = 518;

    public static final int counterTextColor = 519;

    public static final int cpb_background_progressbar_color = 520;

    public static final int cpb_background_progressbar_color_direction = 521;

    public static final int cpb_background_progressbar_color_end = 522;

    public static final int cpb_background_progressbar_color_start = 523;

    public static final int cpb_background_progressbar_width = 524;

    public static final int cpb_indeterminate_mode = 525;

    public static final int cpb_progress = 526;

    public static final int cpb_progress_direction = 527;

    public static final int cpb_progress_max = 528;

    public static final int cpb_progressbar_color = 529;

    public static final int cpb_progressbar_color_direction = 530;

    public static final int cpb_progressbar_color_end = 531;

    public static final int cpb_progressbar_color_start = 532;

    public static final int cpb_progressbar_width = 533;

    public static final int cpb_round_border = 534;

    public static final int cpb_start_angle = 535;

    public static final int cropImageStyle = 536;

    public static final int crossfade = 537;

    public static final int ctb_centerTitle = 538;

    public static final int ctb_navigationIconTint = 539;

    public static final int currentState = 540;

    public static final int curveFit = 541;

    public static final int customBoolean = 542;

    public static final int customColorDrawableValue = 543;

    public static final int customColorValue = 544;

    public static final int customDimension = 545;

    public static final int customFloatValue = 546;

    public static final int customIntegerValue = 547;

    public static final int customNavigationLayout = 548;

    public static final int customPixelDimension = 549;

    public static final int customReference = 550;

    public static final int customStringValue = 551;

    public static final int data = 552;

    public static final int dataPattern = 553;

    public static final int day = 554;

    public static final int dayInvalidStyle = 555;

    public static final int daySelectedStyle = 556;

    public static final int dayStyle = 557;

    public static final int dayTodayStyle = 558;

    public static final int debounceInterval = 559;

    public static final int defaultColor = 560;

    public static final int defaultDuration = 561;

    public static final int defaultNavHost = 562;

    public static final int defaultQueryHint = 563;

    public static final int defaultState = 564;

    public static final int defaultValue = 565;

    public static final int default_artwork = 566;

    public static final int default_color = 567;

    public static final int default_color_icon = 568;

    public static final int deltaPolarAngle = 569;

    public static final int deltaPolarRadius = 570;

    public static final int dependency = 571;

    public static final int deriveConstraintsFrom = 572;

    public static final int destination = 573;

    public static final int dialogCornerRadius = 574;

    public static final int dialogIcon = 575;

    public static final int dialogLayout = 576;

    public static final int dialogMessage = 577;

    public static final int dialogPreferenceStyle = 578;

    public static final int dialogPreferredPadding = 579;

    public static final int dialogTheme = 580;

    public static final int dialogTitle = 581;

    public static final int directionMode = 582;

    public static final int disableDependentsState = 583;

    public static final int displayOptions = 584;

    public static final int divider = 585;

    public static final int dividerDrawable = 586;

    public static final int dividerDrawableHorizontal = 587;

    public static final int dividerDrawableVertical = 588;

    public static final int dividerHorizontal = 589;

    public static final int dividerPadding = 590;

    public static final int dividerVertical = 591;

    public static final int dragDirection = 592;

    public static final int dragScale = 593;

    public static final int dragThreshold = 594;

    public static final int drawPath = 595;

    public static final int drawableBottomCompat = 596;

    public static final int drawableEndCompat = 597;

    public static final int drawableLeftCompat = 598;

    public static final int drawableRightCompat = 599;

    public static final int drawableSize = 600;

    public static final int drawableStartCompat = 601;

    public static final int drawableTint = 602;

    public static final int drawableTintMode = 603;

    public static final int drawableTopCompat = 604;

    public static final int drawerArrowStyle = 605;

    public static final int dropDownListViewStyle = 606;

    public static final int dropdownListPreferredItemHeight = 607;

    public static final int dropdownPreferenceStyle = 608;

    public static final int duration = 609;

    public static final int editTextBackground = 610;

    public static final int editTextColor = 611;

    public static final int editTextPreferenceStyle = 612;

    public static final int editTextStyle = 613;

    public static final int el_duration = 614;

    public static final int el_expanded = 615;

    public static final int el_parallax = 616;

    public static final int elevation = 617;

    public static final int elevationOverlayColor = 618;

    public static final int elevationOverlayEnabled = 619;

    public static final int ellipsize = 620;

    public static final int emojiBackground = 621;

    public static final int emojiCompatEnabled = 622;

    public static final int emojiDivider = 623;

    public static final int emojiIcons = 624;

    public static final int emojiReplaceStrategy = 625;

    public static final int emojiSize = 626;

    public static final int emojiconAlignment = 627;

    public static final int emojiconSize = 628;

    public static final int emojiconTextLength = 629;

    public static final int emojiconTextStart = 630;

    public static final int emojiconUseSystemDefault = 631;

    public static final int enableCopying = 632;

    public static final int enableEdgeToEdge = 633;

    public static final int enabled = 634;

    public static final int endIconCheckable = 635;

    public static final int endIconContentDescription = 636;

    public static final int endIconDrawable = 637;

    public static final int endIconMode = 638;

    public static final int endIconTint = 639;

    public static final int endIconTintMode = 640;

    public static final int enforceMaterialTheme = 641;

    public static final int enforceTextAppearance = 642;

    public static final int ensureMinTouchTargetSize = 643;

    public static final int enterAnim = 644;

    public static final int entries = 645;

    public static final int entryValues = 646;

    public static final int errorContentDescription = 647;

    public static final int errorEnabled = 648;

    public static final int errorIconDrawable = 649;

    public static final int errorIconTint = 650;

    public static final int errorIconTintMode = 651;

    public static final int errorTextAppearance = 652;

    public static final int errorTextColor = 653;

    public static final int exitAnim = 654;

    public static final int expandActivityOverflowButtonDrawable = 655;

    public static final int expandDrawable = 656;

    public static final int expanded = 657;

    public static final int expandedHintEnabled = 658;

    public static final int expandedTitleGravity = 659;

    public static final int expandedTitleMargin = 660;

    public static final int expandedTitleMarginBottom = 661;

    public static final int expandedTitleMarginEnd = 662;

    public static final int expandedTitleMarginStart = 663;

    public static final int expandedTitleMarginTop = 664;

    public static final int expandedTitleTextAppearance = 665;

    public static final int extendMotionSpec = 666;

    public static final int extendedFloatingActionButtonStyle = 667;

    public static final int extraMultilineHeightEnabled = 668;

    public static final int fabAlignmentMode = 669;

    public static final int fabAnimationMode = 670;

    public static final int fabCradleMargin = 671;

    public static final int fabCradleRoundedCornerRadius = 672;

    public static final int fabCradleVerticalOffset = 673;

    public static final int fabCustomSize = 674;

    public static final int fabSize = 675;

    public static final int fadeDuration = 676;

    public static final int failureImage = 677;

    public static final int failureImageScaleType = 678;

    public static final int fastScrollEnabled = 679;

    public static final int fastScrollHorizontalThumbDrawable = 680;

    public static final int fastScrollHorizontalTrackDrawable = 681;

    public static final int fastScrollVerticalThumbDrawable = 682;

    public static final int fastScrollVerticalTrackDrawable = 683;

    /**
     * fastscroll__ names follow the fastScroll names because lowercase 's' sorts after
     * uppercase 'S'. A new fastScroll name written with an uppercase 'S' belongs above this
     * line.
     */
    public static final int fastscroll__bubbleColor = 684;

    public static final int fastscroll__bubbleTextAppearance = 685;

    public static final int fastscroll__handleColor = 686;

    public static final int fastscroll__style = 687;

    public static final int finalCornerAngle = 688;

    public static final int finderOffset = 689;

    public static final int firstBaselineToTopHeight = 690;

    public static final int flash = 691;

    public static final int flexDirection = 692;

    public static final int flexWrap = 693;

    public static final int floatingActionButtonStyle = 694;

    public static final int flow_firstHorizontalBias = 695;

    public static final int flow_firstHorizontalStyle = 696;

    public static final int flow_firstVerticalBias = 697;

    public static final int flow_firstVerticalStyle = 698;

    public static final int flow_horizontalAlign = 699;

    public static final int flow_horizontalBias = 700;

    public static final int flow_horizontalGap = 701;

    public static final int flow_horizontalStyle = 702;

    public static final int flow_lastHorizontalBias = 703;

    public static final int flow_lastHorizontalStyle = 704;

    public static final int flow_lastVerticalBias = 705;

    public static final int flow_lastVerticalStyle = 706;

    public static final int flow_maxElementsWrap = 707;

    public static final int flow_padding = 708;

    public static final int flow_verticalAlign = 709;

    public static final int flow_verticalBias = 710;

    public static final int flow_verticalGap = 711;

    public static final int flow_verticalStyle = 712;

    public static final int flow_wrapMode = 713;

    public static final int font = 714;

    public static final int fontFamily = 715;

    public static final int fontID = 716;

    public static final int fontIDLayout = 717;

    public static final int fontProviderAuthority = 718;

    public static final int fontProviderCerts = 719;

    public static final int fontProviderFetchStrategy = 720;

    public static final int fontProviderFetchTimeout = 721;

    public static final int fontProviderPackage = 722;

    public static final int fontProviderQuery = 723;

    public static final int fontProviderSystemFontFamily = 724;

    public static final int fontResourceID = 725;

    public static final int fontStyle = 726;

    public static final int fontVariationSettings = 727;

    public static final int fontWeight = 728;

    public static final int forceApplySystemWindowInsetTop = 729;

    public static final int foregroundInsidePadding = 730;

    public static final int fragment = 731;

    public static final int framePosition = 732;

    public static final int freezesAnimation = 733;

    public static final int ftv_textHtml = 734;

    public static final int gapBetweenBars = 735;

    public static final int gestureInsetBottomIgnored = 736;

    public static final int gifSource = 737;

    public static final int goIcon = 738;

    public static final int gphActiveTextColor = 739;

    public static final int gphBackgroundColor = 740;

    public static final int gphCellPadding = 741;

    public static final int gphChannelColor = 742;

    public static final int gphCornerRadius = 743;

    public static final int gphDirection = 744;

    public static final int gphDynamicHeight = 745;

    public static final int gphHandleBarColor = 746;

    public static final int gphKeepGifRatio = 747;

    public static final int gphShowCheckeredBackground = 748;

    public static final int gphShowControls = 749;

    public static final int gphSpanCount = 750;

    public static final int gphTextColor = 751;

    public static final int gphUseInExtensions = 752;

    public static final int graph = 753;

    public static final int gravityLayout = 754;

    public static final int guestLoginTitle = 755;

    public static final int guidelineUseRtl = 756;

    public static final int halfstart = 757;

    public static final int haloColor = 758;

    public static final int haloRadius = 759;

    public static final int headerLayout = 760;

    public static final int height = 761;

    public static final int helperText = 762;

    public static final int helperTextEnabled = 763;

    public static final int helperTextTextAppearance = 764;

    public static final int helperTextTextColor = 765;

    public static final int hideAnimationBehavior = 766;

    public static final int hideMotionSpec = 767;

    public static final int hideOnContentScroll = 768;

    public static final int hideOnScroll = 769;

    public static final int hidePasswordIcon = 770;

    public static final int hide_during_ads = 771;

    public static final int hide_on_touch = 772;

    public static final int highlightColor = 773;

    public static final int hintAnimationEnabled = 774;

    public static final int hintEnabled = 775;

    public static final int hintText = 776;

    public static final int hintTextAppearance = 777;

    public static final int hintTextColor = 778;

    public static final int homeAsUpIndicator = 779;

    public static final int homeLayout = 780;

    public static final int horizontalOffset = 781;

    public static final int hoveredFocusedTranslationZ = 782;

    public static final int icon = 783;

    public static final int iconEndPadding = 784;

    public static final int iconGravity = 785;

    public static final int iconPadding = 786;

    public static final int iconPosition = 787;

    public static final int iconSize = 788;

    public static final int iconSpaceReserved = 789;

    public static final int iconStartPadding = 790;

    public static final int iconTint = 791;

    public static final int iconTintMode = 792;

    public static final int icon_cross = 793;

    public static final int iconifiedByDefault = 794;

    public static final int icv_title = 795;

    public static final int ifTagNotSet = 796;

    public static final int ifTagSet = 797;

    public static final int imageAspectRatio = 798;

    public static final int imageAspectRatioAdjust = 799;

    public static final int imageButtonStyle = 800;

    public static final int imagePanX = 801;

    public static final int imagePanY = 802;

    public static final int imageRotate = 803;

    public static final int imageZoom = 804;

    public static final int indeterminateAnimationType = 805;

    public static final int indeterminateProgressStyle = 806;

    public static final int indicatorColor = 807;

    public static final int indicatorDirectionCircular = 808;

    public static final int indicatorDirectionLinear = 809;

    public static final int indicatorInset = 810;

    public static final int indicatorSize = 811;

    public static final int initialActivityCount = 812;

    public static final int initialCornerAngle = 813;

    public static final int initialExpandedChildrenCount = 814;

    public static final int inputBackground = 815;

    public static final int insetForeground = 816;

    public static final int internalPadding = 817;

    public static final int isAutofillInlineSuggestionTheme = 818;

    public static final int isBusinessPage = 819;

    public static final int isLightTheme = 820;

    public static final int isMaterialTheme = 821;

    public static final int isNeedRestoreProgress = 822;

    public static final int isOpaque = 823;

    public static final int isPreferenceVisible = 824;

    public static final int isSwipeFromEdge = 825;

    public static final int isUp = 826;

    public static final int itcl_interceptingView = 827;

    public static final int itemBackground = 828;

    public static final int itemFillColor = 829;

    public static final int itemHorizontalPadding = 830;

    public static final int itemHorizontalTranslationEnabled = 831;

    public static final int itemIconPadding = 832;

    public static final int itemIconSize = 833;

    public static final int itemIconTint = 834;

    public static final int itemMaxLines = 835;

    public static final int itemPadding = 836;

    public static final int itemRippleColor = 837;

    public static final int itemShapeAppearance = 838;

    public static final int itemShapeAppearanceOverlay = 839;

    public static final int itemShapeFillColor = 840;

    public static final int itemShapeInsetBottom = 841;

    public static final int itemShapeInsetEnd = 842;

    public static final int itemShapeInsetStart = 843;

    public static final int itemShapeInsetTop = 844;

    public static final int itemSpacing = 845;

    public static final int itemStrokeColor = 846;

    public static final int itemStrokeWidth = 847;

    public static final int itemTextAppearance = 848;

    public static final int itemTextAppearanceActive = 849;

    public static final int itemTextAppearanceInactive = 850;

    public static final int itemTextColor = 851;

    public static final int justifyContent = 852;

    public static final int keep_content_on_player_reset = 853;

    public static final int key = 854;

    public static final int keyPositionType = 855;

    public static final int keyboardIcon = 856;

    public static final int keylines = 857;

    public static final int kol_defaultFocusView = 858;

    public static final int kol_preferenceKey = 859;

    /**
     * lStar falls between kol_preferenceKey and labelBehavior because 'S' sorts before 'a'. It
     * keeps value 860 in the unbroken run.
     */
    public static final int lStar = 860;

    public static final int labelBehavior = 861;

    public static final int labelStyle = 862;

    public static final int labelVisibilityMode = 863;

    public static final int label_background_res = 864;

    public static final int label_clickable = 865;

    public static final int label_padding = 866;

    public static final int laserColor = 867;

    public static final int laserEnabled = 868;

    public static final int lastBaselineToBottomHeight = 869;

    public static final int latLngBoundsNorthEastLatitude = 870;

    public static final int latLngBoundsNorthEastLongitude = 871;

    public static final int latLngBoundsSouthWestLatitude = 872;

    public static final int latLngBoundsSouthWestLongitude = 873;

    public static final int launchSingleTop = 874;

    /**
     * The single word layout (875) comes before the longer layout names by the prefix rule.
     * Those names sort as layoutDescription, then layoutDuringTransition, then layoutManager,
     * and then the layout_ names, since uppercase letters come before '_'.
     */
    public static final int layout = 875;

    public static final int layoutDescription = 876;

    public static final int layoutDuringTransition = 877;

    public static final int layoutManager = 878;

    public static final int layout_alignSelf = 879;

    public static final int layout_anchor = 880;

    public static final int layout_anchorGravity = 881;

    public static final int layout_behavior = 882;

    public static final int layout_collapseMode = 883;

    public static final int layout_collapseParallaxMultiplier = 884;

    public static final int layout_constrainedHeight = 885;

    public static final int layout_constrainedWidth = 886;

    public static final int layout_constraintBaseline_creator = 887;

    public static final int layout_constraintBaseline_toBaselineOf = 888;

    public static final int layout_constraintBaseline_toBottomOf = 889;

    public static final int layout_constraintBaseline_toTopOf = 890;

    public static final int layout_constraintBottom_creator = 891;

    public static final int layout_constraintBottom_toBottomOf = 892;

    public static final int layout_constraintBottom_toTopOf = 893;

    /**
     * This is the last field, and its value 894 equals 371 + 523, so the run covers 524
     * consecutive ids. A field added after it with 895 keeps the run whole. A field inserted
     * in name order anywhere above would need every later value moved up by one, or it would
     * share a value with an existing field.
     */
    public static final int layout_constraintCircle = 894;

    /**
     * 385 names map onto 1374 through 1758, one apart each. The last value minus the first plus
     * one equals the count: 1758 minus 1374 plus 1 is 385. If that sum stops matching the number
     * of fields, a value has been skipped or reused.
     */

    /**
     * Ordering follows raw character codes. Uppercase letters (65 to 90) sort before
     * underscore (95), which sorts before lowercase letters (97 to 122).
     */
    public static final int shimmer_shape = 1374;

    public static final int shimmer_tilt = 1375;

    public static final int shimmer_width_ratio = 1376;

    public static final int shortcutMatchRequired = 1377;

    public static final int shouldDisableView = 1378;

    public static final int shouldScaleToFill = 1379;

    public static final int showAnimationBehavior = 1380;

    public static final int showAsAction = 1381;

    public static final int showCircle = 1382;

    public static final int showDayOfWeekTitle = 1383;

    public static final int showDelay = 1384;

    public static final int showDivider = 1385;

    public static final int showDividerHorizontal = 1386;

    public static final int showDividerVertical = 1387;

    public static final int showDividers = 1388;

    public static final int showHandles = 1389;

    public static final int showLabels = 1390;

    public static final int showMotionSpec = 1391;

    public static final int showPasswordIcon = 1392;

    public static final int showPaths = 1393;

    public static final int showSeekBarValue = 1394;

    public static final int showText = 1395;

    public static final int showThirds = 1396;

    public static final int showTitle = 1397;

    public static final int showTrimExpandedText = 1398;

    /**
     * Because 'T' is 84 and '_' is 95, showTrimExpandedText gets 1398 and show_buffering
     * follows with 1399. A case-insensitive or underscore-ignoring sort would place them
     * differently and shift every number after them.
     */
    public static final int show_buffering = 1399;

    public static final int show_cross = 1400;

    public static final int show_fastforward_button = 1401;

    public static final int show_next_button = 1402;

    public static final int show_previous_button = 1403;

    public static final int show_rewind_button = 1404;

    public static final int show_shuffle_button = 1405;

    public static final int show_subtitle_button = 1406;

    public static final int show_timeout = 1407;

    public static final int show_vr_button = 1408;

    public static final int shrinkMotionSpec = 1409;

    public static final int shutter_background_color = 1410;

    /**
     * Because 'h' (104) is below 'i' (105), shutter_background_color at 1410 comes before
     * every si-prefixed name starting at 1411.
     */
    public static final int siArrowPosition = 1411;

    public static final int siBorderAlpha = 1412;

    public static final int siBorderColor = 1413;

    public static final int siBorderType = 1414;

    public static final int siBorderWidth = 1415;

    public static final int siForeground = 1416;

    public static final int siRadius = 1417;

    public static final int siShape = 1418;

    public static final int siSquare = 1419;

    public static final int siStrokeCap = 1420;

    public static final int siStrokeJoin = 1421;

    public static final int siStrokeMiter = 1422;

    public static final int siTriangleHeight = 1423;

    /**
     * Because 'T' (84) is below 'n' (110), singleChoiceItemLayout follows siTriangleHeight
     * here even though it reads as the longer word.
     */
    public static final int singleChoiceItemLayout = 1424;

    public static final int singleDisplayedTime = 1425;

    public static final int singleLine = 1426;

    public static final int singleLineTitle = 1427;

    public static final int singleSelection = 1428;

    public static final int singleThumb = 1429;

    public static final int sizePercent = 1430;

    /**
     * sl_backgroundColor takes 1431 between sizePercent and sliderStyle. '_' (95) sorts before
     * 'i' (105), so sl_ precedes sli.
     */
    public static final int sl_backgroundColor = 1431;

    public static final int sliderStyle = 1432;

    public static final int snackbarButtonStyle = 1433;

    public static final int snackbarStyle = 1434;

    public static final int snackbarTextViewStyle = 1435;

    public static final int spanCount = 1436;

    public static final int spi_dotColor = 1437;

    public static final int spi_dotMinimumSize = 1438;

    public static final int spi_dotSelectedColor = 1439;

    public static final int spi_dotSelectedSize = 1440;

    public static final int spi_dotSize = 1441;

    public static final int spi_dotSpacing = 1442;

    public static final int spi_looped = 1443;

    public static final int spi_orientation = 1444;

    public static final int spi_visibleDotCount = 1445;

    public static final int spi_visibleDotThreshold = 1446;

    public static final int spinBars = 1447;

    public static final int spinnerDropDownItemStyle = 1448;

    public static final int spinnerStyle = 1449;

    public static final int spinning_bar_color = 1450;

    public static final int spinning_bar_padding = 1451;

    public static final int spinning_bar_width = 1452;

    public static final int splitTrack = 1453;

    public static final int springBoundary = 1454;

    public static final int springDamping = 1455;

    public static final int springMass = 1456;

    public static final int springStiffness = 1457;

    public static final int springStopThreshold = 1458;

    public static final int squaredFinder = 1459;

    public static final int srcCompat = 1460;

    public static final int stackFromEnd = 1461;

    public static final int staggered = 1462;

    public static final int starCount = 1463;

    public static final int starEmpty = 1464;

    public static final int starFill = 1465;

    public static final int starHalf = 1466;

    public static final int starImageHeight = 1467;

    public static final int starImagePadding = 1468;

    public static final int starImageSize = 1469;

    public static final int starImageWidth = 1470;

    public static final int starNum = 1471;

    public static final int startDestination = 1472;

    public static final int startIconCheckable = 1473;

    public static final int startIconContentDescription = 1474;

    public static final int startIconDrawable = 1475;

    public static final int startIconTint = 1476;

    public static final int startIconTintMode = 1477;

    public static final int state_above_anchor = 1478;

    public static final int state_collapsed = 1479;

    public static final int state_collapsible = 1480;

    public static final int state_dragged = 1481;

    public static final int state_liftable = 1482;

    public static final int state_lifted = 1483;

    public static final int statisticalIcon = 1484;

    public static final int statisticalLabel = 1485;

    public static final int statisticalValue = 1486;

    public static final int statusBarBackground = 1487;

    public static final int statusBarForeground = 1488;

    public static final int statusBarScrim = 1489;

    public static final int step = 1490;

    public static final int step_size = 1491;

    public static final int strokeColor = 1492;

    public static final int strokeWidth = 1493;

    public static final int subMenuArrow = 1494;

    public static final int submitBackground = 1495;

    public static final int subtitle = 1496;

    public static final int subtitleCentered = 1497;

    public static final int subtitleTextAppearance = 1498;

    public static final int subtitleTextColor = 1499;

    public static final int subtitleTextStyle = 1500;

    public static final int suffixText = 1501;

    public static final int suffixTextAppearance = 1502;

    public static final int suffixTextColor = 1503;

    public static final int suggestionRowLayout = 1504;

    public static final int summary = 1505;

    public static final int summaryOff = 1506;

    public static final int summaryOn = 1507;

    public static final int surface_type = 1508;

    public static final int swipeBackFactor = 1509;

    public static final int swipeRefreshLayoutProgressSpinnerBackgroundColor = 1510;

    public static final int switchMinWidth = 1511;

    public static final int switchPadding = 1512;

    public static final int switchPreferenceCompatStyle = 1513;

    public static final int switchPreferenceStyle = 1514;

    public static final int switchStyle = 1515;

    public static final int switchTextAppearance = 1516;

    public static final int switchTextOff = 1517;

    public static final int switchTextOn = 1518;

    public static final int tabBackground = 1519;

    public static final int tabContentStart = 1520;

    public static final int tabGravity = 1521;

    public static final int tabIconTint = 1522;

    public static final int tabIconTintMode = 1523;

    public static final int tabIndicator = 1524;

    public static final int tabIndicatorAnimationDuration = 1525;

    public static final int tabIndicatorAnimationMode = 1526;

    public static final int tabIndicatorColor = 1527;

    public static final int tabIndicatorFullWidth = 1528;

    public static final int tabIndicatorGravity = 1529;

    public static final int tabIndicatorHeight = 1530;

    public static final int tabInlineLabel = 1531;

    public static final int tabMaxWidth = 1532;

    public static final int tabMinWidth = 1533;

    public static final int tabMode = 1534;

    public static final int tabPadding = 1535;

    public static final int tabPaddingBottom = 1536;

    public static final int tabPaddingEnd = 1537;

    public static final int tabPaddingStart = 1538;

    public static final int tabPaddingTop = 1539;

    public static final int tabRippleColor = 1540;

    public static final int tabSelectedTextColor = 1541;

    public static final int tabStyle = 1542;

    public static final int tabTextAppearance = 1543;

    public static final int tabTextColor = 1544;

    public static final int tabUnboundedRipple = 1545;

    public static final int targetId = 1546;

    public static final int telltales_tailColor = 1547;

    public static final int telltales_tailScale = 1548;

    public static final int telltales_velocityMode = 1549;

    /**
     * The single word text at 1550 sorts before every longer name sharing that prefix. A
     * shorter string that is a prefix of another always comes first.
     */
    public static final int text = 1550;

    public static final int textAboveThumbsColor = 1551;

    public static final int textAllCaps = 1552;

    public static final int textAppearance = 1553;

    public static final int textAppearanceBody1 = 1554;

    public static final int textAppearanceBody2 = 1555;

    public static final int textAppearanceButton = 1556;

    public static final int textAppearanceCaption = 1557;

    public static final int textAppearanceHeadline1 = 1558;

    public static final int textAppearanceHeadline2 = 1559;

    public static final int textAppearanceHeadline3 = 1560;

    public static final int textAppearanceHeadline4 = 1561;

    public static final int textAppearanceHeadline5 = 1562;

    public static final int textAppearanceHeadline6 = 1563;

    public static final int textAppearanceLargePopupMenu = 1564;

    public static final int textAppearanceLineHeightEnabled = 1565;

    public static final int textAppearanceListItem = 1566;

    public static final int textAppearanceListItemSecondary = 1567;

    public static final int textAppearanceListItemSmall = 1568;

    public static final int textAppearanceOverline = 1569;

    public static final int textAppearancePopupMenuHeader = 1570;

    public static final int textAppearanceSearchResultSubtitle = 1571;

    public static final int textAppearanceSearchResultTitle = 1572;

    public static final int textAppearanceSmallPopupMenu = 1573;

    public static final int textAppearanceSubtitle1 = 1574;

    public static final int textAppearanceSubtitle2 = 1575;

    public static final int textBackground = 1576;

    public static final int textBackgroundPanX = 1577;

    public static final int textBackgroundPanY = 1578;

    public static final int textBackgroundRotate = 1579;

    public static final int textBackgroundZoom = 1580;

    public static final int textColor = 1581;

    public static final int textColorAlertDialogListItem = 1582;

    public static final int textColorLayout = 1583;

    public static final int textColorSearchUrl = 1584;

    public static final int textEndPadding = 1585;

    public static final int textFillColor = 1586;

    public static final int textInputLayoutFocusedRectEnabled = 1587;

    public static final int textInputStyle = 1588;

    public static final int textLocale = 1589;

    public static final int textOutlineColor = 1590;

    public static final int textOutlineThickness = 1591;

    public static final int textPanX = 1592;

    public static final int textPanY = 1593;

    public static final int textSize = 1594;

    public static final int textSizeLayout = 1595;

    public static final int textStartPadding = 1596;

    public static final int textStyle = 1597;

    /**
     * text_color and text_size (1598, 1599) come after textStyle (1597) because '_' sorts
     * after every uppercase letter. They also come before textureBlurFactor (1600) because '_'
     * sorts before 'u'.
     */
    public static final int text_color = 1598;

    public static final int text_size = 1599;

    public static final int textureBlurFactor = 1600;

    public static final int textureEffect = 1601;

    public static final int textureHeight = 1602;

    public static final int textureWidth = 1603;

    /**
     * theme, themeLineHeight, thickness and the thumb names run in one unbroken sequence.
     * Inserting a name anywhere in this block renumbers every later attr value by one, and
     * those are inlined wherever they are read.
     */
    public static final int theme = 1604;

    public static final int themeLineHeight = 1605;

    public static final int thickness = 1606;

    public static final int thumbBorder = 1607;

    public static final int thumbBorderColor = 1608;

    public static final int thumbColor = 1609;

    public static final int thumbDisabled = 1610;

    public static final int thumbElevation = 1611;

    public static final int thumbNormal = 1612;

    public static final int thumbPressed = 1613;

    public static final int thumbRadius = 1614;

    public static final int thumbShadow = 1615;

    public static final int thumbShadowBlur = 1616;

    public static final int thumbShadowColor = 1617;

    public static final int thumbShadowXOffset = 1618;

    public static final int thumbShadowYOffset = 1619;

    public static final int thumbStrokeColor = 1620;

    public static final int thumbStrokeWidth = 1621;

    public static final int thumbTextPadding = 1622;

    public static final int thumbTint = 1623;

    public static final int thumbTintMode = 1624;

    public static final int tickColor = 1625;

    public static final int tickColorActive = 1626;

    public static final int tickColorInactive = 1627;

    public static final int tickMark = 1628;

    public static final int tickMarkTint = 1629;

    public static final int tickMarkTintMode = 1630;

    public static final int tickVisible = 1631;

    public static final int tileEvenColor = 1632;

    public static final int tileOddColor = 1633;

    public static final int tileSize = 1634;

    public static final int time_bar_min_update_interval = 1635;

    public static final int tint = 1636;

    public static final int tintMode = 1637;

    public static final int title = 1638;

    public static final int titleCentered = 1639;

    public static final int titleCollapseMode = 1640;

    public static final int titleEnabled = 1641;

    public static final int titleMargin = 1642;

    public static final int titleMarginBottom = 1643;

    public static final int titleMarginEnd = 1644;

    public static final int titleMarginStart = 1645;

    public static final int titleMarginTop = 1646;

    public static final int titleMargins = 1647;

    public static final int titleTextAppearance = 1648;

    public static final int titleTextColor = 1649;

    public static final int titleTextStyle = 1650;

    public static final int toolbarId = 1651;

    public static final int toolbarNavigationButtonStyle = 1652;

    public static final int toolbarStyle = 1653;

    public static final int tooltipForegroundColor = 1654;

    public static final int tooltipFrameBackground = 1655;

    public static final int tooltipStyle = 1656;

    public static final int tooltipText = 1657;

    public static final int touchAnchorId = 1658;

    public static final int touchAnchorSide = 1659;

    public static final int touchRegionId = 1660;

    public static final int touch_target_height = 1661;

    public static final int track = 1662;

    public static final int trackColor = 1663;

    public static final int trackColorActive = 1664;

    public static final int trackColorInactive = 1665;

    public static final int trackCornerRadius = 1666;

    public static final int trackHeight = 1667;

    public static final int trackThickness = 1668;

    public static final int trackTint = 1669;

    public static final int trackTintMode = 1670;

    public static final int transformPivotTarget = 1671;

    public static final int transitionDisable = 1672;

    public static final int transitionEasing = 1673;

    public static final int transitionFlags = 1674;

    public static final int transitionPathRotate = 1675;

    public static final int transitionShapeAppearance = 1676;

    public static final int triggerId = 1677;

    public static final int triggerReceiver = 1678;

    public static final int triggerSlack = 1679;

    public static final int trimCollapsedText = 1680;

    public static final int trimExpandedText = 1681;

    public static final int trimLength = 1682;

    public static final int trimLines = 1683;

    public static final int trimMode = 1684;

    public static final int ttcIndex = 1685;

    /**
     * type, typeNumber and typeface occupy 1686 to 1688. Their order again follows from a
     * prefix sorting first and 'N' (78) sorting before 'f' (102).
     */
    public static final int type = 1686;

    public static final int typeNumber = 1687;

    public static final int typeface = 1688;

    /**
     * The ucrop_ names keep their underscored form and their own alphabetical order inside the
     * run: artv before aspect, then circle, dimmed, frame, grid and show.
     */
    public static final int ucrop_artv_ratio_title = 1689;

    public static final int ucrop_artv_ratio_x = 1690;

    public static final int ucrop_artv_ratio_y = 1691;

    public static final int ucrop_aspect_ratio_x = 1692;

    public static final int ucrop_aspect_ratio_y = 1693;

    public static final int ucrop_circle_dimmed_layer = 1694;

    public static final int ucrop_dimmed_color = 1695;

    public static final int ucrop_frame_color = 1696;

    public static final int ucrop_frame_stroke_size = 1697;

    public static final int ucrop_grid_color = 1698;

    public static final int ucrop_grid_column_count = 1699;

    public static final int ucrop_grid_row_count = 1700;

    public static final int ucrop_grid_stroke_size = 1701;

    public static final int ucrop_show_frame = 1702;

    public static final int ucrop_show_grid = 1703;

    public static final int ucrop_show_oval_crop_frame = 1704;

    public static final int uiCompass = 1705;

    public static final int uiMapToolbar = 1706;

    public static final int uiRotateGestures = 1707;

    public static final int uiScrollGestures = 1708;

    public static final int uiScrollGesturesDuringRotateOrZoom = 1709;

    public static final int uiTiltGestures = 1710;

    public static final int uiZoomControls = 1711;

    public static final int uiZoomGestures = 1712;

    public static final int unplayed_color = 1713;

    public static final int upDuration = 1714;

    public static final int updatesContinuously = 1715;

    public static final int uri = 1716;

    public static final int useCompatPadding = 1717;

    public static final int useMaterialThemeColors = 1718;

    public static final int useRippleEffect = 1719;

    public static final int useSimpleSummaryProvider = 1720;

    public static final int useViewLifecycle = 1721;

    public static final int use_artwork = 1722;

    public static final int use_controller = 1723;

    public static final int usernameHint = 1724;

    public static final int values = 1725;

    public static final int valuesAboveThumbs = 1726;

    public static final int verticalOffset = 1727;

    public static final int viewAspectRatio = 1728;

    public static final int viewInflaterClass = 1729;

    public static final int viewTransitionMode = 1730;

    public static final int viewTransitionOnCross = 1731;

    public static final int viewTransitionOnNegativeCross = 1732;

    public static final int viewTransitionOnPositiveCross = 1733;

    public static final int visibilityMode = 1734;

    public static final int voiceIcon = 1735;

    public static final int warmth = 1736;

    public static final int waveDecay = 1737;

    public static final int waveOffset = 1738;

    public static final int wavePeriod = 1739;

    public static final int wavePhase = 1740;

    public static final int waveShape = 1741;

    public static final int waveVariesBy = 1742;

    public static final int widgetLayout = 1743;

    public static final int windowActionBar = 1744;

    public static final int windowActionBarOverlay = 1745;

    public static final int windowActionModeOverlay = 1746;

    public static final int windowFixedHeightMajor = 1747;

    public static final int windowFixedHeightMinor = 1748;

    public static final int windowFixedWidthMajor = 1749;

    public static final int windowFixedWidthMinor = 1750;

    public static final int windowMinWidthMajor = 1751;

    public static final int windowMinWidthMinor = 1752;

    public static final int windowNoTitle = 1753;

    public static final int yearSelectedStyle = 1754;

    public static final int yearStyle = 1755;

    public static final int yearTodayStyle = 1756;

    public static final int zOrderOnTop = 1757;

    /**
     * Last value in the class. Any new attr entry placed at the end would take 1759, which no
     * field here uses.
     */
    public static final int zingIdHint = 1758;
  }

  public static final class anim {
    /**
     * Every field in this class is a static final int set from an integer literal, so each one is a
     * compile-time constant. Java copies the literal into every class that reads it. Code compiled
     * against an older copy keeps the old number until it is rebuilt, so a changed value only takes
     * effect after all readers are recompiled. Being constants also lets these fields appear as switch
     * case labels and as annotation element values, which a non-final or computed field could not.
     */
    /**
     * The 100 names in this block map one to one onto 1 through 100 with no gaps, in ascending
     * order of name.
     */

    /**
     * This is the first value handed out in the whole class. Zero is not used by any field, so
     * a zero int can be told apart from every name here.
     */
    public static final int abc_fade_in = 1;

    public static final int abc_fade_out = 2;

    public static final int abc_grow_fade_in_from_bottom = 3;

    public static final int abc_popup_enter = 4;

    public static final int abc_popup_exit = 5;

    public static final int abc_shrink_fade_out_from_bottom = 6;

    public static final int abc_slide_in_bottom = 7;

    public static final int abc_slide_in_top = 8;

    public static final int abc_slide_out_bottom = 9;

    public static final int abc_slide_out_top = 10;

    public static final int abc_tooltip_enter = 11;

    public static final int abc_tooltip_exit = 12;

    public static final int animate_node_music = 13;

    /**
     * Long generated-looking names are kept exactly as written. Renaming one breaks every
     * reference to it by name, even though its number would stay the same.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 14;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 15;

    public static final int btn_checkbox_to_checked_icon_null_animation = 16;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 17;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 18;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 19;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 20;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 21;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 22;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 23;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 24;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 25;

    public static final int catalyst_fade_in = 26;

    public static final int catalyst_fade_out = 27;

    public static final int catalyst_push_up_in = 28;

    public static final int catalyst_push_up_out = 29;

    public static final int catalyst_slide_down = 30;

    public static final int catalyst_slide_up = 31;

    public static final int design_bottom_sheet_slide_in = 32;

    public static final int design_bottom_sheet_slide_out = 33;

    public static final int design_snackbar_in = 34;

    public static final int design_snackbar_out = 35;

    public static final int dispose_center = 36;

    public static final int elastic_center = 37;

    public static final int emoji_slide_down = 38;

    public static final int emoji_slide_up = 39;

    public static final int fade_in = 40;

    public static final int fade_in_screen = 41;

    public static final int fade_out = 42;

    public static final int fade_out_screen = 43;

    public static final int fragment_fast_out_extra_slow_in = 44;

    public static final int from_bottom = 45;

    public static final int layout_animation_from_bottom = 46;

    public static final int mtrl_bottom_sheet_slide_in = 47;

    public static final int mtrl_bottom_sheet_slide_out = 48;

    public static final int mtrl_card_lowers_interpolator = 49;

    public static final int nav_default_enter_anim = 50;

    public static final int nav_default_exit_anim = 51;

    public static final int nav_default_pop_enter_anim = 52;

    public static final int nav_default_pop_exit_anim = 53;

    public static final int overshoot_center = 54;

    public static final int popup_animation = 55;

    public static final int pull_in_from_left = 56;

    public static final int pull_in_from_right = 57;

    public static final int pull_out_to_left = 58;

    public static final int pull_out_to_right = 59;

    /**
     * The rns_ entries sit between nav_ and rotator only because of name order, not grouping
     * by purpose. Moving one out of order would break the ascending-name rule the numbering
     * follows.
     */
    public static final int rns_default_enter_in = 60;

    public static final int rns_default_enter_out = 61;

    public static final int rns_default_exit_in = 62;

    public static final int rns_default_exit_out = 63;

    public static final int rns_fade_from_bottom = 64;

    public static final int rns_fade_in = 65;

    public static final int rns_fade_out = 66;

    public static final int rns_fade_to_bottom = 67;

    public static final int rns_no_animation_20 = 68;

    public static final int rns_no_animation_250 = 69;

    public static final int rns_no_animation_350 = 70;

    public static final int rns_no_animation_medium = 71;

    public static final int rns_slide_in_from_bottom = 72;

    public static final int rns_slide_in_from_left = 73;

    public static final int rns_slide_in_from_right = 74;

    public static final int rns_slide_out_to_bottom = 75;

    public static final int rns_slide_out_to_left = 76;

    public static final int rns_slide_out_to_right = 77;

    public static final int rotator = 78;

    public static final int show_down_center = 79;

    public static final int show_up_center = 80;

    public static final int slide_in_bottom = 81;

    public static final int slide_in_center = 82;

    public static final int slide_in_left = 83;

    public static final int slide_in_right = 84;

    public static final int slide_in_screen = 85;

    public static final int slide_in_screen_back = 86;

    public static final int slide_in_top = 87;

    public static final int slide_out_bottom = 88;

    public static final int slide_out_center = 89;

    public static final int slide_out_left = 90;

    public static final int slide_out_right = 91;

    public static final int slide_out_screen = 92;

    public static final int slide_out_screen_back = 93;

    public static final int slide_out_top = 94;

    public static final int trans_left_in = 95;

    public static final int trans_left_out = 96;

    public static final int trans_right_in = 97;

    public static final int trans_right_out = 98;

    public static final int ucrop_loader_circle_path = 99;

    /**
     * Last anim value. The next block starts at 101, so adding an anim entry without
     * renumbering would collide with array's first value.
     */
    public static final int ucrop_loader_circle_scale = 100;
  }

  public static final class array {
    /**
     * Thirteen names map onto 101 through 113, continuing right after anim. Sorting is by raw
     * character code, so chooseTimeLocation (lowercase c after uppercase-free prefix) still lands
     * before context_menu_personal_news_followed.
     */

    /**
     * Uppercase letters sort before lowercase here. This is why chooseTimeLocation precedes
     * context_menu_personal_news_followed rather than following a case-insensitive order.
     */
    public static final int chooseTimeLocation = 101;

    public static final int context_menu_personal_news_followed = 102;

    public static final int countrycode_arrays = 103;

    public static final int data_duration = 104;

    public static final int data_product_origin = 105;

    public static final int emoji_img = 106;

    public static final int exo_playback_speeds = 107;

    public static final int exo_speed_multiplied_by_100 = 108;

    /**
     * orderBy and spinnerIncomeHistory use camel case while their neighbours use underscores.
     * Both styles share one sort, by character code.
     */
    public static final int orderBy = 109;

    public static final int spinnerIncomeHistory = 110;

    public static final int time_picker = 111;

    public static final int topics_colors = 112;

    /**
     * Last array value. As with anim, an extra entry here would run into numbers that must
     * stay unique across blocks.
     */
    public static final int type_user = 113;
  }
}
