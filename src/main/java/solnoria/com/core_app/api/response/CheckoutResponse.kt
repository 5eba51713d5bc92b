/*
 * A checkout result whose data is a list of integers, plus partner, time and payment gateway
 * fields read from snake_case keys, each null when absent.
 */
package solnoria.com.core_app.api.response

import com.google.gson.annotations.SerializedName

class CheckoutResponse : BaseResponse<List<Int>>() {

    @SerializedName("partner_code")
    var partnerCode: String? = null

    var time: String? = null

    @SerializedName("url_vnp")
    var urlVnp: String? = null

    @SerializedName("vnp_tmn_code")
    var vnpTmnCode: String? = null
}
