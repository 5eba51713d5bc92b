/*
 * Holds one page of affiliate orders with the page position and order counts overall, by member
 * and by user; hasNextData checks the next page URL to signal further pages.
 */
package solnoria.com.core_app.data.model.affiliate

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.google.gson.annotations.SerializedName

class PagingOrderAffiliate<T> : BaseResponse<T>() {
    @SerializedName("current_page")
    var currentPage: Int = 0

    var from: Int = 0

    var iTotalOrder: Int = 0

    var iTotalOrderMember: Int = 0

    var iTotalOrderUser: Int = 0
    @SerializedName("last_page")
    var lastPage: Int = 0

    @SerializedName("per_page")
    var perPage : Int = 0

    var to: Int = 0

    /**
     * Filled from the JSON key total, not from a key named totalMember.
     */
    @SerializedName("total")
    var totalMember: Int = 0

    @SerializedName("next_page_url")
    var nextPageUrl: String = ""

    fun hasNextData(): Boolean {
        return nextPageUrl.isNotNullAndEmpty()
    }
}
