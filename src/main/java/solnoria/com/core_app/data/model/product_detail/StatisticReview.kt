/*
 * Gson model of a rating summary: total count, average rating and the per-rating groups from
 * group_by_rating.
 */
package solnoria.com.core_app.data.model.product_detail

import com.google.gson.annotations.SerializedName

data class StatisticReview(
    @SerializedName("total_rating")
    var totalRating: Int? = null,

    @SerializedName("average_rating")
    var averageRating: Float? = null,

    @SerializedName("group_by_rating")
    var groupByRating: List<DetailGroupRating>? = null

)
