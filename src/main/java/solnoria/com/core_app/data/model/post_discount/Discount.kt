/*
 * Holds one discount or voucher record as Gson maps it from the server's keys. Every field is
 * nullable and stays null when its key is missing from the JSON.
 */
package solnoria.com.core_app.data.model.post_discount

import solnoria.com.core_app.data.model.product_detail.Product

import com.google.gson.annotations.SerializedName

class Discount {
    @SerializedName(value = "id") var id: Long? = null
    @SerializedName(value = "sName") var name: String? = null
    @SerializedName(value = "iPrice") var price: Long? = null
    /**
     * These three fields come from the keys iPrice_level_1 to iPrice_level_3, so value1 to value3
     * follow the level numbers and not the Kotlin names.
     */
    @SerializedName(value = "iPrice_level_1") var value1: Long? = null
    @SerializedName(value = "iPrice_level_2") var value2: Long? = null
    @SerializedName(value = "iPrice_level_3") var value3: Long? = null
    @SerializedName(value = "iProductType") var productType: Int? = null
    /**
     * Gson builds a Product for each element of the nested array.
     */
    @SerializedName(value = "aListProduct") var listProduct: List<Product>? = null
    /**
     * This is an Int flag as the server sends it, so callers compare its number rather than read
     * it as a Boolean.
     */
    @SerializedName(value = "isExpired") var isExpired: Int? = null
    @SerializedName(value = "sImage") var image:String? = null

    @SerializedName(value = "iPriceRank") var targetPrice: Long? = null
    /**
     * The key is spelled iQuantily, so the JSON must use that exact spelling for the value to
     * arrive.
     */
    @SerializedName(value = "iQuantily") var quantity: Int? = null
    @SerializedName(value = "iCountProduct") var sumProduct: Int? = null
    @SerializedName(value = "iVoucherType") var discountType: Int? = null
    @SerializedName(value = "iValue") var discountValue: Long? = null
    @SerializedName(value = "iTimeStart") var startTime: Long? = null
    @SerializedName(value = "iTimeEnd") var endTime: Long? = null
    @SerializedName(value = "iApply") var applyType: Int? = null

    @SerializedName(value = "iAffiliateType") var affiliateType: Int? = null
    @SerializedName(value = "iPriceDiscount") var discountPrice: Long? = null
}
