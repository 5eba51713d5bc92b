package com.solnoria.android;

/**
 * Holds int constants only. Every field is static final and initialised with a literal, so Java
 * treats each one as a compile-time constant. Any class that reads one copies the number into its
 * own bytecode. If a value here changes, every class that uses it must be recompiled too, or it
 * keeps the old number.
 */
public final class R2 {

  /**
   * Each name maps to one int, and no two names share a value. Names run in ascending
   * case-sensitive ASCII order, the same order as String.compareTo. Values rise by exactly one per
   * entry. So the nth name holds 0x00002681 + n. For example, the tenth entry, rvVideos, holds
   * 0x00002681 + 9 = 0x0000268a. Adding a name in the middle while keeping both rules shifts the
   * value of every name after it.
   */
  public static final class id {
    /**
     * First and lowest value in this class. The run goes from 0x00002681 (9857) to 0x000028a3
     * (10403), which is 10403 - 9857 + 1 = 547 ids with no gaps.
     */
    public static final int rvTransporter = 0x00002681;

    public static final int rvUpload = 0x00002682;

    public static final int rvUser = 0x00002683;

    public static final int rvUserInvite = 0x00002684;

    public static final int rvUserSharing = 0x00002685;

    public static final int rvUsers = 0x00002686;

    public static final int rvValue = 0x00002687;

    public static final int rvVideo = 0x00002688;

    public static final int rvVideoRatio = 0x00002689;

    public static final int rvVideos = 0x0000268a;

    public static final int rvViewMore = 0x0000268b;

    public static final int rvViewRate = 0x0000268c;

    public static final int rvViewer = 0x0000268d;

    public static final int rvVoucher = 0x0000268e;

    public static final int rvWholesale = 0x0000268f;

    public static final int rvWork = 0x00002690;

    /**
     * Sorts after rvWork because '_' (0x5F) comes after every uppercase letter (at most 0x5A) in
     * ASCII. Mixed-case and underscore names are therefore not grouped by prefix alone.
     */
    public static final int rv_list_history = 0x00002691;

    /**
     * Names that differ only in case or separators are different constants. A lookup must use the
     * exact spelling shown.
     */
    public static final int sans = 0x00002692;

    public static final int satellite = 0x00002693;

    public static final int save_body = 0x00002694;

    public static final int save_non_transition_alpha = 0x00002695;

    public static final int save_overlay_view = 0x00002696;

    public static final int sawtooth = 0x00002697;

    public static final int sbMusic = 0x00002698;

    public static final int sbOpacity = 0x00002699;

    public static final int sbOverlay = 0x0000269a;

    public static final int scale = 0x0000269b;

    public static final int scale_scroll_wheel = 0x0000269c;

    public static final int scannerView = 0x0000269d;

    public static final int screen = 0x0000269e;

    public static final int scroll = 0x0000269f;

    public static final int scrollBarRotate = 0x000026a0;

    public static final int scrollBarScale = 0x000026a1;

    public static final int scrollIndicatorDown = 0x000026a2;

    public static final int scrollIndicatorUp = 0x000026a3;

    public static final int scrollView = 0x000026a4;

    public static final int scrollable = 0x000026a5;

    public static final int sdvMember = 0x000026a6;

    public static final int sdvOrder = 0x000026a7;

    public static final int sdvRevenue = 0x000026a8;

    public static final int sdvRevenueThisMonth = 0x000026a9;

    public static final int sdvRevenueThisWeek = 0x000026aa;

    public static final int sdvRevenueToday = 0x000026ab;

    public static final int sdvSubPage = 0x000026ac;

    public static final int search = 0x000026ad;

    public static final int searchBar = 0x000026ae;

    public static final int searchInput = 0x000026af;

    public static final int searchView = 0x000026b0;

    public static final int search_badge = 0x000026b1;

    public static final int search_bar = 0x000026b2;

    public static final int search_button = 0x000026b3;

    public static final int search_close_btn = 0x000026b4;

    public static final int search_edit_frame = 0x000026b5;

    public static final int search_go_btn = 0x000026b6;

    public static final int search_mag_icon = 0x000026b7;

    public static final int search_plate = 0x000026b8;

    public static final int search_src_text = 0x000026b9;

    public static final int search_voice_btn = 0x000026ba;

    public static final int seekOverlay = 0x000026bb;

    public static final int seekbar = 0x000026bc;

    public static final int seekbar_value = 0x000026bd;

    public static final int select_dialog_listview = 0x000026be;

    public static final int selected = 0x000026bf;

    public static final int selection_type = 0x000026c0;

    public static final int selector_item = 0x000026c1;

    public static final int seller = 0x000026c2;

    public static final int sellerButtonsView = 0x000026c3;

    public static final int sendChat = 0x000026c4;

    public static final int serif = 0x000026c5;

    public static final int serviceName = 0x000026c6;

    public static final int serviceWrapper = 0x000026c7;

    public static final int setupDomainTitle = 0x000026c8;

    public static final int sflLoadMore = 0x000026c9;

    public static final int sflLoading = 0x000026ca;

    public static final int share_curl = 0x000026cb;

    public static final int share_file = 0x000026cc;

    public static final int share_text = 0x000026cd;

    public static final int sharedValueSet = 0x000026ce;

    public static final int sharedValueUnset = 0x000026cf;

    public static final int shimmerLoading = 0x000026d0;

    public static final int shortcut = 0x000026d1;

    public static final int showCustom = 0x000026d2;

    public static final int showHome = 0x000026d3;

    public static final int showMedia = 0x000026d4;

    public static final int showTitle = 0x000026d5;

    public static final int simpleProgressBar = 0x000026d6;

    public static final int sin = 0x000026d7;

    public static final int single = 0x000026d8;

    public static final int size = 0x000026d9;

    public static final int skipCollapsed = 0x000026da;

    public static final int skipped = 0x000026db;

    public static final int slAmountInfo = 0x000026dc;

    public static final int slIncome = 0x000026dd;

    public static final int slInput = 0x000026de;

    public static final int slMain = 0x000026df;

    public static final int slMainTab = 0x000026e0;

    public static final int slSave = 0x000026e1;

    public static final int slToolbar = 0x000026e2;

    public static final int slide = 0x000026e3;

    public static final int small = 0x000026e4;

    public static final int small_center = 0x000026e5;

    public static final int sms_root_container = 0x000026e6;

    public static final int snackbar_action = 0x000026e7;

    public static final int snackbar_text = 0x000026e8;

    public static final int snap = 0x000026e9;

    public static final int snapMargins = 0x000026ea;

    public static final int socialContainer = 0x000026eb;

    public static final int software = 0x000026ec;

    public static final int soundButton = 0x000026ed;

    public static final int soundButtonOff = 0x000026ee;

    public static final int soundIcon = 0x000026ef;

    public static final int south = 0x000026f0;

    public static final int spBranch = 0x000026f1;

    public static final int spCate = 0x000026f2;

    public static final int spChooseDistricts = 0x000026f3;

    public static final int spChooseProvinces = 0x000026f4;

    public static final int spDis = 0x000026f5;

    public static final int spItems = 0x000026f6;

    public static final int spOrigin = 0x000026f7;

    public static final int spPro = 0x000026f8;

    public static final int spProductStatus = 0x000026f9;

    public static final int spSubItems = 0x000026fa;

    public static final int spUnitDuration = 0x000026fb;

    public static final int spVAT = 0x000026fc;

    public static final int space = 0x000026fd;

    /**
     * spaceBototm and spaceBottom are two separate constants with different values (0x000026fe and
     * 0x000026ff). Code that refers to one does not resolve to the other, so renaming either one
     * changes which number its callers receive.
     */
    public static final int spaceBototm = 0x000026fe;

    public static final int spaceBottom = 0x000026ff;

    /**
     * The sequence carries across 0x000026ff to 0x00002700 like any other step. The values are
     * plain consecutive ints with no boundary at the byte edge.
     */
    public static final int spaceTop = 0x00002700;

    public static final int space_1 = 0x00002701;

    public static final int space_2 = 0x00002702;

    public static final int space_around = 0x00002703;

    public static final int space_between = 0x00002704;

    public static final int space_evenly = 0x00002705;

    public static final int spacer = 0x00002706;

    /**
     * Holds a distinct value like every other entry here. Because the field is a constant, it can
     * serve as a case label or an annotation element value wherever an int constant is accepted.
     */
    public static final int special_effects_controller_view_tag = 0x00002707;

    public static final int spherical_gl_surface_view = 0x00002708;

    public static final int spinner = 0x00002709;

    public static final int spline = 0x0000270a;

    public static final int split_action_bar = 0x0000270b;

    public static final int split_view = 0x0000270c;

    public static final int spread = 0x0000270d;

    public static final int spread_inside = 0x0000270e;

    public static final int spring = 0x0000270f;

    public static final int square = 0x00002710;

    public static final int srIndicator = 0x00002711;

    public static final int srRefresh = 0x00002712;

    public static final int srReload = 0x00002713;

    public static final int src_atop = 0x00002714;

    public static final int src_in = 0x00002715;

    public static final int src_over = 0x00002716;

    public static final int srl = 0x00002717;

    public static final int srlReload = 0x00002718;

    public static final int ssl = 0x00002719;

    public static final int sslGroup = 0x0000271a;

    public static final int sslValue = 0x0000271b;

    public static final int stackImage = 0x0000271c;

    public static final int standard = 0x0000271d;

    public static final int start = 0x0000271e;

    public static final int startHorizontal = 0x0000271f;

    public static final int startInside = 0x00002720;

    public static final int startToEnd = 0x00002721;

    public static final int startVertical = 0x00002722;

    public static final int stateViewAddress = 0x00002723;

    public static final int stateViewBirthPlace = 0x00002724;

    public static final int stateViewBirthday = 0x00002725;

    public static final int stateViewEmail = 0x00002726;

    public static final int stateViewFavoriteSentences = 0x00002727;

    public static final int stateViewFax = 0x00002728;

    public static final int stateViewFixedPhone = 0x00002729;

    public static final int stateViewGender = 0x0000272a;

    public static final int stateViewHaveChildren = 0x0000272b;

    public static final int stateViewHobby = 0x0000272c;

    public static final int stateViewIntro = 0x0000272d;

    public static final int stateViewMobilePhone = 0x0000272e;

    public static final int stateViewPhone = 0x0000272f;

    public static final int stateViewReligion = 0x00002730;

    public static final int stateViewSetupYear = 0x00002731;

    public static final int stateViewShopFacebook = 0x00002732;

    public static final int stateViewShopLink = 0x00002733;

    public static final int stateViewShopTax = 0x00002734;

    public static final int stateViewShopVimeo = 0x00002735;

    public static final int stateViewShopYoutube = 0x00002736;

    public static final int stateViewSkills = 0x00002737;

    public static final int stateViewStatus = 0x00002738;

    public static final int stateViewWarehouse = 0x00002739;

    public static final int stateViewWebsite = 0x0000273a;

    public static final int state_aspect_ratio = 0x0000273b;

    public static final int state_effect = 0x0000273c;

    public static final int state_rotate = 0x0000273d;

    public static final int state_scale = 0x0000273e;

    public static final int state_tag = 0x0000273f;

    public static final int staticLayout = 0x00002740;

    public static final int staticPostLayout = 0x00002741;

    public static final int status = 0x00002742;

    public static final int statusOnline = 0x00002743;

    public static final int status_bar_latest_event_content = 0x00002744;

    public static final int stepViews = 0x00002745;

    public static final int stop = 0x00002746;

    public static final int stretch = 0x00002747;

    public static final int strike = 0x00002748;

    public static final int stroke = 0x00002749;

    public static final int strokeRipple = 0x0000274a;

    public static final int submenuarrow = 0x0000274b;

    public static final int submit = 0x0000274c;

    public static final int submit_area = 0x0000274d;

    public static final int submit_cmnd = 0x0000274e;

    public static final int submit_cmnd_number = 0x0000274f;

    public static final int submit_email_guard = 0x00002750;

    public static final int subtitles = 0x00002751;

    public static final int subtitlesView = 0x00002752;

    public static final int suggestionItem = 0x00002753;

    public static final int suggestionLeftImage = 0x00002754;

    public static final int suggestionRightImage = 0x00002755;

    public static final int suggestionText = 0x00002756;

    public static final int support = 0x00002757;

    public static final int supportScrollUp = 0x00002758;

    public static final int support_container = 0x00002759;

    public static final int surfaceView = 0x0000275a;

    public static final int surface_view = 0x0000275b;

    public static final int svContent = 0x0000275c;

    public static final int svProperties = 0x0000275d;

    public static final int svTabs = 0x0000275e;

    public static final int swAnonymous = 0x0000275f;

    public static final int swNotifcationBirthday = 0x00002760;

    public static final int swNotificationOnChrome = 0x00002761;

    public static final int swNotificationOnPhone = 0x00002762;

    public static final int swNotificationPractice = 0x00002763;

    public static final int swOffComment = 0x00002764;

    public static final int swOffNotify = 0x00002765;

    public static final int swSoundMessage = 0x00002766;

    public static final int swSoundNotification = 0x00002767;

    public static final int swichButton = 0x00002768;

    public static final int swipeBackLayout = 0x00002769;

    public static final int swipeNews24h = 0x0000276a;

    public static final int swipeRefresh = 0x0000276b;

    public static final int swipeView = 0x0000276c;

    public static final int switchAddContact = 0x0000276d;

    public static final int switchBanUser = 0x0000276e;

    public static final int switchSetting = 0x0000276f;

    public static final int switchWidget = 0x00002770;

    /**
     * Starts the tab* names. Because every value is unique, a switch over these constants never
     * has two case labels with the same number, which Java would reject at compile time.
     */
    public static final int tab = 0x00002771;

    public static final int tabActiveCode = 0x00002772;

    public static final int tabAdsNews = 0x00002773;

    public static final int tabContact = 0x00002774;

    public static final int tabCoupon = 0x00002775;

    public static final int tabCurrency = 0x00002776;

    public static final int tabDetails = 0x00002777;

    public static final int tabDiscover = 0x00002778;

    public static final int tabEntertainment = 0x00002779;

    public static final int tabEvaluate = 0x0000277a;

    public static final int tabFile = 0x0000277b;

    public static final int tabGroup = 0x0000277c;

    public static final int tabHome = 0x0000277d;

    public static final int tabImage = 0x0000277e;

    public static final int tabLayout = 0x0000277f;

    /**
     * A name that is a prefix of another sorts first, so tabLayout (0x0000277f) comes before
     * tabLayout1 (0x00002780). A digit (0x31) also sorts before any uppercase letter, which puts
     * tabLayout1 ahead of tabLayoutHome.
     */
    public static final int tabLayout1 = 0x00002780;

    public static final int tabLayoutHome = 0x00002781;

    public static final int tabLayoutMedia = 0x00002782;

    public static final int tabLink = 0x00002783;

    public static final int tabLoginRegister = 0x00002784;

    public static final int tabMenu = 0x00002785;

    public static final int tabMode = 0x00002786;

    public static final int tabNews = 0x00002787;

    public static final int tabOverview = 0x00002788;

    public static final int tabProduct = 0x00002789;

    public static final int tabQRCode = 0x0000278a;

    public static final int tabRecent = 0x0000278b;

    public static final int tabSeen = 0x0000278c;

    public static final int tabStore = 0x0000278d;

    public static final int tabVideo = 0x0000278e;

    public static final int tabViewPager = 0x0000278f;

    /**
     * Sorts after tabViewPager because '_' is greater than uppercase 'V'. Lowercase names such as
     * tablayoutFriend come later still, at 0x000027a5, since 'l' (0x6C) is greater than '_'.
     */
    public static final int tab_affiliate_home = 0x00002790;

    public static final int tab_affiliate_menu = 0x00002791;

    public static final int tab_affiliate_notify = 0x00002792;

    public static final int tab_affiliate_store = 0x00002793;

    public static final int tab_solnoria_home = 0x00002794;

    public static final int tab_solnoria_product = 0x00002795;

    public static final int tab_cart = 0x00002796;

    public static final int tab_chat_calls = 0x00002797;

    public static final int tab_chat_friends = 0x00002798;

    public static final int tab_chat_groups = 0x00002799;

    public static final int tab_chat_messages = 0x0000279a;

    public static final int tab_company_affiliate = 0x0000279b;

    public static final int tab_company_follow = 0x0000279c;

    public static final int tab_company_home = 0x0000279d;

    public static final int tab_company_menu = 0x0000279e;

    public static final int tab_company_notify = 0x0000279f;

    public static final int tab_company_store = 0x000027a0;

    public static final int tab_home = 0x000027a1;

    public static final int tab_menu = 0x000027a2;

    public static final int tab_news = 0x000027a3;

    public static final int tab_warehouses = 0x000027a4;

    /**
     * Differs from tabLayout only in letter case. The two are unrelated constants holding
     * 0x000027a5 and 0x0000277f.
     */
    public static final int tablayoutFriend = 0x000027a5;

    public static final int tablayoutNotifications = 0x000027a6;

    public static final int tag = 0x000027a7;

    /**
     * The tag_* entries are ordinary int constants in the same run. Their values follow the shared
     * sequence and are not set aside in a separate range.
     */
    public static final int tag_accessibility_actions = 0x000027a8;

    public static final int tag_accessibility_clickable_spans = 0x000027a9;

    public static final int tag_accessibility_heading = 0x000027aa;

    public static final int tag_accessibility_pane_title = 0x000027ab;

    public static final int tag_on_apply_window_listener = 0x000027ac;

    public static final int tag_on_receive_content_listener = 0x000027ad;

    public static final int tag_on_receive_content_mime_types = 0x000027ae;

    public static final int tag_screen_reader_focusable = 0x000027af;

    public static final int tag_state_description = 0x000027b0;

    public static final int tag_transition_group = 0x000027b1;

    public static final int tag_unhandled_key_event_manager = 0x000027b2;

    public static final int tag_unhandled_key_listeners = 0x000027b3;

    public static final int tag_window_insets_animation_callback = 0x000027b4;

    public static final int take_camera = 0x000027b5;

    public static final int term = 0x000027b6;

    public static final int terrain = 0x000027b7;

    public static final int test_checkbox_android_button_tint = 0x000027b8;

    public static final int test_checkbox_app_button_tint = 0x000027b9;

    public static final int test_radiobutton_android_button_tint = 0x000027ba;

    public static final int test_radiobutton_app_button_tint = 0x000027bb;

    public static final int text = 0x000027bc;

    public static final int text2 = 0x000027bd;

    public static final int textEnd = 0x000027be;

    public static final int textSpacerNoButtons = 0x000027bf;

    public static final int textSpacerNoTitle = 0x000027c0;

    public static final int textStart = 0x000027c1;

    public static final int textTop = 0x000027c2;

    public static final int textView1 = 0x000027c3;

    /**
     * Sorts after textView1 because '_' (0x5F) is greater than '1' (0x31). It also sorts before
     * textView_countryName, since 'c' comes after 'o' is not reached: the names differ first at
     * 'c' versus 'c'... then 'o' versus 'o', and "code" is less than "countryName" at the third
     * letter, 'd' (0x64) versus 'u' (0x75).
     */
    public static final int textView_code = 0x000027c4;

    public static final int textView_countryName = 0x000027c5;

    public static final int textView_noresult = 0x000027c6;

    public static final int textView_selectedCountry = 0x000027c7;

    public static final int textView_title = 0x000027c8;

    public static final int text_input_end_icon = 0x000027c9;

    public static final int text_input_error_icon = 0x000027ca;

    public static final int text_input_start_icon = 0x000027cb;

    public static final int text_title_alert = 0x000027cc;

    public static final int text_view_rotate = 0x000027cd;

    public static final int text_view_scale = 0x000027ce;

    public static final int textinput_counter = 0x000027cf;

    public static final int textinput_error = 0x000027d0;

    public static final int textinput_helper_text = 0x000027d1;

    public static final int textinput_placeholder = 0x000027d2;

    public static final int textinput_prefix_text = 0x000027d3;

    public static final int textinput_suffix_text = 0x000027d4;

    public static final int texture_view = 0x000027d5;

    public static final int throwableItem = 0x000027d6;

    public static final int throwableStacktrace = 0x000027d7;

    public static final int thumbAvatar = 0x000027d8;

    public static final int thumbBanner = 0x000027d9;

    public static final int thumbnail = 0x000027da;

    public static final int thumbnailBg = 0x000027db;

    public static final int time = 0x000027dc;

    public static final int timeStart = 0x000027dd;

    public static final int title = 0x000027de;

    public static final int titleDialog = 0x000027df;

    public static final int titleDividerNoCustom = 0x000027e0;

    public static final int titleHideNews = 0x000027e1;

    public static final int titleView = 0x000027e2;

    public static final int title_confirm_cmnd = 0x000027e3;

    public static final int title_forget_pass = 0x000027e4;

    public static final int title_link_wrapper = 0x000027e5;

    public static final int title_sent_email_confirm = 0x000027e6;

    public static final int title_template = 0x000027e7;

    public static final int tlCart = 0x000027e8;

    public static final int tlFilterMode = 0x000027e9;

    public static final int tlLinksRelationship = 0x000027ea;

    public static final int tlMain = 0x000027eb;

    public static final int tlMarket = 0x000027ec;

    public static final int tlSeller = 0x000027ed;

    public static final int tlService = 0x000027ee;

    public static final int tlType = 0x000027ef;

    public static final int tlUser = 0x000027f0;

    public static final int tlsGroup = 0x000027f1;

    public static final int tlsVersion = 0x000027f2;

    public static final int tlsVersionValue = 0x000027f3;

    public static final int to_left = 0x000027f4;

    public static final int to_right = 0x000027f5;

    public static final int toast_layout_root = 0x000027f6;

    public static final int toggle = 0x000027f7;

    public static final int toggleFollowCategory = 0x000027f8;

    public static final int toolbar = 0x000027f9;

    public static final int toolbarCall = 0x000027fa;

    public static final int toolbarChat = 0x000027fb;

    public static final int toolbarCollapse = 0x000027fc;

    public static final int toolbarDetail = 0x000027fd;

    public static final int toolbarListAdmin = 0x000027fe;

    public static final int toolbarMain = 0x000027ff;

    public static final int toolbarSettingP2P = 0x00002800;

    public static final int toolbarTitle = 0x00002801;

    public static final int toolbar_checkout = 0x00002802;

    public static final int toolbar_detail_business = 0x00002803;

    public static final int toolbar_detail_order = 0x00002804;

    public static final int toolbar_image_action = 0x00002805;

    public static final int toolbar_invite_button = 0x00002806;

    public static final int toolbar_list_story = 0x00002807;

    public static final int toolbar_normal = 0x00002808;

    public static final int toolbar_normal_dark_mode = 0x00002809;

    public static final int toolbar_normal_new = 0x0000280a;

    public static final int toolbar_title = 0x0000280b;

    public static final int toolbar_webview_history = 0x0000280c;

    public static final int tooltip_bottomframe = 0x0000280d;

    public static final int tooltip_contentholder = 0x0000280e;

    public static final int tooltip_contenttv = 0x0000280f;

    public static final int tooltip_pointer_down = 0x00002810;

    public static final int tooltip_pointer_up = 0x00002811;

    public static final int tooltip_shadow = 0x00002812;

    public static final int tooltip_topframe = 0x00002813;

    public static final int top = 0x00002814;

    public static final int topHandle = 0x00002815;

    public static final int topPanel = 0x00002816;

    public static final int top_to_bottom = 0x00002817;

    public static final int totalAmount = 0x00002818;

    public static final int totalAmountValue = 0x00002819;

    public static final int totalSize = 0x0000281a;

    public static final int touchView = 0x0000281b;

    public static final int touch_outside = 0x0000281c;

    public static final int transactionsRecyclerView = 0x0000281d;

    public static final int transitionToEnd = 0x0000281e;

    public static final int transitionToStart = 0x0000281f;

    public static final int transition_current_scene = 0x00002820;

    public static final int transition_layout_save = 0x00002821;

    public static final int transition_position = 0x00002822;

    public static final int transition_scene_layoutid_cache = 0x00002823;

    public static final int transition_transform = 0x00002824;

    public static final int triangle = 0x00002825;

    public static final int trimModeLength = 0x00002826;

    public static final int trimModeLine = 0x00002827;

    public static final int tt_back = 0x00002828;

    public static final int tt_back_form = 0x00002829;

    public static final int tt_back_form1 = 0x0000282a;

    public static final int tt_back_form_cmnd = 0x0000282b;

    public static final int tt_continue_login = 0x0000282c;

    public static final int tutorialLink = 0x0000282d;

    public static final int tutorialView = 0x0000282e;

    /**
     * The bare prefix tv sorts before tv1 and tv2. Those in turn come before every tvX name,
     * because digits are less than uppercase letters in ASCII.
     */
    public static final int tv = 0x0000282f;

    public static final int tv1 = 0x00002830;

    public static final int tv2 = 0x00002831;

    public static final int tvAcceptFriend = 0x00002832;

    public static final int tvAcceptRequest = 0x00002833;

    public static final int tvAccount = 0x00002834;

    public static final int tvAccountHolder = 0x00002835;

    public static final int tvAccountHolderLabel = 0x00002836;

    public static final int tvAccountHolderName = 0x00002837;

    public static final int tvAccountLabel = 0x00002838;

    public static final int tvAccountName = 0x00002839;

    public static final int tvActive = 0x0000283a;

    public static final int tvActiveTime = 0x0000283b;

    public static final int tvActivityContent = 0x0000283c;

    public static final int tvActivityDate = 0x0000283d;

    public static final int tvActivityTitle = 0x0000283e;

    public static final int tvAdd = 0x0000283f;

    public static final int tvAddBst = 0x00002840;

    public static final int tvAddCard = 0x00002841;

    public static final int tvAddCollection = 0x00002842;

    public static final int tvAddContent = 0x00002843;

    public static final int tvAddFollow = 0x00002844;

    public static final int tvAddFriend = 0x00002845;

    public static final int tvAddFromDevice = 0x00002846;

    public static final int tvAddIcon = 0x00002847;

    public static final int tvAddImage = 0x00002848;

    public static final int tvAddLink = 0x00002849;

    public static final int tvAddMember = 0x0000284a;

    public static final int tvAddMoreAddress = 0x0000284b;

    public static final int tvAddPhotos = 0x0000284c;

    public static final int tvAddProduct = 0x0000284d;

    public static final int tvAddSkill = 0x0000284e;

    public static final int tvAddTab = 0x0000284f;

    public static final int tvAddTabCancel = 0x00002850;

    public static final int tvAddTabSave = 0x00002851;

    public static final int tvAddToCart = 0x00002852;

    public static final int tvAddUser = 0x00002853;

    public static final int tvAddlink = 0x00002854;

    public static final int tvAddress = 0x00002855;

    public static final int tvAdminMenu = 0x00002856;

    public static final int tvAdsTitle = 0x00002857;

    public static final int tvAdvertiser = 0x00002858;

    public static final int tvAffiliateSolnoriaIncome = 0x00002859;

    public static final int tvAffiliateSolnoriaIncomeLabel = 0x0000285a;

    public static final int tvAffiliateNumber = 0x0000285b;

    public static final int tvAffiliateShopIncome = 0x0000285c;

    public static final int tvAffiliateShopIncomeLabel = 0x0000285d;

    public static final int tvAgree = 0x0000285e;

    public static final int tvAlert = 0x0000285f;

    public static final int tvAllPrd = 0x00002860;

    public static final int tvAllProduct = 0x00002861;

    public static final int tvAmount = 0x00002862;

    public static final int tvApp = 0x00002863;

    public static final int tvAppName = 0x00002864;

    public static final int tvApply = 0x00002865;

    public static final int tvApplyAll = 0x00002866;

    public static final int tvApplyFor = 0x00002867;

    public static final int tvAtoZ = 0x00002868;

    public static final int tvAttachLink = 0x00002869;

    public static final int tvAuthenticationCodeLabel = 0x0000286a;

    public static final int tvAuthor = 0x0000286b;

    public static final int tvAuthorName = 0x0000286c;

    public static final int tvAvailable = 0x0000286d;

    public static final int tvAvailableIncome = 0x0000286e;

    public static final int tvAvailablePoint = 0x0000286f;

    public static final int tvAvailableQuantity = 0x00002870;

    public static final int tvAvgRating = 0x00002871;

    /**
     * Shows the plain one-step increase: tvAvgRating is 0x00002871, tvBack is 0x00002872, and
     * tvBalanceAmount is 0x00002873.
     */
    public static final int tvBack = 0x00002872;

    public static final int tvBalanceAmount = 0x00002873;

    public static final int tvBalanceAmountLabel = 0x00002874;

    public static final int tvBanUser = 0x00002875;

    public static final int tvBank = 0x00002876;

    public static final int tvBankAccount = 0x00002877;

    public static final int tvBankLabel = 0x00002878;

    public static final int tvBankName = 0x00002879;

    public static final int tvBankNameLabel = 0x0000287a;

    public static final int tvBankNumber = 0x0000287b;

    public static final int tvBelongPost = 0x0000287c;

    public static final int tvBelongTo = 0x0000287d;

    public static final int tvBg = 0x0000287e;

    public static final int tvBgColor = 0x0000287f;

    public static final int tvBgEffect = 0x00002880;

    public static final int tvBirthDay = 0x00002881;

    public static final int tvBirthPlace = 0x00002882;

    public static final int tvBirthday = 0x00002883;

    public static final int tvBlock = 0x00002884;

    public static final int tvBlockFriend = 0x00002885;

    public static final int tvBlur = 0x00002886;

    public static final int tvBonusD2 = 0x00002887;

    public static final int tvBonusD3 = 0x00002888;

    public static final int tvBorder = 0x00002889;

    public static final int tvBranch = 0x0000288a;

    public static final int tvBranchChoose = 0x0000288b;

    public static final int tvBranchLabel = 0x0000288c;

    public static final int tvBrand = 0x0000288d;

    public static final int tvBroker = 0x0000288e;

    public static final int tvBrokerIncome = 0x0000288f;

    public static final int tvBrokerIncomeLabel = 0x00002890;

    public static final int tvBrowseLinkItem = 0x00002891;

    public static final int tvBuild = 0x00002892;

    public static final int tvBulkPrice = 0x00002893;

    public static final int tvBusiness = 0x00002894;

    public static final int tvBusinessName = 0x00002895;

    public static final int tvBusinessRegistrationNumber = 0x00002896;

    public static final int tvBusinessType = 0x00002897;

    public static final int tvBuyNow = 0x00002898;

    public static final int tvBuyerName = 0x00002899;

    public static final int tvBuyerPhone = 0x0000289a;

    public static final int tvCamera = 0x0000289b;

    public static final int tvCancel = 0x0000289c;

    public static final int tvCash = 0x0000289d;

    public static final int tvCate = 0x0000289e;

    public static final int tvCateLabel = 0x0000289f;

    public static final int tvCategories = 0x000028a0;

    public static final int tvCategory = 0x000028a1;

    public static final int tvCategoryName = 0x000028a2;

    /**
     * Last and highest value in this class. A name sorting after tvCenter would take 0x000028a4.
     * One sorting earlier would displace this value and every value that follows it.
     */
    public static final int tvCenter = 0x000028a3;
  }
}
