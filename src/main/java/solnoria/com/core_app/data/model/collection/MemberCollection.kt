/*
 * Holds a collection member read by Gson, taking image or avatar and fullname or name as JSON
 * keys. Unlike InviteUser, its ids and flags are non-null with defaults.
 */
package solnoria.com.core_app.data.model.collection

import com.google.gson.annotations.SerializedName

data class MemberCollection(
    @SerializedName(value = "image", alternate = ["avatar"])
    var image: String? = "",

    @SerializedName("is_shop")
    var isShop: Boolean = false,

    @SerializedName("user_id")
    var userId:Int = 0,

    @SerializedName("shop_id")
    var shopId:Int = 0,

    @SerializedName("status")
    var status:Int = 0,

    @SerializedName(value = "fullname", alternate = ["name"])
    var fullname:String? = ""
)
