package solnoria.com.core_app;

/**
 * Holds only compile-time int constants, grouped in nested classes. Each value is fixed when this
 * file is compiled, and nothing here computes or checks a value at run time.
 */
public final class R2 {

    /**
     * Every field here is a static final int set from a literal, so each is a constant expression.
     * Other classes may use these names as switch case labels or as annotation arguments. A field
     * not initialized this way could no longer be used in those places.
     */
    public static final class styleable {
        /**
         * The compiler copies these values into every class that refers to them. Changing a number
         * here has no effect on an already compiled user of the constant until that user is
         * compiled again.
         */
        public static final int ButtonBarLayout_allowStacking = 17834;

        public static final int CalendarPicker_pickerType = 17835;

        public static final int CalendarPicker_showDayOfWeekTitle = 17836;

        public static final int CameraView_captureMode = 17837;

        public static final int CameraView_flash = 17838;

        public static final int CameraView_lensFacing = 17839;

        public static final int CameraView_pinchToZoomEnabled = 17840;

        public static final int CameraView_scaleType = 17841;

        /**
         * These two constants sit on adjacent lines without a blank between them. The values still
         * follow the same step of one, 17842 then 17843.
         */
        public static final int Capability_queryPatterns = 17842;
        public static final int Capability_shortcutMatchRequired = 17843;

        /**
         * A name with an android_ segment is a separate constant from the similar name without it.
         * CheckBoxPreference_android_summaryOff is 17868, while CheckBoxPreference_summaryOff is
         * 17871. Swapping one name for the other changes the value in use.
         */
        public static final int CardView_android_minHeight = 17844;

        public static final int CardView_android_minWidth = 17845;

        public static final int CardView_cardBackgroundColor = 17846;

        public static final int CardView_cardCornerRadius = 17847;

        public static final int CardView_cardElevation = 17848;

        public static final int CardView_cardMaxElevation = 17849;

        public static final int CardView_cardPreventCornerOverlap = 17850;

        public static final int CardView_cardUseCompatPadding = 17851;

        public static final int CardView_contentPadding = 17852;

        public static final int CardView_contentPaddingBottom = 17853;

        public static final int CardView_contentPaddingLeft = 17854;

        public static final int CardView_contentPaddingRight = 17855;

        public static final int CardView_contentPaddingTop = 17856;

        public static final int Carousel_carousel_backwardTransition = 17857;

        public static final int Carousel_carousel_emptyViewsBehavior = 17858;

        public static final int Carousel_carousel_firstView = 17859;

        public static final int Carousel_carousel_forwardTransition = 17860;

        public static final int Carousel_carousel_infinite = 17861;

        public static final int Carousel_carousel_nextState = 17862;

        public static final int Carousel_carousel_previousState = 17863;

        public static final int Carousel_carousel_touchUpMode = 17864;

        public static final int Carousel_carousel_touchUp_dampeningFactor = 17865;

        public static final int Carousel_carousel_touchUp_velocityThreshold = 17866;

        public static final int CheckBoxPreference_android_disableDependentsState = 17867;

        public static final int CheckBoxPreference_android_summaryOff = 17868;

        public static final int CheckBoxPreference_android_summaryOn = 17869;

        public static final int CheckBoxPreference_disableDependentsState = 17870;

        public static final int CheckBoxPreference_summaryOff = 17871;

        public static final int CheckBoxPreference_summaryOn = 17872;

        public static final int CheckedTextView_android_checkMark = 17873;

        public static final int CheckedTextView_checkMarkCompat = 17874;

        public static final int CheckedTextView_checkMarkTint = 17875;

        public static final int CheckedTextView_checkMarkTintMode = 17876;

        public static final int Chip_android_checkable = 17877;

        public static final int Chip_android_ellipsize = 17878;

        public static final int Chip_android_maxWidth = 17879;

        public static final int Chip_android_text = 17880;

        public static final int Chip_android_textAppearance = 17881;

        public static final int Chip_android_textColor = 17882;

        public static final int Chip_android_textSize = 17883;

        public static final int Chip_checkedIcon = 17884;

        public static final int Chip_checkedIconEnabled = 17885;

        public static final int Chip_checkedIconTint = 17886;

        public static final int Chip_checkedIconVisible = 17887;

        public static final int Chip_chipBackgroundColor = 17888;

        public static final int Chip_chipCornerRadius = 17889;

        public static final int Chip_chipEndPadding = 17890;

        public static final int Chip_chipIcon = 17891;

        public static final int Chip_chipIconEnabled = 17892;

        public static final int Chip_chipIconSize = 17893;

        public static final int Chip_chipIconTint = 17894;

        public static final int Chip_chipIconVisible = 17895;

        public static final int Chip_chipMinHeight = 17896;

        public static final int Chip_chipMinTouchTargetSize = 17897;

        public static final int Chip_chipStartPadding = 17898;

        public static final int Chip_chipStrokeColor = 17899;

        public static final int Chip_chipStrokeWidth = 17900;

        public static final int Chip_chipSurfaceColor = 17901;

        public static final int Chip_closeIcon = 17902;

        public static final int Chip_closeIconEnabled = 17903;

        public static final int Chip_closeIconEndPadding = 17904;

        public static final int Chip_closeIconSize = 17905;

        public static final int Chip_closeIconStartPadding = 17906;

        public static final int Chip_closeIconTint = 17907;

        public static final int Chip_closeIconVisible = 17908;

        public static final int Chip_ensureMinTouchTargetSize = 17909;

        public static final int Chip_hideMotionSpec = 17910;

        public static final int Chip_iconEndPadding = 17911;

        public static final int Chip_iconStartPadding = 17912;

        public static final int Chip_rippleColor = 17913;

        public static final int Chip_shapeAppearance = 17914;

        public static final int Chip_shapeAppearanceOverlay = 17915;

        public static final int Chip_showMotionSpec = 17916;

        public static final int Chip_textEndPadding = 17917;

        public static final int Chip_textStartPadding = 17918;

        public static final int ChipGroup_checkedChip = 17919;

        public static final int ChipGroup_chipSpacing = 17920;

        public static final int ChipGroup_chipSpacingHorizontal = 17921;

        public static final int ChipGroup_chipSpacingVertical = 17922;

        public static final int ChipGroup_selectionRequired = 17923;

        public static final int ChipGroup_singleLine = 17924;

        public static final int ChipGroup_singleSelection = 17925;

        public static final int CircleImageView_civ_border_color = 17926;

        public static final int CircleImageView_civ_border_overlay = 17927;

        public static final int CircleImageView_civ_border_width = 17928;

        public static final int CircleImageView_civ_circle_background_color = 17929;

        public static final int CircularProgressButton_finalCornerAngle = 17930;

        public static final int CircularProgressButton_initialCornerAngle = 17931;

        public static final int CircularProgressButton_spinning_bar_color = 17932;

        public static final int CircularProgressButton_spinning_bar_padding = 17933;

        public static final int CircularProgressButton_spinning_bar_width = 17934;

        public static final int CircularProgressIndicator_indicatorDirectionCircular = 17935;

        public static final int CircularProgressIndicator_indicatorInset = 17936;

        public static final int CircularProgressIndicator_indicatorSize = 17937;

        public static final int ClockFaceView_clockFaceBackgroundColor = 17938;

        public static final int ClockFaceView_clockNumberTextColor = 17939;

        public static final int ClockHandView_clockHandColor = 17940;

        public static final int ClockHandView_materialCircleRadius = 17941;

        public static final int ClockHandView_selectorSize = 17942;

        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 17943;

        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 17944;

        public static final int CollapsingToolbarLayout_contentScrim = 17945;

        public static final int CollapsingToolbarLayout_expandedTitleGravity = 17946;

        public static final int CollapsingToolbarLayout_expandedTitleMargin = 17947;

        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 17948;

        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 17949;

        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 17950;

        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 17951;

        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 17952;

        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 17953;

        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 17954;

        public static final int CollapsingToolbarLayout_maxLines = 17955;

        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 17956;

        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 17957;

        public static final int CollapsingToolbarLayout_statusBarScrim = 17958;

        public static final int CollapsingToolbarLayout_title = 17959;

        public static final int CollapsingToolbarLayout_titleCollapseMode = 17960;

        public static final int CollapsingToolbarLayout_titleEnabled = 17961;

        public static final int CollapsingToolbarLayout_toolbarId = 17962;

        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 17963;

        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 17964;

        public static final int ColorPickerView_actionMode = 17965;

        public static final int ColorPickerView_alpha_flag = 17966;

        public static final int ColorPickerView_alpha_selector = 17967;

        public static final int ColorPickerView_palette = 17968;

        public static final int ColorPickerView_preferenceName = 17969;

        public static final int ColorPickerView_selector = 17970;

        public static final int ColorSeekBar_barHeight = 17971;

        public static final int ColorSeekBar_colorSeeds = 17972;

        public static final int ColorSeekBar_cornerRadius = 17973;

        public static final int ColorSeekBar_thumbBorder = 17974;

        public static final int ColorSeekBar_thumbBorderColor = 17975;

        /**
         * ColorStateListItem_alpha (17976) and ColorStateListItem_android_alpha (17977) are
         * distinct values. Code that tests one of them does not match the other.
         */
        public static final int ColorStateListItem_alpha = 17976;

        public static final int ColorStateListItem_android_alpha = 17977;

        public static final int ColorStateListItem_android_color = 17978;

        /**
         * ColorStateListItem_android_lStar (17979) and ColorStateListItem_lStar (17980) are
         * separate constants in the same way. The gap of one between them is only the declaration
         * step, not a shared meaning.
         */
        public static final int ColorStateListItem_android_lStar = 17979;

        public static final int ColorStateListItem_lStar = 17980;

        public static final int CompatTextView_textAllCaps = 17981;

        public static final int CompoundButton_android_button = 17982;

        public static final int CompoundButton_buttonCompat = 17983;

        public static final int CompoundButton_buttonTint = 17984;

        /**
         * This is the last value of the first run, 17985. The next constant starts at 18111, so
         * the numbers 17986 through 18110 belong to no name in this class. A check that treats the
         * constants as one contiguous range from 17834 to 18272 would wrongly accept those
         * numbers.
         */
        public static final int CompoundButton_buttonTintMode = 17985;

        /**
         * A second run of consecutive values starts here at 18111. It rises by one per declaration
         * up to 18272, the last field of the class.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 18111;

        public static final int ConstraintLayout_Layout_android_layout_height = 18112;

        public static final int ConstraintLayout_Layout_android_layout_margin = 18113;

        public static final int ConstraintLayout_Layout_android_layout_marginBottom = 18114;

        public static final int ConstraintLayout_Layout_android_layout_marginEnd = 18115;

        public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 18116;

        public static final int ConstraintLayout_Layout_android_layout_marginLeft = 18117;

        public static final int ConstraintLayout_Layout_android_layout_marginRight = 18118;

        public static final int ConstraintLayout_Layout_android_layout_marginStart = 18119;

        public static final int ConstraintLayout_Layout_android_layout_marginTop = 18120;

        public static final int ConstraintLayout_Layout_android_layout_marginVertical = 18121;

        public static final int ConstraintLayout_Layout_android_layout_width = 18122;

        public static final int ConstraintLayout_Layout_android_maxHeight = 18123;

        public static final int ConstraintLayout_Layout_android_maxWidth = 18124;

        public static final int ConstraintLayout_Layout_android_minHeight = 18125;

        public static final int ConstraintLayout_Layout_android_minWidth = 18126;

        public static final int ConstraintLayout_Layout_android_orientation = 18127;

        public static final int ConstraintLayout_Layout_android_padding = 18128;

        public static final int ConstraintLayout_Layout_android_paddingBottom = 18129;

        public static final int ConstraintLayout_Layout_android_paddingEnd = 18130;

        public static final int ConstraintLayout_Layout_android_paddingLeft = 18131;

        public static final int ConstraintLayout_Layout_android_paddingRight = 18132;

        public static final int ConstraintLayout_Layout_android_paddingStart = 18133;

        public static final int ConstraintLayout_Layout_android_paddingTop = 18134;

        public static final int ConstraintLayout_Layout_android_visibility = 18135;

        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 18136;

        public static final int ConstraintLayout_Layout_barrierDirection = 18137;

        public static final int ConstraintLayout_Layout_barrierMargin = 18138;

        public static final int ConstraintLayout_Layout_chainUseRtl = 18139;

        public static final int ConstraintLayout_Layout_circularflow_angles = 18140;

        public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 18141;

        public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 18142;

        public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 18143;

        public static final int ConstraintLayout_Layout_circularflow_viewCenter = 18144;

        public static final int ConstraintLayout_Layout_constraintSet = 18145;

        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 18146;

        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 18147;

        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 18148;

        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 18149;

        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 18150;

        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 18151;

        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 18152;

        public static final int ConstraintLayout_Layout_flow_horizontalBias = 18153;

        public static final int ConstraintLayout_Layout_flow_horizontalGap = 18154;

        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 18155;

        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 18156;

        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 18157;

        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 18158;

        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 18159;

        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 18160;

        public static final int ConstraintLayout_Layout_flow_verticalAlign = 18161;

        public static final int ConstraintLayout_Layout_flow_verticalBias = 18162;

        public static final int ConstraintLayout_Layout_flow_verticalGap = 18163;

        public static final int ConstraintLayout_Layout_flow_verticalStyle = 18164;

        public static final int ConstraintLayout_Layout_flow_wrapMode = 18165;

        public static final int ConstraintLayout_Layout_guidelineUseRtl = 18166;

        public static final int ConstraintLayout_Layout_layoutDescription = 18167;

        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 18168;

        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 18169;

        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 18170;

        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 18171;

        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf = 18172;

        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toTopOf = 18173;

        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 18174;

        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 18175;

        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 18176;

        public static final int ConstraintLayout_Layout_layout_constraintCircle = 18177;

        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 18178;

        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 18179;

        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 18180;

        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 18181;

        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 18182;

        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 18183;

        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 18184;

        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 18185;

        public static final int ConstraintLayout_Layout_layout_constraintHeight = 18186;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 18187;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 18188;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 18189;

        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 18190;

        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 18191;

        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 18192;

        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 18193;

        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 18194;

        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 18195;

        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 18196;

        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 18197;

        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 18198;

        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 18199;

        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 18200;

        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 18201;

        public static final int ConstraintLayout_Layout_layout_constraintTag = 18202;

        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 18203;

        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 18204;

        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 18205;

        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 18206;

        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 18207;

        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 18208;

        public static final int ConstraintLayout_Layout_layout_constraintWidth = 18209;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 18210;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 18211;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 18212;

        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 18213;

        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 18214;

        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 18215;

        public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 18216;

        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 18217;

        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 18218;

        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 18219;

        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 18220;

        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 18221;

        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 18222;

        public static final int ConstraintLayout_Layout_layout_marginBaseline = 18223;

        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 18224;

        public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 18225;

        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 18226;

        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 18227;

        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 18228;

        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 18229;

        /**
         * ConstraintLayout_placeholder_emptyVisibility (18231) and
         * ConstraintLayout_placeholder_placeholder_emptyVisibility (18232) differ only by the
         * repeated segment. They hold different values, so one cannot stand in for the other.
         */
        public static final int ConstraintLayout_placeholder_content = 18230;

        public static final int ConstraintLayout_placeholder_emptyVisibility = 18231;

        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 18232;

        /**
         * The ConstraintOverride_ constants repeat many suffixes already used under
         * ConstraintLayout_Layout_, but every one has its own value. For example,
         * ConstraintLayout_Layout_android_elevation is 18111 and
         * ConstraintOverride_android_elevation is 18234. A value is only meaningful together with
         * its full name.
         */
        public static final int ConstraintOverride_android_alpha = 18233;

        public static final int ConstraintOverride_android_elevation = 18234;

        public static final int ConstraintOverride_android_id = 18235;

        public static final int ConstraintOverride_android_layout_height = 18236;

        public static final int ConstraintOverride_android_layout_marginBottom = 18237;

        public static final int ConstraintOverride_android_layout_marginEnd = 18238;

        public static final int ConstraintOverride_android_layout_marginLeft = 18239;

        public static final int ConstraintOverride_android_layout_marginRight = 18240;

        public static final int ConstraintOverride_android_layout_marginStart = 18241;

        public static final int ConstraintOverride_android_layout_marginTop = 18242;

        public static final int ConstraintOverride_android_layout_width = 18243;

        public static final int ConstraintOverride_android_maxHeight = 18244;

        public static final int ConstraintOverride_android_maxWidth = 18245;

        public static final int ConstraintOverride_android_minHeight = 18246;

        public static final int ConstraintOverride_android_minWidth = 18247;

        public static final int ConstraintOverride_android_orientation = 18248;

        public static final int ConstraintOverride_android_rotation = 18249;

        public static final int ConstraintOverride_android_rotationX = 18250;

        public static final int ConstraintOverride_android_rotationY = 18251;

        public static final int ConstraintOverride_android_scaleX = 18252;

        public static final int ConstraintOverride_android_scaleY = 18253;

        public static final int ConstraintOverride_android_transformPivotX = 18254;

        public static final int ConstraintOverride_android_transformPivotY = 18255;

        public static final int ConstraintOverride_android_translationX = 18256;

        public static final int ConstraintOverride_android_translationY = 18257;

        public static final int ConstraintOverride_android_translationZ = 18258;

        public static final int ConstraintOverride_android_visibility = 18259;

        public static final int ConstraintOverride_animateCircleAngleTo = 18260;

        public static final int ConstraintOverride_animateRelativeTo = 18261;

        /**
         * ConstraintOverride_barrierAllowsGoneWidgets is 18262, while the constant with the same
         * suffix under ConstraintLayout_Layout_ is 18136. A switch on these values needs a
         * separate case for each.
         */
        public static final int ConstraintOverride_barrierAllowsGoneWidgets = 18262;

        public static final int ConstraintOverride_barrierDirection = 18263;

        public static final int ConstraintOverride_barrierMargin = 18264;

        public static final int ConstraintOverride_chainUseRtl = 18265;

        public static final int ConstraintOverride_constraint_referenced_ids = 18266;

        public static final int ConstraintOverride_drawPath = 18267;

        public static final int ConstraintOverride_flow_firstHorizontalBias = 18268;

        public static final int ConstraintOverride_flow_firstHorizontalStyle = 18269;

        public static final int ConstraintOverride_flow_firstVerticalBias = 18270;

        public static final int ConstraintOverride_flow_firstVerticalStyle = 18271;

        /**
         * This is the highest value in the class, 18272. A constant added after it continues the
         * sequence with 18273 unless some other number is chosen on purpose.
         */
        public static final int ConstraintOverride_flow_horizontalAlign = 18272;

        /**
         * Every field below is a static final int with a literal initializer, so each is a compile-time
         * constant. Referencing classes copy the number itself, not a link to this field, which lets these
         * names serve as switch case labels and annotation arguments. A changed value only reaches other
         * classes once those classes are recompiled.
         */
        /**
         * Holds nothing but constants and declares no instance state. Code that uses it only reads
         * these fields and never needs an instance.
         */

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

        /**
         * Every field here is static final and initialised with an int literal, so each is a compile-time
         * constant. Java copies such values into any class that references them. After changing a value,
         * all referencing classes must be recompiled, or they keep using the old number.
         */
        /**
         * Because these are constant expressions, they can be used where Java demands one, such as
         * switch case labels and annotation arguments. A plain static field that is not final could
         * not be used there. Dropping final or static from any field breaks those uses at compile
         * time.
         */

        /**
         * All values shown in this class are distinct. From 19177 through 19536 each value appears
         * exactly once, and 19132 to 19142 are used only by the Motion_ group. Any added constant
         * must avoid the whole occupied span, or two names would compare equal in a switch or
         * lookup.
         */
        public static final int MotionLabel_textureWidth = 19177;

        public static final int MotionLayout_applyMotionScene = 19178;

        public static final int MotionLayout_currentState = 19179;

        public static final int MotionLayout_layoutDescription = 19180;

        public static final int MotionLayout_motionDebug = 19181;

        public static final int MotionLayout_motionProgress = 19182;

        public static final int MotionLayout_showPaths = 19183;

        public static final int MotionScene_defaultDuration = 19184;

        public static final int MotionScene_layoutDuringTransition = 19185;

        public static final int MotionTelltales_telltales_tailColor = 19186;

        public static final int MotionTelltales_telltales_tailScale = 19187;

        public static final int MotionTelltales_telltales_velocityMode = 19188;

        /**
         * The Motion_ constants sit after MotionTelltales_ in the text but hold lower values
         * (19132 to 19142) than MotionLabel_textureWidth (19177). Position in this file says
         * nothing about numeric order. Never infer a value from a neighbour; read each constant as
         * written.
         */
        public static final int Motion_animateCircleAngleTo = 19132;

        public static final int Motion_animateRelativeTo = 19133;

        /**
         * Motion_animate_relativeTo (19134) and Motion_animateRelativeTo (19133) are separate
         * constants with separate values. They differ only by an underscore. Code that checks one
         * does not match the other, so neither may be removed in favour of the other.
         */
        public static final int Motion_animate_relativeTo = 19134;

        public static final int Motion_drawPath = 19135;

        public static final int Motion_motionPathRotate = 19136;

        public static final int Motion_motionStagger = 19137;

        public static final int Motion_pathMotionArc = 19138;

        public static final int Motion_quantizeMotionInterpolator = 19139;

        public static final int Motion_quantizeMotionPhase = 19140;

        public static final int Motion_quantizeMotionSteps = 19141;

        public static final int Motion_transitionEasing = 19142;

        public static final int MultiProgressBar_isNeedRestoreProgress = 19189;

        public static final int MultiProgressBar_lineColor = 19190;

        public static final int MultiProgressBar_progressColor = 19191;

        public static final int MultiProgressBar_progressPadding = 19192;

        public static final int MultiProgressBar_progressPercents = 19193;

        public static final int MultiProgressBar_progressSteps = 19194;

        public static final int MultiProgressBar_progressWidth = 19195;

        public static final int MultiProgressBar_singleDisplayedTime = 19196;

        /**
         * MultiSelectListPreference repeats the android_ pairing for entries and entryValues. It
         * has four distinct values, 19197 to 19200, where only two names might be expected.
         */
        public static final int MultiSelectListPreference_android_entries = 19197;

        public static final int MultiSelectListPreference_android_entryValues = 19198;

        public static final int MultiSelectListPreference_entries = 19199;

        public static final int MultiSelectListPreference_entryValues = 19200;

        /**
         * NavAction_android_id (19201) and Navigator_android_id (19256) share their suffix but not
         * their value. Only the full prefixed name identifies a constant.
         */
        public static final int NavAction_android_id = 19201;

        public static final int NavAction_destination = 19202;

        public static final int NavAction_enterAnim = 19203;

        public static final int NavAction_exitAnim = 19204;

        public static final int NavAction_launchSingleTop = 19205;

        public static final int NavAction_popEnterAnim = 19206;

        public static final int NavAction_popExitAnim = 19207;

        public static final int NavAction_popUpTo = 19208;

        public static final int NavAction_popUpToInclusive = 19209;

        public static final int NavArgument_android_defaultValue = 19210;

        public static final int NavArgument_android_name = 19211;

        public static final int NavArgument_argType = 19212;

        public static final int NavArgument_nullable = 19213;

        public static final int NavDeepLink_android_autoVerify = 19214;

        public static final int NavDeepLink_uri = 19215;

        public static final int NavGraphNavigator_startDestination = 19216;

        public static final int NavHostFragment_defaultNavHost = 19217;

        public static final int NavHostFragment_navGraph = 19218;

        public static final int NavInclude_graph = 19219;

        /**
         * NavigationBarView_ and NavigationView_ both define elevation, itemBackground,
         * itemIconSize, itemIconTint, itemTextColor and menu. Each group has its own numbers:
         * elevation is 19221 here and 19236 in NavigationView_. Swapping the prefix silently
         * yields a different value.
         */
        public static final int NavigationBarView_backgroundTint = 19220;

        public static final int NavigationBarView_elevation = 19221;

        public static final int NavigationBarView_itemBackground = 19222;

        public static final int NavigationBarView_itemIconSize = 19223;

        public static final int NavigationBarView_itemIconTint = 19224;

        public static final int NavigationBarView_itemRippleColor = 19225;

        public static final int NavigationBarView_itemTextAppearanceActive = 19226;

        public static final int NavigationBarView_itemTextAppearanceInactive = 19227;

        public static final int NavigationBarView_itemTextColor = 19228;

        public static final int NavigationBarView_labelVisibilityMode = 19229;

        public static final int NavigationBarView_menu = 19230;

        public static final int NavigationRailView_headerLayout = 19231;

        public static final int NavigationRailView_menuGravity = 19232;

        public static final int NavigationView_android_background = 19233;

        public static final int NavigationView_android_fitsSystemWindows = 19234;

        public static final int NavigationView_android_maxWidth = 19235;

        public static final int NavigationView_elevation = 19236;

        public static final int NavigationView_headerLayout = 19237;

        public static final int NavigationView_itemBackground = 19238;

        public static final int NavigationView_itemHorizontalPadding = 19239;

        public static final int NavigationView_itemIconPadding = 19240;

        public static final int NavigationView_itemIconSize = 19241;

        public static final int NavigationView_itemIconTint = 19242;

        public static final int NavigationView_itemMaxLines = 19243;

        public static final int NavigationView_itemShapeAppearance = 19244;

        public static final int NavigationView_itemShapeAppearanceOverlay = 19245;

        public static final int NavigationView_itemShapeFillColor = 19246;

        public static final int NavigationView_itemShapeInsetBottom = 19247;

        public static final int NavigationView_itemShapeInsetEnd = 19248;

        public static final int NavigationView_itemShapeInsetStart = 19249;

        public static final int NavigationView_itemShapeInsetTop = 19250;

        public static final int NavigationView_itemTextAppearance = 19251;

        public static final int NavigationView_itemTextColor = 19252;

        public static final int NavigationView_menu = 19253;

        public static final int NavigationView_shapeAppearance = 19254;

        public static final int NavigationView_shapeAppearanceOverlay = 19255;

        public static final int Navigator_android_id = 19256;

        public static final int Navigator_android_label = 19257;

        public static final int NestedScrollWebView_blockNestedScrollingOnInternalContentScrolls = 19258;

        public static final int NestedScrollWebView_coordinatorBottomMatchingEnabled = 19259;

        public static final int News24hView_isBusinessPage = 19260;

        public static final int NumberEditText_maxNumber = 19261;

        public static final int NumberEditText_typeNumber = 19262;

        public static final int OnClick_clickAction = 19263;

        public static final int OnClick_targetId = 19264;

        public static final int OnSwipe_autoCompleteMode = 19265;

        public static final int OnSwipe_dragDirection = 19266;

        public static final int OnSwipe_dragScale = 19267;

        public static final int OnSwipe_dragThreshold = 19268;

        public static final int OnSwipe_limitBoundsTo = 19269;

        public static final int OnSwipe_maxAcceleration = 19270;

        public static final int OnSwipe_maxVelocity = 19271;

        public static final int OnSwipe_moveWhenScrollAtTop = 19272;

        public static final int OnSwipe_nestedScrollFlags = 19273;

        public static final int OnSwipe_onTouchUp = 19274;

        public static final int OnSwipe_rotationCenterId = 19275;

        public static final int OnSwipe_springBoundary = 19276;

        public static final int OnSwipe_springDamping = 19277;

        public static final int OnSwipe_springMass = 19278;

        public static final int OnSwipe_springStiffness = 19279;

        public static final int OnSwipe_springStopThreshold = 19280;

        public static final int OnSwipe_touchAnchorId = 19281;

        public static final int OnSwipe_touchAnchorSide = 19282;

        public static final int OnSwipe_touchRegionId = 19283;

        public static final int PickAddressView_addressTitle = 19284;

        public static final int PickAddressView_hintText = 19285;

        public static final int PickWorkingDayView_day = 19286;

        /**
         * PlayerControlView_ and PlayerView_ repeat many suffixes, such as ad_marker_color at
         * 19287 versus 19310, each with a different value. PlayerView_ also adds suffixes the
         * other group lacks, for example auto_show and use_controller.
         */
        public static final int PlayerControlView_ad_marker_color = 19287;

        public static final int PlayerControlView_ad_marker_width = 19288;

        public static final int PlayerControlView_bar_gravity = 19289;

        public static final int PlayerControlView_bar_height = 19290;

        public static final int PlayerControlView_buffered_color = 19291;

        public static final int PlayerControlView_controller_layout_id = 19292;

        public static final int PlayerControlView_played_ad_marker_color = 19293;

        public static final int PlayerControlView_played_color = 19294;

        public static final int PlayerControlView_repeat_toggle_modes = 19295;

        public static final int PlayerControlView_scrubber_color = 19296;

        public static final int PlayerControlView_scrubber_disabled_size = 19297;

        public static final int PlayerControlView_scrubber_dragged_size = 19298;

        public static final int PlayerControlView_scrubber_drawable = 19299;

        public static final int PlayerControlView_scrubber_enabled_size = 19300;

        public static final int PlayerControlView_show_fastforward_button = 19301;

        public static final int PlayerControlView_show_next_button = 19302;

        public static final int PlayerControlView_show_previous_button = 19303;

        public static final int PlayerControlView_show_rewind_button = 19304;

        public static final int PlayerControlView_show_shuffle_button = 19305;

        public static final int PlayerControlView_show_timeout = 19306;

        public static final int PlayerControlView_time_bar_min_update_interval = 19307;

        public static final int PlayerControlView_touch_target_height = 19308;

        public static final int PlayerControlView_unplayed_color = 19309;

        public static final int PlayerView_ad_marker_color = 19310;

        public static final int PlayerView_ad_marker_width = 19311;

        public static final int PlayerView_auto_show = 19312;

        public static final int PlayerView_bar_height = 19313;

        public static final int PlayerView_buffered_color = 19314;

        public static final int PlayerView_controller_layout_id = 19315;

        public static final int PlayerView_default_artwork = 19316;

        public static final int PlayerView_hide_during_ads = 19317;

        public static final int PlayerView_hide_on_touch = 19318;

        public static final int PlayerView_keep_content_on_player_reset = 19319;

        public static final int PlayerView_played_ad_marker_color = 19320;

        public static final int PlayerView_played_color = 19321;

        public static final int PlayerView_player_layout_id = 19322;

        public static final int PlayerView_repeat_toggle_modes = 19323;

        public static final int PlayerView_resize_mode = 19324;

        public static final int PlayerView_scrubber_color = 19325;

        public static final int PlayerView_scrubber_disabled_size = 19326;

        public static final int PlayerView_scrubber_dragged_size = 19327;

        public static final int PlayerView_scrubber_drawable = 19328;

        public static final int PlayerView_scrubber_enabled_size = 19329;

        public static final int PlayerView_show_buffering = 19330;

        public static final int PlayerView_show_shuffle_button = 19331;

        public static final int PlayerView_show_timeout = 19332;

        public static final int PlayerView_shutter_background_color = 19333;

        public static final int PlayerView_surface_type = 19334;

        public static final int PlayerView_time_bar_min_update_interval = 19335;

        public static final int PlayerView_touch_target_height = 19336;

        public static final int PlayerView_unplayed_color = 19337;

        public static final int PlayerView_use_artwork = 19338;

        public static final int PlayerView_use_controller = 19339;

        /**
         * PopupWindowBackgroundState_state_above_anchor is 19343, yet it is listed before the
         * PopupWindow_ block (19340 to 19342). This is another place where listing order and value
         * order differ. Moving lines around changes nothing, but editing a value by counting lines
         * would give the wrong number.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 19343;

        public static final int PopupWindow_android_popupAnimationStyle = 19340;

        public static final int PopupWindow_android_popupBackground = 19341;

        public static final int PopupWindow_overlapAnchor = 19342;

        public static final int Preference_allowDividerAbove = 19344;

        public static final int Preference_allowDividerBelow = 19345;

        /**
         * Many Preference_ names come in pairs, with and without the android_ infix. For example,
         * Preference_android_defaultValue is 19346 and Preference_defaultValue is 19362. The two
         * members of a pair never share a value, so handling only one form misses the other.
         */
        public static final int Preference_android_defaultValue = 19346;

        public static final int Preference_android_dependency = 19347;

        public static final int Preference_android_enabled = 19348;

        public static final int Preference_android_fragment = 19349;

        public static final int Preference_android_icon = 19350;

        public static final int Preference_android_iconSpaceReserved = 19351;

        public static final int Preference_android_key = 19352;

        public static final int Preference_android_layout = 19353;

        public static final int Preference_android_order = 19354;

        public static final int Preference_android_persistent = 19355;

        public static final int Preference_android_selectable = 19356;

        public static final int Preference_android_shouldDisableView = 19357;

        public static final int Preference_android_singleLineTitle = 19358;

        public static final int Preference_android_summary = 19359;

        public static final int Preference_android_title = 19360;

        public static final int Preference_android_widgetLayout = 19361;

        /**
         * This is the second member of the defaultValue pair that starts with
         * Preference_android_defaultValue above. The same split applies to dependency, enabled,
         * fragment, icon, iconSpaceReserved, key, layout, order, persistent, selectable,
         * shouldDisableView, singleLineTitle, summary, title and widgetLayout.
         */
        public static final int Preference_defaultValue = 19362;

        public static final int Preference_dependency = 19363;

        public static final int Preference_enableCopying = 19364;

        public static final int Preference_enabled = 19365;

        public static final int Preference_fragment = 19366;

        public static final int Preference_icon = 19367;

        public static final int Preference_iconSpaceReserved = 19368;

        public static final int Preference_isPreferenceVisible = 19369;

        public static final int Preference_key = 19370;

        public static final int Preference_layout = 19371;

        public static final int Preference_order = 19372;

        public static final int Preference_persistent = 19373;

        public static final int Preference_selectable = 19374;

        public static final int Preference_shouldDisableView = 19375;

        public static final int Preference_singleLineTitle = 19376;

        public static final int Preference_summary = 19377;

        public static final int Preference_title = 19378;

        public static final int Preference_widgetLayout = 19379;

        /**
         * PreferenceFragment_ (19380 to 19383) and PreferenceFragmentCompat_ (19384 to 19387)
         * carry the same four suffixes under different values. They are two independent groups.
         */
        public static final int PreferenceFragment_allowDividerAfterLastItem = 19380;

        public static final int PreferenceFragment_android_divider = 19381;

        public static final int PreferenceFragment_android_dividerHeight = 19382;

        public static final int PreferenceFragment_android_layout = 19383;

        public static final int PreferenceFragmentCompat_allowDividerAfterLastItem = 19384;

        public static final int PreferenceFragmentCompat_android_divider = 19385;

        public static final int PreferenceFragmentCompat_android_dividerHeight = 19386;

        public static final int PreferenceFragmentCompat_android_layout = 19387;

        /**
         * PreferenceGroup_android_orderingFromXml (19388) and PreferenceGroup_orderingFromXml
         * (19390) are another android_ pair. The initialExpandedChildrenCount constant sits
         * between them in value.
         */
        public static final int PreferenceGroup_android_orderingFromXml = 19388;

        public static final int PreferenceGroup_initialExpandedChildrenCount = 19389;

        public static final int PreferenceGroup_orderingFromXml = 19390;

        /**
         * PreferenceImageView_ defines maxHeight and maxWidth twice, with and without android_,
         * which gives four values from 19391 to 19394.
         */
        public static final int PreferenceImageView_android_maxHeight = 19391;

        public static final int PreferenceImageView_android_maxWidth = 19392;

        public static final int PreferenceImageView_maxHeight = 19393;

        public static final int PreferenceImageView_maxWidth = 19394;

        public static final int PreferenceTheme_checkBoxPreferenceStyle = 19395;

        public static final int PreferenceTheme_dialogPreferenceStyle = 19396;

        public static final int PreferenceTheme_dropdownPreferenceStyle = 19397;

        public static final int PreferenceTheme_editTextPreferenceStyle = 19398;

        public static final int PreferenceTheme_preferenceCategoryStyle = 19399;

        public static final int PreferenceTheme_preferenceCategoryTitleTextAppearance = 19400;

        public static final int PreferenceTheme_preferenceFragmentCompatStyle = 19401;

        public static final int PreferenceTheme_preferenceFragmentListStyle = 19402;

        public static final int PreferenceTheme_preferenceFragmentStyle = 19403;

        public static final int PreferenceTheme_preferenceInformationStyle = 19404;

        public static final int PreferenceTheme_preferenceScreenStyle = 19405;

        public static final int PreferenceTheme_preferenceStyle = 19406;

        public static final int PreferenceTheme_preferenceTheme = 19407;

        public static final int PreferenceTheme_seekBarPreferenceStyle = 19408;

        public static final int PreferenceTheme_switchPreferenceCompatStyle = 19409;

        public static final int PreferenceTheme_switchPreferenceStyle = 19410;

        public static final int PreviewView_scaleType = 19411;

        public static final int PropertySet_android_alpha = 19412;

        public static final int PropertySet_android_visibility = 19413;

        public static final int PropertySet_layout_constraintTag = 19414;

        public static final int PropertySet_motionProgress = 19415;

        public static final int PropertySet_visibilityMode = 19416;

        public static final int RadialViewGroup_materialCircleRadius = 19417;

        /**
         * Within one prefix the values run consecutively in listing order, as with
         * RangeSlider_minSeparation 19418 and RangeSlider_values 19419. The breaks in that rule
         * are the Motion_ and PopupWindow_ groups.
         */
        public static final int RangeSlider_minSeparation = 19418;

        public static final int RangeSlider_values = 19419;

        public static final int RatingBar_clickable = 19420;

        public static final int RatingBar_halfstart = 19421;

        public static final int RatingBar_starCount = 19422;

        public static final int RatingBar_starEmpty = 19423;

        public static final int RatingBar_starFill = 19424;

        public static final int RatingBar_starHalf = 19425;

        public static final int RatingBar_starImageHeight = 19426;

        public static final int RatingBar_starImagePadding = 19427;

        public static final int RatingBar_starImageSize = 19428;

        public static final int RatingBar_starImageWidth = 19429;

        public static final int RatingBar_starNum = 19430;

        /**
         * ReadMoreTextView_ and RenderTextLayoutView_ (from 19461) share suffixes such as
         * ellipsize, fontIDLayout and maxLines, but each suffix has its own value in each group.
         * ReadMoreTextView_ additionally defines the trim entries.
         */
        public static final int ReadMoreTextView_colorClickableText = 19431;

        public static final int ReadMoreTextView_ellipsize = 19432;

        public static final int ReadMoreTextView_fontIDLayout = 19433;

        public static final int ReadMoreTextView_gravityLayout = 19434;

        public static final int ReadMoreTextView_lines = 19435;

        public static final int ReadMoreTextView_maxLines = 19436;

        public static final int ReadMoreTextView_minEms = 19437;

        public static final int ReadMoreTextView_showTrimExpandedText = 19438;

        public static final int ReadMoreTextView_singleLine = 19439;

        public static final int ReadMoreTextView_textColorLayout = 19440;

        public static final int ReadMoreTextView_textSizeLayout = 19441;

        public static final int ReadMoreTextView_trimCollapsedText = 19442;

        public static final int ReadMoreTextView_trimExpandedText = 19443;

        public static final int ReadMoreTextView_trimLength = 19444;

        public static final int ReadMoreTextView_trimLines = 19445;

        public static final int ReadMoreTextView_trimMode = 19446;

        public static final int RecycleListView_paddingBottomNoButtons = 19447;

        public static final int RecycleListView_paddingTopNoTitle = 19448;

        public static final int RecyclerView_android_clipToPadding = 19449;

        public static final int RecyclerView_android_descendantFocusability = 19450;

        public static final int RecyclerView_android_orientation = 19451;

        public static final int RecyclerView_fastScrollEnabled = 19452;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 19453;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 19454;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 19455;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 19456;

        public static final int RecyclerView_layoutManager = 19457;

        public static final int RecyclerView_reverseLayout = 19458;

        public static final int RecyclerView_spanCount = 19459;

        public static final int RecyclerView_stackFromEnd = 19460;

        public static final int RenderTextLayoutView_ellipsize = 19461;

        public static final int RenderTextLayoutView_fontIDLayout = 19462;

        public static final int RenderTextLayoutView_gravityLayout = 19463;

        public static final int RenderTextLayoutView_lines = 19464;

        public static final int RenderTextLayoutView_maxLines = 19465;

        public static final int RenderTextLayoutView_minEms = 19466;

        public static final int RenderTextLayoutView_singleLine = 19467;

        public static final int RenderTextLayoutView_textColorLayout = 19468;

        public static final int RenderTextLayoutView_textSizeLayout = 19469;

        public static final int RippleBackground_rb_color = 19470;

        public static final int RippleBackground_rb_duration = 19471;

        public static final int RippleBackground_rb_radius = 19472;

        public static final int RippleBackground_rb_rippleAmount = 19473;

        public static final int RippleBackground_rb_scale = 19474;

        public static final int RippleBackground_rb_strokeWidth = 19475;

        public static final int RippleBackground_rb_type = 19476;

        public static final int ScrimInsetsFrameLayout_insetForeground = 19477;

        public static final int ScrollingPagerIndicator_spi_dotColor = 19478;

        public static final int ScrollingPagerIndicator_spi_dotMinimumSize = 19479;

        public static final int ScrollingPagerIndicator_spi_dotSelectedColor = 19480;

        public static final int ScrollingPagerIndicator_spi_dotSelectedSize = 19481;

        public static final int ScrollingPagerIndicator_spi_dotSize = 19482;

        public static final int ScrollingPagerIndicator_spi_dotSpacing = 19483;

        public static final int ScrollingPagerIndicator_spi_looped = 19484;

        public static final int ScrollingPagerIndicator_spi_orientation = 19485;

        public static final int ScrollingPagerIndicator_spi_visibleDotCount = 19486;

        public static final int ScrollingPagerIndicator_spi_visibleDotThreshold = 19487;

        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 19488;

        public static final int SearchView_android_focusable = 19489;

        public static final int SearchView_android_imeOptions = 19490;

        public static final int SearchView_android_inputType = 19491;

        public static final int SearchView_android_maxWidth = 19492;

        public static final int SearchView_closeIcon = 19493;

        public static final int SearchView_commitIcon = 19494;

        public static final int SearchView_defaultQueryHint = 19495;

        public static final int SearchView_goIcon = 19496;

        public static final int SearchView_iconifiedByDefault = 19497;

        public static final int SearchView_layout = 19498;

        public static final int SearchView_queryBackground = 19499;

        public static final int SearchView_queryHint = 19500;

        public static final int SearchView_searchHintIcon = 19501;

        public static final int SearchView_searchIcon = 19502;

        public static final int SearchView_submitBackground = 19503;

        public static final int SearchView_suggestionRowLayout = 19504;

        public static final int SearchView_voiceIcon = 19505;

        public static final int SeekBarPreference_adjustable = 19506;

        public static final int SeekBarPreference_android_layout = 19507;

        public static final int SeekBarPreference_android_max = 19508;

        public static final int SeekBarPreference_min = 19509;

        public static final int SeekBarPreference_seekBarIncrement = 19510;

        public static final int SeekBarPreference_showSeekBarValue = 19511;

        public static final int SeekBarPreference_updatesContinuously = 19512;

        public static final int ShaderImageView_siArrowPosition = 19513;

        public static final int ShaderImageView_siBorderAlpha = 19514;

        public static final int ShaderImageView_siBorderColor = 19515;

        public static final int ShaderImageView_siBorderType = 19516;

        public static final int ShaderImageView_siBorderWidth = 19517;

        public static final int ShaderImageView_siForeground = 19518;

        public static final int ShaderImageView_siRadius = 19519;

        public static final int ShaderImageView_siShape = 19520;

        public static final int ShaderImageView_siSquare = 19521;

        public static final int ShaderImageView_siStrokeCap = 19522;

        public static final int ShaderImageView_siStrokeJoin = 19523;

        public static final int ShaderImageView_siStrokeMiter = 19524;

        public static final int ShaderImageView_siTriangleHeight = 19525;

        public static final int ShadowViewLayout_shadow_cast_only_background = 19526;

        public static final int ShadowViewLayout_shadow_color = 19527;

        public static final int ShadowViewLayout_shadow_downscale = 19528;

        public static final int ShadowViewLayout_shadow_radius = 19529;

        public static final int ShadowViewLayout_shadow_with_color = 19530;

        public static final int ShadowViewLayout_shadow_with_content = 19531;

        public static final int ShadowViewLayout_shadow_with_css_scale = 19532;

        public static final int ShadowViewLayout_shadow_with_dpi_scale = 19533;

        public static final int ShadowViewLayout_shadow_x_shift = 19534;

        public static final int ShadowViewLayout_shadow_y_shift = 19535;

        /**
         * ShadowViewLayout_sl_backgroundColor holds 19536, the highest value in this class. A new
         * constant placed after it in value needs a number above 19536 to avoid a clash.
         */
        public static final int ShadowViewLayout_sl_backgroundColor = 19536;

        // Styleable attribute index constants.
        /**
         * Every field is a compile-time constant, so javac copies its value into each class that reads
         * it. After changing a value here, every dependent class has to be recompiled, or it keeps the
         * old number. Because they are constants, these fields can also serve as switch case labels
         * and annotation arguments. Declarations run in name order, which does not always match value
         * order, so code must key on the value, not on a field's position in this file.
         */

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

        /**
         * Holder for int constants grouped by resource kind in nested classes. Each field is static final
         * with a literal initializer, so it is a compile-time constant that javac copies into every class
         * that reads it. A class compiled against one set of values keeps those numbers until it is itself
         * recompiled, so changing a value here without rebuilding every user leaves them out of step.
         * Because they are constants, these fields can be used as switch case labels and annotation
         * element values, which a non-final or computed int could not.
         */
        /**
         * Values here rise by one per field, from 19885 to 20142. Fields are sorted by group name first
         * and then by attribute name, each by character code. So View_theme (20079) comes before
         * ViewBackgroundHelper_android_background (20080), and ViewTransition_SharedValue (20087) comes
         * before ViewTransition_android_id (20089) because uppercase sorts before lowercase. No value
         * repeats in this list, so a switch over these fields compiles without duplicate labels. A new
         * field that reuses a value would break such a switch.
         */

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

    public static final class style {
        /**
         * Style constants rise by one from 16563 to 16649 and lie wholly below the styleable range, so
         * no style value here equals a styleable value. Both kinds are plain int, though, and the
         * compiler won't stop a style constant from being passed where a styleable one is expected. Only
         * the R2.style versus R2.styleable qualifier tells them apart. Fields are sorted by full name in
         * character-code order. For example, AppThemeLightStatusbar (16575) and AppThemeTranslucent
         * (16576) come before AppTheme_AppBarOverlay (16577) because letters sort ahead of '_'.
         */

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

    public static final class string {
        /**
         * Every field is a compile-time int constant, so javac copies its value into each class that reads
         * it. A changed value here takes effect only in code recompiled against it. Being constant
         * expressions, these fields can also serve as annotation arguments and switch case labels, which a
         * computed or non-final field could not.
         */
        /**
         * Names in this class are kept in plain character-code order, and each value is exactly one
         * more than the entry before it. The run has 547 entries, from 0x000033b9 (13241) to
         * 0x000035db (13787). Adding, removing or renaming one entry moves every later name to a new
         * value, so a number saved outside the program may point to a different entry after a rebuild.
         */

        /**
         * This is the first and lowest value of the run. The gap-free numbering below depends on
         * the entries staying in this order.
         */
        public static final int product_condition_use_voucher = 0x000033b9;

        public static final int product_describe_detail = 0x000033ba;

        /**
         * Numbered names sort as text, not as numbers. product_detail_1 is followed by
         * product_detail_10 through _19, and only then by product_detail_2. So product_detail_1 +
         * 1 is 0x000033bc, which is product_detail_10, and product_detail_2 is 0x000033c6, eleven
         * past product_detail_1.
         */
        public static final int product_detail_1 = 0x000033bb;

        public static final int product_detail_10 = 0x000033bc;

        public static final int product_detail_11 = 0x000033bd;

        public static final int product_detail_12 = 0x000033be;

        public static final int product_detail_13 = 0x000033bf;

        public static final int product_detail_14 = 0x000033c0;

        public static final int product_detail_15 = 0x000033c1;

        public static final int product_detail_16 = 0x000033c2;

        public static final int product_detail_17 = 0x000033c3;

        public static final int product_detail_18 = 0x000033c4;

        public static final int product_detail_19 = 0x000033c5;

        /**
         * product_detail_2 comes here, after the ten entries _10 to _19. product_detail_3 likewise
         * follows _29, and the same holds up to _9.
         */
        public static final int product_detail_2 = 0x000033c6;

        public static final int product_detail_20 = 0x000033c7;

        public static final int product_detail_21 = 0x000033c8;

        public static final int product_detail_22 = 0x000033c9;

        public static final int product_detail_23 = 0x000033ca;

        public static final int product_detail_24 = 0x000033cb;

        public static final int product_detail_25 = 0x000033cc;

        public static final int product_detail_26 = 0x000033cd;

        public static final int product_detail_27 = 0x000033ce;

        public static final int product_detail_28 = 0x000033cf;

        public static final int product_detail_29 = 0x000033d0;

        public static final int product_detail_3 = 0x000033d1;

        public static final int product_detail_30 = 0x000033d2;

        public static final int product_detail_31 = 0x000033d3;

        public static final int product_detail_32 = 0x000033d4;

        public static final int product_detail_33 = 0x000033d5;

        public static final int product_detail_34 = 0x000033d6;

        public static final int product_detail_35 = 0x000033d7;

        public static final int product_detail_36 = 0x000033d8;

        public static final int product_detail_37 = 0x000033d9;

        public static final int product_detail_38 = 0x000033da;

        public static final int product_detail_39 = 0x000033db;

        public static final int product_detail_4 = 0x000033dc;

        public static final int product_detail_40 = 0x000033dd;

        public static final int product_detail_41 = 0x000033de;

        public static final int product_detail_42 = 0x000033df;

        public static final int product_detail_43 = 0x000033e0;

        public static final int product_detail_44 = 0x000033e1;

        public static final int product_detail_45 = 0x000033e2;

        public static final int product_detail_46 = 0x000033e3;

        public static final int product_detail_47 = 0x000033e4;

        public static final int product_detail_48 = 0x000033e5;

        public static final int product_detail_49 = 0x000033e6;

        public static final int product_detail_5 = 0x000033e7;

        public static final int product_detail_50 = 0x000033e8;

        public static final int product_detail_51 = 0x000033e9;

        public static final int product_detail_52 = 0x000033ea;

        public static final int product_detail_53 = 0x000033eb;

        public static final int product_detail_54 = 0x000033ec;

        public static final int product_detail_55 = 0x000033ed;

        public static final int product_detail_56 = 0x000033ee;

        public static final int product_detail_57 = 0x000033ef;

        public static final int product_detail_58 = 0x000033f0;

        public static final int product_detail_59 = 0x000033f1;

        public static final int product_detail_6 = 0x000033f2;

        public static final int product_detail_60 = 0x000033f3;

        public static final int product_detail_61 = 0x000033f4;

        public static final int product_detail_62 = 0x000033f5;

        public static final int product_detail_63 = 0x000033f6;

        public static final int product_detail_64 = 0x000033f7;

        public static final int product_detail_65 = 0x000033f8;

        public static final int product_detail_66 = 0x000033f9;

        public static final int product_detail_67 = 0x000033fa;

        public static final int product_detail_68 = 0x000033fb;

        public static final int product_detail_69 = 0x000033fc;

        public static final int product_detail_7 = 0x000033fd;

        public static final int product_detail_70 = 0x000033fe;

        public static final int product_detail_71 = 0x000033ff;

        public static final int product_detail_72 = 0x00003400;

        public static final int product_detail_73 = 0x00003401;

        public static final int product_detail_74 = 0x00003402;

        public static final int product_detail_75 = 0x00003403;

        public static final int product_detail_76 = 0x00003404;

        public static final int product_detail_77 = 0x00003405;

        public static final int product_detail_78 = 0x00003406;

        public static final int product_detail_79 = 0x00003407;

        public static final int product_detail_8 = 0x00003408;

        public static final int product_detail_80 = 0x00003409;

        public static final int product_detail_81 = 0x0000340a;

        public static final int product_detail_82 = 0x0000340b;

        public static final int product_detail_83 = 0x0000340c;

        public static final int product_detail_84 = 0x0000340d;

        public static final int product_detail_85 = 0x0000340e;

        /**
         * This ends the product_detail series: 85 entries from 0x000033bb to 0x0000340f
         * (0x0000340f - 0x000033bb = 84, plus one). Adding n - 1 to product_detail_1 does not
         * reach product_detail_n for any n from 2 up.
         */
        public static final int product_detail_9 = 0x0000340f;

        public static final int product_general_info = 0x00003410;

        public static final int product_has_buy = 0x00003411;

        public static final int product_have_been_add_to_cart = 0x00003412;

        public static final int product_have_colors = 0x00003413;

        public static final int product_have_materials = 0x00003414;

        public static final int product_have_sizes = 0x00003415;

        public static final int product_info = 0x00003416;

        public static final int product_is_out_of_stock = 0x00003417;

        public static final int product_keyword_SEO = 0x00003418;

        public static final int product_many_properties = 0x00003419;

        public static final int product_name = 0x0000341a;

        public static final int product_not_selected_quantity = 0x0000341b;

        public static final int product_orders = 0x0000341c;

        public static final int product_origin = 0x0000341d;

        public static final int product_picked = 0x0000341e;

        public static final int product_price = 0x0000341f;

        public static final int product_promotion = 0x00003420;

        public static final int product_purchase = 0x00003421;

        public static final int product_related = 0x00003422;

        public static final int product_roots = 0x00003423;

        public static final int product_selected = 0x00003424;

        public static final int product_similar = 0x00003425;

        public static final int product_tab = 0x00003426;

        public static final int product_techs = 0x00003427;

        public static final int product_unit = 0x00003428;

        public static final int product_weight = 0x00003429;

        public static final int product_wholesale = 0x0000342a;

        public static final int products_from_branches = 0x0000342b;

        public static final int products_from_shop = 0x0000342c;

        public static final int products_selected = 0x0000342d;

        public static final int profile = 0x0000342e;

        public static final int promotion = 0x0000342f;

        public static final int promotion_coupon_uppercase = 0x00003430;

        public static final int promotion_product_uppercase = 0x00003431;

        public static final int properties_name = 0x00003432;

        public static final int properties_parameter = 0x00003433;

        public static final int province = 0x00003434;

        /**
         * Uppercase letters sort before lowercase in this order. That is why province_HCM and
         * province_HN sit ahead of province_city.
         */
        public static final int province_HCM = 0x00003435;

        public static final int province_HN = 0x00003436;

        public static final int province_city = 0x00003437;

        public static final int provision_income = 0x00003438;

        public static final int public_group = 0x00003439;

        /**
         * The purchase series follows the same text ordering: 76 entries from 0x0000343a to
         * 0x00003485 (0x4b = 75, plus one). purchase_2 is 0x00003445, eleven after purchase_1,
         * because _10 to _19 come first.
         */
        public static final int purchase_1 = 0x0000343a;

        public static final int purchase_10 = 0x0000343b;

        public static final int purchase_11 = 0x0000343c;

        public static final int purchase_12 = 0x0000343d;

        public static final int purchase_13 = 0x0000343e;

        public static final int purchase_14 = 0x0000343f;

        public static final int purchase_15 = 0x00003440;

        public static final int purchase_16 = 0x00003441;

        public static final int purchase_17 = 0x00003442;

        public static final int purchase_18 = 0x00003443;

        public static final int purchase_19 = 0x00003444;

        public static final int purchase_2 = 0x00003445;

        public static final int purchase_20 = 0x00003446;

        public static final int purchase_21 = 0x00003447;

        public static final int purchase_22 = 0x00003448;

        public static final int purchase_23 = 0x00003449;

        public static final int purchase_24 = 0x0000344a;

        public static final int purchase_25 = 0x0000344b;

        public static final int purchase_26 = 0x0000344c;

        public static final int purchase_27 = 0x0000344d;

        public static final int purchase_28 = 0x0000344e;

        public static final int purchase_29 = 0x0000344f;

        public static final int purchase_3 = 0x00003450;

        public static final int purchase_30 = 0x00003451;

        public static final int purchase_31 = 0x00003452;

        public static final int purchase_32 = 0x00003453;

        public static final int purchase_33 = 0x00003454;

        public static final int purchase_34 = 0x00003455;

        public static final int purchase_35 = 0x00003456;

        public static final int purchase_36 = 0x00003457;

        public static final int purchase_37 = 0x00003458;

        public static final int purchase_38 = 0x00003459;

        public static final int purchase_39 = 0x0000345a;

        /**
         * purchase_4 follows purchase_39, and purchase_40 follows purchase_4. Position in the list
         * is set by the name's characters, not by the size of its suffix.
         */
        public static final int purchase_4 = 0x0000345b;

        public static final int purchase_40 = 0x0000345c;

        public static final int purchase_41 = 0x0000345d;

        public static final int purchase_42 = 0x0000345e;

        public static final int purchase_43 = 0x0000345f;

        public static final int purchase_44 = 0x00003460;

        public static final int purchase_45 = 0x00003461;

        public static final int purchase_46 = 0x00003462;

        public static final int purchase_47 = 0x00003463;

        public static final int purchase_48 = 0x00003464;

        public static final int purchase_49 = 0x00003465;

        public static final int purchase_5 = 0x00003466;

        public static final int purchase_50 = 0x00003467;

        public static final int purchase_51 = 0x00003468;

        public static final int purchase_52 = 0x00003469;

        public static final int purchase_53 = 0x0000346a;

        public static final int purchase_54 = 0x0000346b;

        public static final int purchase_55 = 0x0000346c;

        public static final int purchase_56 = 0x0000346d;

        public static final int purchase_57 = 0x0000346e;

        public static final int purchase_58 = 0x0000346f;

        public static final int purchase_59 = 0x00003470;

        public static final int purchase_6 = 0x00003471;

        public static final int purchase_60 = 0x00003472;

        public static final int purchase_61 = 0x00003473;

        public static final int purchase_62 = 0x00003474;

        public static final int purchase_63 = 0x00003475;

        public static final int purchase_64 = 0x00003476;

        public static final int purchase_65 = 0x00003477;

        public static final int purchase_66 = 0x00003478;

        public static final int purchase_67 = 0x00003479;

        public static final int purchase_68 = 0x0000347a;

        public static final int purchase_69 = 0x0000347b;

        public static final int purchase_7 = 0x0000347c;

        public static final int purchase_70 = 0x0000347d;

        public static final int purchase_71 = 0x0000347e;

        public static final int purchase_72 = 0x0000347f;

        public static final int purchase_73 = 0x00003480;

        public static final int purchase_74 = 0x00003481;

        public static final int purchase_75 = 0x00003482;

        public static final int purchase_76 = 0x00003483;

        /**
         * purchase_8 and purchase_9 come last in their series, after purchase_76, even though 76
         * is the largest suffix.
         */
        public static final int purchase_8 = 0x00003484;

        public static final int purchase_9 = 0x00003485;

        public static final int qr_code = 0x00003486;

        public static final int quantity = 0x00003487;

        public static final int quantity_dots = 0x00003488;

        public static final int question_delete_links = 0x00003489;

        public static final int question_exit_attach_file_product = 0x0000348a;

        public static final int quick_view_links_product = 0x0000348b;

        public static final int quote_later = 0x0000348c;

        public static final int rating = 0x0000348d;

        public static final int ratio = 0x0000348e;

        public static final int ratio_banner_personal = 0x0000348f;

        public static final int ratio_for_new_ratio = 0x00003490;

        public static final int re_choose_image = 0x00003491;

        public static final int re_crop_image = 0x00003492;

        public static final int reactive_user = 0x00003493;

        public static final int reactive_user_success = 0x00003494;

        public static final int read_detail_collection = 0x00003495;

        public static final int read_detail_links = 0x00003496;

        public static final int read_detail_news = 0x00003497;

        public static final int read_detail_photo = 0x00003498;

        public static final int read_detail_video = 0x00003499;

        public static final int read_less = 0x0000349a;

        public static final int read_more = 0x0000349b;

        public static final int reason = 0x0000349c;

        public static final int reason_cancel_order = 0x0000349d;

        public static final int reason_other = 0x0000349e;

        public static final int recall = 0x0000349f;

        public static final int receive_notification = 0x000034a0;

        /**
         * receive_notification sorts before receive_notifications because a name that is a prefix
         * of a longer one comes first. Both come before received_item because '_' sorts before
         * 'd'.
         */
        public static final int receive_notifications = 0x000034a1;

        public static final int received_item = 0x000034a2;

        public static final int receiver = 0x000034a3;

        public static final int receiver_file_massage = 0x000034a4;

        public static final int receiver_image_massage = 0x000034a5;

        public static final int receiver_information = 0x000034a6;

        public static final int receiver_link_massage = 0x000034a7;

        public static final int receiver_multi_image_massage = 0x000034a8;

        public static final int receiver_product_massage = 0x000034a9;

        public static final int receiver_share_location_massage = 0x000034aa;

        public static final int receiving_account = 0x000034ab;

        public static final int recently = 0x000034ac;

        public static final int redeem_reward_points_for_money = 0x000034ad;

        public static final int redirect_image_effect = 0x000034ae;

        public static final int reduce = 0x000034af;

        public static final int reduce_money = 0x000034b0;

        public static final int reduce_percent = 0x000034b1;

        public static final int reduce_price_affiliate = 0x000034b2;

        public static final int reduce_sum = 0x000034b3;

        public static final int refresh_token_not_guest_channel = 0x000034b4;

        public static final int regis_send = 0x000034b5;

        /**
         * register has no suffix and so precedes register_1, as a prefix of it. save before save_1
         * and search before search_all_chat_hint follow the same rule.
         */
        public static final int register = 0x000034b6;

        /**
         * The register series holds 39 entries from 0x000034b7 to 0x000034dd (0x26 = 38, plus
         * one). register_2 is 0x000034c2, eleven after register_1.
         */
        public static final int register_1 = 0x000034b7;

        public static final int register_10 = 0x000034b8;

        public static final int register_11 = 0x000034b9;

        public static final int register_12 = 0x000034ba;

        public static final int register_13 = 0x000034bb;

        public static final int register_14 = 0x000034bc;

        public static final int register_15 = 0x000034bd;

        public static final int register_16 = 0x000034be;

        public static final int register_17 = 0x000034bf;

        public static final int register_18 = 0x000034c0;

        public static final int register_19 = 0x000034c1;

        public static final int register_2 = 0x000034c2;

        public static final int register_20 = 0x000034c3;

        public static final int register_21 = 0x000034c4;

        public static final int register_22 = 0x000034c5;

        public static final int register_23 = 0x000034c6;

        public static final int register_24 = 0x000034c7;

        public static final int register_25 = 0x000034c8;

        public static final int register_26 = 0x000034c9;

        public static final int register_27 = 0x000034ca;

        public static final int register_28 = 0x000034cb;

        public static final int register_29 = 0x000034cc;

        public static final int register_3 = 0x000034cd;

        public static final int register_30 = 0x000034ce;

        public static final int register_31 = 0x000034cf;

        public static final int register_32 = 0x000034d0;

        public static final int register_33 = 0x000034d1;

        public static final int register_34 = 0x000034d2;

        public static final int register_35 = 0x000034d3;

        public static final int register_36 = 0x000034d4;

        public static final int register_37 = 0x000034d5;

        public static final int register_38 = 0x000034d6;

        public static final int register_39 = 0x000034d7;

        public static final int register_4 = 0x000034d8;

        public static final int register_5 = 0x000034d9;

        public static final int register_6 = 0x000034da;

        public static final int register_7 = 0x000034db;

        public static final int register_8 = 0x000034dc;

        public static final int register_9 = 0x000034dd;

        /**
         * reject through set_role continue the same run without gaps. Each name's value is its
         * distance from product_condition_use_voucher added to 0x000033b9.
         */
        public static final int reject = 0x000034de;

        public static final int reject_all = 0x000034df;

        public static final int reject_friend_success = 0x000034e0;

        public static final int reject_invite = 0x000034e1;

        public static final int related = 0x000034e2;

        public static final int related_discount_codes = 0x000034e3;

        public static final int religion = 0x000034e4;

        public static final int remove_from_admin = 0x000034e5;

        public static final int remove_link = 0x000034e6;

        public static final int remove_pin = 0x000034e7;

        public static final int remove_pin_link_successfully = 0x000034e8;

        public static final int repayment = 0x000034e9;

        public static final int repeat = 0x000034ea;

        public static final int repeat_message = 0x000034eb;

        public static final int reply = 0x000034ec;

        public static final int reply_friend_request = 0x000034ed;

        public static final int reply_message_in_group = 0x000034ee;

        public static final int reply_user = 0x000034ef;

        public static final int report = 0x000034f0;

        public static final int report_comment = 0x000034f1;

        public static final int report_link_relationship = 0x000034f2;

        public static final int report_post = 0x000034f3;

        public static final int report_post_to_admin = 0x000034f4;

        public static final int report_product = 0x000034f5;

        public static final int report_product_another_idea = 0x000034f6;

        public static final int report_product_counterfeiting = 0x000034f7;

        public static final int report_product_prohibited = 0x000034f8;

        public static final int report_product_unclear = 0x000034f9;

        public static final int report_product_unknown_origin = 0x000034fa;

        public static final int report_title = 0x000034fb;

        public static final int report_user = 0x000034fc;

        public static final int repurchase = 0x000034fd;

        public static final int request = 0x000034fe;

        public static final int request_audio_permission = 0x000034ff;

        public static final int request_join_collection = 0x00003500;

        public static final int request_join_group_message = 0x00003501;

        public static final int request_join_group_title = 0x00003502;

        public static final int request_join_group_title_1 = 0x00003503;

        public static final int required_at_time = 0x00003504;

        public static final int required_by = 0x00003505;

        public static final int reset = 0x00003506;

        public static final int restart_text = 0x00003507;

        public static final int restart_to_update = 0x00003508;

        public static final int return_to_top = 0x00003509;

        public static final int revenue = 0x0000350a;

        public static final int revenue_all_system = 0x0000350b;

        public static final int revenue_all_system_today = 0x0000350c;

        public static final int revenue_and_commission_by_broker = 0x0000350d;

        public static final int revenue_and_commission_by_shop = 0x0000350e;

        public static final int revenue_from_products_you_are_receiving_consignment = 0x0000350f;

        public static final int revenue_this_month = 0x00003510;

        public static final int revenue_this_week = 0x00003511;

        public static final int revenue_today = 0x00003512;

        public static final int review_customer_name = 0x00003513;

        public static final int review_discount = 0x00003514;

        public static final int review_discount_code = 0x00003515;

        public static final int review_quote = 0x00003516;

        public static final int review_video_source = 0x00003517;

        public static final int reward_point = 0x00003518;

        public static final int reward_point_redemption_rate = 0x00003519;

        public static final int rewards_points_are_only_earned_when_purchasing_selected_products = 0x0000351a;

        public static final int right = 0x0000351b;

        public static final int ringing = 0x0000351c;

        public static final int rise = 0x0000351d;

        public static final int rotate_editor = 0x0000351e;

        public static final int sale = 0x0000351f;

        public static final int sale_off = 0x00003520;

        public static final int sales_statistics = 0x00003521;

        public static final int same_friend = 0x00003522;

        public static final int saturday = 0x00003523;

        public static final int save = 0x00003524;

        public static final int save_1 = 0x00003525;

        public static final int save_image = 0x00003526;

        public static final int save_link = 0x00003527;

        public static final int save_or_delete_bst = 0x00003528;

        public static final int save_photo_comment = 0x00003529;

        public static final int save_qr_success = 0x0000352a;

        public static final int save_to_phone = 0x0000352b;

        public static final int saved = 0x0000352c;

        public static final int scale_editor = 0x0000352d;

        public static final int scan_discount_code = 0x0000352e;

        public static final int scan_qr = 0x0000352f;

        public static final int scope_private = 0x00003530;

        public static final int scope_public = 0x00003531;

        public static final int search = 0x00003532;

        public static final int search_all_chat_hint = 0x00003533;

        /**
         * The search_bar series holds 32 entries from 0x00003534 to 0x00003553 (0x1f = 31, plus
         * one). The order runs _29, _3, _30, _31, _32, _4, so search_bar_3 lies between _29 and
         * _30.
         */
        public static final int search_bar_1 = 0x00003534;

        public static final int search_bar_10 = 0x00003535;

        public static final int search_bar_11 = 0x00003536;

        public static final int search_bar_12 = 0x00003537;

        public static final int search_bar_13 = 0x00003538;

        public static final int search_bar_14 = 0x00003539;

        public static final int search_bar_15 = 0x0000353a;

        public static final int search_bar_16 = 0x0000353b;

        public static final int search_bar_17 = 0x0000353c;

        public static final int search_bar_18 = 0x0000353d;

        public static final int search_bar_19 = 0x0000353e;

        public static final int search_bar_2 = 0x0000353f;

        public static final int search_bar_20 = 0x00003540;

        public static final int search_bar_21 = 0x00003541;

        public static final int search_bar_22 = 0x00003542;

        public static final int search_bar_23 = 0x00003543;

        public static final int search_bar_24 = 0x00003544;

        public static final int search_bar_25 = 0x00003545;

        public static final int search_bar_26 = 0x00003546;

        public static final int search_bar_27 = 0x00003547;

        public static final int search_bar_28 = 0x00003548;

        public static final int search_bar_29 = 0x00003549;

        public static final int search_bar_3 = 0x0000354a;

        public static final int search_bar_30 = 0x0000354b;

        public static final int search_bar_31 = 0x0000354c;

        public static final int search_bar_32 = 0x0000354d;

        public static final int search_bar_4 = 0x0000354e;

        public static final int search_bar_5 = 0x0000354f;

        public static final int search_bar_6 = 0x00003550;

        public static final int search_bar_7 = 0x00003551;

        public static final int search_bar_8 = 0x00003552;

        public static final int search_bar_9 = 0x00003553;

        /**
         * search_btn follows the whole search_bar series because "btn" sorts after "bar". Entries
         * that share a prefix stay grouped, but only as far as their characters agree.
         */
        public static final int search_btn = 0x00003554;

        public static final int search_ctv_hint = 0x00003555;

        public static final int search_favorite_video = 0x00003556;

        public static final int search_for_name = 0x00003557;

        public static final int search_friend = 0x00003558;

        public static final int search_friend_location = 0x00003559;

        public static final int search_friends = 0x0000355a;

        public static final int search_goods = 0x0000355b;

        public static final int search_hint = 0x0000355c;

        public static final int search_keywords = 0x0000355d;

        public static final int search_member = 0x0000355e;

        public static final int search_menu_title = 0x0000355f;

        public static final int search_no_result = 0x00003560;

        public static final int search_no_result_location = 0x00003561;

        public static final int search_on_contact = 0x00003562;

        public static final int search_on_facebook = 0x00003563;

        public static final int search_order = 0x00003564;

        public static final int search_order_discount_code = 0x00003565;

        public static final int search_order_product = 0x00003566;

        public static final int search_order_service = 0x00003567;

        public static final int search_product = 0x00003568;

        public static final int search_results = 0x00003569;

        public static final int seconds = 0x0000356a;

        public static final int see = 0x0000356b;

        public static final int see_all_commets = 0x0000356c;

        public static final int see_all_new = 0x0000356d;

        public static final int see_cv = 0x0000356e;

        public static final int see_evaluate = 0x0000356f;

        public static final int see_image = 0x00003570;

        public static final int see_link = 0x00003571;

        public static final int see_news = 0x00003572;

        public static final int seen = 0x00003573;

        public static final int seen_post = 0x00003574;

        public static final int select_a_file = 0x00003575;

        public static final int select_a_photo = 0x00003576;

        public static final int select_all = 0x00003577;

        public static final int select_comment_create_post = 0x00003578;

        public static final int select_country = 0x00003579;

        public static final int select_number_exchange = 0x0000357a;

        public static final int select_shop = 0x0000357b;

        public static final int select_the_time_period_you_want_to_see_the_revenue = 0x0000357c;

        public static final int selected = 0x0000357d;

        public static final int selected_product = 0x0000357e;

        public static final int self_arranged_shop = 0x0000357f;

        public static final int sell = 0x00003580;

        public static final int sell_by = 0x00003581;

        public static final int sell_help = 0x00003582;

        public static final int sell_much = 0x00003583;

        public static final int seller = 0x00003584;

        public static final int send = 0x00003585;

        public static final int send_code_via_email = 0x00003586;

        public static final int send_code_via_sms = 0x00003587;

        public static final int send_file_massage = 0x00003588;

        public static final int send_file_massage_conversation = 0x00003589;

        public static final int send_file_message = 0x0000358a;

        public static final int send_image_massage = 0x0000358b;

        public static final int send_image_massage_conversation = 0x0000358c;

        public static final int send_invite = 0x0000358d;

        public static final int send_link_massage = 0x0000358e;

        public static final int send_link_massage_conversation = 0x0000358f;

        public static final int send_message = 0x00003590;

        public static final int send_multi_image_massage = 0x00003591;

        public static final int send_multi_image_massage_conversation = 0x00003592;

        public static final int send_multiple_image = 0x00003593;

        public static final int send_notify_to_user = 0x00003594;

        public static final int send_product_massage = 0x00003595;

        public static final int send_product_massage_conversation = 0x00003596;

        public static final int send_reminder = 0x00003597;

        public static final int send_report = 0x00003598;

        public static final int send_report_this_product = 0x00003599;

        public static final int send_request = 0x0000359a;

        public static final int send_share_location_massage = 0x0000359b;

        public static final int sent_block_message = 0x0000359c;

        public static final int sent_request = 0x0000359d;

        public static final int service = 0x0000359e;

        public static final int service_brand = 0x0000359f;

        public static final int service_category = 0x000035a0;

        public static final int service_code = 0x000035a1;

        public static final int service_collection = 0x000035a2;

        public static final int service_department = 0x000035a3;

        /**
         * The service_detail series holds 41 entries from 0x000035a4 to 0x000035cc (0x28 = 40,
         * plus one). service_detail_4 comes after _39 and before _40, and service_detail_5 only
         * after _41.
         */
        public static final int service_detail_1 = 0x000035a4;

        public static final int service_detail_10 = 0x000035a5;

        public static final int service_detail_11 = 0x000035a6;

        public static final int service_detail_12 = 0x000035a7;

        public static final int service_detail_13 = 0x000035a8;

        public static final int service_detail_14 = 0x000035a9;

        public static final int service_detail_15 = 0x000035aa;

        public static final int service_detail_16 = 0x000035ab;

        public static final int service_detail_17 = 0x000035ac;

        public static final int service_detail_18 = 0x000035ad;

        public static final int service_detail_19 = 0x000035ae;

        public static final int service_detail_2 = 0x000035af;

        public static final int service_detail_20 = 0x000035b0;

        public static final int service_detail_21 = 0x000035b1;

        public static final int service_detail_22 = 0x000035b2;

        public static final int service_detail_23 = 0x000035b3;

        public static final int service_detail_24 = 0x000035b4;

        public static final int service_detail_25 = 0x000035b5;

        public static final int service_detail_26 = 0x000035b6;

        public static final int service_detail_27 = 0x000035b7;

        public static final int service_detail_28 = 0x000035b8;

        public static final int service_detail_29 = 0x000035b9;

        public static final int service_detail_3 = 0x000035ba;

        public static final int service_detail_30 = 0x000035bb;

        public static final int service_detail_31 = 0x000035bc;

        public static final int service_detail_32 = 0x000035bd;

        public static final int service_detail_33 = 0x000035be;

        public static final int service_detail_34 = 0x000035bf;

        public static final int service_detail_35 = 0x000035c0;

        public static final int service_detail_36 = 0x000035c1;

        public static final int service_detail_37 = 0x000035c2;

        public static final int service_detail_38 = 0x000035c3;

        public static final int service_detail_39 = 0x000035c4;

        public static final int service_detail_4 = 0x000035c5;

        public static final int service_detail_40 = 0x000035c6;

        public static final int service_detail_41 = 0x000035c7;

        public static final int service_detail_5 = 0x000035c8;

        public static final int service_detail_6 = 0x000035c9;

        public static final int service_detail_7 = 0x000035ca;

        public static final int service_detail_8 = 0x000035cb;

        public static final int service_detail_9 = 0x000035cc;

        /**
         * service_from_branches sorts after every service_detail name because 'f' follows 'd'. The
         * numbered series therefore ends at service_detail_9, 0x000035cc, and this entry takes the
         * next value, 0x000035cd.
         */
        public static final int service_from_branches = 0x000035cd;

        public static final int service_from_shop = 0x000035ce;

        public static final int service_general_info = 0x000035cf;

        public static final int service_information = 0x000035d0;

        public static final int service_many_properties = 0x000035d1;

        public static final int service_name = 0x000035d2;

        public static final int service_orders = 0x000035d3;

        public static final int service_origin = 0x000035d4;

        public static final int service_price = 0x000035d5;

        public static final int service_promotion = 0x000035d6;

        public static final int service_roots = 0x000035d7;

        public static final int service_wholesale = 0x000035d8;

        public static final int set = 0x000035d9;

        public static final int set_name_message = 0x000035da;

        /**
         * This is the last and highest value in the class. A name sorting after set_role would
         * take 0x000035dc, while one sorting before it would push set_role up by one.
         */
        public static final int set_role = 0x000035db;

        /**
         * Holds int constants, one per string name. Within this class each value is exactly one more than
         * the value on the line before, and the names run in plain text order (character by character, so
         * "_13" sorts before "_2").
         */
        /**
         * Every field here is a static final int with a constant initializer, so Java treats it as a
         * compile-time constant. That lets it appear in annotation arguments and switch case labels,
         * and it also means the number is copied into each class that reads it. Any class that uses
         * one of these fields must be recompiled after a value changes, or it keeps the old number.
         */

        /**
         * The run starts at 0x3783 (14211) and ends at 0x3918 (14616) on the last field, giving
         * 406 distinct values with no gaps. Two names sharing a value would clash as case labels
         * in any switch that lists both.
         */
        public static final int shop_management_consignment_income_13 = 0x00003783;

        /**
         * Text order puts "_13" above "_2", so income_2 gets 0x3784, which is just one more than
         * income_13 at 0x3783.
         */
        public static final int shop_management_consignment_income_2 = 0x00003784;

        public static final int shop_management_consignment_income_3 = 0x00003785;

        public static final int shop_management_consignment_income_4 = 0x00003786;

        public static final int shop_management_consignment_income_5 = 0x00003787;

        public static final int shop_management_consignment_income_6 = 0x00003788;

        public static final int shop_management_consignment_income_7 = 0x00003789;

        public static final int shop_management_consignment_income_8 = 0x0000378a;

        public static final int shop_management_consignment_income_9 = 0x0000378b;

        /**
         * The consignment_order names sort after consignment_income because "o" comes after "i".
         * Seven names, 0x378c to 0x3792.
         */
        public static final int shop_management_consignment_order_1 = 0x0000378c;

        public static final int shop_management_consignment_order_2 = 0x0000378d;

        public static final int shop_management_consignment_order_3 = 0x0000378e;

        public static final int shop_management_consignment_order_4 = 0x0000378f;

        public static final int shop_management_consignment_order_5 = 0x00003790;

        public static final int shop_management_consignment_order_6 = 0x00003791;

        public static final int shop_management_consignment_order_7 = 0x00003792;

        /**
         * Sixteen statistic names, 0x3793 to 0x37a2. Names _10 through _16 come before _2, so
         * statistic_2 is 0x379b rather than 0x3794.
         */
        public static final int shop_management_consignment_statistic_1 = 0x00003793;

        public static final int shop_management_consignment_statistic_10 = 0x00003794;

        public static final int shop_management_consignment_statistic_11 = 0x00003795;

        public static final int shop_management_consignment_statistic_12 = 0x00003796;

        public static final int shop_management_consignment_statistic_13 = 0x00003797;

        public static final int shop_management_consignment_statistic_14 = 0x00003798;

        public static final int shop_management_consignment_statistic_15 = 0x00003799;

        public static final int shop_management_consignment_statistic_16 = 0x0000379a;

        public static final int shop_management_consignment_statistic_2 = 0x0000379b;

        public static final int shop_management_consignment_statistic_3 = 0x0000379c;

        public static final int shop_management_consignment_statistic_4 = 0x0000379d;

        public static final int shop_management_consignment_statistic_5 = 0x0000379e;

        public static final int shop_management_consignment_statistic_6 = 0x0000379f;

        public static final int shop_management_consignment_statistic_7 = 0x000037a0;

        public static final int shop_management_consignment_statistic_8 = 0x000037a1;

        public static final int shop_management_consignment_statistic_9 = 0x000037a2;

        /**
         * The plain coupon_N names come before coupon_detail because the digit after "coupon_"
         * sorts before "d". Sixteen names, 0x37a3 to 0x37b2.
         */
        public static final int shop_management_coupon_1 = 0x000037a3;

        public static final int shop_management_coupon_10 = 0x000037a4;

        public static final int shop_management_coupon_11 = 0x000037a5;

        public static final int shop_management_coupon_12 = 0x000037a6;

        public static final int shop_management_coupon_13 = 0x000037a7;

        public static final int shop_management_coupon_14 = 0x000037a8;

        public static final int shop_management_coupon_15 = 0x000037a9;

        public static final int shop_management_coupon_16 = 0x000037aa;

        public static final int shop_management_coupon_2 = 0x000037ab;

        public static final int shop_management_coupon_3 = 0x000037ac;

        public static final int shop_management_coupon_4 = 0x000037ad;

        public static final int shop_management_coupon_5 = 0x000037ae;

        public static final int shop_management_coupon_6 = 0x000037af;

        public static final int shop_management_coupon_7 = 0x000037b0;

        public static final int shop_management_coupon_8 = 0x000037b1;

        public static final int shop_management_coupon_9 = 0x000037b2;

        /**
         * The coupon_detail names shown run from _2 to _29 (28 entries, 0x37b3 to 0x37ce). Because
         * of text order, _10 through _19 take the first ten slots.
         */
        public static final int shop_management_coupon_detail_10 = 0x000037b3;

        public static final int shop_management_coupon_detail_11 = 0x000037b4;

        public static final int shop_management_coupon_detail_12 = 0x000037b5;

        public static final int shop_management_coupon_detail_13 = 0x000037b6;

        public static final int shop_management_coupon_detail_14 = 0x000037b7;

        public static final int shop_management_coupon_detail_15 = 0x000037b8;

        public static final int shop_management_coupon_detail_16 = 0x000037b9;

        public static final int shop_management_coupon_detail_17 = 0x000037ba;

        public static final int shop_management_coupon_detail_18 = 0x000037bb;

        public static final int shop_management_coupon_detail_19 = 0x000037bc;

        public static final int shop_management_coupon_detail_2 = 0x000037bd;

        public static final int shop_management_coupon_detail_20 = 0x000037be;

        public static final int shop_management_coupon_detail_21 = 0x000037bf;

        public static final int shop_management_coupon_detail_22 = 0x000037c0;

        public static final int shop_management_coupon_detail_23 = 0x000037c1;

        public static final int shop_management_coupon_detail_24 = 0x000037c2;

        public static final int shop_management_coupon_detail_25 = 0x000037c3;

        public static final int shop_management_coupon_detail_26 = 0x000037c4;

        public static final int shop_management_coupon_detail_27 = 0x000037c5;

        public static final int shop_management_coupon_detail_28 = 0x000037c6;

        public static final int shop_management_coupon_detail_29 = 0x000037c7;

        public static final int shop_management_coupon_detail_3 = 0x000037c8;

        public static final int shop_management_coupon_detail_4 = 0x000037c9;

        public static final int shop_management_coupon_detail_5 = 0x000037ca;

        public static final int shop_management_coupon_detail_6 = 0x000037cb;

        public static final int shop_management_coupon_detail_7 = 0x000037cc;

        public static final int shop_management_coupon_detail_8 = 0x000037cd;

        public static final int shop_management_coupon_detail_9 = 0x000037ce;

        /**
         * Fifteen customer names, 0x37cf to 0x37dd. The suffix is not an offset: customer_2 is
         * 0x37d6, seven above customer_1.
         */
        public static final int shop_management_customer_1 = 0x000037cf;

        public static final int shop_management_customer_10 = 0x000037d0;

        public static final int shop_management_customer_11 = 0x000037d1;

        public static final int shop_management_customer_12 = 0x000037d2;

        public static final int shop_management_customer_13 = 0x000037d3;

        public static final int shop_management_customer_14 = 0x000037d4;

        public static final int shop_management_customer_15 = 0x000037d5;

        public static final int shop_management_customer_2 = 0x000037d6;

        public static final int shop_management_customer_3 = 0x000037d7;

        public static final int shop_management_customer_4 = 0x000037d8;

        public static final int shop_management_customer_5 = 0x000037d9;

        public static final int shop_management_customer_6 = 0x000037da;

        public static final int shop_management_customer_7 = 0x000037db;

        public static final int shop_management_customer_8 = 0x000037dc;

        public static final int shop_management_customer_9 = 0x000037dd;

        /**
         * Four domain names, 0x37de to 0x37e1. The next block, menu, starts one higher at 0x37e2.
         */
        public static final int shop_management_domain_1 = 0x000037de;

        public static final int shop_management_domain_2 = 0x000037df;

        public static final int shop_management_domain_3 = 0x000037e0;

        public static final int shop_management_domain_4 = 0x000037e1;

        public static final int shop_management_menu_1 = 0x000037e2;

        public static final int shop_management_menu_2 = 0x000037e3;

        public static final int shop_management_menu_3 = 0x000037e4;

        public static final int shop_management_menu_4 = 0x000037e5;

        public static final int shop_management_menu_5 = 0x000037e6;

        public static final int shop_management_menu_6 = 0x000037e7;

        public static final int shop_management_menu_7 = 0x000037e8;

        public static final int shop_management_menu_8 = 0x000037e9;

        /**
         * Sixty-one news names, 0x37ea to 0x3826. Multi-digit suffixes sort by their leading
         * digit, so news_3 (0x3800) sits after news_29 (0x37ff).
         */
        public static final int shop_management_news_1 = 0x000037ea;

        public static final int shop_management_news_10 = 0x000037eb;

        public static final int shop_management_news_11 = 0x000037ec;

        public static final int shop_management_news_12 = 0x000037ed;

        public static final int shop_management_news_13 = 0x000037ee;

        public static final int shop_management_news_14 = 0x000037ef;

        public static final int shop_management_news_15 = 0x000037f0;

        public static final int shop_management_news_16 = 0x000037f1;

        public static final int shop_management_news_17 = 0x000037f2;

        public static final int shop_management_news_18 = 0x000037f3;

        public static final int shop_management_news_19 = 0x000037f4;

        public static final int shop_management_news_2 = 0x000037f5;

        public static final int shop_management_news_20 = 0x000037f6;

        public static final int shop_management_news_21 = 0x000037f7;

        public static final int shop_management_news_22 = 0x000037f8;

        public static final int shop_management_news_23 = 0x000037f9;

        public static final int shop_management_news_24 = 0x000037fa;

        public static final int shop_management_news_25 = 0x000037fb;

        public static final int shop_management_news_26 = 0x000037fc;

        public static final int shop_management_news_27 = 0x000037fd;

        public static final int shop_management_news_28 = 0x000037fe;

        public static final int shop_management_news_29 = 0x000037ff;

        public static final int shop_management_news_3 = 0x00003800;

        public static final int shop_management_news_30 = 0x00003801;

        public static final int shop_management_news_31 = 0x00003802;

        public static final int shop_management_news_32 = 0x00003803;

        public static final int shop_management_news_33 = 0x00003804;

        public static final int shop_management_news_34 = 0x00003805;

        public static final int shop_management_news_35 = 0x00003806;

        public static final int shop_management_news_36 = 0x00003807;

        public static final int shop_management_news_37 = 0x00003808;

        public static final int shop_management_news_38 = 0x00003809;

        public static final int shop_management_news_39 = 0x0000380a;

        public static final int shop_management_news_4 = 0x0000380b;

        public static final int shop_management_news_40 = 0x0000380c;

        public static final int shop_management_news_41 = 0x0000380d;

        public static final int shop_management_news_42 = 0x0000380e;

        public static final int shop_management_news_43 = 0x0000380f;

        public static final int shop_management_news_44 = 0x00003810;

        public static final int shop_management_news_45 = 0x00003811;

        public static final int shop_management_news_46 = 0x00003812;

        public static final int shop_management_news_47 = 0x00003813;

        public static final int shop_management_news_48 = 0x00003814;

        public static final int shop_management_news_49 = 0x00003815;

        public static final int shop_management_news_5 = 0x00003816;

        public static final int shop_management_news_50 = 0x00003817;

        public static final int shop_management_news_51 = 0x00003818;

        public static final int shop_management_news_52 = 0x00003819;

        public static final int shop_management_news_53 = 0x0000381a;

        public static final int shop_management_news_54 = 0x0000381b;

        public static final int shop_management_news_55 = 0x0000381c;

        public static final int shop_management_news_56 = 0x0000381d;

        public static final int shop_management_news_57 = 0x0000381e;

        public static final int shop_management_news_58 = 0x0000381f;

        public static final int shop_management_news_59 = 0x00003820;

        public static final int shop_management_news_6 = 0x00003821;

        public static final int shop_management_news_60 = 0x00003822;

        public static final int shop_management_news_61 = 0x00003823;

        public static final int shop_management_news_7 = 0x00003824;

        public static final int shop_management_news_8 = 0x00003825;

        public static final int shop_management_news_9 = 0x00003826;

        /**
         * Fifty-nine order names, 0x3827 to 0x3861. All of them sort before order_detail, since
         * every digit comes before "d".
         */
        public static final int shop_management_order_1 = 0x00003827;

        public static final int shop_management_order_10 = 0x00003828;

        public static final int shop_management_order_11 = 0x00003829;

        public static final int shop_management_order_12 = 0x0000382a;

        public static final int shop_management_order_13 = 0x0000382b;

        public static final int shop_management_order_14 = 0x0000382c;

        public static final int shop_management_order_15 = 0x0000382d;

        public static final int shop_management_order_16 = 0x0000382e;

        public static final int shop_management_order_17 = 0x0000382f;

        public static final int shop_management_order_18 = 0x00003830;

        public static final int shop_management_order_19 = 0x00003831;

        public static final int shop_management_order_2 = 0x00003832;

        public static final int shop_management_order_20 = 0x00003833;

        public static final int shop_management_order_21 = 0x00003834;

        public static final int shop_management_order_22 = 0x00003835;

        public static final int shop_management_order_23 = 0x00003836;

        public static final int shop_management_order_24 = 0x00003837;

        public static final int shop_management_order_25 = 0x00003838;

        public static final int shop_management_order_26 = 0x00003839;

        public static final int shop_management_order_27 = 0x0000383a;

        public static final int shop_management_order_28 = 0x0000383b;

        public static final int shop_management_order_29 = 0x0000383c;

        public static final int shop_management_order_3 = 0x0000383d;

        public static final int shop_management_order_30 = 0x0000383e;

        public static final int shop_management_order_31 = 0x0000383f;

        public static final int shop_management_order_32 = 0x00003840;

        public static final int shop_management_order_33 = 0x00003841;

        public static final int shop_management_order_34 = 0x00003842;

        public static final int shop_management_order_35 = 0x00003843;

        public static final int shop_management_order_36 = 0x00003844;

        public static final int shop_management_order_37 = 0x00003845;

        public static final int shop_management_order_38 = 0x00003846;

        public static final int shop_management_order_39 = 0x00003847;

        public static final int shop_management_order_4 = 0x00003848;

        public static final int shop_management_order_40 = 0x00003849;

        public static final int shop_management_order_41 = 0x0000384a;

        public static final int shop_management_order_42 = 0x0000384b;

        public static final int shop_management_order_43 = 0x0000384c;

        public static final int shop_management_order_44 = 0x0000384d;

        public static final int shop_management_order_45 = 0x0000384e;

        public static final int shop_management_order_46 = 0x0000384f;

        public static final int shop_management_order_47 = 0x00003850;

        public static final int shop_management_order_48 = 0x00003851;

        public static final int shop_management_order_49 = 0x00003852;

        public static final int shop_management_order_5 = 0x00003853;

        public static final int shop_management_order_50 = 0x00003854;

        public static final int shop_management_order_51 = 0x00003855;

        public static final int shop_management_order_52 = 0x00003856;

        public static final int shop_management_order_53 = 0x00003857;

        public static final int shop_management_order_54 = 0x00003858;

        public static final int shop_management_order_55 = 0x00003859;

        public static final int shop_management_order_56 = 0x0000385a;

        public static final int shop_management_order_57 = 0x0000385b;

        public static final int shop_management_order_58 = 0x0000385c;

        public static final int shop_management_order_59 = 0x0000385d;

        public static final int shop_management_order_6 = 0x0000385e;

        public static final int shop_management_order_7 = 0x0000385f;

        public static final int shop_management_order_8 = 0x00003860;

        public static final int shop_management_order_9 = 0x00003861;

        /**
         * One hundred twenty-two order_detail names, 0x3862 to 0x38db. The suffix is not an offset
         * here either: thirty-four names sort before "_2" (1, 10, 100–109, 11, 110–119, 12,
         * 120–122, 13–19), so order_detail_2 is 0x3862 + 34 = 0x3884.
         */
        public static final int shop_management_order_detail_1 = 0x00003862;

        public static final int shop_management_order_detail_10 = 0x00003863;

        /**
         * Text order slots the three-digit names right after their two-digit prefix: detail_10 is
         * 0x3863, detail_100 is 0x3864, and detail_11 waits until 0x386e, after _100 through _109.
         */
        public static final int shop_management_order_detail_100 = 0x00003864;

        public static final int shop_management_order_detail_101 = 0x00003865;

        public static final int shop_management_order_detail_102 = 0x00003866;

        public static final int shop_management_order_detail_103 = 0x00003867;

        public static final int shop_management_order_detail_104 = 0x00003868;

        public static final int shop_management_order_detail_105 = 0x00003869;

        public static final int shop_management_order_detail_106 = 0x0000386a;

        public static final int shop_management_order_detail_107 = 0x0000386b;

        public static final int shop_management_order_detail_108 = 0x0000386c;

        public static final int shop_management_order_detail_109 = 0x0000386d;

        public static final int shop_management_order_detail_11 = 0x0000386e;

        public static final int shop_management_order_detail_110 = 0x0000386f;

        public static final int shop_management_order_detail_111 = 0x00003870;

        public static final int shop_management_order_detail_112 = 0x00003871;

        public static final int shop_management_order_detail_113 = 0x00003872;

        public static final int shop_management_order_detail_114 = 0x00003873;

        public static final int shop_management_order_detail_115 = 0x00003874;

        public static final int shop_management_order_detail_116 = 0x00003875;

        public static final int shop_management_order_detail_117 = 0x00003876;

        public static final int shop_management_order_detail_118 = 0x00003877;

        public static final int shop_management_order_detail_119 = 0x00003878;

        public static final int shop_management_order_detail_12 = 0x00003879;

        public static final int shop_management_order_detail_120 = 0x0000387a;

        public static final int shop_management_order_detail_121 = 0x0000387b;

        public static final int shop_management_order_detail_122 = 0x0000387c;

        public static final int shop_management_order_detail_13 = 0x0000387d;

        public static final int shop_management_order_detail_14 = 0x0000387e;

        public static final int shop_management_order_detail_15 = 0x0000387f;

        public static final int shop_management_order_detail_16 = 0x00003880;

        public static final int shop_management_order_detail_17 = 0x00003881;

        public static final int shop_management_order_detail_18 = 0x00003882;

        public static final int shop_management_order_detail_19 = 0x00003883;

        /**
         * order_detail_2 = 0x3884, thirty-four above order_detail_1 at 0x3862, as worked out at
         * the start of this block.
         */
        public static final int shop_management_order_detail_2 = 0x00003884;

        public static final int shop_management_order_detail_20 = 0x00003885;

        public static final int shop_management_order_detail_21 = 0x00003886;

        public static final int shop_management_order_detail_22 = 0x00003887;

        public static final int shop_management_order_detail_23 = 0x00003888;

        public static final int shop_management_order_detail_24 = 0x00003889;

        public static final int shop_management_order_detail_25 = 0x0000388a;

        public static final int shop_management_order_detail_26 = 0x0000388b;

        public static final int shop_management_order_detail_27 = 0x0000388c;

        public static final int shop_management_order_detail_28 = 0x0000388d;

        public static final int shop_management_order_detail_29 = 0x0000388e;

        public static final int shop_management_order_detail_3 = 0x0000388f;

        public static final int shop_management_order_detail_30 = 0x00003890;

        public static final int shop_management_order_detail_31 = 0x00003891;

        public static final int shop_management_order_detail_32 = 0x00003892;

        public static final int shop_management_order_detail_33 = 0x00003893;

        public static final int shop_management_order_detail_34 = 0x00003894;

        public static final int shop_management_order_detail_35 = 0x00003895;

        public static final int shop_management_order_detail_36 = 0x00003896;

        public static final int shop_management_order_detail_37 = 0x00003897;

        public static final int shop_management_order_detail_38 = 0x00003898;

        public static final int shop_management_order_detail_39 = 0x00003899;

        public static final int shop_management_order_detail_4 = 0x0000389a;

        public static final int shop_management_order_detail_40 = 0x0000389b;

        public static final int shop_management_order_detail_41 = 0x0000389c;

        public static final int shop_management_order_detail_42 = 0x0000389d;

        public static final int shop_management_order_detail_43 = 0x0000389e;

        public static final int shop_management_order_detail_44 = 0x0000389f;

        public static final int shop_management_order_detail_45 = 0x000038a0;

        public static final int shop_management_order_detail_46 = 0x000038a1;

        public static final int shop_management_order_detail_47 = 0x000038a2;

        public static final int shop_management_order_detail_48 = 0x000038a3;

        public static final int shop_management_order_detail_49 = 0x000038a4;

        public static final int shop_management_order_detail_5 = 0x000038a5;

        public static final int shop_management_order_detail_50 = 0x000038a6;

        public static final int shop_management_order_detail_51 = 0x000038a7;

        public static final int shop_management_order_detail_52 = 0x000038a8;

        public static final int shop_management_order_detail_53 = 0x000038a9;

        public static final int shop_management_order_detail_54 = 0x000038aa;

        public static final int shop_management_order_detail_55 = 0x000038ab;

        public static final int shop_management_order_detail_56 = 0x000038ac;

        public static final int shop_management_order_detail_57 = 0x000038ad;

        public static final int shop_management_order_detail_58 = 0x000038ae;

        public static final int shop_management_order_detail_59 = 0x000038af;

        public static final int shop_management_order_detail_6 = 0x000038b0;

        public static final int shop_management_order_detail_60 = 0x000038b1;

        public static final int shop_management_order_detail_61 = 0x000038b2;

        public static final int shop_management_order_detail_62 = 0x000038b3;

        public static final int shop_management_order_detail_63 = 0x000038b4;

        public static final int shop_management_order_detail_64 = 0x000038b5;

        public static final int shop_management_order_detail_65 = 0x000038b6;

        public static final int shop_management_order_detail_66 = 0x000038b7;

        public static final int shop_management_order_detail_67 = 0x000038b8;

        public static final int shop_management_order_detail_68 = 0x000038b9;

        public static final int shop_management_order_detail_69 = 0x000038ba;

        public static final int shop_management_order_detail_7 = 0x000038bb;

        public static final int shop_management_order_detail_70 = 0x000038bc;

        public static final int shop_management_order_detail_71 = 0x000038bd;

        public static final int shop_management_order_detail_72 = 0x000038be;

        public static final int shop_management_order_detail_73 = 0x000038bf;

        public static final int shop_management_order_detail_74 = 0x000038c0;

        public static final int shop_management_order_detail_75 = 0x000038c1;

        public static final int shop_management_order_detail_76 = 0x000038c2;

        public static final int shop_management_order_detail_77 = 0x000038c3;

        public static final int shop_management_order_detail_78 = 0x000038c4;

        public static final int shop_management_order_detail_79 = 0x000038c5;

        public static final int shop_management_order_detail_8 = 0x000038c6;

        public static final int shop_management_order_detail_80 = 0x000038c7;

        public static final int shop_management_order_detail_81 = 0x000038c8;

        public static final int shop_management_order_detail_82 = 0x000038c9;

        public static final int shop_management_order_detail_83 = 0x000038ca;

        public static final int shop_management_order_detail_84 = 0x000038cb;

        public static final int shop_management_order_detail_85 = 0x000038cc;

        public static final int shop_management_order_detail_86 = 0x000038cd;

        public static final int shop_management_order_detail_87 = 0x000038ce;

        public static final int shop_management_order_detail_88 = 0x000038cf;

        public static final int shop_management_order_detail_89 = 0x000038d0;

        public static final int shop_management_order_detail_9 = 0x000038d1;

        public static final int shop_management_order_detail_90 = 0x000038d2;

        public static final int shop_management_order_detail_91 = 0x000038d3;

        public static final int shop_management_order_detail_92 = 0x000038d4;

        public static final int shop_management_order_detail_93 = 0x000038d5;

        public static final int shop_management_order_detail_94 = 0x000038d6;

        public static final int shop_management_order_detail_95 = 0x000038d7;

        public static final int shop_management_order_detail_96 = 0x000038d8;

        public static final int shop_management_order_detail_97 = 0x000038d9;

        public static final int shop_management_order_detail_98 = 0x000038da;

        public static final int shop_management_order_detail_99 = 0x000038db;

        /**
         * The order_detail_coupon names follow every order_detail_N, because digits sort before
         * "c". Forty-two names, 0x38dc to 0x3905.
         */
        public static final int shop_management_order_detail_coupon_1 = 0x000038dc;

        public static final int shop_management_order_detail_coupon_10 = 0x000038dd;

        public static final int shop_management_order_detail_coupon_11 = 0x000038de;

        public static final int shop_management_order_detail_coupon_12 = 0x000038df;

        public static final int shop_management_order_detail_coupon_13 = 0x000038e0;

        public static final int shop_management_order_detail_coupon_14 = 0x000038e1;

        public static final int shop_management_order_detail_coupon_15 = 0x000038e2;

        public static final int shop_management_order_detail_coupon_16 = 0x000038e3;

        public static final int shop_management_order_detail_coupon_17 = 0x000038e4;

        public static final int shop_management_order_detail_coupon_18 = 0x000038e5;

        public static final int shop_management_order_detail_coupon_19 = 0x000038e6;

        public static final int shop_management_order_detail_coupon_2 = 0x000038e7;

        public static final int shop_management_order_detail_coupon_20 = 0x000038e8;

        public static final int shop_management_order_detail_coupon_21 = 0x000038e9;

        public static final int shop_management_order_detail_coupon_22 = 0x000038ea;

        public static final int shop_management_order_detail_coupon_23 = 0x000038eb;

        public static final int shop_management_order_detail_coupon_24 = 0x000038ec;

        public static final int shop_management_order_detail_coupon_25 = 0x000038ed;

        public static final int shop_management_order_detail_coupon_26 = 0x000038ee;

        public static final int shop_management_order_detail_coupon_27 = 0x000038ef;

        public static final int shop_management_order_detail_coupon_28 = 0x000038f0;

        public static final int shop_management_order_detail_coupon_29 = 0x000038f1;

        public static final int shop_management_order_detail_coupon_3 = 0x000038f2;

        public static final int shop_management_order_detail_coupon_30 = 0x000038f3;

        public static final int shop_management_order_detail_coupon_31 = 0x000038f4;

        public static final int shop_management_order_detail_coupon_32 = 0x000038f5;

        public static final int shop_management_order_detail_coupon_33 = 0x000038f6;

        public static final int shop_management_order_detail_coupon_34 = 0x000038f7;

        public static final int shop_management_order_detail_coupon_35 = 0x000038f8;

        public static final int shop_management_order_detail_coupon_36 = 0x000038f9;

        public static final int shop_management_order_detail_coupon_37 = 0x000038fa;

        public static final int shop_management_order_detail_coupon_38 = 0x000038fb;

        public static final int shop_management_order_detail_coupon_39 = 0x000038fc;

        public static final int shop_management_order_detail_coupon_4 = 0x000038fd;

        public static final int shop_management_order_detail_coupon_40 = 0x000038fe;

        public static final int shop_management_order_detail_coupon_41 = 0x000038ff;

        public static final int shop_management_order_detail_coupon_42 = 0x00003900;

        public static final int shop_management_order_detail_coupon_5 = 0x00003901;

        public static final int shop_management_order_detail_coupon_6 = 0x00003902;

        public static final int shop_management_order_detail_coupon_7 = 0x00003903;

        public static final int shop_management_order_detail_coupon_8 = 0x00003904;

        public static final int shop_management_order_detail_coupon_9 = 0x00003905;

        /**
         * The order_detail_product names follow order_detail_coupon because "p" comes after "c".
         * Nineteen names, 0x3906 to 0x3918.
         */
        public static final int shop_management_order_detail_product_1 = 0x00003906;

        public static final int shop_management_order_detail_product_10 = 0x00003907;

        public static final int shop_management_order_detail_product_11 = 0x00003908;

        public static final int shop_management_order_detail_product_12 = 0x00003909;

        public static final int shop_management_order_detail_product_13 = 0x0000390a;

        public static final int shop_management_order_detail_product_14 = 0x0000390b;

        public static final int shop_management_order_detail_product_15 = 0x0000390c;

        public static final int shop_management_order_detail_product_16 = 0x0000390d;

        public static final int shop_management_order_detail_product_17 = 0x0000390e;

        public static final int shop_management_order_detail_product_18 = 0x0000390f;

        public static final int shop_management_order_detail_product_19 = 0x00003910;

        public static final int shop_management_order_detail_product_2 = 0x00003911;

        public static final int shop_management_order_detail_product_20 = 0x00003912;

        public static final int shop_management_order_detail_product_21 = 0x00003913;

        public static final int shop_management_order_detail_product_22 = 0x00003914;

        public static final int shop_management_order_detail_product_23 = 0x00003915;

        public static final int shop_management_order_detail_product_24 = 0x00003916;

        public static final int shop_management_order_detail_product_25 = 0x00003917;

        /**
         * This is the highest value in the class, 0x3918. A name that sorts in before it can only
         * keep the one-step pattern if every later value moves up by one, and then every class
         * that reads those values must be recompiled.
         */
        public static final int shop_management_order_detail_product_26 = 0x00003918;
    }

    public static final class drawable {
        /**
         * Every field in the nested classes is a static final int set from a literal, so each is a
         * compile-time constant. Java copies such values straight into every class that reads them. Code
         * compiled against an older copy of this file keeps the old numbers until it is rebuilt, so
         * changing a value here without rebuilding its users leaves them pointing at the wrong entry.
         * Being constants, the fields may also be used where Java requires one, such as annotation
         * arguments and switch case labels.
         */
        /**
         * Drawable names, numbered from 2974 to 3347 in steps of one with no gaps. That is 3347 - 2974
         * + 1 = 374 entries, one per field. No two fields share a value, so a number maps back to
         * exactly one name in this class.
         */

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

        /**
         * Holds only int constants in nested classes. The class is final and has no instance members, so
         * it is used only through static references such as R2.drawable.check.
         */
        /**
         * Every field here is a static final int with a literal initializer, so each is a compile-time
         * constant. That lets the names appear where Java requires a constant expression, such as
         * annotation arguments and switch case labels. It also means each value is copied into every
         * class that uses it when that class is compiled, so changing a number here has no effect on
         * already compiled callers until they are rebuilt.
         */

        /**
         * The values in this class run from 3348 to 3800 with no gaps and no repeats: 453 names
         * for 453 numbers. Numeric order follows name order. It goes from bg_white_circle = 3348
         * up to dropshadow = 3453, then from emoji_0023 = 3454 up to emoji_1f44b_1f3fb = 3800,
         * even though the emoji block is declared first. Adding a name in between without
         * renumbering would either reuse a number already taken or break that ordering.
         */
        public final static int emoji_0023 = 3454;

        /**
         * The emoji entries take 3454 through 3800, one step per name, in ascending order of the
         * suffix compared as text. For example, emoji_002a_20e3 sits between emoji_0023 and
         * emoji_0030 because "002a" sorts after "0023" and before "0030". A name with two suffix
         * parts, like this one or emoji_1f385_1f3fb, still takes a single value.
         */
        public final static int emoji_002a_20e3 = 3455;

        public final static int emoji_0030 = 3456;

        public final static int emoji_0031 = 3457;

        public final static int emoji_0032 = 3458;

        public final static int emoji_0033 = 3459;

        public final static int emoji_0034 = 3460;

        public final static int emoji_0035 = 3461;

        public final static int emoji_0036 = 3462;

        public final static int emoji_0037 = 3463;

        public final static int emoji_0038 = 3464;

        public final static int emoji_0039 = 3465;

        public final static int emoji_00a9 = 3466;

        public final static int emoji_00ae = 3467;

        public final static int emoji_1f004 = 3468;

        public final static int emoji_1f0cf = 3469;

        public final static int emoji_1f170 = 3470;

        public final static int emoji_1f171 = 3471;

        public final static int emoji_1f17e = 3472;

        public final static int emoji_1f17f = 3473;

        public final static int emoji_1f18e = 3474;

        public final static int emoji_1f191 = 3475;

        public final static int emoji_1f192 = 3476;

        public final static int emoji_1f193 = 3477;

        public final static int emoji_1f195 = 3478;

        public final static int emoji_1f196 = 3479;

        public final static int emoji_1f197 = 3480;

        public final static int emoji_1f198 = 3481;

        public final static int emoji_1f199 = 3482;

        public final static int emoji_1f201 = 3483;

        public final static int emoji_1f202 = 3484;

        public final static int emoji_1f232 = 3485;

        public final static int emoji_1f233 = 3486;

        public final static int emoji_1f234 = 3487;

        public final static int emoji_1f239 = 3488;

        public final static int emoji_1f250 = 3489;

        public final static int emoji_1f300 = 3490;

        public final static int emoji_1f301 = 3491;

        public final static int emoji_1f302 = 3492;

        public final static int emoji_1f303 = 3493;

        public final static int emoji_1f304 = 3494;

        public final static int emoji_1f305 = 3495;

        public final static int emoji_1f306 = 3496;

        public final static int emoji_1f307 = 3497;

        public final static int emoji_1f308 = 3498;

        public final static int emoji_1f309 = 3499;

        public final static int emoji_1f30a = 3500;

        public final static int emoji_1f30b = 3501;

        public final static int emoji_1f30c = 3502;

        public final static int emoji_1f30d = 3503;

        public final static int emoji_1f30e = 3504;

        public final static int emoji_1f30f = 3505;

        public final static int emoji_1f311 = 3506;

        public final static int emoji_1f312 = 3507;

        public final static int emoji_1f313 = 3508;

        public final static int emoji_1f314 = 3509;

        public final static int emoji_1f315 = 3510;

        public final static int emoji_1f316 = 3511;

        public final static int emoji_1f317 = 3512;

        public final static int emoji_1f318 = 3513;

        public final static int emoji_1f319 = 3514;

        public final static int emoji_1f31a = 3515;

        public final static int emoji_1f31b = 3516;

        public final static int emoji_1f31c = 3517;

        public final static int emoji_1f31d = 3518;

        public final static int emoji_1f31e = 3519;

        public final static int emoji_1f31f = 3520;

        public final static int emoji_1f321 = 3521;

        public final static int emoji_1f324 = 3522;

        public final static int emoji_1f325 = 3523;

        public final static int emoji_1f326 = 3524;

        public final static int emoji_1f327 = 3525;

        public final static int emoji_1f328 = 3526;

        public final static int emoji_1f329 = 3527;

        public final static int emoji_1f32a = 3528;

        public final static int emoji_1f32b = 3529;

        public final static int emoji_1f32c = 3530;

        public final static int emoji_1f32d = 3531;

        public final static int emoji_1f32e = 3532;

        public final static int emoji_1f32f = 3533;

        public final static int emoji_1f330 = 3534;

        public final static int emoji_1f331 = 3535;

        public final static int emoji_1f332 = 3536;

        public final static int emoji_1f333 = 3537;

        public final static int emoji_1f334 = 3538;

        public final static int emoji_1f335 = 3539;

        public final static int emoji_1f336 = 3540;

        public final static int emoji_1f337 = 3541;

        public final static int emoji_1f338 = 3542;

        public final static int emoji_1f339 = 3543;

        public final static int emoji_1f33a = 3544;

        public final static int emoji_1f33b = 3545;

        public final static int emoji_1f33c = 3546;

        public final static int emoji_1f33d = 3547;

        public final static int emoji_1f33e = 3548;

        public final static int emoji_1f33f = 3549;

        public final static int emoji_1f340 = 3550;

        public final static int emoji_1f341 = 3551;

        public final static int emoji_1f342 = 3552;

        public final static int emoji_1f343 = 3553;

        public final static int emoji_1f344 = 3554;

        public final static int emoji_1f345 = 3555;

        public final static int emoji_1f346 = 3556;

        public final static int emoji_1f347 = 3557;

        public final static int emoji_1f348 = 3558;

        public final static int emoji_1f349 = 3559;

        public final static int emoji_1f34a = 3560;

        public final static int emoji_1f34b = 3561;

        public final static int emoji_1f34c = 3562;

        public final static int emoji_1f34d = 3563;

        public final static int emoji_1f34e = 3564;

        public final static int emoji_1f34f = 3565;

        public final static int emoji_1f350 = 3566;

        public final static int emoji_1f351 = 3567;

        public final static int emoji_1f352 = 3568;

        public final static int emoji_1f353 = 3569;

        public final static int emoji_1f354 = 3570;

        public final static int emoji_1f355 = 3571;

        public final static int emoji_1f356 = 3572;

        public final static int emoji_1f357 = 3573;

        public final static int emoji_1f358 = 3574;

        public final static int emoji_1f359 = 3575;

        public final static int emoji_1f35a = 3576;

        public final static int emoji_1f35b = 3577;

        public final static int emoji_1f35c = 3578;

        public final static int emoji_1f35d = 3579;

        public final static int emoji_1f35e = 3580;

        public final static int emoji_1f35f = 3581;

        public final static int emoji_1f360 = 3582;

        public final static int emoji_1f361 = 3583;

        public final static int emoji_1f362 = 3584;

        public final static int emoji_1f363 = 3585;

        public final static int emoji_1f364 = 3586;

        public final static int emoji_1f365 = 3587;

        public final static int emoji_1f366 = 3588;

        public final static int emoji_1f367 = 3589;

        public final static int emoji_1f368 = 3590;

        public final static int emoji_1f369 = 3591;

        public final static int emoji_1f36a = 3592;

        public final static int emoji_1f36b = 3593;

        public final static int emoji_1f36c = 3594;

        public final static int emoji_1f36d = 3595;

        public final static int emoji_1f36e = 3596;

        public final static int emoji_1f36f = 3597;

        public final static int emoji_1f370 = 3598;

        public final static int emoji_1f371 = 3599;

        public final static int emoji_1f372 = 3600;

        public final static int emoji_1f373 = 3601;

        public final static int emoji_1f374 = 3602;

        public final static int emoji_1f375 = 3603;

        public final static int emoji_1f376 = 3604;

        public final static int emoji_1f377 = 3605;

        public final static int emoji_1f378 = 3606;

        public final static int emoji_1f379 = 3607;

        public final static int emoji_1f37a = 3608;

        public final static int emoji_1f37b = 3609;

        public final static int emoji_1f37c = 3610;

        public final static int emoji_1f37d = 3611;

        public final static int emoji_1f37e = 3612;

        public final static int emoji_1f37f = 3613;

        public final static int emoji_1f380 = 3614;

        public final static int emoji_1f381 = 3615;

        public final static int emoji_1f382 = 3616;

        public final static int emoji_1f383 = 3617;

        public final static int emoji_1f384 = 3618;

        public final static int emoji_1f385_1f3fb = 3619;

        public final static int emoji_1f386 = 3620;

        public final static int emoji_1f387 = 3621;

        public final static int emoji_1f388 = 3622;

        public final static int emoji_1f389 = 3623;

        public final static int emoji_1f38a = 3624;

        public final static int emoji_1f38b = 3625;

        public final static int emoji_1f38c = 3626;

        public final static int emoji_1f38d = 3627;

        public final static int emoji_1f38e = 3628;

        public final static int emoji_1f38f = 3629;

        public final static int emoji_1f390 = 3630;

        public final static int emoji_1f391 = 3631;

        public final static int emoji_1f392 = 3632;

        public final static int emoji_1f393 = 3633;

        public final static int emoji_1f396 = 3634;

        public final static int emoji_1f397 = 3635;

        public final static int emoji_1f399 = 3636;

        public final static int emoji_1f39a = 3637;

        public final static int emoji_1f39b = 3638;

        public final static int emoji_1f39e = 3639;

        public final static int emoji_1f39f = 3640;

        public final static int emoji_1f3a0 = 3641;

        public final static int emoji_1f3a2 = 3642;

        public final static int emoji_1f3a3 = 3643;

        public final static int emoji_1f3a4 = 3644;

        public final static int emoji_1f3a5 = 3645;

        public final static int emoji_1f3a6 = 3646;

        public final static int emoji_1f3a7 = 3647;

        public final static int emoji_1f3a8 = 3648;

        public final static int emoji_1f3a9 = 3649;

        public final static int emoji_1f3aa = 3650;

        public final static int emoji_1f3ab = 3651;

        public final static int emoji_1f3ac = 3652;

        public final static int emoji_1f3ad = 3653;

        public final static int emoji_1f3ae = 3654;

        public final static int emoji_1f3af = 3655;

        public final static int emoji_1f3b0 = 3656;

        public final static int emoji_1f3b1 = 3657;

        public final static int emoji_1f3b2 = 3658;

        public final static int emoji_1f3b3 = 3659;

        public final static int emoji_1f3b4 = 3660;

        public final static int emoji_1f3b7 = 3661;

        public final static int emoji_1f3b8 = 3662;

        public final static int emoji_1f3b9 = 3663;

        public final static int emoji_1f3ba = 3664;

        public final static int emoji_1f3bb = 3665;

        public final static int emoji_1f3bc = 3666;

        public final static int emoji_1f3bd = 3667;

        public final static int emoji_1f3be = 3668;

        public final static int emoji_1f3bf = 3669;

        public final static int emoji_1f3c0 = 3670;

        public final static int emoji_1f3c1 = 3671;

        public final static int emoji_1f3c2 = 3672;

        public final static int emoji_1f3c3_1f3fb = 3673;

        public final static int emoji_1f3c4_1f3fb = 3674;

        public final static int emoji_1f3c5 = 3675;

        public final static int emoji_1f3c6 = 3676;

        public final static int emoji_1f3c7_1f3fb = 3677;

        public final static int emoji_1f3c8 = 3678;

        public final static int emoji_1f3c9 = 3679;

        public final static int emoji_1f3ca_1f3fb = 3680;

        public final static int emoji_1f3cb_1f3fb = 3681;

        public final static int emoji_1f3cc = 3682;

        public final static int emoji_1f3cd = 3683;

        public final static int emoji_1f3ce = 3684;

        public final static int emoji_1f3cf = 3685;

        public final static int emoji_1f3d0 = 3686;

        public final static int emoji_1f3d1 = 3687;

        public final static int emoji_1f3d2 = 3688;

        public final static int emoji_1f3d3 = 3689;

        public final static int emoji_1f3d4 = 3690;

        public final static int emoji_1f3d5 = 3691;

        public final static int emoji_1f3d6 = 3692;

        public final static int emoji_1f3d7 = 3693;

        public final static int emoji_1f3d8 = 3694;

        public final static int emoji_1f3d9 = 3695;

        public final static int emoji_1f3da = 3696;

        public final static int emoji_1f3db = 3697;

        public final static int emoji_1f3dc = 3698;

        public final static int emoji_1f3dd = 3699;

        public final static int emoji_1f3de = 3700;

        public final static int emoji_1f3df = 3701;

        public final static int emoji_1f3e0 = 3702;

        public final static int emoji_1f3e1 = 3703;

        public final static int emoji_1f3e2 = 3704;

        public final static int emoji_1f3e3 = 3705;

        public final static int emoji_1f3e4 = 3706;

        public final static int emoji_1f3e5 = 3707;

        public final static int emoji_1f3e6 = 3708;

        public final static int emoji_1f3e8 = 3709;

        public final static int emoji_1f3e9 = 3710;

        public final static int emoji_1f3ea = 3711;

        public final static int emoji_1f3eb = 3712;

        public final static int emoji_1f3ec = 3713;

        public final static int emoji_1f3ed = 3714;

        public final static int emoji_1f3ee = 3715;

        public final static int emoji_1f3ef = 3716;

        public final static int emoji_1f3f0 = 3717;

        /**
         * Suffixes skip here, going from 1f3f0 to 1f3f3 with no 1f3f1 or 1f3f2, yet the values go
         * straight from 3717 to 3718. A value therefore cannot be worked out from a name's suffix;
         * it has to be looked up in this class.
         */
        public final static int emoji_1f3f3 = 3718;

        public final static int emoji_1f3f4 = 3719;

        public final static int emoji_1f3f5 = 3720;

        public final static int emoji_1f3f7 = 3721;

        public final static int emoji_1f3f8 = 3722;

        public final static int emoji_1f3f9 = 3723;

        public final static int emoji_1f3fa = 3724;

        public final static int emoji_1f400 = 3725;

        public final static int emoji_1f401 = 3726;

        public final static int emoji_1f402 = 3727;

        public final static int emoji_1f403 = 3728;

        public final static int emoji_1f404 = 3729;

        public final static int emoji_1f405 = 3730;

        public final static int emoji_1f406 = 3731;

        public final static int emoji_1f407 = 3732;

        public final static int emoji_1f408 = 3733;

        public final static int emoji_1f409 = 3734;

        public final static int emoji_1f40a = 3735;

        public final static int emoji_1f40b = 3736;

        public final static int emoji_1f40c = 3737;

        public final static int emoji_1f40d = 3738;

        public final static int emoji_1f40e = 3739;

        public final static int emoji_1f40f = 3740;

        public final static int emoji_1f410 = 3741;

        public final static int emoji_1f411 = 3742;

        public final static int emoji_1f412 = 3743;

        public final static int emoji_1f413 = 3744;

        public final static int emoji_1f414 = 3745;

        public final static int emoji_1f415 = 3746;

        public final static int emoji_1f416 = 3747;

        public final static int emoji_1f417 = 3748;

        public final static int emoji_1f418 = 3749;

        public final static int emoji_1f419 = 3750;

        public final static int emoji_1f41a = 3751;

        public final static int emoji_1f41b = 3752;

        public final static int emoji_1f41c = 3753;

        public final static int emoji_1f41d = 3754;

        public final static int emoji_1f41e = 3755;

        public final static int emoji_1f41f = 3756;

        public final static int emoji_1f420 = 3757;

        public final static int emoji_1f421 = 3758;

        public final static int emoji_1f422 = 3759;

        public final static int emoji_1f423 = 3760;

        public final static int emoji_1f424 = 3761;

        public final static int emoji_1f425 = 3762;

        public final static int emoji_1f426 = 3763;

        public final static int emoji_1f427 = 3764;

        public final static int emoji_1f428 = 3765;

        public final static int emoji_1f429 = 3766;

        public final static int emoji_1f42a = 3767;

        public final static int emoji_1f42b = 3768;

        public final static int emoji_1f42c = 3769;

        public final static int emoji_1f42d = 3770;

        public final static int emoji_1f42e = 3771;

        public final static int emoji_1f42f = 3772;

        public final static int emoji_1f430 = 3773;

        public final static int emoji_1f431 = 3774;

        public final static int emoji_1f432 = 3775;

        public final static int emoji_1f433 = 3776;

        public final static int emoji_1f434 = 3777;

        public final static int emoji_1f435 = 3778;

        public final static int emoji_1f436 = 3779;

        public final static int emoji_1f437 = 3780;

        public final static int emoji_1f438 = 3781;

        public final static int emoji_1f439 = 3782;

        public final static int emoji_1f43a = 3783;

        public final static int emoji_1f43b = 3784;

        public final static int emoji_1f43c = 3785;

        public final static int emoji_1f43d = 3786;

        public final static int emoji_1f43e = 3787;

        public final static int emoji_1f43f = 3788;

        public final static int emoji_1f440 = 3789;

        public final static int emoji_1f441 = 3790;

        public final static int emoji_1f442_1f3fb = 3791;

        public final static int emoji_1f443_1f3fb = 3792;

        public final static int emoji_1f444 = 3793;

        public final static int emoji_1f445 = 3794;

        public final static int emoji_1f446_1f3fb = 3795;

        public final static int emoji_1f447_1f3fb = 3796;

        public final static int emoji_1f448_1f3fb = 3797;

        public final static int emoji_1f449_1f3fb = 3798;

        public final static int emoji_1f44a_1f3fb = 3799;

        public final static int emoji_1f44b_1f3fb = 3800;

        /**
         * This group starts at 3348, below the emoji block, and ends at 3453, one below
         * emoji_0023. Its 106 names cover 3348 through 3453 in alphabetical name order, so the
         * first name's value sets the base for the whole class.
         */
        public final static int bg_white_circle = 3348;

        public final static int bg_white_corner = 3349;

        public final static int black_circle = 3350;

        public final static int bottom_line = 3351;

        public final static int bottom_nav_links_relationship_color = 3352;

        public final static int bottom_nav_main_color = 3353;

        public final static int bottom_tab_color = 3354;

        public final static int btn_checkbox_checked_mtrl = 3355;

        public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 3356;

        public final static int btn_checkbox_unchecked_mtrl = 3357;

        public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 3358;

        public final static int btn_radio_off_mtrl = 3359;

        public final static int btn_radio_off_to_on_mtrl_animation = 3360;

        public final static int btn_radio_on_mtrl = 3361;

        public final static int btn_radio_on_to_off_mtrl_animation = 3362;

        public final static int camera_beta_disable = 3363;

        public final static int camera_beta_enable = 3364;

        public final static int cart_black = 3365;

        public final static int cb_check = 3366;

        public final static int cb_uncheck = 3367;

        public final static int ccp_down_arrow = 3368;

        public final static int ccp_selectable_bg = 3369;

        public final static int check = 3370;

        public final static int checkbox_change_background = 3371;

        public final static int checkbox_online_offline = 3372;

        public final static int chucker_empty_payload = 3373;

        public final static int chucker_ic_decoded_url_white = 3374;

        public final static int chucker_ic_delete_white = 3375;

        public final static int chucker_ic_encoded_url_white = 3376;

        public final static int chucker_ic_error_notifications = 3377;

        public final static int chucker_ic_http = 3378;

        public final static int chucker_ic_https = 3379;

        public final static int chucker_ic_save_white = 3380;

        public final static int chucker_ic_search_white = 3381;

        public final static int chucker_ic_share_white = 3382;

        public final static int chucker_ic_transaction_notification = 3383;

        public final static int circle_step_view = 3384;

        public final static int circular_progress_bar = 3385;

        public final static int com_facebook_auth_dialog_background = 3386;

        public final static int com_facebook_auth_dialog_cancel_background = 3387;

        public final static int com_facebook_auth_dialog_header_background = 3388;

        public final static int com_facebook_button_background = 3389;

        public final static int com_facebook_button_icon = 3390;

        public final static int com_facebook_button_like_background = 3391;

        public final static int com_facebook_button_like_icon_selected = 3392;

        public final static int com_facebook_button_send_background = 3393;

        public final static int com_facebook_button_send_icon_blue = 3394;

        public final static int com_facebook_button_send_icon_white = 3395;

        public final static int com_facebook_close = 3396;

        public final static int com_facebook_favicon_blue = 3397;

        public final static int com_facebook_profile_picture_blank_portrait = 3398;

        public final static int com_facebook_profile_picture_blank_square = 3399;

        public final static int com_facebook_send_button_icon = 3400;

        public final static int com_facebook_tooltip_black_background = 3401;

        public final static int com_facebook_tooltip_black_bottomnub = 3402;

        public final static int com_facebook_tooltip_black_topnub = 3403;

        public final static int com_facebook_tooltip_black_xout = 3404;

        public final static int com_facebook_tooltip_blue_background = 3405;

        public final static int com_facebook_tooltip_blue_bottomnub = 3406;

        public final static int com_facebook_tooltip_blue_topnub = 3407;

        public final static int com_facebook_tooltip_blue_xout = 3408;

        /**
         * These names differ only in their t-suffix. Each still has its own value in plain
         * alphabetical sequence, and none is derived from the suffix digits.
         */
        public final static int common_background_button_default_t0002 = 3409;

        public final static int common_background_button_default_t0003 = 3410;

        public final static int common_background_button_default_t0004 = 3411;

        public final static int common_background_button_pressed_t0002 = 3412;

        public final static int common_background_button_pressed_t0003 = 3413;

        public final static int common_background_button_pressed_t0004 = 3414;

        public final static int common_background_button_t0002 = 3415;

        public final static int common_background_button_t0003 = 3416;

        public final static int common_background_button_t0004 = 3417;

        public final static int common_full_open_on_phone = 3418;

        public final static int common_google_signin_btn_icon_dark = 3419;

        public final static int common_google_signin_btn_icon_dark_focused = 3420;

        public final static int common_google_signin_btn_icon_dark_normal = 3421;

        public final static int common_google_signin_btn_icon_dark_normal_background = 3422;

        public final static int common_google_signin_btn_icon_disabled = 3423;

        public final static int common_google_signin_btn_icon_light = 3424;

        public final static int common_google_signin_btn_icon_light_focused = 3425;

        public final static int common_google_signin_btn_icon_light_normal = 3426;

        public final static int common_google_signin_btn_icon_light_normal_background = 3427;

        public final static int common_google_signin_btn_text_dark = 3428;

        public final static int common_google_signin_btn_text_dark_focused = 3429;

        public final static int common_google_signin_btn_text_dark_normal = 3430;

        public final static int common_google_signin_btn_text_dark_normal_background = 3431;

        public final static int common_google_signin_btn_text_disabled = 3432;

        public final static int common_google_signin_btn_text_light = 3433;

        public final static int common_google_signin_btn_text_light_focused = 3434;

        public final static int common_google_signin_btn_text_light_normal = 3435;

        public final static int common_google_signin_btn_text_light_normal_background = 3436;

        public final static int common_shape_white_t0001 = 3437;

        public final static int crop__divider = 3438;

        public final static int crop__ic_cancel = 3439;

        public final static int crop__ic_done = 3440;

        public final static int crop__selectable_background = 3441;

        public final static int crop__texture = 3442;

        public final static int crop__tile = 3443;

        public final static int cross = 3444;

        public final static int design_bottom_navigation_item_background = 3445;

        public final static int design_fab_background = 3446;

        public final static int design_ic_visibility = 3447;

        public final static int design_ic_visibility_off = 3448;

        public final static int design_password_eye = 3449;

        public final static int design_snackbar_background = 3450;

        public final static int dialog_option_menu_background = 3451;

        public final static int divider_recyclerview = 3452;

        /**
         * dropshadow = 3453 is the last value before the emoji block. A new name sorting after it
         * and before "emoji_" would need 3454, which emoji_0023 already holds, so every later
         * value would have to move up by one.
         */
        public final static int dropshadow = 3453;
    }

    public static final class id {
        /**
         * View id names, numbered from 6862 to 6899 in steps of one, which is 6899 - 6862 + 1 = 38
         * entries. This range and the drawable range 2974–3347 do not overlap. So in this file no id
         * value equals a drawable value, and a value from one class cannot be mistaken for a value
         * from the other.
         */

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

    public static final class color {
        /**
         * Holds nothing but int constants, grouped by the two nested classes, and has no state or methods.
         * Every field is static final with a literal value, so each one is a compile-time constant: javac
         * copies the number into every class that reads it. A class compiled earlier keeps the old number
         * until it is compiled again, even after a value here is changed.
         */
        /**
         * Callers reach these fields as R2.color.name, so renaming this nested class or any field
         * breaks each of those references at compile time. Because the fields are constant
         * expressions, they can also serve as switch case labels and annotation element values, which
         * a non-final or computed field could not.
         */

        /**
         * The color group starts here at 1615 and rises by one per line to 1996, giving 1996 -
         * 1615 + 1 = 382 distinct values. Two fields with the same name would fail to compile, but
         * two fields with the same number would compile without complaint. Only this unbroken
         * one-step run keeps the numbers unique, so a new field has to take its place in the name
         * order and push every later value up by one.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1615;

        public static final int abc_background_cache_hint_selector_material_light = 1616;

        public static final int abc_btn_colored_borderless_text_material = 1617;

        public static final int abc_btn_colored_text_material = 1618;

        public static final int abc_color_highlight_material = 1619;

        public static final int abc_decor_view_status_guard = 1620;

        public static final int abc_decor_view_status_guard_light = 1621;

        public static final int abc_hint_foreground_material_dark = 1622;

        public static final int abc_hint_foreground_material_light = 1623;

        public static final int abc_input_method_navigation_guard = 1624;

        public static final int abc_primary_text_disable_only_material_dark = 1625;

        public static final int abc_primary_text_disable_only_material_light = 1626;

        public static final int abc_primary_text_material_dark = 1627;

        public static final int abc_primary_text_material_light = 1628;

        public static final int abc_search_url_text = 1629;

        public static final int abc_search_url_text_normal = 1630;

        public static final int abc_search_url_text_pressed = 1631;

        public static final int abc_search_url_text_selected = 1632;

        public static final int abc_secondary_text_material_dark = 1633;

        public static final int abc_secondary_text_material_light = 1634;

        public static final int abc_tint_btn_checkable = 1635;

        public static final int abc_tint_default = 1636;

        public static final int abc_tint_edittext = 1637;

        public static final int abc_tint_seek_thumb = 1638;

        public static final int abc_tint_spinner = 1639;

        public static final int abc_tint_switch_thumb = 1640;

        public static final int abc_tint_switch_track = 1641;

        public static final int accent = 1642;

        public static final int accent_material_dark = 1643;

        public static final int accent_material_light = 1644;

        public static final int actionbar_color = 1645;

        public static final int affiliate_line = 1646;

        public static final int alabaster = 1647;

        public static final int androidx_core_ripple_material_light = 1648;

        public static final int androidx_core_secondary_text_default_material_light = 1649;

        public static final int back_ground_blue = 1650;

        /**
         * Names are ordered by character code, not by how they read. 'I' sorts before '_', so
         * backgroundIcon (1651) sits ahead of background_btn (1652).
         */
        public static final int backgroundIcon = 1651;

        public static final int background_btn = 1652;

        public static final int background_chat = 1653;

        public static final int background_color_link_timeline_video = 1654;

        public static final int background_default = 1655;

        public static final int background_floating_material_dark = 1656;

        public static final int background_floating_material_light = 1657;

        public static final int background_material_dark = 1658;

        public static final int background_material_light = 1659;

        public static final int background_news_feed = 1660;

        public static final int background_regis = 1661;

        public static final int background_text_24h = 1662;

        public static final int bg_camera = 1663;

        public static final int bg_color_url = 1664;

        public static final int bg_group_statistical = 1665;

        public static final int bg_product = 1666;

        public static final int black = 1667;

        public static final int black_10 = 1668;

        public static final int black_20 = 1669;

        public static final int black_30 = 1670;

        public static final int black_5 = 1671;

        public static final int black_50 = 1672;

        public static final int black_7 = 1673;

        public static final int black_70 = 1674;

        public static final int black_8 = 1675;

        public static final int blue_checkout = 1676;

        public static final int blue_default = 1677;

        public static final int blue_light = 1678;

        public static final int blue_light_1 = 1679;

        public static final int blue_light_2 = 1680;

        public static final int blue_lightest = 1681;

        public static final int border_comment_content = 1682;

        public static final int bottom_nav_links_relationship_color = 1683;

        public static final int bottom_nav_main_color = 1684;

        public static final int bright_foreground_disabled_material_dark = 1685;

        public static final int bright_foreground_disabled_material_light = 1686;

        public static final int bright_foreground_inverse_material_dark = 1687;

        public static final int bright_foreground_inverse_material_light = 1688;

        public static final int bright_foreground_material_dark = 1689;

        public static final int bright_foreground_material_light = 1690;

        public static final int browser_actions_bg_grey = 1691;

        public static final int browser_actions_divider_color = 1692;

        public static final int browser_actions_text_color = 1693;

        public static final int browser_actions_title_color = 1694;

        public static final int btn_selected = 1695;

        public static final int button_material_dark = 1696;

        public static final int button_material_light = 1697;

        public static final int calendar_day_disabled_font = 1698;

        public static final int calendar_day_normal_font = 1699;

        public static final int calendar_day_range_selected_bg = 1700;

        public static final int calendar_day_selected_bg = 1701;

        public static final int calendar_day_selected_font = 1702;

        public static final int calendar_day_unselected_bg = 1703;

        public static final int calendar_day_weekend_font = 1704;

        public static final int calendar_month_font = 1705;

        public static final int calendar_picker_bg = 1706;

        public static final int calendar_week_font = 1707;

        public static final int cardview_dark_background = 1708;

        public static final int cardview_light_background = 1709;

        public static final int cardview_shadow_end_color = 1710;

        public static final int cardview_shadow_start_color = 1711;

        public static final int channel_pressed = 1712;

        public static final int channel_unpressed = 1713;

        public static final int chart_axis_color = 1714;

        public static final int chart_grid_color = 1715;

        public static final int checkbox_themeable_attribute_color = 1716;

        public static final int chucker_background_span_color = 1717;

        public static final int chucker_chessboard_even_square_dark = 1718;

        public static final int chucker_chessboard_even_square_light = 1719;

        public static final int chucker_chessboard_odd_square_dark = 1720;

        public static final int chucker_chessboard_odd_square_light = 1721;

        public static final int chucker_color_background = 1722;

        public static final int chucker_color_error = 1723;

        public static final int chucker_color_on_background = 1724;

        public static final int chucker_color_on_error = 1725;

        public static final int chucker_color_on_primary = 1726;

        public static final int chucker_color_on_secondary = 1727;

        public static final int chucker_color_on_surface = 1728;

        public static final int chucker_color_primary = 1729;

        public static final int chucker_color_primary_variant = 1730;

        public static final int chucker_color_secondary = 1731;

        public static final int chucker_color_surface = 1732;

        public static final int chucker_foreground_span_color = 1733;

        public static final int chucker_status_300 = 1734;

        public static final int chucker_status_400 = 1735;

        public static final int chucker_status_500 = 1736;

        public static final int chucker_status_default = 1737;

        public static final int chucker_status_error = 1738;

        public static final int chucker_status_requested = 1739;

        public static final int cm_dlg_background = 1740;

        public static final int cm_dlg_button_negative_disable = 1741;

        public static final int cm_dlg_button_negative_pressed = 1742;

        public static final int cm_dlg_button_positive = 1743;

        public static final int cm_dlg_button_positive_disable = 1744;

        public static final int cm_dlg_button_positive_pressed = 1745;

        public static final int cm_dlg_content = 1746;

        public static final int cm_dlg_title = 1747;

        /**
         * The same rule puts colorAccent, colorPrimary and colorPrimaryDark (1748 to 1750) ahead
         * of color_454749 (1751), because uppercase letters sort below the underscore.
         */
        public static final int colorAccent = 1748;

        public static final int colorPrimary = 1749;

        public static final int colorPrimaryDark = 1750;

        public static final int color_454749 = 1751;

        public static final int color_717375 = 1752;

        public static final int color_ECEDEF = 1753;

        public static final int color_bg_timeline_video = 1754;

        public static final int color_border_dark_home = 1755;

        public static final int color_border_invite_user = 1756;

        public static final int color_button_default = 1757;

        public static final int color_dark_mode_background = 1758;

        public static final int color_dark_mode_background_selected = 1759;

        public static final int color_dark_mode_image = 1760;

        public static final int color_dark_mode_text = 1761;

        public static final int color_divider = 1762;

        public static final int color_divider1 = 1763;

        public static final int color_empty = 1764;

        public static final int color_gray_collection = 1765;

        public static final int color_gray_icon = 1766;

        public static final int color_group_order = 1767;

        public static final int color_group_posts = 1768;

        public static final int color_group_revenue = 1769;

        public static final int color_group_store = 1770;

        public static final int color_light_mode_background = 1771;

        public static final int color_line = 1772;

        public static final int color_line_home = 1773;

        public static final int color_notification = 1774;

        public static final int color_red = 1775;

        public static final int color_red_tag = 1776;

        public static final int color_tag = 1777;

        public static final int color_tag_home = 1778;

        public static final int color_text_normal_tab = 1779;

        public static final int color_text_selected_tab = 1780;

        public static final int color_timeline_video_item = 1781;

        public static final int color_timeline_video_item_10 = 1782;

        public static final int color_url = 1783;

        public static final int color_yellow_default = 1784;

        public static final int com_facebook_blue = 1785;

        public static final int com_facebook_button_background_color = 1786;

        public static final int com_facebook_button_background_color_disabled = 1787;

        public static final int com_facebook_button_background_color_pressed = 1788;

        public static final int com_facebook_button_send_background_color = 1789;

        public static final int com_facebook_button_send_background_color_pressed = 1790;

        public static final int com_facebook_button_text_color = 1791;

        public static final int com_facebook_device_auth_text = 1792;

        public static final int com_facebook_likeboxcountview_border_color = 1793;

        public static final int com_facebook_likeboxcountview_text_color = 1794;

        public static final int com_facebook_likeview_text_color = 1795;

        public static final int com_facebook_messenger_blue = 1796;

        public static final int com_facebook_picker_search_bar_background = 1797;

        public static final int com_facebook_picker_search_bar_text = 1798;

        public static final int com_facebook_primary_button_disabled_text_color = 1799;

        public static final int com_facebook_primary_button_pressed_text_color = 1800;

        public static final int com_facebook_primary_button_text_color = 1801;

        public static final int com_facebook_send_button_text_color = 1802;

        public static final int com_smart_login_code = 1803;

        public static final int common_google_signin_btn_text_dark = 1804;

        public static final int common_google_signin_btn_text_dark_default = 1805;

        public static final int common_google_signin_btn_text_dark_disabled = 1806;

        public static final int common_google_signin_btn_text_dark_focused = 1807;

        public static final int common_google_signin_btn_text_dark_pressed = 1808;

        public static final int common_google_signin_btn_text_light = 1809;

        public static final int common_google_signin_btn_text_light_default = 1810;

        public static final int common_google_signin_btn_text_light_disabled = 1811;

        public static final int common_google_signin_btn_text_light_focused = 1812;

        public static final int common_google_signin_btn_text_light_pressed = 1813;

        public static final int common_google_signin_btn_tint = 1814;

        public static final int common_text_color_t0001 = 1815;

        public static final int common_transparent = 1816;

        public static final int common_white = 1817;

        public static final int cornflower_blue = 1818;

        public static final int crop__button_bar = 1819;

        public static final int crop__button_text = 1820;

        public static final int crop__selector_focused = 1821;

        public static final int crop__selector_pressed = 1822;

        public static final int crop_shadow_color = 1823;

        public static final int crop_shadow_wp_color = 1824;

        public static final int crop_wp_markers = 1825;

        public static final int dark_purple = 1826;

        public static final int defaultBorderFlagColor = 1827;

        public static final int defaultContentColor = 1828;

        public static final int default_background_label = 1829;

        public static final int default_screen_bg = 1830;

        public static final int design_bottom_navigation_shadow_color = 1831;

        public static final int design_box_stroke_color = 1832;

        public static final int design_dark_default_color_background = 1833;

        public static final int design_dark_default_color_error = 1834;

        public static final int design_dark_default_color_on_background = 1835;

        public static final int design_dark_default_color_on_error = 1836;

        public static final int design_dark_default_color_on_primary = 1837;

        public static final int design_dark_default_color_on_secondary = 1838;

        public static final int design_dark_default_color_on_surface = 1839;

        public static final int design_dark_default_color_primary = 1840;

        public static final int design_dark_default_color_primary_dark = 1841;

        public static final int design_dark_default_color_primary_variant = 1842;

        public static final int design_dark_default_color_secondary = 1843;

        public static final int design_dark_default_color_secondary_variant = 1844;

        public static final int design_dark_default_color_surface = 1845;

        public static final int design_default_color_background = 1846;

        public static final int design_default_color_error = 1847;

        public static final int design_default_color_on_background = 1848;

        public static final int design_default_color_on_error = 1849;

        public static final int design_default_color_on_primary = 1850;

        public static final int design_default_color_on_secondary = 1851;

        public static final int design_default_color_on_surface = 1852;

        public static final int design_default_color_primary = 1853;

        public static final int design_default_color_primary_dark = 1854;

        public static final int design_default_color_primary_variant = 1855;

        public static final int design_default_color_secondary = 1856;

        public static final int design_default_color_secondary_variant = 1857;

        public static final int design_default_color_surface = 1858;

        public static final int design_error = 1859;

        public static final int design_fab_shadow_end_color = 1860;

        public static final int design_fab_shadow_mid_color = 1861;

        public static final int design_fab_shadow_start_color = 1862;

        public static final int design_fab_stroke_end_inner_color = 1863;

        public static final int design_fab_stroke_end_outer_color = 1864;

        public static final int design_fab_stroke_top_inner_color = 1865;

        public static final int design_fab_stroke_top_outer_color = 1866;

        public static final int design_icon_tint = 1867;

        public static final int design_snackbar_background_color = 1868;

        public static final int design_tint_password_toggle = 1869;

        public static final int dim_foreground_disabled_material_dark = 1870;

        public static final int dim_foreground_disabled_material_light = 1871;

        public static final int dim_foreground_material_dark = 1872;

        public static final int dim_foreground_material_light = 1873;

        public static final int divider = 1874;

        public static final int emoji_background = 1875;

        public static final int emoji_black = 1876;

        public static final int emoji_divider = 1877;

        public static final int emoji_gray20 = 1878;

        public static final int emoji_gray70 = 1879;

        public static final int emoji_grey_900 = 1880;

        public static final int emoji_icons = 1881;

        public static final int emoji_white = 1882;

        public static final int error_color_material = 1883;

        public static final int error_color_material_dark = 1884;

        public static final int error_color_material_light = 1885;

        public static final int exo_black_opacity_60 = 1886;

        public static final int exo_black_opacity_70 = 1887;

        public static final int exo_bottom_bar_background = 1888;

        public static final int exo_edit_mode_background_color = 1889;

        public static final int exo_error_message_background_color = 1890;

        public static final int exo_styled_error_message_background = 1891;

        public static final int exo_white = 1892;

        public static final int exo_white_opacity_70 = 1893;

        public static final int fb_pressed = 1894;

        public static final int fb_unpressed = 1895;

        public static final int foreground_material_dark = 1896;

        public static final int foreground_material_light = 1897;

        public static final int gift_code_expired_time_text_color = 1898;

        public static final int google_pressed = 1899;

        public static final int google_unpressed = 1900;

        public static final int gray = 1901;

        /**
         * Digits compare as text, not as numbers. gray, gray1, gray14, gray2, gray3, gray30 and
         * gray4 take 1901 to 1907 in that order. The gray_N names after them follow the same text
         * order, so gray_3 (1929) falls between gray_29 (1928) and gray_30 (1930), and gray_4
         * (1940) between gray_39 and gray_40.
         */
        public static final int gray1 = 1902;

        public static final int gray14 = 1903;

        public static final int gray2 = 1904;

        public static final int gray3 = 1905;

        public static final int gray30 = 1906;

        public static final int gray4 = 1907;

        public static final int gray_10 = 1908;

        public static final int gray_11 = 1909;

        public static final int gray_12 = 1910;

        public static final int gray_13 = 1911;

        public static final int gray_15 = 1912;

        public static final int gray_16 = 1913;

        public static final int gray_17 = 1914;

        public static final int gray_18 = 1915;

        public static final int gray_19 = 1916;

        public static final int gray_20 = 1917;

        public static final int gray_21 = 1918;

        public static final int gray_22 = 1919;

        public static final int gray_23 = 1920;

        public static final int gray_24 = 1921;

        /**
         * The double underscores are part of the name. In this order the name follows gray_24 and
         * comes before gray_24_opacity_20, which fixes it at 1922.
         */
        public static final int gray_24__accent__checked = 1922;

        public static final int gray_24_opacity_20 = 1923;

        public static final int gray_25 = 1924;

        public static final int gray_26 = 1925;

        public static final int gray_27 = 1926;

        public static final int gray_28 = 1927;

        public static final int gray_29 = 1928;

        public static final int gray_3 = 1929;

        public static final int gray_30 = 1930;

        public static final int gray_31 = 1931;

        public static final int gray_32 = 1932;

        public static final int gray_33 = 1933;

        public static final int gray_34 = 1934;

        public static final int gray_35 = 1935;

        public static final int gray_36 = 1936;

        public static final int gray_37 = 1937;

        public static final int gray_38 = 1938;

        public static final int gray_39 = 1939;

        public static final int gray_4 = 1940;

        public static final int gray_40 = 1941;

        public static final int gray_41 = 1942;

        public static final int gray_42 = 1943;

        public static final int gray_43 = 1944;

        public static final int gray_44 = 1945;

        public static final int gray_5 = 1946;

        public static final int gray_6 = 1947;

        public static final int gray_7 = 1948;

        public static final int gray_8 = 1949;

        public static final int gray_9 = 1950;

        public static final int green = 1951;

        public static final int green_dark = 1952;

        public static final int green_light = 1953;

        public static final int green_light_1 = 1954;

        public static final int grey = 1955;

        public static final int grey11 = 1956;

        public static final int grey12 = 1957;

        public static final int guest_pressed = 1958;

        public static final int guest_unpressed = 1959;

        public static final int haiti = 1960;

        public static final int highlighted_text_material_dark = 1961;

        public static final int highlighted_text_material_light = 1962;

        public static final int hint_foreground_material_dark = 1963;

        public static final int hint_foreground_material_light = 1964;

        public static final int light_gray_header_color = 1965;

        public static final int light_pink = 1966;

        public static final int limed_spruce = 1967;

        public static final int line_edittext_update_info = 1968;

        public static final int line_white = 1969;

        public static final int link_text_material_dark = 1970;

        public static final int link_text_material_light = 1971;

        public static final int links_relationship_black = 1972;

        public static final int links_relationship_purple = 1973;

        public static final int links_relationship_purple_gray = 1974;

        public static final int list_gift_code_divider = 1975;

        public static final int main_navigation_indicator = 1976;

        public static final int material_blue_grey_800 = 1977;

        public static final int material_blue_grey_900 = 1978;

        public static final int material_blue_grey_950 = 1979;

        public static final int material_cursor_color = 1980;

        public static final int material_deep_teal_200 = 1981;

        public static final int material_deep_teal_500 = 1982;

        public static final int material_grey_100 = 1983;

        public static final int material_grey_300 = 1984;

        public static final int material_grey_50 = 1985;

        public static final int material_grey_600 = 1986;

        public static final int material_grey_800 = 1987;

        public static final int material_grey_850 = 1988;

        public static final int material_grey_900 = 1989;

        public static final int material_on_background_disabled = 1990;

        public static final int material_on_background_emphasis_high_type = 1991;

        public static final int material_on_background_emphasis_medium = 1992;

        public static final int material_on_primary_disabled = 1993;

        public static final int material_on_primary_emphasis_high_type = 1994;

        public static final int material_on_primary_emphasis_medium = 1995;

        /**
         * Last color value, 1996. The dimen group starts at 2902, so the two groups share no
         * number, and any value in this file belongs to exactly one field.
         */
        public static final int material_on_surface_disabled = 1996;
    }

    public static final class dimen {
        /**
         * Laid out the same way as color: values rise by one in the character order of the names.
         * Callers reach them as R2.dimen.name.
         */

        /**
         * First dimen value, 2902. No name in this group sorts before rippleStrokeWidth.
         */
        public static final int rippleStrokeWidth = 2902;

        public static final int sdk_form_input_size = 2903;

        public static final int sdk_icon_channel_size = 2904;

        public static final int sdk_login_channel_padding = 2905;

        public static final int sdk_promotion_channel_size = 2906;

        public static final int sdk_row_channel_padding = 2907;

        public static final int sdk_title_channel_margin_left = 2908;

        public static final int sdk_title_channel_size = 2909;

        public static final int shadow_margin = 2910;

        public static final int size_icon_arrow_down = 2911;

        public static final int size_icon_header_product_detail = 2912;

        public static final int size_icon_home_menu = 2913;

        public static final int size_icon_like_news_detail = 2914;

        public static final int size_icon_play_header_news_detail = 2915;

        public static final int size_icon_star = 2916;

        public static final int size_image_avt_customer_about_us = 2917;

        public static final int size_image_avt_news_detail = 2918;

        public static final int size_picture = 2919;

        public static final int size_tag_editor = 2920;

        public static final int subtitle_corner_radius = 2921;

        public static final int subtitle_outline_width = 2922;

        public static final int subtitle_shadow_offset = 2923;

        public static final int subtitle_shadow_radius = 2924;

        /**
         * The test_ names are ordinary constants like the rest. They take their place in the run
         * by spelling, so removing them would shift every later value in this group.
         */
        public static final int test_mtrl_calendar_day_cornerSize = 2925;

        public static final int test_navigation_bar_active_item_max_width = 2926;

        public static final int test_navigation_bar_active_item_min_width = 2927;

        public static final int test_navigation_bar_active_text_size = 2928;

        public static final int test_navigation_bar_elevation = 2929;

        public static final int test_navigation_bar_height = 2930;

        public static final int test_navigation_bar_icon_size = 2931;

        public static final int test_navigation_bar_item_max_width = 2932;

        public static final int test_navigation_bar_item_min_width = 2933;

        public static final int test_navigation_bar_label_padding = 2934;

        public static final int test_navigation_bar_shadow_height = 2935;

        public static final int test_navigation_bar_text_size = 2936;

        public static final int text_size_chat = 2937;

        public static final int text_size_medium = 2938;

        public static final int thumbnail_size = 2939;

        public static final int toolbar_box_search_height = 2940;

        public static final int toolbar_elevation_height = 2941;

        public static final int toolbar_height = 2942;

        public static final int tooltip_corner_radius = 2943;

        public static final int tooltip_horizontal_padding = 2944;

        public static final int tooltip_margin = 2945;

        public static final int tooltip_precise_anchor_extra_offset = 2946;

        public static final int tooltip_precise_anchor_threshold = 2947;

        public static final int tooltip_vertical_padding = 2948;

        public static final int tooltip_y_offset_non_touch = 2949;

        public static final int tooltip_y_offset_touch = 2950;

        public static final int ucrop_default_crop_frame_stoke_width = 2951;

        public static final int ucrop_default_crop_grid_stoke_width = 2952;

        public static final int ucrop_default_crop_logo_size = 2953;

        public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2954;

        public static final int ucrop_default_crop_rect_corner_touch_threshold = 2955;

        public static final int ucrop_default_crop_rect_min_size = 2956;

        public static final int ucrop_height_crop_aspect_ratio_text = 2957;

        public static final int ucrop_height_divider_shadow = 2958;

        public static final int ucrop_height_horizontal_wheel_progress_line = 2959;

        public static final int ucrop_height_wrapper_controls = 2960;

        public static final int ucrop_height_wrapper_states = 2961;

        public static final int ucrop_margin_horizontal_wheel_progress_line = 2962;

        public static final int ucrop_margit_top_widget_text = 2963;

        public static final int ucrop_padding_crop_frame = 2964;

        public static final int ucrop_progress_size = 2965;

        public static final int ucrop_size_dot_scale_text_view = 2966;

        public static final int ucrop_size_wrapper_rotate_button = 2967;

        public static final int ucrop_text_size_widget_text = 2968;

        public static final int ucrop_width_horizontal_wheel_progress_line = 2969;

        public static final int wp_selector_dash_length = 2970;

        public static final int wp_selector_off_length = 2971;

        public static final int zalosdk_outer01 = 2972;

        /**
         * Last dimen value: 2973 - 2902 + 1 = 72 fields in this group.
         */
        public static final int zalosdk_outer02 = 2973;
    }

    public static final class attr {
        /**
         * Holder of int constants grouped by resource kind in nested classes. Every field is static final
         * with a literal initializer, so each is a compile-time constant. Only constants like these can be
         * used as annotation arguments and as switch case labels; a plain static int field cannot.
         */
        /**
         * Entries run in ascending alphabetical order with consecutive values, from splitTrack = 1304
         * to zingIdHint = 1596, which is 293 entries with no gaps. Add a new name in its sorted place:
         * putting it between two existing names without moving the later ones would leave two fields
         * with the same value.
         */

        /**
         * The values are unique across all three nested classes. anim holds 1 to 83, array holds
         * 84 to 95, and attr starts here at 1304. Two fields sharing a value would collide as case
         * labels in one switch and fail to compile, and they could not be told apart wherever the
         * number alone is passed.
         */
        public static final int splitTrack = 1304;

        public static final int springBoundary = 1305;

        public static final int springDamping = 1306;

        public static final int springMass = 1307;

        public static final int springStiffness = 1308;

        public static final int springStopThreshold = 1309;

        public static final int squaredFinder = 1310;

        public static final int srcCompat = 1311;

        public static final int stackFromEnd = 1312;

        public static final int staggered = 1313;

        public static final int starCount = 1314;

        public static final int starEmpty = 1315;

        public static final int starFill = 1316;

        public static final int starHalf = 1317;

        public static final int starImageHeight = 1318;

        public static final int starImagePadding = 1319;

        public static final int starImageSize = 1320;

        public static final int starImageWidth = 1321;

        public static final int starNum = 1322;

        public static final int startDestination = 1323;

        public static final int startIconCheckable = 1324;

        public static final int startIconContentDescription = 1325;

        public static final int startIconDrawable = 1326;

        public static final int startIconTint = 1327;

        public static final int startIconTintMode = 1328;

        public static final int state_above_anchor = 1329;

        public static final int state_collapsed = 1330;

        public static final int state_collapsible = 1331;

        public static final int state_dragged = 1332;

        public static final int state_liftable = 1333;

        public static final int state_lifted = 1334;

        public static final int statisticalIcon = 1335;

        public static final int statisticalLabel = 1336;

        public static final int statisticalValue = 1337;

        public static final int statusBarBackground = 1338;

        public static final int statusBarForeground = 1339;

        public static final int statusBarScrim = 1340;

        public static final int step_size = 1341;

        public static final int strokeColor = 1342;

        public static final int strokeWidth = 1343;

        public static final int subMenuArrow = 1344;

        public static final int submitBackground = 1345;

        public static final int subtitle = 1346;

        public static final int subtitleCentered = 1347;

        public static final int subtitleTextAppearance = 1348;

        public static final int subtitleTextColor = 1349;

        public static final int subtitleTextStyle = 1350;

        public static final int suffixText = 1351;

        public static final int suffixTextAppearance = 1352;

        public static final int suffixTextColor = 1353;

        public static final int suggestionRowLayout = 1354;

        public static final int summary = 1355;

        public static final int summaryOff = 1356;

        public static final int summaryOn = 1357;

        public static final int surface_type = 1358;

        public static final int swipeBackFactor = 1359;

        public static final int switchMinWidth = 1360;

        public static final int switchPadding = 1361;

        public static final int switchPreferenceCompatStyle = 1362;

        public static final int switchPreferenceStyle = 1363;

        public static final int switchStyle = 1364;

        public static final int switchTextAppearance = 1365;

        public static final int switchTextOff = 1366;

        public static final int switchTextOn = 1367;

        public static final int tabBackground = 1368;

        public static final int tabContentStart = 1369;

        public static final int tabGravity = 1370;

        public static final int tabIconTint = 1371;

        public static final int tabIconTintMode = 1372;

        public static final int tabIndicator = 1373;

        public static final int tabIndicatorAnimationDuration = 1374;

        public static final int tabIndicatorAnimationMode = 1375;

        public static final int tabIndicatorColor = 1376;

        public static final int tabIndicatorFullWidth = 1377;

        public static final int tabIndicatorGravity = 1378;

        public static final int tabIndicatorHeight = 1379;

        public static final int tabInlineLabel = 1380;

        public static final int tabMaxWidth = 1381;

        public static final int tabMinWidth = 1382;

        public static final int tabMode = 1383;

        public static final int tabPadding = 1384;

        public static final int tabPaddingBottom = 1385;

        public static final int tabPaddingEnd = 1386;

        public static final int tabPaddingStart = 1387;

        public static final int tabPaddingTop = 1388;

        public static final int tabRippleColor = 1389;

        public static final int tabSelectedTextColor = 1390;

        public static final int tabStyle = 1391;

        public static final int tabTextAppearance = 1392;

        public static final int tabTextColor = 1393;

        public static final int tabUnboundedRipple = 1394;

        public static final int targetId = 1395;

        public static final int telltales_tailColor = 1396;

        public static final int telltales_tailScale = 1397;

        public static final int telltales_velocityMode = 1398;

        /**
         * text (1399), textColor (1429), text_color (1446), textSize (1442) and text_size (1447)
         * are separate fields with separate values, even though the names differ only in spelling
         * style. Code must name the exact field it means, because using one in place of the other
         * silently gives a different number.
         */
        public static final int text = 1399;

        public static final int textAllCaps = 1400;

        public static final int textAppearance = 1401;

        public static final int textAppearanceBody1 = 1402;

        public static final int textAppearanceBody2 = 1403;

        public static final int textAppearanceButton = 1404;

        public static final int textAppearanceCaption = 1405;

        public static final int textAppearanceHeadline1 = 1406;

        public static final int textAppearanceHeadline2 = 1407;

        public static final int textAppearanceHeadline3 = 1408;

        public static final int textAppearanceHeadline4 = 1409;

        public static final int textAppearanceHeadline5 = 1410;

        public static final int textAppearanceHeadline6 = 1411;

        public static final int textAppearanceLargePopupMenu = 1412;

        public static final int textAppearanceLineHeightEnabled = 1413;

        public static final int textAppearanceListItem = 1414;

        public static final int textAppearanceListItemSecondary = 1415;

        public static final int textAppearanceListItemSmall = 1416;

        public static final int textAppearanceOverline = 1417;

        public static final int textAppearancePopupMenuHeader = 1418;

        public static final int textAppearanceSearchResultSubtitle = 1419;

        public static final int textAppearanceSearchResultTitle = 1420;

        public static final int textAppearanceSmallPopupMenu = 1421;

        public static final int textAppearanceSubtitle1 = 1422;

        public static final int textAppearanceSubtitle2 = 1423;

        public static final int textBackground = 1424;

        public static final int textBackgroundPanX = 1425;

        public static final int textBackgroundPanY = 1426;

        public static final int textBackgroundRotate = 1427;

        public static final int textBackgroundZoom = 1428;

        public static final int textColor = 1429;

        public static final int textColorAlertDialogListItem = 1430;

        public static final int textColorLayout = 1431;

        public static final int textColorSearchUrl = 1432;

        public static final int textEndPadding = 1433;

        public static final int textFillColor = 1434;

        public static final int textInputLayoutFocusedRectEnabled = 1435;

        public static final int textInputStyle = 1436;

        public static final int textLocale = 1437;

        public static final int textOutlineColor = 1438;

        public static final int textOutlineThickness = 1439;

        public static final int textPanX = 1440;

        public static final int textPanY = 1441;

        public static final int textSize = 1442;

        public static final int textSizeLayout = 1443;

        public static final int textStartPadding = 1444;

        public static final int textStyle = 1445;

        /**
         * Snake_case and camelCase names sit in the same sorted run. The underscore sorts after
         * the letters here, so text_color comes after textStyle and gets a higher value than any
         * camelCase text* name.
         */
        public static final int text_color = 1446;

        public static final int text_size = 1447;

        public static final int textureBlurFactor = 1448;

        public static final int textureEffect = 1449;

        public static final int textureHeight = 1450;

        public static final int textureWidth = 1451;

        public static final int theme = 1452;

        public static final int themeLineHeight = 1453;

        public static final int thickness = 1454;

        public static final int thumbBorder = 1455;

        public static final int thumbBorderColor = 1456;

        public static final int thumbColor = 1457;

        public static final int thumbElevation = 1458;

        public static final int thumbRadius = 1459;

        public static final int thumbStrokeColor = 1460;

        public static final int thumbStrokeWidth = 1461;

        public static final int thumbTextPadding = 1462;

        public static final int thumbTint = 1463;

        public static final int thumbTintMode = 1464;

        public static final int tickColor = 1465;

        public static final int tickColorActive = 1466;

        public static final int tickColorInactive = 1467;

        public static final int tickMark = 1468;

        public static final int tickMarkTint = 1469;

        public static final int tickMarkTintMode = 1470;

        public static final int tickVisible = 1471;

        public static final int tileEvenColor = 1472;

        public static final int tileOddColor = 1473;

        public static final int tileSize = 1474;

        public static final int time_bar_min_update_interval = 1475;

        public static final int tint = 1476;

        public static final int tintMode = 1477;

        public static final int title = 1478;

        public static final int titleCentered = 1479;

        public static final int titleCollapseMode = 1480;

        public static final int titleEnabled = 1481;

        public static final int titleMargin = 1482;

        public static final int titleMarginBottom = 1483;

        public static final int titleMarginEnd = 1484;

        public static final int titleMarginStart = 1485;

        public static final int titleMarginTop = 1486;

        public static final int titleMargins = 1487;

        public static final int titleTextAppearance = 1488;

        public static final int titleTextColor = 1489;

        public static final int titleTextStyle = 1490;

        public static final int toolbarId = 1491;

        public static final int toolbarNavigationButtonStyle = 1492;

        public static final int toolbarStyle = 1493;

        public static final int tooltipForegroundColor = 1494;

        public static final int tooltipFrameBackground = 1495;

        public static final int tooltipStyle = 1496;

        public static final int tooltipText = 1497;

        public static final int topBottomBarArrowSize = 1498;

        public static final int touchAnchorId = 1499;

        public static final int touchAnchorSide = 1500;

        public static final int touchRegionId = 1501;

        public static final int touch_target_height = 1502;

        public static final int track = 1503;

        public static final int trackColor = 1504;

        public static final int trackColorActive = 1505;

        public static final int trackColorInactive = 1506;

        public static final int trackCornerRadius = 1507;

        public static final int trackHeight = 1508;

        public static final int trackThickness = 1509;

        public static final int trackTint = 1510;

        public static final int trackTintMode = 1511;

        public static final int transformPivotTarget = 1512;

        public static final int transitionDisable = 1513;

        public static final int transitionEasing = 1514;

        public static final int transitionFlags = 1515;

        public static final int transitionPathRotate = 1516;

        public static final int transitionShapeAppearance = 1517;

        public static final int triggerId = 1518;

        public static final int triggerReceiver = 1519;

        public static final int triggerSlack = 1520;

        public static final int trimCollapsedText = 1521;

        public static final int trimExpandedText = 1522;

        public static final int trimLength = 1523;

        public static final int trimLines = 1524;

        public static final int trimMode = 1525;

        public static final int ttcIndex = 1526;

        /**
         * type (1527) and typeNumber (1528) are distinct constants. A name that is a prefix of
         * another always sorts directly before it and gets the smaller value.
         */
        public static final int type = 1527;

        public static final int typeNumber = 1528;

        public static final int typeface = 1529;

        /**
         * The ucrop_ fields form one contiguous block, 1530 to 1545, 16 values. Their order within
         * the block follows the sort of the full names, so ucrop_artv_* comes before
         * ucrop_aspect_*.
         */
        public static final int ucrop_artv_ratio_title = 1530;

        public static final int ucrop_artv_ratio_x = 1531;

        public static final int ucrop_artv_ratio_y = 1532;

        public static final int ucrop_aspect_ratio_x = 1533;

        public static final int ucrop_aspect_ratio_y = 1534;

        public static final int ucrop_circle_dimmed_layer = 1535;

        public static final int ucrop_dimmed_color = 1536;

        public static final int ucrop_frame_color = 1537;

        public static final int ucrop_frame_stroke_size = 1538;

        public static final int ucrop_grid_color = 1539;

        public static final int ucrop_grid_column_count = 1540;

        public static final int ucrop_grid_row_count = 1541;

        public static final int ucrop_grid_stroke_size = 1542;

        public static final int ucrop_show_frame = 1543;

        public static final int ucrop_show_grid = 1544;

        public static final int ucrop_show_oval_crop_frame = 1545;

        public static final int uiCompass = 1546;

        public static final int uiMapToolbar = 1547;

        public static final int uiRotateGestures = 1548;

        public static final int uiScrollGestures = 1549;

        public static final int uiScrollGesturesDuringRotateOrZoom = 1550;

        public static final int uiTiltGestures = 1551;

        public static final int uiZoomControls = 1552;

        public static final int uiZoomGestures = 1553;

        public static final int unplayed_color = 1554;

        public static final int upDuration = 1555;

        public static final int updatesContinuously = 1556;

        public static final int uri = 1557;

        public static final int useCompatPadding = 1558;

        public static final int useMaterialThemeColors = 1559;

        public static final int useSimpleSummaryProvider = 1560;

        public static final int useViewLifecycle = 1561;

        public static final int use_artwork = 1562;

        public static final int use_controller = 1563;

        public static final int usernameHint = 1564;

        public static final int values = 1565;

        public static final int verticalOffset = 1566;

        public static final int viewInflaterClass = 1567;

        public static final int viewTransitionMode = 1568;

        public static final int viewTransitionOnCross = 1569;

        public static final int viewTransitionOnNegativeCross = 1570;

        public static final int viewTransitionOnPositiveCross = 1571;

        public static final int visibilityMode = 1572;

        public static final int voiceIcon = 1573;

        public static final int warmth = 1574;

        public static final int waveDecay = 1575;

        public static final int waveOffset = 1576;

        public static final int wavePeriod = 1577;

        public static final int wavePhase = 1578;

        public static final int waveShape = 1579;

        public static final int waveVariesBy = 1580;

        public static final int widgetLayout = 1581;

        public static final int windowActionBar = 1582;

        public static final int windowActionBarOverlay = 1583;

        public static final int windowActionModeOverlay = 1584;

        public static final int windowFixedHeightMajor = 1585;

        public static final int windowFixedHeightMinor = 1586;

        public static final int windowFixedWidthMajor = 1587;

        public static final int windowFixedWidthMinor = 1588;

        public static final int windowMinWidthMajor = 1589;

        public static final int windowMinWidthMinor = 1590;

        public static final int windowNoTitle = 1591;

        public static final int yearSelectedStyle = 1592;

        public static final int yearStyle = 1593;

        public static final int yearTodayStyle = 1594;

        public static final int zOrderOnTop = 1595;

        /**
         * This is the last attr entry, so 1596 is the highest value in this class. Nothing shown
         * depends on it, but a new attr that sorts after zingIdHint would take 1597.
         */
        public static final int zingIdHint = 1596;
    }

    public static final class array {
        /**
         * The 12 array constants run from 84 to 95 in sorted order. They continue directly from the
         * last anim value, 83, so the two kinds never overlap.
         */

        /**
         * This is the first array value, 84, exactly one more than ucrop_loader_circle_scale in
         * anim. Changing the size of anim would shift where this block has to start if the values
         * are to stay unique.
         */
        public static final int chooseTimeLocation = 84;

        public static final int context_menu_personal_news_followed = 85;

        public static final int countrycode_arrays = 86;

        public static final int data_duration = 87;

        public static final int data_product_origin = 88;

        public static final int exo_playback_speeds = 89;

        /**
         * The field name is used as it stands. The value is just its sorted position, 90, and
         * carries no numeric meaning of its own.
         */
        public static final int exo_speed_multiplied_by_100 = 90;

        public static final int orderBy = 91;

        public static final int spinnerIncomeHistory = 92;

        public static final int time_picker = 93;

        public static final int topics_colors = 94;

        /**
         * This is the last array value, 95. Any field added to this class must stay below the
         * first attr value, 1304, or it would clash with an attr constant.
         */
        public static final int type_user = 95;
    }

    public static final class anim {
        /**
         * The 83 anim constants take the lowest range, 1 to 83, in sorted order. No field in any of
         * the three classes uses 0, so code that treats 0 as "no value" will not mix it up with any
         * constant here.
         */

        /**
         * This is the first anim value, 1. The anim block ends at 83, which is why array begins at
         * 84.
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

        public static final int design_bottom_sheet_slide_in = 26;

        public static final int design_bottom_sheet_slide_out = 27;

        public static final int design_snackbar_in = 28;

        public static final int design_snackbar_out = 29;

        public static final int dispose_center = 30;

        public static final int elastic_center = 31;

        public static final int emoji_slide_down = 32;

        public static final int emoji_slide_up = 33;

        public static final int fade_in = 34;

        public static final int fade_in_screen = 35;

        public static final int fade_out = 36;

        public static final int fade_out_screen = 37;

        public static final int fragment_close_enter = 38;

        public static final int fragment_close_exit = 39;

        public static final int fragment_fade_enter = 40;

        public static final int fragment_fade_exit = 41;

        public static final int fragment_fast_out_extra_slow_in = 42;

        public static final int fragment_open_enter = 43;

        public static final int fragment_open_exit = 44;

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

        public static final int pull_in_from_left = 55;

        public static final int pull_in_from_right = 56;

        public static final int pull_out_to_left = 57;

        public static final int pull_out_to_right = 58;

        public static final int rotator = 59;

        public static final int show_down_center = 60;

        public static final int show_up_center = 61;

        public static final int slide_in_bottom = 62;

        public static final int slide_in_center = 63;

        public static final int slide_in_left = 64;

        public static final int slide_in_right = 65;

        public static final int slide_in_screen = 66;

        public static final int slide_in_screen_back = 67;

        public static final int slide_in_top = 68;

        public static final int slide_out_bottom = 69;

        public static final int slide_out_center = 70;

        public static final int slide_out_left = 71;

        public static final int slide_out_right = 72;

        public static final int slide_out_screen = 73;

        public static final int slide_out_screen_back = 74;

        public static final int slide_out_top = 75;

        public static final int tooltip_enter = 76;

        public static final int tooltip_exit = 77;

        public static final int trans_left_in = 78;

        public static final int trans_left_out = 79;

        public static final int trans_right_in = 80;

        public static final int trans_right_out = 81;

        public static final int ucrop_loader_circle_path = 82;

        /**
         * This is the last anim value, 83. An anim added after this one would take 84, which array
         * currently uses, so the array values would have to move up to keep every value unique.
         */
        public static final int ucrop_loader_circle_scale = 83;
    }
}
