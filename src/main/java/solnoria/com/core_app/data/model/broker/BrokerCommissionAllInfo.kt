/*
 * Gson target holding the Int commission percentages for the distributor, general agency and
 * agency levels and a Double shop transaction fee, each left null when its key is missing.
 */
package solnoria.com.core_app.data.model.broker

import com.google.gson.annotations.SerializedName

class BrokerCommissionAllInfo(
    @SerializedName("revenue_percent_distributor") var commissionForLevel1: Int? = null,
    @SerializedName("revenue_percent_general_agency") var commissionForLevel2: Int? = null,
    @SerializedName("revenue_percent_agency") var commissionForLevel3: Int? = null,
    @SerializedName("transaction_fee") var commissionForShop: Double? = null
)
