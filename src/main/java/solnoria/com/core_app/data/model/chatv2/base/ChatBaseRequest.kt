/*
 * Holds one chat request that Gson turns into JSON for the chat service. The same class covers
 * sending, typing, updates, reactions, blocking, notifications, secret messages and live location.
 * Each kind of request fills in only the fields it needs. Some defaults read app-wide state from
 * BaseApplication when an instance is built, so the app must be set up before any request is made.
 */
package solnoria.com.core_app.data.model.chatv2.base

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class ChatBaseRequest(
    @SerializedName("key")
    var key: String? = "CHAT_API_KEY_PLACEHOLDER",
    @SerializedName("user_id_send")
    var sender: Long? = BaseApplication.instance.userID.toLong(),
    @SerializedName("user_id_receive")
    var receiver: Long? = null,
    var type: Int? = ChatRole.USER_TO_USER.value,
    @SerializedName("thread_id")
    var threadId: String? = null,
    @SerializedName("is_stranger")
    var isStranger: Int? = null,
    @SerializedName("is_group")
    var isGroup: Int? = 0,
    var message: ChatMessage? = null,
    @SerializedName("list_message")
    var listMessage: List<ChatMessage>? = null,
    @SerializedName("type_typing")
    var typeTyping: Int? = null,
    @SerializedName("type_update")
    var typeUpdate: Int? = null,
    @SerializedName("id")
    var messageId: String? = null,
    @SerializedName("prev_message")
    var previousMessage: ChatMessage? = null,
    @SerializedName("type_emoji")
    var typeEmoji: Int? = null,
    @SerializedName("type_reaction")
    var typeReaction: Int? = null,
    // 1 when the chat was opened from the shop side
    @SerializedName("is_shop")
    var isShop: Int = (BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS).toInt(),
    @SerializedName("type_block")
    var typeBlock: Int? = null,
    @SerializedName("type_notify")
    var typeNotify: Int? = null,
    @SerializedName("type_update_info")
    var typeUpdateInfo: Int? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("for_all")
    var forAll: Int? = null,
    @SerializedName("name_alias")
    var nameAlias: String? = null,
    @SerializedName("secrec")
    var secret: Int = 0,
    @SerializedName("schedule_delete")
    var timeSecret: Long? = null,
    var avatar: String? = null,
    var name: String? = null,
    @SerializedName("type_admin")
    var typeAdmin: Int? = null,
    @SerializedName("is_shop_receive")
    var isShopReceive: Int? = null,
    @SerializedName("end_time")
    var endTimeLiveLocation: Long? = null,
    var time: Long = 0L
)
