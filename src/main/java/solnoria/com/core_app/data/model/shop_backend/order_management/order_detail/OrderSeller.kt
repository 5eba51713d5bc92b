/*
 * Carries an order's seller shop, filled by Gson from the sho_* JSON keys, and passes between
 * Android components as a Parcelable. CREATOR hands each incoming Parcel to the secondary
 * constructor, which reads the five fields back in the order writeToParcel wrote them.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OrderSeller(

    @SerializedName("sho_id")
    var shopId: Int? = null,

    @SerializedName("sho_name")
    var shopName: String? = null,

    @SerializedName("sho_logo_full")
    var shopLogo: String? = null,

    @SerializedName("sho_user")
    var shopUserId: Int? = null,

    @SerializedName("sho_begindate")
    var shopBeginDate: Long? = null
) : Parcelable {

    /**
     * Reads mirror writeToParcel field for field, so changing the order or a read type on one side
     * only misaligns every later field.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    /**
     * Nullable numbers go through writeValue, which stores a type tag, so a null id or date comes
     * back as null rather than zero.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(shopId)
        parcel.writeString(shopName)
        parcel.writeString(shopLogo)
        parcel.writeValue(shopUserId)
        parcel.writeValue(shopBeginDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderSeller> {
        override fun createFromParcel(parcel: Parcel): OrderSeller {
            return OrderSeller(parcel)
        }

        override fun newArray(size: Int): Array<OrderSeller?> {
            return arrayOfNulls(size)
        }
    }

}
