/*
 * Pairs a store category id with its name and parcels both fields in order, id first.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * The id defaults to 0 when built in code, but a parcel that carried a null id restores null, not
 * 0.
 */
class StoreCategory(var id: Int? = 0, var name: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreCategory> {
        override fun createFromParcel(parcel: Parcel): StoreCategory {
            return StoreCategory(parcel)
        }

        override fun newArray(size: Int): Array<StoreCategory?> {
            return arrayOfNulls(size)
        }
    }

}
