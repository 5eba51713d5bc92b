/*
 * Gson target for one branch's statistics row. branchLogo is filled from the url key, and
 * totalRevenue is a Long here while the other revenue fields use Double.
 */
package solnoria.com.core_app.data.model.shop_backend.statistic

import com.google.gson.annotations.SerializedName

class StatisticSubPage(

    @SerializedName("url")
    var branchLogo: String? = null,

    @SerializedName("name")
    var branchName: String? = null,

    @SerializedName("total_order")
    var totalOrder: Int? = null,

    @SerializedName("total_revenue")
    var totalRevenue: Long? = null
)
