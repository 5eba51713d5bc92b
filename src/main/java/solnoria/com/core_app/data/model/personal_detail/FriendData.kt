/*
 * Holds one friend entry parsed by Gson, made Parcelable so it can pass between Android
 * components.
 */
package solnoria.com.core_app.data.model.personal_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FriendData(
    @SerializedName("use_id")
    var userId: Int?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("use_fullname")
    var useFullname: String?
):Parcelable {
    /**
     * Reads in the same order writeToParcel writes: the id through readValue so a null is kept,
     * then avatar and name as strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Any change to this order must also be made in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeString(avatar)
        parcel.writeString(useFullname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendData> {
        override fun createFromParcel(parcel: Parcel): FriendData {
            return FriendData(parcel)
        }

        override fun newArray(size: Int): Array<FriendData?> {
            return arrayOfNulls(size)
        }
    }
}
