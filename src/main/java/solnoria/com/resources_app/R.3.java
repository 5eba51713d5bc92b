package solnoria.com.resources_app;

// Nested resource classes that map resource names to their integer ids.
public final class R {

    public static final class drawable {

        public static final int icon_actions_white = 2131233422;

        public static final int icon_add = 2131233423;

        public static final int icon_add_emoji_comment = 2131233425;

        public static final int icon_add_friend = 2131233426;

        public static final int icon_add_friend_suggest = 2131233427;

        public static final int icon_add_icon_add_content_image = 2131233428;

        public static final int icon_add_image = 2131233429;

        public static final int icon_add_image_product = 2131233430;

        public static final int icon_add_link = 2131233431;

        public static final int icon_add_link_add_content_image = 2131233432;

        public static final int icon_add_link_comment = 2131233433;

        public static final int icon_add_links_relationship = 2131233434;

        public static final int icon_add_media = 2131233435;

        public static final int icon_add_news = 2131233436;

        public static final int icon_add_news_24h = 2131233437;

        public static final int icon_add_photo_comment = 2131233438;

        public static final int icon_add_product_comment = 2131233439;

        public static final int icon_add_product_market = 2131233440;

        public static final int icon_add_resource = 2131233441;

        public static final int icon_add_skill = 2131233442;

        public static final int icon_add_text_editor = 2131233443;

        public static final int icon_add_topic = 2131233444;

        public static final int icon_added_ctv = 2131233445;

        public static final int icon_align_center = 2131233447;

        public static final int icon_align_left = 2131233448;

        public static final int icon_align_right = 2131233449;

        public static final int icon_apply = 2131233450;

        public static final int icon_apply_all = 2131233451;

        public static final int icon_arrow_back = 2131233452;

        public static final int icon_arrow_back_white = 2131233453;

        public static final int icon_arrow_down = 2131233454;

        public static final int icon_arrow_down_black = 2131233455;

        public static final int icon_arrow_down_gray = 2131233456;

        public static final int icon_arrow_drop_down = 2131233457;

        public static final int icon_arrow_left = 2131233458;

        public static final int icon_arrow_right = 2131233459;

        public static final int icon_arrow_up = 2131233461;

        public static final int icon_arrow_up_gray = 2131233462;

        public static final int icon_solnoria = 2131233463;

        public static final int icon_solnoria_export_video = 2131233464;

        public static final int icon_solnoria_menu_home = 2131233465;

        public static final int icon_solnoria_menu_home_active = 2131233466;

        public static final int icon_back_white = 2131233467;

        public static final int icon_background = 2131233468;

        public static final int icon_bg_color_editor = 2131233469;

        public static final int icon_block = 2131233470;

        public static final int icon_block_comment = 2131233471;

        public static final int icon_block_links = 2131233472;

        public static final int icon_browser = 2131233473;

        public static final int icon_camera2 = 2131233476;

        public static final int icon_camera_feel_home = 2131233477;

        public static final int icon_camera_header = 2131233478;

        public static final int icon_camera_new = 2131233479;

        public static final int icon_cancel_add_friend_suggest = 2131233480;

        public static final int icon_card_check_out = 2131233481;

        public static final int icon_cart = 2131233482;

        public static final int icon_chat_home = 2131233483;

        public static final int icon_chat_new = 2131233484;

        public static final int icon_check = 2131233485;

        public static final int icon_check_market = 2131233486;

        public static final int icon_check_order = 2131233487;

        public static final int icon_choose_icon = 2131233488;

        public static final int icon_circle = 2131233489;

        public static final int icon_circle_gray = 2131233490;

        public static final int icon_circle_medium = 2131233491;

        public static final int icon_clock = 2131233493;

        public static final int icon_clock_pink = 2131233494;

        public static final int icon_close = 2131233495;

        public static final int icon_close_bg_black = 2131233496;

        public static final int icon_close_crop_image = 2131233497;

        public static final int icon_close_editor = 2131233498;

        public static final int icon_close_gray = 2131233499;

        public static final int icon_close_suggest = 2131233501;

        public static final int icon_comment = 2131233502;

        public static final int icon_community = 2131233503;

        public static final int icon_computer_laptop = 2131233504;

        public static final int icon_content_effect_editor = 2131233505;

        public static final int icon_copy = 2131233506;

        public static final int icon_copy_chat = 2131233507;

        public static final int icon_count_like = 2131233508;

        public static final int icon_count_view = 2131233509;

        public static final int icon_count_view_white = 2131233510;

        public static final int icon_coupon = 2131233511;

        public static final int icon_coupon_market = 2131233512;

        public static final int icon_coupon_market_normal = 2131233513;

        public static final int icon_coupon_market_selected = 2131233514;

        public static final int icon_create_slide = 2131233515;

        public static final int icon_crop_editor = 2131233516;

        public static final int icon_custom_link = 2131233517;

        public static final int icon_cut = 2131233518;

        public static final int icon_delete_chat = 2131233519;

        public static final int icon_delete_new = 2131233520;

        public static final int icon_delete_product_check_out = 2131233521;

        public static final int icon_delete_product_market = 2131233522;

        public static final int icon_detail_icon = 2131233523;

        public static final int icon_disc = 2131233524;

        public static final int icon_discount_market_normal = 2131233525;

        public static final int icon_discount_market_selected = 2131233526;

        public static final int icon_document = 2131233527;

        public static final int icon_dot = 2131233528;

        public static final int icon_double_arrow_down = 2131233529;

        public static final int icon_download_chat = 2131233530;

        public static final int icon_drop_down = 2131233531;

        public static final int icon_drop_down_gray = 2131233532;

        public static final int icon_edit = 2131233533;

        public static final int icon_edit_collection_link = 2131233534;

        public static final int icon_edit_editor = 2131233535;

        public static final int icon_edit_product = 2131233537;

        public static final int icon_edit_review = 2131233538;

        public static final int icon_edit_shop = 2131233539;

        public static final int icon_effect_add_content_image = 2131233540;

        public static final int icon_effect_bottom = 2131233541;

        public static final int icon_effect_editor = 2131233542;

        public static final int icon_effect_effect_editor = 2131233543;

        public static final int icon_effect_image = 2131233544;

        public static final int icon_effect_left = 2131233545;

        public static final int icon_effect_right = 2131233546;

        public static final int icon_effect_top = 2131233547;

        public static final int icon_effect_zoom = 2131233548;

        public static final int icon_email = 2131233549;

        public static final int icon_emoji = 2131233550;

        public static final int icon_exit = 2131233551;

        public static final int icon_facebook = 2131233552;

        public static final int icon_facebook_about_us = 2131233553;

        public static final int icon_file = 2131233554;

        public static final int icon_filter_post_news = 2131233556;

        public static final int icon_flash = 2131233557;

        public static final int icon_flash_off = 2131233558;

        public static final int icon_flash_product_market = 2131233559;

        public static final int icon_flash_sale_product = 2131233560;

        public static final int icon_follow = 2131233561;

        public static final int icon_follow_personal = 2131233562;

        public static final int icon_friend = 2131233564;

        public static final int icon_gallery = 2131233566;

        public static final int icon_goitinnhan = 2131233567;

        public static final int icon_google = 2131233568;

        public static final int icon_google_about_us = 2131233569;

        public static final int icon_hear = 2131233570;

        public static final int icon_heart_news_detail = 2131233571;

        public static final int icon_home_new = 2131233572;

        public static final int icon_horizontal_list = 2131233573;

        public static final int icon_i_comment = 2131233574;

        public static final int icon_image_mansory = 2131233575;

        public static final int icon_image_vertical = 2131233576;

        public static final int icon_info_chat = 2131233577;

        public static final int icon_info_receiver = 2131233578;

        public static final int icon_init_call = 2131233579;

        public static final int icon_introduce = 2131233580;

        public static final int icon_invite_friend = 2131233581;

        public static final int icon_keep_news = 2131233582;

        public static final int icon_key_new = 2131233583;

        public static final int icon_label = 2131233584;

        public static final int icon_language = 2131233585;

        public static final int icon_layout_add_content_image = 2131233586;

        public static final int icon_library = 2131233587;

        public static final int icon_like_product_market = 2131233588;

        public static final int icon_liked = 2131233589;

        public static final int icon_link = 2131233590;

        public static final int icon_location_feel_home = 2131233591;

        public static final int icon_location_pink = 2131233592;

        public static final int icon_love_product = 2131233593;

        public static final int icon_men_fashion = 2131233594;

        public static final int icon_menu = 2131233595;

        public static final int icon_menu_home = 2131233597;

        public static final int icon_menu_info = 2131233598;

        public static final int icon_menu_logout = 2131233599;

        public static final int icon_menu_news = 2131233600;

        public static final int icon_menu_post_news = 2131233601;

        public static final int icon_menu_shop = 2131233602;

        public static final int icon_menu_tos = 2131233603;

        public static final int icon_message = 2131233604;

        public static final int icon_minus = 2131233605;

        public static final int icon_money_menu = 2131233606;

        public static final int icon_more = 2131233607;

        public static final int icon_music_add_content_image = 2131233608;

        public static final int icon_music_pink = 2131233609;

        public static final int icon_news_followed = 2131233610;

        public static final int icon_news_unfollowed = 2131233611;

        public static final int icon_next_music_post_news = 2131233612;

        public static final int icon_no_border = 2131233613;

        public static final int icon_node_music_1 = 2131233614;

        public static final int icon_node_music_2 = 2131233615;

        public static final int icon_node_music_3 = 2131233616;

        public static final int icon_none = 2131233617;

        public static final int icon_note = 2131233618;

        public static final int icon_notification = 2131233619;

        public static final int icon_notification_new = 2131233620;

        public static final int icon_notification_new_off = 2131233621;

        public static final int icon_page_home = 2131233623;

        public static final int icon_pause_music_post_news = 2131233624;

        public static final int icon_pause_slide_photo = 2131233625;

        public static final int icon_pause_video_news_home = 2131233626;

        public static final int icon_personal = 2131233627;

        public static final int icon_phone = 2131233628;

        public static final int icon_pick_category = 2131233629;

        public static final int icon_play_music_post_news = 2131233630;

        public static final int icon_play_slide_photo = 2131233631;

        public static final int icon_play_video = 2131233632;

        public static final int icon_play_video_news_home = 2131233633;

        public static final int icon_play_video_news_home_white = 2131233634;

        public static final int icon_plus = 2131233635;

        public static final int icon_plus_gray = 2131233636;

        public static final int icon_poundage_collaborators = 2131233637;

        public static final int icon_previous_music_post_news = 2131233638;

        public static final int icon_priority_follow = 2131233639;

        public static final int icon_private = 2131233640;

        public static final int icon_product_attached = 2131233642;

        public static final int icon_product_general_info = 2131233643;

        public static final int icon_product_keyword = 2131233644;

        public static final int icon_product_market = 2131233645;

        public static final int icon_product_market_normal = 2131233646;

        public static final int icon_product_market_selected = 2131233647;

        public static final int icon_product_properties = 2131233648;

        public static final int icon_product_techs = 2131233649;

        public static final int icon_product_wholesale = 2131233650;

        public static final int icon_public = 2131233651;

        public static final int icon_public_info = 2131233652;

        public static final int icon_ratio = 2131233654;

        public static final int icon_ratio_editor = 2131233655;

        public static final int icon_read_all = 2131233656;

        public static final int icon_redirect = 2131233657;

        public static final int icon_remove_social_links_relationship = 2131233658;

        public static final int icon_reply_chat = 2131233659;

        public static final int icon_reverse = 2131233660;

        public static final int icon_review = 2131233661;

        public static final int icon_review_result = 2131233662;

        public static final int icon_rotate_editor = 2131233663;

        public static final int icon_rotate_image = 2131233664;

        public static final int icon_save_product_market = 2131233665;

        public static final int icon_search = 2131233666;

        public static final int icon_search_collection = 2131233668;

        public static final int icon_send = 2131233669;

        public static final int icon_send_follow = 2131233670;

        public static final int icon_sent = 2131233671;

        public static final int icon_sent_friend = 2131233672;

        public static final int icon_sent_friend_to_me = 2131233673;

        public static final int icon_setting = 2131233674;

        public static final int icon_setting_affiliate = 2131233675;

        public static final int icon_share = 2131233676;

        public static final int icon_share_chat = 2131233677;

        public static final int icon_short_describe = 2131233678;

        public static final int icon_sound = 2131233680;

        public static final int icon_staggered_grid = 2131233681;

        public static final int icon_staggered_horizontal = 2131233682;

        public static final int icon_star = 2131233683;

        public static final int icon_star_domain = 2131233684;

        public static final int icon_star_menu_home = 2131233685;

        public static final int icon_star_pink = 2131233686;

        public static final int icon_state_friend = 2131233687;

        public static final int icon_status_public_comment = 2131233688;

        public static final int icon_store = 2131233689;

        public static final int icon_store_add = 2131233690;

        public static final int icon_store_close = 2131233691;

        public static final int icon_store_menu_home = 2131233694;

        public static final int icon_style_linear = 2131233695;

        public static final int icon_subtract = 2131233696;

        public static final int icon_success_checked = 2131233697;

        public static final int icon_suggest_follow_news = 2131233699;

        public static final int icon_tag_editor = 2131233700;

        public static final int icon_tag_friend = 2131233701;

        public static final int icon_tag_image = 2131233702;

        public static final int icon_take_photo = 2131233703;

        public static final int icon_text_bottom_editor = 2131233704;

        public static final int icon_text_center_editor = 2131233705;

        public static final int icon_text_color_editor = 2131233706;

        public static final int icon_text_gravity_editor = 2131233707;

        public static final int icon_text_top_editor = 2131233708;

        public static final int icon_three_dot_white = 2131233709;

        public static final int icon_tick = 2131233710;

        public static final int icon_time = 2131233711;

        public static final int icon_timeline_video_menu_home = 2131233712;

        public static final int icon_transport = 2131233713;

        public static final int icon_trash = 2131233714;

        public static final int icon_turned = 2131233715;

        public static final int icon_type_vertical_list = 2131233716;

        public static final int icon_unlike_product_market = 2131233717;

        public static final int icon_video = 2131233719;

        public static final int icon_video_3 = 2131233720;

        public static final int icon_video_menu_home = 2131233721;

        public static final int icon_weather_pink = 2131233723;

        public static final int icon_www = 2131233724;

        public static final int icon_www_white = 2131233725;

        public static final int icon_zoom = 2131233726;

        public static final int image_banner_ad_promotion = 2131233727;

        public static final int image_crop_avatar = 2131233728;

        public static final int img = 2131233738;

        public static final int img_attach_image = 2131233739;

        public static final int img_banner_test = 2131233740;

        public static final int img_file = 2131233741;

        public static final int img_splash_screen_for_window_theme = 2131233742;

        public static final int img_take_photo = 2131233743;

        public static final int img_test = 2131233744;

        public static final int item_cart_menu_selector = 2131233745;

        public static final int item_story_menu_selector = 2131233748;

        public static final int layout_bg = 2131233749;

        public static final int layout_bg_color = 2131233750;

        public static final int layout_default = 2131233751;

        public static final int link_cursor_color = 2131233752;

        public static final int mes_ic_circle = 2131233766;

        public static final int news_detail_default = 2131233783;

        public static final int news_detail_type_1 = 2131233784;

        public static final int news_detail_type_2 = 2131233785;

        public static final int no_image = 2131233787;

        public static final int no_image_link_collection = 2131233788;

        public static final int oval_pink = 2131233807;

        public static final int oval_red = 2131233808;

        public static final int place_holder_photo = 2131233810;

        public static final int product_1 = 2131233819;

        public static final int progress_seek_bar_music = 2131233820;

        public static final int progress_seek_bar_opacity = 2131233821;

        public static final int radius_4_prime_color = 2131233829;

        public static final int rbtn_search_room_chat = 2131233830;

        public static final int see = 2131233836;

        public static final int selector_button_pink = 2131233839;

        public static final int selector_follow = 2131233848;

        public static final int selector_member_group = 2131233850;

        public static final int selector_toggle_follow_news = 2131233851;

        public static final int shadow = 2131233852;

        public static final int shape_avatar_phonebook = 2131233854;

        public static final int shape_background_chat_emoji = 2131233855;

        public static final int shape_background_chat_images_more = 2131233856;

        public static final int shape_background_chat_left = 2131233857;

        public static final int shape_background_chat_left_info = 2131233858;

        public static final int shape_background_chat_left_multi_image = 2131233859;

        public static final int shape_background_chat_left_reply = 2131233860;

        public static final int shape_background_chat_miss_call = 2131233861;

        public static final int shape_background_chat_right = 2131233862;

        public static final int shape_background_chat_right_info = 2131233863;

        public static final int shape_background_chat_right_multi_image = 2131233864;

        public static final int shape_background_chat_right_white = 2131233865;

        public static final int shape_background_chat_search_room = 2131233866;

        public static final int shape_background_message = 2131233867;

        public static final int shape_background_web = 2131233868;

        public static final int shape_gradient_actionbar = 2131233870;

        public static final int shape_image = 2131233871;

        public static final int shape_radius_12161f_color = 2131233872;

        public static final int shape_radius_5f5f5f_color = 2131233873;

        public static final int shape_radius_898989_color = 2131233874;

        public static final int shape_radius_black_color = 2131233875;

        public static final int shape_radius_bottom_white_color = 2131233876;

        public static final int shape_radius_image = 2131233877;

        public static final int shape_radius_image_research = 2131233878;

        public static final int shape_radius_primary_color = 2131233879;

        public static final int shape_radius_white_color = 2131233880;

        public static final int shape_stoke_222222 = 2131233881;

        public static final int shape_stoke_black = 2131233882;

        public static final int shape_stoke_e2e2e2 = 2131233883;

        public static final int state_filter = 2131233887;

        public static final int state_play_slide_photo = 2131233888;

        public static final int tab_background_selector_market = 2131233893;

        public static final int tab_coupon_market_selector = 2131233894;

        public static final int tab_discount_market_selector = 2131233895;

        public static final int tab_product_market_selector = 2131233896;

        public static final int tab_rounded_base_market = 2131233897;

        public static final int tab_rounded_pressed_market = 2131233898;

        public static final int text_color_selected_pink = 2131233901;

        public static final int text_view_click = 2131233903;

        public static final int thum_seek_bar_music = 2131233904;

        public static final int thumb_seek_bar_opacity = 2131233906;

        public static final int thumb_seek_bar_white = 2131233907;

        public static final int timesale_seek_progress = 2131233908;

        public static final int toolbar_dropshadow = 2131233912;

        public static final int tooltip_bg = 2131233915;

        public static final int video_back_normal = 2131233936;

        public static final int video_back_pressed = 2131233937;

        public static final int video_bottom_bg = 2131233938;

        public static final int video_bottom_seek_progress = 2131233939;

        public static final int video_bottom_seek_thumb = 2131233940;

        public static final int video_click_back_selector = 2131233941;

        public static final int video_click_pause_selector = 2131233942;

        public static final int video_click_play_selector = 2131233943;

        public static final int video_enlarge = 2131233944;

        public static final int video_loading = 2131233945;

        public static final int video_loading_bg = 2131233946;

        public static final int video_pause_normal = 2131233947;

        public static final int video_pause_pressed = 2131233948;

        public static final int video_play_normal = 2131233949;

        public static final int video_play_pressed = 2131233950;

        public static final int video_seek_thumb_normal = 2131233951;

        public static final int video_seek_thumb_pressed = 2131233952;

        public static final int video_shrink = 2131233953;

        public static final int video_title_bg = 2131233954;

        private drawable() {
        }
    }

    public static final class font {

        public static final int anton = 0x7f090000;

        public static final int asap = 0x7f090001;

        public static final int bangers = 0x7f090002;

        public static final int barlow_condensed = 0x7f090003;

        public static final int cabin_regular = 0x7f090004;

        public static final int cabin_semibold = 0x7f090005;

        public static final int chakra_petch = 0x7f090006;

        public static final int charm = 0x7f090007;

        public static final int cormorant_upright = 0x7f090008;

        public static final int cousine = 0x7f090009;

        public static final int dancing_script = 0x7f09000a;

        public static final int francois_one = 0x7f09000b;

        public static final int helveticaneue_bold = 0x7f09000c;

        public static final int helveticaneue_light = 0x7f09000d;

        public static final int helveticaneue_medium = 0x7f09000e;

        public static final int jura = 0x7f09000f;

        public static final int koho = 0x7f090010;

        public static final int koho_bold = 0x7f090011;

        public static final int koho_light_italic = 0x7f090012;

        public static final int koho_medium = 0x7f090013;

        public static final int koho_medium_italic = 0x7f090014;

        public static final int koho_regular = 0x7f090015;

        public static final int koho_semibold = 0x7f090016;

        public static final int lemonada = 0x7f090017;

        public static final int open_sans_condensed = 0x7f090018;

        public static final int oswald = 0x7f090019;

        public static final int pacifico = 0x7f09001a;

        public static final int pattaya = 0x7f09001b;

        public static final int saira_condensed = 0x7f09001d;

        public static final int saira_extra_condensed = 0x7f09001e;

        public static final int sf_black = 0x7f09001f;

        public static final int sf_black_italic = 0x7f090020;

        public static final int sf_bold = 0x7f090021;

        public static final int sf_bold_italic = 0x7f090022;

        public static final int sf_heavy = 0x7f090023;

        public static final int sf_heavy_italic = 0x7f090024;

        public static final int sf_light = 0x7f090025;

        public static final int sf_light_italic = 0x7f090026;

        public static final int sf_medium = 0x7f090027;

        public static final int sf_medium_italic = 0x7f090028;

        public static final int sf_regular = 0x7f090029;

        public static final int sf_regular_italic = 0x7f09002a;

        public static final int sf_semibold = 0x7f09002b;

        public static final int sf_semibold_italic = 0x7f09002c;

        public static final int sf_thin = 0x7f09002d;

        public static final int sf_thin_italic = 0x7f09002e;

        public static final int sf_ultralight = 0x7f09002f;

        public static final int sf_ultralight_italic = 0x7f090030;

        public static final int taviraj = 0x7f090031;

        private font() {
        }
    }

    public static final class id {

        public static final int bold = 2131362036;

        public static final int center = 2131362249;

        public static final int decimal = 2131362482;

        public static final int end = 2131362653;

        public static final int icon_and_count = 2131363035;

        public static final int icon_and_title = 2131363036;

        public static final int integer = 2131363231;

        public static final int italic = 2131363235;

        public static final int itemBackground2 = 2131363240;

        public static final int left = 2131363738;

        public static final int marquee = 2131364042;

        public static final int middle = 2131364082;

        public static final int monospace = 2131364089;

        public static final int none = 2131364148;

        public static final int normal = 2131364149;

        public static final int opposite = 2131364167;

        public static final int right = 2131364478;

        public static final int sans = 2131364813;

        public static final int serif = 2131364864;

        public static final int small_center = 2131364896;

        public static final int start = 2131364953;

        public static final int title = 2131365145;

        public static final int trimModeLength = 2131365217;

        public static final int trimModeLine = 2131365218;

        private id() {
        }
    }
}
