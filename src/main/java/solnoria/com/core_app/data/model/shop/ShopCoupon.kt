/*
 * Models one page of a paged JSON response: totals, page numbers and page links, plus the
 * Community items on the current page.
 */
package solnoria.com.core_app.data.model.shop

import solnoria.com.core_app.data.model.Community

import com.google.gson.annotations.SerializedName

data class ShopCoupon(
    @SerializedName("total")
    var total: Int,

    @SerializedName("per_page")
    var per_page: Int,

    @SerializedName("last_page")
    var lastPage: Int,

    @SerializedName("next_page_url")
    var next_page_url: String,

    @SerializedName("prev_page_url")
    var prev_page_url: String,

    @SerializedName("current_page")
    var current_page: Int,

    @SerializedName("data")
    var data: List<Community>
)
