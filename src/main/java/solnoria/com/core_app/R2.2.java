package solnoria.com.core_app;

/**
 * Every field below is a static final int with a literal initializer, so each is a compile-time
 * constant. Referencing classes copy the number itself, not a link to this field, which lets these
 * names serve as switch case labels and annotation arguments. A changed value only reaches other
 * classes once those classes are recompiled.
 */
public final class R2{

	/**
	 * Holds nothing but constants and declares no instance state. Code that uses it only reads
	 * these fields and never needs an instance.
	 */
	public static final class styleable {
	/**
	 * The values run from 18475 here to 18826 on the last field, rising by one per line, which
	 * makes 352 distinct numbers. Keep them unique: two equal values used as case labels in one
	 * switch will not compile.
	 */
	public static final int CountryCodePicker_ccpDialog_fastScroller_bubbleColor=18475;
	public static final int CountryCodePicker_ccpDialog_fastScroller_bubbleTextAppearance=18476;
	public static final int CountryCodePicker_ccpDialog_fastScroller_handleColor=18477;
	public static final int CountryCodePicker_ccpDialog_initialScrollToSelection=18478;
	public static final int CountryCodePicker_ccpDialog_keyboardAutoPopup=18479;
	public static final int CountryCodePicker_ccpDialog_searchEditTextTint=18480;
	public static final int CountryCodePicker_ccpDialog_showCloseIcon=18481;
	public static final int CountryCodePicker_ccpDialog_showFastScroller=18482;
	public static final int CountryCodePicker_ccpDialog_showFlag=18483;
	public static final int CountryCodePicker_ccpDialog_showNameCode=18484;
	public static final int CountryCodePicker_ccpDialog_showPhoneCode=18485;
	public static final int CountryCodePicker_ccpDialog_showTitle=18486;
	public static final int CountryCodePicker_ccpDialog_textColor=18487;
	/**
	 * The ccp_ names come after every ccpDialog_ name because 'D' sorts before '_' in character
	 * order. Names are ordered by character code, not by reading order, so place a new entry by
	 * the same rule.
	 */
	public static final int CountryCodePicker_ccp_areaCodeDetectedCountry=18488;
	public static final int CountryCodePicker_ccp_arrowSize=18489;
	public static final int CountryCodePicker_ccp_autoDetectCountry=18490;
	public static final int CountryCodePicker_ccp_autoDetectLanguage=18491;
	public static final int CountryCodePicker_ccp_autoFormatNumber=18492;
	public static final int CountryCodePicker_ccp_clickable=18493;
	public static final int CountryCodePicker_ccp_contentColor=18494;
	public static final int CountryCodePicker_ccp_countryAutoDetectionPref=18495;
	public static final int CountryCodePicker_ccp_countryPreference=18496;
	public static final int CountryCodePicker_ccp_customMasterCountries=18497;
	public static final int CountryCodePicker_ccp_defaultLanguage=18498;
	public static final int CountryCodePicker_ccp_defaultNameCode=18499;
	public static final int CountryCodePicker_ccp_defaultPhoneCode=18500;
	public static final int CountryCodePicker_ccp_excludedCountries=18501;
	public static final int CountryCodePicker_ccp_flagBorderColor=18502;
	public static final int CountryCodePicker_ccp_hintExampleNumber=18503;
	public static final int CountryCodePicker_ccp_hintExampleNumberType=18504;
	public static final int CountryCodePicker_ccp_rememberLastSelection=18505;
	public static final int CountryCodePicker_ccp_selectionMemoryTag=18506;
	public static final int CountryCodePicker_ccp_showArrow=18507;
	public static final int CountryCodePicker_ccp_showFlag=18508;
	public static final int CountryCodePicker_ccp_showFullName=18509;
	public static final int CountryCodePicker_ccp_showNameCode=18510;
	public static final int CountryCodePicker_ccp_showPhoneCode=18511;
	public static final int CountryCodePicker_ccp_textGravity=18512;
	public static final int CountryCodePicker_ccp_textSize=18513;
	/**
	 * The CountryCodePicker group spans 18475 to 18513, which is 39 constants. A new attribute
	 * inserted into that group and renumbered would shift every value from here to the end by one.
	 */
	public static final int CropImageView_highlightColor=18514;
	public static final int CropImageView_showCircle=18515;
	public static final int CropImageView_showHandles=18516;
	public static final int CropImageView_showThirds=18517;
	/**
	 * CustomAttribute_customColorValue and CustomAttribute_customColorDrawableValue are separate
	 * constants with different numbers, 18521 and 18520. Code that picks one by name must not
	 * assume the other is interchangeable.
	 */
	public static final int CustomAttribute_attributeName=18518;
	public static final int CustomAttribute_customBoolean=18519;
	public static final int CustomAttribute_customColorDrawableValue=18520;
	public static final int CustomAttribute_customColorValue=18521;
	public static final int CustomAttribute_customDimension=18522;
	public static final int CustomAttribute_customFloatValue=18523;
	public static final int CustomAttribute_customIntegerValue=18524;
	public static final int CustomAttribute_customPixelDimension=18525;
	public static final int CustomAttribute_customReference=18526;
	public static final int CustomAttribute_customStringValue=18527;
	public static final int CustomAttribute_methodName=18528;
	public static final int CustomFont_fontResourceID=18529;
	/**
	 * DefaultTimeBar spans 18530 to 18543, which is 14 constants. Its names keep the underscore
	 * style of their attributes, such as ad_marker_color, and must be referenced exactly as
	 * spelled.
	 */
	public static final int DefaultTimeBar_ad_marker_color=18530;
	public static final int DefaultTimeBar_ad_marker_width=18531;
	public static final int DefaultTimeBar_bar_gravity=18532;
	public static final int DefaultTimeBar_bar_height=18533;
	public static final int DefaultTimeBar_buffered_color=18534;
	public static final int DefaultTimeBar_played_ad_marker_color=18535;
	public static final int DefaultTimeBar_played_color=18536;
	public static final int DefaultTimeBar_scrubber_color=18537;
	public static final int DefaultTimeBar_scrubber_disabled_size=18538;
	public static final int DefaultTimeBar_scrubber_dragged_size=18539;
	public static final int DefaultTimeBar_scrubber_drawable=18540;
	public static final int DefaultTimeBar_scrubber_enabled_size=18541;
	public static final int DefaultTimeBar_touch_target_height=18542;
	public static final int DefaultTimeBar_unplayed_color=18543;
	public static final int DesignTheme_bottomSheetDialogTheme=18544;
	public static final int DesignTheme_bottomSheetStyle=18545;
	/**
	 * Each DialogPreference attribute appears twice, once with an android_ infix and once without.
	 * For example, DialogPreference_android_dialogIcon is 18546 and DialogPreference_dialogIcon is
	 * 18552. The pairs never share a value, so code that reads one does not pick up the other.
	 */
	public static final int DialogPreference_android_dialogIcon=18546;
	public static final int DialogPreference_android_dialogLayout=18547;
	public static final int DialogPreference_android_dialogMessage=18548;
	public static final int DialogPreference_android_dialogTitle=18549;
	public static final int DialogPreference_android_negativeButtonText=18550;
	public static final int DialogPreference_android_positiveButtonText=18551;
	public static final int DialogPreference_dialogIcon=18552;
	public static final int DialogPreference_dialogLayout=18553;
	public static final int DialogPreference_dialogMessage=18554;
	public static final int DialogPreference_dialogTitle=18555;
	public static final int DialogPreference_negativeButtonText=18556;
	public static final int DialogPreference_positiveButtonText=18557;
	public static final int DiscType_type=18558;
	public static final int DrawerArrowToggle_arrowHeadLength=18559;
	public static final int DrawerArrowToggle_arrowShaftLength=18560;
	public static final int DrawerArrowToggle_barLength=18561;
	public static final int DrawerArrowToggle_barSize=18562;
	public static final int DrawerArrowToggle_color=18563;
	public static final int DrawerArrowToggle_drawableSize=18564;
	public static final int DrawerArrowToggle_gapBetweenBars=18565;
	public static final int DrawerArrowToggle_middleBarArrowSize=18566;
	public static final int DrawerArrowToggle_spinBars=18567;
	public static final int DrawerArrowToggle_thickness=18568;
	public static final int DrawerArrowToggle_topBottomBarArrowSize=18569;
	public static final int EditTextPassword_hidePasswordIcon=18570;
	public static final int EditTextPassword_iconPosition=18571;
	public static final int EditTextPassword_showPasswordIcon=18572;
	public static final int EditTextPreference_useSimpleSummaryProvider=18573;
	public static final int EmojiAutoCompleteTextView_emojiSize=18574;
	public static final int EmojiButton_emojiSize=18575;
	public static final int EmojiEditText_emojiSize=18576;
	public static final int EmojiEditText_maxEmojiCount=18577;
	public static final int EmojiExtractTextLayout_emojiReplaceStrategy=18578;
	public static final int EmojiMultiAutoCompleteTextView_emojiSize=18579;
	public static final int EmojiTextView_emojiSize=18580;
	/**
	 * Emojicon sorts after EmojiTextView because lowercase 'i' has a higher character code than
	 * uppercase 'T'.
	 */
	public static final int Emojicon_emojiconAlignment=18581;
	public static final int Emojicon_emojiconSize=18582;
	public static final int Emojicon_emojiconTextLength=18583;
	public static final int Emojicon_emojiconTextStart=18584;
	public static final int Emojicon_emojiconUseSystemDefault=18585;
	public static final int ExpandableLayout_android_orientation=18586;
	public static final int ExpandableLayout_el_duration=18587;
	public static final int ExpandableLayout_el_expanded=18588;
	public static final int ExpandableLayout_el_parallax=18589;
	public static final int ExpandableTextView_animAlphaStart=18590;
	public static final int ExpandableTextView_animDuration=18591;
	public static final int ExpandableTextView_collapseDrawable=18592;
	public static final int ExpandableTextView_expandDrawable=18593;
	public static final int ExpandableTextView_maxCollapsedLines=18594;
	/**
	 * ExtendedFloatingActionButton_elevation is 18596 while FloatingActionButton_elevation is
	 * 18629. The same attribute name under different prefixes always gets its own number, so the
	 * prefix must match the view being read.
	 */
	public static final int ExtendedFloatingActionButton_collapsedSize=18595;
	public static final int ExtendedFloatingActionButton_elevation=18596;
	public static final int ExtendedFloatingActionButton_extendMotionSpec=18597;
	public static final int ExtendedFloatingActionButton_hideMotionSpec=18598;
	public static final int ExtendedFloatingActionButton_showMotionSpec=18599;
	public static final int ExtendedFloatingActionButton_shrinkMotionSpec=18600;
	/**
	 * The Behavior_Layout names form their own group, which follows the plain
	 * ExtendedFloatingActionButton names rather than sorting among them.
	 */
	public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide=18601;
	public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink=18602;
	public static final int FlexboxLayout_alignContent=18603;
	public static final int FlexboxLayout_alignItems=18604;
	public static final int FlexboxLayout_dividerDrawable=18605;
	public static final int FlexboxLayout_dividerDrawableHorizontal=18606;
	public static final int FlexboxLayout_dividerDrawableVertical=18607;
	public static final int FlexboxLayout_flexDirection=18608;
	public static final int FlexboxLayout_flexWrap=18609;
	public static final int FlexboxLayout_justifyContent=18610;
	public static final int FlexboxLayout_maxLine=18611;
	public static final int FlexboxLayout_showDivider=18612;
	public static final int FlexboxLayout_showDividerHorizontal=18613;
	public static final int FlexboxLayout_showDividerVertical=18614;
	/**
	 * FlexboxLayout_Layout_ names, 18615 to 18624, are a separate group from the FlexboxLayout_
	 * container names, 18603 to 18614. Child-view attributes and container attributes are looked
	 * up under different constants.
	 */
	public static final int FlexboxLayout_Layout_layout_alignSelf=18615;
	public static final int FlexboxLayout_Layout_layout_flexBasisPercent=18616;
	public static final int FlexboxLayout_Layout_layout_flexGrow=18617;
	public static final int FlexboxLayout_Layout_layout_flexShrink=18618;
	public static final int FlexboxLayout_Layout_layout_maxHeight=18619;
	public static final int FlexboxLayout_Layout_layout_maxWidth=18620;
	public static final int FlexboxLayout_Layout_layout_minHeight=18621;
	public static final int FlexboxLayout_Layout_layout_minWidth=18622;
	public static final int FlexboxLayout_Layout_layout_order=18623;
	public static final int FlexboxLayout_Layout_layout_wrapBefore=18624;
	public static final int FloatingActionButton_android_enabled=18625;
	public static final int FloatingActionButton_backgroundTint=18626;
	public static final int FloatingActionButton_backgroundTintMode=18627;
	public static final int FloatingActionButton_borderWidth=18628;
	public static final int FloatingActionButton_elevation=18629;
	public static final int FloatingActionButton_ensureMinTouchTargetSize=18630;
	public static final int FloatingActionButton_fabCustomSize=18631;
	public static final int FloatingActionButton_fabSize=18632;
	public static final int FloatingActionButton_hideMotionSpec=18633;
	public static final int FloatingActionButton_hoveredFocusedTranslationZ=18634;
	public static final int FloatingActionButton_maxImageSize=18635;
	public static final int FloatingActionButton_pressedTranslationZ=18636;
	public static final int FloatingActionButton_rippleColor=18637;
	public static final int FloatingActionButton_shapeAppearance=18638;
	public static final int FloatingActionButton_shapeAppearanceOverlay=18639;
	public static final int FloatingActionButton_showMotionSpec=18640;
	public static final int FloatingActionButton_useCompatPadding=18641;
	/**
	 * Shares its attribute suffix with
	 * ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide, which is 18601, but has the
	 * value 18642.
	 */
	public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide=18642;
	public static final int FlowLayout_itemSpacing=18643;
	public static final int FlowLayout_lineSpacing=18644;
	public static final int FontCheckBox_checkBoxFontID=18645;
	public static final int FontCheckBox_checkBoxText=18646;
	public static final int FontFamily_fontProviderAuthority=18647;
	public static final int FontFamily_fontProviderCerts=18648;
	public static final int FontFamily_fontProviderFetchStrategy=18649;
	public static final int FontFamily_fontProviderFetchTimeout=18650;
	public static final int FontFamily_fontProviderPackage=18651;
	public static final int FontFamily_fontProviderQuery=18652;
	public static final int FontFamily_fontProviderSystemFontFamily=18653;
	/**
	 * FontFamilyFont repeats each attribute with and without android_. FontFamilyFont_android_font
	 * is 18654 and FontFamilyFont_font is 18659, five apart because the five android_ entries come
	 * first.
	 */
	public static final int FontFamilyFont_android_font=18654;
	public static final int FontFamilyFont_android_fontStyle=18655;
	public static final int FontFamilyFont_android_fontVariationSettings=18656;
	public static final int FontFamilyFont_android_fontWeight=18657;
	public static final int FontFamilyFont_android_ttcIndex=18658;
	public static final int FontFamilyFont_font=18659;
	public static final int FontFamilyFont_fontStyle=18660;
	public static final int FontFamilyFont_fontVariationSettings=18661;
	public static final int FontFamilyFont_fontWeight=18662;
	public static final int FontFamilyFont_ttcIndex=18663;
	public static final int FontTextView_ftv_textHtml=18664;
	public static final int ForegroundLinearLayout_android_foreground=18665;
	public static final int ForegroundLinearLayout_android_foregroundGravity=18666;
	public static final int ForegroundLinearLayout_foregroundInsidePadding=18667;
	/**
	 * Fragment, FragmentContainerView and FragmentNavigator each have their own android_name
	 * constant: 18669, 18671 and 18673. None of them stands in for another.
	 */
	public static final int Fragment_android_id=18668;
	public static final int Fragment_android_name=18669;
	public static final int Fragment_android_tag=18670;
	public static final int FragmentContainerView_android_name=18671;
	public static final int FragmentContainerView_android_tag=18672;
	public static final int FragmentNavigator_android_name=18673;
	public static final int GifTextureView_gifSource=18674;
	public static final int GifTextureView_isOpaque=18675;
	public static final int GifView_freezesAnimation=18676;
	public static final int GifView_loopCount=18677;
	public static final int GradientColor_android_centerColor=18678;
	public static final int GradientColor_android_centerX=18679;
	public static final int GradientColor_android_centerY=18680;
	public static final int GradientColor_android_endColor=18681;
	public static final int GradientColor_android_endX=18682;
	public static final int GradientColor_android_endY=18683;
	public static final int GradientColor_android_gradientRadius=18684;
	public static final int GradientColor_android_startColor=18685;
	public static final int GradientColor_android_startX=18686;
	public static final int GradientColor_android_startY=18687;
	public static final int GradientColor_android_tileMode=18688;
	public static final int GradientColor_android_type=18689;
	public static final int GradientColorItem_android_color=18690;
	public static final int GradientColorItem_android_offset=18691;
	public static final int ImageFilterView_altSrc=18692;
	public static final int ImageFilterView_blendSrc=18693;
	public static final int ImageFilterView_brightness=18694;
	public static final int ImageFilterView_contrast=18695;
	public static final int ImageFilterView_crossfade=18696;
	public static final int ImageFilterView_imagePanX=18697;
	public static final int ImageFilterView_imagePanY=18698;
	public static final int ImageFilterView_imageRotate=18699;
	public static final int ImageFilterView_imageZoom=18700;
	public static final int ImageFilterView_overlay=18701;
	public static final int ImageFilterView_round=18702;
	public static final int ImageFilterView_roundPercent=18703;
	public static final int ImageFilterView_saturation=18704;
	public static final int ImageFilterView_warmth=18705;
	public static final int ImageSteps_background_line=18706;
	public static final int ImageSteps_color_current_icon=18707;
	public static final int ImageSteps_color_current_step=18708;
	public static final int ImageSteps_color_line=18709;
	public static final int ImageSteps_default_color=18710;
	public static final int ImageSteps_default_color_icon=18711;
	public static final int ImageSteps_line_height=18712;
	public static final int ImageSteps_padding_icon=18713;
	public static final int ImageSteps_selected_color_icon=18714;
	public static final int ImageSteps_step_size=18715;
	public static final int Insets_paddingBottomSystemWindowInsets=18716;
	public static final int Insets_paddingLeftSystemWindowInsets=18717;
	public static final int Insets_paddingRightSystemWindowInsets=18718;
	public static final int Insets_paddingTopSystemWindowInsets=18719;
	/**
	 * KeyAttribute, KeyCycle and KeyTimeCycle list many of the same attribute names, such as
	 * android_alpha at 18720, 18739 and 18772. The prefix decides which number is used.
	 */
	public static final int KeyAttribute_android_alpha=18720;
	public static final int KeyAttribute_android_elevation=18721;
	public static final int KeyAttribute_android_rotation=18722;
	public static final int KeyAttribute_android_rotationX=18723;
	public static final int KeyAttribute_android_rotationY=18724;
	public static final int KeyAttribute_android_scaleX=18725;
	public static final int KeyAttribute_android_scaleY=18726;
	public static final int KeyAttribute_android_transformPivotX=18727;
	public static final int KeyAttribute_android_transformPivotY=18728;
	public static final int KeyAttribute_android_translationX=18729;
	public static final int KeyAttribute_android_translationY=18730;
	public static final int KeyAttribute_android_translationZ=18731;
	public static final int KeyAttribute_curveFit=18732;
	public static final int KeyAttribute_framePosition=18733;
	public static final int KeyAttribute_motionProgress=18734;
	public static final int KeyAttribute_motionTarget=18735;
	public static final int KeyAttribute_transformPivotTarget=18736;
	public static final int KeyAttribute_transitionEasing=18737;
	public static final int KeyAttribute_transitionPathRotate=18738;
	public static final int KeyCycle_android_alpha=18739;
	public static final int KeyCycle_android_elevation=18740;
	public static final int KeyCycle_android_rotation=18741;
	public static final int KeyCycle_android_rotationX=18742;
	public static final int KeyCycle_android_rotationY=18743;
	public static final int KeyCycle_android_scaleX=18744;
	public static final int KeyCycle_android_scaleY=18745;
	public static final int KeyCycle_android_translationX=18746;
	public static final int KeyCycle_android_translationY=18747;
	public static final int KeyCycle_android_translationZ=18748;
	public static final int KeyCycle_curveFit=18749;
	public static final int KeyCycle_framePosition=18750;
	public static final int KeyCycle_motionProgress=18751;
	public static final int KeyCycle_motionTarget=18752;
	public static final int KeyCycle_transitionEasing=18753;
	public static final int KeyCycle_transitionPathRotate=18754;
	public static final int KeyCycle_waveOffset=18755;
	public static final int KeyCycle_wavePeriod=18756;
	public static final int KeyCycle_wavePhase=18757;
	public static final int KeyCycle_waveShape=18758;
	public static final int KeyCycle_waveVariesBy=18759;
	/**
	 * KeyPosition has no android_ entries, so its group opens directly with curveFit at 18760.
	 */
	public static final int KeyPosition_curveFit=18760;
	public static final int KeyPosition_drawPath=18761;
	public static final int KeyPosition_framePosition=18762;
	public static final int KeyPosition_keyPositionType=18763;
	public static final int KeyPosition_motionTarget=18764;
	public static final int KeyPosition_pathMotionArc=18765;
	public static final int KeyPosition_percentHeight=18766;
	public static final int KeyPosition_percentWidth=18767;
	public static final int KeyPosition_percentX=18768;
	public static final int KeyPosition_percentY=18769;
	public static final int KeyPosition_sizePercent=18770;
	public static final int KeyPosition_transitionEasing=18771;
	public static final int KeyTimeCycle_android_alpha=18772;
	public static final int KeyTimeCycle_android_elevation=18773;
	public static final int KeyTimeCycle_android_rotation=18774;
	public static final int KeyTimeCycle_android_rotationX=18775;
	public static final int KeyTimeCycle_android_rotationY=18776;
	public static final int KeyTimeCycle_android_scaleX=18777;
	public static final int KeyTimeCycle_android_scaleY=18778;
	public static final int KeyTimeCycle_android_translationX=18779;
	public static final int KeyTimeCycle_android_translationY=18780;
	public static final int KeyTimeCycle_android_translationZ=18781;
	public static final int KeyTimeCycle_curveFit=18782;
	public static final int KeyTimeCycle_framePosition=18783;
	public static final int KeyTimeCycle_motionProgress=18784;
	public static final int KeyTimeCycle_motionTarget=18785;
	public static final int KeyTimeCycle_transitionEasing=18786;
	public static final int KeyTimeCycle_transitionPathRotate=18787;
	public static final int KeyTimeCycle_waveDecay=18788;
	public static final int KeyTimeCycle_waveOffset=18789;
	public static final int KeyTimeCycle_wavePeriod=18790;
	public static final int KeyTimeCycle_wavePhase=18791;
	public static final int KeyTimeCycle_waveShape=18792;
	/**
	 * KeyTrigger_motion_postLayoutCollision keeps its underscore after "motion". It sorts after
	 * motionTarget because '_' comes after 'T'.
	 */
	public static final int KeyTrigger_framePosition=18793;
	public static final int KeyTrigger_motionTarget=18794;
	public static final int KeyTrigger_motion_postLayoutCollision=18795;
	public static final int KeyTrigger_motion_triggerOnCollision=18796;
	public static final int KeyTrigger_onCross=18797;
	public static final int KeyTrigger_onNegativeCross=18798;
	public static final int KeyTrigger_onPositiveCross=18799;
	public static final int KeyTrigger_triggerId=18800;
	public static final int KeyTrigger_triggerReceiver=18801;
	public static final int KeyTrigger_triggerSlack=18802;
	public static final int KeyTrigger_viewTransitionOnCross=18803;
	public static final int KeyTrigger_viewTransitionOnNegativeCross=18804;
	public static final int KeyTrigger_viewTransitionOnPositiveCross=18805;
	/**
	 * LabelsView_text_color at 18812 and LabelsView_text_size at 18813 are distinct from similarly
	 * named constants in other groups, and their prefix must be kept.
	 */
	public static final int LabelsView_icon_cross=18806;
	public static final int LabelsView_label_background_res=18807;
	public static final int LabelsView_label_clickable=18808;
	public static final int LabelsView_label_padding=18809;
	public static final int LabelsView_max_labels=18810;
	public static final int LabelsView_show_cross=18811;
	public static final int LabelsView_text_color=18812;
	public static final int LabelsView_text_size=18813;
	/**
	 * Layout mixes android_ entries, 18814 to 18822, with unprefixed ones from 18823. The android_
	 * entries come first because lowercase 'a' sorts before 'b' and 'c'.
	 */
	public static final int Layout_android_layout_height=18814;
	public static final int Layout_android_layout_marginBottom=18815;
	public static final int Layout_android_layout_marginEnd=18816;
	public static final int Layout_android_layout_marginLeft=18817;
	public static final int Layout_android_layout_marginRight=18818;
	public static final int Layout_android_layout_marginStart=18819;
	public static final int Layout_android_layout_marginTop=18820;
	public static final int Layout_android_layout_width=18821;
	public static final int Layout_android_orientation=18822;
	public static final int Layout_barrierAllowsGoneWidgets=18823;
	public static final int Layout_barrierDirection=18824;
	public static final int Layout_barrierMargin=18825;
	/**
	 * Last constant, 18826. A new entry appended here would take 18827 without shifting any
	 * earlier value.
	 */
	public static final int Layout_chainUseRtl=18826;
}
}
