/*
 * Holds one page of an affiliate listing as Gson reads it: page position, page size, and totals
 * for agencies, distributors and general agencies, mapped from snake_case keys, with the rows in
 * the inherited data.
 */
package solnoria.com.core_app.data.model.affiliate

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

class PagingAffiliate<T> : BaseResponse<T>() {
    @SerializedName("current_page")
    var currentPage: Int = 0

    var from: Int = 0

    @SerializedName("last_page")
    var lastPage: Int = 0

    @SerializedName("per_page")
    var perPage: Int = 0

    var to: Int = 0

    @SerializedName("total")
    var total: Int = 0

    @SerializedName("total_agency")
    var totalAgency: Int = 0

    @SerializedName("total_distributor")
    var totalDistributor: Int = 0

    @SerializedName("total_general_agency")
    var totalGeneralAgency: Int = 0

    @SerializedName("next_page_url")
    var nextPageUrl: String = ""

    fun hasNext(): Boolean {
        return nextPageUrl.isNotNullAndEmpty()
    }

    fun hasData(): Boolean {
        // Counts as having data only when data is a List; any other payload type makes the safe
        // cast give null before value() is applied.
        return (data as? List<*>)?.isNotNullAndEmpty().value()
    }
}
