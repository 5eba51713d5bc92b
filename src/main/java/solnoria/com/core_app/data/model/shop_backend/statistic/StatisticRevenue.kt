/*
 * Gson target for the total_today, total_week, total_month and total_revenue amounts plus
 * sho_begindate. A key missing from the JSON leaves its field null.
 */
package solnoria.com.core_app.data.model.shop_backend.statistic

import com.google.gson.annotations.SerializedName

class StatisticRevenue(
    @SerializedName("total_today")
    var today: Double? = null,

    @SerializedName("total_week")
    var week: Double? = null,

    @SerializedName("total_month")
    var month: Double? = null,

    @SerializedName("total_revenue")
    var total: Double? = null,

    @SerializedName("sho_begindate")
    var beginDate: Long? = null
)
