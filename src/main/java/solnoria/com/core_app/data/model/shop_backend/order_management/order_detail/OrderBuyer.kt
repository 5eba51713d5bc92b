/*
 * Gson fills the buyer's id, full name, avatar, phone and email; user_id and full_name are mapped
 * explicitly, the rest by name.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import com.google.gson.annotations.SerializedName

/**
 * The buyer of an order.
 */
class OrderBuyer {
    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("full_name")
    var fullName: String? = null

    var avatar: String? = null

    var phone: String? = null

    var email: String? = null
}
