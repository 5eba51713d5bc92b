/*
 * Converts an activation code to and from JSON with Gson; since status and showQR are transient,
 * toString writes only orderId, code and proType, so a round trip does not restore them.
 */
package com.solnoria.android.ui.shop_backend.order_detail.middle_model

import com.google.gson.Gson

class ModelActivateCode (
        var orderId: Int,
        var code: String,
        @Transient var status: String,
        @Transient var showQR: Boolean? = null,
        var proType: Int? = null
) {
    override fun toString(): String {
        return Gson().toJson(this, ModelActivateCode::class.java)
    }

    companion object {
        fun fromString(s: String): ModelActivateCode? {
            return try {
                Gson().fromJson(s, ModelActivateCode::class.java)
            } catch (e: Exception) {
                // Any parse failure, such as malformed JSON, returns null instead of throwing.
                null
            }
        }
    }

}
