/*
 * Gson-mapped surplus summary: amounts, totals and a list of temporary incomes, each nullable.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

class IncomeSurplus {
    @SerializedName("iAmount")
    var amount: Double? = null
    @SerializedName("aListOrder")
    var listOrder: List<TemporaryIncome>? = null
    @SerializedName("iTotalMoney")
    var total: Double? = null
    @SerializedName("iMoneyTransfer")
    var transfer: Double? = null
    /**
     * Gson skips transient fields, so type never comes from JSON and stays 0 unless set in code.
     */
    @Transient
    var type: Int = 0
}
