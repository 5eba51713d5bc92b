package solnoria.com.core_app.data.model.seller

import com.google.gson.annotations.SerializedName

/**
 * A shop of the seller pages.
 */
class Shop {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("shop_id")
    var shopId: Long? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("logo_shop")
    var logoShop: String? = null

    @SerializedName("is_shop")
    var isShop: Boolean = false
}
