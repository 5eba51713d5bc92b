/*
 * Pairs a name with a total price for a commission line of an order detail, parsed by Gson and
 * parcelable between Android components. writeToParcel and the Parcel constructor handle the two
 * fields in the same order.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OwnerCommission (

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("total_price")
    var totalPrice: Double? = null
) : Parcelable {

    /**
     * The price is read as a tagged value, so a null totalPrice survives the round trip.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(totalPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OwnerCommission> {
        override fun createFromParcel(parcel: Parcel): OwnerCommission {
            return OwnerCommission(parcel)
        }

        override fun newArray(size: Int): Array<OwnerCommission?> {
            return arrayOfNulls(size)
        }
    }

}
