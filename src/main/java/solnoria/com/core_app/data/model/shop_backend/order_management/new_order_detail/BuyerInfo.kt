/*
 * Groups a buyer's id, name, phone and email, all non-null.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

data class BuyerInfo(
    var userId: Int,
    var name: String,
    var phone: String,
    var email: String
)
