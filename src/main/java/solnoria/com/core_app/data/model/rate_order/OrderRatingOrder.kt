package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

/**
 * The order a rating belongs to.
 */
class OrderRatingOrder {
    var id: Int? = null

    @SerializedName("order_status")
    var orderStatus: Int? = null
}
