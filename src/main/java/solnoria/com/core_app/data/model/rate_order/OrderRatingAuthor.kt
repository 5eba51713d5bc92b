/*
 * Gson fills who rated the order from user_id, user_name and user_avatar; a key that is absent
 * leaves its field null.
 */
package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

/**
 * Who rated an order.
 */
class OrderRatingAuthor {
    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("user_avatar")
    var userAvatar: String? = null
}
