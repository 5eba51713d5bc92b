package com.solnoria.android.affiliate;

public final class R {
	private R() {
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_aff_withdraw = 2114060288;

		public static final int activity_ctv_info = 2114060289;

		public static final int activity_detail_discount_code = 2114060290;

		public static final int activity_detail_order_aff = 2114060291;

		public static final int activity_distributor = 2114060292;

		public static final int activity_help_partner = 2114060293;

		public static final int activity_invite_user = 2114060294;

		public static final int activity_list_all_business_discount_code = 2114060295;

		public static final int activity_list_branch_aff = 2114060296;

		public static final int activity_list_business_discount_code = 2114060297;

		public static final int activity_list_product_service = 2114060298;

		public static final int activity_list_user_invited_aff = 2114060299;

		public static final int activity_otp_aff_withdraw = 2114060300;

		public static final int activity_search_invite_user_aff = 2114060301;

		public static final int activity_service_solnoria = 2114060302;

		public static final int activity_single_list = 2114060303;

		public static final int dialog_add_bank = 2114060304;

		public static final int dialog_add_momo = 2114060305;

		public static final int dialog_config_commission_product = 2114060306;

		public static final int fragment_discount_code = 2114060307;

		public static final int fragment_distributor_home = 2114060308;

		public static final int fragment_distributor_member = 2114060309;

		public static final int fragment_distributor_partner = 2114060310;

		public static final int fragment_income = 2114060311;

		public static final int fragment_list_branch_aff = 2114060312;

		public static final int fragment_list_invited_aff = 2114060313;

		public static final int fragment_personal_store = 2114060314;

		public static final int fragment_statistical_affiliate = 2114060315;

		public static final int fragment_store_aff = 2114060316;

		public static final int item_distributor_add_bank = 2114060317;

		public static final int item_distributor_agent_level = 2114060318;

		public static final int item_distributor_bank = 2114060319;

		public static final int item_distributor_config_product_commission = 2114060320;

		public static final int item_distributor_order_solnoria = 2114060321;

		public static final int item_distributor_order_discount_code = 2114060322;

		public static final int item_distributor_order_product = 2114060323;

		public static final int item_distributor_order_search = 2114060324;

		public static final int item_distributor_order_service = 2114060325;

		public static final int item_distributor_search_view = 2114060326;

		public static final int item_distributor_tab_home_balance = 2114060327;

		public static final int item_distributor_tab_home_footer = 2114060328;

		public static final int item_distributor_tab_home_middle_block = 2114060329;

		public static final int item_dropdown_filter = 2114060330;

		public static final int item_header_filter_level = 2114060331;

		public static final int item_income_history = 2114060332;

		public static final int item_invite_aff = 2114060333;

		public static final int item_invited_aff = 2114060334;

		public static final int item_invited_user_aff = 2114060335;

		public static final int item_list_branch = 2114060336;

		public static final int layout_item_discount_code = 2114060337;

		public static final int layout_item_page_affiliate = 2114060338;

		public static final int layout_item_price_income = 2114060339;

		public static final int layout_item_search_statistical = 2114060340;

		public static final int layout_item_statistical_page = 2114060341;

		public static final int layout_item_tab_filter_affiliate = 2114060342;
	}

	public static final class id {
		private id() {
		}

		public static final int accountHolderTitle = 2113994754;

		public static final int accountNumberTitle = 2113994758;

		public static final int barrier1 = 2113994769;

		public static final int barrier2 = 2113994770;

		public static final int barrierLabel = 2113994771;

		public static final int barrierMoMo1 = 2113994772;

		public static final int barrierMoMo2 = 2113994773;

		public static final int clContent = 2113994789;

		public static final int container = 2113994793;

		public static final int distributor_container = 2113994799;

		public static final int divider = 2113994800;

		public static final int empty_data = 2113994806;

		public static final int frameLayout = 2113994809;

		public static final int headerBalance = 2113994810;

		public static final int icon_card = 2113994815;

		public static final int icon_user = 2113994817;

		public static final int imgServiceThumbWrapper = 2113994820;

		public static final int ivEdit = 2113994826;

		public static final int ivInfo = 2113994828;

		public static final int ivSearch = 2113994829;

		public static final int lbAccount = 2113994834;

		public static final int lbAmountMoMo = 2113994835;

		public static final int lbAmountWithdraw = 2113994836;

		public static final int lbBank = 2113994837;

		public static final int lbCode = 2113994838;

		public static final int lbProductNumber = 2113994840;

		public static final int lbRevenue = 2113994841;

		public static final int lbSellBy = 2113994842;

		public static final int lbStatus = 2113994843;

		public static final int lbTotal = 2113994844;

		public static final int lbTotalWithdraw = 2113994845;

		public static final int lbTotalWithdrawMoMo = 2113994846;

		public static final int lbTransferFree = 2113994847;

		public static final int lbTransferFreeMoMo = 2113994848;

		public static final int lbTransporter = 2113994849;

		public static final int lineTopTablayout = 2113994851;

		public static final int llDate = 2113994853;

		public static final int llMainHeader = 2113994856;

		public static final int orderInfoWrapper = 2113994859;

		public static final int phoneTitle = 2113994866;

		public static final int radioBank = 2113994872;

		public static final int radioMomo = 2113994874;

		public static final int root = 2113994877;

		public static final int serviceInfo = 2113994900;

		public static final int titleBankName = 2113994906;

		public static final int titleBranch = 2113994907;

		public static final int toolbar_normal = 2113994908;

		public static final int tvDetail = 2113994926;

		public static final int tvInvitePartner = 2113994930;

		public static final int tvNumberInStock = 2113994934;

		public static final int tvOriginPrice = 2113994938;

		public static final int tvPercent = 2113994940;

		public static final int tvTitle = 2113994954;

		public static final int tvTransferFeeMoMo = 2113994965;

		public static final int tvUnit = 2113994968;

		public static final int tvUnitMoMo = 2113994969;

		public static final int acceptInvite;

		public static final int accountHolder;

		public static final int accountName;

		public static final int accountNameValue;

		public static final int accountNumber;

		public static final int accountNumberValue;

		public static final int addBankBtn;

		public static final int address;

		public static final int amount;

		public static final int amountRequestWithDraw;

		public static final int appbar;

		public static final int availableBalance;

		public static final int balance;

		public static final int bankLabel;

		public static final int bankValue;

		public static final int branch;

		public static final int btnAddBank;

		public static final int btnAddMoMo;

		public static final int btnConfigCommission;

		public static final int btnConfirmWithdraw;

		public static final int btnCopyLink;

		public static final int btnDecreaseNumber;

		public static final int btnIncreaseNumber;

		public static final int btnInvitePartner;

		public static final int btnSaveToPhone;

		public static final int btnWithdrawBank;

		public static final int btnWithdrawMoMo;

		public static final int buttonDetail;

		public static final int buyerName;

		public static final int clBank;

		public static final int clMoMo;

		public static final int clProductNumber;

		public static final int commission;

		public static final int countValue;

		public static final int createDate;

		public static final int deleteBankBtn;

		public static final int descriptionServiceWrapper;

		public static final int discountPrice;

		public static final int editBank;

		public static final int editCommission;

		public static final int editLinkRef;

		public static final int editTextToken;

		public static final int email;

		public static final int etAmountBank;

		public static final int etAmountMoMo;

		public static final int headerFilterLevel;

		public static final int headerLabel;

		public static final int iconSetting;

		public static final int iconShare;

		public static final int icon_setting_commission;

		public static final int image;

		public static final int imgServiceThumb;

		public static final int income;

		public static final int inviteBtn;

		public static final int ivAvatar;

		public static final int ivCover;

		public static final int ivCtv;

		public static final int ivImage;

		public static final int ivValuePartnerToday;

		public static final int layoutAmount;

		public static final int layoutLike;

		public static final int layoutSurplus;

		public static final int lbHH;

		public static final int lbValuePartnerToday;

		public static final int llBuy;

		public static final int llEmptyBank;

		public static final int llEmptyMoMo;

		public static final int orderDate;

		public static final int orderID;

		public static final int orderServiceID;

		public static final int originalPrice;

		public static final int paymentDescription;

		public static final int paymentMethod;

		public static final int paymentStatus;

		public static final int phoneNumber;

		public static final int priceContainer;

		public static final int province;

		public static final int provinceValue;

		public static final int qrCode;

		public static final int quantity;

		public static final int radioGroupPayment;

		public static final int recyclerView;

		public static final int rejectInvite;

		public static final int rvAgentLevel;

		public static final int rvDiscountCode;

		public static final int rvDistributorHome;

		public static final int rvDistributorMember;

		public static final int rvDistributorPartner;

		public static final int rvIncome;

		public static final int rvInvitation;

		public static final int rvListAff;

		public static final int rvListProductService;

		public static final int rvListUserInvitedAff;

		public static final int rvPage;

		public static final int rvStatistical;

		public static final int rvStores;

		public static final int rvSuggestFriends;

		public static final int rvTab;

		public static final int rvTabs;

		public static final int scroll;

		public static final int searchBtn;

		public static final int searchEditText;

		public static final int searchView;

		public static final int sellBy;

		public static final int seller;

		public static final int serviceInfoValue;

		public static final int serviceName;

		public static final int spinner;

		public static final int svAll;

		public static final int tabLayout;

		public static final int totalAmount;

		public static final int totalAmountValue;

		public static final int totalRevenue;

		public static final int transactionId;

		public static final int tvAccept;

		public static final int tvAccount;

		public static final int tvAgentLevel;

		public static final int tvAmount;

		public static final int tvAmountRequestWithdraw;

		public static final int tvAvailableBalance;

		public static final int tvBank;

		public static final int tvBonusD2;

		public static final int tvBuyNow;

		public static final int tvCancel;

		public static final int tvCode;

		public static final int tvCodeName;

		public static final int tvCommission;

		public static final int tvEndDate;

		public static final int tvFriendFullName;

		public static final int tvHH;

		public static final int tvMemberNumber;

		public static final int tvName;

		public static final int tvNote;

		public static final int tvOrderDate;

		public static final int tvOrderId;

		public static final int tvOrderNumber;

		public static final int tvPaymentStatus;

		public static final int tvPercentBonus;

		public static final int tvQuantity;

		public static final int tvReject;

		public static final int tvRevenue;

		public static final int tvSalePrice;

		public static final int tvSave;

		public static final int tvSearch;

		public static final int tvSellBy;

		public static final int tvSeller;

		public static final int tvShop;

		public static final int tvShopInvite;

		public static final int tvStartDate;

		public static final int tvStatus;

		public static final int tvTitleData;

		public static final int tvTitleIncome;

		public static final int tvTitleMember;

		public static final int tvTitleOrder;

		public static final int tvTitleRevenue;

		public static final int tvTo;

		public static final int tvTotal;

		public static final int tvTotalRevenue;

		public static final int tvTotalWithdrawBank;

		public static final int tvTotalWithdrawMoMo;

		public static final int tvTransferFeeValue;

		public static final int tvTransporter;

		public static final int tvUserAff;

		public static final int tvUserInvite;

		public static final int tvValueIncomeToday;

		public static final int tvValueMemberToday;

		public static final int tvValueOrderToday;

		public static final int tvValueOriginPrice;

		public static final int tvValuePartnerToday;

		public static final int tvValuePercentBonus;

		public static final int tvValueRevenueToday;

		public static final int tvValueSalePrice;

		public static final int typeAff;

		public static final int unitValue;

		public static final int withdraw;

		public static final int wrapperInvite;

		static {
			acceptInvite = 2113994752;
			accountHolder = 2113994753;
			accountName = 2113994755;
			accountNameValue = 2113994756;
			accountNumber = 2113994757;
			accountNumberValue = 2113994759;
			addBankBtn = 2113994760;
			address = 2113994761;
			amount = 2113994762;
			amountRequestWithDraw = 2113994763;
			appbar = 2113994764;
			availableBalance = 2113994765;
			balance = 2113994766;
			bankLabel = 2113994767;
			bankValue = 2113994768;
			branch = 2113994774;
			btnAddBank = 2113994775;
			btnAddMoMo = 2113994776;
			btnConfigCommission = 2113994777;
			btnConfirmWithdraw = 2113994778;
			btnCopyLink = 2113994779;
			btnDecreaseNumber = 2113994780;
			btnIncreaseNumber = 2113994781;
			btnInvitePartner = 2113994782;
			btnSaveToPhone = 2113994783;
			btnWithdrawBank = 2113994784;
			btnWithdrawMoMo = 2113994785;
			buttonDetail = 2113994786;
			buyerName = 2113994787;
			clBank = 2113994788;
			clMoMo = 2113994790;
			clProductNumber = 2113994791;
			commission = 2113994792;
			countValue = 2113994794;
			createDate = 2113994795;
			deleteBankBtn = 2113994796;
			descriptionServiceWrapper = 2113994797;
			discountPrice = 2113994798;
			editBank = 2113994801;
			editCommission = 2113994802;
			editLinkRef = 2113994803;
			editTextToken = 2113994804;
			email = 2113994805;
			etAmountBank = 2113994807;
			etAmountMoMo = 2113994808;
			headerFilterLevel = 2113994811;
			headerLabel = 2113994812;
			iconSetting = 2113994813;
			iconShare = 2113994814;
			icon_setting_commission = 2113994816;
			image = 2113994818;
			imgServiceThumb = 2113994819;
			income = 2113994821;
			inviteBtn = 2113994822;
			ivAvatar = 2113994823;
			ivCover = 2113994824;
			ivCtv = 2113994825;
			ivImage = 2113994827;
			ivValuePartnerToday = 2113994830;
			layoutAmount = 2113994831;
			layoutLike = 2113994832;
			layoutSurplus = 2113994833;
			lbHH = 2113994839;
			lbValuePartnerToday = 2113994850;
			llBuy = 2113994852;
			llEmptyBank = 2113994854;
			llEmptyMoMo = 2113994855;
			orderDate = 2113994857;
			orderID = 2113994858;
			orderServiceID = 2113994860;
			originalPrice = 2113994861;
			paymentDescription = 2113994862;
			paymentMethod = 2113994863;
			paymentStatus = 2113994864;
			phoneNumber = 2113994865;
			priceContainer = 2113994867;
			province = 2113994868;
			provinceValue = 2113994869;
			qrCode = 2113994870;
			quantity = 2113994871;
			radioGroupPayment = 2113994873;
			recyclerView = 2113994875;
			rejectInvite = 2113994876;
			rvAgentLevel = 2113994878;
			rvDiscountCode = 2113994879;
			rvDistributorHome = 2113994880;
			rvDistributorMember = 2113994881;
			rvDistributorPartner = 2113994882;
			rvIncome = 2113994883;
			rvInvitation = 2113994884;
			rvListAff = 2113994885;
			rvListProductService = 2113994886;
			rvListUserInvitedAff = 2113994887;
			rvPage = 2113994888;
			rvStatistical = 2113994889;
			rvStores = 2113994890;
			rvSuggestFriends = 2113994891;
			rvTab = 2113994892;
			rvTabs = 2113994893;
			scroll = 2113994894;
			searchBtn = 2113994895;
			searchEditText = 2113994896;
			searchView = 2113994897;
			sellBy = 2113994898;
			seller = 2113994899;
			serviceInfoValue = 2113994901;
			serviceName = 2113994902;
			spinner = 2113994903;
			svAll = 2113994904;
			tabLayout = 2113994905;
			totalAmount = 2113994909;
			totalAmountValue = 2113994910;
			totalRevenue = 2113994911;
			transactionId = 2113994912;
			tvAccept = 2113994913;
			tvAccount = 2113994914;
			tvAgentLevel = 2113994915;
			tvAmount = 2113994916;
			tvAmountRequestWithdraw = 2113994917;
			tvAvailableBalance = 2113994918;
			tvBank = 2113994919;
			tvBonusD2 = 2113994920;
			tvBuyNow = 2113994921;
			tvCancel = 2113994922;
			tvCode = 2113994923;
			tvCodeName = 2113994924;
			tvCommission = 2113994925;
			tvEndDate = 2113994927;
			tvFriendFullName = 2113994928;
			tvHH = 2113994929;
			tvMemberNumber = 2113994931;
			tvName = 2113994932;
			tvNote = 2113994933;
			tvOrderDate = 2113994935;
			tvOrderId = 2113994936;
			tvOrderNumber = 2113994937;
			tvPaymentStatus = 2113994939;
			tvPercentBonus = 2113994941;
			tvQuantity = 2113994942;
			tvReject = 2113994943;
			tvRevenue = 2113994944;
			tvSalePrice = 2113994945;
			tvSave = 2113994946;
			tvSearch = 2113994947;
			tvSellBy = 2113994948;
			tvSeller = 2113994949;
			tvShop = 2113994950;
			tvShopInvite = 2113994951;
			tvStartDate = 2113994952;
			tvStatus = 2113994953;
			tvTitleData = 2113994955;
			tvTitleIncome = 2113994956;
			tvTitleMember = 2113994957;
			tvTitleOrder = 2113994958;
			tvTitleRevenue = 2113994959;
			tvTo = 2113994960;
			tvTotal = 2113994961;
			tvTotalRevenue = 2113994962;
			tvTotalWithdrawBank = 2113994963;
			tvTotalWithdrawMoMo = 2113994964;
			tvTransferFeeValue = 2113994966;
			tvTransporter = 2113994967;
			tvUserAff = 2113994970;
			tvUserInvite = 2113994971;
			tvValueIncomeToday = 2113994972;
			tvValueMemberToday = 2113994973;
			tvValueOrderToday = 2113994974;
			tvValueOriginPrice = 2113994975;
			tvValuePartnerToday = 2113994976;
			tvValuePercentBonus = 2113994977;
			tvValueRevenueToday = 2113994978;
			tvValueSalePrice = 2113994979;
			typeAff = 2113994980;
			unitValue = 2113994981;
			withdraw = 2113994982;
			wrapperInvite = 2113994983;
		}
	}
}
