/*
 * Holds a checkout voucher result whose fields Gson maps from the JSON keys given in
 * @SerializedName. The constructor replaces the field defaults with its arguments, nulls included.
 */
package solnoria.com.core_app.data.model.checkout

import com.google.gson.annotations.SerializedName

class UseVoucherResponse {
    constructor(typeProduct: Int?, voucherPrice: Double?, totalPriceNoVoucher: Float?) {
        this.typeProduct = typeProduct
        this.voucherPrice = voucherPrice
        this.totalPriceNoVoucher = totalPriceNoVoucher
    }

    @SerializedName("typeProduct")
    var typeProduct: Int? = 1

    @SerializedName("price_voucher")
    var voucherPrice: Double? = 0.0

    @SerializedName("total_price_no_voucher")
    var totalPriceNoVoucher: Float? = 0f
}
