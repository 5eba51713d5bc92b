/*
 * Pairs a user id with an is_personal value, which Gson fills from JSON through the SerializedName
 * keys, and carries the pair between Android components as a Parcelable.
 */
package solnoria.com.core_app.data.model.user_post

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoleTaggedUsers(
        @SerializedName(value = "user_id")
        var userId: Int? = 0,
        @SerializedName(value = "is_personal")
        var isPersonal: Int? = 0
)  : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * Nulls are written as 0, so after a Parcel round trip a null field reads back as 0; the order
     * here must match the Parcel constructor, userId then isPersonal.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId ?: 0)
        parcel.writeInt(isPersonal ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoleTaggedUsers> {
        override fun createFromParcel(parcel: Parcel): RoleTaggedUsers {
            return RoleTaggedUsers(parcel)
        }

        override fun newArray(size: Int): Array<RoleTaggedUsers?> {
            return arrayOfNulls(size)
        }
    }
}
