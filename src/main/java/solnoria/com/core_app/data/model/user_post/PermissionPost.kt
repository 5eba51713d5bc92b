/*
 * Carries a post's permission value with optional lists of included and excluded ints, readable by
 * Gson and passable through a Parcel.
 */
package solnoria.com.core_app.data.model.user_post

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PermissionPost(
    @SerializedName("excludes")
    var excludes: MutableList<Int>? = null,
    @SerializedName("permission")
    var permission: Int? = null,
    @SerializedName("includes")
    var includes: MutableList<Int>? = null
) : Parcelable {
    /**
     * Reads excludes, permission and includes in the order writeToParcel writes them; a null list
     * is written as a null int array and comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createIntArray()?.toList()?.toMutableList(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createIntArray()?.toList()?.toMutableList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(excludes?.toIntArray())
        // writeValue keeps a null permission null on reading instead of turning it into 0.
        parcel.writeValue(permission)
        parcel.writeIntArray(includes?.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PermissionPost> {
        override fun createFromParcel(parcel: Parcel): PermissionPost {
            return PermissionPost(parcel)
        }

        override fun newArray(size: Int): Array<PermissionPost?> {
            return arrayOfNulls(size)
        }
    }
}
