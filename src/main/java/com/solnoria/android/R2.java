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
  }
}
