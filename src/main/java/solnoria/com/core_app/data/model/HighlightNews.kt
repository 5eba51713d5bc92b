/*
 * Gson-mapped block of highlighted news with an order, plus unmapped fields for list layout state.
 */
package solnoria.com.core_app.data.model

import com.google.gson.annotations.SerializedName

data class HighlightNews(
    @SerializedName("order")
    var order: Int = 0,
    @SerializedName("data")
    var data: List<NewsItem>? = null
) {
    var isAdded = false
    var sizeTotal = 0
    var type: TYPE? = null

    /**
     * Starts at -1, outside any valid list index.
     */
    var bigItemIndex = -1

    enum class TYPE {
        FIRST,
        LAST
    }
}
