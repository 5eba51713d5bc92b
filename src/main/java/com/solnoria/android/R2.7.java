package com.solnoria.android;

/**
 * Resource index class. This section holds the string resource ID constants for the
 * shop management order, order detail, point, point rate and post coupon/product screens.
 */
public final class R2 {
	/**
	 * Every field here is a compile-time constant, so javac copies the literal into each class
	 * that reads it instead of loading it from this class at run time. A changed value reaches
	 * those callers only after they are recompiled too. The same property is what lets these names
	 * appear in annotation attributes and in switch case labels, where a static field that is not
	 * final would be rejected.
	 */
	public static final class string {
		/**
		 * Values run without gaps from 0x51d7 here to 0x5362 at post_product_121, which is 396
		 * values for 396 names, and no value repeats. A switch may not hold two case labels with
		 * the same value, so any mix of these names can share one switch only because all values
		 * differ. The values are dense and follow name order. A name placed in the middle could
		 * therefore only keep that pattern if every later value moved up by one. Any code holding
		 * one of these numbers as a bare literal would then refer to a different string.
		 */
		public static final int shop_management_order_52=0x51d7;
        public static final int shop_management_order_53=0x51d8;
        public static final int shop_management_order_54=0x51d9;
        public static final int shop_management_order_55=0x51da;
        public static final int shop_management_order_56=0x51db;
        public static final int shop_management_order_57=0x51dc;
        public static final int shop_management_order_58=0x51dd;
        public static final int shop_management_order_59=0x51de;
        /**
         * order_6 through order_9 follow order_59 because text comparison stops at the first
         * differing character, and '5' sorts before '6'. They close the order group at
         * 0x51df-0x51e2, directly before the detail group begins at 0x51e3.
         */
        public static final int shop_management_order_6=0x51df;
        public static final int shop_management_order_7=0x51e0;
        public static final int shop_management_order_8=0x51e1;
        public static final int shop_management_order_9=0x51e2;
        /**
         * Entries are ordered by comparing the names as text, not by their numeric suffix. Each
         * value is one above the line before it. So detail_1 is 0x51e3, detail_10 is 0x51e4 and
         * detail_100 is 0x51e5. The suffix never gives the offset from the start of a group, so
         * look a constant up by its full name and never compute it from a neighbour.
         */
        public static final int shop_management_order_detail_1=0x51e3;
        public static final int shop_management_order_detail_10=0x51e4;
        public static final int shop_management_order_detail_100=0x51e5;
        public static final int shop_management_order_detail_101=0x51e6;
        public static final int shop_management_order_detail_102=0x51e7;
        public static final int shop_management_order_detail_103=0x51e8;
        public static final int shop_management_order_detail_104=0x51e9;
        public static final int shop_management_order_detail_105=0x51ea;
        public static final int shop_management_order_detail_106=0x51eb;
        public static final int shop_management_order_detail_107=0x51ec;
        public static final int shop_management_order_detail_108=0x51ed;
        public static final int shop_management_order_detail_109=0x51ee;
        public static final int shop_management_order_detail_11=0x51ef;
        public static final int shop_management_order_detail_110=0x51f0;
        public static final int shop_management_order_detail_111=0x51f1;
        public static final int shop_management_order_detail_112=0x51f2;
        public static final int shop_management_order_detail_113=0x51f3;
        public static final int shop_management_order_detail_114=0x51f4;
        public static final int shop_management_order_detail_115=0x51f5;
        public static final int shop_management_order_detail_116=0x51f6;
        public static final int shop_management_order_detail_117=0x51f7;
        public static final int shop_management_order_detail_118=0x51f8;
        public static final int shop_management_order_detail_119=0x51f9;
        public static final int shop_management_order_detail_12=0x51fa;
        public static final int shop_management_order_detail_120=0x51fb;
        public static final int shop_management_order_detail_121=0x51fc;
        public static final int shop_management_order_detail_122=0x51fd;
        public static final int shop_management_order_detail_13=0x51fe;
        public static final int shop_management_order_detail_14=0x51ff;
        public static final int shop_management_order_detail_15=0x5200;
        public static final int shop_management_order_detail_16=0x5201;
        public static final int shop_management_order_detail_17=0x5202;
        public static final int shop_management_order_detail_18=0x5203;
        public static final int shop_management_order_detail_19=0x5204;
        /**
         * detail_2 sits 34 places after detail_1 (0x5205 - 0x51e3 = 0x22 = 34). That is the count
         * of names sorting before it: detail_1, 10, 100-109, 11, 110-119, 12, 120-122 and 13-19
         * (1+1+10+1+10+1+3+7 = 34).
         */
        public static final int shop_management_order_detail_2=0x5205;
        public static final int shop_management_order_detail_20=0x5206;
        public static final int shop_management_order_detail_21=0x5207;
        public static final int shop_management_order_detail_22=0x5208;
        public static final int shop_management_order_detail_23=0x5209;
        public static final int shop_management_order_detail_24=0x520a;
        public static final int shop_management_order_detail_25=0x520b;
        public static final int shop_management_order_detail_26=0x520c;
        public static final int shop_management_order_detail_27=0x520d;
        public static final int shop_management_order_detail_28=0x520e;
        public static final int shop_management_order_detail_29=0x520f;
        public static final int shop_management_order_detail_3=0x5210;
        public static final int shop_management_order_detail_30=0x5211;
        public static final int shop_management_order_detail_31=0x5212;
        public static final int shop_management_order_detail_32=0x5213;
        public static final int shop_management_order_detail_33=0x5214;
        public static final int shop_management_order_detail_34=0x5215;
        public static final int shop_management_order_detail_35=0x5216;
        public static final int shop_management_order_detail_36=0x5217;
        public static final int shop_management_order_detail_37=0x5218;
        public static final int shop_management_order_detail_38=0x5219;
        public static final int shop_management_order_detail_39=0x521a;
        public static final int shop_management_order_detail_4=0x521b;
        public static final int shop_management_order_detail_40=0x521c;
        public static final int shop_management_order_detail_41=0x521d;
        public static final int shop_management_order_detail_42=0x521e;
        public static final int shop_management_order_detail_43=0x521f;
        public static final int shop_management_order_detail_44=0x5220;
        public static final int shop_management_order_detail_45=0x5221;
        public static final int shop_management_order_detail_46=0x5222;
        public static final int shop_management_order_detail_47=0x5223;
        public static final int shop_management_order_detail_48=0x5224;
        public static final int shop_management_order_detail_49=0x5225;
        public static final int shop_management_order_detail_5=0x5226;
        public static final int shop_management_order_detail_50=0x5227;
        public static final int shop_management_order_detail_51=0x5228;
        public static final int shop_management_order_detail_52=0x5229;
        public static final int shop_management_order_detail_53=0x522a;
        public static final int shop_management_order_detail_54=0x522b;
        public static final int shop_management_order_detail_55=0x522c;
        public static final int shop_management_order_detail_56=0x522d;
        public static final int shop_management_order_detail_57=0x522e;
        public static final int shop_management_order_detail_58=0x522f;
        public static final int shop_management_order_detail_59=0x5230;
        public static final int shop_management_order_detail_6=0x5231;
        public static final int shop_management_order_detail_60=0x5232;
        public static final int shop_management_order_detail_61=0x5233;
        public static final int shop_management_order_detail_62=0x5234;
        public static final int shop_management_order_detail_63=0x5235;
        public static final int shop_management_order_detail_64=0x5236;
        public static final int shop_management_order_detail_65=0x5237;
        public static final int shop_management_order_detail_66=0x5238;
        public static final int shop_management_order_detail_67=0x5239;
        public static final int shop_management_order_detail_68=0x523a;
        public static final int shop_management_order_detail_69=0x523b;
        public static final int shop_management_order_detail_7=0x523c;
        public static final int shop_management_order_detail_70=0x523d;
        public static final int shop_management_order_detail_71=0x523e;
        public static final int shop_management_order_detail_72=0x523f;
        public static final int shop_management_order_detail_73=0x5240;
        public static final int shop_management_order_detail_74=0x5241;
        public static final int shop_management_order_detail_75=0x5242;
        public static final int shop_management_order_detail_76=0x5243;
        public static final int shop_management_order_detail_77=0x5244;
        public static final int shop_management_order_detail_78=0x5245;
        public static final int shop_management_order_detail_79=0x5246;
        public static final int shop_management_order_detail_8=0x5247;
        public static final int shop_management_order_detail_80=0x5248;
        public static final int shop_management_order_detail_81=0x5249;
        public static final int shop_management_order_detail_82=0x524a;
        public static final int shop_management_order_detail_83=0x524b;
        public static final int shop_management_order_detail_84=0x524c;
        public static final int shop_management_order_detail_85=0x524d;
        public static final int shop_management_order_detail_86=0x524e;
        public static final int shop_management_order_detail_87=0x524f;
        public static final int shop_management_order_detail_88=0x5250;
        public static final int shop_management_order_detail_89=0x5251;
        public static final int shop_management_order_detail_9=0x5252;
        public static final int shop_management_order_detail_90=0x5253;
        public static final int shop_management_order_detail_91=0x5254;
        public static final int shop_management_order_detail_92=0x5255;
        public static final int shop_management_order_detail_93=0x5256;
        public static final int shop_management_order_detail_94=0x5257;
        public static final int shop_management_order_detail_95=0x5258;
        public static final int shop_management_order_detail_96=0x5259;
        public static final int shop_management_order_detail_97=0x525a;
        public static final int shop_management_order_detail_98=0x525b;
        public static final int shop_management_order_detail_99=0x525c;
        /**
         * The coupon, product and service sub-groups come after every plain numbered detail entry
         * because digits sort before letters, so "detail_99" precedes "detail_coupon_1". Their
         * ranges are coupon 0x525d-0x5286 (42 names), product 0x5287-0x52c0 (58 names) and service
         * 0x52c1-0x52ea (42 names). In each, _1 is the lowest value and _9 the highest, not _42 or
         * _58.
         */
        public static final int shop_management_order_detail_coupon_1=0x525d;
        public static final int shop_management_order_detail_coupon_10=0x525e;
        public static final int shop_management_order_detail_coupon_11=0x525f;
        public static final int shop_management_order_detail_coupon_12=0x5260;
        public static final int shop_management_order_detail_coupon_13=0x5261;
        public static final int shop_management_order_detail_coupon_14=0x5262;
        public static final int shop_management_order_detail_coupon_15=0x5263;
        public static final int shop_management_order_detail_coupon_16=0x5264;
        public static final int shop_management_order_detail_coupon_17=0x5265;
        public static final int shop_management_order_detail_coupon_18=0x5266;
        public static final int shop_management_order_detail_coupon_19=0x5267;
        public static final int shop_management_order_detail_coupon_2=0x5268;
        public static final int shop_management_order_detail_coupon_20=0x5269;
        public static final int shop_management_order_detail_coupon_21=0x526a;
        public static final int shop_management_order_detail_coupon_22=0x526b;
        public static final int shop_management_order_detail_coupon_23=0x526c;
        public static final int shop_management_order_detail_coupon_24=0x526d;
        public static final int shop_management_order_detail_coupon_25=0x526e;
        public static final int shop_management_order_detail_coupon_26=0x526f;
        public static final int shop_management_order_detail_coupon_27=0x5270;
        public static final int shop_management_order_detail_coupon_28=0x5271;
        public static final int shop_management_order_detail_coupon_29=0x5272;
        public static final int shop_management_order_detail_coupon_3=0x5273;
        public static final int shop_management_order_detail_coupon_30=0x5274;
        public static final int shop_management_order_detail_coupon_31=0x5275;
        public static final int shop_management_order_detail_coupon_32=0x5276;
        public static final int shop_management_order_detail_coupon_33=0x5277;
        public static final int shop_management_order_detail_coupon_34=0x5278;
        public static final int shop_management_order_detail_coupon_35=0x5279;
        public static final int shop_management_order_detail_coupon_36=0x527a;
        public static final int shop_management_order_detail_coupon_37=0x527b;
        public static final int shop_management_order_detail_coupon_38=0x527c;
        public static final int shop_management_order_detail_coupon_39=0x527d;
        public static final int shop_management_order_detail_coupon_4=0x527e;
        public static final int shop_management_order_detail_coupon_40=0x527f;
        public static final int shop_management_order_detail_coupon_41=0x5280;
        public static final int shop_management_order_detail_coupon_42=0x5281;
        public static final int shop_management_order_detail_coupon_5=0x5282;
        public static final int shop_management_order_detail_coupon_6=0x5283;
        public static final int shop_management_order_detail_coupon_7=0x5284;
        public static final int shop_management_order_detail_coupon_8=0x5285;
        public static final int shop_management_order_detail_coupon_9=0x5286;
        public static final int shop_management_order_detail_product_1=0x5287;
        public static final int shop_management_order_detail_product_10=0x5288;
        public static final int shop_management_order_detail_product_11=0x5289;
        public static final int shop_management_order_detail_product_12=0x528a;
        public static final int shop_management_order_detail_product_13=0x528b;
        public static final int shop_management_order_detail_product_14=0x528c;
        public static final int shop_management_order_detail_product_15=0x528d;
        public static final int shop_management_order_detail_product_16=0x528e;
        public static final int shop_management_order_detail_product_17=0x528f;
        public static final int shop_management_order_detail_product_18=0x5290;
        public static final int shop_management_order_detail_product_19=0x5291;
        public static final int shop_management_order_detail_product_2=0x5292;
        public static final int shop_management_order_detail_product_20=0x5293;
        public static final int shop_management_order_detail_product_21=0x5294;
        public static final int shop_management_order_detail_product_22=0x5295;
        public static final int shop_management_order_detail_product_23=0x5296;
        public static final int shop_management_order_detail_product_24=0x5297;
        public static final int shop_management_order_detail_product_25=0x5298;
        public static final int shop_management_order_detail_product_26=0x5299;
        public static final int shop_management_order_detail_product_27=0x529a;
        public static final int shop_management_order_detail_product_28=0x529b;
        public static final int shop_management_order_detail_product_29=0x529c;
        public static final int shop_management_order_detail_product_3=0x529d;
        public static final int shop_management_order_detail_product_30=0x529e;
        public static final int shop_management_order_detail_product_31=0x529f;
        public static final int shop_management_order_detail_product_32=0x52a0;
        public static final int shop_management_order_detail_product_33=0x52a1;
        public static final int shop_management_order_detail_product_34=0x52a2;
        public static final int shop_management_order_detail_product_35=0x52a3;
        public static final int shop_management_order_detail_product_36=0x52a4;
        public static final int shop_management_order_detail_product_37=0x52a5;
        public static final int shop_management_order_detail_product_38=0x52a6;
        public static final int shop_management_order_detail_product_39=0x52a7;
        public static final int shop_management_order_detail_product_4=0x52a8;
        public static final int shop_management_order_detail_product_40=0x52a9;
        public static final int shop_management_order_detail_product_41=0x52aa;
        public static final int shop_management_order_detail_product_42=0x52ab;
        public static final int shop_management_order_detail_product_43=0x52ac;
        public static final int shop_management_order_detail_product_44=0x52ad;
        public static final int shop_management_order_detail_product_45=0x52ae;
        public static final int shop_management_order_detail_product_46=0x52af;
        public static final int shop_management_order_detail_product_47=0x52b0;
        public static final int shop_management_order_detail_product_48=0x52b1;
        public static final int shop_management_order_detail_product_49=0x52b2;
        public static final int shop_management_order_detail_product_5=0x52b3;
        public static final int shop_management_order_detail_product_50=0x52b4;
        public static final int shop_management_order_detail_product_51=0x52b5;
        public static final int shop_management_order_detail_product_52=0x52b6;
        public static final int shop_management_order_detail_product_53=0x52b7;
        public static final int shop_management_order_detail_product_54=0x52b8;
        public static final int shop_management_order_detail_product_55=0x52b9;
        public static final int shop_management_order_detail_product_56=0x52ba;
        public static final int shop_management_order_detail_product_57=0x52bb;
        public static final int shop_management_order_detail_product_58=0x52bc;
        public static final int shop_management_order_detail_product_6=0x52bd;
        public static final int shop_management_order_detail_product_7=0x52be;
        public static final int shop_management_order_detail_product_8=0x52bf;
        public static final int shop_management_order_detail_product_9=0x52c0;
        public static final int shop_management_order_detail_service_1=0x52c1;
        public static final int shop_management_order_detail_service_10=0x52c2;
        public static final int shop_management_order_detail_service_11=0x52c3;
        public static final int shop_management_order_detail_service_12=0x52c4;
        public static final int shop_management_order_detail_service_13=0x52c5;
        public static final int shop_management_order_detail_service_14=0x52c6;
        public static final int shop_management_order_detail_service_15=0x52c7;
        public static final int shop_management_order_detail_service_16=0x52c8;
        public static final int shop_management_order_detail_service_17=0x52c9;
        public static final int shop_management_order_detail_service_18=0x52ca;
        public static final int shop_management_order_detail_service_19=0x52cb;
        public static final int shop_management_order_detail_service_2=0x52cc;
        public static final int shop_management_order_detail_service_20=0x52cd;
        public static final int shop_management_order_detail_service_21=0x52ce;
        public static final int shop_management_order_detail_service_22=0x52cf;
        public static final int shop_management_order_detail_service_23=0x52d0;
        public static final int shop_management_order_detail_service_24=0x52d1;
        public static final int shop_management_order_detail_service_25=0x52d2;
        public static final int shop_management_order_detail_service_26=0x52d3;
        public static final int shop_management_order_detail_service_27=0x52d4;
        public static final int shop_management_order_detail_service_28=0x52d5;
        public static final int shop_management_order_detail_service_29=0x52d6;
        public static final int shop_management_order_detail_service_3=0x52d7;
        public static final int shop_management_order_detail_service_30=0x52d8;
        public static final int shop_management_order_detail_service_31=0x52d9;
        public static final int shop_management_order_detail_service_32=0x52da;
        public static final int shop_management_order_detail_service_33=0x52db;
        public static final int shop_management_order_detail_service_34=0x52dc;
        public static final int shop_management_order_detail_service_35=0x52dd;
        public static final int shop_management_order_detail_service_36=0x52de;
        public static final int shop_management_order_detail_service_37=0x52df;
        public static final int shop_management_order_detail_service_38=0x52e0;
        public static final int shop_management_order_detail_service_39=0x52e1;
        public static final int shop_management_order_detail_service_4=0x52e2;
        public static final int shop_management_order_detail_service_40=0x52e3;
        public static final int shop_management_order_detail_service_41=0x52e4;
        public static final int shop_management_order_detail_service_42=0x52e5;
        public static final int shop_management_order_detail_service_5=0x52e6;
        public static final int shop_management_order_detail_service_6=0x52e7;
        public static final int shop_management_order_detail_service_7=0x52e8;
        public static final int shop_management_order_detail_service_8=0x52e9;
        public static final int shop_management_order_detail_service_9=0x52ea;
        /**
         * The point group spans 0x52eb-0x5300, 22 names. By text order its last entry is point_9
         * at 0x5300, not point_22, which is at 0x52f9.
         */
        public static final int shop_management_point_1=0x52eb;
        public static final int shop_management_point_10=0x52ec;
        public static final int shop_management_point_11=0x52ed;
        public static final int shop_management_point_12=0x52ee;
        public static final int shop_management_point_13=0x52ef;
        public static final int shop_management_point_14=0x52f0;
        public static final int shop_management_point_15=0x52f1;
        public static final int shop_management_point_16=0x52f2;
        public static final int shop_management_point_17=0x52f3;
        public static final int shop_management_point_18=0x52f4;
        public static final int shop_management_point_19=0x52f5;
        public static final int shop_management_point_2=0x52f6;
        public static final int shop_management_point_20=0x52f7;
        public static final int shop_management_point_21=0x52f8;
        public static final int shop_management_point_22=0x52f9;
        public static final int shop_management_point_3=0x52fa;
        public static final int shop_management_point_4=0x52fb;
        public static final int shop_management_point_5=0x52fc;
        public static final int shop_management_point_6=0x52fd;
        public static final int shop_management_point_7=0x52fe;
        public static final int shop_management_point_8=0x52ff;
        public static final int shop_management_point_9=0x5300;
        /**
         * point_rate follows point because "point_9" sorts before "point_rate_1" ('9' before 'r').
         * Its eight suffixes are single digits, so here name order and numeric order agree and
         * point_rate_n equals 0x5300 + n. For example, point_rate_8 is 0x5308.
         */
        public static final int shop_management_point_rate_1=0x5301;
        public static final int shop_management_point_rate_2=0x5302;
        public static final int shop_management_point_rate_3=0x5303;
        public static final int shop_management_point_rate_4=0x5304;
        public static final int shop_management_point_rate_5=0x5305;
        public static final int shop_management_point_rate_6=0x5306;
        public static final int shop_management_point_rate_7=0x5307;
        public static final int shop_management_point_rate_8=0x5308;
        /**
         * post_coupon sorts before post_product because 'c' precedes 'p'. It spans 0x5309-0x5348,
         * 64 names. post_coupon_1 is the lowest and post_coupon_9 the highest (0x5309 + 0x3f).
         */
        public static final int shop_management_post_coupon_1=0x5309;
        public static final int shop_management_post_coupon_10=0x530a;
        public static final int shop_management_post_coupon_11=0x530b;
        public static final int shop_management_post_coupon_12=0x530c;
        public static final int shop_management_post_coupon_13=0x530d;
        public static final int shop_management_post_coupon_14=0x530e;
        public static final int shop_management_post_coupon_15=0x530f;
        public static final int shop_management_post_coupon_16=0x5310;
        public static final int shop_management_post_coupon_17=0x5311;
        public static final int shop_management_post_coupon_18=0x5312;
        public static final int shop_management_post_coupon_19=0x5313;
        public static final int shop_management_post_coupon_2=0x5314;
        public static final int shop_management_post_coupon_20=0x5315;
        public static final int shop_management_post_coupon_21=0x5316;
        public static final int shop_management_post_coupon_22=0x5317;
        public static final int shop_management_post_coupon_23=0x5318;
        public static final int shop_management_post_coupon_24=0x5319;
        public static final int shop_management_post_coupon_25=0x531a;
        public static final int shop_management_post_coupon_26=0x531b;
        public static final int shop_management_post_coupon_27=0x531c;
        public static final int shop_management_post_coupon_28=0x531d;
        public static final int shop_management_post_coupon_29=0x531e;
        public static final int shop_management_post_coupon_3=0x531f;
        public static final int shop_management_post_coupon_30=0x5320;
        public static final int shop_management_post_coupon_31=0x5321;
        public static final int shop_management_post_coupon_32=0x5322;
        public static final int shop_management_post_coupon_33=0x5323;
        public static final int shop_management_post_coupon_34=0x5324;
        public static final int shop_management_post_coupon_35=0x5325;
        public static final int shop_management_post_coupon_36=0x5326;
        public static final int shop_management_post_coupon_37=0x5327;
        public static final int shop_management_post_coupon_38=0x5328;
        public static final int shop_management_post_coupon_39=0x5329;
        public static final int shop_management_post_coupon_4=0x532a;
        public static final int shop_management_post_coupon_40=0x532b;
        public static final int shop_management_post_coupon_41=0x532c;
        public static final int shop_management_post_coupon_42=0x532d;
        public static final int shop_management_post_coupon_43=0x532e;
        public static final int shop_management_post_coupon_44=0x532f;
        public static final int shop_management_post_coupon_45=0x5330;
        public static final int shop_management_post_coupon_46=0x5331;
        public static final int shop_management_post_coupon_47=0x5332;
        public static final int shop_management_post_coupon_48=0x5333;
        public static final int shop_management_post_coupon_49=0x5334;
        public static final int shop_management_post_coupon_5=0x5335;
        public static final int shop_management_post_coupon_50=0x5336;
        public static final int shop_management_post_coupon_51=0x5337;
        public static final int shop_management_post_coupon_52=0x5338;
        public static final int shop_management_post_coupon_53=0x5339;
        public static final int shop_management_post_coupon_54=0x533a;
        public static final int shop_management_post_coupon_55=0x533b;
        public static final int shop_management_post_coupon_56=0x533c;
        public static final int shop_management_post_coupon_57=0x533d;
        public static final int shop_management_post_coupon_58=0x533e;
        public static final int shop_management_post_coupon_59=0x533f;
        public static final int shop_management_post_coupon_6=0x5340;
        public static final int shop_management_post_coupon_60=0x5341;
        public static final int shop_management_post_coupon_61=0x5342;
        public static final int shop_management_post_coupon_62=0x5343;
        public static final int shop_management_post_coupon_63=0x5344;
        public static final int shop_management_post_coupon_64=0x5345;
        public static final int shop_management_post_coupon_7=0x5346;
        public static final int shop_management_post_coupon_8=0x5347;
        public static final int shop_management_post_coupon_9=0x5348;
        /**
         * post_product here covers 0x5349-0x5362, 26 names: 1, 10, 100-109, 11, 110-119, 12, 120
         * and 121. post_product_2 would only follow after every other name beginning with "1" in
         * this group, so its value cannot be inferred from post_product_1.
         */
        public static final int shop_management_post_product_1=0x5349;
        public static final int shop_management_post_product_10=0x534a;
        public static final int shop_management_post_product_100=0x534b;
        public static final int shop_management_post_product_101=0x534c;
        public static final int shop_management_post_product_102=0x534d;
        public static final int shop_management_post_product_103=0x534e;
        public static final int shop_management_post_product_104=0x534f;
        public static final int shop_management_post_product_105=0x5350;
        public static final int shop_management_post_product_106=0x5351;
        public static final int shop_management_post_product_107=0x5352;
        public static final int shop_management_post_product_108=0x5353;
        public static final int shop_management_post_product_109=0x5354;
        public static final int shop_management_post_product_11=0x5355;
        public static final int shop_management_post_product_110=0x5356;
        public static final int shop_management_post_product_111=0x5357;
        public static final int shop_management_post_product_112=0x5358;
        public static final int shop_management_post_product_113=0x5359;
        public static final int shop_management_post_product_114=0x535a;
        public static final int shop_management_post_product_115=0x535b;
        public static final int shop_management_post_product_116=0x535c;
        public static final int shop_management_post_product_117=0x535d;
        public static final int shop_management_post_product_118=0x535e;
        public static final int shop_management_post_product_119=0x535f;
        public static final int shop_management_post_product_12=0x5360;
        public static final int shop_management_post_product_120=0x5361;
        public static final int shop_management_post_product_121=0x5362;
	}
}
