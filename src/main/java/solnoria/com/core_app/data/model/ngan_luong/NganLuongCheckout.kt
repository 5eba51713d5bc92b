/*
 * Gson binds a checkout response here; snake_case keys map through SerializedName, and token maps
 * by its own field name.
 */
package solnoria.com.core_app.data.model.ngan_luong

import com.google.gson.annotations.SerializedName

data class NganLuongCheckout(@SerializedName("error_code") var errorCode:String, var token:String,
    @SerializedName ("checkout_url")var checkoutUrl:String, @SerializedName("error_message") var errorMessage:String)
