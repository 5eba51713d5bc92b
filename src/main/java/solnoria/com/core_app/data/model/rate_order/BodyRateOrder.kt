/*
 * Gson request body for rating an order, holding a list of per-product ratings, one shipping
 * rating and an anonymous flag sent as an Int.
 */
package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

class BodyRateOrder {
    @SerializedName("product_rating")
    var ratingProducts: List<RatingProduct>? = null

    @SerializedName("shipping_rating")
    var shippingRating: Int? = null

    @SerializedName("anonymous")
    var anonymous: Int? = null
}
