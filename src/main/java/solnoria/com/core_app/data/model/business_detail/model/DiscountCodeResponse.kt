/*
 * Groups three lists of BusinessDiscountCode read from the JSON keys aBestSeller, aGiveVoucher and
 * aAll; any list stays null when its key is missing.
 */
package solnoria.com.core_app.data.model.business_detail.model

import com.google.gson.annotations.SerializedName

class DiscountCodeResponse (
    @SerializedName(value = "aBestSeller")
    var bestSeller: ArrayList<BusinessDiscountCode>? = null,
    @SerializedName(value = "aGiveVoucher")
    var given: ArrayList<BusinessDiscountCode>? = null,
    @SerializedName(value = "aAll")
    var all: ArrayList<BusinessDiscountCode>? = null)
