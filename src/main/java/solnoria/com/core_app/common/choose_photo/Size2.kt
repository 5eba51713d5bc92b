/*
 * Holds a Parcelable width and height pair, which GalleryAdapter also uses as the Glide result
 * type for learning an image's dimensions.
 */
package solnoria.com.core_app.common.choose_photo

import android.os.Parcel
import android.os.Parcelable

data class Size2(
    val width: Int,
    val height: Int
) : Parcelable {

    /**
     * Reads width and then height, the same order writeToParcel writes them, so swapping either
     * side would exchange the dimensions.
     */
    private constructor(parcelIn: Parcel) : this(parcelIn.readInt(), parcelIn.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun toString(): String {
        return "$width x $height"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Size2> {
        override fun createFromParcel(parcel: Parcel): Size2 {
            return Size2(parcel)
        }

        override fun newArray(size: Int): Array<Size2?> {
            return arrayOfNulls(size)
        }
    }
}
