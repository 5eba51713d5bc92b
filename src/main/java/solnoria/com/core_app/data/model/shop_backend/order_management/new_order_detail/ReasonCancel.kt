package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

/**
 * A reason to cancel an order.
 */
class ReasonCancel {
    var id: Int? = null

    var title: String? = null
}
