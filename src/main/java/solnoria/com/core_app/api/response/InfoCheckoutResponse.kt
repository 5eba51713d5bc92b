/*
 * The checkout options response: data lists transporters, and alongside it come payment methods,
 * gateway and voucher flags, point limits and a fee string.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.cart.Transporter

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

class InfoCheckoutResponse : BaseResponse<List<Transporter>>() {

    @SerializedName("payment_info")
    var paymentInfo: List<PaymentMethod>? = null

    /**
     * The gateway and voucher flags default to false but are nullable, so a read must handle null
     * as well as false.
     */
    @SerializedName(value = "is_momo")
    var isMoMo: Boolean? = false

    @SerializedName(value = "is_ngan_luong")
    var isNganLuong: Boolean? = false

    /**
     * The point values are BigDecimal for exact decimal amounts and stay null when absent.
     */
    @SerializedName("max_ratio_point")
    var maxRatioPoints: BigDecimal? = null

    /**
     * The fee is kept as a raw string, unlike the BigDecimal point fields.
     */
    @SerializedName("data_fee")
    var dataFee: String? = null

    @SerializedName("points")
    var points: BigDecimal? = null

    @SerializedName(value = "is_voucher")
    var isVoucher: Boolean? = false

    /**
     * Zero reads as null, whatever its scale.
     */
    @SerializedName("ratio_points")
    var ratioPoints: BigDecimal? = null
        get() = if (field?.signum() == 0) null else field

}
