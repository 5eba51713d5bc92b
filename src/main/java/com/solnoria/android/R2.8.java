package com.solnoria.android;

/**
 * Every member of this class is a static final int set from an int literal, which makes it a
 * compile-time constant. The compiler copies each value into every class that reads it, so code
 * that uses these fields keeps the old numbers until it is recompiled as well. Because they are
 * constants, the fields can also serve as switch case labels and as annotation element values.
 */
public final class R2 {

    /**
     * The nested class is named string in lowercase. Java names are case-sensitive, so this is a
     * different name from java.lang.String and the two never clash. Code that refers to a field
     * must qualify it as R2.string, because an unqualified string does not name this class.
     */
    public static final class string
    {
        /**
         * The values run in one dense block with a step of exactly one and no gaps. Within each
         * prefix the entries are sorted by name as text, not by their numeric suffix. Here 0x5363
         * is suffix 122, 0x5364 is suffix 123, and so on. A value therefore cannot be computed
         * from a suffix by arithmetic, and code must refer to the field name, never the hex value.
         */
        public static final int shop_management_post_product_122 = 0x5363;
        public static final int shop_management_post_product_123 = 0x5364;
        public static final int shop_management_post_product_124 = 0x5365;
        public static final int shop_management_post_product_125 = 0x5366;
        public static final int shop_management_post_product_126 = 0x5367;
        public static final int shop_management_post_product_127 = 0x5368;
        public static final int shop_management_post_product_128 = 0x5369;
        public static final int shop_management_post_product_129 = 0x536a;
        /**
         * Text ordering puts suffix 13 between 129 and 130. Its value 0x536b is exactly one more
         * than _129 (0x536a) and one less than _130 (0x536c). The same pattern places _14 after
         * _139 and _15 after _149.
         */
        public static final int shop_management_post_product_13 = 0x536b;
        public static final int shop_management_post_product_130 = 0x536c;
        public static final int shop_management_post_product_131 = 0x536d;
        public static final int shop_management_post_product_132 = 0x536e;
        public static final int shop_management_post_product_133 = 0x536f;
        public static final int shop_management_post_product_134 = 0x5370;
        public static final int shop_management_post_product_135 = 0x5371;
        public static final int shop_management_post_product_136 = 0x5372;
        public static final int shop_management_post_product_137 = 0x5373;
        public static final int shop_management_post_product_138 = 0x5374;
        public static final int shop_management_post_product_139 = 0x5375;
        public static final int shop_management_post_product_14 = 0x5376;
        public static final int shop_management_post_product_140 = 0x5377;
        public static final int shop_management_post_product_141 = 0x5378;
        public static final int shop_management_post_product_142 = 0x5379;
        public static final int shop_management_post_product_143 = 0x537a;
        public static final int shop_management_post_product_144 = 0x537b;
        public static final int shop_management_post_product_145 = 0x537c;
        public static final int shop_management_post_product_146 = 0x537d;
        public static final int shop_management_post_product_147 = 0x537e;
        public static final int shop_management_post_product_148 = 0x537f;
        public static final int shop_management_post_product_149 = 0x5380;
        public static final int shop_management_post_product_15 = 0x5381;
        public static final int shop_management_post_product_150 = 0x5382;
        public static final int shop_management_post_product_151 = 0x5383;
        public static final int shop_management_post_product_152 = 0x5384;
        public static final int shop_management_post_product_153 = 0x5385;
        public static final int shop_management_post_product_154 = 0x5386;
        public static final int shop_management_post_product_155 = 0x5387;
        public static final int shop_management_post_product_156 = 0x5388;
        public static final int shop_management_post_product_157 = 0x5389;
        public static final int shop_management_post_product_158 = 0x538a;
        public static final int shop_management_post_product_159 = 0x538b;
        public static final int shop_management_post_product_16 = 0x538c;
        public static final int shop_management_post_product_160 = 0x538d;
        public static final int shop_management_post_product_161 = 0x538e;
        public static final int shop_management_post_product_162 = 0x538f;
        public static final int shop_management_post_product_163 = 0x5390;
        public static final int shop_management_post_product_164 = 0x5391;
        public static final int shop_management_post_product_165 = 0x5392;
        public static final int shop_management_post_product_166 = 0x5393;
        public static final int shop_management_post_product_167 = 0x5394;
        public static final int shop_management_post_product_168 = 0x5395;
        public static final int shop_management_post_product_169 = 0x5396;
        public static final int shop_management_post_product_17 = 0x5397;
        public static final int shop_management_post_product_170 = 0x5398;
        public static final int shop_management_post_product_171 = 0x5399;
        public static final int shop_management_post_product_172 = 0x539a;
        public static final int shop_management_post_product_173 = 0x539b;
        public static final int shop_management_post_product_174 = 0x539c;
        public static final int shop_management_post_product_175 = 0x539d;
        public static final int shop_management_post_product_176 = 0x539e;
        public static final int shop_management_post_product_177 = 0x539f;
        public static final int shop_management_post_product_178 = 0x53a0;
        public static final int shop_management_post_product_179 = 0x53a1;
        public static final int shop_management_post_product_18 = 0x53a2;
        public static final int shop_management_post_product_180 = 0x53a3;
        public static final int shop_management_post_product_181 = 0x53a4;
        public static final int shop_management_post_product_182 = 0x53a5;
        public static final int shop_management_post_product_183 = 0x53a6;
        public static final int shop_management_post_product_184 = 0x53a7;
        public static final int shop_management_post_product_185 = 0x53a8;
        public static final int shop_management_post_product_186 = 0x53a9;
        public static final int shop_management_post_product_187 = 0x53aa;
        public static final int shop_management_post_product_188 = 0x53ab;
        public static final int shop_management_post_product_189 = 0x53ac;
        public static final int shop_management_post_product_19 = 0x53ad;
        public static final int shop_management_post_product_190 = 0x53ae;
        public static final int shop_management_post_product_191 = 0x53af;
        public static final int shop_management_post_product_192 = 0x53b0;
        /**
         * Single-digit suffixes come after the longest run that shares their first digit. Suffix 2
         * (0x53b1) follows 192 (0x53b0) and comes before 20 (0x53b2). Nothing in this file keeps
         * small suffixes near the start of the block.
         */
        public static final int shop_management_post_product_2 = 0x53b1;
        public static final int shop_management_post_product_20 = 0x53b2;
        public static final int shop_management_post_product_21 = 0x53b3;
        public static final int shop_management_post_product_22 = 0x53b4;
        public static final int shop_management_post_product_23 = 0x53b5;
        public static final int shop_management_post_product_24 = 0x53b6;
        public static final int shop_management_post_product_25 = 0x53b7;
        public static final int shop_management_post_product_26 = 0x53b8;
        public static final int shop_management_post_product_27 = 0x53b9;
        public static final int shop_management_post_product_28 = 0x53ba;
        public static final int shop_management_post_product_29 = 0x53bb;
        public static final int shop_management_post_product_3 = 0x53bc;
        public static final int shop_management_post_product_30 = 0x53bd;
        public static final int shop_management_post_product_31 = 0x53be;
        public static final int shop_management_post_product_32 = 0x53bf;
        public static final int shop_management_post_product_33 = 0x53c0;
        public static final int shop_management_post_product_34 = 0x53c1;
        public static final int shop_management_post_product_35 = 0x53c2;
        public static final int shop_management_post_product_36 = 0x53c3;
        public static final int shop_management_post_product_37 = 0x53c4;
        public static final int shop_management_post_product_38 = 0x53c5;
        public static final int shop_management_post_product_39 = 0x53c6;
        public static final int shop_management_post_product_4 = 0x53c7;
        public static final int shop_management_post_product_40 = 0x53c8;
        public static final int shop_management_post_product_41 = 0x53c9;
        public static final int shop_management_post_product_42 = 0x53ca;
        public static final int shop_management_post_product_43 = 0x53cb;
        public static final int shop_management_post_product_44 = 0x53cc;
        public static final int shop_management_post_product_45 = 0x53cd;
        public static final int shop_management_post_product_46 = 0x53ce;
        public static final int shop_management_post_product_47 = 0x53cf;
        public static final int shop_management_post_product_48 = 0x53d0;
        public static final int shop_management_post_product_49 = 0x53d1;
        public static final int shop_management_post_product_5 = 0x53d2;
        public static final int shop_management_post_product_50 = 0x53d3;
        public static final int shop_management_post_product_51 = 0x53d4;
        public static final int shop_management_post_product_52 = 0x53d5;
        public static final int shop_management_post_product_53 = 0x53d6;
        public static final int shop_management_post_product_54 = 0x53d7;
        public static final int shop_management_post_product_55 = 0x53d8;
        public static final int shop_management_post_product_56 = 0x53d9;
        public static final int shop_management_post_product_57 = 0x53da;
        public static final int shop_management_post_product_58 = 0x53db;
        public static final int shop_management_post_product_59 = 0x53dc;
        public static final int shop_management_post_product_6 = 0x53dd;
        public static final int shop_management_post_product_60 = 0x53de;
        public static final int shop_management_post_product_61 = 0x53df;
        public static final int shop_management_post_product_62 = 0x53e0;
        public static final int shop_management_post_product_63 = 0x53e1;
        public static final int shop_management_post_product_64 = 0x53e2;
        public static final int shop_management_post_product_65 = 0x53e3;
        public static final int shop_management_post_product_66 = 0x53e4;
        public static final int shop_management_post_product_67 = 0x53e5;
        public static final int shop_management_post_product_68 = 0x53e6;
        public static final int shop_management_post_product_69 = 0x53e7;
        public static final int shop_management_post_product_7 = 0x53e8;
        public static final int shop_management_post_product_70 = 0x53e9;
        public static final int shop_management_post_product_71 = 0x53ea;
        public static final int shop_management_post_product_72 = 0x53eb;
        public static final int shop_management_post_product_73 = 0x53ec;
        public static final int shop_management_post_product_74 = 0x53ed;
        public static final int shop_management_post_product_75 = 0x53ee;
        public static final int shop_management_post_product_76 = 0x53ef;
        public static final int shop_management_post_product_77 = 0x53f0;
        public static final int shop_management_post_product_78 = 0x53f1;
        public static final int shop_management_post_product_79 = 0x53f2;
        public static final int shop_management_post_product_8 = 0x53f3;
        public static final int shop_management_post_product_80 = 0x53f4;
        public static final int shop_management_post_product_81 = 0x53f5;
        public static final int shop_management_post_product_82 = 0x53f6;
        public static final int shop_management_post_product_83 = 0x53f7;
        public static final int shop_management_post_product_84 = 0x53f8;
        public static final int shop_management_post_product_85 = 0x53f9;
        public static final int shop_management_post_product_86 = 0x53fa;
        public static final int shop_management_post_product_87 = 0x53fb;
        public static final int shop_management_post_product_88 = 0x53fc;
        public static final int shop_management_post_product_89 = 0x53fd;
        public static final int shop_management_post_product_9 = 0x53fe;
        public static final int shop_management_post_product_90 = 0x53ff;
        public static final int shop_management_post_product_91 = 0x5400;
        public static final int shop_management_post_product_92 = 0x5401;
        public static final int shop_management_post_product_93 = 0x5402;
        public static final int shop_management_post_product_94 = 0x5403;
        public static final int shop_management_post_product_95 = 0x5404;
        public static final int shop_management_post_product_96 = 0x5405;
        public static final int shop_management_post_product_97 = 0x5406;
        public static final int shop_management_post_product_98 = 0x5407;
        /**
         * This is the last entry of the post_product prefix, at 0x5408. The prefix spans 0x5363
         * through 0x5408, which is 0xa5 + 1 = 166 consecutive values.
         */
        public static final int shop_management_post_product_99 = 0x5408;
        /**
         * The post_service prefix starts at 0x5409, directly after the last post_product value.
         * Prefixes share one counter, so each group's first value depends on the size of every
         * group sorted before it.
         */
        public static final int shop_management_post_service_1 = 0x5409;
        public static final int shop_management_post_service_10 = 0x540a;
        /**
         * Suffix 100 sits at 0x540b, right after suffix 10 at 0x540a. This is the same text
         * ordering: "10" sorts before "100", and "100" sorts before "101".
         */
        public static final int shop_management_post_service_100 = 0x540b;
        public static final int shop_management_post_service_101 = 0x540c;
        public static final int shop_management_post_service_102 = 0x540d;
        public static final int shop_management_post_service_103 = 0x540e;
        public static final int shop_management_post_service_104 = 0x540f;
        public static final int shop_management_post_service_105 = 0x5410;
        public static final int shop_management_post_service_106 = 0x5411;
        public static final int shop_management_post_service_107 = 0x5412;
        public static final int shop_management_post_service_108 = 0x5413;
        public static final int shop_management_post_service_109 = 0x5414;
        public static final int shop_management_post_service_11 = 0x5415;
        public static final int shop_management_post_service_110 = 0x5416;
        public static final int shop_management_post_service_111 = 0x5417;
        public static final int shop_management_post_service_112 = 0x5418;
        public static final int shop_management_post_service_113 = 0x5419;
        public static final int shop_management_post_service_114 = 0x541a;
        public static final int shop_management_post_service_115 = 0x541b;
        public static final int shop_management_post_service_116 = 0x541c;
        public static final int shop_management_post_service_117 = 0x541d;
        public static final int shop_management_post_service_12 = 0x541e;
        public static final int shop_management_post_service_13 = 0x541f;
        public static final int shop_management_post_service_14 = 0x5420;
        public static final int shop_management_post_service_15 = 0x5421;
        public static final int shop_management_post_service_16 = 0x5422;
        public static final int shop_management_post_service_17 = 0x5423;
        public static final int shop_management_post_service_18 = 0x5424;
        public static final int shop_management_post_service_19 = 0x5425;
        public static final int shop_management_post_service_2 = 0x5426;
        public static final int shop_management_post_service_20 = 0x5427;
        public static final int shop_management_post_service_21 = 0x5428;
        public static final int shop_management_post_service_22 = 0x5429;
        public static final int shop_management_post_service_23 = 0x542a;
        public static final int shop_management_post_service_24 = 0x542b;
        public static final int shop_management_post_service_25 = 0x542c;
        public static final int shop_management_post_service_26 = 0x542d;
        public static final int shop_management_post_service_27 = 0x542e;
        public static final int shop_management_post_service_28 = 0x542f;
        public static final int shop_management_post_service_29 = 0x5430;
        public static final int shop_management_post_service_3 = 0x5431;
        public static final int shop_management_post_service_30 = 0x5432;
        public static final int shop_management_post_service_31 = 0x5433;
        public static final int shop_management_post_service_32 = 0x5434;
        public static final int shop_management_post_service_33 = 0x5435;
        public static final int shop_management_post_service_34 = 0x5436;
        public static final int shop_management_post_service_35 = 0x5437;
        public static final int shop_management_post_service_36 = 0x5438;
        public static final int shop_management_post_service_37 = 0x5439;
        public static final int shop_management_post_service_38 = 0x543a;
        public static final int shop_management_post_service_39 = 0x543b;
        public static final int shop_management_post_service_4 = 0x543c;
        public static final int shop_management_post_service_40 = 0x543d;
        public static final int shop_management_post_service_41 = 0x543e;
        public static final int shop_management_post_service_42 = 0x543f;
        public static final int shop_management_post_service_43 = 0x5440;
        public static final int shop_management_post_service_44 = 0x5441;
        public static final int shop_management_post_service_45 = 0x5442;
        public static final int shop_management_post_service_46 = 0x5443;
        public static final int shop_management_post_service_47 = 0x5444;
        public static final int shop_management_post_service_48 = 0x5445;
        public static final int shop_management_post_service_49 = 0x5446;
        public static final int shop_management_post_service_5 = 0x5447;
        public static final int shop_management_post_service_50 = 0x5448;
        public static final int shop_management_post_service_51 = 0x5449;
        public static final int shop_management_post_service_52 = 0x544a;
        public static final int shop_management_post_service_53 = 0x544b;
        public static final int shop_management_post_service_54 = 0x544c;
        public static final int shop_management_post_service_55 = 0x544d;
        public static final int shop_management_post_service_56 = 0x544e;
        public static final int shop_management_post_service_57 = 0x544f;
        public static final int shop_management_post_service_58 = 0x5450;
        public static final int shop_management_post_service_59 = 0x5451;
        public static final int shop_management_post_service_6 = 0x5452;
        public static final int shop_management_post_service_60 = 0x5453;
        public static final int shop_management_post_service_61 = 0x5454;
        public static final int shop_management_post_service_62 = 0x5455;
        public static final int shop_management_post_service_63 = 0x5456;
        public static final int shop_management_post_service_64 = 0x5457;
        public static final int shop_management_post_service_65 = 0x5458;
        public static final int shop_management_post_service_66 = 0x5459;
        public static final int shop_management_post_service_67 = 0x545a;
        public static final int shop_management_post_service_68 = 0x545b;
        public static final int shop_management_post_service_69 = 0x545c;
        public static final int shop_management_post_service_7 = 0x545d;
        public static final int shop_management_post_service_70 = 0x545e;
        public static final int shop_management_post_service_71 = 0x545f;
        public static final int shop_management_post_service_72 = 0x5460;
        public static final int shop_management_post_service_73 = 0x5461;
        public static final int shop_management_post_service_74 = 0x5462;
        public static final int shop_management_post_service_75 = 0x5463;
        public static final int shop_management_post_service_76 = 0x5464;
        public static final int shop_management_post_service_77 = 0x5465;
        public static final int shop_management_post_service_78 = 0x5466;
        public static final int shop_management_post_service_79 = 0x5467;
        public static final int shop_management_post_service_8 = 0x5468;
        public static final int shop_management_post_service_80 = 0x5469;
        public static final int shop_management_post_service_81 = 0x546a;
        public static final int shop_management_post_service_82 = 0x546b;
        public static final int shop_management_post_service_83 = 0x546c;
        public static final int shop_management_post_service_84 = 0x546d;
        public static final int shop_management_post_service_85 = 0x546e;
        public static final int shop_management_post_service_86 = 0x546f;
        public static final int shop_management_post_service_87 = 0x5470;
        public static final int shop_management_post_service_88 = 0x5471;
        public static final int shop_management_post_service_89 = 0x5472;
        public static final int shop_management_post_service_9 = 0x5473;
        public static final int shop_management_post_service_90 = 0x5474;
        public static final int shop_management_post_service_91 = 0x5475;
        public static final int shop_management_post_service_92 = 0x5476;
        public static final int shop_management_post_service_93 = 0x5477;
        public static final int shop_management_post_service_94 = 0x5478;
        public static final int shop_management_post_service_95 = 0x5479;
        public static final int shop_management_post_service_96 = 0x547a;
        public static final int shop_management_post_service_97 = 0x547b;
        public static final int shop_management_post_service_98 = 0x547c;
        /**
         * This ends the post_service prefix at 0x547d. The prefix spans 0x5409 through 0x547d,
         * which is 0x74 + 1 = 117 values for suffixes 1 to 117.
         */
        public static final int shop_management_post_service_99 = 0x547d;
        /**
         * The product prefix starts at 0x547e, the next value after the last post_service entry.
         * Its 24 entries run through 0x5495.
         */
        public static final int shop_management_product_1 = 0x547e;
        public static final int shop_management_product_10 = 0x547f;
        public static final int shop_management_product_11 = 0x5480;
        public static final int shop_management_product_12 = 0x5481;
        public static final int shop_management_product_13 = 0x5482;
        public static final int shop_management_product_14 = 0x5483;
        public static final int shop_management_product_15 = 0x5484;
        public static final int shop_management_product_16 = 0x5485;
        public static final int shop_management_product_17 = 0x5486;
        public static final int shop_management_product_18 = 0x5487;
        public static final int shop_management_product_19 = 0x5488;
        /**
         * Suffix 2 (0x5489) follows 19 (0x5488) and comes before 20 (0x548a). As in the other
         * groups, this comes from the text sort, not from numeric order.
         */
        public static final int shop_management_product_2 = 0x5489;
        public static final int shop_management_product_20 = 0x548a;
        public static final int shop_management_product_21 = 0x548b;
        public static final int shop_management_product_22 = 0x548c;
        public static final int shop_management_product_23 = 0x548d;
        public static final int shop_management_product_24 = 0x548e;
        public static final int shop_management_product_3 = 0x548f;
        public static final int shop_management_product_4 = 0x5490;
        public static final int shop_management_product_5 = 0x5491;
        public static final int shop_management_product_6 = 0x5492;
        public static final int shop_management_product_7 = 0x5493;
        public static final int shop_management_product_8 = 0x5494;
        public static final int shop_management_product_9 = 0x5495;
        /**
         * The receiving_store prefix runs from 0x5496 to 0x54ce. That is 0x38 + 1 = 57 values for
         * suffixes 1 to 57.
         */
        public static final int shop_management_receiving_store_1 = 0x5496;
        public static final int shop_management_receiving_store_10 = 0x5497;
        public static final int shop_management_receiving_store_11 = 0x5498;
        public static final int shop_management_receiving_store_12 = 0x5499;
        public static final int shop_management_receiving_store_13 = 0x549a;
        public static final int shop_management_receiving_store_14 = 0x549b;
        public static final int shop_management_receiving_store_15 = 0x549c;
        public static final int shop_management_receiving_store_16 = 0x549d;
        public static final int shop_management_receiving_store_17 = 0x549e;
        public static final int shop_management_receiving_store_18 = 0x549f;
        public static final int shop_management_receiving_store_19 = 0x54a0;
        /**
         * Suffix 2 lands at 0x54a1, which is eleven positions after suffix 1, because suffixes 10
         * through 19 sort between them.
         */
        public static final int shop_management_receiving_store_2 = 0x54a1;
        public static final int shop_management_receiving_store_20 = 0x54a2;
        public static final int shop_management_receiving_store_21 = 0x54a3;
        public static final int shop_management_receiving_store_22 = 0x54a4;
        public static final int shop_management_receiving_store_23 = 0x54a5;
        public static final int shop_management_receiving_store_24 = 0x54a6;
        public static final int shop_management_receiving_store_25 = 0x54a7;
        public static final int shop_management_receiving_store_26 = 0x54a8;
        public static final int shop_management_receiving_store_27 = 0x54a9;
        public static final int shop_management_receiving_store_28 = 0x54aa;
        public static final int shop_management_receiving_store_29 = 0x54ab;
        public static final int shop_management_receiving_store_3 = 0x54ac;
        public static final int shop_management_receiving_store_30 = 0x54ad;
        public static final int shop_management_receiving_store_31 = 0x54ae;
        public static final int shop_management_receiving_store_32 = 0x54af;
        public static final int shop_management_receiving_store_33 = 0x54b0;
        public static final int shop_management_receiving_store_34 = 0x54b1;
        public static final int shop_management_receiving_store_35 = 0x54b2;
        public static final int shop_management_receiving_store_36 = 0x54b3;
        public static final int shop_management_receiving_store_37 = 0x54b4;
        public static final int shop_management_receiving_store_38 = 0x54b5;
        public static final int shop_management_receiving_store_39 = 0x54b6;
        public static final int shop_management_receiving_store_4 = 0x54b7;
        public static final int shop_management_receiving_store_40 = 0x54b8;
        public static final int shop_management_receiving_store_41 = 0x54b9;
        public static final int shop_management_receiving_store_42 = 0x54ba;
        public static final int shop_management_receiving_store_43 = 0x54bb;
        public static final int shop_management_receiving_store_44 = 0x54bc;
        public static final int shop_management_receiving_store_45 = 0x54bd;
        public static final int shop_management_receiving_store_46 = 0x54be;
        public static final int shop_management_receiving_store_47 = 0x54bf;
        public static final int shop_management_receiving_store_48 = 0x54c0;
        public static final int shop_management_receiving_store_49 = 0x54c1;
        public static final int shop_management_receiving_store_5 = 0x54c2;
        public static final int shop_management_receiving_store_50 = 0x54c3;
        public static final int shop_management_receiving_store_51 = 0x54c4;
        public static final int shop_management_receiving_store_52 = 0x54c5;
        public static final int shop_management_receiving_store_53 = 0x54c6;
        public static final int shop_management_receiving_store_54 = 0x54c7;
        public static final int shop_management_receiving_store_55 = 0x54c8;
        public static final int shop_management_receiving_store_56 = 0x54c9;
        public static final int shop_management_receiving_store_57 = 0x54ca;
        /**
         * With 57 entries, suffixes 6 to 9 come last in the group, at 0x54cb through 0x54ce. Each
         * single digit follows the two-digit run that starts with it.
         */
        public static final int shop_management_receiving_store_6 = 0x54cb;
        public static final int shop_management_receiving_store_7 = 0x54cc;
        public static final int shop_management_receiving_store_8 = 0x54cd;
        public static final int shop_management_receiving_store_9 = 0x54ce;
        /**
         * The sending_store prefix runs from 0x54cf to 0x54fb. That is 0x2c + 1 = 45 values for
         * suffixes 1 to 45.
         */
        public static final int shop_management_sending_store_1 = 0x54cf;
        public static final int shop_management_sending_store_10 = 0x54d0;
        public static final int shop_management_sending_store_11 = 0x54d1;
        public static final int shop_management_sending_store_12 = 0x54d2;
        public static final int shop_management_sending_store_13 = 0x54d3;
        public static final int shop_management_sending_store_14 = 0x54d4;
        public static final int shop_management_sending_store_15 = 0x54d5;
        public static final int shop_management_sending_store_16 = 0x54d6;
        public static final int shop_management_sending_store_17 = 0x54d7;
        public static final int shop_management_sending_store_18 = 0x54d8;
        public static final int shop_management_sending_store_19 = 0x54d9;
        public static final int shop_management_sending_store_2 = 0x54da;
        public static final int shop_management_sending_store_20 = 0x54db;
        public static final int shop_management_sending_store_21 = 0x54dc;
        public static final int shop_management_sending_store_22 = 0x54dd;
        public static final int shop_management_sending_store_23 = 0x54de;
        public static final int shop_management_sending_store_24 = 0x54df;
        public static final int shop_management_sending_store_25 = 0x54e0;
        public static final int shop_management_sending_store_26 = 0x54e1;
        public static final int shop_management_sending_store_27 = 0x54e2;
        public static final int shop_management_sending_store_28 = 0x54e3;
        public static final int shop_management_sending_store_29 = 0x54e4;
        public static final int shop_management_sending_store_3 = 0x54e5;
        public static final int shop_management_sending_store_30 = 0x54e6;
        public static final int shop_management_sending_store_31 = 0x54e7;
        public static final int shop_management_sending_store_32 = 0x54e8;
        public static final int shop_management_sending_store_33 = 0x54e9;
        public static final int shop_management_sending_store_34 = 0x54ea;
        public static final int shop_management_sending_store_35 = 0x54eb;
        public static final int shop_management_sending_store_36 = 0x54ec;
        public static final int shop_management_sending_store_37 = 0x54ed;
        public static final int shop_management_sending_store_38 = 0x54ee;
        public static final int shop_management_sending_store_39 = 0x54ef;
        public static final int shop_management_sending_store_4 = 0x54f0;
        public static final int shop_management_sending_store_40 = 0x54f1;
        public static final int shop_management_sending_store_41 = 0x54f2;
        public static final int shop_management_sending_store_42 = 0x54f3;
        public static final int shop_management_sending_store_43 = 0x54f4;
        public static final int shop_management_sending_store_44 = 0x54f5;
        public static final int shop_management_sending_store_45 = 0x54f6;
        /**
         * Suffixes 5 to 9 close this group at 0x54f7 through 0x54fb, because no two-digit suffix
         * in this group starts with those digits.
         */
        public static final int shop_management_sending_store_5 = 0x54f7;
        public static final int shop_management_sending_store_6 = 0x54f8;
        public static final int shop_management_sending_store_7 = 0x54f9;
        public static final int shop_management_sending_store_8 = 0x54fa;
        public static final int shop_management_sending_store_9 = 0x54fb;
        /**
         * The service prefix starts at 0x54fc. Its entries take 0x54fc through 0x550b in the same
         * text order: 1, then 10 to 19, then 2, then 20 to 23.
         */
        public static final int shop_management_service_1 = 0x54fc;
        public static final int shop_management_service_10 = 0x54fd;
        public static final int shop_management_service_11 = 0x54fe;
        public static final int shop_management_service_12 = 0x54ff;
        /**
         * This group crosses from 0x54ff to 0x5500 with no break. The counter simply carries into
         * the next byte, so the low byte of a value says nothing about where a group begins or
         * ends.
         */
        public static final int shop_management_service_13 = 0x5500;
        public static final int shop_management_service_14 = 0x5501;
        public static final int shop_management_service_15 = 0x5502;
        public static final int shop_management_service_16 = 0x5503;
        public static final int shop_management_service_17 = 0x5504;
        public static final int shop_management_service_18 = 0x5505;
        public static final int shop_management_service_19 = 0x5506;
        /**
         * Suffix 2 sits at 0x5507, one past suffix 19 at 0x5506. Suffix 20 follows at 0x5508.
         */
        public static final int shop_management_service_2 = 0x5507;
        public static final int shop_management_service_20 = 0x5508;
        public static final int shop_management_service_21 = 0x5509;
        public static final int shop_management_service_22 = 0x550a;
        public static final int shop_management_service_23 = 0x550b;
    }

}
