/*
 * Holds one affiliate order as Gson decodes it from JSON. The SerializedName annotations map
 * snake_case keys such as order_id onto the properties, and unannotated properties use their own
 * names as keys.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null.
 */
data class AffOrder(
    var name: String? = null,
    @SerializedName("package_id")
    var packageId: String? = null,
    @SerializedName("order_id")
    var orderId : Int? = null,
    var limited : Int?  = null,
    var amount : Double? = null,
    @SerializedName("affiliate_price_rate")
    var priceRate : Double? = null,
    @SerializedName("dCreated_date")
    var dateCreated : String? = null,
    var iAffiliateLevel : Int? = null,
    var sUserFullName : String? = null,
    var iPaymentStatus : Int? = null,
    var sImage : String? = null,
    var type : Int? = null,
    var transporter : String? = null,
    @SerializedName("sell_by")
    var sellBy : String? = null,
    var sCode : String? = null,
    @SerializedName("order_status")
    var orderStatus : String? = null
){
    /**
     * Named integer codes for the type property. Code 4 has no constant here.
     */
    companion object{
        const val TYPE_SOLNORIA_SESRVICE = 1
        const val TYPE_DISCOUNT_CODE = 2
        const val TYPE_PRODUCT = 3
        const val TYPE_SERVICE = 5
    }
}
