/*
 * Gson model of the basic product info for a review: id, name and full main image.
 */
package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

class OrderRatingProductInfo {
    @SerializedName("pro_id")
    var proId: Int? = null

    @SerializedName("pro_name")
    var proName: String? = null

    @SerializedName("main_img_full")
    var mainImgFull: String? = null
}
