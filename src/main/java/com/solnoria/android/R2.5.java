package com.solnoria.android;

/**
 * Every field here is a static final int initialised with a literal, so each one is a compile-time
 * constant. That lets it appear where Java requires a constant expression, such as annotation
 * arguments and switch case labels. It also means the compiler copies the number into every class
 * that reads it. If a value changes, all users must be recompiled, or they keep the old number.
 */
public final class R2 {

	/**
	 * Fields are listed by name, not by value. Never infer a value from a field's position or from
	 * its neighbours. Look up the named constant instead.
	 */
	public static final class style {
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
	}

	/**
	 * Names here take the form Group_attribute. Each group's values form one contiguous run, and
	 * the runs follow one another without overlap. For example, TextInputLayout ends at 26640,
	 * TextStyle covers 26641 to 26653, ThemeEnforcement covers 26654 to 26656, and Toolbar starts
	 * at 26657.
	 */
	public static final class styleable {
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
}
