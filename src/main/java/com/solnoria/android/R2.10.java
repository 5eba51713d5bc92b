package com.solnoria.android;

/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. Java copies such values into any class that reads them when that class is
 * compiled. A reader built against an older value keeps the old number until it is recompiled too,
 * so a change here is only seen consistently after a full rebuild. Being constants, these fields
 * can also appear as switch case labels and as annotation element values, which a plain static int
 * could not.
 */
public final class R2 {
	/**
	 * The values in this class form one unbroken run, each exactly one more than the field before
	 * it. The run starts at 0x56c3 and ends at 0x58bf, which gives 0x58bf - 0x56c3 + 1 = 0x1fd =
	 * 509 fields, one per declaration. No two fields share a value. Code that uses them as switch
	 * case labels depends on this, because duplicate case constants are a compile error. If an
	 * entry is inserted or removed in the middle, every value after it must move by one to keep
	 * the run unbroken.
	 */
	public static final class string{
		/**
		 * The fields are ordered by comparing names character by character, not by the number at
		 * the end of a name. The values simply count up in that order, so a value's position says
		 * nothing about its numeric suffix.
		 */
		public static final int shop_page_link_detail_70 = 0x56c3;

		public static final int shop_page_link_detail_71 = 0x56c4;

		public static final int shop_page_link_detail_72 = 0x56c5;

		public static final int shop_page_link_detail_73 = 0x56c6;

		public static final int shop_page_link_detail_74 = 0x56c7;

		public static final int shop_page_link_detail_75 = 0x56c8;

		public static final int shop_page_link_detail_76 = 0x56c9;

		public static final int shop_page_link_detail_77 = 0x56ca;

		public static final int shop_page_link_detail_78 = 0x56cb;

		public static final int shop_page_link_detail_79 = 0x56cc;

		/**
		 * This is why _8 sits between _79 and _80. "shop_page_link_detail_79" and
		 * "shop_page_link_detail_8" first differ at the character after the last underscore: '7'
		 * against '8', so _79 comes first. Against "_80", the shorter "_8" is a prefix and comes
		 * first. Its value 0x56cd is 0x56cc + 1 from _79, and _80 follows at 0x56ce.
		 */
		public static final int shop_page_link_detail_8 = 0x56cd;

		public static final int shop_page_link_detail_80 = 0x56ce;

		public static final int shop_page_link_detail_81 = 0x56cf;

		public static final int shop_page_link_detail_82 = 0x56d0;

		public static final int shop_page_link_detail_83 = 0x56d1;

		public static final int shop_page_link_detail_84 = 0x56d2;

		public static final int shop_page_link_detail_85 = 0x56d3;

		public static final int shop_page_link_detail_86 = 0x56d4;

		public static final int shop_page_link_detail_87 = 0x56d5;

		public static final int shop_page_link_detail_88 = 0x56d6;

		public static final int shop_page_link_detail_89 = 0x56d7;

		/**
		 * The same character ordering puts _9 after _89 and before _90: '8' sorts before '9', and
		 * "_9" is a prefix of "_90".
		 */
		public static final int shop_page_link_detail_9 = 0x56d8;

		public static final int shop_page_link_detail_90 = 0x56d9;

		public static final int shop_page_link_detail_91 = 0x56da;

		public static final int shop_page_link_detail_92 = 0x56db;

		public static final int shop_page_link_detail_93 = 0x56dc;

		/**
		 * Here the shop_page_link_detail run ends and the next name starts. The value still
		 * continues with no gap, 0x56dc + 1 = 0x56dd. A new name group never starts a new
		 * numbering block.
		 */
		public static final int shop_page_product_1 = 0x56dd;

		public static final int shop_page_store_1 = 0x56de;

		public static final int shop_page_store_10 = 0x56df;

		public static final int shop_page_store_11 = 0x56e0;

		public static final int shop_page_store_12 = 0x56e1;

		public static final int shop_page_store_13 = 0x56e2;

		public static final int shop_page_store_14 = 0x56e3;

		public static final int shop_page_store_15 = 0x56e4;

		public static final int shop_page_store_16 = 0x56e5;

		public static final int shop_page_store_17 = 0x56e6;

		public static final int shop_page_store_18 = 0x56e7;

		public static final int shop_page_store_19 = 0x56e8;

		/**
		 * _2 falls between _19 and _20 for the same reason as the link_detail entries. Each of the
		 * store, video_detail, subpage and text_24h_news groups interleaves its single-digit
		 * entries this way.
		 */
		public static final int shop_page_store_2 = 0x56e9;

		public static final int shop_page_store_20 = 0x56ea;

		public static final int shop_page_store_21 = 0x56eb;

		public static final int shop_page_store_22 = 0x56ec;

		public static final int shop_page_store_23 = 0x56ed;

		public static final int shop_page_store_24 = 0x56ee;

		public static final int shop_page_store_25 = 0x56ef;

		public static final int shop_page_store_26 = 0x56f0;

		public static final int shop_page_store_27 = 0x56f1;

		public static final int shop_page_store_28 = 0x56f2;

		public static final int shop_page_store_29 = 0x56f3;

		public static final int shop_page_store_3 = 0x56f4;

		public static final int shop_page_store_30 = 0x56f5;

		public static final int shop_page_store_31 = 0x56f6;

		public static final int shop_page_store_32 = 0x56f7;

		public static final int shop_page_store_33 = 0x56f8;

		public static final int shop_page_store_34 = 0x56f9;

		public static final int shop_page_store_35 = 0x56fa;

		public static final int shop_page_store_36 = 0x56fb;

		public static final int shop_page_store_37 = 0x56fc;

		public static final int shop_page_store_38 = 0x56fd;

		public static final int shop_page_store_39 = 0x56fe;

		public static final int shop_page_store_4 = 0x56ff;

		public static final int shop_page_store_40 = 0x5700;

		public static final int shop_page_store_41 = 0x5701;

		public static final int shop_page_store_42 = 0x5702;

		public static final int shop_page_store_5 = 0x5703;

		public static final int shop_page_store_6 = 0x5704;

		public static final int shop_page_store_7 = 0x5705;

		public static final int shop_page_store_8 = 0x5706;

		public static final int shop_page_store_9 = 0x5707;

		public static final int shop_page_video_1 = 0x5708;

		public static final int shop_page_video_2 = 0x5709;

		public static final int shop_page_video_3 = 0x570a;

		public static final int shop_page_video_detail_1 = 0x570b;

		public static final int shop_page_video_detail_10 = 0x570c;

		public static final int shop_page_video_detail_11 = 0x570d;

		public static final int shop_page_video_detail_12 = 0x570e;

		public static final int shop_page_video_detail_13 = 0x570f;

		public static final int shop_page_video_detail_14 = 0x5710;

		public static final int shop_page_video_detail_15 = 0x5711;

		public static final int shop_page_video_detail_16 = 0x5712;

		public static final int shop_page_video_detail_17 = 0x5713;

		public static final int shop_page_video_detail_18 = 0x5714;

		public static final int shop_page_video_detail_19 = 0x5715;

		public static final int shop_page_video_detail_2 = 0x5716;

		public static final int shop_page_video_detail_20 = 0x5717;

		public static final int shop_page_video_detail_21 = 0x5718;

		public static final int shop_page_video_detail_22 = 0x5719;

		public static final int shop_page_video_detail_3 = 0x571a;

		public static final int shop_page_video_detail_4 = 0x571b;

		public static final int shop_page_video_detail_5 = 0x571c;

		public static final int shop_page_video_detail_6 = 0x571d;

		public static final int shop_page_video_detail_7 = 0x571e;

		public static final int shop_page_video_detail_8 = 0x571f;

		public static final int shop_page_video_detail_9 = 0x5720;

		public static final int shop_sticker = 0x5721;

		public static final int shop_will_contact_immediately = 0x5722;

		/**
		 * "shopping" comes after every "shop_..." name because '_' is 0x5F and 'p' is 0x70. At the
		 * first character where they differ, the underscore sorts lower.
		 */
		public static final int shopping = 0x5723;

		public static final int short_describe = 0x5724;

		public static final int show = 0x5725;

		public static final int show_all_group_post = 0x5726;

		public static final int show_all_post_on_home = 0x5727;

		public static final int show_all_shop_products = 0x5728;

		public static final int show_all_your_goods = 0x5729;

		public static final int show_by_category = 0x572a;

		public static final int show_caption = 0x572b;

		public static final int show_detail = 0x572c;

		public static final int show_more = 0x572d;

		public static final int show_more_this_message = 0x572e;

		public static final int show_news_detail = 0x572f;

		public static final int show_page = 0x5730;

		public static final int show_product = 0x5731;

		public static final int show_selected_items = 0x5732;

		public static final int show_tab_name_selected = 0x5733;

		public static final int showing = 0x5734;

		public static final int shutdown_landingpage = 0x5735;

		public static final int sign_in = 0x5736;

		public static final int sign_out = 0x5737;

		public static final int sign_up = 0x5738;

		public static final int size = 0x5739;

		public static final int skill = 0x573a;

		public static final int skip = 0x573b;

		public static final int slide_depth_page_transformer = 0x573c;

		public static final int slide_fade_transformation = 0x573d;

		public static final int slide_flip_horizontal_transformation = 0x573e;

		public static final int slide_flip_vertical_transformation = 0x573f;

		public static final int slide_image = 0x5740;

		public static final int slide_rotate_down_transformation = 0x5741;

		public static final int slide_rotate_up_transformation = 0x5742;

		public static final int slide_stack_bottom_transformation = 0x5743;

		public static final int slide_stack_left_transformation = 0x5744;

		public static final int slide_stack_right_transformation = 0x5745;

		public static final int slide_stack_top_transformation = 0x5746;

		public static final int slide_stack_transformation = 0x5747;

		public static final int slide_tablet_transformation = 0x5748;

		public static final int slide_zoom_in_transformation = 0x5749;

		public static final int slide_zoom_out_slide_transformation = 0x574a;

		public static final int slide_zoom_out_transformation = 0x574b;

		public static final int sms_invite_app = 0x574c;

		public static final int sold = 0x574d;

		public static final int sold_by_collaborator = 0x574e;

		public static final int sort = 0x574f;

		public static final int sort_by = 0x5750;

		public static final int specific_role = 0x5751;

		public static final int specified_item = 0x5752;

		public static final int specified_people = 0x5753;

		public static final int spinbutton_description = 0x5754;

		public static final int sponsor = 0x5755;

		public static final int sport = 0x5756;

		public static final int starlit = 0x5757;

		public static final int start = 0x5758;

		public static final int start_date = 0x5759;

		public static final int start_time = 0x575a;

		public static final int state = 0x575b;

		public static final int state_busy_description = 0x575c;

		public static final int state_collapsed_description = 0x575d;

		public static final int state_expanded_description = 0x575e;

		public static final int state_mixed_description = 0x575f;

		public static final int state_off_description = 0x5760;

		public static final int state_on_description = 0x5761;

		public static final int state_product = 0x5762;

		public static final int state_service = 0x5763;

		public static final int state_unselected_description = 0x5764;

		public static final int statistic = 0x5765;

		public static final int status = 0x5766;

		public static final int status_bar_notification_info_overflow = 0x5767;

		public static final int status_company = 0x5768;

		public static final int status_genuine = 0x5769;

		public static final int status_new = 0x576a;

		public static final int status_old = 0x576b;

		public static final int status_portable = 0x576c;

		public static final int status_product = 0x576d;

		public static final int status_store_close = 0x576e;

		public static final int status_store_open = 0x576f;

		public static final int status_time = 0x5770;

		public static final int sticker_all = 0x5771;

		public static final int sticker_hot = 0x5772;

		public static final int sticker_my = 0x5773;

		public static final int stop_before_duration = 0x5774;

		public static final int stop_share_location = 0x5775;

		public static final int storage = 0x5776;

		/**
		 * The capital 'I' puts these two names ahead of "store_active_on_exchange". 'I' is 0x49
		 * and 'a' is 0x61, so uppercase letters sort before lowercase ones here. A field renamed
		 * to a lowercase spelling would move further down and shift the values between.
		 */
		public static final int store_I_consign = 0x5777;

		public static final int store_I_were_consigned = 0x5778;

		public static final int store_active_on_exchange = 0x5779;

		public static final int store_category_goods = 0x577a;

		public static final int store_commission = 0x577b;

		public static final int store_in_group = 0x577c;

		public static final int store_link = 0x577d;

		public static final int store_management = 0x577e;

		public static final int store_media = 0x577f;

		public static final int store_mobile_phone = 0x5780;

		public static final int stranger = 0x5781;

		public static final int struck = 0x5782;

		public static final int style_rounded = 0x5783;

		public static final int style_rounded_underline = 0x5784;

		public static final int style_square = 0x5785;

		public static final int style_underline = 0x5786;

		public static final int sub_menu_change_password = 0x5787;

		public static final int sub_menu_check_order = 0x5788;

		public static final int sub_menu_personal_info = 0x5789;

		public static final int sub_menu_setup_domain_personal = 0x578a;

		public static final int sub_page_name = 0x578b;

		public static final int sub_page_today = 0x578c;

		/**
		 * The subpage group runs from 0x578d to 0x57b8, which is 0x57b8 - 0x578d + 1 = 44 entries,
		 * matching subpage_1 through subpage_44. The group has no holes.
		 */
		public static final int subpage_1 = 0x578d;

		public static final int subpage_10 = 0x578e;

		public static final int subpage_11 = 0x578f;

		public static final int subpage_12 = 0x5790;

		public static final int subpage_13 = 0x5791;

		public static final int subpage_14 = 0x5792;

		public static final int subpage_15 = 0x5793;

		public static final int subpage_16 = 0x5794;

		public static final int subpage_17 = 0x5795;

		public static final int subpage_18 = 0x5796;

		public static final int subpage_19 = 0x5797;

		public static final int subpage_2 = 0x5798;

		public static final int subpage_20 = 0x5799;

		public static final int subpage_21 = 0x579a;

		public static final int subpage_22 = 0x579b;

		public static final int subpage_23 = 0x579c;

		public static final int subpage_24 = 0x579d;

		public static final int subpage_25 = 0x579e;

		public static final int subpage_26 = 0x579f;

		public static final int subpage_27 = 0x57a0;

		public static final int subpage_28 = 0x57a1;

		public static final int subpage_29 = 0x57a2;

		public static final int subpage_3 = 0x57a3;

		public static final int subpage_30 = 0x57a4;

		public static final int subpage_31 = 0x57a5;

		public static final int subpage_32 = 0x57a6;

		public static final int subpage_33 = 0x57a7;

		public static final int subpage_34 = 0x57a8;

		public static final int subpage_35 = 0x57a9;

		public static final int subpage_36 = 0x57aa;

		public static final int subpage_37 = 0x57ab;

		public static final int subpage_38 = 0x57ac;

		public static final int subpage_39 = 0x57ad;

		public static final int subpage_4 = 0x57ae;

		public static final int subpage_40 = 0x57af;

		public static final int subpage_41 = 0x57b0;

		public static final int subpage_42 = 0x57b1;

		public static final int subpage_43 = 0x57b2;

		public static final int subpage_44 = 0x57b3;

		public static final int subpage_5 = 0x57b4;

		public static final int subpage_6 = 0x57b5;

		public static final int subpage_7 = 0x57b6;

		public static final int subpage_8 = 0x57b7;

		public static final int subpage_9 = 0x57b8;

		public static final int success = 0x57b9;

		public static final int successfully = 0x57ba;

		public static final int suggest_follow_for_you = 0x57bb;

		public static final int suggest_for_you = 0x57bc;

		public static final int suggest_friend = 0x57bd;

		public static final int suggest_friend_for_you = 0x57be;

		public static final int suggest_group = 0x57bf;

		public static final int suggest_set_password = 0x57c0;

		public static final int suggest_videos_title = 0x57c1;

		/**
		 * "sum" comes before "sum_in_stock" because a name that is a prefix of another sorts
		 * first. "sum_..." then comes before "summary_..." because '_' (0x5F) is lower than 'm'
		 * (0x6D).
		 */
		public static final int sum = 0x57c2;

		public static final int sum_in_stock = 0x57c3;

		public static final int sum_item = 0x57c4;

		public static final int sum_min_product = 0x57c5;

		public static final int sum_picture = 0x57c6;

		public static final int sum_product = 0x57c7;

		public static final int sum_viewer = 0x57c8;

		public static final int summary_collapsed_preference_list = 0x57c9;

		public static final int summary_description = 0x57ca;

		public static final int sunday = 0x57cb;

		public static final int surplus = 0x57cc;

		public static final int suspend_user = 0x57cd;

		public static final int suspend_user_message = 0x57ce;

		public static final int suspend_user_success = 0x57cf;

		public static final int suspend_user_title = 0x57d0;

		public static final int system_below = 0x57d1;

		public static final int system_store = 0x57d2;

		public static final int tab_about = 0x57d3;

		public static final int tab_aff_marketing = 0x57d4;

		public static final int tab_agent = 0x57d5;

		public static final int tab_all = 0x57d6;

		public static final int tab_business = 0x57d7;

		public static final int tab_community = 0x57d8;

		public static final int tab_coupon = 0x57d9;

		public static final int tab_description = 0x57da;

		public static final int tab_discount_code = 0x57db;

		public static final int tab_friend = 0x57dc;

		public static final int tab_health_records = 0x57dd;

		public static final int tab_home_page = 0x57de;

		public static final int tab_image = 0x57df;

		public static final int tab_introduce = 0x57e0;

		public static final int tab_link = 0x57e1;

		public static final int tab_marketing = 0x57e2;

		public static final int tab_menu = 0x57e3;

		public static final int tab_menu_settings = 0x57e4;

		public static final int tab_name = 0x57e5;

		public static final int tab_overall = 0x57e6;

		public static final int tab_personal = 0x57e7;

		public static final int tab_post = 0x57e8;

		public static final int tab_product = 0x57e9;

		public static final int tab_revenue = 0x57ea;

		public static final int tab_store = 0x57eb;

		public static final int tab_sub_page = 0x57ec;

		public static final int tab_summary = 0x57ed;

		public static final int tab_system = 0x57ee;

		public static final int tab_timeline = 0x57ef;

		public static final int tab_video = 0x57f0;

		public static final int tablist_description = 0x57f1;

		public static final int tabs_on_your_page = 0x57f2;

		public static final int take_back = 0x57f3;

		public static final int take_effect = 0x57f4;

		public static final int tax_code = 0x57f5;

		public static final int tax_code_for_company = 0x57f6;

		public static final int tech_info = 0x57f7;

		public static final int temp_calculate = 0x57f8;

		public static final int template_about_app_solnoria = 0x57f9;

		public static final int template_about_solnoria = 0x57fa;

		public static final int template_allow_solnoria_affiliate_buy = 0x57fb;

		public static final int template_app_solnoria = 0x57fc;

		public static final int template_attach_my_news = 0x57fd;

		public static final int template_attach_my_product = 0x57fe;

		public static final int template_solnoria_product = 0x57ff;

		public static final int template_solnoria_shop = 0x5800;

		public static final int template_block_user_successful = 0x5801;

		public static final int template_by_entering_authentication_code_you_agree_with = 0x5802;

		public static final int template_cash_flow_income_affiliate_solnoria = 0x5803;

		public static final int template_content_sync_contact = 0x5804;

		public static final int template_description_payment_gateway = 0x5805;

		public static final int template_friend_in_solnoria = 0x5806;

		public static final int template_friends_on_solnoria = 0x5807;

		public static final int template_in_chat_private1 = 0x5808;

		public static final int template_info_input_phone = 0x5809;

		public static final int template_info_input_phone_at_register = 0x580a;

		public static final int template_invite_in_solnoria = 0x580b;

		public static final int template_link_in_system = 0x580c;

		public static final int template_linked_page_explain = 0x580d;

		public static final int template_member_solnoria_link = 0x580e;

		public static final int template_menu_service_solnoria = 0x580f;

		public static final int template_ms_download_music_solnoria_fail = 0x5810;

		public static final int template_ms_downloading_music_solnoria = 0x5811;

		public static final int template_ms_explain_keyword = 0x5812;

		public static final int template_ms_explain_short_describe = 0x5813;

		public static final int template_music_solnoria = 0x5814;

		public static final int template_note_add_bank = 0x5815;

		public static final int template_notify_from_solnoria = 0x5816;

		public static final int template_partner_solnoria = 0x5817;

		public static final int template_partner_solnoria_desc = 0x5818;

		public static final int template_payment_failed_order_id = 0x5819;

		public static final int template_payment_via_solnoria = 0x581a;

		public static final int template_payment_wallet = 0x581b;

		public static final int template_phonebook_has_solnoria = 0x581c;

		public static final int template_phonebook_has_no_solnoria = 0x581d;

		public static final int template_please_enable_canvas_permission = 0x581e;

		public static final int template_public_content = 0x581f;

		public static final int template_report_to_solnoria = 0x5820;

		public static final int template_service_solnoria = 0x5821;

		public static final int template_thanks_for_report = 0x5822;

		public static final int template_tips_solnoria = 0x5823;

		public static final int template_tos_solnoria = 0x5824;

		public static final int template_view_solnoria_info = 0x5825;

		public static final int template_wallet = 0x5826;

		public static final int template_warning_covid = 0x5827;

		public static final int temporary_calculate = 0x5828;

		public static final int term_link = 0x5829;

		public static final int term_regis = 0x582a;

		public static final int terms_condition_and_privacy_policies = 0x582b;

		public static final int test = 0x582c;

		/**
		 * "text_24h_news" comes before "text_all" because the digit '2' (0x32) sorts below the
		 * letter 'a' (0x61). The news group spans 0x582d to 0x5861, which is 0x34 + 1 = 53
		 * entries, matching _1 through _53.
		 */
		public static final int text_24h_news_1 = 0x582d;

		public static final int text_24h_news_10 = 0x582e;

		public static final int text_24h_news_11 = 0x582f;

		public static final int text_24h_news_12 = 0x5830;

		public static final int text_24h_news_13 = 0x5831;

		public static final int text_24h_news_14 = 0x5832;

		public static final int text_24h_news_15 = 0x5833;

		public static final int text_24h_news_16 = 0x5834;

		public static final int text_24h_news_17 = 0x5835;

		public static final int text_24h_news_18 = 0x5836;

		public static final int text_24h_news_19 = 0x5837;

		public static final int text_24h_news_2 = 0x5838;

		public static final int text_24h_news_20 = 0x5839;

		public static final int text_24h_news_21 = 0x583a;

		public static final int text_24h_news_22 = 0x583b;

		public static final int text_24h_news_23 = 0x583c;

		public static final int text_24h_news_24 = 0x583d;

		public static final int text_24h_news_25 = 0x583e;

		public static final int text_24h_news_26 = 0x583f;

		public static final int text_24h_news_27 = 0x5840;

		public static final int text_24h_news_28 = 0x5841;

		public static final int text_24h_news_29 = 0x5842;

		public static final int text_24h_news_3 = 0x5843;

		public static final int text_24h_news_30 = 0x5844;

		public static final int text_24h_news_31 = 0x5845;

		public static final int text_24h_news_32 = 0x5846;

		public static final int text_24h_news_33 = 0x5847;

		public static final int text_24h_news_34 = 0x5848;

		public static final int text_24h_news_35 = 0x5849;

		public static final int text_24h_news_36 = 0x584a;

		public static final int text_24h_news_37 = 0x584b;

		public static final int text_24h_news_38 = 0x584c;

		public static final int text_24h_news_39 = 0x584d;

		public static final int text_24h_news_4 = 0x584e;

		public static final int text_24h_news_40 = 0x584f;

		public static final int text_24h_news_41 = 0x5850;

		public static final int text_24h_news_42 = 0x5851;

		public static final int text_24h_news_43 = 0x5852;

		public static final int text_24h_news_44 = 0x5853;

		public static final int text_24h_news_45 = 0x5854;

		public static final int text_24h_news_46 = 0x5855;

		public static final int text_24h_news_47 = 0x5856;

		public static final int text_24h_news_48 = 0x5857;

		public static final int text_24h_news_49 = 0x5858;

		public static final int text_24h_news_5 = 0x5859;

		public static final int text_24h_news_50 = 0x585a;

		public static final int text_24h_news_51 = 0x585b;

		public static final int text_24h_news_52 = 0x585c;

		public static final int text_24h_news_53 = 0x585d;

		public static final int text_24h_news_6 = 0x585e;

		public static final int text_24h_news_7 = 0x585f;

		public static final int text_24h_news_8 = 0x5860;

		public static final int text_24h_news_9 = 0x5861;

		public static final int text_all = 0x5862;

		public static final int text_choose_browser = 0x5863;

		public static final int text_color = 0x5864;

		public static final int text_direct = 0x5865;

		public static final int text_distance = 0x5866;

		public static final int text_effect_default = 0x5867;

		public static final int text_effect_down = 0x5868;

		public static final int text_effect_left = 0x5869;

		public static final int text_effect_per_char = 0x586a;

		public static final int text_effect_right = 0x586b;

		public static final int text_effect_up = 0x586c;

		public static final int text_female = 0x586d;

		public static final int text_filter_category = 0x586e;

		public static final int text_male = 0x586f;

		public static final int text_menu_bg_color = 0x5870;

		public static final int text_menu_content = 0x5871;

		public static final int text_menu_effect = 0x5872;

		public static final int text_menu_font = 0x5873;

		public static final int text_menu_text_color = 0x5874;

		public static final int text_menu_text_gravity = 0x5875;

		public static final int text_menu_text_size = 0x5876;

		public static final int text_menu_text_type = 0x5877;

		public static final int text_old = 0x5878;

		public static final int text_on_image = 0x5879;

		public static final int text_open_new_browser = 0x587a;

		public static final int text_please_waiting = 0x587b;

		public static final int text_price_range = 0x587c;

		public static final int text_render = 0x587d;

		public static final int text_reset_filter = 0x587e;

		public static final int text_search_info_website = 0x587f;

		public static final int text_search_news = 0x5880;

		public static final int text_show_all_category = 0x5881;

		public static final int text_show_result_filter = 0x5882;

		public static final int text_source_money = 0x5883;

		public static final int text_spaces = 0x5884;

		public static final int text_status_store = 0x5885;

		public static final int text_transaction_fee = 0x5886;

		public static final int text_url_empty = 0x5887;

		public static final int thank_you_for_your_trust_and_trading_at_solnoria_com = 0x5888;

		public static final int thanks_for_report = 0x5889;

		public static final int thanks_for_report_user = 0x588a;

		public static final int the_end_share_location = 0x588b;

		public static final int the_exchanges_selling_fee = 0x588c;

		public static final int the_message_will_disappear_after = 0x588d;

		public static final int the_product_has_no_video = 0x588e;

		public static final int the_shop_has_closed = 0x588f;

		public static final int the_stores_exchange_rate = 0x5890;

		public static final int them_tin = 0x5891;

		public static final int they_can_view_share_not_post_comment = 0x5892;

		public static final int this_location_is_not_updated_when_moving = 0x5893;

		public static final int this_location_is_updated_when_moving = 0x5894;

		public static final int this_month = 0x5895;

		public static final int this_week = 0x5896;

		/**
		 * The doubled underscores are part of the field name as written. Any reference must spell
		 * it with both pairs.
		 */
		public static final int thread__message__status_timestamp_format = 0x5897;

		public static final int thursday = 0x5898;

		public static final int time = 0x5899;

		public static final int time_apply = 0x589a;

		public static final int time_call = 0x589b;

		public static final int time_call_group = 0x589c;

		public static final int time_repeat = 0x589d;

		public static final int time_rollback_message = 0x589e;

		public static final int time_second = 0x589f;

		public static final int timer_description = 0x58a0;

		public static final int tips_solnoria = 0x58a1;

		public static final int tips_solnoria_home = 0x58a2;

		public static final int title = 0x58a3;

		public static final int title_activity_maps = 0x58a4;

		public static final int title_activity_zing_card = 0x58a5;

		public static final int title_affiliate = 0x58a6;

		public static final int title_broker = 0x58a7;

		public static final int title_collection = 0x58a8;

		public static final int title_count_exchange_selling = 0x58a9;

		public static final int title_detail_cancel_order = 0x58aa;

		public static final int title_detail_resource = 0x58ab;

		public static final int title_distributor_toolbar = 0x58ac;

		public static final int title_general_info = 0x58ad;

		public static final int title_general_info_service = 0x58ae;

		public static final int title_gruop = 0x58af;

		public static final int title_intro_commission = 0x58b0;

		public static final int title_privacy_setting_nearby = 0x58b1;

		public static final int title_reply_dialog = 0x58b2;

		public static final int title_request_cancel_order = 0x58b3;

		public static final int title_sent_email_confirm = 0x58b4;

		public static final int to = 0x58b5;

		public static final int to_money = 0x58b6;

		public static final int toast_copy = 0x58b7;

		public static final int today = 0x58b8;

		public static final int too_big_image_compressing = 0x58b9;

		public static final int toolbar_description = 0x58ba;

		public static final int top = 0x58bb;

		public static final int tos = 0x58bc;

		public static final int tos_solnoria = 0x58bd;

		public static final int total_amount = 0x58be;

		/**
		 * This is the last field and holds the highest value in the run. A new field whose name
		 * sorts after this one would take 0x58c0 without moving any earlier value. A field that
		 * sorts anywhere earlier shifts every value below it.
		 */
		public static final int total_amount_order_detail = 0x58bf;

	}
}
