package solnoria.com.core_app;

/**
 * Holds int constants, one per string name. Within this class each value is exactly one more than
 * the value on the line before, and the names run in plain text order (character by character, so
 * "_13" sorts before "_2").
 */
public final class R2 {
    /**
     * Every field here is a static final int with a constant initializer, so Java treats it as a
     * compile-time constant. That lets it appear in annotation arguments and switch case labels,
     * and it also means the number is copied into each class that reads it. Any class that uses
     * one of these fields must be recompiled after a value changes, or it keeps the old number.
     */
    public static final class string {
        /**
         * The run starts at 0x3783 (14211) and ends at 0x3918 (14616) on the last field, giving
         * 406 distinct values with no gaps. Two names sharing a value would clash as case labels
         * in any switch that lists both.
         */
        public static final int shop_management_consignment_income_13 = 0x00003783;
        /**
         * Text order puts "_13" above "_2", so income_2 gets 0x3784, which is just one more than
         * income_13 at 0x3783.
         */
        public static final int shop_management_consignment_income_2 = 0x00003784;
        public static final int shop_management_consignment_income_3 = 0x00003785;
        public static final int shop_management_consignment_income_4 = 0x00003786;
        public static final int shop_management_consignment_income_5 = 0x00003787;
        public static final int shop_management_consignment_income_6 = 0x00003788;
        public static final int shop_management_consignment_income_7 = 0x00003789;
        public static final int shop_management_consignment_income_8 = 0x0000378a;
        public static final int shop_management_consignment_income_9 = 0x0000378b;
        /**
         * The consignment_order names sort after consignment_income because "o" comes after "i".
         * Seven names, 0x378c to 0x3792.
         */
        public static final int shop_management_consignment_order_1 = 0x0000378c;
        public static final int shop_management_consignment_order_2 = 0x0000378d;
        public static final int shop_management_consignment_order_3 = 0x0000378e;
        public static final int shop_management_consignment_order_4 = 0x0000378f;
        public static final int shop_management_consignment_order_5 = 0x00003790;
        public static final int shop_management_consignment_order_6 = 0x00003791;
        public static final int shop_management_consignment_order_7 = 0x00003792;
        /**
         * Sixteen statistic names, 0x3793 to 0x37a2. Names _10 through _16 come before _2, so
         * statistic_2 is 0x379b rather than 0x3794.
         */
        public static final int shop_management_consignment_statistic_1 = 0x00003793;
        public static final int shop_management_consignment_statistic_10 = 0x00003794;
        public static final int shop_management_consignment_statistic_11 = 0x00003795;
        public static final int shop_management_consignment_statistic_12 = 0x00003796;
        public static final int shop_management_consignment_statistic_13 = 0x00003797;
        public static final int shop_management_consignment_statistic_14 = 0x00003798;
        public static final int shop_management_consignment_statistic_15 = 0x00003799;
        public static final int shop_management_consignment_statistic_16 = 0x0000379a;
        public static final int shop_management_consignment_statistic_2 = 0x0000379b;
        public static final int shop_management_consignment_statistic_3 = 0x0000379c;
        public static final int shop_management_consignment_statistic_4 = 0x0000379d;
        public static final int shop_management_consignment_statistic_5 = 0x0000379e;
        public static final int shop_management_consignment_statistic_6 = 0x0000379f;
        public static final int shop_management_consignment_statistic_7 = 0x000037a0;
        public static final int shop_management_consignment_statistic_8 = 0x000037a1;
        public static final int shop_management_consignment_statistic_9 = 0x000037a2;
        /**
         * The plain coupon_N names come before coupon_detail because the digit after "coupon_"
         * sorts before "d". Sixteen names, 0x37a3 to 0x37b2.
         */
        public static final int shop_management_coupon_1 = 0x000037a3;
        public static final int shop_management_coupon_10 = 0x000037a4;
        public static final int shop_management_coupon_11 = 0x000037a5;
        public static final int shop_management_coupon_12 = 0x000037a6;
        public static final int shop_management_coupon_13 = 0x000037a7;
        public static final int shop_management_coupon_14 = 0x000037a8;
        public static final int shop_management_coupon_15 = 0x000037a9;
        public static final int shop_management_coupon_16 = 0x000037aa;
        public static final int shop_management_coupon_2 = 0x000037ab;
        public static final int shop_management_coupon_3 = 0x000037ac;
        public static final int shop_management_coupon_4 = 0x000037ad;
        public static final int shop_management_coupon_5 = 0x000037ae;
        public static final int shop_management_coupon_6 = 0x000037af;
        public static final int shop_management_coupon_7 = 0x000037b0;
        public static final int shop_management_coupon_8 = 0x000037b1;
        public static final int shop_management_coupon_9 = 0x000037b2;
        /**
         * The coupon_detail names shown run from _2 to _29 (28 entries, 0x37b3 to 0x37ce). Because
         * of text order, _10 through _19 take the first ten slots.
         */
        public static final int shop_management_coupon_detail_10 = 0x000037b3;
        public static final int shop_management_coupon_detail_11 = 0x000037b4;
        public static final int shop_management_coupon_detail_12 = 0x000037b5;
        public static final int shop_management_coupon_detail_13 = 0x000037b6;
        public static final int shop_management_coupon_detail_14 = 0x000037b7;
        public static final int shop_management_coupon_detail_15 = 0x000037b8;
        public static final int shop_management_coupon_detail_16 = 0x000037b9;
        public static final int shop_management_coupon_detail_17 = 0x000037ba;
        public static final int shop_management_coupon_detail_18 = 0x000037bb;
        public static final int shop_management_coupon_detail_19 = 0x000037bc;
        public static final int shop_management_coupon_detail_2 = 0x000037bd;
        public static final int shop_management_coupon_detail_20 = 0x000037be;
        public static final int shop_management_coupon_detail_21 = 0x000037bf;
        public static final int shop_management_coupon_detail_22 = 0x000037c0;
        public static final int shop_management_coupon_detail_23 = 0x000037c1;
        public static final int shop_management_coupon_detail_24 = 0x000037c2;
        public static final int shop_management_coupon_detail_25 = 0x000037c3;
        public static final int shop_management_coupon_detail_26 = 0x000037c4;
        public static final int shop_management_coupon_detail_27 = 0x000037c5;
        public static final int shop_management_coupon_detail_28 = 0x000037c6;
        public static final int shop_management_coupon_detail_29 = 0x000037c7;
        public static final int shop_management_coupon_detail_3 = 0x000037c8;
        public static final int shop_management_coupon_detail_4 = 0x000037c9;
        public static final int shop_management_coupon_detail_5 = 0x000037ca;
        public static final int shop_management_coupon_detail_6 = 0x000037cb;
        public static final int shop_management_coupon_detail_7 = 0x000037cc;
        public static final int shop_management_coupon_detail_8 = 0x000037cd;
        public static final int shop_management_coupon_detail_9 = 0x000037ce;
        /**
         * Fifteen customer names, 0x37cf to 0x37dd. The suffix is not an offset: customer_2 is
         * 0x37d6, seven above customer_1.
         */
        public static final int shop_management_customer_1 = 0x000037cf;
        public static final int shop_management_customer_10 = 0x000037d0;
        public static final int shop_management_customer_11 = 0x000037d1;
        public static final int shop_management_customer_12 = 0x000037d2;
        public static final int shop_management_customer_13 = 0x000037d3;
        public static final int shop_management_customer_14 = 0x000037d4;
        public static final int shop_management_customer_15 = 0x000037d5;
        public static final int shop_management_customer_2 = 0x000037d6;
        public static final int shop_management_customer_3 = 0x000037d7;
        public static final int shop_management_customer_4 = 0x000037d8;
        public static final int shop_management_customer_5 = 0x000037d9;
        public static final int shop_management_customer_6 = 0x000037da;
        public static final int shop_management_customer_7 = 0x000037db;
        public static final int shop_management_customer_8 = 0x000037dc;
        public static final int shop_management_customer_9 = 0x000037dd;
        /**
         * Four domain names, 0x37de to 0x37e1. The next block, menu, starts one higher at 0x37e2.
         */
        public static final int shop_management_domain_1 = 0x000037de;
        public static final int shop_management_domain_2 = 0x000037df;
        public static final int shop_management_domain_3 = 0x000037e0;
        public static final int shop_management_domain_4 = 0x000037e1;
        public static final int shop_management_menu_1 = 0x000037e2;
        public static final int shop_management_menu_2 = 0x000037e3;
        public static final int shop_management_menu_3 = 0x000037e4;
        public static final int shop_management_menu_4 = 0x000037e5;
        public static final int shop_management_menu_5 = 0x000037e6;
        public static final int shop_management_menu_6 = 0x000037e7;
        public static final int shop_management_menu_7 = 0x000037e8;
        public static final int shop_management_menu_8 = 0x000037e9;
        /**
         * Sixty-one news names, 0x37ea to 0x3826. Multi-digit suffixes sort by their leading
         * digit, so news_3 (0x3800) sits after news_29 (0x37ff).
         */
        public static final int shop_management_news_1 = 0x000037ea;
        public static final int shop_management_news_10 = 0x000037eb;
        public static final int shop_management_news_11 = 0x000037ec;
        public static final int shop_management_news_12 = 0x000037ed;
        public static final int shop_management_news_13 = 0x000037ee;
        public static final int shop_management_news_14 = 0x000037ef;
        public static final int shop_management_news_15 = 0x000037f0;
        public static final int shop_management_news_16 = 0x000037f1;
        public static final int shop_management_news_17 = 0x000037f2;
        public static final int shop_management_news_18 = 0x000037f3;
        public static final int shop_management_news_19 = 0x000037f4;
        public static final int shop_management_news_2 = 0x000037f5;
        public static final int shop_management_news_20 = 0x000037f6;
        public static final int shop_management_news_21 = 0x000037f7;
        public static final int shop_management_news_22 = 0x000037f8;
        public static final int shop_management_news_23 = 0x000037f9;
        public static final int shop_management_news_24 = 0x000037fa;
        public static final int shop_management_news_25 = 0x000037fb;
        public static final int shop_management_news_26 = 0x000037fc;
        public static final int shop_management_news_27 = 0x000037fd;
        public static final int shop_management_news_28 = 0x000037fe;
        public static final int shop_management_news_29 = 0x000037ff;
        public static final int shop_management_news_3 = 0x00003800;
        public static final int shop_management_news_30 = 0x00003801;
        public static final int shop_management_news_31 = 0x00003802;
        public static final int shop_management_news_32 = 0x00003803;
        public static final int shop_management_news_33 = 0x00003804;
        public static final int shop_management_news_34 = 0x00003805;
        public static final int shop_management_news_35 = 0x00003806;
        public static final int shop_management_news_36 = 0x00003807;
        public static final int shop_management_news_37 = 0x00003808;
        public static final int shop_management_news_38 = 0x00003809;
        public static final int shop_management_news_39 = 0x0000380a;
        public static final int shop_management_news_4 = 0x0000380b;
        public static final int shop_management_news_40 = 0x0000380c;
        public static final int shop_management_news_41 = 0x0000380d;
        public static final int shop_management_news_42 = 0x0000380e;
        public static final int shop_management_news_43 = 0x0000380f;
        public static final int shop_management_news_44 = 0x00003810;
        public static final int shop_management_news_45 = 0x00003811;
        public static final int shop_management_news_46 = 0x00003812;
        public static final int shop_management_news_47 = 0x00003813;
        public static final int shop_management_news_48 = 0x00003814;
        public static final int shop_management_news_49 = 0x00003815;
        public static final int shop_management_news_5 = 0x00003816;
        public static final int shop_management_news_50 = 0x00003817;
        public static final int shop_management_news_51 = 0x00003818;
        public static final int shop_management_news_52 = 0x00003819;
        public static final int shop_management_news_53 = 0x0000381a;
        public static final int shop_management_news_54 = 0x0000381b;
        public static final int shop_management_news_55 = 0x0000381c;
        public static final int shop_management_news_56 = 0x0000381d;
        public static final int shop_management_news_57 = 0x0000381e;
        public static final int shop_management_news_58 = 0x0000381f;
        public static final int shop_management_news_59 = 0x00003820;
        public static final int shop_management_news_6 = 0x00003821;
        public static final int shop_management_news_60 = 0x00003822;
        public static final int shop_management_news_61 = 0x00003823;
        public static final int shop_management_news_7 = 0x00003824;
        public static final int shop_management_news_8 = 0x00003825;
        public static final int shop_management_news_9 = 0x00003826;
        /**
         * Fifty-nine order names, 0x3827 to 0x3861. All of them sort before order_detail, since
         * every digit comes before "d".
         */
        public static final int shop_management_order_1 = 0x00003827;
        public static final int shop_management_order_10 = 0x00003828;
        public static final int shop_management_order_11 = 0x00003829;
        public static final int shop_management_order_12 = 0x0000382a;
        public static final int shop_management_order_13 = 0x0000382b;
        public static final int shop_management_order_14 = 0x0000382c;
        public static final int shop_management_order_15 = 0x0000382d;
        public static final int shop_management_order_16 = 0x0000382e;
        public static final int shop_management_order_17 = 0x0000382f;
        public static final int shop_management_order_18 = 0x00003830;
        public static final int shop_management_order_19 = 0x00003831;
        public static final int shop_management_order_2 = 0x00003832;
        public static final int shop_management_order_20 = 0x00003833;
        public static final int shop_management_order_21 = 0x00003834;
        public static final int shop_management_order_22 = 0x00003835;
        public static final int shop_management_order_23 = 0x00003836;
        public static final int shop_management_order_24 = 0x00003837;
        public static final int shop_management_order_25 = 0x00003838;
        public static final int shop_management_order_26 = 0x00003839;
        public static final int shop_management_order_27 = 0x0000383a;
        public static final int shop_management_order_28 = 0x0000383b;
        public static final int shop_management_order_29 = 0x0000383c;
        public static final int shop_management_order_3 = 0x0000383d;
        public static final int shop_management_order_30 = 0x0000383e;
        public static final int shop_management_order_31 = 0x0000383f;
        public static final int shop_management_order_32 = 0x00003840;
        public static final int shop_management_order_33 = 0x00003841;
        public static final int shop_management_order_34 = 0x00003842;
        public static final int shop_management_order_35 = 0x00003843;
        public static final int shop_management_order_36 = 0x00003844;
        public static final int shop_management_order_37 = 0x00003845;
        public static final int shop_management_order_38 = 0x00003846;
        public static final int shop_management_order_39 = 0x00003847;
        public static final int shop_management_order_4 = 0x00003848;
        public static final int shop_management_order_40 = 0x00003849;
        public static final int shop_management_order_41 = 0x0000384a;
        public static final int shop_management_order_42 = 0x0000384b;
        public static final int shop_management_order_43 = 0x0000384c;
        public static final int shop_management_order_44 = 0x0000384d;
        public static final int shop_management_order_45 = 0x0000384e;
        public static final int shop_management_order_46 = 0x0000384f;
        public static final int shop_management_order_47 = 0x00003850;
        public static final int shop_management_order_48 = 0x00003851;
        public static final int shop_management_order_49 = 0x00003852;
        public static final int shop_management_order_5 = 0x00003853;
        public static final int shop_management_order_50 = 0x00003854;
        public static final int shop_management_order_51 = 0x00003855;
        public static final int shop_management_order_52 = 0x00003856;
        public static final int shop_management_order_53 = 0x00003857;
        public static final int shop_management_order_54 = 0x00003858;
        public static final int shop_management_order_55 = 0x00003859;
        public static final int shop_management_order_56 = 0x0000385a;
        public static final int shop_management_order_57 = 0x0000385b;
        public static final int shop_management_order_58 = 0x0000385c;
        public static final int shop_management_order_59 = 0x0000385d;
        public static final int shop_management_order_6 = 0x0000385e;
        public static final int shop_management_order_7 = 0x0000385f;
        public static final int shop_management_order_8 = 0x00003860;
        public static final int shop_management_order_9 = 0x00003861;
        /**
         * One hundred twenty-two order_detail names, 0x3862 to 0x38db. The suffix is not an offset
         * here either: thirty-four names sort before "_2" (1, 10, 100–109, 11, 110–119, 12,
         * 120–122, 13–19), so order_detail_2 is 0x3862 + 34 = 0x3884.
         */
        public static final int shop_management_order_detail_1 = 0x00003862;
        public static final int shop_management_order_detail_10 = 0x00003863;
        /**
         * Text order slots the three-digit names right after their two-digit prefix: detail_10 is
         * 0x3863, detail_100 is 0x3864, and detail_11 waits until 0x386e, after _100 through _109.
         */
        public static final int shop_management_order_detail_100 = 0x00003864;
        public static final int shop_management_order_detail_101 = 0x00003865;
        public static final int shop_management_order_detail_102 = 0x00003866;
        public static final int shop_management_order_detail_103 = 0x00003867;
        public static final int shop_management_order_detail_104 = 0x00003868;
        public static final int shop_management_order_detail_105 = 0x00003869;
        public static final int shop_management_order_detail_106 = 0x0000386a;
        public static final int shop_management_order_detail_107 = 0x0000386b;
        public static final int shop_management_order_detail_108 = 0x0000386c;
        public static final int shop_management_order_detail_109 = 0x0000386d;
        public static final int shop_management_order_detail_11 = 0x0000386e;
        public static final int shop_management_order_detail_110 = 0x0000386f;
        public static final int shop_management_order_detail_111 = 0x00003870;
        public static final int shop_management_order_detail_112 = 0x00003871;
        public static final int shop_management_order_detail_113 = 0x00003872;
        public static final int shop_management_order_detail_114 = 0x00003873;
        public static final int shop_management_order_detail_115 = 0x00003874;
        public static final int shop_management_order_detail_116 = 0x00003875;
        public static final int shop_management_order_detail_117 = 0x00003876;
        public static final int shop_management_order_detail_118 = 0x00003877;
        public static final int shop_management_order_detail_119 = 0x00003878;
        public static final int shop_management_order_detail_12 = 0x00003879;
        public static final int shop_management_order_detail_120 = 0x0000387a;
        public static final int shop_management_order_detail_121 = 0x0000387b;
        public static final int shop_management_order_detail_122 = 0x0000387c;
        public static final int shop_management_order_detail_13 = 0x0000387d;
        public static final int shop_management_order_detail_14 = 0x0000387e;
        public static final int shop_management_order_detail_15 = 0x0000387f;
        public static final int shop_management_order_detail_16 = 0x00003880;
        public static final int shop_management_order_detail_17 = 0x00003881;
        public static final int shop_management_order_detail_18 = 0x00003882;
        public static final int shop_management_order_detail_19 = 0x00003883;
        /**
         * order_detail_2 = 0x3884, thirty-four above order_detail_1 at 0x3862, as worked out at
         * the start of this block.
         */
        public static final int shop_management_order_detail_2 = 0x00003884;
        public static final int shop_management_order_detail_20 = 0x00003885;
        public static final int shop_management_order_detail_21 = 0x00003886;
        public static final int shop_management_order_detail_22 = 0x00003887;
        public static final int shop_management_order_detail_23 = 0x00003888;
        public static final int shop_management_order_detail_24 = 0x00003889;
        public static final int shop_management_order_detail_25 = 0x0000388a;
        public static final int shop_management_order_detail_26 = 0x0000388b;
        public static final int shop_management_order_detail_27 = 0x0000388c;
        public static final int shop_management_order_detail_28 = 0x0000388d;
        public static final int shop_management_order_detail_29 = 0x0000388e;
        public static final int shop_management_order_detail_3 = 0x0000388f;
        public static final int shop_management_order_detail_30 = 0x00003890;
        public static final int shop_management_order_detail_31 = 0x00003891;
        public static final int shop_management_order_detail_32 = 0x00003892;
        public static final int shop_management_order_detail_33 = 0x00003893;
        public static final int shop_management_order_detail_34 = 0x00003894;
        public static final int shop_management_order_detail_35 = 0x00003895;
        public static final int shop_management_order_detail_36 = 0x00003896;
        public static final int shop_management_order_detail_37 = 0x00003897;
        public static final int shop_management_order_detail_38 = 0x00003898;
        public static final int shop_management_order_detail_39 = 0x00003899;
        public static final int shop_management_order_detail_4 = 0x0000389a;
        public static final int shop_management_order_detail_40 = 0x0000389b;
        public static final int shop_management_order_detail_41 = 0x0000389c;
        public static final int shop_management_order_detail_42 = 0x0000389d;
        public static final int shop_management_order_detail_43 = 0x0000389e;
        public static final int shop_management_order_detail_44 = 0x0000389f;
        public static final int shop_management_order_detail_45 = 0x000038a0;
        public static final int shop_management_order_detail_46 = 0x000038a1;
        public static final int shop_management_order_detail_47 = 0x000038a2;
        public static final int shop_management_order_detail_48 = 0x000038a3;
        public static final int shop_management_order_detail_49 = 0x000038a4;
        public static final int shop_management_order_detail_5 = 0x000038a5;
        public static final int shop_management_order_detail_50 = 0x000038a6;
        public static final int shop_management_order_detail_51 = 0x000038a7;
        public static final int shop_management_order_detail_52 = 0x000038a8;
        public static final int shop_management_order_detail_53 = 0x000038a9;
        public static final int shop_management_order_detail_54 = 0x000038aa;
        public static final int shop_management_order_detail_55 = 0x000038ab;
        public static final int shop_management_order_detail_56 = 0x000038ac;
        public static final int shop_management_order_detail_57 = 0x000038ad;
        public static final int shop_management_order_detail_58 = 0x000038ae;
        public static final int shop_management_order_detail_59 = 0x000038af;
        public static final int shop_management_order_detail_6 = 0x000038b0;
        public static final int shop_management_order_detail_60 = 0x000038b1;
        public static final int shop_management_order_detail_61 = 0x000038b2;
        public static final int shop_management_order_detail_62 = 0x000038b3;
        public static final int shop_management_order_detail_63 = 0x000038b4;
        public static final int shop_management_order_detail_64 = 0x000038b5;
        public static final int shop_management_order_detail_65 = 0x000038b6;
        public static final int shop_management_order_detail_66 = 0x000038b7;
        public static final int shop_management_order_detail_67 = 0x000038b8;
        public static final int shop_management_order_detail_68 = 0x000038b9;
        public static final int shop_management_order_detail_69 = 0x000038ba;
        public static final int shop_management_order_detail_7 = 0x000038bb;
        public static final int shop_management_order_detail_70 = 0x000038bc;
        public static final int shop_management_order_detail_71 = 0x000038bd;
        public static final int shop_management_order_detail_72 = 0x000038be;
        public static final int shop_management_order_detail_73 = 0x000038bf;
        public static final int shop_management_order_detail_74 = 0x000038c0;
        public static final int shop_management_order_detail_75 = 0x000038c1;
        public static final int shop_management_order_detail_76 = 0x000038c2;
        public static final int shop_management_order_detail_77 = 0x000038c3;
        public static final int shop_management_order_detail_78 = 0x000038c4;
        public static final int shop_management_order_detail_79 = 0x000038c5;
        public static final int shop_management_order_detail_8 = 0x000038c6;
        public static final int shop_management_order_detail_80 = 0x000038c7;
        public static final int shop_management_order_detail_81 = 0x000038c8;
        public static final int shop_management_order_detail_82 = 0x000038c9;
        public static final int shop_management_order_detail_83 = 0x000038ca;
        public static final int shop_management_order_detail_84 = 0x000038cb;
        public static final int shop_management_order_detail_85 = 0x000038cc;
        public static final int shop_management_order_detail_86 = 0x000038cd;
        public static final int shop_management_order_detail_87 = 0x000038ce;
        public static final int shop_management_order_detail_88 = 0x000038cf;
        public static final int shop_management_order_detail_89 = 0x000038d0;
        public static final int shop_management_order_detail_9 = 0x000038d1;
        public static final int shop_management_order_detail_90 = 0x000038d2;
        public static final int shop_management_order_detail_91 = 0x000038d3;
        public static final int shop_management_order_detail_92 = 0x000038d4;
        public static final int shop_management_order_detail_93 = 0x000038d5;
        public static final int shop_management_order_detail_94 = 0x000038d6;
        public static final int shop_management_order_detail_95 = 0x000038d7;
        public static final int shop_management_order_detail_96 = 0x000038d8;
        public static final int shop_management_order_detail_97 = 0x000038d9;
        public static final int shop_management_order_detail_98 = 0x000038da;
        public static final int shop_management_order_detail_99 = 0x000038db;
        /**
         * The order_detail_coupon names follow every order_detail_N, because digits sort before
         * "c". Forty-two names, 0x38dc to 0x3905.
         */
        public static final int shop_management_order_detail_coupon_1 = 0x000038dc;
        public static final int shop_management_order_detail_coupon_10 = 0x000038dd;
        public static final int shop_management_order_detail_coupon_11 = 0x000038de;
        public static final int shop_management_order_detail_coupon_12 = 0x000038df;
        public static final int shop_management_order_detail_coupon_13 = 0x000038e0;
        public static final int shop_management_order_detail_coupon_14 = 0x000038e1;
        public static final int shop_management_order_detail_coupon_15 = 0x000038e2;
        public static final int shop_management_order_detail_coupon_16 = 0x000038e3;
        public static final int shop_management_order_detail_coupon_17 = 0x000038e4;
        public static final int shop_management_order_detail_coupon_18 = 0x000038e5;
        public static final int shop_management_order_detail_coupon_19 = 0x000038e6;
        public static final int shop_management_order_detail_coupon_2 = 0x000038e7;
        public static final int shop_management_order_detail_coupon_20 = 0x000038e8;
        public static final int shop_management_order_detail_coupon_21 = 0x000038e9;
        public static final int shop_management_order_detail_coupon_22 = 0x000038ea;
        public static final int shop_management_order_detail_coupon_23 = 0x000038eb;
        public static final int shop_management_order_detail_coupon_24 = 0x000038ec;
        public static final int shop_management_order_detail_coupon_25 = 0x000038ed;
        public static final int shop_management_order_detail_coupon_26 = 0x000038ee;
        public static final int shop_management_order_detail_coupon_27 = 0x000038ef;
        public static final int shop_management_order_detail_coupon_28 = 0x000038f0;
        public static final int shop_management_order_detail_coupon_29 = 0x000038f1;
        public static final int shop_management_order_detail_coupon_3 = 0x000038f2;
        public static final int shop_management_order_detail_coupon_30 = 0x000038f3;
        public static final int shop_management_order_detail_coupon_31 = 0x000038f4;
        public static final int shop_management_order_detail_coupon_32 = 0x000038f5;
        public static final int shop_management_order_detail_coupon_33 = 0x000038f6;
        public static final int shop_management_order_detail_coupon_34 = 0x000038f7;
        public static final int shop_management_order_detail_coupon_35 = 0x000038f8;
        public static final int shop_management_order_detail_coupon_36 = 0x000038f9;
        public static final int shop_management_order_detail_coupon_37 = 0x000038fa;
        public static final int shop_management_order_detail_coupon_38 = 0x000038fb;
        public static final int shop_management_order_detail_coupon_39 = 0x000038fc;
        public static final int shop_management_order_detail_coupon_4 = 0x000038fd;
        public static final int shop_management_order_detail_coupon_40 = 0x000038fe;
        public static final int shop_management_order_detail_coupon_41 = 0x000038ff;
        public static final int shop_management_order_detail_coupon_42 = 0x00003900;
        public static final int shop_management_order_detail_coupon_5 = 0x00003901;
        public static final int shop_management_order_detail_coupon_6 = 0x00003902;
        public static final int shop_management_order_detail_coupon_7 = 0x00003903;
        public static final int shop_management_order_detail_coupon_8 = 0x00003904;
        public static final int shop_management_order_detail_coupon_9 = 0x00003905;
        /**
         * The order_detail_product names follow order_detail_coupon because "p" comes after "c".
         * Nineteen names, 0x3906 to 0x3918.
         */
        public static final int shop_management_order_detail_product_1 = 0x00003906;
        public static final int shop_management_order_detail_product_10 = 0x00003907;
        public static final int shop_management_order_detail_product_11 = 0x00003908;
        public static final int shop_management_order_detail_product_12 = 0x00003909;
        public static final int shop_management_order_detail_product_13 = 0x0000390a;
        public static final int shop_management_order_detail_product_14 = 0x0000390b;
        public static final int shop_management_order_detail_product_15 = 0x0000390c;
        public static final int shop_management_order_detail_product_16 = 0x0000390d;
        public static final int shop_management_order_detail_product_17 = 0x0000390e;
        public static final int shop_management_order_detail_product_18 = 0x0000390f;
        public static final int shop_management_order_detail_product_19 = 0x00003910;
        public static final int shop_management_order_detail_product_2 = 0x00003911;
        public static final int shop_management_order_detail_product_20 = 0x00003912;
        public static final int shop_management_order_detail_product_21 = 0x00003913;
        public static final int shop_management_order_detail_product_22 = 0x00003914;
        public static final int shop_management_order_detail_product_23 = 0x00003915;
        public static final int shop_management_order_detail_product_24 = 0x00003916;
        public static final int shop_management_order_detail_product_25 = 0x00003917;
        /**
         * This is the highest value in the class, 0x3918. A name that sorts in before it can only
         * keep the one-step pattern if every later value moves up by one, and then every class
         * that reads those values must be recompiled.
         */
        public static final int shop_management_order_detail_product_26 = 0x00003918;
    }

}
