/*
 * Paged Gson response whose pages also carry grand totals of orders and revenue beside the list
 * fields inherited from BasePagingResponse.
 */
package solnoria.com.core_app.data.model.consign

import solnoria.com.core_app.api.response.BasePagingResponse

import com.google.gson.annotations.SerializedName

class ConsignStatisticalPaging<T> : BasePagingResponse<T>() {
    @SerializedName("total_order")
    var totalOrder: Int? = null

    @SerializedName("total_revenue")
    var totalRevenue: Double? = null
}
