/*
 * Receives a checkout URL from the checkout_url JSON key.
 */
package solnoria.com.core_app.data.model.cart

import com.google.gson.annotations.SerializedName

class PayNganLuong(
        @SerializedName("checkout_url")
        var url: String? = null
)
