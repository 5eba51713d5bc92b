/*
 * Holds one page of an affiliate member listing with overall, per-level, buyer and new-user
 * counts; hasNextData checks the next page URL so callers know whether to request another page.
 */
package solnoria.com.core_app.data.model.affiliate

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.google.gson.annotations.SerializedName

class PagingMemberAffiliate<T> : BaseResponse<T>() {
    @SerializedName("current_page")
    var currentPage: Int = 0

    var from: Int = 0

    /**
     * Properties without SerializedName, like these counters, are read by Gson from JSON keys
     * spelled exactly as the property names.
     */
    var iTotal: Int = 0
    var iTotalLv1: Int = 0
    var iTotalLv2: Int = 0
    var iTotalLv3: Int = 0
    var iUserBuy: Int = 0
    var iUserNew: Int = 0

    @SerializedName("last_page")
    var lastPage: Int = 0

    @SerializedName("per_page")
    var perPage : Int = 0

    var to: Int = 0

    @SerializedName("total")
    var totalMember: Int = 0

    @SerializedName("next_page_url")
    var nextPageUrl: String = ""

    fun hasNextData(): Boolean {
        return nextPageUrl.isNotNullAndEmpty()
    }
}
