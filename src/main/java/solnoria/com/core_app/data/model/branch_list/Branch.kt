package solnoria.com.core_app.data.model.branch_list

import com.google.gson.annotations.SerializedName

/**
 * A branch shop of a business.
 */
class Branch {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("shop_id")
    var shopId: Long? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("shop_email")
    var shopEmail: String? = null

    @SerializedName("shop_mobile")
    var shopMobile: String? = null

    @SerializedName("logo_shop")
    var logoShop: String? = null

    @SerializedName("banner_shop")
    var bannerShop: String? = null

    @SerializedName("count_like")
    var countLike: Int? = null

    @SerializedName("count_product")
    var countProduct: Int? = null

    @SerializedName("count_post")
    var countPost: Int? = null

    @SerializedName("total_ctv")
    var totalCtv: Int? = null

    var status: Int? = null

    /** The status a hide/show switch sends: a shown branch (1) gets hidden (0), any other is shown. */
    fun toggleChangeStatus(): Int = if (status == 1) 0 else 1
}
