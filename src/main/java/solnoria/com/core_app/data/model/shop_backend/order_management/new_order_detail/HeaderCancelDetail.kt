/*
 * Holds the cancellation date of an order, kept as text.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

data class HeaderCancelDetail (
    var cancelDate: String
)
