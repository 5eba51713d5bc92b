/*
 * Gson target for one page of a paginated shop video response; SerializedName maps the snake_case
 * paging keys, and data holds that page's ShopVideo items or null.
 */
package solnoria.com.core_app.data.model.business_detail.model

import com.google.gson.annotations.SerializedName

data class ShopListVideoData(
    @SerializedName("total")
    var totalNews: Int,
    @SerializedName("per_page")
    var perPage: Int,
    @SerializedName("current_page")
    var currentPage: Int,
    @SerializedName("last_page")
    var lastPage: Int,
    @SerializedName("next_page_url")
    var nextPageUrl: String = "",
    var from: Int,
    var to: Int,
    var data: List<ShopVideo>?
)
