package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

/**
 * A member who shares a live location in a room, with the state of that sharing.
 */
class ShareLocationItem {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("user_fullname")
    var fullName: String? = null

    var avatar: String? = null

    @SerializedName("is_shop")
    var isShop: Int = 0

    @SerializedName("info_live_location")
    var infoLive: ChatLiveLocation? = null
}
