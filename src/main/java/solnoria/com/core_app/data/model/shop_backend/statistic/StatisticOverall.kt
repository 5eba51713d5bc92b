/*
 * Gson target for overall shop statistics: revenue, order, branch-order and member totals plus
 * sho_begindate, each null when its JSON key is missing.
 */
package solnoria.com.core_app.data.model.shop_backend.statistic

import com.google.gson.annotations.SerializedName

class StatisticOverall(
    @SerializedName("total_revenue")
    var revenue: Double? = null,

    @SerializedName("total_orders")
    var order: Int? = null,

    @SerializedName("total_branch_orders")
    var subPage: Int? = null,

    @SerializedName("total_members")
    var member: Int? = null,

    @SerializedName("sho_begindate")
    var beginDate: Long? = null
)
