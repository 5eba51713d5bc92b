/*
 * Represents one page of a paginated friend-like listing read with Gson, mapping snake_case JSON
 * keys to properties and reporting whether a further page exists.
 */
package solnoria.com.core_app.data.model.social

import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.google.gson.annotations.SerializedName

data class FriendDataLike(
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
    var data: List<FriendDataLikeItem>?
) {
    /**
     * Decides only from nextPageUrl, not from currentPage versus lastPage.
     */
    fun hasNextData(): Boolean {
        return nextPageUrl.isNotNullAndEmpty()
    }
}
