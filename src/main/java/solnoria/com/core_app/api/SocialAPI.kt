package solnoria.com.core_app.api

const val SUGGESTION_TOPIC_ADS_NEWS = "ads-category-suggestion/get-list"
const val CATEGORY_ADS_NEWS = "get-ads-category"
const val ALL_ADS_NEWS = "ads-get-by-category"
const val ADS_NEWS_BY_CATEGORY = "ads-get-by-category/{category_id}"
const val ADS_NEWS_BY_ID = "ads-get-by-id/{ads_id}"
const val SUGGESTION_TOPIC_HOME = "news-category-suggestion/get-list"
const val LIST_SUGGESTIONS_NEWS = "suggestion/suggestions"
const val LIST_SUGGESTIONS_FRIENDS = "suggestion/{suggest_type}"
const val LIST_SUGGESTIONS_FOLLOWS = "suggestion/list-shop-follow"
/**
 * These two have no slash and no placeholder, unlike their neighbours, so they are single segments
 * rather than full paths.
 */
const val TYPE_SUGGESTION_MUTUAL_FRIENDS = "list-mutual-friends"
const val TYPE_SUGGESTION_FRIEND = "list-friends"
const val CHECK_ADDED_FRIEND_FOLLOW = "is-like-follow"
const val SUGGESTION_BLOCK_FRIEND = "suggestion/block-friends"
const val SUGGESTION_BLOCK_SHOP = "suggestion/block-shops"
const val NEWS_TRACK = "me/news-track"
const val SYNC_CONTACT = "user-phone-book-friends"
const val AUTO_ADD_FRIEND_CONTACT = "user/setting-phone-book-friends"
const val LIST_LIKE_CONTENT = "list-like-content/{id}"
const val LIST_LIKE_PAGE_BUSINESS = "list-like-page/{id}"
const val LIST_LIKE_VIDEO = "list-like-video/{id}"
const val LIST_LIKE_PRODUCT = "list-like-product/{id}"
const val LIST_LIKE_IMAGE = "list-like-image/{id}"
const val LIST_LIKE_LINK = "list-like-link/{type}/{id}"
const val LIST_MENTION_USERS = "news/{content_id}/role-tagged-users"
const val LIST_BRANCH_USER_COMMENT = "comment/list-branch-user"
const val REQUEST_JOIN_COLLECTION = "collection-general/link/{collection_id}/request-join"
/**
 * {action} is filled by the caller, so the last segment is whatever string is passed in.
 */
const val ACTION_INVITE_COLLECTION = "collection-general/link/{collection_id}/{action}"
const val INVITE_USER_TO_COLLECTION = "collection-general/link/{collection_id}/invite/{user_id}"
/**
 * Needs both user_id and collection_id filled, in that order within the path.
 */
const val DETAIL_MEMBER_COLLECTION = "user/{user_id}/collection-general/link/{collection_id}/links"
const val DELETE_COLLECTION = "collection/link/{collection_id}/delete"
const val QUIT_COLLECTION = "collection-general/link/{collection_id}/quit"
const val USER_JOINED = "collection-general/link/{collection_id}/user-joined"
const val USER_INVITE = "collection-general/link/{collection_id}/user-invited"
const val DELETE_INVITE_COLLECTION = "collection-general/link/{collection_id}/delete-invite/{user_id}"
const val HIGHLIGHT_NEWS = "highlight-news"
