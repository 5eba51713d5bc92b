package solnoria.com.core_app;

/**
 * Every field here is static final and initialised with an int literal, so each is a compile-time
 * constant. Java copies such values into any class that references them. After changing a value,
 * all referencing classes must be recompiled, or they keep using the old number.
 */
public final class R2 {
    /**
     * Because these are constant expressions, they can be used where Java demands one, such as
     * switch case labels and annotation arguments. A plain static field that is not final could
     * not be used there. Dropping final or static from any field breaks those uses at compile
     * time.
     */
    public static final class styleable {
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
    }
}
