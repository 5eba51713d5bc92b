/*
 * Holds one job-history entry that Gson reads from JSON and Android passes between components as a
 * Parcelable. The Parcel constructor reads the fields in the same order writeToParcel writes them,
 * and CREATOR sends unparcelling to that constructor.
 */
package solnoria.com.core_app.data.model.update_info

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class JobMe(
    @SerializedName("updated_at")
    var updatedAt: String = "",
    @SerializedName("user_id")
    var userId: Int = 0,
    @SerializedName("province_id")
    var provinceId: Int = 0,
    @SerializedName("company_name")
    var companyName: String = "",
    @SerializedName("created_at")
    var createdAt: String = "",
    @SerializedName("from")
    var from: String = "",
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("position")
    var position: String = "",
    @SerializedName("to")
    var to: String = "",
    @SerializedName("to_present")
    var toPresent: Int = 0
) : Parcelable {
    /**
     * readString may return null, so each string read goes through value() before it fills a
     * non-null String field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt()
    ) {
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, or later
     * fields are read as the wrong type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updatedAt)
        parcel.writeInt(userId)
        parcel.writeInt(provinceId)
        parcel.writeString(companyName)
        parcel.writeString(createdAt)
        parcel.writeString(from)
        parcel.writeInt(id)
        parcel.writeString(position)
        parcel.writeString(to)
        parcel.writeInt(toPresent)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR; newArray returns an array of nulls of the
     * given size.
     */
    companion object CREATOR : Parcelable.Creator<JobMe> {
        override fun createFromParcel(parcel: Parcel): JobMe {
            return JobMe(parcel)
        }

        override fun newArray(size: Int): Array<JobMe?> {
            return arrayOfNulls(size)
        }
    }

}
