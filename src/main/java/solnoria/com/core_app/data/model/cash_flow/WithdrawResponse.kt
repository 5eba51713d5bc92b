/*
 * Receives the transfer_id that Gson reads from a withdrawal response.
 */
package solnoria.com.core_app.data.model.cash_flow

import com.google.gson.annotations.SerializedName

data class WithdrawResponse(
    @SerializedName("transfer_id")
    var transferId: Int
)
