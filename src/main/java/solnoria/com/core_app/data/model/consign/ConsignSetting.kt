package solnoria.com.core_app.data.model.consign

import com.google.gson.annotations.SerializedName

/**
 * A shop's consignment setting.
 */
class ConsignSetting {
    @SerializedName("deposit_price")
    var depositPrice: Long? = null

    @SerializedName("revenue_percent")
    var revenuePercent: Double? = null
}
