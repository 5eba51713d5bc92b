/*
 * Holds one line of an overlay's text together with two float position values, and can be passed
 * in a Parcel or copied with clone.
 */
package solnoria.com.core_app.data.model.export_video

import android.os.Parcel
import android.os.Parcelable

class TextOfImage() : Parcelable {
    var text: String? = null
    var perTextX = 0F
    var perTextY = 0F

    /**
     * Reads in the same order that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        perTextX = parcel.readFloat()
        perTextY = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeFloat(perTextX)
        parcel.writeFloat(perTextY)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Copies field by field, so any new field must be added here as well as to the Parcel code.
     */
    fun clone(): TextOfImage {
        val ret = TextOfImage()
        ret.text = text
        ret.perTextX = perTextX
        ret.perTextY = perTextY
        return ret
    }

    companion object CREATOR : Parcelable.Creator<TextOfImage> {
        override fun createFromParcel(parcel: Parcel): TextOfImage {
            return TextOfImage(parcel)
        }

        override fun newArray(size: Int): Array<TextOfImage?> {
            return arrayOfNulls(size)
        }
    }
}
