/*
 * Holds one placed image or video layer of a story, with its source path, position, size, scale,
 * pivot and translation, and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the same fixed sequence of fields, and CREATOR
 * routes Android's unparcelling back to that constructor.
 */
package solnoria.com.core_app.data.model.story

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

class ImageStory() : Parcelable {
    var tag: String = "tag"
    var path: String = ""
    var scaleX: Float = 1f
    var scaleY: Float = 1f
    var originWidth: Int = 1
    var originHeight: Int = 1
    var x: Int = 0
    var y: Int = 0
    var width: Int = 0
    var height: Int = 0
    var float: Float = 0f
    var isVideo: Boolean = false
    var isOrigin: Boolean = false
    var pivotX: Float = 0f
    var pivotY: Float = 0f
    var transX: Float = 0f
    var transY: Float = 0f
    var imageType: String? = null

    /**
     * Parcel data carries no field names, so each read here must match the type and position of
     * the matching write in writeToParcel. That order differs from the declaration order, and
     * moving any one read shifts every value after it.
     */
    constructor(parcel: Parcel) : this() {
        tag = parcel.readString().value()
        path = parcel.readString().value()
        x = parcel.readInt()
        y = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        scaleX = parcel.readFloat()
        scaleY = parcel.readFloat()
        float = parcel.readFloat()
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        isVideo = parcel.readByte() != 0.toByte()
        isOrigin = parcel.readByte() != 0.toByte()
        originWidth = parcel.readInt()
        originHeight = parcel.readInt()
        pivotX = parcel.readFloat()
        pivotY = parcel.readFloat()
        transX = parcel.readFloat()
        transY = parcel.readFloat()
        imageType = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeString(path)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeFloat(scaleX)
        parcel.writeFloat(scaleY)
        parcel.writeFloat(float)
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeByte(if (isOrigin) 1 else 0)
        parcel.writeInt(originWidth)
        parcel.writeInt(originHeight)
        parcel.writeFloat(pivotX)
        parcel.writeFloat(pivotY)
        parcel.writeFloat(transX)
        parcel.writeFloat(transY)
        parcel.writeString(imageType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageStory> {
        override fun createFromParcel(parcel: Parcel): ImageStory {
            return ImageStory(parcel)
        }

        override fun newArray(size: Int): Array<ImageStory?> {
            return arrayOfNulls(size)
        }
    }


}
