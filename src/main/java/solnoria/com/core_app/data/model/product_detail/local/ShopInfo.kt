/*
 * Holds shop profile fields; every property is required and non-null, with no defaults.
 */
package solnoria.com.core_app.data.model.product_detail.local

data class ShopInfo(
    var shopUserId: Int,
    var shopName: String,
    var countFollower: Int,
    var shopPhone: String,
    var shopLogo: String,
    var shopBanner: String,
    var totalProduct: Int,
    var rating: Float
)
