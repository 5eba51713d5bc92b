/*
 * Describes an attached file by cdn, name and path. Only these three are JSON-mapped and used by
 * the data class equals, hashCode and copy.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AttachFileDocument(
    @SerializedName("cdn")
    var cdn: String?="",
    @SerializedName("name")
    var name: String?="",
    @SerializedName("path")
    var path: String?="",
):Parcelable {

    /**
     * Gson skips transient fields. isEdit and fileLength still go through the Parcel, but progress
     * and title are not written and come back as null.
     */
    @Transient
    var isEdit:Boolean = false
    @Transient
    var fileLength:Long = 0
    @Transient
    var progress:Int? = null
    @Transient
    var title:String? = null

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        // Read after the three strings in constructor order: a written byte of 1 becomes true and
        // 0 becomes false.
        isEdit = parcel.readByte() != 0.toByte()
        fileLength = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cdn)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeByte(if (isEdit) 1 else 0)
        parcel.writeLong(fileLength)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachFileDocument> {
        override fun createFromParcel(parcel: Parcel): AttachFileDocument {
            return AttachFileDocument(parcel)
        }

        override fun newArray(size: Int): Array<AttachFileDocument?> {
            return arrayOfNulls(size)
        }
    }
}
