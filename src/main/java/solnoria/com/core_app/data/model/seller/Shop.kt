package solnoria.com.core_app.data.model.seller

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A shop of the seller pages, handed to the page controller as the "id" extra.
 */
@Parcelize
class Shop(
    @SerializedName("user_id")
    var userId: Long? = null,

    @SerializedName("shop_id")
    var shopId: Long? = null,

    @SerializedName("shop_name")
    var shopName: String? = null,

    @SerializedName("logo_shop")
    var logoShop: String? = null,

    @SerializedName("is_shop")
    var isShop: Boolean = false
) : Parcelable
