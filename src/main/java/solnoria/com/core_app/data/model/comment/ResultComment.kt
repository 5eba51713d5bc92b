/*
 * Gson model of one page of comments, with the paging counters and the next-page URL next to that
 * page's comments.
 */
package solnoria.com.core_app.data.model.comment

import com.google.gson.annotations.SerializedName

data class ResultComment(@SerializedName("total")
                         var totalNews: Int,
                         @SerializedName("per_page")
                         var perPage: Int,
                         @SerializedName("current_page")
                         var currentPage: Int,
                         @SerializedName("last_page")
                         var lastPage: Int,
                         @SerializedName("next_page_url")
                         var nextPageUrl: String = "",
                         var data: MutableList<Comment>?)
