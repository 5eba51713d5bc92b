/*
 * Gson-mapped payload of a shop's products and coupons, each with its own count; both lists hold
 * ShopCoupon items, read from pro_list and coupon_list.
 */
package solnoria.com.core_app.data.model.business_detail.gallery_media

import solnoria.com.core_app.data.model.business_detail.model.ShopCoupon

import com.google.gson.annotations.SerializedName

data class ProductShopList(
    @SerializedName("num_product") var numProduct: Int,
    @SerializedName("num_coupon") var numCoupon: Int,
    @SerializedName("pro_list") var productList: List<ShopCoupon>,
    @SerializedName("coupon_list") var couponList: List<ShopCoupon>
)
