/*
 * Groups a shop's listing as one JSON object: product and coupon counts, promoted and new
 * Community lists for both kinds, collections and vouchers. Every list is nullable, so Gson leaves
 * a list null when its key is absent, and callers must handle that.
 */
package solnoria.com.core_app.data.model.shop

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections

import com.google.gson.annotations.SerializedName

data class ShopListProduct(
    @SerializedName("num_product")
    var numProduct: Int,
    @SerializedName("num_coupon")
    var numCoupon: Int,
    @SerializedName("promotion_product")
    var promotionProduct: List<Community>?,
    @SerializedName("new_product")
    var newProduct: List<Community>?,
    @SerializedName("promotion_coupon")
    var promotionCoupon: List<Community>?,
    @SerializedName("new_coupon")
    var newCoupon: List<Community>?,
    @SerializedName("collection")
    var collection: List<ShopCollections>?,
    @SerializedName("voucher")
    var voucher: List<BusinessDiscountCode>?
)
