/*
 * Parcelable model of the reason a deposited product was denied, letting it travel in a Bundle or
 * Intent. writeToParcel and the parcel constructor must use the same field order; CREATOR rebuilds
 * instances through that constructor.
 */
package solnoria.com.core_app.data.model.consign

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DenyReason(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("deny_reason") var denyReason: String? = null,
    @SerializedName("deposit_product_id") var depositProductId: Int? = null
) : Parcelable {
    /**
     * Reads id, denyReason, depositProductId in exactly the order writeToParcel writes them;
     * reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag, so a null id comes back as null rather than 0.
        parcel.writeValue(id)
        parcel.writeString(denyReason)
        parcel.writeValue(depositProductId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to unparcel the class.
     */
    companion object CREATOR : Parcelable.Creator<DenyReason> {
        override fun createFromParcel(parcel: Parcel): DenyReason {
            return DenyReason(parcel)
        }

        override fun newArray(size: Int): Array<DenyReason?> {
            return arrayOfNulls(size)
        }
    }
}
