/*
 * Holds one income record tied to an order; data-class equality compares all seven fields.
 */
package solnoria.com.core_app.data.model.affiliate

data class IncomeHistory(
        var order_id: Long,
        var created_date: String,
        var status: String,
        var money_id: Int,
        var description: String,
        var note: String,
        var amount: Long
)
