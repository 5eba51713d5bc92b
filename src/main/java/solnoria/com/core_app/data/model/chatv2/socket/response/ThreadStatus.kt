/*
 * Gson data class for one chat thread's state: online status and status text, name, member count,
 * images, block and notify flags, scheduled deletion time, secret-thread avatar, name and id,
 * requester and blocker. Most fields are nullable.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.OnlineStatus

import com.google.gson.annotations.SerializedName

/**
 * Defaults describe an offline user-to-user thread: status is OnlineStatus.OFFLINE, type is
 * ChatRole.USER_TO_USER, textStatus is an empty string and isShopBlockBy is 0.
 */
data class ThreadStatus(
    var status: Int = OnlineStatus.OFFLINE.value,

    @SerializedName("text_status")
    var textStatus: String? = "",

    @SerializedName("thread_id")
    var threadId: String? = null,

    @SerializedName("name_thread")
    var threadName: String? = null,

    var type: Int = ChatRole.USER_TO_USER.value,

    var members: Int? = null,

    var background: String? = null,

    var avatar: String? = null,

    var block: Int? = null,

    var notify: Int? = null,

    @SerializedName("is_stranger")
    var isStranger: Int? = null,

    @SerializedName("schedule_delete")
    var timeDelete: Long? = null,

    @SerializedName("secret_avatar")
    var secretAvatar: String? = null,

    @SerializedName("secret_fullname")
    var secretName: String? = null,

    @SerializedName("requester_id")
    var requestID: Long? = null,

    @SerializedName("thread_id_secrec")
    var threadIdSecret: String? = null,

    @SerializedName("block_by")
    var blockBy: Long? = null,

    @SerializedName("is_shop_block_by")
    var isShopBlockBy: Int = 0,
)
