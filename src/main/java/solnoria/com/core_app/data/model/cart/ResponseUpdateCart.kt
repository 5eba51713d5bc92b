/*
 * A cart line as the server returns it after an update, mapped by Gson; each field is nullable, so
 * a missing key leaves it null.
 */
package solnoria.com.core_app.data.model.cart

import com.google.gson.annotations.SerializedName

/**
 * A cart line as the server updated it.
 */
class ResponseUpdateCart {
    @SerializedName("product_id")
    var productId: Int? = null

    var quantity: Int? = null

    var status: Int? = null

    @SerializedName("selected_discount")
    var selectedDiscount: Discount? = null

    @SerializedName("final_money")
    var finalMoney: Double? = null
}
