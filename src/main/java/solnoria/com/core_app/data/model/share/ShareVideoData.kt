/*
 * Carries video share details between Android components as a Parcelable. writeToParcel flattens
 * the seven fields in a fixed order, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in that same order.
 */
package solnoria.com.core_app.data.model.share

import android.os.Parcel
import android.os.Parcelable

class ShareVideoData(
    var id: Int? = 0,
    var title: String? = null,
    var content: String? = null,
    var width: Int? = 0,
    var height: Int? = 0,
    var thumbnail: String? = null,
    var createAt: String? = null
) : Parcelable {
    /**
     * The reads must stay in the writeToParcel order, since a Parcel holds no field names. Ints go
     * through readValue with a safe cast, so a null id, width or height comes back as null, not 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeValue is used for the nullable Ints because it records nulls.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeString(thumbnail)
        parcel.writeString(createAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through this companion's CREATOR name. newArray returns
     * an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ShareVideoData> {
        override fun createFromParcel(parcel: Parcel): ShareVideoData {
            return ShareVideoData(parcel)
        }

        override fun newArray(size: Int): Array<ShareVideoData?> {
            return arrayOfNulls(size)
        }
    }
}
