/*
 * Groups Gson-mapped category and coupon lists, both of one BaseShopCate subtype T.
 */
package solnoria.com.core_app.data.model.shop

import com.google.gson.annotations.SerializedName

data class AllShopCategory<T : BaseShopCate>(
    @SerializedName("category")
    var categories: List<T>? = null,
    @SerializedName("coupon")
    var coupons: List<T>? = null
)
