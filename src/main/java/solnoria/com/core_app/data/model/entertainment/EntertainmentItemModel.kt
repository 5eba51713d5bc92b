/*
 * One page of paginated results: the JSON data array fills items, while the other fields give page
 * position and totals.
 */
package solnoria.com.core_app.data.model.entertainment

import com.google.gson.annotations.SerializedName

data class EntertainmentItemModel(
    var current_page: Int?,
    @SerializedName("data")
    var items: MutableList<Data>?,
    var from: Int?,
    var last_page: Int?,
    var next_page_url: Any?,
    var per_page: String?,
    var prev_page_url: Any?,
    var to: Int?,
    var total: Int?
)
