/*
 * Maps a named commission total from JSON through Gson and carries it between Android components
 * as a Parcelable. The parcel constructor must read the name and then the total, in exactly the
 * order that writeToParcel writes them.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BrokerCommission(): Parcelable {

    constructor(name: String?, totalPrice: Double?) : this() {
        this.name = name
        this.totalPrice = totalPrice
    }

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        // writeValue tags the type, so a null total comes back as null, and as? also gives null if
        // any other type is read here.
        totalPrice = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    @SerializedName("name")
    var name: String? = null

    @SerializedName("total_price")
    var totalPrice: Double? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(totalPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrokerCommission> {
        override fun createFromParcel(parcel: Parcel): BrokerCommission {
            return BrokerCommission(parcel)
        }

        override fun newArray(size: Int): Array<BrokerCommission?> {
            return arrayOfNulls(size)
        }
    }


}
