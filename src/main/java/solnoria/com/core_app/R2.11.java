package solnoria.com.core_app;

/**
 * Holder of int constants grouped by resource kind in nested classes. Every field is static final
 * with a literal initializer, so each is a compile-time constant. Only constants like these can be
 * used as annotation arguments and as switch case labels; a plain static int field cannot.
 */
public final class R2 {

    /**
     * Entries run in ascending alphabetical order with consecutive values, from splitTrack = 1304
     * to zingIdHint = 1596, which is 293 entries with no gaps. Add a new name in its sorted place:
     * putting it between two existing names without moving the later ones would leave two fields
     * with the same value.
     */
    public final static class attr {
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

    /**
     * The 12 array constants run from 84 to 95 in sorted order. They continue directly from the
     * last anim value, 83, so the two kinds never overlap.
     */
    public static final class array {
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

    /**
     * The 83 anim constants take the lowest range, 1 to 83, in sorted order. No field in any of
     * the three classes uses 0, so code that treats 0 as "no value" will not mix it up with any
     * constant here.
     */
    public static final class anim {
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
