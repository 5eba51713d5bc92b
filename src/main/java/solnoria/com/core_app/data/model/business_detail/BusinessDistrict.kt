/*
 * Pairs a district name with its province name, read from JSON by Gson and carried across Android
 * parcels as two strings.
 */
package solnoria.com.core_app.data.model.business_detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class BusinessDistrict(
    @SerializedName("DistrictName")
    var DistrictName: String,
    @SerializedName("ProvinceName")
    var ProvinceName: String
) : Parcelable {
    /**
     * Reads in the same district-then-province order that writeToParcel uses. value() turns each
     * nullable readString result into the non-null String the properties need.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().value(),
        parcel.readString().value()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(DistrictName)
        parcel.writeString(ProvinceName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BusinessDistrict> {
        override fun createFromParcel(parcel: Parcel): BusinessDistrict = BusinessDistrict(parcel)
        override fun newArray(size: Int): Array<BusinessDistrict?> = arrayOfNulls(size)
    }
}
