package solnoria.com.core_app;

/**
 * Holder for int constants grouped by resource kind in nested classes. Each field is static final
 * with a literal initializer, so it is a compile-time constant that javac copies into every class
 * that reads it. A class compiled against one set of values keeps those numbers until it is itself
 * recompiled, so changing a value here without rebuilding every user leaves them out of step.
 * Because they are constants, these fields can be used as switch case labels and annotation
 * element values, which a non-final or computed int could not.
 */
public final class R2 {
  /**
   * Values here rise by one per field, from 19885 to 20142. Fields are sorted by group name first
   * and then by attribute name, each by character code. So View_theme (20079) comes before
   * ViewBackgroundHelper_android_background (20080), and ViewTransition_SharedValue (20087) comes
   * before ViewTransition_android_id (20089) because uppercase sorts before lowercase. No value
   * repeats in this list, so a switch over these fields compiles without duplicate labels. A new
   * field that reuses a value would break such a switch.
   */
  public static final class styleable {
    public static final int Theme_actionBarSize = 19885;
    public static final int Theme_actionBarSplitStyle = 19886;
    public static final int Theme_actionBarStyle = 19887;
    public static final int Theme_actionBarTabBarStyle = 19888;
    public static final int Theme_actionBarTabStyle = 19889;
    public static final int Theme_actionBarTabTextStyle = 19890;
    public static final int Theme_actionBarTheme = 19891;
    public static final int Theme_actionBarWidgetTheme = 19892;
    public static final int Theme_actionButtonStyle = 19893;
    public static final int Theme_actionDropDownStyle = 19894;
    public static final int Theme_actionMenuTextAppearance = 19895;
    public static final int Theme_actionMenuTextColor = 19896;
    public static final int Theme_actionModeBackground = 19897;
    public static final int Theme_actionModeCloseButtonStyle = 19898;
    public static final int Theme_actionModeCloseDrawable = 19899;
    public static final int Theme_actionModeCopyDrawable = 19900;
    public static final int Theme_actionModeCutDrawable = 19901;
    public static final int Theme_actionModeFindDrawable = 19902;
    public static final int Theme_actionModePasteDrawable = 19903;
    public static final int Theme_actionModePopupWindowStyle = 19904;
    public static final int Theme_actionModeSelectAllDrawable = 19905;
    public static final int Theme_actionModeShareDrawable = 19906;
    public static final int Theme_actionModeSplitBackground = 19907;
    public static final int Theme_actionModeStyle = 19908;
    public static final int Theme_actionModeWebSearchDrawable = 19909;
    public static final int Theme_actionOverflowButtonStyle = 19910;
    public static final int Theme_actionOverflowMenuStyle = 19911;
    public static final int Theme_activityChooserViewStyle = 19912;
    public static final int Theme_alertDialogButtonGroupStyle = 19913;
    public static final int Theme_alertDialogCenterButtons = 19914;
    public static final int Theme_alertDialogStyle = 19915;
    public static final int Theme_alertDialogTheme = 19916;
    /**
     * An "android_" part after the group name marks an attribute from the platform android
     * namespace. Theme_android_windowIsFloating and a plain attribute of the same name would be
     * two separate fields with different values.
     */
    public static final int Theme_android_windowAnimationStyle = 19917;
    public static final int Theme_android_windowIsFloating = 19918;
    public static final int Theme_autoCompleteTextViewStyle = 19919;
    public static final int Theme_borderlessButtonStyle = 19920;
    public static final int Theme_buttonBarButtonStyle = 19921;
    public static final int Theme_buttonBarNegativeButtonStyle = 19922;
    public static final int Theme_buttonBarNeutralButtonStyle = 19923;
    public static final int Theme_buttonBarPositiveButtonStyle = 19924;
    public static final int Theme_buttonBarStyle = 19925;
    public static final int Theme_buttonStyle = 19926;
    public static final int Theme_buttonStyleSmall = 19927;
    public static final int Theme_checkboxStyle = 19928;
    public static final int Theme_checkedTextViewStyle = 19929;
    public static final int Theme_colorAccent = 19930;
    public static final int Theme_colorButtonNormal = 19931;
    public static final int Theme_colorControlActivated = 19932;
    public static final int Theme_colorControlHighlight = 19933;
    public static final int Theme_colorControlNormal = 19934;
    public static final int Theme_colorPrimary = 19935;
    public static final int Theme_colorPrimaryDark = 19936;
    public static final int Theme_colorSwitchThumbNormal = 19937;
    public static final int Theme_controlBackground = 19938;
    public static final int Theme_dialogPreferredPadding = 19939;
    public static final int Theme_dialogTheme = 19940;
    public static final int Theme_dividerHorizontal = 19941;
    public static final int Theme_dividerVertical = 19942;
    public static final int Theme_dropDownListViewStyle = 19943;
    public static final int Theme_dropdownListPreferredItemHeight = 19944;
    public static final int Theme_editTextBackground = 19945;
    public static final int Theme_editTextColor = 19946;
    public static final int Theme_editTextStyle = 19947;
    public static final int Theme_homeAsUpIndicator = 19948;
    public static final int Theme_imageButtonStyle = 19949;
    public static final int Theme_listChoiceBackgroundIndicator = 19950;
    public static final int Theme_listDividerAlertDialog = 19951;
    public static final int Theme_listPopupWindowStyle = 19952;
    public static final int Theme_listPreferredItemHeight = 19953;
    public static final int Theme_listPreferredItemHeightLarge = 19954;
    public static final int Theme_listPreferredItemHeightSmall = 19955;
    public static final int Theme_listPreferredItemPaddingLeft = 19956;
    public static final int Theme_listPreferredItemPaddingRight = 19957;
    public static final int Theme_panelBackground = 19958;
    public static final int Theme_panelMenuListTheme = 19959;
    public static final int Theme_panelMenuListWidth = 19960;
    public static final int Theme_popupMenuStyle = 19961;
    public static final int Theme_popupWindowStyle = 19962;
    public static final int Theme_radioButtonStyle = 19963;
    public static final int Theme_ratingBarStyle = 19964;
    public static final int Theme_searchViewStyle = 19965;
    public static final int Theme_seekBarStyle = 19966;
    public static final int Theme_selectableItemBackground = 19967;
    public static final int Theme_selectableItemBackgroundBorderless = 19968;
    public static final int Theme_spinnerDropDownItemStyle = 19969;
    public static final int Theme_spinnerStyle = 19970;
    public static final int Theme_switchStyle = 19971;
    public static final int Theme_textAppearanceLargePopupMenu = 19972;
    public static final int Theme_textAppearanceListItem = 19973;
    public static final int Theme_textAppearanceListItemSmall = 19974;
    public static final int Theme_textAppearanceSearchResultSubtitle = 19975;
    public static final int Theme_textAppearanceSearchResultTitle = 19976;
    public static final int Theme_textAppearanceSmallPopupMenu = 19977;
    public static final int Theme_textColorAlertDialogListItem = 19978;
    public static final int Theme_textColorSearchUrl = 19979;
    public static final int Theme_toolbarNavigationButtonStyle = 19980;
    public static final int Theme_toolbarStyle = 19981;
    public static final int Theme_windowActionBar = 19982;
    public static final int Theme_windowActionBarOverlay = 19983;
    public static final int Theme_windowActionModeOverlay = 19984;
    public static final int Theme_windowFixedHeightMajor = 19985;
    public static final int Theme_windowFixedHeightMinor = 19986;
    public static final int Theme_windowFixedWidthMajor = 19987;
    public static final int Theme_windowFixedWidthMinor = 19988;
    public static final int Theme_windowMinWidthMajor = 19989;
    public static final int Theme_windowMinWidthMinor = 19990;
    public static final int Theme_windowNoTitle = 19991;
    /**
     * Numbering jumps from 19991 to 19995 here, and no field in this class holds 19992 to 19994.
     * Don't derive a field's value by adding to a neighbour: Theme_windowNoTitle + 1 gives 19992,
     * not Toolbar_android_gravity. Everywhere else in the list the step is one, so this is the
     * only place such arithmetic goes wrong.
     */
    public static final int Toolbar_android_gravity = 19995;
    public static final int Toolbar_android_minHeight = 19996;
    public static final int Toolbar_buttonGravity = 19997;
    public static final int Toolbar_collapseContentDescription = 19998;
    public static final int Toolbar_collapseIcon = 19999;
    public static final int Toolbar_contentInsetEnd = 20000;
    public static final int Toolbar_contentInsetEndWithActions = 20001;
    public static final int Toolbar_contentInsetLeft = 20002;
    public static final int Toolbar_contentInsetRight = 20003;
    public static final int Toolbar_contentInsetStart = 20004;
    public static final int Toolbar_contentInsetStartWithNavigation = 20005;
    public static final int Toolbar_logo = 20006;
    public static final int Toolbar_logoDescription = 20007;
    public static final int Toolbar_maxButtonHeight = 20008;
    public static final int Toolbar_menu = 20009;
    public static final int Toolbar_navigationContentDescription = 20010;
    public static final int Toolbar_navigationIcon = 20011;
    public static final int Toolbar_popupTheme = 20012;
    public static final int Toolbar_subtitle = 20013;
    public static final int Toolbar_subtitleTextAppearance = 20014;
    public static final int Toolbar_subtitleTextColor = 20015;
    public static final int Toolbar_theme = 20016;
    public static final int Toolbar_title = 20017;
    public static final int Toolbar_titleMargin = 20018;
    public static final int Toolbar_titleMarginBottom = 20019;
    public static final int Toolbar_titleMarginEnd = 20020;
    public static final int Toolbar_titleMarginStart = 20021;
    public static final int Toolbar_titleMarginTop = 20022;
    public static final int Toolbar_titleMargins = 20023;
    public static final int Toolbar_titleTextAppearance = 20024;
    public static final int Toolbar_titleTextColor = 20025;
    public static final int Tooltip_android_layout_margin = 20026;
    public static final int Tooltip_android_minHeight = 20027;
    public static final int Tooltip_android_minWidth = 20028;
    public static final int Tooltip_android_padding = 20029;
    public static final int Tooltip_android_text = 20030;
    public static final int Tooltip_android_textAppearance = 20031;
    public static final int Tooltip_backgroundTint = 20032;
    public static final int Transform_android_elevation = 20033;
    public static final int Transform_android_rotation = 20034;
    public static final int Transform_android_rotationX = 20035;
    public static final int Transform_android_rotationY = 20036;
    public static final int Transform_android_scaleX = 20037;
    public static final int Transform_android_scaleY = 20038;
    public static final int Transform_android_transformPivotX = 20039;
    public static final int Transform_android_transformPivotY = 20040;
    public static final int Transform_android_translationX = 20041;
    public static final int Transform_android_translationY = 20042;
    public static final int Transform_android_translationZ = 20043;
    public static final int Transform_transformPivotTarget = 20044;
    public static final int Transition_android_id = 20045;
    public static final int Transition_autoTransition = 20046;
    public static final int Transition_constraintSetEnd = 20047;
    public static final int Transition_constraintSetStart = 20048;
    public static final int Transition_duration = 20049;
    public static final int Transition_layoutDuringTransition = 20050;
    public static final int Transition_motionInterpolator = 20051;
    public static final int Transition_pathMotionArc = 20052;
    public static final int Transition_staggered = 20053;
    public static final int Transition_transitionDisable = 20054;
    public static final int Transition_transitionFlags = 20055;
    public static final int UpdateValueView_postFixShow = 20056;
    public static final int UpdateValueView_postFixText = 20057;
    public static final int UpdateValueView_title = 20058;
    public static final int Variant_constraints = 20059;
    public static final int Variant_region_heightLessThan = 20060;
    public static final int Variant_region_heightMoreThan = 20061;
    public static final int Variant_region_widthLessThan = 20062;
    public static final int Variant_region_widthMoreThan = 20063;
    public static final int VerticalMarqueeTextView_autoStartMarquee = 20064;
    public static final int VerticalMarqueeTextView_fontID = 20065;
    public static final int VerticalMarqueeTextView_marqueeSpeed = 20066;
    public static final int VerticalMarqueeTextView_text = 20067;
    public static final int VerticalMarqueeTextView_textAppearance = 20068;
    public static final int VerticalMarqueeTextView_textColor = 20069;
    public static final int VerticalMarqueeTextView_textSize = 20070;
    public static final int VerticalMarqueeTextView_textStyle = 20071;
    public static final int VerticalMarqueeTextView_typeface = 20072;
    public static final int View_android_focusable = 20073;
    public static final int View_android_theme = 20074;
    public static final int View_backgroundTint = 20075;
    public static final int View_backgroundTintMode = 20076;
    public static final int View_paddingEnd = 20077;
    public static final int View_paddingStart = 20078;
    public static final int View_theme = 20079;
    public static final int ViewBackgroundHelper_android_background = 20080;
    public static final int ViewBackgroundHelper_backgroundTint = 20081;
    public static final int ViewBackgroundHelper_backgroundTintMode = 20082;
    public static final int ViewPager2_android_orientation = 20083;
    public static final int ViewStubCompat_android_id = 20084;
    public static final int ViewStubCompat_android_inflatedId = 20085;
    public static final int ViewStubCompat_android_layout = 20086;
    /**
     * Mixed-case attribute names keep their case in the field name, and they sort by character
     * code, so SharedValue and SharedValueId come ahead of the lowercase android_id.
     */
    public static final int ViewTransition_SharedValue = 20087;
    public static final int ViewTransition_SharedValueId = 20088;
    public static final int ViewTransition_android_id = 20089;
    public static final int ViewTransition_clearsTag = 20090;
    public static final int ViewTransition_duration = 20091;
    public static final int ViewTransition_ifTagNotSet = 20092;
    public static final int ViewTransition_ifTagSet = 20093;
    public static final int ViewTransition_motionInterpolator = 20094;
    public static final int ViewTransition_motionTarget = 20095;
    public static final int ViewTransition_onStateTransition = 20096;
    public static final int ViewTransition_pathMotionArc = 20097;
    public static final int ViewTransition_setsTag = 20098;
    public static final int ViewTransition_transitionDisable = 20099;
    public static final int ViewTransition_upDuration = 20100;
    public static final int ViewTransition_viewTransitionMode = 20101;
    public static final int ZingMeLoginView_android_textColor = 20102;
    public static final int ZingMeLoginView_android_textSize = 20103;
    public static final int ZingMeLoginView_android_textStyle = 20104;
    public static final int ZingMeLoginView_buttonBackground = 20105;
    public static final int ZingMeLoginView_buttonText = 20106;
    public static final int ZingMeLoginView_inputBackground = 20107;
    public static final int ZingMeLoginView_passwordHint = 20108;
    public static final int ZingMeLoginView_usernameHint = 20109;
    public static final int ZingMeLoginView_zingIdHint = 20110;
    /**
     * Groups whose names start with a lowercase letter come after every uppercase group. That is
     * why com_facebook_like_view_com_facebook_auxiliary_view_position (20111) follows
     * ZingMeLoginView_zingIdHint (20110). When a group name itself contains underscores, the field
     * name alone doesn't show where the group ends and the attribute begins.
     */
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 20111;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 20112;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 20113;
    public static final int com_facebook_like_view_com_facebook_object_id = 20114;
    public static final int com_facebook_like_view_com_facebook_object_type = 20115;
    public static final int com_facebook_like_view_com_facebook_style = 20116;
    public static final int com_facebook_login_view_com_facebook_confirm_logout = 20117;
    public static final int com_facebook_login_view_com_facebook_login_text = 20118;
    public static final int com_facebook_login_view_com_facebook_logout_text = 20119;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 20120;
    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 20121;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 20122;
    public static final int fastscroll__fastScroller_fastscroll__bubbleColor = 20123;
    public static final int fastscroll__fastScroller_fastscroll__bubbleTextAppearance = 20124;
    public static final int fastscroll__fastScroller_fastscroll__handleColor = 20125;
    /**
     * This group has a single attribute. Its position between fastscroll__fastScroller and ucrop_
     * groups again follows character-code order of the group names.
     */
    public static final int include_constraintSet = 20126;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 20127;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 20128;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 20129;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 20130;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 20131;
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 20132;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 20133;
    public static final int ucrop_UCropView_ucrop_frame_color = 20134;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 20135;
    public static final int ucrop_UCropView_ucrop_grid_color = 20136;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 20137;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 20138;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 20139;
    public static final int ucrop_UCropView_ucrop_show_frame = 20140;
    public static final int ucrop_UCropView_ucrop_show_grid = 20141;
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 20142;
  }

  /**
   * Style constants rise by one from 16563 to 16649 and lie wholly below the styleable range, so
   * no style value here equals a styleable value. Both kinds are plain int, though, and the
   * compiler won't stop a style constant from being passed where a styleable one is expected. Only
   * the R2.style versus R2.styleable qualifier tells them apart. Fields are sorted by full name in
   * character-code order. For example, AppThemeLightStatusbar (16575) and AppThemeTranslucent
   * (16576) come before AppTheme_AppBarOverlay (16577) because letters sort ahead of '_'.
   */
  public static final class style {
    /**
     * Underscores in these names stand for the dots of dotted style names, so
     * AlertDialog_AppCompat_Light corresponds to AlertDialog.AppCompat.Light. Two style names that
     * differ only by a dot versus an underscore would map to the same field name.
     */
    public static final int AlertDialog_AppCompat = 16563;
    public static final int AlertDialog_AppCompat_Light = 16564;
    public static final int AndroidThemeColorAccentYellow = 16565;
    public static final int Animation_AppCompat_Dialog = 16566;
    public static final int Animation_AppCompat_DropDownUp = 16567;
    public static final int Animation_AppCompat_Tooltip = 16568;
    public static final int Animation_Design_BottomSheetDialog = 16569;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 16570;
    public static final int AppBaseTheme = 16571;
    public static final int AppBottomSheetDialogTheme = 16572;
    public static final int AppModalStyle = 16573;
    public static final int AppTheme = 16574;
    public static final int AppThemeLightStatusbar = 16575;
    public static final int AppThemeTranslucent = 16576;
    public static final int AppTheme_AppBarOverlay = 16577;
    public static final int AppTheme_SplashScreen = 16578;
    public static final int SolnoriaSwitch = 16579;
    /**
     * A Base_ entry and its unprefixed counterpart are distinct constants with distinct values:
     * AlertDialog_AppCompat is 16564 and Base_AlertDialog_AppCompat is 16580. Code must not treat
     * one as an alias of the other.
     */
    public static final int Base_AlertDialog_AppCompat = 16580;
    public static final int Base_AlertDialog_AppCompat_Light = 16581;
    public static final int Base_Animation_AppCompat_Dialog = 16582;
    public static final int Base_Animation_AppCompat_DropDownUp = 16583;
    public static final int Base_Animation_AppCompat_Tooltip = 16584;
    public static final int Base_CardView = 16585;
    /**
     * This entry sorts before Base_DialogWindowTitle_AppCompat because 'B' has a lower character
     * code than '_'. Keep that rule in mind when placing a new field between similar names.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 16586;
    public static final int Base_DialogWindowTitle_AppCompat = 16587;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 16588;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 16589;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 16590;
    public static final int Base_TextAppearance_AppCompat = 16591;
    public static final int Base_TextAppearance_AppCompat_Body1 = 16592;
    public static final int Base_TextAppearance_AppCompat_Body2 = 16593;
    public static final int Base_TextAppearance_AppCompat_Button = 16594;
    public static final int Base_TextAppearance_AppCompat_Caption = 16595;
    public static final int Base_TextAppearance_AppCompat_Display1 = 16596;
    public static final int Base_TextAppearance_AppCompat_Display2 = 16597;
    public static final int Base_TextAppearance_AppCompat_Display3 = 16598;
    public static final int Base_TextAppearance_AppCompat_Display4 = 16599;
    public static final int Base_TextAppearance_AppCompat_Headline = 16600;
    public static final int Base_TextAppearance_AppCompat_Inverse = 16601;
    public static final int Base_TextAppearance_AppCompat_Large = 16602;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 16603;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 16604;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 16605;
    public static final int Base_TextAppearance_AppCompat_Medium = 16606;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 16607;
    public static final int Base_TextAppearance_AppCompat_Menu = 16608;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 16609;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 16610;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 16611;
    public static final int Base_TextAppearance_AppCompat_Small = 16612;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 16613;
    public static final int Base_TextAppearance_AppCompat_Subhead = 16614;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 16615;
    public static final int Base_TextAppearance_AppCompat_Title = 16616;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 16617;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 16618;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 16619;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 16620;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 16621;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 16622;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 16623;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 16624;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 16625;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 16626;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 16627;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 16628;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 16629;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 16630;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 16631;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 16632;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 16633;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 16634;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 16635;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 16636;
    public static final int Base_TextAppearance_MaterialComponents_Button = 16637;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 16638;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 16639;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 16640;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 16641;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 16642;
    public static final int Base_ThemeOverlay_AppCompat = 16643;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 16644;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 16645;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 16646;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 16647;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 16648;
    public static final int Base_ThemeOverlay_AppCompat_Light = 16649;
  }
}
