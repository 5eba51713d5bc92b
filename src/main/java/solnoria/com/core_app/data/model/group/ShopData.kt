/*
 * Gson-mapped shop entry with owner and shop ids, name, total, logo and shopShow; every property
 * is nullable, so absent values can arrive as null.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

data class ShopData(

    @SerializedName("user_id")
    var userId: Int?,

    @SerializedName("sho_id")
    var shopId: Int?,

    @SerializedName("sho_name")
    var shopName: String?,

    @SerializedName("total")
    var total: Double?,

    @SerializedName("sho_logo_full")
    var shopLogo: String?,

    @SerializedName("shop_show")
    var shopShow: Int?
)
