/*
 * Gson fills the affiliate's id, full name and avatar, reading user_id and full_name; absent keys
 * leave null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import com.google.gson.annotations.SerializedName

/**
 * The affiliate an order came through.
 */
class OrderAffiliate {
    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("full_name")
    var fullName: String? = null

    var avatar: String? = null
}
