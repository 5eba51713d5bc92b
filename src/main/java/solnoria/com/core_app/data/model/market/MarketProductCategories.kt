/*
 * Gson maps a paged response onto this class: the keys total, per_page, current_page, last_page
 * and next_page_url fill the renamed fields, while from, data and to are matched by name.
 */
package solnoria.com.core_app.data.model.market

import solnoria.com.core_app.data.model.Community
import com.google.gson.annotations.SerializedName

data class MarketProductCategories(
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

    var data: MutableList<Community>?,

    var to: Int
)
