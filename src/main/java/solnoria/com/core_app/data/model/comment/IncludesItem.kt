/*
 * Wraps one user entry from a comment's Gson includes and makes it Parcelable by handing the whole
 * payload to UserComment's own parcelling.
 */
package solnoria.com.core_app.data.model.comment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IncludesItem(
        @SerializedName("user")
        var user: UserComment?) : Parcelable {
    /**
     * Reading with UserComment's class loader lets the nested Parcelable be rebuilt, and a user
     * written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<UserComment>(UserComment::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncludesItem> {
        override fun createFromParcel(parcel: Parcel): IncludesItem {
            return IncludesItem(parcel)
        }

        override fun newArray(size: Int): Array<IncludesItem?> {
            return arrayOfNulls(size)
        }
    }
}
