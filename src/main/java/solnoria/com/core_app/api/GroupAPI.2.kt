package solnoria.com.core_app.api

const val GROUP_NEWS = "social-group/news"
const val OWNER_GROUP_NEWS = "social-group/tab-news/{userId}"
const val LIST_GROUPS = "social-group/list-groups"
const val LIST_MEMBER="social-group/{groupId}/list-active-members"
const val LIST_REQUESTED_USER="social-group/{groupId}/list-joined-requests"
const val LOCK_PRODUCT="social-group/block-product"
const val LEAVE_GROUP="social-group/{groupId}/leave-group"
const val SEND_GROUP_INVITATION="social-group/add-invited-request"
/**
 * Same path as ADD_JOIN_REQUEST. Editing one constant does not update the other.
 */
const val REQUEST_JOIN_GROUP = "social-group/add-joined-request"
const val DETAIL_GROUP="social-group/info-group/{id}"
/**
 * Same path as CANCEL_JOIN_REQUEST.
 */
const val CANCEL_JOIN_GROUP="social-group/cancel-joined-request"
const val ADD_GROUP = "social-group/add-group"
const val EDIT_GROUP = "social-group/edit-group/{id}"
const val GROUP_LIST_IMAGES = "social-group/{id}/pictures"
const val GROUP_LIST_VIDEOS = "social-group/{groupId}/videos"
const val GET_PENDING_POSTS = "social-group/list-pending-posts"
const val APPROVE_POST = "social-group/approve-post"
const val DELETE_ALL_POST = "social-group/delete-owned-pending-posts"
const val GET_DISCOUNT_CODE = "social-group/list-voucher-group"
const val REPORT_POST="social-group/report-post"
const val LIST_REPORTED_POST="social-group/list-reported-posts"
const val CANCEL_REPORTED_POST="social-group/cancel-report-post"
const val GET_PRODUCT="social-group/product-suggest-group"
/**
 * These two are outside the social-group prefix. The read sits under a user's shop, and the update
 * sits under page-business.
 */
const val GET_STATUS_SHOW_ALL_POST = "user/{userId}/shop/active-tab-news-status"
const val UPDATE_STATUS_SHOW_ALL_POST = "page-business/active-tab-news"
const val GROUP_CATEGORY= "social-group/list-categories"
const val UPDATE_BANNER="social-group/update-banner/{groupId}"
const val GET_GROUP_DETAIL="social-group/info-group/{groupId}"
const val GET_CATEGORY = "social-group/product-category"
const val GET_STORE = "social-group/list-store-group"
const val GET_MANAGED_GOODS = "social-group/get-product-manager"

const val GROUP_LINK_CATEGORY = "social-group/{groupId}/group-category-links"
const val GROUP_LINK_LATEST = "social-group/{groupId}/latest-all-links-new"
const val GROUP_LINK_ALL = "social-group/{groupId}/links"
const val GROUP_LINK_WITH_CATEGORY="social-group/{groupId}/category-all-links-new"
const val GET_GROUP_DETAIL_LINK = "social-group/{groupId}/link/{type}/detail/{id}"

const val ADD_JOIN_REQUEST = "social-group/add-joined-request"
const val CANCEL_JOIN_REQUEST = "social-group/cancel-joined-request"
/**
 * Same path as CANCEL_GROUP_INVITATION.
 */
const val CANCEL_INVITE_REQUEST = "social-group/cancel-invited-request"
const val CREATE_CHAT_GROUP = "chat/create-group-chat-from-social-group"
const val GET_LIST_CHAT_GROUP = "chat/list-social-group-chat/{groupId}"

const val GROUP_DETAIL_IMAGE_NEWS = "social-group/{groupId}/image/{id}"
const val GROUP_DETAIL_VIDEO = "social-group/{groupId}/detail-video-gallery/{id}"
const val GROUP_DETAIL_IMAGE_LIB = "social-group/{groupId}/detail-image-gallery/{id}"

const val GET_ROLE = "social-group/{groupId}/current-member-role"
const val LIST_INVITED_USER = "social-group/{groupId}/list-invited-requests"
const val APPROVE_REQUEST = "social-group/approve-join-request"
const val REJECT_REQUEST = "social-group/reject-join-request"
const val APPROVE_ALL_REQUEST = "social-group/{groupId}/approve-all-join-request"
const val REJECT_ALL_REQUEST  = "social-group/{groupId}/reject-all-join-request"

const val APPROVE_INVITE_REQUEST = "social-group/approve-invite-request"
const val REJECT_INVITE_REQUEST = "social-group/reject-invite-request"
const val CANCEL_GROUP_INVITATION = "social-group/cancel-invited-request"
const val BLOCK_USER = "social-group/block-user-requested-to-join"

const val GET_GROUP_NEWS_STATUS = "social-group/check-items-for-menu-on-post"
const val SET_ROLE = "social-group/set-role"
const val RESTRICT_MEMBER_POST = "social-group/restrict-member-post"
const val DELETE_MEMBER = "social-group/delete-member"
const val BLOCK_MEMBER = "social-group/block-member"
const val GET_STATISTICAL = "social-group/statistics"
const val TOGGLE_CHECK_MEMBER_POST = "social-group/toggle-check-content-post"
const val GET_ADMIN_LOGS = "social-group/admin-logs"
const val APPROVE_ALL_POST = "social-group/approve-all-pending-posts"
const val APPROVE_NEW_ROLE = "social-group/approve-new-role"
