/*
 * Holds one page of a paginated news listing parsed by Gson, mapping snake_case JSON keys to
 * fields beside the page's list of NewsItem entries.
 */
package solnoria.com.core_app.data.model

import com.google.gson.annotations.SerializedName

data class News(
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
    var data: List<NewsItem>?
)
