/*
 * Plain holder for a received commission amount, with optional broker or exchange detail.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

data class CommissionReceive (
    var type: Int,
    var amount: Double,
    var commissionDetailBroker: CommissionDetailBroker? = null,
    var commissionDetailExchange: CommissionDetailExchange? = null,
    var isSellByBroker: Boolean
)
