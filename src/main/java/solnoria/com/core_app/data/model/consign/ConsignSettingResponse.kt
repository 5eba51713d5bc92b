/*
 * The shop's saved consignment setting as Gson reads it, with the same fields that
 * ConsignSettingRequest sends.
 */
package solnoria.com.core_app.data.model.consign

import com.google.gson.annotations.SerializedName

/**
 * The consignment setting of the shop.
 */
class ConsignSettingResponse {
    @SerializedName("deposit_price")
    var depositPrice: java.math.BigDecimal? = null

    @SerializedName("revenue_percent")
    var revenuePercent: Double? = null
}
