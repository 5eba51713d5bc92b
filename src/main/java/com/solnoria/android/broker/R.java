package com.solnoria.android.broker;

@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int bg_checkbox_item_store = 0x7c010000;

    public static final int bg_checkbox_item_store_new = 0x7c010001;

    public static final int bg_expand_exchange = 0x7c010002;

    public static final int bg_toggle_collapse = 0x7c010003;

    public static final int cbx_item_store_selected = 0x7c010004;

    public static final int cbx_item_store_unselect = 0x7c010005;

    public static final int divider_exchange_option = 0x7c010006;

    public static final int ic_checked_circle = 0x7c010007;

    public static final int ic_close_black_new = 0x7c010008;

    public static final int ic_close_circle_gray = 0x7c010009;

    public static final int ic_search_gray_new = 0x7c01000a;

    public static final int ic_selling_exchange = 0x7c01000b;

    public static final int ic_send_goods = 0x7c01000c;

    public static final int ic_store_management = 0x7c01000d;

    public static final int ic_uncheck_circle = 0x7c01000e;
  }

  public static final class id {
    private id() {}

    public static final int cbxChecked = 0x7c020000;

    public static final int cbxSelectAll = 0x7c020001;

    public static final int cbxSelected = 0x7c020002;

    public static final int clCard = 0x7c020003;

    public static final int clOrderStatus = 0x7c020004;

    public static final int clParent = 0x7c020005;

    public static final int clPickDate = 0x7c020006;

    public static final int clTab = 0x7c020007;

    public static final int clViewAllOrder = 0x7c020008;

    public static final int container = 0x7c020009;

    public static final int cvMain = 0x7c02000a;

    public static final int dividerShadow = 0x7c02000b;

    public static final int edtSearch = 0x7c02000c;

    public static final int etCommission = 0x7c02000d;

    public static final int flAvatar = 0x7c02000e;

    public static final int groupOption = 0x7c02000f;

    public static final int icv1 = 0x7c020010;

    public static final int icv2 = 0x7c020011;

    public static final int icv3 = 0x7c020012;

    public static final int ivArrow = 0x7c020013;

    public static final int ivAvatar = 0x7c020014;

    public static final int ivAvt = 0x7c020015;

    public static final int ivBackground = 0x7c020016;

    public static final int ivBlocked = 0x7c020017;

    public static final int ivChoose = 0x7c020018;

    public static final int ivClose = 0x7c020019;

    public static final int ivFilter = 0x7c02001a;

    public static final int ivHidden = 0x7c02001b;

    public static final int ivIcon = 0x7c02001c;

    public static final int ivImage = 0x7c02001d;

    public static final int ivLevel = 0x7c02001e;

    public static final int ivMenu = 0x7c02001f;

    public static final int ivQrCode = 0x7c020020;

    public static final int ivRemove = 0x7c020021;

    public static final int ivSearch = 0x7c020022;

    public static final int ivSelect = 0x7c020023;

    public static final int ivSendGoods = 0x7c020024;

    public static final int ivStoreAvatar = 0x7c020025;

    public static final int ivToggleCollapse = 0x7c020026;

    public static final int ivUnderStore = 0x7c020027;

    public static final int ivYourOwnStore = 0x7c020028;

    public static final int lbCommission = 0x7c020029;

    public static final int lbExchange = 0x7c02002a;

    public static final int lbFromOrder = 0x7c02002b;

    public static final int lbIncome = 0x7c02002c;

    public static final int lbInviteFriend = 0x7c02002d;

    public static final int lbPercent = 0x7c02002e;

    public static final int lbRevenue = 0x7c02002f;

    public static final int lbStatus = 0x7c020030;

    public static final int lbTitle = 0x7c020031;

    public static final int lbTotalBalance = 0x7c020032;

    public static final int lbUnderStore = 0x7c020033;

    public static final int lbYourOwnStore = 0x7c020034;

    public static final int lineUnder = 0x7c020035;

    public static final int llCommission = 0x7c020036;

    public static final int llContent = 0x7c020037;

    public static final int llDownload = 0x7c020038;

    public static final int llExchangeSell = 0x7c020039;

    public static final int llSearch = 0x7c02003a;

    public static final int llTransactionFee = 0x7c02003b;

    public static final int rbAll = 0x7c02003c;

    public static final int rbSelect = 0x7c02003d;

    public static final int rvBrokers = 0x7c02003e;

    public static final int rvExchange = 0x7c02003f;

    public static final int rvExchanges = 0x7c020040;

    public static final int rvExchangesManagement = 0x7c020041;

    public static final int rvFilterBy = 0x7c020042;

    public static final int rvInvitation = 0x7c020043;

    public static final int rvInviteBrokers = 0x7c020044;

    public static final int rvManageStore = 0x7c020045;

    public static final int rvOmniChannel = 0x7c020046;

    public static final int rvOptions = 0x7c020047;

    public static final int rvOrderStatus = 0x7c020048;

    public static final int rvOrders = 0x7c020049;

    public static final int rvProducts = 0x7c02004a;

    public static final int rvSelected = 0x7c02004b;

    public static final int rvSellingExchange = 0x7c02004c;

    public static final int rvShop = 0x7c02004d;

    public static final int rvShopBroker = 0x7c02004e;

    public static final int rvStore = 0x7c02004f;

    public static final int rvTab = 0x7c020050;

    public static final int searchView = 0x7c020051;

    public static final int srReload = 0x7c020052;

    public static final int tabLayout = 0x7c020053;

    public static final int toolbar = 0x7c020054;

    public static final int tvAccept = 0x7c020055;

    public static final int tvApply = 0x7c020056;

    public static final int tvBelongTo = 0x7c020057;

    public static final int tvCancelInvitation = 0x7c020058;

    public static final int tvChange = 0x7c020059;

    public static final int tvClose = 0x7c02005a;

    public static final int tvCommission = 0x7c02005b;

    public static final int tvCommissionForExchange = 0x7c02005c;

    public static final int tvCommissionForMultiChannelSeller = 0x7c02005d;

    public static final int tvConfigCommission = 0x7c02005e;

    public static final int tvContact = 0x7c02005f;

    public static final int tvCount = 0x7c020060;

    public static final int tvCountExchange = 0x7c020061;

    public static final int tvCtv = 0x7c020062;

    public static final int tvDate = 0x7c020063;

    public static final int tvDone = 0x7c020064;

    public static final int tvExchangeItem = 0x7c020065;

    public static final int tvExchangeName = 0x7c020066;

    public static final int tvExchangeSell = 0x7c020067;

    public static final int tvExplain = 0x7c020068;

    public static final int tvExplain2 = 0x7c020069;

    public static final int tvFee = 0x7c02006a;

    public static final int tvIncome = 0x7c02006b;

    public static final int tvInvite = 0x7c02006c;

    public static final int tvInviteFriend = 0x7c02006d;

    public static final int tvLabel = 0x7c02006e;

    public static final int tvLevelCommission = 0x7c02006f;

    public static final int tvLink = 0x7c020070;

    public static final int tvMsg = 0x7c020071;

    public static final int tvName = 0x7c020072;

    public static final int tvNoExchangeSell = 0x7c020073;

    public static final int tvOption = 0x7c020074;

    public static final int tvOrderId = 0x7c020075;

    public static final int tvOrderStatus = 0x7c020076;

    public static final int tvOrderTime = 0x7c020077;

    public static final int tvOriginPrice = 0x7c020078;

    public static final int tvPrice = 0x7c020079;

    public static final int tvRateCommission = 0x7c02007a;

    public static final int tvReject = 0x7c02007b;

    public static final int tvRevenue = 0x7c02007c;

    public static final int tvSalePrice = 0x7c02007d;

    public static final int tvSave = 0x7c02007e;

    public static final int tvSearch = 0x7c02007f;

    public static final int tvSelectAll = 0x7c020080;

    public static final int tvSelected = 0x7c020081;

    public static final int tvSelectedCount = 0x7c020082;

    public static final int tvSendGoods = 0x7c020083;

    public static final int tvSendMessage = 0x7c020084;

    public static final int tvSending = 0x7c020085;

    public static final int tvSetLevel = 0x7c020086;

    public static final int tvShare = 0x7c020087;

    public static final int tvShop = 0x7c020088;

    public static final int tvShopName = 0x7c020089;

    public static final int tvStatus = 0x7c02008a;

    public static final int tvStoreName = 0x7c02008b;

    public static final int tvSum = 0x7c02008c;

    public static final int tvTime = 0x7c02008d;

    public static final int tvTitle = 0x7c02008e;

    public static final int tvTitleCount = 0x7c02008f;

    public static final int tvTitleFee = 0x7c020090;

    public static final int tvTitleRateCommission = 0x7c020091;

    public static final int tvTotalBalance = 0x7c020092;

    public static final int tvUnderStore = 0x7c020093;

    public static final int tvViewAll = 0x7c020094;

    public static final int tvYourCommission = 0x7c020095;

    public static final int tvYourOwnStore = 0x7c020096;

    public static final int txtSearch = 0x7c020097;

    public static final int webView = 0x7c020098;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_broker_filter = 0x7c030000;

    public static final int activity_broker_goods_management = 0x7c030001;

    public static final int activity_broker_income = 0x7c030002;

    public static final int activity_broker_management = 0x7c030003;

    public static final int activity_broker_order = 0x7c030004;

    public static final int activity_broker_revenue = 0x7c030005;

    public static final int activity_broker_shop = 0x7c030006;

    public static final int activity_create_broker = 0x7c030007;

    public static final int activity_exchange_management = 0x7c030008;

    public static final int activity_exchange_selling = 0x7c030009;

    public static final int activity_filter_by_shop = 0x7c03000a;

    public static final int activity_filter_order_status = 0x7c03000b;

    public static final int activity_invite_broker = 0x7c03000c;

    public static final int activity_list_omni_channel_seller = 0x7c03000d;

    public static final int activity_list_store = 0x7c03000e;

    public static final int activity_omnichannel_seller = 0x7c03000f;

    public static final int activity_select_exchanges = 0x7c030010;

    public static final int activity_web_view_operator = 0x7c030011;

    public static final int dialog_broker_management = 0x7c030012;

    public static final int dialog_broker_revenue_filter = 0x7c030013;

    public static final int dialog_config_commission_for_all_broker = 0x7c030014;

    public static final int dialog_config_commission_for_all_shop = 0x7c030015;

    public static final int dialog_config_commission_for_broker = 0x7c030016;

    public static final int dialog_config_commission_for_shop = 0x7c030017;

    public static final int dialog_filter_order = 0x7c030018;

    public static final int fragment_broker_goods_management = 0x7c030019;

    public static final int fragment_broker_management = 0x7c03001a;

    public static final int fragment_invite_broker = 0x7c03001b;

    public static final int fragment_manage_store = 0x7c03001c;

    public static final int fragment_selling_exchange = 0x7c03001d;

    public static final int item_active_shop = 0x7c03001e;

    public static final int item_approval_broker = 0x7c03001f;

    public static final int item_broker = 0x7c030020;

    public static final int item_broker_discount_code = 0x7c030021;

    public static final int item_exchange_selling = 0x7c030022;

    public static final int item_exchange_text = 0x7c030023;

    public static final int item_exchanges_management = 0x7c030024;

    public static final int item_invite_broker = 0x7c030025;

    public static final int item_invited_broker = 0x7c030026;

    public static final int item_label_broker = 0x7c030027;

    public static final int item_manage_store = 0x7c030028;

    public static final int item_not_invite_broker = 0x7c030029;

    public static final int item_option = 0x7c03002a;

    public static final int item_order_broker = 0x7c03002b;

    public static final int item_product_broker = 0x7c03002c;

    public static final int item_select_shop_broker = 0x7c03002d;

    public static final int item_selectable_exchange = 0x7c03002e;

    public static final int item_selected_exchange = 0x7c03002f;

    public static final int item_selling_exchange = 0x7c030030;

    public static final int item_shop_broker = 0x7c030031;

    public static final int item_store = 0x7c030032;

    public static final int item_store_operator = 0x7c030033;

    public static final int item_tab_exchange_management = 0x7c030034;

    public static final int layout_item_omni_chennel_seller = 0x7c030035;

    public static final int layout_sum_operator = 0x7c030036;

    public static final int view_input_commission = 0x7c030037;
  }
}
