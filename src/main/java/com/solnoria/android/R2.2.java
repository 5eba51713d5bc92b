package com.solnoria.android;

/**
 * Every field is public static final int with a literal initializer, so each is a compile-time
 * constant and javac copies the number into every class that reads it. After a value changes here,
 * each class that uses it must be recompiled or it keeps the old number.
 */
public final class R2 {
    /**
     * As constant expressions these fields can serve as annotation values and as switch case
     * labels. No two fields here share a value. A duplicate would make any switch that lists both
     * fail to compile.
     */
    public static final class styleable {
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
    }
}
