/*
 * Gson model of one page of product reviews, with the entries in detailReview and paging fields
 * for the current, last, next and previous page.
 */
package solnoria.com.core_app.data.model.product_detail

import com.google.gson.annotations.SerializedName

class ReviewProduct {
    @SerializedName("current_page")
    var current_page: Int? = null

    @SerializedName("data")
    var detailReview: List<DetailReviewProduct>? = null

    @SerializedName("last_page")
    var lastPage: Int? = null

    @SerializedName("next_page_url")
    var next_page_url: String? = null

    @SerializedName("per_page")
    var per_page: Int? = null

    @SerializedName("prev_page_url")
    var prev_page_url: String? = null
    /**
     * No SerializedName here or on totalRating, so Gson matches these by their Kotlin field names.
     */
    var rating: Float? = null

    @SerializedName("total")
    var total: Int? = null
    var totalRating: Int? = null
}
