/*
 * Gson's SerializedName annotations map the snake_case JSON keys onto these order summary
 * properties, all nullable and defaulting to null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management

import com.google.gson.annotations.SerializedName

data class UserOrder(@SerializedName("avatar") var avatar: String? = null,
                     @SerializedName("date") var date: Int? = null,
                     @SerializedName("number") var number: Int? = null,
                     @SerializedName("order_total") var orderTotal: Double? = null,
                     @SerializedName("order_user") var orderUser: Int? = null,
                     @SerializedName("use_fullname") var useFullname: String? = null)
