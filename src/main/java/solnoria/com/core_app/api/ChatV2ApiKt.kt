/*
 * Holds the relative paths used by ChatV2Api. @file:JvmName fixes the generated Java class name at
 * ChatV2ApiKt, and as const vals these paths are inlined into the annotation arguments at compile
 * time.
 */
@file:JvmName("ChatV2ApiKt")

package solnoria.com.core_app.api

const val LIST_THREAD = "list-thread"

const val GET_INFO_THREAD = "get-info-thread"

const val LIST_MESSAGE = "list-message"

const val COUNT_MESSAGE_UNREAD = "count-total-message-by-id"

const val LIST_MEDIA = "media"

const val UPDATE_MESSAGE_RECEIVE = "update-mess-status-received"

const val LIST_THREAD_ALL = "new-list-thread"

const val INVITATION_GROUP = "list-group-not-accept"

const val LIST_STICKY_MESSAGE = "list-sticky-message"

const val LIST_BACKGROUND = "list-background"

const val CHECK_ROLE_USER = "check-role-in-group"

const val LIST_MEMBER_GROUP = "list-users-group"

const val SEARCH_MESSAGE = "search-in-room-chat"

const val LIST_REACTION_BY_MESSAGE = "list-emoji-by-message"

const val LIST_APPROVAL_GROUP = "list-approval-users-group"

const val USER_BY_MOBILE = "user-by-mobile"

const val UPLOAD_IMAGE = "upload-and-move-image-to-cdn/chat_media_images"

const val UPLOAD_VIDEO = "upload-and-move-video-to-cdn/chat_media_videos"

const val UPLOAD_FILE = "upload-and-move-file-to-cdn/chat_media_files"

const val SEARCH_LIST_TAG_USER = "user/search-list-tag-user"

/**
 * Carries a fixed query string, so every call to this path sends type_search=1 along with the
 * method's own parameters.
 */
const val SEARCH_CONTACT = "search?type_search=1"
