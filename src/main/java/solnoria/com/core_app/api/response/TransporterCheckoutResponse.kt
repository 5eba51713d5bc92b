/*
 * Adds a fee string read from data_fee to a paging response typed on a list of transporters.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.cart.Transporter

import com.google.gson.annotations.SerializedName

class TransporterCheckoutResponse : BasePagingResponse<List<Transporter>>() {
    @SerializedName("data_fee")
    var dataFee: String? = null
}
