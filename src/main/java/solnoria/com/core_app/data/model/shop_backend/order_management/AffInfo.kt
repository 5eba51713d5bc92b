/*
 * Holds one affiliate's share of an order line. Gson maps it from JSON, and it is Parcelable so it
 * can be passed in Android Bundles and Intents. The Parcel constructor rebuilds the object by
 * reading fields in the same order that writeToParcel writes them.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

class AffInfo(@SerializedName("user_id") var userId: Int? = null,
              @SerializedName("total_affiliate_price") var totalAffPrice: Double? = null,
              @SerializedName("use_fullname") var useFullName: String? = null,
              @SerializedName("affiliate_level") var level: Int? = null,
              @SerializedName("is_sale") var isSale: Int? = null) : Parcelable{
    /**
     * Reads must mirror writeToParcel exactly: one int, then one value, one string and two more
     * values. readValue gives back null for a field written as null. The as? casts turn any other
     * type into null rather than throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // userId is written through value() as a plain int, so after a round trip it is never
        // null, unlike the other fields.
        parcel.writeInt(userId.value())
        parcel.writeValue(totalAffPrice)
        parcel.writeString(useFullName)
        parcel.writeValue(level)
        parcel.writeValue(isSale)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by its CREATOR name when it rebuilds single AffInfo objects and
     * arrays of them from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AffInfo> {
        override fun createFromParcel(parcel: Parcel): AffInfo {
            return AffInfo(parcel)
        }

        override fun newArray(size: Int): Array<AffInfo?> {
            return arrayOfNulls(size)
        }
    }
}
