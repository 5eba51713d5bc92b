/*
 * Extends BusinessDiscountCode with extra Gson fields: a shop image, an available quantity,
 * products from aListProduct and related codes from aListVoucher. Each of these stays null when
 * its key is absent.
 */
package solnoria.com.core_app.data.model.affiliate

import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode

import com.google.gson.annotations.SerializedName

class DiscountCodeDetail : BusinessDiscountCode() {
    @SerializedName("sShopImage")
    var shopImage: String? = null
    var availableQuantity: Int? = null
    @SerializedName("aListProduct")
    var listProducts: List<BriefProduct>? = null
    @SerializedName("aListVoucher")
    var listRelated: List<BusinessDiscountCode>? = null

}
