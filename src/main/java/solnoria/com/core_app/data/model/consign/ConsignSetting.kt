/*
 * A shop's consignment setting as Gson reads it; depositPrice is a BigDecimal so the amount keeps
 * exact decimal digits, unlike the Double percentages.
 */
package solnoria.com.core_app.data.model.consign

import com.google.gson.annotations.SerializedName

/**
 * A shop's consignment setting.
 */
class ConsignSetting {
    @SerializedName("deposit_price")
    var depositPrice: java.math.BigDecimal? = null

    @SerializedName("revenue_percent")
    var revenuePercent: Double? = null

    @SerializedName("deposit_percent")
    var depositPercent: Double? = null
}
