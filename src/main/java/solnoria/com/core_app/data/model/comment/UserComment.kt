/*
 * Holds a user's id, avatar and full name, filled from JSON by Gson and sent through Parcels using
 * a hand-written CREATOR.
 */
package solnoria.com.core_app.data.model.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * useFullname also accepts the "use_fullname" and "sho_name" JSON keys, so a shop name can fill
 * it.
 */
data class UserComment(
    @SerializedName("use_id")
    var useId : Int = 0,
    @SerializedName("avatar")
    var avatar : String? = "",
    @SerializedName(value = "useFullname", alternate = ["use_fullname", "sho_name"])
    var useFullname : String? = ""
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. readString may return null,
     * which the nullable fields allow.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(useId)
        writeString(avatar)
        writeString(useFullname)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserComment> = object : Parcelable.Creator<UserComment> {
            override fun createFromParcel(source: Parcel): UserComment = UserComment(source)
            override fun newArray(size: Int): Array<UserComment?> = arrayOfNulls(size)
        }
    }
}
