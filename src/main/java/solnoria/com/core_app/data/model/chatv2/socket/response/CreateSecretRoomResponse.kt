/*
 * Holds one JSON object decoded by Gson, where each nullable property is bound to its JSON key
 * through @SerializedName rather than its Kotlin name. Nothing is computed here, so code that
 * reads these fields must handle null and numeric flags itself.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key absent from the JSON simply leaves null. Fields typed
 * Any? take whatever Gson builds for that value, such as a map for an object, a list for an array
 * or a Double for a number, so readers must cast them. Yes/no values such as is_group arrive as
 * Int, not Boolean. Equality and hashCode cover all properties, so changing one after storing the
 * object in a hashed collection affects later lookups.
 */
data class CreateSecretRoomResponse(
    @SerializedName("accept_request")
    var acceptRequest: Int?,
    @SerializedName("admin")
    var admin: Any?,
    @SerializedName("app_id")
    var appId: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("background")
    var background: Any?,
    @SerializedName("block")
    var block: Int?,
    @SerializedName("count_message")
    var countMessage: Int?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("invite_time")
    var inviteTime: Any?,
    @SerializedName("invited_by")
    var invitedBy: Any?,
    @SerializedName("is_created")
    var isCreated: Int?,
    @SerializedName("is_delete")
    var isDelete: Int?,
    @SerializedName("is_exit")
    var isExit: Int?,
    @SerializedName("is_group")
    var isGroup: Int?,
    @SerializedName("is_invited_by_shop")
    var isInvitedByShop: Any?,
    @SerializedName("is_shop")
    var isShop: Int?,
    @SerializedName("is_shop_requester")
    var isShopRequester: Int?,
    @SerializedName("is_stranger")
    var isStranger: Int?,
    @SerializedName("last_message_id")
    var lastMessageId: Any?,
    @SerializedName("last_sender")
    var lastSender: Int?,
    @SerializedName("name_alias")
    var nameAlias: Any?,
    @SerializedName("name_thread")
    var nameThread: String?,
    @SerializedName("notify")
    var notify: Int?,
    @SerializedName("owner_id")
    var ownerId: Int?,
    @SerializedName("requester_id")
    var requesterId: Int?,
    @SerializedName("role_permission")
    var rolePermission: Any?,
    @SerializedName("schedule_delete")
    var scheduleDelete: Int?,
    @SerializedName("secrec")
    var secrec: Int?,
    @SerializedName("secret_avatar")
    var secretAvatar: String?,
    @SerializedName("secret_fullname")
    var secretFullname: String?,
    @SerializedName("status_call")
    var statusCall: Int?,
    @SerializedName("sub_app_id")
    var subAppId: String?,
    @SerializedName("tags")
    var tags: Any?,
    @SerializedName("text")
    var text: String?,
    @SerializedName("thread_id")
    var threadId: String?,
    @SerializedName("thread_id_secrec")
    var threadIdSecrec: String?,
    @SerializedName("time")
    var time: Long?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("type_data")
    var typeData: String?,
    @SerializedName("user_alias")
    var userAlias: Any?,
    @SerializedName("user_id")
    var userId: Int?,
    @SerializedName("user_id_receive")
    var userIdReceive: Int?
)
