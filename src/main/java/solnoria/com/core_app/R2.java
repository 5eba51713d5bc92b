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
    }
}
