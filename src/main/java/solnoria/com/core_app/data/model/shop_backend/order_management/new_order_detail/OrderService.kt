/*
 * Holds three optional strings that Gson fills from the JSON keys active_code, sUrl and sImage,
 * with @Parcelize generating all Parcelable code.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class OrderService(
        @SerializedName("active_code")
        var activeCode: String? = null,
        @SerializedName("sUrl")
        var url: String? = null,
        @SerializedName("sImage")
        var qrCode: String? = null) : Parcelable
