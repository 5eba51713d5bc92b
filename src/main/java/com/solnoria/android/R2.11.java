package com.solnoria.android;

/**
 * Generated resource identifier holder.
 */
public final class R2 {

    /** View identifier constants. */
    public static final class id {
        /**
         * These four sit above the img block, but their values 8297 to 8300 belong in the gap
         * between italic (8296) and itemBackground2 (8301). With them counted, every value from
         * 8208 to 8755 is used exactly once, and no two names share a value.
         */
        public static final int item1 = 8297;
        public static final int item2 = 8298;
        public static final int item3 = 8299;
        public static final int item4 = 8300;

        /**
         * Each field is a static final int set from a literal, so Java treats it as a constant
         * expression. It can appear in switch case labels and annotation arguments, and its value
         * is copied into every class that reads it. A changed number only takes effect in those
         * classes once they are recompiled.
         */
        public static final int imgPlay = 8208;
        /**
         * Apart from item1 to item4, values climb by exactly one in case-sensitive character-code
         * order of the names. Digits sort before capitals, capitals before underscore, and
         * underscore before lowercase letters.
         */
        public static final int imgPlayAudio = 8209;
        public static final int imgPlayHeaderNewsDetail = 8210;
        public static final int imgPrevBlur = 8211;
        public static final int imgPrevious = 8212;
        public static final int imgRecord = 8213;
        public static final int imgReload = 8214;
        public static final int imgRemove = 8215;
        public static final int imgResetScale = 8216;
        public static final int imgReverse = 8217;
        public static final int imgReview = 8218;
        public static final int imgRight = 8219;
        public static final int imgRightHeaderNewsDetail = 8220;
        public static final int imgRotate = 8221;
        public static final int imgScale = 8222;
        public static final int imgSearch = 8223;
        public static final int imgSend = 8224;
        public static final int imgServiceThumb = 8225;
        public static final int imgServiceThumbWrapper = 8226;
        public static final int imgSetting = 8227;
        public static final int imgShowMore = 8228;
        public static final int imgStatus = 8229;
        public static final int imgStatusCall = 8230;
        public static final int imgSubHomeMenuItem = 8231;
        public static final int imgTag = 8232;
        public static final int imgTakePhoto = 8233;
        public static final int imgTextColor = 8234;
        public static final int imgThumb = 8235;
        public static final int imgThumbCollection = 8236;
        public static final int imgThumbnail = 8237;
        public static final int imgTime = 8238;
        public static final int imgTop = 8239;
        public static final int imgTrash = 8240;
        public static final int imgVideo = 8241;
        public static final int imgVolumeBanner = 8242;
        public static final int imgWebLink = 8243;
        /**
         * Switching from camel case to underscores does not start a new block. Underscore (95)
         * sorts after every capital letter, so imgWebLink gets 8243 and img_access gets 8244.
         */
        public static final int img_access = 8244;
        public static final int img_attach = 8245;
        public static final int img_audio_call = 8246;
        public static final int img_avatar = 8247;
        public static final int img_back = 8248;
        public static final int img_call_type = 8249;
        public static final int img_chat_secret = 8250;
        public static final int img_clear = 8251;
        public static final int img_clear_query = 8252;
        public static final int img_close = 8253;
        public static final int img_dismiss = 8254;
        public static final int img_image = 8255;
        public static final int img_menu = 8256;
        public static final int img_refresh = 8257;
        public static final int img_send_message = 8258;
        public static final int img_video_call = 8259;
        public static final int img_website = 8260;
        /**
         * immediateStop follows img_website because the fourth characters compare as "_" (95)
         * against "e" (101). All img_ names therefore come before imm.
         */
        public static final int immediateStop = 8261;
        /**
         * imv names come after immediateStop because "v" sorts after "m" at the third character.
         * The count simply continues at 8262.
         */
        public static final int imvAddCollectionShop = 8262;
        public static final int imvBgPick = 8263;
        public static final int imvChrome = 8264;
        public static final int imvCollectionBg = 8265;
        public static final int imvDelete = 8266;
        public static final int imvFriend = 8267;
        public static final int imvGallery = 8268;
        public static final int imvImage = 8269;
        public static final int imvIsCheck = 8270;
        public static final int imvResource = 8271;
        public static final int imvStaggedImage = 8272;
        public static final int imvStaggedImageThumbnail = 8273;
        public static final int imvStyleList = 8274;
        public static final int imvStyleListImage = 8275;
        public static final int imvVideo = 8276;
        /**
         * The "in" names start at 8277 right after imvVideo (8276), with nothing skipped between
         * blocks.
         */
        public static final int included = 8277;
        public static final int income = 8278;
        public static final int indicator = 8279;
        public static final int info = 8280;
        public static final int infoButton = 8281;
        public static final int infoLayout = 8282;
        public static final int initialImage = 8283;
        public static final int inline = 8284;
        public static final int inlue = 8285;
        public static final int inputComment = 8286;
        public static final int inputCommentReply = 8287;
        public static final int inputExtractAccessories = 8288;
        public static final int inputExtractAction = 8289;
        public static final int inputOtpFragment = 8290;
        public static final int inputPhoneSocialFragment = 8291;
        public static final int integer = 8292;
        public static final int interceptTouchLayout = 8293;
        public static final int invisible = 8294;
        public static final int inward = 8295;
        /**
         * italic takes 8296. The next line jumps to 8301 because 8297 to 8300 are item1 to item4,
         * listed near the top.
         */
        public static final int italic = 8296;
        /**
         * itemBackground2 sorts after item4 because "4" (52) is lower than "B" (66). It sorts
         * before item_news_wrapper because "B" is lower than "_".
         */
        public static final int itemBackground2 = 8301;
        public static final int itemReportCategoryName = 8302;
        /**
         * item_news_wrapper through item_undo_news follow itemReportCategoryName because "R" (82)
         * is lower than "_" (95).
         */
        public static final int item_news_wrapper = 8303;
        public static final int item_touch_helper_previous_elevation = 8304;
        public static final int item_undo_news = 8305;
        /**
         * iv1 to iv6 take 8306 to 8311 only because their names sort next to each other. Each is
         * its own constant, and nothing here defines one as an offset from another.
         */
        public static final int iv1 = 8306;
        public static final int iv2 = 8307;
        public static final int iv3 = 8308;
        public static final int iv4 = 8309;
        public static final int iv5 = 8310;
        public static final int iv6 = 8311;
        /**
         * Digits sort before capitals, so iv1 to iv6 come ahead of ivAccount (8312).
         */
        public static final int ivAccount = 8312;
        public static final int ivAction = 8313;
        public static final int ivActions = 8314;
        public static final int ivActionsPickAlbum = 8315;
        public static final int ivActivityImage = 8316;
        public static final int ivAdd = 8317;
        public static final int ivAddCart = 8318;
        public static final int ivAddEmojiComment = 8319;
        public static final int ivAddFriend = 8320;
        public static final int ivAddIcon = 8321;
        public static final int ivAddLib = 8322;
        public static final int ivAddLink = 8323;
        public static final int ivAddLinkComment = 8324;
        public static final int ivAddMedia = 8325;
        public static final int ivAddPhotoComment = 8326;
        public static final int ivAddProduct = 8327;
        public static final int ivAddress = 8328;
        public static final int ivArrow = 8329;
        public static final int ivArrowClose = 8330;
        public static final int ivArrowHideLink = 8331;
        public static final int ivArrowSwipe = 8332;
        public static final int ivAudioCall = 8333;
        public static final int ivAuthorImage = 8334;
        public static final int ivAvatar = 8335;
        public static final int ivAvatarBusiness = 8336;
        public static final int ivAvatarEducation = 8337;
        public static final int ivAvatarGroup = 8338;
        public static final int ivAvatarInviteUser = 8339;
        public static final int ivAvatarPersonal = 8340;
        public static final int ivAvatarUser = 8341;
        public static final int ivAvtMap = 8342;
        public static final int ivSolnoria = 8343;
        public static final int ivAzichat = 8344;
        public static final int ivBack = 8345;
        public static final int ivBackCate = 8346;
        public static final int ivBackDark = 8347;
        public static final int ivBackground = 8348;
        public static final int ivBackground2 = 8349;
        public static final int ivBankAvt = 8350;
        public static final int ivBanner = 8351;
        public static final int ivBookmart = 8352;
        public static final int ivBrowser = 8353;
        public static final int ivBusiness = 8354;
        public static final int ivBuyer = 8355;
        public static final int ivCall = 8356;
        public static final int ivCamera = 8357;
        public static final int ivCategory = 8358;
        public static final int ivCertificateCover = 8359;
        public static final int ivChat = 8360;
        public static final int ivCheck = 8361;
        public static final int ivChecked = 8362;
        public static final int ivClassify = 8363;
        public static final int ivClear = 8364;
        public static final int ivClearConfirmPass = 8365;
        public static final int ivClearEmail = 8366;
        public static final int ivClearPass = 8367;
        public static final int ivClearPhone = 8368;
        public static final int ivClose = 8369;
        public static final int ivCloseProductTag = 8370;
        public static final int ivCode = 8371;
        public static final int ivCollapse = 8372;
        public static final int ivComment = 8373;
        public static final int ivCommission = 8374;
        public static final int ivCommissionFee = 8375;
        public static final int ivCommunity = 8376;
        public static final int ivConfirmPass = 8377;
        public static final int ivContact = 8378;
        public static final int ivCopy = 8379;
        public static final int ivCountLike = 8380;
        public static final int ivCountLikePage = 8381;
        public static final int ivCover = 8382;
        public static final int ivCross = 8383;
        public static final int ivCtv = 8384;
        public static final int ivCtvFee = 8385;
        public static final int ivCustomerAvt = 8386;
        public static final int ivDanger = 8387;
        public static final int ivDefaultFollow = 8388;
        public static final int ivDelete = 8389;
        public static final int ivDeleteFollow = 8390;
        public static final int ivDeleteFriend = 8391;
        public static final int ivDone = 8392;
        public static final int ivDown = 8393;
        public static final int ivDownload = 8394;
        public static final int ivDrag = 8395;
        public static final int ivDropDown = 8396;
        public static final int ivEdit = 8397;
        public static final int ivEditAvatar = 8398;
        public static final int ivEditCover = 8399;
        public static final int ivEditImage = 8400;
        public static final int ivEditThumbnail = 8401;
        public static final int ivEditVideo = 8402;
        public static final int ivEmail = 8403;
        public static final int ivEmpty = 8404;
        public static final int ivExchange = 8405;
        public static final int ivExchangeFee = 8406;
        public static final int ivExpand = 8407;
        public static final int ivEye = 8408;
        public static final int ivFacebook = 8409;
        public static final int ivFastChoose = 8410;
        public static final int ivFile = 8411;
        public static final int ivFilter = 8412;
        public static final int ivFlairArrow = 8413;
        public static final int ivFlairUser = 8414;
        public static final int ivFlashSale = 8415;
        public static final int ivFollow = 8416;
        public static final int ivFormatView = 8417;
        public static final int ivFriend = 8418;
        public static final int ivFromLink = 8419;
        public static final int ivGallery = 8420;
        public static final int ivGroup = 8421;
        public static final int ivHear = 8422;
        public static final int ivHighPriorityFollow = 8423;
        public static final int ivHome = 8424;
        public static final int ivIcon = 8425;
        public static final int ivIconFile = 8426;
        public static final int ivIconProduct = 8427;
        public static final int ivIconRelated = 8428;
        public static final int ivImage = 8429;
        public static final int ivInfo = 8430;
        public static final int ivInfoCommission = 8431;
        public static final int ivInstagram = 8432;
        public static final int ivItem = 8433;
        public static final int ivLabelIcon = 8434;
        public static final int ivLanguage = 8435;
        public static final int ivLibrary = 8436;
        public static final int ivLike = 8437;
        public static final int ivLink = 8438;
        public static final int ivLinkThumbnail = 8439;
        public static final int ivLinked = 8440;
        public static final int ivLinks = 8441;
        public static final int ivLiveComment = 8442;
        public static final int ivLocation = 8443;
        public static final int ivLogo = 8444;
        public static final int ivLogoSolnoria = 8445;
        public static final int ivMail = 8446;
        public static final int ivMain = 8447;
        public static final int ivMedia = 8448;
        public static final int ivMemberAvt = 8449;
        public static final int ivMenu = 8450;
        public static final int ivMenuDark = 8451;
        public static final int ivMessage = 8452;
        public static final int ivMinus = 8453;
        public static final int ivMore = 8454;
        public static final int ivMute = 8455;
        public static final int ivNewBack = 8456;
        public static final int ivNewsImage = 8457;
        public static final int ivNext = 8458;
        public static final int ivNextCate = 8459;
        public static final int ivNode = 8460;
        public static final int ivNodeBlur = 8461;
        public static final int ivNoti = 8462;
        public static final int ivNotification = 8463;
        public static final int ivNotificationImage = 8464;
        public static final int ivOmnichannelSeller = 8465;
        public static final int ivOperator = 8466;
        public static final int ivOptions = 8467;
        public static final int ivOwner = 8468;
        public static final int ivPage = 8469;
        public static final int ivParse = 8470;
        public static final int ivPass = 8471;
        public static final int ivPayment = 8472;
        public static final int ivPermission = 8473;
        public static final int ivPersonal = 8474;
        public static final int ivPhone = 8475;
        public static final int ivPhoto = 8476;
        public static final int ivPickImage = 8477;
        public static final int ivPickVideo = 8478;
        public static final int ivPlay = 8479;
        public static final int ivPlaySlide = 8480;
        public static final int ivPlayVideo = 8481;
        public static final int ivPlayVideoGrid = 8482;
        public static final int ivPlayView = 8483;
        public static final int ivPlus = 8484;
        public static final int ivPreview = 8485;
        public static final int ivPrevious = 8486;
        public static final int ivPriceArrow = 8487;
        public static final int ivPrivacy = 8488;
        public static final int ivPrivate = 8489;
        public static final int ivProImage = 8490;
        public static final int ivProduct = 8491;
        public static final int ivProductImage = 8492;
        public static final int ivProductThumbnail = 8493;
        public static final int ivProfile = 8494;
        public static final int ivPublic = 8495;
        public static final int ivQrCode = 8496;
        public static final int ivReact = 8497;
        public static final int ivReceiver = 8498;
        public static final int ivRelationshipLink = 8499;
        public static final int ivRemove = 8500;
        public static final int ivRemoveLink = 8501;
        public static final int ivReply = 8502;
        public static final int ivResource = 8503;
        public static final int ivRewardPoint = 8504;
        public static final int ivSave = 8505;
        public static final int ivSearch = 8506;
        public static final int ivSeeDetail = 8507;
        public static final int ivSeeMore = 8508;
        public static final int ivSendComment = 8509;
        public static final int ivSetting = 8510;
        public static final int ivSetupChildMenu = 8511;
        public static final int ivShare = 8512;
        public static final int ivShareScope = 8513;
        public static final int ivShipping = 8514;
        public static final int ivShopImage = 8515;
        public static final int ivShow = 8516;
        public static final int ivShowConfirmPassword = 8517;
        public static final int ivShowHideDetail = 8518;
        public static final int ivShowPassword = 8519;
        public static final int ivSold = 8520;
        public static final int ivSortArrow = 8521;
        public static final int ivState = 8522;
        public static final int ivStateComment = 8523;
        public static final int ivStateConfirmPass = 8524;
        public static final int ivStateNewPass = 8525;
        public static final int ivStatePass = 8526;
        public static final int ivStatePassNow = 8527;
        public static final int ivStateRePass = 8528;
        public static final int ivStateShow = 8529;
        public static final int ivStatus = 8530;
        public static final int ivStep = 8531;
        public static final int ivStore = 8532;
        public static final int ivStyleGrid = 8533;
        public static final int ivStyleLinear = 8534;
        public static final int ivStyleList = 8535;
        public static final int ivTabInfo = 8536;
        public static final int ivTag = 8537;
        public static final int ivTakeVideo = 8538;
        public static final int ivThumbnail = 8539;
        public static final int ivThumbnailLink = 8540;
        public static final int ivThumbnailPreview = 8541;
        public static final int ivThumbnailSlide = 8542;
        public static final int ivTick = 8543;
        public static final int ivTitle = 8544;
        public static final int ivToLink = 8545;
        public static final int ivTwitter = 8546;
        public static final int ivUnPin = 8547;
        public static final int ivUp = 8548;
        public static final int ivUpload = 8549;
        public static final int ivUploadAvatar = 8550;
        public static final int ivUseService = 8551;
        public static final int ivUser = 8552;
        public static final int ivVideo = 8553;
        public static final int ivVideoCall = 8554;
        public static final int ivVideoThumbnail = 8555;
        public static final int ivViewAllSticky = 8556;
        public static final int ivWarning = 8557;
        public static final int ivWebLink = 8558;
        /**
         * All ivX names end at ivWebLink (8558) before any iv_ name, again because capitals sort
         * ahead of underscore.
         */
        public static final int iv_add_cart = 8559;
        public static final int iv_add_fav = 8560;
        public static final int iv_attach = 8561;
        public static final int iv_avatar = 8562;
        public static final int iv_clear = 8563;
        public static final int iv_delete = 8564;
        /**
         * iv_down1 to iv_down3 are three independent constants at 8565 to 8567. Their numeric
         * suffixes do not index anything in this file.
         */
        public static final int iv_down1 = 8565;
        public static final int iv_down2 = 8566;
        public static final int iv_down3 = 8567;
        public static final int iv_emoji = 8568;
        public static final int iv_gif = 8569;
        public static final int iv_label_icon = 8570;
        public static final int iv_photo = 8571;
        public static final int iv_plus = 8572;
        public static final int iv_repeat_chat = 8573;
        public static final int iv_search = 8574;
        /**
         * iv_search_1 follows iv_search because a name that is a prefix of another sorts first.
         */
        public static final int iv_search_1 = 8575;
        public static final int iv_send_message = 8576;
        public static final int iv_website = 8577;
        /**
         * The j names pick up at 8578, directly after iv_website (8577).
         */
        public static final int jitsiView = 8578;
        public static final int jitsi_layout = 8579;
        public static final int jumpToEnd = 8580;
        public static final int jumpToStart = 8581;
        public static final int keyboard = 8582;
        public static final int keyboardOverlapLayout = 8583;
        /**
         * lToolbar comes before label because "T" (84) is lower than "a" (97).
         */
        public static final int lToolbar = 8584;
        public static final int label = 8585;
        public static final int label_add = 8586;
        public static final int label_pager = 8587;
        public static final int label_tab = 8588;
        /**
         * label_tab_0_recents follows label_tab because a prefix sorts first, and it comes before
         * labeled because "_" is lower than "e".
         */
        public static final int label_tab_0_recents = 8589;
        public static final int labeled = 8590;
        public static final int labelled_by = 8591;
        public static final int large = 8592;
        public static final int last = 8593;
        public static final int lastDivider = 8594;
        /**
         * layout itself comes before every layoutX name because it is their common prefix.
         */
        public static final int layout = 8595;
        public static final int layoutAccountHolderName = 8596;
        public static final int layoutAccountName = 8597;
        public static final int layoutAction = 8598;
        public static final int layoutAdd = 8599;
        public static final int layoutAffiliateSolnoriaIncome = 8600;
        public static final int layoutAffiliateShopIncome = 8601;
        public static final int layoutAuto = 8602;
        public static final int layoutBalanceAmount = 8603;
        public static final int layoutBankName = 8604;
        public static final int layoutBankNumber = 8605;
        public static final int layoutBookmarkViewNews = 8606;
        public static final int layoutBrokerIncome = 8607;
        public static final int layoutBubble = 8608;
        public static final int layoutBusiness = 8609;
        public static final int layoutBusinessType = 8610;
        public static final int layoutCategory = 8611;
        public static final int layoutComment = 8612;
        public static final int layoutConfirm = 8613;
        public static final int layoutConsignmentIncome = 8614;
        public static final int layoutContent = 8615;
        public static final int layoutDate = 8616;
        public static final int layoutDelete = 8617;
        public static final int layoutDetail = 8618;
        public static final int layoutEmail = 8619;
        public static final int layoutEnableSlide = 8620;
        public static final int layoutExport = 8621;
        public static final int layoutFeedback = 8622;
        public static final int layoutField = 8623;
        public static final int layoutFilter = 8624;
        public static final int layoutFilterBy = 8625;
        public static final int layoutGallery = 8626;
        public static final int layoutGeneralInfo = 8627;
        public static final int layoutHeader = 8628;
        public static final int layoutImage = 8629;
        public static final int layoutImageType = 8630;
        public static final int layoutIndustry = 8631;
        public static final int layoutLibrary = 8632;
        public static final int layoutLike = 8633;
        public static final int layoutLikeVideo = 8634;
        public static final int layoutLink = 8635;
        public static final int layoutLinkedPage = 8636;
        public static final int layoutLoginHomeMenu = 8637;
        public static final int layoutMaximumAmount = 8638;
        public static final int layoutMinimumAmount = 8639;
        public static final int layoutName = 8640;
        public static final int layoutNode = 8641;
        public static final int layoutNotLoginHomeMenu = 8642;
        public static final int layoutNote = 8643;
        public static final int layoutOtpInput = 8644;
        public static final int layoutParent = 8645;
        public static final int layoutPeriod = 8646;
        public static final int layoutPhoneNumber = 8647;
        public static final int layoutPost = 8648;
        public static final int layoutPrice = 8649;
        public static final int layoutProType = 8650;
        public static final int layoutPromotion = 8651;
        public static final int layoutProperties = 8652;
        public static final int layoutProvince = 8653;
        public static final int layoutProvinceCity = 8654;
        public static final int layoutRegisterBusiness = 8655;
        public static final int layoutRegisterTrademark = 8656;
        public static final int layoutReply = 8657;
        public static final int layoutRoot = 8658;
        public static final int layoutRoots = 8659;
        public static final int layoutSale = 8660;
        public static final int layoutSaleOff = 8661;
        public static final int layoutSalePrice = 8662;
        public static final int layoutSelected = 8663;
        public static final int layoutShare = 8664;
        public static final int layoutShopIncome = 8665;
        public static final int layoutSocial = 8666;
        public static final int layoutStatus = 8667;
        public static final int layoutStore = 8668;
        public static final int layoutStoreInfo = 8669;
        public static final int layoutSum = 8670;
        public static final int layoutTechs = 8671;
        public static final int layoutTime = 8672;
        public static final int layoutTitle = 8673;
        public static final int layoutTypeShow = 8674;
        public static final int layoutVideo = 8675;
        public static final int layoutWholeSale = 8676;
        public static final int layoutWithdrawAmount = 8677;
        public static final int layoutWithdrawMethod = 8678;
        /**
         * layout_ names begin after layoutWithdrawMethod (8678) because underscore sorts after
         * every capital.
         */
        public static final int layout_aspect_ratio = 8679;
        public static final int layout_bottom = 8680;
        public static final int layout_count_down = 8681;
        public static final int layout_effect = 8682;
        public static final int layout_price_container = 8683;
        public static final int layout_rotate_wheel = 8684;
        public static final int layout_scale_wheel = 8685;
        public static final int layout_top = 8686;
        /**
         * lb1 to lb6 follow the same rule as iv1 to iv6. They take 8687 to 8692 and are separate
         * constants, not a range derived from a base.
         */
        public static final int lb1 = 8687;
        public static final int lb2 = 8688;
        public static final int lb3 = 8689;
        public static final int lb4 = 8690;
        public static final int lb5 = 8691;
        public static final int lb6 = 8692;
        /**
         * lbActive follows lb6 because digits sort before capitals.
         */
        public static final int lbActive = 8693;
        public static final int lbAddress = 8694;
        public static final int lbAdvertiser = 8695;
        public static final int lbAffiliateNumber = 8696;
        public static final int lbApplyProduct = 8697;
        public static final int lbAuthenticationCode = 8698;
        public static final int lbBanner = 8699;
        public static final int lbBulkPrice = 8700;
        public static final int lbBuyer = 8701;
        public static final int lbBuyerInfo = 8702;
        public static final int lbBuyerPhone = 8703;
        public static final int lbCategory = 8704;
        public static final int lbCity = 8705;
        public static final int lbCode = 8706;
        public static final int lbCommission = 8707;
        public static final int lbConfigPointToValue = 8708;
        public static final int lbConsignRevenue = 8709;
        public static final int lbContent = 8710;
        public static final int lbCost = 8711;
        public static final int lbCtv = 8712;
        public static final int lbCtvFee = 8713;
        public static final int lbDate = 8714;
        public static final int lbDateBuy = 8715;
        public static final int lbDateCancel = 8716;
        public static final int lbDeliveryTime = 8717;
        public static final int lbDepositDes = 8718;
        public static final int lbDeskPhone = 8719;
        public static final int lbDiscount = 8720;
        public static final int lbDiscountApply = 8721;
        public static final int lbDiscountCode = 8722;
        public static final int lbDiscountType = 8723;
        public static final int lbDistrict = 8724;
        public static final int lbEmail = 8725;
        public static final int lbEnd = 8726;
        public static final int lbExchangeFee = 8727;
        public static final int lbExplain = 8728;
        /**
         * lbExplain1 and lbExplain2 come after lbExplain because the shorter prefix sorts first.
         */
        public static final int lbExplain1 = 8729;
        public static final int lbExplain2 = 8730;
        public static final int lbFax = 8731;
        public static final int lbFriday = 8732;
        public static final int lbGuide = 8733;
        public static final int lbLink = 8734;
        public static final int lbLinkedPage = 8735;
        public static final int lbLocation = 8736;
        public static final int lbMobilePhone = 8737;
        public static final int lbMonday = 8738;
        public static final int lbName = 8739;
        public static final int lbNote = 8740;
        public static final int lbOnePoint = 8741;
        public static final int lbOrder = 8742;
        public static final int lbOrderId = 8743;
        public static final int lbOrderStatus = 8744;
        public static final int lbPaymentMethod = 8745;
        public static final int lbPaymentStatus = 8746;
        public static final int lbPercent = 8747;
        /**
         * lbPercent1 to lbPercent3 come after lbPercent at 8747, taking 8748 to 8750 in turn.
         */
        public static final int lbPercent1 = 8748;
        public static final int lbPercent2 = 8749;
        public static final int lbPercent3 = 8750;
        public static final int lbPrice = 8751;
        public static final int lbProType = 8752;
        public static final int lbProductNumber = 8753;
        public static final int lbProductQuality = 8754;
        /**
         * This is the highest value in the class. From 8208 up to here there are 8755 − 8208 + 1 =
         * 548 values, matching the 4 item fields plus 544 others, so no number in the range is
         * missing or repeated.
         */
        public static final int lbProvince = 8755;
    }
}
