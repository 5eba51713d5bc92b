/*
 * Holds a user's id, avatar, full name and a further id read from the "not_id" key, filled by Gson
 * from JSON and passed between Android components as a Parcelable. Gson also accepts the alternate
 * key spellings listed for the id and the full name.
 */
package solnoria.com.core_app.data.model.user_post

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoleUser(
        @SerializedName(value = "useId", alternate = arrayOf("user_id", "use_id")) var useId: Int? = 0,
        @SerializedName("avatar") var avatar: String? = "",
        @SerializedName(value = "useFullName", alternate = arrayOf("use_fullname", "fullname")) var useFullName: String? = "",
        @SerializedName("not_id") var newId: Int? = 0
) : Parcelable {
    /**
     * Reads the four values in exactly the order writeToParcel writes them, so the two methods
     * must change together.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue, unlike writeInt, keeps a null id, which the parcel constructor reads back as
        // null.
        parcel.writeValue(useId)
        parcel.writeString(avatar)
        parcel.writeString(useFullName)
        parcel.writeValue(newId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoleUser> {
        override fun createFromParcel(parcel: Parcel): RoleUser {
            return RoleUser(parcel)
        }

        override fun newArray(size: Int): Array<RoleUser?> {
            return arrayOfNulls(size)
        }
    }
}
