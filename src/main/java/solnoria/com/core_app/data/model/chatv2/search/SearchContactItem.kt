/*
 * One page of search results: the items plus the next_page value as a string.
 */
package solnoria.com.core_app.data.model.chatv2.search

import com.google.gson.annotations.SerializedName

class SearchContactItem<T> {
    @SerializedName("next_page")
    var nextPage: String? = null

    var data: List<T>? = null
}
