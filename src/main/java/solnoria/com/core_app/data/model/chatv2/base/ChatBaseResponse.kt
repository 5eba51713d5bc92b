/*
 * A generic wrapper for chat responses that Gson maps to and from JSON.
 */
package solnoria.com.core_app.data.model.chatv2.base

import solnoria.com.core_app.BaseApplication

import com.google.gson.annotations.SerializedName

/**
 * isShopReceive is read from the application instance each time the constructor runs. The JSON key
 * "function" maps to funcion, and silent uses its field name as its key.
 */
class ChatBaseResponse<T>
(
    @SerializedName("status") var status: Int = 1,
    @SerializedName("message") var message: String = "",
    @SerializedName("function") var funcion: String = "",
    var silent: Int? = null,
    @SerializedName("is_shop_receive") var isShopReceive: Int? = BaseApplication.getInstance().roleChatFrom,
    @SerializedName("live_share") var liveShare : Int = 0,
    @SerializedName("thread_id") var threadId : String? = null,
    var data: T
)
