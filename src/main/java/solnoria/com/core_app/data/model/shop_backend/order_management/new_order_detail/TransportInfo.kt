/*
 * Groups a transport's id and name with its OrderTransport details, and all three fields stay
 * mutable.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderTransport

data class TransportInfo(
    var id: String,
    var name: String,
    var transport: OrderTransport
)
