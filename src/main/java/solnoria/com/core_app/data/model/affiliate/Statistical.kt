/*
 * Gson-mapped affiliate statistics: order and user totals, plus optional detail on successful
 * orders.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

class Statistical {
    @SerializedName("iTotal")
    var totalOrder: Int = 0

    @SerializedName("iTotalUser")
    var totalUser: Int = 0

    @SerializedName("iUserNew")
    var totalMember: Int = 0

    @SerializedName("aOrderSuccess")
    var detail: DetailStatistical? = null

    /**
     * Java-transient, so Gson skips it both ways and parsed objects keep true.
     */
    @Transient
    var shouldShowMember = true
}
