/*
 * Holds a header entry's image, video and thumbnail paths and its color, mapped by Gson and
 * parcelled as four nullable strings in a fixed order.
 */
package solnoria.com.core_app.data.model.business_detail.header_shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MediaHeaderData() : Parcelable {
    @SerializedName(value = "image_path")
    var imagePath: String? = null

    @SerializedName(value = "video_path")
    var videoPath: String? = null

    @SerializedName(value = "video_thumbnail_path")
    var thumbPath: String? = null
    var color: String? = null

    /**
     * Order must match writeToParcel: image, video, thumbnail, color. Swapping any two silently
     * mixes up values.
     */
    constructor(parcel: Parcel) : this() {
        imagePath = parcel.readString()
        videoPath = parcel.readString()
        thumbPath = parcel.readString()
        color = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagePath)
        parcel.writeString(videoPath)
        parcel.writeString(thumbPath)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field Android looks up when
     * unparcelling, as MediaHeader's readParcelable call does.
     */
    companion object CREATOR : Parcelable.Creator<MediaHeaderData> {
        override fun createFromParcel(parcel: Parcel): MediaHeaderData {
            return MediaHeaderData(parcel)
        }

        override fun newArray(size: Int): Array<MediaHeaderData?> {
            return arrayOfNulls(size)
        }
    }
}
