package solnoria.com.core_app.data.model.shop

import com.google.gson.annotations.SerializedName

/**
 * A page of a shop's products in a category.
 */
class UserShopProductContainer {
    var data: List<solnoria.com.core_app.data.model.product_detail.Product>? = null

    @SerializedName("next_page")
    var nextPage: String? = null
}
