/*
 * Describes a group category from JSON and parcels it by hand, writing each nullable number behind
 * a presence flag.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GroupCate(@SerializedName("description")
                          var description: String? = null,
                          @SerializedName("id")
                          var id: Int? = null,
                          @SerializedName("name")
                          var name: String? = null,
                          @SerializedName("image_path")
                          var imagePath: String? = null,
                          @SerializedName("groups_count")
                          var groupCount: Long? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // A 0 flag means null and nothing follows it; otherwise 1 comes before the value, so id 5
        // is written as 1 then 5.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        parcel.writeString(name)
        parcel.writeString(imagePath)
        // groupCount uses the same flag scheme but stores the value as a long.
        if (groupCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(groupCount!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupCate> {
        override fun createFromParcel(parcel: Parcel): GroupCate {
            // Kotlin evaluates the arguments left to right, which matches the write order, and
            // each flag read decides whether the following int or long is consumed.
            return GroupCate(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readLong())
        }

        override fun newArray(size: Int): Array<GroupCate?> {
            return arrayOfNulls(size)
        }
    }
}
