package com.solnoria.android;

/**
 * Each field is a static final int set from a literal, so each is a compile-time constant. It can
 * be used in annotation arguments and switch case labels. The compiler copies the number into
 * every class that reads it, so a class compiled against an older value keeps that old number
 * until it is rebuilt too.
 */
public final class R2 {

	/**
	 * Constants are grouped by kind in a nested class named string, the same layout as Android's
	 * R.string, so a reference reads R2.string.shop_name.
	 */
	public static final class string {
		/**
		 * Every value in the class belongs to one dense run, sorted by full name. Adding or
		 * removing a name anywhere in it, while keeping that order, would shift every later value
		 * by one. No value here is stable across such a change.
		 */
		public static final int shop_name = 21803;

		/**
		 * Within a group the suffixes sort as text, not as numbers, so _1 is followed by _10
		 * through _19 before _2 appears. A value cannot be worked out from its suffix, so always
		 * refer to a constant by name.
		 */
		public static final int shop_page_about_1 = 21804;

		public static final int shop_page_about_10 = 21805;

		public static final int shop_page_about_11 = 21806;

		public static final int shop_page_about_12 = 21807;

		public static final int shop_page_about_13 = 21808;

		public static final int shop_page_about_14 = 21809;

		public static final int shop_page_about_15 = 21810;

		public static final int shop_page_about_16 = 21811;

		public static final int shop_page_about_17 = 21812;

		public static final int shop_page_about_18 = 21813;

		public static final int shop_page_about_19 = 21814;

		/**
		 * Worked number: _1 is 21804, and the ten names _10 to _19 take 21805 to 21814. That puts
		 * _2 at 21804 + 11 = 21815, and _3 at 21815 + 11 = 21826.
		 */
		public static final int shop_page_about_2 = 21815;

		public static final int shop_page_about_20 = 21816;

		public static final int shop_page_about_21 = 21817;

		public static final int shop_page_about_22 = 21818;

		public static final int shop_page_about_23 = 21819;

		public static final int shop_page_about_24 = 21820;

		public static final int shop_page_about_25 = 21821;

		public static final int shop_page_about_26 = 21822;

		public static final int shop_page_about_27 = 21823;

		public static final int shop_page_about_28 = 21824;

		public static final int shop_page_about_29 = 21825;

		public static final int shop_page_about_3 = 21826;

		public static final int shop_page_about_30 = 21827;

		public static final int shop_page_about_31 = 21828;

		public static final int shop_page_about_32 = 21829;

		public static final int shop_page_about_33 = 21830;

		public static final int shop_page_about_34 = 21831;

		public static final int shop_page_about_35 = 21832;

		public static final int shop_page_about_36 = 21833;

		public static final int shop_page_about_37 = 21834;

		public static final int shop_page_about_38 = 21835;

		public static final int shop_page_about_39 = 21836;

		public static final int shop_page_about_4 = 21837;

		public static final int shop_page_about_40 = 21838;

		public static final int shop_page_about_41 = 21839;

		public static final int shop_page_about_42 = 21840;

		public static final int shop_page_about_43 = 21841;

		public static final int shop_page_about_44 = 21842;

		public static final int shop_page_about_45 = 21843;

		public static final int shop_page_about_46 = 21844;

		public static final int shop_page_about_47 = 21845;

		public static final int shop_page_about_48 = 21846;

		public static final int shop_page_about_49 = 21847;

		public static final int shop_page_about_5 = 21848;

		public static final int shop_page_about_50 = 21849;

		public static final int shop_page_about_51 = 21850;

		public static final int shop_page_about_52 = 21851;

		public static final int shop_page_about_53 = 21852;

		public static final int shop_page_about_54 = 21853;

		public static final int shop_page_about_55 = 21854;

		public static final int shop_page_about_56 = 21855;

		public static final int shop_page_about_57 = 21856;

		public static final int shop_page_about_58 = 21857;

		public static final int shop_page_about_59 = 21858;

		public static final int shop_page_about_6 = 21859;

		public static final int shop_page_about_60 = 21860;

		public static final int shop_page_about_61 = 21861;

		public static final int shop_page_about_62 = 21862;

		public static final int shop_page_about_63 = 21863;

		public static final int shop_page_about_64 = 21864;

		public static final int shop_page_about_65 = 21865;

		public static final int shop_page_about_66 = 21866;

		public static final int shop_page_about_67 = 21867;

		public static final int shop_page_about_68 = 21868;

		public static final int shop_page_about_69 = 21869;

		public static final int shop_page_about_7 = 21870;

		public static final int shop_page_about_70 = 21871;

		public static final int shop_page_about_71 = 21872;

		public static final int shop_page_about_72 = 21873;

		public static final int shop_page_about_73 = 21874;

		public static final int shop_page_about_74 = 21875;

		public static final int shop_page_about_75 = 21876;

		public static final int shop_page_about_76 = 21877;

		public static final int shop_page_about_77 = 21878;

		public static final int shop_page_about_78 = 21879;

		public static final int shop_page_about_79 = 21880;

		public static final int shop_page_about_8 = 21881;

		public static final int shop_page_about_80 = 21882;

		public static final int shop_page_about_81 = 21883;

		public static final int shop_page_about_82 = 21884;

		public static final int shop_page_about_83 = 21885;

		public static final int shop_page_about_9 = 21886;

		/**
		 * The bulletin board run starts at 21887, one past about_9 at 21886, which is the last
		 * name in the about group. It holds 23 values, up to 21909.
		 */
		public static final int shop_page_bulletin_board_1 = 21887;

		public static final int shop_page_bulletin_board_10 = 21888;

		public static final int shop_page_bulletin_board_11 = 21889;

		public static final int shop_page_bulletin_board_12 = 21890;

		public static final int shop_page_bulletin_board_13 = 21891;

		public static final int shop_page_bulletin_board_14 = 21892;

		public static final int shop_page_bulletin_board_15 = 21893;

		public static final int shop_page_bulletin_board_16 = 21894;

		public static final int shop_page_bulletin_board_17 = 21895;

		public static final int shop_page_bulletin_board_18 = 21896;

		public static final int shop_page_bulletin_board_19 = 21897;

		public static final int shop_page_bulletin_board_2 = 21898;

		public static final int shop_page_bulletin_board_20 = 21899;

		public static final int shop_page_bulletin_board_21 = 21900;

		public static final int shop_page_bulletin_board_22 = 21901;

		/**
		 * Suffix 24 takes 21902, the value right after _22 at 21901. Values count only the names
		 * that are declared, so a suffix and its value need not step together.
		 */
		public static final int shop_page_bulletin_board_24 = 21902;

		public static final int shop_page_bulletin_board_3 = 21903;

		public static final int shop_page_bulletin_board_4 = 21904;

		public static final int shop_page_bulletin_board_5 = 21905;

		public static final int shop_page_bulletin_board_6 = 21906;

		public static final int shop_page_bulletin_board_7 = 21907;

		public static final int shop_page_bulletin_board_8 = 21908;

		public static final int shop_page_bulletin_board_9 = 21909;

		/**
		 * community sorts before consignment because 'm' precedes 'n', and consignment sorts
		 * before coupon. Here _1 to _9 take 21910 to 21918 in plain order, since no two-digit
		 * suffix exists to interleave.
		 */
		public static final int shop_page_community_1 = 21910;

		public static final int shop_page_community_2 = 21911;

		public static final int shop_page_community_3 = 21912;

		public static final int shop_page_community_4 = 21913;

		public static final int shop_page_community_5 = 21914;

		public static final int shop_page_community_6 = 21915;

		public static final int shop_page_community_7 = 21916;

		public static final int shop_page_community_8 = 21917;

		public static final int shop_page_community_9 = 21918;

		/**
		 * consignment spans 62 values, 21919 to 21980. _2 sits at 21930, eleven past _1, after _10
		 * to _19.
		 */
		public static final int shop_page_consignment_1 = 21919;

		public static final int shop_page_consignment_10 = 21920;

		public static final int shop_page_consignment_11 = 21921;

		public static final int shop_page_consignment_12 = 21922;

		public static final int shop_page_consignment_13 = 21923;

		public static final int shop_page_consignment_14 = 21924;

		public static final int shop_page_consignment_15 = 21925;

		public static final int shop_page_consignment_16 = 21926;

		public static final int shop_page_consignment_17 = 21927;

		public static final int shop_page_consignment_18 = 21928;

		public static final int shop_page_consignment_19 = 21929;

		public static final int shop_page_consignment_2 = 21930;

		public static final int shop_page_consignment_20 = 21931;

		public static final int shop_page_consignment_21 = 21932;

		public static final int shop_page_consignment_22 = 21933;

		public static final int shop_page_consignment_23 = 21934;

		public static final int shop_page_consignment_24 = 21935;

		public static final int shop_page_consignment_25 = 21936;

		public static final int shop_page_consignment_26 = 21937;

		public static final int shop_page_consignment_27 = 21938;

		public static final int shop_page_consignment_28 = 21939;

		public static final int shop_page_consignment_29 = 21940;

		public static final int shop_page_consignment_3 = 21941;

		public static final int shop_page_consignment_30 = 21942;

		public static final int shop_page_consignment_31 = 21943;

		public static final int shop_page_consignment_32 = 21944;

		public static final int shop_page_consignment_33 = 21945;

		public static final int shop_page_consignment_34 = 21946;

		public static final int shop_page_consignment_35 = 21947;

		public static final int shop_page_consignment_36 = 21948;

		public static final int shop_page_consignment_37 = 21949;

		public static final int shop_page_consignment_38 = 21950;

		public static final int shop_page_consignment_39 = 21951;

		public static final int shop_page_consignment_4 = 21952;

		public static final int shop_page_consignment_40 = 21953;

		public static final int shop_page_consignment_41 = 21954;

		public static final int shop_page_consignment_42 = 21955;

		public static final int shop_page_consignment_43 = 21956;

		public static final int shop_page_consignment_44 = 21957;

		public static final int shop_page_consignment_45 = 21958;

		public static final int shop_page_consignment_46 = 21959;

		public static final int shop_page_consignment_47 = 21960;

		public static final int shop_page_consignment_48 = 21961;

		public static final int shop_page_consignment_49 = 21962;

		public static final int shop_page_consignment_5 = 21963;

		public static final int shop_page_consignment_50 = 21964;

		public static final int shop_page_consignment_51 = 21965;

		public static final int shop_page_consignment_52 = 21966;

		public static final int shop_page_consignment_53 = 21967;

		public static final int shop_page_consignment_54 = 21968;

		public static final int shop_page_consignment_55 = 21969;

		public static final int shop_page_consignment_56 = 21970;

		public static final int shop_page_consignment_57 = 21971;

		public static final int shop_page_consignment_58 = 21972;

		public static final int shop_page_consignment_59 = 21973;

		public static final int shop_page_consignment_6 = 21974;

		public static final int shop_page_consignment_60 = 21975;

		public static final int shop_page_consignment_61 = 21976;

		public static final int shop_page_consignment_62 = 21977;

		public static final int shop_page_consignment_7 = 21978;

		public static final int shop_page_consignment_8 = 21979;

		public static final int shop_page_consignment_9 = 21980;

		/**
		 * coupon spans 21981 to 21992. Only _10 to _12 sit between _1 and _2, so _2 is 21981 + 4 =
		 * 21985.
		 */
		public static final int shop_page_coupon_1 = 21981;

		public static final int shop_page_coupon_10 = 21982;

		public static final int shop_page_coupon_11 = 21983;

		public static final int shop_page_coupon_12 = 21984;

		public static final int shop_page_coupon_2 = 21985;

		public static final int shop_page_coupon_3 = 21986;

		public static final int shop_page_coupon_4 = 21987;

		public static final int shop_page_coupon_5 = 21988;

		public static final int shop_page_coupon_6 = 21989;

		public static final int shop_page_coupon_7 = 21990;

		public static final int shop_page_coupon_8 = 21991;

		public static final int shop_page_coupon_9 = 21992;

		/**
		 * gallery sorts before general because 'a' precedes 'e'. It holds 41 values, 21993 to
		 * 22033.
		 */
		public static final int shop_page_gallery_1 = 21993;

		public static final int shop_page_gallery_10 = 21994;

		public static final int shop_page_gallery_11 = 21995;

		public static final int shop_page_gallery_12 = 21996;

		public static final int shop_page_gallery_13 = 21997;

		public static final int shop_page_gallery_14 = 21998;

		public static final int shop_page_gallery_15 = 21999;

		public static final int shop_page_gallery_16 = 22000;

		public static final int shop_page_gallery_17 = 22001;

		public static final int shop_page_gallery_18 = 22002;

		public static final int shop_page_gallery_19 = 22003;

		/**
		 * Same text ordering as the about group: _1 is 21993 and _10 to _19 take the next ten
		 * values, so _2 is 21993 + 11 = 22004.
		 */
		public static final int shop_page_gallery_2 = 22004;

		public static final int shop_page_gallery_20 = 22005;

		public static final int shop_page_gallery_21 = 22006;

		public static final int shop_page_gallery_22 = 22007;

		public static final int shop_page_gallery_23 = 22008;

		public static final int shop_page_gallery_24 = 22009;

		public static final int shop_page_gallery_25 = 22010;

		public static final int shop_page_gallery_26 = 22011;

		public static final int shop_page_gallery_27 = 22012;

		public static final int shop_page_gallery_28 = 22013;

		public static final int shop_page_gallery_29 = 22014;

		public static final int shop_page_gallery_3 = 22015;

		public static final int shop_page_gallery_30 = 22016;

		public static final int shop_page_gallery_31 = 22017;

		public static final int shop_page_gallery_32 = 22018;

		public static final int shop_page_gallery_33 = 22019;

		public static final int shop_page_gallery_34 = 22020;

		public static final int shop_page_gallery_35 = 22021;

		public static final int shop_page_gallery_36 = 22022;

		public static final int shop_page_gallery_37 = 22023;

		public static final int shop_page_gallery_38 = 22024;

		public static final int shop_page_gallery_39 = 22025;

		public static final int shop_page_gallery_4 = 22026;

		public static final int shop_page_gallery_40 = 22027;

		public static final int shop_page_gallery_41 = 22028;

		public static final int shop_page_gallery_5 = 22029;

		public static final int shop_page_gallery_6 = 22030;

		public static final int shop_page_gallery_7 = 22031;

		public static final int shop_page_gallery_8 = 22032;

		public static final int shop_page_gallery_9 = 22033;

		/**
		 * general is the largest group, with 85 values from 22034 to 22118. Its _9, the last name
		 * in text order, ends the run at 22118.
		 */
		public static final int shop_page_general_1 = 22034;

		public static final int shop_page_general_10 = 22035;

		public static final int shop_page_general_11 = 22036;

		public static final int shop_page_general_12 = 22037;

		public static final int shop_page_general_13 = 22038;

		public static final int shop_page_general_14 = 22039;

		public static final int shop_page_general_15 = 22040;

		public static final int shop_page_general_16 = 22041;

		public static final int shop_page_general_17 = 22042;

		public static final int shop_page_general_18 = 22043;

		public static final int shop_page_general_19 = 22044;

		public static final int shop_page_general_2 = 22045;

		public static final int shop_page_general_20 = 22046;

		public static final int shop_page_general_21 = 22047;

		public static final int shop_page_general_22 = 22048;

		public static final int shop_page_general_23 = 22049;

		public static final int shop_page_general_24 = 22050;

		public static final int shop_page_general_25 = 22051;

		public static final int shop_page_general_26 = 22052;

		public static final int shop_page_general_27 = 22053;

		public static final int shop_page_general_28 = 22054;

		public static final int shop_page_general_29 = 22055;

		public static final int shop_page_general_3 = 22056;

		public static final int shop_page_general_30 = 22057;

		public static final int shop_page_general_31 = 22058;

		public static final int shop_page_general_32 = 22059;

		public static final int shop_page_general_33 = 22060;

		public static final int shop_page_general_34 = 22061;

		public static final int shop_page_general_35 = 22062;

		public static final int shop_page_general_36 = 22063;

		public static final int shop_page_general_37 = 22064;

		public static final int shop_page_general_38 = 22065;

		public static final int shop_page_general_39 = 22066;

		public static final int shop_page_general_4 = 22067;

		public static final int shop_page_general_40 = 22068;

		public static final int shop_page_general_41 = 22069;

		public static final int shop_page_general_42 = 22070;

		public static final int shop_page_general_43 = 22071;

		public static final int shop_page_general_44 = 22072;

		public static final int shop_page_general_45 = 22073;

		public static final int shop_page_general_46 = 22074;

		public static final int shop_page_general_47 = 22075;

		public static final int shop_page_general_48 = 22076;

		public static final int shop_page_general_49 = 22077;

		public static final int shop_page_general_5 = 22078;

		public static final int shop_page_general_50 = 22079;

		public static final int shop_page_general_51 = 22080;

		public static final int shop_page_general_52 = 22081;

		public static final int shop_page_general_53 = 22082;

		public static final int shop_page_general_54 = 22083;

		public static final int shop_page_general_55 = 22084;

		public static final int shop_page_general_56 = 22085;

		public static final int shop_page_general_57 = 22086;

		public static final int shop_page_general_58 = 22087;

		public static final int shop_page_general_59 = 22088;

		public static final int shop_page_general_6 = 22089;

		public static final int shop_page_general_60 = 22090;

		public static final int shop_page_general_61 = 22091;

		public static final int shop_page_general_62 = 22092;

		public static final int shop_page_general_63 = 22093;

		public static final int shop_page_general_64 = 22094;

		public static final int shop_page_general_65 = 22095;

		public static final int shop_page_general_66 = 22096;

		public static final int shop_page_general_67 = 22097;

		public static final int shop_page_general_68 = 22098;

		public static final int shop_page_general_69 = 22099;

		public static final int shop_page_general_7 = 22100;

		public static final int shop_page_general_70 = 22101;

		public static final int shop_page_general_71 = 22102;

		public static final int shop_page_general_72 = 22103;

		public static final int shop_page_general_73 = 22104;

		public static final int shop_page_general_74 = 22105;

		public static final int shop_page_general_75 = 22106;

		public static final int shop_page_general_76 = 22107;

		public static final int shop_page_general_77 = 22108;

		public static final int shop_page_general_78 = 22109;

		public static final int shop_page_general_79 = 22110;

		public static final int shop_page_general_8 = 22111;

		public static final int shop_page_general_80 = 22112;

		public static final int shop_page_general_81 = 22113;

		public static final int shop_page_general_82 = 22114;

		public static final int shop_page_general_83 = 22115;

		public static final int shop_page_general_84 = 22116;

		public static final int shop_page_general_85 = 22117;

		public static final int shop_page_general_9 = 22118;

		/**
		 * group has only four names, all single digits, so its values 22119 to 22122 follow the
		 * suffixes in plain order.
		 */
		public static final int shop_page_group_1 = 22119;

		public static final int shop_page_group_2 = 22120;

		public static final int shop_page_group_3 = 22121;

		public static final int shop_page_group_4 = 22122;

		/**
		 * image_detail spans 21 values, 22123 to 22143. _2 is at 22134, after _1 and _10 to _21
		 * (twelve names in all before it).
		 */
		public static final int shop_page_image_detail_1 = 22123;

		public static final int shop_page_image_detail_10 = 22124;

		public static final int shop_page_image_detail_11 = 22125;

		public static final int shop_page_image_detail_12 = 22126;

		public static final int shop_page_image_detail_13 = 22127;

		public static final int shop_page_image_detail_14 = 22128;

		public static final int shop_page_image_detail_15 = 22129;

		public static final int shop_page_image_detail_16 = 22130;

		public static final int shop_page_image_detail_17 = 22131;

		public static final int shop_page_image_detail_18 = 22132;

		public static final int shop_page_image_detail_19 = 22133;

		public static final int shop_page_image_detail_2 = 22134;

		public static final int shop_page_image_detail_20 = 22135;

		public static final int shop_page_image_detail_21 = 22136;

		public static final int shop_page_image_detail_3 = 22137;

		public static final int shop_page_image_detail_4 = 22138;

		public static final int shop_page_image_detail_5 = 22139;

		public static final int shop_page_image_detail_6 = 22140;

		public static final int shop_page_image_detail_7 = 22141;

		public static final int shop_page_image_detail_8 = 22142;

		public static final int shop_page_image_detail_9 = 22143;

		/**
		 * link_detail starts at 22144. Its _7 at 22210 is the highest value anywhere in the class.
		 */
		public static final int shop_page_link_detail_1 = 22144;

		public static final int shop_page_link_detail_10 = 22145;

		public static final int shop_page_link_detail_11 = 22146;

		public static final int shop_page_link_detail_12 = 22147;

		public static final int shop_page_link_detail_13 = 22148;

		public static final int shop_page_link_detail_14 = 22149;

		public static final int shop_page_link_detail_15 = 22150;

		public static final int shop_page_link_detail_16 = 22151;

		public static final int shop_page_link_detail_17 = 22152;

		public static final int shop_page_link_detail_18 = 22153;

		public static final int shop_page_link_detail_19 = 22154;

		public static final int shop_page_link_detail_2 = 22155;

		public static final int shop_page_link_detail_20 = 22156;

		public static final int shop_page_link_detail_21 = 22157;

		public static final int shop_page_link_detail_22 = 22158;

		public static final int shop_page_link_detail_23 = 22159;

		public static final int shop_page_link_detail_24 = 22160;

		public static final int shop_page_link_detail_25 = 22161;

		public static final int shop_page_link_detail_26 = 22162;

		public static final int shop_page_link_detail_27 = 22163;

		public static final int shop_page_link_detail_28 = 22164;

		public static final int shop_page_link_detail_29 = 22165;

		public static final int shop_page_link_detail_3 = 22166;

		public static final int shop_page_link_detail_30 = 22167;

		public static final int shop_page_link_detail_31 = 22168;

		public static final int shop_page_link_detail_32 = 22169;

		public static final int shop_page_link_detail_33 = 22170;

		public static final int shop_page_link_detail_34 = 22171;

		public static final int shop_page_link_detail_35 = 22172;

		public static final int shop_page_link_detail_36 = 22173;

		public static final int shop_page_link_detail_37 = 22174;

		public static final int shop_page_link_detail_38 = 22175;

		public static final int shop_page_link_detail_39 = 22176;

		public static final int shop_page_link_detail_4 = 22177;

		public static final int shop_page_link_detail_40 = 22178;

		public static final int shop_page_link_detail_41 = 22179;

		public static final int shop_page_link_detail_42 = 22180;

		public static final int shop_page_link_detail_43 = 22181;

		public static final int shop_page_link_detail_44 = 22182;

		public static final int shop_page_link_detail_45 = 22183;

		public static final int shop_page_link_detail_46 = 22184;

		public static final int shop_page_link_detail_47 = 22185;

		public static final int shop_page_link_detail_48 = 22186;

		public static final int shop_page_link_detail_49 = 22187;

		public static final int shop_page_link_detail_5 = 22188;

		public static final int shop_page_link_detail_50 = 22189;

		public static final int shop_page_link_detail_51 = 22190;

		public static final int shop_page_link_detail_52 = 22191;

		public static final int shop_page_link_detail_53 = 22192;

		public static final int shop_page_link_detail_54 = 22193;

		public static final int shop_page_link_detail_55 = 22194;

		public static final int shop_page_link_detail_56 = 22195;

		public static final int shop_page_link_detail_57 = 22196;

		public static final int shop_page_link_detail_58 = 22197;

		public static final int shop_page_link_detail_59 = 22198;

		public static final int shop_page_link_detail_6 = 22199;

		public static final int shop_page_link_detail_60 = 22200;

		public static final int shop_page_link_detail_61 = 22201;

		public static final int shop_page_link_detail_62 = 22202;

		public static final int shop_page_link_detail_63 = 22203;

		public static final int shop_page_link_detail_64 = 22204;

		public static final int shop_page_link_detail_65 = 22205;

		public static final int shop_page_link_detail_66 = 22206;

		public static final int shop_page_link_detail_67 = 22207;

		public static final int shop_page_link_detail_68 = 22208;

		public static final int shop_page_link_detail_69 = 22209;

		public static final int shop_page_link_detail_7 = 22210;

		/**
		 * These are declared after the shop_page block but hold lower values, 21772 to 21802,
		 * which run straight on into shop_name at 21803. Values follow the sorted order of the
		 * full names, not the order of declaration: shop_management sorts before shop_name, which
		 * sorts before shop_page.
		 */
		public static final int shop_management_service_24 = 21772;

		/**
		 * service_3 comes right after service_24 because "24" sorts before "3" as text.
		 */
		public static final int shop_management_service_3 = 21773;

		public static final int shop_management_service_4 = 21774;

		public static final int shop_management_service_5 = 21775;

		public static final int shop_management_service_6 = 21776;

		public static final int shop_management_service_7 = 21777;

		public static final int shop_management_service_8 = 21778;

		public static final int shop_management_service_9 = 21779;

		/**
		 * statistic_1 at 21780 follows service_9 at 21779, since "service" sorts before
		 * "statistic". Suffixes again sort as text, so _2 is 21780 + 11 = 21791, and _3 is 21791 +
		 * 5 = 21796 after _20 to _23.
		 */
		public static final int shop_management_statistic_1 = 21780;

		public static final int shop_management_statistic_10 = 21781;

		public static final int shop_management_statistic_11 = 21782;

		public static final int shop_management_statistic_12 = 21783;

		public static final int shop_management_statistic_13 = 21784;

		public static final int shop_management_statistic_14 = 21785;

		public static final int shop_management_statistic_15 = 21786;

		public static final int shop_management_statistic_16 = 21787;

		public static final int shop_management_statistic_17 = 21788;

		public static final int shop_management_statistic_18 = 21789;

		public static final int shop_management_statistic_19 = 21790;

		public static final int shop_management_statistic_2 = 21791;

		public static final int shop_management_statistic_20 = 21792;

		public static final int shop_management_statistic_21 = 21793;

		public static final int shop_management_statistic_22 = 21794;

		public static final int shop_management_statistic_23 = 21795;

		public static final int shop_management_statistic_3 = 21796;

		public static final int shop_management_statistic_4 = 21797;

		public static final int shop_management_statistic_5 = 21798;

		public static final int shop_management_statistic_6 = 21799;

		public static final int shop_management_statistic_7 = 21800;

		public static final int shop_management_statistic_8 = 21801;

		public static final int shop_management_statistic_9 = 21802;

	}

}
