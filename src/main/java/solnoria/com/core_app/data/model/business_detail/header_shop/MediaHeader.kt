/*
 * Holds one shop header media entry, which Gson fills from JSON and Android passes between
 * components as a Parcelable. Fields without a SerializedName map by their own names. The nested
 * content object is written with writeParcelable and rebuilt through MediaHeaderData's CREATOR.
 */
package solnoria.com.core_app.data.model.business_detail.header_shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MediaHeader() : Parcelable {
    var id: Int? = null
    var type: Int? = null
        @SerializedName(value = "is_public")
    var isPublic: Int? = null
        @SerializedName(value = "is_liked")
    var isLike: Boolean = false
    var content: MediaHeaderData? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; readValue with as? keeps a null
     * Int null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        isPublic = parcel.readValue(Int::class.java.classLoader) as? Int
        isLike = parcel.readByte() != 0.toByte()
        content = parcel.readParcelable(MediaHeaderData::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(type)
        parcel.writeValue(isPublic)
        // The Boolean is stored as one byte, 1 or 0, and decoded by the != 0 check.
        parcel.writeByte(if (isLike) 1 else 0)
        parcel.writeParcelable(content, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_COLOR: Int = 2
        const val TYPE_IMAGE: Int = 3
        const val TYPE_VIDEO: Int = 4

        @JvmField
        val CREATOR: Parcelable.Creator<MediaHeader> = object : Parcelable.Creator<MediaHeader> {
            override fun createFromParcel(parcel: Parcel): MediaHeader {
                return MediaHeader(parcel)
            }

            override fun newArray(size: Int): Array<MediaHeader?> {
                return arrayOfNulls<MediaHeader>(size)
            }
        }
    }
}
