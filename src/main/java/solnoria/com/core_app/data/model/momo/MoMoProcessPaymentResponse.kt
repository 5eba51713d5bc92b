/*
 * Holds a payment result: status code, message, amount, transaction id and signature.
 */
package solnoria.com.core_app.data.model.momo

data class MoMoProcessPaymentResponse(
        var statu: Int = 0,
        var message: String,
        var amount: Long,
        var transid: String,
        var signature: String)
