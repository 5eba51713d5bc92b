package solnoria.com.core_app.data.model.shop

import solnoria.com.core_app.data.model.Community

import com.google.gson.annotations.SerializedName

/**
 * A shop's products of one category: one page of them under "products".
 */
class UserShopProductContainer {
    var products: Products? = null

    class Products {
        @SerializedName("total")
        var totalNews: Int = 0

        @SerializedName("current_page")
        var currentPage: Int = 0

        @SerializedName("next_page_url")
        var nextPageUrl: String? = null

        var data: List<Community>? = null
    }
}
