/*
 * Holds a receiver's user id, name, phone and address, all non-null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

data class ReceiverInfo (
        var userId: Int,
        var name: String,
        var phone: String,
        var address: String
)
