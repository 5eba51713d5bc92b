/*
 * A user and their shop, mapped by Gson from snake_case keys; each field is nullable, so a missing
 * key leaves it null.
 */
package solnoria.com.core_app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A user with the shop they post as.
 */
class UserShop {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("user_full_name")
    var userFullName: String? = null

    var avatar: String? = null

    @SerializedName("shop_id")
    var shopId: Long? = null

    @SerializedName("shop_full_name")
    var shopFullName: String? = null

    @SerializedName("shop_logo")
    var shopLogo: String? = null
}
