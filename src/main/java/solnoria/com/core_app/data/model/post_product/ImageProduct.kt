/*
 * Holds one picked image with a source path, an output path, a checked flag and a name, and
 * carries it between Android components as a Parcelable. Fields are read back in the same order
 * they are written, with the flag stored as one byte of 1 or 0.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.value

class ImageProduct() : Parcelable {
    var path: String? = null

    var output: String? = null

    var isCheck = false

    var name: String? = null

    /**
     * Derived on each read from output and path through the check and value helpers.
     */
    val pathImage: String
        get() = check(output, value(path))

    constructor(parcel: Parcel) : this() {
        path = parcel.readString()
        output = parcel.readString()
        isCheck = parcel.readByte() != 0.toByte()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(output)
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageProduct> {
        override fun createFromParcel(parcel: Parcel): ImageProduct {
            return ImageProduct(parcel)
        }

        override fun newArray(size: Int): Array<ImageProduct?> {
            return arrayOfNulls(size)
        }
    }


}
