/*
 * Mutable description of one export item, as a Parcelable that nests TextImage, VideoAttach and
 * BackgroundImage. writeToParcel and the Parcel constructor share one field order, which differs
 * from declaration order, and CREATOR hands each parcel to that constructor.
 */
package solnoria.com.core_app.data.model.export_video

import android.os.Parcel
import android.os.Parcelable

class ExportVideoImage() : Parcelable {
    /**
     * Written as a plain Int, so the default of 3 only holds for objects built with the no-arg
     * constructor; reading a parcel always overwrites it.
     */
    var timeImage = 3 // default time per image
    var isVideo = false
    var isCheck: Boolean = false
    var path: String? = null
    var content: TextImage? = null
    var redirectEffect: Int? = null
    var effectImage: Int? = null
    var videoAttach: VideoAttach? = null

    var background: BackgroundImage? = null
    var imageWidth = 0
    var imageHeight = 0

    constructor(parcel: Parcel) : this() {
        isVideo = parcel.readByte() != 0.toByte()
        isCheck = parcel.readByte() != 0.toByte()
        path = parcel.readString()
        content = parcel.readParcelable(TextImage::class.java.classLoader)
        redirectEffect = parcel.readValue(Int::class.java.classLoader) as? Int
        effectImage = parcel.readValue(Int::class.java.classLoader) as? Int
        // timeImage sits seventh in the parcel, matching writeToParcel rather than its first place
        // among the fields; moving either line alone shifts every later read.
        timeImage = parcel.readInt()
        videoAttach = parcel.readParcelable(VideoAttach::class.java.classLoader)
        background = parcel.readParcelable(BackgroundImage::class.java.classLoader)
        imageWidth = parcel.readInt()
        imageHeight = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeString(path)
        // A null content, videoAttach or background is written as a null marker and read back as
        // null.
        parcel.writeParcelable(content, flags)
        parcel.writeValue(redirectEffect)
        parcel.writeValue(effectImage)
        parcel.writeInt(timeImage)
        parcel.writeParcelable(videoAttach, flags)
        parcel.writeParcelable(background, flags)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExportVideoImage> {
        override fun createFromParcel(parcel: Parcel): ExportVideoImage {
            return ExportVideoImage(parcel)
        }

        override fun newArray(size: Int): Array<ExportVideoImage?> {
            return arrayOfNulls(size)
        }
    }
}
