/*
 * Mutable background settings for an exported item, carried as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR connects
 * the two for the framework. The nested ImagePosition travels through its own Parcelable code.
 */
package solnoria.com.core_app.data.model.export_video

import android.os.Parcel
import android.os.Parcelable

class BackgroundImage() : Parcelable {
    /**
     * Nullable, so it goes through writeValue and readValue, which keep null apart from any real
     * number; the same holds for backgroundEffect and overlayValue.
     */
    var bgColor: Int? = null //int
    var bgImage: String? = null
    var blur: Int = 5
    var radius = 25
    var isBorder: Boolean = false
    var imagePosition: ImagePosition? = null
    var bgColorString: String? = null

    var imgWidth = 0
    var imgHeight = 0
    var backgroundEffect: Int? = null
    var video: String? = null
    var overlayColor: String? = null
    var overlayValue: Int? = null

    /**
     * Any field added, removed or reordered here must change in writeToParcel too, or every later
     * field is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        bgColor = parcel.readValue(Int::class.java.classLoader) as? Int
        bgImage = parcel.readString()
        blur = parcel.readInt()
        radius = parcel.readInt()
        // The Boolean is stored as one byte: 1 when true, 0 when false, so any nonzero byte reads
        // back as true.
        isBorder = parcel.readByte() != 0.toByte()
        imagePosition = parcel.readParcelable(ImagePosition::class.java.classLoader)
        bgColorString = parcel.readString()
        imgWidth = parcel.readInt()
        imgHeight = parcel.readInt()
        backgroundEffect = parcel.readValue(Int::class.java.classLoader) as? Int
        video = parcel.readString()
        overlayColor = parcel.readString()
        overlayValue = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bgColor)
        parcel.writeString(bgImage)
        parcel.writeInt(blur)
        parcel.writeInt(radius)
        parcel.writeByte(if (isBorder) 1 else 0)
        parcel.writeParcelable(imagePosition, flags)
        parcel.writeString(bgColorString)
        parcel.writeInt(imgWidth)
        parcel.writeInt(imgHeight)
        parcel.writeValue(backgroundEffect)
        parcel.writeString(video)
        parcel.writeString(overlayColor)
        parcel.writeValue(overlayValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BackgroundImage> {
        override fun createFromParcel(parcel: Parcel): BackgroundImage {
            return BackgroundImage(parcel)
        }

        override fun newArray(size: Int): Array<BackgroundImage?> {
            return arrayOfNulls(size)
        }
    }
}
