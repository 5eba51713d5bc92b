/*
 * Gson-mapped income totals split by source, with the Long amounts defaulting to 0 when absent.
 */
package solnoria.com.core_app.data.model.cash_flow

import com.google.gson.annotations.SerializedName

/**
 * brokerIncome is a nullable Double read from "brokerIncome" or either alternate key; if several
 * keys appear, Gson keeps the last one read.
 */
data class TotalShopIncome(
    @SerializedName("notional_incom_total")
    var totalIncome : Long=0,
    @SerializedName("notional_shop_income")
    var shopIncome : Long=0,
    @SerializedName("notional_consignment")
    var consignmentIncome : Long=0,
    @SerializedName("notional_commission_ctv_solnoria")
    var affiliateSolnoriaIncome : Long=0,
    @SerializedName("notional_commission_ctv_shop")
    var affiliateShopIncome : Long=0,
    @SerializedName(value = "brokerIncome", alternate = ["brokerage_commission", "notional_broker"])
    var brokerIncome : Double? = null,
    /*Thu nhập môi giới*/
)
