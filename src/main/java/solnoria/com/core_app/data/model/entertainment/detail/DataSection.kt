/*
 * Holds one section of a detail block, a list of ShopDetailData items under JSON key data plus a
 * type tag, and is Parcelable so a Block can carry it in a Parcel.
 */
package solnoria.com.core_app.data.model.entertainment.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DataSection(
    @SerializedName("data")
    var dataList: List<ShopDetailData>? = null,
    var type:String?=null
) : Parcelable {

    /**
     * Reads the item list before the type, the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ShopDetailData),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(dataList)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataSection> {
        override fun createFromParcel(parcel: Parcel): DataSection {
            return DataSection(parcel)
        }

        override fun newArray(size: Int): Array<DataSection?> {
            return arrayOfNulls(size)
        }
    }
}
