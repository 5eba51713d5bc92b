package com.solnoria.android;

/**
 * Holds only compile-time int constants and no methods, so the class is never instantiated to be
 * used. Because every field is static final with a literal initializer, javac copies the number
 * into each class that reads it. A changed value is seen only by callers that are recompiled; an
 * old compiled caller keeps the old number with no error.
 */
public final class R2 {

	/**
	 * Each constant here is a distinct literal, so any two of them can share one switch statement
	 * as case labels without a duplicate-label compile error. They can also be passed where Java
	 * requires a constant expression, such as an annotation argument. Both uses depend on the
	 * values staying unique and the fields staying static final.
	 */
	public static final class id {
		/**
		 * The values run in a gapless ascending sequence that follows the alphabetical order of
		 * the names. It starts at 0x000028a4 here and ends at 0x00002aa8 on tvPostFix, which makes
		 * 0x2aa8 - 0x28a4 + 1 = 0x205 = 517 constants. A name inserted in alphabetical position
		 * therefore needs every later value moved up by one to keep both the order and uniqueness.
		 * Appending a value after 0x2aa8 keeps uniqueness but breaks the alphabetical match.
		 */
		public static final int tvCertificateSource = 0x000028a4; // id
		public static final int tvCertificateTime = 0x000028a5; // id
		public static final int tvCertificateTitle = 0x000028a6; // id
		public static final int tvChange = 0x000028a7; // id
		public static final int tvChangeBackground = 0x000028a8; // id
		public static final int tvChangeImage = 0x000028a9; // id
		public static final int tvChangeThumbnailPreview = 0x000028aa; // id
		/**
		 * Consecutive step check: tvChange is 0x28a7 and this line is four names later, so it is
		 * 0x28a7 + 4 = 0x28ab. A value that does not equal the previous value plus one means a
		 * name was added, removed or reordered somewhere above.
		 */
		public static final int tvChatSecret = 0x000028ab; // id
		public static final int tvCheckOrder = 0x000028ac; // id
		public static final int tvChildMenu = 0x000028ad; // id
		public static final int tvChoose = 0x000028ae; // id
		public static final int tvChooseBST = 0x000028af; // id
		public static final int tvChooseCategories = 0x000028b0; // id
		public static final int tvChooseConsign = 0x000028b1; // id
		public static final int tvChooseEffect = 0x000028b2; // id
		public static final int tvChooseMap = 0x000028b3; // id
		public static final int tvChooseMedia = 0x000028b4; // id
		public static final int tvChooseMusic = 0x000028b5; // id
		public static final int tvChoosePosting = 0x000028b6; // id
		public static final int tvChooseProduct = 0x000028b7; // id
		public static final int tvChooseSubCategories = 0x000028b8; // id
		public static final int tvChooseTime = 0x000028b9; // id
		public static final int tvCity = 0x000028ba; // id
		public static final int tvClose = 0x000028bb; // id
		public static final int tvCloseLinks = 0x000028bc; // id
		public static final int tvCode = 0x000028bd; // id
		public static final int tvCodeCash = 0x000028be; // id
		public static final int tvCodeCashContent = 0x000028bf; // id
		public static final int tvCodeCashLabel = 0x000028c0; // id
		public static final int tvCodeName = 0x000028c1; // id
		public static final int tvCodeStatus = 0x000028c2; // id
		public static final int tvCollaborator = 0x000028c3; // id
		public static final int tvCollaboratorLabel = 0x000028c4; // id
		public static final int tvColor = 0x000028c5; // id
		public static final int tvComedy = 0x000028c6; // id
		public static final int tvComment = 0x000028c7; // id
		public static final int tvCommentReview = 0x000028c8; // id
		public static final int tvCommission = 0x000028c9; // id
		public static final int tvCommissionCTV = 0x000028ca; // id
		public static final int tvCommissionDeposit = 0x000028cb; // id
		public static final int tvCommissionExchange = 0x000028cc; // id
		public static final int tvCompanyLocation = 0x000028cd; // id
		public static final int tvCompanyName = 0x000028ce; // id
		public static final int tvConditionUse = 0x000028cf; // id
		public static final int tvConfigure = 0x000028d0; // id
		public static final int tvConfigureLabel = 0x000028d1; // id
		public static final int tvConfirm = 0x000028d2; // id
		public static final int tvConsign = 0x000028d3; // id
		public static final int tvConsignAll = 0x000028d4; // id
		public static final int tvConsignRevenue = 0x000028d5; // id
		public static final int tvConsignmentIncome = 0x000028d6; // id
		public static final int tvConsignmentIncomeLabel = 0x000028d7; // id
		public static final int tvContactSetting = 0x000028d8; // id
		public static final int tvContent = 0x000028d9; // id
		public static final int tvContentAboutUsItem = 0x000028da; // id
		public static final int tvContentComment = 0x000028db; // id
		public static final int tvContentDialog = 0x000028dc; // id
		public static final int tvContentImage = 0x000028dd; // id
		public static final int tvContentNewsDetail = 0x000028de; // id
		public static final int tvContentShort = 0x000028df; // id
		public static final int tvContentShortMyPost = 0x000028e0; // id
		public static final int tvContentSlideItem = 0x000028e1; // id
		public static final int tvContinue = 0x000028e2; // id
		public static final int tvContinueBuy = 0x000028e3; // id
		public static final int tvContinueShopping = 0x000028e4; // id
		/**
		 * tvCoppyLink (0x28e5) and tvCopyLink (0x28e7) are separate constants two apart, with
		 * tvCopy (0x28e6) between them. Referencing one spelling instead of the other compiles
		 * fine but yields a different number, so code that finds or compares by id will not match
		 * across the two.
		 */
		public static final int tvCoppyLink = 0x000028e5; // id
		public static final int tvCopy = 0x000028e6; // id
		public static final int tvCopyLink = 0x000028e7; // id
		public static final int tvCost = 0x000028e8; // id
		public static final int tvCostType = 0x000028e9; // id
		public static final int tvCouldNotReceive = 0x000028ea; // id
		public static final int tvCount = 0x000028eb; // id
		public static final int tvCountBadge = 0x000028ec; // id
		public static final int tvCountChat = 0x000028ed; // id
		public static final int tvCountComment = 0x000028ee; // id
		public static final int tvCountContent = 0x000028ef; // id
		public static final int tvCountDays = 0x000028f0; // id
		public static final int tvCountDown = 0x000028f1; // id
		public static final int tvCountFile = 0x000028f2; // id
		public static final int tvCountFollow = 0x000028f3; // id
		public static final int tvCountFollowShop = 0x000028f4; // id
		public static final int tvCountFollowUser = 0x000028f5; // id
		public static final int tvCountFollowingShop = 0x000028f6; // id
		public static final int tvCountFriend = 0x000028f7; // id
		public static final int tvCountImageNewsDetail = 0x000028f8; // id
		public static final int tvCountLike = 0x000028f9; // id
		public static final int tvCountLikePage = 0x000028fa; // id
		public static final int tvCountLikeTop = 0x000028fb; // id
		public static final int tvCountLinks = 0x000028fc; // id
		public static final int tvCountMutualFriend = 0x000028fd; // id
		public static final int tvCountNotification = 0x000028fe; // id
		public static final int tvCountOrder = 0x000028ff; // id
		/**
		 * The sequence crosses from 0x28ff on tvCountOrder to 0x2900 here with no gap, so the low
		 * byte wrapping to 00 does not mark a new block. tvCountView further down is 0x2910,
		 * exactly 16 names after this one.
		 */
		public static final int tvCountOver = 0x00002900; // id
		public static final int tvCountPage = 0x00002901; // id
		public static final int tvCountPicked = 0x00002902; // id
		public static final int tvCountPickedResource = 0x00002903; // id
		public static final int tvCountProduct = 0x00002904; // id
		public static final int tvCountRating = 0x00002905; // id
		public static final int tvCountReason = 0x00002906; // id
		public static final int tvCountRelatedFriend = 0x00002907; // id
		public static final int tvCountResultNearby = 0x00002908; // id
		public static final int tvCountShare = 0x00002909; // id
		public static final int tvCountShopFollowing = 0x0000290a; // id
		public static final int tvCountShort = 0x0000290b; // id
		public static final int tvCountTitle = 0x0000290c; // id
		public static final int tvCountUserFollowing = 0x0000290d; // id
		public static final int tvCountUserRating = 0x0000290e; // id
		public static final int tvCountVideo = 0x0000290f; // id
		public static final int tvCountView = 0x00002910; // id
		public static final int tvCreate = 0x00002911; // id
		public static final int tvCreateDate = 0x00002912; // id
		public static final int tvCreateDiscount = 0x00002913; // id
		public static final int tvCreator = 0x00002914; // id
		public static final int tvCreatorLabel = 0x00002915; // id
		public static final int tvCropImage = 0x00002916; // id
		public static final int tvCtv = 0x00002917; // id
		public static final int tvCtvFee = 0x00002918; // id
		public static final int tvCtvManagement = 0x00002919; // id
		public static final int tvCurrency = 0x0000291a; // id
		public static final int tvCurrent = 0x0000291b; // id
		public static final int tvCurrentLocation = 0x0000291c; // id
		public static final int tvCustomerName = 0x0000291d; // id
		public static final int tvCustomerReviews = 0x0000291e; // id
		public static final int tvCustomerVideo = 0x0000291f; // id
		public static final int tvDataPost = 0x00002920; // id
		public static final int tvDate = 0x00002921; // id
		public static final int tvDateBuy = 0x00002922; // id
		public static final int tvDateCancel = 0x00002923; // id
		public static final int tvDateCreate = 0x00002924; // id
		public static final int tvDateDown = 0x00002925; // id
		public static final int tvDateLabel = 0x00002926; // id
		public static final int tvDateUp = 0x00002927; // id
		public static final int tvDateUpdate = 0x00002928; // id
		public static final int tvDay = 0x00002929; // id
		public static final int tvDayAdNewsDetail = 0x0000292a; // id
		public static final int tvDefault = 0x0000292b; // id
		public static final int tvDefaultFollow = 0x0000292c; // id
		public static final int tvDelete = 0x0000292d; // id
		public static final int tvDeleteFollow = 0x0000292e; // id
		public static final int tvDeleteFriend = 0x0000292f; // id
		public static final int tvDeleteFriendRequest = 0x00002930; // id
		public static final int tvDeleteThread = 0x00002931; // id
		public static final int tvDeleteThumbnailPreview = 0x00002932; // id
		public static final int tvDeliveryTime = 0x00002933; // id
		public static final int tvDenyReason = 0x00002934; // id
		public static final int tvDeposit = 0x00002935; // id
		public static final int tvDepositDes = 0x00002936; // id
		public static final int tvDepositMoney = 0x00002937; // id
		public static final int tvDes = 0x00002938; // id
		/**
		 * tvDes1, tvDes2 and tvDes3 are interleaved with the NewsDetailAnalysis variants because
		 * ordering is by full name: "tvDes1" sorts before "tvDes1NewsDetailAnalysis", which sorts
		 * before "tvDes2". Reordering these by number suffix alone would break the
		 * one-step-per-name rule.
		 */
		public static final int tvDes1 = 0x00002939; // id
		public static final int tvDes1NewsDetailAnalysis = 0x0000293a; // id
		public static final int tvDes2 = 0x0000293b; // id
		public static final int tvDes2NewsDetailAnalysis = 0x0000293c; // id
		public static final int tvDes3 = 0x0000293d; // id
		public static final int tvDes3NewsDetailAnalysis = 0x0000293e; // id
		public static final int tvDes4NewsDetailAnalysis = 0x0000293f; // id
		public static final int tvDesCategory = 0x00002940; // id
		public static final int tvDesLabel = 0x00002941; // id
		public static final int tvDesNote = 0x00002942; // id
		public static final int tvDesNotification = 0x00002943; // id
		public static final int tvDesYourself = 0x00002944; // id
		public static final int tvDesc = 0x00002945; // id
		public static final int tvDescribe = 0x00002946; // id
		public static final int tvDescribeDetail = 0x00002947; // id
		public static final int tvDescribeYourself = 0x00002948; // id
		public static final int tvDescription = 0x00002949; // id
		public static final int tvDescriptionAdItem = 0x0000294a; // id
		public static final int tvDescriptionMyPostDescriptionItem = 0x0000294b; // id
		public static final int tvDescriptionMyPostItem = 0x0000294c; // id
		public static final int tvDescriptionSlide = 0x0000294d; // id
		public static final int tvDeskPhone = 0x0000294e; // id
		public static final int tvDetail = 0x0000294f; // id
		public static final int tvDetailInfo = 0x00002950; // id
		/**
		 * tvDetails1 through tvDetails6 are 0x2951 to 0x2956, six consecutive values. They are
		 * unrelated to tvDes1, tvDes2 and tvDes3 above, despite the similar numbered names.
		 */
		public static final int tvDetails1 = 0x00002951; // id
		public static final int tvDetails2 = 0x00002952; // id
		public static final int tvDetails3 = 0x00002953; // id
		public static final int tvDetails4 = 0x00002954; // id
		public static final int tvDetails5 = 0x00002955; // id
		public static final int tvDetails6 = 0x00002956; // id
		public static final int tvDevelopedBy = 0x00002957; // id
		public static final int tvDiscount = 0x00002958; // id
		public static final int tvDiscountApplyCondition = 0x00002959; // id
		public static final int tvDiscountCode = 0x0000295a; // id
		public static final int tvDiscountName = 0x0000295b; // id
		public static final int tvDiscountPrice = 0x0000295c; // id
		public static final int tvDiscountType = 0x0000295d; // id
		public static final int tvDiscountValue = 0x0000295e; // id
		public static final int tvDiscounting = 0x0000295f; // id
		public static final int tvDissolveGroup = 0x00002960; // id
		public static final int tvDistance = 0x00002961; // id
		public static final int tvDistrict = 0x00002962; // id
		public static final int tvDocumentInfo = 0x00002963; // id
		public static final int tvDone = 0x00002964; // id
		public static final int tvDownPrice = 0x00002965; // id
		public static final int tvDrag = 0x00002966; // id
		public static final int tvDuration = 0x00002967; // id
		public static final int tvEdit = 0x00002968; // id
		public static final int tvEditDescription = 0x00002969; // id
		public static final int tvEditEducation = 0x0000296a; // id
		public static final int tvEditImage = 0x0000296b; // id
		public static final int tvEditInfo = 0x0000296c; // id
		public static final int tvEditRelation = 0x0000296d; // id
		public static final int tvEditReply = 0x0000296e; // id
		public static final int tvEditTabPos = 0x0000296f; // id
		public static final int tvEditWork = 0x00002970; // id
		public static final int tvEducation = 0x00002971; // id
		public static final int tvEducationLocation = 0x00002972; // id
		public static final int tvEducationName = 0x00002973; // id
		public static final int tvEducationTime = 0x00002974; // id
		public static final int tvEffect = 0x00002975; // id
		public static final int tvEffectImage = 0x00002976; // id
		public static final int tvEffectLetter = 0x00002977; // id
		public static final int tvEffectName = 0x00002978; // id
		public static final int tvEmail = 0x00002979; // id
		public static final int tvEmailLabel = 0x0000297a; // id
		public static final int tvEmpty = 0x0000297b; // id
		public static final int tvEnableSlide = 0x0000297c; // id
		public static final int tvEnd = 0x0000297d; // id
		public static final int tvEndDate = 0x0000297e; // id
		public static final int tvEndTime = 0x0000297f; // id
		public static final int tvEndowCtv = 0x00002980; // id
		public static final int tvEntertainment = 0x00002981; // id
		public static final int tvError = 0x00002982; // id
		public static final int tvErrorBusinessRegistrationNumber = 0x00002983; // id
		public static final int tvEveryProduct = 0x00002984; // id
		public static final int tvExchangeCommission = 0x00002985; // id
		public static final int tvExchangeFee = 0x00002986; // id
		public static final int tvExoError = 0x00002987; // id
		public static final int tvExpireDate = 0x00002988; // id
		public static final int tvExpired = 0x00002989; // id
		public static final int tvExplain = 0x0000298a; // id
		public static final int tvExplainKeyword = 0x0000298b; // id
		public static final int tvExplainShortDescribe = 0x0000298c; // id
		public static final int tvExtraInfo = 0x0000298d; // id
		public static final int tvFastPickWarehouse = 0x0000298e; // id
		public static final int tvFavoriteSay = 0x0000298f; // id
		public static final int tvFavoriteSentences = 0x00002990; // id
		public static final int tvFax = 0x00002991; // id
		public static final int tvFeeShipping = 0x00002992; // id
		public static final int tvFeedbackClient = 0x00002993; // id
		public static final int tvFileName = 0x00002994; // id
		public static final int tvFileSize = 0x00002995; // id
		public static final int tvFilter = 0x00002996; // id
		public static final int tvFilterBusiness = 0x00002997; // id
		public static final int tvFilterBy = 0x00002998; // id
		public static final int tvFilterGoods = 0x00002999; // id
		public static final int tvFilterImage = 0x0000299a; // id
		public static final int tvFilterPersonal = 0x0000299b; // id
		public static final int tvFilterPost = 0x0000299c; // id
		public static final int tvFirmName = 0x0000299d; // id
		public static final int tvFlashSale = 0x0000299e; // id
		public static final int tvFollow = 0x0000299f; // id
		public static final int tvFollowing = 0x000029a0; // id
		public static final int tvFollows = 0x000029a1; // id
		public static final int tvFontCheckBox = 0x000029a2; // id
		public static final int tvForgotLogin = 0x000029a3; // id
		public static final int tvFormat = 0x000029a4; // id
		public static final int tvFriday = 0x000029a5; // id
		public static final int tvFriend = 0x000029a6; // id
		public static final int tvFriendContent = 0x000029a7; // id
		public static final int tvFriendCount = 0x000029a8; // id
		public static final int tvFriendFullName = 0x000029a9; // id
		public static final int tvFriendName = 0x000029aa; // id
		public static final int tvFrom = 0x000029ab; // id
		public static final int tvFrom1 = 0x000029ac; // id
		public static final int tvFrom2 = 0x000029ad; // id
		public static final int tvFromBranch = 0x000029ae; // id
		public static final int tvFromDate = 0x000029af; // id
		public static final int tvFromDateLabel = 0x000029b0; // id
		public static final int tvFullLink = 0x000029b1; // id
		public static final int tvFullName = 0x000029b2; // id
		public static final int tvGallery = 0x000029b3; // id
		public static final int tvGender = 0x000029b4; // id
		public static final int tvGive = 0x000029b5; // id
		public static final int tvGoCart = 0x000029b6; // id
		public static final int tvGroupName = 0x000029b7; // id
		public static final int tvGuarantee = 0x000029b8; // id
		public static final int tvGuildRecord = 0x000029b9; // id
		public static final int tvHashTags = 0x000029ba; // id
		/**
		 * tvHaveChild (0x29bb) and tvHaveChildren (0x29bc) are adjacent but distinct. An
		 * off-by-one mistake between them still compiles and picks the neighbouring id.
		 */
		public static final int tvHaveChild = 0x000029bb; // id
		public static final int tvHaveChildren = 0x000029bc; // id
		public static final int tvHeader = 0x000029bd; // id
		public static final int tvHeaderMedia = 0x000029be; // id
		public static final int tvHeaderMember = 0x000029bf; // id
		public static final int tvHelloUser = 0x000029c0; // id
		public static final int tvHighPriorityFollow = 0x000029c1; // id
		public static final int tvHobby = 0x000029c2; // id
		public static final int tvHost = 0x000029c3; // id
		public static final int tvHourAdNewsDetail = 0x000029c4; // id
		public static final int tvIdCard = 0x000029c5; // id
		public static final int tvIdentityCard = 0x000029c6; // id
		public static final int tvImageRatio = 0x000029c7; // id
		public static final int tvImageType = 0x000029c8; // id
		public static final int tvIncome = 0x000029c9; // id
		public static final int tvIncomeLabel = 0x000029ca; // id
		public static final int tvIndex = 0x000029cb; // id
		public static final int tvIndicator = 0x000029cc; // id
		public static final int tvIndustry = 0x000029cd; // id
		public static final int tvInfo = 0x000029ce; // id
		public static final int tvInfoForgotLogin = 0x000029cf; // id
		public static final int tvInfoLabel = 0x000029d0; // id
		public static final int tvInputText = 0x000029d1; // id
		public static final int tvInsertIcon = 0x000029d2; // id
		public static final int tvIntro = 0x000029d3; // id
		public static final int tvIntroduce = 0x000029d4; // id
		public static final int tvInviteGroup = 0x000029d5; // id
		public static final int tvInviteLike = 0x000029d6; // id
		public static final int tvItem = 0x000029d7; // id
		public static final int tvJoin = 0x000029d8; // id
		public static final int tvJoinCall = 0x000029d9; // id
		public static final int tvJoined = 0x000029da; // id
		public static final int tvLabel = 0x000029db; // id
		public static final int tvLabelLike = 0x000029dc; // id
		public static final int tvLabelName = 0x000029dd; // id
		public static final int tvLabelTitle = 0x000029de; // id
		public static final int tvLandingPage = 0x000029df; // id
		public static final int tvLanguage = 0x000029e0; // id
		public static final int tvLastMessage = 0x000029e1; // id
		public static final int tvLastPrice = 0x000029e2; // id
		public static final int tvLeaveGroup = 0x000029e3; // id
		public static final int tvLeft = 0x000029e4; // id
		public static final int tvLegalInfo = 0x000029e5; // id
		public static final int tvLength = 0x000029e6; // id
		public static final int tvLevel = 0x000029e7; // id
		public static final int tvLevelCommission = 0x000029e8; // id
		public static final int tvLevelPartner = 0x000029e9; // id
		public static final int tvLibrary = 0x000029ea; // id
		public static final int tvLike = 0x000029eb; // id
		public static final int tvLikeStatus = 0x000029ec; // id
		public static final int tvLink = 0x000029ed; // id
		public static final int tvLink1 = 0x000029ee; // id
		public static final int tvLinkBanner = 0x000029ef; // id
		public static final int tvLinkComment = 0x000029f0; // id
		public static final int tvLinkDescription = 0x000029f1; // id
		public static final int tvLinkPersonal = 0x000029f2; // id
		public static final int tvLinkSource = 0x000029f3; // id
		public static final int tvLinkTitle = 0x000029f4; // id
		public static final int tvListedPrice = 0x000029f5; // id
		public static final int tvLive = 0x000029f6; // id
		public static final int tvLoadMore = 0x000029f7; // id
		public static final int tvLocation = 0x000029f8; // id
		public static final int tvLogin = 0x000029f9; // id
		public static final int tvMail = 0x000029fa; // id
		public static final int tvManageBranch = 0x000029fb; // id
		public static final int tvManageBusiness = 0x000029fc; // id
		public static final int tvManageGroup = 0x000029fd; // id
		public static final int tvManageOrder = 0x000029fe; // id
		public static final int tvManagePage = 0x000029ff; // id
		/**
		 * This is the second crossing of a low-byte boundary, from 0x29ff on tvManagePage to
		 * 0x2a00 here, and again with no gap. Values from here to the end all share the 0x2a high
		 * byte.
		 */
		public static final int tvManagePagePersonal = 0x00002a00; // id
		public static final int tvManageProduct = 0x00002a01; // id
		public static final int tvMarriage = 0x00002a02; // id
		public static final int tvMarriageSituation = 0x00002a03; // id
		public static final int tvMaterial = 0x00002a04; // id
		public static final int tvMaxDistance = 0x00002a05; // id
		public static final int tvMaxOld = 0x00002a06; // id
		public static final int tvMaxPoint = 0x00002a07; // id
		public static final int tvMaximumAmount = 0x00002a08; // id
		public static final int tvMemberEducation = 0x00002a09; // id
		public static final int tvMemberName = 0x00002a0a; // id
		public static final int tvMemberTitle = 0x00002a0b; // id
		public static final int tvMenu = 0x00002a0c; // id
		public static final int tvMenuName = 0x00002a0d; // id
		public static final int tvMerchantName = 0x00002a0e; // id
		public static final int tvMessage = 0x00002a0f; // id
		public static final int tvMessageLabel = 0x00002a10; // id
		public static final int tvMin = 0x00002a11; // id
		public static final int tvMinDistance = 0x00002a12; // id
		public static final int tvMinOld = 0x00002a13; // id
		public static final int tvMinOrder = 0x00002a14; // id
		public static final int tvMinPrice = 0x00002a15; // id
		public static final int tvMinimumAmount = 0x00002a16; // id
		public static final int tvMinuteAdNewsDetail = 0x00002a17; // id
		public static final int tvMobilePhone = 0x00002a18; // id
		public static final int tvModifiedDate = 0x00002a19; // id
		public static final int tvMomoAccount = 0x00002a1a; // id
		public static final int tvMonday = 0x00002a1b; // id
		public static final int tvMoney = 0x00002a1c; // id
		public static final int tvMoneyOrigin = 0x00002a1d; // id
		public static final int tvMoneyPromotion = 0x00002a1e; // id
		public static final int tvMoreInfo = 0x00002a1f; // id
		public static final int tvMsg = 0x00002a20; // id
		public static final int tvMultiOptions = 0x00002a21; // id
		public static final int tvMusic = 0x00002a22; // id
		public static final int tvMusicName = 0x00002a23; // id
		public static final int tvMusicVolume = 0x00002a24; // id
		public static final int tvMyLocation = 0x00002a25; // id
		public static final int tvMyPageNewsDetails = 0x00002a26; // id
		public static final int tvName = 0x00002a27; // id
		public static final int tvNameAboutUsItem = 0x00002a28; // id
		public static final int tvNameApp = 0x00002a29; // id
		public static final int tvNameSolnoria = 0x00002a2a; // id
		public static final int tvNameBanner = 0x00002a2b; // id
		public static final int tvNameBranch = 0x00002a2c; // id
		public static final int tvNameBusiness = 0x00002a2d; // id
		public static final int tvNameCategory = 0x00002a2e; // id
		public static final int tvNameClient = 0x00002a2f; // id
		public static final int tvNameCompany = 0x00002a30; // id
		public static final int tvNameFont = 0x00002a31; // id
		public static final int tvNameHeader = 0x00002a32; // id
		public static final int tvNameHomeMenuItem = 0x00002a33; // id
		public static final int tvNameHomeSubMenu = 0x00002a34; // id
		public static final int tvNameLandingPage = 0x00002a35; // id
		public static final int tvNameLinkItem = 0x00002a36; // id
		public static final int tvNameMyPostItem = 0x00002a37; // id
		public static final int tvNamePersonal = 0x00002a38; // id
		public static final int tvNameProduct = 0x00002a39; // id
		public static final int tvNameService = 0x00002a3a; // id
		public static final int tvNameThread = 0x00002a3b; // id
		public static final int tvNameUser = 0x00002a3c; // id
		public static final int tvNameWriting = 0x00002a3d; // id
		public static final int tvNegative = 0x00002a3e; // id
		public static final int tvNew = 0x00002a3f; // id
		public static final int tvNewMessage = 0x00002a40; // id
		public static final int tvNewPass = 0x00002a41; // id
		public static final int tvNewTitle = 0x00002a42; // id
		public static final int tvNewest = 0x00002a43; // id
		public static final int tvNews24h = 0x00002a44; // id
		public static final int tvNewsRelated = 0x00002a45; // id
		public static final int tvNewsViewMost = 0x00002a46; // id
		public static final int tvNext = 0x00002a47; // id
		public static final int tvNoData = 0x00002a48; // id
		public static final int tvNoFriend = 0x00002a49; // id
		public static final int tvNoInfo = 0x00002a4a; // id
		public static final int tvNoInfoSolnoriaLink = 0x00002a4b; // id
		public static final int tvNoMedia = 0x00002a4c; // id
		public static final int tvNoProduct = 0x00002a4d; // id
		public static final int tvNoResult = 0x00002a4e; // id
		public static final int tvNoVideo = 0x00002a4f; // id
		public static final int tvNotApplyFor = 0x00002a50; // id
		public static final int tvNotInternet = 0x00002a51; // id
		public static final int tvNotReceiveCode = 0x00002a52; // id
		public static final int tvNote = 0x00002a53; // id
		public static final int tvNoteAvatar = 0x00002a54; // id
		public static final int tvNoteLabel = 0x00002a55; // id
		public static final int tvNoteName = 0x00002a56; // id
		public static final int tvNotice = 0x00002a57; // id
		/**
		 * The name is spelled tvNotifcationBirthday, so a reference written with the spelling used
		 * by the neighbouring tvNotification names will not compile against this field.
		 */
		public static final int tvNotifcationBirthday = 0x00002a58; // id
		public static final int tvNotificationIndex = 0x00002a59; // id
		public static final int tvNotificationOnDevice = 0x00002a5a; // id
		public static final int tvNotificationOnDeviceChrome = 0x00002a5b; // id
		public static final int tvNotificationOnPhone = 0x00002a5c; // id
		public static final int tvNotificationPractice = 0x00002a5d; // id
		/**
		 * tvNotificationSetting (0x2a5e) and tvNotificationsSetting (0x2a5f) differ by one letter
		 * and one value. Both exist as separate ids, and neither one aliases the other.
		 */
		public static final int tvNotificationSetting = 0x00002a5e; // id
		public static final int tvNotificationsSetting = 0x00002a5f; // id
		public static final int tvNotify = 0x00002a60; // id
		public static final int tvNumber = 0x00002a61; // id
		public static final int tvNumberChat = 0x00002a62; // id
		public static final int tvNumberInStock = 0x00002a63; // id
		public static final int tvNumberNotification = 0x00002a64; // id
		public static final int tvNumberProducts = 0x00002a65; // id
		public static final int tvNumberTags = 0x00002a66; // id
		public static final int tvOffActive = 0x00002a67; // id
		public static final int tvOffComment = 0x00002a68; // id
		public static final int tvOffNotify = 0x00002a69; // id
		public static final int tvOk = 0x00002a6a; // id
		public static final int tvOld = 0x00002a6b; // id
		public static final int tvOmnichannelSellerCommission = 0x00002a6c; // id
		public static final int tvOpen = 0x00002a6d; // id
		public static final int tvOpenLink = 0x00002a6e; // id
		public static final int tvOperatorCommission = 0x00002a6f; // id
		public static final int tvOption = 0x00002a70; // id
		public static final int tvOr = 0x00002a71; // id
		public static final int tvOrder = 0x00002a72; // id
		public static final int tvOrderCode = 0x00002a73; // id
		public static final int tvOrderCount = 0x00002a74; // id
		public static final int tvOrderDate = 0x00002a75; // id
		public static final int tvOrderDetail = 0x00002a76; // id
		public static final int tvOrderId = 0x00002a77; // id
		public static final int tvOrderStatus = 0x00002a78; // id
		public static final int tvOrderTime = 0x00002a79; // id
		public static final int tvOrigin = 0x00002a7a; // id
		public static final int tvOriginPrice = 0x00002a7b; // id
		public static final int tvOriginValue = 0x00002a7c; // id
		public static final int tvOriginalPrice = 0x00002a7d; // id
		public static final int tvOriginalVolume = 0x00002a7e; // id
		public static final int tvOtp = 0x00002a7f; // id
		public static final int tvOverlayBg = 0x00002a80; // id
		public static final int tvOwner = 0x00002a81; // id
		public static final int tvPaid = 0x00002a82; // id
		public static final int tvPaidMoney = 0x00002a83; // id
		public static final int tvPartner = 0x00002a84; // id
		public static final int tvPartnerLabel = 0x00002a85; // id
		public static final int tvPartnerName = 0x00002a86; // id
		public static final int tvPassConfirm = 0x00002a87; // id
		public static final int tvPassNow = 0x00002a88; // id
		public static final int tvPassword = 0x00002a89; // id
		public static final int tvPay = 0x00002a8a; // id
		public static final int tvPaymentMethod = 0x00002a8b; // id
		public static final int tvPaymentStatus = 0x00002a8c; // id
		public static final int tvPaymentTime = 0x00002a8d; // id
		public static final int tvPercent = 0x00002a8e; // id
		public static final int tvPercentBonus = 0x00002a8f; // id
		public static final int tvPercentD2 = 0x00002a90; // id
		public static final int tvPercentD3 = 0x00002a91; // id
		public static final int tvPercentDes = 0x00002a92; // id
		public static final int tvPercentRating = 0x00002a93; // id
		public static final int tvPercentRotate = 0x00002a94; // id
		public static final int tvPercentScale = 0x00002a95; // id
		public static final int tvPerform = 0x00002a96; // id
		public static final int tvPersonal = 0x00002a97; // id
		public static final int tvPersonalSetting = 0x00002a98; // id
		public static final int tvPhone = 0x00002a99; // id
		public static final int tvPhoneNumber = 0x00002a9a; // id
		public static final int tvPick = 0x00002a9b; // id
		public static final int tvPickImage = 0x00002a9c; // id
		public static final int tvPin = 0x00002a9d; // id
		public static final int tvPlay = 0x00002a9e; // id
		public static final int tvPoint = 0x00002a9f; // id
		public static final int tvPoints = 0x00002aa0; // id
		public static final int tvPosCancel = 0x00002aa1; // id
		public static final int tvPosSetDefault = 0x00002aa2; // id
		public static final int tvPosTabSave = 0x00002aa3; // id
		public static final int tvPosition = 0x00002aa4; // id
		public static final int tvPositive = 0x00002aa5; // id
		public static final int tvPost = 0x00002aa6; // id
		public static final int tvPostDate = 0x00002aa7; // id
		/**
		 * The last value, 0x00002aa8, is the upper end of the range. The lower end is 0x000028a4
		 * on tvCertificateSource, so any int outside 0x28a4..0x2aa8 matches none of these
		 * constants. A new constant appended after this line keeps uniqueness only if its value is
		 * above 0x2aa8.
		 */
		public static final int tvPostFix = 0x00002aa8; // id
	}
}
