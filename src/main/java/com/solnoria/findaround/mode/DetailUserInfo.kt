/*
 * Carries a user's id, full name, avatar and list of PhotosUserInfo pictures from Gson JSON, and
 * passes them through a Parcel. The parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.solnoria.findaround.mode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DetailUserInfo (
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("user_fullname")
        var userFullName: String? = null,
        @SerializedName("avatar")
        var avatar: String? = null,
        @SerializedName("pictures")
        var pictures: List<PhotosUserInfo>? = null) :Parcelable{
    /**
     * Rebuilds pictures with the PhotosUserInfo CREATOR, so PhotosUserInfo must be Parcelable and
     * must match the writeTypedList call below.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(PhotosUserInfo)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(userFullName)
        parcel.writeString(avatar)
        // A null list is written as a marker and reads back as null.
        parcel.writeTypedList(pictures)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailUserInfo> {
        override fun createFromParcel(parcel: Parcel): DetailUserInfo {
            return DetailUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<DetailUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
