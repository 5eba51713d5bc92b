/*
 * Holds one affiliate order's id, payment type, prices, limit, service name, buyer contact
 * details, seller and image as mutable properties.
 */
package solnoria.com.core_app.data.model.affiliate

data class OrderDetail(
    var order_id: Long,
    var payment_type: String,
    var iPrice: Long,
    var iDiscountPrice: Long,
    var limited: Int,

    var service_name: String,

    var use_fullname: String,
    var use_mobile: String,
    var use_email: String,
    var use_address: String,
    var use_seller: String,
    var sImage: String
)
