/*
 * A collection summary that is parcelled field by field, so createFromParcel must read in the same
 * order that writeToParcel writes.
 */
package solnoria.com.core_app.data.model.business_detail.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A collection of a shop or person: its name, cover and number of links.
 */
class ShopCollections(
    var id: Int? = null,
    var name: String? = null,
    var avatar: String? = null,
    @SerializedName("num_link") var numLink: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null id as null, where writeInt would need a value that is not null.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeValue(numLink)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopCollections> {
        /**
         * The cast with as? gives null both when null was written and when the value read is not
         * an Int.
         */
        override fun createFromParcel(parcel: Parcel): ShopCollections = ShopCollections(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int
        )

        override fun newArray(size: Int): Array<ShopCollections?> = arrayOfNulls(size)
    }
}
