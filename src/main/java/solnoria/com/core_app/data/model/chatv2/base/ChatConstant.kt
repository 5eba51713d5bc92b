/*
 * Shared integer and string codes for chat screens, covering message types, update kinds, Bundle
 * keys, toggles, search and forward tabs, call directions, member roles and query filters. Each
 * code must be used the same way by the code that writes a value and the code that reads it.
 */
package solnoria.com.core_app.data.model.chatv2.base

import androidx.annotation.IntDef

object ChatConstant {
    const val TYPE_MESSAGE_NOTIFY_STICKY = 19
    const val TYPE_MESSAGE_NOTIFY_UN_STICKY = 21

    const val UPDATE_AVATAR = 1
    const val UPDATE_NAME_THREAD = 2
    const val UPDATE_BACKGROUND = 3

    const val TIME_HIGHLIGHT_MESSAGE = 3000L

    /**
     * Keys for Bundle or Intent extras. The sender and the receiver must use the same constant, or
     * the receiver reads null or a default value.
     */
    const val BUNDLE_THREAD_ID = "thread_id"
    const val BUNDLE_THREAD_ID_SECRET = "thread-id-secret"
    const val BUNDLE_IS_SHOP_REQUEST = "is_shop_requester"
    const val BUNDLE_CHAT_ROLE = "chat_role"
    const val BUNDLE_CHAT_OWNER = "chat_owner"
    const val BUNDLE_CHAT_RECIPIENT = "recipient_name"
    const val BUNDLE_IS_ADMIN = "admin"
    const val BUNDLE_IS_GROUP = "is-group"
    const val CREATE_GROUP = "create-group"
    const val BUNDLE_THREAD_NAME = "thread-name"
    const val INVITATION_GROUP = "invitation_group"
    const val BUNDLE_SECRET_NAME = "secret-name"
    const val BUNDLE_SECRET_AVATAR = "secret-avatar"
    const val BUNDLE_IS_SECRET = "is-secret"
    const val BUNDLE_REQUEST_ID = "requester_id"
    const val BUNDLE_FROM_ROLE = "from_role"
    const val BUNDLE_TO_ROLE = "to_role"
    const val BUNDLE_IS_SEEN_MESSAGE = "is-seen-message"
    const val BUNDLE_NOTIFY = "notify_status"
    const val BUNDLE_BLOCK = "block_status"
    const val BUNDLE_CHAT_IMAGE = "chat_image_list"
    const val BUNDLE_CHAT_IMAGE_DATA = "chat_image_list_data"
    const val BUNDLE_CHAT_VIDEO = "chat_video_list"
    const val BUNDLE_CHAT_VIDEO_DATA = "chat_video_list_data"
    const val BUNDLE_CHAT_TIME = "time"

    const val BUNDLE_AVATAR = "avatar"

    const val BUNDLE_LATITUDE = "latitude"
    const val BUNDLE_LONGITUDE = "longitude"

    /**
     * Here 1 means notifications are off and 0 means on, the opposite of the BLOCK_USER and
     * UNBLOCK_USER pair below.
     */
    const val TURN_OFF_NOTIFY = 1
    const val TURN_ON_NOTIFY = 0

    const val UNBLOCK_USER = 0
    const val BLOCK_USER = 1

    /**
     * A request code for the picker result. It is compared with the code in the result callback,
     * so it must not clash with other request codes handled there.
     */
    const val FILE_PICKER_CODE = 111

    const val SEARCH_PAGING_TYPE_ALL = 0
    const val SEARCH_PAGING_TYPE_FRIEND = 1
    const val SEARCH_PAGING_TYPE_STRANGER = 2
    const val SEARCH_PAGING_TYPE_GROUP = 3
    const val SEARCH_PAGING_TYPE_SHOP = 4
    const val SEARCH_PAGING_TYPE_RECENT = 5


    const val CALL_OUTGOING = 1
    const val CALL_INCOMING = 2
    const val CALL_MISS = 3

    const val ROLE_ADMIN = 1
    const val ROLE_VICE_ADMIN = 2
    const val ROLE_MEMBER = 3

    /**
     * Source-retained, so it lets lint flag Int arguments outside the three roles but does no
     * check at runtime.
     */
    @IntDef(ROLE_ADMIN, ROLE_VICE_ADMIN, ROLE_MEMBER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class MyRule

    const val FROM_PERSONAL = 0
    const val FROM_BUSINESS = 1

    @IntDef(FROM_PERSONAL, FROM_BUSINESS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ClientRule

    const val FORWARD_RECENT = 1
    const val FORWARD_FRIEND = 2
    const val FORWARD_GROUP = 3

    /**
     * These use the same values, 0 and 1, as FROM_PERSONAL and FROM_BUSINESS.
     */
    const val TO_PERSONAL = 0
    const val TO_BUSINESS = 1

    const val QUERY_ALL = 0
    const val QUERY_ADMIN = 1
    const val QUERY_REQUEST = 2
    const val QUERY_BLOCK = 3
}
