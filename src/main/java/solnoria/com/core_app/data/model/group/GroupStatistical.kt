/*
 * Gson-mapped group statistics: totals for orders, content, revenue and shops, plus a chart
 * payload and a shop list wrapper.
 */
package solnoria.com.core_app.data.model.group

import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.utils.isNotNullAndZero

import com.google.gson.annotations.SerializedName

data class GroupStatistical(

    @SerializedName("total_order")
    var totalOrder: Long?,

    @SerializedName("total_content")
    var totalContent: Long?,

    @SerializedName("total_revenue")
    var totalRevenue: Double?,

    @SerializedName("shop")
    var totalShop: Long?,

    @SerializedName("data_chart")
    var dataChart: Data?,

    @SerializedName("data_shop")
    var shopWrapper: ShopWrapper?
) {
    /**
     * TYPE_REVENUE checks only totalRevenue and TYPE_ORDER only totalOrder. A null or any other
     * type reports no data only when all four totals fail isNotNullAndZero.
     */
    fun isNoData(type: TypeChart? = null) : Boolean {
        return when(type) {
            TypeChart.TYPE_REVENUE ->  !isNotNullAndZero(totalRevenue)
            TypeChart.TYPE_ORDER ->  !isNotNullAndZero(totalOrder)
            else -> !isNotNullAndZero(totalOrder) && !isNotNullAndZero(totalContent) && !isNotNullAndZero(totalRevenue) && !isNotNullAndZero(totalShop)
        }
    }
}
