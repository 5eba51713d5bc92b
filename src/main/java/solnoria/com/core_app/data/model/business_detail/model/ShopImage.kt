/*
 * Holds one shop image's id, name, title, path and pixel width and height, and implements
 * Parcelable so it can be passed between Android components.
 */
package solnoria.com.core_app.data.model.business_detail.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value

data class ShopImage(
    var id: Int,
    var name: String,
    var title: String,
    var path: String,
    var img_w: Int,
    var img_h: Int
) : Parcelable {
    /**
     * Reads values in the same order writeToParcel writes them, and value() turns each String?
     * from readString into the non-null String the properties need.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The write order must match the Parcel constructor's reads: swapping two writes of the same
     * type, such as img_w and img_h, would silently swap those values when the image is rebuilt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(path)
        parcel.writeInt(img_w)
        parcel.writeInt(img_h)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopImage> {
        override fun createFromParcel(parcel: Parcel): ShopImage {
            return ShopImage(parcel)
        }

        override fun newArray(size: Int): Array<ShopImage?> {
            return arrayOfNulls(size)
        }
    }
}
