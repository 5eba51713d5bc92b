package com.solnoria.android;

/**
 * Resource ids; the nested attr class holds the ids of attributes.
 */
public final class R2 {
	
    /**
     * All fields here are compile-time constants: each is a static final int set from a literal.
     * Java copies their values into any code that reads them, including switch case labels. A
     * changed value only reaches callers that are compiled again. The values run from 371 to 894
     * without a gap, one per field across 524 fields, so no two fields here share a value.
     */
    public static final class attr {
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
    }
}
