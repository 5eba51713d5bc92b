/*
 * Pairs a star level with its value from the rating JSON.
 */
package solnoria.com.core_app.data.model.product_detail

import com.google.gson.annotations.SerializedName

data class DetailGroupRating(
    @SerializedName("star")
    var star: Int? = null,
    @SerializedName("value")
    var value: Int? = null
)
