/*
 * Pairs a name with a bank code, both non-null, without parceling.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

data class PaymentInfo (
        var name: String,
        var bankCode: String
)
