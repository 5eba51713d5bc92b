/*
 * Holds one photo record linking a photo id and owner user id to an image path. Gson parses it,
 * and it is passed through a Parcel field by field.
 */
package com.solnoria.findaround.mode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PhotosUserInfo(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("path")
    var path: String? = null
) : Parcelable {
    /**
     * Fields are read in the same order as writeToParcel. Path is read with readValue to match the
     * writeValue call that stores it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(String::class.java.classLoader) as? String
    ) {
    }

    /**
     * writeValue keeps nulls, so a missing id or path stays null after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(userId)
        parcel.writeValue(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotosUserInfo> {
        override fun createFromParcel(parcel: Parcel): PhotosUserInfo {
            return PhotosUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<PhotosUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
