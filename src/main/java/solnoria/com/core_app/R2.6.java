package solnoria.com.core_app;

/**
 * Every field is a compile-time int constant, so javac copies its value into each class that reads
 * it. A changed value here takes effect only in code recompiled against it. Being constant
 * expressions, these fields can also serve as annotation arguments and switch case labels, which a
 * computed or non-final field could not.
 */
public final class R2 {

    /**
     * Names in this class are kept in plain character-code order, and each value is exactly one
     * more than the entry before it. The run has 547 entries, from 0x000033b9 (13241) to
     * 0x000035db (13787). Adding, removing or renaming one entry moves every later name to a new
     * value, so a number saved outside the program may point to a different entry after a rebuild.
     */
    public static final class string {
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
    }
}
