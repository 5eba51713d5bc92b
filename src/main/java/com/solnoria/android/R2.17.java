package com.solnoria.android;

/**
 * Every field in this class is a static final int set from an integer literal, so each one is a
 * compile-time constant. Java copies the literal into every class that reads it. Code compiled
 * against an older copy keeps the old number until it is rebuilt, so a changed value only takes
 * effect after all readers are recompiled. Being constants also lets these fields appear as switch
 * case labels and as annotation element values, which a non-final or computed field could not.
 */
public final class R2 {

    /**
     * The 100 names in this block map one to one onto 1 through 100 with no gaps, in ascending
     * order of name.
     */
    public static final class anim {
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

    /**
     * Thirteen names map onto 101 through 113, continuing right after anim. Sorting is by raw
     * character code, so chooseTimeLocation (lowercase c after uppercase-free prefix) still lands
     * before context_menu_personal_news_followed.
     */
    public static final class array {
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

    /**
     * 385 names map onto 1374 through 1758, one apart each. The last value minus the first plus
     * one equals the count: 1758 minus 1374 plus 1 is 385. If that sum stops matching the number
     * of fields, a value has been skipped or reused.
     */
    public static final class attr {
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

}
