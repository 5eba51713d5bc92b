package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

/**
 * A chat member as the chat server lists it. isShop (also read as shop) is 1 for a shop account;
 * role 1 and 2 are the group's leader and admins.
 */
class SimpleUser {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("user_fullname")
    var fullName: String? = null

    var avatar: String? = null

    @SerializedName("is_shop")
    var isShop: Int = 0

    var role: Int? = null

    // Map key of the screens that pick members: the user id, plus "s" for a shop.
    var key: String? = null

    @SerializedName("invite_user")
    var inviteUser: InviteUser? = null

    var shop: Int
        get() = isShop
        @JvmName("setShopValue")
        set(value) {
            isShop = value
        }

    class InviteUser {
        var name: String? = null
    }
}
