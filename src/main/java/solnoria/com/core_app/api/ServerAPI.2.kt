package solnoria.com.core_app.api

/**
 * Lớp ServerAPI là 1 class khai báo các endpoint để phục vụ cho việc gọi API lên phía server
 */

const val POST_IMAGE = "upload-image-content"
const val DETAIL_IMAGE_NEW = "detail-image-gallery/{id}"
const val DETAIL_IMAGE = "image/{id}"
const val LIKE_IMAGE = "like/images/{id}"

const val DETAIL_VIDEO = "video/{id}"
const val DETAIL_VIDEO_NEW = "detail-video-gallery/{id}"
const val LIKE_VIDEO = "like/videos/{id}"
const val LIKE_NEWS = "like/news/{id}"
const val LIKE_PRODUCTS = "like/products/{id}"

const val POST_VIDEO = "upload-video-content"

const val POST_NEWS = "content/save"
const val NEWS_BY_CATEGORY = "categories/{id}/news"
const val DETAIL_VIDEO_V2 = "detail-video-gallery-v2/{id}"
const val TIMELINE_VIDEO = "videos"

/**
 * This is the POST_NEWS path plus an {id} segment, so the two are told apart only by that trailing
 * id.
 */
const val EDIT_NEWS = "content/save/{id}"
const val DELETE_NEWS = "content/delete/{id}"

const val GET_NEWS = "news"
const val GET_NEWS_DETAIL = "news/{id}"
const val GET_PERSONAL_NEWS = "personal-news"
const val GET_PERSONAL_NEWS_DETAIL = "news/{id}/personal"
const val GET_BUSINESS_NEWS = "business-news"


/** check phone */
const val VERIFY_PHONE = "verify-mobile"
const val CHECK_EMAIL = "email-exist"
const val SEND_OTP_UPDATE_MOBILE = "me/send-otp-update-mobile"
const val CHECK_PHONE_EXIST = "check-phone-exist"
const val VERIFY_OTP_UPDATE_MOBILE = "me/verify-otp-update-mobile"
const val VERIFY_OTP_EMAIL = "verify-email"
const val UPLOAD_AVATAR_LOGO = "upload-avatar-logo-image"

const val UPDATE_PROFILE = "me/update-profile"

/**
 * Các Category
 */
const val CATEGORY_HOME = "categories/categories-products/level1"
const val CATEGORY_SHOP = "shop/list-store-categories"
const val CATEGORY_COUPON_MARKET = "categories/categories-coupons"
const val CATEGORY_PRODUCT = "categories/categories-products"
const val CATEGORY_NEWS = "categories/categories-news"
const val FILTER_CATEGORIES = "categories/filter-categories"

const val CATEGORY_CHILDREN = "categories/{id}/children"
/**
 * This extends CATEGORY_CHILDREN with "/product-exist", so both take the same category {id}.
 */
const val CATEGORY_CHILDREN_PRODUCT = "categories/{id}/children/product-exist"
const val CATEGORY_DEFAULT = "categories/default"
const val CATEGORY_ME = "me/categories"

const val MARKET_PRODUCT = "market-product"
const val MARKET_COUPON = "market-coupon"

const val CATEGORY_LINKS = "category-links"
const val ALL_CATEGORIES = "group-category-links"

const val GET_CONTENT_BY_TAB = "user/{user_id}/content-by-tab/{tab_id}"
const val UPLOAD_BANNER_COVER = "upload-banner-cover-image"
const val MARKET_PRODUCT_CATEGORIES = "market-items/{id}"

const val GET_USER_NEWS = "user/{id}/news"
const val GET_USER_NEWS_BY_TIME = "user/{id}/news-order-by-time"
const val GET_YEAR_NEWS = "user/{id}/years-of-contents"
const val GET_PRODUCT_DETAIL = "products/{id}"
const val SEARCH_PRODUCT = "products/choose-tag"

const val GET_PERSONAL_LINKS = "user/{id}/personal-links"
const val GET_PERSONAL_LINKS_WITH_CATEGORY = "user/{id}/personal-category-links"
const val GET_SHOP_LINKS_WITH_CATEGORY = "user/{id}/shop-category-links"
const val GET_SHOP_LINKS = "user/{id}/shop-links"
const val CREATE_LINKS = "link/lib/add"
const val GET_ALL_LINKS = "all-links-new"
const val GET_ALL_LINKS_WITH_CATEGORY = "category-all-links-new"
/**
 * This path and the next differ only by the trailing slash. Retrofit keeps the slash, so the
 * server receives two distinct paths.
 */
const val PERSONAL_COLLECTION_LINKS_WITH_CATEGORY = "user/{id}/personal-collections-of-links/"
const val PERSONAL_COLLECTION_LINKS = "user/{id}/personal-collections-of-links"
/**
 * This also differs from the next constant only by its trailing slash, which is sent to the server
 * as is.
 */
const val SHOP_COLLECTION_LINKS_WITH_CATEGORY = "user/{id}/shop-collections-of-links/"
const val SHOP_COLLECTION_LINKS = "user/{id}/shop-collections-of-links"
const val COLLECTIONS_LINKS = "me/link-collections"

const val GET_PERSONAL_LIST_IMAGE = "user/{id}/pictures"
const val GET_PERSONAL_LIST_VIDEO = "user/{id}/videos-v2"
const val GET_SHOP_LIST_IMAGE = "user/{id}/shop/pictures"
const val GET_SHOP_LIST_VIDEO = "user/{id}/shop/videos-v2"
const val GET_SHOP_LIST_LINK = "user/{id}/shop/links"
const val GET_SHOP_NEWS = "user/{id}/shop/news"
const val GET_SHOP_NEWS_COMMUNITY = "user/{user_id}/community"
const val GET_SHOP_NEWS_AFFILIATE_MARKETING = "user/{user_id}/marketing"
/**
 * Both {type} and {id} must be bound, and {type} sits before {id} in the path.
 */
const val GET_LIKE_DETAIL_LINK = "like/link/{type}/{id}"

/***
 * Notification
 */
const val NOTIFICATION_ME = "me/notifications"
const val NOTIFICATION_READED = "read/notification/{id}"
const val TOTAL_NOTIFICATIONS = "me/total-unread-notifications"
const val TOTAL_UNREAD_NOTIFICATIONS = "me/all-total-unread-notifications"
const val GET_APP_INFO = "get-app-info"

/**
 * The "_v2" suffix uses an underscore, unlike the hyphenated "-v2" of the video lists, and it must
 * be sent exactly this way.
 */
const val GET_SHOP_PROFILE = "user/{id}/shop_v2"
const val GET_MY_SHOP_PROFILE = "me/shop_v2"

const val BLOCK_USER_STATUS = "social/user/{id}/change-block-status"

//Invite Like Page Shop
const val LIKE_SHOP = "like-page/{id_shop}"
const val INVITE_LIKE_PAGE = "invite-like-page/{id_shop}"
const val ACTION_INVITE_LIKE_PAGE = "me/notification/action-invite-like-page/{idNotification}"

//FOLLOW
const val FOLLOW_USER = "follow/user/{id}"
const val FOLLOW_SHOP = "follow/shop/{id}"
const val PRIORITY_FOLLOW_USER = "follow/{id}/change-priority"
const val PRIORITY_FOLLOW_SHOP = "follow/shop/{id}/change-priority"
const val FOLLOWER_TIMELINE_VIDEO = "me/follow-all"

//Search
const val GET_LIST_SEARCH_USER = "social/user/{id}/search/{type}"

//Mutual Friends
const val GET_LIST_MUTUAL_FRIENDS = "me/user/{id}/same-friends"

const val USER_MARITAL = "me/user-marital"
const val USER_DETAIL = "me/user-detail"

const val GET_LIST_SEEN = "story/get-list-seen/{id}"

/**
 * menu colect link
 */
const val GET_ME_BANNER = "user/{userId}/banners"
const val GET_ME_AVATAR = "user/{userId}/avatars"
const val GET_ME_MENU = "user/{userId}/list-menu-content"

/**
 * short cut new
 */
const val GET_SHORT_CUT = "user/{id}/shortcuts"
const val SAVE_SHORTCUT = "link/shortcut/save"
const val DELETE_SHORT_CUT = "link/shortcut/delete/{id}"

const val CHECK_POST_DISCOUNT = "me/product/have-payment"

/**
 * Entertainment Link
 */
const val GET_ENTERTAINMENT_ALL_CATE = "entertainment-link/get-category-by-tree"
const val GET_ENTERTAINMENT_ALL_ATTRIBUTE = "entertainment-link/attribute/get-list-by-tree"
const val GET_ENTERTAINMENT_ADD_LINK = "entertainment-link/add-link"
const val GET_ENTERTAINMENT_DETAIL = "entertainment-link/get-detail-by-id/{id}"
const val GET_ENTERTAINMENT_CATE = "entertainment-link/get-category/{id}"
const val GET_ENTERTAINMENT_LIST = "entertainment-link/get-list-detail/{id}"
const val GET_ENTERTAINMENT_HOME_PAGE = "entertainment-link/home-page"
const val ENTERTAINMENT_UPDATE_LINK = "entertainment-link/update-user-link/{id}"
const val DELETE_ENTERTAINMENT_LINK = "entertainment-link/delete-user-link/{id}"
const val ENTERTAINMENT_BOOKMARK_LINK = "entertainment-link/bookmark-link-user"
const val ENTERTAINMENT_UPDATE_ADMIN_LINK = "entertainment-link/change-link-user"



/**
 * Advertise API
 */
const val UPLOAD_IMAGE_HEADER = "upload-and-save-image"
const val UPLOAD_VIDEO_HEADER = "upload-and-save-video"

const val EDIT_PRODUCT = "me/product/update"

const val UPDATE_SHOP_BANNER = "me/shop/banner/update"

const val DELETE_CATEGORY = "me/categories/{id}"

/**
 * {type} is a middle segment shared with the next two paths, so the same type value selects the
 * link kind for delete, detail and save.
 */
const val DELETE_LINK = "link/{type}/delete/{id}"
const val GET_DETAIL_LINK = "link/{type}/detail/{id}"
const val SAVE_LINKS = "link/{type}/save"
const val GET_LATEST_PERSONAL_LINKS = "user/{id}/personal-latest-links"
const val GET_LATEST_SHOP_LINKS = "user/{id}/shop-latest-links"
const val GET_LATEST_ALL = "latest-all-links-new"
const val USER_INFO_ME = "me/user-info"
const val UPDATE_INFO_MARITAL_ME = "me/save-marital"
const val UPDATE_INFO_DETAIL_ME = "me/save-detail"
const val UPDATE_INFO_BASIC_ME = "me/update"

/**
 * This needs two bindings, {id} for the user and {id_collection}; reusing "id" for both would not
 * bind the second.
 */
const val DETAIL_COLLECTION_LINKS = "user/{id}/collection-links/{id_collection}"
const val POST_REPORT = "report"


const val SHOP_PRODUCT_CATEGORIES = "shop/category/visit/list"
const val SHOP_CATE = "shop/category/list"
const val SHOP_CATE_DETAIL = "shop/category/{id}"
const val SHOP_CATE_UPDATE = "shop/category/update"

const val DUPICATE_MEDIA_LINK = "dupicate-custom-link-file-to-tmp"
const val SHOP_MEDIA_FILES = "upload-and-move-file-to-cdn/shop_media_files"

const val UPDATE_ME_BANNER = "me/banner/update"

const val UPDATE_ME_AVATAR = "me/avatar/update"

//Change Password
const val CHANGE_PASSWORD = "change-password"

/**
 * {type} is a middle segment after "me/", so the path has no fixed prefix beyond that.
 */
const val UPDATE_LAST_OPEN = "me/{type}/update-last-open"

const val SET_SHOW_PERSONAL_TAB_STORE = "me/save-storetab"

const val HAVE_PAYMENT = "page-business/have-payment"
// API Page Business
const val PAGE_BUSINESS = "page-business"
const val NEWS = "page-business/news"
const val POSTED_PRODUCT = "page-business/products"

const val ACCEPT_FRIEND = "accept-friend/{id}"
const val REJECT_FRIEND = "reject-friend/{id}"
const val DELETE_FRIEND = "delete-friend/{id}"

//MY_FRIEND
const val DELETE_MY_REQUEST = "delete-request-friend/{id}"
const val GET_MY_REQUEST_TO_FRIEND = "me/friend-requests"
const val GET_FRIENDS_REQUEST_TO_ME = "others/friend-requests"
const val GET_PERSONAL_FRIENDS = "me/friends"
const val GET_USER_FRIENDS = "user/{id}/friends"

const val ADD_FRIEND = "add-friend/{id}"
const val SYNC_CONTACT_CHAT = "user-phone-book"

/**
 * API for app config
 */
const val APP_CONFIG = "app-config"


const val GET_ME_FOLLOWINGS = "me/followings"
const val GET_ME_FOLLOWERS = "me/followers"
const val GET_ME_PRIORITY_FOLLOWINGS = "me/follow/priority-users"
const val GET_USER_FOLLOWINGS = "user/{id}/followings"
const val GET_USER_FOLLOWERS = "user/{id}/followers"

/**
 * Both placeholders carry a "_collection" suffix and must be bound by those full names.
 */
const val LIKE_COLLECTION = "like/collection/{type_collection}/{id_collection}"
const val LIST_LIKE_COLLECTION = "list-like-collection/{type_collection}/{id_collection}"

const val UPDATE_AVATAR = "me/update-user-avatar"
const val UPDATE_COVER = "me/update-user-cover"

const val GET_TOKEN = "get-token"
const val LOGIN_WITH_SOCIAL = "login-with-sns"

const val REMOVE_JOB = "me/remove-job/{id}"
const val SAVE_JOB = "me/save-job"

const val PROVINCES = "provinces"
const val PROFILE = "me/profile"

/**
 * Api
 */
const val LOGIN = "login"
const val LOGIN_SOCIAL = "login-social"
const val LOGOUT = "logout"
const val REGISTER = "register"
const val REGISTER_SOCIAL = "register-social"
const val CHECK_SOCIAL = "check-social"

const val GET_USER_DETAIL = "user/{id}/view"
const val GET_USER_DETAIL_V2 = "user/{id}/view-v2"
const val GET_PERSONAL_DETAIL = "me/view"
/**
 * This is the same path as GET_PERSONAL_DETAIL, so both constants produce the identical request.
 */
const val GET_MY_DETAIL = "me/view"
const val USER_SHOP_CATE = "user-shop/category/list"
const val USER_SHOP_CATE_DETAIL = "user-shop/category/{id}"
const val USER_SHOP_PRODUCTS = "user-shop/product"

//Pending check Product Branch
const val BRANCH_PENDING_NEWS = "page-business/list-news-branch"
const val PENDING_CHECK_PRODUCTS = "page-business/list-product-branch"

//Business Shop Detail
const val BRANCH_NEWS = "page-business/list-news"
const val BRANCH_PRODUCTS = "page-business/list-products"
const val GET_USER_SHOP = "page-business/info-user"

//Branch
const val ADD_BRANCH = "page-business/add-branch"
const val CHECK_CREATE_BRANCH = "page-business/check-branch"
const val CHECK_COLLABORATOR = "page-business/check-branch-ctv"

const val CONFIG_BRANCH = "page-business/config-branch"
const val GET_CONFIG_BRANCH = "page-business/get-config-branch"
const val UPDATE_SHOW_LIST_BRANCH = "page-business/update-show-list-branch"
const val SHOW_LIST_BRANCH = "page-business/show-list-branch"
const val DELETE_SHOW_LIST_BRANCH = "page-business/delete-show-list-branch"

const val GET_BRANCH_LIST = "page-business/list-branch"
const val CHOOSE_PRODUCT_BRANCH = "page-business/choose-product-branch"

const val UPDATE_STATUS_CONTENT = "page-business/update-status-content"
const val UPDATE_STATUS_PRODUCT = "page-business/update-status-product"
const val UPDATE_STATUS_BRANCH_PRODUCT = "page-business/update-status-send-product"
const val UPDATE_STATUS_SEND_NEWS = "page-business/update-status-send-news"

const val UPDATE_CROP_IMAGE = "update-image-crop"

const val POST_STORY = "story/add"
const val REACTION_STORY = "story/reaction/{id}"
const val STORY_GET_LIST = "story/get-list-summary"
const val STORY_GET_LIST_BUSINESS = "story/get-list-summary-by-shop/{user_id}"
const val GET_STORY_BY_USER = "story/get-by-user"
const val DELETE_STORY_BY_ID = "story/delete-by-id/{id}"

const val EDIT_CUSTOMLINK = "link/content/change/{id}"
const val GET_CUSTOM_LINK = "link-preview"

const val SEEN_STORY = "story/seen/{id}"

const val HIDDEN_NEWS = "permission/content/{content_id}/hidden"
const val UNHIDDEN_NEWS = "permission/content/{content_id}/unhidden"
const val UNFOLLOW_HOME_BY_USER = "permission/user/unfollow-home-by-user"

//Add Product to Page Business
const val ADD_SHOW_LIST_BRANCH = "page-business/add-show-list-branch"
const val ADD_MARKET_PRODUCT = "product-affiliate/add/product/{id}"
const val REMOVE_MARKET_PRODUCT = "product-affiliate/remove/product/{id}"
const val SEND_NEW_BRANCH = "page-business/send-new-branch"
const val LIST_SHOP_ADD_BRANCH = "page-business/list-shop-add-branch"
const val CHOOSE_CONTENT_BRANCH = "page-business/choose-content-branch"
const val REMOVE_CONTENT_BRANCH = "page-business/remove-content-branch"
const val SEND_PRODUCT_BRANCH = "page-business/send-product-branch"
const val REMOVE_PRODUCTS = "page-business/remove-product-branch"

const val POST_AUDIO = "upload-audio-content"

const val GEO = "geo"

const val DISTRICTS = "districts"

/**
 * The placeholder is {report_type}, which is a snake_case name distinct from {type} used by the
 * link paths.
 */
const val GET_REPORT_CATEGORY = "list-report/{report_type}"

const val CREATE_COLLECTION_LINK = "link/collection/save"

const val GET_LIST_PHONE_BOOK = "list-phone-book"

const val GET_PERSONAL_LIST_LINK = "user/{id}/links"
const val GET_PRODUCT_COUPON = "user/{id}/shop/products"

const val LIST_MANAGER = "manager-page/list-manager"
/**
 * {invite_id} is also used by REMOVE_INVITE_MANAGER, while the next lines switch to {sender_id}
 * and {user_id}.
 */
const val REPLY_INVITE = "manager-page/reply-invite/{invite_id}"
const val REMOVE_INVITE_MANAGER = "manager-page/remove-invite/{invite_id}"
const val IS_INVITE_MANAGER = "manager-page/is-invite/{sender_id}"
const val GET_LIST_USER_MANAGER = "manager-page/list-user-manager"
const val ADD_LIST_MANAGER = "manager-page/add-list-manager/{user_id}"
const val GET_PERMISSION_MANAGER = "manager-page/list-permission-of-user"
const val GET_ME_BLOCK_LIST = "me/social/user-blocks"
const val MOD_LIKE = "mod-like/news/{news-id}"
const val IS_MOD_LIKE = "is-mod-like"
const val UPDATE_SHOP_AVATAR = "me/shop/logo/update"
const val UPDATE_SHOP_BACKGROUND = "me/shop/background/update"

const val LIST_MUSIC = "content-music"
const val LIST_ICON = "content-icons"

const val CHANGE_PASSWORD_FORGOT = "change-password-forgot"

const val GET_SHOP_STORE = "user/{id}/shop/store"  // lấy danh sách của hàng

const val GET_SHOP_AVATAR = "shop/{shop_id}/logos"
const val GET_SHOP_BANNER = "shop/{shop_id}/banners"
const val GET_SHOP_BACKGROUND = "shop/{shop_id}/backgrounds"

const val GENERATE_OTP_FORGOT_PASSWORD = "send-otp-forgot-password"
const val VERIFY_OTP_FORGOT_PASSWORD = "verify-otp-forgot-password"

const val VERIFY_EMAIL_FORGOT = "get-token-email-reset-pass"
const val VERIFY_PHONE_FORGOT = "get-token-mobile-reset-pass"
const val GET_ACCOUNT_FORGOT_PASSWORD = "get-account-forgot-password"

const val VERIFY_SMS = "verify-sms"

// đường dẫn của Solnoria Market
const val CHILDREN_CATEGORY_MARKET = "categories/{id}/children"

const val RESET_PASS_MOBILE = "change-password-mobile-reset"
const val RESET_PASS_EMAIL = "change-password-email-reset"

const val UPDATE_SHOP_LOGO = "me/shop-logo"

const val POST_PRODUCT = "me/product/create"

const val USER_USE_PACKAGE = "user-use-package/{userId}"
